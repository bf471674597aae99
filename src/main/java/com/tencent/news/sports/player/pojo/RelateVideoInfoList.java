/*
 * Models one group of related videos, an optional title plus its list, and builds lists of such
 * groups for the player. The constructSingleVideoList and constructDoubleVideoList builders
 * reconcile a caller's existing list in place: they trim surplus groups, refill surviving group
 * objects through updateVideoList and append new groups only for missing slots, so the same list
 * and group instances can be passed back on each update. The builders never return null, and a
 * null input list is replaced by a new one.
 */
package com.tencent.news.sports.player.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 这里排列了4种组合方式：
 * 单个视频：无标题
 * 单个视频：有标题
 * 多个视频：无标题
 * 多个视频：有标题
 */
public class RelateVideoInfoList implements Serializable {
    private static final long serialVersionUID = 8817985373361535076L;
    public String title;
    public List<IVideoInfo> videoInfoList;

    /**
     * 创建一个视频列表的TitleVideo
     *
     * @param title
     * @param videoInfoList
     * @return
     */
    public static RelateVideoInfoList newInstance(String title, List<? extends IVideoInfo> videoInfoList) {
        // Never returns null: empty or null input yields a group with an empty list, and null
        // elements are skipped because instanceof is false for null.
        RelateVideoInfoList relateVideoInfoList = new RelateVideoInfoList();
        relateVideoInfoList.title = title;
        relateVideoInfoList.videoInfoList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(videoInfoList)) {
            for (Object videoInfo : videoInfoList) {
                if (videoInfo instanceof IVideoInfo) {
                    relateVideoInfoList.videoInfoList.add((IVideoInfo) videoInfo);
                }
            }
        }
        return relateVideoInfoList;
    }

    public static List<RelateVideoInfoList> newInstance(List<? extends IVideoInfo> videoInfoList) {
        // The single-group builder never returns null, so this always yields a one-element list,
        // even for an empty input.
        RelateVideoInfoList video = RelateVideoInfoList.newInstance(null, videoInfoList);
        List<RelateVideoInfoList> relateVideoListWraps = null;
        if (video != null) {
            relateVideoListWraps = new ArrayList<>(1);
            relateVideoListWraps.add(video);
        }
        return relateVideoListWraps;
    }

    /**
     * 更新视频列表
     *
     * @param title
     * @param videoInfoList
     */
    private void updateVideoList(String title, List<? extends IVideoInfo> videoInfoList) {
        // Clears and refills the group's own list rather than replacing it, so anyone holding that
        // list sees the new contents; unlike newInstance, addAll also copies null elements.
        this.title = title;
        if (this.videoInfoList == null) {
            this.videoInfoList = new ArrayList<>();
        } else {
            this.videoInfoList.clear();
        }
        if (videoInfoList != null && videoInfoList.size() > 0) {
            this.videoInfoList.addAll(videoInfoList);
        }
    }

    /**
     * 组装数据：依次写入单视频列表与连续视频列表
     *
     * @param relateVideoListWraps
     * @param singleVideoRelateTitle
     * @param singRelateVideoList
     * @param doubleRelateSingleTitle
     * @param singleRelateVideoList
     * @return
     */
    public static List<RelateVideoInfoList> constructDoubleVideoList(
            List<RelateVideoInfoList> relateVideoListWraps,
            String singleVideoRelateTitle,
            List<? extends IVideoInfo> singRelateVideoList,

            String doubleRelateSingleTitle,
            List<? extends IVideoInfo> singleRelateVideoList) {

        if (relateVideoListWraps == null) {
            relateVideoListWraps = new ArrayList<>();
        }
        boolean isHasSingVideo = !CollectionUtils.isEmpty(singRelateVideoList);
        boolean isHasSingelVideo = !CollectionUtils.isEmpty(singleRelateVideoList);
        // Number of groups wanted, 0 to 2; e.g. existing [A, B] with only the second list
        // non-empty gives 1, so B is cut and A is refilled with the second title and videos.
        int currVideoListCount = (isHasSingVideo ? 1 : 0) + (isHasSingelVideo ? 1 : 0);
        int orignLen = CollectionUtils.sizeOf(relateVideoListWraps);
        if (currVideoListCount < orignLen) {
            //当前视频列表数少于原有列表数，截掉多余部分
            relateVideoListWraps.subList(currVideoListCount, orignLen).clear();
        }

        //写入单独视频列表 -- 位置一
        int targetIndex = 1;
        if (isHasSingVideo) {
            RelateVideoInfoList videoInfoStateWrap = CollectionUtils.get(relateVideoListWraps, 0, null);
            if (videoInfoStateWrap == null) {
                relateVideoListWraps.add(RelateVideoInfoList.newInstance(singleVideoRelateTitle, singRelateVideoList));
            } else {
                videoInfoStateWrap.updateVideoList(singleVideoRelateTitle, singRelateVideoList);
            }
        } else {
            // With the first list absent, the second list goes into slot 0 instead of slot 1.
            targetIndex = 0;
        }

        //写入连续视频列表 -- 紧挨上一个位置直接更新
        if (isHasSingelVideo) {
            // A null lookup means the slot does not exist yet, so a new group is appended; the
            // slots before targetIndex are filled by now, so appending lands exactly at
            // targetIndex, e.g. existing [A] with both lists present updates A and appends a
            // second group.
            RelateVideoInfoList videoInfoStateWrap = CollectionUtils.get(relateVideoListWraps, targetIndex, null);
            if (videoInfoStateWrap == null) {
                relateVideoListWraps.add(RelateVideoInfoList.newInstance(doubleRelateSingleTitle, singleRelateVideoList));
            } else {
                videoInfoStateWrap.updateVideoList(doubleRelateSingleTitle, singleRelateVideoList);
            }
        }

        // With both lists empty the result is an empty list, not null.
        if (currVideoListCount == 0) {
            relateVideoListWraps.clear();
        }
        return relateVideoListWraps;
    }

    /**
     * 组装数据 --- 支持单个视频相关显示
     *
     * @param relateVideoListWraps
     * @param mutipleRelateVideoList
     * @return
     */
    public static List<RelateVideoInfoList> constructSingleVideoList(
            List<RelateVideoInfoList> relateVideoListWraps,
            List<? extends IVideoInfo> mutipleRelateVideoList) {

        if (relateVideoListWraps == null) {
            relateVideoListWraps = new ArrayList<>(2);
        }
        final int mutiOrignLen = CollectionUtils.sizeOf(relateVideoListWraps);
        final int curMutiVideoLen = CollectionUtils.sizeOf(mutipleRelateVideoList);
        //写入多视频列表，不显示标题
        if (curMutiVideoLen > 0) {
            // E.g. existing [A, B] and three videos give [A] holding the three videos with a null
            // title; an empty or null video list clears every group instead.
            if (mutiOrignLen > 1) {
                //只保留第一个列表
                relateVideoListWraps.subList(1, mutiOrignLen).clear();
            }

            RelateVideoInfoList relatedInfoWrap = CollectionUtils.get(relateVideoListWraps, 0, null);
            if (relatedInfoWrap == null) {
                relateVideoListWraps.add(RelateVideoInfoList.newInstance(null, mutipleRelateVideoList));
            } else {
                relatedInfoWrap.updateVideoList(null, mutipleRelateVideoList);
            }
        } else {
            //无视频时清空所有列表
            relateVideoListWraps.clear();
        }

        return relateVideoListWraps;
    }

    /**
     * 是否包含该视频信息
     *
     * @param vId
     * @return
     */
    public boolean hasVid(String vId) {
        // False for an empty vId or an empty list; otherwise a linear scan comparing each non-null
        // item's vid.
        return !TextUtils.isEmpty(vId)
                && CollectionUtils.sizeOf(videoInfoList) > 0
                && CollectionUtils.indexOf(videoInfoList, (item) -> item != null && TextUtils.equals(item.getVid(), vId)) >= 0;
    }
}
