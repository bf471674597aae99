/*
 * Lets the user attach up to nine pictures to a topic being published, shown as a row of
 * thumbnails followed by an add button. mImgPathes holds every selected path, and mCameraPaths
 * holds the subset taken with the camera. The add button checks permission, then opens the host's
 * picker with only the gallery picks and the remaining quota; the result is merged back with the
 * camera shots in onPhotoSelectDone. Every change (pick, delete, camera shot, addPicList) goes
 * through refreshPanelView, which rebuilds the row and then updates the count listener and notice
 * text. show and hide toggle the panel and the soft-keyboard mode of the hosting window.
 */
package com.tencent.news.sports.bbs.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.news.dlplugin.plugin_interface.image.IImageSelectService;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.utils.permission.PermissionCheck;
import com.tencent.news.utils.permission.PermissionFeature;
import com.tencent.news.utils.permission.PermissionFeatureDef;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 上图图片分类选择Panel
 */
public class BbsPublishTopicPicPanel extends RelativeLayout {
    /**
     * The cap used for the add button's visibility, the picker quota and the remaining count in
     * the notice text.
     */
    private static final int MAX_PIC_COUNT = 9;
    private ImageView addBtnPickerImageView;
    private View divider;

    /**
     * Receives the current number of selected paths after every refresh.
     */
    public interface OnSelectedPicChangedListener {
        void onSelectedPicChanged(int selectedPicCount);
    }

    private LinearLayout mSelectedImgContainer = null;
    private Context mContext = null;
    private View mAddBtnView = null;
    private TextView mNoticeView = null;
    private OnSelectedPicChangedListener mPicChangeListener = null;
    /**
     * 选中的图片列表
     */
    private ArrayList<String> mImgPathes = null;

    /**
     * 选中的相机拍摄照片
     */
    private ArrayList<String> mCameraPaths;

    /**
     * Shared with every thumbnail created in refreshPanelView.
     */
    private LayoutInflater inflater;

