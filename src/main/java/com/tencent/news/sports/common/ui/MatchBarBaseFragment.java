/*
 * Hosts a bottom panel that stacks sub-controllers inside a fixed-height area below a 16:9 video
 * strip, with a title bar that holds return and close buttons. During initViews it wires the
 * clicks, sizes the area and pushes the first controller, which the subclass supplies through
 * createSportsViewController. pushFragment and popFragment keep fragmentStack in step with the
 * controllers added to or removed from the SportsViewControllerManager. They show the return
 * button only while more than one entry is stacked, and they toggle needUpdateBar, which decides
 * whether notifyBarChange may rewrite the title.
 */
package com.tencent.news.sports.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;

import java.util.HashMap;
import java.util.Stack;

/**
 * <p>播放底导控制Fragment</p>
 */
public abstract class MatchBarBaseFragment extends SportsViewController implements View.OnClickListener,
        DLBaseOperations.OnBackPressedCallback, IMatchBarInterface {
    private static final String TAG = "MatchBarBaseFragment";
    private static final String FRAG_TAG = "MATCH_BAR_CONTAINER_FRAG";

    private View mContainerArea;
    private Stack<String> fragmentStack = new Stack<String>();  // 用于记录已经进入的Fragment的Tag，回退的时候删除
    private View mBarContainer;
    private ImageView mBarRetView;
    private TextView mBarTitleView;
    private ImageView mBarCloseView;
    private DLBaseOperations mDlOperations;
    /**
     * Set to true by each push and to false by each pop, so after going back the title keeps its
     * text instead of being rewritten by notifyBarChange.
     */
    private boolean needUpdateBar = true; // 是否需要更新底导的标题

    public MatchBarBaseFragment(Context context, Bundle args) {
        super(context, BundleMaps.toMap(args));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bar_base_container;
    }

    @Override
    protected void initViews(View containerView) {
        super.initViews(containerView);
        // A clickable root consumes taps, so they do not fall through to the views beneath the
        // panel.
        containerView.setClickable(true);
        View blankView = containerView.findViewById(R.id.close_blank_area);
        mBarContainer = containerView.findViewById(R.id.bar_container);
        mBarRetView = (ImageView) containerView.findViewById(R.id.bar_return);
        mBarTitleView = (TextView) containerView.findViewById(R.id.bar_title);
        mBarCloseView = (ImageView) containerView.findViewById(R.id.bar_close);
        mContainerArea = containerView.findViewById(R.id.content_container);

        blankView.setOnClickListener(this);
        // Passing null still makes the bar clickable, so taps on the bar are consumed by the bar
        // itself rather than reaching the views beneath it.
        mBarContainer.setOnClickListener(null);
        mBarRetView.setOnClickListener(this);
        mBarCloseView.setOnClickListener(this);

        // Built from the base class's mCallback; doProxyRequest goes through this object, so proxy
        // requests return null until initViews has run.
        mDlOperations = new DLBaseOperations(this, mCallback);
        mDlOperations.setOnBackPressedCallback(this);

        initContainerHeight();
        initContainerFragment();
    }

    private void initContainerHeight() {
        ViewGroup.LayoutParams linearParams = mContainerArea.getLayoutParams();
        // Nothing is resized when the view has no layout params yet.
        if (linearParams != null) {
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is the screen height minus a 16:9 strip for the screen width, minus the
            // status bar. For example, 1920 px high, 1080 px wide and a 60 px bar give 1920 - 607
            // - 60 = 1253 px; multiplying before dividing gives 1080 * 9 / 16 = 607 in integer
            // math.
            linearParams.height = SystemUtil.getScreenHeightIntPx()
                    - SystemUtil.getScreenWidthIntPx() * 9 / 16 - SystemUtil.getStatusBar(getActivity());
            mContainerArea.setLayoutParams(linearParams);
        }
    }

    private void initContainerFragment() {
        SportsViewController fragment = createSportsViewController();
        // A null controller leaves the stack empty, so the panel shows only its bar.
        if (fragment != null) {
            this.pushFragment(fragment, FRAG_TAG);
        } else {
            Loger.e(TAG, "createSportsViewController returns null!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Emptied here so that canPop reports false after detaching.
        if (fragmentStack != null) fragmentStack.clear();
    }

    /**
     * fragmentStack的栈长度大于1时才可以返回上一级
     */
    protected boolean canPop() {
        // For example, with two tags stacked it returns true, and with one tag it returns false,
        // so the base controller is not popped through the bar.
        return fragmentStack != null && fragmentStack.size() > 1;
    }

    /**
     * 添加Fragment到Fragment栈中
     *
     * @param fragment
     * @param tag
     */
    protected void pushFragment(SportsViewController fragment, String tag) {
        // With no manager, nothing is added and the stack is left unchanged, which keeps the stack
        // and the manager in step.
        SportsViewControllerManager manager = getViewControllerManager();
        if (manager != null) {
            needUpdateBar = true;
            manager.addSubController(R.id.inner_container, fragment, tag);
            fragmentStack.push(tag);

            // The first push leaves the return button as it is; from the second push on, the
            // button is shown.
            if (fragmentStack.size() > 1) {
                showReturnBtn();
            }

            Loger.d(TAG, "pushFragment, fragmentStack: " + fragmentStack);
        }
    }

    /**
     * pop出当前占顶状态的fragment
     */
    protected void popFragment() {
        // Removes the top controller by its tag, then tells the newly exposed top controller that
        // it is visible again, through onFragmentResume, if it implements
        // IFragmentResumeInterface.
        String popTag = null;

        if (fragmentStack != null) {
            popTag = fragmentStack.pop();
        }

        SportsViewControllerManager manager = getViewControllerManager();
        // A null or empty tag, or a missing manager, skips the removal, and needUpdateBar then
        // keeps its current value.
        if (!TextUtils.isEmpty(popTag) && manager != null) {
            // 删除当前fragment
            manager.removeSubController(popTag);

            // 调用处于栈顶的fragment的onFragmentResume方法
            int size = CollectionUtils.sizeOf(fragmentStack);
            String currentTopTag = size >= 1 ? fragmentStack.peek() : null;

            if (!TextUtils.isEmpty(currentTopTag)) {
                SportsViewController fragment = manager.findControllerByTag(currentTopTag);
                if (fragment instanceof IFragmentResumeInterface) {
                    IFragmentResumeInterface newFragment = (IFragmentResumeInterface) fragment;
                    newFragment.onFragmentResume();
                }
            }

            // Once only a single entry is left, the return button is hidden again.
            if (!canPop()) {
                hideReturnBtn();
            }
            // Cleared so that title updates are ignored until the next push sets it back.
            needUpdateBar = false;
        }
    }

    /**
     * 显示底部返回按钮
     */
    private void showReturnBtn() {
        ViewUtils.setVisibility(mBarRetView, View.VISIBLE);
    }

    /**
     * 隐藏底部返回按钮
     */
    private void hideReturnBtn() {
        // INVISIBLE keeps the button's space in the layout, and onClick ignores taps on it while
        // it is invisible.
        ViewUtils.setVisibility(mBarRetView, View.INVISIBLE);
    }

    /**
     * Supplies the first controller, pushed during initViews; returning null only logs an error.
     */
    public abstract SportsViewController createSportsViewController();

    @Override
    public void notifyBarChange(String title) {
        Loger.d(TAG, "notifyBarChange, title: " + title + ", needUpdateBar: " + needUpdateBar);
        // Null titles are dropped, and so is every title while needUpdateBar is false.
        if (needUpdateBar && (mBarTitleView != null) && (title != null)) {
            mBarTitleView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_blank_area:
                removeSelf();
                break;
            case R.id.bar_return:
                // Return and close act only while visible, so taps on a hidden button do nothing.
                if (view.getVisibility() == View.VISIBLE) {
                    popFragment();
                }
                break;
            case R.id.bar_close:
                if (view.getVisibility() == View.VISIBLE) {
                    removeSelf();
                }
                break;
            default:
                break;
        }
    }

    /**
     * <p>Fragment页面交互接口</p>
     */
    public interface IFragmentResumeInterface {
        /**
         * Called on the controller that becomes the top of the stack after a pop.
         */
        public void onFragmentResume();
    }

    @Override
    protected int getAnimatedViewId() {
        return R.id.animated_area;
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String key, HashMap<String, Object> extras) {
        // Returns null until initViews has created mDlOperations.
        return mDlOperations == null ? null : mDlOperations.doProxyRequest(key, extras);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Each view is null-checked, so nothing happens for views that initViews has not yet
        // found.
        if (mBarContainer != null) {
            mBarContainer.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.list_item_normal_color));
        }

        if (mBarTitleView != null) {
            mBarTitleView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.prop_rank_title_color));
        }

        if (mBarCloseView != null) {
            mBarCloseView.setImageResource(ThemeUtils.getThemeResourceID(
                    getContext(), R.drawable.sports_icon_gift_close));
        }

        if (mBarRetView != null) {
            mBarRetView.setImageResource(ThemeUtils.getThemeResourceID(
                    getContext(), R.drawable.sports_icon_gift_back));
        }
    }

}
