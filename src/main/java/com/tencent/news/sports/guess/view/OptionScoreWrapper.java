/*
 * Shows a guess competition whose options are laid out as a four-column grid, and turns a tap on
 * an option into a choice event. It reuses BaseGuessWrapper for the title and count views. It adds
 * a RecyclerViewEx backed by one GuessChoiceOptionAdapter created in the constructor, and
 * bindCompetition feeds that adapter the competition's options. onItemClick looks up the tapped
 * option and calls onGuessChoiceSelected only when both the option and the competition are active.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.GridDividers;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.adapter.GuessChoiceOptionAdapter;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO.BaseGuessCompetition;

public class OptionScoreWrapper extends BaseGuessWrapper implements
        RecyclerViewEx.OnItemClickListener {

    private RecyclerViewEx recyclerView;

    private GuessChoiceOptionAdapter adapter = null;
    private RecyclerView.ItemDecoration dividers;

    public OptionScoreWrapper(Context context, OnGuessChoiceListener listener) {
        super(context, listener);
        // Created once per wrapper, before any view exists, and attached to the grid in
        // inflateConvertView.
        adapter = new GuessChoiceOptionAdapter(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid,
            boolean isLeaf, boolean isExpanded, ViewGroup parent) {
        // Super inflates the layout from getLayoutRes and fills convertView, which the grid lookup
        // below depends on.
        super.inflateConvertView(inflater, gid, cid, isLeaf, isExpanded, parent);
        recyclerView = (RecyclerViewEx) convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_guess_option_score_item;
    }

    @Override
    protected void bindCompetition(BaseGuessCompetition competition) {
        super.bindCompetition(competition);
        // competition is non-null when called from fillDataToView. A null or empty option list
        // clears the options shown by the adapter.
        if ((competition.choiceOpts != null)
                && (competition.choiceOpts.size() > 0) && (adapter != null)) {
            Loger.d("LiveGuessListOptionScoreWrapper",
                    "fillData = " + competition.choiceOpts);
            adapter.bindData2(competition.choiceOpts, competition);
            adapter.notifyDataSetChanged();
        } else if (adapter != null) {
            adapter.clearData();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // competition is the one stored by the last bindCompetition, so the tapped position is
        // resolved against the options that were bound with it.
        if ((listener != null) && (competition != null) && (adapter != null)) {
            ChoiceOptItem choiceOptItem = (ChoiceOptItem) adapter.getBeanItemData(position);
            if ((choiceOptItem != null) && choiceOptItem.isActive()
                    && (competition.isActive())) {
                listener.onGuessChoiceSelected(competition, choiceOptItem);
            }
        }
    }

    @Override
    public void applyTheme() {
        if (recyclerView != null) {
            int color = DLThemeSettingsHelper.getInstance().getThemeColor(
                    mContext, R.color.guess_score_wrapper_color);
            recyclerView.setBackgroundColor(color);
            // The divider decoration is added only once and recolored on later theme passes;
            // adding a new one each time would stack several decorations on the grid.
            if (dividers == null) {
                dividers = new GridDividers(1, color);
                recyclerView.addItemDecoration(dividers);
            } else {
                ((GridDividers) dividers).setColor(color);
                recyclerView.invalidateItemDecorations();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
