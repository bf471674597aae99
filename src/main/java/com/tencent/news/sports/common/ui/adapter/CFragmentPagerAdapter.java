/*
 * Feeds fragments to a ViewPager through one FragmentManager and batches the adds and removes of
 * each update pass into a single transaction. instantiateItem and destroyItem open the shared
 * mCurTransaction on first use. finishUpdate commits it while allowing state loss and then
 * executes it at once. The pager's cycle of startUpdate, instantiate and destroy calls,
 * setPrimaryItem and finishUpdate is what keeps that order. Fragments are tagged by the subclass's
 * composeFragTag, so getFragmentWithPos can find them again by position. The adapter saves and
 * restores no state of its own.
 */
package com.tencent.news.sports.common.ui.adapter;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 自定义的Fragment PagerAdapter, 按composeFragTag生成的tag添加Fragment.
 *
 */
public abstract class CFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "CFragmentPagerAdapter";
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is null between update
     * passes and reopened on the first add or remove after finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Page currently shown; setPrimaryItem keeps it as the only fragment whose menu visibility and
     * user-visible hint it has set to true.
     */
    private Fragment mCurrentPrimaryItem = null;
    protected final FragmentManager mFragmentManager;

    public CFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Loger.d(TAG, "destroyItem, position: " + position + ", object: " + object);
        // Opened lazily so that every removal and addition in one pass lands in the same commit.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Null or non-fragment objects are skipped. The fragment is removed, not detached, so the
        // next instantiateItem for this position adds whatever getItem returns.
        if (object != null && object instanceof Fragment) {
            String objectStr = String.valueOf(object);
            Fragment fragment = (Fragment) object;
            Loger.v(TAG, "remove item #" + position + ": f=" + objectStr
                    + " v=" + fragment.getView());
            mCurTransaction.remove(fragment);
        }


    }

    @Override
    public void finishUpdate(ViewGroup container) {
        Loger.d(TAG, "finishUpdate......");
        try {
            if (mCurTransaction != null) {
                // commitAllowingStateLoss lets the commit go through even after the host has saved
                // its state, at the cost that this change may be lost on restore.
                mCurTransaction.commitAllowingStateLoss();
                // Cleared before executePendingTransactions() runs, so the next pass opens a fresh transaction even if
                // that call throws.
                mCurTransaction = null;
                // Runs the commit right away, so newly added fragments are attached before the
                // pager goes on to match views.
                mFragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            Loger.d(TAG, "finishUpdate exception...");
            // Exceptions are rethrown only in debug mode; in release builds they are logged and
            // swallowed.
            if (SystemUtil.isDebugMode()) {
                throw e;
            }
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentPrimaryItem;
    }

    /**
     * Uses the same tag that instantiateItem used. Returns null when the tag is empty, the manager
     * is null, or no fragment carries that tag.
     */
    public Fragment getFragmentWithPos(int pos) {
        Fragment fragment = null;
        String tag = composeFragTag(pos);
        if (!TextUtils.isEmpty(tag) && mFragmentManager != null) {
            fragment = mFragmentManager.findFragmentByTag(tag);
        }
        return fragment;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Loger.d(TAG, "instantiateItem, position: " + position);
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // getItem runs on every instantiate, so the subclass decides whether to create or reuse a
        // fragment. A null return adds nothing and hands null back to the pager.
        Fragment fragment = getItem(position);

        if (fragment != null) {
            final String tag = composeFragTag(position);
            Loger.v(TAG, "Adding item #" + position + ": f=" + fragment + ": tag=" + tag);
            // An empty tag adds the fragment untagged, and getFragmentWithPos can then not find
            // it.
            if (!TextUtils.isEmpty(tag)) {
                mCurTransaction.add(container.getId(), fragment, tag);
            } else {
                mCurTransaction.add(container.getId(), fragment);
            }
            // New pages start hidden; setPrimaryItem switches the flags on when the page becomes
            // current.
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page owns a view only when that view is the fragment's root view, which exists only
        // once the transaction has run.
        return object != null && object instanceof Fragment && ((Fragment)object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Casts without checking. The old primary is hidden before the new one is shown, so at
        // most one page has the flags set to true at a time.
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        Loger.v(TAG, " startUpdate ....");
    }

    /**
     * compose the fragment tag for a position
     *
     * @param pos pos
     * @return tag
     */
    protected abstract String composeFragTag(int pos);

    /**
     * 取得一个Fragment实例
     *
     * @param position 位置
     * @return Fragment
     */
    public abstract Fragment getItem(int position);
}
