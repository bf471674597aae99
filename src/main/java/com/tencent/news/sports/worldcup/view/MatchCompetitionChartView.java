/*
 * Builds a vertical bracket chart from a CompetitionChartPO. setData clears the view and adds one
 * horizontal row per round of list A, then the final, then the rounds of list B from last to
 * first. Each row holds one CompetitionInfoItemView per match, built with the shared click
 * listener. The final is either a playoffs view, when the chart has a third-place match, or a
 * single centred item. The listener is only read while item views are built, so
 * setOnClickCompetitionItemListener must be called before setData for the items to receive it.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;

import java.util.List;

public class MatchCompetitionChartView extends LinearLayout {

    /**
     * Handed to every item view and to the final view when they are built; replacing it later does
     * not reach views that already exist.
     */
    protected OnClickCompetitionItemListener mItemClickListener;

    public MatchCompetitionChartView(Context context) {
        this(context, null);
    }

    public MatchCompetitionChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchCompetitionChartView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * setData passes 1 as matchViewLocation for list A rounds, 3 for the final and 2 for list B
     * rounds; isFirstRound decides whether the item shows team names.
     */
    private View getItemView(boolean isFirstRound, int roundNum,
            int matchViewLocation, Object matchItem, CompetitionChartPO chartPO) {
        CompetitionInfoItemView view = new CompetitionInfoItemView.Builder(
                getContext(), matchViewLocation).onClickCompetitionItem(mItemClickListener).isShowTeamName(isFirstRound).matchNum(roundNum).build();
        view.fillData(matchItem, chartPO);
        return view;
    }

    private View getRoundsView(int matchViewLocation, CompetitionChartPO.Rounds rounds, CompetitionChartPO chartPO) {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null round or a null match list still produces an empty row, so the number of rows
        // always equals the list size.
        if (rounds != null && rounds.getMatches() != null) {
            List<MatchInfo> list = rounds.getMatches();
            // Every item in the row gets the same count from the round, not its own index.
            int matchNum = rounds.getMatchNum();
            boolean isFirstRound = rounds.getRoundNum() == 1;
            for (MatchInfo one : list) {
                ll.addView(getItemView(isFirstRound, matchNum, matchViewLocation,
                        one, chartPO));
            }
        }
        return ll;
    }

    protected View getFinalView(int matchViewLocation, CompetitionChartPO chartPO) {
        // chartPO is never null here, because setData returns early on null.
        if (chartPO.hasThirdMatch()) {
            WorldCupPlayoffsFinalItemView finalView = new WorldCupPlayoffsFinalItemView(getContext());
            finalView.setOnCompetitionItemClickListener(mItemClickListener);
            // No single match is passed; the playoffs view reads what it needs from chartPO.
            finalView.fillData(null, chartPO);
            return finalView;
        } else {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // A final without a third-place match hides team names, passes 1 as matchNum and uses
            // getFinalMatch() as its data.
            ll.addView(getItemView(false, 1, matchViewLocation,
                    chartPO.getFinalMatch(), chartPO));
            return ll;
        }
    }

    public void setData(CompetitionChartPO chartPO) {
        // Old rows are cleared first so repeated calls replace the chart; a null chart leaves the
        // view empty.
        removeAllViews();
        if (chartPO == null) {
            return;
        }
        List<CompetitionChartPO.Rounds> list = chartPO.getRoundsA();
        if (list != null) {
            for (CompetitionChartPO.Rounds one : list) {
                addView(getRoundsView(1, one, chartPO));
            }
        }
        // The final is added even when both round lists are null.
        addView(getFinalView(3, chartPO));

        List<CompetitionChartPO.Rounds> sortedRoundsBList = chartPO.getRoundsB();
        if (sortedRoundsBList != null) {
            //逆向添加轮次列表
            for (int i = sortedRoundsBList.size() - 1; i >= 0; i--) {
                addView(getRoundsView(2, sortedRoundsBList.get(i), chartPO));
            }
        }
    }

    public void setOnClickCompetitionItemListener(
            OnClickCompetitionItemListener listener) {
        mItemClickListener = listener;
    }

}
