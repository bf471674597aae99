/*
 * After every edit, reports how far the text is from the limit set by updateLimitCount and cuts
 * any overflow back to that limit, moving the cursor to the end. The limit starts at 0, so
 * updateLimitCount must run before typing or any non-empty text is cut to nothing.
 */
package com.tencent.news.sports.bbs.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 *
 * 用来 处理 编辑文本最大长度限制 及 回调接口
 */
public class EditTextLimitTextWatcher implements TextWatcher{

    private EditText mEditText;
    private int mMaxLength;
    private int mCharCount;
    public LimitTextWatcherCallback callback;
    public interface LimitTextWatcherCallback{
        public void onEditTextLimitedCallback(EditText editText, int overCount);
    }

    public EditTextLimitTextWatcher(EditText v, LimitTextWatcherCallback callback){
        mEditText = v;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if( null != s) {
            mCharCount = s.length();
        }
        if( null != callback ) {
            // overCount is length minus limit: a negative value means characters left, e.g. limit
            // 10 with 7 chars gives -3.
            callback.onEditTextLimitedCallback(mEditText,mCharCount - mMaxLength);
        }
        if( mCharCount > mMaxLength ) { //已经超过最大长度
            if( null != s) {
                // setText re-enters afterTextChanged: with limit 10 and 12 chars the callback
                // first gets 2, then 0 on the nested pass, which no longer exceeds the limit and
                // stops.
                mEditText.setText(s.subSequence(0, mMaxLength));
                mEditText.setSelection(mMaxLength);
            }
        }
    }

    /**
     * 更新最大长度
     */
    public void updateLimitCount(int maxLength) {
        mMaxLength = maxLength;
    }

}
