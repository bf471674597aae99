/*
 * Models a jump target as a page type plus a JumpParam map. The object is built with newInstance,
 * or parsed from JSON with Gson, where a failure gives null. The convenience getters all return
 * null instead of throwing when param is absent. clone also copies param, so a copy can be edited
 * without touching the source's reference.
 */
package com.tencent.news.sports.jumpdata;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.sports.common.utils.Loger;

import java.io.Serializable;

/**
 * 跳转数据：页面类型 type 加上该页面所需的参数 param，JSON 形如 {"type":105,"param":{"mid":"..."}}
 */
public class AppJumpParam implements Serializable, Cloneable {
    private static final long serialVersionUID = 2716493856617270141L;
    private static final String TAG = "AppJumpParam";

    // 世界杯的栏目id（见 WorldCupConstants.SHARE_URL 中的 leagues.htm#/4）
    private static final String WORLD_CUP_COLUMN_ID = "4";

    public int type;
    public JumpParam param;

    /**
     * Creates param up front, so getters and putParam work at once without a null check.
     */
    public static AppJumpParam newInstance(int type) {
        AppJumpParam jumpParam = new AppJumpParam();
        jumpParam.type = type;
        jumpParam.param = new JumpParam();
        return jumpParam;
    }

    /**
     * 解析json，为空或格式不对时返回null
     */
    public static AppJumpParam parse(String json) {
        AppJumpParam result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Any Gson failure is logged and gives null. Valid JSON that lacks fields still
                // gives an object, e.g. "{}" yields type 0 and param null.
                result = new Gson().fromJson(json, AppJumpParam.class);
            } catch (Exception e) {
                Loger.e(TAG, "parse error: " + e);
            }
        }
        return result;
    }

    /**
     * Creates param on first use, so a parsed object without "param" can still take values.
     */
    public void putParam(String key, Object value) {
        if (param == null) {
            param = new JumpParam();
        }
        param.put(key, value);
    }

    public boolean isWorldCupColumn() {
        // False when param is null or its column id is anything but "4".
        return param != null && TextUtils.equals(WORLD_CUP_COLUMN_ID, param.getColumnId());
    }

    public String getParamTitle() {
        return param != null ? param.getTitle() : null;
    }

    public String getNewsId() {
        return param != null ? param.getNewsId() : null;
    }

    public String getVid() {
        return param != null ? param.getVid() : null;
    }

    public String getId() {
        return param != null ? param.getId() : null;
    }

    public String getMatchId() {
        return param != null ? param.getMid() : null;
    }

    public AppJumpParam cloneInstance() {
        return (AppJumpParam) clone();
    }

    @Override
    public Object clone() {
        try {
            AppJumpParam copy = (AppJumpParam) super.clone();
            // Gives the copy its own clone of param instead of sharing the source's reference; a
            // null param stays null.
            copy.param = param != null ? (JumpParam) param.clone() : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because this class implements Cloneable and extends Object; wrapping it
            // keeps clone free of a checked exception.
            throw new AssertionError(e);
        }
    }
}
