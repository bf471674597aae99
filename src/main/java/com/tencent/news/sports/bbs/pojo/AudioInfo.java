/*
 * Holds an audio clip's id and a duration kept as text. The duration is parsed to an int only when
 * asked for, and the clip counts as usable only when it has an id and a positive duration.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.Loger;

import java.io.Serializable;

/**
 * @description 音频信息
 */
public class AudioInfo extends BaseDataPojo implements Serializable {
    private static final long serialVersionUID = -2056205885090687224L;

    private String id;
    private String duration;

    public AudioInfo(String id, String duration) {
        this.id = id;
        this.duration = duration;
    }

    /**
     * Parses the stored text on every call. A null or non-numeric value such as "12s" is logged
     * and gives 0, so callers never see the exception.
     */
    public int getDuration() {
        int duration = 0;
        try {
            duration = Integer.valueOf(this.duration);
        } catch (NumberFormatException e) {
            Loger.e((this.getClass().getSimpleName()), e.getMessage());
        }
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getStrDuration() {
        return duration;
    }

    /**
     * A duration of "0", or one that fails to parse, makes this false.
     */
    public boolean isEffect() {
        return !TextUtils.isEmpty(id) && getDuration() > 0;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "id='" + id + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

}
