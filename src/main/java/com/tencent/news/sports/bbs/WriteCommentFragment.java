/*
 * Shows a bottom-anchored dialog for writing a reply to a topic or to another reply, with an
 * optional single picture from the camera or the gallery. The host configures it with
 * setPluginActivity and setCommentListener, then opens it with sendTopicReply or sendSubReply,
 * which load the draft for that id, set the hint and show the dialog only if it is not already
 * added. Text and picture paths are saved per id into an in-memory draft map whenever the dialog
 * is dismissed, and removed when the host calls onSendSuccess. sendComment passes plain text
 * straight to the listener; with a picture it closes the dialog, uploads through UploadPicModel
 * and reports the reply in uploadPicsDone.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.news.dlplugin.plugin_interface.image.IImageSelectService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.model.UploadPicModel;
import com.tencent.news.sports.bbs.view.BbsCameraHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.utils.permission.PermissionCheck;
import com.tencent.news.utils.permission.PermissionFeature;
import com.tencent.news.utils.permission.PermissionFeatureDef;
import com.tencent.news.utils.view.BaseTipsToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is reused across many replies: it listens to its own EditText for text changes, the
 * IME send action and attach events, and receives picture upload results through
 * UploadPicsCallback.
 */
public class WriteCommentFragment extends DialogFragment implements View.OnClickListener, View.OnAttachStateChangeListener, TextWatcher, TextView.OnEditorActionListener, UploadPicModel.UploadPicsCallback {

    /**
     * Request code passed to BbsCameraHelper.openCamera and matched in onActivityResult to
     * recognise the camera result.
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
    /**
     * 0x03 sets both mode bits, so sub replies show the camera and the gallery icons.
     */
    public static final int SHOW_SUB_REPLY = 0x03;
    private static final String EDIT_TEXT_SUB_REPLY_HINT_PREFIX = "回复：";
    private static final String EDIT_TEXT_DEFAULT_HINT = Application.getStringFromRes(R.string.comment_reply_hint);
    private static final String EDIT_TEXT_CONTENT_LIMIT_MSG = "内容不能为空";
    /**
     * Passed to the picker as the maximum count; only the first selected path is used anyway.
     */
    private static final int MAX_PIC_COUNT_LIMIT = 1;
    public static final String TAG = "WriteCommentFragment";
    private static final String PATH_HOST = "file://";
    /**
     * Bundle key under which the camera output path survives recreation while the camera app is in
     * front.
     */
    private static final String KEY_PHOTO_PATH = "taken_photo_path";
    /**
     * Enforced by an InputFilter.LengthFilter, so typing or pasting past 50000 characters is
     * truncated.
     */
    private static final int MAX_CONTENT_LENGTH = 50000;
    /**
     * Same value as SHOW_SUB_REPLY: camera bit 0x01 plus image bit 0x02.
     */
    public static final int SHOW_REPLY_TOPIC = 0x03;
    public static final int SHOW_MODE_NONE = 0x00;
    public static final int SHOW_MODE_CAMERA = 0x01;
    public static final int SHOW_MODE_IMG = 0x02;
    public static final String SHOW_MODE = "SHOW_MODE";

    /**
     * The modes act as bit flags: isShowCamera tests bit 0x01 and isShowImage tests bit 0x02, so
     * 0x03 means both.
     */
    @IntDef({SHOW_MODE_NONE, SHOW_MODE_CAMERA, SHOW_MODE_IMG, SHOW_REPLY_TOPIC})
    @interface ShowMode {
    }

    /**
     * Drafts keyed by commentId; created lazily in saveDraft and kept only in memory for the
     * lifetime of this instance.
     */
    private Map<String, CommentDraft> mReplyDrafts;
    private InputMethodManager imm;
    private View mCameraIcon;
    private View mImgIcon;
    private View mSend;
    private EditText mEditText;
    private View rootView;

    /**
     * Id of the reply currently being edited; also the draft key, null after removeDraft so
     * saveDraft stores nothing.
     */
    private String commentId;
    /**
     * Draft loaded for commentId by readDraftById, or the snapshot last written by saveDraft.
     */
    private CommentDraft commentDraft;
    /**
     * 在调用拍照的时候，对应的
     * 拍照的照片原始路径
     */
    private String mCameraPhotoPath;

