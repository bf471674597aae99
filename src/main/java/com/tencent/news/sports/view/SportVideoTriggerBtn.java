/*
 * A button that shows a match's live or replay status as an icon plus a title. Three independent
 * entry points style it for different screens. setBtnStatus takes a status string and a content
 * type. setTeamBtnStatus takes an integer match state. setRmdBtnStatus takes a MatchInfo and gets
 * its text from getStatusText and its icon from getIconResource. In those helpers an icon id of 0
 * means no icon, and -1 means an unrecognised type.
 */
package com.tencent.news.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.utils.SportsJumpUtils;

public class SportVideoTriggerBtn extends LinearLayout {
    private TextView titleView = null;
    private ImageView logoView = null;
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();

    public SportVideoTriggerBtn(Context context) {
        super(context);
        init(context);
    }

    public SportVideoTriggerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
	public SportVideoTriggerBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sport_video_trigger_btn_layout, this, true);
        titleView = (TextView)findViewById(R.id.btn_title);
        logoView = (ImageView)findViewById(R.id.btn_logo);
    }

    /**
     * setBackground exists only from Jelly Bean on, so older devices use setBackgroundDrawable
     * instead.
     */
    @SuppressLint("NewApi")
    public void setBtnBackground(Drawable drawable) {
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
    		setBackgroundDrawable(drawable);
    	} else {
    		setBackground(drawable);
    	}
    }

    public void setText(String title) {
        titleView.setText(title);
    }

    public void setTextColor(int c) {
        titleView.setTextColor(c);
    }

    public TextView getTextView() {
        return titleView;
    }
    
    /**
     * shouldShowLiveBtn decides visibility first; when it hides the button, the method returns
     * without restyling. Status "1" shows text only, with the not-started background. "2" shows a
     * live icon and "3" a replay icon. Type 2 selects the image-and-text variant and any other
     * type the video variant. Any other status string leaves the previous look in place.
     */
    public void setBtnStatus(String startTime,String status,int type){
    	if(SportsJumpUtils.shouldShowLiveBtn(startTime,status)){
    		setVisibility(VISIBLE);
    	}
    	else{
    		setVisibility(GONE);
    		return;
    	}
    	if("1".equals(status)){
			logoView.setVisibility(GONE);
			setBackgroundResource(R.drawable.sports_play_btn_bg_not_start);
			titleView.setTextColor(getContext().getResources().getColor(R.color.sport_living_btn_prematch));
			if(type==2){
				titleView.setText("图文直播");
			}
			else{
				titleView.setText("视频直播");
			}
		}
		else if("2".equals(status)){
			logoView.setVisibility(VISIBLE);
			if(type==2){
				logoView.setImageResource(R.drawable.imgtxt_live);
			}
			else{
				logoView.setImageResource(R.drawable.video_live);
			}
			setBackgroundResource(R.drawable.sports_play_btn_bg_started);
			titleView.setTextColor(getContext().getResources().getColor(R.color.sport_living_btn_ongoing));
			if(type==2){
				titleView.setText("图文直播");
			}
			else{
				titleView.setText("视频直播");
			}
		}
		else if("3".equals(status)){
			logoView.setVisibility(VISIBLE);
			if(type==2){
				logoView.setImageResource(R.drawable.imgtxt_replay);
			}
			else{
				logoView.setImageResource(R.drawable.video_replay);
			}
			setBackgroundResource(R.drawable.sports_play_btn_bg_started);
			titleView.setTextColor(getContext().getResources().getColor(R.color.sport_living_btn_finished));
			if(type==2){
				titleView.setText("图文回顾");
			}
			else{
				titleView.setText("视频回顾");
			}
		}
    }
    
    /**
     * Text size, title padding and logo margins are changed before the state is styled. The
     * padding and margin numbers are raw pixels, not dp. Night-theme backgrounds are set only when
     * the night theme is active, so otherwise the background is left as it was.
     */
    public void setTeamBtnStatus(int status) {
    	//更改宽度以及字体
    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sport_stat_text_size));
    	titleView.setPadding(9, 2, 0, 2);//图标距离
    	LinearLayout.LayoutParams params = (LayoutParams) logoView.getLayoutParams();
    	params.setMargins(5, 2, 8, 2);//留出padding给文字
    	//更改状态
        switch(status) {
        case 0:
        	titleView.setText("未开始");
        	titleView.setTextColor(getContext().getResources().getColor(R.color.night_sport_blue));
        	titleView.setTextColor(themeHelper.getThemeColor(getContext(), R.color.sport_blue));
        	logoView.setImageResource(themeHelper.getThemeResourceID(getContext(), R.drawable.team_prestart));
        	if(themeHelper.isNightTheme())
        		setBtnBackground(getContext().getResources().getDrawable(R.drawable.night_team_match_btn_prestart));
        	break;
        case 1:
        	titleView.setText("直播中");
        	titleView.setTextColor(getContext().getResources().getColor(R.color.sport_red));
        	logoView.setImageResource(R.drawable.team_living);
        	if(themeHelper.isNightTheme())
        		setBtnBackground(getContext().getResources().getDrawable(R.drawable.night_team_match_btn_living));
        	break;
        case 2:
        	titleView.setText("已结束");
        	titleView.setTextColor(getContext().getResources().getColor(R.color.sport_gray));
        	logoView.setImageResource(R.drawable.team_matchend);
        	if(themeHelper.isNightTheme())
        		setBtnBackground(getContext().getResources().getDrawable(R.drawable.night_team_match_btn_end));
        default:
        	break;
        }
        
    }
    
    /**
     * Text and icon come from the two helpers. Period 1 colors the text red; any other period, or
     * a null info, colors it gray. When the icon helper returns 0 or -1, the logo becomes
     * INVISIBLE rather than GONE, so it still takes up space and the text keeps its position.
     */
    public void setRmdBtnStatus(MatchInfo info) {
    	//更改字体
    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sport_stat_text_size));
    	//按钮上文字
    	titleView.setText(getStatusText(info));
    	//按钮文字颜色
    	if(info!=null&&info.getMatchPeriod()==1){
    		titleView.setTextColor(getContext().getResources().getColor(R.color.sports_text_color_red));
    	}
    	else{
    		titleView.setTextColor(getContext().getResources().getColor(R.color.sports_text_color_gray_1));
    	}
    	//按钮图标
    	if(getIconResource(info)>0){
    		logoView.setImageResource(getIconResource(info));
    		logoView.setVisibility(VISIBLE);
    	}
    	else{
    		logoView.setVisibility(INVISIBLE);
    	}
    }
    
    /**
     * Maps the match period (outer switch) and the live type (inner switch) to an icon id.
     * Example: period 1 with type 3 gives the live video icon, period 0 with type 4 gives 0, and a
     * null info also gives 0. Periods 3 and 4 share one branch. In the branches for periods 3, 4
     * and 5, type 2 has no case and yields -1, so the logo is hidden. Period 2 and any unlisted
     * period fall to the default, where types 3 and 4 both get the video end icon.
     */
    private int getIconResource(MatchInfo info){
    	int iconId = 0;
    	if(null != info){
    		int type = info.getLiveType();
    		int status = info.getMatchPeriod();
    		switch(status){
            case 0:
            	switch (type) {
    			case 1:
    				iconId =  R.drawable.schedule_icon_text_coming;
    				break;
    			case 2:
    				iconId =  R.drawable.schedule_icon_text_coming;
    				break;
    			case 3:
    				iconId =  R.drawable.schedule_icon_video_coming;
    				break;
    			case 0:
    			case 4:
    				iconId =  0;
    				break;

    			default:
    				iconId =  -1;
    				break;
    			}
            	break;
            case 1:
            	switch (type) {
    			case 1:
    				iconId =  R.drawable.schedule_icon_text_live;
    				break;
    			case 2:
    				iconId =  R.drawable.schedule_icon_text_live;
    				break;
    			case 3:
    				iconId =  R.drawable.schedule_icon_video_live;
    				break;
    			case 0:
    			case 4:
    				iconId =  0;
    				break;
    			default:
    				iconId =  -1;
    				break;
    			}
            	break;
            case 3:
            case 4:
            	switch (type) {
    			case 1:
    				iconId =  R.drawable.schedule_icon_text_delay;
    				break;
    			case 3:
    				iconId =  R.drawable.schedule_icon_video_delay;
    				break;
    			case 0:
    			case 4:
    				iconId =  0;
    				break;
    			default:
    				iconId =  -1;
    				break;
    			}
            	break;
            case 5:
            	switch (type) {
    			case 1:
    				iconId =  R.drawable.schedule_icon_text_cancel;
    				break;
    			case 3:
    				iconId =  R.drawable.schedule_icon_video_cancel;
    				break;
    			case 0:
    			case 4:
    				iconId =  0;
    				break;
    			default:
    				iconId =  -1;
    				break;
    			}
            	break;
            default:
            	switch (type) {
    			case 1:
    				iconId =  R.drawable.schedule_icon_text_end;
    				break;
    			case 0:
    				iconId =  0;
    				break;
    			case 3:
    				iconId =  R.drawable.schedule_icon_video_end;
    				break;
    			case 4:
    				iconId =  R.drawable.schedule_icon_video_end;
    				break;
    			default:
    				iconId =  -1;
    				break;
    			}
            	break;
    		}
    	}
    	return iconId;
    }
    
    /**
     * The period picks the label, and only period 0 also looks at the live type. There, types 1
     * and 2 give the image-and-text label, 3 the video label, 0 and 4 the not-started label, and
     * any other type an empty string. A null info keeps the default ended label, as do period 2
     * and any unlisted period.
     */
    private String getStatusText(MatchInfo info){
    	String text = "已结束";
    	if(null != info){
    		int type = info.getLiveType();
    		int status = info.getMatchPeriod();
    		switch(status){
            case 0:
            	switch (type) {
    			case 1:
    				text =  "图文直播";
    				break;
    			case 2:
    				text =  "图文直播";
    				break;
    			case 3:
    				text =  "视频直播";
    				break;
    			case 0:
    			case 4:
    				text =  "未开始";
    				break;

    			default:
    				text =  "";
    				break;
    			}
            	break;
            case 1:
            	text="正在直播";
            	break;
            case 2:
            	text="已结束";
            	break;
            case 3:
            case 4:
            	text="延期";
            	break;
            case 5:
            	text="取消";
            	break;
            default:
            	text="已结束";
            	break;
    		}
    	}
    	return text;
    }
}
