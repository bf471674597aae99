/*
 * Supplies tab cells for a LinearLayout through the AbsDynamicViewSupplier base. It follows the
 * same pattern as the ad supplier, but inflates a VerticalImgTxtView from fiba_top_tab_cell_layout
 * and binds it from a FibaHomeInfo.TabInfo. The margins are 6dp top and 3dp bottom, the reverse of
 * the ad cells. Each cell's theme callback rebinds it from the TabInfo in its tag, so the day or
 * night icon and the text colour follow the theme.
 */
package com.tencent.news.sports.home.view.fiba;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.VerticalImgTxtView;
import com.tencent.news.sports.home.pojo.FibaHomeInfo;
import com.tencent.news.sports.home.view.worldcup.AbsDynamicViewSupplier;

public class FibaTabViewSupplier extends AbsDynamicViewSupplier<VerticalImgTxtView, FibaHomeInfo.TabInfo> {
    public FibaTabViewSupplier(LinearLayout mContainer) {
        super(mContainer);
    }

    @Override
    protected int getBottomMargin() {
        return SystemUtil.dpToPx(3);
    }

    @Override
    protected int getTopMargin() {
        return SystemUtil.dpToPx(6);
    }

    @Override
    public void bindView(FibaHomeInfo.TabInfo tabInfo, VerticalImgTxtView view) {
        if (view == null || tabInfo == null) {
            return;
        }

        // Unlike the ad cell, no text width limit or background is set here, so both stay as
        // inflated from the layout.
        view.setImageUrl(PThemeService.getInstance().isNightTheme() ? tabInfo.getNightIcon() : tabInfo.getIcon());
        view.setText(tabInfo.getName());
        view.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.fiba_normal_text_black));
    }

    @Override
    public VerticalImgTxtView obtainView() {
        VerticalImgTxtView imgTextView = (VerticalImgTxtView) LayoutInflater.from(getContext())
                .inflate(R.layout.fiba_top_tab_cell_layout, mLinearContainer, false);
        imgTextView.setThemeListener(() -> rebindTagView(imgTextView));
        return imgTextView;
    }

    private void rebindTagView(VerticalImgTxtView view) {
        Object object = view.getTag();
        // A tag that is not a TabInfo, including null, leaves the view unchanged.
        if (object instanceof FibaHomeInfo.TabInfo) {
            FibaHomeInfo.TabInfo tabInfo = (FibaHomeInfo.TabInfo) object;
            bindView(tabInfo, view);
        }
    }
}
