/*
 * Shows a one-line ticker that cycles through guess notices in a TextSwitcher, sliding each one in
 * from the bottom, and opens the shown notice's link when tapped. fillDataToView keeps the
 * position when the incoming list holds the same notices and restarts from index 0 otherwise, then
 * calls rotateHint. rotateHint and its runnable form a self-rescheduling loop on the UI thread,
 * spaced by ROTATE_TIME_GAPS and timed by lastSwitchTime. Detaching the row cancels the pending
 * run, and the loop restarts only on the next fillDataToView. The click handler, applyTheme and
 * the rotation all read the notice at currentIndex.
 */
package com.tencent.news.sports.guess.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.guess.boss.GuessBossReporter;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

import java.util.List;

public class LiveGuessTipWrapper extends ListViewBaseWrapper implements View.OnAttachStateChangeListener, View.OnClickListener {
    private String TAG = "LiveGuessTipWrapper";

    private ImageView arrowView;
    private TextSwitcher hintSwitcher;

    private List<LiveGuessListPO.GuessNotice> notices;
    /**
     * Index of the notice on screen; it is advanced before each display and wrapped by the list
     * size.
     */
    private int currentIndex;


    //上次轮换时间
    private long lastSwitchTime;
    //轮换的间隔时间
    private final static int ROTATE_TIME_GAPS = 2000;

