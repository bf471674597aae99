/*
 * Builds dialogs and returns them without showing them. There are alert dialogs styled with
 * R.style.Common_Dialog and a spinner progress dialog that cannot be cancelled. Every
 * getAlertDialog overload passes its arguments on to the eight-argument version. The shorter
 * overloads pass true for cancelable and null for any label or listener they lack. A null label
 * leaves that button out of the dialog, so the caller must call show() on the returned dialog.
 */
package com.tencent.news.sports.common.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;

public class DialogUtils {
    /**
     * Title and message only: both button labels are null, so the dialog has no buttons and the
     * back key can still dismiss it.
     */
    public static AlertDialog getAlertDialog(Context c, CharSequence title, CharSequence msg) {
        return getAlertDialog(c, true, title, msg, null, null, null, null);
    }

    private static AlertDialog.Builder getBuilder(Context c, int theme) {
        return new AlertDialog.Builder(c, theme);
    }

    public static ProgressDialog getProgressDialog(Context c, CharSequence title, CharSequence msg) {
        ProgressDialog dialog;
        // On Lollipop and later, the Material alert theme is picked dark or light from
        // PThemeService's night-theme flag. Earlier versions use the context's default dialog
        // theme.
        if (VersionUtils.hasLOLLIPOP()) {
            //noinspection ResourceType
            dialog = new ProgressDialog(c, PThemeService.getInstance().isNightTheme() ?
                    android.R.style.Theme_Material_Dialog_Alert :
                    android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new ProgressDialog(c);
        }
        // The dialog cannot be cancelled, so the back key does not close it and whoever shows it
        // must dismiss it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        return dialog;
    }

    public static AlertDialog getAlertDialog(Context c, CharSequence title, CharSequence msg,
                                             CharSequence okTxt, DialogInterface.OnClickListener okLis) {
        return getAlertDialog(c, true, title, msg, okTxt, okLis, null, null);
    }

    public static AlertDialog getAlertDialog(Context c, CharSequence title, CharSequence msg,
                                             CharSequence okTxt, DialogInterface.OnClickListener okLis,
                                             CharSequence cancelTxt, DialogInterface.OnClickListener cancelLis) {
        return getAlertDialog(c, true, title, msg, okTxt, okLis, cancelTxt, cancelLis);
    }

    /**
     * The only overload that lets the caller choose cancelable; every other overload passes true.
     */
    public static AlertDialog getAlertDialog(Context c, boolean cancelable, CharSequence title, CharSequence msg,
                                             CharSequence okTxt, DialogInterface.OnClickListener okLis,
                                             CharSequence cancelTxt, DialogInterface.OnClickListener cancelLis) {
        AlertDialog.Builder builder = getBuilder(c, R.style.Common_Dialog);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(cancelable);
        // TextUtils.isEmpty treats null and "" the same, so either value leaves that button out. A
        // listener given without a label is then dropped.
        if (!TextUtils.isEmpty(okTxt)) {
            builder.setPositiveButton(okTxt, okLis);
        }
        if (!TextUtils.isEmpty(cancelTxt)) {
            builder.setNegativeButton(cancelTxt, cancelLis);
        }
        return builder.create();
    }
}
