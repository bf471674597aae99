/*
 * A theme-aware title bar that inflates a fixed layout into itself, holding a title, a back
 * button, an action button, a right-side slot for one custom view and a bottom divider. Clicks on
 * the two buttons go through onClick to whichever listener the host has registered. applyTheme
 * recolours the bar from theme-mapped resources and resets the back button's background. A back
 * icon set through applyThemeBackBtn therefore has to be applied after applyTheme to survive. The
 * mHideBottomDivider flag is shared by the visibility update and the theming step.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;

public class TitleBar extends RelativeLayout implements View.OnClickListener, IThemeListener {

	private Context mContext;

	private TextView mTitleTxtView;

	private ImageButton mBackBtnView;

	private ImageButton mActionBtnView;

	private LinearLayout mRightContainer;

	private View mBottomDivider;
	/**
	 * False by default, so the divider starts visible; while this is true applyTheme skips
	 * recolouring the divider.
	 */
	private boolean mHideBottomDivider = false;

	private IOnActionBtnClickListener mOnActionBtnClickListener;

	private IOnBackBtnPressListener mOnBackBtnPressListener;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// Attaching to this makes the layout's views children of the bar, which is why
		// findViewById on this finds them below.
		LayoutInflater.from(mContext).inflate(R.layout.titlebar_layout, this, true);
		mTitleTxtView = (TextView) findViewById(R.id.title_text_view);
		mBackBtnView = (ImageButton) findViewById(R.id.title_btn_back);
		mActionBtnView = (ImageButton) findViewById(R.id.title_btn_action);
		mRightContainer = (LinearLayout) findViewById(R.id.right_container);
		mBackBtnView.setOnClickListener(this);
		mActionBtnView.setOnClickListener(this);
		mBottomDivider = findViewById(R.id.bottom_divider);
		updateBottomDividerVisibility();
	}

	private void updateBottomDividerVisibility() {
		if (mBottomDivider != null) {
			mBottomDivider.setVisibility(mHideBottomDivider ? View.GONE : View.VISIBLE);
		}
	}

	public void addRightCustomView(View view) {
		if (view != null && mRightContainer != null) {
			// Clears first, so the slot holds at most one custom view; a null view leaves the
			// previous one in place.
			mRightContainer.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mRightContainer.addView(view, params);
		}
	}

	@Override
	public void applyTheme() {
		setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
		if (mTitleTxtView != null) {
			mTitleTxtView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary)));
		}

		if (mBottomDivider != null && !mHideBottomDivider) {
			mBottomDivider.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.divider)));
		}
		// Runs on every theme pass and overwrites any drawable set through applyThemeBackBtn, so a
		// custom back icon must be reapplied after this.
		mBackBtnView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.titlebar_back_btn));
	}

	public void applyThemeActionBtn(int drawableRes) {
		mActionBtnView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, drawableRes));
	}

	public void applyThemeBackBtn(int drawableRes) {
		mBackBtnView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, drawableRes));
	}

	public void hideActionBtn() {
		ViewUtils.setVisibility(mActionBtnView, View.GONE);
	}

	@Override
	public void onClick(View view) {
		// The bar is the click listener of both buttons, so the view id picks the callback; with
		// no listener registered the click is dropped.
		switch (view.getId()) {
		case R.id.title_btn_back:
			if (mOnBackBtnPressListener != null) {
				mOnBackBtnPressListener.onBackBtnPressed();
			}
			break;
		case R.id.title_btn_action:
			if (mOnActionBtnClickListener != null) {
				mOnActionBtnClickListener.onActionBtnClick();
			}
			break;
		default:
			break;
		}
	}

	public void setBottomDividerVisible(boolean visible) {
		// Stored inverted so the same flag serves updateBottomDividerVisibility and applyTheme; a
		// divider shown again keeps whatever colour it last had until applyTheme runs.
		mHideBottomDivider = !visible;
		updateBottomDividerVisibility();
	}

	public void setOnActionBtnClickListener(IOnActionBtnClickListener listener) {
		mOnActionBtnClickListener = listener;
	}

	public void setOnBackBtnPressListener(IOnBackBtnPressListener listener) {
		mOnBackBtnPressListener = listener;
	}

	public void setTitle(String str) {
		if (mTitleTxtView != null) {
			mTitleTxtView.setText(str);
		}
	}

	public void setTitleColor(int color) {
		if (mTitleTxtView != null) {
			mTitleTxtView.setTextColor(color);
		}
	}

	public void showActionBtn() {
		ViewUtils.setVisibility(mActionBtnView, View.VISIBLE);
	}

	public interface IOnActionBtnClickListener {
		public void onActionBtnClick();
	}

	public interface IOnBackBtnPressListener {
		public void onBackBtnPressed();
	}
}
