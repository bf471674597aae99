/*
 * Serializable emotion item with display fields, an unlock flag and a type, which the helper
 * methods turn from strings into booleans.
 */
package com.tencent.news.sports.ai.data.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.pojo.ShareInfoPo;

import java.io.Serializable;

public class AIEmotionItem implements Serializable {
    public static final String EASTER_EGG_TYPE = "1";
    private static final long serialVersionUID = -3750191536560355046L;

    public String name;
    public String icon;
    public String emotionJson;  //emotion 表情json url
    public String id;
    /**
     * Defaults to "0", so a newly created item is locked until the data sets this field.
     */
    public String unlock = "0"; //0 未解锁 1已解锁
    public ShareInfoPo shareItem;

    public String title;
    public String type;

    /**
     * Only "0" means locked and only "1" means unlocked, so null or any other value makes isLocked
     * and isUnLocked both false.
     */
    public boolean isLocked() {
        return TextUtils.equals(unlock, "0");
    }

    public boolean isUnLocked() {
        return TextUtils.equals(unlock, "1");
    }

    public boolean isEasterEgg() {
        return EASTER_EGG_TYPE.equals(type);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
