/*
 * Holds one selectable answer of a guess. Its fields are strings, and the getters turn null text
 * into an empty string and counts into ints through NumberUtils.optInt. newInstance builds an
 * active item with randomized odds and text, and blankInstance builds an inactive item that
 * displays "-". A static odds map is shared by all items and keeps its entries until clearPool
 * empties it.
 */
package com.tencent.news.sports.guess.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

public class ChoiceOptItem implements Serializable {

	private static final long serialVersionUID = -2311446934054361407L;
	/**
	 * 该选项是否激活: "1"=是,其他=否
	 */
	private String active;
	
	/**
     * 选项id：如1,2,3,4(选项的顺序)
     */
    private String choiceId;
    /**
     * 该选项的中奖赔率
     */
    private String odds;
    /**
     * 该选项的文案(非图片选项时可用)：如，拜仁赢
     */
    private String text;
    /**
     * 选项图片(图标选项时可用)
     */
    private String img;
    /**
     * 该选项的投注人数
     */
    private String cnt;
    /**
     * 降级(代币)时该选项的投注数
     */
    private String kbCnt;
    /**
     * 该选项的投注占比：如30%
     */
    private String cntP;
    
    /**
     * 赔率缓存池。
     */
    public static HashMap<String, String> sGuessOddsPool = new HashMap<String, String>(15);
    
    public boolean isActive()
    {
        // TextUtils.equals is null-safe, so a missing active field reads as inactive.
        return TextUtils.equals(active, "1");
    }


	public String getType() {
		return this.type == null ? "" : type;
	}


	public String getChoiceId() {
		return this.choiceId == null ? "" : choiceId;
	}


	public String getOdds() {
		return this.odds == null ? "" : odds;
	}


	public String getText() {
		return this.text == null ? "" : text;
	}


	public String getImg() {
		return this.img == null ? "" : img;
	}


	/**
	 * Unlike the text getters, cnt is parsed into an int, so its result for null or non-numeric
	 * text is whatever NumberUtils.optInt returns.
	 */
	public int getCnt() {
	    return NumberUtils.optInt(cnt);
	}

    public int getKbCnt() {
        return NumberUtils.optInt(kbCnt);
    }


	/**
	 * Unlike the other text getters, this returns null as is when cntP is absent.
	 */
	public String getCntP() {
		return this.cntP;
	}

	private String type;
	
	public static ChoiceOptItem newInstance(String choiceId) {
	    ChoiceOptItem instance = new ChoiceOptItem();
	    instance.active = "1";
	    instance.choiceId = choiceId;
	    // nextInt(9) yields 0 to 8, so odds run from "1.0" to "1.8" and text from "3:0" to "3:8";
	    // a draw of 5 gives "1.5".
	    instance.odds = "1." + new Random().nextInt(9);
        instance.text = "3:" + new Random().nextInt(9);
        instance.cnt = "1000";
        instance.cntP = "30%";
	    return instance;
	}
	
	public static ChoiceOptItem blankInstance() {
	    ChoiceOptItem instance = new ChoiceOptItem();
        // choiceId, odds, img and the counts stay null, so their getters return "" or whatever
        // optInt gives for null.
        instance.active = "0";
        instance.text = "-";
        return instance;
	}

	@Override
	public String toString() {
		return "ChoiceOptItem [choiceId=" + choiceId + ", odds = " + odds
				+ ", text=" + text + ", img=" + img + ", cnt=" + cnt
				+ ", cntP=" + cntP + "]";
	}
	
	/**
	 * 清空赔率缓存池。
	 */
	public static void clearPool() {
	    // The map is static, so this drops the cached odds for every item at once.
	    sGuessOddsPool.clear();
	}
	
	
}
