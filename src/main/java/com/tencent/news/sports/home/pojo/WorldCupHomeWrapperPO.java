/*
 * Wraps a World Cup home response with a status code, a version and the WorldCupHomePO body.
 */
package com.tencent.news.sports.home.pojo;

import java.io.Serializable;

public class WorldCupHomeWrapperPO implements Serializable{
    private static final long serialVersionUID = -4889548073552382482L;
    public int code;
    public String version;
    public WorldCupHomePO data;
}
