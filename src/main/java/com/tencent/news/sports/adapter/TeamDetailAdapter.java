/*
 * Draws the child rows of a team page on top of SportExpandableAdapter, which handles groups and
 * view types. getChildView reads the child's key and hands the recycled view to one binder per
 * key. Each binder builds its view the first time it sees a null convertView, then refills it on
 * every call. Card, entry, table and tag views come back as-is, while match and news rows keep a
 * wrapper in the view's tag. Tag taps and the app entry open other pages through SportsUtils, and
 * tag taps are reported through PBoss first.
 */
package com.tencent.news.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.DownloadAndOpenKBSView;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.data.IDetailItem;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.match.pojo.FormerMatchInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.view.NewsGroupImgWrapper;
import com.tencent.news.sports.match.view.NewsImgWrapper;
import com.tencent.news.sports.match.view.NewsTextWrapper;
import com.tencent.news.sports.match.view.NewsVideoWrapper;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.view.card.SportCardInfo;
import com.tencent.news.sports.view.stat.FutureMatchView;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout;

import java.util.List;

/**
 * Expandable list of the team page. Child types: 1 the header card, 2 a match, 3 a stats table (row 0 is the header), 4
 * the tags, 9 the sports app entry, 5 to 8 the news rows (text and image, text, image group, two
 * videos).
 */
public class TeamDetailAdapter extends SportExpandableAdapter {

    /** cateId is the page's sport category; each row reads what it shows from its own data. */
    public TeamDetailAdapter(Context context, String cateId) {
        // Key order decides view types. Keys 1 to 4 are types 0 to 3, key 9 is type 4, keys 5 to 8
        // are types 5 to 8, and unknown keys share type 9.
        super(context, new int[]{1, 2, 3, 4, 9, 5, 6, 7, 8});
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A missing group gives key -1, which lands in the default branch.
        int key = getChildKey(groupPosition, childPosition);
        Object group = getGroup(groupPosition);
        Object child = getChild(groupPosition, childPosition);
        switch (key) {
            case 1:
                return bindCard(convertView, child);
            case 2:
                return bindMatch(convertView, child, childPosition, isLastChild, parent);
            case 3:
                return bindTable(convertView, child);
            case 4:
                return bindTags(convertView, child);
            case 9:
                return bindAppEntry(convertView, child);
            case 5:
            case 6:
            case 7:
            case 8:
                return bindNews(convertView, key, group, child, childPosition, isLastChild, parent);
            default:
                // Unknown keys, and -1, get an empty placeholder view so the list always has a row
                // to show.
                return convertView != null ? convertView : new View(mContext);
        }
    }

    /** The header card; its support bar reports to the page when the page takes support taps. */
    private View bindCard(View convertView, Object child) {
        // ListView hands back only views of the same child type, so a non-null convertView here is
        // a card built by this method.
        SportCardInfo card = (SportCardInfo) convertView;
        if (card == null) {
            card = new SportCardInfo(mContext);
            // The logo and the support listener are set only once, when the card is created. A
            // recycled card keeps them.
            card.setDefaultLogo(getDefaultLogoRes());
            if (mContext instanceof SportsSupportBarLayout.OnSupportClickListener) {
                card.getSupportBar().setOnSupportClickListener((SportsSupportBarLayout.OnSupportClickListener) mContext);
            }
        }
        // A child of another class leaves the card showing its previous data.
        if (child instanceof SportCardInfo.CardInfo) {
            card.setCardInfo((SportCardInfo.CardInfo) child);
        }
        return card;
    }

    protected int getDefaultLogoRes() {
        return R.drawable.defaultteam;
    }

    private View bindMatch(View convertView, Object child, int childPosition, boolean isLastChild, ViewGroup parent) {
        FutureMatchView row;
        if (convertView == null) {
            row = new FutureMatchView(mContext);
            // The literal 2 passed here is this row's key, and childPosition == 0 marks the first
            // row of the group.
            convertView = row.createView(mInflater, childPosition, 2, childPosition == 0, isLastChild, parent);
            convertView.setTag(row);
        } else {
            row = (FutureMatchView) convertView.getTag();
        }
        if (child instanceof FormerMatchInfo) {
            row.bindData(null, toMatchInfo((FormerMatchInfo) child), childPosition, 2, childPosition == 0, isLastChild);
        }
        row.applyTheme();
        return convertView;
    }

    /** The match row shows a MatchInfo: home is left and away is right, under the pool's mid form. */
    private static MatchInfo toMatchInfo(FormerMatchInfo former) {
        MatchInfo info = new MatchInfo();
        // Joins the two ids with a colon: competition 8 and match 1234 give mid "8:1234".
        info.setMid(former.getCompetitionId() + ":" + former.getMatchId());
        info.setStartTime(former.getStartTime());
        info.leftId = former.getHomeId();
        info.leftName = former.getHomeName();
        info.leftBadge = former.getHomeBadge();
        info.rightId = former.getAwayId();
        info.rightName = former.getAwayName();
        info.rightBadge = former.getAwayBadge();
        former.syncToData(info);
        return info;
    }

