/*
 * Header for a circle detail page: a cropped background image under a cover at 0.7 alpha, the
 * circle's avatar and name, and member and post counts. All three constructors inflate the layout
 * and wrap the two image views in AsyncImageViewWrapper loaders. fillDataToView binds a
 * BbsCircleDetailDataPO and ignores any other object. After binding, taps on the avatar or the
 * name go to that object's jump data.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCircleDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;

/**
 * 圈子详情头部view
 */

public class BbsCircleDetailHeaderView extends RelativeLayout {
    private static final String TAG = BbsCircleDetailHeaderView.class.getSimpleName();
    private Context mContext;
    private ImageView mCircleAvatar;
    private TextView mCircleName;
    private TextView mCircleFollow;
    private TextView mCircleTopics;
    // bg
    private ImageView mHeaderBg;
    private View mCoverBg;

    /**
     * Given the circle's image URLs together with a theme colour resource in fillDataToView.
     */
    private AsyncImageViewWrapper mHeaderBgProxy;
    private AsyncImageViewWrapper mCircleAvatarProxy;

    // data
    private BbsCircleDetailDataPO mCircleDataInfo;

    // Events
    private View.OnClickListener onCircleAvatarAndNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // event jump
            if (mCircleDataInfo != null && mCircleDataInfo.jumpData != null) {
                // Taps before any data is bound, or with no jump data, do nothing; otherwise the
                // jump runs with the view's context.
                mCircleDataInfo.jumpData.jump(mContext);
            }
        }
    };

    public BbsCircleDetailHeaderView(Context context) {
        super(context);
        // mContext is assigned before initViews because inflation reads it.
        mContext = context;
        initViews();
    }

    public BbsCircleDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public BbsCircleDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    /**
     * Click listeners are attached even when module is null, so taps still follow the jump data.
     * Text and images change only when module is present; otherwise earlier values stay.
     */
    public void fillDataToView(Object data) {
        if (data instanceof BbsCircleDetailDataPO) {
            mCircleDataInfo = (BbsCircleDetailDataPO) data;
            BbsCirclePO circlePO = mCircleDataInfo.module;
            mCircleAvatar.setOnClickListener(onCircleAvatarAndNameClickListener);
            mCircleName.setOnClickListener(onCircleAvatarAndNameClickListener);
            if (circlePO != null) {
                mCircleName.setText(circlePO.name);
                // Counts are formatted by NumberUtils.addComma and placed after fixed member and
                // post labels.
                final String followCount = "成员: " + NumberUtils.addComma(circlePO.followCount);
                mCircleFollow.setText(followCount);
                final String topicsNum = "帖子: " + NumberUtils.addComma(circlePO.topicCount);
                mCircleTopics.setText(topicsNum);

                mHeaderBgProxy.setUrl(circlePO.headerImg,
                        ThemeUtils.getThemeResourceID(mContext, R.color.bbs_topic_detail_img_default_place_holder));
                mCircleAvatarProxy.setUrl(circlePO.icon,
                        ThemeUtils.getThemeResourceID(mContext, R.color.bbs_topic_detail_img_default_place_holder));
            }
        }
    }

    protected void initViews() {
        // With this view as the root, inflate attaches the layout and returns this view, so
        // convertView is this view and lookups search its children.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.bbs_circle_detail_header_view, this);
        mHeaderBg = (ImageView) convertView.findViewById(R.id.bg_img);
        mHeaderBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHeaderBgProxy = new AsyncImageViewWrapper(mHeaderBg);

        mCoverBg = convertView.findViewById(R.id.cover_bg);
        mCoverBg.setAlpha(0.7f);

        mCircleAvatar = (ImageView) convertView.findViewById(R.id.circle_avatar);
        mCircleAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCircleAvatarProxy = new AsyncImageViewWrapper(mCircleAvatar);

        mCircleName = (TextView) convertView.findViewById(R.id.circle_name);
        mCircleFollow = (TextView) convertView.findViewById(R.id.circle_follow);
        mCircleTopics = (TextView) convertView.findViewById(R.id.circle_topics);
    }

    public void applyTheme() {

    }
}
