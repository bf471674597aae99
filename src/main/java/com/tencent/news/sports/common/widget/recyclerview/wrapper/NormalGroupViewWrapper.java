/*
 * Builds and fills the header row of a grouped list. inflateConvertView inflates the layout and
 * caches the title, right-title and tag views, and fillDataToView, setGroupTitle and applyTheme
 * all use those cached views, so they must run after inflation. fillDataToView chooses the title
 * text, and optionally a right-hand title, from whichever supported type the group or child data
 * has. A visible right title passes clicks to the hosting Context when that Context implements
 * IGroupClickListener. applyTheme recolours the cached views with theme colours.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.listview.ExpandableListSubGroupBase;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

public class NormalGroupViewWrapper extends ListViewBaseWrapper {
    private TextView mTitleView = null;
    private TextView mRightTitle;

    /**
     * Header height override in pixels; the default 0 keeps the layout's own height.
     */
    private int mTitleHeight = 0;
    private View mGroupTag = null;

    public NormalGroupViewWrapper(Context context) {
        super(context);
    }

    public void setGroupTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos,
                                   int childPos, boolean nightMode, boolean isLastChild, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.group_header_text_left_align, parent, false);
        mTitleView = convertView.findViewById(R.id.title);
        mRightTitle = convertView.findViewById(R.id.right_title);
        mGroupTag = convertView.findViewById(R.id.group_tag);

        // Only a positive value replaces the layout height. This depends on a non-null parent,
        // because inflating against a parent is what gives the root view layout params here.
        if (mTitleHeight > 0) {
            convertView.getLayoutParams().height = mTitleHeight;
        }

        // Making the row clickable means it takes taps on the header itself instead of leaving
        // them to the containing list.
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object childData, int groupPos, int childPos,
                               boolean isExpand, boolean isLastChild) {
        // Only the ExpandableListGroupBase and TwoArgBeanData branches set a right title. Every
        // other case leaves it null, which hides the right view below.
        String rightTitle = null;
        // Branches are tried in order, so a sub-group child wins over any group data. If no branch
        // matches, the title keeps whatever text the reused view last showed.
        if (childData != null && (childData instanceof ExpandableListSubGroupBase)) {
            mTitleView.setText(((ExpandableListSubGroupBase) childData).subText);
        } else if (groupData != null && (groupData instanceof String)) {
            mTitleView.setText((String) groupData);
        } else if (groupData != null && groupData instanceof ExpandableListGroupBase) {
            mTitleView.setText(((ExpandableListGroupBase) groupData).getGroupTitle());
            rightTitle = ((ExpandableListGroupBase) groupData).getRightText();
        } else if (childData instanceof TwoArgBeanData) {
            Object leftO = ((TwoArgBeanData) childData).getFstObj();
            Object rightO = ((TwoArgBeanData) childData).getSecObj();
            if (leftO instanceof String) {
                mTitleView.setText((String) leftO);
            }
            if (rightO instanceof String) {
                rightTitle = (String) rightO;
            }
        } else if (childData instanceof String) {
            mTitleView.setText((String) childData);
        }

        // Clearing the listener while the view is hidden stops a recycled row from keeping the
        // previous row's click handler.
        if (TextUtils.isEmpty(rightTitle)) {
            mRightTitle.setVisibility(View.GONE);
            mRightTitle.setOnClickListener(null);
        } else {
            mRightTitle.setOnClickListener(mRightTitleClickListener);
            mRightTitle.setVisibility(View.VISIBLE);
            mRightTitle.setText(rightTitle);
        }
    }

    /**
     * One listener is shared by every bound row. A click is dropped when the Context does not
     * implement IGroupClickListener.
     */
    private View.OnClickListener mRightTitleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mContext instanceof IGroupClickListener) {
                ((IGroupClickListener) mContext).onGroupRightTitleClicked();
            }
        }
    };

    /**
     * Needs inflateConvertView to have run first, because every view touched here is cached there.
     */
    @Override
    public void applyTheme() {
        mTitleView.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.black_primary));
        mRightTitle.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.black_secondary));
        convertView.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.white_bg));
        mGroupTag.setBackgroundColor(ThemeUtils.getThemeColor(mContext, R.color.blue_primary));
    }

    /**
     * Implemented by the hosting Context to receive taps on the right title.
     */
    public interface IGroupClickListener {
        void onGroupRightTitleClicked();
    }
}
