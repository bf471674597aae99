/*
 * Abstract pager adapter that keeps a list of tab data items and derives the page count and
 * per-tab lookups from it. onDataSetRefresh swaps in a new list and notifies the pager, and
 * setPrimaryItem records which fragment is currently shown so getCurrentFrag can return it.
 * Fragment tags are built from the runtime class and position.
 */
package com.tencent.news.sports.ui.base.slidenav;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tencent.news.sports.ui.base.CFragmentPagerAdapter;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.List;

public abstract class CFragStatePagerAdapter<T> extends CFragmentPagerAdapter {
    private static final String TAG = "CFragStatePagerAdapter";

    private Fragment mCurrentFrag;
    protected List<T> mTabsList;
    protected FragmentActivity mPluginActivity;

    public CFragStatePagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(fm);
        mPluginActivity = activity;
    }

    public void onDataSetRefresh(List<T> dataList) {
        // The list is kept by reference, not copied, so later edits by the caller are seen here
        // once the pager is notified again.
        mTabsList = dataList;
        notifyDataSetChanged();
    }

    protected String getTabContent(int tabIdx) {
        String content;
        Object tabObj = getItemData(tabIdx);
        // A String item is used as-is, and anything else goes through String.valueOf; an
        // out-of-range index gives a null item and so the text "null".
        if (tabObj instanceof String) {
            content = (String) tabObj;
        } else {
            content = String.valueOf(tabObj);
        }
        return content;
    }


    protected final T getItemData(int tabIdx) {
        // Returns null for any index outside 0 to getCount()-1, which covers every index when the
        // list is null.
        return tabIdx >= 0 && tabIdx < getCount() ? mTabsList.get(tabIdx) : null;
    }

    @Override
    public int getCount() {
        return (mTabsList != null) ? mTabsList.size() : 0;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Only Fragment objects are recorded; any other page object leaves the previous fragment
        // in place.
        if (object instanceof Fragment) {
            mCurrentFrag = (Fragment) object;
        }
        SportsLogger.info(TAG, "setPrimaryItem, object: " + object);
    }


    @Override
    protected String composeFragTag(int position) {
        // For example position 2 gives the subclass's full class name followed by "_2", so each
        // subclass and position gets its own tag.
        return getClass().getName() + "_" + position;
    }


    public final Fragment getCurrentFrag() {
        return mCurrentFrag;
    }
}
