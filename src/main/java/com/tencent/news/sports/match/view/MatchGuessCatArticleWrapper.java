/*
 * Builds and binds one row of a list of expert articles. inflateConvertView inflates the row
 * layout and caches its child views and an image proxy in fields. fillDataToView copies a
 * GuessCatArticlesItem's icon, expert name, price label and title into those views, and applyTheme
 * recolours them through the theme helper. The fields are set only in inflateConvertView, so both
 * other methods must run after it on the same instance.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.GuessCatArticlesItem;

/**
 * 赛前广告文章列表 item
 */
public class MatchGuessCatArticleWrapper extends ListViewBaseWrapper {


    private DLImageView imageView;
    private TextView expertNameTv;
    private TextView costTv;
    private TextView articleTitleTv;
    private DLAsyncImageViewProxy avatarProxy;

    public MatchGuessCatArticleWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isChannel, boolean isNewsChannel, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.match_guess_cat_article_item_layout, parent, false);
        imageView = (DLImageView) convertView.findViewById(R.id.img_item);
        expertNameTv = (TextView) convertView.findViewById(R.id.expert_name);
        costTv = (TextView) convertView.findViewById(R.id.expert_cost);
        articleTitleTv = (TextView) convertView.findViewById(R.id.title_item);
        // The proxy is created once per inflated row, so later fillDataToView calls on a recycled
        // row only change the URL; the icon is centre-cropped to fill the view.
        avatarProxy = new DLAsyncImageViewProxy(mContext, imageView, ImageView.ScaleType.CENTER_CROP);
        return convertView;
    }

    @Override
    public void fillDataToView(Object pageInfo, Object info, int position, int type, boolean isChannel, boolean isNewsChannel) {
        // Any other type of info is ignored, and the row keeps whatever it showed before.
        if (info instanceof GuessCatArticlesItem) {
            GuessCatArticlesItem item = (GuessCatArticlesItem) info;
            avatarProxy.setUrl(item.expertIcon, ImageType.SMALL_IMAGE, R.drawable.default_player_place_holder, R.drawable.night_default_player_place_holder);
            expertNameTv.setText(item.expertName);
            // Free items show a fixed label. Otherwise the price goes into the cost resource
            // through String.format, so that string needs a placeholder that fits the type of
            // price.
            costTv.setText(item.isFree() ? Application.getStringFromRes(R.string.match_guess_article_free) : String.format(Application.getStringFromRes(R.string.match_guess_article_cost), item.price));
            articleTitleTv.setText(item.title);
        }
    }

    @Override
    public void applyTheme() {
        // This uses convertView and the cached views, so calling it before inflation fails on
        // null.
        convertView.setBackgroundResource(themeSettingsHelper.getThemeResourceID(mContext,
                R.drawable.match_guess_cat_item_bg));

        expertNameTv.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_secondary));
        costTv.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.blue_primary));
        costTv.setBackgroundResource(themeSettingsHelper.getThemeResourceID(mContext,
                R.drawable.match_guess_cat_cost_bg));
        articleTitleTv.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.black_primary));
    }
}
