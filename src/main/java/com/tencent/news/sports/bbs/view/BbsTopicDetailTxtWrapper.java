/*
 * Shows one text entry of a topic's content. The view is hidden when the entry's info text is null
 * or empty. Otherwise it shows the prepared spannable text, or the plain info when there is none.
 * The layout comes from getLayoutRes, so a subclass can reuse the TextView logic with its own
 * layout.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class BbsTopicDetailTxtWrapper extends ListViewBaseWrapper {

    /**
     * Protected so subclasses can bind and style the same TextView.
     */
    protected TextView mContent;

    public BbsTopicDetailTxtWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        setTextColor(mContent, R.color.bbs_topic_content_text_color);
    }

    @Override
    public void fillDataToView(Object data, Object childData, int index, int showedRealCount, boolean hasFeature, boolean showDebugId) {
        if (childData == null || !(childData instanceof BbsTopicDetailContentPO)) {
            return;
        }

        BbsTopicDetailContentPO content = (BbsTopicDetailContentPO)childData;
        // An empty info string hides the row even when spannable text exists.
        if (content.getInfo() == null || TextUtils.isEmpty(content.getInfo())) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            // Removes any line limit, so the full text shows.
            mContent.setMaxLines(Integer.MAX_VALUE);
            // Spannable text is preferred over the plain info string.
            if(!TextUtils.isEmpty(content.spannableCotnent)) {
                mContent.setText(content.spannableCotnent);
            }else {
                mContent.setText(content.getInfo());
            }
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int showedRealCount, boolean hasFeature, boolean showDebugId, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(getLayoutRes(), parent, false);
            mContent = (TextView) convertView.findViewById(R.id.content);
        }
        return convertView;
    }

    /**
     * Subclasses override this to supply their own layout with a content TextView.
     */
    protected int getLayoutRes() {
        return R.layout.bbs_topic_detail_txt_wrapper;
    }
}
