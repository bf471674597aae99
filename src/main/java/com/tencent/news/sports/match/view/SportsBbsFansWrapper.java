/*
 * Binds one forum-topic row: headline, circular module icon, author name and module name, plus
 * padding that adds extra space above the first position and below the last item. applyTheme
 * resolves the two title colors into fields that applyThemeInItem reads, choosing grey when
 * BbsReadSharedPreferences marks the topic id as read and primary black otherwise. fillDataToView
 * also calls applyThemeInItem, so the title color depends on applyTheme having run; before that
 * both fields are 0, which setTextColor treats as transparent.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.tools.BbsReadSharedPreferences;

/**
 * 球迷聚集地列表项的Wrapper
 * 
 */
public class SportsBbsFansWrapper extends ListViewBaseWrapper {
    private static final String TAG = "SportsBbsFansWrapper";

    private TextView mTitle;
    private AsyncImageViewWrapper mIconImgViewProxy;
    private TextView mUserName;
    private TextView mUserFromGroup;
    private TextView mFromView;
    private RelativeLayout mDetailInfoContainer;
    
    /**
     * Filled only by applyTheme and read by applyThemeInItem.
     */
    private int textColorBlack;
    private int textColorGrey;

    private BbsTopicPO mTopic;
    
    /**
     * Converted to px once per wrapper; the first row gets normal plus extra padding on top, 20dp,
     * and the last row the same at the bottom.
     */
    private int mNormalPaddingTB = SystemUtil.dpToPx(5);
    private int mExtraPaddingTB = SystemUtil.dpToPx(15);

    public SportsBbsFansWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType,
            boolean isLastItem, boolean isFirstItem, ViewGroup parent) {

        // Views are looked up once here; fillDataToView and applyTheme assume this has run.
        convertView = inflater.inflate(R.layout.sports_bbs_fans_item, parent, false);
        
        mDetailInfoContainer = (RelativeLayout)convertView.findViewById(R.id.detail_info_container);
        mTitle = (TextView)convertView.findViewById(R.id.title);
        ImageView iconImgView = (ImageView)convertView.findViewById(R.id.fans_icon);
        mIconImgViewProxy = new AsyncImageViewWrapper(iconImgView, RoundingParams.asCircle());
        mUserName = (TextView)convertView.findViewById(R.id.user_name);
        mUserFromGroup = (TextView)convertView.findViewById(R.id.group);
        mFromView = (TextView)convertView.findViewById(R.id.from);

        return convertView;
    }

    @Override
    public void fillDataToView(Object contextInfo, Object viewData, int position, int itemType,
            boolean isLastItem, boolean isFirstItem) {
        
        // Any other data type leaves the row showing what it held before.
        if (null != viewData && viewData instanceof BbsTopicPO) {

            mTopic = (BbsTopicPO)viewData;
            
            mTitle.setText(mTopic.getHeadLine());
            
            setImageProxyUrl(mIconImgViewProxy, mTopic.getModuleIcon(), R.drawable.default_player_place_holder);
            
            UserInfo userInfo = mTopic.getUser();
            // Without a user, the name view keeps the text from an earlier bind of this reused
            // row.
            if (null != userInfo) {
                mUserName.setText(userInfo.name);
            }
            
            mUserFromGroup.setText(mTopic.getModuleName());
            
            applyThemeInItem(mTopic);
            
            // Position 0 and isLastItem are checked separately, so a single-item list gets the
            // extra space on both sides; left and right padding are kept as inflated.
            int top = mNormalPaddingTB;
            if(position == 0){
            	top = mExtraPaddingTB + mNormalPaddingTB;
            }
            int button = mNormalPaddingTB;
            if(isLastItem){
            	button = mExtraPaddingTB + mNormalPaddingTB;
            }
            convertView.setPadding(convertView.getPaddingLeft(), top, convertView.getPaddingRight(), button);
        }
    }

    @Override
    public void applyTheme() {
        Loger.d(TAG, "-->applyTheme()");
        
        textColorBlack = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext,
                R.color.black_primary));
        textColorGrey = mContext.getResources().getColor(ThemeUtils
                .getThemeResourceID(mContext, R.color.list_abstract_color));
        int tmpTextColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext,
                R.color.black_secondary));
        mUserName.setTextColor(tmpTextColor);
        mUserFromGroup.setTextColor(tmpTextColor);
        mFromView.setTextColor(tmpTextColor);
        
        convertView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext,
                R.drawable.global_list_item_bg_selector));
        
        mDetailInfoContainer.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext,
                R.drawable.new_dialog));
        
        // Reapplies the title color with the newly resolved colors, since the read state decides
        // which of the two the current topic uses.
        if (null != mTopic) {
            applyThemeInItem(mTopic);
        }

    }

    /**
     * Looks up the read flag by topic id with false as the default, so unknown topics are shown as
     * unread.
     */
    private void applyThemeInItem(BbsTopicPO bbsTopic) {

        Loger.d(TAG, "-->applyThemeInItem()");
        
        if (null != bbsTopic && BbsReadSharedPreferences.getIsRead(bbsTopic.getId(), false)) {
            mTitle.setTextColor(textColorGrey);
        } else {
            mTitle.setTextColor(textColorBlack);
        }

    }
}
