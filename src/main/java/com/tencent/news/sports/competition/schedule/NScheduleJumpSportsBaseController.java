/*
 * Adds a floating "go to the sports channel" button to schedule controllers. The button is shown
 * only while content is displayed, and only when a listener found through the container fragment
 * enables it. It is built before the base view setup, and only when the root view is a
 * FrameLayout, where it is pinned bottom-center. Each of the four state overrides (empty, loading,
 * error, content) calls the base class first and then hides or shows the button. The listener is
 * looked up again on every use rather than cached, so its answer can change between calls, and
 * applyTheme restyles the button.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

import java.util.HashMap;

/**
 * @Description支持跳转体育频道
 */
public abstract class NScheduleJumpSportsBaseController extends NScheduleBaseController {
    /**
     * The floating button. It stays null when jumping is disabled at init time or the root view is
     * not a FrameLayout, and every method that touches it checks for null first.
     */
    private TextView jump2SportsTabTv;

    /**
     * Callbacks from an enclosing component, found through the container fragment. The enable flag
     * decides whether the button is created and shown, onShow fires on each hidden-to-visible
     * change, and onClick fires on each tap.
     */
    public interface IJump2SportsTabListener {
        boolean getEnableJump2SportsTab();

        void onClickJump2SportsTab();

        void onShowJump2SportsTab();
    }

    public NScheduleJumpSportsBaseController(Context context, HashMap<String, Object> map) {
        super(context, map);
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        hideJump2SportsTabTv();
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        showJump2SportsTabTv();
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        hideJump2SportsTabTv();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        hideJump2SportsTabTv();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (jump2SportsTabTv != null) {
            // Color, arrow and background are resolved through ThemeUtils each time this runs,
            // replacing the plain white text and the missing drawable set at creation.
            jump2SportsTabTv.setTextColor(getContext().getResources().getColor(
                    ThemeUtils.getThemeResourceID(getContext(), R.color.schedule_db_jump_txt_color)));

            Drawable drawable = ThemeUtils.getThemeDrawable(getContext(), R.drawable.arrow_jump_2_sports);
            // The arrow is scaled to 6dp wide with its aspect ratio kept. For example, a 12x18
            // intrinsic drawable with 6dp = 18px gives bounds of 18 wide and 18*18/12 = 27 high.
            float havedDrawWidth = SystemUtil.dpToPx(6) * 1.0f;
            float havedDrawHeight = havedDrawWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            // setCompoundDrawables draws only with bounds already set, unlike the
            // WithIntrinsicBounds variant, so this call must come first.
            drawable.setBounds(0, 0, (int) havedDrawWidth, (int) havedDrawHeight);
            jump2SportsTabTv.setCompoundDrawables(null, null, drawable, null);
            jump2SportsTabTv.setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.round_corner_20_fill_blue));
        }
    }

    private void hideJump2SportsTabTv() {
        // Does nothing when there is no button or it is already gone.
        if (jump2SportsTabTv == null || jump2SportsTabTv.getVisibility() == View.GONE) {
            return;
        }

        jump2SportsTabTv.setVisibility(View.GONE);
    }

    private void showJump2SportsTabTv() {
        // Checked first, so a button created while jumping was enabled stays hidden if the
        // listener later disables it or can no longer be found.
        if (!isEnableJump2SportsTab()) {
            return;
        }

        // The visible check keeps onShowJump2SportsTab from firing again on repeated
        // showContentView calls.
        if (jump2SportsTabTv == null || jump2SportsTabTv.getVisibility() == View.VISIBLE) {
            return;
        }

        jump2SportsTabTv.setVisibility(View.VISIBLE);
        // Looks the listener up again; it was non-null just above inside isEnableJump2SportsTab.
        findJump2SportsTabListener().onShowJump2SportsTab();
    }

    private boolean isEnableJump2SportsTab() {
        // A missing listener counts as disabled.
        IJump2SportsTabListener interfaceByClass = findJump2SportsTabListener();
        if (interfaceByClass == null) {
            return false;
        }

        return interfaceByClass.getEnableJump2SportsTab();
    }

    @Override
    protected void initViews(View view) {
        initJumpSportsTv(view);
        super.initViews(view);
    }

    private void initJumpSportsTv(final View view) {
        // Only a FrameLayout root gets the button, because it is placed with
        // FrameLayout.LayoutParams gravity.
        if (isEnableJump2SportsTab() && view instanceof FrameLayout) {

            jump2SportsTabTv = new TextView(getContext());
            // The white text color set here is overwritten by applyTheme.
            jump2SportsTabTv.setText("去体育频道查看更多");
            jump2SportsTabTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            int txtColor = Application.getColorFromRes(R.color.white);
            jump2SportsTabTv.setTextColor(txtColor);
            jump2SportsTabTv.setGravity(Gravity.CENTER);
            jump2SportsTabTv.setPadding(SystemUtil.dpToPx(20), 0, SystemUtil.dpToPx(20), 0);
            jump2SportsTabTv.setCompoundDrawablePadding(SystemUtil.dpToPx(3));

            jump2SportsTabTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is resolved at tap time, and the tap does nothing if none is
                    // found.
                    IJump2SportsTabListener interfaceByClass = findJump2SportsTabListener();
                    if (interfaceByClass != null) {
                        interfaceByClass.onClickJump2SportsTab();
                    }
                }
            });

            // Height comes from the schedule_back_to_today_size dimension; width wraps the text
            // plus 20dp of padding on each side.
            FrameLayout.LayoutParams tvLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    Application.getDimensionPixelSize(R.dimen.schedule_back_to_today_size));
            tvLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            tvLayout.bottomMargin = SystemUtil.dpToPx(23);

            ((FrameLayout) view).addView(jump2SportsTabTv, tvLayout);
        }
    }

    /**
     * Returns null unless the container fragment is a SportBaseFragment; the search itself is
     * delegated to findInterfaceByClass, starting from that fragment.
     */
    private IJump2SportsTabListener findJump2SportsTabListener() {
        Fragment fragment = getContainerFragment();
        if (fragment instanceof SportBaseFragment) {
            IJump2SportsTabListener interfaceByClass = ((SportBaseFragment) fragment).findInterfaceByClass(fragment, IJump2SportsTabListener.class);
            return interfaceByClass;
        }

        return null;
    }
}
