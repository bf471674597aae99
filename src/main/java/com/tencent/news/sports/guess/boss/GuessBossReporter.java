/*
 * Sends named custom events for the guess feature through PBoss.trackCustomEvent, using the
 * application instance as the context. Most methods send a bare event name. The layer-view,
 * bet-button and process-trigger events also attach a PropertiesSafeWrapper, built fresh for each
 * call, that carries one key/value property. The methods are static and share only the constant
 * event names and property keys declared at the top.
 */
package com.tencent.news.sports.guess.boss;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;

/**
 * 汇报事件帮助类
 */
public class GuessBossReporter {

    private static String ROSE_LIVE_VIEW = "boss_sports_roselive_guess_View";              //半屏显示
    private static String GUESS_LAYER_VIEW = "boss_sports_guesslayer_View";               //猜球浮层显示事件
    private static String GUESS_BTN_CLICK = "boss_sports_guessBtn_Click";                 //红白球投注按钮点击
    private static String GUESS_PROCESS_TRIGGER = "boss_sports_GuessProcess_Trigger";          //点击投注后触发后续流程

    private static String ROSE_LIVE_GUESS_LAYER_CLOSE = "boss_sports_roselive_guesslayer_Close";          //半屏猜球浮层关闭事件
    private static String ROSE_LIVE_COIN_TASK_CLICK = "boss_sports_roselive_cointask_Click";         //半屏 JB任务点击
    private static String ROSE_LIVE_GUESS_RECORD_CLICK = "boss_sports_roselive_guessrecord_Click";      //半屏 猜球·战绩 点击
    private static String ROSE_LIVE_GUESS_RANKING_CLICK = "boss_sports_roselive_guessranking_Click";     //半屏 猜球 排行榜 点击
    private static String ROSE_LIVE_GUESS_SCROLL_CLICK = "boss_sports_roselive_guessscroll_Click";      //半屏 正在滚动球点击


    private static String AFTER_MATCH_GUESS_RECORD_CLICK = "boss_sports_aftermatch_guessrecord_Click";        //赛后猜球战绩点击
    private static String AFTER_MATCH_GUESS_RANKING_CLICK = "boss_sports_aftermatch_guessranking_Click";       //赛后猜球排行榜点击


    /**
     * These keys and values are the property names attached to the events below, so renaming them
     * changes what the reports contain.
     */
    private static String POSITION_KEY = "position";              //显示位置  的 key
    private static String BALANCE_KEY = "Banlance";        //剩余额度 的 key
    private static String STATUS_KEY = "Status";          // 流程状态的 key。1：流程继续，0：流程中止
    private static String PRELIVE_VALUE = "prelive";     //开赛前
    private static String LIVE_VALUE = "live";        //开赛后


    /**
     * 汇报半屏显示
     */
    public static void trackRoseLiveView() {
        PBoss.trackCustomEvent(Application.getInstance(), ROSE_LIVE_VIEW);
    }


    /**
     * 汇报猜球浮层显示
     *
     * @param isPreGuess true：赛事未开始，竞猜；false：赛事进行时，竞猜
     */
    public static void trackGuessLayerView(boolean isPreGuess) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // The position property is "prelive" when isPreGuess is true and "live" otherwise.
        properties.put(POSITION_KEY, isPreGuess ? PRELIVE_VALUE : LIVE_VALUE);
        PBoss.trackCustomEvent(Application.getInstance(), GUESS_LAYER_VIEW, properties);
    }


    /**
     * 汇报红白球投注按钮点击
     *
     * @param balance 参数取值范围：
     *                1：剩余1个；
     *                2：剩余2个；
     *                3：剩余3个；
     */
    public static void trackGuessBtnClick(int balance) {
        // A balance outside 1..3, such as 0 or 4, sends no event at all. The property is only
        // recorded for the three documented values.
        if (balance >= 1 && balance <= 3) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put(BALANCE_KEY, balance);
            PBoss.trackCustomEvent(Application.getInstance(), GUESS_BTN_CLICK, properties);
        }
    }


    /**
     * 汇报点击投注后触发后续流程
     *
     * @param state 流程是否继续
     * @param text  不合格原因标记
     */
    public static void trackGuessProcessTrigger(boolean state, String text) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // The status property is "1" when state is true. When state is false it is "0" followed by
        // "-" and the reason, so text "x" gives "0-x", and a null text gives just "0".
        properties.put(STATUS_KEY, state ? "1" : ("0" + (text == null ? "" : "-" + text)));
        PBoss.trackCustomEvent(Application.getInstance(), GUESS_PROCESS_TRIGGER, properties);
    }


    /**
     * 半屏猜球浮层关闭事件
     */
    public static void trackGuessLayerClose() {
        PBoss.trackCustomEvent(Application.getInstance(), ROSE_LIVE_GUESS_LAYER_CLOSE);
    }


    /**
     * 半屏 猜球·战绩
     */
    public static void trackGuessRecordClick() {
        PBoss.trackCustomEvent(Application.getInstance(), ROSE_LIVE_GUESS_RECORD_CLICK);
    }


    /**
     * 半屏 猜球·排行榜
     */
    public static void trackGuessRankingClick() {
        PBoss.trackCustomEvent(Application.getInstance(), ROSE_LIVE_GUESS_RANKING_CLICK);
    }


    /**
     * 半屏 滚动球点击
     */
    public static void trackGuessScrollClick() {
        PBoss.trackCustomEvent(Application.getInstance(), ROSE_LIVE_GUESS_SCROLL_CLICK);
    }


    /**
     * 赛后猜球战绩点击
     */
    public static void trackAfterMatchGuessRecordClick() {
        PBoss.trackCustomEvent(Application.getInstance(), AFTER_MATCH_GUESS_RECORD_CLICK);
    }


    /**
     * 赛后猜球排行榜点击
     */
    public static void trackAfterMatchGuessRankingClick() {
        PBoss.trackCustomEvent(Application.getInstance(), AFTER_MATCH_GUESS_RANKING_CLICK);
    }

}
