/*
 * Builds DownloadAndOpenKBSView in a plain activity and moves it between its two states. It does
 * so by installing a package named PackageUtils.KBS_PACKAGE_NAME through Robolectric's package
 * manager. The test calls checkState itself to make the button switch from download to open. A
 * click on the whole layout must then reach the listener exactly once.
 */
package com.tencent.news.sports.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.PackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The companion-app bar offers a download until the app is installed, then opening it; a tap goes
 * to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDownloadViewTest {

    @Test
    public void followsInstallStateAndTapOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadAndOpenKBSView view = new DownloadAndOpenKBSView(activity);
        Button button = view.findViewById(R.id.sport_download_btn);
        assertEquals("下载", button.getText().toString());

        PackageInfo info = new PackageInfo();
        info.packageName = PackageUtils.KBS_PACKAGE_NAME;
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Without this call the button keeps the state it read when it was built.
        view.checkState();
        assertEquals("打开", button.getText().toString());

        final int[] opened = {0};
        view.setOpenQQSportsListener(() -> opened[0]++);
        view.findViewById(R.id.sport_download_layout).performClick();
        assertEquals(1, opened[0]);
    }
}
