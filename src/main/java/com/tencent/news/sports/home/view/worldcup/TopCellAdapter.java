/*
 * Binds world-cup cell items into a row of WorldCupTopCellView children in the same way as the
 * middle row. It uses tighter 2 dp spacing and also colours the container when a theme is applied.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.home.pojo.WorldCupCellItemPO;

import java.util.Properties;

/**
 * @Desc 顶部视图adapter
 */

class TopCellAdapter extends BaseCellAdapter<WorldCupTopCellView, WorldCupCellItemPO> {

    TopCellAdapter(LinearLayout container) {
        super(container);
    }

    @Override
    WorldCupTopCellView createChild() {
        return new WorldCupTopCellView(getContext());
    }

    @Override
    void bindChild(WorldCupCellItemPO data, WorldCupTopCellView childView) {
        // Fills both image variants and the text, then reports the same view event as the middle
        // row with the text as button_style; skipped entirely for null data or view.
        if (data != null && childView != null) {
            childView.fillImage(data.getImageUrl(), data.getNightImageUrl());
            childView.fillText(data.getText());
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("button_style", data.getText());
            PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_home_function_View", properties);
        }
    }

    @Override
    protected int getItemSpacing() {
        return SystemUtil.dpToPx(2);
    }

    @Override
    public void applyTheme() {
        // Children are themed first through the base class, then the container background is set
        // from world_cup_top_menu_bg_color via the theme helper.
        super.applyTheme();
        if (container != null){
            DLThemeSettingsHelper.getInstance().setViewBackgroudColor(
                    getContext(), container, R.color.world_cup_top_menu_bg_color);
        }
    }
}
