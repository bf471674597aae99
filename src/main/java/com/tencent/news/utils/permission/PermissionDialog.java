/*
 * Builds the dialogs and toasts of the permission flow: an explanation dialog shown before a
 * request, a dialog that sends the user to this app's system settings page after a lasting denial,
 * and short toasts after a grant or a denial. The single-feature methods take their text from
 * PermissionFeature lookups by request code, and an empty text means no dialog or toast is shown.
 * For the request dialog, an empty text is treated as acceptance. The multi-permission variant
 * builds its own message from the permission names. Button choices go back through the caller's
 * listeners or through PermissionUtil.onRequestPermissionDenied.
 */
package com.tencent.news.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.news.baseUtils.R;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.Locale;

/**
 * @see #showRequestDialog(Activity, int, DialogInterface.OnClickListener, DialogInterface.OnClickListener, DialogInterface.OnCancelListener) 显示申请权限Dialog
 * @see #showDeniedForeverDialog(Activity, int) 显示权限被拒绝后的Dialog，可以引导用户始终允许某权限
 * @see #showDeniedTips(Context, int) 在权限被拒绝后显示Toast提示
 * @see #showGrantTips(Context, int) 在获得权限后显示Toast提示
 */
public class PermissionDialog {
    /**
     * Only the three listed permissions get a short label. Any other permission is skipped without
     * advancing i, so labels pack at the front of the array and the unused trailing slots stay
     * null. The array always has the same length as the input.
     */
    private static String[] convert2Desc(String[] permissions) {
        String[] descriptions = new String[permissions.length];
        int i = 0;
        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                descriptions[i++] = "位置";
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                descriptions[i++] = "电话";
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                descriptions[i++] = "存储";
            }
        }
        return descriptions;
    }

    /**
     * Picks a join pattern by permission count and puts the joined phrase into both sentences of
     * the message. For example, coarse location plus phone state give the labels 位置 and 电话, and
     * case 2 turns them into 位置和电话. The String[] from convert2Desc is passed as the varargs array
     * itself, so each %s takes one label in order.
     */
    private static String generateMessage(String[] permissions) {
        String desc = "";
        switch (permissions.length) {
            case 1:
                desc = String.format(Locale.CHINA, "%s", convert2Desc(permissions));
                break;
            case 2:
                desc = String.format(Locale.CHINA, "%s和%s", convert2Desc(permissions));
                break;
            case 3:
                desc = String.format(Locale.CHINA, "%s，%s和%s", convert2Desc(permissions));
                break;
            default:
                break;
        }
        return String.format(Locale.CHINA,
                "%s权限被拒绝。\n请到设置中允许腾讯新闻使用您的%s权限。",
                desc, desc);
    }

    /**
     * 显示权限始终被拒绝后的Dialog，并引导用户可以启用该权限。
     *
     * @param activity    用于显示Dialog
     * @param requestCode 用于获取提示语、用户的选择结果
     */
    public static void showDeniedForeverDialog(final Activity activity, final int requestCode) {
        // There is nothing to attach a dialog to, so the method returns without notifying anyone.
        if (activity == null) {
            return;
        }
        //获取对应Feature的提示语
        String deniedForeverDescription = PermissionFeature.getDeniedForeverDescriptionByRequestCode(requestCode);
        // The lookup gives "" for an unknown code, and the getter may give null for a known one;
        // isEmpty covers both cases. On this path nothing is shown and PermissionUtil is not told
        // of a denial.
        if (TextUtils.isEmpty(deniedForeverDescription)) {
            //如果没有提示语，则直接不显示了
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Common_Dialog)
                .setTitle("权限申请")
                .setMessage(deniedForeverDescription)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //选择了去设置，就去到应用详情设置页
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Tries the system Settings app's details screen explicitly first. The
                        // package: URI picks this app's own page.
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If that component is missing on the device, clearing it lets the
                            // system resolve the settings action implicitly. This second start is
                            // not wrapped in a try.
                            intent.setComponent(null);
                            activity.startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //选择了取消，回调onPermissionDenied
                        dialog.dismiss();
                        // Reports the denial through PermissionUtil with the same request code, so
                        // the pending request can finish with a denial.
                        PermissionUtil.onRequestPermissionDenied(activity, requestCode);
                    }
                })
                .create();
        // No cancel listener is set on this dialog, so a back-key cancel closes it without
        // reaching PermissionUtil. Only the two buttons report a choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示申请权限Dialog。
     *
     * @param activity          用于显示Dialog
     * @param requestCode       用于获取权限的提示语
     * @param acceptClickCallback 用户选择允许时的callback
     * @param denyClickCallback   用户选择不允许时的callback
     * @param cancelCallback    用户选择取消时的callback
     */
    public static void showRequestDialog(final Activity activity, final int requestCode,
                                  final DialogInterface.OnClickListener acceptClickCallback,
                                  final DialogInterface.OnClickListener denyClickCallback,
                                  final DialogInterface.OnCancelListener cancelCallback) {
        if (activity == null) {
            return;
        }
        //获取对应Feature的提示语
        String requestDescription = PermissionFeature.getRequestDescriptionByRequestCode(requestCode);
        // A missing description skips the dialog and counts as acceptance at once. The callback
        // gets a null dialog and which 0, so it must tolerate a null dialog. The deny and cancel
        // callbacks are not called on this path.
        if (TextUtils.isEmpty(requestDescription)) {
            //如果没有提示语，则直接允许这个请求
            acceptClickCallback.onClick(null, 0);
            return;
        }
        //显示申请权限的Dialog
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Common_Dialog)
                .setTitle("权限申请")
                .setMessage(requestDescription)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's callback runs before dismiss, while the dialog is still
                        // showing. All three listeners are invoked without null checks, so they
                        // must be non-null whenever a description exists.
                        acceptClickCallback.onClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        denyClickCallback.onClick(dialog, which);
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // With touch-outside cancel disabled below, this is normally reached
                        // through the back key.
                        cancelCallback.onCancel(dialog);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 在获得权限后显示Toast提示
     *
     * @param context     用于显示Toast
     * @param requestCode 用于获取权限的提示语
     */
    public static void showGrantTips(Context context, int requestCode) {
        //获取对应Feature的提示语
        String grantTips = PermissionFeature.getAfterGrantDescriptionByRequestCode(requestCode);
        // No toast appears for an unknown code or an empty after-grant text. Otherwise the text is
        // shown through BaseTipsToast.showTipsIgnoreRunning.
        if (!TextUtils.isEmpty(grantTips)) {
            new BaseTipsToast().showTipsIgnoreRunning(context, grantTips);
        }
    }

    /**
     * 在权限被拒绝后显示Toast提示
     *
     * @param context     用于显示Toast
     * @param requestCode 用于获取权限的提示语
     */
    public static void showDeniedTips(Context context, int requestCode) {
        //获取对应Feature的提示语
        String deniedTips = PermissionFeature.getAfterDeniedDescriptionByRequestCode(requestCode);
        // Same rule as showGrantTips, but it uses the feature's after-denied text.
        if (!TextUtils.isEmpty(deniedTips)) {
            new BaseTipsToast().showTipsIgnoreRunning(context, deniedTips);
        }
    }

    /**
     * 多个权限合并的一个dialog
     * */
    public static void showDeniedForeverDialog(final Activity activity, final DialogInterface.OnCancelListener onCancelListener, final String... permissions) {
        if (activity == null) {
            return;
        }

        // Zero permissions show nothing, and onCancelListener is not called on this path or on the
        // null-activity path.
        if (permissions.length == 0) {
            return;
        }

        // The message comes from the permission names, not from PermissionFeature texts, so it
        // does not depend on any request code.
        String message = generateMessage(permissions);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Common_Dialog)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //选择了去设置，就去到应用详情设置页
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent.setComponent(null);
                            activity.startActivity(intent);
                        }
                        // After the jump to settings, the flow is still reported through
                        // onCancelListener. The caller therefore cannot tell this button apart
                        // from a cancel.
                        onCancelListener.onCancel(dialog);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //选择了取消，回调onCancel
                        dialog.dismiss();
                        // Dismiss does not fire the cancel listener, so onCancel is called by hand
                        // here, once.
                        onCancelListener.onCancel(dialog);
                    }
                }).setOnCancelListener(onCancelListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
