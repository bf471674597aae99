/*
 * Callback contract for index updates, split into an ordinary change and a reset.
 */
package com.tencent.news.sports.guess.view;

public interface GuessIndexListener {
    void onIndexChanged(int newIndex);

    void onIndexReset(int newIndex);
}
