/*
 * Supplies ad cells for a LinearLayout through the AbsDynamicViewSupplier base. obtainView
 * inflates a VerticalTxtImgView from fiba_top_ad_cell_layout, bindView fills it from a
 * FibaHomeInfo.AdInfo, and the margin overrides report 3dp above and 6dp below each cell. Each
 * inflated view gets a theme callback that runs bindView again with the AdInfo held in the view's
 * tag, so the icon, text colour and background follow the current theme.
 */
package com.tencent.news.sports.home.view.fiba;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.VerticalTxtImgView;
import com.tencent.news.sports.home.pojo.FibaHomeInfo;
import com.tencent.news.sports.home.view.worldcup.AbsDynamicViewSupplier;

public class FibaAdViewSupplier extends AbsDynamicViewSupplier<VerticalTxtImgView, FibaHomeInfo.AdInfo> {
    public FibaAdViewSupplier(LinearLayout mContainer) {
        super(mContainer);
    }

    @Override
    protected int getTopMargin() {
        return SystemUtil.dpToPx(3);
    }

    @Override
    protected int getBottomMargin() {
        return SystemUtil.dpToPx(6);
    }

    @Override
    public void bindView(FibaHomeInfo.AdInfo adInfo, VerticalTxtImgView view) {
        if (adInfo == null || view == null) {
            return;
        }
        view.setTextMaxWidth(SystemUtil.dpToPx(150));
        // The icon is chosen when each bind runs: the night icon while PThemeService reports a
        // night theme, otherwise the normal one. That is why a theme change has to rebind rather
        // than only recolour.
        view.setImageUrl(PThemeService.getInstance().isNightTheme() ? adInfo.getNightIcon() : adInfo.getIcon());
        view.setText(adInfo.getName());

        view.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.fiba_normal_text_black));
        view.setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.fiba_ad_bg));
    }

    @Override
    public VerticalTxtImgView obtainView() {
        VerticalTxtImgView imgTextView = (VerticalTxtImgView) LayoutInflater.from(getContext())
                .inflate(R.layout.fiba_top_ad_cell_layout, mLinearContainer, false);
        imgTextView.setThemeListener(() -> rebindTagView(imgTextView));
        return imgTextView;
    }

    private void rebindTagView(VerticalTxtImgView view) {
        Object object = view.getTag();
        // If the tag is null or of another type, the view is left unchanged. A cell must therefore
        // carry its AdInfo as its tag before a theme change can refresh it.
        if (object instanceof FibaHomeInfo.AdInfo) {
            FibaHomeInfo.AdInfo tabInfo = (FibaHomeInfo.AdInfo) object;
            bindView(tabInfo, view);
        }
    }
}
