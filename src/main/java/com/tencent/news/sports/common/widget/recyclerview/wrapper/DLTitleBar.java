/*
 * Builds a themed title bar by inflating one layout into this LinearLayout and giving callers
 * access to its back, share, close, text, edit and refresh controls. Each Show*Bar method toggles
 * visibility or replaces sizes for one kind of screen, then sets the title through setTitleText.
 * Day and night appearance is applied by applyTitleBarTheme, which reads custom colors and
 * backgrounds stored earlier by setTitleTextColor, setTitleBackground and the left and right
 * button style setters, so those setters must run before it to take effect. A lazily inflated
 * referer box lets the user leave for QQ or WeChat; while it is visible, ShowNewsBar,
 * showWebBrowserNewsBar and showRankTitleBar leave the bar unchanged.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.plugin_interface.report.IReportService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.utils.immersive.ImmersiveHelper;

import java.util.Properties;

/**
 * Title Bar（动态化版）
 */
public class DLTitleBar extends LinearLayout {
    private static final String TAG = DLTitleBar.class.getSimpleName();

    /**
     * Of these schemes, the QQ and WeChat values are the ones compared in showRefererBackBar and
     * applyReferBackBarTheme; any other referer schema shows no back box.
     */
    public static final String SCHEME_FROM_QQ = "mobileQQPush";
    public static final String SCHEME_FROM_WEIXIN = "weixin";
    public static final String SCHEME_FROM_QQ_NEWS = "qqnews";
    /**
     * 标题栏Left（主题单元layer）
     */
    private LinearLayout left;
    /**
     * 标题栏标题（主题单元layer）
     */
    private TextView title;
    /**
     * 标题栏Right（主题单元layer）
     */
    private LinearLayout right;
    /**
     * 标题栏关闭按钮（主题单元layer）
     */
    private ImageButton btnClose;
    /**
     * 标题栏分享按钮（主题单元layer）
     */
    private ImageButton btnShare;
    /**
     * 标题栏返回按钮（主题单元layer）
     */
    private ImageButton mBackBtn;

    /**
     * 标题栏文字Button（主题单元layer）
     */
    private Button mRightBtn;

    /**
     * 标题栏文字Button（主题单元layer）
     */
    private Button mLeftBtn;

    /**
     * 标题栏上方点击区（主题单元layer）
     */
    private LinearLayout mClickTop;

    /**
     * 标题栏完成按钮（主题单元layer）
     */
    private Button mCompleteBtn;
    /**
     * 标题栏编辑按钮（主题单元layer）
     */
    private Button mRightEditBtn;
    /**
     * 刷新按钮（主题单元layer）
     */
    private ImageView mBtnRefresh;

    /**
     * Set by showWebBrowserNewsCloseBtn and read by showWebBrowserNewsBar, so a later web bar with
     * showClose only shows the close button once closing has already been requested.
     */
    @SuppressWarnings("unused")
    private boolean hasClickBackBtn = false;

    /**
     * These two stay null until initReferClickView inflates their stub; null therefore also means
     * the referer box was never shown, which ShowNewsBar and the web bar methods rely on.
     */
    private LinearLayout mRefererClickBack;
    private TextView titleClickBackBtn;
    private View mBottomLine;

    private Context mContext;

    /**
     * Pixel width read once from a dimension resource and applied to both the left and right
     * containers by ShowNewsBar.
     */
    private int titleBarBackWithSmall;

    /**
     * 按钮样式
     */
    public class BtnStyle {
        /**
         * Snapshot of the arguments given to setLeftBtnStyle or setRightBtnStyle;
         * applyTitleBarTheme later reads the two resource ids as ColorStateList resources for the
         * button text, not as view backgrounds.
         */
        boolean enable;
        boolean visible;
        int backgroundRes;
        int nightBackgroundRes;
        String text;

        /**
         * Defaults describe an enabled, visible button with no text and no color resources.
         */
        BtnStyle() {
            this.enable = true;
            this.visible = true;
            this.backgroundRes = 0;
            this.nightBackgroundRes = 0;
            this.text = "";
        }
    }

    /**
     * Null means no custom style was set, so applyTitleBarTheme gives that button the shared
     * title-bar text color instead of its own color list.
     */
    private BtnStyle mLeftBtnStyle = null;
    private BtnStyle mRightBtnStyle = null;

