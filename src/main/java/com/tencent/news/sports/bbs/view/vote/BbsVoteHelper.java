/*
 * Keeps each vote's user selections and submit-button wrapper, keyed by vote id, and decides
 * whether a vote's answers are complete enough to submit. Check-change callbacks from subject
 * views store the vote info and the selection pair in that vote's BbsVoteOperationData, then ask
 * any registered submit wrapper to refresh. Results are read back per question id as
 * comma-separated strings, and checkChoicesEffected walks the vote's questions against them.
 * Entries are created on first access and dropped only by clearVoteHelper.
 */
package com.tencent.news.sports.bbs.view.vote;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.news.sports.bbs.pojo.BbsVoteInfo;
import com.tencent.news.sports.bbs.pojo.BbsVoteOperationData;
import com.tencent.news.sports.bbs.pojo.BbsVoteQuestionItem;
import com.tencent.news.sports.bbs.view.BbsVoteSubmitButtonWrapper;
import com.tencent.news.sports.common.utils.Loger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BbsVoteHelper implements BbsSingleSubjectView.BbsVoteQuestionOnCheckedChangedListener {

    private static final String TAG = "BbsVoteHelper";

    private HashMap<String, BbsVoteOperationData> mUserOperationData = new HashMap<>();

    public boolean checkChoicesEffected(String voteId) {
        // Creates an empty entry for a vote never seen before; with no vote info stored, the
        // method returns false.
        BbsVoteOperationData bbsVote = getBbsVoteOperationData(voteId);
        BbsVoteInfo bbsVoteInfo = bbsVote.getBbsVoteInfo();
        boolean isQuestionSelectedRationel = false;
        boolean isAnyCheckedOption = false;

        if (bbsVoteInfo != null) {
            List<BbsVoteQuestionItem> bbsQuestions = bbsVoteInfo.getQuestions();
            int questionSize = bbsQuestions != null ? bbsQuestions.size() : 0;
            // Starts true once vote info exists, so an empty question list passes here but still
            // fails the at-least-one-answer rule at the end.
            isQuestionSelectedRationel = true;
            for (int index = 0; index < questionSize; index++) {
                BbsVoteQuestionItem question = bbsQuestions.get(index);
                if (question != null) {
                    String voteResult = getQuestionResult(voteId, question.getQuestionId());

                    // 当前问题获取到选项，或者该问题不需要回答；选项是可以复选的，需要判断复选的个数是否合法
                    boolean curQuestionSelectRational = (!TextUtils.isEmpty(voteResult) && isEffectSelected(voteResult, question)) || (TextUtils.isEmpty(voteResult) && !question.isNeedSelected());
                    // Example: a required question with result "2,4" passes if isEffectResult(2)
                    // accepts two choices; an empty result passes only when the question is not
                    // required. The first failing question ends the loop.
                    if (!curQuestionSelectRational) {
                        isQuestionSelectedRationel = false;
                        break;
                    }
                    if (!isAnyCheckedOption) {
                        isAnyCheckedOption = !TextUtils.isEmpty(voteResult);
                    }
                }
            }
        }

        Loger.d(TAG, "checkChoicesEffected   voteId =" + voteId + " ret = " + isQuestionSelectedRationel);

        // 1、问题选项选择合法  2、至少有一个选项被选中了
        return isQuestionSelectedRationel && isAnyCheckedOption;
    }

    private boolean isEffectSelected(String voteResult, BbsVoteQuestionItem question) {
        boolean ret = false;
        if (question != null && !TextUtils.isEmpty(voteResult)) {
            // Counts the comma-separated parts, so "1,3,5" gives 3; String.split drops trailing
            // empty parts.
            int voteCount = Arrays.asList(voteResult.split(",")).size();
            ret = question.isEffectResult(voteCount);
        }
        return ret;
    }

    private BbsVoteOperationData getBbsVoteOperationData(String voteId) {
        // Never returns null; on a miss it stores a new entry, and a null vote id is a valid
        // HashMap key.
        BbsVoteOperationData bbsVote = mUserOperationData.get(voteId);
        if (bbsVote == null) {
            bbsVote = new BbsVoteOperationData();
            mUserOperationData.put(voteId, bbsVote);
        }
        return bbsVote;
    }

    public void clearVoteHelper() {
        mUserOperationData.clear();
    }

    public String getQuestionResult(String voteId, String selectQuestionId) {
        String questionResult = null;
        HashMap<String, String> userHasVote = getUserHasVoteOption(voteId);
        if (userHasVote != null) {
            questionResult = userHasVote.get(selectQuestionId);
        }

        return questionResult;
    }

    public List<String> getQuestionResultList(String voteId, String selectQuestionId) {
        List<String> questionResultList = null;
        String questionResult = getQuestionResult(voteId, selectQuestionId);
        if (!TextUtils.isEmpty(questionResult)) {
            // Arrays.asList gives a fixed-size list backed by the split array; the method returns
            // null when there is no result.
            questionResultList = Arrays.asList(questionResult.split(","));
        }

        return questionResultList;
    }

    public HashMap<String, String> getUserHasVoteOption(String voteId) {
        // An empty or null vote id returns null without creating an entry; callers here null-check
        // the map they get back.
        if (!TextUtils.isEmpty(voteId)) {
            BbsVoteOperationData bbsVote = getBbsVoteOperationData(voteId);
            return bbsVote.getUserHasVoted();
        }

        return null;
    }

    @Override
    public void onBbsVoteQuestionOnCheckedChangedListener(BbsVoteInfo voteInfo, Pair<String, String> questionInfo) {
        String voteId = voteInfo != null ? voteInfo.getVoteId() : null;
        // Callbacks without a vote id or question info are ignored; the wrapper refresh runs after
        // storing, so it sees the new selection.
        if (!TextUtils.isEmpty(voteId) && questionInfo != null) {
            Loger.i(TAG, "voteId: " + voteId + ", result: " + questionInfo);
            BbsVoteOperationData bbsVote = getBbsVoteOperationData(voteId);
            bbsVote.setBbsVoteInfo(voteInfo);
            bbsVote.setUserHasVoted(questionInfo);

            BbsVoteSubmitButtonWrapper wrapper = bbsVote.getVoteSubmitButtonWrapper();
            if (wrapper != null) {
                wrapper.updateSubmitButtonStatus();
            }
        }

    }

    /**
     * A wrapper registered here is the one refreshed by later check-change callbacks for this
     * vote.
     */
    public void registeVoteSubmit(String voteId, BbsVoteSubmitButtonWrapper wrapper) {
        if (!TextUtils.isEmpty(voteId)) {
            getBbsVoteOperationData(voteId).setVoteSubmitButtonWrapper(wrapper);
        }
    }

    public void setBbsVoteInfo(BbsVoteInfo voteInfo) {
        if (voteInfo != null && !TextUtils.isEmpty(voteInfo.getVoteId())) {
            getBbsVoteOperationData(voteInfo.getVoteId()).setBbsVoteInfo(voteInfo);
        }
    }

    public void setVoteSelectedOptions(String voteId, Pair<String, String> selectOptions) {
        if (!TextUtils.isEmpty(voteId)) {
            BbsVoteOperationData bbsVote = getBbsVoteOperationData(voteId);
            bbsVote.setUserHasVoted(selectOptions);
        }
    }

    public void unRegistVoteSubmit(String voteId) {
        if (!TextUtils.isEmpty(voteId)) {
            // Clears the wrapper but keeps the entry, creating one if it is absent.
            getBbsVoteOperationData(voteId).setVoteSubmitButtonWrapper(null);
        }
    }
}
