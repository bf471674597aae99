/*
 * Base class for the dialog fragments. The title, message and button texts are stored in the
 * argument Bundle, and onCreate reads them back into fields. The fields are therefore filled again
 * when the system rebuilds the fragment. Subclasses build the actual dialog from these fields.
 * show uses the class's simple name as the fragment tag.
 */
package com.tencent.news.sports.common.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the MD dialogs: the texts travel in the fragment's arguments, so a recreated fragment
 * shows the same dialog.
 */
public abstract class MDDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NEGATIVE = "negative_text";
    private static final String KEY_POSITIVE = "positive_text";
    private static final String KEY_REQUEST_CODE = "request_code";

    protected CharSequence mTitle;
    protected CharSequence mMessage;
    protected CharSequence mNegativeText;
    protected CharSequence mPositiveText;
    protected int mRequestCode;
    protected MDDialogInterface.OnDialogClickListener mOnDialogClickListener;

    /**
     * Writes only the four texts. The request-code key is not set here.
     */
    protected static Bundle getDialogFragBundle(CharSequence title, CharSequence message,
                                                CharSequence negativeText, CharSequence positiveText) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(KEY_TITLE, title);
        bundle.putCharSequence(KEY_MESSAGE, message);
        bundle.putCharSequence(KEY_NEGATIVE, negativeText);
        bundle.putCharSequence(KEY_POSITIVE, positiveText);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getCharSequence(KEY_TITLE);
            mMessage = args.getCharSequence(KEY_MESSAGE);
            mNegativeText = args.getCharSequence(KEY_NEGATIVE);
            mPositiveText = args.getCharSequence(KEY_POSITIVE);
            // Bundle.getInt gives 0 for an absent key, so without a stored request code
            // mRequestCode is 0.
            mRequestCode = args.getInt(KEY_REQUEST_CODE);
        }
    }

    public void show(FragmentManager manager) {
        // The tag is the class's simple name, so every dialog of one class shares the same tag.
        show(manager, getClass().getSimpleName());
    }
}
