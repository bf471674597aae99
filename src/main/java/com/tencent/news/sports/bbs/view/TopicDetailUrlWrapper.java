/*
 * Shows a link's title as text, reusing the text wrapper's TextView with its own layout and color,
 * and opens the link when that text is tapped. The item stored by fillDataToView is what the tap
 * reads.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;

public class TopicDetailUrlWrapper extends TopicDetailTxtWrapper implements View.OnClickListener {
    private BbsTopicDetailContentPO contentPO;

    public TopicDetailUrlWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflaterService, int position, int viewType, boolean isFirst, boolean compareFlag, ViewGroup root) {
        // Replaces the parent's inflate so the text view also gets this wrapper as its click
        // listener.
        convertView = inflaterService.inflate(getLayoutId(), root, false);
        contentView = (TextView) convertView.findViewById(R.id.content);

        contentView.setOnClickListener(this);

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
            contentPO = (BbsTopicDetailContentPO) childData;
            // A null link keeps the previous title, and visibility is never changed here, unlike
            // the parent's bind.
            if(contentPO.getLink() != null) {
                contentView.setText(contentPO.getLink().getTitle());
            }
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId(){
        return R.layout.bbs_topic_detail_url_wrapper;
    }

    @Override
    public void applyTheme() {
        setTextColor(contentView, R.color.bbs_jump_link_text_color);
    }

    @Override
    public void onClick(View v) {
        // The link's own jump method decides the destination, using this wrapper's context.
        if (contentPO != null && contentPO.getLink() != null) {
            contentPO.getLink().jump(mContext);
        }
    }
}
