/*
 * Shows one vote question either as a list of selectable options or as a list of result rows. The
 * view reuses the child views it already has when it is bound again. showQuestionOptions and
 * showQuestionResult store the current vote info and question, switch which of the two groups is
 * visible, and then rebuild the rows of that group. In the option group, option views alternate
 * with separator lines, and the index helpers rely on that layout. Each check change goes to the
 * registered listener as a pair: the question id and the checked option ids joined by commas, read
 * back from the view tags.
 */
package com.tencent.news.sports.bbs.view.vote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsVoteInfo;
import com.tencent.news.sports.bbs.pojo.BbsVoteOptionItem;
import com.tencent.news.sports.bbs.pojo.BbsVoteQuestionItem;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

import java.util.Arrays;
import java.util.List;

public class BbsSingleSubjectView extends FrameLayout {
    private static final String TAG = "BbsSingleSubjectView";

    /**
     * Receives the vote info stored at the last bind and the current selection from
     * onGetBbsVoteQuestionResult; that selection may be null when nothing single-choice is
     * checked.
     */
    public static interface BbsVoteQuestionOnCheckedChangedListener {
        void onBbsVoteQuestionOnCheckedChangedListener(BbsVoteInfo bbsVoteInfo, Pair<String, String> result);
    }

    private Context mContext;
    private View mLeftDivider;
    private View mRightDivider;
    private TextView mSubjectTitle;
    private BbsVoteChoiceButtonGroup mSubjectGroup;
    private ViewStub mViewStub;
    /**
     * Null until the first showQuestionResult inflates the stub, so every other use checks it for
     * null first.
     */
    private BbsVoteChoiceButtonGroup mResultGroup;
    /**
     * Question last passed to showQuestionOptions or showQuestionResult; showOptions reads its
     * max-select count, and onGetBbsVoteQuestionResult reads its id.
     */
    private BbsVoteQuestionItem bbsVoteQuestionItem;
    /**
     * Separators are matched by identity with this shared object, because option views carry their
     * option-id string as tag and must never be taken for separators.
     */
    private static final Object sSepTag = new Object();
    private BbsVoteInfo bbsVoteInfo;
    private BbsVoteQuestionOnCheckedChangedListener mBbsVoteQuestionOnCheckedChangedListener;