    public BbsPublishTopicPicPanel(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initView; the other two leave the views and lists unset.
     */
    public BbsPublishTopicPicPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BbsPublishTopicPicPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mImgPathes = new ArrayList<String>();
        // Attached to this panel, so findViewById on the panel reaches the container and notice
        // view below.
        View bbsPublishTopicPicPanel = inflater.inflate(R.layout.bbs_publish_topic_pic_panel, this, true);
        divider = bbsPublishTopicPicPanel.findViewById(R.id.line_divider);
        mSelectedImgContainer = (LinearLayout) findViewById(R.id.gallery_container);
        mNoticeView = (TextView) findViewById(R.id.tv_notice);

        // Reuses the thumbnail item layout without attaching it, so the same view can be removed
        // and re-added to the container on each refresh.
        mAddBtnView = inflater.inflate(R.layout.bbs_publish_topic_pic_item_view, mSelectedImgContainer, false);
        mAddBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已有权限时直接打开，否则授权后再打开
                if (PermissionCheck.check(
                        context,
                        PermissionFeatureDef.PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO_GALLERY,
                        new PermissionFeature.RequestPermissionCallback() {
                            @Override
                            public void onPermissionGrant(Context grantContext, int requestCode) {
                                // Runs only after the user grants access; when access already
                                // exists, the branch below opens the picker immediately.
                                onAddPicBtnClick(context);
                            }
                        })) {
                    onAddPicBtnClick(context);
                }
            }
        });

        addBtnPickerImageView = (ImageView) mAddBtnView.findViewById(R.id.gallery_item_img);
        ImageView delPicBtn = (ImageView) mAddBtnView.findViewById(R.id.delPicBtn);
        addBtnPickerImageView.setImageResource(ThemeUtils.getThemeResourceID(context, R.drawable.sports_write_addpic));
        // INVISIBLE hides the delete icon while keeping its space in the layout.
        delPicBtn.setVisibility(View.INVISIBLE);
        mSelectedImgContainer.addView(mAddBtnView);
        // The list was just created, so the notice starts at 0 selected and 9 remaining.
        setNoticeText(mImgPathes != null ? mImgPathes.size() : 0);
        applyTheme();
    }

    /**
     * Reports the current size to the listener and refreshes the notice; nothing happens while the
     * list is null.
     */
    private void notifySelectPicChanged() {
        if (mImgPathes != null) {
            int selectedPicSize = mImgPathes.size();
            if (mPicChangeListener != null) {
                mPicChangeListener.onSelectedPicChanged(selectedPicSize);
            }
            setNoticeText(selectedPicSize);
        }
    }

    /**
     * Camera shots are removed from the picker's input and deducted from its quota. For example,
     * with 2 camera shots and 3 gallery picks, the picker opens with those 3 picks and a maximum
     * of 7.
     */
    private void onAddPicBtnClick(Context context) {
        ArrayList<String> localSelected = new ArrayList<>();
        localSelected.addAll(mImgPathes);
        int maxCount = MAX_PIC_COUNT;
        if (!CollectionUtils.isEmpty(mCameraPaths)) {
            maxCount = maxCount - mCameraPaths.size();
            localSelected.removeAll(mCameraPaths);
        }
        // The host picker returns the user's final gallery choice through onSelected.
        DLHostCaller.openSelectPicPage(context, maxCount, localSelected, new IImageSelectService.ISelectResponse() {
            @Override
            public void onSelected(List<String> list) {
                // Copied because onPhotoSelectDone inserts camera paths into the list it receives
                // and then keeps it.
                onPhotoSelectDone(new ArrayList<String>(list));
            }

            @Override
            public void onRawResponse(String s) {

            }
        });
    }

    /**
     * 界面刷新
     */
    private void refreshPanelView(ArrayList<String> imgPaths) {
        // For a null or empty list, the row is not rebuilt and only the listener and notice are
        // updated; the delete handler removes its own view before calling this.
        if (!CollectionUtils.isEmpty(imgPaths)) {
            mSelectedImgContainer.removeAllViews();
            int size = imgPaths.size();
            if (size == 0) {
                mSelectedImgContainer.addView(mAddBtnView);
            } else {
                String path = "";
                // Runs size+1 times. The extra last pass appends the add button only while under
                // the cap, so 9 paths give nine thumbnails and no add button, and 4 paths give
                // four thumbnails plus the button.
                for (int i = 0; i < size + 1; i++) {
                    if (i < size) {
                        path = imgPaths.get(i);
                    }
                    if (i == size) {
                        if (size < MAX_PIC_COUNT && size > 0) {
                            mSelectedImgContainer.addView(mAddBtnView);
                        }

                    } else {
                        // Thumbnails are recreated on every refresh rather than reused.
                        final BbsPicPanelItemView galleyItemView = BbsPicPanelItemView.newInstance(mContext, inflater);
                        galleyItemView.setData(path, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is the raw path stored by BbsPicPanelItemView.setData.
                                String tag = (String) v.getTag();
                                // 如果摄像头的文件
                                if (mCameraPaths != null && mCameraPaths.contains(tag)) {
                                    mCameraPaths.remove(tag);
                                }
                                // remove(Object) drops only the first equal entry, so one copy of
                                // a duplicated path goes per click.
                                mImgPathes.remove(tag);
                                mSelectedImgContainer.removeView(galleyItemView);
                                // Rebuilding afterward restores the add button once the count
                                // falls below the cap.
                                refreshPanelView(mImgPathes);
                            }
                        });
                        if (null != galleyItemView.getParent()) {
                            ((ViewGroup) galleyItemView.getParent()).removeView(galleyItemView);
                        }
                        mSelectedImgContainer.addView(galleyItemView);
                    }
                }
            }
        }
        // Runs whether or not the row was rebuilt.
        notifySelectPicChanged();
    }

    /**
     * 选择图片界面结束处理回调选中的返回的图片
     */
    public void onPhotoSelectDone(ArrayList<String> selectedPhotos) {

        // The picker never saw the camera shots, so they are put back at the front unless the
        // result already holds all of them; for example, camera [c1] with result [g1, g2] becomes
        // [c1, g1, g2].
        if (!CollectionUtils.isEmpty(mCameraPaths)) {
            if (!selectedPhotos.containsAll(mCameraPaths)) {
                selectedPhotos.addAll(0, mCameraPaths);
            }
        }

        // Replaces the list reference, so a list obtained earlier from getSelectedPicPathList no
        // longer reflects the panel.
        mImgPathes = selectedPhotos;
        refreshPanelView(mImgPathes);
    }

    private void setNoticeText(int picCount) {
        if (mNoticeView != null) {
            // Formats the selected count and the remaining slots; for example, 3 pictures give 3
            // and 6.
            mNoticeView.setText(mContext.getString(R.string.publish_topic_img_select_notice, picCount, MAX_PIC_COUNT - picCount));
        }
    }

    /**
     * Appends to the current list and rebuilds; a null argument still triggers the rebuild.
     */
    public void addPicList(ArrayList<String> imgPathes) {
        if (imgPathes != null) {
            mImgPathes.addAll(imgPathes);
        }
        refreshPanelView(mImgPathes);
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect the panel.
     */
    public ArrayList<String> getSelectedPicPathList() {
        return mImgPathes;
    }

    public void setAddPicBtnStateChangeListener(OnSelectedPicChangedListener listener) {
        mPicChangeListener = listener;
    }

    /**
     * True only when exactly nine paths are selected.
     */
    public boolean isHasSelectedMaxCountPic() {
        return mImgPathes != null && mImgPathes.size() == MAX_PIC_COUNT;
    }

    /**
     * Sets the panel to its fixed height, hides the keyboard when the panel's own context is an
     * Activity, and keeps the soft input hidden while the panel is visible.
     */
    @SuppressLint("NewApi")
    public void show(Activity activity) {
        if (activity == null) {
            return;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = Application.getDimensionPixelSize(R.dimen.publish_topic_pic_group_panel_height);
            setLayoutParams(lp);
        }
        if (mContext instanceof Activity) {
            SystemUtil.hideKeyboard((Activity) mContext);
        }
        setVisibility(View.VISIBLE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Restores the resize input mode so the window adjusts to the keyboard again.
     */
    public void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        setVisibility(View.GONE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Every color and drawable is resolved through the theme, so calling this again repaints the
     * panel after a theme switch; it needs the views created by initView.
     */
    public void applyTheme() {
        addBtnPickerImageView.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.sports_write_addpic));
        mNoticeView.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.bbs_list_topic_user_color)));
        setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.white_nav)));
        divider.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.divider)));
    }

    /**
     * The limit here matches MAX_PIC_COUNT; at the limit, a tip is shown and nothing is added.
     */
    public void addCameraPath(String cameraPath) {
        if (mImgPathes != null && mImgPathes.size() >= 9) {
            new BaseTipsToast().showTips(getContext(), "最多只能传9张图片!", Toast.LENGTH_SHORT);
            return;
        }
        // An empty path adds nothing but still refreshes the row.
        if (!TextUtils.isEmpty(cameraPath)) {
            if (mCameraPaths == null) {
                mCameraPaths = new ArrayList<>();
            }
            // Kept in both lists so the next picker opening excludes it from the gallery picks and
            // lowers the quota.
            mCameraPaths.add(cameraPath);
            mImgPathes.add(cameraPath);
        }
        refreshPanelView(mImgPathes);
    }

    public ArrayList<String> getCameraPath() {
        return mCameraPaths;
    }

    /**
     * Replaces the reference used when the picker opens and when its result is merged.
     */
    public void setCameraPath(ArrayList<String> mCameraPaths) {
        this.mCameraPaths = mCameraPaths;
    }
}
