/*
 * Drives a screen for composing a forum topic with a title, a body and up to nine pictures, then
 * sending it to a circle. Creation reads the module id argument, which doubles as the target
 * circle id, starts loading length limits, and restores any saved draft into the editors and the
 * picture grid. The send button validates text, asks for a circle through a picker when none is
 * known, uploads pictures first if there are any, then publishes with the returned URL string; the
 * data model callbacks close the page on success. Going back either offers to save a draft or
 * discards it once a post has been sent. selectedPics is the shared picture state that the
 * gallery, camera, preview, delete and draft paths all rewrite before the grid is rebuilt from it.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.bbs.adapter.BbsSubjectAdapter;
import com.tencent.news.sports.bbs.core.BbsEventBus;
import com.tencent.news.sports.bbs.core.DraftCache;
import com.tencent.news.sports.bbs.model.CreateTopicDataModel;
import com.tencent.news.sports.bbs.model.PicUploader;
import com.tencent.news.sports.bbs.model.TopicPermissionDataModel;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.bbs.pojo.BbsPostMainTopicResponse;
import com.tencent.news.sports.bbs.pojo.BbsTopicDraftCachePO;
import com.tencent.news.sports.bbs.pojo.PSPhotoEntity;
import com.tencent.news.sports.bbs.view.BbsActionBar;
import com.tencent.news.sports.bbs.view.BbsPostGridItemDecoration;
import com.tencent.news.sports.bbs.view.CameraHelper;
import com.tencent.news.sports.bbs.view.MaxLengthTextWatcher;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IAsyncReadListener;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.dialog.MDDialogFragment;
import com.tencent.news.sports.common.dialog.MDDialogInterface;
import com.tencent.news.sports.common.dialog.MDListDialogFragment;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as listener for grid taps, adapter item callbacks, editor length changes, data model
 * results and the picture source dialog, so most flows re-enter this class through the callback
 * methods further down.
 */
