/*
 * Holds the data for one guessing entry: guess text, participant count, prize icon, a title and a
 * link.
 */
package com.tencent.news.sports.data.matchdetail;

import java.io.Serializable;

public class SportsGuessInfoPO implements Serializable{

	private static final long serialVersionUID = -3874501482719079656L;
	private String htitle;
	public String getH5Title() {
		return htitle;
	}

	private String guessWord;
	private String participatorCnt;
	private String prizeIcon;
	
	private String url;
	
	/**
	 * Stores title as guessWord, desc as participatorCnt and icon as prizeIcon; htitle and url
	 * stay null.
	 */
	public SportsGuessInfoPO(String title,String desc,String icon) {
		super();
		this.guessWord = title;
		this.participatorCnt = desc;
		this.prizeIcon = icon;
	}
	
	public String getGuessWord() {
		return guessWord;
	}
	public void setGuessWord(String title) {
		this.guessWord = title;
	}
	public String getParticipatorCnt() {
		return participatorCnt;
	}
	/**
	 * This overload takes a value and stores it as the participant count; it returns nothing.
	 */
	public void getParticipatorCnt(String desc) {
		this.participatorCnt = desc;
	}
	public String getPrizeIcon() {
		return prizeIcon;
	}
	public void setPrizeIcon(String icon) {
		this.prizeIcon = icon;
	}
	public String getUrl() {
		return url;
	}
}
