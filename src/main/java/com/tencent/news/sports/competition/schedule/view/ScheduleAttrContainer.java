/*
 * Shows one of six optional detail blocks under a schedule match row, chosen by the string
 * attrType of the match's attribute data. fillData sends types "0" to "5" to a fill method. That
 * method hides the other blocks, inflates its own block from a ViewStub on first use, caches the
 * block's child views in fields and binds the data. A null item, an empty or unknown type, or (for
 * types 1 to 5) missing block data hides the whole container instead. Because every block and its
 * children are cached after inflation, one instance can be rebound to different matches, as in a
 * recycled list row. applyTheme recolours only blocks that are currently visible, so it has to run
 * after a fill, which fillData does itself.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchAttribute;
import com.tencent.news.sports.competition.schedule.pojo.GameVsRecordItem;
import com.tencent.news.sports.competition.schedule.pojo.MatchFootballEvents;
import com.tencent.news.sports.competition.schedule.pojo.MatchPeriodGoals;
import com.tencent.news.sports.competition.schedule.pojo.MatchPlayerInfo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData;
import com.tencent.news.sports.olympics.pojo.OlympicMedalItem;

import java.util.List;

/**
 * Inflates its layout with itself as root, so the six stubs match_attr_part0_vs to
 * match_attr_part5_vs are reached through findViewById on this view until each one is inflated.
 */
public class ScheduleAttrContainer extends LinearLayout {

    private static final String TAG = "ScheduleAttrContainer";
    /**
     * Row ids of the goal-distribution block. Index 0 is bound with the left team badge and index
     * 1 with the right badge, and goalViews is sized and filled in the same order.
     */
    private static final int[] GOALS_ROW_IDS = {R.id.goal_row_zero, R.id.goal_row_one};
    /**
     * The three football-event id arrays are read with the same index i (row, left half, right
     * half), so they must keep the same length and order.
     */
    private static final int[] FOOTBALL_EVENTS_ROW_IDS = {R.id.row_zero, R.id.row_one};
    private static final int[] FOOTBALL_EVENTS_ROW_LEFT_IDS = {R.id.row_zero_left, R.id.row_one_left};
    private static final int[] FOOTBALL_EVENTS_ROW_RIGHT_IDS = {R.id.row_zero_right, R.id.row_one_right};
    /**
     * Ids of the three medal text slots. Slot 0 always holds the first item, slot 2 holds the last
     * item of two or three, and slot 1 is used only when there are three.
     */
    private static final int[] OLYMPIC_MEDAL_WINNER_IDS = {R.id.medal_tv_0, R.id.medal_tv_1, R.id.medal_tv_2};
    /**
     * Each container stays null until its ViewStub is inflated, which is why every use outside the
     * inflating branch checks for null first.
     */
    protected View attrContainerType0;//保存所有的子类型容器view，减少重复查找view
    protected View attrContainerType1;
    protected View attrContainerType2;
    protected View attrContainerType3;
    protected View attrContainerType4;
    private View attrContainerType5;
    protected TextView typeZeroTitleTv;//保存各个类型中的views
    protected ImageView typeOnePlayerPicIv;
    protected TextView typeOnePlayerNameTv;
    protected TextView typeOnePlayerDescTv;
    private LinearLayout gameVsContainer;//"历史交锋"类型内部横向排列item的容器,viewStub下面的容器View
    /**
     * Async loader wrapper around typeOnePlayerPicIv with oval, bordered rounding. It is created
     * once together with the type 1 block, and applyTheme updates its border colour.
     */
    protected AsyncImageViewWrapper typeOnePlayerPicProxy;
    protected IconWithPlentyTextView[] goalViews = new IconWithPlentyTextView[GOALS_ROW_IDS.length];//进球分布
    private View[] footballEventRows = new View[FOOTBALL_EVENTS_ROW_IDS.length];//足球事件行，最多2行
    private IconTextHorizontalView[] footballEventLeft = new IconTextHorizontalView[FOOTBALL_EVENTS_ROW_LEFT_IDS.length];//足球事件左侧信息
    private IconTextHorizontalView[] footballEventRight = new IconTextHorizontalView[FOOTBALL_EVENTS_ROW_RIGHT_IDS.length];//足球事件右侧信息
    private TextView[] medalWinners = new TextView[OLYMPIC_MEDAL_WINNER_IDS.length];//奥运金银铜牌获得者
    /**
     * A row longer than this is cut to this many entries, and its last kept entry is replaced by
     * an ellipsis.
     */
    private static final int ATTRIBUTE_TYPE_2_SUPPORT_MAX_COLUMN = 7;//进球分布每行最多显示的列数


