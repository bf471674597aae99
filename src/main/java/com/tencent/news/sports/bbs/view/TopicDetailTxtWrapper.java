/*
 * Shows one text block of a topic body, preferring a prebuilt spannable when there is one and
 * hiding the TextView when the item has no text. Subclasses reuse the inflate and bind flow by
 * overriding getLayoutId, and contentView is protected so they can reach it.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class TopicDetailTxtWrapper extends ListViewBaseWrapper {
    protected TextView contentView;

    public TopicDetailTxtWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflaterService, int position, int viewType, boolean isFirst, boolean compareFlag, ViewGroup root) {
        if(inflaterService != null) {
            convertView = inflaterService.inflate(getLayoutId(), root, false);
            contentView = (TextView) convertView.findViewById(R.id.content);
        }
        return convertView;
    }

    @LayoutRes
    protected int getLayoutId(){
        return R.layout.bbs_topic_detail_txt_wrapper;
    }

    @Override
    public void fillDataToView(Object parentData, Object childData, int position, int viewType, boolean isFirst, boolean compareFlag) {
        if(childData != null && childData instanceof BbsTopicDetailContentPO) {
            final BbsTopicDetailContentPO contentPO = (BbsTopicDetailContentPO) childData;

            // Visibility depends only on getInfo: an item whose info is null or empty stays hidden
            // even if it has spannable content.
            if(contentPO.getInfo() != null && !TextUtils.isEmpty(contentPO.getInfo())){
                contentView.setVisibility(View.VISIBLE);
                // The line limit is cleared on every bind, so the full text shows.
                contentView.setMaxLines(Integer.MAX_VALUE);
                // The spannable wins when non-empty; otherwise the plain info string is shown.
                if(!TextUtils.isEmpty(contentPO.spannableCotnent)) {
                    contentView.setText(contentPO.spannableCotnent);
                } else {
                    contentView.setText(contentPO.getInfo());
                }
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(contentView, R.color.bbs_topic_content_text_color);
    }
}
