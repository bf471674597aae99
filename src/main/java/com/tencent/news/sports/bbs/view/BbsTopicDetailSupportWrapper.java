/*
 * Shows a topic's like count and a like button. Both values come from BbsDataSyncHelper, which
 * receives the topic's own values as input, so changes made elsewhere can show here. While
 * attached, the row registers for sync callbacks under the topic id, and onDataChanged re-reads
 * both values. A tap reports the like to the listener. If the user is logged in, it also switches
 * the button to the liked state and plays a floating "+1" label over the row. The label is added
 * to and later removed from the row's root view.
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
import com.tencent.news.sports.bbs.IBbsTopicDetailListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.common.manager.DataSyncMgr;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsTopicDetailSupportWrapper extends ListViewBaseWrapper implements View.OnClickListener,
                                                                                 DataSyncMgr.OnDataChangedListener {

    private IBbsTopicDetailListener mListener;
    private TextView mSupportNum;
    private ImageView mSupportView;
    private BbsTopicPO bbsTopicPo;

    /**
     * Pixel size of the floating "+1" label. The height is used for both its width and height, and
     * also to work out how far it rises.
     */
    private int mAnimViewHeight;
    private int mAnimViewTextSize;

    public BbsTopicDetailSupportWrapper(Context context, IBbsTopicDetailListener listener) {
        super(context);
        mAnimViewHeight = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_height);
        mAnimViewTextSize = Application.getDimensionPixelSize(R.dimen.bbs_support_popup_txt_size);
        this.mListener = listener;
    }

    @Override
    public void applyTheme() {
        setTextColor(mSupportNum, R.color.bbs_topic_supporter_number_text_color);
    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount, boolean hasFeature, boolean showDebugId) {
        if (childData == null || !(childData instanceof BbsTopicPO)) {
            return;
        }

        bbsTopicPo = (BbsTopicPO) childData;

        // Both refreshes read bbsTopicPo, so it must be assigned before them.
        updateSupportNum();
        updateSupState();
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount, boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.bbs_topic_detail_praise_wrapper, parent, false);
            mSupportNum = (TextView) convertView.findViewById(R.id.support_num);
            mSupportView = (ImageView)convertView.findViewById(R.id.support_view);
            mSupportView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when the network check passes and the row has been inflated.
        if (SystemUtil.checkAndTipNetwork() && convertView != null) {
            if (mListener != null) {
                // The listener hears every tap, but the local state change and animation happen
                // only for a logged-in user.
                mListener.onSupportTopicClick(bbsTopicPo);

                if (LoginManager.getInstance().isQQOrWxLogined()) {
                    setHasSupState();
                    // Rise distance that moves the centred label to the top edge, e.g. a 200 px
                    // row with a 40 px label gives (200 - 40) / 2 = 80 px.
                    drawAnimation((convertView.getHeight() - mAnimViewHeight) / 2f);
                }
            }
        }
    }


    /**
     * Refreshes the support count and state when the synced data changes.
     * @param topicId
     */
    @Override
    public void onDataChanged(String topicId) {
        updateSupportNum();
        updateSupState();
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Registration is keyed by the topic id, which is null if no topic has been bound yet.
        BbsDataSyncHelper.registerDataSyncListener(getTopicId(), this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        BbsDataSyncHelper.unregisterDataSyncListener(getTopicId(), this);
    }

    /**
     * Creates a centred "+1" TextView and moves it up by baseHeight while fading alpha from 1.0 to
     * 0.8 over 800 ms. It then removes the label when the animation ends.
     */
    private void drawAnimation(float baseHeight) {
        if (mContext != null) {
            final TextView textView = new TextView(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mAnimViewHeight, mAnimViewHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setText("+1");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnimViewTextSize);
            setTextColor(textView, R.color.bbs_reply_praised_count_text_color);
            textView.getPaint().setFakeBoldText(true);
            ((RelativeLayout) convertView).addView(textView);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(textView, "translationY",
                    textView.getTranslationY(), (-baseHeight + 0));
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.8f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator1, objectAnimator2);
            animatorSet.setDuration(800);
            animatorSet.start();

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal is posted to the UI thread, so the view hierarchy is changed only
                    // there.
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

    private void updateSupportNum() {
        // The topic's own count is passed in, or 0 when no topic is bound, together with the topic
        // id.
        long num = BbsDataSyncHelper.getSupportedNum(getTopicId(),
                bbsTopicPo != null ? bbsTopicPo.getSupportNum() : 0);

        // Zero or negative hides the text with INVISIBLE, which keeps its space in the layout.
        if (num > 0) {
            mSupportNum.setVisibility(View.VISIBLE);
            // Count followed by a fixed Chinese suffix.
            String txt = "" + num + "人赞过";
            mSupportNum.setText(txt);
        } else {
            mSupportNum.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSupState() {
        // The topic's own flag (false when unbound) and the current user id go to the helper,
        // which decides the state.
        if (BbsDataSyncHelper.isSupported(getTopicId(),
                bbsTopicPo != null && bbsTopicPo.isSupported(),
                LoginManager.getInstance().getUserId())) {
            setHasSupState();
        } else {
            setNotSupState();
        }
    }

    private void setHasSupState() {
        // Disabled so the same user cannot tap the button again once the state is liked.
        mSupportView.setEnabled(false);
        mSupportView.setImageResource(R.drawable.sports_community_like_icon);
    }

    private void setNotSupState() {
        mSupportView.setEnabled(true);
        mSupportView.setImageResource(R.drawable.sports_community_liked_icon);
    }

    private String getTopicId() {
        return bbsTopicPo != null ? bbsTopicPo.getId() : null;
    }
}
