/*
 * A horizontally scrolling tab bar: refresh asks a SlideNavBarListener for the item count and
 * data, builds one item view per entry in a row inside a HorizontalScrollViewEx, records each
 * item's width, and places an indicator image under the selected item. onMeasure can spread narrow
 * rows evenly across the bar, and onLayout centres a row that fits and then scrolls the selected
 * item into view after a short delay. During a page drag, onScrollBySlide moves the indicator
 * between two items, and onScrollIdle later snaps selection and indicator to mCurrentIndex.
 * mCurrentIndex, viewSelected, mItemWidths, mChannelsWidth and needAdjustPos are shared by all
 * these paths. setListener must be called before refresh, because populateView builds nothing
 * without a listener.
 */
package com.tencent.news.sports.common.slidenav.navbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.utils.widget.HorizontalScrollViewEx;

import java.util.Arrays;
import java.util.Collections;

/**
 * Acts as the click listener of every item view it creates, and each item's tag holds its Integer
 * index, which onClick and validateImageBgPosition read back.
 */
public class SlideNavBar extends RelativeLayout implements View.OnClickListener {

    protected Context mContext;

    /**
     * Uses the field defaults: gap 40, content padding 20, index 0, no bisecting, and no bottom
     * line because mIsHasBotLine stays false here, unlike the XML default of true.
     */
    public SlideNavBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SlideNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // 通过属性获取布局参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideNavBar);

        // Java field initializers have already run after super(), so these attribute values
        // override the defaults declared below.
        try {
            // 此控件各个item之间的间距(左右各占一半)
            channelGapPx = a.getDimensionPixelSize(5, 40);
            // 左右两侧内容(TextView)填充
            mContentPadding = a.getDimensionPixelSize(2, 20);
            // 当前选中的index
            mCurrentIndex = a.getInt(3, 0);
            // 是否有底部线
            mIsHasBotLine = a.getBoolean(6, true);
            // 底部margin
            mIndicatorMarginBottom = a.getDimensionPixelSize(0, 0);
            // 是否需要平分itemView的宽度
            mNeedBisectBar = a.getBoolean(4, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }

        // init() must run after the attributes are read, because it uses mIsHasBotLine and
        // mContentPadding.
        init();
    }

    private static final String TAG = SlideNavBar.class.getSimpleName();

    /**
     * Total horizontal space added to each item's content width; the indicator is inset by (gap -
     * padding) / 2 on each side, so it extends mContentPadding / 2 beyond the content on each
     * side.
     */
    private int channelGapPx = 40;// 此控件各个item之间的间距(左右各占一半)
    private int mContentPadding = 20;// 左右两侧内容(TextView)填充
    /**
     * Set by populateView, refresh and configuration changes; onMeasure checks it before
     * bisecting, and onLayout clears it after recentring.
     */
    private boolean needAdjustPos = true;// 需要重新调整位置(比如数据源变化，或者大小发生变化)
    private int mCurrentIndex;// 记录当前处于选中状态的索引

    private HorizontalScrollViewEx mHorizontalScrollView;
    private LinearLayout mChannelListLinearLayout; // 用来展示item的layout
    private ImageView mImageViewChannelBg;
    private ImageView mivLeftLine;
    private ImageView mivRightLine;

    private SlideNavBarItemView viewSelected;// 记录当前处于选中状态的item

    private int mImageBgWidth;// 指示线图片的宽度
    private float mCurrentPosImageBg;// 指示线图片的起始位置

    /**
     * Width of each item including channelGapPx, indexed like the children; bisectChannelBarWidth
     * overwrites it with equal widths.
     */
    private Integer[] mItemWidths = null;// 各item的宽度
    /**
     * Sum of mItemWidths, which is the row's full width; it is compared with mChannelBarWidth to
     * decide on centring or bisecting.
     */
    private int mChannelsWidth;// 频道bar总宽度
    private int mChannelBarWidth;// 频道bar显示宽度
    private int nChannelCount;// 频道数量
    private SlideNavBarListener mListener;// 外部设置的监听器
    private Rect mRectange; // 用于快速定位(内容被重新设置，或者索引变化等)

