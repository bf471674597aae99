/*
 * Bottom toolbar of a composer: a picture button, a camera button, a badge counting chosen
 * pictures and a picture panel, coordinated with a text field handed in through
 * injectCustomEditTextView. Until that call mEditText is null, so focus and keyboard steps do
 * nothing. The panel and the soft keyboard take turns through the activity window's soft input
 * mode. Hiding the keyboard sets it to always hidden, hiding the panel sets adjust-resize, and
 * tapping the text restores the mode read at construction. The panel reports picture counts to the
 * badge, and Enter or the IME send action goes out through CommentSendListener.
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.KeyboardPanelInterHelper;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.ArrayList;

/**
 * Description: 底部icon功能区
 */
public class BbsActionBar extends RelativeLayout implements BbsPublishTopicPicPanel.OnSelectedPicChangedListener {
    private static final String TAG = "BbsActionBar";
    private ImageButton picIconBtn = null;
    private ImageButton cameraIconBtn; // cameraIcon
    private EditText mEditText;
    private BbsPublishTopicPicPanel mPicGroupPanel = null;
    private TextView mSelectedPicNumView = null;
    private View mPicBarContainer = null; // pic icon bar 发表器工具栏的图片按钮区域的父容器

    private Activity mActivity;
    private CommentSendListener mCommentSendListener;
    private InputMethodManager imm;
    /**
     * Soft input mode of the host activity's window as read in initViews; it stays 0 when the
     * context is not an Activity, and resumeIMEInitConfig then never restores anything.
     */
    private int mInitSoftInputMode;
    /**
     * Every use passes a task to doBeforeKeyboardMeasured for switching between keyboard and
     * panel, and each caller checks this field for null first.
     */
    private KeyboardPanelInterHelper mKeyboardPanelInterHelper = null; // 内部值有可能为空，需要判空处理

    /**
     * Path the camera was last told to write to, set by openCamera just before capture is
     * launched.
     */
    private String mTakenPhotoPath;

    public BbsActionBar(Context context) {
        super(context);
    }

    /**
     * Builds the child views, wires the buttons and themes them; the two- and three-argument
     * constructors both do this.
     */
    public BbsActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BbsActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Focusable-in-touch-mode is set before requestFocus because a view that is not focusable in
     * touch mode ignores the request while the device is in touch mode.
     */
    private void editTextRequestFocus() { // 请求 editText获得焦点
        if (mEditText != null) {
            mEditText.setFocusableInTouchMode(true);
            mEditText.setFocusable(true);
            mEditText.requestFocus();
        }
    }

