/*
 * Renders one rank row for three kinds of data: a RankItemPO user entry with prize icon and
 * points, a MatchRankPO summary row, and a RankJumpItem row. Each branch picks the divider
 * visibility and sets the icon from a URL, or from the themed default drawable when the URL is
 * empty. It hides the prize icon where not used and fills three text fields through setTextOrHide.
 * inflateConvertView must run first because it creates the views and image proxies every fill
 * reuses. Theme colours are applied again after every fill.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.prop.pojo.MatchRankPO;
import com.tencent.news.sports.prop.pojo.RankItemPO;
import com.tencent.news.sports.prop.pojo.RankJumpItem;

public class RankItemWrapper extends ListViewBaseWrapper {

    private View divider;
    private DLImageView iconView;
    private DLImageView prizeIconView;
    private TextView nameView;
    private TextView userNameView;
    private TextView pointsView;

    /**
     * Image loaders bound to the two image views; each setUrl call also gets the day and night
     * default drawables.
     */
    private DLAsyncImageViewProxy iconProxy;
    private DLAsyncImageViewProxy prizeIconProxy;

    public RankItemWrapper( Context context ) {
        super( context );
    }

    @Override
    public View inflateConvertView( LayoutInflater inflater, int viewType, int index, boolean hasData, boolean canClick,
            ViewGroup viewGroup ) {
        convertView = inflater.inflate( R.layout.match_rank_item_wrapper_layout, viewGroup, false );

        divider = convertView.findViewById( R.id.divider );
        iconView = ( DLImageView ) convertView.findViewById( R.id.icon );
        prizeIconView = ( DLImageView ) convertView.findViewById( R.id.prize_icon );
        nameView = ( TextView ) convertView.findViewById( R.id.name );
        userNameView = ( TextView ) convertView.findViewById( R.id.user_name );
        pointsView = ( TextView ) convertView.findViewById( R.id.user_points );

        iconProxy = new DLAsyncImageViewProxy( mContext, iconView, ImageView.ScaleType.CENTER_INSIDE );
        prizeIconProxy = new DLAsyncImageViewProxy( mContext, prizeIconView, ImageView.ScaleType.CENTER_INSIDE );

        return convertView;
    }

    @Override
    public void fillDataToView( Object parent, Object data, int position, int nextSize, boolean cached,
            boolean clickable ) {

        // Data of none of the three types leaves the recycled row's old content but still
        // reapplies colours.
        if( data != null && data instanceof RankItemPO ) {

            RankItemPO item = ( RankItemPO ) data;

            divider.setVisibility( View.VISIBLE );

            if( ! TextUtils.isEmpty( item.getIcon() ) ) {
                iconProxy.setUrl( item.getIcon(),
                        ImageType.LIST_ICON_IMAGE,
                        R.drawable.prop_rank_default_team_drawable,
                        R.drawable.night_prop_rank_default_team_drawable );
            } else {
                iconView.setImageResource( DLThemeSettingsHelper.getInstance()
                        .getThemeResourceID( mContext, R.drawable.prop_rank_default_team_drawable ) );
            }
            if( ! TextUtils.isEmpty( item.getPrizeIcon() ) ) {
                prizeIconView.setVisibility( View.VISIBLE );
                prizeIconProxy.setUrl( item.getPrizeIcon(),
                        ImageType.LIST_ICON_IMAGE,
                        R.drawable.prop_rank_default_team_drawable,
                        R.drawable.night_prop_rank_default_team_drawable );
            } else {
                prizeIconView.setVisibility( View.GONE );
            }

            // 100 dp is converted to pixels on each fill, for example 300 px at density 3, capping
            // long user names.
            userNameView.setMaxWidth( SystemUtil.dpToPx( 100 ) );

            setTextOrHide( nameView, item.getCnName() );
            setTextOrHide( userNameView, item.getUserName() );

            String pointsStr = Application.getStringFromRes( R.string.prop_user_points,
                    new Object[]{ item.getUserPoints() } );
            setTextOrHide( pointsView, pointsStr );
        } else if( data != null && data instanceof MatchRankPO ) {

            MatchRankPO item = ( MatchRankPO ) data;

            // The summary row never shows a divider, unlike the user rows, which always do.
            divider.setVisibility( View.GONE );

            if( ! TextUtils.isEmpty( item.getVivoRankIcon() ) ) {
                iconProxy.setUrl( item.getVivoRankIcon(),
                        ImageType.LIST_ICON_IMAGE,
                        R.drawable.prop_rank_default_team_drawable,
                        R.drawable.night_prop_rank_default_team_drawable );
            } else {
                iconView.setImageResource( DLThemeSettingsHelper.getInstance()
                        .getThemeResourceID( mContext, R.drawable.prop_rank_default_team_drawable ) );
            }
            prizeIconView.setVisibility( View.GONE );

            setTextOrHide( nameView, item.getVivoRankTitle() );
            setTextOrHide( userNameView, item.getVivoVsInfo() );
            setTextOrHide( pointsView, item.getVivoPointInfo() );
        } else if( data != null && data instanceof RankJumpItem ) {

            RankJumpItem item = ( RankJumpItem ) data;
            // hidden only for the first row when the parent has no star item
            boolean showDivider = ! ( ! ( parent != null && parent instanceof MatchRankPO && ( ( MatchRankPO ) parent )
                    .hasStarItem() ) && position == 0 );
            // Traced: parent MatchRankPO with a star item at position 0 → shown; null parent at
            // position 0 → hidden; any parent at position 2 → shown.
            divider.setVisibility( showDivider ? View.VISIBLE : View.GONE );

            if( ! TextUtils.isEmpty( item.getJumpIcon() ) ) {
                iconProxy.setUrl( item.getJumpIcon(),
                        ImageType.LIST_ICON_IMAGE,
                        R.drawable.prop_rank_default_team_drawable,
                        R.drawable.night_prop_rank_default_team_drawable );
            } else {
                iconView.setImageResource( DLThemeSettingsHelper.getInstance()
                        .getThemeResourceID( mContext, R.drawable.prop_rank_default_team_drawable ) );

            }
            prizeIconView.setVisibility( View.GONE );

            setTextOrHide( nameView, item.getJumpTitle() );
            setTextOrHide( userNameView, item.getJumpContent1() );
            setTextOrHide( pointsView, item.getJumpContent2() );
        }

        // Run after every fill so a recycled row picks up the current day or night colours.
        applyTheme();
    }

    @Override
    public void applyTheme() {

        DLThemeSettingsHelper theme = DLThemeSettingsHelper.getInstance();

        nameView.setTextColor( theme.getThemeColor( mContext, R.color.prop_rank_name_color ) );
        userNameView.setTextColor(
                theme.getThemeColor( mContext, R.color.prop_rank_default_username_color ) );
        pointsView.setTextColor( theme.getThemeColor( mContext, R.color.black_secondary ) );
        divider.setBackgroundColor( theme.getThemeColor( mContext, R.color.prop_rank_divider ) );
    }

    /**
     * INVISIBLE rather than GONE keeps the field's space, so rows stay aligned when a text is
     * missing; the old text is hidden, not cleared.
     */
    private void setTextOrHide( TextView view, String txt ) {

        if( ! TextUtils.isEmpty( txt ) ) {
            view.setVisibility( View.VISIBLE );
            view.setText( txt );
        } else {
            view.setVisibility( View.INVISIBLE );
        }
    }
}
