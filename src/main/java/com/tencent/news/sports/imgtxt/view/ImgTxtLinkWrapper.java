/*
 * Binds a link entry as a card with a picture, a title and an optional summary taken from the
 * item's link data. inflateConvertView caches the views and wraps the picture view for async
 * loading, fillDataToView fills them with empty values as the fallback when there is no link, and
 * applyTheme recolours the two texts and the card area. Inflation must happen before either of the
 * other two methods, since both use the cached fields.
 */
package com.tencent.news.sports.imgtxt.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveLink;

/**
 * 图文直播连接条目
 */
public class ImgTxtLinkWrapper extends ImgTxtBaseWrapper {

    private ImageView mImageView;
    private AsyncImageViewWrapper mImageProxy;
    private TextView mTitleTextView;
    private TextView mSummaryTextView;
    private View mLinkArea;

    public ImgTxtLinkWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mTitleTextView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_content_color)));
        mSummaryTextView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_header_text_color)));
        mLinkArea.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_area_bg_color)));
    }

    @Override
    public void fillDataToView(Object position, Object data, int positionInList, int viewType, boolean hasHeader, boolean hasFooter) {
        if (!(data instanceof ImgTxtLiveItem)) {
            return;
        }
        ImgTxtLiveItem item = (ImgTxtLiveItem) data;
        ImgTxtLiveLink link = item.getLinkData();
        String imgUrl = "";
        String title = "";
        String summary = "";
        // Without link data all three values stay empty, so the image gets an empty url and the
        // title is cleared.
        if (link != null) {
            imgUrl = link.getImg();
            title = link.getTitle();
            summary = link.getSummary();
        }
        // The placeholder is chosen by the night theme flag at bind time, not through ThemeUtils
        // as the colours are.
        mImageProxy.setUrl(imgUrl, PThemeService.getInstance().isNightTheme() ? R.drawable.night_sports_picbg : R.drawable.sports_picbg);
        mTitleTextView.setText(title);
        // An empty summary is cleared and set GONE, so the card shrinks to the title alone.
        if (!TextUtils.isEmpty(summary)) {
            mSummaryTextView.setText(summary);
            mSummaryTextView.setVisibility(View.VISIBLE);
        } else {
            mSummaryTextView.setText("");
            mSummaryTextView.setVisibility(View.GONE);
        }
    }


    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean hasHeader, boolean hasFooter, ViewGroup rootView) {
        convertView = layoutInflater.inflate(R.layout.img_txt_link_item, rootView, false);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mImageView = (ImageView) convertView.findViewById(R.id.image);
        // FIT_XY stretches the link picture to the view bounds without keeping its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageProxy = new AsyncImageViewWrapper(mImageView);
        // The title is the view with id content; link_area is the card background that applyTheme
        // colours.
        mTitleTextView = (TextView) convertView.findViewById(R.id.content);
        mLinkArea = convertView.findViewById(R.id.link_area);
        mSummaryTextView = (TextView) convertView.findViewById(R.id.summary);
        return convertView;
    }

}
