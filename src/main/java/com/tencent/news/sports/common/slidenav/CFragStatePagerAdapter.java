/*
 * Base pager adapter that turns a list of tab data into fragment pages. onDataSetRefresh replaces
 * the whole list and tells the pager to rebuild. Page count and per-page lookups read that list,
 * and setPrimaryItem records the fragment currently shown so that getCurrentFrag can return it.
 */
package com.tencent.news.sports.common.slidenav;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.news.sports.common.ui.adapter.CFragmentPagerAdapter;
import com.tencent.news.sports.common.utils.Loger;

import java.util.List;

/**
 * fragment页面适配器.
 */
public abstract class CFragStatePagerAdapter<T> extends CFragmentPagerAdapter {
    private static final String TAG = "CFragStatePagerAdapter";
    protected FragmentActivity mPluginActivity;
    protected List<T> mTabsList;
    private Fragment mCurrentFrag;


    public CFragStatePagerAdapter(FragmentActivity pluginActivity, FragmentManager fm) {
        super(fm);
        mPluginActivity = pluginActivity;
    }

    @Override
    public int getCount() {
        return (mTabsList == null ? 0 : mTabsList.size());
    }

    /**
     * Returns null for an index outside 0..count-1, which includes every index while the list is
     * null.
     */
    public final T getItemData(int pageIdx) {
        T ret = null;
        if (pageIdx < 0 || pageIdx >= getCount()) {
            // Nothing
        } else {
            ret = mTabsList.get(pageIdx);
        }
        return ret;
    }

    /**
     * Strings pass through as they are; any other value goes through String.valueOf, so a null
     * item yields the text "null".
     */
    protected String getTabContent(int position) {
        T tabData = getItemData(position);
        return (tabData instanceof String) ? (String) tabData : String.valueOf(tabData);
    }

    public void onDataSetRefresh(List<T> dataList) {
        mTabsList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 获得当前显示中的fragment.
     * @return current fragment
     */
    public final Fragment getCurrentFrag() {
        return mCurrentFrag;
    }

    /**
     * Null until the first call; an object that is not a Fragment keeps the previous value.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            mCurrentFrag = (Fragment) object;
        }
        Loger.i(TAG, "setPrimaryItem, object: " + object);
    }


    /**
     * The tag joins the runtime class name and the position, so adapters of different classes get
     * distinct tags for the same page.
     */
    @Override
    protected String composeFragTag(int position) {
        return this.getClass().getName() + "_" + position;
    }
}
