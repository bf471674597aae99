/*
 * Remembers every view type ever put into this RecyclerView pool, so printViewPoolLog can write
 * one warning line per remembered type with the pool's current count for it. putRecycledView
 * stores the holder through the base pool first and only then records its type. Logging happens
 * only while the static DEBUG flag is true.
 */
package com.tencent.news.pullrefreshrecyclerview;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Iterator;

public class RecycledViewPoolEx extends RecyclerView.RecycledViewPool {

    private static final String TAG               = "RecycledViewPoolEx";
    public static boolean       DEBUG             = true;

    /**
     * Created lazily on the first put, so it stays null and nothing is logged before that. Types
     * are never removed, so a type whose count has dropped to zero is still listed.
     */
    protected HashSet<Integer>  mKeySet;

    private void addKeyToSet(RecyclerView.ViewHolder vh) {
        if (mKeySet == null) {
            mKeySet = new HashSet<>();
        }
        if (vh != null) {
            mKeySet.add(vh.getItemViewType());
        }
    }

    public void printViewPoolLog() {
        if (!DEBUG) {
            return;
        }
        if (mKeySet != null) {
            Iterator iter = mKeySet.iterator();
            while (iter.hasNext()) {
                Integer key = (Integer) iter.next();
                Log.w(TAG," key:"+key+" count:"+getRecycledViewCount(key));
            }
        }
    }


    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        super.putRecycledView(scrap);
        addKeyToSet(scrap);
    }
}
