/*
 * Hosts BbsTopicDetailFragment for one topic and offers static launchers that put the topic id,
 * and optionally a location type, into the intent extras. getFragment makes the given bundle the
 * fragment's arguments and keeps the fragment, so onActivityResult results can be forwarded to it.
 */
package com.tencent.news.sports.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

/**
 *
 * 话题详情列表页面
 *
 */
public class BbsTopicDetailActivity extends SportsCommonFragmentActivity {

    private BbsTopicDetailFragment bbsCircleDetailFragment;
    /**
     * 打开列表自定位到回复区，还是顶部
     */
    public static final String KEY_LOCATION_TYPE = "KEY_LOCATION_TYPE";
    /**
     * 默认打开列表为出题区，该常量标识该类型
     */
    public static final int TYPE_LOCATION_DEFAULT = 0;
    /**
     * 打开列表为回复区，该常量标识该类型
     */
    public static final int TYPE_LOCATION_REPLY_HEADER = 1;

    @Override
    protected SportBaseFragment getFragment(Bundle intent) {
        // The bundle passed in becomes the new fragment's arguments.
        bbsCircleDetailFragment = new BbsTopicDetailFragment();
        bbsCircleDetailFragment.setArguments(intent);
        return bbsCircleDetailFragment;
    }

    public static void startActivity(Context context, BbsTopicPO topic) {
        if (topic != null) {
            // appLinkType 1 opens the topic's appLinkUrl in the web browser and does nothing if
            // the url is empty. Any other type opens this detail screen by id, and a null topic is
            // ignored.
            if (topic.appLinkType == 1) {// 跳转原帖
                if (!TextUtils.isEmpty(topic.appLinkUrl)) {
                    SportWebBrowserActivity.startActivity(context, topic.appLinkUrl, topic.appLinkTitle);
                }
            } else {// 跳转详情
                startActivity(context, topic.getId());
            }
        }
    }

    public static void startActivity(Context context, String topicId) {
        if(context != null && !TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, BbsTopicDetailActivity.class);
            intent.putExtra("topicId", topicId);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, String topicId, Bundle bundle) {
        Intent intent = new Intent(context, BbsTopicDetailActivity.class);
        if (!TextUtils.isEmpty(topicId)) {
            intent.putExtra("topicId", topicId);
            // Extras from the bundle are added after topicId, so a "topicId" key in the bundle
            // replaces the passed id.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void startActivityRelocateReply(Context context, String topicId) {
        if(context != null && !TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, BbsTopicDetailActivity.class);
            intent.putExtra("topicId", topicId);
            // Asks for positioning at the reply header instead of TYPE_LOCATION_DEFAULT.
            intent.putExtra(KEY_LOCATION_TYPE, TYPE_LOCATION_REPLY_HEADER);
            context.startActivity(intent);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that the fragment's own result handling runs.
        if (bbsCircleDetailFragment != null) {
            bbsCircleDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
