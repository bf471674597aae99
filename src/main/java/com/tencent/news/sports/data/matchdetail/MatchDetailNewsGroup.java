/*
 * Reports the fixed news-type codes that a match-detail news group gives its base class: pure text
 * 2, group image 3, text-image 4, text-video 5, and group type 1.
 */
package com.tencent.news.sports.data.matchdetail;

import com.tencent.news.sports.data.MatchRelatedNewsGroup;

import java.io.Serializable;

public class MatchDetailNewsGroup extends MatchRelatedNewsGroup implements
		Serializable {

	private static final long serialVersionUID = 4611842990005545267L;

	
	@Override
	public int getPureTextNewsType() {
		return 2;
	}

	@Override
	public int getTextVideoNewsType() {
		return 5;
	}

	@Override
	public int getGroupImgNewsType() {
		return 3;
	}

	@Override
	public int getTextImgNewsType() {
		return 4;
	}

	@Override
	public int getGroupType(int gt) {
		return 1;
	}
}
