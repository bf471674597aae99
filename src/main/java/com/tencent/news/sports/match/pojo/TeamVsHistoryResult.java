package com.tencent.news.sports.match.pojo;

import java.io.Serializable;

/**
 * 两队以往历史交锋数据结果
 *
 */
public class TeamVsHistoryResult implements Serializable {

    private static final long serialVersionUID = -3188951226156613792L;

    /** 主队一方胜利次数 */
    public int win = -1;

    /** 客队一方胜利次数 */
    public int loss = -1;

    /** 对战双方平局次数 */
    public int flat = -1;
    
    /**
     * 判断是否存在有效数据
     *
     * 任一win/loss/flat值大于0即视为有效
     *
     * @return boolean 是否存在有效数据
     */
    public boolean hasValidData() {
        // All counts start at -1, and zero counts as no data. Only a positive value makes the
        // result valid.
        return win > 0 || loss > 0 || flat > 0;
    }
    
    /**
     * 判断所有数据都可用
     *
     * @return boolean
     */
    private boolean isAllDataExisting() {
        return win > 0 && loss > 0 && flat > 0;
    }

    /**
     * 获取用于显示的主队一方胜利次数
     * @return String 主队胜利次数
     */
    public String getLeftLabel() {
        // When all three counts are positive, bare numbers are shown, e.g. "3". Otherwise a suffix
        // is added, e.g. win=2 gives "2胜", and a non-positive count gives null.
        return isAllDataExisting() ? String.valueOf(win) : (win > 0 ? win + "胜" : null);
    }

    /**
     * 获取用于显示的平局次数
     * @return String 平局次数
     */
    public String getMiddleLabel() {
        return isAllDataExisting() ? String.valueOf(flat) : (flat > 0 ? flat + "平" : null);
    }

    /**
     * 获取用于显示的客队一方胜利次数
     * @return String 客队一方胜利次数
     */
    public String getRightLabel() {
        return isAllDataExisting() ? String.valueOf(loss) : (loss > 0 ? loss + "胜" : null);
    }

    /**
     * 获取主队一方胜利次数
     * @return int 主队一方胜利次数
     */
    public int getLeftWinNum() {
        // Zero and the unset default are both normalised to -1.
        return win <= 0 ? -1 : win;
    }

    /**
     * 获取平局次数
     * @return int 平局次数
     */
    public int getMiddleWinNum() {
        return flat <= 0 ? -1 : flat;
    }

    /**
     * 获取客队一方胜利次数
     * @return int 客队一方的胜利次数
     */
    public int getRightWinNum() {
        return loss <= 0 ? -1 : loss;
    }
}
