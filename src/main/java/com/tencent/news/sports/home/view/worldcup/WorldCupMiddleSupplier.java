/*
 * Supplies the middle row: it makes one WorldCupMiddleCellView per item and binds that item's day
 * and night icon URLs and its text into it, reporting a view event on each bind.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.home.pojo.WorldCupCellItemPO;

import java.util.Properties;

class WorldCupMiddleSupplier extends AbsDynamicViewSupplier<WorldCupMiddleCellView, WorldCupCellItemPO> {


    WorldCupMiddleSupplier(LinearLayout container) {
        super(container);
    }

    @Override
    public WorldCupMiddleCellView obtainView() {
        return new WorldCupMiddleCellView(getContext());
    }

    @Override
    public void bindView(WorldCupCellItemPO data, WorldCupMiddleCellView entryView) {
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
