// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's account. No one is logged
// in here, so the user id is empty.
package com.tencent.news.dynamicload.bridge.account;

public class DLUserInfoUtils {

    public static String getMainUserId() {
        return "";
    }
}
