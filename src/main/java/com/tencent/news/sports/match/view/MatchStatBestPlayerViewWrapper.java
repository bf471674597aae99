/*
 * Shows one statistic as a row comparing the best player on each side: jersey number, name, value
 * and avatar, with the statistic's label in the middle. inflateConvertView creates the view holder
 * and attaches one shared click listener to both avatars. fillDataToView stores the bound item in
 * maxPlayerInfo and writes it into the holder. A click reads maxPlayerInfo to open that player's
 * page in SportWebBrowserActivity. The holder is null until inflation, so inflation must come
 * before any fill or applyTheme call.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData;

public class MatchStatBestPlayerViewWrapper extends ListViewBaseWrapper {
    /**
     * Holds the most recently bound item for the click listener; a bind with some other data type
     * leaves it unchanged.
     */
    private MatchStatComparisonData.MatchStatBaskballMaxPlayerItem maxPlayerInfo;
    private MaxPlayerViewHolder maxPlayerViewHolder = null;
    private int mPlayerIconSize = 0;

    public MatchStatBestPlayerViewWrapper(Context context) {
        super(context);
        mPlayerIconSize = context.getResources().getDimensionPixelOffset(R.dimen.sport_detail_player_icon_size);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int resourceId, int position, boolean isScrolling, boolean isScrollIdle, ViewGroup parent) {

        convertView = LayoutInflater.from(mContext).inflate(R.layout.sport_detail_match_best_player_item, parent, false);
        maxPlayerViewHolder = new MaxPlayerViewHolder();
        maxPlayerViewHolder.sport_detail_maxplayer_team1_logo = (ImageView) convertView.findViewById(R.id.sport_detail_maxplayer_team1_logo);
        // mPlayerClickListener is declared further down, but as an instance field initializer it
        // is assigned before the constructor body runs, so it is already non-null here.
        maxPlayerViewHolder.sport_detail_maxplayer_team1_logo.setOnClickListener(mPlayerClickListener);
        // CENTER_INSIDE shows the whole avatar, shrinking it only if it is larger than the view.
        maxPlayerViewHolder.sport_detail_maxplayer_team1_logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Each avatar loads through its own AsyncImageViewWrapper, which setUrl later points at
        // the player's icon URL.
        maxPlayerViewHolder.left_team_imgProxy = new AsyncImageViewWrapper(maxPlayerViewHolder.sport_detail_maxplayer_team1_logo);
        maxPlayerViewHolder.left_number = (TextView) convertView.findViewById(R.id.left_number);
        maxPlayerViewHolder.left_name = (TextView) convertView.findViewById(R.id.left_name);
        maxPlayerViewHolder.left_score = (TextView) convertView.findViewById(R.id.left_score);
        maxPlayerViewHolder.middle_info = (TextView) convertView.findViewById(R.id.middle_info);

        maxPlayerViewHolder.right_score = (TextView) convertView.findViewById(R.id.right_score);
        maxPlayerViewHolder.right_number = (TextView) convertView.findViewById(R.id.right_number);
        maxPlayerViewHolder.right_name = (TextView) convertView.findViewById(R.id.right_name);

        maxPlayerViewHolder.sport_detail_maxplayer_team2_logo = (ImageView) convertView.findViewById(R.id.sport_detail_maxplayer_team2_logo);
        maxPlayerViewHolder.sport_detail_maxplayer_team2_logo.setOnClickListener(mPlayerClickListener);
        maxPlayerViewHolder.sport_detail_maxplayer_team2_logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        maxPlayerViewHolder.right_team_imgProxy = new AsyncImageViewWrapper(maxPlayerViewHolder.sport_detail_maxplayer_team2_logo);
        maxPlayerViewHolder.sport_detail_maxplayer_left = (RelativeLayout) convertView.findViewById(R.id.sport_detail_maxplyer_left);
        maxPlayerViewHolder.sport_detail_maxplayer_right = (RelativeLayout) convertView.findViewById(R.id.sport_detail_maxplayer_right);

        return convertView;
    }

    @Override
    public void fillDataToView(Object listView, Object itemData, int position, int resourceId, boolean scrolling, boolean scrollIdle) {
        // instanceof is false for null too, so any other input leaves the row exactly as it was.
        if (itemData != null && itemData instanceof MatchStatComparisonData.MatchStatBaskballMaxPlayerItem) {
            setMaxPlayerViewHolder((MatchStatComparisonData.MatchStatBaskballMaxPlayerItem) itemData);
        }
    }


    class MaxPlayerViewHolder {
        ImageView sport_detail_maxplayer_team1_logo;
        TextView left_number;
        TextView left_name;
        TextView left_score;
        TextView middle_info;
        TextView right_score;
        TextView right_number;
        TextView right_name;
        ImageView sport_detail_maxplayer_team2_logo;
        RelativeLayout sport_detail_maxplayer_left;
        RelativeLayout sport_detail_maxplayer_right;
        AsyncImageViewWrapper left_team_imgProxy;
        AsyncImageViewWrapper right_team_imgProxy;
    }

    private void setMaxPlayerViewHolder(MatchStatComparisonData.MatchStatBaskballMaxPlayerItem maxPlayerItem) {
        if (maxPlayerItem != null) {
            maxPlayerInfo = maxPlayerItem;
            maxPlayerViewHolder.middle_info.setText(maxPlayerItem.text);
            MatchStatComparisonData.MatchStatPlayerInfoItem leftPlayer = maxPlayerItem.leftPlayer;

            // A missing player leaves that side's views showing whatever a previous binding of
            // this recycled row put there.
            if (leftPlayer != null) {
                maxPlayerViewHolder.left_number.setText(leftPlayer.jerseyNum);
                maxPlayerViewHolder.left_name.setText(maxPlayerItem.leftPlayer.name);
                maxPlayerViewHolder.left_score.setText(maxPlayerItem.leftVal);
                // R.drawable.defaultplayer is passed together with the icon URL as the default
                // image.
                maxPlayerViewHolder.left_team_imgProxy.setUrl(maxPlayerItem.leftPlayer.icon, R.drawable.defaultplayer);
            }

            MatchStatComparisonData.MatchStatPlayerInfoItem rightPlayer = maxPlayerItem.rightPlayer;

            if (rightPlayer != null) {
                maxPlayerViewHolder.right_number.setText(rightPlayer.jerseyNum);
                maxPlayerViewHolder.right_name.setText(maxPlayerItem.rightPlayer.name);
                maxPlayerViewHolder.right_score.setText(maxPlayerItem.rightVal);
                maxPlayerViewHolder.right_team_imgProxy.setUrl(maxPlayerItem.rightPlayer.icon, R.drawable.defaultplayer);
            }
        }
    }

    /**
     * Both avatars share this listener, and the clicked view's id picks the side: team1 logo opens
     * the left player and team2 logo opens the right player.
     */
    private View.OnClickListener mPlayerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click before any item has been bound is ignored.
            if (maxPlayerInfo == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.sport_detail_maxplayer_team1_logo:
                    jumpToPlayerDetailPage(maxPlayerInfo.leftPlayer);
                    break;
                case R.id.sport_detail_maxplayer_team2_logo:
                    jumpToPlayerDetailPage(maxPlayerInfo.rightPlayer);
                    break;
            }
        }
    };

    private void jumpToPlayerDetailPage(MatchStatComparisonData.MatchStatPlayerInfoItem playerInfo) {
        // A player with a null or empty playerUrl is not clickable through; otherwise the URL and
        // the player's name go to the browser activity.
        if(playerInfo != null && !TextUtils.isEmpty(playerInfo.playerUrl)){
            SportWebBrowserActivity.startActivity(mContext, playerInfo.playerUrl, playerInfo.name);
        }
    }

    @Override
    public void applyTheme() {
        // Colours are looked up through ThemeUtils on every call, so calling this again after a
        // theme change recolours the row.
        int textMainColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
        int textSecondaryColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary));
        maxPlayerViewHolder.left_name.setTextColor(textMainColor);
        maxPlayerViewHolder.left_score.setTextColor(textMainColor);
        maxPlayerViewHolder.left_number.setTextColor(textMainColor);
        maxPlayerViewHolder.right_name.setTextColor(textMainColor);
        maxPlayerViewHolder.right_score.setTextColor(textMainColor);
        maxPlayerViewHolder.right_number.setTextColor(textMainColor);
        maxPlayerViewHolder.middle_info.setTextColor(textMainColor);
        // The background is also themed, since the row view is inflated here and not supplied by a
        // themed parent.
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
    }
}
