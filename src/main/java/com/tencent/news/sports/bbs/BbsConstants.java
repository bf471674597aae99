/*
 * Response codes returned by the community API. Most are held as strings, but the deleted, success
 * and add-circle codes are ints, so each must be compared against a code of the matching type.
 */
package com.tencent.news.sports.bbs;

/**
 * 社区接口返回码常量
 */
public class BbsConstants {
    public static final String RESPONSE_API_MODULE = "3001";
    public static final String RESPONSE_API_NO_PERMISSION = "2000";
    public static final int RESPONSE_API_DELETED = 2001;
    public static final int RESPONSE_API_SUCCESS = 0;
    public static final int RESPONSE_API_ADD_CIRCLE = 3005;

    public static final String RESPONSE_API_CIRCLE_MANAGER_MAX = "3002"; // 圈子管理人数超出上限
    public static final String RESPONSE_API_ADD_CIRCLE_MAX = "3006"; // 加入圈子已达到上限
    public static final String RESPONSE_API_SET_CIRCLE_MANAGER = "3007"; // 设置圈子管理员
    public static final String RESPONSE_API_PUBLISH_FREQUENCY = "8001"; // 发布帖子太频繁
    public static final String RESPONSE_API_CONTENT_SENSITIVE = "8002"; // 内容含有敏感内容
    public static final String RESPONSE_API_USER_NO_PERMISSION = "8003"; // 用户不允许发布内容
    public static final String RESPONSE_API_PUBLISH_TOPIC = "2002"; // 发帖权限


    public static final String RESPONSE_API_TOPIC_FORMAT = "2003"; // 帖子格式不合法
}
