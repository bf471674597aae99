/*
 * Shows a single reply of a topic under a titled bar with no bottom divider. openReplyDetail
 * starts the activity only when the context is non-null and both topicId and replyId are
 * non-empty, and it passes both ids as extras. getFragment creates the fragment once, reuses it on
 * later calls and resets its arguments from the given bundle each time. Activity results are
 * forwarded to that same fragment.
 */
package com.tencent.news.sports.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;

public class BbsReplyDetailActivity extends SportsCommonTitleBarFragActivity {
    private SportBaseFragment fragment;

    public static void openReplyDetail(final Context context, final String topicId, final
    String replyId) {
        if (context != null && !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(replyId)) {
            final Intent intent = new Intent(context, BbsReplyDetailActivity.class);
            intent.putExtra("topicId", topicId);
            intent.putExtra("replyId", replyId);
            context.startActivity(intent);
        }

    }

    @Override
    protected SportBaseFragment getFragment(final Bundle bundle) {
        // The fragment is created lazily and reused, and its arguments are overwritten on every
        // call.
        if (fragment == null) {
            fragment = new BbsReplyDetailFragment<>();
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        if (mTitleBar != null) {
            // This sets a fixed title and hides the bar's bottom divider.
            mTitleBar.setTitle("回帖详情");
            mTitleBar.setBottomDividerVisible(false);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
