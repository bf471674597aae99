/*
 * Builds and fills a news list row with one thumbnail, a title of at most two lines ending in an
 * ellipsis, a bottom bar with source and comment count, and a status flag for some articles.
 * inflateConvertView must run first: it inflates the layout, looks up the child views and wraps
 * the thumbnail in an AsyncImageViewWrapper. fillDataToView then stores the Item in mCurrentItem,
 * fills text, image and flag, and calls applyTheme last so that the title color matches the item's
 * read state under the current theme.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.article.ArticleHelper;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NewsImgWrapper extends ListViewBaseWrapper {
    /**
     * May be absent from the layout; setRoseLiveFlag checks it for null before use.
     */
    private ImageView rose_live_flag;
    private TextView title;
    private ImageView image;
    private ImageView video_flag;
    private AsyncImageViewWrapper imageProxy;

    private ListItemCommonBottomBar listItemCommonBottomBar;

    private Item mCurrentItem = null;

    public NewsImgWrapper(Context context) {
        super(context);
    }

    /**
     * The flag is shown only when the article type equals "102" and the status is "1", "2" or "3",
     * each with its own drawable. Every other case sets it to GONE, so a recycled row never keeps
     * a flag from an earlier item. The item must not be null.
     */
    private void setRoseLiveFlag(Item mCurrentItem) {
        if (rose_live_flag == null) {
            return;
        }
        if (!"102".equals(mCurrentItem.getArticletype())) {
            rose_live_flag.setVisibility(View.GONE);
        } else {
            String rlstate = mCurrentItem.getRoseLiveStatus();
            if ("1".equals(rlstate)) {
                rose_live_flag.setImageResource(R.drawable.flag_icon_notstarted);
                rose_live_flag.setVisibility(View.VISIBLE);
            } else if ("2".equals(rlstate)) {
                rose_live_flag.setImageResource(R.drawable.flag_icon_living);
                rose_live_flag.setVisibility(View.VISIBLE);
            } else if ("3".equals(rlstate)) {
                rose_live_flag.setImageResource(R.drawable.flag_icon_closed);
                rose_live_flag.setVisibility(View.VISIBLE);
            } else {
                rose_live_flag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyTheme() {
        int title_top_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
        int title_bottom_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary));
        int readed_news_title_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.gray_primary));
        int color = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.default_logo_bg_color));

        listItemCommonBottomBar.setTextColor(title_bottom_color);

        // With no item yet, the title keeps its current color.
        if (mCurrentItem != null) {
            if (ArticleHelper.getHasRead(mCurrentItem.getId())) {
                title.setTextColor(readed_news_title_color);
            } else {
                title.setTextColor(title_top_color);
            }
        }
        image.setBackgroundColor(color);

        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
    }

    @Override
    public void fillDataToView(Object data, Object item, int position,
                               int viewType, boolean isFirst, boolean isLast) {
        // Non-Item data returns early, before the row is made visible or mCurrentItem is replaced.
        if (item == null || !(item instanceof Item)) {
            return;
        }
        // Made visible on every valid fill, so a row whose view had been hidden shows again once
        // it receives an Item.
        convertView.setVisibility(View.VISIBLE);

        mCurrentItem = (Item) item;

        if (mCurrentItem.getSource() != null) {
            listItemCommonBottomBar.setSourceText(mCurrentItem.getSource());
        }
        // Hides the count when it is missing or exactly "0"; any other string is shown as given.
        if (mCurrentItem.getCommentNum() != null && !"0".equals(mCurrentItem.getCommentNum())) {
            listItemCommonBottomBar.setCommentNum(mCurrentItem.getCommentNum());
        } else {
            listItemCommonBottomBar.notShowCommentNum();
        }

        if (mCurrentItem.getTitle() != null) {
            title.setMaxLines(2);
            title.setText(mCurrentItem.getTitle());
        }

        String picUrl = "";
        // Only the first thumbnail is used; with none, the URL passed is empty, alongside the
        // themed default drawable.
        if (mCurrentItem.getThumbnails_qqnews() != null && mCurrentItem.getThumbnails_qqnews().length > 0) {
            picUrl = mCurrentItem.getThumbnails_qqnews()[0];
        }

        // 加载图片
        imageProxy.setUrl(picUrl, ThemeUtils.getThemeResourceID(mContext, R.drawable.list_photo_default_image));

        setRoseLiveFlag(mCurrentItem);
        // Runs after mCurrentItem is set so the read-state lookup uses the new item's id.
        applyTheme();
    }


    @Override
    public View inflateConvertView(LayoutInflater mInflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.news_list_item, parent, false);
        title = (TextView) convertView.findViewById(R.id.list_title_text);

        image = (ImageView) convertView.findViewById(R.id.list_item_image);
        imageProxy = new AsyncImageViewWrapper(image);
        listItemCommonBottomBar = (ListItemCommonBottomBar) convertView
                .findViewById(R.id.list_item_common_bottom_bar);
        rose_live_flag = (ImageView) convertView.findViewById(R.id.rose_live_flag);
        video_flag = (ImageView) convertView.findViewById(R.id.video_flag);
        // Together with the two-line limit set when filling, this cuts long titles at the end with
        // an ellipsis.
        if (title != null) {
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
        return convertView;
    }
}
