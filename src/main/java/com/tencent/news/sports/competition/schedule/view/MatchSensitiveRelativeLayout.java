/*
 * A RelativeLayout twin of the linear variant, also exposed through MatchInfoAwareView. While
 * attached it is registered in MatchInfoPool under the stored match id, and each change it
 * receives goes to the single listener set on it. Registration follows the window lifecycle, and
 * an id change re-registers only while the view is attached.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.view.base.MatchInfoAwareView;

public class MatchSensitiveRelativeLayout extends RelativeLayout implements MatchInfoPool.IMatchInfoChangeListener, MatchInfoAwareView {

    private String sensitiveMid = null;
    private boolean attached = false;
    private MatchInfoPool.IMatchInfoChangeListener matchInfoChangeListener = null;

    public MatchSensitiveRelativeLayout(Context context) {
        super(context);
    }

    public MatchSensitiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchSensitiveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // Registers with the current id, which is null when no id has been set before attach.
        MatchInfoPool.getInstance().addMatchInfoSensitiveListener(this, sensitiveMid);
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Once false, later setSensitiveMid calls only record the id until the next attach.
        attached = false;

        MatchInfoPool.getInstance().removeMatchInfoSensitiveListener(this);
    }

    @Override
    public void setSensitiveMid(String mid) {
        this.sensitiveMid = mid;
        // A detached view defers registration to onAttachedToWindow, which reads the stored id.
        if (attached) {
            MatchInfoPool.getInstance().addMatchInfoSensitiveListener(this, sensitiveMid);
        }
    }

    @Override
    public void setMatchInfoChangeListener(MatchInfoPool.IMatchInfoChangeListener listener) {
        this.matchInfoChangeListener = listener;
    }

    @Override
    public void onMatchInfoChanged(MatchInfo matchInfo) {
        // Events arriving before a listener is set are silently ignored.
        if (matchInfoChangeListener != null) {
            matchInfoChangeListener.onMatchInfoChanged(matchInfo);
        }
    }
}
