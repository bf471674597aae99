/*
 * Holds a response carrying a code, a version, a message and an ordered list of item ids under
 * data.index. code starts at -1 until it is filled.
 */
package com.tencent.news.sports.data.imgtxt;

import java.io.Serializable;
import java.util.List;

public class ImgTxtLiveIdsPO implements Serializable {
	private static final long serialVersionUID = -4963603236472202324L;

	private static class ImgTxtLiveIds implements Serializable {

		private static final long serialVersionUID = 5390910834973092838L;
		public List<String> index = null;
	}

	public int code = -1;
	public String version = "";
	public String msg = "";
	public ImgTxtLiveIds data;

	/**
	 * Returns 0 when either data or its index list is missing.
	 */
	public int getIdsSize() {
		if (data != null) {
			if (data.index != null) {
				return data.index.size();
			}
		}
		return 0;
	}

	/**
	 * Returns null rather than an empty list when data is absent.
	 */
	public List<String> getIdsList() {
		return data == null ? null : data.index;
	}
}
