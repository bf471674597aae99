/*
 * Runnable that, when run, makes its CommentBar focus the input and show the keyboard through
 * showKeyboard2.
 */
package com.tencent.news.sports.commentbar;

class ShowKeyboardTask implements Runnable {
    final CommentBar commentBar;

    ShowKeyboardTask(CommentBar commentBar) {
        this.commentBar = commentBar;
    }

    @Override
    public void run() {
        this.commentBar.showKeyboard2();
    }
}