    private boolean mIsHasBotLine;
    private View mBotLine;
    private int mIndicatorMarginBottom;
    private boolean mNeedBisectBar;

    /**
     * Created once and reused, so removeRunnable can cancel the pending instance before it is
     * posted again.
     */
    private Runnable mValidatePosRunnable;// 注意：需要取消

    /**
     * 创建第index个item的view
     *
     * @param index      栏目item的索引
     * @param normalCol  栏目item默认状态下的颜色
     * @param selectdCol 栏目item选中状态下的颜色
     * @return 创建好的item view
     */
    private SlideNavBarItemView createChannelItemView(int index, int normalCol, int selectdCol) {
        // 如果外部提供了自定义的view，则通过他去加载生成
        SlideNavBarItemView itemView = (mListener != null ? mListener.getSlideItemView(index) : null);
        // A listener may return null from getSlideItemView to get the default text item.
        if (itemView == null) {// 外部没有提供自定义的View，使用默认的文字View
            itemView = new SlideNavBarTxtView(mContext);
        }
        // Colours are applied before populateView fills the data and sets the state.
        itemView.applyInitColorSize(normalCol, selectdCol);
        // Starts as WRAP_CONTENT width; populateView then replaces it through setLayoutWidth with
        // content width plus gap.
        LinearLayout.LayoutParams itemViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(itemViewLp);
        return itemView;
    }

    /**
     * Inflates the bar's layout into this view, looks up its parts, adds the optional bottom line,
     * and sets the indicator image and the left and right margins.
     */
    @TargetApi(16)
    private void init() {
        Loger.d(TAG, "---> in init()");
        // 加载资源文件
        LayoutInflater.from(mContext).inflate(R.layout.slide_nav_bar_layout, this, true);
        mHorizontalScrollView = (HorizontalScrollViewEx) findViewById(R.id.hsv_channel_view);
        mChannelListLinearLayout = (LinearLayout) findViewById(R.id.channel_list_layout);
        mImageViewChannelBg = (ImageView) findViewById(R.id.channel_bg);
        mivLeftLine = (ImageView) findViewById(R.id.channel_left_line);
        mivRightLine = (ImageView) findViewById(R.id.channel_right_line);

        // 添加底部分割线
        if (mIsHasBotLine) {
            // The divider is added after inflation, so it is the last child and is drawn over the
            // inflated content along the bottom edge, 1dp high.
            mBotLine = new View(getContext());
            mBotLine.setBackgroundColor(mContext.getResources()
                    .getColor(ThemeUtils.getThemeResourceID(mContext, R.color.gray_div)));
            RelativeLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtil.dpToPx(1));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.addView(mBotLine, lp);
        }

        // 设置监听器
        if (mHorizontalScrollView != null) {
            // mOnScrollChangedListener is an instance field initializer, so it is already assigned
            // when the constructor calls init().
            mHorizontalScrollView.setOnScrollChangedListener(mOnScrollChangedListener);
        }

        // 设置可以显示的图片
        mImageViewChannelBg.setImageDrawable(ThemeUtils.getThemeDrawable(mContext,
                R.drawable.slide_nav_bar_bot_img_indicator_drawable));

        // The content padding becomes the left and right margin of the scroll view and of both
        // side line images.
        int tmpSlideViewHow = mContentPadding;
        adjustLRMargin(mHorizontalScrollView, tmpSlideViewHow);
        adjustLRMargin(mivLeftLine, tmpSlideViewHow);
        adjustLRMargin(mivRightLine, tmpSlideViewHow);

