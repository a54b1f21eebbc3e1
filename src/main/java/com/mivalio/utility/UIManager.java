/*
 * Static holders that TaskDetailsActivity fills in onCreate; the chat check throws
 * NullPointerException until userData is set.
 */
package com.mivalio.utility;

import com.mivalio.models.UserData;

public class UIManager {
    public static String packageName;
    public static UserData userData;

    public static boolean isFuguChatEnabled() {
        return userData.getData().isFuguChatEnabled();
    }
}