    private boolean mBlockLayout = true;

    /**
     * Every constructor calls Init after super, so all child views are looked up before any public
     * method can touch them.
     */
    public DLTitleBar(Context context) {
        super(context);
        Init(context);
    }

    public DLTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    public DLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    private void Init(Context context) {
        mContext = context;
        Resources resources = context.getResources();
        // getDimensionPixelSize already converts to pixels, so the value can be used directly as a
        // LayoutParams width.
        titleBarBackWithSmall = resources.getDimensionPixelSize(R.dimen.titlebar_right_layout_width_small);

        // Inflating with this as the parent attaches the layout's views as children, so the
        // findViewById calls below search that content.
        LinearLayout.inflate(mContext, R.layout.titlebar_layout_news, this);

        // 延迟加载右侧布局
        ViewStub stub = (ViewStub) findViewById(R.id.title_bar_right_stub);
        // The right-side stub is inflated at once so that views inside it, such as the close and
        // share buttons, are found by the lookups below.
        if (stub != null) {
            stub.inflate();
        }

        left = (LinearLayout) findViewById(R.id.left);
        right = (LinearLayout) findViewById(R.id.right);
        title = (TextView) findViewById(R.id.title_bar_text);
        btnShare = (ImageButton) findViewById(R.id.title_btn_share);
        btnClose = (ImageButton) findViewById(R.id.title_right_btn_close);
        mBackBtn = (ImageButton) findViewById(R.id.title_bar_btn_back);
        mRightBtn = (Button) findViewById(R.id.right_btn);
        mLeftBtn = (Button) findViewById(R.id.left_btn);
        mClickTop = (LinearLayout) findViewById(R.id.title_click_top);
        mCompleteBtn = (Button) findViewById(R.id.complete_btn);
        mRightEditBtn = (Button) findViewById(R.id.btn_edit);
        mBtnRefresh = (ImageView) findViewById(R.id.imgRefresh);
        mBottomLine = (View) findViewById(R.id.bottom_line);

        // 默认禁用分享按钮
        btnShare.setEnabled(false);
        // 默认禁用完成按钮
        mCompleteBtn.setEnabled(false);
        // ViewGroups skip their own drawing by default; clearing the flag lets this bar draw
        // itself.
        setWillNotDraw(false);
        setDividerDrawable(null);

        // Top padding for the status bar is added only for immersive hosts; applyTitleBarTheme
        // saves and restores padding so this offset survives a background change.
        if (isSupportTitleBarImmersive(mContext)) {
            // 处理沉浸式
            ImmersiveHelper.setImmersiveAdaptation(this, context, ImmersiveHelper.PADDIND_TOP);
        }
    }

    /**
     * Idempotent: once the box is found it returns at once, because an inflated ViewStub removes
     * itself and could not be found again.
     */
    private void initReferClickView() {
        if (mRefererClickBack != null) {
            return;
        }
        ViewStub stub = (ViewStub) findViewById(R.id.stub_title_click_referer);
        if (stub != null) {
            View inflate = stub.inflate();
            if (inflate != null) {
                // The box and its text view are looked up by their own ids after inflation, not
                // through the stub's id.
                mRefererClickBack = (LinearLayout) findViewById(R.id.title_click_referer);
                titleClickBackBtn = (TextView) findViewById(R.id.title_click_back_btn);
            }
        }
    }

    /**
     * 判断当前界面是否支持标题栏沉浸式
     *
     * @return 结果
     */
    private boolean isSupportTitleBarImmersive(Context context) {
        // Both flags must be true; a context that does not implement the interface, such as an
        // application context, never gets immersive padding.
        if (context instanceof ImmersiveHelper.ImmersiveInterface) {
            ImmersiveHelper.ImmersiveInterface immersiveInterface = (ImmersiveHelper.ImmersiveInterface) context;
            return immersiveInterface.isImmersiveEnabled() && immersiveInterface.isSupportTitleBarImmersive();
        }

        return false;
    }

    public void setPath() {
    }

