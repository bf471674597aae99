/*
 * Picture ad shown beside a title, made of an image url and a width/height ratio string.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.common.utils.Loger;

import java.io.Serializable;

public class TitleAdItem implements Serializable {

    private static final long serialVersionUID = 108933490641690474L;

    public String whRatio;
    public String picUrl;


    public float getWhRatio() {
        // Falls back to 2.0 and logs when whRatio is null or not numeric, while "1.5" gives 1.5.
        float ratio = 2f;
        try {
            ratio = Float.parseFloat(whRatio);
        } catch (Exception e) {
            Loger.i("MedalListInfo.AD", "----" + e.toString());
        }

        return ratio;
    }
}
