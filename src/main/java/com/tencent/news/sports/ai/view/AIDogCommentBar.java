/*
 * Turns the shared comment bar into the dog chat input, with a send button, a row of question tabs
 * and a mode-button pair that is toggled here. inflateViews hides and drops the voice button, sets
 * an empty hint and fills the tabs from five string and drawable resources. Tab taps go through
 * onClick to a QuestionClickListener with the question's name. The mode buttons switch between
 * showing the panel container and keyboard mode. The bottom tab row is shown or hidden around
 * keyboard changes.
 */
package com.tencent.news.sports.ai.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.ai.data.pojo.AIChatQuestionItem;
import com.tencent.news.sports.commentbar.CommentBar;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class AIDogCommentBar extends CommentBar {

    private String pendingText = "";
    private Button sendButton;
    private LinearLayout bottomBar;

    public AIDogCommentBar(Context context) {
        super(context);
    }

    public AIDogCommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearInput() {
        if (editText != null) {
            editText.setText("");
        }
    }

    @Override
    protected void inflateViews() {
        super.inflateViews();

        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        sendButton = (Button) findViewById(R.id.btn_send);
        // Send taps reuse the parent's finishClickListener.
        sendButton.setOnClickListener(finishClickListener);
        if (voiceModeButton != null){
            voiceModeButton.setVisibility(GONE);
            // With the field null, later code treats the voice button as absent; for example,
            // updateViewVisibility takes its toggleFacePanel branch.
            voiceModeButton = null;
        }
        setEditTextViewDefaultHint("");
        removeListeners();
    }

    private void removeListeners() {
        // Builds the five default question tabs from string and drawable resources and binds them.
        List<AIChatQuestionItem> list = new ArrayList<>(5);

        list.add(AIChatQuestionItem.newInstance(
                Application.getStringFromRes(R.string.ai_home_bottom_bar_tab_item1),
                R.drawable.ai_home_rules));

        list.add(AIChatQuestionItem.newInstance(
                Application.getStringFromRes(R.string.ai_home_bottom_bar_tab_item2),
                R.drawable.ai_home_dates));

        list.add(AIChatQuestionItem.newInstance(
                Application.getStringFromRes(R.string.ai_home_bottom_bar_tab_item3),
                R.drawable.ai_home_goal));

        list.add(AIChatQuestionItem.newInstance(
                Application.getStringFromRes(R.string.ai_home_bottom_bar_tab_item4),
                R.drawable.ai_home_joke));

        list.add(AIChatQuestionItem.newInstance(
                Application.getStringFromRes(R.string.ai_home_bottom_bar_tab_item5),
                R.drawable.ai_home_boys));

        updateQuestionTabs(list);
    }

    public void updateQuestionTabs(List<AIChatQuestionItem> list){
        // childCount stays 0 when there is no bottom bar, and that skips all binding.
        int childCount = 0;
        if (bottomBar != null){
            childCount = bottomBar.getChildCount();
        }
        // An empty list or a row with no children leaves every tab as it was.
        if (!CollectionUtils.isEmpty(list) && childCount > 0){
            int listSize = list.size();
            // For example, five questions and six children bind children 0 to 4 and hide child 5;
            // seven questions and five children leave out the last two questions.
            int count = Math.min(childCount, listSize);

            int i = 0;

            for (i =0; i<count; i ++){
                // The first count children must be AIHomeBotTabView, or the cast fails.
                AIHomeBotTabView tabView = (AIHomeBotTabView) bottomBar.getChildAt(i);
                final AIChatQuestionItem item = list.get(i);
                tabView.setOnClickListener(this);
                tabView.bindQuestion(item);
                // onClick uses this tag to find the question for the tab.
                tabView.setTag(item);
                tabView.setVisibility(VISIBLE);
            }

            // 多于的底部聊天大按钮 均不显示
            for (i = count; i<childCount; i ++){
                View tabView = bottomBar.getChildAt(i);
                tabView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ai_dog_comment_bar;
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = super.onBackPressed();
        // An open panel is closed by restoring the mode buttons, and the back press then counts as
        // consumed even if the parent did not consume it.
        if (isPanelExpanded()) {
            toggleFacePanel();
            Loger.d("AIDogCommentBar", "onBackPressed: ");
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void hideExpandedPanel2() {
        // 切换到键盘模式
        toggleFacePanel();
    }

    @Override
    protected void showVoiceMode() {

    }

    @Override
    protected void onEditTextChanged() {
        if (sendButton != null && editText != null) {
            // The send button's selected look follows whether there is any text; sending itself is
            // not blocked, because checkCanSend returns true.
            boolean activted = !TextUtils.isEmpty(editText.getText());
            sendButton.setSelected(activted);
        }
    }

    protected void updateViewVisibility() {
        // With no voice button, or with it already selected, this resets the buttons; otherwise it
        // opens the panel.
        if (voiceModeButton == null || voiceModeButton.isSelected()) {
            toggleFacePanel();
        } else {
            // When the keyboard is showing, opening the panel is deferred to keyboardHelper's
            // callback that runs before the keyboard is measured; otherwise the panel opens at
            // once.
            if (keyboardHelper != null && getContext() instanceof Activity && SystemUtil.isKeyBoardShow((Activity) getContext())) {
                keyboardHelper.doBeforeKeyboardMeasured(new Runnable() {

                    @Override
                    public void run() {
                        initListeners();
                    }
                });
            } else {
                initListeners();
            }
            hidePicPanel2();
        }
    }

    @Override
    public QuestionClickListener getCommentBarListener(){
        // Returns null unless the listener set on the parent implements QuestionClickListener.
        if (commentBarListener instanceof QuestionClickListener){
            return (QuestionClickListener)commentBarListener;
        }
        return null;
    }

    @Override
    protected boolean checkCanSend() {
        // Always allows sending, whatever the input holds.
        return true;
    }

    protected void initListeners() {
        Loger.d("AIDogCommentBar", "showVoicePanel: ");
        // The panel container is shown even when the mode buttons are absent; only the button swap
        // and showPicPanel2 need both buttons.
        panelContainer.setVisibility(VISIBLE);
        if (voiceModeButton != null && keyboardModeButton != null) {
            voiceModeButton.setSelected(true);
            voiceModeButton.setVisibility(GONE);
            keyboardModeButton.setVisibility(VISIBLE);
            showPicPanel2();
        }
    }

    private void toggleFacePanel() {
        Loger.d("AIDogCommentBar", "hideVoicePanel: ");

        // Puts the voice button back in view, unselected, and hides the keyboard button; the panel
        // container is left as it is.
        if (voiceModeButton != null) {
            voiceModeButton.setSelected(false);
            voiceModeButton.setVisibility(VISIBLE);
        }
        if (keyboardModeButton != null) {
            keyboardModeButton.setVisibility(GONE);
        }
    }

    @Override
    protected void switchToKeyboardMode() {
        // 切换到键盘模式
        toggleFacePanel();
        hideKeyboard2();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_set_mode_keyboard) {
            switchToKeyboardMode();
        } else if (i == R.id.btn_set_mode_voice) {
            updateViewVisibility();
        } else if (commentBarListener instanceof QuestionClickListener){
            Object tag = v.getTag();
            if (tag instanceof AIChatQuestionItem){
                QuestionClickListener listener = (QuestionClickListener)commentBarListener;
                listener.onQuestionClicked(((AIChatQuestionItem) tag).name);
            }
        }
    }

    @Override
    public void beforeIMEChanging(boolean visibleBefore, boolean visibleAfter) {
        Loger.d("AIDogCommentBar", "-->beforeIMEChanging(), visibleBefore=" + visibleBefore);
        if (bottomBar != null) {
            // Visibility follows the keyboard state before the change, not after it.
            bottomBar.setVisibility(visibleBefore ? VISIBLE : GONE);
        }
    }

    public interface QuestionClickListener extends  CommentBarListener {
        void onQuestionClicked(String question);
    }
}
