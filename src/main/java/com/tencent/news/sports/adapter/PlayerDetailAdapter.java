/*
 * Reuses the team detail rows and keys, changing only the default logo to the player placeholder
 * and exposing setGroupList, which passes the groups to setData.
 */
package com.tencent.news.sports.adapter;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;

import java.util.List;

/**
 * Expandable list of the player page: the team page's rows, with the player's default picture on
 * the card and the single matches (type 2) as match rows.
 */
public class PlayerDetailAdapter extends TeamDetailAdapter {

    public PlayerDetailAdapter(Context context, String cateId) {
        // cateId goes straight to TeamDetailAdapter.
        super(context, cateId);
    }

    public void setGroupList(List<? extends ExpandableListGroupBase> groupList) {
        setData(groupList);
    }

    @Override
    protected int getDefaultLogoRes() {
        return R.drawable.defaultplayer;
    }
}
