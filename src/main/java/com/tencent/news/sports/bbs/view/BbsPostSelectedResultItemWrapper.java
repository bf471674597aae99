/*
 * Renders one selected photo or video in the post composer as a thumbnail with a delete button.
 * inflateConvertView must run first because it creates the image wrapper, the video flag view and
 * the delete view that fillDataToView then uses. fillDataToView acts only on PSPhotoEntity data:
 * it loads the path from PSPhotoHelper into the thumbnail, shows the flag only for videos, and
 * wires the delete button to report this item's position. The position goes to whatever listener
 * is set at click time.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.IWrapperDeleteBtnClickListener;
import com.tencent.news.sports.bbs.core.PSPhotoHelper;
import com.tencent.news.sports.bbs.pojo.PSPhotoEntity;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 帖子资料选择 结果 显示ITEM
 * 写帖子的时候，显示选择卡片
 */
public class BbsPostSelectedResultItemWrapper extends ListViewBaseWrapper {
    /**
     * Stays null if the inflated layout has no pick_image view.
     */
    private AsyncImageViewWrapper mPublisherAvatarProxy;
    private ImageView           mFlageView;
    private ImageView           mDeleteView;
    private IWrapperDeleteBtnClickListener iWrapperDeleteBtnClickListener;

    public BbsPostSelectedResultItemWrapper(Context context) {
        super(context);
    }

    /**
     * Nothing is themed here; colors come from the layout and the placeholder passed on each bind.
     */
    @Override
    public void applyTheme() {

    }

    @Override
    public void fillDataToView(Object extra, Object data, final int childPos, int groupPos, boolean isChildClickable, boolean isButtom) {
        // Recorded on the base wrapper so it knows which list position this view currently shows.
        setChildPos(childPos);
        if (data instanceof PSPhotoEntity) {
            PSPhotoEntity psPhotoEntity = (PSPhotoEntity) data;

            // Both branches load the same valid path from PSPhotoHelper; only the overload and the
            // video flag's visibility differ.
            if(psPhotoEntity.isVideo()){
                setImageProxyUrl(mPublisherAvatarProxy, PSPhotoHelper.getValidEntityPath(psPhotoEntity), R.color.bbs_circle_bg_color);
                mFlageView.setVisibility(View.VISIBLE);
            }else{
                setImageProxyUrl(mPublisherAvatarProxy, PSPhotoHelper.getValidEntityPath(psPhotoEntity), R.color.bbs_circle_bg_color, false);
                mFlageView.setVisibility(View.GONE);
            }

            mDeleteView.setVisibility(View.VISIBLE);

            // 删除按钮点击后回调给外部监听
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so clearing the listener later
                    // silences the button without rebinding.
                    if (null != iWrapperDeleteBtnClickListener) {
                        iWrapperDeleteBtnClickListener.onWrapperDeleteBtnClick(v, childPos);
                    }
                }
            });
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos,
                                    int childPos, boolean isChildClickable, boolean isButtom, ViewGroup parent) {
        // attachToRoot is false; the parent supplies only layout params, and the list adds the
        // view itself.
        convertView = inflater.inflate(R.layout.bbs_post_pick_result_item_layout, parent, false);
        ImageView mPickImageView = (ImageView) convertView.findViewById(R.id.pick_image);
        if (null != mPickImageView) {
            this.mPublisherAvatarProxy = new AsyncImageViewWrapper(mPickImageView);
        }

        this.mFlageView = (ImageView) convertView.findViewById(R.id.flag_view);
        this.mDeleteView = (ImageView) convertView.findViewById(R.id.delPicBtn);
        return convertView;
    }

    public void setiWrapperDeleteBtnClickListener(IWrapperDeleteBtnClickListener iWrapperDeleteBtnClickListener) {
        this.iWrapperDeleteBtnClickListener = iWrapperDeleteBtnClickListener;
    }

    /**
     * After this, delete clicks are ignored until a listener is set again.
     */
    public void removeiWrapperDeleteBtnClickListener() {
        this.iWrapperDeleteBtnClickListener = null;
    }
}
