/*
 * Binds a football player card in the live list. inflateConvertView builds the row, caches its
 * views and wraps the image view in an AsyncImageViewWrapper set up for an oval, centre-cropped
 * avatar with a border. fillDataToView reads the item's player brief and pushes its icon, name and
 * stat description into those views, while applyTheme recolours the texts, the card background and
 * the avatar border. Both later methods use fields set during inflation, so inflation must come
 * first.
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
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.imgtxt.pojo.CPlayerBriefInfo;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;

/**
 * 图文直播球员信息条目
 */
public class ImgTxtFootballPlayerWrapper extends ImgTxtBaseWrapper {

    private View mLinkArea;
    private ImageView mImage;
    private AsyncImageViewWrapper mImageProxy;
    private TextView mContent;
    private TextView mSummary;

    public ImgTxtFootballPlayerWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mContent.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_content_color)));
        mSummary.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.img_txt_content_color)));
        mLinkArea.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.img_txt_footbal_player_bg));
        mImageProxy.setBorderColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.divider)));
    }

    @Override
    public void fillDataToView(Object position, Object data, int positionInList, int viewType, boolean hasHeader, boolean hasFooter) {
        if (!(data instanceof ImgTxtLiveItem)) {
            return;
        }
        ImgTxtLiveItem item = (ImgTxtLiveItem) data;
        CPlayerBriefInfo briefInfo = item.getPlayer();
        // A missing player falls back to empty strings, so the image wrapper gets an empty url
        // with the placeholder id and both texts are cleared.
        String imgUrl = briefInfo == null ? "" : briefInfo.getIcon();
        String title = briefInfo == null ? "" : briefInfo.getName();
        String summaryContent = briefInfo == null ? "" : briefInfo.getStatDesc();
        // The placeholder is picked from the night theme flag at bind time; applyTheme does not
        // change it, so a theme switch only affects it on the next bind.
        mImageProxy.setUrl(imgUrl, PThemeService.getInstance().isNightTheme() ? R.drawable.night_default_player_place_holder : R.drawable.default_player_place_holder);
        mContent.setText(TextUtils.isEmpty(title) ? "" : title);
        // A null stat description becomes empty, so the recycled row shows no stale summary.
        mSummary.setText(summaryContent == null ? "" : summaryContent);
    }


    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int position, int viewType, boolean hasHeader, boolean hasFooter, ViewGroup rootView) {
        convertView = layoutInflater.inflate(R.layout.img_txt_footbal_item, rootView, false);
        mLinkArea = convertView.findViewById(R.id.link_area);
        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mImage = (ImageView) convertView.findViewById(R.id.image);
        // Round avatar settings: oval, centre crop, a border of width 1 whose colour applyTheme
        // sets, and a corner radius of 20 dp converted to pixels.
        RoundingParams params = new RoundingParams.Builder().setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCornerRadius((float) (1.0 * SystemUtil.dpToPx(20))).setBorderWidth(1.f).setOval(true).build();
        mImageProxy = new AsyncImageViewWrapper(mImage, params);
        mContent = (TextView) convertView.findViewById(R.id.content);
        mSummary = (TextView) convertView.findViewById(R.id.summary);
        return convertView;
    }

}
