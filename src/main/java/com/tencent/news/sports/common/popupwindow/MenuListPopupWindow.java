/*
 * A popup window that lays out a row or column of menu items in a RecyclerView, sizes itself from
 * the item count and item dimensions, and reports the tapped item's MenuId key to a listener.
 * Instances come only from Builder, whose build() runs init(): inflate the list, install it as
 * content, measure, then fill the adapter. After build, the public setters store new values and
 * raise sizeIsChanged when a value that affects layout or item rendering differs. Each custom show
 * method calls applySizeChangeIfNeeded first, so the list and size are rebuilt before use. The
 * show methods then pick upward or downward placement against the parent's screen bounds, clamp
 * the size to the parent and anchor the window with showAsDropDown on the source view.
 */
package com.tencent.news.sports.common.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.popupwindow.adapter.PopupMenuListAdapter;
import com.tencent.news.sports.common.popupwindow.pojo.MenuItemPO;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.utils.view.BaseTipsToast;

/**
 * <pre>
 *      功能说明 :  通用列表选择弹层
 * </pre>
 */
@SuppressWarnings("unused")
public class MenuListPopupWindow extends PopupWindow implements RecyclerViewEx.OnItemClickListener {

    /**
     * Equal to the LinearLayoutManager constants, so the stored orientation is handed straight to
     * the layout manager without translation.
     */
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    /**
     * Preferred placement values for showDirection; the show methods may still flip to the other
     * side when the preferred one does not fit in the parent view.
     */
    public static final int UPWARD = 1;

    public static final int DOWNWARD = 0;

    private static final String TAG = "MenuListPopupWindow";

    /**
     * Static id-to-label table, filled once at class load from MenuId and shared by every
     * instance.
     */
    private static SparseArray<String> map = new SparseArray<>();

    /**
     * Default item and arrow sizes in pixels, resolved from dimension resources when the class is
     * first loaded.
     */
    private static final int DEFAULT_ITEM_WIDTH = Application.getDimensionPixelSize(R.dimen.popup_window_menu_item_two_words_width);
    private static final int DEFAULT_ITEM_HEIGHT = Application.getDimensionPixelSize(R.dimen.popup_window_menu_item_height);
    private static final int DEFAULT_ARROW_HEIGHT = Application.getDimensionPixelSize(R.dimen.popup_window_menu_arrow_height);

    static {
        map.put(MenuId.MENU_REPORT, MenuId.MENU_REPORT_VALUE);
        map.put(MenuId.MENU_COPY, MenuId.MENU_COPY_VALUE);
        map.put(MenuId.MENU_REPLY, MenuId.MENU_REPLY_VALUE);
        map.put(MenuId.MENU_COMPLAIN, MenuId.MENU_COMPLAIN_VALUE);
        map.put(MenuId.MENU_ALL_COMMENT, MenuId.MENU_ALL_COMMENT_VALUE);
        map.put(MenuId.MENU_ONLY_SEE_AUTHOR, MenuId.MENU_ONLY_SEE_AUTHOR_VALUE);
        map.put(MenuId.MENU_ONLY_SEE_MINE, MenuId.MENU_ONLY_SEE_MINE_VALUE);
    }

    private Context mContext;

    private View contentView;

    private PopupMenuListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private OnMenuItemSelectedListener mListener;

    /**
     * Ids of the items to show, in display order; when null or empty, no list is generated and no
     * size is set.
     */
    private int[] mMenuIds;
    private int lineColorRes = R.color.gray_div;

    /**
     * Content-view background used when the popup ends up below its anchor (downwardBgRes) or
     * above it (upwardBgRes), chosen again at each show by setBackground.
     */
    private int downwardBgRes = R.drawable.sports_pop_up_bg;
    private int upwardBgRes = R.drawable.sports_pop_down_bg;
    @Orientation
    private int orientation = HORIZONTAL;
    @ShowDirection
    private int showDirection = DOWNWARD;

    private boolean hasMenuLine = true;

    private int itemMaxWidth = DEFAULT_ITEM_WIDTH;
    private int itemMaxHeight = DEFAULT_ITEM_HEIGHT;
    private int arrowHeight = DEFAULT_ARROW_HEIGHT;

    /**
     * Set by setters whose new value differs from the old one; cleared after
     * applySizeChangeIfNeeded has rebuilt the items and the size.
     */
    private boolean sizeIsChanged;

    /**
     * Private so that instances come from Builder, whose build() runs init() before the popup can
     * show anything.
     */
    private MenuListPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns the shared static table itself, so an entry put into it is seen by every caller.
     */
    public static SparseArray<String> getMap() {
        return map;
    }

