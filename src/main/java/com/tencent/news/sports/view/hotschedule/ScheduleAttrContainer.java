/*
 * Shows one of four optional detail panels under a schedule match: a title line, a player card,
 * per-team goal lists, or up to two rows of match events. bind reads the item's attribute and
 * picks the panel by attrType "0" to "3". It hides the other panels and calls refreshTheme last.
 * Each panel sits in a ViewStub that is inflated the first time its type appears and is then
 * cached in fields, so later binds only toggle visibility and refill content. A missing attribute,
 * an unknown type, or missing panel data hides the whole container through hideAll.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.MatchStatComparisonData;
import com.tencent.news.sports.data.matchlist.CompetitionMatchAttribute;
import com.tencent.news.sports.data.matchlist.MatchFootballEvents;
import com.tencent.news.sports.data.matchlist.MatchPeriodGoals;
import com.tencent.news.sports.data.matchlist.MatchPlayerInfo;
import com.tencent.news.sports.data.matchlist.ScheduleMatchItem;
import com.tencent.news.sports.view.widget.IconTextHorizontalView;
import com.tencent.news.sports.view.widget.IconWithPlentyTextView;

import java.util.List;

public class ScheduleAttrContainer extends LinearLayout {
    /**
     * Index 0 is the left team's goal row and index 1 the right team's, matching the badges passed
     * in showGoalAttr.
     */
    private static final int[] goalRowIds = new int[] {R.id.goal_row_zero, R.id.goal_row_one};
    /**
     * rowIds, rowLeftIds and rowRightIds run in parallel: index i of each names one event row and
     * its two sides. Their length of 2 sizes the view arrays below and caps how many event rows
     * are shown.
     */
    private static final int[] rowIds = new int[] {R.id.row_zero, R.id.row_one};
    private static final int[] rowLeftIds = new int[] {R.id.row_zero_left, R.id.row_one_left};
    private static final int[] rowRightIds = new int[] {R.id.row_zero_right, R.id.row_one_right};
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    private Context context;

    /**
     * Resolved on each refreshTheme call and applied to every visible text view.
     */
    private int themeTextColor;
    
    /**
     * Each panel view stays null until its ViewStub is first inflated, which is why every hide
     * step checks for null first.
     */
    protected View titlePartView;
    protected TextView titleTv;
    
    protected View playerPartView;
    protected DLImageView playerPicView;
    protected TextView playerNameTv;
    protected TextView playerDescTv;
    protected DLRoundedAsyncImageViewProxy playerPicProxy;

    protected View goalPartView;
    protected IconWithPlentyTextView[] goalRowViews = new IconWithPlentyTextView[goalRowIds.length];

    protected View eventPartView;
    private View[] rowViews = new View[rowIds.length];
    private IconTextHorizontalView[] rowLeftViews = new IconTextHorizontalView[rowLeftIds.length];
    private IconTextHorizontalView[] rowRightViews = new IconTextHorizontalView[rowRightIds.length];

    public ScheduleAttrContainer(Context context) {
        this(context, null);
    }

    public ScheduleAttrContainer(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ScheduleAttrContainer(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.n_schedule_bot_attr_layout, this, true);
    }

    /**
     * Each path through here either shows one panel or hides the container. A null item or an
     * empty attrType hides it without a theme refresh.
     */
    public void bind(ScheduleMatchItem item) {
        CompetitionMatchAttribute attr = null;
        if (item != null) {
            attr = item.getAttr();
        }

        if (attr == null || TextUtils.isEmpty(attr.attrType)) {
            hideAll();
            return;
        }

        // attrType is a string code, and any value other than "0" to "3" hides everything.
        switch (attr.attrType) {
            case "0":
                showTitleAttr(attr);
                break;
            case "1":
                showPlayerAttr(attr);
                break;
            case "2":
                showGoalAttr(item.getMatchInfo(), attr);
                break;
            case "3":
                showEventAttr(attr);
                break;
            default:
                hideAll();
                break;
        }
        // Must come after the show call, because refreshTheme checks each panel's visibility to
        // decide what to recolour.
        refreshTheme();
    }
    
    private void showTitleAttr(CompetitionMatchAttribute attr) {
        if (attr == null || !"0".equals(attr.attrType)) {
            return;
        }
        
        setVisibility(VISIBLE);
    
        if (playerPartView != null) {
            playerPartView.setVisibility(GONE);
        }
        
        if (goalPartView != null) {
            goalPartView.setVisibility(GONE);
        }
        
        if (eventPartView != null) {
            eventPartView.setVisibility(GONE);
        }
        
        // ViewStub.inflate replaces the stub in the hierarchy, so the stub id cannot be found
        // again later; the cached titlePartView is what later binds use.
        if (titlePartView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.match_attr_part0_vs);
            titlePartView = vs.inflate();
            titleTv = (TextView) titlePartView.findViewById(R.id.title_tv);
        }
        titlePartView.setVisibility(VISIBLE);
        titleTv.setText(attr.title);
    }
    
    private void showPlayerAttr(CompetitionMatchAttribute attr) {
        if (attr == null || !"1".equals(attr.attrType)) {
            return;
        }
        setVisibility(VISIBLE);

        if (titlePartView != null) {
            titlePartView.setVisibility(GONE);
        }

        if (goalPartView != null) {
            goalPartView.setVisibility(GONE);
        }

        if (eventPartView != null) {
            eventPartView.setVisibility(GONE);
        }

        MatchPlayerInfo playerInfo = attr.playerInfo;
        // With no player info the whole container is hidden.
        if (playerInfo == null) {
            hideAll();
            return;
        }
        // Inflated and configured only once. The proxy settings made here (oval, border width 1,
        // 10 dp corner radius, centre-inside scaling) stay in place for later binds.
        if (playerPartView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.match_attr_part1_vs);
            playerPartView = vs.inflate();
            playerPicView = (DLImageView) playerPartView.findViewById(R.id.player_pic_iv);
            playerNameTv = (TextView) playerPartView.findViewById(R.id.player_name_tv);
            playerDescTv = (TextView) playerPartView.findViewById(R.id.player_desc_tv);

            playerPicProxy = new DLRoundedAsyncImageViewProxy(context, playerPicView,
                    ImageView.ScaleType.CENTER_INSIDE);
            playerPicProxy.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            playerPicProxy.setCornerRadius(SystemUtil.dpToPx(10) * 1.0f);
            playerPicProxy.setBorderWidth(1);
            playerPicProxy.setOval(true);
        }
        playerPartView.setVisibility(VISIBLE);

        // The border colour for this picture is set separately in refreshTheme.
        playerPicProxy.setUrl(playerInfo.pic, ImageType.SMALL_IMAGE,
                R.drawable.default_player_place_holder, R.drawable.night_default_player_place_holder);
        playerNameTv.setText(playerInfo.name);
        playerDescTv.setText(playerInfo.desc);
    }

    private void showGoalAttr(MatchInfo match, CompetitionMatchAttribute attr) {
        // The team badges come from the match, so a missing match hides the container just as
        // missing goal data does.
        if (match == null || attr == null || !"2".equals(attr.attrType)) {
            hideAll();
            return;
        }
        setVisibility(VISIBLE);

        if (titlePartView != null) {
            titlePartView.setVisibility(GONE);
        }

        if (playerPartView != null) {
            playerPartView.setVisibility(GONE);
        }

        if (eventPartView != null) {
            eventPartView.setVisibility(GONE);
        }

        MatchPeriodGoals periodGoals = attr.getMatchPeriodGoal();
        // Null or empty goal rows hide the whole container.
        if (periodGoals == null || periodGoals.isRowsEmpty()) {
            hideAll();
            return;
        }

        if (goalPartView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.match_attr_part2_vs);
            goalPartView = vs.inflate();
            for (int i = 0; i < goalRowIds.length; i++) {
                goalRowViews[i] = (IconWithPlentyTextView) goalPartView.findViewById(goalRowIds[i]);
            }
        }
        goalPartView.setVisibility(VISIBLE);

        // Cut each row to at most 7 entries, the last one shown as "..."
        int validRows = Math.min(2, periodGoals.rows.size());
        // subList is a view of the original row, so set(6, "...") also writes into it, and the row
        // is then replaced by the 7-entry view. For example, a 9-entry row keeps entries 0 to 5
        // and shows "..." as the seventh. The change stays in the model, so binding the same item
        // again finds 7 entries, which no longer exceed the limit.
        for (int i=0; i<validRows; i++) {
            List<String> sublist = periodGoals.rows.get(i);
            if (sublist != null && sublist.size() > 7) {
                sublist = sublist.subList(0, 7);
                sublist.set(6, "...");
                periodGoals.rows.set(i, sublist);
            }
        }
        // Row 0 gets the left badge and row 1 the right. An empty or absent row is hidden on its
        // own, while the other row can still show.
        for (int i = 0; i < goalRowIds.length; i++) {
            List<String> rowInfo = periodGoals.getRowItem(i);
            if (rowInfo == null || rowInfo.size() <= 0) {
                goalRowViews[i].setVisibility(GONE);
                continue;
            }

            goalRowViews[i].setVisibility(VISIBLE);
            if (i == 0) {
                goalRowViews[i].setData(match == null ? "" : match.getLeftBadge(), rowInfo);
            } else if (i == 1) {
                goalRowViews[i].setData(match == null ? "" : match.getRightBadge(), rowInfo);
            }
        }
    }
    
    private void showEventAttr(CompetitionMatchAttribute attr) {
        if (attr == null || !"3".equals(attr.attrType)) {
            return;
        }
        setVisibility(VISIBLE);
    
        if (titlePartView != null) {
            titlePartView.setVisibility(GONE);
        }
    
        if (playerPartView != null) {
            playerPartView.setVisibility(GONE);
        }
    
        if (goalPartView != null) {
            goalPartView.setVisibility(GONE);
        }
        
        MatchFootballEvents events = attr.footballEvents;
        // Both event rows read from this object, so without it the container is hidden.
        if (events == null) {
            hideAll();
            return;
        }
    
        if (eventPartView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.match_attr_part3_vs);
            eventPartView = vs.inflate();
            for (int i = 0; i < rowIds.length; i++) {
                rowViews[i] = eventPartView.findViewById(rowIds[i]);
                rowLeftViews[i] = (IconTextHorizontalView) eventPartView.findViewById(rowLeftIds[i]);
                rowRightViews[i] = (IconTextHorizontalView) eventPartView.findViewById(rowRightIds[i]);
            }
        }
    
        eventPartView.setVisibility(VISIBLE);
    
        // A row shows when either side has an event. The empty side is made INVISIBLE rather than
        // GONE, so it keeps its space and the side that is present stays in its column.
        for (int i = 0; i < rowIds.length; i++) {
            MatchStatComparisonData.MatchStatEventInfo item1 = events.getLeftItem(i);
            MatchStatComparisonData.MatchStatEventInfo item2 = events.getRightItem(i);
            if (item1 == null && item2 == null) {
                rowViews[i].setVisibility(GONE);
                continue;
            }
    
            rowViews[i].setVisibility(VISIBLE);
            if (item1 != null) {
                rowLeftViews[i].setVisibility(VISIBLE);
                rowLeftViews[i].getIconIV().setVisibility(VISIBLE);
                rowLeftViews[i].setIconIV(getEventIconRes(item1.type));
                // The text is the minute, an apostrophe, two spaces and the player name; for
                // example, time 45 gives "45'  " followed by the name.
                rowLeftViews[i].getTextTv().setText(item1.time + "'  " + item1.playerName);
            } else {
                rowLeftViews[i].setVisibility(INVISIBLE);
            }
    
            if (item2 != null) {
                rowRightViews[i].setVisibility(VISIBLE);
                rowRightViews[i].getIconIV().setVisibility(VISIBLE);
                rowRightViews[i].setIconIV(getEventIconRes(item2.type));
                rowRightViews[i].getTextTv().setText(item2.time + "'  " + item2.playerName);
            } else {
                rowRightViews[i].setVisibility(INVISIBLE);
            }
        }
    }
    
    /**
     * Panels stay inflated and are only hidden, so a later bind can reuse them without inflating
     * again.
     */
    private void hideAll() {
        if (titlePartView != null) {
            titlePartView.setVisibility(GONE);
        }

        if (playerPartView != null) {
            playerPartView.setVisibility(GONE);
        }

        if (goalPartView != null) {
            goalPartView.setVisibility(GONE);
        }
        
        if (eventPartView != null) {
            eventPartView.setVisibility(GONE);
        }
        
        setVisibility(GONE);
    }
    
    /**
     * Maps an event type label to its icon. Seven labels are recognised, and an empty or unknown
     * label falls back to default_app_small_img.
     */
    private int getEventIconRes(String type) {
        int res = R.drawable.default_app_small_img;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "进球":
                    res = R.drawable.live_football_icon_goal;
                    break;
                case "点球":
                    res = R.drawable.live_football_icon_penalty;
                    break;
                case "乌龙":
                    res = R.drawable.live_football_icon_owngoal;
                    break;
                case "黄牌":
                    res = R.drawable.live_football_icon_yellowcard;
                    break;
                case "红牌":
                    res = R.drawable.live_football_icon_redcard;
                    break;
                case "换上":
                    res = R.drawable.live_football_icon_in;
                    break;
                case "换下":
                    res = R.drawable.live_football_icon_out;
                    break;
            }
        }
        return res;
    }

    /**
     * Can also be called on its own. Only visible panels are recoloured, so a hidden panel keeps
     * its old colours until a later bind shows it and calls this again.
     */
    public void refreshTheme(){
        themeTextColor = themeHelper.getThemeColor(context, R.color.black_primary);

        if (titlePartView != null && titlePartView.getVisibility() == VISIBLE) {
            titleTv.setTextColor(themeTextColor);
        }

        if (playerPartView != null && playerPartView.getVisibility() == VISIBLE) {
            playerDescTv.setTextColor(themeTextColor);
            playerNameTv.setTextColor(themeTextColor);
            if      (playerPicProxy != null) {
                // The picture's border takes the theme's divider colour on each call.
                playerPicProxy.setBorderColor(themeHelper.getThemeColor(context, R.color.divider));
            }
        }

        if (goalPartView != null && goalPartView.getVisibility() == VISIBLE) {
            for (int i = 0; i < goalRowIds.length; i++) {
                goalRowViews[i].applyTextColor(themeTextColor);
            }
        }

        if (eventPartView != null && eventPartView.getVisibility() == VISIBLE) {
            // Only sides shown in the last bind are recoloured; an INVISIBLE side is skipped until
            // it holds an event.
            for (int i = 0; i < rowLeftIds.length; i++) {
                if (rowLeftViews[i].getVisibility() == VISIBLE) {
                    rowLeftViews[i].setTextTvColor(themeTextColor);
                }
            }
            for (int i = 0; i < rowRightIds.length; i++) {
                if (rowRightViews[i].getVisibility() == VISIBLE) {
                    rowRightViews[i].setTextTvColor(themeTextColor);
                }
            }
        }
        // The background is set on every call, whether or not any panel is visible.
        setBackgroundColor(themeHelper.getThemeColor(context,R.color.schedule_db_attr_bg_color));
    }

}