    public ScheduleAttrContainer(Context context) {
        this(context, null);
    }

    public ScheduleAttrContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout with its stubs is inflated once per
     * instance.
     */
    public ScheduleAttrContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // After a stub inflates it is replaced in the hierarchy and its id no longer resolves, so
        // each block's stub is looked up only while that block's cached field is still null.
        LayoutInflater.from(context).inflate(R.layout.n_schedule_bot_attr_layout, this, true);
    }

    /**
     * Builds one entry of the head-to-head record strip used by type 4: centred 14dp text with 3dp
     * side padding, kept to a single line and cut with an ellipsis at the end.
     */
    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int verticalPadding = 0;
        int horizontalPadding = SystemUtil.dpToPx(3);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        //子view采用单行显示、超出部分截断的方式
        textView.setSingleLine();
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Only a non-null item with a non-empty attrType reaches the switch. Type "2" also needs the
     * item's MatchInfo for the badges. applyTheme runs after every branch of the switch, including
     * the unknown-type branch, so colours follow the current theme whenever attribute data was
     * present.
     */
    public void fillData(ScheduleMatchItem matchItem) {
        CompetitionMatchAttribute matchAttr = null;
        if (matchItem != null) {
            matchAttr = matchItem.getAttr();
        }
        if ((matchAttr == null) || TextUtils.isEmpty(matchAttr.attrType)) {//数据缺失或空字符串类型时，不显示下方任何区城
            hideAllBotAttrPart();
        } else {
            String attrType = matchAttr.attrType;
            switch (attrType) {
                case "0":
                    fillBotAttrTypeZero(matchAttr);
                    break;
                case "1":
                    fillBotAttrTypeOne(matchAttr);
                    break;
                case "2":
                    // matchItem is non-null here, because matchAttr can only have been read from
                    // it.
                    fillBotAttrTypeTwo(matchItem.getMatchInfo(), matchAttr);
                    break;
                case "3":
                    fillBotAttrTypeThree(matchAttr);
                    break;
                case "4":
                    fillBotAttrTypeFour(matchAttr);
                    break;
                case "5":
                    fillBotAttrTypeFive(matchAttr);
                    break;
                default:
                    hideAllBotAttrPart();//不认识的类型一律不显示
                    break;
            }
            // Runs after the fill so that the visibility checks inside applyTheme see the block
            // that was just shown.
            applyTheme();
        }
    }

    /**
     * Public so that a theme change can recolour without rebinding. A block is recoloured only if
     * its container exists and is VISIBLE, which also means its cached child views were looked up
     * at inflation. The background is set in every case.
     */
    public void applyTheme() {
        int textColor = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.black_primary));
        if (attrContainerType0 != null && attrContainerType0.getVisibility() == View.VISIBLE) {
            typeZeroTitleTv.setTextColor(textColor);
        }
        if (attrContainerType1 != null && attrContainerType1.getVisibility() == View.VISIBLE) {
            typeOnePlayerDescTv.setTextColor(textColor);
            typeOnePlayerNameTv.setTextColor(textColor);
            if (typeOnePlayerPicProxy != null) {
                typeOnePlayerPicProxy.setBorderColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.divider)));
            }
        }
        // Every goalViews entry is set once block 2 exists, because its inflation looks up each id
        // in GOALS_ROW_IDS.
        if (attrContainerType2 != null && attrContainerType2.getVisibility() == VISIBLE) {
            for (int i = 0; i < GOALS_ROW_IDS.length; i++) {
                goalViews[i].applyTheme(textColor);
            }
        }
        if (attrContainerType3 != null && attrContainerType3.getVisibility() == View.VISIBLE) {
            // Halves left INVISIBLE as placeholders are skipped and keep their previous text
            // colour.
            for (int i = 0; i < FOOTBALL_EVENTS_ROW_LEFT_IDS.length; i++) {
                if (footballEventLeft[i].getVisibility() == VISIBLE) {
                    footballEventLeft[i].setTextTvColor(textColor);
                }
            }
            for (int i = 0; i < FOOTBALL_EVENTS_ROW_RIGHT_IDS.length; i++) {
                if (footballEventRight[i].getVisibility() == VISIBLE) {
                    footballEventRight[i].setTextTvColor(textColor);
                }
            }
        }
        if (attrContainerType4 != null && attrContainerType4.getVisibility() == View.VISIBLE) {
            if (gameVsContainer.getVisibility() == View.VISIBLE) {
                gameVsContainer.setDividerDrawable(ThemeUtils.getThemeDrawable(getContext(), R.drawable.schedule_attr_vertical_divider));
                for (int i = 0; i < gameVsContainer.getChildCount(); i++) {
                    View child = gameVsContainer.getChildAt(i);
                    if (child instanceof TextView) {
                        Object tag = child.getTag();
                        // The tag is the GameVsRecordItem stored by fillBotAttrTypeFour. Live
                        // records are drawn with red_primary and others with
                        // bbs_publish_topic_img_size_txt_color, and untagged children keep their
                        // colour.
                        if (tag instanceof GameVsRecordItem) {
                            GameVsRecordItem tagData = (GameVsRecordItem) tag;
                            boolean nextColorUseRed = tagData.isLive();
                            int color = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), nextColorUseRed ? R.color.red_primary : R.color.bbs_publish_topic_img_size_txt_color));
                            ((TextView) child).setTextColor(color);
                        }
                    } else {
                        Loger.e(TAG, "-->applyTheme()-- attr type 4 has wrong child view");
                    }
                }
            }
        }
        if (attrContainerType5 != null && attrContainerType5.getVisibility() == View.VISIBLE) {
            for (TextView medalWinner : medalWinners) {
                medalWinner.setTextColor(textColor);
            }
        }
        // Applied even when every block is hidden, so the container's background always matches
        // the theme after this call.
        int backgroundColor = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.schedule_db_attr_bg_color));
        setBackgroundColor(backgroundColor);
    }

    /**
     * Hides each block that has been inflated and then this container itself. Stubs that were
     * never inflated show nothing and are left as they are.
     */
    private void hideAllBotAttrPart() {
        if (attrContainerType0 != null) {
            attrContainerType0.setVisibility(View.GONE);
        }
        if (attrContainerType1 != null) {
            attrContainerType1.setVisibility(View.GONE);
        }
        if (attrContainerType2 != null) {
            attrContainerType2.setVisibility(View.GONE);
        }
        if (attrContainerType3 != null) {
            attrContainerType3.setVisibility(View.GONE);
        }
        if (attrContainerType4 != null) {
            attrContainerType4.setVisibility(View.GONE);
        }
        if (attrContainerType5 != null) {
            attrContainerType5.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    /**
     * Type 0 is a single title line. The other five blocks are hidden first, so that a recycled
     * view rebound from another type shows only one block.
     */
    private void fillBotAttrTypeZero(CompetitionMatchAttribute matchAttr) {
        if (matchAttr != null && "0".equals(matchAttr.attrType)) {
            setVisibility(VISIBLE);
            if (attrContainerType1 != null) {
                attrContainerType1.setVisibility(GONE);
            }
            if (attrContainerType2 != null) {
                attrContainerType2.setVisibility(GONE);
            }
            if (attrContainerType3 != null) {
                attrContainerType3.setVisibility(GONE);
            }
            if (attrContainerType4 != null) {
                attrContainerType4.setVisibility(GONE);
            }
            if (attrContainerType5 != null) {
                attrContainerType5.setVisibility(GONE);
            }
            // First use inflates the stub and caches title_tv; every later call reuses the cached
            // views.
            if (attrContainerType0 == null) {
                ViewStub viewStub = findViewById(R.id.match_attr_part0_vs);
                attrContainerType0 = viewStub.inflate();
                typeZeroTitleTv = attrContainerType0.findViewById(R.id.title_tv);
            }
            attrContainerType0.setVisibility(VISIBLE);
            // The title is set as given, so a null or empty title still leaves this block and the
            // container visible.
            typeZeroTitleTv.setText(matchAttr.title);
        }
    }

    /**
     * Type 1 is a player card with picture, name and description. A null playerInfo hides the
     * whole container rather than showing an empty card.
     */
    private void fillBotAttrTypeOne(CompetitionMatchAttribute matchAttr) {
        if (matchAttr != null && "1".equals(matchAttr.attrType)) {
            setVisibility(VISIBLE);
            if (attrContainerType0 != null) {
                attrContainerType0.setVisibility(GONE);
            }
            if (attrContainerType2 != null) {
                attrContainerType2.setVisibility(GONE);
            }
            if (attrContainerType3 != null) {
                attrContainerType3.setVisibility(GONE);
            }
            if (attrContainerType4 != null) {
                attrContainerType4.setVisibility(GONE);
            }
            if (attrContainerType5 != null) {
                attrContainerType5.setVisibility(GONE);
            }
            MatchPlayerInfo playerInfo = matchAttr.playerInfo;
            if (playerInfo != null) {
                if (attrContainerType1 == null) {
                    ViewStub viewStub = findViewById(R.id.match_attr_part1_vs);
                    attrContainerType1 = viewStub.inflate();
                    typeOnePlayerPicIv = attrContainerType1.findViewById(R.id.player_pic_iv);
                    typeOnePlayerNameTv = attrContainerType1.findViewById(R.id.player_name_tv);
                    typeOnePlayerDescTv = attrContainerType1.findViewById(R.id.player_desc_tv);

                    // Oval picture with border width 1 and a 10dp corner radius, scaled
                    // CENTER_INSIDE. It is built once with the block and reused for every later
                    // player.
                    RoundingParams params = new RoundingParams.Builder().setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                            .setCornerRadius(SystemUtil.dpToPx(10) * 1f)
                            .setBorderWidth(1)
                            .setOval(true)
                            .build();
                    typeOnePlayerPicProxy = new AsyncImageViewWrapper(typeOnePlayerPicIv, params);
                }
                attrContainerType1.setVisibility(View.VISIBLE);
                // The placeholder drawable is resolved through the theme at bind time, so a later
                // theme change does not swap it until the next bind.
                typeOnePlayerPicProxy.setUrl(playerInfo.pic, ThemeUtils.getThemeResourceID(getContext(), R.drawable.default_player_place_holder));
                typeOnePlayerNameTv.setText(playerInfo.name);
                typeOnePlayerDescTv.setText(playerInfo.desc);
            } else {
                hideAllBotAttrPart();
            }
        }
    }

    /**
     * Type 2 is the goal distribution: up to two rows, each headed by a team badge.
     */
    private void fillBotAttrTypeTwo(MatchInfo matchInfo, CompetitionMatchAttribute matchAttr) {
        // Type 2 needs the match info for the team badges. Without it the whole view is hidden.
        if ((matchInfo != null) && (matchAttr != null) && "2".equals(matchAttr.attrType)) {
            setVisibility(VISIBLE);
            if (attrContainerType0 != null) {
                attrContainerType0.setVisibility(GONE);
            }
            if (attrContainerType1 != null) {
                attrContainerType1.setVisibility(GONE);
            }
            if (attrContainerType3 != null) {
                attrContainerType3.setVisibility(GONE);
            }
            if (attrContainerType4 != null) {
                attrContainerType4.setVisibility(GONE);
            }
            if (attrContainerType5 != null) {
                attrContainerType5.setVisibility(GONE);
            }
            // A missing goal set, or one whose rows are empty, hides the container.
            MatchPeriodGoals matchPeriodGoals = matchAttr.getMatchPeriodGoal();
            if (matchPeriodGoals != null && !matchPeriodGoals.isRowsEmpty()) {//MatchAttr数据有效
                if (attrContainerType2 == null) {
                    ViewStub viewStub = findViewById(R.id.match_attr_part2_vs);
                    attrContainerType2 = viewStub.inflate();
                    for (int i = 0; i < GOALS_ROW_IDS.length; i++) {
                        goalViews[i] = attrContainerType2.findViewById(GOALS_ROW_IDS[i]);
                    }
                }
                attrContainerType2.setVisibility(View.VISIBLE);

                // Only the first two rows are trimmed, because there are only two row views to
                // fill.
                final int minUseRow = Math.min(2, matchPeriodGoals.rows.size());//无论后台返回了多少行，只取前两行
                for (int i = 0; i < minUseRow; i++) {
                    List<String> scoreRow = matchPeriodGoals.rows.get(i);
                    // Example: a row of 9 entries becomes subList(0, 7) with index 6 replaced,
                    // giving six values followed by "...". A row of exactly 7 entries is left
                    // alone.
                    if (scoreRow != null && scoreRow.size() > ATTRIBUTE_TYPE_2_SUPPORT_MAX_COLUMN) {
                        List<String> row = scoreRow.subList(0, ATTRIBUTE_TYPE_2_SUPPORT_MAX_COLUMN);
                        // subList returns a view, so this write goes into the original row list.
                        // Storing the view back in rows also changes the data held by matchItem,
                        // so a later bind of the same item sees 7 entries and skips the trim.
                        row.set(6, "...");
                        matchPeriodGoals.rows.set(i, row);
                    }
                }
                // Each of the two row views is shown only when getRowItem returns a non-empty list
                // for its index; otherwise it is GONE.
                for (int i = 0; i < GOALS_ROW_IDS.length; i++) {
                    List<String> rowItem = matchPeriodGoals.getRowItem(i);
                    if (rowItem != null && rowItem.size() > 0) {
                        goalViews[i].setVisibility(VISIBLE);
                        if (i == 0) {
                            // Row 0 takes the left badge and row 1 the right badge.
                            String imgUrl = matchInfo != null ? matchInfo.getLeftBadge() : "";
                            goalViews[i].fillData(imgUrl, rowItem);
                        } else if (i == 1) {
                            String imgUrl = matchInfo != null ? matchInfo.getRightBadge() : "";
                            goalViews[i].fillData(imgUrl, rowItem);
                        }
                    } else {
                        goalViews[i].setVisibility(GONE);
                    }
                }
            } else {
                hideAllBotAttrPart();
            }
        } else {
            hideAllBotAttrPart();
        }
    }

    /**
     * Type 3 shows up to two rows of football events, each with a left-side and a right-side
     * event.
     */
    private void fillBotAttrTypeThree(CompetitionMatchAttribute matchAttr) {
        if (matchAttr != null && "3".equals(matchAttr.attrType)) {
            setVisibility(VISIBLE);
            if (attrContainerType0 != null) {
                attrContainerType0.setVisibility(GONE);
            }
            if (attrContainerType1 != null) {
                attrContainerType1.setVisibility(GONE);
            }
            if (attrContainerType2 != null) {
                attrContainerType2.setVisibility(GONE);
            }
            if (attrContainerType4 != null) {
                attrContainerType4.setVisibility(GONE);
            }
            if (attrContainerType5 != null) {
                attrContainerType5.setVisibility(GONE);
            }
            MatchFootballEvents footballEvents = matchAttr.footballEvents;
            if (footballEvents != null) {
                if (attrContainerType3 == null) {
                    ViewStub viewStub = findViewById(R.id.match_attr_part3_vs);
                    attrContainerType3 = viewStub.inflate();
                    for (int i = 0; i < FOOTBALL_EVENTS_ROW_IDS.length; i++) {//直接绑定所有的row或者column，就算后台没有给数据,也可以省去重复查找操作,显示时按需显示
                        footballEventRows[i] = attrContainerType3.findViewById(FOOTBALL_EVENTS_ROW_IDS[i]);
                        footballEventLeft[i] = attrContainerType3.findViewById(FOOTBALL_EVENTS_ROW_LEFT_IDS[i]);
                        footballEventRight[i] = attrContainerType3.findViewById(FOOTBALL_EVENTS_ROW_RIGHT_IDS[i]);
                    }
                }
                attrContainerType3.setVisibility(View.VISIBLE);

                // Index i pairs the i-th left event with the i-th right event on the same row.
                for (int i = 0; i < FOOTBALL_EVENTS_ROW_IDS.length; i++) {
                    MatchStatComparisonData.MatchStatEventInfo leftItem = footballEvents.getLeftItem(i);
                    MatchStatComparisonData.MatchStatEventInfo rightItem = footballEvents.getRightItem(i);
                    // A row with no event on either side is removed from layout entirely.
                    if (leftItem == null && rightItem == null) {
                        footballEventRows[i].setVisibility(GONE);
                    } else {//只要有一侧有数据，行容器就显示,因为行显示时用了占位
                        footballEventRows[i].setVisibility(VISIBLE);
                        if (leftItem != null) {
                            footballEventLeft[i].setVisibility(VISIBLE);
                            footballEventLeft[i].getIconIV().setVisibility(VISIBLE);
                            footballEventLeft[i].setIconIV(getFootballEventIcon(leftItem.type));
                            // Text is the time, an apostrophe, two spaces and the player name; for
                            // example, time "45" gives "45'  " followed by the name. The icon
                            // comes from getFootballEventIcon.
                            footballEventLeft[i].getTextTv().setText(leftItem.time + "'" + "  " + leftItem.playerName);
                        } else {
                            // INVISIBLE rather than GONE keeps the empty half's width, so the
                            // remaining event stays on its own side of the row.
                            footballEventLeft[i].setVisibility(INVISIBLE);
                        }
                        if (rightItem != null) {
                            footballEventRight[i].setVisibility(VISIBLE);
                            footballEventRight[i].getIconIV().setVisibility(VISIBLE);
                            footballEventRight[i].setIconIV(getFootballEventIcon(rightItem.type));
                            footballEventRight[i].getTextTv().setText(rightItem.time + "'" + "  " + rightItem.playerName);
                        } else {
                            footballEventRight[i].setVisibility(INVISIBLE);
                        }
                    }
                }
            } else {
                hideAllBotAttrPart();
            }
        }
    }

    /**
     * Type 4 is a horizontal strip of head-to-head records. Unlike types 0 to 3, this method sets
     * the container's visibility only after it has checked the record count.
     */
    private void fillBotAttrTypeFour(CompetitionMatchAttribute matchAttr) {
        Loger.d(TAG, "-->fillBotAttrTypeFour(matchAttr=" + matchAttr + ")");
        if (matchAttr != null && "4".equals(matchAttr.attrType)) {
            if (attrContainerType0 != null) {
                attrContainerType0.setVisibility(GONE);
            }
            if (attrContainerType1 != null) {
                attrContainerType1.setVisibility(GONE);
            }
            if (attrContainerType2 != null) {
                attrContainerType2.setVisibility(GONE);
            }
            if (attrContainerType3 != null) {
                attrContainerType3.setVisibility(GONE);
            }
            if (attrContainerType5 != null) {
                attrContainerType5.setVisibility(GONE);
            }
            // The block is inflated before the record count is checked, so gameVsContainer is
            // cached even when this bind ends up hiding everything.
            if (attrContainerType4 == null) {
                ViewStub viewStub = findViewById(R.id.match_attr_part4_vs);
                attrContainerType4 = viewStub.inflate();
                gameVsContainer = attrContainerType4.findViewById(R.id.game_vs_container);
            }
            int recordsSize = matchAttr.getGameVsRecordsSize();
            if (recordsSize > 0) {//数据有效
                List<GameVsRecordItem> gameVsRecords = matchAttr.getGameVsRecordsList();
                for (int i = 0; i < gameVsRecords.size(); i++) {//每个连续item需要复用的实例TextView采用tag机制
                    GameVsRecordItem recordItem = gameVsRecords.get(i);
                    // Child i is reused for record i, and a new TextView is appended only when the
                    // strip has fewer children than records. Example: 5 existing children and 3
                    // records reuse children 0 to 2, and the loop below hides 3 and 4.
                    View itemView = gameVsContainer.getChildAt(i);
                    if (itemView == null) {
                        itemView = createTextView();
                        gameVsContainer.addView(itemView);
                    }
                    itemView.setVisibility(VISIBLE);
                    // The tag carries the record to applyTheme, which picks the text colour from
                    // isLive.
                    itemView.setTag(recordItem);
                    if (itemView instanceof TextView) {
                        TextView itemTextView = (TextView) itemView;
                        itemTextView.setText(recordItem.getItemInfo());
                    } else {//容错处理，按理说不会出现
                        gameVsContainer.removeView(itemView);
                    }
                }
                // Children left over from a longer earlier binding are hidden, not removed, so a
                // later bind can reuse them.
                for (int i = gameVsRecords.size(); i < gameVsContainer.getChildCount(); i++) {
                    gameVsContainer.getChildAt(i).setVisibility(GONE);
                }
                attrContainerType4.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            } else {//数据无效，不显示任何view，复用时要特别注意此处的逻辑
                attrContainerType4.setVisibility(GONE);
                setVisibility(GONE);
            }
        }
    }

    /**
     * Type 5 shows up to three medal winners. A null or empty medal list counts as no data and
     * hides the container.
     */
    private void fillBotAttrTypeFive(CompetitionMatchAttribute matchAttr) {
        Loger.d(TAG, "-->fillBotAttrTypeFive(matchAttr=" + matchAttr + ")");
        if (matchAttr != null && "5".equals(matchAttr.attrType)) {
            if (attrContainerType0 != null) {
                attrContainerType0.setVisibility(GONE);
            }
            if (attrContainerType1 != null) {
                attrContainerType1.setVisibility(GONE);
            }
            if (attrContainerType2 != null) {
                attrContainerType2.setVisibility(GONE);
            }
            if (attrContainerType3 != null) {
                attrContainerType3.setVisibility(GONE);
            }
            if (attrContainerType4 != null) {
                attrContainerType4.setVisibility(GONE);
            }
            List<OlympicMedalItem> medalInfo = matchAttr.getMedalInfo();
            if (CollectionUtils.isEmpty(medalInfo)) {
                if (attrContainerType5 != null) {
                    attrContainerType5.setVisibility(GONE);
                }
                setVisibility(GONE);//奖牌列表为空时，也认为数据无效
            } else {
                // fillMedalInfo inflates the block on first use, so it must run before the next
                // line dereferences attrContainerType5.
                fillMedalInfo(matchAttr.getMedalInfo());
                attrContainerType5.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Places one, two or three medal winners into the three text slots. The available width is the
     * screen width minus twice the horizontal margin, and half of 15dp is used as padding between
     * columns.
     */
    private void fillMedalInfo(List<OlympicMedalItem> medalInfo) {
        if (CollectionUtils.isEmpty(medalInfo)) {
            return;
        }
        if (attrContainerType5 == null) {
            ViewStub viewStub = findViewById(R.id.match_attr_part5_vs);
            attrContainerType5 = viewStub.inflate();
            for (int i = 0; i < OLYMPIC_MEDAL_WINNER_IDS.length; i++) {
                medalWinners[i] = attrContainerType5.findViewById(OLYMPIC_MEDAL_WINNER_IDS[i]);
            }
        }
        // Example: with a 1080px screen and a 30px margin, PART5_WIDTH is 1080 - 60 = 1020. If
        // dpToPx(15) gives 45, the column gap is 22 after integer division.
        int PART5_WIDTH = SystemUtil.getScreenWidthIntPx() - Application.getDimensionPixelSize(R.dimen.schedule_attr_horizontal_margin_10dp) * 2;
        int PART5_COLUMN_GAP = SystemUtil.dpToPx(15) / 2;
        // Items after the third are ignored. A count of 0 cannot reach the switch because of the
        // empty check at the top.
        int medalDataNum = Math.min(CollectionUtils.sizeOf(medalInfo), OLYMPIC_MEDAL_WINNER_IDS.length);//最多3条
        switch (medalDataNum) {
            // Three items: the first column is capped at a third, the last is at least a third,
            // and the middle one gets what remains of two thirds. Example with PART5_WIDTH 1020:
            // the first is capped at 340; if it measures 300, the middle is capped at 680 - 300 =
            // 380; the last is at least 340.
            case 3: {
                OlympicMedalItem firstItem = CollectionUtils.get(medalInfo, 0, null);
                medalWinners[0].setText(firstItem.getMedalWinner());
                medalWinners[0].setCompoundDrawables(firstItem.getMedalIconDrawable(), null, null, null);
                medalWinners[0].setMaxWidth(PART5_WIDTH / 3);//错开
                medalWinners[0].setPadding(0, 0, PART5_COLUMN_GAP, 0);

                OlympicMedalItem secondItem = CollectionUtils.get(medalInfo, 1, null);
                medalWinners[1].setText(secondItem.getMedalWinner());
                medalWinners[1].setCompoundDrawables(secondItem.getMedalIconDrawable(), null, null, null);
                medalWinners[1].setPadding(PART5_COLUMN_GAP, 0, PART5_COLUMN_GAP, 0);

                // Measured here because the first column has not been laid out yet, and the middle
                // column's cap depends on its width.
                medalWinners[0].measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                medalWinners[1].setMaxWidth(PART5_WIDTH * 2 / 3 - medalWinners[0].getMeasuredWidth());//错开

                OlympicMedalItem thirdItem = CollectionUtils.get(medalInfo, 2, null);
                medalWinners[2].setText(thirdItem.getMedalWinner());
                medalWinners[2].setCompoundDrawables(thirdItem.getMedalIconDrawable(), null, null, null);
                medalWinners[2].setMinWidth(PART5_WIDTH / 3);//错开
                medalWinners[2].setPadding(PART5_COLUMN_GAP, 0, 0, 0);

                medalWinners[0].setVisibility(VISIBLE);
                medalWinners[1].setVisibility(VISIBLE);
                medalWinners[2].setVisibility(VISIBLE);
                break;
            }
            // Two items use slots 0 and 2, each given half of PART5_WIDTH (one as a cap, one as a
            // minimum), and slot 1 is hidden.
            case 2: {
                OlympicMedalItem firstItem = CollectionUtils.get(medalInfo, 0, null);
                medalWinners[0].setText(firstItem.getMedalWinner());
                medalWinners[0].setCompoundDrawables(firstItem.getMedalIconDrawable(), null, null, null);
                medalWinners[0].setMaxWidth(PART5_WIDTH / 2);//错开
                medalWinners[0].setPadding(0, 0, PART5_COLUMN_GAP, 0);

                OlympicMedalItem secondItem = CollectionUtils.get(medalInfo, 1, null);
                medalWinners[2].setText(secondItem.getMedalWinner());
                medalWinners[2].setCompoundDrawables(secondItem.getMedalIconDrawable(), null, null, null);
                medalWinners[2].setMinWidth(PART5_WIDTH / 2);//错开
                medalWinners[2].setPadding(PART5_COLUMN_GAP, 0, 0, 0);

                medalWinners[0].setVisibility(VISIBLE);
                medalWinners[1].setVisibility(GONE);
                medalWinners[2].setVisibility(VISIBLE);
                break;
            }
            // One item may span the full width with no padding, and the other two slots are
            // hidden.
            case 1: {
                OlympicMedalItem firstItem = CollectionUtils.get(medalInfo, 0, null);
                medalWinners[0].setText(firstItem.getMedalWinner());
                medalWinners[0].setCompoundDrawables(firstItem.getMedalIconDrawable(), null, null, null);
                medalWinners[0].setMaxWidth(PART5_WIDTH);
                medalWinners[0].setPadding(0, 0, 0, 0);

                medalWinners[0].setVisibility(VISIBLE);
                medalWinners[1].setVisibility(GONE);
                medalWinners[2].setVisibility(GONE);
                break;
            }
        }
    }

    /**
     * Returns the live_football_icon drawable that matches the event type string. A null, empty or
     * unlisted type falls back to default_app_small_img.
     */
    private int getFootballEventIcon(String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "换下":
                    return R.drawable.live_football_icon_out;
                case "换上":
                    return R.drawable.live_football_icon_in;
                case "乌龙":
                    return R.drawable.live_football_icon_owngoal;
                case "进球":
                    return R.drawable.live_football_icon_goal;
                case "点球":
                    return R.drawable.live_football_icon_penalty;
                case "红牌":
                    return R.drawable.live_football_icon_redcard;
                case "黄牌":
                    return R.drawable.live_football_icon_yellowcard;
                default:
                    break;
            }
        }
        return R.drawable.default_app_small_img;
    }
}