        Loger.d(TAG, "---> out init()");
    }

    /**
     * 填充view，生成对应的item
     */
    private void populateView() {
        // Only appends children; refresh removes the old ones first, or items would be duplicated.
        Loger.d(TAG, "---> in populateView()");

        if (mListener != null) {
            mChannelsWidth = 0;
            nChannelCount = mListener.getItemCount();
            // An out-of-range index falls back to the first item, e.g. index 5 with 3 items
            // becomes 0.
            if (mCurrentIndex < 0 || mCurrentIndex >= nChannelCount) {
                mCurrentIndex = 0;
            }
            // With zero items, mChannelsWidth stays 0 and mItemWidths and the indicator visibility
            // are left as they were.
            if (nChannelCount > 0) {
                mItemWidths = new Integer[nChannelCount];
                int normalcol_ = mContext.getResources()
                        .getColor(ThemeUtils.getThemeResourceID(mContext, R.color.channel_bar_txt_color));
                int selectedcol_ = mContext.getResources()
                        .getColor(ThemeUtils.getThemeResourceID(mContext, R.color.channel_bar_txt_color_selected));

                for (int i = 0; i < nChannelCount; ++i) {
                    Object item = mListener.getItemData(i);
                    SlideNavBarItemView itemView = createChannelItemView(i, normalcol_, selectedcol_);
                    itemView.setDataItem(item);
                    int iconTextWidth = itemView.fillItemData(item);

                    // E.g. content 100px and gap 40 gives an item width of 140.
                    mItemWidths[i] = iconTextWidth + channelGapPx;
                    itemView.setLayoutWidth(mItemWidths[i]);

                    // The tag stores the item's index for onClick and validateImageBgPosition.
                    itemView.setTag(i);
                    itemView.setOnClickListener(this);

                    if (i == mCurrentIndex) {
                        // mChannelsWidth is not yet increased for this item, so it equals the
                        // item's left edge: with widths 140 and 120, item 1 starts at 140.
                        setSelectedViewRect(mChannelsWidth, mItemWidths[i]);
                        itemView.setSelectedState();
                        viewSelected = itemView;
                    } else {
                        itemView.setNormalState();
                    }
                    mChannelListLinearLayout.addView(itemView);
                    mChannelsWidth += mItemWidths[i];
                }

                mImageViewChannelBg.setVisibility(View.VISIBLE);
            }
            needAdjustPos = true;
        }

        Loger.d(TAG, "---> out populateView(), mChannelsWidth: " + mChannelsWidth + ", mCurrentIndex: "
                + mCurrentIndex);
    }

    /**
     * 滚动的过程中产生一个监听
     */
    private HorizontalScrollViewEx.OnScrollChangedListener mOnScrollChangedListener =
            new HorizontalScrollViewEx.OnScrollChangedListener() {
        @Override
        public void onScrollChanged2(int l, int t, int oldl, int oldt) {
            Loger.d(TAG, "-------->mOnScrollChangedListener-----onScrollChanged(int l=" + l + ", int t=" + t
                    + ", int oldl=" + oldl + ", int oldt=" + oldt + ")");
        }
    };

    public interface ISlideNavBarItem {
        String getSlideNavBarItemText();
    }

    /**
     * Callbacks from the bar; the boolean results of onDataSetRefresh, onSelectItem and
     * onSingleTap are not read by the code here.
     */
    public interface SlideNavBarListener {
        int getItemCount();

        Object getItemData(int index);

        SlideNavBarItemView getSlideItemView(int index);

        boolean onDataSetRefresh(int defaultIdx);

        boolean onSelectItem(int index);

        boolean onSingleTap(int index);
    }

    /**
     * 返回index对应的item对象
     *
     * @param nIndex
     * @return
     */
    public SlideNavBarItemView getSlideNavItemView(int nIndex) {
        if (mChannelListLinearLayout != null && mChannelListLinearLayout.getChildCount() > nIndex) {
            View item = mChannelListLinearLayout.getChildAt(nIndex);
            if (item instanceof SlideNavBarItemView) {
                return (SlideNavBarItemView)item;
            }
        }
        return null;
    }

    /**
     * Tapping the already selected item only reports onSingleTap; tapping another item selects it,
     * takes its index from its tag, moves the indicator and reports onSelectItem.
     */
    @Override
    public void onClick(View view) {

        Loger.d(TAG, "---> in onClick(), view: " + view);

        if (viewSelected != null && viewSelected == view) {// 当前选中就是这个item，则广播下
            if (mListener != null) {
                mListener.onSingleTap(mCurrentIndex);
            }
        } else {
            // 当前view对应item被选中
            setSelectedState(view);

            if (mListener != null && viewSelected != null) {// 通知外部选中了哪个
                mCurrentIndex = (Integer)viewSelected.getTag();
                validateImageBgPosition();
                mListener.onSelectItem(mCurrentIndex);
            }
        }

        Loger.d(TAG, "---> out onClick()");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The next onLayout recentres the row and scrolls to the current item again.
        needAdjustPos = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Loger.d(TAG, "---> in onLayout(boolean changed=" + changed + ", int left=" + l + ", int top=" + t
                + ", int right" + r + ",int bottom=" + b + ")--needAdjustPos=" + needAdjustPos);

        // Padding is adjusted before super.onLayout so this layout pass already uses the centred
        // position.
        if (needAdjustPos) {
            adjustItemPos();// 需要重新设置位置
            // 延迟重新居中滚动
            UiThreadUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    onScrollSelectPage(mCurrentIndex);
                }
            }, 80);

            // Cleared so later layout passes do not repeat the centring and scrolling.
            needAdjustPos = false;
        }

        super.onLayout(changed, l, t, r, b);
        Loger.d(TAG, "---> out onLayout(boolean changed=" + changed + ", int left=" + l + ", int top=" + t
                + ", int right" + r + ",int bottom=" + b + ")");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bisect step needs the scroll view's measured width, so it runs after super.onMeasure
        // and only while needAdjustPos is set, before onLayout clears it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Loger.d(TAG, "onMeasure, needAdjustPos: " + needAdjustPos + ", mNeedBisetBar: " + mNeedBisectBar);

        if (mNeedBisectBar && needAdjustPos) {
            bisectChannelBarWidth();
        }
    }

    /**
     * E.g. gap 40 and padding 20 place the indicator 10px right of the item's left edge.
     */
    private int getBgImgStartPos(View view) {
        return view.getLeft() + (channelGapPx - mContentPadding) / 2;
    }

    private int getBgImgWidth(View view) {
        int width = view.getWidth();
        // Before the first layout, getWidth() is 0, so the width set in the layout params is used
        // instead.
        if (width <= 0) {// 如果获取不到，则从参数中获取
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                width = lp.width;
            }
        }
        // E.g. an item 140px wide with gap 40 and padding 20 gets an indicator 120px wide.
        return width - channelGapPx + mContentPadding;
    }

    /**
     * 调整bg平移动画
     *
     * @param itemIndex 起始item的索引
     * @param slideRate 滑向下一个item的比例
     */
    public void onScrollBySlide(int itemIndex, float slideRate) {
        // Needs both an item and the one after it; calls for the last item, or before the items
        // exist, are ignored.
        if (itemIndex < 0 || mChannelListLinearLayout == null || itemIndex + 1 >= nChannelCount
                || itemIndex + 1 >= mChannelListLinearLayout.getChildCount()) {
            return;
        }

        Loger.d(TAG, "scrollBySlide, itemIndex: " + itemIndex + ", rate: " + slideRate);

        View itemStartView = mChannelListLinearLayout.getChildAt(itemIndex);
        View itemEndView = mChannelListLinearLayout.getChildAt(itemIndex + 1);
        if (null == itemStartView || null == itemEndView) {
            return;
        }

        int bgStartPos = getBgImgStartPos(itemStartView);
        int bgEndPos = getBgImgStartPos(itemEndView);

        int bgStartWidth = getBgImgWidth(itemStartView);
        int bgEndWidth = getBgImgWidth(itemEndView);
        Loger.d(TAG, "bgStartPos: " + bgStartPos + ", bgStartWidth: " + bgStartWidth + ", bgEndPos: " + bgEndPos
                + ", bgEndWidth: " + bgEndWidth);

        // Linear interpolation: start position 10, end 150 and rate 0.5 give 80; widths 120 and
        // 100 give 110.
        int xPos = (int)(bgStartPos + (bgEndPos - bgStartPos) * slideRate);
        int width = (int)(bgStartWidth + (bgEndWidth - bgStartWidth) * slideRate);
        adjustChannelBgViewPos(xPos, width);

        // 对应SlideNavBarTxtView的两个item的处理
        if (itemStartView instanceof SlideNavBarItemView && itemEndView instanceof SlideNavBarItemView) {
            SlideNavBarItemView startView = (SlideNavBarItemView)itemStartView;
            SlideNavBarItemView endView = (SlideNavBarItemView)itemEndView;
            // The two items get complementary shares: at rate 0.3 the start item gets 0.7 and the
            // end item gets 0.3.
            startView.onScrollPercent(1 - slideRate);
            endView.onScrollPercent(slideRate);
        }
    }

    public void onScrollIdle() {
        Loger.d(TAG, "---> onScrollIdle(), mCurrentIdx: " + mCurrentIndex);

        // Debounced: each call cancels the pending run, so during a burst of calls only the last
        // one fires, 18ms after it, and applies whatever mCurrentIndex holds by then.
        if (null == mValidatePosRunnable) {
            mValidatePosRunnable = new Runnable() {
                @Override
                public void run() {
                    Loger.d(TAG, "onscroll idle realy trigger ...., mCurrentIndex: " + mCurrentIndex);
                    setSelectedState(mCurrentIndex);
                    validateImageBgPosition();// 这里才是真正的调整
                }
            };
        }

        UiThreadUtil.removeRunnable(mValidatePosRunnable);
        UiThreadUtil.postDelay(mValidatePosRunnable, 18);
    }

    /**
     * 根据当前选中的item重新校正指示线的位置和宽度
     */
    private void validateImageBgPosition() {

        Loger.d(TAG, "---> in validateImageBgPosition(), viewSelected: " + viewSelected);

        if (viewSelected != null && mChannelListLinearLayout != null) {
            // Uses the index in the selected view's tag, not mCurrentIndex, so the indicator
            // follows the view that is actually highlighted.
            int idx = (Integer)viewSelected.getTag();
            Loger.d(TAG, "selected item idx: " + idx);
            if (idx >= 0 && idx < nChannelCount && idx < mChannelListLinearLayout.getChildCount()) {
                View itemView = mChannelListLinearLayout.getChildAt(idx);
                if (null != itemView) {
                    mImageBgWidth = getBgImgWidth(itemView);
                    mCurrentPosImageBg = getBgImgStartPos(itemView);
                    Loger.d(TAG, "bg startPos: " + mCurrentPosImageBg + ", width: " + mImageBgWidth);
                    adjustChannelBgViewPos((int)mCurrentPosImageBg, mImageBgWidth);
                }
            }
        }

        Loger.d(TAG, "---> out validateImageBgPosition() ");
    }

    /**
     * 双方居中显示的滚动
     *
     * @param nIndex
     */
    public void onScrollSelectPage(int nIndex) {
        Loger.d(TAG, "--->  onScrollSelectPage(int nIndex=" + nIndex + ")");
        // Out-of-range indexes are ignored and leave mCurrentIndex unchanged.
        if (nIndex < 0 || nIndex >= nChannelCount || mChannelListLinearLayout == null || mHorizontalScrollView == null) {
            return;
        }
        // One Rect is reused across calls; if centerView is null, the rectangle keeps its previous
        // bounds.
        if (mRectange == null) {
            mRectange = new Rect();
        }
        View leftView = null;
        View centerView = null;
        View rightView = null;
        if (nIndex > 0)// 第一个没有前驱
            leftView = mChannelListLinearLayout.getChildAt(nIndex - 1);
        centerView = mChannelListLinearLayout.getChildAt(nIndex);
        if (nIndex < mChannelListLinearLayout.getChildCount() - 1)// 最后一个没有后继
            rightView = mChannelListLinearLayout.getChildAt(nIndex + 1);

        // 设置矩形的left top right bottom
        if (centerView != null) {
            // The rectangle spans from the previous item's left edge to the next item's right
            // edge, so scrolling brings the neighbours on both sides into view as well; the first
            // and last items use their own edges.
            int left = leftView != null ? leftView.getLeft() : centerView.getLeft();
            int right = rightView != null ? rightView.getRight() : centerView.getRight();
            Loger.d(TAG, "left: " + left + ", right: " + right);
            mRectange.set(left, centerView.getTop(), right, centerView.getBottom());
        }

        // 滚动过去
        mHorizontalScrollView.requestChildRectangleOnScreen(mChannelListLinearLayout, mRectange, false);

        // 记录当前索引
        mCurrentIndex = nIndex;
    }

    /**
     * 刷新,不需要重新设置数据源
     */
    public void refresh() {
        // -1 makes refresh keep the previously selected data item if it is still in the list.
        refresh(-1);
    }

    // 外部可以通过这儿设置item间距
    public void setChannelGapPx(int channelGapPx) {
        // Takes effect at the next populateView; existing item widths are not recomputed.
        this.channelGapPx = channelGapPx;
    }

    /**
     * 外部更新数据源后需要调用
     *
     * @param defaultIdx
     */
    public void refresh(int defaultIdx) {
        Loger.d(TAG, "--->refresh(), defaultIdx: " + defaultIdx);

        if (mChannelListLinearLayout != null) {
            needAdjustPos = true;// 设置需要重新调整位置(比如数据源变化，或者大小发生变化)
            // A non-negative index is used as given; populateView resets it to 0 if it is out of
            // range.
            if (defaultIdx >= 0) {
                mCurrentIndex = defaultIdx;
            } else {
                mCurrentIndex = getDefaultIdxAfterChange();
            }

            // The index is chosen before removal while viewSelected still holds the old item's
            // data; populateView then appends fresh children.
            mChannelListLinearLayout.removeAllViews();// 移除所有的item view
            populateView();// 填充数据

            if (mListener != null) {// 通知外部监听器当前选中的索引
                // Reports the final index after populateView has clamped it.
                mListener.onDataSetRefresh(mCurrentIndex);
            }
        }
    }

    /**
     * Finds the new position of the selected item's data using equals; the first match wins, and
     * the result is 0 when nothing is selected, there is no listener, or no match exists.
     */
    private int getDefaultIdxAfterChange() {
        Loger.d(TAG, "---> in getDefaultIdxAfterChange()");
        int result = 0;
        if (viewSelected != null && mListener != null) {
            Object selecItem = viewSelected.getItemData();
            Loger.d(TAG, "now selected item: " + selecItem);
            int count = mListener.getItemCount();
            if (selecItem != null && count > 0) {
                for (int i = 0; i < count; ++i) {
                    Object item = mListener.getItemData(i);
                    Loger.d(TAG, "idx: " + i + ", data: " + item);
                    if (item != null && item.equals(selecItem)) {
                        result = i;
                        break;
                    }
                }
            }
        }
        Loger.d(TAG, "---> out getDefaultIdxAfterChange()---- result:" + result);
        return result;
    }

    public void setListener(SlideNavBarListener l) {
        this.mListener = l;
    }

    /**
     * 设置指示线背景图片位置
     *
     * @param itemLeft
     * @param itemWidth
     */
    protected void setSelectedViewRect(int itemLeft, int itemWidth) {
        // Same inset as getBgImgStartPos and getBgImgWidth, but taken from stored numbers so it
        // works before the items are laid out.
        mCurrentPosImageBg = itemLeft + (channelGapPx - mContentPadding) / 2;
        mImageBgWidth = itemWidth - channelGapPx + mContentPadding;
        Loger.d(TAG, "--->  setSelectedViewRect(int itemLeft=" + itemLeft + ", int itemWidth=" + itemWidth
                + "), mBgImgPos: " + mCurrentPosImageBg + ", mBgImgWidth: " + mImageBgWidth);
        adjustChannelBgViewPos((int)mCurrentPosImageBg, mImageBgWidth);
    }

    /**
     * 将mImageViewChannelBg移动到指定位置，并且改变宽度
     *
     * @param xPos
     * @param width
     */
    private void adjustChannelBgViewPos(int xPos, int width) {
        Loger.d(TAG, "--->adjustChannelBgViewPos(int xPos=" + xPos + ",int width=" + width + ")");
        // The cast requires the indicator's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams positionParams = (FrameLayout.LayoutParams)mImageViewChannelBg.getLayoutParams();
        if (positionParams != null) {
            positionParams.leftMargin = xPos; // 调整位置
            positionParams.bottomMargin = mIndicatorMarginBottom; // 底部边距
            positionParams.width = width;
            // Setting the params again makes the changed margins and width take effect in the next
            // layout.
            mImageViewChannelBg.setLayoutParams(positionParams);
        }
    }

    /**
     * 设置第index的栏目被选中=当前viewSelected移除选中后调用(设置为普通状态)
     *
     * @param index
     */
    private void setSelectedState(int index) {
        Loger.d(TAG, "--->setSelectedState(int nIndex=" + index + ")");
        // Indexes outside the item range are ignored.
        if (index >= 0 && index < nChannelCount && mChannelListLinearLayout != null) {
            setSelectedState(mChannelListLinearLayout.getChildAt(index));
        }
    }

    /**
     * 设置指定的栏目被选中=当前viewSelected移除选中后调用(设置为普通状态)
     *
     * @param v
     */
    private void setSelectedState(View v) {
        Loger.d(TAG, "--->setSelectedState(View v)");
        // Selecting the already selected view does nothing; otherwise the old item returns to its
        // normal state first.
        if (viewSelected != v) {
            if (viewSelected != null) {
                viewSelected.setNormalState();
            }
            if (v != null && v instanceof SlideNavBarItemView) {
                viewSelected = (SlideNavBarItemView)v;
                viewSelected.setSelectedState();
            }
        }
    }

    /**
     * Reapplies themed colours to the background, divider, indicator and every item without
     * changing which item is selected.
     */
    public void applyTheme() {
        setBackgroundColor(mContext.getResources()
                .getColor(ThemeUtils.getThemeResourceID(mContext, R.color.global_list_item_background_color)));
        if (mBotLine != null) {
            mBotLine.setBackgroundColor(getContext().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.gray_div)));
        }
        if (mImageViewChannelBg != null) {
            mImageViewChannelBg.setImageDrawable(ThemeUtils.getThemeDrawable(mContext,
                    R.drawable.slide_nav_bar_bot_img_indicator_drawable));
        }
        if (mChannelListLinearLayout != null) {
            int count = mChannelListLinearLayout.getChildCount();
            int normalcol_ = mContext.getResources()
                    .getColor(ThemeUtils.getThemeResourceID(mContext, R.color.channel_bar_txt_color));
            int selectedcol_ = mContext.getResources()
                    .getColor(ThemeUtils.getThemeResourceID(mContext, R.color.channel_bar_txt_color_selected));
            for (int i = 0; i < count; ++i) {
                View item = mChannelListLinearLayout.getChildAt(i);
                if (item instanceof SlideNavBarItemView) {
                    ((SlideNavBarItemView)item).applyTheme(normalcol_, selectedcol_);
                }
            }
            Loger.i(TAG, "applyTheme, childCnt: " + count);
        }
    }

    /**
     * 调整item的位置
     */
    private void adjustItemPos() {
        if (mHorizontalScrollView != null) {
            mChannelBarWidth = mHorizontalScrollView.getMeasuredWidth();
            Loger.d(TAG, "---> in adjustItemPos(), mChannelBarWidth=" + mChannelBarWidth + ", mChannelsWidth: "
                    + mChannelsWidth);
            // E.g. bar 720px and items 500px give a left padding of 110, centring the row; the
            // right padding is kept as it was.
            if (mChannelBarWidth >= mChannelsWidth) {// 如果tab总得宽度小于控件的宽度的情况下,让链条居中
                int paddingLeft_ = (mChannelBarWidth - mChannelsWidth) / 2;
                mHorizontalScrollView.setPadding(paddingLeft_, mHorizontalScrollView.getPaddingTop(),
                        mHorizontalScrollView.getPaddingRight(), mHorizontalScrollView.getPaddingBottom());
            } else {
                // When the row overflows, both side paddings are cleared so the row scrolls edge
                // to edge.
                mHorizontalScrollView.setPadding(0, mHorizontalScrollView.getPaddingTop(), 0,
                        mHorizontalScrollView.getPaddingBottom());
            }
            Loger.d(TAG, "---> out adjustItemPos");
        }

    }

    /**
     * 渠道bar平均，在少数的渠道下
     */
    private void bisectChannelBarWidth() {
        if (null == mHorizontalScrollView) {
            return;
        }

        mChannelBarWidth = mHorizontalScrollView.getMeasuredWidth();
        Loger.d(TAG, "bisectChannelBarWidth, mChannelBarWidth: " + mChannelBarWidth + ", orig mChannelsWdith: "
                + mChannelsWidth);
        // 只在容器宽度大于整个bar宽度的时候，才起作用
        if (mChannelsWidth >= mChannelBarWidth) {
            return;
        }

        // itemWidths也需要初始完成,否则也不适用
        if (null == mItemWidths || mItemWidths.length <= 0) {
            return;
        }

        // 按最宽item计算各渠道平均后的左边距，大于10px时才平均分配宽度，否则保持原始布局
        Integer maxW_ = Collections.max(Arrays.asList(mItemWidths));
        // E.g. widths 140, 120 and 100 on a 720px bar: 3 × 140 = 420, so the padding is (720 -
        // 420) / 2 = 150, which is above 10, and each item becomes 720 / 3 = 240 wide.
        int bisecWidth_ = maxW_ * mItemWidths.length;
        int paddingLeft_ = (mChannelBarWidth - bisecWidth_) / 2;
        // The count check also prevents a division by zero; integer division can leave a few
        // pixels unused, e.g. 720 / 7 = 102 gives 714, which adjustItemPos later centres with 3px.
        if (paddingLeft_ > 10 && nChannelCount > 0) {
            int bisectWidth_ = mChannelBarWidth / nChannelCount;
            mChannelsWidth = 0;
            for (int i = 0; i < nChannelCount; ++i) {
                SlideNavBarItemView itemView = getSlideNavItemView(i);
                mItemWidths[i] = bisectWidth_;
                if (null != itemView) {
                    itemView.setLayoutWidth(bisectWidth_);
                } else {
                    Loger.e(TAG, "getSlideNavItemView returns NULL!");
                }
                mChannelsWidth += bisectWidth_;
            }

            // All items are now equally wide, so the selected item's left edge is index × width.
            setSelectedViewRect(mCurrentIndex * bisectWidth_, bisectWidth_);
        }
        Loger.d(TAG, "bisectChannelBarWidth, mChannelsWidth: " + mChannelsWidth + ", paddingLeft: "
                + paddingLeft_);
    }

    /**
     * 设置左右两侧的空间大小
     *
     * @param v
     * @param size
     */
    private static void adjustLRMargin(View v, int size) {
        if (null != v) {
            // Views without margin layout params cannot be cast here; a null view is skipped.
            MarginLayoutParams lp = (MarginLayoutParams)v.getLayoutParams();
            lp.leftMargin = size;
            lp.rightMargin = size;
            v.setLayoutParams(lp);
        }
    }
}
