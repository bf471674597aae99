/*
 * Renders one picked local photo or video thumbnail with a video flag and a delete button.
 * inflateConvertView sets up the image proxy with fixed resize options. fillDataToView loads the
 * entity's resolved path and makes the delete button report its position. The owner supplies the
 * ItemClickListener through setClickListener and drops it through clearClickListener.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLResizeOptions;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.ItemClickListener;
import com.tencent.news.sports.bbs.core.PhotoPathHelper;
import com.tencent.news.sports.bbs.pojo.PSPhotoEntity;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 选择本地图片的 Wrapper
 */
public class PickResultWrapper extends ListViewBaseWrapper {


    /***
     * 子控件
     */
    private DLImageView pickImage;
    private ImageView flagView;
    private ImageView deleteButton;
    private DLRoundedAsyncImageViewProxy imageProxy;
    private ItemClickListener clickListener;

    public PickResultWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean arg4, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.bbs_post_pick_result_item_layout, parent, false);
        pickImage = (DLImageView) convertView.findViewById(R.id.pick_image);
        imageProxy = new DLRoundedAsyncImageViewProxy(mContext, pickImage, ImageView.ScaleType.CENTER_CROP);
        imageProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view has only just been inflated and not laid out, so getWidth and getHeight
        // normally report 0, and the resize options fall back to 100 by 100.
        int width = pickImage.getWidth() == 0 ? 100 : pickImage.getWidth();
        int height = pickImage.getHeight() == 0 ? 100 : pickImage.getHeight();
        DLResizeOptions options = new DLResizeOptions(width, height);
        imageProxy.setImageResizeOptions(options);
        // Turns off GIF auto-play for this thumbnail.
        imageProxy.setAutoPlayGif(false);

        flagView = (ImageView) convertView.findViewById(R.id.flag_view);
        deleteButton = (ImageView) convertView.findViewById(R.id.delPicBtn);

        return convertView;
    }

    public void setClickListener(ItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    /**
     * After this, delete taps still reach the button's handler but do nothing, because the handler
     * checks for a null listener.
     */
    public void clearClickListener() {
        clickListener = null;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, final int position, int section, boolean isLast, boolean isSelected) {
        // The position is recorded before the type check, so it is kept even when extraData is not
        // a PSPhotoEntity.
        setChildPos(position);
        if (extraData instanceof PSPhotoEntity) {
            PSPhotoEntity photoEntity = (PSPhotoEntity) extraData;
            // Both branches load the same resolved path in the same way; only the video flag's
            // visibility differs.
            if (photoEntity.isVideo()) {
                setImageProxyUrl(imageProxy, PhotoPathHelper.resolvePhotoPath(photoEntity), ImageType.SMALL_IMAGE, R.color.bbs_circle_bg_color);
                flagView.setVisibility(View.VISIBLE);
            } else {
                setImageProxyUrl(imageProxy, PhotoPathHelper.resolvePhotoPath(photoEntity), ImageType.SMALL_IMAGE, R.color.bbs_circle_bg_color);
                flagView.setVisibility(View.GONE);
            }
            //处理删除事件。
            deleteButton.setVisibility(View.VISIBLE);
            // A new listener is set on every fill and captures this fill's position. A recycled
            // row therefore reports its current position through onItemClick3, not the position it
            // first showed.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onItemClick3(v, position);
                    }
                }
            });
        }
    }

    @Override
    public void applyTheme() {

    }
}
