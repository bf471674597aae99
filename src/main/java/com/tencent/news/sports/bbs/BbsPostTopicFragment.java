/*
 * Presents a form for composing a new forum topic with a title, body text and up to nine pictures,
 * and publishes it to a circle. On creation it reads the entry circle id from the arguments and
 * starts loading text-length limits from a permission model; building the view restores any saved
 * draft into the fields and the picture grid. Pictures come from the camera (handed back through
 * onActivityResult) or from host picker and preview pages, and each change goes into
 * mCurrentSelectedPicList and then through updatePickResult, which rebuilds the grid and the send
 * button state. Publishing validates text when no picture is chosen, uploads pictures first if
 * there are any, then posts through BbsPostMainTopicModel, whose outcome arrives in onDataComplete
 * or onDataError. Leaving before a confirmed send offers to save or discard a draft keyed by the
 * entry circle id.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.plugin_interface.image.IImageSelectService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.adapter.BbsPostSelectedResultListAdapter;
import com.tencent.news.sports.bbs.core.BbsSyncMgr;
import com.tencent.news.sports.bbs.core.BbsTopicDraftCacheManager;
import com.tencent.news.sports.bbs.model.BbsPostMainTopicModel;
import com.tencent.news.sports.bbs.model.BbsPostTopicPermissionModel;
import com.tencent.news.sports.bbs.model.UploadPicModel;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.bbs.pojo.BbsPostMainTopicResponse;
import com.tencent.news.sports.bbs.pojo.BbsTopicDraftCachePO;
import com.tencent.news.sports.bbs.pojo.PSPhotoEntity;
import com.tencent.news.sports.bbs.view.BbsActionBar;
import com.tencent.news.sports.bbs.view.BbsCameraHelper;
import com.tencent.news.sports.bbs.view.BbsPostSelectedGridItemDecoration;
import com.tencent.news.sports.bbs.view.EditTextLimitTextWatcher;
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
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;
import com.tencent.news.utils.permission.PermissionCheck;
import com.tencent.news.utils.permission.PermissionFeature;
import com.tencent.news.utils.permission.PermissionFeatureDef;
import com.tencent.news.utils.view.BaseTipsToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表圈子
 */
