/*
 * Shows the text of one reply item and reports taps on that text to an IBbsReplyDetailListener.
 * fillDataToView unpacks a TwoArgBeanData whose first object carries the text and whose second
 * carries the reply, caches both in fields, then calls fillContent. The touch handler later reads
 * the cached reply and summary. Subclasses can swap the layout through getLayoutRes or the
 * rendering through fillContent.
 */
package com.tencent.news.sports.bbs.view;

import androidx.core.view.MotionEventCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.IBbsReplyDetailListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

/**
 * 包含文本类型的回帖列表Item
 */

public class BbsTopicReplyTxtWrapper extends ListViewBaseWrapper implements View.OnTouchListener {

    protected TextView mContent;
    /**
     * Package-visible so that a subclass's fillContent can read the reply bound by the current
     * fill.
     */
    BbsTopicReplyListPO mTopicReplyListPO;
    private String textContent;
    private IBbsReplyDetailListener mListener;
    private String mSummary;

    public BbsTopicReplyTxtWrapper(Context context, IBbsReplyDetailListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isFirst, boolean isLast, ViewGroup parent) {
        // The view is inflated once per wrapper, and later calls return the existing view. A null
        // inflater returns whatever view exists, which may be null.
        if (inflater == null || convertView != null) {
            return convertView;
        }
        convertView = inflater.inflate(getLayoutRes(), parent, false);
        mContent = (TextView) convertView.findViewById(R.id.content);
        mContent.setOnTouchListener(this);
        return convertView;
    }

    protected int getLayoutRes() {
        return R.layout.bbs_topic_reply_txt_wrapper;
    }

    @Override
    public void fillDataToView(Object topicDetailListPO, Object data, int position, int paddingTop, boolean isFirstBigDivider, boolean isLastBigDivider) {
        if (data instanceof TwoArgBeanData) {
            TwoArgBeanData twoArgBeanData = (TwoArgBeanData) data;
            Object fstObj = twoArgBeanData.getFstObj();
            Object secObj = twoArgBeanData.getSecObj();

            // Both objects are parsed before fillContent because an overriding fillContent may
            // read mTopicReplyListPO. An argument of the wrong type leaves the matching field
            // holding its earlier value.
            parseFirstObj(fstObj);

            parseSecObj(secObj);

            fillContent(textContent);
        }
    }

    protected void fillContent(String textContent) {
        if (!TextUtils.isEmpty(textContent)) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(textContent);
        } else {
            mContent.setVisibility(View.GONE);
        }
    }

    private void parseSecObj(Object secObj) {
        if (secObj instanceof BbsTopicReplyListPO) {
            mTopicReplyListPO = ((BbsTopicReplyListPO) secObj);
            mSummary = mTopicReplyListPO.getSummary();
        }
    }

    private void parseFirstObj(Object fstObj) {
        if (fstObj != null && (fstObj instanceof BbsTopicDetailContentPO)) {
            textContent = ((BbsTopicDetailContentPO) fstObj).getInfo();
        }
    }


    @Override
    public void applyTheme() {
        setTextColor(mContent, R.color.bbs_topic_content_text_color);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without a listener the touch is not consumed and is left to other handlers.
        if (mListener == null) {
            return false;
        }
        // Returning true on ACTION_DOWN claims the gesture so that ACTION_UP arrives here. The up
        // event reports the reply, its screen-absolute coordinates and the summary to the
        // listener, and the method then returns false.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                mListener.onClickedReplyContent(convertView, mTopicReplyListPO, mChildPos, getWrapperType(), event.getRawX(), event.getRawY(), mSummary);
        }

        return false;
    }
}
