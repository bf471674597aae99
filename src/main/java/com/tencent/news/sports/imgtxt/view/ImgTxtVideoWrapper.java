/*
 * Shows a video row with a cover image loaded through AsyncImageViewWrapper, a content text view
 * and a duration label. inflateConvertView builds the views and wraps the cover ImageView in the
 * loader. fillDataToView reads the item's news info, chooses a cover URL, sets the duration and
 * passes the URL to the loader with a themed placeholder drawable.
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
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtNewsItem;

public class ImgTxtVideoWrapper extends ImgTxtBaseWrapper {
    private ImageView mCoverImage;
    private AsyncImageViewWrapper mCoverImageProxy;
    private TextView mContentText;
    private TextView mVideoTime;

    public ImgTxtVideoWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position,
            int direction, boolean itemListOK, boolean enableSectionList, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.img_txt_video_item, parent, false);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mCoverImage = (ImageView) convertView.findViewById(R.id.img);
        // FIT_XY stretches the cover to the view's bounds without keeping its aspect ratio.
        mCoverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // One loader wrapper is created per inflated view; fillDataToView relies on it being set.
        mCoverImageProxy = new AsyncImageViewWrapper(mCoverImage);
        mContentText = (TextView) convertView.findViewById(R.id.content);
        mVideoTime = (TextView) convertView.findViewById(R.id.video_time);
        return convertView;
    }

    @Override
    public void fillDataToView(Object source, Object value, int position, int direction,
            boolean enableSectionList, boolean isLastItem) {
        if (value instanceof ImgTxtLiveItem) {
            ImgTxtLiveItem data = (ImgTxtLiveItem) value;

            ImgTxtNewsItem newsInfo = data.getNewsInfo();
            String coverImageUrl = null;
            if (newsInfo != null) {
                // imgurl2 is preferred and imgurl is used only when imgurl2 is null or empty.
                coverImageUrl = newsInfo.getImgurl2();
                if (TextUtils.isEmpty(coverImageUrl)) {
                    coverImageUrl = newsInfo.getImgurl();
                }

                // The duration is only set when news info exists; otherwise a recycled row keeps
                // its earlier text.
                mVideoTime.setText(newsInfo.getDuration());
            }

            // setUrl is called even when coverImageUrl is still null, with the themed sports_picbg
            // drawable passed as the second argument.
            mCoverImageProxy.setUrl(
                    coverImageUrl, ThemeUtils.getThemeResourceID(mContext, R.drawable.sports_picbg));
        }
    }
}
