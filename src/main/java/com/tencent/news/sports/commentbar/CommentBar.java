/*
 * A RelativeLayout comment input bar that inflates its own layout, reads flag and text attributes
 * in the constructor, and then switches between a text-entry mode and a voice-recording mode. Once
 * attached to a SportBaseActivity, it registers for the activity's touch dispatch and back
 * presses, so a tap outside the bar or the back key can collapse the face and picture panels and
 * the soft keyboard. Sending goes through sendComment2, which the IME send action, the Enter key
 * or finishClickListener can reach: it checks login and network, rejects blank or filtered text,
 * and hands the text to CommentBarListener. hideKeyboard2 replaces the soft-input mode saved at
 * construction with an always-hidden mode, and restoreSoftInputMode puts it back when the keyboard
 * is requested again. Subclasses can override the layout resource, the theme and several event
 * hooks.
 */
package com.tencent.news.sports.commentbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsStyleables;
import com.tencent.news.sports.commentbar.upload.UploadPicPojo;
import com.tencent.news.sports.commentbar.upload.UploadVideoPojo;
import com.tencent.news.sports.commentbar.view.PanelModelViewBase;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IActivityDispatchTouchEventListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.IBackPressedListener;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ImageSpanEx;
import com.tencent.news.sports.common.widget.KeyboardPanelInterHelper;

/**
 * 高度封装的评论条组件
 * <p>
 * 在布局文件中引用，除这里提供的属性之外，还拥有RelativeLayout的属性
 */

