package com.tencent.news.sports.utils;

/**
 * The support-result listener under the name the match detail screen implements; the support
 * controller of the match header reports to it.
 */
public interface SupportListener extends SupportController.SupportListener {
}
