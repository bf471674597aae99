/*
 * checkOrRequestPermissions collects the permissions not yet granted and can show the explanation
 * dialog. In that dialog, the first listener starts the system request and the other exits count
 * as a denial. The system's answer comes back through handleRequestPermissionsResult, which finds
 * the feature and its callback by request code. It decides between granted, denied and denied for
 * good, and clears the stored callback once most outcomes are delivered. The flow finishes only
 * when the Activity's permission result is passed back here with the same request code.
 */
package com.tencent.news.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the request flow for a PermissionFeature: check, explain in a dialog, ask the system, and
 * hand the user's answer to the feature's callback (or to the default one, which shows the tips).
 */
public class PermissionUtil {

    /**
     * @return true when every permission is already granted; otherwise, with needToGrant, the
     * request dialog is shown over the context's Activity.
     */
    public static boolean checkOrRequestPermissions(Context context, final int requestCode, boolean needToGrant,
                                                    String[] permissions) {
        // Only ungranted permissions are collected, so the system request never asks again for
        // ones already given.
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also ends here and returns true.
        if (missing.isEmpty()) {
            return true;
        }
        // The dialog and the system request need an Activity; a context with none behind it gets
        // false and no dialog.
        final Activity activity = findActivity(context);
        // Without needToGrant only the check is done, and false tells the caller that something is
        // missing.
        if (needToGrant && activity != null) {
            PermissionDialog.showRequestDialog(activity, requestCode, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runtime permission requests exist from API 23 on, so on older versions this
                    // listener does nothing.
                    if (Build.VERSION.SDK_INT >= 23) {
                        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining the dialog, like cancelling it, reports a plain denial and clears
                    // the callback, the same as a refusal in the system dialog.
                    onRequestPermissionDenied(activity, requestCode);
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onRequestPermissionDenied(activity, requestCode);
                }
            });
        }
        return false;
    }

    /**
     * The system's answer: all granted goes to onPermissionGrant; a permission the user refused
     * for good goes to onPermissionDeniedForever, and unless that handles it, to the dialog that
     * leads to the settings; any other refusal to onPermissionDenied.
     */
    public static void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                      int[] grantResults) {
        PermissionFeature feature = PermissionFeature.getPermissionFeatureByRequestCode(requestCode);
        if (feature == null) {
            return;
        }
        boolean deniedForever = false;
        // An empty result, as when the request is interrupted, counts as not granted, and because
        // deniedForever stays false it becomes a plain denial.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // With no rationale to show after a refusal, the user has chosen not to be asked
                // again; one such permission marks the whole result as denied for good.
                deniedForever |= Build.VERSION.SDK_INT >= 23 && !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        // Falls back to a fresh default callback when none is registered for the code.
        PermissionFeature.RequestPermissionCallback callback = callbackOf(requestCode);
        if (granted) {
            callback.onPermissionGrant(activity, requestCode);
            // Cleared after delivery, so a later result for the same code no longer reaches this
            // callback.
            PermissionFeature.clearGetPermissionCallbackByRequestCode(requestCode);
        } else if (!deniedForever) {
            onRequestPermissionDenied(activity, requestCode);
        } else if (callback.onPermissionDeniedForever(requestCode)) {
            PermissionFeature.clearGetPermissionCallbackByRequestCode(requestCode);
        } else {
            // This branch leaves the callback registered.
            PermissionDialog.showDeniedForeverDialog(activity, requestCode);
        }
    }

    public static void onRequestPermissionDenied(Activity activity, int requestCode) {
        callbackOf(requestCode).onPermissionDenied(activity, requestCode);
        PermissionFeature.clearGetPermissionCallbackByRequestCode(requestCode);
    }

    private static PermissionFeature.RequestPermissionCallback callbackOf(int requestCode) {
        PermissionFeature.RequestPermissionCallback callback = PermissionFeature.getPermissionCallbackByRequestCode(requestCode);
        return callback != null ? callback : new PermissionFeature.RequestPermissionCallback();
    }

    private static Activity findActivity(Context context) {
        // Walks base contexts until it reaches an Activity or a context that is not a wrapper; an
        // Application context ends at a base that is not an Activity, so the result is null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }
}
