/*
 * Shows a platform ProgressDialog with the stored title and message, built on the remote Activity
 * when the host is an IDLProxyActivity.
 */
package com.tencent.news.sports.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.tencent.news.dynamicload.Lib.IDLProxyActivity;

public class MDProgressDialogFragment extends MDDialogFragment {

    public static MDProgressDialogFragment newInstance(String title, String message) {
        MDProgressDialogFragment fragment = new MDProgressDialogFragment();
        fragment.setArguments(getDialogFragBundle(title, message, null, null));
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        //需要判断远程Activity。
        if(activity instanceof IDLProxyActivity){
             // The dialog is then created on the Activity that getRemoteActivity returns, not on
             // the proxy.
             activity=((IDLProxyActivity) activity).getRemoteActivity();
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        // Unlike the alert dialog, these texts are set without an empty check.
        dialog.setTitle(mTitle);
        dialog.setMessage(mMessage);
        return dialog;
    }
}
