/*
 * Shows a "view more" row whose label comes from a GuessViewMorePO in cacheData. The inflated root
 * is kept in rootView, and applyTheme uses it to set the gray background along with the label
 * color and the right-arrow image. Any other data type leaves the label unchanged.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.guess.pojo.MyGuessOneMatchDataPO;

/**
 * 查看更多
 */
public class ViewMoreWrapper extends ListViewBaseWrapper {
    
    private View rootView;
    private TextView viewMoreText;
    private ImageView arrowView;
    
    public ViewMoreWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid,
            boolean isLeaf, boolean isExpanded, ViewGroup parent) {
        // The inflated root is returned and kept in rootView. convertView is not assigned here, so
        // the theme code relies on rootView.
        rootView = inflater.inflate(R.layout.guess_record_view_more_layout, parent, false);
        viewMoreText = (TextView) rootView.findViewById(R.id.view_more_tv);
        arrowView = (ImageView) rootView.findViewById(R.id.arrow_view);
        return rootView;
    }

    @Override
    public void fillDataToView(Object groupData, Object cacheData, int index,
            int count, boolean isLeaf, boolean isExpanded) {
        if (cacheData instanceof MyGuessOneMatchDataPO.GuessViewMorePO) {
            MyGuessOneMatchDataPO.GuessViewMorePO data = (MyGuessOneMatchDataPO.GuessViewMorePO) cacheData;
            viewMoreText.setText(data.title);
        }
    }

    @Override
    public void applyTheme() {
        // The null checks let this run before inflateConvertView without failing.
        if (viewMoreText != null) {
            viewMoreText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.sport_black));
        }
        if (rootView != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(mContext, rootView, R.color.gray_bg);
        }
        if (arrowView != null) {
            DLThemeSettingsHelper.getInstance().setImageViewSrc(mContext, arrowView, R.drawable.arrow_right);
        }
    }

}
