/*
 * Shows a topic content entry's share card, built from its picture, text and video flag, through a
 * SimpleImgTxtLinkView. A tap passes the entry's jump data to the topic-detail listener.
 * fillDataToView keeps the entry in a field so onClick can read it later. inflateConvertView must
 * run first, because it creates the share view that applyTheme and fillDataToView use.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.IBbsTopicDetailListener;
import com.tencent.news.sports.bbs.pojo.BbsShareInfoPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.SimpleImgTxtLinkView;

public class BbsTopicDetailShareWrapper extends ListViewBaseWrapper implements View.OnClickListener {

    private IBbsTopicDetailListener mTopicDetailListener;
    private SimpleImgTxtLinkView mShareView;
    /**
     * Entry from the last fill whose type matched; onClick reads its jump data.
     */
    private BbsTopicDetailContentPO bbsTopicDetailContentPO;


    public BbsTopicDetailShareWrapper(Context context, IBbsTopicDetailListener listener) {
        super(context);
        this.mTopicDetailListener = listener;
    }

    @Override
    public void applyTheme() {
        // Needs inflateConvertView to have run, since mShareView is assigned only there.
        mShareView.applyTheme();
    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount, boolean hasFeature, boolean showDebugId) {
        // A non-matching object returns without touching the view, so the card keeps any earlier
        // content.
        if (!(childData instanceof BbsTopicDetailContentPO)) {
            return;
        }

        bbsTopicDetailContentPO = (BbsTopicDetailContentPO)childData;
        BbsShareInfoPO bbsShareInfoPO = bbsTopicDetailContentPO.getShareInfo();
        if (bbsShareInfoPO == null) {
            return;
        }
        // Null or empty share text becomes an empty string before it reaches the view.
        String content = (!TextUtils.isEmpty(bbsShareInfoPO.getContent())) ? bbsShareInfoPO.getContent() : "";

        mShareView.fillView(bbsShareInfoPO.getPic(),
                content,
                bbsShareInfoPO.hasVideo());
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount, boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.bbs_topic_detail_share_wrapper, parent, false);
        mShareView = (SimpleImgTxtLinkView) convertView.findViewById(R.id.share_view);
        mShareView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // A tap before any entry is bound, or with no listener, is ignored.
        if (mContext != null && mTopicDetailListener != null && bbsTopicDetailContentPO != null) {
            mTopicDetailListener.onClickShareInfo(bbsTopicDetailContentPO.getJumpData());
        }
    }
}
