/*
 * A list row wrapper that shows a vote's submit button and keeps it enabled only while results are
 * not yet shown and the chosen options pass BbsVoteHelper's check. fillDataToView binds the vote
 * and refreshes the button's text and color. A click hands the vote id and the helper's chosen
 * options to the listener, and may swap the text for a spinner until updateSubmitButtonStatus runs
 * again. While attached to a window the wrapper is registered with the helper under the vote id,
 * and detaching removes that registration.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsVoteInfo;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.HashMap;

/**
 * 
 * 投票提交按钮
 *
 */
public class BbsVoteSubmitButtonWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    
    private static final String TAG = BbsVoteSubmitButtonWrapper.class.getSimpleName();
    private BbsVoteSubmitButtonClickListener mBbsVoteSubmitButtonClickListener;
    private BbsVoteHelper mBbsVoteHelper;
    private TextView mSubmiteButton;
    private ProgressBar mLoadingProgressView;
    private View mSubmiteContainerView;
    /**
     * Set only by fillDataToView; while it is null, clicks, status updates and color updates do
     * nothing.
     */
    private BbsVoteInfo mBbsVoteInfo;
    
    /**
     * Receives the vote id plus the option map from BbsVoteHelper.getUserHasVoteOption for that
     * id; what submitting means is left to the implementer.
     */
    public static interface BbsVoteSubmitButtonClickListener {
        public void onVoteSubmitButtonClicked(String voteId, HashMap<String, String> checkedVoteOptions);
    }
    
    public BbsVoteSubmitButtonWrapper(Context context, BbsVoteSubmitButtonClickListener l, BbsVoteHelper bbsVoteHelper) {
        super(context);
        mBbsVoteSubmitButtonClickListener = l;
        mBbsVoteHelper = bbsVoteHelper;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isScrolling,
            boolean isFlinging, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.bbs_vote_submit_button, parent, false);
        mSubmiteButton = (TextView) convertView.findViewById(R.id.submite_button);
        mLoadingProgressView = (ProgressBar) convertView.findViewById(R.id.progress_loading);
        mSubmiteContainerView = convertView.findViewById(R.id.submmite_view);
        mSubmiteContainerView.setOnClickListener(this);
        // The row starts disabled, so a tap cannot submit before a vote is bound and its choices
        // pass the helper's check.
        disableSubmit();
        return convertView;
    }

    @Override
    public void fillDataToView(Object position, Object data, int childPosition, int groupPosition,
            boolean isScrolling, boolean isFlinging) {
        if (data instanceof BbsVoteInfo) {
            mBbsVoteInfo = (BbsVoteInfo) data;
            updateSubmitButtonStatus();
        }
    }

    @Override
    public void applyTheme() {
        if (null != mSubmiteContainerView) {
            mSubmiteContainerView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.bbs_topic_detail_vote_bg));
        }
        updateSubmitBtnColor();
    }

    /**
     * Both this and enableSubmit dereference views found in inflateConvertView, so they must only
     * be called after inflation.
     */
    public void disableSubmit() {
        mSubmiteButton.setTextColor(Application.getColorFromRes(R.color.std_grey1));
        mSubmiteContainerView.setEnabled(false);
    }
    
    public void enableSubmit() {
        mSubmiteButton.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.new_blue_primary));
        mSubmiteContainerView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submmite_view) {
            if (mBbsVoteSubmitButtonClickListener != null && mBbsVoteInfo != null) {
                // Only choices that pass the helper's check reach the listener; otherwise a short
                // toast asks the user to finish choosing first.
                if (mBbsVoteHelper.checkChoicesEffected(mBbsVoteInfo.getVoteId())) {
                    // The spinner appears only when isQQOrWxLogined is true, but the listener is
                    // called either way.
                    if (LoginManager.getInstance().isQQOrWxLogined()) {
                        showLoadingView();
                    }
                    mBbsVoteSubmitButtonClickListener.onVoteSubmitButtonClicked(
                            mBbsVoteInfo.getVoteId(),mBbsVoteHelper.getUserHasVoteOption(mBbsVoteInfo.getVoteId()));
                    
                } else {
                    new BaseTipsToast().showTips(Application.getInstance(), "请先完成选择", Toast.LENGTH_SHORT);
                }
            }
        }
    }
    
    public void updateSubmitButtonStatus() {
        // The spinner is always cleared first, so calling this after a submit click brings the
        // text button back.
        dissmissLoadingView();
        if (mBbsVoteInfo != null) {
            // Once results are shown, the text is the finished or the already-submitted string
            // depending on isVoteFinished; otherwise it is the submit prompt.
            if (mBbsVoteInfo.isShowVoteResult()) {
                mSubmiteButton.setText(Application.getStringFromRes(mBbsVoteInfo.isVoteFinished() ? R.string.bbs_topic_detail_vote_has_finished_text
                        : R.string.bbs_topic_detail_vote_has_submit_text));
            } else {
                mSubmiteButton.setText(Application.getStringFromRes(R.string.bbs_topic_detail_vote_submit_text));
            }
        }
        updateSubmitBtnColor();
    }

    /**
     * Shown results always disable the button; otherwise it is enabled only when the helper's
     * check on the vote id passes. With no bound vote nothing changes, so applyTheme before
     * binding keeps the disabled look from inflation.
     */
    private void updateSubmitBtnColor() {
        if (mBbsVoteInfo != null) {
            if(mBbsVoteInfo.isShowVoteResult()) {
                disableSubmit();
            } else {
                boolean effected = !mBbsVoteInfo.isShowVoteResult() && mBbsVoteHelper.checkChoicesEffected(mBbsVoteInfo.getVoteId());
                if (effected) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        }
    }
    
    private void showLoadingView() {
        mLoadingProgressView.setVisibility(View.VISIBLE);
        mSubmiteButton.setVisibility(View.GONE);
    }
    
    private void dissmissLoadingView() {
        mLoadingProgressView.setVisibility(View.GONE);
        mSubmiteButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onViewAttachedToWindow() {
        if (mBbsVoteHelper != null && mBbsVoteInfo != null) {
            // Registers this wrapper with the helper under the vote id, then refreshes so the
            // button matches the helper's current state for this vote.
            mBbsVoteHelper.registeVoteSubmit(mBbsVoteInfo.getVoteId(), this);
            if (mBbsVoteInfo != null) {
                updateSubmitButtonStatus();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        if (mBbsVoteHelper != null && mBbsVoteInfo != null) {
            // Pairs with the registration in onViewAttachedToWindow; a row with no bound vote
            // registered nothing, so nothing is removed.
            mBbsVoteHelper.unRegistVoteSubmit(mBbsVoteInfo.getVoteId());
        }
    }

}
