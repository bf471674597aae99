/*
 * Maps a match's period and live type to a Chinese status label, starting from "已结束" for null
 * input and unlisted cases.
 */
package com.tencent.news.sports.utils;

import com.tencent.news.sports.match.pojo.MatchInfo;

public class MatchStatusText {

	public static final String getMatchStatusText(MatchInfo matchInfo) {

		String matchStatusText = "已结束";
		if (matchInfo != null) {
			
			int liveType = matchInfo.getLiveType();
			
			// Periods outside 0–5, and unlisted live types in periods 0 and 1, keep the label
			// already set. For example, period 1 with live type 2 gives "正在直播", and period 2 with
			// live type 0 gives "已结束".
			switch (matchInfo.getMatchPeriod()) {
			case 0: {
				switch (liveType) {
				case 3:
					matchStatusText = "视频直播";
					break;
				case 1:
				case 2:
					matchStatusText = "图文直播";
					break;
				case 0:
				case 4: {
					matchStatusText = "未开始";
					break;
				}
				default:
					break;
				}
				break;
			}

			case 1: {
				matchStatusText = "正在直播";
				switch (liveType) {
				case 3:
					matchStatusText = "视频直播";
					break;
				case 1:
					matchStatusText = "图文直播";
					break;
				default:
					break;
				}
				break;
			}

			case 2: {
				switch (liveType) {
				case 3:
				case 4:
					matchStatusText = "视频直播";
					break;
				case 1:
				case 2:
					matchStatusText = "图文直播";
					break;
				default:
					matchStatusText = "已结束";
					break;
				}
				break;
			}

			case 3:
			case 4:
				matchStatusText = "延期";
				break;
			case 5:
				matchStatusText = "取消";
				break;
			}
		}

		return matchStatusText;
	}
}
