/*
 * Shows the text area of a topic reply row and turns a tap on it into a reply click.
 * fillDataToView takes a TwoArgBeanData of topic content and reply, stores the topic's info text
 * and the reply with its summary in fields, then shows the info through setContentText. Subclasses
 * change the layout through getLayoutId or the text through setContentText. A touch release
 * reports the reply, its position, wrapper type, screen coordinates and summary to the
 * ReplyActionListener.
 */
package com.tencent.news.sports.bbs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.core.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.ReplyActionListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicReplyListPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

/**
 * 话题回复中间内容区域(可点击)
 */
public class ReplyTextWrapper extends ListViewBaseWrapper implements View.OnTouchListener {

    /**
     * Package-private so ReplyPrefixTextWrapper can read the parent reply when building its
     * prefix.
     */
    BbsTopicReplyListPO replyPO;
    protected TextView contentView;
    private String info;
    private String summary;
    private ReplyActionListener clickListener;

    public ReplyTextWrapper(Context context, ReplyActionListener listener) {
        super(context);

        clickListener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isTablet, boolean isCellMode, ViewGroup
            recycleContainer) {
        // Inflates and hooks the touch listener once; later calls return the cached view.
        if (inflater != null && convertView == null) {
            convertView = inflater.inflate(getLayoutId(), recycleContainer, false);
            contentView = (TextView) convertView.findViewById(R.id.content);

            contentView.setOnTouchListener(this);
        }
        return convertView;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.bbs_topic_reply_txt_wrapper;
    }

    @Override
    public void fillDataToView(Object listView, Object data, int position, int
            listStyle, boolean isTablet, boolean isCellMode) {
        if (data instanceof TwoArgBeanData) {
            Object info1 = ((TwoArgBeanData) data).getFstObj();
            Object info2 = ((TwoArgBeanData) data).getSecObj();
            setTopicInfo(info1);
            // Both setters run before setContentText so that an override sees this row's reply and
            // info.
            setReplyPO(info2);

            // The displayed text is the topic's info; the reply summary is used only in the click
            // callback.
            setContentText(info);
        }
    }

    protected void setContentText(String info) {
        if (!TextUtils.isEmpty(info)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(info);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置回复信息
     */
    private void setReplyPO(Object replyObject) {
        if (replyObject instanceof BbsTopicReplyListPO) {
            replyPO = (BbsTopicReplyListPO) replyObject;
            summary = replyPO.getSummary();
        }
    }

    /**
     * 设置话题信息
     */
    private void setTopicInfo(Object topicObject) {
        if (topicObject != null && topicObject instanceof BbsTopicDetailContentPO) {
            this.info = ((BbsTopicDetailContentPO) topicObject).getInfo();
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(contentView, R.color.bbs_topic_content_text_color);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (clickListener != null) {
            final int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                // Consuming DOWN is required for the view to receive the later UP event.
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    clickListener.onReplyClick(convertView, replyPO, mChildPos, getWrapperType()
                            , event.getRawX(), event.getRawY(), summary);
                    // Returns false after reporting, so the TextView's own touch handling still
                    // gets the UP.
                    return false;
            }
        }
        return false;
    }
}
