/*
 * Top-level home page response: a version string, a status code and a nested data block. The block
 * groups the live rooms, schedule entry, horizontal program row, banner image and medal entry
 * sections.
 */
package com.tencent.news.sports.data.olympic;

import java.io.Serializable;

public class OlympicHomeInfoPO implements Serializable{

	private static final long serialVersionUID = -3309181202949943983L;
	public String version;
	public int code;
	public OlympicHomeInfo data;
	
	public static class OlympicHomeInfo implements Serializable{	
		private static final long serialVersionUID = 8886570068060887569L;
		public OlympicLiveRoomEntranceInfo livingRoom;
		public OlympicScheduleEntranceInfo matches;
        public HorizontalProgramInfo adGroup;
        public AdBanner img;
		public MedalEntranceInfo medal;
	}
	
	
}
