/*
 * Binds one guess option into a list row, showing its text in an auto-scaling view and its odds
 * beside it. fillDataToView reads the option from childData and, when parentData is a competition,
 * marks the row active only if both the competition and the option are active. It forwards that
 * flag, with the competition id, choice id and odds, to the indicator view. The active flag is
 * shared state: it switches the text views' enabled state and picks the text color and background
 * that applyTheme paints.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.AutoScaleTextView;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

public class LiveGuessOptionScoreWrapper extends ListViewBaseWrapper {

    private AutoScaleTextView scoreView;
    private TextView oddsView;
    private View contentArea;
    private GuessIndicatorView indicatorView;
    private ChoiceOptItem choiceOpt;
    /**
     * Kept between binds; it keeps its last value when parentData is not a competition.
     */
    private boolean active;

    public LiveGuessOptionScoreWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int groupPos,
                                   int childPos, boolean isLastChild, boolean isExpanded, ViewGroup viewGroup) {
        // Inflated without attaching so the list can place the returned row itself; the looked-up
        // views stay null until this runs.
        convertView = layoutInflater.inflate(R.layout.live_guess_option_score_wrapper, viewGroup, false);
        scoreView = (AutoScaleTextView) convertView.findViewById(R.id.live_guess_score);
        oddsView = (TextView) convertView.findViewById(R.id.live_guess_odds);
        contentArea = convertView.findViewById(R.id.content_area);
        indicatorView = ((GuessIndicatorView) convertView.findViewById(R.id.indicator));
        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData, Object childData,
                               int groupPos, int childPos, boolean isLastChild, boolean isExpanded) {
        applyTheme();
        // Any other child type leaves the views showing whatever they held before.
        if (childData instanceof ChoiceOptItem) {
            choiceOpt = (ChoiceOptItem) childData;
            scoreView.setText(choiceOpt.getText());
            oddsView.setText(choiceOpt.getOdds());
            if (parentData instanceof LiveGuessListPO.BaseGuessCompetition) {
                LiveGuessListPO.BaseGuessCompetition competition = (LiveGuessListPO.BaseGuessCompetition) parentData;
                // Example: an open competition with a closed option gives false, which disables
                // both texts.
                active = competition.isActive() && choiceOpt.isActive();
                indicatorView.setOdds(competition.gid, choiceOpt.getChoiceId(), active, choiceOpt.getOdds());
                if (active) {
                    scoreView.setEnabled(true);
                    oddsView.setEnabled(true);
                } else {
                    scoreView.setEnabled(false);
                    oddsView.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void applyTheme() {
        // Null until inflateConvertView has run, so theming before inflation is skipped.
        if (null != scoreView) {
            if (active) {
                scoreView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_color));
            } else {
                scoreView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_hint_color));
            }
        }
        if (null != contentArea) {
            if (active) {
                DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, contentArea, R.drawable.live_guess_option_score_bg_selector);
            } else {
                DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, contentArea, R.drawable.live_guess_option_bg_score_normal);
            }
        }
    }
}
