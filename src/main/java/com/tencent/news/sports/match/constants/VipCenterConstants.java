/*
 * Holds one constant: the VIP center page URL with a scene parameter.
 */
package com.tencent.news.sports.match.constants;

public class VipCenterConstants {
    public static final String VIP_CENTER_URL = "https://sports.example/mvip/center.htm?sceneFrom=903";
}
