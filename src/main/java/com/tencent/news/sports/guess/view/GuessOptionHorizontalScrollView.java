/*
 * Bet-amount picker: a horizontal row of up to six preset amount buttons followed by a free-entry
 * GuessBetEditText. setOptions builds the row and creates the edit text, so setMaxValue,
 * setEditState and the keyboard helpers do nothing before it runs. Tapping a button empties and
 * defocuses the edit text and moves the selection. Focusing the edit text deselects the button and
 * sets selectedIndex to -1. Both paths report to the GuessIndexListener: onIndexChanged with a
 * button index, or onIndexReset with the typed amount. getSelectItemValue reads the amount from
 * whichever side is active.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.view.MotionEventCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.utils.widget.HorizontalScrollViewEx;
import com.tencent.news.sports.common.widget.textview.CenterImageSpan;

import java.util.List;

/**
 * 竞猜提交窗口投注页面,按钮组合滑动容器
 *
 */
public class GuessOptionHorizontalScrollView extends RelativeLayout implements HorizontalScrollViewEx.OnScrollChangedListener {
    private String logTag = this.getClass().getSimpleName();
    private int itemWidth;
    /**
     * Width of the edit text's wrapper: half the container width computed in initViews.
     */
    private int editWidth;
    private final int iconSizePx = SystemUtil.dpToPx(14);
    /**
     * Child index of the selected preset button; -1 means none, which is also the value while the
     * edit text has focus.
     */
    private int selectedIndex = -1;
    private HorizontalScrollViewEx scrollView = null;
    private LinearLayout optionContainer = null;
    private GuessBetEditText editText = null;
    /**
     * Reused by onScrollChanged2, so scrolling does not allocate a new Rect.
     */
    private Rect hitRect = new Rect();
    private GuessIndexListener itemClickListener = null;
    private LayoutInflater inflater;
    /**
     * Raw amount strings from setOptions. getSelectItemValue parses them as integers, and
     * updateAllInValue may rewrite entry 0.
     */
    private List<String> options;
    // 是否设置了 allin 按钮
    private boolean allInEnabled;

