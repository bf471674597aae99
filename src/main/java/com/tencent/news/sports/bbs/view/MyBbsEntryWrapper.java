/*
 * Builds a list row that shows a section title, passed in as row data, plus an entry link made of
 * a label and an arrow. Both the label and the arrow use this object as their click listener, and
 * a tap on either one is forwarded to the listener's onReset. Theme changes recolor the title and
 * the label.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class MyBbsEntryWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    private TextView entryView;
    private ImageView arrowView;
    private TextView titleView;
    private BbsTopicActionListener listener;

    public MyBbsEntryWrapper(Context context, BbsTopicActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstRow, boolean isLastRow, ViewGroup parent) {
        // The inflater is used without a null check, so callers must pass one.
        convertView = inflater.inflate(R.layout.wrapper_bbs_topic_list_circle_title, parent, false);
        entryView = (TextView) convertView.findViewById(R.id.tv_my_bbs_entry);
        arrowView = (ImageView) convertView.findViewById(R.id.img_my_bbs_entry_arrow);
        titleView = (TextView) convertView.findViewById(R.id.title);
        entryView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType, boolean isFirstRow, boolean isLastRow) {
        // Only String data sets the title; any other data leaves the previous text in place.
        if (data instanceof String) {
            titleView.setText((String) data);
        }
    }

    @Override
    public void applyTheme() {
        setTextColor(titleView, R.color.bbs_login_static_color);
        setTextColor(entryView, R.color.my_bbs_entry_text_color);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from any view other than the two entry views, and does nothing when no
        // listener was given.
        if (v == null || listener == null || !(v == entryView || v == arrowView)) {
            return;
        }
        listener.onReset();
    }
}
