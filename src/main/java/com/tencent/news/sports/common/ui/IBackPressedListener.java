package com.tencent.news.sports.common.ui;

/**
 * 通用层自定义的中转接口, 用于通知&劫持activity的物理back键捕获的执行动作.
 */
public interface IBackPressedListener {

    /**
     * 中转出物理back键捕获事件.
     * @return 已被消费返回true, 未被消费返回false.
     */
    boolean onBackPressed();
}
