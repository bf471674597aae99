/*
 * Shows a topic content entry's link title as tappable text and hands the tap to the link object.
 * It reuses the parent's TextView field and layout hook, but replaces the fill, inflate and theme
 * steps. The entry is kept in a field so onClick can reach its link.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;

public class BbsTopicDetailUrlWrapper extends BbsTopicDetailTxtWrapper implements View.OnClickListener {

    /**
     * Entry from the last fill whose type matched; onClick reads its link.
     */
    private BbsTopicDetailContentPO mDetailContentPo;

    public BbsTopicDetailUrlWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bbs_topic_detail_url_wrapper;
    }

    @Override
    public void applyTheme() {
        setTextColor(mContent, R.color.bbs_jump_link_text_color);
    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount,
                               boolean hasFeature, boolean showDebugId) {
        if (!(childData instanceof BbsTopicDetailContentPO)) {
            return;
        }

        mDetailContentPo = (BbsTopicDetailContentPO)childData;
        // An entry without a link returns early and leaves the previous text in place.
        if (mDetailContentPo.getLink() == null) {
            return;
        }

        mContent.setText(mDetailContentPo.getLink().getTitle());
    }


    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount,
                                   boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        // Inflates the link layout through the overridden getLayoutRes.
        convertView = inflater.inflate(getLayoutRes(), parent, false);
        mContent = (TextView) convertView.findViewById(R.id.content);
        mContent.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mDetailContentPo != null && mDetailContentPo.getLink() != null) {
            // What the jump opens is left to the link object.
            mDetailContentPo.getLink().jump(mContext);
        }
    }
}
