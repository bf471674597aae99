/*
 * Renders a group header row in a list. inflateConvertView inflates the layout and keeps the title
 * and divider views in fields, so it must run before fillDataToView. fillDataToView then fills the
 * title from a RankGroupPO. The divider is hidden at position 0 and shown everywhere else, so the
 * first group has none.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.prop.pojo.RankGroupPO;

public class RankGroupWrapper extends ListViewBaseWrapper {

    private TextView titleView;
    private View divider;

    public RankGroupWrapper( Context context ) {
        super( context );
    }

    @Override
    public View inflateConvertView( LayoutInflater inflater, int viewType, int index, boolean hasData, boolean canClick,
            ViewGroup viewGroup ) {
        convertView = inflater.inflate( R.layout.match_rank_name_grp_wrapper_layout, viewGroup, false );

        titleView = ( TextView ) convertView.findViewById( R.id.title );
        divider = convertView.findViewById( R.id.place_holder );

        return convertView;
    }

    @Override
    public void fillDataToView( Object parent, Object data, int position, int nextSize, boolean cached,
            boolean clickable ) {

        // Data of any other type leaves the title the recycled view already shows, but the divider
        // below is still updated.
        if( data != null && data instanceof RankGroupPO ) {

            RankGroupPO item = ( RankGroupPO ) data;
            titleView.setText( item.getTitle() );

        }

        divider.setVisibility( position == 0 ? View.GONE : View.VISIBLE );
    }

    @Override
    public void applyTheme() {
    }
}
