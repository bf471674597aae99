/*
 * Empty interface that declares no methods or constants.
 */
package com.tencent.news.sports.bbs;

public interface BbsCallbackBase {

}
