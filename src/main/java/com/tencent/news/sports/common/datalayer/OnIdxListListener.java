package com.tencent.news.sports.common.datalayer;

import java.util.List;

/**
 * Supplies a list of index entries of type I.
 */
public interface OnIdxListListener<I> {
	
	 List<I> getIdxList();

}
