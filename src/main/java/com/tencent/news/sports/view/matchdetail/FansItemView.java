/*
 * Renders one fan forum topic row with its headline, round module icon, author name and group. The
 * order of calls matters: createView must run first, because bindData and applyTheme use the views
 * it finds. bindData keeps the topic in topicItem, which FansItemClickListener reads when the row
 * is tapped. The title colour depends on the topic's read flag in BbsReadSharedPreferences, which
 * that listener sets. applyTheme fills the two title colours and then re-colours the title of an
 * already bound topic.
 */
package com.tencent.news.sports.view.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLDecodeOption;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.match.pojo.SportsBbsTopicItem;
import com.tencent.news.sports.match.tools.BbsReadSharedPreferences;
import com.tencent.news.sports.view.base.BaseItemHolder;

public class FansItemView extends BaseItemHolder {

    private RelativeLayout detailInfoContainer;
    private TextView titleView;
    private DLImageView fansIcon;
    private TextView userNameView;
    private TextView groupView;
    private TextView fromView;

    private DLAsyncImageViewProxy fansIconLoader;

    /**
     * Package-private so FansItemClickListener can read it; null until bindData receives a
     * SportsBbsTopicItem.
     */
    SportsBbsTopicItem topicItem;

    /**
     * Converted from 5dp and 15dp to pixels once per holder; bindData combines them into the row's
     * vertical padding.
     */
    private int smallPadding = SystemUtil.dpToPx(5);
    private int largePadding = SystemUtil.dpToPx(15);
    /**
     * Both title colours stay 0 until applyTheme loads them, and updateTitleColor applies
     * whichever values they hold at the time.
     */
    private int defaultTitleColor;
    private int highlightTitleColor;

    public FansItemView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int total, boolean isTheFirst, boolean isTheLast, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.sports_bbs_fans_item, parent, false);
        detailInfoContainer = (RelativeLayout)rootView.findViewById(R.id.detail_info_container);
        titleView = (TextView)rootView.findViewById(R.id.title);
        fansIcon = (DLImageView)rootView.findViewById(R.id.fans_icon);
        // The loader is bound to fansIcon here, so bindData only has to pass a URL.
        fansIconLoader = new DLAsyncImageViewProxy(context, fansIcon, null);
        userNameView = (TextView)rootView.findViewById(R.id.user_name);
        groupView = (TextView)rootView.findViewById(R.id.group);
        fromView = (TextView)rootView.findViewById(R.id.from);
        // Decoding with rounded corners inside the bitmap is what makes the author avatar round.
        DLDecodeOption decodeOption = new DLDecodeOption();
        decodeOption.isRoundCorner = true;
        decodeOption.isRoundInBitmap = true;
        fansIconLoader.setDecodeOption(decodeOption);
        rootView.setOnClickListener(new FansItemClickListener(this));
        return rootView;
    }

    @Override
    public void bindData(Object object, Object data, int position, int total, boolean isTheLast, boolean flag) {
        // Data of any other type returns early, so the row keeps its old contents and its old
        // padding.
        if (data == null || !(data instanceof SportsBbsTopicItem))
            return;
        topicItem = (SportsBbsTopicItem)data;
        if (topicItem != null) {
            titleView.setText(topicItem.getHeadLine());
            // The default user-head drawable serves as both placeholder images passed to the
            // loader.
            fansIconLoader.setUrl(topicItem.getModuleIcon(), ImageType.SMALL_IMAGE, R.drawable.default_image_userhead, R.drawable.default_image_userhead);
            UserInfo userInfo = topicItem.getUser();
            // The user name is updated only when user info exists; otherwise the previous row's
            // name stays in place.
            if (userInfo != null) {
                userNameView.setText(userInfo.name);
            }
            groupView.setText(topicItem.getModuleName());
            updateTitleColor(rootView.getContext(), topicItem);
        }

        // Inner rows get 5dp top and bottom. Position 0 gets 20dp on top, and the last row gets
        // 20dp at the bottom. A single row that is both first and last gets 20dp on each side.
        int paddingTop = smallPadding;
        int paddingBottom = smallPadding;
        if (position == 0) {
            paddingTop = smallPadding + largePadding;
        }
        if (isTheLast) {
            paddingBottom = smallPadding + largePadding;
        }
        rootView.setPadding(rootView.getPaddingLeft(), paddingTop, rootView.getPaddingRight(), paddingBottom);
    }

    /**
     * Read topics use the highlight colour (list_abstract_color). Unread topics, and a null topic,
     * use the default black_primary colour.
     */
    public void updateTitleColor(Context context, SportsBbsTopicItem topicItem) {
        if (topicItem != null && BbsReadSharedPreferences.getIsRead(topicItem.getId(), false)) {
            titleView.setTextColor(highlightTitleColor);
        } else {
            titleView.setTextColor(defaultTitleColor);
        }
    }

    @Override
    public void applyTheme() {
        defaultTitleColor = themeHelper.getThemeColor(context, R.color.black_primary);
        highlightTitleColor = themeHelper.getThemeColor(context, R.color.list_abstract_color);
        int subTxtColor = themeHelper.getThemeColor(context, R.color.black_secondary);
        userNameView.setTextColor(subTxtColor);
        groupView.setTextColor(subTxtColor);
        fromView.setTextColor(subTxtColor);
        rootView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
        detailInfoContainer.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.new_dialog));
        // A theme change replaces both title colours, so a bound topic's title is recoloured to
        // match its read state.
        if (topicItem != null) {
            updateTitleColor(context, topicItem);
        }
    }
}
