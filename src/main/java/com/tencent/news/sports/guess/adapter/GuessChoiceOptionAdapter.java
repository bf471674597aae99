/*
 * Pads a list of choice options and binds each one to the same option-score cell, so that the
 * options fill complete rows of four. bindData2 stores the competition, turns the options into
 * items of view type 1 and hands them to initData. getBindGroup then returns that competition for
 * every position, so each cell is bound with both its option and the competition it belongs to.
 */
package com.tencent.news.sports.guess.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.guess.view.LiveGuessOptionScoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜球详情中选择选项的adapter
 */
public class GuessChoiceOptionAdapter extends BeanBaseRecyclerAdapter {

    private LiveGuessListPO.BaseGuessCompetition competition;

    public GuessChoiceOptionAdapter(Context context) {
        super(context);
    }

    /**
     * The competition is stored even when options is null or empty. In that case initData is not
     * called, so the previously bound items stay in place.
     */
    public void bindData2(List<ChoiceOptItem> options, LiveGuessListPO.BaseGuessCompetition competition) {
        this.competition = competition;
        if (options != null && options.size() > 0) {
            List<IBeanItem> items = buildItems(options);
            if (items != null && items.size() > 0) {
                initData(items);
            }
        }
    }

    // 选项数不是4的倍数时，补齐空白选项
    private List<IBeanItem> buildItems(List<ChoiceOptItem> options) {
        List<IBeanItem> items = null;
        int count = options == null ? 0 : options.size();
        if (count > 0) {
            // Example: 6 options give mod 2, so 2 blank options are appended, making 8. The blanks
            // are added to the caller's own list, so a later call with the same list finds a
            // multiple of 4 and adds nothing more.
            if (count > 0 && count % 4 != 0) {
                int mod = count % 4;
                for (int i = 0; i < 4 - mod; i++) {
                    options.add(ChoiceOptItem.blankInstance());
                }
            }
            items = new ArrayList<>();
            for (ChoiceOptItem option : options) {
                items.add(CommonBeanItem.newInstance(1, option));
            }
        }
        return items;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        // Every view type gets the same wrapper, because buildItems only ever creates type 1
        // items.
        return new LiveGuessOptionScoreWrapper(mContext);
    }

    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }

    @Override
    protected Object getBindGroup(int position) {
        return competition;
    }
}
