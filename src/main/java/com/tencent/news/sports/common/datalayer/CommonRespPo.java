/*
 * Holds a code and message answer.
 */
package com.tencent.news.sports.common.datalayer;

/**
 * The plain server answer {"code":..,"msg":..} of a request whose only result is success or not.
 */
public class CommonRespPo extends BaseDataPojo {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1, so an answer with no code keeps -1 instead of 0.
     */
    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
