/*
 * Splits the prop items into ViewPager pages of rowCount * columnCount items. Each page is a
 * PropListPagerFragment registered with the controller manager under a tag built from its
 * position. When a page is created, the manager's current controller becomes the page's selection
 * listener if it is a PropItemProvider. destroyItem removes a page by the same tag.
 * unselectPropItem reaches the pages near the current one through those tags to update their
 * selection. getItemPosition returns POSITION_NONE for every object, so each data change rebuilds
 * every page.
 */
package com.tencent.news.sports.prop.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.ui.SportsViewControllerManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.prop.PropListPagerFragment;
import com.tencent.news.sports.prop.helper.PropItemProvider;
import com.tencent.news.sports.prop.pojo.PropItemInfo;

import java.util.List;

public class PropListPagerAdapter extends PagerAdapter {

    private List<PropItemInfo> items;

    private SportsViewControllerManager controllerManager = null;

    /**
     * These defaults are always replaced by the constructor arguments.
     */
    private int rowCount = 2;
    private int columnCount = 4;

    public PropListPagerAdapter(SportsViewControllerManager controllerManager, int rowCount, int columnCount) {
        this.controllerManager = controllerManager;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    public void setItems(List<PropItemInfo> items) {
        this.items = items;
    }

    /**
     * The same tag is used to register, find and remove a page, so it must stay stable for each
     * position.
     */
    private String pageTag(int position) {
        return "PROP_LIST_PAGE_" + position;
    }

    /**
     * Returns null when there is no controller manager. Only columnCount, not rowCount, is passed
     * to the page.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        Loger.d("PropListPagerAdapter", "-->instantiateItem()--position=" + position);
        PropListPagerFragment page = null;
        if (controllerManager != null) {
            page = PropListPagerFragment.newInstance(controllerManager.getContext(), position, columnCount);
            SportsViewController ctrl = controllerManager.getCurrentViewController();
            if (ctrl instanceof PropItemProvider) {
                page.setSelectListener((PropItemProvider) ctrl);
            }

            // The page is attached to the pager container by the container's view id.
            controllerManager.addSubController(container.getId(), page, pageTag(position));
        }

        return page;
    }

    public boolean isViewFromObject(View view, Object o) {
        Loger.d("PropListPagerAdapter", "-->isViewFromObject(View view=" + view + ",Object o=" + o + ")");
        // An object counts as the page for a view only when the view is that page's own view.
        return (o instanceof PropListPagerFragment
                && view == ((PropListPagerFragment) o).getView());
    }

    public int getCount() {
        int pageSize = getPageSize();
        int pageCount = 0;
        if (items != null && pageSize > 0) {
            // Rounds up. For example, 10 items at 2x4 = 8 per page gives 10/8 = 1 with remainder
            // 2, so 2 pages. A page size of 0 gives 0 pages.
            pageCount = items.size() / pageSize;
            if (items.size() % pageSize != 0) {
                pageCount++;
            }
        }

        return pageCount;
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page after
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        Loger.d("PropListPagerAdapter", "-->destroyItem(ViewGroup container=" + container + ",Object object=" + object + ")");
        // The sub controller is removed only when the page object is a SportsViewController.
        if (controllerManager != null && object instanceof SportsViewController) {
            controllerManager.removeSubController(pageTag(position));
        }
    }

    public void unselectPropItem(int currentPageIndex, String propId, int offScreenLimit) {
        Loger.d("PropListPagerAdapter", "-->unSelectedPropItem(int currentPageIndex=" + currentPageIndex
                + ", String unselectedPropId=" + propId + ", int offScreeLimit=" + offScreenLimit + ")");

        if (controllerManager != null) {
            // Visits every page within offScreenLimit of the current one. For example, current
            // page 3 with limit 1 checks tags 2, 3 and 4. Tags with no registered page, such as
            // negative positions, fail the instanceof check and are skipped.
            for (int i = -offScreenLimit; i <= offScreenLimit; i++) {
                SportsViewController ctrl = controllerManager.findControllerByTag(pageTag(currentPageIndex + i));
                if (ctrl instanceof PropListPagerFragment) {
                    PropListPagerFragment page = (PropListPagerFragment) ctrl;
                    page.applySelection(propId);
                }
            }
        }
    }

    public int getPageSize() {
        return rowCount * columnCount;
    }

}
