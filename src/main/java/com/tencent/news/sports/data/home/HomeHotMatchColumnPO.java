/*
 * Wraps a column home page response, made of a code, a version and a data block, with the hot
 * matches, the top columns and four tabs. The accessors return null or 0 when data is absent. The
 * data block turns its refresh frequency from a seconds string into milliseconds and falls back to
 * 30 seconds. syncMatchInfo hands each match's info to the MatchInfoPool singleton, and preloadImg
 * starts loading each match's leftBg image.
 */
package com.tencent.news.sports.data.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.home.pojo.ColumnInfo;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目首页：比赛及顶部栏目信息
 */
public class HomeHotMatchColumnPO implements Serializable {
	
	private static final long serialVersionUID = -3329767146649306251L;
	/**
	 * This is 30 seconds in milliseconds, the same unit that getUpdateFreQuency returns.
	 */
	public static final int DEFAULT_REFERSH_FREQUENCY = 30 * 1000;
	
	public int code;
	public String version;
	public HomeMatchColumnInfo data;
	
	/**
	 * Returns null, not an empty list, when data is missing; getMatchesSize reads that case as 0.
	 */
	public ArrayList<HomeHotMatchInfo> getMatchList(){
		return data == null ? null : data.matches;
	}
	
	public ArrayList<ColumnInfo> getColumnList(){
		return data == null ? null : data.columns;
	}
	
	public int getMatchesSize(){
		return data != null ? data.getMatchesSize() : 0;
	}
	
	public static class HomeMatchColumnInfo implements Serializable{
		private static final long serialVersionUID = 4662548651373225262L;
		 public String liveOnNum;
		 public TabInfo tab1;
		 public TabInfo tab2;
		 public TabInfo tab3;
		 public TabInfo tab4; 
		 public ArrayList<ColumnInfo> columns;
		 public ArrayList<HomeHotMatchInfo> matches;
		 public String updateFrequency;//刷新频率
		 public boolean isHasMatchCard(){
			 return !CommonUtil.isEmpty(matches);
		 }
		 
		 public int getMatchesSize(){
			 return matches != null ? matches.size() : 0;
		 }
		 
		 /**
		  * Reads the string as seconds and multiplies by 1000: "15" gives 15000. A null or empty
		  * string keeps 30000. A non-numeric value such as "abc" throws, is printed, and also
		  * keeps 30000.
		  */
		 public long getUpdateFreQuency(){
			 long result = DEFAULT_REFERSH_FREQUENCY;
			 if(!TextUtils.isEmpty(updateFrequency)){
				 try {
					 result = Long.valueOf(updateFrequency) * 1000;
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
			 return result;
		 }
		 
		 /**同步服务器刷新心跳**/
		 public void syncUpdateFreQuency(String updateFrequencyOut){
			 // Stores the raw string without checking it; parsing and the fallback happen only
			 // when getUpdateFreQuency is next called.
			 updateFrequency = updateFrequencyOut;
		 }
		 
		 /**
		  * One throwaway DLImageView is the target for every proxy, and each proxy loads one
		  * match's leftBg as a large image. Every entry in matches must be non-null.
		  */
		 public void preloadImg() {
			if (matches != null) {
				DLImageView tmp = new DLImageView(Application.getInstance());
				for (int i = 0; i < matches.size(); i++) {
					new DLAsyncImageViewProxy(Application.getInstance(), tmp,
							ImageView.ScaleType.FIT_XY).setUrl(matches.get(i).leftBg,
							ImageType.LARGE_IMAGE, 0);
				}
			}
		}
	}
	
	

	public static class TabInfo implements Serializable{
		private static final long serialVersionUID = 5579680813388981386L;
		public String name;
		public String url;
	}
	
	/**
	 * Every entry in matches must be non-null, since item.matchInfo is read without a check.
	 */
	public void syncMatchInfo(){
		if(data != null && data.matches != null){
			int size = data.matches.size();
			HomeHotMatchInfo item = null;
			for(int i = 0; i < size; i++){
				item = data.matches.get(i);
				MatchInfoPool.getInstance().syncToPool(item.matchInfo);
			}
		}
	}

	/**
	 * Unlike the other accessors, this dereferences data with no null check, so a response without
	 * data throws here.
	 */
	public void preloadImg() {
		data.preloadImg();
	}
	
	
}
