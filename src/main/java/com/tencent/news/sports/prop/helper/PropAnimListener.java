package com.tencent.news.sports.prop.helper;

/**
 * Marks a prop view that plays prop animations.
 */
public interface PropAnimListener {
}