    /**
     * 选择的
     * 评论帖子的图片的本地路径
     */
    private String mTakenPhotoPath;

    private ImageView mIvSelectedImg;
    private View mCancelImageBoxView;
    private View mEditContainer;
    private AsyncImageViewWrapper mIvSelectedImgProxy;

    /**评论类型：默认为空*/
    @ShowMode
    private int mode = SHOW_MODE_NONE;

    /**
     * Null until setCommentListener, and again after release; sendComment and uploadPicsDone stop
     * early while it is null.
     */
    @Nullable
    private OnSendCommentListener mCommentListener;

    /***
     * 宿主的Activity
     */
    private FragmentActivity mPluginActivity;

    /***
     * edittext默认Hint
     */
    private String mHint = EDIT_TEXT_DEFAULT_HINT;
    /**
     * Created on the first picture send and reused afterwards, with the path replaced by setParam
     * each time.
     */
    private UploadPicModel mUploadPicModel;

    //回复主贴时候记录的评论内容，用于图片上传完成之后发送
    private String mSendTopicReplyContent;
    /**
     * Created once and kept so onStop can cancel exactly the instance that was posted.
     */
    private Runnable mShowKeyBoard;

    /***
     * 初始化新的Fragment
     */
    public static WriteCommentFragment newInstance() {
        return new WriteCommentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Loger.d(TAG, "onCreate() -> ");
        super.onCreate(savedInstanceState);
        // Reads the mode from the arguments before restoring the photo path, since initSelectedImg
        // later checks the mode to decide whether to show that photo.
        initData();
        // 恢复之前拍照的图片路径
        restoreInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Loger.d(TAG, "onCreateView() -> ");
        // The dialog and inflater come from getPluginActivity, which prefers the host activity set
        // by setPluginActivity over getActivity.
        imm = (InputMethodManager) getPluginActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The inflated views are only looked up here; theming, listeners and state are applied in
        // onViewCreated.
        rootView = ViewUtils.getLayoutInflater(getPluginActivity()).inflate(R.layout.dialog_fragment_write_comment_layout, container, false);
        mEditText = (EditText) rootView.findViewById(R.id.edit_text);
        // Applies a hint stored by sendTopicReply or sendSubReply before the view existed.
        setHint(mHint);
        mCameraIcon = rootView.findViewById(R.id.camera_icon);
        mImgIcon = rootView.findViewById(R.id.img_icon);
        mSend = rootView.findViewById(R.id.send);
        mEditContainer = rootView.findViewById(R.id.edit_text_container);

        mIvSelectedImg = (ImageView) rootView.findViewById(R.id.send_image_preview);
        mIvSelectedImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIvSelectedImgProxy = new AsyncImageViewWrapper(mIvSelectedImg);
        mCancelImageBoxView = rootView.findViewById(R.id.cancel_send_image_box);
        return rootView;
    }

    /***
     * 初始化页面需要数据
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
             // Without arguments the mode stays SHOW_MODE_NONE, which hides both picture icons
             // until setMode is called.
             mode = bundle.getInt(SHOW_MODE, SHOW_MODE_NONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Loger.d(TAG, "onViewCreated() -> ");
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView has found all views, because every call here dereferences
        // them.
        applyTheme();
        //edit text的操作项
        initMode();
        //初始化选择的图片
        initSelectedImg();
        initEditText();
        initSendAction();
        initClickListener();
    }

    private void initMode() {
        if (mImgIcon != null) {
            // GONE rather than INVISIBLE so a hidden icon takes no space in the bar.
            mImgIcon.setVisibility(isShowImage() ? View.VISIBLE : View.GONE);
        }
        if (mCameraIcon != null) {
            mCameraIcon.setVisibility(isShowCamera() ? View.VISIBLE : View.GONE);
        }
    }

    /***
     * 初始化的时候，判断是否有已经选择过的图片，
     * 如果有，显示图片
     * 如果没有，则肯定为空
     */
    private void initSelectedImg() {
        // A restored or drafted picture is only previewed when the mode allows pictures; otherwise
        // the path is kept but not shown.
        if ((isShowImage() || isShowCamera()) && !TextUtils.isEmpty(getSendPicPath())) {
            loadImg(getSendPicPath());
        }
    }

