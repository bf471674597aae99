/*
 * Response body listing the video columns. Each column has an id and a name, and serves as a slide
 * nav bar item labelled by its name.
 */
package com.tencent.news.sports.worldcup.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 世界杯-视频栏目
 */
public class WorldCupVideoColumnPo extends BaseDataPojo {
    private static final long serialVersionUID = -1957796048150893261L;

    private List<ColumnTab> data;

    public List<ColumnTab> getData() {
        return data;
    }

    /**
     * A null list counts as 0.
     */
    public int getDataListSize() {
        return CollectionUtils.sizeOf(data);
    }

    /*************************************************************************************
     * Inner Class
     *************************************************************************************/
    public static class ColumnTab implements Serializable, SlideNavBar.ISlideNavBarItem {
        private static final long serialVersionUID = -410234083063362006L;
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getSlideNavBarItemText() {
            // The nav bar shows name, so a null name gives an empty label.
            return name;
        }
    }
}
