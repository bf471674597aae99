/*
 * Shows one supporter as a round avatar with a border inside a list row, and opens that user
 * through UserInfo.jump when the avatar is tapped. inflateConvertView builds the image wrapper
 * that fillDataToView and applyTheme later use, so it must run first.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsTopicOneSupporterWrapper extends ListViewBaseWrapper implements View.OnClickListener{

    private AsyncImageViewWrapper mSupporterAvatarProxy;

    private UserInfo mUserInfo;

    public BbsTopicOneSupporterWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // Only the avatar border is themed; the color resource is applied through the wrapper.
        setBorderColor(mSupporterAvatarProxy, R.color.bbs_user_avatar_border_color);
    }

    @Override
    public void fillDataToView(Object parent, Object data, int widthPixels, int heightPixels, boolean isFullWidth, boolean reloadDataOnly) {
        // Data that is not a UserInfo is ignored, and taps keep going to the previously bound
        // user.
        if (data instanceof UserInfo) {
            mUserInfo = (UserInfo) data;
            setImageProxyUrl(mSupporterAvatarProxy,
                    ((UserInfo) data).avatar, R.drawable.default_player_place_holder);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int screenWidthIntPx, int screenWidthDP, boolean isSinglePage, boolean isSingleLine, ViewGroup listView) {
        // Unlike the other wrappers, this one inflates a new view on every call, with no
        // convertView reuse check.
        convertView = inflater.inflate(R.layout.bbs_topic_one_supporter_wrapper, listView, false);

        //头像相关
        ImageView imgSupporterAvatar = (ImageView) convertView.findViewById(R.id.img_supporter_avatar);
        RoundingParams userAvatarRounding  =  new RoundingParams.Builder()
                .setOval(true).setBorderWidth(mContext.getResources().getDimensionPixelSize(R.dimen.avatar_border_width)).build();
        mSupporterAvatarProxy = new AsyncImageViewWrapper(imgSupporterAvatar, userAvatarRounding);
        imgSupporterAvatar.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mUserInfo != null) {
            mUserInfo.jump(mContext);
        }
    }
}
