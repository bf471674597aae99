/*
 * Builds one card for an article item, showing an avatar, expert name, cost label and title.
 * inflateConvertView inflates the layout, caches the views and wraps the avatar ImageView in an
 * AsyncImageViewWrapper. fillDataToView fills the cached views from a GuessCatArticlesItem.
 * applyTheme sets the themed card background, the text colors and the cost label background. Both
 * later calls read the cached views, so inflateConvertView must run first.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.GuessCatArticlesItem;

public class MatchGuessCatArticleItemWrapper extends ListViewBaseWrapper {

    private ImageView mAvatarImageView;
    private AsyncImageViewWrapper mAvatarImageViewProxy;

    private TextView mExpertNameView;
    private TextView mCostNumView;
    private TextView mTitleView;

    public MatchGuessCatArticleItemWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.match_guess_cat_item_bg));

        mExpertNameView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .black_secondary)));
        mCostNumView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .blue_primary)));
        mCostNumView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable
                .match_guess_cat_cost_bg));
        mTitleView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color
                .black_primary)));


    }

    @Override
    public void fillDataToView(Object pageInfo, Object data, int groupIndex, int childIndex,
                               boolean isExpanded, boolean isGroupExpanded) {
        // Any other data type is skipped, and the card keeps its previous content.
        if(data instanceof GuessCatArticlesItem) {
            GuessCatArticlesItem item = (GuessCatArticlesItem)data;

            // The avatar is loaded through the proxy, which is given the expert icon URL together
            // with the themed player placeholder resource.
            mAvatarImageViewProxy.setUrl(item.expertIcon,
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_player_place_holder));
            mExpertNameView.setText(item.expertName);
            // Free items show the fixed free string. Otherwise item.price is substituted into the
            // cost format string, so that resource's format specifier must match the type of price
            // or String.format throws at run time.
            final String costText = item.isFree() ?
                    Application.getStringFromRes(R.string.match_guess_article_free)
                    : String.format(Application.getStringFromRes(R.string.match_guess_article_cost), item.price);
            mCostNumView.setText(costText);
            mTitleView.setText(item.title);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupIndex, int childIndex,
                                   boolean isExpanded, boolean isGroupExpanded, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.match_guess_cat_article_item_layout, parent, false);

        mAvatarImageView = (ImageView)convertView.findViewById(R.id.img_item);

        mExpertNameView = (TextView)convertView.findViewById(R.id.expert_name);
        mCostNumView = (TextView)convertView.findViewById(R.id.expert_cost);
        mTitleView = (TextView)convertView.findViewById(R.id.title_item);

        // CENTER_CROP fills the avatar's bounds and crops any overflow, instead of shrinking the
        // image and leaving empty space.
        mAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The proxy is built once per inflated view and is reused by every later fillDataToView
        // call on that view.
        mAvatarImageViewProxy = new AsyncImageViewWrapper(mAvatarImageView);

        return convertView;
    }
}