    private void initListener() {
        Loger.d(TAG, "-->initListener()");
        if (mEditText != null) {
            mEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reacts only to ACTION_DOWN so one tap triggers the switch once, and returns
                    // false so the field still handles the event itself for cursor placement and
                    // focus.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onClickEditTextArea();
                    }
                    return false;
                }
            });
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Loger.d(TAG, "actionId:" + actionId + " event:" + event);
                    // The IME send action is consumed even when no listener is set, so the editor
                    // does not run its default action.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (mCommentSendListener != null) {
                            mCommentSendListener.onSendComment();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mEditText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the event is a key-down event on the "enter" button
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        Loger.d(TAG, "keycode " + keyCode);
                        if (mCommentSendListener != null) {
                            mCommentSendListener.onSendComment();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void initViews() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity context has a window whose soft input mode can be read and changed;
        // otherwise mActivity stays null and hidePicPanel, hideKeyboard and resumeIMEInitConfig do
        // nothing.
        if (getContext() instanceof Activity) {
            mActivity = (Activity) getContext();
            mInitSoftInputMode = mActivity.getWindow().getAttributes().softInputMode;
        }
        mKeyboardPanelInterHelper = new KeyboardPanelInterHelper(this, null);
        // Inflates with this view as the attached root, so the findViewById calls below search its
        // new children and must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.bbs_action_bar_layout, this, true);

        mPicBarContainer = findViewById(R.id.icon_pic_container);
        mSelectedPicNumView = (TextView) findViewById(R.id.select_pic_num);

        mPicGroupPanel = (BbsPublishTopicPicPanel) findViewById(R.id.pic_group_container);
        // Registers this view for onSelectedPicChanged so the badge follows the panel's count.
        mPicGroupPanel.setAddPicBtnStateChangeListener(this);
        picIconBtn = (ImageButton) findViewById(R.id.icon_pic);
        picIconBtn.setSelected(false);
        picIconBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped so a double tap does not open and then close the
                // panel.
                if (SystemUtil.isFastDoubleClick()) {
                    return;
                }
                togglePicIcon();
            }
        });

        cameraIconBtn = (ImageButton) findViewById(R.id.camera_icon);
        cameraIconBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemUtil.isFastDoubleClick()) {
                    return;
                }
                openCamera();
            }
        });
        // applyTheme dereferences the buttons and the container, so it must come after they are
        // looked up.
        applyTheme();
    }

    private void onClickEditTextArea() {
        Loger.d(TAG, "-->onClickEditTextArea()");
        if (mKeyboardPanelInterHelper != null) {
            // Through the helper, the original input mode is restored and the picture panel
            // hidden, so the keyboard can take the space the panel held.
            mKeyboardPanelInterHelper.doBeforeKeyboardMeasured(new Runnable() {
                @Override
                public void run() {
                    resumeIMEInitConfig();
                    hidePicPanel();
                }
            });
        }
        editTextRequestFocus();
    }

    private void openCamera() {
        // When the panel already holds its maximum number of pictures, a tip saying nine have been
        // chosen is shown and the camera is not opened.
        if (mPicGroupPanel != null && mPicGroupPanel.isHasSelectedMaxCountPic()) {
            new BaseTipsToast().showTips(Application.getInstance(), "您已经选择9张图片了!", Toast.LENGTH_SHORT);
            return;
        }
        // Hides the keyboard, makes a fresh timestamped path and asks BbsCameraHelper to launch
        // capture into it with request code 3, so the result arrives at the host activity under
        // that code.
        hideKeyboard();
        mTakenPhotoPath = BbsCameraHelper.getCameraPath();
        BbsCameraHelper.openCamera(mActivity, 3, mTakenPhotoPath);
    }

    private void resumeIMEInitConfig() {
        // A missing activity or a saved mode of 0 means there is nothing to restore.
        if (mActivity != null && mInitSoftInputMode > 0) {
            Loger.d(TAG,
                    "-->resumeIMEInitConfig(), set soft input mode to auto resize, init value=" + mInitSoftInputMode);
            mActivity.getWindow().setSoftInputMode(mInitSoftInputMode);
        }
    }

    private void showKeyboard() {
        Loger.d(TAG, "-->showKeyboard()");
        if (mKeyboardPanelInterHelper != null) {
            mKeyboardPanelInterHelper.doBeforeKeyboardMeasured(new Runnable() {
                @Override
                public void run() {
                    resumeIMEInitConfig();
                    hidePicPanel();
                }
            });
        }
        if (mEditText != null) {
            editTextRequestFocus();
            // The keyboard is forced open only when neither it nor the panel is showing, since
            // toggleSoftInput would close a keyboard that is already up.
            if (!isPanelExpanded()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    private void showPicPanel() {
        Loger.d(TAG, "-->showPicPanel()");
        if (mPicGroupPanel != null) {
            mPicGroupPanel.show(mActivity);
        }
        if (picIconBtn != null) {
            picIconBtn.setSelected(true);
        }
    }

    private void togglePicIcon() {
        Loger.d(TAG, "-->togglePicIcon(), mFaceIcon.mPicIcon()=" + picIconBtn.isSelected());

        // Unselected means the panel is closed, so this branch opens it. While the keyboard is up,
        // showPicPanel is handed to the helper's doBeforeKeyboardMeasured instead of running at
        // once.
        if (!picIconBtn.isSelected()) { // 如果是unselect 状态
            if (mKeyboardPanelInterHelper != null && mActivity != null && SystemUtil.isKeyBoardShow(mActivity)) {
                mKeyboardPanelInterHelper.doBeforeKeyboardMeasured(new Runnable() {
                    @Override
                    public void run() {
                        showPicPanel();
                    }
                });
            } else {
                showPicPanel();
            }
            // Runs in both opening paths; the window is then set to always hidden while the panel
            // is open.
            hideKeyboard();
        } else {
            hidePicPanel();
        }
    }

    public void applyTheme() {
        picIconBtn.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.sports_write_pic_icon));
        cameraIconBtn.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.sports_write_camera_icon));
        mPicBarContainer.setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.bbs_post_bottom_bar_bg));
        if (mPicGroupPanel != null) {
            mPicGroupPanel.applyTheme();
        }
        // Draws the count badge as a circle from the red and white colour resources and a 1 dp
        // size value.
        ViewUtils.setBackgroundBgCircleShapeDrawable(mSelectedPicNumView,
                Application.getColorFromRes(R.color.red_primary),
                Application.getColorFromRes(R.color.white),
                SystemUtil.dpToPx(1));
    }

    /**
     * Returns the panel's list of chosen picture paths, or null when there is no panel.
     */
    public ArrayList<String> getSelectedImages() {
        if (mPicGroupPanel != null) {
            return mPicGroupPanel.getSelectedPicPathList();
        }
        return null;
    }

    public ArrayList<String> getCameraPath() {
        if (mPicGroupPanel != null) {
            return mPicGroupPanel.getCameraPath();
        }
        return null;
    }

    public void hideKeyboard() {
        Loger.d(TAG, "-->hideKeyboard()");
        if (mActivity != null && mEditText != null) {
            // Skips the work when the window is already in SOFT_INPUT_STATE_HIDDEN. Otherwise it
            // closes the keyboard for the text field's window and sets always-hidden, so the
            // window does not show it again when it regains focus.
            if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    /**
     * Does nothing without an activity. Otherwise it unselects the picture button, removes the
     * panel from layout with GONE and sets adjust-resize, so the window resizes for a keyboard
     * that opens next.
     */
    public void hidePicPanel() {
        if (mActivity == null)
            return;
        picIconBtn.setSelected(false);
        mPicGroupPanel.setVisibility(View.GONE);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * A null field is ignored and any earlier field stays in place; each non-null call adds the
     * listeners to the new field.
     */
    public void injectCustomEditTextView(EditText customEditText) {
        if (customEditText == null) {
            return;
        }
        mEditText = customEditText;
        initListener();
    }

    public boolean isPanelExpanded() {
        boolean isSoftKeyboardShown = getContext() instanceof Activity
                && SystemUtil.isKeyBoardShow((Activity) getContext());
        // Expanded means the keyboard or the picture panel is on screen; isShown also requires
        // every ancestor of the panel to be visible.
        final boolean isFaceOrPicTabShown = (mPicGroupPanel != null && mPicGroupPanel.isShown());
        boolean expanded = isSoftKeyboardShown || isFaceOrPicTabShown;
        Loger.d(TAG, "-->isPanelExpanded(), expanded=" + expanded + ", isSoftKeyboardShown=" +
                isSoftKeyboardShown + ", visibility=" + getVisibility());
        return expanded;
    }

    @Override
    public void onSelectedPicChanged(final int size) {
        if (mSelectedPicNumView != null) {
            if (size <= 0) {
                mSelectedPicNumView.setVisibility(View.GONE);
            } else {
                mSelectedPicNumView.setVisibility(View.VISIBLE);
                mSelectedPicNumView.setText(String.valueOf(size));
            }
        }
    }

    /**
     * Closes the panel first and then the keyboard, leaving the window in always-hidden mode.
     */
    public void reset() {
        hidePicPanel();
        hideKeyboard();
    }

    /**
     * Preloads the panel with picture paths and, separately, camera paths; nothing happens when
     * there is no panel.
     */
    public void setInitPicList(ArrayList<String> urlList, ArrayList<String> cameraList) {
        if (mPicGroupPanel != null) {
            mPicGroupPanel.addPicList(urlList);
            mPicGroupPanel.setCameraPath(cameraList);
        }
    }

    public void setOnSendCommentListener(CommentSendListener listener) {
        mCommentSendListener = listener;
    }

    public interface ActionBarListener {
    }

    public interface CommentSendListener {
        void onSendComment();
    }

}
