/*
 * Row wrapper for group titles. Inflating its layout gives a FibaGroupStickyView, and filling and
 * theming the row are both passed on to that view.
 */
package com.tencent.news.sports.fiba.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class FibaGroupTitleWrapper extends ListViewBaseWrapper {
    private FibaGroupStickyView mFibaStickyView;

    public FibaGroupTitleWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object itemData, Object listData, int position, int groupIndex, boolean firstInGroup, boolean lastInGroup) {
        if (mFibaStickyView != null) {
            // Passes listData, which updateStickyView unwraps from a GroupBeanData or takes
            // directly as a FibaTeamGroup.
            mFibaStickyView.updateStickyView(listData);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean firstInGroup, boolean lastInGroup, ViewGroup p) {
        // Inflates once per wrapper and reuses convertView afterwards. If the layout root is not a
        // FibaGroupStickyView, mFibaStickyView stays null, and filling and theming do nothing.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fiba_team_title_wrapper_layout, p, false);

            if (convertView instanceof FibaGroupStickyView) {
                mFibaStickyView = (FibaGroupStickyView) convertView;
            }
        }

        return convertView;
    }

    @Override
    public void applyTheme() {
        if (mFibaStickyView != null) {
            mFibaStickyView.applyTheme();
        }
    }
}
