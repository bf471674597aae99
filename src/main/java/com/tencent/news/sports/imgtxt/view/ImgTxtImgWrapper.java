/*
 * Binds a picture entry: only the first image of the item is loaded, from its large url, into a
 * view stretched with FIT_XY. A label then marks a GIF or, when there are several images, shows
 * how many there are. inflateConvertView must run first because it creates the image loader
 * wrapper and caches the label view.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;

import java.util.List;

/**
 * 图文直播图片条目
 */
public class ImgTxtImgWrapper extends ImgTxtBaseWrapper {

    private static final String TAG = "ImgTxtImgWrapper";
    private ImageView mImage;
    private AsyncImageViewWrapper mImageProxy;
    private TextView mLabel;

    public ImgTxtImgWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    public void fillDataToView(Object position, Object data, int positionInList, int viewType, boolean hasHeader, boolean hasFooter) {
        if (!(data instanceof ImgTxtLiveItem)) {
            return;
        }
        ImgTxtLiveItem item = (ImgTxtLiveItem) data;
        List<ImgTxtLiveItem.ImgUrlInfo> images = item.getImages();
        boolean isGif = false;
        String labelText = "";
        boolean bindImg = false;
        String imgUrl = "";
        if (!CollectionUtils.isEmpty(images)) {
            // Only the first entry is displayed; a null first entry counts as no image even if
            // later entries exist.
            ImgTxtLiveItem.ImgUrlInfo urlInfo = images.get(0);
            if (urlInfo != null) {
                imgUrl = urlInfo.getLarge();
                // An image type of 1 selects the GIF label below.
                isGif = urlInfo.getImageType() == 1;
                bindImg = true;
            }
        }
        if (bindImg) {
            Loger.d(TAG, imgUrl);
            mImageProxy.setUrl(imgUrl, ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_picbg));
            mImage.setVisibility(View.VISIBLE);
            if (isGif) {
                labelText = "GIF";
            } else if (CollectionUtils.sizeOf(images) > 1) {
                labelText = CollectionUtils.sizeOf(images) + "图";
            } else {
                labelText = "";
            }
        }
        // Without a usable image the url is reset to empty with the themed background, so the
        // recycled image wrapper is not left on the previous item's url.
        if (!bindImg) {
            mImageProxy.setUrl("", ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_picbg));
        }
        // An empty label hides the view, which also covers the case of no image at all.
        if (TextUtils.isEmpty(labelText)) {
            mLabel.setVisibility(View.GONE);
        } else {
            mLabel.setText(labelText);
            mLabel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean hasHeader, boolean hasFooter, ViewGroup rootView) {
        convertView = layoutInflater.inflate(R.layout.img_txt_img_item, rootView, false);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mImage = (ImageView) convertView.findViewById(R.id.image);
        // FIT_XY stretches the picture to the view bounds without keeping its aspect ratio.
        mImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageProxy = new AsyncImageViewWrapper(mImage);
        mLabel = (TextView) convertView.findViewById(R.id.label);
        return convertView;
    }

}
