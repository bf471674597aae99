/*
 * A loading overlay that shows one of three things: a placeholder drawing with a progress
 * indicator, a progress indicator on a plain background, or an error message. The field state
 * records which of these is current. Construction inflates the container layout, puts the
 * placeholder drawing beneath it at child index 0 and applies the theme. The error text comes from
 * a view stub inflated on first need, and both push-down animations are loaded lazily. Only
 * showError attaches a click listener to the overlay, and each loading call clears it again.
 */
package com.tencent.news.sports.utils.widget.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.utils.SportsLogger;

public class LoadingAnimView extends FrameLayout
{
	private static final String TAG_MY_LOADING = "myloading";

	private static final int STATE_LOADING = 1;
	private static final int STATE_ERROR = 2;
	private static final int STATE_HIDE = 3;//hide both loading and error

	private boolean interceptTouchEvent;

	private Context context;
	@ColorRes
	private int backgroundResId = R.color.loading_container_bg_color;
	private Animation pushDownIn;
	private Animation pushDownOut;

	private View progressBar;
	private ViewStub errorStub;
	private LoadingBaseDrawView drawView;
	private TextView errorTv;
	private DLThemeSettingsHelper themeHelper;

	/**
	 * Starts as loading, so a showLoading call made before any hide or error changes nothing.
	 */
	private int state = STATE_LOADING;
	private boolean backgroundAdded;
	private boolean circleOnly;

	boolean nightTheme = false;

	public LoadingAnimView(Context context)
	{
		super(context);
		init( context );
	}

	public LoadingAnimView(Context context, @Nullable AttributeSet attrs)
	{
		super( context, attrs );
		init( context );
	}

	private void init( Context context )
	{
		this.context = context;
		themeHelper = DLThemeSettingsHelper.getInstance();
		View rootView = LayoutInflater.from( context ).inflate( R.layout.loading_container, this, true );
		errorStub = (ViewStub) rootView.findViewById( R.id.error_stub );
		progressBar = rootView.findViewById( R.id.pb_refresh );
		// Adding at index 0 places the drawing behind the inflated children, and
		// showLoadingCircleOnly relies on that index to remove it.
		if( drawView == null )
		{
			drawView = new LoadingFloorDrawView( this.context );
			this.addView( drawView, 0, new LayoutParams( LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY ) );
			drawView.updateTheme();
			backgroundAdded = true;
		}
		applyTheme();
	}

	private Animation getPushDownIn()
	{
		if( pushDownIn == null )
		{
			pushDownIn = AnimationUtils.loadAnimation( context, R.anim.push_down_in );
		}
		return pushDownIn;
	}

	private Animation getPushDownOut()
	{
		if( pushDownOut == null )
		{
			pushDownOut = AnimationUtils.loadAnimation( context, R.anim.push_down_out );
			// Keeps the final frame after the animation ends, so the error text stays in its
			// pushed-out position even where its visibility is left unchanged.
			pushDownOut.setFillAfter( true );
		}
		return pushDownOut;
	}


	/**
	 * Outside callers cannot attach a click listener; the overlay's listener is managed only
	 * through setClickListener by the show methods.
	 */
	@Override
	@Deprecated
	public void setOnClickListener(@Nullable OnClickListener l)
	{
	}

	private void setClickListener(@Nullable OnClickListener l)
	{
		super.setOnClickListener( l );
	}

	public void showLoading()
	{
		// Skips all work when already loading; the error text is pushed out by the animation but
		// keeps its visibility.
		if( state != STATE_LOADING )
		{
			SportsLogger.log( TAG_MY_LOADING, "showLoading..." );
			setVisibility( VISIBLE );
			progressBar.setVisibility( VISIBLE );
			if( errorTv != null )
			{
				if( errorTv.getVisibility() == VISIBLE )
				{
					errorTv.startAnimation( getPushDownOut() );
				}
			}
			setClickListener( null );
			state = STATE_LOADING;
		}
	}

	public void showLoadingCircleOnly( @ColorRes int backgroundResId)
	{
		SportsLogger.log( TAG_MY_LOADING, "showLoadingCircleOnly... backgroundResId=" + backgroundResId );
		// Removes the placeholder drawing; nothing in this class adds it back, and the flag stops
		// a second call from removing another child.
		if( backgroundAdded )
		{
			removeViewAt( 0 );
			backgroundAdded = false;
		}
		// Zero keeps the current color; the new color takes effect on the next applyTheme call,
		// which this method does not make.
		if( backgroundResId != 0 )
		{
			this.backgroundResId = backgroundResId;
		}
		circleOnly = true;

		setVisibility( VISIBLE );
		progressBar.setVisibility( VISIBLE );
		setClickListener( null );
		state = STATE_LOADING;
	}

	public void hideLoading()
	{
		SportsLogger.log( TAG_MY_LOADING, "hideLoading..." );
		setVisibility( GONE );
		state = STATE_HIDE;
	}

	public void setProgressBarTopMargin( int topMargin )
	{
		if( progressBar != null && progressBar.getLayoutParams() != null )
		{
			LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
			lp.topMargin = topMargin;
			requestLayout();
		}
	}

	public void showError( @Nullable OnClickListener listener )
	{
		SportsLogger.log( TAG_MY_LOADING, "showError..." );
		// The listener covers the whole overlay, not just the text; null removes any listener.
		setClickListener( listener );
		progressBar.setVisibility( GONE );
		setVisibility( VISIBLE );
		errorTv = getErrorTv();
		if( errorTv != null )
		{
			errorTv.setVisibility( VISIBLE );
			errorTv.startAnimation( getPushDownIn() );
		}
		state = STATE_ERROR;
	}

	public void hideError()
	{
		SportsLogger.log( TAG_MY_LOADING, "hideError..." );
		// Only the error text is hidden; the overlay's own visibility and click listener stay as
		// they were.
		if( errorTv != null && errorTv.getVisibility() == VISIBLE )
		{
			errorTv.startAnimation( getPushDownOut() );
			errorTv.setVisibility( GONE );
		}
		state = STATE_HIDE;
	}

	public void applyTheme()
	{
		if( circleOnly )
		{
			themeHelper.setViewBackgroudColor( getContext(), LoadingAnimView.this, backgroundResId );
		}
		else if( drawView != null)
		{
			drawView.updateTheme();
		}
		SportsLogger.log( TAG_MY_LOADING, "applyTheme... " );
	}

	private void ensureErrorView()
	{
		// The stub can be inflated only once; because errorTv is set afterwards, this block does
		// not run again.
		if( errorTv == null && errorStub != null )
		{
			errorStub.inflate();
			errorTv = (TextView) findViewById( R.id.error_tv );
			errorTv.setVisibility( GONE );
			if( nightTheme )
			{
				errorTv.setBackgroundColor( Application.getInstance().getResources().getColor( R.color.night_loading_tips_bg_color ) );
			}
			else
			{
				themeHelper.setViewBackgroudColor( Application.getInstance(), errorTv, R.color.loading_tips_bg_color );
			}

		}
	}

	private TextView getErrorTv()
	{
		ensureErrorView();
		return errorTv;
	}

	// When true, touches are consumed while the loading state is visible
	public void setInterceptTouchEvent( boolean interceptTouchEvent )
	{
		this.interceptTouchEvent = interceptTouchEvent;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// && binds tighter than ||, so the base class is skipped only when all three checks hold;
		// in every other case its result is returned.
		return interceptTouchEvent
				&& getVisibility() == VISIBLE
				&& STATE_LOADING == state || super.onTouchEvent( event );
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
	}
}
