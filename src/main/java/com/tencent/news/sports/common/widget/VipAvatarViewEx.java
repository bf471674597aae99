/*
 * Shows a round avatar image with a small member badge over it, inside a RelativeLayout.
 * Construction first reads the XML attributes into the size, offset, placeholder, badge and
 * visibility fields, then inflates the layout and applies those fields to the child views, so the
 * attribute step has to run first. The avatar comes either from a URL, loaded through an oval
 * rounded proxy, or from a drawable resource. The badge's drawable and visibility then come from
 * the member level through VipManager.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsStyleables;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 带会员标志的头像
 */
public class VipAvatarViewEx extends RelativeLayout {

    /**
     * These defaults stay in force for any attribute that is absent or fails to read.
     */
    private int mVipViewSize = SystemUtil.dpToPx(15); // 默认大小15dp
    private int mVipOffset = SystemUtil.dpToPx(4);
    private int mAvatarPlaceHolderResId = R.drawable.default_player_place_holder;
    private int mVipViewResId = R.drawable.vip_icon_circle;
    private boolean mIsShowVip = false;

    private DLImageView mAvatarView;
    private ImageView mVipView;

    private DLRoundedAsyncImageViewProxy mDlRoundedAsyncImageViewProxy;

    public VipAvatarViewEx(Context context) {
        this(context, null);
    }

    public VipAvatarViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styles are read before the views are built because initViews sizes and places the badge from
     * the fields that initStyles sets.
     */
    public VipAvatarViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyles(context, attrs);
        initViews(context);
    }

    private int getLayoutId() {
        return R.layout.vip_avatar_layout;
    }

    private void initStyles(Context context, AttributeSet attrs) {

        TypedArray array = null;

        try {
            // Each index is read as a fixed slot: 0 badge size, 1 placeholder, 2 badge drawable, 3
            // show flag, 4 offset. Each slot falls back to the field's current value.
            array = context.obtainStyledAttributes(attrs,
                    SportsStyleables.StyleableAttrs.VipAvatarViewEx);

            mVipViewSize = array.getDimensionPixelSize(0, mVipViewSize);

            mAvatarPlaceHolderResId = array.getResourceId(1, mAvatarPlaceHolderResId);

            mVipViewResId = array.getResourceId(2, mVipViewResId);

            mIsShowVip = array.getBoolean(3, mIsShowVip);

            mVipOffset = array.getDimensionPixelOffset(4, mVipOffset);
        } catch (Exception e) {
            // A failure is only logged, so fields read before it keep their new values and the
            // rest keep their defaults.
            Loger.e("VipAvatarViewEx", "exception in VipAvatarViewEx: " + e);
        } finally {
            // The array is recycled in finally, so it is returned even when a read throws.
            if (null != array) {
                array.recycle();
            }
        }

    }

    private void initViews(Context context) {
        // With this view as the parent, inflate attaches the layout and returns this view, so the
        // lookups below search the inflated children.
        View root = inflate(context, getLayoutId(), this);

        if (null != root) {
            mAvatarView = (DLImageView) root.findViewById(R.id.avatar_img);

            // The proxy loads URLs into the avatar view and clips them to an oval, cropping to
            // fill.
            mDlRoundedAsyncImageViewProxy = new DLRoundedAsyncImageViewProxy(context, mAvatarView,
                    ImageView.ScaleType.CENTER_CROP);
            mDlRoundedAsyncImageViewProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mDlRoundedAsyncImageViewProxy.setOval(true);

            mVipView = (ImageView) root.findViewById(R.id.vip_img);
        }

        // A non-positive size makes the badge wrap its content instead of taking a fixed size.
        resetViewSize(mVipView, mVipViewSize, mVipViewSize);

        // The avatar and the badge get right margins of equal size and opposite sign. With the 4dp
        // default, the avatar gets +4dp and the badge -4dp.
        resetMarginRight(mAvatarView, mVipOffset);
        resetMarginRight(mVipView, 0 - mVipOffset);

        if (mVipView != null) {
            // The initial badge visibility comes from the show attribute; later showVipView calls
            // override it.
            mVipView.setVisibility(mIsShowVip ? View.VISIBLE : View.GONE);
            mVipView.setBackgroundResource(mVipViewResId);
        }
    }

    /**
     * A view with no layout params yet is left untouched.
     */
    private void resetViewSize(View view, int width, int height) {
        if (null == view) {
            return;
        }

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null != params) {
            params.width = width > 0 ? width
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
    }

    /**
     * Only margin-capable layout params are changed; other params are left as they are.
     */
    private void resetMarginRight(View view, int marginRight) {
        if (null == view) {
            return;
        }

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.rightMargin = marginRight;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public void loadAvatarImg(final String url) {
        // Empty or null URLs are ignored, so the current image stays.
        if (null == mAvatarView || TextUtils.isEmpty(url)) {
            return;
        }

        // The fallback is the default player placeholder, resolved through the theme helper for
        // the current context.
        mDlRoundedAsyncImageViewProxy.setUrl(url, ImageType.SMALL_IMAGE,
                DLThemeSettingsHelper.getInstance().getThemeResourceID(getContext(),
                        R.drawable.default_player_place_holder));
    }

    public void loadAvatarImg(int resId) {
        // Zero or negative ids are ignored, so passing 0 does not clear the image.
        if (null == mAvatarView || resId <= 0) {
            return;
        }

        mAvatarView.setImageResource(resId);
    }

    /**
     * 仅展示Vip标志（和头像无关）
     */
    public void showVipView(int vipLevel) {
        if (null == mVipView) {
            return;
        }

        // VipManager returns 0 for a level that has no icon, which hides the badge; any other id
        // is set as the badge image.
        final int drawablResId = VipManager.getInstance().getVipIconRes(vipLevel);
        if (0 == drawablResId) {
            mVipView.setVisibility(GONE);
        } else {
            mVipView.setVisibility(VISIBLE);
            mVipView.setImageResource(drawablResId);
        }
    }

    /**
     * 加载用户头像，并带vip标志
     */
    public void loadAvatarInfo(String imgUrl, int vipLevel) {
        // An empty URL falls back to the placeholder resource from the attributes instead of
        // leaving the old image in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            loadAvatarImg(imgUrl);
        } else {
            loadAvatarImg(mAvatarPlaceHolderResId);
        }

        showVipView(vipLevel);
    }

    public void loadAvatarInfo(int avatarResId, int vipLevel) {
        loadAvatarImg(avatarResId);
        showVipView(vipLevel);

    }

    public void loadDefaultAvatar() {
        loadAvatarImg(mAvatarPlaceHolderResId);
        // Level 0 goes through showVipView, which hides the badge whenever VipManager has no icon
        // for that level.
        showVipView(0);
    }

    public void applyTheme() {

    }
}
