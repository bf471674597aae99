/*
 * Shows one bulletin row of a circle detail list: a title filled from a BbsTopicPO and a right
 * arrow, both recolored by the current theme. The row view is inflated once, and its two child
 * views are cached in fields that fillDataToView and applyTheme then use.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTagTextHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 描述：圈子详情页面中的公告区
 */
public class CircleBulletinWrapper extends ListViewBaseWrapper {

    private TextView titleView;
    private ImageView arrowView;

    public CircleBulletinWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isTablet, boolean isCellMode, ViewGroup
            recycleContainer) {
        // Inflates only on the first call; later calls return the same cached row, so titleView
        // and arrowView stay bound to it.
        if (inflater != null && convertView == null) {
            convertView = inflater.inflate(R.layout.bbs_circle_detail_bulletin_item, recycleContainer, false);
            arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);
            titleView = (TextView) convertView.findViewById(R.id.item_titile);
        }

        return convertView;
    }

    @Override
    public void fillDataToView(Object listView, Object data, int position, int listStyle, boolean isTablet, boolean isCellMode) {
        // Data of any other type leaves the previous title in place.
        if (data != null && data instanceof BbsTopicPO) {
            BbsTopicPO po = (BbsTopicPO) data;
            BbsTagTextHelper.setTopicTitle(mContext, titleView, po);
        }
    }

    @Override
    public void applyTheme() {
        // Needs inflateConvertView to have run first, since titleView is used without a null
        // check.
        setImageViewSrc(arrowView, R.drawable.arrow_right);
        titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.bbs_login_static_color));
    }
}