    private OnClickListener optionClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicking the button that is already selected does nothing.
            if (getSelectedView() == view) {
                // already selected
                return;
            } else {
                // hide keyboard
                hideKeyboard();
                if (editText != null) {
                    editText.setText(null);
                    editText.clearFocus();
                    // 取消EditText的焦点
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);

                    // The edit text returns to the normal look (1) before the button's tag, its
                    // index set in setOptions, moves the selection.
                    setEditState(1);
                }
            }
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                int index = (int) view.getTag();
                setOptionSelected(index);
            }
        }
    };

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returning false lets the editor run its default handling of IME actions.
			return false;
		}
	};

    private TextWatcher editTextWatcher = new TextWatcher() {
        // Copy of the text before each change; it is used only in the log line for rejected input.
        private CharSequence oldS = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldS = s.subSequence(0, s.length());
            Loger.d(logTag, "->beforeTextChanged(), s=" + s + " start=" + start + " count=" + count + " after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Loger.d(logTag, "-->onTextChanged(), s=" + s + " start=" + start + " before=" + before + " count=" + count);
            // Empty text reports 0. A leading '0', or text Integer.parseInt rejects such as a
            // value above 2147483647, is only logged, and the listener keeps the last valid
            // amount. Example: "120" reports 120, while "05" reports nothing.
            int inputNum = 0;
            boolean isInvilidInput = false;
            if (s != null && s.length() > 0) {
                if (s.charAt(0) == '0') {
                    isInvilidInput = true;
                } else {
                    try {
                        inputNum = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        Loger.e(logTag, e);
                        isInvilidInput = true;
                    }
                }
            }

            if (isInvilidInput) {
                Loger.d(logTag, "-->invilid input, ignore, oldSeq=" + oldS + ", new s=" + s + ", reset");

            } else if (itemClickListener != null) {
                itemClickListener.onIndexReset(inputNum);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            Loger.d(logTag, "-->afterTextChanged(), s=" + s);
        }
    };

    private View.OnFocusChangeListener editFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (editText != null) {
                editText.setCursorVisible(hasFocus);
                Loger.d(logTag, "onFocusChange, hasFocus=" + hasFocus + ", mSelectedItemIndex: " + selectedIndex);
                // On gaining focus the button is deselected without calling onIndexChanged. The
                // typed amount is then reported through onIndexReset, or 0 if the text is empty or
                // can't be parsed.
                if (hasFocus) {
                    if (selectedIndex >= 0) {
                        // set existing selected button to unselected status
                        View existingSelectedButton = getSelectedView();
                        if (existingSelectedButton != null) {
                            existingSelectedButton.setSelected(false);
                        }
                    }
                    selectedIndex = -1;
                    if (itemClickListener != null) {
                        int tenTh = 0;
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            try {
                                tenTh = Integer.parseInt(editText.getText().toString());
                            } catch (NumberFormatException e) {
                                Loger.e(logTag, e);
                            }
                        }
                        itemClickListener.onIndexReset(tenTh);
                    }
                }
            }
        }
    };


    public GuessOptionHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GuessOptionHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.guess_bet_option_panel_layout, this, true);
        optionContainer = (LinearLayout) findViewById(R.id.bet_option_content);
        scrollView = (HorizontalScrollViewEx) findViewById(R.id.bet_option_scroll_view);

        optionContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setOnScrollChangedListener(this);
        // Both widths come from the screen width minus 22dp, not from the measured view. Example:
        // if the screen is 1080px and dpToPx(22) gives 66, the container is 1014px, so itemWidth
        // is 253 and editWidth is 507.
        final int containerWidth = SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(22);
        itemWidth = containerWidth / 4;
        editWidth = containerWidth / 2;// 竞猜提交页面interval，设置editwidth
    }

    public void setOptions(List<String> options, int selectedIndex, boolean isFromSetOptions) {
        // When CollectionUtils reports the list empty, the existing row is kept unchanged.
        if (CollectionUtils.isListEmpty(options)) {
            return;
        }
        // clear all views
        if (optionContainer != null && optionContainer.getChildCount() > 0) {
            optionContainer.removeAllViews();
            this.selectedIndex = -1;
        }
        this.options = options;
        this.allInEnabled = isFromSetOptions;

        int size = options.size();
        // At most six buttons are built: 4 options give 4 buttons and 10 give 6. The rest stay in
        // options but are never shown.
        int count = size < 7 ? size : 6;
        for (int ii = 0; ii < count; ii++) {
            final boolean isFirst = ii == 0;
            final boolean isLast = ii == (count - 1);
            // With isFromSetOptions the first button shows All In instead of its amount, while
            // options.get(0) still holds the number that getSelectItemValue returns.
            String text = (0 == ii && isFromSetOptions) ? "All In" : NumberUtils.tenTh2wan(options.get(ii));
            TextView view = createOptionView();
            if (view != null) {
                // set tag
                view.setTag(ii);
                // set view content
                SpannableStringBuilder spanStr;
                // All In is plain text with no icon. Other buttons get the icon span, and a null
                // span (drawable not loaded) leaves the button blank.
                if ("All In".equals(text)) {
                    spanStr = getAllInSpan();
                } else {
                    spanStr = createOptionSpan(R.drawable.gift_kb, text);
                }
                if (spanStr == null || spanStr.length() == 0) {
                    view.setText("");
                } else {
                    view.setText(spanStr);
                }
                // set view margins, for the first and the last item, the margins are different
                if (isFirst) {
                    ViewUtils.setViewLeftMargin(view, SystemUtil.dpToPx(18));
                    ViewUtils.setViewRightMargin(view, SystemUtil.dpToPx(4));
                } else {
                    if (isLast) {
                        ViewUtils.setViewLeftMargin(view, SystemUtil.dpToPx(4));
                        ViewUtils.setViewRightMargin(view, SystemUtil.dpToPx(9));
                    } else {
                        ViewUtils.setViewLeftMargin(view, SystemUtil.dpToPx(4));
                        ViewUtils.setViewRightMargin(view, SystemUtil.dpToPx(4));
                    }
                }
            }
        }
        // add edittext as the last item
        createEditText();
        // initial status
        setOptionSelected(selectedIndex);
        updateTextColors();
    }

    /**
     * The icon is drawn iconSizePx tall, with its width scaled by its intrinsic aspect ratio: a
     * 40x20 drawable with iconSizePx 42 becomes 84x42. The two placeholder characters carry the
     * image span, followed by a space and the text. Returns null when the drawable can't be
     * loaded.
     */
    public SpannableStringBuilder createOptionSpan(int imageId, String textValue) {
        SpannableStringBuilder spanStr = null;
        Drawable kbd = Application.getDrawableFromRes(imageId);
        if (kbd != null) {
            int width = iconSizePx * kbd.getIntrinsicWidth() / kbd.getIntrinsicHeight();
            CenterImageSpan imgSpan = new CenterImageSpan(kbd);
            kbd.setBounds(0, 0, width, iconSizePx);
            String imgFlag = "KB";
            spanStr = new SpannableStringBuilder(imgFlag);
            spanStr.setSpan(imgSpan, 0, imgFlag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(textValue)) {
                spanStr.append(" ").append(textValue);
            }
        }
        return spanStr;
    }

    public SpannableStringBuilder getAllInSpan() {
        String allin = "All In";
        SpannableStringBuilder spanStr = new SpannableStringBuilder(allin);
        return spanStr;
    }

    /**
     * Order matters: the new button is marked first, while getSelectedView still resolves the old
     * index; then the old button is cleared and the field updated. An index with no child, such as
     * -1, selects nothing, but it still clears the old button and is reported through
     * onIndexChanged.
     */
    public void setOptionSelected(int index) {
        Loger.d(logTag, "setOptionSelected  : " + index + "   mSelectedItemIndex  :" + selectedIndex);
        if (index != selectedIndex) {
            // set current selected button to selected status
            View button = optionContainer.getChildAt(index);
            if (button != null) {
                button.setSelected(true);
                button.requestFocus();
            }
            if (selectedIndex >= 0) {
                // set existing selected button to unselected status
                View existingSelectedButton = getSelectedView();
                if (existingSelectedButton != null) {
                    existingSelectedButton.setSelected(false);
                }
            }
            selectedIndex = index;

            if (itemClickListener != null) {
                itemClickListener.onIndexChanged(selectedIndex);
            }
        }
    }

    /**
     * Returns null when no valid index is selected or the index is past the last child.
     */
    private View getSelectedView() {
        View ret = null;
        if (optionContainer != null && selectedIndex >= 0 && selectedIndex < optionContainer.getChildCount()) {
            ret = optionContainer.getChildAt(selectedIndex);
        }
        return ret;
    }

    /**
     * Also makes the edit text unfocusable; only a touch on it makes it focusable again.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodMgr = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodMgr != null && editText != null) {
            editText.setFocusable(false);
            inputMethodMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Replaces any filters on the edit text with one 0-to-max range filter. A later setOptions
     * creates a new edit text without this filter.
     */
    public void setMaxValue(int max) {
        if (editText != null) {
            InputFilter numberFilter = new NumberRangeFilter(0, max);
            editText.setFilters(new InputFilter[]{numberFilter});
        }
    }

    /**
     * Writes into the list given to setOptions, and only when the first option is the All In slot.
     * The button still reads All In, but getSelectItemValue now returns money for index 0.
     */
    public void updateAllInValue(int money) {
        if (!CollectionUtils.isListEmpty(options) && allInEnabled) {
            options.set(0, String.valueOf(money));
        }
    }

    /**
     * The edit text wins when active: its text is parsed, or 0 is returned if it is empty.
     * Otherwise the selected option's string is parsed. No selection or any parse failure gives 0.
     */
    public int getSelectItemValue() {
        try {
            if (isEditTextActive()) {
                String tempStr = editText.getText().toString();
                if (!TextUtils.isEmpty(tempStr)) {
                    return Integer.parseInt(tempStr);
                }
            } else if (selectedIndex >= 0 && options != null && options.size() > selectedIndex) {
                return Integer.parseInt(options.get(selectedIndex));
            }
        } catch (NumberFormatException e) {
            Loger.e(logTag, e);
        }
        return 0;
    }

    public boolean isEditTextActive() {
        // Active when focused, or while still in custom state 2, the selected look of
        // GuessBetEditText.
        return editText != null && (editText.hasFocus() || editText.getCustomState() == 2);
    }

    public boolean hasNoSelection() {
        return selectedIndex == -1;
    }

    public void setFocusOnEditText() {
        if (editText != null) {
            editText.requestFocus();
            // The soft keyboard is shown one second after requestFocus, through UiThreadUtil.
            UiThreadUtil.postDelay(new Runnable() {
                public void run() {
                    if (editText != null) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editText, 0);
                        }
                    }
                }
            }, 1000);
        }
    }

    public void setOptionItemClickListener(GuessIndexListener listener) {
        itemClickListener = listener;
    }

    /**
     * Each button is added at a fixed 72dp by 34dp before its text and margins are set, and all
     * buttons share optionClickListener.
     */
    private TextView createOptionView() {
        TextView textView = (TextView) inflate(getContext(), R.layout.live_guess_submit_choice_layout, null);
        optionContainer.addView(textView, SystemUtil.dpToPx(72), SystemUtil.dpToPx(34));
        textView.setOnClickListener(optionClickListener);
        return textView;
    }

    private GuessBetEditText createEditText() {
        // The inflated wrapper's first child must be a GuessBetEditText. The wrapper, not the edit
        // text, is added to optionContainer, sized editWidth by 34dp.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.live_guess_submit_edittext_layout, null);
        optionContainer.addView(layout, editWidth, SystemUtil.dpToPx(34));
        editText = (GuessBetEditText) layout.getChildAt(0);
        editText.setOnEditorActionListener(editorActionListener);
        editText.addTextChangedListener(editTextWatcher);
        editText.setOnFocusChangeListener(editFocusListener);

        editText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN restores the focusability removed by option clicks and hideKeyboard.
                // Returning false lets the edit text's own touch handling continue.
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取焦点
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // The edit text starts in the normal state (1).
        setEditState(1);
        return editText;
    }

    public void setEditState(int state) {
        if (editText != null) {
            editText.setCustomState(state);
        }
    }

    @Override
    public void onScrollChanged2(int l, int t, int oldl, int oldt) {
        View lastView = getLastOptionItemView();
        if (lastView != null && scrollView != null) {
            // Refreshes hitRect on each scroll while a last child exists.
            scrollView.getHitRect(hitRect);
        }
    }

    /**
     * After setOptions the last child is the edit text's wrapper.
     */
    private View getLastOptionItemView() {
        View ret = null;
        if (optionContainer != null && optionContainer.getChildCount() > 0) {
            ret = optionContainer.getChildAt(optionContainer.getChildCount() - 1);
        }
        return ret;
    }

    /**
     * An inner class, so each filter holds a reference to the outer view.
     */
    public class NumberRangeFilter implements InputFilter {
        private int max;
        private int min;

        public NumberRangeFilter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {

            try {
                // 拼接最终字符串
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                // 当输入值在有效范围内时
                if (isInRange(min, max, input)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Text that can't be parsed, including an empty result, also gets "". For a deletion
            // the source is already empty, so clearing the field still goes through.
            return "";
        }

        /**
         * 判断输入值是否在有效范围，在最大最小值范围内则返回true，否则返回false
         */
        private boolean isInRange(int min, int max, int input) {
            // Bounds may come in either order and both ends are inclusive. When min equals max,
            // only that value passes.
            boolean isInRange = false;

            if (max > min) {
                if (input >= min && input <= max) {
                    isInRange = true;
                }
            } else {
                if (input >= max && input <= min) {
                    isInRange = true;
                }
            }
            return isInRange;
        }
    }

    public void updateTextColors() {
        if (optionContainer != null) {
            // The edit text sits inside a LinearLayout rather than directly in optionContainer, so
            // this loop misses it and it is coloured separately below.
            int childCount = optionContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = optionContainer.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sport_black));
                }
            }
            if (editText != null) {
                editText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.sport_black));
            }
        }
    }

}
