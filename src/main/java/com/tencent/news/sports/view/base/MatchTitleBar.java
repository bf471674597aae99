/*
 * A title bar for a match page that inflates its own layout, holding back and share buttons, a
 * centre title, left and right name labels and a bottom divider. Clicks on the two buttons go to a
 * single TitleBarListener. setTitleContent fills the labels and hides a name label whose text is
 * empty. applyTheme switches between a transparent look with white text for use over video and the
 * themed list colours. setBottomDividerVisible controls the divider.
 */
package com.tencent.news.sports.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;

public class MatchTitleBar
  extends RelativeLayout
{
  protected ImageView backButton;
  private View bottomDivider;
  /**
   * Starts false, so the divider is visible by default. applyTheme also reads it and skips
   * recolouring a hidden divider.
   */
  private boolean bottomDividerHidden = false;
  /**
   * Kept for the colour lookups in applyTheme.
   */
  private Context context;
  protected TextView leftNameView = null;
  protected TextView rightNameView = null;
  protected View shareButton = null;
  protected TextView titleCenterView = null;
  private TitleBarListener titleBarListener = null;
  
  public MatchTitleBar(Context context)
  {
    this(context, null);
  }
  
  public MatchTitleBar(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public MatchTitleBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews(context);
  }
  
  private void initViews(Context context)
  {
    this.context = context;
    // With attachToRoot set to true, the layout's views become children of this bar, which is why
    // findViewById on this view finds them.
    LayoutInflater.from(context).inflate(R.layout.match_title_layout, this, true);
    this.backButton = ((ImageView)findViewById(R.id.title_btn_back));
    this.shareButton = findViewById(R.id.share_btn);
    this.titleCenterView = ((TextView)findViewById(R.id.title_bar_center));
    this.leftNameView = ((TextView)findViewById(R.id.title_bar_left_name));
    this.rightNameView = ((TextView)findViewById(R.id.title_bar_right_name));
    this.bottomDivider = findViewById(R.id.bottom_divider);
    // Only the click wiring checks for null. applyTheme and setTitleContent dereference the
    // buttons and labels directly, so the layout must contain them.
    if (this.shareButton != null) {
      this.shareButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The listener is read at click time, so setTitleBarListener can be called at any point;
          // with no listener set, clicks do nothing.
          if (MatchTitleBar.this.titleBarListener != null) {
            MatchTitleBar.this.titleBarListener.onShareBtnClicked(view);
          }
        }
      });
    }
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (MatchTitleBar.this.titleBarListener != null) {
            MatchTitleBar.this.titleBarListener.onBackBtnClicked(view);
          }
        }
      });
    }
  }
  
  private void updateBottomDividerVisibility()
  {
    if (this.bottomDivider != null)
    {
      this.bottomDivider.setVisibility(this.bottomDividerHidden ? View.GONE : View.VISIBLE);
    }
  }
  
  // Switches between the transparent style (over the video area) and the normal themed style
  public void applyTheme(boolean transparentBackground)
  {
    DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    // Example: with transparentBackground true, the bar gets a transparent background, white text
    // and the title_bar_btn_bg colour behind the buttons; with false, it gets the themed list
    // background, black primary text and transparent buttons.
    int backgroundColor = themeHelper.getThemeColor(this.context, transparentBackground ? R.color.transparent : R.color.global_list_item_background_color);
    int textColor = themeHelper.getThemeColor(this.context, transparentBackground ? R.color.white_txt : R.color.black_primary);
    // The button colour comes straight from resources rather than through the theme helper, so it
    // does not follow theme switching.
    int buttonBackgroundColor = this.context.getResources().getColor(transparentBackground ? R.color.title_bar_btn_bg : R.color.transparent);
    setBackgroundColor(backgroundColor);
    this.leftNameView.setTextColor(textColor);
    this.titleCenterView.setTextColor(textColor);
    this.rightNameView.setTextColor(textColor);
    this.backButton.setBackgroundColor(buttonBackgroundColor);
    this.shareButton.setBackgroundColor(buttonBackgroundColor);
    // A divider that is hidden keeps its old colour, so if it is shown later, applyTheme must be
    // called again to recolour it.
    if ((this.bottomDivider != null) && (!this.bottomDividerHidden)) {
      this.bottomDivider.setBackgroundColor(themeHelper.getThemeColor(this.context, R.color.divider));
    }
  }
  
  public void setBottomDividerVisible(boolean visible)
  {
    this.bottomDividerHidden = !visible;
    updateBottomDividerVisibility();
  }
  
  public void setTitleBarListener(TitleBarListener listener)
  {
    this.titleBarListener = listener;
  }
  
  public void setTitleContent(String title, String leftName, String rightName)
  {
    // The title is always set, even when empty, while each side name is shown only when it is
    // non-empty.
    this.titleCenterView.setText(title);
    if (!TextUtils.isEmpty(leftName))
    {
      this.leftNameView.setText(leftName);
      this.leftNameView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.leftNameView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(rightName))
    {
      this.rightNameView.setText(rightName);
      this.rightNameView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.rightNameView.setVisibility(View.GONE);
    }
  }
  
  /**
   * Receives clicks from the bar's back and share buttons, each callback getting the clicked
   * button view.
   */
  public static abstract interface TitleBarListener
  {
    public abstract void onBackBtnClicked(View view);
    
    public abstract void onShareBtnClicked(View view);
  }
}
