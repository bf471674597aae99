/*
 * Serializable player record whose getDisplayPlayerName builds a label from the rank, then the
 * Chinese name, falling back to the English one.
 */
package com.tencent.news.sports.data;

import android.text.TextUtils;

import java.io.Serializable;

public class OlympicPlayer implements Serializable{

	private static final long serialVersionUID = -4495404876569413050L;

	public String id;
	public String introUrl;
	public String playerType;
	public String enName;
	public String cnName;
	public String badge;
	public String subscripts;
	public String rank;
	public String result;

	public String getDisplayPlayerName(){
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(rank)) {
			stringBuilder.append(rank).append(" ");
		}
		// For example, rank "1" with an empty cnName and enName "Li" gives "1 Li". A null enName
		// here appends the text "null".
		if(!TextUtils.isEmpty(cnName))
			stringBuilder.append(cnName);
		else
			stringBuilder.append(enName);
		return stringBuilder.toString();
	}
}
