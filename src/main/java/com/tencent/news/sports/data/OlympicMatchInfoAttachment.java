/*
 * Holds one match's display data as public serializable fields: a head picture, left and right
 * side logos, results and subscripts, a player list, a stat title and an aspect ratio. It can
 * merge a newer copy into itself. syncFromData takes over nine string fields and the player list
 * under guarded rules and reports whether anything changed. It leaves leftResult, rightResult,
 * hasResult, matchStatTitle, whRatio and detailDataUrl untouched. Two getters turn raw strings
 * into a boolean result flag and a float width/height ratio.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;

import java.io.Serializable;
import java.util.List;

public class OlympicMatchInfoAttachment implements Serializable{

	private static final long serialVersionUID = 5689997128950413653L;

	public String detailDataUrl;
	public String headPicUrl;
	public String logoMedal;
	public List<OlympicPlayer> playerList;
	
	
	public String leftIntroUrl;
	public String logoChina;
	public String leftResult;
	public String leftLogo;
	public String leftSubscripts;
	
	public String rightIntroUrl;
	public String rightLogo;
	public String rightResult;
	public String rightSubscripts;
	
	public String hasResult;

	public String matchStatTitle;
	public String whRatio;

	/**
	 * 是否为图片
	 */
	public boolean isHeadPic(){
		return !TextUtils.isEmpty(headPicUrl);
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	/**
	 * Returns true if at least one field was replaced, and a null info returns false with nothing
	 * changed. A null incoming string never clears an existing value, so the merge can overwrite
	 * but never erase.
	 */
	public boolean syncFromData(OlympicMatchInfoAttachment info){
		boolean isChanged = false;
		if(info != null){
			
			if(isFieldChanged(this.headPicUrl, info.headPicUrl)){
				headPicUrl = info.headPicUrl;
				isChanged = true;
			}
			
			if(isFieldChanged(this.logoChina, info.logoChina)){
				logoChina = info.logoChina;
				isChanged = true;
			}
			
			if(isFieldChanged(this.leftLogo, info.leftLogo)){
				leftLogo = info.leftLogo;
				isChanged = true;
			}
			
			if(isFieldChanged(this.logoMedal, info.logoMedal)){
				logoMedal = info.logoMedal;
				isChanged = true;
			}

			if(isFieldChanged(this.leftIntroUrl, info.leftIntroUrl)){
				leftIntroUrl = info.leftIntroUrl;
				isChanged = true;
			}

			if(isFieldChanged(this.leftSubscripts, info.leftSubscripts)){
				leftSubscripts = info.leftSubscripts;
				isChanged = true;
			}

			if(isFieldChanged(this.rightLogo, info.rightLogo)){
				rightLogo = info.rightLogo;
				isChanged = true;
			}

			if(isFieldChanged(this.rightIntroUrl, info.rightIntroUrl)){
				rightIntroUrl = info.rightIntroUrl;
				isChanged = true;
			}

			if(isFieldChanged(this.rightSubscripts, info.rightSubscripts)){
				rightSubscripts = info.rightSubscripts;
				isChanged = true;
			}
			
			// The player list is replaced only when both lists are non-null, their sizes differ
			// and the new one is non-empty. For example, 3 old against 5 new replaces, while 3
			// against 3 keeps the old list even if its contents differ. The new list is assigned
			// by reference, so both objects then share it.
			if(playerList != null && info.playerList != null && playerList.size() != info.playerList.size()){
				if(info.playerList.size() > 0)
				{
					playerList = info.playerList;
					isChanged = true;
				}
			}
		}
		return isChanged;
	}

	/**
	 * TextUtils.equals is null-safe, so an old null against a new "x" counts as a change, while a
	 * new null never does.
	 */
	private boolean isFieldChanged(String strOld, String strNew){
		return strNew != null && !TextUtils.equals(strOld, strNew);
	}

	public String getMatchStatTitle() {
		return matchStatTitle;
	}

	private boolean isIntFiledChanged(int old, int value){
		return old != value;
	}

	public boolean isHasResult() {
		// Only the exact string "1" means a result exists; null, empty or any other text gives
		// false.
		return "1".equals(hasResult);
	}

	public float getWHRatio() {
		// Defaults to 16:9 (about 1.778). A non-numeric string such as "abc" is logged and the
		// default is kept, while "1.5" yields 1.5.
		float result = 1.7777777777f;
		if(!TextUtils.isEmpty(whRatio)){
			try{
				result = Float.parseFloat(whRatio);
			}catch (Exception e){
				Loger.d("MatchInfo", "--getWHRatio()--"+e.toString());
			}
		}
		return result;
	}
}
