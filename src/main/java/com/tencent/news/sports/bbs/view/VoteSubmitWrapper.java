/*
 * Submit button row at the end of a vote list. It tracks the BbsVoteInfo from fillDataToView and
 * labels the button by state: submit, already submitted, or vote finished. It enables the button
 * only when results are hidden and the BbsVoteHelper reports the choices as valid. While attached,
 * it is registered with the helper under the vote id. A click on a valid selection hands the vote
 * id and chosen options to the VoteSubmitListener.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsVoteInfo;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;

import java.util.HashMap;

/**
 * 描述：投票列表中结尾的提交按钮
 */
public class VoteSubmitWrapper extends BbsVoteSubmitButtonWrapper implements View.OnClickListener {

    private TextView submitText;
    private ProgressBar progressBar;
    private View submitContainer;

    private VoteSubmitListener submitListener;
    private BbsVoteInfo voteInfo;
    private BbsVoteHelper voteManager;

    public VoteSubmitWrapper(Context context, VoteSubmitListener listener, BbsVoteHelper voteManager) {
        // The base class receives no listener; submission goes through the submitListener held
        // here.
        super(context, null, voteManager);

        submitListener = listener;
        this.voteManager = voteManager;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isTablet, boolean isCellMode, ViewGroup
            recycleContainer) {
        convertView = inflater.inflate(R.layout.bbs_vote_submit_button, recycleContainer, false);
        submitText = (TextView) convertView.findViewById(R.id.submite_button);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progress_loading);
        submitContainer = convertView.findViewById(R.id.submmite_view);

        submitContainer.setOnClickListener(this);

        // Starts disabled until fillDataToView supplies vote info and refreshState decides.
        disableSubmit();
        return convertView;
    }

    @Override
    public void fillDataToView(Object listView, Object data, int position, int
            listStyle, boolean isTablet, boolean isCellMode) {
        if (data instanceof BbsVoteInfo) {
            voteInfo = (BbsVoteInfo) data;
            refreshText();
        }
    }

    @Override
    public void applyTheme() {
        if (submitContainer != null) {
            submitContainer.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(mContext, R.drawable
                    .bbs_topic_detail_vote_bg));
        }
        refreshState();
    }

    public void refreshText() {
        // Any loading indicator from a submit click is cleared here, so a refresh after submission
        // restores the label.
        hideLoading();
        if (voteInfo != null) {
            if (voteInfo.isShowVoteResult()) {
                // Text choice: hidden results give the submit label; shown results give the
                // finished label if the vote has ended and the submitted label otherwise.
                if (voteInfo.isVoteFinished()) {
                    submitText.setText(Application.getStringFromRes(R.string.bbs_topic_detail_vote_has_finished_text));
                } else {
                    submitText.setText(Application.getStringFromRes(R.string.bbs_topic_detail_vote_has_submit_text));
                }
            } else {
                submitText.setText(Application.getStringFromRes(R.string.bbs_topic_detail_vote_submit_text));
            }
        }

        refreshState();
    }

    /** The vote helper calls this on the registered button after each choice change. */
    @Override
    public void updateSubmitButtonStatus() {
        refreshText();
    }

    /**
     * 根据当前状态，设置提交-按钮是否可用
     */
    private void refreshState() {
        // With no vote info yet, the button keeps its current state; results mode disables it, and
        // otherwise the helper's validity check decides.
        if (voteInfo != null) {
            if (voteInfo.isShowVoteResult()) {
                disableSubmit();
            } else {
                boolean effect = !voteInfo.isShowVoteResult() && voteManager.checkChoicesEffected(voteInfo.getVoteId());
                if (effect) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        }
    }

    /**
     * The enabled look uses the theme blue text, and the disabled look uses grey; both need the
     * views from inflateConvertView.
     */
    public void enableSubmit() {
        submitText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.new_blue_primary));
        submitContainer.setEnabled(true);
    }

    public void disableSubmit() {
        submitText.setTextColor(Application.getColorFromRes(R.color.std_grey1));
        submitContainer.setEnabled(false);
    }

    /**
     * Loading swaps the label for the progress bar, and hideLoading reverses it.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submmite_view) {
            if (submitListener != null && voteInfo != null) {

                boolean isEffected = voteManager.checkChoicesEffected(voteInfo.getVoteId());
                // An invalid selection submits nothing and shows a toast asking the user to finish
                // choosing.
                if (isEffected) {
                    // 已登录且选择有效，显示loading
                    if (LoginManager.getInstance().isQQOrWxLogined()) {
                        showLoading();
                    }

                    // Choices are read from the helper at click time, not from the view.
                    HashMap<String, String> choices = voteManager.getUserHasVoteOption(voteInfo.getVoteId());
                    submitListener.submitVote(voteInfo.getVoteId(), choices);
                } else {
                    DLTipsToast.showTextTips("请先完成选择");
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        // Registers this wrapper with the helper only while attached; unRegistVoteSubmit on detach
        // undoes it. Text and state are re-read on every attach.
        if (voteManager != null && voteInfo != null) {
            voteManager.registeVoteSubmit(voteInfo.getVoteId(), this);

            // 刷新状态
            if (voteInfo != null) {
                refreshText();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        if (voteManager != null && voteInfo != null) {
            // Unregistering stops the helper from calling this row while it is detached.
            voteManager.unRegistVoteSubmit(voteInfo.getVoteId());
        }
    }

    public interface VoteSubmitListener {
        void submitVote(String voteId, HashMap<String, String> choices);
    }
}
