/*
 * Holds a link card: a title, a summary, an image and a jump target. Every getter returns "" in
 * place of null. getUrl reads the target through jumpData and then its nested param, and gives ""
 * when any level is missing.
 */
package com.tencent.news.sports.data.imgtxt;

import com.tencent.news.sports.common.utils.ObjectEx;

import java.io.Serializable;

public class ImgTxtLiveLink extends ObjectEx implements Serializable, Cloneable {

    private static class JumpParam implements Serializable {

		private static final long serialVersionUID = -1377107634499544L;
		private String url;
		public String getUrl() {
			return url == null ? "" : url;
		}
    	
    }
    
    /**
     * Returns "" when param is missing, and JumpParam does the same for a null url, so the chain
     * never yields null.
     */
    private static class AppJumpParam implements Serializable {

		private static final long serialVersionUID = 7390847534082145363L;
		private JumpParam param;
		
		public String getUrl() {
    		return param == null ? "" : param.getUrl();
    	} 	
    }
    
    private static final long serialVersionUID = -8202557848724250951L;
    private String title;
    private String summary;
    private String img;
    private AppJumpParam jumpData;
    private String  url;
	
	public String getTitle() {
		return title == null ? "" : title;
	}

	public String getSummary() {
		return summary == null ? "" : summary;
	}

	public String getImg() {
		return img == null ? "" : img;
	}

	/**
	 * With jumpData present but its param null, this returns ""; with the full chain present, it
	 * returns the nested url.
	 */
	public String getUrl() {
		return jumpData == null ? "" : jumpData.getUrl();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
    
}