    private void initEditText() {
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Removing before adding keeps exactly one registration of each listener if this setup
        // runs again on a recreated view.
        mEditText.removeOnAttachStateChangeListener(this);
        mEditText.addOnAttachStateChangeListener(this);
        mEditText.setHint(mHint);
        mEditText.removeTextChangedListener(this);
        mEditText.addTextChangedListener(this);
        mEditText.setOnEditorActionListener(this);
        // Setting the filters replaces any filters declared in the layout.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)});
    }

    private void initSendAction() {
        // The send button starts disabled when the field is empty or only whitespace, e.g. a draft
        // of "   ".
        boolean enable = !isContentOverrun();
        mSend.setEnabled(enable);
        setSendBackground(enable);
    }

    //点击监听
    private void initClickListener() {
        mEditText.setOnClickListener(this);
        mCameraIcon.setOnClickListener(this);
        mImgIcon.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mCancelImageBoxView.setOnClickListener(this);
        mIvSelectedImg.setOnClickListener(this);
    }


    private void applyTheme() {
        // ThemeUtils maps each base resource to the variant for the current theme before it is
        // applied.
        rootView.setBackgroundResource(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_comment_bar_bg));
        mSend.setBackgroundResource(ThemeUtils.getThemeResourceID(getPluginActivity(), R.drawable.write_comment_send_btn_bg_selector));
        mEditContainer.setBackgroundResource(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_comment_edit_text_bg));
        mEditText.setTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_comment_text_color)));
        mEditText.setHintTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.bbs_comment_hint_text_color)));

        mImgIcon.setBackgroundResource(ThemeUtils.getThemeResourceID(getPluginActivity(), R.drawable.sports_write_pic_icon));
        mCameraIcon.setBackgroundResource(ThemeUtils.getThemeResourceID(getPluginActivity(), R.drawable.sports_write_camera_icon));

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Loger.d(TAG, "onActivityCreated() -> ");
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Pins the dialog to the bottom at full width and content height, with the content
            // behind dimmed to half.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.d(TAG, "onActivityResult() -> ");
        // Only RESULT_OK keeps the camera path; a cancel or any other result clears it so
        // getSendPicPath falls back to the gallery path.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                //拍照成功回调
                onTakePhotoSuccess(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //拍照取消
                mCameraPhotoPath = null;
            } else {
                //拍照失败或者其它错误
                mCameraPhotoPath = null;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Loger.d(TAG, "onCreateDialog() -> ");
        // The dialog is created on the host activity rather than the activity the fragment is
        // attached to, when one was set.
        return new Dialog(getPluginActivity());
    }

    @Override
    public void onResume() {
        Loger.d(TAG, "onResume() -> ");
        super.onResume();
        // Delayed so the soft keyboard is requested after the window has gained focus.
        showKeyboardDelay(50);
    }

    /****
     * 显示键盘，并且有延时时间
     * @param delay 延时毫秒数
     */
    private void showKeyboardDelay(int delay) {
        // Reusing one Runnable means onStop removes every pending post with a single call.
        if (mShowKeyBoard == null) {
            mShowKeyBoard = new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            };
        }
        // Posting again while one post is pending may show the keyboard twice, which has no
        // visible effect.
        UiThreadUtil.postDelay(mShowKeyBoard, delay);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (imm != null && mEditText != null) {
            // Needs the EditText to be attached to obtain a window token.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        if (imm != null) {
            imm.showSoftInput(mEditText, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all clickable views; the preview image is registered too but falls
        // into default and does nothing.
        switch (v.getId()) {
            case R.id.edit_text:
                showKeyboard();
                break;
            case R.id.camera_icon:
                openCamera();
                break;
            case R.id.img_icon:
                //选择图库中的图片
                selectImg();
                break;
            case R.id.cancel_send_image_box:
                cancelSelectedImg();
                break;
            case R.id.send:
                sendComment();
                break;
            default:
                break;
        }
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // Each time the field attaches, the hint and the draft text of the current id are pushed
        // into it, since they may have been set while it was detached.
        showKeyboardDelay(20);
        setHint(mHint);
        setCommentText();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSend != null) {
            // Called after every edit, so the button state always follows the current text.
            boolean enable = !isContentOverrun();
            mSend.setEnabled(enable);
            setSendBackground(enable);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's send key, enabled by IME_ACTION_SEND in initEditText, goes through the
        // same checks as the send button.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
            return true;
        }
        return false;
    }

    /**
     * 跳转之前保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.d(TAG, "onSaveInstanceState");
        // Only the camera output path is saved; the gallery path and the text are kept by the
        // draft map instead.
        if (outState != null && !TextUtils.isEmpty(mCameraPhotoPath)) {
            outState.putString(KEY_PHOTO_PATH, mCameraPhotoPath);
        }
    }

    /**
     * 跳转回来之后恢复数据
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        Loger.d(TAG, "restoreInstanceState");
        if (savedInstanceState != null) {
            mCameraPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
            // A path whose file no longer exists, e.g. the camera was cancelled before writing, is
            // ignored; gallery notification is skipped because it was already done or never
            // needed.
            if (!TextUtils.isEmpty(mCameraPhotoPath) && new File(mCameraPhotoPath).exists()) {
                onTakePhotoSuccess(false);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before the superclass so the current text is still read from the live EditText.
        saveDraft();
        super.onDismiss(dialog);
    }

    @Override
    public void onStop() {
        Loger.d(TAG, "onStop() called");
        super.onStop();
        // Cancels a pending keyboard request so it does not fire while the fragment is stopped.
        UiThreadUtil.removeRunnable(mShowKeyBoard);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mEditText != null) {
            mEditText.removeOnAttachStateChangeListener(this);
        }
        // Afterwards getPluginActivity falls back to getActivity, and sends are ignored because
        // the listener is gone.
        mPluginActivity = null;
        mCommentListener = null;
    }


    @Override
    public void dismiss() {
        Loger.d(TAG, "dismiss() called");
        // The keyboard is hidden first, while the EditText still has its window token; state loss
        // is allowed so dismissing after onSaveInstanceState does not throw.
        hideKeyboard();
        dismissAllowingStateLoss();
    }

    public FragmentActivity getPluginActivity() {
        // Returns the host activity when set, otherwise the attached activity, which is null
        // before attach and after detach.
        return mPluginActivity == null ? getActivity() : mPluginActivity;
    }

    /***
     * 发送成功之后，需要重置
     * 不单单是清空输入框，而且需要重置hint值，因为此次的hint值是在子回复的时候变化的
     */
    public void onSendSuccess() {
        Loger.d(TAG, "onSendSuccess() -> ");
        // The sub-reply hint would otherwise stay for the next topic reply.
        setHint(EDIT_TEXT_DEFAULT_HINT);
        removeDraft();
    }

    private void removeDraft() {
        // The map entry is removed and every per-reply field cleared, so a later dismiss with a
        // null commentId saves nothing.
        if (null != mReplyDrafts && null != commentId) {
            mReplyDrafts.remove(commentId);
        }
        commentId = null;
        commentDraft = null;
        mTakenPhotoPath = null;
        mCameraPhotoPath = null;
    }

    public void setMode(@ShowMode int mode) {
        // Re-applies icon visibility at once when the views already exist.
        this.mode = mode;
        initMode();
    }

    public void sendTopicReply(FragmentManager fragmentManager, String commentId) {
        this.commentId = commentId;
        // Drafts are read before setCommentText so the field shows the saved text for this id, or
        // is cleared when there is none.
        readDraftById(commentId);
        setCommentText();
        setHint(EDIT_TEXT_DEFAULT_HINT);
        show(fragmentManager, SHOW_REPLY_TOPIC);
    }

    /**
     * 发送子回复
     *
     * @param fragmentManager 活动事物管理器
     * @param commentId       草稿的Id
     * @param subReplyUserName 子回复的用户名
     * @param floor           回复的楼层
     */
    public void sendSubReply(FragmentManager fragmentManager, String commentId, String subReplyUserName, int floor) {
        this.commentId = commentId;
        readDraftById(commentId);
        setCommentText();
        // Builds e.g. prefix + "A" + " 3楼" for floor 3, and just prefix + "A" when floor is 0 or
        // negative.
        setHint(EDIT_TEXT_SUB_REPLY_HINT_PREFIX + subReplyUserName + (floor > 0 ? (" " + floor + "楼") : ""));
        show(fragmentManager, SHOW_SUB_REPLY);
    }

    private void setHint(String hint) {
        this.mHint = hint;
        // The hint is stored even when empty, but an empty one never replaces the text already
        // shown in the view.
        if (mEditText != null && !TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }
    }

    /**
     * 直接显示，不保存信息
     *
     * @param fragmentManager 管理器
     * @param model           类型
     */
    private void show(FragmentManager fragmentManager, int model) {
        setMode(model);
        // When the dialog is already added only the mode changes; calling super.show again would
        // add the same fragment twice.
        if (!isAdded()) {
            super.show(fragmentManager, TAG);
        }
    }

    public void setCommentListener(@Nullable OnSendCommentListener listener) {
        this.mCommentListener = listener;
    }

    /**
     * 设置宿主的Activity
     *
     * @param pluginActivity 宿主的Activity
     */
    public void setPluginActivity(FragmentActivity pluginActivity) {
        this.mPluginActivity = pluginActivity;
    }

    @Deprecated
    @Override
    public int show(FragmentTransaction fragmentTransaction, String key) {
        // Delegates unchanged; these overloads bypass setMode and the isAdded check of the private
        // show.
        return super.show(fragmentTransaction, key);
    }

    @Deprecated
    @Override
    public void show(FragmentManager fragmentManager, String key) {
        super.show(fragmentManager, key);
    }

    public boolean isShowCamera() {
        // Bit tests: mode 0x03 gives true here and in isShowImage, mode 0x02 gives true only in
        // isShowImage.
        return (mode & SHOW_MODE_CAMERA) != 0;
    }

    public boolean isShowImage() {
        return (mode & SHOW_MODE_IMG) != 0;
    }

    /**
     * 回复内容输入框是否没有内容
     */
    private boolean isContentOverrun() {
        String content = getEditTextContent();
        // Returns true for null, empty or whitespace-only text; trim drops surrounding whitespace,
        // so "  a " counts as content.
        return TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim());
    }

    private boolean checkLogin() {
        // When not logged in a login flow is started from the host activity and false is returned,
        // so the current send is abandoned and must be repeated.
        boolean isLogin = LoginManager.getInstance().isQQOrWxLogined();
        if (!isLogin) {
            //触发登陆
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getPluginActivity(), 0);
        }
        return isLogin;
    }

    private void setSendBackground(boolean enable) {
        // Enabled and disabled states use different drawables, each resolved through the theme.
        int resDrawableID = enable ? R.drawable.write_comment_send_btn_bg_selector : R.drawable.soprts_white_send_button_disable;
        mSend.setBackgroundResource(ThemeUtils.getThemeResourceID(getPluginActivity(), resDrawableID));
    }

    /**
     * 如果初始化的时候，评论内容不为空，则设置编辑文本的值
     */
    private void setCommentText() {
        String commentContent = "";
        // With no draft, or a draft without text, the field is set to an empty string, clearing
        // text from a previous reply.
        if (null != commentDraft && null != commentDraft.commentContent) {
            commentContent = commentDraft.commentContent;
        }

        if (mEditText != null) {
            mEditText.setText(commentContent);
            if (!TextUtils.isEmpty(commentContent)) {
                // Puts the cursor after the restored text so typing continues at its end.
                mEditText.setSelection(commentContent.length());
            }
        }
    }

    //开始回复
    private void sendComment() {
        // Checks run in order network, listener, login, content; each failure returns with nothing
        // sent.
        if (!SystemUtil.checkAndTipNetwork()) {
            return;
        }

        // Without a listener there is nowhere to deliver the reply, so nothing is checked further.
        if (mCommentListener == null) {
            return;
        }

        //未登录
        if (!checkLogin()) {
            return;
        }

        //如果内容为空
        if (isContentOverrun()) {
            showTipToast(EDIT_TEXT_CONTENT_LIMIT_MSG);
            return;
        }

        String content = getEditTextContent();
        String imgTokenPath = getSendPicPath();
        // No picture path means the reply goes to the listener at once with a null picture.
        if (TextUtils.isEmpty(imgTokenPath)) {
            mCommentListener.onSendReply(content, null);
        } else {
            // Stored because the reply is only delivered later from uploadPicsDone, after the
            // upload ends.
            mSendTopicReplyContent = content;
            if (mUploadPicModel == null) {
                mUploadPicModel = new UploadPicModel();
            }
            mUploadPicModel.setParam(imgTokenPath);
            // Closing first hides the keyboard and triggers onDismiss, which saves the text and
            // picture as the draft until onSendSuccess removes it.
            dismiss();
            mCommentListener.onBeginUploadPic();
            // Uses mPluginActivity directly rather than getPluginActivity; results come back
            // through uploadPicsDone.
            mUploadPicModel.uploadPic(mPluginActivity, this);
        }
    }

    /**
     * Snapshot of one reply in progress: its text, gallery path and camera path.
     */
    private static class CommentDraft {
        String commentContent;
        String commentImageTokenPath;
        String commentCammeraPath;
    }

    /**
     * 因为编辑框是全局公用的，所以需要对数据进行保存。
     * 根据草稿的ID更新草稿内容。
     *
     * @param draftID 草稿的Id。不是单一地代表主回复还是子回复，而可以是不同的主回复和子回复。
     */
    private void readDraftById(String draftID) {
        // Both paths are cleared first so a reply without a draft never shows the previous reply's
        // picture.
        mCameraPhotoPath = null;
        mTakenPhotoPath = null;
        if (null == mReplyDrafts || null == draftID) {
            commentDraft = null;
            return;
        }

        // Ids with no saved draft leave commentDraft null and both paths null.
        commentDraft = mReplyDrafts.get(draftID);
        if (null != commentDraft) {
            mTakenPhotoPath = commentDraft.commentImageTokenPath;
            mCameraPhotoPath = commentDraft.commentCammeraPath;
        }
    }

    /**
     * 保存进本地内存
     */
    private void saveDraft() {
        if (null == mReplyDrafts) {
            // The map exists from the first dismiss on, even when there is no id to store.
            mReplyDrafts = new HashMap<String, CommentDraft>();
        }
        // A fresh object is stored each time, replacing any earlier draft for the same id.
        if (null != commentId) {
            String draftStr = getEditTextContent();
            commentDraft = new CommentDraft();
            commentDraft.commentContent = draftStr;
            commentDraft.commentImageTokenPath = mTakenPhotoPath;
            commentDraft.commentCammeraPath = mCameraPhotoPath;
            mReplyDrafts.put(commentId, commentDraft);
        }
    }

    /**
     * 获取编辑框的文本内容
     */
    private String getEditTextContent() {
        // Requires onCreateView to have run; mEditText is dereferenced without a null check.
        return mEditText.getText() != null ? mEditText.getText().toString() : null;
    }

    /**
     * 取消选择的图片截图
     */
    private void cancelSelectedImg() {
        mCancelImageBoxView.setVisibility(View.GONE);
        // Empty strings rather than null, which getSendPicPath and the draft treat the same as no
        // picture.
        mTakenPhotoPath = "";
        mCameraPhotoPath = "";
    }

    /**
     * 选择图库图片
     */
    private void selectImg() {
        // When check returns true the picker opens at once; otherwise the callback opens it after
        // the permission is granted.
        if (PermissionCheck.check(getPluginActivity(), PermissionFeatureDef.PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO_GALLERY, new PermissionFeature.RequestPermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                onAddPicBtnClick(getPluginActivity());
            }
        })) {
            onAddPicBtnClick(getPluginActivity());
        }
    }

    private void onAddPicBtnClick(Context context) {
        hideKeyboard();
        // Opens the host's picker with a limit of one and nothing preselected.
        DLHostCaller.openSelectPicPage(context, MAX_PIC_COUNT_LIMIT, new ArrayList<>(), new IImageSelectService.ISelectResponse() {
            @Override
            public void onRawResponse(String s) {
            }

            @Override
            public void onSelected(List<String> list) {
                // Only the first path is used; the camera path is cleared so the gallery picture
                // wins in getSendPicPath.
                if (!CollectionUtils.isEmpty(list)) {
                    // 替换为图库的本地路径
                    mTakenPhotoPath = list.get(0);
                    mCameraPhotoPath = null;
                    loadImg(mTakenPhotoPath);
                } else {
                    // An empty or null selection shows a failure toast and keeps any earlier
                    // picture.
                    new BaseTipsToast().showTips(Application.getInstance(), "操作失败", 0);
                }
            }

        });
    }

    /***
     * 获取发送图片的路径
     * 图库的图片的路径和相机的图片的路径只能选其一
     * 有可能这个两个值都有值(拍照返回后，重新选取了图库的图片)
     */
    private String getSendPicPath() {
        // Camera path is used only when no gallery path is set: camera "/a.jpg" with gallery null
        // gives "/a.jpg"; with gallery "/b.jpg" gives "/b.jpg"; both "" gives "".
        if (!TextUtils.isEmpty(mCameraPhotoPath) && TextUtils.isEmpty(mTakenPhotoPath)) {
            return mCameraPhotoPath;
        }
        return mTakenPhotoPath;
    }


    /***
     * 拍照或截图之后显示图片预览
     * @param filePath 图片的本地路径
     */
    private void loadImg(String filePath) {
        // Before onCreateView the views do not exist yet; initSelectedImg shows the picture later.
        if (mCancelImageBoxView == null || mIvSelectedImgProxy == null) {
            return;
        }
        mCancelImageBoxView.setVisibility(View.VISIBLE);
        String url = PATH_HOST + filePath;
        mIvSelectedImgProxy.setUrl(url, ThemeUtils.getThemeResourceID(Application.getInstance(), R.color.bbs_topic_detail_img_default_place_holder));
    }

    /**
     * 拍照
     */
    private void openCamera() {
        hideKeyboard();
        // The output path is stored before launching so onActivityResult and onSaveInstanceState
        // can find the photo.
        mCameraPhotoPath = BbsCameraHelper.getCameraPath();
        BbsCameraHelper.openCamera(getPluginActivity(), CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE, mCameraPhotoPath);
    }

    /*
     * 拍照成功后
     * */
    private void onTakePhotoSuccess(boolean needNotifyGallery) {
        Loger.d(TAG, "-->onTakePhotoSuccess(), path=" + mCameraPhotoPath);
        // Does nothing when the path was cleared, e.g. after restoring an empty saved state.
        if (!TextUtils.isEmpty(mCameraPhotoPath)) {
            if (needNotifyGallery) {
                // 通知系统把图片添加到图库中，其它应用才能获取到
                BbsCameraHelper.notifySystemToPickPicture(mCameraPhotoPath);
            }
            // Clearing the gallery path makes getSendPicPath return the camera photo.
            mTakenPhotoPath = null;
            loadImg(mCameraPhotoPath);
        }
    }

    private void showTipToast(String text) {
        new BaseTipsToast().showTips(Application.getInstance(), text, 0);
    }

    @Override
    public void uploadPicsDone(String localPath, boolean isSuccess, String errMsg) {
        // After release the result is dropped, and the stored reply text is never delivered.
        if (mCommentListener == null) {
            return;
        }
        mCommentListener.onEndUploadPic(isSuccess, errMsg);
        // Only a successful upload delivers the reply, with the uploaded file's local path; on
        // failure the listener just gets the error message.
        if (isSuccess) {
            mCommentListener.onSendReply(mSendTopicReplyContent, localPath);
        }
    }
}
