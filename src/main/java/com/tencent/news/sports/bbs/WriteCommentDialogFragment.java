/*
 * Bottom-anchored dialog for writing a comment with at most one image, keeping unsent text and
 * image paths as in-memory drafts keyed by a caller-supplied string. Callers open it through
 * showForDraft or showReply, which load the draft for the key, refill the text, set the hint and
 * show with mode 3 so both the camera and picture icons appear. Dismissing saves the current text
 * and paths under the key, and onSubmitSuccess removes that entry. Sending checks network,
 * callback, login and non-blank text; text alone goes straight to CommentCallback.onCommentSubmit,
 * while with an image the dialog closes, calls onCancel and uploads through PicUploader, which
 * reports back to onResult. Only the camera photo path survives instance-state saving, so a camera
 * result after recreation can still show its preview.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.bbs.model.PicUploader;
import com.tencent.news.sports.bbs.view.CameraHelper;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 本类所有调用保持单线程调用, 每次显示一定会先loadDraft, 并且fillDraftText, 每次退出必须调整saveDraft.
 */
public class WriteCommentDialogFragment extends DialogFragment implements TextWatcher, View.OnAttachStateChangeListener, View.OnClickListener, TextView.OnEditorActionListener, PicUploader.UploadPicsCallback {
    /**
     * Default hint, reapplied by showForDraft and after a successful submit.
     */
    private static final String HINT_TEXT = Application.getStringFromRes(R.string.comment_reply_hint);
    @Nullable
    private Runnable showKeyboardTask;
    @Nullable
    private CommentCallback callback;
    /**
     * Bit flags: bit 1 shows the camera icon and bit 2 shows the picture icon.
     */
    private int showMode = 0;
    /**
     * Gallery image path; getImagePath prefers it over takenPhotoPath whenever it is non-empty.
     */
    private String picturePath;
    /**
     * Camera output path, recorded before the camera starts so onActivityResult and restoreState
     * can find the file.
     */
    private String takenPhotoPath;
    private View cancelImageBox;
    private View cameraIcon;
    private View imgIcon;
    private View sendButton;
    private DLImageView previewImage;
    private View editContainer;
    private EditText editText;
    /**
     * Text held while an image uploads; onResult hands it to the callback together with the
     * uploaded path.
     */
    private String pendingContent;
    private PicUploader submitter;
    private View rootView;
    /**
     * When set, it is used instead of getActivity for the dialog, inflater, theme lookups and
     * login; release clears it.
     */
    private FragmentActivity hostActivity;
    /**
     * Last requested hint, kept so it can be applied once editText exists or when it is
     * reattached.
     */
    private String hintText = HINT_TEXT;
    private InputMethodManager inputMethodManager;
    private DLAsyncImageViewProxy imageProxy;
    @Nullable
    private Map<String, Draft> drafts;
    /**
     * Null means saveDraft stores nothing; clearDraft sets it to null after a successful submit.
     */
    private String draftKey;
    @Nullable
    private Draft draft;

    public static WriteCommentDialogFragment newInstance() {
        return new WriteCommentDialogFragment();
    }