    /**
     * initRecycleView runs first because it creates contentView and mAdapter, which setContentView
     * and generateMenuList then use. The window takes touches and is informed of touches outside
     * it, but does not take focus.
     */
    private void init() {
        initRecycleView();
        setContentView(contentView);
        // Goes through super, bypassing the deprecated override, to give the window a background
        // drawable that holds no bitmap.
        super.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(true);

        initMeasure();

        generateMenuList();
    }

    /**
     * Replaces the adapter's data with items built from the current ids, orientation, divider flag
     * and line colour; with no ids the adapter keeps whatever it held.
     */
    private void generateMenuList() {
        if (!isEmptyMenuList()) {
            mAdapter.onDataSetChanged(MenuItemPO.newInstances(
                    0,
                    isHorizontal(),
                    hasMenuLine,
                    lineColorRes,
                    mMenuIds));
        }
    }

    private void initMeasure() {
        // With no ids, only a debug-mode toast is shown and the window keeps its previous size.
        if (isEmptyMenuList()) {
            if (SystemUtil.isDebugMode()) {
                new BaseTipsToast().showTips(mContext, "you must add menu id ...", 0);
            }
            return;
        }

        int menuCount = mMenuIds.length;
        boolean isHorizontal = isHorizontal();

        // Along the orientation axis the menu spans count items plus one pixel per item when
        // dividers are on, and the arrow height is added to the height only. Example: horizontal,
        // 3 ids, item 100x40, arrow 10, dividers on gives width 3*100+3 = 303 and height 10+40 =
        // 50; vertical gives width 100 and height 10+3*40+3 = 133.
        int menuHeight = isHorizontal ? itemMaxHeight : menuCount * itemMaxHeight + (hasMenuLine ? 1 * menuCount : 0);
        int menuWidth = isHorizontal ? menuCount * itemMaxWidth + (hasMenuLine ? 1 * menuCount : 0) : itemMaxWidth;
        int contentViewHeight = arrowHeight + menuHeight;
        int contentViewWidth = menuWidth;

        super.setWidth(contentViewWidth);
        super.setHeight(contentViewHeight);
    }

    /**
     * Inflates against a throwaway FrameLayout without attaching, so the root's layout parameters
     * are resolved. The list uses a LinearLayoutManager in the current orientation and routes taps
     * to onItemClick.
     */
    private void initRecycleView() {
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.menuu_list_popup_window_layout, new FrameLayout(mContext), false
        );
        RecyclerViewEx recyclerView = contentView.findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new PopupMenuListAdapter(mContext);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    private boolean isEmptyMenuList() {
        return mMenuIds == null || mMenuIds.length <= 0;
    }

