/*
 * Shows one guess competition as a row of up to three tappable option views and forwards a tap to
 * the choice listener. The base wrapper inflates the row and sets convertView; this class then
 * looks up the container and the options and wires them to one shared click listener. getLayoutRes
 * supplies the layout id and is overridden by subclasses. fillDataToView stores the competition in
 * the inherited field and binds it, enabling each option only when both the competition and that
 * option are active. The click listener reads that same field together with the tapped view's
 * content data.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

public class LiveGuessOptionTextWrapper extends BaseGuessWrapper {
    protected static final String TAG = LiveGuessOptionTextWrapper.class.getSimpleName();

    protected View optionContainer = null;
    protected LiveGuessOptionTextView option1 = null;
    protected LiveGuessOptionTextView option2 = null;
    protected LiveGuessOptionTextView option3 = null;

    /**
     * Also handed to the base constructor; this copy is the one the shared click listener calls.
     */
    protected OnGuessChoiceListener guessListener = null;

    public LiveGuessOptionTextWrapper(Context context, OnGuessChoiceListener guessListener) {
        super(context, guessListener);
        this.guessListener = guessListener;
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int groupPos, int childPos, boolean isLastChild, boolean isExpanded, ViewGroup viewGroup) {
        // Must run first: it sets convertView, which the lookups below search.
        super.inflateConvertView(layoutInflater, groupPos, childPos, isLastChild, isExpanded, viewGroup);
        optionContainer = convertView.findViewById(R.id.guess_option_container);
        option1 = (LiveGuessOptionTextView) convertView.findViewById(R.id.guess_option_1);
        option2 = (LiveGuessOptionTextView) convertView.findViewById(R.id.guess_option_2);
        option3 = (LiveGuessOptionTextView) convertView.findViewById(R.id.guess_option_3);
        // One listener serves all three options and tells them apart through the tapped view's
        // content data, not the view id.
        option1.setOnClickListener(submitListener);
        option2.setOnClickListener(submitListener);
        option3.setOnClickListener(submitListener);

        return convertView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_guess_option_text_item;
    }

    @Override
    public void fillDataToView(Object parentData, Object childData, int groupPos, int childPos, boolean isLastChild, boolean isExpanded) {
        if (childData != null && childData instanceof LiveGuessListPO.BaseGuessCompetition) {
            competition = (LiveGuessListPO.BaseGuessCompetition) childData;
            bindCompetition(competition);
        }
        Loger.d(TAG, "childData: " + childData + ", chdPos: " + childPos);
    }

    @Override
    protected void bindCompetition(LiveGuessListPO.BaseGuessCompetition competition) {
        super.bindCompetition(competition);
        // A null competition, a null option list or an empty one collapses the whole container.
        if (competition == null || competition.choiceOpts == null || competition.choiceOpts.size() <= 0) {
            optionContainer.setVisibility(View.GONE);
        } else {
            optionContainer.setVisibility(View.VISIBLE);
            // Example: two options show option1 and option2 and hide option3; five options fill
            // only the first three views and ignore the rest.
            int optionCount = competition.choiceOpts.size();
            // The enabled flag is set on the view and is also passed along with the data to
            // setContentData.
            option1.setEnabled(isOptionEnabled(competition, competition.choiceOpts.get(0)));
            option1.setContentData(competition, competition.choiceOpts.get(0), isOptionEnabled(competition, competition.choiceOpts.get(0)));
            if (optionCount > 1) {
                option2.setEnabled(isOptionEnabled(competition, competition.choiceOpts.get(1)));
                option2.setContentData(competition, competition.choiceOpts.get(1), isOptionEnabled(competition, competition.choiceOpts.get(1)));
                option2.setVisibility(View.VISIBLE);
                if (optionCount > 2) {
                    option3.setEnabled(isOptionEnabled(competition, competition.choiceOpts.get(2)));
                    option3.setContentData(competition, competition.choiceOpts.get(2), isOptionEnabled(competition, competition.choiceOpts.get(2)));
                    option3.setVisibility(View.VISIBLE);
                } else {
                    option3.setVisibility(View.GONE);
                }
            } else {
                option2.setVisibility(View.GONE);
                option3.setVisibility(View.GONE);
            }
        }
    }

    private boolean isOptionEnabled(LiveGuessListPO.BaseGuessCompetition competition, ChoiceOptItem option) {
        return competition.isActive() && option.isActive();
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Loger.i(TAG, "-->mSubmitListener.onClick(), mGuessListener=" + guessListener
                    + ", mGuessInfo=" + competition);
            // Disabled option views receive no click from touch, so taps arrive only from active
            // options; a tap before any competition is bound, or with no listener, is dropped.
            if (competition != null && guessListener != null) {
                guessListener.onGuessChoiceSelected(competition,
                        ((LiveGuessOptionTextView) view).getContentData());
            }
        }
    };

    @Override
    public void applyTheme() {
        // Needs inflateConvertView to have run, since the option fields are null until then.
        option1.applyTheme();
        option2.applyTheme();
        option3.applyTheme();
    }
}
