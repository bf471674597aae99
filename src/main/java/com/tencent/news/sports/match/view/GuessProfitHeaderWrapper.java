/*
 * Renders a ranking header with a title, an optional arrow and up to three round user avatars. The
 * superclass inflates the layout returned by getLayoutRes. inflateConvertView then finds the
 * avatar views and wraps each in an oval image-loading proxy. fillDataToView expects a
 * MatchDetailGuessRank as its second argument and shows one avatar for each non-null list entry.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.guess.pojo.GuessRankPO;
import com.tencent.news.sports.match.pojo.MatchDetailGuessRank;

/**
 * 用户猜币排行头部标题。
 */
public class GuessProfitHeaderWrapper extends MatchSectionHeaderWrapper {
    /**
     * Avatar view ids in display order; the length of this array (three) sizes both arrays below
     * and caps how many users are shown.
     */
    private static final int[] userLogoIds = new int[]{
            R.id.user_one_logo, R.id.user_two_logo, R.id.user_three_logo,
    };
    /**
     * Filled by inflateConvertView, where index i pairs logoViews[i], logoProxies[i] and
     * userLogoIds[i].
     */
    private DLImageView[] logoViews = new DLImageView[userLogoIds.length];
    private DLRoundedAsyncImageViewProxy[] logoProxies = new DLRoundedAsyncImageViewProxy[userLogoIds.length];

    // 构造器
    public GuessProfitHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.match_guess_profit_header_layout;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLast, boolean bShowDiver, ViewGroup parent) {
        // The lookups below search convertView, so the superclass call must inflate it first.
        super.inflateConvertView(inflater, position, viewType, isLast, bShowDiver, parent);
        // 初始化视图
        for (int i = 0; i < userLogoIds.length; i++) {
            logoViews[i] = (DLImageView) convertView.findViewById(userLogoIds[i]);
            logoProxies[i] = new DLRoundedAsyncImageViewProxy(mContext, logoViews[i], ImageView.ScaleType.CENTER_INSIDE);
            // 20 dp converted to pixels; the multiplication by 1.0f only turns it into a float.
            logoProxies[i].setCornerRadius(SystemUtil.dpToPx(20) * 1.0f);
            logoProxies[i].setBorderWidth(0);
            logoProxies[i].setOval(true);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object obj, Object obj2, int position, int viewType, boolean isLast, boolean bShowDiver) {
        // Any other type, including null, returns early and leaves the header as it was last
        // bound.
        if (!(obj2 instanceof MatchDetailGuessRank)) {
            return;
        }
        // 获取数据对象
        MatchDetailGuessRank rankItem = (MatchDetailGuessRank) obj2;
        // 设置排行标题
        mHeaderTitleTv.setText(rankItem.getTitle());
        // 排行跳转不为空时，显示跳转图标
        mHeaderArrowIv.setVisibility(TextUtils.isEmpty(rankItem.getUrl()) ? View.GONE : View.VISIBLE);
        // 显示每个用户的猜币头像
        for (int i = 0; i < userLogoIds.length; i++) {
            // A null entry hides its avatar; with entries at 0 and 1 and null at 2, two avatars
            // show and the third is gone.
            GuessRankPO userInfo = rankItem.getListItem(i);
            if (userInfo == null) {
                logoViews[i].setVisibility(View.GONE);
            } else {
                // Set explicitly because a recycled row may have hidden this slot on an earlier
                // bind.
                logoViews[i].setVisibility(View.VISIBLE);
                // The placeholder is chosen at bind time from the current theme, so it changes
                // only when the row is bound again.
                logoProxies[i].setUrl(userInfo.getIcon(), ImageType.SMALL_IMAGE,
                        themeSettingsHelper.isNightTheme() ? R.drawable.night_default_round_place_holder : R.drawable.default_round_place_holder);
            }
        }
    }
}