public class PublishMainPostFragment extends SportBaseFragment implements RecyclerViewEx.OnItemClickListener, ItemClickListener,
        BbsActionBar.ActionBarListener, MaxLengthTextWatcher.OnLengthChangedListener, IDataListener, MDDialogInterface.OnDialogItemSelectedListener {


    public static final String     TAG = PublishMainPostFragment.class.getSimpleName();
    /**
     * Spacing is converted from dp to pixels once when the class loads; both values feed the grid
     * item decoration.
     */
    private static final int ITEM_SPACING = SystemUtil.dpToPx(5);
    private static final int ITEM_TOP_SPACING = SystemUtil.dpToPx(12);

    private View            separatorLine;
    /**
     * Output path for a pending camera capture, set just before the camera is launched with
     * request code 3 and read back in onActivityResult; cleared when that capture is cancelled.
     */
    private String           cameraPicPath;


    private EditText         titleEdit       = null;
    private EditText         contentEdit     = null;
    private DLTitleBar titleBar;

    /**
     * Current picture selection in display order; a picture item at grid position i is index i
     * here, which preview and delete rely on.
     */
    private ArrayList<PSPhotoEntity> selectedPics = new ArrayList<>();

    /**
     * Module id from the fragment arguments; when empty the right button reads as a next step and
     * the draft is removed under the null key.
     */
    private String               moduleId       = null;

    /**
     * Created lazily on the first publish and reused for later attempts; its network request is
     * cancelled in onDestroy.
     */
    private CreateTopicDataModel       postModel;
    /**
     * Supplies the length bounds for the checks and the watchers; checkContentLength and
     * checkInputValid use it without a null check, and loadConfig creates it from onCreate, before
     * postModel can exist.
     */
    private TopicPermissionDataModel  validationModel; // 校验返回数据
    private PicUploader    picUploadModel; //图片上传model

    /**
     * Cached editor text, re-read from the editors before each check, publish or draft save, and
     * nulled by removeDraft.
     */
    private String         titleText   = null;
    private String         contentText = null;

    private BbsSubjectAdapter picAdapter;

    private MaxLengthTextWatcher titleWatcher;
    private MaxLengthTextWatcher contentWatcher;

    /**
     * Starts equal to moduleId and is replaced by the circle chosen in the picker; publishPost
     * does nothing while it is empty.
     */
    private String circleId = null; // 圈子 ID，发帖时使用

    /**
     * Set to true only after a successful publish response; while false, back navigation offers to
     * save a draft.
     */
    private boolean postSent = false; // 是否发送过，发送成功就不保存草稿了

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read and the limits request started before onCreateViewEx, so initViews
        // can apply limits from a model that already exists.
        initArguments();
    }

    /**
     * Without arguments moduleId and circleId stay null, so a later send goes through the circle
     * picker first.
     */
    private void initArguments() {
        Bundle outState =getArguments();
        if (outState != null) {
            moduleId = outState.getString("moduleId");
            circleId = moduleId;
        }
        loadConfig();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.publish_mainpost_layout, container, false);
        initViews(rootView);
        // Runs after initViews because its callback writes into the editors and the picture
        // adapter created there.
        loadDraft();
        return rootView;
    }

    private void initViews(View view) {
        titleBar = (DLTitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTitleText(Application.getStringFromRes(R.string.bbs_topic_post_title));
        titleBar.showBackBtn();
        // When handleBackPress shows the save-draft dialog it returns true and the dialog's
        // buttons close the page; otherwise the activity is finished here.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!handleBackPress()) {
                    closeActivity();
                }
            }
        });

        // Starts with the inactive style; the draft callback's refreshPicList recomputes it once
        // loading finishes.
        setRightBtnState(false);
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a QQ or WeChat login the tap only triggers login and no post is
                // attempted.
                if (LoginManager.getInstance().isQQOrWxLogined()) {
                    submitPost();
                } else {
                    LoginManager.getInstance().triggerLoginForWeixinOrQQ(getPluginActivity(), 0);
                }
            }
        });

        separatorLine = view.findViewById(R.id.seperatorLine1);
        titleEdit = (EditText) view.findViewById(R.id.postTitle);
        titleWatcher = new MaxLengthTextWatcher(titleEdit, this);
        titleEdit.addTextChangedListener(titleWatcher);

        contentEdit = (EditText) view.findViewById(R.id.postContent);
        contentWatcher = new MaxLengthTextWatcher(contentEdit, this);
        contentEdit.addTextChangedListener(contentWatcher);
        // Body gets focus first; a restored non-empty draft requests it again and moves the caret
        // to the end.
        contentEdit.requestFocus();

        // Applies any limits the validation model already holds; onDataComplete calls this again
        // when the limits arrive, covering the case where loading finishes after the watchers
        // exist.
        refreshValidationLimits();

        initThemeColors();

        initEditTextIme();

        initRecyclerView2(view);
    }

    private void initRecyclerView2(View rootView) {
        if (rootView != null) {
            RecyclerViewEx pickList = (RecyclerViewEx) rootView.findViewById(R.id.selected_result_list);
            // Four columns, matching the column count given to the spacing decoration below.
            pickList.setLayoutManager(new GridLayoutManager(getPluginActivity(), 4));
            // Animator removed so the full list replacement in refreshPicList redraws without
            // change animations.
            pickList.setItemAnimator(null); //取消动画
            picAdapter = new BbsSubjectAdapter(getPluginActivity());
            picAdapter.setSubject(PublishMainPostFragment.this);
            pickList.setAdapter(picAdapter);
            pickList.setOnItemClickListener(this);
            pickList.addItemDecoration(new BbsPostGridItemDecoration(4, ITEM_SPACING, false, ITEM_TOP_SPACING));
        }
    }

    private void initThemeColors() {
        titleEdit.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getPluginActivity(), R.color.bbs_topic_content_text_color));
        titleEdit.setHintTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getPluginActivity(), R.color.bbs_reply_user_tag_text_color));
        contentEdit.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getPluginActivity(), R.color.bbs_topic_content_text_color));
        contentEdit.setHintTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getPluginActivity(), R.color.bbs_reply_user_tag_text_color));
    }

    // 列表项类型：0 为图片，1 为添加按钮
    private void refreshPicList(ArrayList<PSPhotoEntity> list) {
        // Rebuilds the whole grid from the list: up to nine picture items of type 0, then one add
        // tile of type 1 while fewer than nine items are shown. Three pictures give four items
        // with the add tile last; nine or more give exactly nine pictures and no add tile; null
        // gives just the add tile. Nothing happens, not even the button update, while the adapter
        // is missing.
        if (picAdapter != null) {
            int picCount = CollectionUtils.sizeOf(list);
            List<IBeanItem> picSet = new ArrayList<>();
            for (int i = 0; i < picCount && i < 9; i++) {
                CommonBeanItem item = CommonBeanItem.newInstance(0, list.get(i));
                picSet.add(item);
            }
            if (picSet.size() < 9) {
                picSet.add(CommonBeanItem.newInstance(1, null));
            }
            picAdapter.onDataSetChanged(picSet);
            updateRightBtnState();
        }
    }

    private void openSelectPicPage(Context context) {

        ArrayList<String> paths = new ArrayList<>();
        // Opens the gallery picker capped at nine with the current paths preselected; on success
        // the returned paths replace the selection and the grid is rebuilt, while errors are only
        // logged.
        SportsPageRouter.openSelectPicPage(context, 9, picAdapter != null ? getPicPaths(selectedPics) : paths,  new DLRequestCallBack() {
            @Override
            public void onSuccess(Bundle extras) {
                if (extras != null) {
                    ArrayList<String> select = extras.getStringArrayList("selected_pic_path");
                    Loger.d(TAG, "openSelectPicPage - onSuccess - " + (select != null ? select.size() : 0));
                    updateSelectedList(select); //数据更新
                    refreshPicList(selectedPics); //界面更新
                }
            }

            @Override
            public void onError(String s) {
                Loger.e(TAG, "openSelectPicPage - onError - " + s);
            }
        });

    }


    private void updateSelectedList(ArrayList<String> list) {
        // Replaces the selection with one image entity per non-empty path, keeping order. A null
        // or empty list leaves the current selection untouched rather than clearing it.
        if (!CollectionUtils.isEmpty(list) && selectedPics != null) {
            selectedPics.clear();
            for (String entity : list) {
                if (!TextUtils.isEmpty(entity)) {
                    Loger.d(TAG, "updateSelectedList -- path:" + entity);
                    PSPhotoEntity psPhotoEntity = new PSPhotoEntity();
                    psPhotoEntity.setPath(entity);
                    psPhotoEntity.setImageType();
                    selectedPics.add(psPhotoEntity);
                }
            }
        }
    }

    private ArrayList<String> getPicPaths(ArrayList<PSPhotoEntity> list) {
        // Returns a new list, empty for null or empty input, which is handed to pickers, the
        // uploader and the draft cache.
        ArrayList<String> picPaths = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (PSPhotoEntity entity : list) {
                Loger.d(TAG, "modifyPickResultPhotoEntityList -- entity.getPath():" + entity.getPath());
                picPaths.add(entity.getPath());
            }
        }
        return picPaths;
    }

    private void loadConfig() {
        // At onCreate postModel is still null, so the validation model is created here; its
        // completion is reported to onDataComplete, which pushes the limits to the watchers.
        if (postModel == null) {
            validationModel = new TopicPermissionDataModel(this);
        }
        validationModel.loadData();
    }

    private void loadDraft() {
        // Reads the draft stored under moduleId asynchronously. A draft restores title, body and
        // pictures; any other result, including null, just shows the grid with the add tile.
        DraftCache.loadDraft(moduleId, new IAsyncReadListener() {
            @Override
            public void onAsyncReadDone(Object o) {
                if (o != null && o instanceof BbsTopicDraftCachePO) {
                    BbsTopicDraftCachePO draft = (BbsTopicDraftCachePO) o;
                    titleText = draft.title;
                    titleEdit.setText(titleText);
                    contentText = draft.content;
                    if (!TextUtils.isEmpty(contentText)) {
                        contentEdit.setText(contentText);
                        contentEdit.requestFocus();
                        contentEdit.setSelection(contentText.length());
                    }
                    updateSelectedList(draft.picPaths); // 恢复数据
                    refreshPicList(selectedPics); // 更新界面
                } else {
                    refreshPicList((ArrayList<PSPhotoEntity>) null);
                }
            }
        });
    }

    private void updateRightBtnState() {
        // Looks active when at least one picture is selected or the body length is within bounds;
        // the title is not checked here, so an empty title with a valid body still shows it
        // active.
        setRightBtnState(!CollectionUtils.isEmpty(selectedPics) || checkContentLength(false));
    }

    private void setRightBtnState(boolean state) {
        if (titleBar != null) {
            int colorResId = state ? R.color.new_blue_primary : R.color.bbs_post_right_btn_color;
            int nightColorResId = state ? R.color.night_new_blue_primary : R.color.night_bbs_post_right_btn_color;
            // Label depends on moduleId: without one a circle still has to be chosen, so the
            // button reads as a next step instead of send. Day and night colours are picked as a
            // pair.
            String btnTitle = TextUtils.isEmpty(moduleId) ? Application.getStringFromRes(R.string.next_step) : Application.getStringFromRes(R.string.send_post);
            titleBar.setRightBtnStyle(state, true, colorResId, nightColorResId, btnTitle);
        }
    }

    private void initEditTextIme() {
        if (titleEdit != null) {
            // Title keyboard shows a next action and no fullscreen extract editor.
            titleEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            titleEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Request codes match the launches in submitPost (2, circle list) and onListItemSelected
        // (3, camera).
        switch (requestCode) {
            case 2: // 选择圈子
                if (resultCode == Activity.RESULT_OK && data != null){
                    Serializable serializable = data.getSerializableExtra("BbsOneCircleFragment_KEY_SELECT_CIRCLE_ID");
                    // A circle with a non-empty id replaces circleId and the send flow restarts,
                    // now reaching the publish branch; any other payload only shows an error
                    // toast.
                    if (serializable instanceof BbsCirclePO && !TextUtils.isEmpty(((BbsCirclePO) serializable).id)){
                        circleId = ((BbsCirclePO)serializable).id;
                        submitPost(); // 选择圈子后，直接调用发帖
                    }else {
                        DLTipsToast.showTextTips("选择社区错误，请重新选择");
                    }
                }
                break;
            case 3: // 拍照片
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedPics == null) {
                        selectedPics = new ArrayList<>();
                    }
                    // The photo is registered with the media scanner and appended to the
                    // selection; the grid itself still shows at most nine picture items.
                    if (!TextUtils.isEmpty(cameraPicPath)) {
                        CameraHelper.scanPicture(cameraPicPath);
                        PSPhotoEntity entity = new PSPhotoEntity();
                        entity.setPath(cameraPicPath);
                        entity.setImageType();
                        selectedPics.add(entity);
                    }
                    refreshPicList(selectedPics);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    cameraPicPath = null;
                }
                break;
        }
    }

    private void submitPost() {
        // Text is validated only when no pictures are selected: checkInputValid returns true on
        // error and the short-circuit skips it otherwise. With two pictures and an empty body the
        // post proceeds; with no pictures and a too-short title a toast is shown and nothing else
        // happens.
        if (!CollectionUtils.isEmpty(selectedPics) || !checkInputValid()) {
            if (!SystemUtil.isNetworkAvailable()) {
                dismissProgressDialog();
                DLTipsToast.showTipsError(Application.getStringFromRes(R.string.network_hint));
                return;
            }
            if (TextUtils.isEmpty(circleId)) {
                // No circle yet: the circle list opens with request code 2 and onActivityResult
                // calls this method again after a choice.
                BbsCircleListActivity.startForPostTopic(getPluginActivity(), 2, false);
            } else {
                // The progress dialog and disabled button block repeat sends until upload or
                // publish reports back.
                showProgressDialog(false, R.string.dialog_loading);
                setRightBtnEnabled(false);
                if (!CollectionUtils.isEmpty(selectedPics)) {
                    uploadPics(getPicPaths(selectedPics));
                } else {
                    publishPost("");
                }
            }
        }
    }

    //开始上传图片
    private void uploadPics(ArrayList<String> list) {
        // The uploader is created once and reused. Its callback is ignored when the activity is
        // gone or finishing. On success the progress dialog stays up while publishPost runs; on
        // failure it is dismissed and the uploader's message shown.
        if (picUploadModel == null) {
            picUploadModel = new PicUploader();
        }
        picUploadModel.startUpload(list);
        picUploadModel.uploadPics(getPluginActivity(), new PicUploader.UploadPicsCallback() {

            @Override
            public void onResult(String url_list, boolean isSuccess, String msg) {
                if (getPluginActivity() != null && !SystemUtil.isActivityFinished(getPluginActivity())) {
                    setRightBtnEnabled(true);
                    if (isSuccess) {
                        publishPost(url_list);
                    } else {
                        dismissProgressDialog();
                        DLTipsToast.showTextTips(msg);
                        postSent = false;
                    }
                }
            }
        });
    }

    //发表帖子
    private void publishPost(String photo) {
        // Re-reads both editors so the latest text is sent, passes the uploaded URL string (empty
        // when there are no pictures) and flags whether a module id was given; the outcome arrives
        // in onDataComplete or onDataError.
        if (!TextUtils.isEmpty(circleId)) {
            titleText = ViewUtils.getText(titleEdit);
            contentText = ViewUtils.getText(contentEdit);
            if (postModel == null) {
                postModel = new CreateTopicDataModel(this);
            }
            postModel.setPostContent(circleId, titleText, contentText,
                    photo, !TextUtils.isEmpty(moduleId));
            postModel.loadData();
        }
    }

    private void setRightBtnEnabled(boolean state) {
        // Toggles whether the right button accepts taps, independently of the colours and label
        // set by setRightBtnState.
        if (titleBar != null) {
            View rightBtn = titleBar.getRightBtn();
            if (rightBtn != null) {
                rightBtn.setEnabled(state);
            }
        }
    }

    // 只check帖子内容，不需要disable right btn
    private boolean checkContentLength(boolean needTip) {
        // Bounds are inclusive: with min 5 and max 100, lengths 5 through 100 pass while 4 and 101
        // fail. Also refreshes contentText as a side effect.
        boolean result = true;
        contentText = ViewUtils.getText(contentEdit);
        int minContentLength = validationModel.getMinContentLen();
        int maxContentLength = validationModel.getMaxContentLen();
        if (contentText.length() > maxContentLength
                || contentText.length() < minContentLength) {
            if (needTip) {
                DLTipsToast.showTextTips(Application.getStringFromRes(R.string.content_mismatch_condition, minContentLength, maxContentLength));
            }
            result = false;
        }
        return result;
    }

    //内容文字检查，有错误时返回 true
    private boolean checkInputValid() {
        // Title is checked first and the body only when the title passes, so at most one toast
        // appears; bounds are inclusive as in checkContentLength.
        boolean hasError = false;
        titleText = titleEdit.getText().toString();
        contentText = contentEdit.getText().toString();
        int minTitleLength = validationModel.getMinTitleLen();
        int maxTitleLength = validationModel.getMaxTitleLen();
        if (titleText.length() > maxTitleLength
                || titleText.length() < minTitleLength) {
            DLTipsToast.showTextTips(Application.getStringFromRes(R.string.title_mismatch_condition, minTitleLength, maxTitleLength));
            hasError = true;
        } else {
            int minContentLength = validationModel.getMinContentLen();
            int maxContentLength = validationModel.getMaxContentLen();
            if (contentText.length() > maxContentLength
                    || contentText.length() < minContentLength) {
                DLTipsToast.showTextTips(Application.getStringFromRes(R.string.content_mismatch_condition, minContentLength, maxContentLength));
                hasError = true;
            }
        }
        return hasError;
    }

    // 返回时返回真代表弹出保存草稿对话框！
    private boolean saveDraft() {
        // When title, body and pictures are all empty the stored draft is cleared and false lets
        // the caller close the page; otherwise the dialog is shown and true leaves closing to its
        // buttons.
        Loger.d(TAG, "-->saveDraft()");
        titleText = ViewUtils.getText(titleEdit);
        contentText = ViewUtils.getText(contentEdit);
        ArrayList<String> picPath = getPicPaths(selectedPics);
        boolean result;
        // 如果没有输入任何内容，则不保存，直接关闭页面
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText) && CollectionUtils.isEmpty(picPath)) {
            removeDraft();
            result = false;
        } else {
            showSaveDraftDialog(titleText, contentText, picPath);
            result = true;
        }
        return result;
    }

    private void removeDraft() {
        Loger.d(TAG, "-->removeDraft()");
        // Clears the cached text and deletes the draft under moduleId, or under the null key when
        // moduleId is null or empty.
        titleText = null;
        contentText = null;
        if (TextUtils.isEmpty(moduleId)) {
            Loger.d("sampleuser", "-->removeDraft()");
            //删除草稿
            DraftCache.removeDraft(null);

        } else {//删除草稿
            DraftCache.removeDraft(moduleId);
        }
    }

    private void showSaveDraftDialog(final String title2, final String content2, final ArrayList<String> path) {
        // Arguments are the snapshot taken in saveDraft. Saving writes asynchronously and closes
        // the page at once, so the saved toast fires after the close; discarding deletes the draft
        // and closes.
        if (null != getPluginActivity()) {
            DialogUtils.getAlertDialog(getPluginActivity(), null, "是否保持草稿？", "保存草稿",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //回调保存话题草稿
                            DraftCache.saveDraft(moduleId, title2, content2, path, null, new AsyncOperationUtil.AsyncOperationListener() {
                                @Override
                                public void onOperationComplete(Object arg) {
                                    DLTipsToast.showTextTips(Application.getStringFromRes(R.string.draft_saved));
                                }
                            });
                            closeActivity();
                        }
                    }, "放弃", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //回调不保存话题草稿
                            removeDraft();
                            closeActivity();

                        }
                    }).show();
        }
    }

    private void openPreviewPicPage(int index) {
        // The index is the tapped grid position, equal to the picture's index in selectedPics; the
        // preview may return a changed path list that replaces the selection. Rapid repeat taps
        // are ignored.
        if (!SystemUtil.isFastDoubleClick()) {
            ArrayList<String> picPaths = getPicPaths(selectedPics);
            SportsPageRouter.openPreviewPicPage(getPluginActivity(), index, picPaths, new DLRequestCallBack() {
                @Override
                public void onSuccess(Bundle extras) {
                    if (extras != null) {
                        ArrayList<String> select = extras.getStringArrayList("selected_pic_path");
                        Loger.d(TAG, "openPreviewPicPage - onSuccess - " + (select != null ? select.size() : 0));
                        updateSelectedList(select); //数据更新
                        refreshPicList(selectedPics); //界面更新
                    }
                }

                @Override
                public void onError(String s) {
                    Loger.e(TAG, "openPreviewPicPage - onError - s=" + s);
                }
            });

        }

    }

    private void showPicSourceDialog() {
        if (!SystemUtil.isFastDoubleClick()) {
            // Two entries, camera then gallery; onListItemSelected matches the chosen text against
            // these same resource strings.
            MDListDialogFragment dialogFragment = MDListDialogFragment.newInstance("", new String[]{Application.getStringFromRes(R.string.camera_record_pic),
                    Application.getStringFromRes(R.string.camera_pick_from_gallery_guid)});
            dialogFragment.setCancelable(true);
            dialogFragment.show(getChildFragmentManager());
            dialogFragment.setOnDialogItemSelectedListener(this);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Returns quietly when the activity, its window or its decor view is missing; otherwise
        // hides the soft keyboard for the decor view's window token.
        if ( activity == null|| activity.getWindow() == null || activity.getWindow().getDecorView() == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) Application.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private void closeActivity() {
        if (getPluginActivity() != null) {
            getPluginActivity().finish();
        }
    }

    public boolean handleBackPress() {
        // True means a dialog is showing and the caller must not close the page. After a
        // successful post the draft is deleted and false is returned.
        if (!postSent) {
            return saveDraft();
        } else {
            removeDraft();
            return false; // 不需要显示返回弹窗
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any publish request still running so its callback does not reach a destroyed
        // fragment.
        if (postModel != null) {
            postModel.cancelNetReq();
        }
        if (picAdapter != null) {
            picAdapter.clear();
        }
    }

    @Override
    public void applyTheme() {
        titleBar.applyTitleBarTheme(getPluginActivity());
        initThemeColors();
        // Restyles the right button from its current enabled flag so day and night colours follow
        // the new theme.
        setRightBtnState(titleBar.getRightBtn().isEnabled());
        separatorLine.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getPluginActivity(), R.color.gray_div));
    }

    @Override
    protected void releaseModels() {
    }


    @Override
    public void onDataComplete(BaseDataModel dataModel, String reserved) {
        // For create-topic results the progress dialog closes; success publishes the new topic on
        // BbsEventBus, sets postSent, deletes the draft and finishes the activity, while failure
        // shows the server message or a generic one. The right button is re-enabled in every
        // create-topic outcome. A finished limits load updates the editors' max lengths.
        if (dataModel instanceof CreateTopicDataModel) {
            dismissProgressDialog();
            BbsPostMainTopicResponse responsePo = postModel.getResponseData();
            if (responsePo != null) {
                if (responsePo.isSendSuccess()) {
                    DLTipsToast.showTextTips(Application.getStringFromRes(R.string.send_success));
                    BbsEventBus.getInstance().notifyTopicChanged(responsePo.getTopic());
                    postSent = true; // 发送成功不保存草稿
                    removeDraft();
                    getPluginActivity().finish();
                } else {
                    DLTipsToast.showTextTips(!TextUtils.isEmpty(responsePo.msg) ? responsePo.msg : Application.getStringFromRes(R.string.send_fail));
                    postSent = false;
                }
            } else {
                DLTipsToast.showTextTips(Application.getStringFromRes(R.string.send_fail));
                postSent = false;
            }
            setRightBtnEnabled(true);
        } else if (dataModel instanceof TopicPermissionDataModel) {
            refreshValidationLimits();
        }
    }

    private void refreshValidationLimits() {
        // Pushes the current maximum title and body lengths into their watchers; either watcher
        // missing is skipped.
        if (validationModel != null) {
            if (titleWatcher != null) {
                titleWatcher.setMaxLength(validationModel.getMaxTitleLen());
            }
            if (contentWatcher != null) {
                contentWatcher.setMaxLength(validationModel.getMaxContentLen());
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int code, String message, String reserved) {
        // The progress dialog is dismissed for any model's error; only a create-topic error shows
        // a message and re-enables sending.
        dismissProgressDialog();
        if (dataModel instanceof CreateTopicDataModel) {
            DLTipsToast.showTextTips(TextUtils.isEmpty(message) ? Application.getStringFromRes(R.string.send_fail) : message);
            postSent = false;
            setRightBtnEnabled(true);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String reserved) {
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Keyboard is hidden before any page or dialog opens. Type 0 items open the preview at
        // that position; the type 1 add tile opens the picture source dialog.
        hideKeyboard(getPluginActivity());
        if (picAdapter != null) {
            int type = picAdapter.getViewType(position);
            if (type == 0) {
                openPreviewPicPage(position);
            } else if (type == 1) {
                showPicSourceDialog();
            }
        }
    }

    @Override
    public void onListItemSelected(MDDialogFragment dialogFragment, CharSequence item, int position, int flag) {
        // Matches by displayed text, not position. For the camera, the new photo URI's path is
        // stored before launching with request code 3 so onActivityResult can append it; if no URI
        // can be created nothing happens.
        if (!TextUtils.isEmpty(item)) {
            if (item.equals(Application.getStringFromRes(R.string.camera_record_pic))) {
                Uri uri = CameraHelper.createPhotoUri();
                if (uri != null) {
                    cameraPicPath = uri.getPath();
                    CameraHelper.takePhoto(getPluginActivity(), 3, uri);
                }
            } else if (item.equals(Application.getStringFromRes(R.string.camera_pick_from_gallery_guid))) {
                openSelectPicPage(getPluginActivity());
            }
        }
    }

    @Override
    public void onLengthChanged(EditText view, int available) {
        // A positive available count shows a limit toast. For the body with pictures selected only
        // that toast is shown and the button is left alone; otherwise the toast names the current
        // bounds, falling back to 1 and 50000 without a validation model, and the button style
        // follows checkContentLength.
        if (view != null) {
            if (view.getId() == titleEdit.getId()) {
                if (available > 0) {
                    DLTipsToast.showTextTips(Application.getStringFromRes(R.string.text_length_limit));
                }
            } else if (view.getId() == contentEdit.getId()) {
                if (!CollectionUtils.isEmpty(selectedPics)) {
                    if (available > 0) {
                        DLTipsToast.showTextTips(Application.getStringFromRes(R.string.text_length_limit));
                    }
                    return;
                }
                if (available > 0) {
                    int min = validationModel != null ? validationModel.getMinContentLen() : 1;
                    int max = validationModel != null ? validationModel.getMaxContentLen() : 50000;
                    DLTipsToast.showTextTips(Application.getStringFromRes(R.string.content_mismatch_condition, min, max));
                }
                if (checkContentLength(false)) {
                    setRightBtnState(true);
                } else {
                    setRightBtnState(false);
                }
            }
        }
    }

    @Override
    public void onItemClick3(View view, int position) {
        Loger.d(TAG, "deleteInddex:" + position + "; mCurrentSelectedPicList.size():" + (CollectionUtils.isEmpty(selectedPics) ? 0 : selectedPics.size()));
        // Removes the picture at the tapped position when it is in range and rebuilds the grid;
        // positions past the selection, such as the add tile, are ignored.
        if (!CollectionUtils.isEmpty(selectedPics) && position < selectedPics.size()) {
            selectedPics.remove(position);
            refreshPicList(selectedPics);
        }
    }
}
