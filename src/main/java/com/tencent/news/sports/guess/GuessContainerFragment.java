/*
 * Container panel for the guessing feature that shows either a web page or a record page as its
 * first controller. The static factories build the args Bundle with a sub_tag, and initData reads
 * those values back into fields. createSportsViewController then picks the controller from those
 * fields, and a back press closes the whole panel.
 */
package com.tencent.news.sports.guess;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.MatchBarBaseFragment;
import com.tencent.news.sports.common.ui.SportsViewController;

import java.util.HashMap;

/**
 * <p>竞猜Fragment容器</p>
 */
public class GuessContainerFragment extends MatchBarBaseFragment {

    private String url;
    private String title;
    private String mid;
    private int subTag;  // 区分子页面：1 为网页，2 为竞猜记录页

    static Bundle createWebArgs(String url, String title) {
        Bundle args = new Bundle();
        args.putSerializable("url", url);
        args.putString("title", title);
        args.putInt("sub_tag", 1);
        return args;
    }

    static Bundle createRecordArgs(String mid, String title) {
        Bundle args = new Bundle();
        args.putSerializable("mid", mid);
        args.putString("title", title);
        args.putInt("sub_tag", 2);
        return args;
    }

    public GuessContainerFragment(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        Bundle args = BundleMaps.toBundle(extras);
        if (args != null) {
            url   = args.getString("url");
            title = args.getString("title");
            mid   = args.getString("mid");
            // A missing sub_tag falls back to 1, the web page.
            subTag= args.getInt("sub_tag", 1);
        }
    }

    @Override
    protected void releaseModels() {
    }

    @Override
    protected void notifyBackgroundUpdate() {
    }

    @Override
    public SportsViewController createSportsViewController() {
        // The default label sits with case 1, so any value other than 2, including 0 when initData
        // got no args, opens the web page.
        switch (subTag) {
            default:
            case 1:
                return new GuessWebFragment(getContext(), GuessWebFragment.buildArguments(url, title));
            case 2:
                return new GuessRecordFragment(mContext, GuessRecordFragment.buildArguments(mid, title));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes the whole panel and reports the press as handled, even when more than one
        // controller is stacked.
        removeSelf();
        return true;
    }

    @Override
    protected int getInAnimation() {
        return 1;
    }

    @Override
    protected int getOutAnimation() {
        return 2;
    }
}
