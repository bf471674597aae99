/*
 * Holds a cart URL and h5 data as a plain queue item for the web animation view. Unlike PropMsgPO,
 * fillPropH5Data always overwrites h5data, and clear drops both values.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.prop.PropExWebViewFragment;

import java.io.Serializable;

public class PropWebAnimItemPO implements PropExWebViewFragment.PropQueueItem, Serializable {

	private static final long serialVersionUID = -5313496824331714750L;
	
	public String cartUrl;
	public String h5data;
	
	public PropWebAnimItemPO(String cartUrl, String h5data) {
		this.cartUrl = cartUrl;
		this.h5data = h5data;
	}
	
	public void clear() {
		this.cartUrl = null;
		this.h5data = null;
	}

	@Override
	public String getPropCartUrl() {
		return cartUrl;
	}

	@Override
	public String getPropH5Data() {
		return h5data;
	}

	@Override
	public void fillPropH5Data(String h5data) {
		this.h5data = h5data;
	}
	
	/**
	 * Both fields print as "null" when unset.
	 */
	public String toString() {
		return "cartUrl: " + cartUrl + ", h5data: " + h5data;
	}

}
