/*
 * Builds a match-detail list row that shows a jump link. inflateConvertView creates the
 * MatchDetailJumpLinkView in code rather than from a layout. It sizes the view to full width and
 * 56dp high, styles it with size-14 white text and a white arrow, and keeps it as both
 * jumpLinkView and convertView. fillDataToView and applyTheme then use those references, so
 * inflateConvertView must run before either of them.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.jumpdata.JumpDataLink;

public class MatchDetailJumpLinkWrapper extends ListViewBaseWrapper {

    private MatchDetailJumpLinkView jumpLinkView;

    public MatchDetailJumpLinkWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.match_detail_jump_link_bg));
    }

    @Override
    public void fillDataToView(Object pageInfo, Object data, int groupIndex, int childIndex,
                               boolean isExpanded, boolean isGroupExpanded) {
        // Data of any other type is skipped, so the view keeps whatever it showed before.
        if (data instanceof JumpDataLink) {
            jumpLinkView.fillData((JumpDataLink)data);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupIndex, int childIndex,
                                   boolean isExpanded, boolean isGroupExpanded, ViewGroup parent) {
        jumpLinkView = new MatchDetailJumpLinkView(mContext);
        jumpLinkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil
                .dpToPx(56)));
        jumpLinkView.setJumpTvTxtSize(14.0F);
        jumpLinkView.setJumpTvTxtColor(Application.getColorFromRes(R.color.white));
        jumpLinkView.setJumpArrowIvSrc(R.drawable.arrows12_white);
        convertView = jumpLinkView;
        return convertView;
    }
}