public class CommentBar extends RelativeLayout
        implements View.OnClickListener, IActivityDispatchTouchEventListener, IBackPressedListener, KeyboardPanelInterHelper.IBeforeIMEChangeListener {

    /**
     * 一些默认常量
     */
    private static final String TAG = "CommentBar";
    /**
     * Used when the maxTextLines attribute is absent; setMaxTextLines applies it as the EditText's
     * maximum line count.
     */
    private static final int DEFAULT_MAX_TEXT_LINES = 4;
    /**
     * 评论条支持的按键或按钮
     */
    private static final int BAR_BTN_FACE = 0x00000001;//默认显示表情键盘按钮
    /**
     * These bit flags are OR-ed together in barMode and tested by the has...Mode helpers; for
     * example, a barMode of 3 (0x1 | 0x2) shows the face and picture buttons, while 0x14 shows the
     * voice switch and the video button.
     */
    private static final int BAR_BTN_PIC = 0x00000002;//默认显示发送图片按钮
    private static final int BAR_BTN_VOICE = 0x00000004;//语音评论
    private static final int BAR_BTN_VIDEO = 0x00000010;//视频评论
    protected View keyboardModeButton;//切换为键盘模式按钮
    protected View voiceModeButton;//切换为语音模式按钮
    /**
     * 语音模式相关
     */
    private View voiceRecordingContainer;//语音按钮容器
    protected View attachButtonLayout;//底部的附加按钮容器
    /**
     * UI相关
     */
    protected ImageView faceIcon;//表情按钮图标
    private View picContainer;//图片按钮容器
    protected ImageView picIcon;//图片按钮图标
    private View videoContainer;//视频按钮容器
    protected ImageView videoIcon;//视频按钮图标
    protected View divider;//分隔线
    private PanelModelViewBase facePanel;//表情面板
    private PanelModelViewBase picPanel;//图片面板
    private InputMethodManager inputMethodManager;//键盘管理器
    protected EditText editText;//输入框
    @Nullable
    private Drawable hintDrawable;//输入框hint
    private SpannableString hintSpannable;
    /**
     * Holds the last hint text passed to setHintText, with null turned into an empty string; on
     * focus the focus listener shows it when it is non-empty and otherwise falls back to
     * defaultHint.
     */
    private String userHint;
    private String defaultHint;
    private String topicStr;
    private boolean userInjectEditText = false;
    /**
     * Swaps between the image hint and a plain ellipsized hint: on focus, setHintText takes the
     * plain branch because editText.hasFocus() is true, and on blur it rebuilds the image hint
     * from defaultHint before calling onEditFocusChanged.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Loger.i(TAG, "edit text, hasFocus: " + hasFocus + ", mUserInjectEditTextView: " + userInjectEditText);
            String hintTxt = hasFocus && !TextUtils.isEmpty(userHint) ? userHint : defaultHint;
            setHintText(hintTxt, true);
            onEditFocusChanged(v, hasFocus);
        }
    };
    private FrameLayout editTextLayout;//编辑框容器布局
    /**
     * 其他变量
     */
    private int barMode = 0;//使用标志，看常量定义
    protected int layoutMode = 0;//支持的布局类型
    /**
     * The attribute default is -1; setMaxTextLength ignores values of 0 or less, so no length
     * filter is installed in that case.
     */
    private int maxTextLength = 0;//最大评论字数
    private int maxTextLines;
    protected FrameLayout panelContainer = null;//表情或媒体面板容器布局
    private View voiceSwitchContainer = null;//键盘模式切换容器
    private boolean voiceInputHidden = false;//输入框隐藏后，不再显示语音录制按钮
    private TouchInterceptor touchInterceptor;//触摸结果每次都会重置，该回调用于外部组件覆盖本控件的触摸结果
    private boolean clearFocusOnTouchOutside = true;//触摸外部时清除focus，外部组件可设置该条件
    /**
     * When false, a tap outside that collapses panels makes onActivityDispatchTouchEvent report 0
     * instead of 1.
     */
    private boolean touchEventConsume = true;//是否消耗事件
    protected KeyboardPanelInterHelper keyboardHelper = null;
    protected CommentBarListener commentBarListener = null;
    private ContentFilter contentFilter;
    protected VoiceRecordingListener voiceRecordingListener = null;
    // 自动完成，1表示启用
    private int autoCompleteState = 0;
    private String autoCompletePrefix;
    private String autoCompleteString;
    private AutoCompleteTextWatcher autoCompleteWatcher = null;
    // 当前模式
    protected int themeMode = 0;
    private boolean unusedFlag = true;
    private boolean hideKeyboardWhenSend = true;
    private boolean canSendPicOrVideoWithoutText = true;
    private TextView selectPicNumText = null;
    @Nullable
    private ImageView keyboardIcon;
    /**
     * The window soft-input mode captured in the constructor, or -1 when the context is not a
     * SportBaseActivity; restoreSoftInputMode writes it back only when it is above 0.
     */
    private int savedSoftInputMode = -1;
    private Runnable pendingRunnable;
    /**
     * Reused by isViewVisibleOnScreen so that each ACTION_DOWN check does not allocate a new Rect.
     */
    private Rect visibleRect;
    /**
     * Per its log, this listens for a finish button in a panel; it routes to sendComment2 in the
     * same way as the IME send action and the Enter key.
     */
    protected View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Loger.d(TAG, "-->finish button in comment panel is clicked.");
            sendComment2();
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Loger.d(TAG, "onTextChanged: ");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            Loger.d(TAG, "beforeTextChanged: ");
        }

        // Both panels are told about the edit before the subclass hook onEditTextChanged runs.
        @Override
        public void afterTextChanged(Editable s) {
            if (picPanel != null) {
                picPanel.onEditTextChanged();
            }
            if (facePanel != null) {
                facePanel.onEditTextChanged();
            }

            onEditTextChanged();

            Loger.d(TAG, "afterTextChanged: text " + editText.getText());
        }
    };

    /**
     * Returns the inflated input view, which is null if the layout lacks R.id.et_sendmessage.
     */
    public EditText getmEditText() {
        return editText;
    }

    public CommentBar(Context context) {
        this(context, null);
    }

    public CommentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so attributes, layout inflation and theme are set up before
     * the view is ever attached.
     */
    public CommentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The window mode must be read before inflateViews, because showVoiceMode may run during
        // inflation and call hideKeyboard2, which overwrites the window's mode.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Window attachedWindow = getAttachedWindow();
        savedSoftInputMode = attachedWindow != null ? attachedWindow.getAttributes().softInputMode : -1;
        // 读取属性
        if (attrs != null) {
            // Values are read by position in SportsStyleables.StyleableAttrs.CommentBar, so
            // indices 0 to 9 must match that array's order; the getInt defaults apply when an
            // attribute is missing.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, SportsStyleables.StyleableAttrs.CommentBar);
            if (typedArray != null) {
                try {
                    barMode = typedArray.getInt(0, 0);
                    layoutMode = typedArray.getInt(1, 1);
                    maxTextLength = typedArray.getInt(2, -1);
                    themeMode = typedArray.getInt(3, 0);
                    autoCompleteState = typedArray.getInt(4, 0);
                    autoCompletePrefix = typedArray.getString(5);
                    autoCompleteString = typedArray.getString(6);
                    maxTextLines = typedArray.getInt(7, DEFAULT_MAX_TEXT_LINES);
                    hintDrawable = typedArray.getDrawable(9);
                    defaultHint = typedArray.getString(8);
                    // An empty or missing hint attribute falls back to the R.string.saysth
                    // resource.
                    if (TextUtils.isEmpty(defaultHint)) {
                        defaultHint = Application.getStringFromRes(R.string.saysth);
                    }
                } catch (Exception e) {
                    // Any read failure is only logged: fields keep what was read so far or their
                    // initial values, and the finally block still recycles the array.
                    Loger.e(TAG, "exception: " + e);
                } finally {
                    typedArray.recycle();
                }
            }
        }

        Loger.d(TAG, "-->initAttrAndLayout(), mBarMode=" + barMode + ", mDefaultTxtHint: " + defaultHint);

        // The helper receives this bar twice, once as its view and once as its
        // IBeforeIMEChangeListener; it is created before inflation so that later calls can use it.
        keyboardHelper = new KeyboardPanelInterHelper(this, this);
        inflateViews();

        // The theme is applied after inflateViews because applyTheme colours editText and divider,
        // which are only found there.
        applyTheme(themeMode);
    }

    /**
     * Subclasses may return another layout, but inflateViews looks up the same view ids in it; ids
     * the layout lacks leave fields null, which null-checking helpers such as setViewVisible skip.
     */
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.comment_bar_layout;
    }

    /**
     * Mode 1 selects the night colours and any other value the day set; background, hint, text and
     * divider colours are reapplied on each call.
     */
    protected void applyTheme(int mode) {
        themeMode = mode;
        boolean isNightMode = (1 == mode);
        setBackgroundColor(Application.getColorFromRes(isNightMode ? R.color.comment_bar_night_background : R.color.comment_bar_background));
        if (editText != null) {
            editText.setHintTextColor(Application.getColorFromRes(isNightMode ? R.color.comment_bar_night_hint_color : R.color.comment_bar_hint_color));
            editText.setTextColor(Application.getColorFromRes(isNightMode ? R.color.comment_bar_night_text_color : R.color.comment_bar_text_color));
        }
        if (divider != null) {
            divider.setBackgroundColor(Application.getColorFromRes(isNightMode ? R.color.comment_divider_night : R.color.comment_divider));
        }
    }

    protected void inflateViews() {
        // Children are inflated straight into this RelativeLayout (attachToRoot is true), so the
        // lookups below search the bar's own hierarchy.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        // 表情和多媒体面板
        panelContainer = (FrameLayout) findViewById(R.id.panel_container);
        // 输入栏
        editTextLayout = (FrameLayout) findViewById(R.id.edittext_layout);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        voiceSwitchContainer = findViewById(R.id.voice_switch_btn_container);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        voiceRecordingContainer = findViewById(R.id.voice_recording_btn_container);
        attachButtonLayout = findViewById(R.id.attach_btn_layout);

        faceIcon = (ImageView) findViewById(R.id.icon_face);
        keyboardIcon = (ImageView) findViewById(R.id.icon_keyboard);
        picContainer = findViewById(R.id.icon_pic_container);
        picIcon = (ImageView) findViewById(R.id.icon_pic);
        selectPicNumText = (TextView) findViewById(R.id.select_pic_num);
        // 视频按钮
        videoContainer = findViewById(R.id.icon_video_container);
        videoIcon = (ImageView) findViewById(R.id.icon_video);
        // 分割线
        divider = findViewById(R.id.touyingline);

        // Initial values need editText, so they are applied only after every lookup is done.
        applyInitialValues();

        updateViewVisibility();
    }

    /**
     * Pushes the attribute values onto the freshly found EditText: the send IME action, the length
     * filter, the line limit and the default hint.
     */
    private void applyInitialValues() {
        // imeAction转换
        setEditTextImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setMaxTextLength(maxTextLength);
        setMaxTextLines(maxTextLines);
        setEditTextViewDefaultHint(defaultHint);
    }

    /**
     * 设置输入框的imeOption
     *
     * @param info EditorInfo {@link EditorInfo#TYPE_CLASS_TEXT}
     */
    public void setEditTextImeOptions(int info) {
        // setRawInputType only changes what the IME is told (plain text) and keeps the EditText's
        // own key handling; together with IME_ACTION_SEND, the keyboard offers a send key that
        // onEditorAction handles.
        if (editText != null) {
            editText.setImeOptions(info);
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Chooses the starting mode from barMode: with the voice bit the bar opens in voice mode,
     * otherwise in keyboard mode. The keyboard icon always starts hidden, while the face, picture
     * and video buttons follow their bits.
     */
    private void updateViewVisibility() {
        if (hasVoiceSwitch()) {
            setViewVisible(voiceSwitchContainer, true);
            showVoiceMode();
        } else {
            showKeyboardMode();
            setViewVisible(voiceSwitchContainer, false);
        }

        setViewVisible(faceIcon, hasFaceMode());
        setViewVisible(keyboardIcon, false);
        setViewVisible(picContainer, hasPicMode());
        setViewVisible(videoContainer, hasVideoMode());
    }

    /**
     * Runs on every attach; the text watchers are removed before being added and the other
     * listeners are replaced, so re-attaching does not stack duplicate text watchers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        Loger.d(TAG, "-->initListener(), mUserInjectEditTextView: " + userInjectEditText);

        // 设置按钮响应事件
        setClickListener(keyboardModeButton, this);
        setClickListener(voiceModeButton, this);
        setClickListener(picIcon, this);
        setClickListener(faceIcon, this);
        setClickListener(keyboardIcon, this);
        setClickListener(videoIcon, this);

        // 设置输入框Text变化监听事件
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);

            // Only a bar-owned EditText with an image hint needs the focus listener, since focus
            // decides between the image hint and the plain hint.
            if (!userInjectEditText && hintDrawable != null) {
                editText.setOnFocusChangeListener(focusChangeListener);
            }

            // Returns false so the EditText still handles the touch itself after onEditAreaClick
            // runs on ACTION_DOWN.
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onEditAreaClick();
                    }
                    return false;
                }
            });

            // setOnEditorActionListener只有在EditText获取焦点的情况下才会生效
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Loger.d(TAG, "actionId:" + actionId + " event:" + event);
                    // Only the send action is consumed; other actions return false and get default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendComment2();
                        return true;
                    }
                    return false;
                }
            });
            // 以下方法是使得用户点击回车后会将评论内容发送出去
            editText.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean result = false;
                    // An Enter key event on ACTION_DOWN triggers a send, and the result of
                    // sendComment2 is returned, so Enter is consumed only when sending succeeds.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Loger.d(TAG, "keycode " + keyCode);
                        result = sendComment2();
                    }
                    return result;
                }
            });

            // The old auto-complete watcher is dropped, and a fresh one is built only when
            // autoCompleteState is 1, which either the attribute or a previous enableAutoComplete
            // call can set.
            editText.removeTextChangedListener(autoCompleteWatcher);
            if (autoCompleteState == 1) {
                enableAutoComplete(autoCompletePrefix, autoCompleteString);
            }
        }
        if (voiceRecordingContainer != null) {
            voiceRecordingContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View vv, MotionEvent event) {
                    // Every touch first checks login; when the user is logged out, the login
                    // prompt starts and no recording callback fires. Down starts and up ends
                    // recording, and returning false leaves the touch to the view.
                    if (checkLogin()) {
                        if (voiceRecordingListener != null && event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                            voiceRecordingListener.onVoiceRecordStart();
                        }

                        if (voiceRecordingListener != null && event != null && event.getAction() == MotionEvent.ACTION_UP) {
                            voiceRecordingListener.onVoiceRecordEnd();
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void removeListeners() {
        Loger.d(TAG, "-->unInitListener()");
        // 去除输入框Text变化监听事件
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Only a context that is itself a SportBaseActivity counts; any other context yields null,
     * which turns off activity registration and window mode changes.
     */
    protected SportBaseActivity getAttachedActivity() {
        Context context = getContext();
        return context instanceof SportBaseActivity ? (SportBaseActivity) context : null;
    }

    private Window getAttachedWindow() {
        SportBaseActivity activity = getAttachedActivity();
        return activity != null ? activity.getWindow() : null;
    }

    /**
     * Registers for the activity's touch dispatch and back presses, then sets the hint again: the
     * image hint is built only when ViewCompat.isAttachedToWindow is true, so the constructor's
     * call could not build it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        SportBaseActivity activity = getAttachedActivity();
        if (activity != null) {
            activity.addDispatchTouchEventListener(this);
            activity.addBackPressListener(this);
        }

        if (keyboardHelper != null) {
            keyboardHelper.onAttachToWindow();
        }

        setHintText(defaultHint, false);
        initListeners();
    }

    /**
     * Undoes the attach-time registrations so the activity no longer calls into a detached bar,
     * and cancels any queued pendingRunnable.
     */
    @Override
    protected void onDetachedFromWindow() {
        Loger.d(TAG, "-->onDetachedFromWindow()");
        super.onDetachedFromWindow();

        SportBaseActivity activity = getAttachedActivity();
        if (activity != null) {
            activity.removeDispatchTouchEventListener(this);
            activity.removeBackPressListener(this);
        }

        if (keyboardHelper != null) {
            keyboardHelper.onDetachFromWindow();
        }
        if (pendingRunnable != null) {
            UiThreadUtil.removeRunnable(pendingRunnable);
        }

        removeListeners();
    }

    /**
     * Hook for subclasses, called from afterTextChanged after both panels have been notified.
     */
    protected void onEditTextChanged() {

    }

    /**
     * Hook for subclasses, called from focusChangeListener after the hint is updated; that
     * listener is installed only when an image hint exists and the EditText is not user-injected.
     */
    protected void onEditFocusChanged(View v, boolean hasFocus) {

    }

    // 是否有语音输入模式
    private boolean hasVoiceSwitch() {
        // Tests bit 0x4; the other has...Mode checks below work the same way on their own bits.
        return (barMode & BAR_BTN_VOICE) != 0;
    }

    private boolean hasPicMode() {
        return (barMode & BAR_BTN_PIC) != 0;
    }

    private boolean hasVideoMode() {
        return (barMode & BAR_BTN_VIDEO) != 0;
    }

    private boolean hasFaceMode() {
        return (barMode & BAR_BTN_FACE) != 0;
    }

    /**
     * Replaces the text field with the hold-to-record area unless voiceInputHidden is set,
     * collapses both panels and their container, and hides the keyboard.
     */
    protected void showVoiceMode() {
        Loger.d(TAG, "-->showVoiceModeView()");
        setViewVisible(voiceRecordingContainer, !voiceInputHidden);
        setViewVisible(voiceModeButton, false);
        setViewVisible(keyboardModeButton, true);
        setViewVisible(editTextLayout, false);

        hideFacePanel();
        hidePicPanel();
        setViewVisible(panelContainer, false);

        hideKeyboard2();
    }

    /**
     * The edit layout stays hidden when an external EditText is injected, since that view lives
     * outside this bar; the panel container is shown, but both panels are collapsed first.
     */
    protected void showKeyboardMode() {
        Loger.d(TAG, "-->showKeyboardModeView()");

        setViewVisible(voiceRecordingContainer, false);
        setViewVisible(voiceModeButton, true);
        setViewVisible(keyboardModeButton, false);
        setViewVisible(editTextLayout, !userInjectEditText);
        setViewVisible(attachButtonLayout, true);

        hideFacePanel();
        hidePicPanel();
        setViewVisible(panelContainer, true);
    }

    /**
     * The face icon's selected state serves as the open/closed flag. When opening while the
     * keyboard is up, the mode switch is handed to keyboardHelper.doBeforeKeyboardMeasured and
     * hideKeyboard2 then closes the keyboard; otherwise the switch happens at once.
     */
    private void toggleFacePanel() {
        Loger.d(TAG, "-->toggleFaceIcon(), mFaceIcon.isSelected()=" + (faceIcon == null ? null : faceIcon.isSelected()));

        if (faceIcon != null && !faceIcon.isSelected()) {
            if (keyboardHelper != null && getContext() instanceof Activity && SystemUtil.isKeyBoardShow((Activity) getContext())) {
                keyboardHelper.doBeforeKeyboardMeasured(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboardMode();
                        showFacePanel();
                        hidePicPanel();
                    }
                });
            } else {
                showKeyboardMode();
                showFacePanel();
                hidePicPanel();
            }

            hideKeyboard2();
        } else {
            hideFacePanel();
        }
    }

    /**
     * Follows the same pattern as toggleFacePanel, keyed on picIcon's selected state: it opens the
     * picture side while collapsing the face panel.
     */
    protected void togglePicPanel() {
        Loger.d(TAG, "-->togglePicIcon(), mFaceIcon.mPicIcon()=" + picIcon.isSelected());
        if (!picIcon.isSelected()) {
            if (keyboardHelper != null && getContext() instanceof Activity && SystemUtil.isKeyBoardShow((Activity) getContext())) {
                keyboardHelper.doBeforeKeyboardMeasured(new Runnable() {
                    @Override
                    public void run() {
                        showPicPanel();
                        hideFacePanel();
                    }
                });
            } else {
                showPicPanel();
                hideFacePanel();
            }

            hideKeyboard2();
        } else {
            hidePicPanel();
        }
    }

    private void showFacePanel() {
        Loger.d(TAG, "-->showFacePanel()");
    }

    /**
     * Does nothing without the face bit; otherwise it hides and relays out the panel, restores the
     * face icon as unselected and visible, and hides the keyboard icon, so the toggle shows the
     * face button again.
     */
    private void hideFacePanel() {
        Loger.d(TAG, "-->hideFacePanel(), mFacePanel=" + facePanel + ", mActivity=" + getAttachedActivity());

        if (!hasFaceMode()) {
            return;
        }

        if (facePanel != null) {
            facePanel.hidePanel(getAttachedActivity());
            facePanel.requestLayout();
        }

        if (faceIcon != null) {
            faceIcon.setSelected(false);
            faceIcon.setVisibility(VISIBLE);
        }
        if (keyboardIcon != null) {
            keyboardIcon.setVisibility(GONE);
        }
    }

    private void showPicPanel() {
        Loger.d(TAG, "-->showPicPanel(), mPicPanel=" + picPanel + ", mActivity=" + getAttachedActivity());

        if (!hasPicMode()) {
            return;
        }
    }

    /**
     * Does nothing without the picture bit; otherwise it hides the panel and clears picIcon's
     * selected state, which togglePicPanel reads as closed.
     */
    private void hidePicPanel() {
        Loger.d(TAG, "-->hidePicPanel(), mPicPanel=" + picPanel + ", mActivity=" + getAttachedActivity());

        if (!hasPicMode()) {
            return;
        }

        if (picPanel != null) {
            picPanel.hidePanel(getAttachedActivity());
            picPanel.requestLayout();
        }

        if (picIcon != null) {
            picIcon.setSelected(false);
        }
    }

    /**
     * Callbacks to the host: onPanelHidden fires after an outside tap collapses panels or the
     * keyboard, and onSendComment delivers the text, with sendComment2 passing null for both
     * attachments.
     */
    public interface CommentBarListener {
        void onPanelHidden();

        void onSendComment(String content, UploadPicPojo.UpPicRespData pics, UploadVideoPojo.UploadVideoRespData videoData);
    }

    /**
     * Driven by the recording area's touches: start on ACTION_DOWN and end on ACTION_UP, each only
     * when the user is logged in.
     */
    public interface VoiceRecordingListener {
        void onVoiceRecordStart();

        void onVoiceRecordEnd();
    }

    // 获取编辑框内容
    private String getCommentTxtContent() {
        // Returns null only when there is no EditText or text; callers treat null like empty.
        return (editText == null || editText.getText() == null) ? null : editText.getText().toString();
    }

    public void setTopicStr(String topic) {
        this.topicStr = topic;
    }

    /**
     * Returns false without side effects on empty text, but only after checkCanSend has run and
     * possibly prompted for login or network. Whitespace-only text also shows a toast. On success
     * the listener gets the text, and panels and keyboard may collapse.
     */
    public boolean sendComment2() {
        boolean success = true;
        String content = getCommentTxtContent();
        // 发表评论前检查是否登录、网络
        if (!checkCanSend() || TextUtils.isEmpty(content)) {
            success = false;
        } else {
            if (StringUtil.isBlank(content)) {
                DLTipsToast.showTextTips("输入的内容不能为空");
                return false;
            }
            Loger.d(TAG, "-->sendComment(), content=" + content);

            // With a filter set, filter2 returning true rejects the text; without a filter the
            // text passes, since it is known to be non-empty here.
            boolean picContainsSuccess = contentFilter != null ? !contentFilter.filter2(content) : !TextUtils.isEmpty(content);
            success = success && picContainsSuccess;
            if (success) {
                if (commentBarListener != null) {
                    commentBarListener.onSendComment(content, null, null);
                }
            }

            // Panels and keyboard collapse only after a successful send, and only if
            // hideKeyboardWhenSend is true (the default).
            if (hideKeyboardWhenSend && success) {
                hidePanelsAndKeyboard();
            }
        }

        return success;
    }

    // 发表评论前检查是否登录、网络
    protected boolean checkCanSend() {
        // Login is checked first and short-circuits, so a logged-out user gets the login prompt
        // but no network tip.
        return checkLogin() && SystemUtil.checkAndTipNetwork();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard2() {
        SportBaseActivity activity = getAttachedActivity();
        Window window = activity != null ? activity.getWindow() : null;
        Loger.d(TAG, "-->hideKeyboard(), attached Activity: " + activity + "， window: " + window);

        // Skipped when the window is already in SOFT_INPUT_STATE_HIDDEN; otherwise it closes the
        // keyboard and switches the window to ALWAYS_HIDDEN so the keyboard stays hidden when the
        // window regains focus, until restoreSoftInputMode puts the saved mode back.
        if (window != null && editText != null && window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Skips null views, so optional layout ids can be absent; hiding uses GONE, which frees the
     * space.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setClickListener(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; these are the ids of the buttons wired in initListeners.
        int id = v.getId();
        if (id == R.id.btn_set_mode_keyboard) {
            // 展开键盘
            showKeyboardMode();
            showKeyboard2();
        } else if (id == R.id.btn_set_mode_voice) {
            // 语音模式
            showVoiceMode();
        } else if (id == R.id.icon_face) {
            // 表情图标\键盘图标
            toggleFacePanel();
        } else if (id == R.id.icon_pic) {
            // 展示图片栏和视频栏
            togglePicPanel();
        } else if (id == R.id.icon_video) {//视频
            onVideoClick();
        } else if (id == R.id.icon_keyboard) {//展开键盘
            switchToKeyboardMode();
        }
    }

    /**
     * Serves the keyboard icon: closing the face panel first restores the face icon, then the
     * keyboard is shown.
     */
    protected void switchToKeyboardMode() {
        hideFacePanel();
        showKeyboard2();
    }

    /**
     * Called when the video icon is clicked; subclasses may override.
     */
    protected void onVideoClick() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        Loger.i(TAG, "onConfigurationChanged and hideCommentBarPanel ...");
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, collapses both panels and the keyboard.
        hidePanelsAndKeyboard();
    }

    @Override
    public int onActivityDispatchTouchEvent(MotionEvent ev) {
        // 0：不消费；1：收起面板或键盘并消费事件；2：触摸在评论条内
        int eventConsumeState = 0;

        // Only ACTION_DOWN on a bar that is visible with a non-empty on-screen area is judged;
        // every other event returns 0.
        if (ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isViewVisibleOnScreen()) {
            boolean isTouchInCommentBar = false;
            // A touch counts as inside if it hits the bar, the injected EditText, or an area the
            // touchInterceptor claims; the checks stop at the first match.
            if (CommonUtil.isMotionEventInView(ev, this)) {
                isTouchInCommentBar = true;
            } else if (userInjectEditText && CommonUtil.isMotionEventInView(ev, editText)) {
                isTouchInCommentBar = true;
            } else if (touchInterceptor != null && touchInterceptor.interceptTouch(this, ev)) {
                isTouchInCommentBar = true;
            }
            Loger.d(TAG, "motion is not in comment bar, start to hide keyboard, isTouchInBar: " + isTouchInCommentBar);

            if (!isTouchInCommentBar) {
                // Collapsing also covers the keyboard, because isPanelExpanded falls back to the
                // keyboard check; state 1 is reported only if touchEventConsume is set.
                if (isPanelExpanded()) {
                    hidePanelsAndKeyboard();
                    if (commentBarListener != null) {
                        commentBarListener.onPanelHidden();
                    }
                    if (touchEventConsume) {
                        eventConsumeState = 1;
                    }
                }

                // Focus is cleared on any outside tap, even when nothing was expanded, unless
                // setClearFocus(false) was called.
                if (editText != null && clearFocusOnTouchOutside) {
                    editText.clearFocus();
                }
            } else {
                eventConsumeState = 2;
            }
        }

        Loger.i(TAG, "eventConsumeState: " + eventConsumeState);

        return eventConsumeState;
    }

    /**
     * True only for a VISIBLE bar whose global visible rect has positive width and height; a bar
     * scrolled fully off screen or clipped to zero size fails.
     */
    private boolean isViewVisibleOnScreen() {
        if (visibleRect == null) {
            visibleRect = new Rect();
        }

        return getVisibility() == VISIBLE && getGlobalVisibleRect(visibleRect)
                && visibleRect.right - visibleRect.left > 0
                && visibleRect.bottom - visibleRect.top > 0;
    }

    /**
     * 检查是否登陆，未登陆则弹出登陆框；
     *
     * @return true, 已经登陆；false, 未登陆。
     */
    private boolean checkLogin() {
        boolean isLogined = true;
        // Only starts the login prompt; the method returns false right away, and the caller's
        // action is not retried after login.
        if (!LoginManager.getInstance().isLogined()) {// 未登录
            // 弹出登陆框
            LoginManager.getInstance().login();
            isLogined = false;
        }
        return isLogined;
    }

    /**
     * 表情和多媒体面板是否展开
     *
     * @return true: 已经展开，false:未展开
     */
    public boolean isPanelExpanded() {
        boolean panelExpanded = false;
        boolean picPanelExpanded = picPanel != null && picPanel.isShown();
        boolean facePanelExpanded = facePanel != null && facePanel.isShown();
        Loger.i(TAG, "picPanelExpanded: " + picPanelExpanded + ", facePanelExpanded: " + facePanelExpanded);
        panelExpanded = panelExpanded || picPanelExpanded;
        panelExpanded = panelExpanded || facePanelExpanded;
        if (!panelExpanded) {
            Context context = getContext();
            panelExpanded = context instanceof Activity && SystemUtil.isKeyBoardShow((Activity) context);
            Loger.i(TAG, "keyboard expanded: " + panelExpanded);
        }

        return panelExpanded;
    }

    // 系统返回事件
    @Override
    public boolean onBackPressed() {
        // Consumes back whenever isPanelExpanded is true, hiding both panels; otherwise it returns
        // false so the activity handles the key.
        Loger.d(TAG, "-->onBackPressed()");
        boolean consumed = false;
        if (isPanelExpanded()) {
            hideFacePanel();
            hidePicPanel();
            consumed = true;
        }
        return consumed;
    }

    /**
     * 隐藏展开的图片面板、表情面板和键盘
     */
    public void hidePanelsAndKeyboard() {
        Loger.d(TAG, "-->hideExpandedPanelOrKeyBoard()");
        hideExpandedPanel2();
        hideKeyboard2();
    }

    /**
     * 隐藏图片面板和表情面板
     */
    public void hideExpandedPanel2() {
        Loger.d(TAG, "-->hideExpandedPanel()");
        // 隐藏图片和多媒体输入面板
        hidePicPanel();
        // 隐藏表情输入面板
        hideFacePanel();
    }

    /**
     * 设置发送时是否收起键盘
     *
     * @param hideKeyboard true:发送后隐藏键盘（默认），false:发送后不隐藏键盘
     */
    public void setHideKeyboardWhenSend(boolean hideKeyboard) {
        this.hideKeyboardWhenSend = hideKeyboard;
    }

    /**
     * 设置是否允许无评论文字、仅携带图片/视频发送
     *
     * @param allow true:允许（默认），false:不允许
     */
    public void setCanSendPicOrVideoWithoutText(boolean allow) {
        this.canSendPicOrVideoWithoutText = allow;
    }

    public void setCommentBarListener(CommentBarListener commentBarListener) {
        this.commentBarListener = commentBarListener;
    }

    public CommentBarListener getCommentBarListener() {
        return commentBarListener;
    }

    public void setContentFilter(ContentFilter filter) {
        this.contentFilter = filter;
    }

    public void setVoiceRecordingListener(VoiceRecordingListener voiceRecordingListener) {
        this.voiceRecordingListener = voiceRecordingListener;
    }

    /**
     * Undoes hideKeyboard2's ALWAYS_HIDDEN mode with the mode saved in the constructor; a saved
     * value of -1 or 0 leaves the window unchanged.
     */
    private void restoreSoftInputMode() {
        Window attachedWindow = getAttachedWindow();
        if (attachedWindow != null && savedSoftInputMode > 0) {
            Loger.d(TAG, "-->resumeIMEInitConfig(), set soft input mode to auto resize, init value=" + savedSoftInputMode);

            attachedWindow.setSoftInputMode(savedSoftInputMode);
        }
    }

    /**
     * Queues the panel collapse and soft-input restore through keyboardHelper, then focuses the
     * input. toggleSoftInput flips the keyboard state, so it is called only when no panel or
     * keyboard is reported open; otherwise it could close a visible keyboard.
     */
    public void showKeyboard2() {
        Loger.d(TAG, "-->showKeyboard()");

        if (keyboardHelper != null) {
            keyboardHelper.doBeforeKeyboardMeasured(new Runnable() {
                @Override
                public void run() {
                    restoreSoftInputMode();
                    hidePicPanel();
                    hideFacePanel();
                }
            });
        }
        if (editText != null) {
            requestEditFocus();
            // 展开键盘
            if (!isPanelExpanded()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * On touch-down in the input, the same restore-and-collapse work is queued through
     * keyboardHelper, the field is focused, and no keyboard toggle is sent.
     */
    protected void onEditAreaClick() {
        Loger.d(TAG, "-->onClickEditTextArea()");
        if (keyboardHelper != null) {
            keyboardHelper.doBeforeKeyboardMeasured(new Runnable() {
                @Override
                public void run() {
                    restoreSoftInputMode();
                    hideExpandedPanel2();
                }
            });
        }
        requestEditFocus();
    }

    /**
     * Makes the EditText focusable in touch mode before asking for focus, since requestFocus fails
     * on a view that cannot take focus.
     */
    protected void requestEditFocus() {
        if (editText != null) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    public void setClearFocus(boolean clearFocusOnTouchOutside) {
        this.clearFocusOnTouchOutside = clearFocusOnTouchOutside;
    }

    /**
     * 设置输入框hint，为空时使用默认hint
     *
     * @param hint
     */
    public void setEditTextViewHint(String hint) {
        // Null or empty text falls back to defaultHint, and the result is ellipsized to the input
        // width.
        if (TextUtils.isEmpty(hint)) {
            hint = defaultHint;
        }
        setHintText(hint, true);
    }

    /**
     * 输入框hint默认文本
     *
     * @param defaultHint
     */
    public void setEditTextViewDefaultHint(String defaultHint) {
        // The hint is stored first so the focus listener can return to it; unlike
        // setEditTextViewHint, it is not ellipsized.
        this.defaultHint = defaultHint;
        setHintText(defaultHint, false);
    }

    public String getEditTextViewDefaultHint() {
        return defaultHint;
    }

    /**
     * Also records the text as userHint. A focused field or a missing hintDrawable gets a plain
     * hint. Otherwise, only while attached, the hint becomes "_" plus the text, with the
     * underscore covered by an ImageSpanEx of the drawable at its intrinsic size; while detached
     * the hint is left unchanged.
     */
    private void setHintText(final String hintTxt, final boolean ellipsize) {
        if (editText != null) {
            String sp = TextUtils.isEmpty(hintTxt) ? "" : hintTxt;
            this.userHint = sp;
            if (editText.hasFocus() || hintDrawable == null) {
                editText.setHint(ellipsize ? ellipsizeHint(sp) : sp);
            } else if (ViewCompat.isAttachedToWindow(this)) {
                hintSpannable = new SpannableString("_" + sp);
                int dw = hintDrawable.getIntrinsicWidth();
                int dh = hintDrawable.getIntrinsicHeight();
                hintDrawable.setBounds(0, 0, dw, dh);
                ImageSpanEx imageSpanEx = new ImageSpanEx(hintDrawable, 2);
                hintSpannable.setSpan(imageSpanEx, 0, "_".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                editText.setHint(ellipsize ? ellipsizeHint(hintSpannable) : hintSpannable);
            }
        }
    }

    /**
     * Cuts the text with a trailing ellipsis to fit getEditTextWidth, measured with the EditText's
     * paint.
     */
    private CharSequence ellipsizeHint(CharSequence text) {
        return editText != null ? TextUtils.ellipsize(text, editText.getPaint(), getEditTextWidth(), TextUtils.TruncateAt.END) : text;
    }

    /**
     * Uses the measured width once laid out; before layout it estimates the screen width minus
     * 34dp per shown side button and an 18dp end padding. For a 1080px screen at 3px per dp with
     * the face and picture buttons: 1080 - 2*102 - 54 = 822px.
     */
    protected float getEditTextWidth() {
        int editorWidth = editText != null ? editText.getWidth() : 0;
        if (editorWidth <= 0) {
            int editMinEndPadding = SystemUtil.dpToPx(18);
            int buttonWidth = SystemUtil.dpToPx(34);
            int reservedWidth = 0;
            if (hasPicMode()) {
                reservedWidth += buttonWidth;
            }
            if (hasFaceMode()) {
                reservedWidth += buttonWidth;
            }
            if (hasVideoMode() && !userInjectEditText) {
                reservedWidth += buttonWidth;
            }

            if (hasVoiceSwitch() && !voiceInputHidden) {
                reservedWidth += buttonWidth;
            }

            editorWidth = SystemUtil.getScreenWidthIntPx() - reservedWidth - editMinEndPadding;
        }
        return editorWidth;
    }

    /**
     * setFilters replaces any filters already on the EditText; values of 0 or less are ignored and
     * keep the old limit.
     */
    public void setMaxTextLength(int maxLength) {
        if (editText != null && maxLength > 0) {
            this.maxTextLength = maxLength;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxTextLength) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // The room left is the maximum minus the text that survives the replacement;
                    // if the insert is longer, a tip is shown and LengthFilter still trims it.
                    // Example: max 10 with 8 chars present, pasting 5 chars over nothing gives 10
                    // - 8 = 2 < 5, so a tip appears and 2 chars are kept.
                    if (CommentBar.this.maxTextLength - (dest.length() - (dend - dstart)) < end - start) {
                        showMaxLengthTip();
                    }
                    return super.filter(source, start, end, dest, dstart, dend);
                }
            }});
        }
    }

    /**
     * The toast text includes the current maxTextLength; subclasses can override this.
     */
    protected void showMaxLengthTip() {
        DLTipsToast.showTextTips("最多可输入" + maxTextLength + "字");
    }

    /**
     * 添加自动完成，仅单个字符有效
     *
     * @param prefix 前缀字符
     */
    public void enableAutoComplete(String prefix, String content) {
        // Needs a non-empty single-character prefix that content starts with, plus an EditText;
        // otherwise nothing changes. On success the watcher is added and autoCompleteState becomes
        // 1, which initListeners checks on each attach.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(content)) {
            return;
        }

        if (prefix.length() == 1 && content.startsWith(prefix) && editText != null) {
            autoCompleteWatcher = new AutoCompleteTextWatcher(editText, prefix.charAt(0), content);
            autoCompleteWatcher.setHintColor(Application.getColorFromRes(R.color.gray_hint));
            editText.addTextChangedListener(autoCompleteWatcher);
            autoCompleteState = 1;
        }
    }

    /**
     * Never null; a missing attribute yields an empty string.
     */
    public String getAutoCompleteString() {
        return autoCompleteString == null ? "" : autoCompleteString;
    }

    public interface TouchInterceptor {
        /**
         * 根据整个评论组件判断事件是否由评论区域触发
         * <p>
         * 例如：整个评论组件的布局为在底部悬浮
         * 如果触摸区域在输入框上方，此方法需要返回true，否则，评论组件可能会在点击时收起键盘、面板
         *
         * @param view 调用方View
         * @param ev   事件
         * @return true：调用方会把DispatchEvent回调ACTION_DOWN定义为是由评论组件触发的，并且不触发键盘收起；否则，触发键盘收起；
         */
        boolean interceptTouch(CommentBar view, MotionEvent ev);
    }

    /**
     * filter2 returns true to block the text; sendComment2 then reports failure without calling
     * the listener.
     */
    public interface ContentFilter {
        boolean filter2(String content);
    }

    /**
     * Installs the TouchInterceptor that onActivityDispatchTouchEvent consults; passing null
     * removes it.
     */
    public void setOnActivityDispatchTouchListener(TouchInterceptor l) {
        touchInterceptor = l;
    }

    public void setTouchEventConsume(boolean touchEventConsume) {
        this.touchEventConsume = touchEventConsume;
    }

    /**
     * The value is stored even when below 1, but only values of 1 or more reach the EditText.
     */
    public void setMaxTextLines(@IntRange(from = 1) int maxLines) {
        this.maxTextLines = maxLines;
        if (editText != null && maxTextLines >= 1) {
            editText.setMaxLines(maxTextLines);
        }
    }

    @Override
    public void beforeIMEChanging(boolean imeChanging, boolean isShown) {

    }

}
