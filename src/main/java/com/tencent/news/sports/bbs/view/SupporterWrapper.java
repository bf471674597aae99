/*
 * Shows one round, bordered avatar of a topic supporter. fillDataToView keeps the bound UserInfo
 * and loads its avatar, and a tap on the image calls jump on that user.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 话题支持者的头像Wrapper
 */
public class SupporterWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private DLRoundedAsyncImageViewProxy avatarProxy;
    private UserInfo userInfo;

    public SupporterWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int listItemType, int position, boolean isLastItem, boolean isFirstItem, ViewGroup parent) {
        // A new view and image proxy are created on every call.
        convertView = inflater.inflate(R.layout.bbs_topic_one_supporter_wrapper, parent, false);
        DLImageView imageView = (DLImageView) convertView.findViewById(R.id.img_supporter_avatar);
        avatarProxy = new DLRoundedAsyncImageViewProxy(mContext, imageView, ImageView.ScaleType.CENTER_CROP);
        avatarProxy.setOval(true);
        // Only the border width is set here; its colour comes from applyTheme.
        avatarProxy.setBorderWidth(R.dimen.avatar_border_width);
        imageView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void fillDataToView(Object holder, Object data, int listItemType, int position, boolean isLastItem, boolean isFirstItem) {
        // Data that is not a UserInfo leaves the previous user and image in place.
        if (data instanceof UserInfo) {
            userInfo = (UserInfo) data;
            setImageProxyUrl(avatarProxy, ((UserInfo) data).avatar, ImageType.LIST_ICON_IMAGE, R.drawable.default_player_place_holder);
        }
    }

    @Override
    public void applyTheme() {
        setBorderColor(avatarProxy, R.color.bbs_user_avatar_border_color);
    }

    @Override
    public void onClick(View view) {
        // Taps before any user is bound are ignored.
        if (userInfo != null)
            userInfo.jump(mContext);
    }
}
