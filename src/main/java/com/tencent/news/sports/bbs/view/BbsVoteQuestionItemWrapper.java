/*
 * Shows one poll question inside a list, using a single BbsSingleSubjectView that the wrapper
 * creates once and reuses. fillDataToView takes a TwoArgBeanData holding the poll and the question
 * index. It then shows either the poll's results or selectable options pre-checked with the
 * choices BbsVoteHelper has stored for that question. BbsVoteHelper is shared state: it supplies
 * saved choices, receives the filtered choices back, and listens for check changes while options
 * are shown.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsVoteInfo;
import com.tencent.news.sports.bbs.pojo.BbsVoteOptionItem;
import com.tencent.news.sports.bbs.pojo.BbsVoteQuestionItem;
import com.tencent.news.sports.bbs.view.vote.BbsSingleSubjectView;
import com.tencent.news.sports.bbs.view.vote.BbsVoteHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

import java.util.List;

/**
 * 投票问题布局
 *
 */

public class BbsVoteQuestionItemWrapper extends ListViewBaseWrapper   {

    private BbsSingleSubjectView mQuestionOptionView;

    private BbsVoteHelper mBbsVoteHelper;

    public BbsVoteQuestionItemWrapper(Context context, BbsVoteHelper voteHelper) {
        super(context);
        mBbsVoteHelper = voteHelper;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int i, int i1, boolean b, boolean b1, ViewGroup viewGroup) {
        // Passing the current field back in means the subject view is built only on the first
        // call, with full width, content height and side padding from the bbs_margin_12 dimension.
        mQuestionOptionView = getBbsQuetionView(mQuestionOptionView);
        convertView = mQuestionOptionView;
        return convertView;
    }


    private BbsSingleSubjectView getBbsQuetionView(BbsSingleSubjectView voteSubjectView) {
        if (voteSubjectView == null) {
            voteSubjectView = new BbsSingleSubjectView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            voteSubjectView.setLayoutParams(layoutParams);

            int padding = Application.getDimensionPixelSize(R.dimen.bbs_margin_12);
            voteSubjectView.setPadding(padding, 0, padding, 0);
        }
        return voteSubjectView;
    }

    @Override
    public void fillDataToView(Object mData, Object data, int i, int i1, boolean b, boolean b1) {
        if (data instanceof TwoArgBeanData) {
            BbsVoteInfo voteInfo = null;
            if (((TwoArgBeanData) data).getFstObj() instanceof BbsVoteInfo) {
                voteInfo = (BbsVoteInfo) ((TwoArgBeanData) data).getFstObj();
            }

            BbsVoteQuestionItem questionItem = null;
            if (((TwoArgBeanData) data).getSecObj() instanceof Integer) {
                if (voteInfo != null) {
                    // The question is looked up only when both the poll and an Integer index are
                    // present; anything else hides the view.
                    questionItem = voteInfo.getQuestionAtIndex((Integer) ((TwoArgBeanData) data).getSecObj());
                }
            }

            if (questionItem != null) {
                // The helper is detached before filling so that check changes made during the fill
                // do not reach it. It is attached again only in the options branch.
                mQuestionOptionView.setVisibility(View.VISIBLE);
                // 填充数据前先移除监听
                mQuestionOptionView.setBbsVoteQuestionOnCheckedChangedListener(null);

                // 应该展现问卷结果
                if (voteInfo.isShowVoteResult() ) {
                    mQuestionOptionView.showQuestionResult(voteInfo, questionItem);
                    // After results are shown, the poll's animation flag is turned off for later
                    // fills of the same poll.
                    voteInfo.setShowAnimation(false);
                } else {
                    // Saved choices are filtered against this question's options and written back
                    // to the helper under the poll id before reaching the view, so ids not among
                    // the options are dropped. When nothing is saved, null is stored.
                    String questionId = questionItem.getQuestionId();
                    String voteId = voteInfo.getVoteId();
                    // 已经参与投票的用户选项
                    String hasSelectedOptions = getEffectHasSelectedOptions(mBbsVoteHelper.getQuestionResultList(voteId, questionId), questionItem);
                    // 重新设置保存的问卷选项
                    mBbsVoteHelper.setVoteSelectedOptions(voteInfo.getVoteId(), new Pair<>(questionId, hasSelectedOptions));
                    mQuestionOptionView.showQuestionOptions(voteInfo, questionItem, hasSelectedOptions);
                    mQuestionOptionView.setBbsVoteQuestionOnCheckedChangedListener(mBbsVoteHelper);
                }
            } else {
                mQuestionOptionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyTheme() {
        if (mQuestionOptionView != null) {
            mQuestionOptionView.applyTheme();
        }
    }


    /**
     * 传入选中项，筛选出对应的questionItem中的选中项
     *
     * @param tempSelectedList  临时选中项列表
     */
    private String getEffectHasSelectedOptions(List<String> tempSelectedList, BbsVoteQuestionItem questionItem) {
        // Keeps the question's option order rather than the saved order and joins matching ids
        // with commas: options a, b, c with saved c, a give "a,c". An empty or null saved list
        // gives null, while saved ids that match no option give an empty string.
        StringBuilder builder = null;
        if (!CollectionUtils.isEmpty(tempSelectedList)) {
            builder = new StringBuilder();
            int count = 0;

            List<BbsVoteOptionItem> optionItems = questionItem.getOptions();
            if (!CollectionUtils.isEmpty(optionItems)) {
                int size = optionItems.size();
                for (int i = 0; i < size; i++) {
                    BbsVoteOptionItem optionItem = optionItems.get(i);
                    if (tempSelectedList.contains(optionItem.getOptionId())) {
                        if (count > 0) {
                            builder.append(",");
                        }
                        builder.append(optionItem.getOptionId());
                        count++;
                    }
                }
            }
        }
        return builder != null ? builder.toString() : null;
    }


}
