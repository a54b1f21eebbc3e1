package com.mivalio.utility;

import com.mivalio.models.UserData;

/**
 * What the screens' look depends on: the app's package name and the signed-in user's settings.
 * TaskDetailsActivity sets both before its fragment runs.
 */
public class UIManager {
    public static String packageName;
    public static UserData userData;

    public static boolean isFuguChatEnabled() {
        return userData.getData().isFuguChatEnabled();
    }
}
