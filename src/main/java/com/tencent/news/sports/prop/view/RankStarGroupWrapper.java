/*
 * Renders a banner row for a MatchRankPO. inflateConvertView inflates a layout with one image view
 * and wraps it in a loader using FIT_XY, so the picture stretches to fill whatever box the view
 * gets. It must run before fillDataToView, which uses those fields. fillDataToView sizes the
 * view's height from the screen width and the banner ratio of the PO, then loads the banner URL
 * with a transparent placeholder. Data of any other type is ignored, leaving the previous banner
 * in place.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.prop.pojo.MatchRankPO;

public class RankStarGroupWrapper extends ListViewBaseWrapper {

    private DLAsyncImageViewProxy bannerProxy;
    private DLImageView bannerView;

    public RankStarGroupWrapper( Context context ) {
        super( context );
    }

    @Override
    public View inflateConvertView( LayoutInflater inflater, int viewType, int index, boolean hasData, boolean canClick,
            ViewGroup viewGroup ) {
        convertView = inflater.inflate( R.layout.item_prop_rank_star_group, viewGroup, false );

        bannerView = ( DLImageView ) convertView.findViewById( R.id.star_bg );
        bannerProxy = new DLAsyncImageViewProxy( mContext, bannerView, ImageView.ScaleType.FIT_XY );

        return convertView;
    }

    @Override
    public void fillDataToView( Object parent, Object data, int position, int nextSize, boolean cached,
            boolean clickable ) {

        if( data != null && data instanceof MatchRankPO ) {
            MatchRankPO po = ( MatchRankPO ) data;

            ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
            // A ratio of zero or less skips resizing, which avoids dividing by zero and keeps the
            // layout's own height.
            if( bannerParams != null && po.getVivoBannerRatio() > 0 ) {
                // Example: a screen 1080 px wide with ratio 2 gives a banner 540 px tall.
                bannerParams.height = ( int ) ( SystemUtil.getScreenWidthIntPx() / po.getVivoBannerRatio() );
                bannerView.setLayoutParams( bannerParams );
            }

            bannerProxy.setUrl( po.getVivoBanner(),
                    ImageType.LIST_LARGE_IMAGE,
                    R.drawable.transparent );

        }
    }

    @Override
    public void applyTheme() {

    }
}
