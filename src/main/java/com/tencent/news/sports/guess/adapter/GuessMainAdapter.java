/*
 * Builds the rows of the guess tab: record items of type 1 and a type 6 "view more" footer, which
 * matches the items MyGuessMatchDataModel produces. isNeedBackground adds a background to group
 * titles that have more content and to the footer, on top of whatever the base class already
 * decides.
 */
package com.tencent.news.sports.guess.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.guess.view.GuessRecordItemWrapper;
import com.tencent.news.sports.guess.view.ViewMoreWrapper;

/**
 * 猜球Tab页内adapter
 */
public class GuessMainAdapter extends BeanBaseRecyclerAdapter {

    public GuessMainAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        switch (viewType) {
            case 1:
                wrapper = new GuessRecordItemWrapper(mContext);
                break;
            case 6:
                wrapper = new ViewMoreWrapper(mContext);
                break;
            default:
                break;
        }
        return wrapper;
    }


    @Override
    public boolean isNeedBackground(int position) {
        // The base class's decision comes first. A true result from super is returned unchanged,
        // and the checks below can only add backgrounds.
        boolean superValue = super.isNeedBackground(position);
        int type = getViewType(position);
        if (superValue) {
            return superValue;
        } else if (type == 2004) {
            // A type 2004 row gets a background only when its item really is a GroupTitleBeanData
            // whose isHasMore is true. Any other item object at that position returns false.
            return getItem(position) instanceof GroupTitleBeanData && ((GroupTitleBeanData) getItem(position)).isHasMore();
        } else if (type == 6) {
            return true;
        }
        return false;
    }

}
