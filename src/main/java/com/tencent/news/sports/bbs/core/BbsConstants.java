/*
 * Holds server response codes used by the bbs feature, as static constants only.
 */
package com.tencent.news.sports.bbs.core;

public class BbsConstants {
    /**
     * This and RESPONSE_API_ADD_CIRCLE are ints while the other codes are Strings, so a check must
     * use == or equals to match the constant's type.
     */
    public static final int RESPONSE_API_SUCCESS = 0;

    public static final String RESPONSE_API_MODULE = "3001";

    public static final String RESPONSE_API_CIRCLE_MANAGER_MAX = "3002";

    public static final String RESPONSE_API_SET_CIRCLE_MANAGER = "3007";

	public static final String RESPONSE_API_CONTENT_SENSITIVE = "8002";
	public static final String RESPONSE_API_PUBLISH_FREQUENCY = "8001";
    public static final String RESPONSE_API_USER_NO_PERMISSION = "8003";

	public static final String RESPONSE_API_TOPIC_FORMAT = "2003";
	public static final String RESPONSE_API_DELETED="2001";
	public static final String RESPONSE_API_NO_PERMISSION="2000";
	public static final String RESPONSE_API_PUBLISH_TOPIC="2002";

    /**
     * An int, although the related max-limit code below is a String.
     */
    public static final int RESPONSE_API_ADD_CIRCLE = 3005;
    public static final String RESPONSE_API_ADD_CIRCLE_MAX = "3006";

}
