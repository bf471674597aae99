/*
 * Builds an AlertDialog inside a dialog fragment, with a title, a message and up to two buttons
 * whose texts are given to the factory methods and stored as fragment arguments. onCreateDialog
 * reads mTitle, mMessage, mNegativeText and mPositiveText from the superclass and adds only the
 * parts whose text is non-empty. A button click reports to mOnDialogClickListener with the button
 * constant and mRequestCode, then dismisses the fragment.
 */
package com.tencent.news.sports.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

/**
 * 通用的类似Android原生ＡlertDialog的Fragment， 如果需要自定义，请自行扩展此Fragment。
 */
public class MDAlertDialogFragment extends MDDialogFragment {

    /**
     * Passes null for both button texts, so onCreateDialog adds no buttons.
     */
    public static MDAlertDialogFragment newInstance(CharSequence title, CharSequence message) {
        return newInstance(title, message, null, null);
    }

    public static MDAlertDialogFragment newInstance(CharSequence title, CharSequence message,
                                                    CharSequence negativeText) {
        return newInstance(title, message, negativeText, null);
    }

    public static MDAlertDialogFragment newInstance(CharSequence title, CharSequence message,
                                                    CharSequence negativeText, CharSequence positiveText) {
        MDAlertDialogFragment fragment = new MDAlertDialogFragment();
        // Keeping the texts in arguments lets the system recreate the fragment through its
        // no-argument constructor with the same texts.
        fragment.setArguments(getDialogFragBundle(title, message, negativeText, positiveText));
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //设置标题
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }

        //设置Message
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }

        //设置负面按钮
        if (!TextUtils.isEmpty(mNegativeText)) {
            builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != mOnDialogClickListener) {
                        // The listener is optional. BUTTON_NEGATIVE lets one listener tell the
                        // buttons apart, and mRequestCode tells dialogs apart.
                        mOnDialogClickListener.onDialogClick(MDAlertDialogFragment.this,
                                DialogInterface.BUTTON_NEGATIVE, mRequestCode);
                    }

                    // This dismisses even after the host's state is saved, where a plain dismiss
                    // would throw.
                    dismissAllowingStateLoss();
                }
            });
        }

        //设置正面按钮
        if (!TextUtils.isEmpty(mPositiveText)) {
            builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != mOnDialogClickListener) {
                        mOnDialogClickListener.onDialogClick(MDAlertDialogFragment.this,
                                DialogInterface.BUTTON_POSITIVE, mRequestCode);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        // If all four texts are empty, this yields a dialog with no content.
        return builder.create();
    }

}
