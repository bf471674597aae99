/*
 * Shows a topic's like count and like button and keeps them in step with the shared sync store.
 * Each bind stores the topic and asks BbsDataSyncHelper for the count and liked state, passing the
 * topic's own values as fallbacks. While attached, the wrapper is registered under the topic id,
 * so onDataChanged refreshes both. A tap hands the topic to the action listener. When
 * isQQOrWxLogined reports a login, the tap also switches to the liked state at once and floats a
 * "+1" label up over the row.
 */
package com.tencent.news.sports.bbs.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.TopicActionListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.common.manager.DataSyncMgr;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class TopicDetailPraiseWrapper extends ListViewBaseWrapper implements View.OnClickListener, DataSyncMgr.OnDataChangedListener {
    private TextView supportNumView;
    private ImageView supportIcon;

    private BbsTopicPO topicPO;

    /**
     * Popup label size in pixels, read once per instance; the height is both the label's square
     * side and part of the float distance in onClick.
     */
    private int popupTextHeight = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_height);
    private int popupTextSize = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_size);

    private TopicActionListener actionListener;

    public TopicDetailPraiseWrapper(Context context, TopicActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflaterService,
                                   int position,
                                   int viewType,
                                   boolean isFirst,
                                   boolean compareFlag,
                                   ViewGroup root) {
        if (inflaterService != null) {
            convertView = inflaterService.inflate(R.layout.bbs_topic_detail_praise_wrapper, root, false);
            supportNumView = (TextView) convertView.findViewById(R.id.support_num);
            supportIcon = (ImageView) convertView.findViewById(R.id.support_view);

            supportIcon.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData,
                               Object childData,
                               int position,
                               int viewType,
                               boolean isFirst,
                               boolean compareFlag) {
        if (childData != null && childData instanceof BbsTopicPO) {
            topicPO = (BbsTopicPO) childData;

            updateSupportCount();
            updateSupportState();
        }
    }

    private void updateSupportCount() {
        // The topic's server count is the fallback for the sync store; with no topic the id is
        // null and the fallback 0. A count of 0 or less hides the label with INVISIBLE, so it
        // keeps its layout space.
        final long count = BbsDataSyncHelper.getSupportedNum(getTopicId(), topicPO != null ? topicPO.getSupportNum() : 0L);
        if (count  > 0 ) {
            supportNumView.setVisibility(View.VISIBLE);
            supportNumView.setText(count + "人赞过");
        } else {
            supportNumView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSupportState() {
        // The liked state is resolved from the topic id, the topic's own flag and the current user
        // id.
        if (BbsDataSyncHelper.isSupported(getTopicId(),
                topicPO != null && topicPO.isSupported(),
                LoginManager.getInstance().getUserId())) {
            showSupported();
        } else {
            showNotSupported();
        }
    }

    private String getTopicId() {
        return topicPO != null ? topicPO.getId() : null;
    }

    @Override
    public void applyTheme() {
        setTextColor(supportNumView, R.color.bbs_topic_supporter_number_text_color);
    }

    private void showNotSupported() {
        // Enabled only while not liked; showSupported disables the icon, and a disabled view fires
        // no click, so a liked topic cannot be tapped again.
        supportIcon.setEnabled(true);
        supportIcon.setImageResource(R.drawable.sports_community_liked_icon);
    }

    private void showSupported() {
        supportIcon.setEnabled(false);
        supportIcon.setImageResource(R.drawable.sports_community_like_icon);
    }

    @Override
    public void onClick(View v) {
        // With no network, no inflated row or no listener, the tap does nothing.
        if (SystemUtil.checkAndTipNetwork() && convertView != null && actionListener != null) {
            actionListener.onTopicClick(topicPO);
            // The listener is always told first. The local icon and animation follow only for a
            // logged-in user, and the count label changes only on a later sync callback or rebind.
            if (LoginManager.getInstance().isQQOrWxLogined()) {
                showSupported();
                // The label starts centered, so rising by half the leftover height puts its top at
                // the row's top edge: a 120 px row with a 40 px label gives (120-40)/2 = 40 px.
                float targetY = (convertView.getHeight() - popupTextHeight) / 2f;
                playPlusOneAnimation(targetY);
            }
        }
    }

    /**
     * +1 动画
     * @param targetY Y轴移动的距离（向上移动）
     */
    private void playPlusOneAnimation(float targetY) {
        if (mContext != null) {
            // A fresh label is made per tap, so rapid taps stack several; each removes only itself
            // when its own animation ends. convertView is cast to RelativeLayout, so the layout
            // root must be one.
            final TextView textView = new TextView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(popupTextHeight, popupTextHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText("+1");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupTextSize);
            setTextColor(textView, R.color.bbs_reply_praised_count_text_color);
            textView.getPaint().setFakeBoldText(true);

            ((RelativeLayout) convertView).addView(textView);

            ObjectAnimator yAnim = ObjectAnimator.ofFloat(textView,
                    "translationY",
                    textView.getTranslationY(),
                    -targetY);

            // Opacity only drops to 0.8, so the label is still visible until its removal.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(textView, "alpha", 1, 0.8f);

            final AnimatorSet set = new AnimatorSet();
            set.playTogether(yAnim, alphaAnim);
            // The listener is added right after start(), which still works because the end
            // callback arrives only after the 800 ms run.
            set.setDuration(800);
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal is posted through UiThreadUtil and captures this tap's label, not a
                    // shared field.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) convertView).removeView(textView);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Unregistering uses the topic id current at detach time, mirroring the registration at
        // attach.
        BbsDataSyncHelper.unregisterDataSyncListener(getTopicId(),
                this);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        BbsDataSyncHelper.registerDataSyncListener(getTopicId(),
                this);
    }

    @Override
    public void onDataChanged(String dataKey) {
        // The key is not checked; any change notice for this topic refreshes both the count and
        // the icon.
        updateSupportCount();
        updateSupportState();
    }
}
