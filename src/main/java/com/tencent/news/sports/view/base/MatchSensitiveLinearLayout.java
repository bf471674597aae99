/*
 * A LinearLayout that listens to the MatchInfoPool singleton for the match id in sensitiveMid
 * while it is attached to a window, and forwards each update to one outside listener. It registers
 * on attach and unregisters on detach. setSensitiveMid registers again at once when the view is
 * already attached; otherwise the id is used at the next attach.
 */
package com.tencent.news.sports.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.utils.MatchInfoPool;

public class MatchSensitiveLinearLayout
  extends LinearLayout
  implements MatchInfoPool.MatchInfoListener, SensitiveMatchView
{
  /**
   * Lets setSensitiveMid tell whether it must register now or can leave registration to
   * onAttachedToWindow.
   */
  private boolean attached = false;
  private MatchInfoPool.MatchInfoListener matchInfoChangeListener = null;
  private String sensitiveMid = null;
  
  public MatchSensitiveLinearLayout(Context context)
  {
    super(context);
  }
  
  public MatchSensitiveLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MatchSensitiveLinearLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    MatchInfoPool.getInstance().addListener(this, this.sensitiveMid);
    this.attached = true;
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.attached = false;
    MatchInfoPool.getInstance().removeListener(this);
  }
  
  @Override
  public void onMatchInfoChanged(MatchInfo matchInfo)
  {
    // Updates are dropped when no listener is set, so the listener can be set before or after
    // attach.
    if (this.matchInfoChangeListener != null) {
      this.matchInfoChangeListener.onMatchInfoChanged(matchInfo);
    }
  }
  
  @Override
  public void setMatchInfoChangeListener(MatchInfoPool.MatchInfoListener listener)
  {
    this.matchInfoChangeListener = listener;
  }
  
  @Override
  public void setSensitiveMid(String mid)
  {
    this.sensitiveMid = mid;
    if (this.attached) {
      MatchInfoPool.getInstance().addListener(this, this.sensitiveMid);
    }
  }
}
