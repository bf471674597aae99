/*
 * One row of the medal table: an organisation plus its gold, silver, bronze, total and serial
 * counts, all stored as delivered.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.R;

import java.io.Serializable;

public class MedalListItem  implements Serializable{

    private static final long serialVersionUID = -381110268132604746L;


    public OrganizationInfo organisation;
    public int gold;
    public int silver;
    public int bronze;
    /**
     * sum arrives as its own field and is not computed here from the three medal counts.
     */
    public int sum;
    public int serial;

    /**
     * Returns an empty string rather than null when no organisation is set; otherwise the Chinese
     * name with English fallback.
     */
    public String getOrgName() {
        return organisation != null ? organisation.getName() : "";
    }

    public int getMedalIconRes() {
        // 只显示金牌icon
        return R.drawable.olympic_gold_medal_icon;
    }


    @Override
    public String toString() {
        return "MedalListItem{" +
                "organisation=" + organisation +
                ", gold=" + gold +
                ", silver=" + silver +
                ", bronze=" + bronze +
                ", sum=" + sum +
                ", serial=" + serial +
                '}';
    }
}
