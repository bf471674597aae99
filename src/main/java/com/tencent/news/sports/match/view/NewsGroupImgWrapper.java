/*
 * Builds and fills a news list row that shows a title, a bottom bar with source and comment count,
 * and three equal thumbnails side by side. inflateConvertView inflates the row layout, looks up
 * its child views and wraps each thumbnail in an AsyncImageViewWrapper, so it must run before
 * fillDataToView or applyTheme, which both use those fields. fillDataToView stores the Item in
 * mCurrentItem and pushes its text and images into the views. applyTheme reads mCurrentItem to
 * pick a read or unread title color and paints the backgrounds from the current theme.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.article.ArticleHelper;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NewsGroupImgWrapper extends ListViewBaseWrapper {
    private TextView title;

    private ImageView imageLeft;
    private ImageView imageMid;
    private ImageView imageRight;

    private AsyncImageViewWrapper imageLeftProxy;
    private AsyncImageViewWrapper imageMidProxy;
    private AsyncImageViewWrapper imageRightProxy;

    private ListItemCommonBottomBar listItemCommonBottomBar;

    /**
     * Last Item given to fillDataToView; it stays null until a valid Item arrives, and applyTheme
     * then falls back to the unread title color.
     */
    private Item mCurrentItem = null;

    public NewsGroupImgWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        int title_top_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
        int list_abstract_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.list_abstract_color));
        int readed_news_title_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.gray_primary));
        // Background color painted behind all three thumbnails.
        int color = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.default_logo_bg_color));

        if (mCurrentItem != null) {
            // Read state is looked up by item id on every theme pass, so the title color reflects
            // the read state at the time applyTheme runs, not when the row was filled.
            if (ArticleHelper.getHasRead(mCurrentItem.getId())) {
                title.setTextColor(readed_news_title_color);
            } else {
                title.setTextColor(title_top_color);
            }
        } else {
            title.setTextColor(title_top_color);
        }


        imageLeft.setBackgroundColor(color);
        imageMid.setBackgroundColor(color);
        imageRight.setBackgroundColor(color);

        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
    }


    @Override
    public void fillDataToView(Object data, Object item, int position,
                               int viewType, boolean isFirst, boolean isLast) {
        // Anything that is not an Item is ignored and leaves the row showing its previous
        // contents, including mCurrentItem.
        if (item == null || !(item instanceof Item)) {
            return;
        }
        mCurrentItem = (Item) item;

        if (mCurrentItem.getTitle() != null) {
            title.setText(mCurrentItem.getTitle());
        }

        if (mCurrentItem.getSource() != null) {
            listItemCommonBottomBar.setSourceText(mCurrentItem.getSource());
        }
        // The count is hidden both when it is missing and when it is exactly the string "0"; any
        // other string, such as "12", is passed to the bar as is.
        if (mCurrentItem.getCommentNum() != null && !"0".equals(mCurrentItem.getCommentNum())) {
            listItemCommonBottomBar.setCommentNum(mCurrentItem.getCommentNum());
        } else {
            listItemCommonBottomBar.notShowCommentNum();
        }
        setNewsListThreeImage(mCurrentItem);
    }


    @Override
    public View inflateConvertView(LayoutInflater mInflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.news_list_item_photos, parent, false);
        title = (TextView) convertView.findViewById(R.id.list_title_text);

        imageLeft = (ImageView) convertView.findViewById(R.id.left_image);
        imageMid = (ImageView) convertView.findViewById(R.id.mid_image);
        imageRight = (ImageView) convertView.findViewById(R.id.right_image);

        imageLeftProxy = new AsyncImageViewWrapper(imageLeft);
        imageMidProxy = new AsyncImageViewWrapper(imageMid);
        imageRightProxy = new AsyncImageViewWrapper(imageRight);
        listItemCommonBottomBar = (ListItemCommonBottomBar) convertView
                .findViewById(R.id.list_item_common_bottom_bar);
        return convertView;
    }


    /**
     * The cast requires the image's parent to be a LinearLayout; with any other parent the layout
     * params would be of another class and the cast would throw.
     */
    protected void setLayoutParams(ImageView image, int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
    }

    /**
     * 三图信息
     *
     * @param item
     */
    protected void setNewsListThreeImage(Item item) {
        if (item == null) {
            return;
        }
        // Three cells share the screen width minus 32dp; for example, on a 1080px screen where
        // 32dp is 96px this gives (1080 - 96) / 3 = 328px wide and (int)(328 * 0.70) = 229px high.
        int imageWidth = (SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(32)) / 3;
        int imageHeight = (int) (imageWidth * 0.70);

        setLayoutParams(imageLeft, imageWidth, imageHeight);
        setLayoutParams(imageMid, imageWidth, imageHeight);
        setLayoutParams(imageRight, imageWidth, imageHeight);

        // Slots that no thumbnail fills stay null and are still passed to the proxies along with
        // the default drawable.
        String[] pics = new String[3];
        if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            // Entry 0 is skipped and at most entries 1 to 3 are used, each shifted down by one
            // slot: with 5 thumbnails num is 4 and pics gets entries 1, 2 and 3; with 2 thumbnails
            // num is 2 and only pics[0] is set, from entry 1.
            int num = item.getThumbnails_qqnews().length > 4 ? 4 : item.getThumbnails_qqnews().length;
            for (int i = 1; i < num; ++i) {
                // A null or zero-length entry is stored as an empty string rather than null.
                pics[i - 1] = item.getThumbnails_qqnews()[i] != null && item.getThumbnails_qqnews()[i].length() > 0 ? item.getThumbnails_qqnews()[i] : "";
            }
        }

        int default_small_id = ThemeUtils.getThemeResourceID(mContext, R.drawable.list_photo_default_image);
        imageLeftProxy.setUrl(pics[0], default_small_id);
        imageMidProxy.setUrl(pics[1], default_small_id);
        imageRightProxy.setUrl(pics[2], default_small_id);
    }
}
