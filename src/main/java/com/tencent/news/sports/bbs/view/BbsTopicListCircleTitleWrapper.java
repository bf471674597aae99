/*
 * Draws the row under the banner that holds a circle section title and a "my circles" entry, made
 * of a text view and an arrow. inflateConvertView finds the views and registers this object as the
 * click listener for both entry views. onClick forwards either click to
 * IBbsListHelper.onClickMyBbsEntry, and fillDataToView only sets the title text.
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

/**
 * banner下面一行的模块， 我的大专圈 和 专圈入口
 */

public class BbsTopicListCircleTitleWrapper extends ListViewBaseWrapper implements View.OnClickListener {
    private TextView mTvMyBbsEntry;
    private ImageView mImgMyBbsEntryArrow;
    private TextView mCircleTitle;
    /**
     * May be null, in which case clicks on the entry are ignored.
     */
    private IBbsListHelper bbsListHelper;

    public BbsTopicListCircleTitleWrapper(Context context, IBbsListHelper bbsListHelper) {
        super(context);
        this.bbsListHelper = bbsListHelper;
    }

    @Override
    public void applyTheme() {
        setTextColor(mCircleTitle, R.color.bbs_login_static_color);
        setTextColor(mTvMyBbsEntry, R.color.my_bbs_entry_text_color);
    }

    @Override
    public void fillDataToView(Object headDataHolder, Object dataHolder, int groupPos, int pos, boolean isLastGroup, boolean isLastChild) {
        // Only a String holder sets the title; any other value keeps the previous text.
        if (dataHolder instanceof String) {
            mCircleTitle.setText(((String) dataHolder));
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int pos, boolean allGroupLoaded, boolean allChildrenLoaded, ViewGroup parent) {

        // Unlike the other wrappers in this package, the inflater is not null-checked here.
        convertView = inflater.inflate(R.layout.wrapper_bbs_topic_list_circle_title, parent, false);

        mTvMyBbsEntry = (TextView) convertView.findViewById(R.id.tv_my_bbs_entry);
        mImgMyBbsEntryArrow = (ImageView) convertView.findViewById(R.id.img_my_bbs_entry_arrow);

        mCircleTitle = (TextView) convertView.findViewById(R.id.title);

        mTvMyBbsEntry.setOnClickListener(this);
        mImgMyBbsEntryArrow.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v != null && bbsListHelper != null) {
            // Tapping either the text or the arrow triggers the same entry action.
            if (v == mTvMyBbsEntry  ||  v == mImgMyBbsEntryArrow) {
                bbsListHelper.onClickMyBbsEntry();
            }
        }
    }
}
