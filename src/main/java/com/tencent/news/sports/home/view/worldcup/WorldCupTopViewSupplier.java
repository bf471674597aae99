/*
 * Supplies the top row: it makes one WorldCupTopCellView per item and binds that item's day and
 * night icon URLs and its text into it, reporting a view event on each bind. It also themes the
 * row container's background and sets a small horizontal margin between cells.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.home.pojo.WorldCupCellItemPO;

import java.util.Properties;

class WorldCupTopViewSupplier extends AbsDynamicViewSupplier<WorldCupTopCellView, WorldCupCellItemPO> {

    WorldCupTopViewSupplier(LinearLayout container) { super(container); }

    /**
     * The base theming runs first, and the container's background colour is then set for the
     * current theme.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        if (mLinearContainer != null) {
            int color = ThemeUtils.getThemeResourceID(getContext(), R.color.world_cup_top_menu_bg_color);
            mLinearContainer.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }

    @Override
    protected int getHorizontalMargin() {
        return SystemUtil.dpToPx(2);
    }

    @Override
    public WorldCupTopCellView obtainView() {
        return new WorldCupTopCellView(getContext());
    }

    @Override
    public void bindView(WorldCupCellItemPO data, WorldCupTopCellView entryView) {
        if (data != null && entryView != null) {
            entryView.fillImage(data.getImageUrl(), data.getNightImageUrl());
            entryView.fillText(data.getText());

            // 数据上报
            Properties pro = new PropertiesSafeWrapper();
            pro.setProperty("button_style", data.getText());
            PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_home_function_View", pro);
        }
    }

}
