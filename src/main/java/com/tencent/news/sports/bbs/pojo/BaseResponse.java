/*
 * Carries a server status code and message; a code of zero is read as success.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

public class BaseResponse extends BaseDataPojo {
    public int code;
    public String msg;
    private static final long serialVersionUID = 1398482095124432215L;

    public boolean isSuccess() {
        return code == 0;
    }
}
