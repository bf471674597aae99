/*
 * Wraps FragmentManager transactions for adding, replacing, removing, showing and hiding
 * fragments. Each public variant fixes a pair of animation resources and forwards through
 * overloads to one worker per operation that takes all four animation ids, with 0 meaning none.
 * Each worker returns quietly on a null manager, looks a fragment up by tag where the call allows
 * it, commits one transaction and catches any exception. Callers therefore learn of failure only
 * from the log or, for removal, a false result. Lookup helpers search by id, tag, ancestor type or
 * sibling type. The onShow/onHide methods only notify a ControllerContainerFrag's view controller
 * and do not change visibility.
 */
package com.tencent.news.sports.common.toolbox;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;

import java.util.List;

/** 
 * Fragment management helper.
 *  
 */
public class FragmentHelper {	
	private final static String TAG = "FragmentHelper";	
	
	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 */
	public static void addWithoutAnim(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		// Goes to the six-argument addWithCustomAnim with both animations 0, which fills the pop
		// animations with 0 too, so nothing animates; a tag already present still cancels the add.
		addWithCustomAnim(fragmentManager, containerViewId, fragment, tag, 0, 0);
	}

	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 */
	private static void addWithTransit(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		// Uses the framework's standard open transition instead of custom animation resources.
		addWithTransit(fragmentManager, containerViewId, fragment, tag, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	}
	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 */
	private static void addWithTransit(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
		addWithTransit(fragmentManager, containerViewId, fragment, null);
	}
	private static void addWithTransit(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag, int transition) {
		Loger.d(TAG, "--->addWithTransit()--, " + "containerViewId:" + containerViewId + ",fragment:" + fragment
				+ ",tag:" + tag+ ",transit:"+ transition );	
		
		if ((fragmentManager != null) && (fragment != null)) {
			try {				
				// A non-empty tag already held by the manager stops the add, so repeating the call
				// with that tag adds nothing; a null or empty tag skips this check.
				if (!TextUtils.isEmpty(tag) && fragmentManager.findFragmentByTag(tag)!=null) return;				
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setTransition(transition);
				transaction.add(containerViewId, fragment, tag);
				// commit schedules the transaction rather than running it at once. An
				// IllegalStateException from committing after state is saved lands in the catch
				// below and is only logged.
				transaction.commit();
			} catch (Exception e) { 
				e.printStackTrace();
				Loger.d(TAG, "Exception:" + e.toString());	
			}
		}
	}
	
	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 */
	public static void addBottom2Top(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		// In an add transaction only the enter resource plays, on the new fragment; the slide-out
		// exit resource has no outgoing fragment here.
		addWithCustomAnim(fragmentManager, containerViewId, fragment, tag, R.anim.common_popup_window_slide_in_from_bot, R.anim.common_popup_window_slide_out_to_bot);
	}

	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 */
	public static void addLargeBottom2Top(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		// Same flow as addBottom2Top with the large slide resources.
		addWithCustomAnim(fragmentManager, containerViewId, fragment, tag, R.anim.large_common_popup_window_slide_in_from_bot, R.anim.large_common_popup_window_slide_out_to_bot);
	}

	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 */
	public static void addBottom2Top(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
		// A null tag means no duplicate check and an untagged fragment, which getFragmentWithTag
		// can never find later.
		addBottom2Top(fragmentManager, containerViewId, fragment, null);
	}

	/**
	 *  将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 */
	public static void addRight2Left(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {		
		// Push-in from the right on entry, through the same duplicate-tag guard as the other add
		// methods.
		addWithCustomAnim(fragmentManager, containerViewId, fragment, tag, R.anim.common_push_left_in_short, R.anim.common_push_right_out_short);
	}
	/**
	 *  有push出入效果的将fragment添加到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 */
	public static void addRight2Left(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
		addRight2Left(fragmentManager, containerViewId, fragment, null);
	}	
	
	/**
	 *  将fragment替换到Activity中
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 */
	public static void replaceWithCustomAnim(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag, 
			int enterAnimResId, int exitAnimResId ) {
		// Pop animations are set to 0; no transaction in this class calls addToBackStack, so they
		// would have nothing to apply to.
		replaceWithCustomAnim(fragmentManager, containerViewId, fragment, tag, enterAnimResId, exitAnimResId, 0, 0);
	}
	
	/**
	 *  将fragment替换到Activity中，无动画效果
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 */
	public static void replaceWithoutAnim(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		replaceWithCustomAnim(fragmentManager, containerViewId, fragment, tag, 0, 0);
	}
	
	/**
	 *  将fragment替换当前显示的Activity中
	 * @param enterAnimResId
	 * @param exitAnimResId
	 * @param popEnterAnimResId
	 * @param popExitAnimResId
	 */
	private static void replaceWithCustomAnim(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag, 
			int enterAnimResId, int exitAnimResId, int popEnterAnimResId, int popExitAnimResId ) {
		Loger.d(TAG, "--->replaceWithCustomAnim()--,"
				+ "fragmentManager:" + fragmentManager
				+ ",containerViewId:" + containerViewId 
				+ ",fragment:" + fragment + ",tag:" + tag
				+ ",enterAnimResId:" + enterAnimResId + ",exitAnimResId:" + exitAnimResId
				+ ",popEnterAnimResId:" + popEnterAnimResId + ",popExitAnimResId:" + popExitAnimResId);	
		
		if ((fragmentManager != null) && (fragment != null)) {
			try {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setCustomAnimations(enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
				// Unlike the add path there is no tag check, and replace removes every fragment
				// currently added to containerViewId before adding this one.
				transaction.replace(containerViewId, fragment, tag);
				transaction.commit();
			} catch (Exception e) { 
				e.printStackTrace();
				Loger.d(TAG, "Exception in replaceWithCustomAnim():" + e.toString());				
			}
		}
	}
	
	/**
	 * 添加fragment，并有自定义的进入和退出动画效果
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 */
	private static void addWithCustomAnim(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag, 
			int enterAnimResId, int exitAnimResId) {
		addWithCustomAnim(fragmentManager, containerViewId, fragment, tag, enterAnimResId, exitAnimResId, 0, 0);
	}
	
	/**
	 * 添加fragment，并有自定义动画效果
	 * @param fragmentManager
	 * @param containerViewId
	 * @param fragment
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 * @param popEnterAnimResId
	 * @param popExitAnimResId
	 */
	private static void addWithCustomAnim(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag, 
			int enterAnimResId, int exitAnimResId, int popEnterAnimResId, int popExitAnimResId ) {
		
		Loger.d(TAG, "--->addWithCustomAnim()--, "
				+ "containerViewId:" + containerViewId 
				+ ",fragment:" + fragment + ",tag:" + tag
				+ ",enterAnimResId:" + enterAnimResId + ",exitAnimResId:" + exitAnimResId
				+ ",popEnterAnimResId:" + popEnterAnimResId	+ ",popExitAnimResId:" + popExitAnimResId);	
		
		if ((fragmentManager != null) && (fragment != null)) {
			try {
				// Same duplicate-tag guard as addWithTransit: an existing fragment with this
				// non-empty tag makes the call a silent no-op.
				if ((!TextUtils.isEmpty(tag)) && (fragmentManager.findFragmentByTag(tag)!=null)) return;
				
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// 切换动画
				transaction.setCustomAnimations(enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
				transaction.add(containerViewId, fragment, tag);				
				transaction.commit();
			} catch (Exception e) { 
				e.printStackTrace();
				Loger.e(TAG, "Exception in addWithCustomAnim():" + e.toString());	
			}
		}
	}

	/**
	 * 移除对应的fragment，有自定义动画效果
	 * @param fragmentManager
	 * @param fragment
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 * @param popEnterAnimResId
	 * @param popExitAnimResId
	 */
	private static boolean removeWithCustomAnim(FragmentManager fragmentManager, Fragment fragment, String tag, int enterAnimResId, int exitAnimResId, int popEnterAnimResId, int popExitAnimResId) {
		Loger.d(TAG, "--->remove()--, "
				+ "fragmentManager:" + fragmentManager
				+ ",fragment:" + fragment + ",tag:" + tag
				+ ",enterAnimResId:" + enterAnimResId
				+ ",exitAnimResId:" + exitAnimResId
				+ ",popEnterAnimResId:" + popEnterAnimResId
				+ ",popExitAnimResId:" + popExitAnimResId
				);
		boolean isRemoved = false;	
		if (fragmentManager != null) {
			try {
				// A passed fragment takes priority and the tag is used only when fragment is null,
				// so passing both removes the given fragment even if the tag names another.
				if ((fragment == null) && (!TextUtils.isEmpty(tag))) {
					fragment = fragmentManager.findFragmentByTag(tag);
				}				
				if (fragment != null) {
					// Only a currently added fragment is removed; a detached or never-added one is
					// logged and the result stays false.
					if(fragment.isAdded()) {
						FragmentTransaction transaction = fragmentManager.beginTransaction();
						transaction.setCustomAnimations(enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
						transaction.remove(fragment);
						transaction.commit();
						// Set after commit, so an exception leaves the result false. True means
						// the removal was committed, not that it has already run.
						isRemoved = true;
                    } else {
                        Loger.e(TAG, "Removing a detached fragment!");
                    }
				}
			} catch (Exception e) { 
				e.printStackTrace();
				Loger.d(TAG, "Exception in removeWithCustomAnim():" + e.toString());				
			}
		}
		return isRemoved;
	}
	
	/**
	 * 根据fragment对象或tag移除对应的fragment，有自定义动画效果
	 * @param fragmentManager
	 * @param fragment
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 */
	private static boolean removeWithCustomAnim(FragmentManager fragmentManager, Fragment fragment, String tag, int enterAnimResId, int exitAnimResId) {
		// Fills the pop animations with 0 and passes the worker's result through.
		return removeWithCustomAnim(fragmentManager, fragment, tag, enterAnimResId, exitAnimResId, 0, 0);
	}
	
	/**
	 * 根据fragment对象移除对应的fragment，有自定义动画效果
	 * @param fragmentManager
	 * @param fragment
	 * @param enterAnimResId
	 * @param exitAnimResId
	 * @param popEnterAnimResId
	 * @param popExitAnimResId
	 */
	private static void removeWithCustomAnim(FragmentManager fragmentManager, Fragment fragment, 
			int enterAnimResId, int exitAnimResId, int popEnterAnimResId, int popExitAnimResId) {
		removeWithCustomAnim(fragmentManager, fragment, null, enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
	}
	
	/**
	 * 根据fragment的tag移除对应的fragment，有自定义动画效果	
	 * @param fragmentManager
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 * @param popEnterAnimResId
	 * @param popExitAnimResId
	 */
	private static void removeWithCustomAnim(FragmentManager fragmentManager, String tag, int enterAnimResId, int exitAnimResId, 
			int popEnterAnimResId, int popExitAnimResId) {
		removeWithCustomAnim(fragmentManager, null, tag, enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
	}
	
	/**
	 * 根据fragment对象移除对应的fragment，有自定义动画效果
	 * @param fragmentManager
	 * @param fragment
	 * @param enterAnimResId
	 * @param exitAnimResId
	 */
	private static void removeWithCustomAnim(FragmentManager fragmentManager, Fragment fragment, 
			int enterAnimResId, int exitAnimResId) {
		// The null tag makes resolution depend on the fragment reference alone.
		removeWithCustomAnim(fragmentManager, fragment, null, enterAnimResId, exitAnimResId);
	}
	
	/**
	 * 根据fragment的tag移除对应的fragment，有自定义动画效果	
	 * @param fragmentManager
	 * @param tag
	 * @param enterAnimResId
	 * @param exitAnimResId
	 */
	private static boolean removeWithCustomAnim (FragmentManager fragmentManager, String tag, int enterAnimResId, int exitAnimResId) {
		// The null fragment forces lookup by tag; this boolean is what
		// removeWithoutAnim(FragmentManager, String) returns.
		return removeWithCustomAnim(fragmentManager, null, tag, enterAnimResId, exitAnimResId);
	}
	
	/**
	 * 根据fragment对象移除对应的fragment，无动画效果
	 * @param fragmentManager
	 * @param fragment
	 */
	public static void removeWithoutAnim(FragmentManager fragmentManager, Fragment fragment) {
		if ((fragmentManager != null) && (fragment != null)) {
			// Goes through the four-argument Fragment overload, whose result is dropped, unlike
			// the tag variant below.
			removeWithCustomAnim(fragmentManager, fragment, 0, 0);
		}
	}
	
	/**
	 * 根据fragment的tag移除对应的fragment，无动画效果	
	 * @param fragmentManager
	 * @param tag
	 */
	public static boolean removeWithoutAnim(FragmentManager fragmentManager, String tag) {
		if ((fragmentManager != null) && (!TextUtils.isEmpty(tag))) {
			// A null manager or empty tag returns false before reaching the worker; for example,
			// tag "" gives false.
			return removeWithCustomAnim(fragmentManager, tag, 0, 0);
		}
		return false;
	}
	
	/**
	 * 默认右进左出效果，移除对应的fragment
	 * @param fragmentManager
	 * @param fragment
	 * @param tag
	 */
	public static boolean removeLeft2Right(FragmentManager fragmentManager, Fragment fragment, String tag) {		
		// For a removal only the exit resource, push-right-out, plays; the enter resource has no
		// fragment entering in this transaction.
		return removeWithCustomAnim(fragmentManager, fragment, tag, R.anim.common_push_left_in_short, R.anim.common_push_right_out_short);
	}
	
	/**
	 * 默认右进左出效果，移除对应的fragment，tag为null
	 * @param fragmentManager
	 * @param fragment
	 */
	public static void removeLeft2Right(FragmentManager fragmentManager, Fragment fragment) {
		removeLeft2Right(fragmentManager, fragment, null);
	}
	
	/**
	 * 移除对应的fragment
	 * @param fragmentManager
	 * @param fragment
	 * @param tag
	 */
	public static boolean removeTop2Bottom(FragmentManager fragmentManager, Fragment fragment, String tag) {
		// Removal plays the slide-out-to-bottom exit animation; the result follows the worker's
		// added-and-committed rule.
		return removeWithCustomAnim(fragmentManager, fragment, tag, R.anim.common_popup_window_slide_in_from_bot, R.anim.common_popup_window_slide_out_to_bot);
	}
	/**
	 * 移除对应的fragment,tag为null
	 * @param fragmentManager
	 * @param fragment 
	 */
	public static boolean removeTop2Bottom(FragmentManager fragmentManager, Fragment fragment) {
		return removeTop2Bottom(fragmentManager, fragment, null);
	}
	
	/**
	 * 移除对应的fragment
	 * @param fragmentManager
	 * @param tag
	 */
	public static void removeLeft2Right(FragmentManager fragmentManager, String tag) {
		// Passes a null fragment so the worker's tag lookup chooses what to remove; the boolean
		// result is discarded.
		removeLeft2Right(fragmentManager, null, tag);
	}
	
	/**
	 * 移除对应的fragment
	 * @param fragmentManager
	 * @param tag
	 */
	public static void removeTop2Bottom(FragmentManager fragmentManager, String tag) {
		removeTop2Bottom(fragmentManager, null, tag);
	}
	
	/**
	 * 替换当前界面上的一个fragment
	 * @param containerViewId
	 * @param fragment
	 */
	public static void replaceRight2Left(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		// The entering fragment slides in from the right, and the fragments replaced in the
		// container use push-right-out as their exit.
		replaceWithCustomAnim(fragmentManager, containerViewId, fragment, tag, R.anim.common_push_left_in_short, R.anim.common_push_right_out_short);
	}
	
	/**
	 * 替换当前界面上的一个fragment
	 * @param containerViewId
	 * @param fragment
	 */
	public static void replaceRight2Left(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
		replaceRight2Left(fragmentManager, containerViewId, fragment, null);
	}
		
	/**
	 * 替换当前界面上的一个fragment
	 * @param containerViewId
	 * @param fragment
	 */
	public static void replaceBottom2Top(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
		replaceWithCustomAnim(fragmentManager, containerViewId, fragment, tag, R.anim.common_popup_window_slide_in_from_bot, R.anim.common_popup_window_slide_out_to_bot);
	}

	/**
	 * 替换当前界面上的一个fragment
	 * @param containerViewId
	 * @param fragment
	 */
	public static void replaceBottom2Top(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
		replaceBottom2Top(fragmentManager, containerViewId, fragment, null);
	}

	/**
	 * 根据fragment的ID获取对应的Fragment对象
	 * @param fragmentManager
	 * @param fragmentId
	 */
	public static Fragment getFragmentWithId(FragmentManager fragmentManager, int fragmentId) {
		// A null manager gives null; findFragmentById also matches the container id a fragment was
		// added to.
		return (fragmentManager != null) ? fragmentManager.findFragmentById(fragmentId) : null;
	}

	/**
	 * 根据fragment的tag获取对应的Fragment对象
	 * @param fragmentManager
	 * @param tag
	 */
	public static Fragment getFragmentWithTag(FragmentManager fragmentManager, String tag) {
		// A null or empty tag returns null without asking the manager.
		return (fragmentManager != null) && (!TextUtils.isEmpty(tag)) ? fragmentManager.findFragmentByTag(tag) : null;
	}

    /**
     * Walks up the parent chain nearest first and returns the first ancestor that is an instance
     * of clazz, falling back to the host activity; the fragment itself is not tested. For example,
     * with child C inside P inside activity A where only A matches, P fails, P has no parent, and
     * A is returned. The unchecked casts hold because isInstance passed.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findInterfaceByClass(Fragment fragment, Class<T> clazz) {
        // 尝试通过insteanceof寻找fragment的某个parent fragment
        if (clazz == null || fragment == null) {
            /* nothing to be done */
        } else {
            Fragment parentFragment = fragment.getParentFragment();
            while (parentFragment != null) {
                if (clazz.isInstance(parentFragment)) {
                    return (T) parentFragment;
                }
                parentFragment = parentFragment.getParentFragment();
            }

            FragmentActivity activity = fragment.getActivity();
            if (activity != null && clazz.isInstance(activity)) {
                return (T) activity;
            }
        }

        return null;
    }

    /**
     * 在同层的所有fragment中寻找某类型的fragment，可用于在兄弟fragment间传递信息
     * <br> 一般该方法并非具有层级关系的fragment直接通信用
     *
     * @param fragment
     * @param clazz
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T findPeerInterfaceByClass(Fragment fragment, Class<T> clazz) {
        if (clazz != null && fragment != null) {
            // getFragmentManager is the manager holding this fragment, so its list holds the
            // fragment's siblings at the same level, and the fragment itself too.
            FragmentManager fm = fragment.getFragmentManager();
            List<Fragment> fragmentList = null;
            if (fm != null) {
                fragmentList = fm.getFragments();
            }
            if (fragmentList != null && !CollectionUtils.isEmpty(fragmentList)) {
                for (Fragment f : fragmentList) {
                    // The first match in the manager's list order wins, which may be the calling
                    // fragment if it is an instance of clazz; with two matching siblings only one
                    // is returned.
                    if (clazz.isInstance(f)) {
                        return (T) f;
                    }
                }
            }
        }
        return null;
    }

	/**
	 * 显示，带自定义动画效果
	 */
	private static void showFragWithCustomAnim(FragmentManager fragmentManager, 
			Fragment fragment, String tag, int enterAnimResId, int exitAnimResId, int popEnterAnimResId, int popExitAnimResId) {
		Loger.d(TAG, "--->show()--, fragmentManager:" + fragmentManager
				+ ",fragment:" + fragment + ",tag:" + tag
				+ ",enterAnimResId:" + enterAnimResId + ",exitAnimResId:" + exitAnimResId
				+ ",popEnterAnimResId:" + popEnterAnimResId + ",popExitAnimResId:" + popExitAnimResId);			
		
		if (fragmentManager != null) {
			try {
				// Same fragment-first, tag-second resolution as removal, but without the isAdded
				// check.
				if ((fragment == null) && !TextUtils.isEmpty(tag)) {
					fragment = fragmentManager.findFragmentByTag(tag);
				}				
				if (fragment != null) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.setCustomAnimations(enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
					// show only reverses a hidden state and does not add a fragment that is not
					// already added.
					transaction.show(fragment);
					transaction.commit();
				}
			} catch (Exception e) { 
				e.printStackTrace();
				Loger.d(TAG, "Exception in removeWithCustomAnim():" + e.toString());				
			}
		}		
	}//end showFragWithCustomAnim()

	public static void showFragmentWithoutAnim(FragmentManager fragmentManager, Fragment fragment, String tag) {		
		// All four animations 0, so the fragment appears without animation.
		showFragWithCustomAnim(fragmentManager, fragment, tag, 0, 0, 0, 0);	
	}
	
	/**
	 * 隐藏，带自定义动画效果
	 */
	private static void hideFragWithCustomAnim(FragmentManager fragmentManager, 
			Fragment fragment, String tag, int enterAnimResId, int exitAnimResId, int popEnterAnimResId, int popExitAnimResId) {
		Loger.d(TAG, "--->hide()--, fragmentManager:" + fragmentManager
				+ ",fragment:" + fragment + ",tag:" + tag
				+ ",enterAnimResId:" + enterAnimResId + ",exitAnimResId:" + exitAnimResId
				+ ",popEnterAnimResId:" + popEnterAnimResId + ",popExitAnimResId:" + popExitAnimResId);			
		
		if (fragmentManager != null) {
			try {
				// Tag lookup happens only when no fragment is passed; an unmatched tag leaves
				// fragment null and no transaction is built.
				if ((fragment == null) && !TextUtils.isEmpty(tag)) {
					fragment = fragmentManager.findFragmentByTag(tag);
				}				
				if (fragment != null) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.setCustomAnimations(enterAnimResId, exitAnimResId, popEnterAnimResId, popExitAnimResId);
					// hide leaves the fragment added and only hides its view.
					transaction.hide(fragment);
					transaction.commit();
				}
			} catch (Exception e) { 
				e.printStackTrace();
				Loger.d(TAG, "Exception in removeWithCustomAnim():" + e.toString());				
			}
		}		
	}//end hideFragWithCustomAnim()
	
	/**
	 * 隐藏，不带动画效果
	 */
	public static void hideFragmentWithoutAnim(FragmentManager fragmentManager, Fragment fragment, String tag) {		
		// Visibility changes here do not notify a view controller; that is done separately through
		// onHideViewController.
		hideFragWithCustomAnim(fragmentManager, fragment, tag, 0, 0, 0, 0);			
	}
	
	/**
	 * 隐藏时触发VC的onHide()接口
	 * 支持两种方式，方法1：fragmentManager + tag
	 * 或者 方法2：fragment
	 */
	public static void onHideViewController(FragmentManager fragmentManager, Fragment fragment, String tag) {
		// A null manager returns even when a fragment is passed directly; callers holding only a
		// fragment can use the single-argument overload.
		if (fragmentManager == null) {
			return;
		}
		
		if ((fragment == null) && !TextUtils.isEmpty(tag)) {
			fragment = fragmentManager.findFragmentByTag(tag);
		}				
		// A tag that matched nothing passes null on, which the overload ignores because instanceof
		// is false for null.
		onHideViewController(fragment);
	}
	
	/**
	 * 隐藏时触发VC的onHide()接口
	 * @param fragment
	 */
	public static void onHideViewController(Fragment fragment) {
		// 隐藏时调VC的hide(),VC不需要知道是由哪个fragment承载，只需要知道自身的显隐状态
		if (fragment instanceof ControllerContainerFrag) {
			ControllerContainerFrag containerFrag = (ControllerContainerFrag)fragment;
			// Fragments without a view controller are skipped; only the controller is told, and
			// the fragment's visibility is unchanged.
			if (containerFrag.getViewController() != null) {
				containerFrag.getViewController().onHide();
			}
		}
	}
	
	/**
	 * 显示时触发VC的onShow()接口
	 * 支持两种方式，方法1：fragmentManager + tag
	 * 或者 方法2：fragment
	 */
	public static void onShowViewController(FragmentManager fragmentManager, Fragment fragment, String tag) {
		if (fragmentManager == null) {
			return;
		}
		
		if ((fragment == null) && !TextUtils.isEmpty(tag)) {
			fragment = fragmentManager.findFragmentByTag(tag);
		}				
		// Same null-manager and fragment-or-tag rules as onHideViewController.
		onShowViewController(fragment);
	}
	
	/**
	 * 显示时触发VC的onShow()接口
	 * @param fragment
	 */
	public static void onShowViewController(Fragment fragment) {
		// 显示时调VC的show(),VC不需要知道是由哪个fragment承载，只需要知道自身的显隐状态
		if (fragment instanceof ControllerContainerFrag) {
			ControllerContainerFrag containerFrag = (ControllerContainerFrag)fragment;
			if (containerFrag.getViewController() != null) {
				// Mirror of onHideViewController, calling onShow on the controller only when one
				// is present.
				containerFrag.getViewController().onShow();
			}
		}
	}
}//end class
