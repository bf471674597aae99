/*
 * Builds and fills a text-only news list row: a title of at most two lines, a bottom bar with
 * source and comment count, and a status flag for some articles. inflateConvertView inflates the
 * layout and looks up the child views. fillDataToView, which needs those views, stores the Item in
 * mCurrentItem, fills the views, sets the flag and then calls applyTheme. applyTheme picks the
 * title color from the item's read state and colors the bottom bar text and row background from
 * the current theme.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.article.ArticleHelper;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NewsTextWrapper extends ListViewBaseWrapper {
    /**
     * Looked up by id and may be null if the layout lacks it; setRoseLiveFlag returns early in
     * that case.
     */
    private ImageView rose_live_flag;
    private TextView title;

    private ListItemCommonBottomBar listItemCommonBottomBar;

    private Item mCurrentItem = null;

    public NewsTextWrapper(Context context) {
        super(context);
        loadResources();
    }

    private void loadResources() {
    }

    /**
     * Shows the flag only for article type "102" with status "1", "2" or "3", choosing the
     * matching drawable. Any other type or status hides it with GONE, so recycled rows drop stale
     * flags. Expects a non-null item.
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

        // Skipped when the layout has no bottom bar.
        if (listItemCommonBottomBar != null) {
            listItemCommonBottomBar.setTextColor(title_bottom_color);
        }

        // Until a valid item has been filled, the title color is left as it is.
        if (mCurrentItem != null) {
            if (ArticleHelper.getHasRead(mCurrentItem.getId())) {
                title.setTextColor(readed_news_title_color);
            } else {
                title.setTextColor(title_top_color);
            }
        }
        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
    }

    @Override
    public void fillDataToView(Object data, Object item, int position,
                               int viewType, boolean isFirst, boolean isLast) {
        // Non-Item data leaves the row and mCurrentItem unchanged.
        if (item == null || !(item instanceof Item)) {
            return;
        }
        mCurrentItem = (Item) item;

        if (mCurrentItem.getTitle() != null) {
            title.setMaxLines(2);
            title.setText(mCurrentItem.getTitle());
        }

        if (mCurrentItem.getSource() != null) {
            listItemCommonBottomBar.setSourceText(mCurrentItem.getSource());
        }

        // The count is hidden when null or exactly "0", and shown as given otherwise.
        if (mCurrentItem.getCommentNum() != null && !mCurrentItem.getCommentNum().equals("0")) {
            listItemCommonBottomBar.setCommentNum(mCurrentItem.getCommentNum());
        } else {
            listItemCommonBottomBar.notShowCommentNum();
        }
        setRoseLiveFlag(mCurrentItem);
        // Called after mCurrentItem is replaced so the read check uses the new item's id.
        applyTheme();
    }


    @Override
    public View inflateConvertView(LayoutInflater mInflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.news_list_text_item, parent, false);
        title = (TextView) convertView.findViewById(R.id.list_title_text);
        rose_live_flag = (ImageView) convertView.findViewById(R.id.rose_live_flag);
        listItemCommonBottomBar = (ListItemCommonBottomBar) convertView
                .findViewById(R.id.list_item_common_bottom_bar);
        return convertView;
    }
}
