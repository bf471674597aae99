/*
 * Shows a topic's title in one TextView, leaving formatting to BbsTagTextHelper and recoloring it
 * when the theme is applied.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTagTextHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class TopicDetailTitleWrapper extends ListViewBaseWrapper {
    private TextView titleView;

    public TopicDetailTitleWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflaterService,
                                   int position,
                                   int viewType,
                                   boolean isFirst,
                                   boolean compareFlag,
                                   ViewGroup root) {
        convertView = inflaterService.inflate(R.layout.bbs_topic_detail_title_wrapper, root, false);
        // The layout must hold a TextView with id topic_title for both binding and theming.
        titleView = (TextView) convertView.findViewById(R.id.topic_title);
        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData,
                               Object childData,
                               int position,
                               int viewType,
                               boolean isFirst,
                               boolean compareFlag) {
        // Data of any other type leaves the previous title in place.
        if (childData instanceof BbsTopicPO) {
            final BbsTopicPO topicPO = (BbsTopicPO)childData;
            BbsTagTextHelper.setTopicTitle(mContext, titleView, topicPO);
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(titleView, R.color.bbs_topic_title_text);
    }
}
