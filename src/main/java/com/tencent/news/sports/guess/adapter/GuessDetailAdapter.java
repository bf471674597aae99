/*
 * Maps the numeric view types of the guess list to their row wrappers and passes the selection and
 * entrance listeners into the wrappers that need them. The type numbers match the ones
 * GuessListDataModel.buildItems emits: 1 for the notice tip, 2 for the centred header text, 4 for
 * the entrance row, 5, 6 and 7 for the option layouts, and 8 for the empty state. setListeners has
 * to be called before rows are created, because each listener is captured by its wrapper's
 * constructor.
 */
package com.tencent.news.sports.guess.adapter;

import android.content.Context;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.view.CenterTextWrapper;
import com.tencent.news.sports.guess.view.EmptyWrapper;
import com.tencent.news.sports.guess.view.GuessEntranceListener;
import com.tencent.news.sports.guess.view.GuessEntranceWrapper;
import com.tencent.news.sports.guess.view.LiveGuessOptionTextWrapper;
import com.tencent.news.sports.guess.view.LiveGuessOptionVsWrapper;
import com.tencent.news.sports.guess.view.LiveGuessTipWrapper;
import com.tencent.news.sports.guess.view.OptionScoreWrapper;

/**
 * 猜球列表adapter
 */
public class GuessDetailAdapter extends BeanBaseRecyclerAdapter {

    private OnGuessChoiceListener guessListener = null;

    private GuessEntranceListener optionListener;

    public GuessDetailAdapter(Context context) {
        super(context);
    }

    /**
     * 设置各种itemListener
     *
     * @param guessListener  选择各种choice的监听器
     * @param optionListener 入口Item的listener
     */
    public void setListeners(OnGuessChoiceListener guessListener, GuessEntranceListener optionListener) {
        // Replacing the listeners later does not affect wrappers that already exist. Those
        // wrappers keep the instances they were constructed with.
        this.guessListener = guessListener;
        this.optionListener = optionListener;
    }

    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper wrapper = null;
        // Any viewType without a case, for example 3, returns null from this method.
        switch (viewType) {
            case 1:
                wrapper = new LiveGuessTipWrapper(mContext);
                break;
            case 2:
                wrapper = new CenterTextWrapper(mContext);
                break;
            case 4:
                wrapper = new GuessEntranceWrapper(mContext, optionListener);
                break;
            case 5:
                wrapper = new LiveGuessOptionTextWrapper(mContext, guessListener);
                break;
            case 6:
                wrapper = new OptionScoreWrapper(mContext, guessListener);
                break;
            case 7:
                wrapper = new LiveGuessOptionVsWrapper(mContext, guessListener);
                break;
            case 8:
                wrapper = new EmptyWrapper(mContext);
                break;
            default:
                break;
        }
        return wrapper;
    }
}
