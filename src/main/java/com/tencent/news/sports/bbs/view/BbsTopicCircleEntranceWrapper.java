/*
 * Header row at the top of a circle's topic list, showing the circle avatar, name, follower and
 * topic counts, and an arrow. inflateConvertView must run before applyTheme and fillDataToView,
 * because it inflates the layout, builds the rounded avatar wrapper and finds the text and arrow
 * views they use. fillDataToView ignores any data that is not a BbsCirclePO. Colors go through the
 * base wrapper's theme helpers, while the arrow drawable is picked directly from the night-theme
 * flag.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 「圈子」入口栏视图 - 该类专门用在圈内帖子列表最顶端
 */
public class BbsTopicCircleEntranceWrapper extends ListViewBaseWrapper {
    private TextView mCircleNick;
    private TextView mTopicInfoPart;
    private AsyncImageViewWrapper mCircleAvatarProxy;
    private ImageView mArrow;


    @Override
    public void applyTheme() {
        setTextColor(mCircleNick, R.color.bbs_topic_title_text);
        setTextColor(mTopicInfoPart, R.color.bbs_topic_name_time_text);
        setViewBackground(convertView, R.color.white_bg);
        // Picks one of two arrow drawables from the night-theme flag, so this must be called again
        // after the theme changes.
        mArrow.setImageResource(PThemeService.getInstance().isNightTheme() ? R.drawable.arrows12_gray1 : R.drawable.arrows12_black1);
    }

    public BbsTopicCircleEntranceWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object extra, Object data,
                               final int childPos, int groupPos,
                               boolean isChildClickable, boolean isButtom) {
        if (data instanceof BbsCirclePO) {
            BbsCirclePO eppo = (BbsCirclePO) data;
            // A themed placeholder color shows until the icon loads.
            setImageProxyUrl(mCircleAvatarProxy, eppo.icon, R.color.bbs_topic_detail_img_default_place_holder);
            mCircleNick.setText(eppo.name);
            // Both counts pass through NumberUtils.tenTh2wan before filling the resource string,
            // follower count first and topic count second.
            String str = String.format(Application.getStringFromRes(R.string.bbs_topic_detail_entrance_info_text), NumberUtils.tenTh2wan( eppo.followCount), NumberUtils.tenTh2wan(eppo.topicCount));
            mTopicInfoPart.setText(str);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos,
                                     int childPos, boolean isChildClickable, boolean isButtom,
                                     ViewGroup parent) {
        // attachToRoot is false; the list adds the returned view itself.
        convertView = inflater.inflate(R.layout.circle_entrance_header, parent, false);
        ImageView circleAvatar  = (ImageView) convertView.findViewById(R.id.circle_avatar);
        // The avatar is center-cropped with a 4 dp corner radius converted to pixels.
        final RoundingParams params = new RoundingParams.Builder().setScaleType(ImageView.ScaleType.CENTER_CROP).setCornerRadius(SystemUtil.dpToPx(4) * 1.0F).build();
        mCircleAvatarProxy = new AsyncImageViewWrapper(circleAvatar,params);
        mCircleNick = (TextView)convertView.findViewById(R.id.circle_nick);
        mTopicInfoPart = (TextView)convertView.findViewById(R.id.topic_info_part);
        mArrow =  (ImageView) convertView.findViewById(R.id.circle_arrow);

        return convertView;
    }
}