    /** Row 0 of the table is its header; each row is one line of equal cells. */
    private View bindTable(View convertView, Object child) {
        TableLayout table = convertView instanceof TableLayout ? (TableLayout) convertView : new TableLayout(mContext);
        // A recycled table still holds its old rows, so they are cleared and every row is rebuilt
        // on each bind.
        table.removeAllViews();
        table.setStretchAllColumns(true);
        table.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.global_list_item_background_color));
        if (child instanceof String[][]) {
            String[][] rows = (String[][]) child;
            for (int r = 0; r < rows.length; r++) {
                TableRow row = new TableRow(mContext);
                // Row 0 is the header and takes the secondary text color. All other rows take the
                // primary color.
                int color = ThemeUtils.getThemeColor(mContext, r == 0 ? R.color.black_secondary : R.color.black_primary);
                // A null row is still added as an empty TableRow, so later rows keep their index.
                if (rows[r] != null) {
                    for (String cell : rows[r]) {
                        TextView text = new TextView(mContext);
                        text.setText(cell);
                        text.setTextColor(color);
                        text.setGravity(Gravity.CENTER);
                        // setPadding takes pixels, so this spacing does not scale with screen
                        // density.
                        text.setPadding(0, 12, 0, 12);
                        row.addView(text);
                    }
                }
                table.addView(row);
            }
        }
        return table;
    }

    /** One button a tag: a team tag opens the team page and a player tag the player page. */
    private View bindTags(View convertView, Object child) {
        // A new LinearLayout is horizontal by default, so all tags sit in one row.
        LinearLayout tags = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(mContext);
        tags.removeAllViews();
        tags.setPadding(24, 16, 24, 16);
        if (child instanceof List) {
            for (Object o : (List<?>) child) {
                // Items that are not SportTag are skipped without a view.
                if (!(o instanceof SportTag)) {
                    continue;
                }
                final SportTag tag = (SportTag) o;
                // Inflated against the tag row for its layout params, but not attached until
                // addView below.
                TextView tagView = (TextView) mInflater.inflate(R.layout.sport_detail_tag_item, tags, false);
                tagView.setText(tag.getName());
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClicked(tag);
                    }
                });
                tags.addView(tagView);
            }
        }
        return tags;
    }

    private void onTagClicked(SportTag tag) {
        // Type "2" opens a player page and type "1" a team page. Any other type, including null,
        // makes the tap do nothing.
        if ("2".equals(tag.getType())) {
            // The event is reported before the page opens.
            PBoss.trackCustomEvent(mContext, "boss_sports_player_detail_open");
            SportsUtils.openPlayerDetail(mContext, tag);
        } else if ("1".equals(tag.getType())) {
            PBoss.trackCustomEvent(mContext, "boss_sports_team_detail_open");
            SportsUtils.openTeamDetail(mContext, tag);
        }
    }

    /** The sports app entry, titled by the page's button text; a tap opens or downloads the app. */
    private View bindAppEntry(View convertView, Object child) {
        // As with the card, ListView recycles only views of this type, so a non-null convertView
        // is always this entry view.
        DownloadAndOpenKBSView entry = (DownloadAndOpenKBSView) convertView;
        if (entry == null) {
            entry = new DownloadAndOpenKBSView(mContext);
            // The open listener is attached only on creation, and every later bind reuses it.
            entry.setOpenQQSportsListener(new DownloadAndOpenKBSView.IOpenQQSportsListener() {
                @Override
                public void openQQSports() {
                    SportsUtils.openPage(mContext, null, null);
                }
            });
        }
        if (child instanceof IDetailItem) {
            String title = ((IDetailItem) child).getItemTitle();
            // An empty title is passed as null.
            entry.setTitle(TextUtils.isEmpty(title) ? null : title);
        }
        // Runs on every bind, so a recycled entry is checked again each time it is shown.
        entry.checkState();
        return entry;
    }

    private View bindNews(View convertView, int key, Object group, Object child, int childPosition, boolean isLastChild, ViewGroup parent) {
        ListViewBaseWrapper row;
        if (convertView == null) {
            row = createNewsRow(key);
            // The key doubles as the row type, and the first child of a group is flagged by
            // position 0.
            convertView = row.inflateConvertView(mInflater, childPosition, key, childPosition == 0, isLastChild, parent);
            convertView.setTag(row);
        } else {
            row = (ListViewBaseWrapper) convertView.getTag();
        }
        // News rows get both the group and the child, unlike the other binders.
        row.fillDataToView(group, child, childPosition, key, childPosition == 0, isLastChild);
        row.applyTheme();
        return convertView;
    }

    private ListViewBaseWrapper createNewsRow(int key) {
        // Only keys 5 to 8 reach here. Key 5 gives the image row, 6 the text row, 7 the
        // image-group row, and 8 falls to default and gets the video row.
        switch (key) {
            case 5:
                return new NewsImgWrapper(mContext);
            case 6:
                return new NewsTextWrapper(mContext);
            case 7:
                return new NewsGroupImgWrapper(mContext);
            default:
                return new NewsVideoWrapper(mContext);
        }
    }
}
