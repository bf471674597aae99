/*
 * Callback types for dialog button taps and list picks. Each passes back the fragment itself and
 * its request code.
 */
package com.tencent.news.sports.common.dialog;

/**
 * Callbacks of the MD dialog fragments. requestCode is the one the fragment was given, so one
 * listener can tell several dialogs apart.
 */
public interface MDDialogInterface {

    interface OnDialogClickListener {
        /**
         * which tells which button was tapped.
         */
        void onDialogClick(MDDialogFragment dialogFragment, int which, int requestCode);
    }

    interface OnDialogItemSelectedListener {
        void onListItemSelected(MDDialogFragment dialogFragment, CharSequence text, int position, int requestCode);
    }
}