    public void showWeixinRssTitleBar(String title, String itemId, int commentCount) {
        @SuppressWarnings("unused")
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.titlebar_weixin_icon_gap);
        @SuppressWarnings("unused")
        int iconWidth = mContext.getResources().getDimensionPixelSize(R.dimen.titlebar_comment_icon_width);

        ShowCommentTitleBar(title, itemId, "#ff666666", commentCount);
    }

    public void ShowCommentTitleBar(String title, String itemId, String commentText,
                                    int commentCount) {
    }

    public void hideAddRssBtn() {
    }

    public void showAddRssBtn() {
    }

    /**
     * 显示后退到前一界面的提示
     */
    public void showRefererBackBar(String referSchema, Item referItem) {
        // For example "weixin" shows the box with WeChat text and icon, while "qqnews" or null
        // leaves the bar unchanged.
        if (SCHEME_FROM_QQ.equals(referSchema) || SCHEME_FROM_WEIXIN.equals(referSchema)) {
            applyReferBackBarTheme(referSchema);
            showBackAppBtn();
            // This listener replaces any one set earlier through setRefererBackClickListener, so
            // the box finishes the host and reports rather than calling the caller's code.
            mRefererClickBack.setOnClickListener(new OnClickListener() {
                // Finishing requires mContext to be an Activity; the report event is sent
                // afterwards and is skipped when the plugin runtime returns no IReportService.
                public void onClick(View arg0) {
                    ((Activity) mContext).finish();
                    Properties props = new PropertiesSafeWrapper();
                    props.setProperty("back_to_where", referSchema == null ? "unknown" : referSchema);
                    IReportService runtimeService = RepluginRuntime.getRuntime().getRuntimeService(IReportService.class);
                    if (runtimeService != null) {
                        runtimeService.report("boss_back_to_others", props);
                    }
                }
            });
        }
    }

    /**
     * 显示分享按钮
     */
    public void showShareBtn() {
        btnShare.setVisibility(View.VISIBLE);
    }

    /**
     * 设置分享点击事件监听器
     *
     * @param l
     */
    public void setShareClickListener(OnClickListener l) {
        btnShare.setOnClickListener(l);
    }

    public void showWebBrowserNewsBar(String title, boolean showClose) {
        // Nothing changes while the referer box is on screen, so the back-to-app prompt is not
        // covered by web controls.
        if (mRefererClickBack == null || mRefererClickBack.getVisibility() != View.VISIBLE) {
            // This flag gates showWebBrowserNewsCloseBtn, so the web bar must be shown before the
            // close button can be.
            isShowWebBrowserTitle = true;

            btnShare.setVisibility(View.VISIBLE);
            mClickTop.setVisibility(View.VISIBLE);
            left.setVisibility(View.VISIBLE);
            mBackBtn.setEnabled(true);
            mBackBtn.setVisibility(View.VISIBLE);
            // The complete button doubles as a text "back" button on web pages; getWebBrowserBack
            // and setWebBrowserBackText act on this same view.
            mCompleteBtn.setPadding(0, 0, 0, 0);
            mCompleteBtn.setEnabled(true);
            mCompleteBtn.setText(R.string.back);
            mCompleteBtn.setVisibility(View.VISIBLE);

            // The close button appears here only when showClose is true and close was already
            // requested through showWebBrowserNewsCloseBtn.
            if (hasClickBackBtn && showClose) {
                mLeftBtn.setEnabled(true);
                mLeftBtn.setVisibility(View.VISIBLE);
            }
            setWebBrowserTitle(title);
        }
    }

    /**
     * 显示关闭按钮
     */
    public void showWebBrowserNewsCloseBtn() {
        // Ignored until showWebBrowserNewsBar has shown the web bar, so no close button appears on
        // other bar kinds.
        if (!isShowWebBrowserTitle) {
            return;
        }

        // Remembered so a later showWebBrowserNewsBar call with showClose keeps the close button
        // visible.
        hasClickBackBtn = true;

        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideWebBrowserNewsCloseBtn() {
        // Only hides the button; hasClickBackBtn stays true, so the next showWebBrowserNewsBar
        // with showClose shows it again.
        mLeftBtn.setVisibility(View.GONE);
    }

    /**
     * 设置网页标题
     */
    private void setWebBrowserTitle(String title) {
        setTitleText(title);
    }

    /**
     * Stays true once set; nothing in the class resets it.
     */
    private boolean isShowWebBrowserTitle = false;

    public void ShowElseBar(int rId) {
        setTitleText(getResources().getString(rId));
    }

    /**
     * 点击标题按钮，回到顶部（主题单元layer）
     */
    public void setTopClickListener(OnClickListener l) {
        // The top click area is the title region; showBackAppBtn hides it, so this listener cannot
        // fire while the referer box is shown.
        mClickTop.setOnClickListener(l);
    }

    public void setWebBrowserTitleClickListener(OnClickListener listener) {
        setTopClickListener(listener);
    }

    /**
     * 点击回退到前一应用(qq/wx)
     */
    public void setRefererBackClickListener(View.OnClickListener listener) {
        // Inflates the referer box if needed so the listener can be attached before the box is
        // ever shown.
        initReferClickView();
        mRefererClickBack.setOnClickListener(listener);
    }

    public void setCommentTitleClickListener(OnClickListener listener) {
    }

    /**
     * 显示前一界面为qq/wx的回退框
     */
    public void showBackAppBtn() {
        // The referer box and the title click area swap places; hideBackAppBtn reverses exactly
        // this pair.
        initReferClickView();
        mRefererClickBack.setVisibility(View.VISIBLE);
        mClickTop.setVisibility(View.GONE);
    }

    /**
     * 隐藏前一界面为qq/wx的回退框
     */
    public void hideBackAppBtn() {
        initReferClickView();
        mRefererClickBack.setVisibility(View.GONE);
        mClickTop.setVisibility(View.VISIBLE);
    }

    /**
     * -1 marks "no custom background", making applyTitleBarTheme use the default navigation bar
     * drawables.
     */
    private int mNavigationBarBackground = -1;
    private int mNightNavigationBarBackground;

    /**
     * -1 marks "no custom title color"; since -1 as an ARGB int is opaque white, passing white as
     * the day color to setTitleTextColor also falls back to the defaults.
     */
    private int mTitleTextColor = -1;
    private int mNightTitleTextColor;

    /**
     * 设置新闻的时候设置左右按钮，title
     */
    public void ShowNewsBar(String title) {
        // With the box inflated, a visible box or an unchanged title returns early; if the box was
        // never inflated the bar is updated even when the title is the same.
        if (mRefererClickBack != null
                && (mRefererClickBack.getVisibility() == View.VISIBLE || TextUtils.equals(this.title.getText(), title))) {
            // 回退框已显示或标题未变时不做处理，也不显示left和right按钮
            return;
        }
        // Both side containers get the same small width so the centred title stays centred.
        if (left != null) {
            ViewGroup.LayoutParams params = left.getLayoutParams();
            params.width = titleBarBackWithSmall;
            left.setLayoutParams(params);
        }
        if (right != null) {
            ViewGroup.LayoutParams params = right.getLayoutParams();
            params.width = titleBarBackWithSmall;
            right.setLayoutParams(params);
        }

        btnShare.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);
        mClickTop.setVisibility(View.VISIBLE);

        setTitleText(title);
    }

    public void initCommentIconListener() {
    }

    public void removeCommentIconListener() {
    }

    public void ShowBar(String title) {
        // A new LayoutParams replaces the button's existing one, dropping any margins or weight
        // from the layout; WRAP_CONTENT sizes the button to its text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mLeftBtn.setLayoutParams(params);

        mLeftBtn.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);

        setTitleText(title);
    }

    public void ShowFocusBar(String title) {
        setTitleText(title);
    }

    public void ShowLoginBar(int rId) {
        mCompleteBtn.setVisibility(View.VISIBLE);
        mCompleteBtn.setEnabled(true);

        String text = getResources().getString(rId);
        // The complete button is relabelled with the close string, while the title comes from the
        // rId argument.
        mCompleteBtn.setText(mContext.getResources().getString(R.string.close));
        setTitleText(text);
    }

    public void ShowNewsSearchBar() {
        // Fixed 60dp width, converted to pixels by MobileUtil.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MobileUtil.dpToPx(60),
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mLeftBtn.setLayoutParams(params);

        mLeftBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示setting页面下的Bar（主题单元layer）
     */
    public void ShowSettingBar(int rId) {
        mCompleteBtn.setVisibility(View.VISIBLE);
        mCompleteBtn.setEnabled(true);
        setTitleText(getResources().getString(rId));
    }

    /**
     * 显示ABout页面下的Bar（主题单元layer）
     *
     * @param rId
     */
    public void ShowAboutBar(int rId) {
        // The left container gets a fixed 90dp width and the right one the regular dimension,
        // replacing the layout's params for both.
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(MobileUtil.dpToPx(90),
                LinearLayout.LayoutParams.MATCH_PARENT);
        params0.gravity = Gravity.CENTER_VERTICAL;
        left.setLayoutParams(params0);

        mBackBtn.setVisibility(View.VISIBLE);

        Resources resources = mContext.getResources();
        int titleBarRightLayoutWidth = resources.getDimensionPixelSize(R.dimen.titlebar_right_layout_width);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(titleBarRightLayoutWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        right.setLayoutParams(params1);

        setTitleText(getResources().getString(rId));
    }

    public void ShowMessageBar(String title) {
        mBackBtn.setVisibility(View.VISIBLE);
        setTitleText(title);
    }

    public void ShowCloseMessageBar(String title) {
        ShowMessageBar(title);
    }

    public void ShowSinaBar(String title) {
        mBackBtn.setVisibility(View.VISIBLE);
        setTitleText(title);
    }

    public void ShowSinaBar(int rId) {
        mBackBtn.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(rId));
    }

    public void ShowWebBrowserBar(String title) {
        btnShare.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);

        setTitleText(title);
    }

    public void ShowEditBar(int rId) {
        mBackBtn.setVisibility(View.VISIBLE);
        // The edit button's label and listener come from setEditText and setEditClickListener.
        mRightEditBtn.setVisibility(View.VISIBLE);

        setTitleText(getResources().getString(rId));
    }

    public void ShowEditBar(String title) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Unlike the rId overload, this one also resets the back button to wrap its content.
        mBackBtn.setLayoutParams(params);

        mBackBtn.setVisibility(View.VISIBLE);
        mRightEditBtn.setVisibility(View.VISIBLE);

        setTitleText(title);
    }

    public void ShowBar(int rId) {
        ShowBar(getResources().getString(rId));
    }

    /**
     * text must be non-null because its length sizes the button; the style is kept so
     * applyTitleBarTheme can reapply the color after a theme change.
     */
    public void setLeftBtnStyle(Boolean enable, boolean visible, int backgroundRes, int nightBackgroundRes, String text) {
        mLeftBtnStyle = new BtnStyle();
        mLeftBtnStyle.enable = enable;
        mLeftBtnStyle.visible = visible;
        mLeftBtnStyle.backgroundRes = backgroundRes;
        mLeftBtnStyle.nightBackgroundRes = nightBackgroundRes;
        mLeftBtnStyle.text = text;

        mLeftBtn.setEnabled(enable);
        // Hidden uses INVISIBLE, so the button keeps its space and the title does not shift.
        mLeftBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Width grows 16dp per character beyond two: "完成" gives 60dp, four characters 92dp, one
        // character 44dp, and an empty string 28dp.
        int dpToPx = MobileUtil.dpToPx(60 + (text.length() - 2) * 16);
        ViewGroup.LayoutParams params = mLeftBtn.getLayoutParams();
        params.width = dpToPx;
        mLeftBtn.setLayoutParams(params);

        mLeftBtn.setText(text);

        // The color list is chosen for the theme current at this call; switching theme later needs
        // applyTitleBarTheme to update it.
        ColorStateList textColor = PThemeService.getInstance().isNightTheme() ? getResources().getColorStateList(
                nightBackgroundRes) : getResources()
                .getColorStateList(backgroundRes);
        mLeftBtn.setTextColor(textColor);
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

    /**
     * Mirrors setLeftBtnStyle for the right text button, with the same width formula and stored
     * style.
     */
    public void setRightBtnStyle(Boolean enable, boolean visible, int backgroundRes, int nightBackgroundRes, String text) {
        mRightBtnStyle = new BtnStyle();
        mRightBtnStyle.enable = enable;
        mRightBtnStyle.visible = visible;
        mRightBtnStyle.backgroundRes = backgroundRes;
        mRightBtnStyle.nightBackgroundRes = nightBackgroundRes;
        mRightBtnStyle.text = text;

        mRightBtn.setEnabled(enable);
        mRightBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        int dpToPx = MobileUtil.dpToPx(60 + (text.length() - 2) * 16);
        ViewGroup.LayoutParams params = mRightBtn.getLayoutParams();
        params.width = dpToPx;
        mRightBtn.setLayoutParams(params);

        mRightBtn.setText(text);

        ColorStateList textColor = PThemeService.getInstance().isNightTheme() ? getResources().getColorStateList(
                nightBackgroundRes) : getResources()
                .getColorStateList(backgroundRes);
        mRightBtn.setTextColor(textColor);
    }

    public ImageButton getSettingBtn() {
        return null;
    }

    public Button getWebBrowserBack() {
        return mCompleteBtn;
    }

    public void setWebBrowserBackText(String text) {
        // A null or empty text hides the button entirely with GONE; any other text shows it.
        if (mCompleteBtn != null) {
            if (TextUtils.isEmpty(text)) {
                mCompleteBtn.setVisibility(View.GONE);
            } else {
                mCompleteBtn.setVisibility(View.VISIBLE);
                mCompleteBtn.setText(text);
            }
        }
    }

    public void setWebBrowserBackClickListener(OnClickListener listener) {
        // Same view as setCompleteClickListener, so whichever of the two is called last owns the
        // click.
        mCompleteBtn.setOnClickListener(listener);
    }

    public void setWebBrowserCloseClickListener(OnClickListener listener) {
        // mLeftBtn is also the target of setLeftBtnClickListener; the later call replaces the
        // earlier listener.
        mLeftBtn.setOnClickListener(listener);
    }

    public ImageButton getColseBtn() {
        return btnClose;
    }

    public ImageButton getShareBtn() {
        return btnShare;
    }

    public void setCompleteClickListener(OnClickListener listener) {
        mCompleteBtn.setOnClickListener(listener);
    }

    public void setRecommendCompleteClickListener(OnClickListener listener) {

    }

    public void setAddRssBtnClickListener(OnClickListener listener) {

    }

    public void setSettingClickListener(OnClickListener listener) {

    }

    public void setAddRssBtnEnable(boolean enable) {
    }

    public void setEditClickListener(OnClickListener listener) {
        mRightEditBtn.setOnClickListener(listener);
    }

    public void setEditText(int rId) {
        mRightEditBtn.setText(rId);
    }

    public void setEditText(String content) {
        mRightEditBtn.setText(content);
    }

    public void setTitleText(int rId) {
        // The resource is resolved here, so the title shows the string for the current locale at
        // call time.
        String text = getResources().getString(rId);
        title.setText(text);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void showmCompleteBtn(int rId) {
        mCompleteBtn.setEnabled(true);
        mCompleteBtn.setVisibility(View.VISIBLE);
        mCompleteBtn.setText(rId);
    }

    public Button getRightEditBtn() {
        return mRightEditBtn;
    }

    public void setIfHideEditBtn(boolean isHide) {
        // INVISIBLE keeps the button's space, so the layout of the other controls does not change.
        if (!isHide) {
            mRightEditBtn.setVisibility(View.VISIBLE);
        } else {
            mRightEditBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void setIfHideBackBtn(boolean isHide) {
        if (!isHide) {
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void setHideShare() {
        btnShare.setVisibility(View.INVISIBLE);
    }

    public void showBackBtn() {
        mBackBtn.setVisibility(View.VISIBLE);
    }

    public Button getRightBtn() {
        return mRightBtn;
    }

    public Button getRightButton() {
        return mRightBtn;
    }

    public Button getLeftBtn() {
        return mLeftBtn;
    }

    public void initWeiXinUrlTitle() {
        // 重置为微信链接标题样式
        Resources resources = mContext.getResources();
        // Pixel size from resources, applied with COMPLEX_UNIT_PX so it is not scaled a second
        // time.
        int titleTextSize = resources.getDimensionPixelSize(R.dimen.titlebar_weixin_url_text_size);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        title.setPadding(0, 0, 0, 0);

        // The color is chosen once for the current theme; a later applyTitleBarTheme call replaces
        // it with the regular title color.
        if (PThemeService.getInstance().isNightTheme()) {
            title.setTextColor(mContext.getResources().getColor(R.color.night_weixin_titlebar_weixin_url_text_color));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.weixin_titlebar_weixin_url_text_color));
        }
    }

    public int getIconPointX() {
        return 0;
    }

    public int getIconWidth() {
        return 0;
    }

    public int getCommentTitleBarUnderlineHeight() {
        return 0;
    }

    public int getRankTitlePointX() {
        // Example: a title at window x 300 with width 200 gives 400, the horizontal centre of the
        // title in window coordinates.
        int[] location = new int[2];
        title.getLocationInWindow(location);
        return location[0] + title.getWidth() / 2;
    }

    public int getRankTitleWidth() {
        return title.getWidth();
    }

    public ImageView getBtnRefresh() {
        return mBtnRefresh;
    }

    public void showBtnRefresh() {
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void hideBtnRefresh() {
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.GONE);
        }
    }

    public void showRankTitleBar(String title, String itemId) {
        // Like ShowNewsBar, the title is left as is while the referer box is visible.
        if (mRefererClickBack == null || mRefererClickBack.getVisibility() != View.VISIBLE) {
            setTitleText(title);
        }
    }

    public void applyTitleBarTheme(Context context) {
        // setPadding之前记录一下当前的PaddingBottom 等等值
        int paddingBottom = getPaddingBottom();
        // Padding is saved first because setting a background whose drawable has its own padding
        // replaces the view's padding, which would drop the immersive top offset.
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // 未设置自定义背景时使用默认背景
        if (mNavigationBarBackground == -1) {
            // Custom backgrounds are used only after setTitleBackground has stored a day value
            // other than -1; the night value is then used as given.
            if (PThemeService.getInstance().isNightTheme()) {
                setBackgroundResource(R.drawable.night_navigation_bar_top);
            } else {
                setBackgroundResource(R.drawable.navigation_bar_top);
            }
        } else {
            if (PThemeService.getInstance().isNightTheme()) {
                setBackgroundResource(mNightNavigationBarBackground);
            } else {
                setBackgroundResource(mNavigationBarBackground);
            }
        }
        // 重新设置padding
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        //title
        if (mTitleTextColor == -1) {
            // Title color: theme defaults unless setTitleTextColor stored a custom pair.
            if (PThemeService.getInstance().isNightTheme()) {
                title.setTextColor(mContext.getResources().getColor(R.color.night_menusetting_title_text_color));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.menusetting_title_text_color));
            }
        } else {
            if (PThemeService.getInstance().isNightTheme()) {
                title.setTextColor(mNightTitleTextColor);
            } else {
                title.setTextColor(mTitleTextColor);
            }
        }
        // 关闭、分享、返回按钮图标
        if (PThemeService.getInstance().isNightTheme()) {
            // Close, share and back icons are always swapped to the drawable matching the current
            // theme.
            btnClose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.night_title_right_btn_close));
            btnShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.night_title_share_btn));
            mBackBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.night_title_back_btn));
        } else {
            btnClose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.title_right_btn_close));
            btnShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.title_share_btn));
            mBackBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.title_back_btn));
        }
        // Styled text buttons keep their own color lists, picked again for the current theme.
        if (mLeftBtnStyle != null) {
            Resources resources = getResources();
            ColorStateList textColor = PThemeService.getInstance().isNightTheme() ? resources.getColorStateList
                    (mLeftBtnStyle.nightBackgroundRes) : resources.getColorStateList(mLeftBtnStyle.backgroundRes);
            mLeftBtn.setTextColor(textColor);
        }

        if (mRightBtnStyle != null) {
            Resources resources = getResources();
            ColorStateList textColor = PThemeService.getInstance().isNightTheme() ? resources.getColorStateList
                    (mRightBtnStyle.nightBackgroundRes) : resources.getColorStateList(mRightBtnStyle.backgroundRes);
            mRightBtn.setTextColor(textColor);
        }

        // 文字按钮颜色
        if (PThemeService.getInstance().isNightTheme()) {
            // Complete and edit always take the shared text color; left and right take it only
            // when they have no custom style.
            mCompleteBtn.setTextColor(mContext.getResources().getColor(R.color.night_titlebar_text_color_uni));
            mRightEditBtn.setTextColor(mContext.getResources().getColor(R.color.night_titlebar_text_color_uni));
            if (mRightBtnStyle == null) {
                mRightBtn.setTextColor(mContext.getResources().getColor(R.color.night_titlebar_text_color_uni));
            }
            if (mLeftBtnStyle == null) {
                mLeftBtn.setTextColor(mContext.getResources().getColor(R.color.night_titlebar_text_color_uni));
            }
        } else {
            mCompleteBtn.setTextColor(mContext.getResources().getColor(R.color.titlebar_text_color_uni));
            mRightEditBtn.setTextColor(mContext.getResources().getColor(R.color.titlebar_text_color_uni));
            if (mRightBtnStyle == null) {
                mRightBtn.setTextColor(mContext.getResources().getColor(R.color.titlebar_text_color_uni));
            }
            if (mLeftBtnStyle == null) {
                mLeftBtn.setTextColor(mContext.getResources().getColor(R.color.titlebar_text_color_uni));
            }
        }
    }

    public void applyReferBackBarTheme(String fromWhere) {
        initReferClickView();
        // Only "weixin" selects the WeChat text and icon; any other value, including null, falls
        // back to QQ.
        titleClickBackBtn.setText(SCHEME_FROM_WEIXIN.equals(fromWhere) ? R.string.wechat_back_text : R.string.qq_back_text);
        Drawable drawable = ThemeUtils.getThemeDrawable(mContext, SCHEME_FROM_WEIXIN.equals(fromWhere) ? R.drawable.wechat_icon
                : R.drawable.qq_icon);
        titleClickBackBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // ThemeUtils maps the resource to the variant for the current theme before it is applied.
        titleClickBackBtn.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.goback_wechat_normal_selector));
        titleClickBackBtn.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.title_bar_txt_color));
    }

    public Button getmUnfocus() {
        return null;
    }

    public View getmAddFocus() {
        return null;
    }

    public void changeTitleSize4Normal() {
        Resources resources = mContext.getResources();
        int titleSize = resources.getDimensionPixelSize(R.dimen.titlebar_layout_text_size);
        // Restores the regular title size, undoing changeTitleSize4BackTop or initWeiXinUrlTitle.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    public void changeTitleSize4BackTop() {
        // Unlike changeTitleSize4Normal, this one checks that the title view exists.
        if (title != null) {
            int titleSizeBackTop = mContext.getResources().getDimensionPixelSize(R.dimen.titlebar_title_size_back_top);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeBackTop);
        }
    }

    /**
     * 设置titlebar文字颜色，日夜间颜色不同
     *
     * @param dayColor   日间
     * @param nightColor 夜间
     */
    public void setTitleTextColor(int dayColor, int nightColor) {
        // Only stored: the colors take effect on the next applyTitleBarTheme call.
        mNightTitleTextColor = nightColor;
        mTitleTextColor = dayColor;
    }

    public void setTitleBackground(int dayBackground, int nightBackground) {
        // Only stored: the backgrounds take effect on the next applyTitleBarTheme call, which
        // keeps the current padding.
        mNavigationBarBackground = dayBackground;
        mNightNavigationBarBackground = nightBackground;
    }

    public void setBottomLineVisible(boolean isVisible) {
        // GONE when hidden, so the line takes no space.
        if (null != mBottomLine) {
            if (!isVisible) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setClickToTopEnable(boolean isEnable) {
        if (null != mClickTop) {
            // Only toggles clickability; the listener from setTopClickListener stays attached and
            // works again when re-enabled.
            mClickTop.setClickable(isEnable);
        }
    }

    public void setBackClickListener(OnClickListener l) {
        // Sets the click handler of the image back button, which is a separate view from the text
        // back button driven by setWebBrowserBackClickListener.
        mBackBtn.setOnClickListener(l);
    }

    public void setCloseBtnClickListener(OnClickListener l) {
        btnClose.setOnClickListener(l);
    }

    public void setUnderLineEnable(boolean isEnable) {
    }

    public void setUnderLineColor(int color){

    }

}