    public LiveGuessTipWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int groupPos, int childPos, boolean isLastChild, boolean isExpanded, ViewGroup viewGroup) {
        convertView = layoutInflater.inflate(R.layout.fade_hint_view_layout, viewGroup, false);
        arrowView = (ImageView) convertView.findViewById(R.id.right_arrow);
        hintSwitcher = (TextSwitcher) convertView.findViewById(R.id.hint_content);
        hintSwitcher.setFactory(viewFactory);
        hintSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom));
        hintSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_top));

        // The switcher, the whole row and the arrow share one click handler, so a tap anywhere
        // opens the current notice.
        hintSwitcher.setOnClickListener(this);
        convertView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        // Registered so that leaving the window can cancel the pending rotation.
        convertView.addOnAttachStateChangeListener(this);
        return convertView;
    }

    @Override
    public void fillDataToView(Object parentData, Object childData, int groupPos, int childPos, boolean isLastChild, boolean isExpanded) {
        if (childData instanceof List) {
            List<LiveGuessListPO.GuessNotice> newNotices = (List<LiveGuessListPO.GuessNotice>) childData;
            // On an equal list the index and last switch time carry over, so a rebind neither
            // jumps back to the start nor switches early.
            if (isSameList(notices, newNotices)) {
                Loger.d(TAG, "fillDataToView, same list, from old pos");
                //数据未变，从上次停留点开始
                rotateHint();
            } else {
                Loger.d(TAG, "fillDataToView, different list, start from beginning...");
                notices = newNotices;
                currentIndex = 0;
                rotateHint();
            }
        }
    }

    private void rotateHint() {
        if (null != notices && notices.size() > 0) {
            // Clears any pending run first so repeated binds never leave two rotation loops
            // queued.
            UiThreadUtil.removeRunnable(rotateRunnable);
            long now = System.currentTimeMillis();
            // lastSwitchTime starts at 0, so the first call switches at once; abs also lets a
            // clock set backwards trigger a switch rather than a long wait.
            if (Math.abs(now - lastSwitchTime) >= ROTATE_TIME_GAPS) {
                Loger.d(TAG, "animate index = " + currentIndex);
                currentIndex++;
                // Example: with 3 notices and index 2, the next notice shown is (2 + 1) % 3 = 0.
                currentIndex = currentIndex % notices.size();
                LiveGuessListPO.GuessNotice notice = currentNotice();
                if (null != notice) {
                    hintSwitcher.setText(buildHintText(notice));
                    lastSwitchTime = now;
                    UiThreadUtil.postDelay(rotateRunnable, ROTATE_TIME_GAPS);
                }
            } else {
                Loger.d(TAG, "time not up yet, delay.." +
                        (ROTATE_TIME_GAPS - (now - lastSwitchTime)));
                // Waits only for the remainder: a switch 500 ms ago gives a 1500 ms delay.
                UiThreadUtil.postDelay(rotateRunnable, Math.abs(ROTATE_TIME_GAPS - (now - lastSwitchTime)));
            }
        }
    }

    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            rotateHint();
        }
    };

    private SpannableStringBuilder buildHintText(LiveGuessListPO.GuessNotice notice) {
        SpannableStringBuilder sb = new SpannableStringBuilder("");
        String user = notice.getTitle();
        String content = notice.getContent();
        if (null == user) user = "";
        if (null == content) content = "";
        sb.append(user).append(content);
        ForegroundColorSpan normalColor = new ForegroundColorSpan(
                DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.guess_common_text_color));
        ForegroundColorSpan highlightColor = new ForegroundColorSpan(DLThemeSettingsHelper.getInstance().getThemeColor(
                mContext, R.color.guess_selected_item_text_color));
        // The title is highlighted and the content uses the normal color; with a 3-char title and
        // 5-char content the spans cover 0 to 3 and 3 to 8. Colors are read from the theme at
        // build time, so a theme change needs a rebuild.
        sb.setSpan(highlightColor, 0, user.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(normalColor, user.length(),
                user.length() + content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }


    private LiveGuessListPO.GuessNotice currentNotice() {
        // Guards against a null list or an index outside it and returns null, so callers skip
        // drawing or clicking.
        if (null != notices && notices.size() > currentIndex && currentIndex >= 0) {
            return notices.get(currentIndex);
        }
        return null;
    }

    private boolean isSameList(List<LiveGuessListPO.GuessNotice> oldList,
                               List<LiveGuessListPO.GuessNotice> newList) {
        if (oldList != null && newList != null) {
            // Compares membership in both directions via equals, so reordering or differing
            // duplicate counts still count as the same list; a null on either side counts as
            // different.
            return oldList.containsAll(newList) && newList.containsAll(oldList);
        }
        return false;
    }

    @Override
    public void applyTheme() {
        if (hintSwitcher != null) {
            // Only the visible child is rebuilt with fresh theme colors; the hidden one gets new
            // text at the next switch.
            View view = hintSwitcher.getCurrentView();
            if (view instanceof TextView) {
                LiveGuessListPO.GuessNotice notice = currentNotice();
                if (null != notice) {
                    ((TextView) view).setText(buildHintText(notice));
                }
            }
        }
    }

    private ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            // TextSwitcher calls this for each of its child views, so they all share the
            // single-line, end-ellipsized style.
            return createHintView();
        }
    };

    private TextView createHintView() {
        TextView tv = new TextView(mContext);
        StringUtil.setTextSize(mContext, tv, R.dimen.text_hint1_size);
        int padding = SystemUtil.dpToPx(2);
        tv.setPadding(padding, 0, padding, 0);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Application.getColorFromRes(R.color.black));
        return tv;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored before anything else happens, including the click report.
        if (!SystemUtil.isFastDoubleClick()) {
            GuessBossReporter.trackGuessRankingClick();
            LiveGuessListPO.GuessNotice notice = currentNotice();
            if (null != notice && !TextUtils.isEmpty(notice.getUrl())) {
                // When the notice needs login and isQQOrWxLogined is false, login is started
                // instead of opening the page; with a non-Activity context nothing opens.
                if (notice.isNeedLogin() && (!LoginManager.getInstance().isQQOrWxLogined())) {
                    if (mContext instanceof Activity) {
                        LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) mContext, 0);
                    }
                } else {
                    SportWebBrowserActivity.startActivity(mContext, notice.getUrl(), "");
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        Loger.d(TAG, "onViewAttachedToWindow");
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Loger.d(TAG, "onViewDetachedFromWindow");
        // Stops the ticker while off-screen; attaching again does not restart it.
        UiThreadUtil.removeRunnable(rotateRunnable);
    }
}
