/*
 * Checks two rules in isolation: that the vote option group keeps to its single or multiple choice
 * limits when real option views are clicked, and that inserting a sent reply raises the sub-reply
 * count of its root reply. The reply data is built with Gson from the same kind of JSON the server
 * sends.
 */
package com.tencent.news.sports.bbs;

import com.google.gson.Gson;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.bbs.view.vote.BbsVoteChoiceButtonGroup;
import com.tencent.news.sports.bbs.view.vote.BbsVoteOptionItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the forum's jobs rest on: vote choice limits and reply counting.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsRulesTest {

    /**
     * Adds the views in order, so their order in the returned array matches their order in the
     * group.
     */
    private static BbsVoteOptionItemView[] options(BbsVoteChoiceButtonGroup group, int count) {
        BbsVoteOptionItemView[] views = new BbsVoteOptionItemView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new BbsVoteOptionItemView(RuntimeEnvironment.getApplication());
            group.addView(views[i]);
        }
        return views;
    }

    @Test
    public void voteChoicesKeepToTheirLimit() {
        BbsVoteChoiceButtonGroup single = new BbsVoteChoiceButtonGroup(RuntimeEnvironment.getApplication());
        BbsVoteOptionItemView[] one = options(single, 2);
        one[0].performClick();
        one[1].performClick();
        assertFalse("a single choice drops the earlier one", one[0].isChecked());
        assertEquals(one[1].getId(), single.getCheckedSingleButtonId());

        BbsVoteChoiceButtonGroup multi = new BbsVoteChoiceButtonGroup(RuntimeEnvironment.getApplication());
        // Checkbox style with a limit of 2: clicking three options in turn should leave only the
        // first two checked.
        multi.setGroupCheckStyle(BbsVoteChoiceButtonGroup.BBS_VOTE_CHECKBOX_BUTTON);
        multi.setMultiChoiceLimitedNum(2);
        BbsVoteOptionItemView[] many = options(multi, 3);
        for (BbsVoteOptionItemView v : many) {
            v.performClick();
        }
        assertFalse("a choice past the limit is undone", many[2].isChecked());
        assertEquals(2, multi.getCheckedMultiChoiceButtonIds().size());
        assertTrue(multi.getCheckedMultiChoiceButtonIds().containsAll(Arrays.asList(many[0].getId(), many[1].getId())));
    }

    @Test
    public void aSentSubReplyCountsUnderItsRootReply() {
        // r1 appears in both eliteList and list as separate parsed objects, so both copies need
        // counting.
        BbsTopicReplyDataPO data = new Gson().fromJson(
                "{'eliteList':[{'id':'r1','ppid':'0'}],'list':[{'id':'r1','ppid':'0'},{'id':'r2','ppid':'0'}]}",
                BbsTopicReplyDataPO.class);
        // r3's ppid points at r1, so each copy of r1 goes from 0 to 1 while r2 stays at 0.
        data.insertNewSendReply(new Gson().fromJson("{'id':'r3','pid':'r1','ppid':'r1'}", BbsTopicReplyListPO.class), true);

        assertEquals(1, data.eliteList.get(0).getSubReplyNum());
        assertEquals(1, data.list.get(0).getSubReplyNum());
        assertEquals(0, data.list.get(1).getSubReplyNum());

        // A root sent here, with ppid '0', has to collect the count of a later reply whose ppid is
        // r4.
        BbsTopicReplyListPO root = new Gson().fromJson("{'id':'r4','ppid':'0'}", BbsTopicReplyListPO.class);
        data.insertNewSendReply(root, true);
        data.insertNewSendReply(new Gson().fromJson("{'id':'r5','ppid':'r4'}", BbsTopicReplyListPO.class), true);
        assertEquals("a reply sent here counts under a root sent here", 1, root.getSubReplyNum());
    }
}
