/*
 * Draws a rotating-globe effect from stacked image views. A wide earth strip sits behind a square
 * mask whose transparent round hole shows one window of the strip, and a cover view on top can
 * hide it. A grey and a coloured static globe are used for an on/off state. The strip and mask
 * bitmaps are built once per theme and kept in static fields, along with a shared Canvas, Paint
 * and the measured sizes, so every instance reuses them. init inflates the layout, prepares
 * drawing, applies the theme and builds the fade animations. Callers then switch between reset,
 * start and the static-globe methods.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;

public class RotationEarth extends RelativeLayout {
  /**
   * Shared by all instances; createCycleEarth and createCircleMask draw through them, so
   * initDrawing must run before any bitmap is built.
   */
  private static Paint paint;
  private static Canvas canvas;

  private static Bitmap maskBitmap;
  private static Bitmap extendEarthBitmap;
  private static Bitmap nightMaskBitmap;
  private static Bitmap nightExtendEarthBitmap;

  /**
   * These fields are set from the most recently decoded earth drawable. viewPortL equals that
   * drawable's height, and mask sizes are taken from it.
   */
  private static int srcWidth;
  private static int srcHeight;
  private static int extendWidth;   // 旋转地球扩大版宽度
  private static int extendHeight;  // 旋转地球扩大版高度
  private static int viewPortL;     // 视图的宽和高（视图为正方形）

  private PThemeService themeSettingsHelper;

  private ImageView earth;          // 旋转地球
  private ImageView mask;           // 白色圆形透明遮罩
  private ImageView maskShadow;
  private ImageView onEarth;        // 置于顶层的白色背景,用来挡住旋转的地球
  private ImageView earthRoundGray; // 灰色静止的地球, 用于 on/off 开关
  private ImageView earthRoundBlue; // 带颜色的地球, 用于 on/off 开关

  private AlphaAnimation fadeIn;  // 淡入动画
  private AlphaAnimation fadeOut;  // 淡出动画

  private int mDuration = 1000;
  private int fadeDuration = 350;
  private static final String TAG = "RotationEarth";

  public RotationEarth(Context context) {
    super(context);
    init(context);
  }

  public RotationEarth(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RotationEarth(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * initDrawing must come before applyTheme, because applyTheme builds bitmaps with the shared
   * Canvas and Paint.
   */
  private void init(Context context) {
    themeSettingsHelper = PThemeService.getInstance();
    LayoutInflater.from(context).inflate(R.layout.mask_earth, this, true);
    earth = (ImageView) findViewById(R.id.earth);
    mask = (ImageView) findViewById(R.id.earth_mask);
    maskShadow = (ImageView) findViewById(R.id.earth_mask_shadow);
    earthRoundGray = (ImageView) findViewById(R.id.earth_round_gray);
    earthRoundBlue = (ImageView) findViewById(R.id.earth_round_blue);
    onEarth = (ImageView) findViewById(R.id.on_earth);
    onEarth.setVisibility(View.VISIBLE);

    initDrawing();
    applyTheme();
    initAnimation();
  }

  private void initAnimation() {
    fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setDuration(fadeDuration);

    fadeOut = new AlphaAnimation(1.0f, 0f);
    fadeOut.setDuration(fadeDuration);
    fadeOut.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Shows the cover again once the fade-out animation ends.
        onEarth.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Each theme's strip is built on first request and then served from its static field.
   */
  private Bitmap getExtendEarthBitmap(Boolean isNightTheme) {
    if (isNightTheme) {
      if (nightExtendEarthBitmap == null) {
        nightExtendEarthBitmap = createCycleEarth(R.drawable.night_earth);
      }
      return nightExtendEarthBitmap;
    } else {
      if (extendEarthBitmap == null) {
        extendEarthBitmap = createCycleEarth(R.drawable.earth);
      }
      return extendEarthBitmap;
    }
  }

  private Bitmap getCircleMask(boolean isNightTheme) {
    if (!isNightTheme) {
      if (maskBitmap == null) {
        maskBitmap = createCircleMask(isNightTheme);
      }
      return maskBitmap;
    } else {
      if (nightMaskBitmap == null) {
        nightMaskBitmap = createCircleMask(isNightTheme);
      }
      return nightMaskBitmap;
    }
  }

  private void initDrawing() {
    if (canvas == null || paint == null) {
      canvas = new Canvas();
      paint = new Paint();

      Log.d(TAG, "initDrawing");
      Log.d(TAG, "srcWidth:" + srcWidth + ", srcHeight:" + srcHeight);
      Log.d(TAG, "extendWidth:" + extendWidth + ", extendHeight:" + extendHeight);
      Log.d(TAG, "viewPortL:" + viewPortL);
    }
  }

  /**
   * Builds a strip of width srcWidth + srcHeight: first a copy of the source's rightmost square,
   * then the whole source. For a 400×100 source the strip is 500×100. Columns 0–99 repeat source
   * columns 300–399, and columns 100–499 hold the source, so the source's end runs straight into
   * its start. Returns null if the drawable cannot be decoded, leaving the size fields unchanged.
   */
  private Bitmap createCycleEarth(int earthId) {
    Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), earthId, null);
    if (sourceBitmap == null)
      return null;

    srcWidth = sourceBitmap.getWidth();
    srcHeight = sourceBitmap.getHeight();

    viewPortL = srcHeight;

    extendWidth = srcWidth + viewPortL;
    extendHeight = srcHeight;
    Bitmap b2 = Bitmap.createBitmap(extendWidth, srcHeight, Config.ARGB_8888);

    Bitmap b3 = Bitmap.createBitmap(sourceBitmap, srcWidth - viewPortL, 0, viewPortL, viewPortL);
    paintEarth(sourceBitmap, b3, b2);

    return b2;
  }

  /**
   * Sized from viewPortL, which only createCycleEarth sets, so a theme's strip must be built
   * before its mask. applyTheme calls them in that order.
   */
  private Bitmap createCircleMask(boolean isNightTheme) {
    Bitmap mask;
    if (isNightTheme) {
      mask = Bitmap.createBitmap(viewPortL, viewPortL, Config.ARGB_8888);
      paintMask(mask, getResources().getColor(R.color.night_timeline_home_bg_color));
    } else {
      mask = Bitmap.createBitmap(viewPortL, viewPortL, Config.ARGB_8888);
      paintMask(mask, getResources().getColor(R.color.timeline_home_bg_color));
    }

    return mask;
  }

  private void paintEarth(Bitmap source, Bitmap small, Bitmap destination) {
    canvas.setBitmap(destination);
    paint.reset();
    paint.setAntiAlias(true);
    canvas.drawBitmap(small, 0, 0, paint);
    canvas.drawBitmap(source, viewPortL, 0, paint);
  }

  private void paintMask(Bitmap destination, int color) {
    canvas.setBitmap(destination);
    paint.reset();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(1);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);
    canvas.drawRect(0, 0, viewPortL, viewPortL, paint);

    // SRC_OUT multiplies the source by the inverse of the destination alpha. A fully transparent
    // circle over the filled square therefore clears the circle, leaving background colour only in
    // the corners.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    paint.setColor(Color.TRANSPARENT);
    canvas.drawCircle(viewPortL / 2, viewPortL / 2, viewPortL / 2, paint);
  }

  public void applyTheme() {
    // The cover uses the same background colour as that theme's mask, so the cover and the mask
    // corners show one colour.
    if (!themeSettingsHelper.isNightTheme()) {
      earth.setImageBitmap(getExtendEarthBitmap(false)); // 日间模式的地球
      mask.setImageBitmap(getCircleMask(false));
      maskShadow.setImageResource(R.drawable.earth_mask); // 遮罩旁边的背景阴影
      onEarth.setBackgroundColor(getResources().getColor(R.color.timeline_home_bg_color));
      earthRoundGray.setImageResource(R.drawable.earth_round_gray); // 灰色静止的地球, 用于 on/off 开关
      earthRoundBlue.setImageResource(R.drawable.earth_round_blue);

    } else {
      earth.setImageBitmap(getExtendEarthBitmap(true));
      mask.setImageBitmap(getCircleMask(true));
      maskShadow.setImageResource(R.drawable.night_earth_mask);
      onEarth.setBackgroundColor(getResources().getColor(R.color.night_timeline_home_bg_color));
      earthRoundGray.setImageResource(R.drawable.earth_round_gray_dark);
      earthRoundBlue.setImageResource(R.drawable.earth_dark_0);
    }
  }

  public int getViewPortL() {
    return viewPortL;
  }

  public int getExtendWidth() {
    return extendWidth;
  }

  public int getExtendHeight() {
    return extendHeight;
  }

  public int getSrcWidth() {
    return srcWidth;
  }

  public int getSrcHeight() {
    return srcHeight;
  }

  /**
   * Shows the cover and hides the strip. start does the reverse and also hides both static globes.
   */
  public void reset() {
    onEarth.setVisibility(View.VISIBLE);
    earth.setVisibility(View.INVISIBLE);
  }

  public void start() {
    earthRoundGray.setVisibility(View.GONE);
    earthRoundBlue.setVisibility(View.GONE);
    onEarth.setVisibility(View.GONE);
    earth.setVisibility(View.VISIBLE);
  }

  public void fadeIn() {
    onEarth.setVisibility(View.GONE);
  }

  public void fadeOut() {
  }

  /**
   * Only the strip and the two static globes have their animations cleared; visibilities stay as
   * they are.
   */
  public void cancel() {
    earth.clearAnimation();
    earthRoundBlue.clearAnimation();
    earthRoundGray.clearAnimation();
  }

  public void startEarthRoundAnim(int time, int total) {
    // Caps time at total, then uses time/total as the blue globe's alpha and the rest as the grey
    // one's. For example, time 300 of 1000 gives blue 0.3 and grey 0.7, and time 1500 is capped to
    // 1000, giving blue 1 and grey 0. Start and end alpha are equal and fillAfter keeps them, so
    // each call pins both alphas until cleared.
    float progress = (time - total) > 0 ? total : time;
    float beginAlpha = progress / total;
    AlphaAnimation aBlue = new AlphaAnimation(beginAlpha, beginAlpha);
    aBlue.setDuration(0);
    aBlue.setFillAfter(true);
    aBlue.setInterpolator(new AccelerateInterpolator());
    // 在上面做淡入
    earthRoundBlue.setVisibility(View.VISIBLE);
    earthRoundBlue.clearAnimation();
    earthRoundBlue.startAnimation(aBlue);

    AlphaAnimation aGray = new AlphaAnimation(1 - beginAlpha, 1 - beginAlpha);
    aGray.setDuration(0);
    aGray.setFillAfter(true);
    aGray.setInterpolator(new DecelerateInterpolator());
    // 在下面做淡出
    earthRoundGray.setVisibility(View.VISIBLE);
    earthRoundGray.clearAnimation();
    earthRoundGray.startAnimation(aGray);

  }

  public void setStaticEarthVisibility(int visibility) {
    // Clearing first drops any alpha pinned by startEarthRoundAnim before the visibility changes.
    earthRoundBlue.clearAnimation();
    earthRoundBlue.setVisibility(visibility);
    earthRoundGray.clearAnimation();
    earthRoundGray.setVisibility(visibility);
  }
}
