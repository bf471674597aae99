/*
 * Builds the info_remark value for H5 payment URLs and defines the pay page and scene code
 * strings. The public overload copies each non-empty argument into a Bundle. The private overload
 * reads selected entries back and appends them as "$key:value" segments in a fixed order.
 */
package com.tencent.news.sports.vip.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.SystemUtil;

public class PayHelper {
    private static final String TAG = "PayHelper";

    private static final String ACTIVITY_ID = "activityId";
    private static final String PRODUCT_ID = "productId";
    private static final String PAY_PAGE = "pay_page";
    private static final String PAY_SOURCE = "pay_source";

	/**
	 * Code strings kept for callers; nothing in this class reads them.
	 */
	public static final String NEWS_PAY_PAGE_PRE_MATCH = "10";//入口位于：赛前
	public static final String NEWS_PAY_PAGE_MIDDLE_MATCH = "11";//入口位于：赛中

	/**
	 *
	 * 表示在赛事app内发起购起 价格触达请求的 场景来源
	 * 包括， 赛前，赛中，赛后在视频tab监看，赛事app动画文字播报，短视频监看等
	 * 默认是 赛前监看 —比赛开始前
	 */
	public static final String NEWS_PAY_SCENE_MATCH_BEFORE = "901"; //赛前（比赛开始前）
	public static final String NEWS_PAY_SCENE_TRY_SEE_AFTER = "902"; //赛中（品牌黑卡试看结束后）
	public static final String NEWS_PAY_SCENE_TRY_SEE_BEFORE = "906"; //品牌黑卡试看前
	public static final String NEWS_PAY_SCENE_TRY_SEE_ING = "907"; //品牌黑卡试看中

    public interface PayCallBackListener {
        void onPayResult(boolean isSuccess);
    }

    /**
     * Null or empty arguments are never put into the bundle, so they add no segment to the result.
     */
    public static String getRemarkForH5Pay(String paySource, String payPage, String mid,
                                           String cid, String vid) {
        Bundle temp = new Bundle();
        if (!TextUtils.isEmpty(paySource)) {
            temp.putString(PAY_SOURCE, paySource);
        }

        if (!TextUtils.isEmpty(payPage)) {
            temp.putString(PAY_PAGE, payPage);
        }

        if (!TextUtils.isEmpty(mid)) {
            temp.putString("mid", mid);
        }

        if (!TextUtils.isEmpty(cid)) {
            temp.putString("cid", cid);
        }

        if (!TextUtils.isEmpty(vid)) {
            temp.putString("vid", vid);
        }

        return getRemarkForH5Pay(temp);
    }

    /**
     * 给 http 支付接口 增加info_remark参数字段的
     * @param bundle 支付相关属性的bundle对象
     * @return info_remark 参数值，字符串形式
     */
    private static String getRemarkForH5Pay(Bundle bundle) {
        // Every remark starts with the "$2:6" segment and then the "$11:" segment holding the news
        // version code, even when the bundle is empty or null.
        StringBuilder sb = new StringBuilder();
        sb.append("$2:6");
        sb.append("$11:").append(SystemUtil.getNewsVersionCode());

        // Only the pay source ($3), mid ($6) and vid ($8) are read back, in that order. For
        // example, paySource "902" with mid "m1" and an empty vid yields
        // "$2:6$11:<version>$3:902$6:m1".
        if (bundle != null) {
            String payParam = bundle.getString(PAY_SOURCE);
            if (!TextUtils.isEmpty(payParam)) {
                sb.append("$3:").append(payParam);
            }

            String midParam = bundle.getString("mid");
            if (!TextUtils.isEmpty(midParam)) {
                sb.append("$6:").append(midParam);
            }

            String vidParam = bundle.getString("vid");
            if (!TextUtils.isEmpty(vidParam)) {
                sb.append("$8:").append(vidParam);
            }
        }
        return sb.toString();
    }
}
