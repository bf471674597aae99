/*
 * Custom bar that splits its width among three segments, each with a label, in proportion to three
 * counts. updateRatio validates the counts and computes each segment's fraction through
 * RatioItemInfo. showRatioBarProgress then converts the fractions to pixel widths once the bar has
 * been laid out, retrying every 80ms while its width is still 0. Zero counts get a fixed minimum
 * fraction so they stay visible, negative counts hide their segment, and labels on narrow segments
 * are widened to a minimum width and overlap their neighbors through negative margins.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

/**
 * 三个选项的比率条Views
 * 
 */
public class ThreeItemRatioBar extends RelativeLayout implements IThemeListener {
	
	private final static String TAG = ThreeItemRatioBar.class.getSimpleName();
	
	/**
	 * Fraction of the bar width given to each zero-count segment; positive segments share what
	 * remains.
	 */
	private final static float ITEM_MIN_WIDTH_RATE = 0.05f;
	
	private RatioItemInfo mLeftRatioItem;
	private RatioItemInfo mMiddleRatioItem;
	private RatioItemInfo mRightRatioItem;
	
	private Context mContext;
	
	/**
	 * 比率条总宽度，单位px
	 */
	private int totalRatioBarWidth = 0;
	
	/** 比率条item之间的半边margin */
	private int itemHalfMargin = 0;
	/** 标签View的宽度低限，单位px */
	private int labelMinWidth = 0;
	
	public ThreeItemRatioBar(Context context) {
		this(context, null);
	}
	
	public ThreeItemRatioBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ThreeItemRatioBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		
		LayoutInflater.from(context).inflate(R.layout.three_item_ratio_bar, this, true);
		
		mLeftRatioItem = new RatioItemInfo();
		mMiddleRatioItem = new RatioItemInfo();
		mRightRatioItem = new RatioItemInfo();
		
		mLeftRatioItem.ratioView = findViewById(R.id.left_ratio);
		mMiddleRatioItem.ratioView = findViewById(R.id.middle_ratio);
		mRightRatioItem.ratioView = findViewById(R.id.right_ratio);
		
		mLeftRatioItem.labelView = (TextView)findViewById(R.id.left_label);
		mMiddleRatioItem.labelView = (TextView)findViewById(R.id.middle_label);
		mRightRatioItem.labelView = (TextView)findViewById(R.id.right_label);
		
		itemHalfMargin = SystemUtil.dpToPx(1);
		
