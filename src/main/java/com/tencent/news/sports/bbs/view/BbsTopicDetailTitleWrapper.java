/*
 * Shows a forum topic's headline in one TextView; the filling is delegated to BbsViewHelper.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsViewHelper;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsTopicDetailTitleWrapper extends ListViewBaseWrapper {

    private TextView mTitle;

    public BbsTopicDetailTitleWrapper(Context context){
        super(context);
    }

    @Override
    public void applyTheme() {
        // Needs inflateConvertView to have run first, since mTitle is assigned there.
        setTextColor(mTitle, R.color.bbs_topic_title_text);
    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount, boolean hasFeature, boolean showDebugId) {
        // Other object types leave the title as it was.
        if (childData instanceof BbsTopicPO) {
            BbsTopicPO bbsTopicPO = (BbsTopicPO)childData;
            BbsViewHelper.fillTopicHeadLine(mContext, mTitle, bbsTopicPO);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount, boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.bbs_topic_detail_title_wrapper, parent, false);
        mTitle = (TextView)convertView.findViewById(R.id.topic_title);
        return convertView;
    }
}
