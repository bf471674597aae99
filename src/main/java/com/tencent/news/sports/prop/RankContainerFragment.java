/*
 * Hosts the prop ranking screens for a match. It reads a match id, match info, target code and
 * selected uid from its arguments. It then builds a category rank controller when the target code
 * is valid, or a rank list controller otherwise. Selecting a rank item pushes a category rank
 * controller for that item's code, and a rank jump pushes a web controller. A back press first
 * closes a sub-controller tagged "prop_kick_webview", then pops pushed controllers, and finally
 * removes this fragment.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.MatchBarBaseFragment;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.ui.SportsViewControllerManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.pojo.RankItemPO;
import com.tencent.news.sports.prop.view.RankItemListener;

import java.io.Serializable;
import java.util.HashMap;

public class RankContainerFragment extends MatchBarBaseFragment implements RankItemListener {

    private String mid;
    private MatchInfo matchInfo;
    private String targetCode;
    private String selectedUid;

    public RankContainerFragment(Context cxt, Bundle args) {
        super(cxt, args);
    }

    @Override
    public SportsViewController createSportsViewController() {
        // Returns null when no match id could be resolved; initData calls removeSelf in that case.
        if (!TextUtils.isEmpty(mid)) {
            if (RankItemPO.isTargetCodeValid(targetCode)) {
                SportsViewController controller = createRankFragment(targetCode, selectedUid);
                return controller;
            }
            else {
                return createKickController();
            }
        }
        return null;
    }

    /**
     * Fills in the match id and match info from each other: missing match info is looked up in
     * MatchInfoPool by id, and a missing id is read from the match info. If neither is given, mid
     * stays empty and the fragment removes itself.
     */
    @Override
    protected void initData(HashMap<String, Object> extras) {
        Bundle args = BundleMaps.toBundle(extras);
        super.initData(extras);
        if (args != null) {
            mid = (String) args.get("mid");
            Serializable pojo = args.getSerializable("matchinfo");
            matchInfo = (pojo instanceof MatchInfo)? (MatchInfo) pojo : null;
            // The else branch runs only when the id is empty and match info is present; when both
            // are present, both are kept as given.
            if (matchInfo == null && !TextUtils.isEmpty(mid)) {
                matchInfo = MatchInfoPool.getInstance().get(mid);
            }
            else if (TextUtils.isEmpty(mid) && matchInfo != null) {
                mid = matchInfo.getMid();
            }
            targetCode = args.getString("targetCode");
            selectedUid = args.getString("selected_uid");
        }

        Loger.i("RankContainerFragment", "mid: " + mid
                + ", targetCode: " + targetCode
                + ", selectedUid: " + selectedUid
                + ", matchInfo: " + matchInfo);
        if (TextUtils.isEmpty(mid)) {
            Loger.e("creating RankContainerFragment failed, mid is empty....");
            removeSelf();
        }
    }

    @Override
    protected int getInAnimation() {
        return 1;
    }

    @Override
    protected int getOutAnimation() {
        return 2;
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected void releaseModels() {

    }

    /**
     * Opens the chosen category with no preselected uid; null items and items whose target code is
     * invalid are ignored.
     */
    @Override
    public void onRankItemSelected(RankItemPO pojo) {
        if (pojo != null && pojo.isTargetCodeValid()) {
            PropCategoryRankController fragment = createRankFragment(pojo.getTargetCode(), null);
            pushFragment(fragment, "category_rank_frag");
        }
    }

    /**
     * Uses match-info based arguments when match info is known and falls back to the bare match id
     * otherwise; createKickController makes the same choice.
     */
    private PropCategoryRankController createRankFragment(String targetCode, String selectedUid) {
        Bundle args = (matchInfo != null) ? PropCategoryRankController.createArgsForMatch(matchInfo, targetCode, selectedUid) :
                PropCategoryRankController.createArgs(mid, targetCode, selectedUid);
        PropCategoryRankController fragment = new PropCategoryRankController(getContext(), args);
        return fragment;
    }

    private PropRankListController createKickController() {
        Bundle args = (matchInfo != null) ? PropRankListController.createArgsForMatch(matchInfo) : PropRankListController.createArgs(mid);
        return new PropRankListController(getContext(), args);
    }

    /**
     * Empty urls are ignored.
     */
    @Override
    public void onRankJump(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            PropWebController fragment = PropWebController.create(getContext(), url, title);
            pushFragment(fragment, "category_rank_web_frag");
        }
    }

    /**
     * Always returns true, so the back press is consumed on every path.
     */
    @Override
    public boolean onBackPressed() {
        SportsViewControllerManager manager = getViewControllerManager();
        SportsViewController subController = (manager != null) ? manager.findControllerByTag("prop_kick_webview") : null;
        // The web sub-controller is closed first, so that back press closes only it and leaves
        // pushed rank controllers in place.
        if (subController != null) {
            if (manager != null) {
                manager.removeSubController("prop_kick_webview");
                return true;
            }
        }

        // With nothing left to pop, the whole container removes itself.
        if (!canPop()) {
            removeSelf();
        }
        else {
            popFragment();
        }

        return true;
    }

}