		labelMinWidth = SystemUtil.dpToPx(40);
	}
	
	@Override
	public void applyTheme() {
		mLeftRatioItem.applyTheme();
		mMiddleRatioItem.applyTheme();
		mRightRatioItem.applyTheme();
	}
	
	/**
	 * 更新比率条，如果不希望显示比例缺省，则传入负数
	 * 
	 * @param leftNum 左边数值
	 * @param middleNum 中间数值
	 * @param rightNum 右边数值
	 * @param leftLabel 左边文字标签
	 * @param middleLabel 中间文字标签
	 * @param rightLabel 右边文字标签
	 */
	public void updateRatio(int leftNum, int middleNum, int rightNum, String leftLabel,
			String middleLabel, String rightLabel) {
		
		Loger.d(TAG, "-->updateRatio(), leftNum=" + leftNum + ", middleNum=" + middleNum
				+ ", rightNum=" + rightNum + ", leftLabel=" + leftLabel + ", middleLabel="
				+ middleLabel + ", rightLabel=" + rightLabel);
		
		// Returns without any change while the bar is not VISIBLE, so callers must make it visible
		// before calling.
		if (getVisibility() != View.VISIBLE) {
			Loger.d(TAG, "View not visible");
			return;
		}
		
		if (leftNum < 0 && middleNum < 0 && rightNum < 0) {
			Loger.w(TAG, "Nothing to show, return;");
			return;
		}
		
		// Negatives count as 0 only in the sum; the original values go to init, so a negative item
		// still ends up hidden.
		int leftNumTmp = Math.max(0, leftNum);
		int middleNumTmp = Math.max(0, middleNum);
		int rightNumTmp = Math.max(0, rightNum);
		int numSum = leftNumTmp + middleNumTmp + rightNumTmp;
		
		// 全部为0时，把为0的项当作1来计算
		if (numSum == 0) {
			leftNum = (leftNum == 0) ? 1 : leftNum;
			middleNum = (middleNum == 0) ? 1 : middleNum;
			rightNum = (rightNum == 0) ? 1 : rightNum;
			// For -1, 0, 0 the zeros become 1 and the sum is 2, so the two visible segments get
			// half each while the left stays hidden.
			numSum = Math.max(0, leftNum) + Math.max(0, middleNum) + Math.max(0, rightNum);
		}
		
		mLeftRatioItem.init(leftNum, leftLabel);
		mMiddleRatioItem.init(middleNum, middleLabel);
		mRightRatioItem.init(rightNum, rightLabel);
		
		// Counts the segments that take the minimum fraction. For 3, 0, 1 the sum is 4 and the
		// count is 1, so left gets 0.95*3/4=0.7125, middle 0.05 and right 0.2375, which add up to
		// 1. After the all-zero substitution above, the count is 0.
		int leadofNum = 0;
		if (leftNum == 0) {
			leadofNum++;
		}
		if (middleNum == 0) {
			leadofNum++;
		}
		if (rightNum == 0) {
			leadofNum++;
		}
		
		mLeftRatioItem.calculateFinalRatio(leadofNum, numSum);
		mMiddleRatioItem.calculateFinalRatio(leadofNum, numSum);
		mRightRatioItem.calculateFinalRatio(leadofNum, numSum);
		
		// 100 means full width; updateLP divides by 100.
		showRatioBarProgress(100);
	}
	
	private void showRatioBarProgress(final int progress) {
		Loger.d(TAG, "-->showRatioBarProgress(int progress=" + progress + ")");
		
		// getWidth is 0 before the first layout pass; the retry always uses 100 whatever progress
		// was passed, and keeps rescheduling until the width is positive.
		totalRatioBarWidth = getWidth();
		
		if (getWidth() <= 0) {
			Loger.w(TAG,
					"UI not ready, not show ratio bar. Attempting to show ratio bar in 80ms");
			postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showRatioBarProgress(100);
				}
			}, 80);
			
			return;
		}
		
		// update left ratio item
		mLeftRatioItem.updateLP(progress, false, mMiddleRatioItem.finalRatioValue > 0
				|| mRightRatioItem.finalRatioValue > 0);
		
		// update middle ratio item
		mMiddleRatioItem.updateLP(progress, mLeftRatioItem.finalRatioValue > 0,
				mRightRatioItem.finalRatioValue > 0);
		
		// update right ratio item
		mRightRatioItem.updateLP(progress, mMiddleRatioItem.finalRatioValue > 0
				|| mLeftRatioItem.finalRatioValue > 0, false);
	}
	
	/**
	 * Per-segment state; as an inner class it reads the bar's width, margin and label minimum
	 * directly.
	 */
	public class RatioItemInfo {
		public View ratioView = null;
		public TextView labelView = null;
		
		public ViewGroup.LayoutParams ratioLP = null;
		public LinearLayout.LayoutParams labelLP = null;
		
		public int inputRatioValue = -1;
		public float finalRatioValue = -1.0f;
		
		public String labelStr = null;
		
		public void init(int inputValue, String labelStr) {
			this.finalRatioValue = -1.0f;
			this.inputRatioValue = inputValue;
			this.labelStr = labelStr;
		}
		
		/**
		 * numSum is positive whenever an input is positive, since updateRatio includes that input
		 * in the sum.
		 */
		public void calculateFinalRatio(int leadofItemNum, int numSum) {
			if (inputRatioValue > 0) {
				finalRatioValue = (1 - leadofItemNum * ITEM_MIN_WIDTH_RATE) * inputRatioValue
						/ numSum;
			} else if (inputRatioValue == 0) {
				finalRatioValue = ITEM_MIN_WIDTH_RATE;
			} else {
				finalRatioValue = -1.0f;
			}
		}
		
		public void applyTheme() {
			int textColor = mContext.getResources().getColor(
					ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
			labelView.setTextColor(textColor);
		}
		
		/**
		 * Segment width in px is width*progress*fraction/100, truncated: a 300px bar at fraction
		 * 0.7125 gives 213px. Then 1dp is taken off for each visible neighbor, so each gap between
		 * segments adds up to 2dp.
		 */
		public void updateLP(int progress, boolean isLeftVisible, boolean isRightVisible) {
			ratioLP = ratioView.getLayoutParams();
			labelLP = (LinearLayout.LayoutParams) labelView.getLayoutParams();
			
			if (finalRatioValue <= 0) { // item不可见
				ratioView.setVisibility(View.GONE);
				labelView.setVisibility(View.GONE);
				return;
			}
			
			ratioView.setVisibility(View.VISIBLE);
			
			if (ratioLP != null) {
				int reFormatWidth = (int) (totalRatioBarWidth * progress * finalRatioValue / 100);
				int newItemWidth = isLeftVisible ? reFormatWidth - itemHalfMargin : reFormatWidth;
				newItemWidth = isRightVisible ? newItemWidth - itemHalfMargin : newItemWidth;
				
				ratioLP.width = newItemWidth;
				ratioView.setLayoutParams(ratioLP);
			}
			
			// INVISIBLE rather than GONE, so an empty label still occupies its width.
			if (TextUtils.isEmpty(labelStr)) {
				labelView.setVisibility(View.INVISIBLE);
			} else {
				labelView.setVisibility(View.VISIBLE);
				labelView.setText(labelStr);
			}
			
			if (labelLP != null) {
				int reFormatWidth = (int) (totalRatioBarWidth * progress * finalRatioValue / 100);
				// Margins are reset on every update because the same views are reused across
				// calls.
				labelLP.setMargins(0, 0, 0, 0);
				// A label narrower than labelMinWidth is widened to it, and the surplus is taken
				// back through negative margins toward visible neighbors. With labelMinWidth 80px
				// and a 15px segment the margin is 32: that gives -32 on each side with two
				// neighbors, or -64 on the one visible side.
				if (reFormatWidth < labelMinWidth) {
					int marginValue = (labelMinWidth - reFormatWidth) / 2;
					if (isLeftVisible && isRightVisible) {
						labelLP.setMargins(-marginValue, 0, -marginValue, 0);
					} else if (isLeftVisible) {
						labelLP.setMargins(-2 * marginValue, 0, 0, 0);
					} else if (isRightVisible) {
						labelLP.setMargins(0, 0, -2 * marginValue, 0);
					}
					reFormatWidth = labelMinWidth;
				}
				labelLP.width = reFormatWidth;
				labelView.setLayoutParams(labelLP);
			}
		}
	}
	
}
