/*
 * Recycler adapter for a horizontal strip of videos that keeps track of the selected video id.
 * Type 1 rows use an after-match video wrapper and type 2 rows a centered view. getBindGroup gives
 * the selected id to every row, and indexOfVid finds a video's position from its id.
 */
package com.tencent.news.sports.match.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.match.view.CenterGravityView;
import com.tencent.news.sports.match.view.MatchAfterVideoItemWrapper;

public class HorizontalVideoAdapter extends BeanBaseRecyclerAdapter {
    /**
     * Id of the selected video; null until setSelectedVid is called.
     */
    private String selectedVid;

    public HorizontalVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListViewBaseWrapper createWrapper(int viewType) {
        ListViewBaseWrapper holder = null;
        // Only types 1 and 2 are built; any other type returns null.
        switch (viewType){
            case 1:
                holder = new MatchAfterVideoItemWrapper(mContext);
                break;
            case 2:
                holder = new CenterGravityView(mContext);
                break;
        }
        return holder;
    }

    @Override
    public boolean isNeedBackground(int position) {
        return false;
    }

    /**
     * Every position receives the same selected id, whatever its index.
     */
    @Override
    protected Object getBindGroup(int position) {
        return selectedVid;
    }


    /**
     * Scans the data in order, skipping items that are not SportsHorizontalVideoInfoPO, and
     * returns the first match or -1. TextUtils.equals counts two nulls as equal, so a null vid
     * matches the first video whose id is null.
     */
    public int indexOfVid(String vid){
        int nIndex = -1;
        for(int i=0; i<getDataCount(); i++){
            Object obj = getBeanItemData(i);
            if(obj instanceof SportsHorizontalVideoInfoPO){
                SportsHorizontalVideoInfoPO po = (SportsHorizontalVideoInfoPO)obj;
                if(TextUtils.equals(vid, po.getVid())){
                    nIndex = i;
                    break;
                }
            }
        }
        return nIndex;
    }

    public void setSelectedVid(String vid){
        this.selectedVid = vid;
    }

    public String getSelectedVid() {
        return selectedVid;
    }
}