public class BbsPostTopicFragment extends SportBaseFragment implements IDataListener, BbsActionBar
        .CommentSendListener, RecyclerViewEx.OnItemClickListener, MDDialogInterface.OnDialogItemSelectedListener, EditTextLimitTextWatcher.LimitTextWatcherCallback, IWrapperDeleteBtnClickListener {
    public static final String TAG = BbsPostTopicFragment.class.getSimpleName();
    private static final int COLUMN_NUM = 4;    // 每行显示 4 张图片
    /**
     * Gap between grid cells and the grid's outer margin, converted from dp to pixels once when
     * the class loads and handed to the item decoration.
     */
    private static final int CELL_SPACING = SystemUtil.dpToPx(5);
    private static final int CELL_MARGIN = SystemUtil.dpToPx(12);
    /**
     * Cap on displayed pictures, also passed to the host picker and preview pages; once the
     * selection reaches it, the "+" cell is no longer appended.
     */
    private static final int MAX_PIC_NUM = 9;

    private View mDivider;
    private EditText mPostTitleView = null;
    private EditText mPostContentView = null;
    /**
     * Holds the chosen pictures; the grid, the draft, the upload and the send button state are all
     * derived from this list, and grid positions map directly onto its indices for deletion.
     */
    private ArrayList<PSPhotoEntity> mCurrentSelectedPicList = new ArrayList<>();
    private BbsPostSelectedResultListAdapter mBbsPostSelectedResultListAdapter;
    private EditTextLimitTextWatcher mTitleTextWatcher;
    private EditTextLimitTextWatcher mContentTextWatcher;
    private DLTitleBar mDlTitleBar;
    private View mRootView;
    /**
     * Never reassigned after initData: it keys the draft cache, decides the right button label and
     * is sent as a flag with the post.
     */
    private String mCircleId = null; //从哪个热区点击进来的
    private String mSelectedCircleId = null; // 选择的哪个热区
    /**
     * Snapshots of the field text, overwritten on each read of the fields and cleared by
     * removeDraft.
     */
    private String postTitleString = null;
    private String postContentString = null;
    /**
     * Set true only after the server reports success; onBackPressed uses it to choose between
     * offering a draft and deleting it.
     */
    private boolean isSendSuccess = false;
    /**
     * Path generated before launching the camera; onActivityResult reads it back for request code
     * 3 because the camera writes to this path.
     */
    private String mTakenPhotoPath;
    /**
     * Models are created on demand; each one reports back through this fragment's IDataListener
     * methods.
     */
    private BbsPostMainTopicModel mBbsPostMainTopicModel;
    private BbsPostTopicPermissionModel mBbsPostTopicPermissionModel;
    private UploadPicModel mUploadPicModel;

    /**
     * Copies the "moduleId" argument into both circle ids, so entering from a circle posts
     * straight into it, then starts the permission load whose completion applies the length limits
     * in onDataComplete.
     */
    private void initData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mCircleId = bundle.getString("moduleId");
            mSelectedCircleId = mCircleId;
        }


        refreshPermission();
    }

    /**
     * Wires the title bar, both text fields and the picture grid; the text watchers are created
     * before updateMaxLength so limits already loaded can be applied to them.
     */
    private void initView(View parent) {
        mRootView = parent.findViewById(R.id.root_view);
        mDlTitleBar = (DLTitleBar) parent.findViewById(R.id.titlebar);
        mDlTitleBar.setTitleBackground(R.drawable.title_bar_bg, R.drawable.night_title_bar_bg);
        mDlTitleBar.setTitleText(Application.getStringFromRes(R.string.bbs_topic_post_title));
        mDlTitleBar.showBackBtn();
        mDlTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed returns true only when the save-draft dialog is showing, and that
                // dialog finishes the activity itself, so this button finishes it only on false.
                if (!onBackPressed()) {
                    quitActivity();
                }
            }
        });
        // The button starts in its disabled style until a picture or valid content exists;
        // updateTitleBarStatus re-evaluates it later.
        updateTitleBar(false);
        mDlTitleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a QQ or WeChat login; without one, only the login flow is
                // triggered and nothing is sent on this tap.
                if (LoginManager.getInstance().isQQOrWxLogined()) {
                    publishMainPost();
                } else {
                    LoginManager.getInstance().triggerLoginForWeixinOrQQ(getPluginActivity(), 0);
                }
            }
        });

        mDivider = parent.findViewById(R.id.seperatorLine1);
        mPostTitleView = (EditText) parent.findViewById(R.id.postTitle);
        mTitleTextWatcher = new EditTextLimitTextWatcher(mPostTitleView, this);
        mPostTitleView.addTextChangedListener(mTitleTextWatcher);
        mPostContentView = (EditText) parent.findViewById(R.id.postContent);
        mContentTextWatcher = new EditTextLimitTextWatcher(mPostContentView, this);
        mPostContentView.addTextChangedListener(mContentTextWatcher);
        mPostContentView.requestFocus();
        updateMaxLength();
        setEditTextColor();
        initEditText();
        initSelectedResultList(parent);
    }

    /**
     * Adjusts only keyboard behaviour of the title field: suppresses the full-screen extract UI
     * alongside an action constant, and sets the raw input type to the plain text class.
     */
    private void initEditText() {
        if (mPostTitleView != null) {
            mPostTitleView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | 5);
            mPostTitleView.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Builds the picture grid with COLUMN_NUM columns; the adapter reports delete taps to
     * onWrapperDeleteBtnClick and the list reports cell taps to onItemClick.
     */
    private void initSelectedResultList(View parent) {
        if (parent != null) {
            RecyclerViewEx selectedResultList = (RecyclerViewEx) parent.findViewById(R.id
                    .selected_result_list);
            GridLayoutManager manager = new GridLayoutManager(getPluginActivity(), COLUMN_NUM);
            selectedResultList.setLayoutManager(manager);
            // 防止闪烁
            selectedResultList.setItemAnimator(null);
            mBbsPostSelectedResultListAdapter = new BbsPostSelectedResultListAdapter
                    (getPluginActivity());
            mBbsPostSelectedResultListAdapter.setIWrapperDeleteBtnClickListener(this);
            selectedResultList.setAdapter(mBbsPostSelectedResultListAdapter);
            selectedResultList.setOnItemClickListener(this);
            selectedResultList.addItemDecoration(new BbsPostSelectedGridItemDecoration
                    (COLUMN_NUM, CELL_SPACING, false, CELL_MARGIN));
        }
    }

    /**
     * Resolves the day or night colour ids through ThemeUtils on every call, which is why
     * applyTheme calls it again to recolour the fields after a theme switch.
     */
    private void setEditTextColor() {
        mPostTitleView.setTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID
                (getPluginActivity(), R.color.bbs_topic_content_text_color)));
        mPostTitleView.setHintTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID
                (getPluginActivity(), R.color.bbs_reply_user_tag_text_color)));

        mPostContentView.setTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID
                (getPluginActivity(), R.color.bbs_topic_content_text_color)));
        mPostContentView.setHintTextColor(getPluginActivity().getResources().getColor(ThemeUtils.getThemeResourceID
                (getPluginActivity(), R.color.bbs_reply_user_tag_text_color)));
    }


    /**
     * Reads the draft for the entry circle id asynchronously; on a hit it restores title, content
     * and pictures, and on a miss it still calls updatePickResult(null) so the grid shows its lone
     * "+" cell.
     */
    private void refreshCachePost() {
        BbsTopicDraftCacheManager.readDraft(mCircleId, new IAsyncReadListener() {
            @Override
            public void onAsyncReadDone(Object cache) {
                // The cache arrives as Object, so both a missing draft and an unexpected type fall
                // through to the empty-grid branch.
                if (cache != null && cache instanceof BbsTopicDraftCachePO) {
                    final BbsTopicDraftCachePO topicCache = (BbsTopicDraftCachePO) cache;
                    postTitleString = topicCache.title;
                    mPostTitleView.setText(postTitleString);

                    postContentString = topicCache.content;
                    // Content is set only when non-empty, so the hint stays visible for a draft
                    // that had just a title or pictures; the cursor is then moved to the end of
                    // the restored text.
                    if (!TextUtils.isEmpty(postContentString)) {
                        mPostContentView.setText(postContentString);
                        mPostContentView.requestFocus();
                        mPostContentView.setSelection(postContentString
                                .length()); // 光标移到最后显示
                    }

                    // Stored paths become photo entities; updateSelectedList replaces the
                    // selection only when it receives a non-empty list.
                    updateSelectedList(topicCache.picPaths);
                    updatePickResult(mCurrentSelectedPicList); // 刷新下图片结果
                } else {
                    updatePickResult(null); // 刷新下“+”号显示
                }

            }
        });
    }

    /**
     * Opened from the "+" cell; the two entries are the same string resources that
     * onListItemSelected compares titles against, so changing one side alone breaks the camera or
     * gallery branch. The fast-double-click guard prevents stacking two dialogs.
     */
    private void jumpImageSelectedPage() {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }
        final String titleString = Application.getStringFromRes(R.string.camera_record_pic);
        final String contentString = Application.getStringFromRes(R.string
                .camera_pick_from_gallery_guid);
        MDListDialogFragment dialog = MDListDialogFragment.newInstance(
                "", new String[]{titleString, contentString});
        dialog.setCancelable(true);
        dialog.show(getChildFragmentManager());
        dialog.setOnDialogItemSelectedListener(this);
    }

    /**
     * Opens the host preview at the tapped position with every current path; the paths handed back
     * go through updateSelectedList and updatePickResult, so any removal made in the preview
     * replaces the selection.
     */
    private void jumpImageGroupPage(int currentPosition) {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }
        ArrayList<String> localPahtList = modifyPickResultPhotoEntityList(mCurrentSelectedPicList);
        DLHostCaller.openPreviewPicPage(getPluginActivity(),
                MAX_PIC_NUM, currentPosition, localPahtList, new
                        IImageSelectService.ISelectResponse() {
                            @Override
                            public void onSelected(List<String> paths) {
                                Loger.d(TAG, "openPreviewPicPage - onSuccess - " + (paths
                                        != null ? paths.size() : 0));
                                updateSelectedList(paths);
                                updatePickResult(mCurrentSelectedPicList);
                            }

                            @Override
                            public void onRawResponse(String response) {

                            }
                        });
    }

    /**
     * Turns the selection into adapter items: one type-0 item per picture up to nine, then a
     * single type-1 "+" item while fewer than nine exist. For example, three pictures give four
     * items with "+" at index 3, and nine pictures give nine items and no "+". The types match the
     * view-type checks in onItemClick. Nothing happens before the adapter is built.
     */
    private void updatePickResult(ArrayList<PSPhotoEntity>
                                          currentSelectedPicList) {
        if (mBbsPostSelectedResultListAdapter != null) {
            final int listSize = CollectionUtils.sizeOf(currentSelectedPicList);
            List<IBeanItem> pickedDataList = new ArrayList<>();
            for (int i = 0; i < listSize; ++i) {
                // 最多选择 9 张
                if (i < MAX_PIC_NUM) {
                    IBeanItem photo = CommonBeanItem.newInstance(0,
                            currentSelectedPicList.get(i));
                    pickedDataList.add(photo);
                } else {
                    break;
                }
            }

            // 未满时追加“+”号
            if (pickedDataList.size() < MAX_PIC_NUM) {
                pickedDataList.add(CommonBeanItem.newInstance(1, null));
            }

            mBbsPostSelectedResultListAdapter.onDataSetChanged(pickedDataList);
            // The send button state depends on the selection, so it is refreshed after every grid
            // rebuild.
            updateTitleBarStatus();
        }
    }

    /**
     * Replaces the whole selection with entities for the non-empty paths, so the result can be
     * shorter than the input: ["a", "", "b"] yields two entities. A null or empty input leaves the
     * current selection untouched.
     */
    private void updateSelectedList(List<String> picList) {
        if (!CollectionUtils.isEmpty(picList) && mCurrentSelectedPicList != null) {
            mCurrentSelectedPicList.clear();
            for (String pic : picList) {
                if (!TextUtils.isEmpty(pic)) {
                    Loger.d(TAG, "updateSelectedList -- path:" + pic);
                    PSPhotoEntity localEntity = new PSPhotoEntity();
                    localEntity.setPath(pic);
                    localEntity.setImageType();
                    mCurrentSelectedPicList.add(localEntity);
                }
            }
        }
    }


    /**
     * 将选择的 Entity List 只保留 path，转为路径列表
     *
     * @param alreadySelectedPicList 已选择的图片
     * @return ArrayList<String> 照片文件路径
     */
    private ArrayList<String> modifyPickResultPhotoEntityList(ArrayList<PSPhotoEntity>
                                                                      alreadySelectedPicList) {
        // Returns a new list with paths in selection order, so a path's index equals its grid
        // position; a null or empty selection yields an empty list.
        ArrayList<String> modifyData = new ArrayList<>();
        if (!CollectionUtils.isEmpty(alreadySelectedPicList)) {
            for (PSPhotoEntity entity : alreadySelectedPicList) {
                Loger.d(TAG, "modifyPickResultPhotoEntityList -- entity.getPath():" +
                        entity.getPath());
                modifyData.add(entity.getPath());
            }
        }
        return modifyData;
    }

    /**
     * Passes the current paths so the host picker opens with them preselected under the
     * MAX_PIC_NUM cap; the returned paths replace the selection and rebuild the grid.
     */
    private void onAddPicBtnClick(Context context) {
        ArrayList<String> alreadySelectedPicList = new ArrayList<>();
        if (mBbsPostSelectedResultListAdapter != null) {
            alreadySelectedPicList = modifyPickResultPhotoEntityList(mCurrentSelectedPicList);
        }
        DLHostCaller.openSelectPicPage(context,
                MAX_PIC_NUM, alreadySelectedPicList, new IImageSelectService.ISelectResponse() {
                    @Override
                    public void onSelected(List<String> paths) {
                        Loger.d(TAG, "openSelectPicPage - onSuccess - " + (paths != null ?
                                paths.size() : 0));
                        updateSelectedList(paths);
                        updatePickResult(mCurrentSelectedPicList);
                    }

                    @Override
                    public void onRawResponse(String response) {
                    }
                });
    }

    /**
     * The delete index is a grid position; pictures fill the first grid positions in selection
     * order, so it indexes mCurrentSelectedPicList directly, and an index at or past the list size
     * (such as the "+" cell) is ignored.
     */
    @Override
    public void onWrapperDeleteBtnClick(View wrapList, int deleteInddex) {
        Loger.d(TAG, "deleteInddex:" + deleteInddex + "; mCurrentSelectedPicList.size():"
                + (CollectionUtils.isEmpty(mCurrentSelectedPicList) ? 0 :
                mCurrentSelectedPicList.size()));
        if (!CollectionUtils.isEmpty(mCurrentSelectedPicList) && deleteInddex < mCurrentSelectedPicList
                .size()) {
            mCurrentSelectedPicList.remove(deleteInddex);
            updatePickResult(mCurrentSelectedPicList);
        }
    }


    /**
     * Clears the cached strings and deletes the stored draft for the entry circle; an empty circle
     * id is passed as null so the key lines up with a draft read for a missing id.
     */
    private void removeDraft() {
        Loger.d(TAG, "-->removeDraft()");
        postTitleString = null;
        postContentString = null;
        if (TextUtils.isEmpty(mCircleId)) {
            Loger.d("draftdebug", "-->removeDraft()");
            BbsTopicDraftCacheManager.removeDraft(null);
        } else {
            BbsTopicDraftCacheManager.removeDraft(mCircleId);
        }
    }

    /**
     * The request codes are those this fragment passes out: 3 to openCamera in onListItemSelected,
     * 2 to the circle list in publishMainPost.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.d(TAG, "onActivityResult() called with: "
                + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = "
                + "[" + data + "]");
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    if (mCurrentSelectedPicList == null) {
                        mCurrentSelectedPicList = new ArrayList<>();
                    }
                    // The photo is added only when a capture path was generated; the gallery is
                    // told about the new file first. updatePickResult displays at most the first
                    // nine entries.
                    if (!TextUtils.isEmpty(mTakenPhotoPath)) {
                        // 拍摄了新照片，刷新一下系统图库
                        BbsCameraHelper.notifySystemToPickPicture(mTakenPhotoPath);
                        PSPhotoEntity photo = new PSPhotoEntity();
                        photo.setPath(mTakenPhotoPath);
                        photo.setImageType();
                        mCurrentSelectedPicList.add(photo);
                    }
                    updatePickResult(mCurrentSelectedPicList);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled capture clears the pending path.
                    mTakenPhotoPath = null;
                }
                break;
            case 2:
                // A circle picked for a post from an entry without a circle: a valid id becomes
                // mSelectedCircleId and publishing resumes at once, now passing the circle check.
                // mCircleId stays unchanged, so the draft key and the button label do too. Any
                // other result shows an error toast asking to choose again.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final Serializable obj = data.getSerializableExtra(
                            "BbsOneCircleFragment_KEY_SELECT_CIRCLE_ID");
                    if (obj instanceof BbsCirclePO) {
                        final BbsCirclePO po = (BbsCirclePO) obj;
                        if (!TextUtils.isEmpty(po.id)) {
                            mSelectedCircleId = po.id;
                            // 发表
                            publishMainPost();
                            return;
                        }
                    }
                    new BaseTipsToast().showTips(getContext(), "选择社区错误，请重新选择", Toast
                            .LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    private void quitActivity() {
        if (getPluginActivity() != null) {
            getPluginActivity().finish();
        }
    }

    /**
     * Snapshots the fields and selection. If any of title, content or pictures exists, it shows
     * the save-draft dialog and returns true, and the dialog finishes the activity; otherwise it
     * deletes any stale draft and returns false so the caller quits. For example, empty text with
     * one picture returns true.
     */
    private boolean saveDraft() {
        Loger.d(TAG, "-->saveDraft()");
        postTitleString = ViewUtils.getText(mPostTitleView);
        postContentString = ViewUtils.getText(mPostContentView);
        ArrayList<String> selectedList = modifyPickResultPhotoEntityList(mCurrentSelectedPicList);
        boolean reult = false;
        if (!TextUtils.isEmpty(postTitleString) || !(TextUtils.isEmpty
                (postContentString)) || !CollectionUtils.isEmpty(selectedList)) {
            reult = true;
            showSaveDraftDialog(postTitleString, postContentString, selectedList);
        } else {
            reult = false;
            removeDraft();
        }
        return reult;
    }

    /**
     * The parameters shadow the fields, so the saved values are those captured when the dialog
     * opened. Saving is asynchronous and the activity is finished without waiting, which is why
     * the completion toast uses the application context. Discarding deletes the draft, then quits.
     */
    private void showSaveDraftDialog(final String postTitleString,
                                     final String postContentString, final ArrayList<String> selectedList) {
        if (getPluginActivity() != null) {
            DialogUtils.getAlertDialog(getPluginActivity(),
                    null, "是否保持草稿？", "保存草稿",
                    new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BbsTopicDraftCacheManager.saveDraft(mCircleId, postTitleString,
                                    postContentString, selectedList, null, new
                                            AsyncOperationUtil.AsyncOperationListener() {
                                                @Override
                                                public void onOperationComplete(Object result) {
                                                    new BaseTipsToast().showTips(Application.getInstance
                                                                    (), Application.getStringFromRes(R.string
                                                                    .draft_saved),
                                                            Toast
                                                                    .LENGTH_SHORT);
                                                }
                                            });
                            quitActivity();
                        }
                    }, "放弃", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface
                                                    dialog, int which) {
                            removeDraft();
                            quitActivity();
                        }
                    }).show();
        }
    }

    /**
     * Returns true only while the draft dialog is up, telling the caller not to finish; after a
     * confirmed send it deletes the draft and returns false.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (!isSendSuccess) {
            result = saveDraft();
        } else {
            removeDraft();
        }
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the permission load starts as early as possible;
        // updateMaxLength tolerates the watchers not being created yet.
        initData();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_mainpost_layout, container, false);
        initView(view);
        // The view must be built first because the draft callback writes into the fields and the
        // grid adapter.
        refreshCachePost();
        return view;
    }

    /**
     * Re-themes the title bar while keeping the right button's current enabled state by reading it
     * back; the root background picks night or day colour explicitly from PThemeService.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mDlTitleBar != null) {
            mDlTitleBar.applyTitleBarTheme(getPluginActivity());
            updateTitleBar(mDlTitleBar.getRightBtn().isEnabled());
        }
        setEditTextColor();
        if (mDivider != null) {
            mDivider.setBackgroundColor(getPluginActivity().getResources().getColor(ThemeUtils
                    .getThemeResourceID
                            (getPluginActivity(), R.color.gray_div)));
        }
        if (mRootView != null) {
            if (PThemeService.getInstance().isNightTheme()) {
                mRootView.setBackgroundColor(getPluginActivity().getResources().getColor
                        (ThemeUtils.getThemeResourceID
                                (getPluginActivity(), R.color.night_app_fg_color)));
            } else {
                mRootView.setBackgroundColor(getPluginActivity().getResources().getColor
                        (ThemeUtils.getThemeResourceID
                                (getPluginActivity(), R.color.app_fg_color)));
            }
        }
    }

    /**
     * Dispatches on the reporting model. For a send, success shows a toast, passes the new topic
     * to BbsSyncMgr, marks the send done, deletes the draft and finishes; failure shows the server
     * message, or a default when it is empty. A finished permission load reapplies the length
     * limits.
     */
    @Override
    public void onDataComplete(BaseDataModel model, String type) {
        if (model instanceof BbsPostMainTopicModel) {
            dismissProgressDialog();
            final BbsPostMainTopicResponse response = mBbsPostMainTopicModel.getResponseData();
            if (response != null) {
                if (response.isSendSuccess()) {
                    new BaseTipsToast().showTips(Application.getInstance(), Application
                            .getStringFromRes(R.string.send_success), Toast.LENGTH_SHORT);
                    BbsSyncMgr.getInstance().notifyTopicCreated(response.getTopic());
                    isSendSuccess = true;
                    removeDraft();
                    getPluginActivity().finish();
                } else {
                    String msg = !TextUtils.isEmpty(response.msg) ? response.msg : Application
                            .getStringFromRes(R.string.send_fail);
                    new BaseTipsToast().showTips(Application.getInstance(), msg, Toast
                            .LENGTH_SHORT);
                    isSendSuccess = false;
                }
            } else {
                new BaseTipsToast().showTips(Application.getInstance(), Application
                        .getStringFromRes(R.string.send_fail), Toast.LENGTH_SHORT);
                isSendSuccess = false;
            }
            // Re-enabled after every send outcome, since publishMainPost disabled it before
            // uploading or sending.
            enableSendBtn(true);
        } else if (model instanceof BbsPostTopicPermissionModel) {
            updateMaxLength();
        }
    }

    @Override
    protected void releaseModels() {
    }

    @Override
    public void onDataCancel(BaseDataModel model, String type) {
        dismissProgressDialog();
    }

    /**
     * Only send errors show a toast and re-enable the button; a permission error just dismisses
     * progress and leaves the current limits in place.
     */
    @Override
    public void onDataError(BaseDataModel model, int httpCode, String errMsg, String type) {
        dismissProgressDialog();
        if (model instanceof BbsPostMainTopicModel) {
            String msg = TextUtils.isEmpty(errMsg) ? Application.getStringFromRes(R.string
                    .send_fail) : errMsg;
            new BaseTipsToast().showTips(Application.getInstance(), msg, Toast.LENGTH_SHORT);
            isSendSuccess = false;
            enableSendBtn(true);
        }
    }

    /**
     * Creation here depends on the send model being null, which holds on the call from initData
     * because that model is only created in sendComment. loadData then reports through
     * onDataComplete.
     */
    private void refreshPermission() {
        if (mBbsPostMainTopicModel == null) {
            mBbsPostTopicPermissionModel = new BbsPostTopicPermissionModel(this);
        }
        mBbsPostTopicPermissionModel.loadData();
    }

    /**
     * Pushes only the maximum lengths into the text watchers; minimum lengths are checked
     * separately by checkTextLimit and isContentLengthValid.
     */
    private void updateMaxLength() {
        if (mBbsPostTopicPermissionModel != null) {
            if (mTitleTextWatcher != null) {
                mTitleTextWatcher.updateLimitCount(mBbsPostTopicPermissionModel.getTitleMaxLen());
            }
            if (mContentTextWatcher != null) {
                mContentTextWatcher.updateLimitCount(mBbsPostTopicPermissionModel
                        .getContentMaxLen());
            }
        }
    }

    /**
     * Cancels any pending send request and detaches the adapter's delete listener when the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBbsPostMainTopicModel != null) {
            mBbsPostMainTopicModel.cancelNetReq();
        }
        if (mBbsPostSelectedResultListAdapter != null) {
            mBbsPostSelectedResultListAdapter.removeIWrapperDeleteBtnClickListener();
        }
    }

    @Override
    public void onSendComment() {
        publishMainPost();
    }

    /**
     * Text limits apply only when no picture is chosen; with pictures any text length passes.
     * Without a network it shows a hint. Without a target circle it opens the circle list under
     * request code 2, and onActivityResult calls back here once a circle is picked. Otherwise it
     * shows progress, disables the button, then uploads pictures or sends with an empty image URL
     * string.
     */
    private void publishMainPost() {
        //没有选择图片,则判断文字是否符合标准
        if (CollectionUtils.isEmpty(mCurrentSelectedPicList) && checkTextLimit()) {
            return;
        }
        if (SystemUtil.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(mSelectedCircleId)) {
                showProgressDialog(false, R.string.dialog_loading);
                enableSendBtn(false);
                if (!CollectionUtils.isEmpty(mCurrentSelectedPicList)) {
                    uploadPic(modifyPickResultPhotoEntityList(mCurrentSelectedPicList));
                } else {
                    sendComment("");
                }
            } else {
                BbsCircleListActivity.startForPostTopic(getPluginActivity(), 2, false);
            }
        } else {
            dismissProgressDialog();
            new BaseTipsToast().showTips(Application.getInstance(), Application
                    .getStringFromRes(R.string.network_hint), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 检查标题和内容字数是否符合限制，不符合时提示并返回 true
     */
    private boolean checkTextLimit() {
        postTitleString = mPostTitleView.getText().toString();
        postContentString = mPostContentView.getText().toString();

        int titleLengthMin = mBbsPostTopicPermissionModel.getTitleMinLen();
        int titleLengthMax = mBbsPostTopicPermissionModel.getTitleMaxLen();
        if (postTitleString.length() > titleLengthMax || postTitleString.length() <
                titleLengthMin) {
            new BaseTipsToast().showTips(Application.getInstance(), Application
                    .getStringFromRes(R.string.title_mismatch_condition, titleLengthMin, titleLengthMax)
                    , Toast
                    .LENGTH_SHORT);
            return true;
        }

        int contentLengthMin = mBbsPostTopicPermissionModel.getContentMinLen();
        int contentLengthMax = mBbsPostTopicPermissionModel.getContentMaxLen();
        if (postContentString.length() > contentLengthMax || postContentString.length() <
                contentLengthMin) {
            new BaseTipsToast().showTips(Application.getInstance(), Application
                    .getStringFromRes(R.string.content_mismatch_condition, contentLengthMin,
                            contentLengthMax), Toast.LENGTH_SHORT);
            return true;
        }

        return false;
    }


    /**
     * Reuses one upload model. The callback acts only while the activity is alive; it re-enables
     * the button in either case, hands the returned URL string to sendComment on success, and
     * otherwise dismisses progress and shows the upload message. On success the progress dialog
     * stays up until the send reports back.
     */
    private void uploadPic(ArrayList<String> picList) {
        if (mUploadPicModel == null) {
            mUploadPicModel = new UploadPicModel();
        }
        mUploadPicModel.setParam(picList);
        mUploadPicModel.uploadPic(getPluginActivity(), new UploadPicModel.UploadPicsCallback() {
            @Override
            public void uploadPicsDone(String picsUrl, boolean success, String msg) {
                if (getPluginActivity() != null && !SystemUtil.isActivityFinished
                        (getPluginActivity())) {
                    enableSendBtn(true);//上传结束之后再置为true
                    if (success) {
                        sendComment(picsUrl);
                    } else {
                        dismissProgressDialog();
                        new BaseTipsToast().showTips(getContext(), msg, Toast.LENGTH_SHORT);
                        isSendSuccess = false;
                    }
                }
            }
        });
    }

    /**
     * Rereads both fields so the post carries the latest text; the last parameter is true when the
     * form was opened from a circle. Results arrive in onDataComplete or onDataError because the
     * model is constructed with this fragment as its listener.
     */
    private void sendComment(String imgUrls) {
        if (!TextUtils.isEmpty(mSelectedCircleId)) {
            postTitleString = ViewUtils.getText(mPostTitleView);
            postContentString = ViewUtils.getText(mPostContentView);
            if (mBbsPostMainTopicModel == null) {
                mBbsPostMainTopicModel = new BbsPostMainTopicModel(this);
            }
            mBbsPostMainTopicModel.setParams(mSelectedCircleId, postTitleString,
                    postContentString, imgUrls,
                    !TextUtils.isEmpty(mCircleId));

            mBbsPostMainTopicModel.loadData();
        }
    }

    /**
     * Changes only the enabled flag; the colours and label are set by updateTitleBar.
     */
    private void enableSendBtn(boolean enable) {
        if (mDlTitleBar != null && mDlTitleBar.getRightBtn() != null) {
            mDlTitleBar.getRightBtn().setEnabled(enable);
        }
    }

    /**
     * 有选择图片时可以发表；
     * 没有选择图片时，内容字数需符合限制才可以发表
     */
    private void updateTitleBarStatus() {
        // Only content length is considered here, with the toast suppressed; the title is checked
        // later by checkTextLimit when sending without pictures.
        boolean hasHitCondition = false;//可以发表
        if (!CollectionUtils.isEmpty(mCurrentSelectedPicList)) {
            hasHitCondition = true;
        } else {
            hasHitCondition = isContentLengthValid(false);
        }

        updateTitleBar(hasHitCondition);
    }

    /**
     * Chooses day and night text colours by the enabled state. The label reads "next step" when
     * the form was entered without a circle, because publishing first leads to the circle list,
     * and "send" otherwise.
     */
    private void updateTitleBar(boolean enableBtn) {
        if (mDlTitleBar != null) {
            final int rightTextColorResource = enableBtn ? R.color.new_blue_primary : R.color
                    .bbs_post_right_btn_color;
            final int nightRrightTextColorResource = enableBtn ? R.color.night_new_blue_primary :
                    R.color
                            .night_bbs_post_right_btn_color;
            mDlTitleBar.setRightBtnStyle(enableBtn, true, rightTextColorResource,
                    nightRrightTextColorResource, TextUtils.isEmpty(mCircleId) ? Application
                            .getStringFromRes(R.string.next_step) :
                            Application.getStringFromRes(R.string.send_post));
        }
    }


    /**
     * Rereads the content into postContentString and checks it against the inclusive range from
     * the permission model, which must already exist. With limits of 1 to 50000, empty content
     * (length 0) is invalid. The toast appears only when asked for.
     */
    private boolean isContentLengthValid(boolean toast) {
        postContentString = ViewUtils.getText(mPostContentView);
        int contentLengthMin = mBbsPostTopicPermissionModel.getContentMinLen();
        int contentLengthMax = mBbsPostTopicPermissionModel.getContentMaxLen();
        if (postContentString.length() > contentLengthMax || postContentString.length() <
                contentLengthMin) {
            if (toast) {
                new BaseTipsToast().showTips(Application.getInstance(), Application
                        .getStringFromRes(R.string.content_mismatch_condition, contentLengthMin,
                                contentLengthMax), Toast.LENGTH_SHORT);
            }
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard, then routes by the view type set in updatePickResult: 0 opens the
     * preview at that picture, 1 (the "+" cell) opens the camera-or-gallery dialog.
     */
    @Override
    public void onItemClick(View view, int position) {
        hideKeyboard(getPluginActivity());
        if (mBbsPostSelectedResultListAdapter != null) {
            int viewType = mBbsPostSelectedResultListAdapter.getViewType(position);
            if (viewType == 0) {
                jumpImageGroupPage(position);
            } else if (viewType == 1) {
                jumpImageSelectedPage();
            }
        }
    }

    /**
     * Uses the application's input method service with the decor view's window token, so it works
     * with any non-null activity that has a window.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow()
                .getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) Application.getInstance().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        }
    }

    /**
     * Matches the chosen entry by its title text. For the camera, the capture path is generated
     * and stored first, then the camera opens with request code 3. For the gallery, the picker
     * opens right away when the permission check returns true, and otherwise from the grant
     * callback.
     */
    @Override
    public void onListItemSelected(MDDialogFragment materialDialog, CharSequence title, int
            index, int itemId) {
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(Application.getStringFromRes(R.string.camera_record_pic))) {
                // 生成拍照保存路径
                mTakenPhotoPath = BbsCameraHelper.getCameraPath();
                // 拍摄
                BbsCameraHelper.openCamera(getPluginActivity(), 3, mTakenPhotoPath);
            } else if (title.equals(Application.getStringFromRes(R.string
                    .camera_pick_from_gallery_guid))) {
                // 从系统选择
                if (PermissionCheck.check(getPluginActivity(),
                        PermissionFeatureDef.PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO_GALLERY
                        , new PermissionFeature.RequestPermissionCallback() {
                            @Override
                            public void onPermissionGrant(Context context, int requestCode) {
                                onAddPicBtnClick(getPluginActivity());
                            }
                        })) {
                    onAddPicBtnClick(getPluginActivity());
                }
            }
        }
    }

    /**
     * Called by both text watchers; a positive length triggers a toast. Title overflow shows only
     * the generic limit toast. For content, a selection with pictures shows only that toast and
     * leaves the button alone; otherwise the toast shows the range, falling back to 1 and 50000
     * when no permission model exists, and the button is re-evaluated from content validity.
     */
    @Override
    public void onEditTextLimitedCallback(EditText editText, int length) {
        if (editText == null) {
            return;
        }
        if (editText.getId() == mPostTitleView.getId()) {
            if (length > 0) {
                new BaseTipsToast().showTips(Application.getInstance(), Application
                        .getStringFromRes(R.string.text_length_limit), Toast.LENGTH_SHORT);
            }
        } else if (editText.getId() == mPostContentView.getId()) {
            if (!CollectionUtils.isEmpty(mCurrentSelectedPicList)) {
                if (length > 0) {
                    new BaseTipsToast().showTips(Application.getInstance(), Application
                            .getStringFromRes(R.string.text_length_limit), Toast.LENGTH_SHORT);
                }
                return;
            }
            if (length > 0) {
                int contentLengthMax = mBbsPostTopicPermissionModel != null ?
                        mBbsPostTopicPermissionModel.getContentMaxLen() : 50000;
                int contentLengthMin = mBbsPostTopicPermissionModel != null ?
                        mBbsPostTopicPermissionModel.getContentMinLen() : 1;
                new BaseTipsToast().showTips(Application.getInstance(), Application
                        .getStringFromRes(R.string.content_mismatch_condition, contentLengthMin,
                                contentLengthMax), Toast.LENGTH_SHORT);
            }
            if (isContentLengthValid(false)) {
                updateTitleBar(true);
            } else {
                updateTitleBar(false);
            }
        }

    }
}
