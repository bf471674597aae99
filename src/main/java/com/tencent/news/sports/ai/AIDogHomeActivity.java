/*
 * Screen that hosts the AI dog feature inside the shared SportsCommonFragmentActivity shell.
 * launch starts it from any Context, and the base class gets its content through getFragment,
 * which hands back whatever AIDogFragmentFactory.create builds and ignores the saved state bundle.
 * Rotation switches the window to full-screen in landscape and to forced non-full-screen in
 * portrait.
 */
package com.tencent.news.sports.ai;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;
import com.tencent.news.sports.common.utils.Loger;

public class AIDogHomeActivity extends SportsCommonFragmentActivity {



    public static void launch(Context context) {
        context.startActivity(new Intent(context, AIDogHomeActivity.class));
    }

    @Override
    protected SportBaseFragment getFragment(@Nullable Bundle savedInstanceState) {
        return AIDogFragmentFactory.create();
    }

    @Override
    public boolean shouldEnableImmersiveMode() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Loger.d("AIDogHomeActivity", "-->onConfigurationChanged(), isLandScape=" + isLandScape);
        // FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN pull in opposite directions, so each
        // branch clears the opposing flag before setting its own and the two are never left set
        // together.
        if (isLandScape){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        // The superclass is notified only after the window flags have been updated for the new
        // orientation.
        super.onConfigurationChanged(newConfig);
    }

}
