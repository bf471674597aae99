/*
 * A view reading index 3 of CompoundImageView gets roundCornerRadius, so inserting or reordering
 * entries shifts every later index that view reads.
 */
package com.tencent.news.sports;

/**
 * Attribute tables of views that read their attributes by position: each array lists the
 * attributes in the order of the indexes its view reads.
 */
public final class SportsStyleables {
    public static final class StyleableAttrs {
        public static final int[] CompoundImageView = new int[] {
            R.attr.compoundPlaceHolderImg, R.attr.autoLoadGifForMobileNetwork, R.attr.showLoadGifBtn, R.attr.roundCornerRadius
        };
        public static final int[] RecyclingImageView = new int[] { R.attr.placeholderImage };
        public static final int[] VipAvatarViewEx = new int[] {
            R.attr.vipViewSize, R.attr.avatarPlaceHolder, R.attr.vipViewRes, R.attr.isShowVip, R.attr.vipOffset
        };
    }
}