    public BbsSingleSubjectView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only direct children are visited: children that implement IThemeListener restyle themselves,
     * and children tagged as separators get the divider colour again; all other children are left
     * as they are.
     */
    private void applyViewGroupTheme(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int nSize = viewGroup.getChildCount();
            for (int i = 0; i < nSize; ++i) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof IThemeListener) {
                    ((IThemeListener) child).applyTheme();
                } else if (child.getTag() == sSepTag) {
                    child.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.bbs_divide_line_color));
                }
            }
        }
    }

    /**
     * Each option row is at least 46dp tall and is clickable, so the row itself takes taps for the
     * group.
     */
    private BbsVoteOptionItemView createBbsVoteOptionItemView() {
        BbsVoteOptionItemView bbsVoteOptionItemView = new BbsVoteOptionItemView(mContext);
        bbsVoteOptionItemView.setMinHeight(SystemUtil.dpToPx(46));
        bbsVoteOptionItemView.setGravity(Gravity.CENTER_VERTICAL);
        bbsVoteOptionItemView.setClickable(true);
        return bbsVoteOptionItemView;
    }

    private BbsVoteResultItemView createBbsVoteResultItemView(BbsVoteOptionItem bbsVoteOptionItem, boolean bShowAnimation) {
        BbsVoteResultItemView bbsVoteResultItemView = new BbsVoteResultItemView(mContext);
        bbsVoteResultItemView.setData(bbsVoteOptionItem, bShowAnimation);
        return bbsVoteResultItemView;
    }

    private void fillOptionData(BbsVoteOptionItemView bbsVoteOptionItemView, String optionString, int nChoiceTpye, List<String> idList, String optionId) {
        bbsVoteOptionItemView.setText(optionString);
        bbsVoteOptionItemView.setCheckStyle(nChoiceTpye);
        bbsVoteOptionItemView.setTag(optionId);
        // The tag holds the option id, which onGetBbsVoteQuestionResult later reads back. The row
        // starts checked only if that id appears in the id list, so a null or empty list leaves
        // every row unchecked.
        bbsVoteOptionItemView.setChecked(!CollectionUtils.isEmpty(idList) && !TextUtils.isEmpty(optionId) && idList.contains(optionId));
    }

    // Children of the subject group alternate: option view, separator line, option view, ...
    private View getLineViewForIdx(int nIdx) {
        int nSize = mSubjectGroup.getChildCount();
        // The separator after option nIdx is child 2*nIdx+1; for example, option 2's line is child
        // 5. Out of range gives null, which showOptions reads as "no line here yet".
        int nIdxTemp = 1 + nIdx * 2;
        View childView = null;
        if (nIdxTemp >= 0 && nIdxTemp < nSize) {
            childView = mSubjectGroup.getChildAt(nIdxTemp);
        }
        return childView;
    }

    private BbsVoteOptionItemView getOptionViewForIdx(int nIdx) {
        int nSize = mSubjectGroup.getChildCount();
        // Option nIdx is child 2*nIdx; null is returned when out of range or when that child is
        // not an option view.
        int nIdxTemp = nIdx * 2;
        View childView = null;
        if (nIdxTemp >= 0 && nIdxTemp < nSize) {
            childView = mSubjectGroup.getChildAt(nIdxTemp);
        }
        BbsVoteOptionItemView bbsVoteOptionItemView = null;
        if (childView instanceof BbsVoteOptionItemView) {
            bbsVoteOptionItemView = (BbsVoteOptionItemView) childView;
        }
        return bbsVoteOptionItemView;
    }

    private View getSeperatorLine() {
        View sep = new View(mContext);
        sep.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.bbs_divide_line_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, SystemUtil.dpToPx(5), 0, SystemUtil.dpToPx(5));
        sep.setLayoutParams(params);
        sep.setTag(sSepTag);
        return sep;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.bbs_single_subject_layout, this);
        mLeftDivider = findViewById(R.id.left_divider);
        mRightDivider = findViewById(R.id.right_divider);
        mSubjectTitle = (TextView) findViewById(R.id.subject_title);
        mSubjectGroup = (BbsVoteChoiceButtonGroup) findViewById(R.id.subject_group);
        mViewStub = (ViewStub) findViewById(R.id.stub_import);
        // Fires on each check change in the option group and reports the stored vote info with a
        // freshly built selection; nothing happens while no listener is set.
        mSubjectGroup.setOnCheckedChangeListener(new BbsVoteChoiceButtonGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BbsVoteChoiceButtonGroup group, int nId) {
                if (mBbsVoteQuestionOnCheckedChangedListener != null) {
                    mBbsVoteQuestionOnCheckedChangedListener.onBbsVoteQuestionOnCheckedChangedListener(bbsVoteInfo, onGetBbsVoteQuestionResult());
                }
            }
        });
    }

    private void showOptions(BbsVoteQuestionItem bbsVoteQuestionItem, String resultIds) {
        if (bbsVoteQuestionItem != null) {
            List<String> checkOptionList = null;
            if (!TextUtils.isEmpty(resultIds)) {
                // resultIds is a comma-separated list of option ids that start checked; for
                // example, "a,c" checks the rows tagged a and c.
                checkOptionList = Arrays.asList(resultIds.split(","));
            }
            // 1 when the question is single-select, otherwise 2; the same value goes to the group
            // and to every row.
            int nChoiceType = bbsVoteQuestionItem.isSingleSelected() ? 1 : 2;
            Loger.i(TAG, "showOptions, question: " + bbsVoteQuestionItem.getQuestionId() +
                    ", idList: " + checkOptionList + ", choiceType: " + nChoiceType + ", mSubjectGroup: " + mSubjectGroup);
            mSubjectTitle.setText(bbsVoteQuestionItem.getQuestion());
            mSubjectGroup.setGroupCheckStyle(nChoiceType);
            // The group's check state is cleared before rows are refilled, so the checks of an
            // earlier binding do not carry over; fillOptionData then sets the checks anew.
            mSubjectGroup.clearCheck();
            // This reads the field rather than the parameter, so the field must already hold this
            // question; showQuestionOptions sets it first.
            mSubjectGroup.setMultiChoiceLimitedNum(this.bbsVoteQuestionItem.getMaxselect());
            List<BbsVoteOptionItem> optionList = bbsVoteQuestionItem.getOptions();
            int nSize = optionList != null ? optionList.size() : 0;
            if (nSize > 0) {
                for (int i = 0; i < nSize; ++i) {
                    BbsVoteOptionItem optionItem = optionList.get(i);
                    BbsVoteOptionItemView oldVoteOptionItemView = getOptionViewForIdx(i);
                    View oldLineView = getLineViewForIdx(i);
                    // Existing rows are reused in place, and a new row is appended only when index
                    // 2*i holds no option view.
                    BbsVoteOptionItemView newVoteOptionItemView = oldVoteOptionItemView;
                    if (oldVoteOptionItemView == null) {
                        newVoteOptionItemView = createBbsVoteOptionItemView();
                        mSubjectGroup.addView(newVoteOptionItemView);
                    }
                    fillOptionData(newVoteOptionItemView, optionItem.getOption(), nChoiceType, checkOptionList, optionItem.getOptionId());
                    // Every option but the last needs a separator after it, added only if none is
                    // there yet.
                    if (i < nSize - 1) {
                        if (oldLineView == null) {
                            mSubjectGroup.addView(getSeperatorLine());
                        }
                    } else if (oldLineView != null) {
                        // At the last option, an existing line at 2*i+1 means views remain from a
                        // longer earlier list, and everything from there on is removed. For
                        // example, 7 children from 4 options rebound to 2 options removes indices
                        // 6, 5, 4 and 3, which leaves option, line, option.
                        int nLeftIdx = 1 + i * 2;
                        int nChildCount = mSubjectGroup.getChildCount();
                        for (int j = nChildCount - 1; j >= nLeftIdx; --j) {
                            mSubjectGroup.removeViewAt(j);
                        }
                    }
                }
            } else {
                // A question with no options leaves the group empty.
                mSubjectGroup.removeAllViews();
            }
        }
    }

    private void showResults(BbsVoteQuestionItem bbsVoteQuestionItem, boolean bShowAnimation) {
        if (bbsVoteQuestionItem != null) {
            mResultGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            mSubjectTitle.setText(bbsVoteQuestionItem.getQuestion());
            List<BbsVoteOptionItem> optionList = bbsVoteQuestionItem.getOptions();
            int nViewCount = mResultGroup.getChildCount();
            if (!CollectionUtils.isEmpty(optionList)) {
                int nOptionSize = optionList.size();
                // Views 0 to nValidIdx-1 are rebound in place; the views beyond that are then
                // trimmed, or new ones are appended.
                int nValidIdx = Math.min(nOptionSize, nViewCount);
                // Update view
                for (int i = 0; i < nValidIdx; ++i) {
                    View child = mResultGroup.getChildAt(i);
                    BbsVoteOptionItem bbsVoteOptionItem = optionList.get(i);
                    if (child instanceof BbsVoteResultItemView) {
                        BbsVoteResultItemView bbsVoteResultItemView = (BbsVoteResultItemView) child;
                        bbsVoteResultItemView.setData(bbsVoteOptionItem, bShowAnimation);
                    }
                }
                // Remove surplus views or add missing ones
                if (nViewCount > nOptionSize) {
                    // Surplus rows are removed from the end; for example, 5 rows for 3 options
                    // removes rows 4 and 3.
                    for (int i = nViewCount - 1, count = nValidIdx; i >= count; --i) {
                        mResultGroup.removeViewAt(i);
                    }
                } else if (nViewCount < nOptionSize) {
                    for (int i = 0; i < nOptionSize - nViewCount; ++i) {
                        // Missing rows take the options after the reused ones; for example, 2 rows
                        // for 4 options appends options 2 and 3.
                        BbsVoteOptionItem bbsVoteOptionItem = optionList.get(nValidIdx + i);
                        mResultGroup.addView(createBbsVoteResultItemView(bbsVoteOptionItem, bShowAnimation));
                    }
                }
            } else {
                mResultGroup.removeAllViews();
            }
        }
    }

    public void applyTheme() {
        if (mSubjectTitle != null) {
            mSubjectTitle.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.black_primary));
        }
        if (mRightDivider != null) {
            mRightDivider.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.bbs_divide_line_color));
        }
        if (mLeftDivider != null) {
            mLeftDivider.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.bbs_divide_line_color));
        }
        // Both groups are themed, so separators and rows in whichever group is hidden are also up
        // to date when it is shown; a result group not inflated yet is skipped.
        applyViewGroupTheme(mSubjectGroup);
        applyViewGroupTheme(mResultGroup);
    }

    /**
     * Returns null if no question is bound or, in single-choice mode, if no button is checked (id
     * -1). In multi-choice mode, a non-null id list always gives a pair, with an empty string when
     * none is checked. Option ids come from the view tags; for example, checked rows tagged a and
     * c give (questionId, "a,c").
     */
    public Pair<String, String> onGetBbsVoteQuestionResult() {
        Pair<String, String> result = null;
        if (mSubjectGroup != null && mSubjectTitle != null && bbsVoteQuestionItem != null) {
            if (mSubjectGroup.isSingleCheck()) {
                if (mSubjectGroup.getCheckedSingleButtonId() != -1) {
                    View selectedView = mSubjectGroup.findViewById(mSubjectGroup.getCheckedSingleButtonId());
                    if (selectedView != null && selectedView.getTag() instanceof String) {
                        result = new Pair<>(bbsVoteQuestionItem.getQuestionId(), (String) selectedView.getTag());
                    }
                }
            } else {
                List<Integer> checkedIds = mSubjectGroup.getCheckedMultiChoiceButtonIds();
                if (checkedIds != null) {
                    int nSize = checkedIds.size();
                    View selectedView = null;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < nSize; ++i) {
                        selectedView = mSubjectGroup.findViewById(checkedIds.get(i));
                        if (selectedView != null && selectedView.getTag() instanceof String) {
                            if (i > 0) {
                                sb.append(",");
                            }
                            sb.append(selectedView.getTag());
                        }
                    }
                    result = new Pair<>(bbsVoteQuestionItem.getQuestionId(), sb.toString());
                }
            }
        }
        return result;
    }

    public void setBbsVoteQuestionOnCheckedChangedListener(BbsVoteQuestionOnCheckedChangedListener bbsVoteQuestionOnCheckedChangedListener) {
        mBbsVoteQuestionOnCheckedChangedListener = bbsVoteQuestionOnCheckedChangedListener;
    }

    /**
     * The result group is hidden only if it was ever inflated, and the option rows are then
     * rebuilt with resultIds pre-checked.
     */
    public void showQuestionOptions(BbsVoteInfo bbsVoteInfo, BbsVoteQuestionItem item, String resultIds) {
        this.bbsVoteInfo = bbsVoteInfo;
        this.bbsVoteQuestionItem = item;
        if (mResultGroup != null) {
            mResultGroup.setVisibility(View.GONE);
        }
        mSubjectGroup.setVisibility(View.VISIBLE);
        showOptions(item, resultIds);
    }

    public void showQuestionResult(BbsVoteInfo bbsVoteInfo, BbsVoteQuestionItem item) {
        this.bbsVoteInfo = bbsVoteInfo;
        // Animation is off when no vote info is given.
        boolean bShowAnimation = bbsVoteInfo != null && bbsVoteInfo.isShowAnimation();
        this.bbsVoteQuestionItem = item;
        if (mResultGroup == null) {
            // The stub can be inflated only once, so later calls reuse the stored group.
            mResultGroup = (BbsVoteChoiceButtonGroup) mViewStub.inflate();
        }
        mResultGroup.setVisibility(View.VISIBLE);
        mSubjectGroup.setVisibility(View.GONE);
        showResults(item, bShowAnimation);
    }
}
