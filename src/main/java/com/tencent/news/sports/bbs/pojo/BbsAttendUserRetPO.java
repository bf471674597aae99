/*
 * Reads the reply to a follow-user request: a status code, a message and the user's follow status
 * string. The status is empty when no data came back.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;

public class BbsAttendUserRetPO extends BaseDataPojo {

    private static final long serialVersionUID = 5978493095083469201L;
    private int code;
    private String msg;
    private BbsAttendUserRetData data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public String getFollowedStatus() {
        return data != null ? data.followed : "";
    }

    /**
     * Only "0" and "2" count as not following. Any other value, including null, returns false.
     */
    public static boolean isUnAttend(String followedStatus) {
        return TextUtils.equals(followedStatus, "0") || TextUtils.equals(followedStatus, "2");
    }

    public static class BbsAttendUserRetData implements Serializable {

        private static final long serialVersionUID = -8252275340886070807L;
        public String followed;

    }

}
