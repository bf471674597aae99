/*
 * Draws the comment-section title with the current filter name and total reply count. Taps on the
 * title or on its triangle icon go to TopicActionListener.onMoreClick. fillDataToView expects a
 * TwoArgBeanData with a BbsTopicReplyDataPO first and the filter name as a String second. Any
 * other type in either slot falls back to a count of 0 or to the default name.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.TopicActionListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyDataPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

/**
 * 描述： 全部评论， 热门评论  过滤标题
 */

public class CommentFilterHeaderWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private TextView titleText;
    private ImageView filterIcon;
    private TopicActionListener listener;

    public CommentFilterHeaderWrapper(Context context, TopicActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int pos, int section, boolean arg3, boolean arg4, ViewGroup parent) {
        // With a null inflater nothing is inflated or bound, and the current convertView is
        // returned, which may be null.
        if (layoutInflater != null) {
            convertView = layoutInflater.inflate(R.layout.bbs_topic_detail_comment_header_wrapper, parent, false);
            titleText = (TextView) convertView.findViewById(R.id.reply_title);
            filterIcon = (ImageView) convertView.findViewById(R.id.img_filtration);

            filterIcon.setOnClickListener(this);
            titleText.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object extraData, int pos, int section, boolean arg3, boolean arg4) {
        if (extraData instanceof TwoArgBeanData) {
            TwoArgBeanData dataObj = (TwoArgBeanData) extraData;

            //评论数量
            long commentNum = 0L;
            if (dataObj.getFstObj() instanceof BbsTopicReplyDataPO) {
                commentNum = ((BbsTopicReplyDataPO) dataObj.getFstObj()).getTotalReplyNum();
            }
            //当前是哪种过滤
            String name = null;
            if (dataObj.getSecObj() instanceof String) {
                name = (String) dataObj.getSecObj();
            }
            // A null or empty name falls back to "全部评论", and a negative total prints as 0.
            // Example: name "热门评论" with 15 replies gives "热门评论(15)", while null with -3 gives
            // "全部评论(0)".
            name = TextUtils.isEmpty(name) ? "全部评论" : name;
            name = String.format("%s(%s)", name, commentNum < 0 ? 0 : commentNum);
            titleText.setText(name);
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(titleText, R.color.bbs_topic_content_text_color);
        setImageViewSrc(filterIcon, R.drawable.sports_community_triangle_icon);
    }

    @Override
    public void onClick(View v) {

        if (listener != null) {
            // The icon view is passed whichever of the two views was tapped, so the listener
            // always receives the same view.
            listener.onMoreClick(filterIcon);
        }
    }
}
