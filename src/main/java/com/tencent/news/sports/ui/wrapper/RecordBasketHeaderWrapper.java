/*
 * Builds and themes the header row of a basketball player-record list. inflateConvertView inflates
 * the header layout and caches its two text views, fillDataToView writes the tab description into
 * the title, and applyTheme colors the row background and the score label. applyTheme uses the
 * cached views without null checks, so it must only run after inflateConvertView.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

public class RecordBasketHeaderWrapper extends BaseItemViewWrapper {
    /**
     * Both fields stay null until inflateConvertView runs; they are protected, so subclasses can
     * reach them.
     */
    protected TextView mTitleView;
    protected TextView mTitleScoreView;

    public RecordBasketHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int viewTypeId, int layoutId, boolean isForWidget, boolean isNight, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.record_player_basket_header_layout, parent, false);
        mTitleView = convertView.findViewById(R.id.title_name);
        mTitleScoreView = convertView.findViewById(R.id.title_score);
        return convertView;
    }

    @Override
    public void fillDataToView(Object headItem, Object extraData, int listId, int itemId, boolean isForWidget, boolean isNight) {
        // Any other extraData type, including null, leaves the title holding whatever text the
        // recycled view last showed.
        if(extraData instanceof CompetitionRecordPO.TabIndexItem){
            CompetitionRecordPO.TabIndexItem tabItem = (CompetitionRecordPO.TabIndexItem) extraData;
            mTitleView.setText(tabItem.desc);
        }
    }

    @Override
    public void applyTheme() {
        themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        mTitleScoreView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
    }
}
