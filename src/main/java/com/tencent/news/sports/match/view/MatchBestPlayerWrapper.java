/*
 * Renders one list row comparing the top player of each team on a statistic, with the left and
 * right players placed around a middle caption. inflateConvertView builds the row and caches its
 * views in a BestPlayerViewHolder. fillDataToView then binds a MatchStatBaskballMaxPlayerItem into
 * those views, and applyTheme recolours them; both later calls rely on the holder and convertView
 * set during inflation. The bound item is also kept in maxPlayer, so a tap on either logo can open
 * that player's web page through openPlayerPage.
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

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData.MatchStatBaskballMaxPlayerItem;
import com.tencent.news.sports.match.pojo.MatchStatComparisonData.MatchStatPlayerInfoItem;

/**
 * 显示最佳球员的ListView条目
 */

public class MatchBestPlayerWrapper extends ListViewBaseWrapper {
    /**
     * Set only by inflateConvertView, while bindMaxPlayer and applyTheme dereference it, so
     * neither may run before inflation.
     */
    private BestPlayerViewHolder holder = null;
    /**
     * The item bound last. The click listener reads it to know which players the logos currently
     * show, and it is null until the first bind.
     */
    private MatchStatBaskballMaxPlayerItem maxPlayer;
    private int iconSize = 0;

    public MatchBestPlayerWrapper(Context c) {
        super(c);
        iconSize = c.getResources().getDimensionPixelOffset(R.dimen.sport_detail_player_icon_size);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater,int type,int position,boolean isLast,boolean isFirst,ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.sport_detail_match_best_player_item,parent,false);
        holder  = new BestPlayerViewHolder();
        // Both logos get the same listener, which tells them apart by view id. Each logo is also
        // wrapped in an async image proxy that later loads the player icon with CENTER_INSIDE
        // scaling.
        holder.leftLogo = (DLImageView) convertView.findViewById(R.id.sport_detail_maxplayer_team1_logo);
        holder.leftLogo.setOnClickListener(clickListener);
        holder.leftImageProxy = new DLAsyncImageViewProxy(mContext,holder.leftLogo, ImageView.ScaleType.CENTER_INSIDE);
        holder.leftNumber = (TextView)convertView.findViewById(R.id.left_number);
        holder.leftName = (TextView)convertView.findViewById(R.id.left_name);
        holder.leftScore = (TextView)convertView.findViewById(R.id.left_score);
        holder.middleInfo = (TextView)convertView.findViewById(R.id.middle_info);
        holder.rightScore = (TextView)convertView.findViewById(R.id.right_score);
        holder.rightNumber = (TextView)convertView.findViewById(R.id.right_number);
        holder.rightName = (TextView)convertView.findViewById(R.id.right_name);
        holder.rightLogo = (DLImageView)convertView.findViewById(R.id.sport_detail_maxplayer_team2_logo);
        holder.rightLogo.setOnClickListener(clickListener);
        holder.rightImageProxy = new DLAsyncImageViewProxy(mContext,holder.rightLogo, ImageView.ScaleType.CENTER_INSIDE);
        holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.sport_detail_maxplyer_left);
        holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.sport_detail_maxplayer_right);


        return convertView;
    }

    /**
     * Taps that come before any item is bound are ignored. Ids other than the two logos fall
     * through the switch and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (maxPlayer==null) return;
            switch (v.getId()){
                case R.id.sport_detail_maxplayer_team1_logo:
                    openPlayerPage(maxPlayer.leftPlayer);
                    break;
                case R.id.sport_detail_maxplayer_team2_logo:
                    openPlayerPage(maxPlayer.rightPlayer);
                    break;
            }
        }
    };

    /**
     * Opens the player's page in SportWebBrowserActivity with the URL and name, but only when the
     * player exists and has a non-empty playerUrl; otherwise the tap does nothing.
     */
    private void openPlayerPage(MatchStatPlayerInfoItem info){
        if (info!=null && !TextUtils.isEmpty(info.playerUrl))
            SportWebBrowserActivity.startActivity(mContext,info.playerUrl,info.name);
    }

    @Override
    public void fillDataToView(Object parent,Object bean,int position,int sectionIndex,boolean isFirst,boolean isLast) {
        // The instanceof test also rejects null, so a bean of any other type leaves the views
        // unchanged.
        if (bean==null || !(bean instanceof MatchStatBaskballMaxPlayerItem)) return;
        bindMaxPlayer((MatchStatBaskballMaxPlayerItem)bean);
    }

    private void bindMaxPlayer(MatchStatBaskballMaxPlayerItem player) {
        if (player == null) return;
        // Stored before the views are filled, so a logo tap opens a player from this item and not
        // from a previously bound one.
        maxPlayer = player;
        holder.middleInfo.setText(player.text);
        MatchStatPlayerInfoItem leftPlayer = player.leftPlayer;
        // A side whose player is null is skipped entirely, so its number, name, score and icon
        // keep whatever the views showed before.
        if (leftPlayer != null) {
            holder.leftNumber.setText(leftPlayer.jerseyNum);
            holder.leftName.setText(leftPlayer.name);
            // The score value is read from the item (leftVal, and rightVal for the other side),
            // not from the player record.
            holder.leftScore.setText(player.leftVal);
            // Requests the icon as a small image, passing the default player drawable to the proxy
            // along with the URL.
            holder.leftImageProxy.setUrl(leftPlayer.icon, ImageType.SMALL_IMAGE, R.drawable.defaultplayer);
        }

        MatchStatPlayerInfoItem rightPlayer = player.rightPlayer;
        if (rightPlayer != null) {
            holder.rightNumber.setText(rightPlayer.jerseyNum);
            holder.rightName.setText(rightPlayer.name);
            holder.rightScore.setText(player.rightVal);
            holder.rightImageProxy.setUrl(rightPlayer.icon, ImageType.SMALL_IMAGE, R.drawable.defaultplayer);
        }
    }

    @Override
    public void applyTheme() {
        // All seven text views take the theme's primary colour and the row background takes the
        // theme's white_bg colour, so switching theme needs only this call after inflation.
        int primaryColor = themeSettingsHelper.getThemeColor(mContext, R.color.black_primary);
        int secondaryColor = themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary);

        holder.leftName.setTextColor(primaryColor);
        holder.leftScore.setTextColor(primaryColor);
        holder.leftNumber.setTextColor(primaryColor);
        holder.rightName.setTextColor(primaryColor);
        holder.rightScore.setTextColor(primaryColor);
        holder.rightNumber.setTextColor(primaryColor);
        holder.middleInfo.setTextColor(primaryColor);
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_bg));
    }

    /**
     * Caches the row's views, looked up once in inflateConvertView, so that binding and theming
     * avoid repeated findViewById calls. Fields are grouped into the left side, the right side and
     * the middle caption.
     */
    class BestPlayerViewHolder {
        DLImageView leftLogo;
        TextView leftName;
        TextView leftScore;
        TextView leftNumber;

        DLImageView rightLogo;
        TextView rightName;
        TextView rightScore;
        TextView rightNumber;

        TextView middleInfo;

        RelativeLayout leftLayout;
        RelativeLayout rightLayout;

        DLAsyncImageViewProxy leftImageProxy;
        DLAsyncImageViewProxy rightImageProxy;
    }
}
