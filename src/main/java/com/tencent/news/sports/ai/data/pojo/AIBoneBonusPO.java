/*
 * Serializable result of a bone bonus request, holding a status code and a prompt message.
 */
package com.tencent.news.sports.ai.data.pojo;

import java.io.Serializable;

public class AIBoneBonusPO implements Serializable {
    private static final long serialVersionUID = -2862140238387545995L;

    // 0：成功
    private String code;

    // 提示信息
    private String msg;

    /**
     * Only a code of exactly "0" counts as success, so a null or any other code is a failure.
     */
    public boolean isSuccess() {
        return "0".equals(code);
    }
}
