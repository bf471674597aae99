/*
 * List row for one vote question, backed by a BbsSingleSubjectView and a shared BbsVoteHelper.
 * fillDataToView reads a TwoArgBeanData of vote info and question index, then either shows the
 * results or shows the options with the user's earlier picks restored from the helper. In options
 * mode the helper is set as the view's change listener, so later picks flow back into it; in
 * results mode no listener is attached.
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
 * 描述：投票题目
 */
public class VoteSubjectWrapper extends ListViewBaseWrapper {

    private BbsSingleSubjectView subjectView;
    private BbsVoteHelper voteManager;

    public VoteSubjectWrapper(Context context, BbsVoteHelper manager) {
        super(context);
        voteManager = manager;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isTablet, boolean isCellMode, ViewGroup
            recycleContainer) {
        // Passing the current field back reuses the existing view, so only the first call creates
        // one.
        subjectView = createSubjectView(subjectView);
        convertView = subjectView;
        return convertView;
    }

    @Override
    public void fillDataToView(Object listView, Object data, int position, int
            listStyle, boolean isTablet, boolean isCellMode) {

        if (data instanceof TwoArgBeanData) {
            final Object voteObj = ((TwoArgBeanData) data).getFstObj();
            final Object questionObj = ((TwoArgBeanData) data).getSecObj();

            BbsVoteInfo voteInfo = null;
            if (voteObj instanceof BbsVoteInfo) {
                voteInfo = (BbsVoteInfo) voteObj;
            }

            BbsVoteQuestionItem question = null;
            // The second object is the question's index within the vote; a non-Integer, a missing
            // vote or no question at that index leaves question null and hides the row.
            if (questionObj instanceof Integer && voteInfo != null) {
                question = voteInfo.getQuestionAtIndex((Integer) questionObj);
            }

            if (question != null) {
                subjectView.setVisibility(View.VISIBLE);
                // The listener is cleared before refilling, and options mode sets it again only
                // after the restored choices are shown.
                subjectView.setBbsVoteQuestionOnCheckedChangedListener(null);
                if (voteInfo.isShowVoteResult()) {
                    subjectView.showQuestionResult(voteInfo, question);
                    // The flag is cleared after showing results, so a later fill of this vote sees
                    // it as false.
                    voteInfo.setShowAnimation(false);
                } else {
                    // 恢复之前的选择情况
                    String voteId = voteInfo.getVoteId();
                    List<String> choiceMap = voteManager.getQuestionResultList(voteId, question.getQuestionId());
                    String choices = buildSelectedOptions(choiceMap, question);
                    // The rebuilt string is written back to the helper under this question's id,
                    // keeping the helper in step with what the view shows.
                    voteManager.setVoteSelectedOptions(voteInfo.getVoteId(), new Pair<String, String>(question.getQuestionId(), choices));
                    subjectView.showQuestionOptions(voteInfo, question, choices);

                    // 设置选择项改变监听器
                    subjectView.setBbsVoteQuestionOnCheckedChangedListener(voteManager);
                }

            } else {
                subjectView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 根据选择情况的list，按选项顺序拼接出以逗号分隔的选中项
     */
    private String buildSelectedOptions(List<String> choiceMap, BbsVoteQuestionItem question) {
        // Returns null when the choice list is empty; otherwise it returns the chosen ids in the
        // question's option order. For example, options a, b, c with choices [c, a] give "a,c",
        // and an empty option list gives an empty string.
        StringBuilder builder = null;
        if (!CollectionUtils.isEmpty(choiceMap)) {
            builder = new StringBuilder();

            List<BbsVoteOptionItem> options = question.getOptions();
            if (!CollectionUtils.isEmpty(options)) {
                int len = options.size();
                int count = 0;
                for (int i = 0; i < len; i++) {
                    BbsVoteOptionItem option = options.get(i);
                    if (choiceMap.contains(option.getOptionId())) {
                        // The count check puts commas only between ids, never before the first
                        // one.
                        if (count > 0) {
                            builder.append(",");
                        }
                        builder.append(option.getOptionId());
                        count++;
                    }
                }
            }
        }

        return builder != null ? builder.toString() : null;
    }

    private BbsSingleSubjectView createSubjectView(BbsSingleSubjectView subjectView) {
        if (subjectView == null) {
            subjectView = new BbsSingleSubjectView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subjectView.setLayoutParams(params);

            // Horizontal padding is set once, when the view is created.
            int padding = Application.getDimensionPixelSize(R.dimen
                    .bbs_margin_12);
            subjectView.setPadding(padding, 0, padding, 0);
        }

        return subjectView;
    }

    @Override
    public void applyTheme() {
        if (subjectView != null) {
            subjectView.applyTheme();
        }
    }

}