    public FragmentActivity getHostActivity() {
        return hostActivity == null ? getActivity() : hostActivity;
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    /**
     * readArguments runs before restoreState, and both only set fields because no view exists yet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Loger.d("WriteCommentFragment", "onCreate() -> ");
        super.onCreate(savedInstanceState);
        readArguments();
        restoreState(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Loger.d("WriteCommentFragment", "onCreateDialog() -> ");
        // Built on the host activity so the dialog uses that context even when it differs from
        // getActivity.
        return new Dialog(getHostActivity());
    }

    /**
     * Views are inflated with the host activity's inflater and cached in fields that the later
     * lifecycle steps and click handling depend on.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Loger.d("WriteCommentFragment", "onCreateView() -> ");
        inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-title feature is requested here, before DialogFragment sets the content view,
        // because window features must be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = ViewUtils.getLayoutInflater(getHostActivity()).inflate(R.layout.dialog_fragment_write_comment_layout, container, false);
        editText = (EditText) rootView.findViewById(R.id.edit_text);
        // Applies a hint that showReply may have stored before this view existed.
        setHint(hintText);
        cameraIcon = rootView.findViewById(R.id.camera_icon);
        imgIcon = rootView.findViewById(R.id.img_icon);
        sendButton = rootView.findViewById(R.id.send);
        editContainer = rootView.findViewById(R.id.edit_text_container);
        previewImage = (DLImageView) rootView.findViewById(R.id.send_image_preview);
        imageProxy = new DLAsyncImageViewProxy(
                getHostActivity(),
                previewImage,
                ImageView.ScaleType.CENTER_CROP
        );
        cancelImageBox = rootView.findViewById(R.id.cancel_send_image_box);
        return rootView;
    }

    /**
     * Order matters: refreshSendState runs after applyTheme, so its send-button background
     * replaces the night one; applyDefaultText shows a photo restored in onCreate.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Loger.d("WriteCommentFragment", "onViewCreated() -> ");
        super.onViewCreated(view, savedInstanceState);
        applyTheme();
        updateIconVisibility();
        applyDefaultText();
        setupEditText();
        refreshSendState();
        bindClickListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Loger.d("WriteCommentFragment", "onActivityCreated() -> ");
        super.onActivityCreated(savedInstanceState);
        // Anchors the dialog to the bottom at full width and content height, dimming what lies
        // behind it by half.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }

    /**
     * Snapshot of one key's text and both image paths, so reopening with the same key restores the
     * text and the selected image.
     */
    private static class Draft {
        String text;
        String picturePath;
        String takenPhotoPath;
    }

    /**
     * Without a SHOW_MODE argument the mode stays 0, hiding both icons until setShowMode is
     * called.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            showMode = bundle.getInt("SHOW_MODE", 0);
        }
    }

    /**
     * Null checks are needed because showDialog calls setShowMode before the views are inflated.
     */
    private void updateIconVisibility() {
        if (imgIcon != null) {
            imgIcon.setVisibility(isImageIconEnabled() ? View.VISIBLE : View.GONE);
        }
        if (cameraIcon != null) {
            cameraIcon.setVisibility(isCameraEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    private void applyDefaultText() {
        // A stored image is previewed only if an icon that could have produced it is enabled.
        if ((isImageIconEnabled() || isCameraEnabled()) && !TextUtils.isEmpty(getImagePath())) {
            showImagePreview(getImagePath());
        }
    }

    /**
     * Only the night theme changes colours here; the day look comes from the layout itself.
     */
    private void applyTheme() {
        DLThemeSettingsHelper theme = DLThemeSettingsHelper.getInstance();
        if (theme.isNightTheme()) {
            rootView.setBackgroundResource(theme.getThemeResourceID(getHostActivity(), R.color.bbs_comment_bar_bg));
            sendButton.setBackgroundResource(theme.getThemeResourceID(getHostActivity(), R.drawable.write_comment_send_btn_bg_selector));
            editContainer.setBackgroundResource(theme.getThemeResourceID(getHostActivity(), R.color.bbs_comment_edit_text_bg));
            editText.setTextColor(theme.getThemeColor(getHostActivity(), R.color.bbs_comment_text_color));
            editText.setHintTextColor(theme.getThemeColor(getHostActivity(), R.color.bbs_comment_hint_text_color));
            imgIcon.setBackgroundResource(theme.getThemeResourceID(getHostActivity(), R.drawable.sports_write_pic_icon));
            cameraIcon.setBackgroundResource(theme.getThemeResourceID(getHostActivity(), R.drawable.sports_write_camera_icon));
        }
    }

    private void refreshSendState() {
        boolean enabled = !isInputEmpty();
        sendButton.setEnabled(enabled);
        updateSendButtonBackground(enabled);
    }

    private void bindClickListeners() {
        editText.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        imgIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cancelImageBox.setOnClickListener(this);
        previewImage.setOnClickListener(this);
    }

    /**
     * IME_ACTION_SEND makes the keyboard's action key call onEditorAction, and the no-extract flag
     * keeps the full-screen editor from replacing the dialog.
     */
    private void setupEditText() {
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Removing before adding keeps a recreated view from registering this fragment twice as a
        // listener.
        editText.removeOnAttachStateChangeListener(this);
        editText.addOnAttachStateChangeListener(this);
        editText.setHint(hintText);
        editText.removeTextChangedListener(this);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        // Input is capped at 50000 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50000)});
    }

    /**
     * The disabled state always uses the disable drawable, also in the night theme, resolved
     * through the theme helper.
     */
    private void updateSendButtonBackground(boolean enabled) {
        int enabledId = enabled ? R.drawable.write_comment_send_btn_bg_selector : R.drawable.soprts_white_send_button_disable;
        sendButton.setBackgroundResource(DLThemeSettingsHelper.getInstance().getThemeResourceID(getHostActivity(), enabledId));
    }

    /**
     * Whitespace-only input counts as empty: "  " trims to "" and keeps the send button disabled.
     */
    private boolean isInputEmpty() {
        String text = getContentText();
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    /**
     * The hint is always stored, but an empty one is not pushed to the view, so the previous hint
     * stays visible.
     */
    private void setHint(String hint) {
        hintText = hint;
        if (editText != null && !TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    /**
     * With no draft the field is cleared rather than left as is; with draft text "abc" the cursor
     * moves to position 3. setText also fires afterTextChanged, which updates the send button.
     */
    private void fillDraftText() {
        String text = (draft == null || draft.text == null) ? "" : draft.text;
        if (editText != null) {
            editText.setText(text);
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length());
            }
        }
    }

    /**
     * loadDraft resets both image paths first, so a key with no draft opens empty; if the view is
     * not built yet, fillDraftText does nothing and onViewAttachedToWindow fills the text later.
     */
    public void showForDraft(FragmentManager fragmentManager, String draftKey) {
        this.draftKey = draftKey;
        loadDraft(draftKey);
        fillDraftText();
        setHint(HINT_TEXT);
        showDialog(fragmentManager, 3);
    }

    /**
     * 以回复某人某楼的提示显示
     */
    public void showReply(FragmentManager fragmentManager, String draftKey, String atUser, int floor) {
        this.draftKey = draftKey;
        loadDraft(draftKey);
        fillDraftText();
        // For user A and floor 5 the hint reads "回复：A 5楼"; a floor of 0 or less drops the floor
        // part.
        setHint("回复：" + atUser + (floor > 0 ? " " + floor + "楼" : ""));
        showDialog(fragmentManager, 3);
    }

    /**
     * When the fragment is already added, only the mode and icon visibility change and the dialog
     * is not shown a second time.
     */
    private void showDialog(FragmentManager fragmentManager, int type) {
        setShowMode(type);
        if (!isAdded()) {
            // Goes to DialogFragment's own show with a fixed tag.
            super.show(fragmentManager, "WriteCommentFragment");
        }
    }

    /**
     * 成功发送评论后
     */
    public void onSubmitSuccess() {
        Loger.d("WriteCommentFragment", "onSendSuccess() -> ");
        setHint(HINT_TEXT);
        // After this, draftKey is null, so the save on the next dismiss stores nothing and the
        // sent text does not come back as a draft.
        clearDraft();
    }

    /**
     * Clearing callback makes later upload results and submit attempts do nothing.
     */
    public void release() {
        if (editText != null) {
            editText.removeOnAttachStateChangeListener(this);
        }
        hostActivity = null;
        callback = null;
    }

    /**
     * Each time the edit text is attached, the keyboard is requested after 20 ms and the hint and
     * draft text are applied again; this covers show calls made before the view existed.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        scheduleShowKeyboard(20);
        setHint(hintText);
        fillDraftText();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * Requests the keyboard again after 50 ms, reusing the same Runnable as the attach-time
     * request.
     */
    @Override
    public void onResume() {
        Loger.d("WriteCommentFragment", "onResume() -> ");
        super.onResume();
        scheduleShowKeyboard(50);
    }

    /**
     * The draft is saved on every dismissal, whether it comes from the back key, an outside touch
     * or dismiss().
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        saveDraft();
        super.onDismiss(dialog);
    }

    /**
     * 去掉定时任务, 防止显示键盘
     */
    @Override
    public void onStop() {
        Loger.d("WriteCommentFragment", "onStop() called");
        super.onStop();
        // Stops a delayed keyboard request from firing after the dialog is no longer visible.
        UiThreadUtil.removeRunnable(showKeyboardTask);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Repeats the send-button check on every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (sendButton != null) {
            final boolean enabled = !isInputEmpty();
            sendButton.setEnabled(enabled);
            updateSendButtonBackground(enabled);
        }
    }

    /**
     * The keyboard's send action submits just like the send button; returning true consumes it,
     * and other actions fall through.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submit();
            return true;
        }
        return false;
    }

    /**
     * onSendResult always comes first; onCommentSubmit follows only on success, with the saved
     * text and the path that was uploaded.
     */
    @Override
    public void onResult(String path, boolean success, String msg) {
        if (callback != null) {
            callback.onSendResult(success, msg);
            if (success) {
                callback.onCommentSubmit(pendingContent, path);
            }
        }
    }

    /**
     * The Runnable is built on the first call and reused afterwards, so removeRunnable in onStop
     * refers to the same object that was posted.
     */
    private void scheduleShowKeyboard(int delayMillis) {
        if (showKeyboardTask == null) {
            showKeyboardTask = new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            };
        }
        UiThreadUtil.postDelay(showKeyboardTask, delayMillis);
    }

    public void showSoftKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public void hideSoftKeyboard() {
        if (inputMethodManager != null && editText != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard is hidden while the edit text still has a window token; the state-loss variant
     * lets this run after state has been saved, and onDismiss still saves the draft.
     */
    public void dismiss() {
        Loger.d("WriteCommentFragment", "dismiss() called");
        hideSoftKeyboard();
        dismissAllowingStateLoss();
    }

    /**
     * Paths and draft are reset before the lookup, so a missing map, a null key or an unknown key
     * all give an empty form.
     */
    private void loadDraft(String draftKey) {
        this.picturePath = null;
        this.takenPhotoPath = null;
        draft = null;
        if (this.drafts == null) {
            return;
        }
        if (draftKey != null) {
            draft = this.drafts.get(draftKey);
        }
        if (draft != null) {
            this.picturePath = draft.picturePath;
            this.takenPhotoPath = draft.takenPhotoPath;
        }
    }

    /**
     * Every call replaces the key's entry with a new snapshot; with a null key the map is still
     * created but nothing is stored.
     */
    private void saveDraft() {
        if (this.drafts == null) {
            this.drafts = new HashMap<>();
        }
        if (draftKey != null) {
            String text = getContentText();
            draft = new Draft();
            draft.text = text;
            draft.picturePath = this.picturePath;
            draft.takenPhotoPath = this.takenPhotoPath;
            drafts.put(draftKey, draft);
        }
    }

    /**
     * Clears both the stored entry and the live fields, so this form no longer has a key or an
     * image.
     */
    private void clearDraft() {
        if (drafts != null && draftKey != null) {
            drafts.remove(draftKey);
        }
        draftKey = null;
        draft = null;
        this.picturePath = null;
        this.takenPhotoPath = null;
    }

    /**
     * Updating visibility right away lets a mode change apply to a dialog that is already showing.
     */
    public void setShowMode(int mode) {
        showMode = mode;
        updateIconVisibility();
    }

    public void setCallback(@Nullable CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * Mode 3 gives 3 & 1 = 1, so the camera is enabled; mode 2 gives 0, so it is disabled.
     */
    public boolean isCameraEnabled() {
        return (showMode & 1) != 0;
    }

    /**
     * Mode 3 or 2 gives a non-zero value for bit 2, so the picture icon is enabled; mode 1 gives
     * 0.
     */
    public boolean isImageIconEnabled() {
        return (showMode & 2) != 0;
    }

    private void showTip(String tipText) {
        DLTipsToast.showTextTips(tipText);
    }

    /**
     * editText must already exist, so callers only use this once the view has been created.
     */
    @Nullable
    private String getContentText() {
        Editable editable = editText.getText();
        return editText.getText() == null ? null : editable.toString();
    }

    /**
     * 如果没登陆, 弹出登陆窗.
     *
     * @return true已登陆 false未登陆
     */
    private boolean ensureLoggedIn() {
        // When not logged in, the login flow starts and false is returned, so the user has to
        // press send again after logging in.
        boolean loggedIn = LoginManager.getInstance().isQQOrWxLogined();
        if (!loggedIn) {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getHostActivity(), 0);
        }
        return loggedIn;
    }

    /**
     * Dispatches clicks by view id to the camera, keyboard, image-removal, gallery and send
     * actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_icon:
                takePhoto();
                break;
            case R.id.edit_text:
                showSoftKeyboard();
                break;
            case R.id.cancel_send_image_box:
                removeImage();
                break;
            case R.id.img_icon:
                pickImage();
                break;
            case R.id.send:
                submit();
                break;
        }
    }

    /**
     * The camera path is used only when there is no gallery path: taken "/a.jpg" with picture null
     * gives "/a.jpg"; picture "/b.jpg" wins. After removeImage both are "", and submit treats ""
     * as no image.
     */
    private String getImagePath() {
        if (!TextUtils.isEmpty(takenPhotoPath) && TextUtils.isEmpty(picturePath)) {
            return this.takenPhotoPath;
        }
        return this.picturePath;
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in order (network, callback, login, content), and the first one that fails
        // stops the submit.
        if (!SystemUtil.checkAndTipNetwork()) {
            return;
        }
        if (callback == null) {
            return;
        }
        //登陆失败, 直接退出, 不要继续.
        if (!ensureLoggedIn()) {
            return;
        }
        if (isInputEmpty()) {
            showTip("内容不能为空");
        } else {
            String content = getContentText();
            String path = getImagePath();
            if (TextUtils.isEmpty(path)) {
                callback.onCommentSubmit(content, null);
            } else {
                // The text is kept before dismissing because the result arrives in onResult after
                // the dialog has closed.
                this.pendingContent = content;
                if (submitter == null) {
                    submitter = new PicUploader();
                }
                // The path is queued with uploadPic, then uploadPics runs with this fragment as
                // the callback, which leads to onResult.
                submitter.uploadPic(path);
                // The activity is taken before dismissing so the upload still gets the activity
                // this dialog was shown on.
                FragmentActivity activity = getHostActivity();
                // Dismissing triggers saveDraft, so the text and image stay stored under the key
                // until onSubmitSuccess removes them.
                dismiss();
                callback.onCancel();
                submitter.uploadPics(activity, this);
            }
        }
    }

    /**
     * Both paths are set to "" rather than null; getImagePath then returns "", which submit and
     * applyDefaultText treat as no image.
     */
    private void removeImage() {
        cancelImageBox.setVisibility(View.GONE);
        this.picturePath = "";
        this.takenPhotoPath = "";
    }

    /**
     * Only the first returned path is used, and the camera path is cleared so the gallery image
     * becomes the current one.
     */
    private void pickImage() {
        hideSoftKeyboard();
        ArrayList<String> selectedImagePathList = new ArrayList<String>();
        SportsPageRouter.openSelectPicPage(getHostActivity(), 1, selectedImagePathList, new DLRequestCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null) {
                    ArrayList<String> selectedImageList = bundle.getStringArrayList("selected_pic_path");
                    if (selectedImageList != null && !selectedImageList.isEmpty()) {
                        WriteCommentDialogFragment.this.picturePath = selectedImageList.get(0);
                        WriteCommentDialogFragment.this.takenPhotoPath = null;
                        showImagePreview(picturePath);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                DLTipsToast.showTextTips("操作失败");
            }
        });
    }

    /**
     * The target path is recorded before the camera opens, and request code 1 matches the check in
     * onActivityResult.
     */
    private void takePhoto() {
        hideSoftKeyboard();
        Uri uri = CameraHelper.createPhotoUri();
        takenPhotoPath = uri.getPath();
        CameraHelper.takePhoto(getHostActivity(), 1, uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.d("WriteCommentFragment", "onActivityResult() -> ");
        // Only request code 1 is handled; a cancelled or failed capture drops the recorded path,
        // so no image is attached.
        if (requestCode == 1) {//拍照上传
            if (resultCode == Activity.RESULT_OK) {//拍摄成功
                handleTakenPhoto(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                takenPhotoPath = null;
            } else {
                takenPhotoPath = null;//失败
            }
        }
    }

    /**
     * 处理拍摄成功的图片.
     */
    private void handleTakenPhoto(boolean addToGallery) {
        Loger.d("WriteCommentFragment", "-->onTakePhotoSuccess(), path=" + takenPhotoPath);
        // addToGallery is true only for a fresh capture; restoreState passes false because the
        // file was already scanned when it was taken.
        if (!TextUtils.isEmpty(takenPhotoPath)) {
            if (addToGallery) {
                CameraHelper.scanPicture(takenPhotoPath);
            }
            // Clearing the gallery path makes getImagePath return the camera photo.
            this.picturePath = null;
            showImagePreview(takenPhotoPath);
        }
    }

    /**
     * 显示缩略图.
     */
    private void showImagePreview(String path) {
        // 视图尚未创建时(如onCreate中恢复状态), 由onViewCreated中的applyDefaultText显示
        if (cancelImageBox == null || imageProxy == null) {
            return;
        }
        cancelImageBox.setVisibility(View.VISIBLE);
        imageProxy.setUrl("file://" + path, ImageType.LIST_IMAGE, DLThemeSettingsHelper.getInstance().getThemeResourceID(Application.getInstance(), R.color.bbs_topic_detail_img_default_place_holder));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.d("WriteCommentFragment", "onSaveInstanceState");
        // Only the camera path is saved; text, gallery path and drafts are not kept across
        // recreation.
        if (outState != null && !TextUtils.isEmpty(takenPhotoPath)) {
            outState.putString("taken_photo_path", takenPhotoPath);
        }
    }

    /**
     * 恢复拍照得到的图片路径
     */
    private void restoreState(Bundle savedInstanceState) {
        Loger.d("WriteCommentFragment", "restoreInstanceState");
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("taken_photo_path");
            // The path is restored even if the file is missing, but the preview is shown only when
            // the file exists.
            this.takenPhotoPath = path;
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                handleTakenPhoto(false);
            }
        }
    }

    /**
     * 不允许这个show被调用
     */
    @Override
    @Deprecated
    public int show(FragmentTransaction transaction, String tag) {
        // Only delegates to DialogFragment; showForDraft and showReply are the entry points that
        // also load the draft.
        return super.show(transaction, tag);
    }

    /**
     * 不允许这个show被调用
     */
    @Override
    @Deprecated
    public void show(FragmentManager manager, String tag) {
        // Only delegates to DialogFragment; showDialog reaches this method through super.show.
        super.show(manager, tag);
    }

}