    private boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    /**
     * Compares the old and new id arrays by null-ness, then length, then element by element, so
     * order counts: [1, 2] against [2, 1] is a change, while two nulls or equal contents are not.
     */
    private boolean isMenuChanged(int[] newMenuIds) {
        if (mMenuIds != null && newMenuIds == null) {
            return true;
        }
        if (mMenuIds == null && newMenuIds != null) {
            return true;
        }
        if (mMenuIds == null) {
            return false;
        }
        if (mMenuIds.length != newMenuIds.length) {
            return true;
        }
        for (int i = 0; i < newMenuIds.length; i++) {
            if (mMenuIds[i] != newMenuIds[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isShowDownward(View sourceView, View parentView) {
        return isShowDownward(sourceView, parentView, Integer.MAX_VALUE);
    }

    /**
     * Starting from showDirection, computes where the popup's far edge would land on screen (below
     * the source or touch point when downward, above it when upward) and compares it with the
     * parent's bottom or top. A preferred downward popup flips upward when its bottom would pass
     * the parent's bottom; a preferred upward popup flips downward when its top would rise above
     * the parent's top. Without a parent view the preference is returned unchanged.
     */
    private boolean isShowDownward(View sourceView, View parentView, float touchY) {
        boolean isShowDownward = showDirection == DOWNWARD;
        if (parentView != null) {
            int[] parentViewScreenLocationXy = new int[2];
            parentView.getLocationOnScreen(parentViewScreenLocationXy);
            int showLimit;
            // Integer.MAX_VALUE marks the absence of a touch point, so the source view's screen
            // bounds are used instead. Example: source top 800, height 50, popup height 120,
            // parent spanning 100..900: the downward limit 970 exceeds 900, so the popup goes
            // upward.
            if (touchY == Integer.MAX_VALUE) {
                int[] sourceViewScreenLocationXy = new int[2];
                sourceView.getLocationOnScreen(sourceViewScreenLocationXy);
                showLimit = isShowDownward
                        ? sourceViewScreenLocationXy[1] + sourceView.getHeight() + getHeight()
                        : sourceViewScreenLocationXy[1] - getHeight();
            } else {
                showLimit = isShowDownward ? (int) touchY + getHeight() : (int) (touchY - getHeight());
            }

            int viewContainLimit = isShowDownward
                    ? parentViewScreenLocationXy[1] + parentView.getHeight()
                    : parentViewScreenLocationXy[1];
            isShowDownward = isShowDownward && showLimit <= viewContainLimit || !isShowDownward && showLimit < viewContainLimit;

            Loger.d(TAG, "isShowDownward() -> showLimit : " + showLimit
                    + " , view contain limit : " + viewContainLimit
                    + " , is show downward : " + isShowDownward
                    + " , show direction : " + showDirection);
        }
        return isShowDownward;
    }

    private void setBackground(boolean isShowDownward) {
        if (contentView != null) {
            contentView.setBackgroundResource(isShowDownward ? downwardBgRes : upwardBgRes);
        }
    }

    /**
     * Runs before every custom show so that setter changes made after build take effect. The list
     * is rebuilt before remeasuring, and the flag is cleared so an unchanged popup skips both.
     */
    private void applySizeChangeIfNeeded() {
        if (sizeIsChanged) {
            // size 变化时，重新设置下属性
            generateMenuList();
            initMeasure();
            sizeIsChanged = false;
        }
    }

    /**
     * Common tail of the custom show methods. parentView must be non-null, which every public
     * caller checks first. Offsets are relative to the source view's bottom-left corner, as
     * showAsDropDown takes them.
     */
    private void show(View sourceView, View parentView, boolean isShowDownward, int xoff, int yoff) {
        applySizeChangeIfNeeded();

        // 尺寸超出父容器时
        if (getWidth() > parentView.getWidth()) {
            super.setWidth(parentView.getWidth());
        }

        if (getHeight() > parentView.getHeight()) {
            super.setHeight(parentView.getHeight());
        }

        setBackground(isShowDownward);
        super.showAsDropDown(sourceView, xoff, yoff);
    }

    @Override
    public void dismiss() {
        Loger.d(TAG, "dismiss() called");
        super.dismiss();
    }

    /**
     * Only MenuItemPO items trigger the listener with their key, followed by dismissal; with no
     * listener set, a tap does nothing and the popup stays open.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mListener != null) {
            Object item = mAdapter.getBeanItemData(position);
            if (item instanceof MenuItemPO) {
                mListener.onMenuItemSelected(((MenuItemPO) item).key);
                dismiss();
            }
        }
    }

    /**
     * This and the other size setters flag sizeIsChanged only when the value really differs, so
     * reassigning the same value costs no rebuild on the next show.
     */
    public void setArrowHeight(int arrowHeight) {
        if (this.arrowHeight != arrowHeight) {
            sizeIsChanged = true;
        }
        this.arrowHeight = arrowHeight;
    }

    /**
     * Pass-through override; init sets its own background through super instead.
     */
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    /**
     * Takes effect on the next show without a rebuild, since setBackground picks the drawable at
     * every show; the same holds for setUpwardBgRes.
     */
    public void setDownwardBgRes(int downwardBgRes) {
        this.downwardBgRes = downwardBgRes;
    }

    public void setHasMenuLine(boolean hasMenuLine) {
        if (this.hasMenuLine != hasMenuLine) {
            sizeIsChanged = true;
        }
        this.hasMenuLine = hasMenuLine;
    }

    /**
     * A height set here is overwritten by initMeasure whenever a flagged setter change is applied
     * before the next show; the same holds for setWidth.
     */
    @Override
    @Deprecated
    public void setHeight(int height) {
        super.setHeight(height);
    }

    public void setItemMaxHeight(int itemMaxHeight) {
        if (this.itemMaxHeight != itemMaxHeight) {
            sizeIsChanged = true;
        }
        this.itemMaxHeight = itemMaxHeight;
    }

    public void setItemMaxWidth(int itemMaxWidth) {
        if (this.itemMaxWidth != itemMaxWidth) {
            sizeIsChanged = true;
        }
        this.itemMaxWidth = itemMaxWidth;
    }

    /**
     * The line colour is baked into the generated items, so a change also needs the list rebuild
     * that sizeIsChanged triggers.
     */
    public void setLineColorRes(int lineColorRes) {
        if (this.lineColorRes != lineColorRes) {
            sizeIsChanged = true;
        }
        this.lineColorRes = lineColorRes;
    }

    /**
     * A change found by isMenuChanged flags a rebuild. A varargs array passed in is stored as is,
     * so generateMenuList later reads the caller's array.
     */
    public void setMenuIds(int... menuIds) {
        if (isMenuChanged(menuIds)) {
            sizeIsChanged = true;
            sizeIsChanged = true;
        }
        mMenuIds = menuIds;
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The layout manager is updated at once when it exists, while the swap of width and height
     * waits for the next show.
     */
    public void setOrientation(@Orientation int orientation) {
        if (this.orientation != orientation) {
            sizeIsChanged = true;
        }
        this.orientation = orientation;
        if (mLayoutManager != null) {
            mLayoutManager.setOrientation(orientation);
        }
    }

    /**
     * Only a preference that isShowDownward reads at show time, so no rebuild flag is needed.
     */
    public void setShowDirection(@ShowDirection int showDirection) {
        this.showDirection = showDirection;
    }

    public void setUpwardBgRes(int upwardBgRes) {
        this.upwardBgRes = upwardBgRes;
    }

    @Override
    @Deprecated
    public void setWidth(int width) {
        super.setWidth(width);
    }

    /**
     * Showing through these deprecated pass-throughs skips applySizeChangeIfNeeded, the clamping
     * to the parent and the direction-dependent background.
     */
    @Override
    @Deprecated
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /******************************************** Custom Show Methods ********************************************/

    /**
     * 以 sourceView 为参考，居中展示
     *
     * @param sourceView 触发显示的源 View
     * @param parentView popup 弹层所在的父容器
     */
    public void showAtCenter(View sourceView, View parentView) {
        if (sourceView == null || parentView == null) {
            return;
        }
        applySizeChangeIfNeeded();
        boolean isShowDownward = isShowDownward(sourceView, parentView);

        // Centers the popup horizontally on the source and anchors its top (downward) or bottom
        // (upward) at the source's vertical middle. Example: a 200x80 source and a 303x50 popup
        // give xoff (200-303)/2 = -51, and yoff -40 downward or -(40+50) = -90 upward.
        int xoff = (sourceView.getWidth() - getWidth()) / 2;
        int yoff = isShowDownward ? -sourceView.getHeight() / 2 : -(sourceView.getHeight() / 2 + getHeight());
        show(sourceView, parentView, isShowDownward, xoff, yoff);
    }

    /**
     * 以水平居中展示
     *
     * @param sourceView 触发显示的源 View
     * @param parentView popup 弹层所在的父容器
     * @param touchY     触点的 y 坐标
     */
    public void showAtHorizontalCenter(View sourceView, View parentView, float touchY) {
        // Passing Integer.MAX_VALUE as touchX makes showAtTouchPoint anchor on the source view's
        // horizontal center while still using touchY vertically.
        showAtTouchPoint(sourceView, parentView, Integer.MAX_VALUE, touchY);
    }

    /**
     * 尽可能保持控件水平居中, 顶部或底部水平居中
     *
     * @param sourceView 触发显示的源 View
     * @param parentView popup 弹层所在的父容器
     */
    public void showAtHorizontalCenterBorder(View sourceView, View parentView) {
        if (sourceView == null || parentView == null) {
            return;
        }
        applySizeChangeIfNeeded();
        boolean isShowDownward = isShowDownward(sourceView, parentView);

        int xoff = (sourceView.getWidth() - getWidth()) / 2;
        // Downward, the popup hangs from the source's bottom edge (yoff 0); upward, it is lifted
        // by its own height plus the source height, so its bottom meets the source's top.
        int yoff = isShowDownward ? 0 : -(getHeight() + sourceView.getHeight());
        show(sourceView, parentView, isShowDownward, xoff, yoff);
    }

    @Override
    @Deprecated
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    @Deprecated
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    @Deprecated
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * 触点展示
     *
     * @param sourceView 触发显示的源 View
     * @param parentView popup 弹层所在的父容器
     * @param touchX     触点x轴
     * @param touchY     触点y轴
     */
    public void showAtTouchPoint(View sourceView, View parentView, float touchX, float touchY) {
        if (sourceView == null || parentView == null) {
            return;
        }
        applySizeChangeIfNeeded();
        boolean isShowDownward = isShowDownward(sourceView, parentView, touchY);
        int xoff, yoff;
        int[] sourceViewScreenLocationXy = new int[2];
        sourceView.getLocationOnScreen(sourceViewScreenLocationXy);
        int[] parentViewScreenLocationXy = new int[2];
        parentView.getLocationOnScreen(parentViewScreenLocationXy);

        // 锚点x坐标
        int x;
        int menuHalfWidth = getWidth() / 2;
        // The anchor x is the touch point, or the source's screen center when touchX is the
        // Integer.MAX_VALUE marker. Touch values are compared with screen locations, so they must
        // be screen coordinates.
        if (touchX == Integer.MAX_VALUE) {
            x = sourceViewScreenLocationXy[0] + sourceView.getWidth() / 2;
        } else {
            x = (int) touchX;
        }

        // Keeps the popup inside the parent horizontally: pinned to the parent's left edge when
        // centering would cross it, centered on x when it fits, otherwise pinned to the right
        // edge. Example with parent and source at screen x 0, parent width 1080, popup width 303:
        // touchX 50 gives xoff 0, touchX 500 gives 349, touchX 1000 gives 1080-303 = 777.
        if (x - menuHalfWidth < parentViewScreenLocationXy[0]) {
            xoff = parentViewScreenLocationXy[0] - sourceViewScreenLocationXy[0];
        } else if (x + menuHalfWidth <= parentViewScreenLocationXy[0] + parentView.getWidth()) {
            xoff = x - sourceViewScreenLocationXy[0] - menuHalfWidth;
        } else {
            xoff = parentViewScreenLocationXy[0] + parentView.getWidth() - (sourceViewScreenLocationXy[0] + getWidth());
        }

        // deltaY is the distance from the source's bottom to the touch point. The offsets cancel
        // it, so the popup's top (downward) or bottom (upward) lands at touchY when the touch is
        // above the source bottom. Example: source top 500, height 200, touchY 600, popup height
        // 50 gives deltaY 100, and yoff -100 downward or -150 upward.
        int deltaY = (int) Math.abs(sourceViewScreenLocationXy[1] + sourceView.getHeight() - touchY);
        yoff = isShowDownward ? -deltaY : -(deltaY + getHeight());
        show(sourceView, parentView, isShowDownward, xoff, yoff);
    }

    /**
     * Lint-checked value sets for the showDirection and orientation parameters.
     */
    @IntDef({DOWNWARD, UPWARD})
    @interface ShowDirection {}

    @IntDef(value = {VERTICAL, HORIZONTAL})
    @interface Orientation {}

    /**
     * Builder methods write straight into the popup's fields without raising sizeIsChanged,
     * because build() runs init(), which measures and fills the list from whatever values were
     * set.
     */
    public static class Builder {

        MenuListPopupWindow mPopupWindow;

        public Builder(Context context) {
            mPopupWindow = new MenuListPopupWindow(context);
        }

        public Builder arrowHeight(int arrowHeight) {
            mPopupWindow.arrowHeight = arrowHeight;
            return this;
        }

        /**
         * Runs init() on the configured popup and returns that same instance; without this call
         * the popup has no content view and no computed size.
         */
        public MenuListPopupWindow build() {
            mPopupWindow.init();
            return mPopupWindow;
        }

        public Builder downwardBgRes(int downwardBgRes) {
            mPopupWindow.downwardBgRes = downwardBgRes;
            return this;
        }

        public Builder hasMenuLine(boolean hasMenuLine) {
            mPopupWindow.hasMenuLine = hasMenuLine;
            return this;
        }

        public Builder itemMaxHeight(int itemMaxHeight) {
            mPopupWindow.itemMaxHeight = itemMaxHeight;
            return this;
        }

        public Builder itemMaxWidth(int itemMaxWidth) {
            mPopupWindow.itemMaxWidth = itemMaxWidth;
            return this;
        }

        public Builder lineColorRes(int lineColorRes) {
            mPopupWindow.lineColorRes = lineColorRes;
            return this;
        }

        public Builder menuIds(int... menuIds) {
            mPopupWindow.mMenuIds = menuIds;
            return this;
        }

        public Builder onMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
            mPopupWindow.setOnMenuItemSelectedListener(listener);
            return this;
        }

        public Builder orientation(@Orientation int orientation) {
            mPopupWindow.orientation = orientation;
            return this;
        }

        public Builder showDirection(@ShowDirection int showDirection) {
            mPopupWindow.showDirection = showDirection;
            return this;
        }

        public Builder upwardBgRes(int upwardBgRes) {
            mPopupWindow.upwardBgRes = upwardBgRes;
            return this;
        }
    }
}
