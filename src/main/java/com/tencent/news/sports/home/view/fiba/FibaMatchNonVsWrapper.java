/*
 * Variant of the parent match row that uses fiba_match_cell_non_vs_layout and shows a single match
 * title instead of team logos, names and scores. initViews adds the title lookup to the parent's
 * lookups. fillViews runs the status and time updates and the title update, but not the parent's
 * team score update.
 */
package com.tencent.news.sports.home.view.fiba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class FibaMatchNonVsWrapper extends FibaMatchVsWrapper {
    private TextView mMatchTitle;

    public FibaMatchNonVsWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fiba_match_cell_non_vs_layout;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent) {
        // The parent inflates getLayoutRes(), which resolves to the non-vs layout here, and finds
        // the shared status views before the title is looked up.
        convertView = super.initViews(inflater, parent);
        mMatchTitle = (TextView) convertView.findViewById(R.id.match_title);
        return convertView;
    }

    @Override
    protected void fillViews() {
        updateMatchStatus();
        updateMatchTime();
        updateMatchTitle();
    }

    private void updateMatchTitle() {
        // If the layout has no title view, or there is no match data, the title is left as it was.
        if (mMatchTitle == null) {
            return;
        }

        if (mHomeHotMatchInfo != null && mHomeHotMatchInfo.matchInfo != null) {
            MatchInfo matchInfo = mHomeHotMatchInfo.matchInfo;
            mMatchTitle.setVisibility(View.VISIBLE);
            mMatchTitle.setText(matchInfo.getTitle());
            mMatchTitle.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.fiba_normal_text_black));
        }
    }
}
