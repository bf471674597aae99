/*
 * Shows the NBA schedule as a horizontal strip of team names above a schedule fragment that lists
 * the matches. When the fragment hands its data to onDataSetChanged, the team list is taken from
 * that data, a "全部" entry with team id 0 is put at the front, the selection is set to id 0 and the
 * strip adapter is refilled. Tapping another team stores its id, passes it to the fragment through
 * setTeamId, calls refresh and redraws the strip. mSelectedTeamId is shared by the activity and
 * the adapter: the click listener and updateSelectedTeam write it, and onBindViewHolder reads it
 * to choose each name's color.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.CompetitionMatchListData;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.Teams;
import com.tencent.news.sports.ui.base.BaseScheduleActivity;
import com.tencent.news.sports.ui.base.BaseScheduleFragment;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 按球队展示赛程
 */
public class NBAHotScheduleActivity extends BaseScheduleActivity {

    public static final String TAG = NBAHotScheduleActivity.class.getSimpleName();
    private View mHorizontalBarDivider = null;
    private RecyclerView mRecyleView;
    private ArrayList<Teams> mTeams;
    private TeamNameViewAdapter mTeamNameViewAdapter = null;
    private int mSelectedTeamId = 0;//用于标识当前选中的队，默认是“全部”
    private NBAScheduleFragment mScheduleFragment;

