/*
 * Shows one page of a paged grid of prop items. Its page index and column count come from the
 * arguments. When the views are built, it pulls that page's items from the PropItemProvider into a
 * PropItemAdapter. applySelection and applyTheme pass each visible cell to the adapter.
 * setSelectListener must be called before the views are created, because the adapter and the first
 * fill both read the provider at that point.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.prop.adapter.PropItemAdapter;
import com.tencent.news.sports.prop.helper.PropItemProvider;
import com.tencent.news.sports.prop.pojo.PropItemInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 每个grid列表页的view，支持指定每页的列数
 */
public class PropListPagerFragment extends SportsViewController {
    private GridView gridView;
    private PropItemAdapter gridAdapter;

    /**
     * Read from the arguments in initData, which runs in the base constructor, so it has no
     * initializer here; without a column count the grid has 4 columns.
     */
    private int columnCount;
    /**
     * Read with no default, so a missing argument gives page 0.
     */
    private int pageIndex;

    /**
     * Supplies each page's items and is handed to the adapter; it must be set before initViews.
     */
    private PropItemProvider selectListener = null;

    private PropListPagerFragment(Context context, Bundle args) {
        super(context, BundleMaps.toMap(args));
    }

    /**
     * Builds the argument keys that initData reads back; for example, createArgs(2, 5) gives the
     * third page with five columns.
     */
    public static Bundle createArgs(int idx, int columnCount) {
        Bundle args = new Bundle();
        args.putInt("page_index", idx);
        args.putInt("column_cnt", columnCount);
        return args;
    }

    public static PropListPagerFragment newInstance(Context context, int idx, int columnCount) {
        return new PropListPagerFragment(context, createArgs(idx, columnCount));
    }

    public void setSelectListener(PropItemProvider instance) {
        this.selectListener = instance;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.prop_list_pager_layout;
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        Bundle bundle = BundleMaps.toBundle(extras);
        super.initData(extras);
        if (bundle != null) {
            pageIndex = bundle.getInt("page_index");
            columnCount = bundle.getInt("column_cnt", 4);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // The layout must contain prop_grid_view, or the cast and the calls on the grid fail.
        gridView = (GridView) rootView.findViewById(R.id.prop_grid_view);
        gridView.setNumColumns(columnCount);
        // The provider is captured here, so a later setSelectListener changes only what
        // fillDataToGrid2 reads, not this adapter.
        gridAdapter = new PropItemAdapter(getContext(), selectListener);
        gridView.setAdapter(gridAdapter);

        fillDataToGrid2();
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    /**
     * A negative page index or a missing provider leaves the grid empty; otherwise the provider's
     * list for this page is bound as is.
     */
    private void fillDataToGrid2() {
        Loger.d("PropListPagerFragment", "-->fillDataToGrid(), mPageIndex=" + pageIndex +
                ",mPropSelectListener=" + selectListener);
        if (pageIndex >= 0 && selectListener != null) {
            List<PropItemInfo> propItemList = selectListener.getPropItems(pageIndex);
            gridAdapter.setItems(propItemList);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only cells currently attached to the grid are checked, so only visible cells are updated.
     */
    public void applySelection(String id) {
        if (gridView != null && gridAdapter != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                gridAdapter.clearSelectionIfMatch(gridView.getChildAt(i), id);
            }
        }
    }

    @Override
    public void applyTheme() {
        Loger.d("PropListPagerFragment", "-->applyTheme()--mPageIndex=" + pageIndex);
        // The base theme is applied first, then each visible cell is restyled by the adapter.
        super.applyTheme();

        if (gridView != null && gridAdapter != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                gridAdapter.refreshTheme(gridView.getChildAt(i));
            }
        }
    }
}
