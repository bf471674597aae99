/*
 * Serializable tab set for the competition section: a column name and a list of tabs. Each tab has
 * a type and a label, and the label is shown by the slide nav bar.
 */
package com.tencent.news.sports.worldcup.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;

import java.io.Serializable;
import java.util.List;

/**
 * 世界杯-赛事TAB信息
 */

public class WorldCupCompetitionColumnTabPo extends BaseDataPojo {
    private static final long serialVersionUID = 9040176236972841133L;

    ///////////////////////////////////////////////////////////////////////////
    // 参数
    ///////////////////////////////////////////////////////////////////////////
    private String columnName;// 栏目名称
    private List<ColumnTab> rankTabs;

    public String getColumnName() {
        return columnName;
    }

    public List<ColumnTab> getRankTabs() {
        return rankTabs;
    }

    /**
     * Implements the nav bar item interface, so a list of these can be fed to SlideNavBar
     * directly.
     */
    public static class ColumnTab implements Serializable, SlideNavBar.ISlideNavBarItem {
        private static final long serialVersionUID = -4026122279307314085L;

        ///////////////////////////////////////////////////////////////////////////
        // 数据
        ///////////////////////////////////////////////////////////////////////////
        private String tabType;// tab类型
        private String desc;// tab文字

        public String getTabType() {
            return tabType;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String getSlideNavBarItemText() {
            // The nav bar shows desc, so a tab with a null desc has no label.
            return desc;
        }

        /**
         * True only when tabType is exactly "42". A null tabType gives false.
         */
        public boolean isColumnTabRoundMap() {
            return TextUtils.equals("42", tabType);
        }
    }
}
