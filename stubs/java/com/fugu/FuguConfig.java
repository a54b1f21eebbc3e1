package com.fugu;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the Fugu chat SDK, which no registry here serves: instead of opening a chat it logs
 * the chat it was asked to open under the tag "FuguConfig".
 */
public class FuguConfig {
    public static FuguConfig getInstance() {
        return new FuguConfig();
    }

    public void showPeerChat(String chatId, String userKey, String peerKey, String title, ArrayList<String> tags) {
        Log.i("FuguConfig", "chat " + chatId + " " + userKey + " " + peerKey + " " + title + " " + tags);
    }
}
