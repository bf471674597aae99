/*
 * Shows a topic's shared-item preview (picture, text, video flag) in a SimpleImgTxtLinkView and
 * sends taps to the action listener with the item's jump data. The content item stored by
 * fillDataToView is what onClick later reads.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.TopicActionListener;
import com.tencent.news.sports.bbs.pojo.BbsShareInfoPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.SimpleImgTxtLinkView;

public class TopicDetailShareWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    private BbsTopicDetailContentPO detailContent;
    private SimpleImgTxtLinkView shareView;
    private TopicActionListener actionListener;

    public TopicDetailShareWrapper(Context context, TopicActionListener actionListener) {
        super(context);
        this.actionListener = actionListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflaterService,
                                   int position,
                                   int viewType,
                                   boolean isFirst,
                                   boolean compareFlag,
                                   ViewGroup root) {

        // The layout must contain a SimpleImgTxtLinkView with id share_view, which is also the tap
        // target.
        convertView = inflaterService.inflate(R.layout.bbs_topic_detail_share_wrapper, root, false);

        shareView = (SimpleImgTxtLinkView) convertView.findViewById(R.id.share_view);
        shareView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData,
                               Object childData,
                               int position,
                               int viewType,
                               boolean isFirst,
                               boolean compareFlag) {
        if (childData instanceof BbsTopicDetailContentPO) {
            detailContent = (BbsTopicDetailContentPO) childData;
            final BbsShareInfoPO shareInfoPO = detailContent.getShareInfo();
            // Without share info the view keeps its previous preview, but detailContent is already
            // replaced, so a tap uses the new item's jump data.
            if (shareInfoPO == null) {
                return;
            }
            // Null or empty share text reaches the view as "".
            shareView.fillView(shareInfoPO.getPic(),
                    TextUtils.isEmpty(shareInfoPO.getContent()) ? "" : shareInfoPO.getContent(),
                    shareInfoPO.hasVideo());
        }
    }

    @Override
    public void applyTheme() {
        shareView.applyTheme();
    }

    @Override
    public void onClick(View v) {
        // Taps before any bind or without a listener are ignored; otherwise whatever getJumpData
        // returns is passed on.
        if (mContext == null || actionListener == null || detailContent == null) {
            return;
        }
        actionListener.onJumpClick(detailContent.getJumpData());
    }
}
