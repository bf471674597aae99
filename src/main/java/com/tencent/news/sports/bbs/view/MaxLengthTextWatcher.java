/*
 * Caps an EditText at maxLength characters: after each edit it reports the length difference to a
 * listener and cuts any excess, leaving the cursor at the end.
 */
package com.tencent.news.sports.bbs.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 描述：EditText的字符数量控制
 */
public class MaxLengthTextWatcher implements TextWatcher {

    private int currentLength;

    public OnLengthChangedListener listener;
    private EditText editText;
    /**
     * Starts at 0, so setMaxLength must be called before typing, or every edit is cut to empty.
     */
    private int maxLength;

    public MaxLengthTextWatcher(EditText editText, OnLengthChangedListener l) {
        this.editText = editText;
        listener = l;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (editable != null) {
            currentLength = editable.length();
        }

        if (listener != null) {
            // Passes length minus maxLength: with maxLength 10 and 12 characters it is 2, so
            // negative values mean room is left.
            listener.onLengthChanged(editText, currentLength - maxLength);
        }

        if (currentLength > maxLength && editable != null) {
            // setText fires this watcher again with exactly maxLength characters, which reports 0
            // and skips truncation.
            editText.setText(editable.subSequence(0, maxLength));
            editText.setSelection(maxLength);
        }
    }

    public interface OnLengthChangedListener {
        void onLengthChanged(EditText editText, int left);
    }
}
