/*
 * Hosts each pager page as a fragment, sharing one pending FragmentTransaction across the pager's
 * update cycle. instantiateItem adds the fragment from getItem (under the composeFragTag tag when
 * it is non-empty) and destroyItem removes it. finishUpdate commits all collected adds and removes
 * at once and runs them immediately. setPrimaryItem keeps menu visibility and the user-visible
 * hint on only for the current page. Pages can be found again by tag through getFragmentWithPos,
 * and no adapter state is saved.
 */
package com.tencent.news.sports.ui.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

/**
 * Implementation of {@link PagerAdapter} that represents each page as a {@link Fragment},
 * added to the fragment manager with the tag from {@link #composeFragTag(int)}
 * and removed again when the page is destroyed.
 */
public abstract class CFragmentPagerAdapter extends PagerAdapter {
	
	private static final String TAG = CFragmentPagerAdapter.class.getSimpleName();

    protected final FragmentManager mFragmentManager;
    /**
     * Created lazily by the first instantiateItem or destroyItem of an update and cleared in
     * finishUpdate, so every add and remove between two finishUpdate calls lands in one commit.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Fragment last passed to setPrimaryItem; any newly added fragment other than this one starts
     * with its menu and user-visible hint turned off.
     */
    private Fragment mCurrentPrimaryItem = null;

    public CFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }
    
    /**
     * The same tag is used when adding a page and when looking it up in getFragmentWithPos; a null
     * or empty tag adds the fragment untagged, so getFragmentWithPos cannot find it.
     */
    protected abstract String composeFragTag(int position);
    
    @Override
    public void startUpdate(ViewGroup container) {
    	SportsLogger.info(TAG, " startUpdate ....");
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	
    	SportsLogger.debug(TAG, "instantiateItem, position: " + position);
    	
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // getItem runs on every instantiation and its result is added as a new fragment; a null
        // result adds nothing and null becomes the page object.
        Fragment f = getItem(position);
        if (f != null) {
        	
        	String fragTag = composeFragTag(position);
        	SportsLogger.info(TAG, "Adding item #" + position + ": f=" + f 
        			+ ": tag=" + fragTag);
        	if (!TextUtils.isEmpty(fragTag)) {
        		mCurTransaction.add(container.getId(), f, fragTag);
        	} else {
        		mCurTransaction.add(container.getId(), f);
        	}

            if (f != mCurrentPrimaryItem) {
                f.setMenuVisibility(false);
                f.setUserVisibleHint(false);
            }
        }

        return f;
    }
    
    public Fragment getFragmentWithPos(int position) {
    	
    	Fragment fragment = null;
    	String fragTag = composeFragTag(position);
    	// Returns null when the tag is empty or no fragment was added under that tag.
    	if (!TextUtils.isEmpty(fragTag) && mFragmentManager != null) {
    		fragment = mFragmentManager.findFragmentByTag(fragTag);
    	}
    	return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	
    	SportsLogger.debug(TAG, "destroyItem, position: " + position + ", object: " + object);
    	
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Only Fragment page objects are removed; anything else is ignored.
        if (object != null && object instanceof Fragment) {
        	SportsLogger.info(TAG, "remove item #" + position + ": f=" + object 
            		+ " v=" + ((Fragment)object).getView());
            mCurTransaction.remove((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Visibility changes only when the primary page changes: the old page loses menu and hint,
        // the new one gains them, and passing null just hides the old one.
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
    public void finishUpdate(ViewGroup container) {
    	
    	SportsLogger.debug(TAG, "finishUpdate......");
    	
    	// commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
    	// and executePendingTransactions applies the adds and removes before finishUpdate returns.
    	try {
    	    if (mCurTransaction != null) {
                mCurTransaction.commitAllowingStateLoss();
                mCurTransaction = null;
                mFragmentManager.executePendingTransactions();
            }	
    	} catch (Exception e) {
    		SportsLogger.debug(TAG, "finishUpdate exception...");
    		
    		// Release builds only log the failure; with SportsUtils.isDebug set the exception is
    		// rethrown.
    		if (SportsUtils.isDebug) {
    			throw e;
    		}
    	}
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object != null && object instanceof Fragment
                && ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState has nothing to read and pages are rebuilt through
        // getItem.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    
    @Override
    public long getItemId(int position) {
    	// The position doubles as the item id, e.g. page 3 has id 3.
    	return position;
    }
    
    public Fragment getCurrentFragment() {
    	return mCurrentPrimaryItem;
    }
}
