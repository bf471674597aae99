/*
 * Renders a circle entry header row. inflateConvertView builds the row and keeps the avatar, name,
 * info and arrow views in fields. fillDataToView fills them from a BbsCirclePO passed as
 * extraData, and applyTheme recolours them. Because of those fields, inflateConvertView has to run
 * on the same instance before either of the other two methods.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 描述： 圈子入口
 */

public class CircleEntranceWrapper extends ListViewBaseWrapper {

    private DLRoundedAsyncImageViewProxy avatarProxy;
    private TextView nickText;
    private TextView infoText;
    private ImageView arrowIcon;

    public CircleEntranceWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean isLast, ViewGroup parent) {
        convertView = layoutInflater.inflate(R.layout.circle_entrance_header, parent, false);
        DLImageView avatarImage = (DLImageView) convertView.findViewById(R.id.circle_avatar);
        // The proxy is built with FIT_XY, but the next line switches it to CENTER_CROP, so the
        // avatar is cropped to fill its box instead of stretched. The corner radius is 2dp
        // converted to pixels and widened to a float.
        avatarProxy = new DLRoundedAsyncImageViewProxy(mContext, avatarImage, ImageView.ScaleType.FIT_XY);
        avatarProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarProxy.setCornerRadius(1.0f * SystemUtil.dpToPx(2));

        nickText = (TextView) convertView.findViewById(R.id.circle_nick);
        infoText = (TextView) convertView.findViewById(R.id.topic_info_part);
        arrowIcon = (ImageView) convertView.findViewById(R.id.circle_arrow);
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, int pos, int section, boolean arg3, boolean isLast) {
        //填充数据
        if (extraData instanceof BbsCirclePO) {
            BbsCirclePO hostInfo = (BbsCirclePO) extraData;
            // hostInfo.icon is loaded as a small image through the avatar proxy, with the given
            // colour resource as its placeholder.
            setImageProxyUrl(avatarProxy, hostInfo.icon, ImageType.SMALL_IMAGE, R.color.bbs_topic_detail_img_default_place_holder);
            nickText.setText(hostInfo.name);
            //主题和圈子数目(单位：万)
            String formatText = String.format(Application.getStringFromRes(R.string.bbs_topic_detail_entrance_info_text),
                    NumberUtils.tenTh2wan(hostInfo.followCount), NumberUtils.tenTh2wan(hostInfo.topicCount));
            infoText.setText(formatText);

        }
    }


    @Override
    public void applyTheme() {
        setTextColor(nickText, R.color.bbs_topic_title_text);
        setTextColor(infoText, R.color.bbs_topic_name_time_text);
        setViewBackground(convertView, R.color.white_bg);
        // The arrow is swapped as a drawable rather than tinted: gray in the night theme and black
        // otherwise.
        arrowIcon.setImageResource(themeSettingsHelper.isNightTheme() ? R.drawable.arrows12_gray1 : R.drawable.arrows12_black1);
    }


}
