/*
 * Binds one start-list table row to three text columns: order, country and name.
 * inflateConvertView must run first, because it inflates the layout given by getLayoutResId and
 * caches the text views that applyTheme and fillDataToView use. fillDataToView expects a
 * TwoArgBeanData whose first object holds the row's cell strings and whose second holds the column
 * widths, which become layout weights. Subclasses change the look only through the two protected
 * hooks.
 */
package com.tencent.news.sports.olympics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

import java.util.List;

public class OlympicCompetitorWrapper extends ListViewBaseWrapper {

    /**
     * The position of each ID is the cell index it shows: cell 0 goes to order_tv, 1 to country_tv
     * and 2 to name_tv. Every layout returned by getLayoutResId must contain all three IDs.
     */
    private static final int[] TEXT_VIEW_IDS = {
            R.id.order_tv,
            R.id.country_tv,
            R.id.name_tv,
    };

    /**
     * Slots stay null until inflateConvertView fills them.
     */
    private TextView[] textViews = new TextView[TEXT_VIEW_IDS.length];

    public OlympicCompetitorWrapper(Context context) {
        super(context);
    }

    protected int getLayoutResId() {
        return R.layout.olympic_competitor_layout;
    }

    protected int getThemeTextColorResId() {
        return R.color.olympic_start_list_black1;
    }

    /**
     * This method is final, so subclasses adjust the text colour only through
     * getThemeTextColorResId. The background always uses the themed white.
     */
    @Override
    public final void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
        final int themeColorResId = getThemeTextColorResId();

        for (int i = 0; i < TEXT_VIEW_IDS.length; i++) {
            textViews[i].setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, themeColorResId)));
        }
    }

    @Override
    public void fillDataToView(Object convertView, Object data, int position, int itemType, boolean isInDataModel, boolean isFromServer) {
        if (data instanceof TwoArgBeanData) {
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData) data;
            final Object beanData = twoArgBeanData.getFstObj();
            // If either object is not a List, that step is skipped and the views keep their
            // previous text or weights.
            if (beanData instanceof List) {
                final List<String> dataList = (List<String>) beanData;
                for (int i = 0; i < TEXT_VIEW_IDS.length; i++) {
                    // A missing cell shows as an empty string, and cells beyond the third are
                    // ignored.
                    textViews[i].setText(CollectionUtils.get(dataList, i, ""));
                }
            }

            final Object beanData1 = twoArgBeanData.getSecObj();
            if (beanData1 instanceof List) {
                final List<String> dataList = (List<String>) beanData1;
                for (int i = 0; i < TEXT_VIEW_IDS.length; i++) {
                    // Each width string is parsed to a float weight. A missing entry uses "0.0"
                    // and an unparsable one gives 0. For example, widths ["1","2","3"] give
                    // weights 1, 2 and 3, so the name column takes half the row.
                    ViewUtils.setLayoutWeight(textViews[i], NumberUtils.optFloat(CollectionUtils.get(dataList, i, "0.0"), 0));
                }
            }
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean isInDataModel, boolean isFromServer, ViewGroup parent) {
        convertView = inflater.inflate(getLayoutResId(), parent, false);

        for (int i = 0; i < TEXT_VIEW_IDS.length; i++) {
            textViews[i] = convertView.findViewById(TEXT_VIEW_IDS[i]);
        }

        return convertView;
    }
}
