/*
 * Binds world-cup cell items into a row of WorldCupMiddleCellView children, each showing the
 * item's day and night image URLs and its text, using the base class's default spacing and
 * margins.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.home.pojo.WorldCupCellItemPO;

import java.util.Properties;

/**
 * @Desc 中间版块适配器
 */

class MiddleCellAdapter extends BaseCellAdapter<WorldCupMiddleCellView, WorldCupCellItemPO> {

    MiddleCellAdapter(LinearLayout container) {
        super(container);
    }

    @Override
    WorldCupMiddleCellView createChild() {
        return new WorldCupMiddleCellView(getContext());
    }

    @Override
    void bindChild(WorldCupCellItemPO worldCupCellItemPO, WorldCupMiddleCellView middleCellView) {
        if (worldCupCellItemPO != null && middleCellView != null) {
            middleCellView.fillImage(worldCupCellItemPO.getImageUrl(), worldCupCellItemPO.getNightImageUrl());
            middleCellView.fillText(worldCupCellItemPO.getText());
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("button_style", worldCupCellItemPO.getText());
            PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_home_function_View", properties);
        }
    }
}
