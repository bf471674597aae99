/*
 * Coordinates the checked state of vote option buttons inside a LinearLayout, in either
 * single-choice or limited multi-choice style. Children that are BbsVoteOptionItemView get an id
 * if they lack one, and get CheckedStateTracker as their checked listener when attached. Every tap
 * then flows through that tracker into either the single selected id or the multi-choice map.
 * Single style keeps one id in mCheckedId and uses mProtectFromCheckedChange to stop its own view
 * updates from re-entering the tracker. Multi style keeps id-to-checked entries in mCheckedIds and
 * undoes any check that pushes the entry count past mMultiChoiceLimited. Each change is reported
 * to the registered OnCheckedChangeListener with the affected id.
 */
package com.tencent.news.sports.bbs.view.vote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.IntDef;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BbsVoteChoiceButtonGroup extends LinearLayout {

    private static final String TAG = "BbsVoteChoiceButtonGroup";

    /**
     * 单选
     */
    public static final int BBS_VOTE_SINGLE_BUTTON = 1;
    /**
     * 复选
     */
    public static final int BBS_VOTE_CHECKBOX_BUTTON = 2;

    /**
     * Lint checks values tagged with this annotation, but at run time any int is accepted, and the
     * group treats every value other than BBS_VOTE_SINGLE_BUTTON as multi-choice.
     */
    @IntDef({BBS_VOTE_SINGLE_BUTTON, BBS_VOTE_CHECKBOX_BUTTON})
    public @interface BBS_VOTE_BUTTON_TYPE {
    }

    /**
     * 单选按钮:框架按钮样式
     */
    @BBS_VOTE_BUTTON_TYPE private int mBbsCheckGroupStyle = BBS_VOTE_SINGLE_BUTTON;
    /**
     * 单选中的ID
     */
    private int mCheckedId = -1;

    /**
     * 复选：组内存储checkbox 按钮
     */
    private HashMap<Integer, Boolean> mCheckedIds;

    /**
     * 复选个数限制
     */
    private int mMultiChoiceLimited = 2;

    /**
     * Set while the group itself changes a child's checked state in single style, so
     * CheckedStateTracker returns early instead of treating that change as a user tap.
     */
    private boolean mProtectFromCheckedChange = false;
    /**
     * One tracker instance is shared by every option child; the hierarchy listener installs it on
     * attach and removes it on detach.
     */
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener;
    /**
     * Always the real hierarchy listener of this ViewGroup; a listener passed to
     * setOnHierarchyChangeListener is stored inside it and called after the group's own handling.
     */
    private PassThroughHierarchyChangeListener mPassThroughListener;
    /**
     * Receives the affected id after each change: the new selection or -1 in single style, or the
     * touched option id in multi style.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * No attributes are read here, so a code-created group starts vertical (LinearLayout itself
     * defaults to horizontal) and in single style.
     */
    public BbsVoteChoiceButtonGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public BbsVoteChoiceButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable indexes used below: 0 is an initially checked view id, 1 the button style, 2
        // the orientation.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BbsVoteChoiceButtonGroup);
        int value = attributes.getResourceId(0, -1);
        // -1 means the attribute was absent; a given id is applied in onFinishInflate, once the
        // children exist.
        if (value != -1) {
            mCheckedId = value;
        }
        setOrientation(attributes.getInt(2, LinearLayout.VERTICAL));
        mBbsCheckGroupStyle = attributes.getInt(1, BBS_VOTE_SINGLE_BUTTON);
        attributes.recycle();
        // init must run after the style is read so that a multi-choice style from XML gets its map
        // created.
        init();
    }

    @SuppressLint("UseSparseArrays")
    private void init() {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        if (mBbsCheckGroupStyle == BBS_VOTE_CHECKBOX_BUTTON) {
            mCheckedIds = new HashMap<>();
        }
        // Calls super directly because the overridden setOnHierarchyChangeListener only stores an
        // outside listener inside the pass-through.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    @SuppressLint("UseSparseArrays")
    public void setGroupCheckStyle(@BBS_VOTE_BUTTON_TYPE int bbsVoteGroupCheckStyle) {
        // Switching to multi style replaces mCheckedIds with an empty map, dropping recorded
        // entries; switching to single leaves the old map as it was.
        mBbsCheckGroupStyle = bbsVoteGroupCheckStyle;
        if (mBbsCheckGroupStyle == BBS_VOTE_CHECKBOX_BUTTON) {
            mCheckedIds = new HashMap<>();
        }
    }

    /**
     * 设置复选按钮的限制个数
     *
     * @param multiChoiceLimitedNum 个数
     */
    public void setMultiChoiceLimitedNum(int multiChoiceLimitedNum) {
        // Compared against the map size after each new check; with the default of 2, checking a
        // third option is undone.
        mMultiChoiceLimited = multiChoiceLimitedNum;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // Keeps the pass-through registered so child wiring still happens, and forwards events to
        // the caller's listener.
        mPassThroughListener.mOnHierarchyChangeListener = listener;
    }

    /**
     * 选中状态改变监听接口
     */
    public interface OnCheckedChangeListener {
        /**
         * In single style, checkedId is -1 when the selection is cleared.
         */
        void onCheckedChanged(BbsVoteChoiceButtonGroup group, int checkedId);
    }

    /**
     * <p>This set the listener to be called when the selected radio button has
     * changed.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file
        if (mCheckedId != -1) {
            // In single style the flag keeps the tracker from recording this view change itself;
            // setCheckedId then records the id and notifies the listener.
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange = false;
            setCheckedId(mCheckedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Handles children that arrive already checked; this runs before super.addView, so the
        // hierarchy listener has not yet given the child its tracker.
        if (child instanceof CompoundButton) {
            final CompoundButton button = (CompoundButton) child;
            if (button.isChecked()) {
                // The newly added checked child wins: the previous selection is unchecked under
                // protection, then the new id is recorded.
                if (mBbsCheckGroupStyle == BBS_VOTE_SINGLE_BUTTON) {
                    mProtectFromCheckedChange = true;
                    if (mCheckedId != -1) {
                        setCheckedStateForView(mCheckedId, false);
                    }
                    mProtectFromCheckedChange = false;
                    setCheckedId(button.getId());
                } else {
                    // Multi style records the child as checked, which also applies the choice
                    // limit.
                    addNewMultiCheckId(button.getId(), true);
                }
            }
        }

        super.addView(child, index, params);
    }

    /**
     * Unchecks each option child, and the tracker reacts to each of those changes; then the single
     * id and the map are reset directly, so the group ends empty even for ids of other child
     * types.
     */
    public void clearCheck() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view instanceof BbsVoteOptionItemView) {
                ((BbsVoteOptionItemView) view).setChecked(false);
            }
        }

        mCheckedId = -1;
        if (mCheckedIds != null) {
            Loger.i(TAG, "mCheckedId: " + mCheckedIds);
            mCheckedIds.clear();
        }
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter.</p>
     *
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedSingleButtonId()
     * @see #clearCheck()
     */
    public void check(int id) {
        // Single style selects id, or clears the selection when given -1; multi style toggles id,
        // adding it as checked when it has no entry yet.
        if (mBbsCheckGroupStyle == BBS_VOTE_SINGLE_BUTTON) {
            singleCheck(id);
        } else {
            multiCheck(id);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     * @see #check(int)
     * @see #clearCheck()
     */
    public int getCheckedSingleButtonId() {
        return mCheckedId;
    }

    public boolean isSingleCheck() {
        return mBbsCheckGroupStyle == BBS_VOTE_SINGLE_BUTTON;
    }

    /**
     * Collects the ids whose entry is true, in HashMap iteration order, which is unspecified; the
     * list is empty when no map exists.
     */
    public List<Integer> getCheckedMultiChoiceButtonIds() {
        List<Integer> checkedList = new ArrayList<>();
        if (mCheckedIds != null) {
            Set<Integer> keySets = mCheckedIds.keySet();
            for (Integer key : keySets) {
                if (mCheckedIds.get(key)) {
                    checkedList.add(key);
                }
            }
        }
        return checkedList;
    }

    private void setCheckedId(int id) {
        if (mBbsCheckGroupStyle == BBS_VOTE_SINGLE_BUTTON) {
            setSingleCheckId(id);
        } else {
            // 多选
            setMultiCheckId(id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        // Only RadioButtons found by id under this group are changed, and BbsVoteOptionItemView is
        // one; unknown ids are ignored. A real state change fires that child's tracker.
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((CompoundButton) checkedView).setChecked(checked);
        }
    }

    private void singleCheck(int id) {
        // Re-selecting the current id does nothing: with 5 selected, check(5) returns here, while
        // check(-1) goes on to uncheck 5 and record -1.
        if (id != -1 && (id == mCheckedId)) {
            return;
        }
        // The tracker also sees these view changes and may notify the listener before setCheckedId
        // does so below.
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != -1) {
            setCheckedStateForView(id, true);
        }

        setCheckedId(id);
    }

    private void multiCheck(int id) {
        setCheckedId(id);
    }

    /**
     * Records the single selection and notifies the listener with it; -1 means nothing is
     * selected.
     */
    private void setSingleCheckId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }


    /**
     * 1、设置部分默认值/状态
     * 2、如果isMultiChoiceClickEffect 不满足，选中状态默认为false
     *
     * @param id 选中按钮ID
     * @param checked 是否选中
     */
    @SuppressLint("UseSparseArrays")
    private void addNewMultiCheckId(int id, boolean checked) {
        if (mCheckedIds == null) {
            mCheckedIds = new HashMap<>();
        }

        mCheckedIds.put(id, checked);
        setCheckedStateForView(id, checked);
        // The limit check runs after the put, so the new entry counts toward the size being
        // compared.
        checkMultiEffect(id);

        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    /**
     * @param id 按钮ID
     * @param checked 是否选中
     */
    private void setMultiCheckId(int id, boolean checked) {
        // Applies a child's own checked change in multi style. A known id takes the reported state
        // and is removed when unchecked; an unknown id is added with that state, even false. Does
        // nothing when no map exists.
        if (mCheckedIds == null) {
            return;
        }
        if (mCheckedIds.containsKey(id)) {
            setCheckedStateForView(id, checked);
            if (!checked) {
                removeMultiId(id);
            } else {
                mCheckedIds.put(id, checked);
            }

            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, id);
            }
        } else {
            addNewMultiCheckId(id, checked);
        }
    }

    /**
     * 复选的交互
     *
     * @param id 按钮ID
     */
    private void setMultiCheckId(int id) {
        if (mCheckedIds == null) {
            return;
        }
        // 判断ID 是否存在
        if (mCheckedIds.containsKey(id)) {
            // Toggle: a true entry is unchecked and removed; a false entry is checked, stored as
            // true and limit-checked.
            if (mCheckedIds.get(id)) {
                setCheckedStateForView(id, false);
                removeMultiId(id);
            } else {
                setCheckedStateForView(id, true);
                mCheckedIds.put(id, true);
                checkMultiEffect(id);
            }

            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, id);
            }
        } else {
            addNewMultiCheckId(id, true); // id 不存在（可能是新添加的数据）默认选中状态=true
        }
    }

    /**
     * 进行复选的限制检查
     *
     * @param id 选中按钮的id
     */
    private void checkMultiEffect(int id) {
        // Example: with a limit of 2 and two options checked, a third raises the size to 3, so it
        // is unchecked and removed, and a toast shows the limit formatted into the resource text.
        if (!isMultiChoiceClickEffect()) {
            setCheckedStateForView(id, false);
            removeMultiId(id);
            String msg = String.format(Application.getStringFromRes(R.string.bbs_topic_detail_vote_multi_choice_exceed_limited_text), mMultiChoiceLimited);
            new BaseTipsToast().showTips(Application.getInstance(), msg, Toast.LENGTH_SHORT);
        }
    }

    private boolean isMultiChoiceClickEffect() {
        // Counts every entry in the map and passes while that count does not exceed the limit;
        // returns false when no map exists.
        return mCheckedIds != null && mCheckedIds.size() <= mMultiChoiceLimited;
    }

    private void removeMultiId(int id) {
        if (mCheckedIds != null && !mCheckedIds.isEmpty()) {
            if (mCheckedIds.containsKey(id)) {
                mCheckedIds.remove(id);
            }
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows this group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private class PassThroughHierarchyChangeListener implements OnHierarchyChangeListener {

        /**
         * Outside listener set through the group's setOnHierarchyChangeListener; may be null.
         */
        private OnHierarchyChangeListener mOnHierarchyChangeListener;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // Only direct option children are wired: a missing id is replaced by a generated one
            // so the group can find the view by id, and the shared tracker becomes its checked
            // listener.
            if (parent == BbsVoteChoiceButtonGroup.this && child instanceof BbsVoteOptionItemView) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = ViewUtils.generateViewId();
                    child.setId(id);
                }
                ((BbsVoteOptionItemView) child).setOnCheckedChangeWidgetListener(mChildOnCheckedChangeListener);
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Detached option children lose the tracker, so their later checks no longer reach
            // this group.
            if (parent == BbsVoteChoiceButtonGroup.this && child instanceof BbsVoteOptionItemView) {
                ((BbsVoteOptionItemView) child).setOnCheckedChangeWidgetListener(null);
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * <p>A {@link CompoundButton.OnCheckedChangeListener} that listens to check
     * events
     * on the radio buttons in this group and configures the internal state to
     * match the new check.</p>
     */
    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {

        /**
         * 选中状态改变监听
         * 单选：只需要取消更改前选中按钮的选中状态即可（因为每次选中点击，选中状态是改变的）
         * 复选：选中按下即改变状态，根据bool值来判定当前操作：选中/取消等
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Loger.i(TAG, "isChecked: " + isChecked + ", buttonView: " + buttonView);

            int id = buttonView.getId();
            // Single style: unchecking the current option clears the selection; checking one
            // unchecks the previous choice under protection.
            if (mBbsCheckGroupStyle == BBS_VOTE_SINGLE_BUTTON){
                // prevents from infinite recursion
                if (mProtectFromCheckedChange) {
                    // Changes the group makes under protection are ignored here.
                    return;
                }
                // An uncheck matters only for the current selection; unchecking any other id
                // leaves the state alone.
                if (!isChecked) {
                    if (id == mCheckedId) {
                        setSingleCheckId(-1);
                    }
                    return;
                }
                // The previous option is unchecked under protection so this tracker does not clear
                // mCheckedId for it. Example: with 3 selected, tapping 7 unchecks 3 silently and
                // then notifies the listener with 7.
                mProtectFromCheckedChange = true;

                if (mCheckedId != -1) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                setSingleCheckId(buttonView.getId());
                return;
            }

            // Multi style passes the reported state straight to the map update.
            setMultiCheckId(id, isChecked);
        }
    }
}
