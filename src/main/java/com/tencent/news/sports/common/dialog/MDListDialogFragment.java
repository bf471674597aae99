/*
 * Shows the given strings as an AlertDialog list with an optional title. A tap reports the item's
 * text, its index and the request code, then closes the dialog. The items come back from the
 * arguments each time the dialog is built, so they survive recreation, but the listener is a plain
 * field that must be set again.
 */
package com.tencent.news.sports.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that lists texts to pick one from; the pick goes to the item listener and closes the
 * dialog.
 */
public class MDListDialogFragment extends MDDialogFragment {
    private static final String KEY_ITEMS = "items";

    private MDDialogInterface.OnDialogItemSelectedListener mOnDialogItemSelectedListener;

    public static MDListDialogFragment newInstance(CharSequence title, String[] items) {
        MDListDialogFragment fragment = new MDListDialogFragment();
        // Only the title is stored. The message and both button texts stay null.
        Bundle bundle = getDialogFragBundle(title, null, null, null);
        bundle.putStringArray(KEY_ITEMS, items);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDialogItemSelectedListener(MDDialogInterface.OnDialogItemSelectedListener listener) {
        mOnDialogItemSelectedListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click callback can read the same array it was built from.
        final String[] items = getArguments() != null ? getArguments().getStringArray(KEY_ITEMS) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // An empty or null title leaves the dialog without a title bar.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        // With no items the list is empty, so no click can index into a null array.
        builder.setItems(items != null ? items : new String[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnDialogItemSelectedListener != null) {
                    // Runs only when a listener is set, but the dialog closes either way.
                    mOnDialogItemSelectedListener.onListItemSelected(MDListDialogFragment.this, items[which], which, mRequestCode);
                }
                // Closes even if the activity has already saved its state, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });
        return builder.create();
    }
}