    /**
     * A null context does nothing. Otherwise the activity is started with an empty intent, so it
     * needs no extras.
     */
    public static void startActivity(Context context){
        if (context != null){
            Intent intent = new Intent(context, NBAHotScheduleActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // mContext is set before super.doOnCreate so it is already available if the base class
        // builds views during doOnCreate. initView and the adapter both inflate with it.
        mContext = this;
        super.doOnCreate(savedInstanceState);
        if( null != mTitleBar){
            mTitleBar.setTitle("NBA赛程");
        }
        SportsLogger.debug(TAG, "onCreateTag");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_nba_hot_schedule_layout;
    }

    @Override
    protected BaseScheduleFragment createScheduleFragment() {
        // The fragment is kept in a field so that updateSelectedTeam can later push the chosen
        // team id into it. mId is passed through unchanged.
        mScheduleFragment = NBAScheduleFragment.newInstance(mId);
        mScheduleFragment.setPluginActivity(this);
        return mScheduleFragment;
    }

    @Override
    protected void initView() {
        super.initView();

        mRecyleView = (RecyclerView) findViewById(R.id.scroll_header_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyleView.setLayoutManager(linearLayoutManager);
        // An adapter that already exists is reused, so team data set before this call is not lost.
        if (mTeamNameViewAdapter == null){
            mTeamNameViewAdapter = new TeamNameViewAdapter();
        }
        mRecyleView.setAdapter(mTeamNameViewAdapter);
        mHorizontalBarDivider = findViewById(R.id.horizontal_bar_divider);
    }


    @Override
    protected boolean isNeedTitleBottomDivider() {
        return false;
    }

    @Override
    public void onDataSetChanged(CompetitionMatchListData data) {
        super.onDataSetChanged(data);

        // The list is only replaced when the data carries a team list. A null team list leaves the
        // strip as it was.
        if (data != null) {
            if (data.getTeams() != null){
                mTeams = data.getTeams();
                // The name check keeps the entry from being added twice when the same list object
                // comes back. For example, [A, B] becomes [全部(0), A, B], and a second delivery of
                // that list finds "全部" first and adds nothing. An empty list gets no "全部" entry,
                // so the strip stays empty.
                if (mTeams != null && mTeams.size() > 0 && !"全部".equals(mTeams.get(0).name)){
                    //第一个small cup item 需要手动加上：”全部“
                    SportsLogger.debug(TAG, "add 全部");
                    Teams teams = new Teams();
                    teams.name = "全部";
                    teams.teamId = 0;
                    // This inserts into the list held by the data object itself, so the data now
                    // contains the extra entry as well.
                    mTeams.add(0, teams);
                }
                //更新当前选中的tab,选中”全部“
                updateSelectedTeam(0);

                // updateTeamList keeps a reference to mTeams rather than a copy, so the adapter
                // and the activity read the same list.
                if (mTeamNameViewAdapter != null){
                    mTeamNameViewAdapter.updateTeamList(mTeams);
                }
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mRecyleView != null) {
            mRecyleView.setBackgroundColor(
                    ThemeUtils.getThemeColor(NBAHotScheduleActivity.this, R.color.white_bg));
        }
        if (mHorizontalBarDivider != null) {
            mHorizontalBarDivider.setBackgroundColor(
                    ThemeUtils.getThemeColor(NBAHotScheduleActivity.this, R.color.divider));
        }
        // Rebinding makes onBindViewHolder read the theme color for unselected names again. The
        // selected yellow comes straight from resources, so the theme does not change it.
        if (mTeamNameViewAdapter != null){
            mTeamNameViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     *更新当前选中的tab对应的teamId,然后管理调用用该teamId来请求数据
     * @param teamId :球队id
     */
    private void updateSelectedTeam(int teamId) {
        SportsLogger.debug(TAG, "-->updateSelectedTeam(), teamId=" + teamId);
        mSelectedTeamId = teamId;
        if (mScheduleFragment != null) {
            mScheduleFragment.setTeamId(teamId);
        }
    }

    /**
     * 球队名称的adapter
     *
     */
    class TeamNameViewAdapter extends RecyclerView.Adapter<TeamNameViewHolder> {
        private List<Teams> teamList;

        /**
         * 更新list数据
         * @param allTeams
         */
        public void updateTeamList(List<Teams> allTeams){
            teamList = allTeams;
            notifyDataSetChanged();
        }

        /**
         * One listener object is shared by every item view. It learns which team was tapped from
         * the view tag that onBindViewHolder sets.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && view.getTag() instanceof Teams){
                    Teams teamInfo = (Teams)view.getTag();
                    SportsLogger.debug(TAG,
                            "team view is clicked, isNetRequestOnTheWay()=" + isNetRequestOnTheWay() + ", clicked teamInfo="
                                    + teamInfo);

                    // A tap is ignored while a request is still running, and also when the team is
                    // already selected. Both cases avoid a second load for the same list.
                    if (!isNetRequestOnTheWay() && teamInfo.teamId != mSelectedTeamId){//只有在当前点击的是不是已经选中的，才刷新
                        mSelectedTeamId = teamInfo.teamId;
                        updateSelectedTeam(teamInfo.teamId);
                        //请求数据
                        refresh();
                        // A full redraw is needed because two items change color: the one that was
                        // selected and the one that is now selected.
                        notifyDataSetChanged();
                    }
                }
            }
        };

        @Override
        public TeamNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The listener is attached once, when the view is created. Recycled views keep it and
            // only their tag changes.
            View view = LayoutInflater.from(mContext).inflate(R.layout.team_name_view, parent, false);
            view.setOnClickListener(mOnClickListener);
            return new TeamNameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TeamNameViewHolder holder, int position) {
            if (holder != null){
                // getItem returns null for a position outside the list, and then the holder is
                // left unbound.
                Teams teamInfo = getItem(position);
                if (teamInfo != null){
                    int selected = mContext.getResources().getColor(R.color.sport_yellow);
                    int unSelected = ThemeUtils.getThemeColor(mContext, R.color.nba_match_team_def_color);
                    // The item whose teamId equals mSelectedTeamId is drawn in sport_yellow, and
                    // every other item in the theme's default team color. With mSelectedTeamId 0,
                    // only "全部" is yellow.
                    if (teamInfo.teamId == mSelectedTeamId){
                        holder.fillDataToView(teamInfo, selected);
                    } else {
                        holder.fillDataToView(teamInfo, unSelected);
                    }
                    // The tag is reset on every bind, so a recycled view reports the team it shows
                    // now, not the one it showed before.
                    holder.itemView.setTag(teamInfo);
                }
            }
        }

        private Teams getItem(int position){
            // getItemCount is 0 while teamList is null, so this check also keeps teamList.get from
            // being reached on a null list.
            if (position >= 0 && position < getItemCount()){
                return teamList.get(position);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return teamList == null ? 0 : teamList.size();
        }
    }

    /**
     * 显示球队名字的viewHolder
     */
    class TeamNameViewHolder extends RecyclerView.ViewHolder {
        private TextView teamNameView = null;

        public TeamNameViewHolder(View itemView) {
            super(itemView);
            teamNameView = (TextView) itemView.findViewById(R.id.team_name);
        }

        public void fillDataToView(Teams teamInfo, int color){
            // Nothing is drawn when the layout has no team_name view or when the team is null.
            if (teamInfo != null && teamNameView != null) {
                SportsLogger.debug(TAG, "teamId " + teamInfo.teamId + "teamInfo: " + teamInfo);
                //设置字体颜色
                teamNameView.setTextColor(color);
                teamNameView.setText(teamInfo.name);
            }
        }
    }
}
