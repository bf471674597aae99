/*
 * Converts live-commentary entries from the newer ImgTxtLiveItemNew shapes into the older
 * ImgTxtLiveItem model and its parts. toOldLiveItems is the public entry point: it maps each Cmt
 * through toOldLiveItem. That method copies the plain fields and hands each nested part to a small
 * private converter. Those converters return null, or for match info write nothing, when their
 * source is absent, so missing parts stay null or unset on the old item. For the picture, video
 * and H5 lists, only the first element is converted and the rest are dropped.
 */
package com.tencent.news.sports.imgtxt.datamodel;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.imgtxt.pojo.CPlayerBriefInfo;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtComment;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveCommentator;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItemNew;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveLink;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtNewsItem;

import java.util.ArrayList;
import java.util.List;

public class DataModelConvertor {
    /**
     * Keeps only the content and the commenter's nick. The nick is wrapped in a new
     * ImgTxtCommentUser because the old comment holds the user as a nested object.
     */
    private static ImgTxtComment toOldComment(ImgTxtLiveItemNew.CommentInf comment) {
        if (comment == null) {
            return null;
        }
        ImgTxtComment.ImgTxtCommentUser userInfo = new ImgTxtComment.ImgTxtCommentUser();
        userInfo.setNick(comment.getNick());
        ImgTxtComment oldComment = new ImgTxtComment();
        oldComment.setContent(comment.getContent());
        oldComment.setUserInfo(userInfo);
        return oldComment;
    }

    private static ImgTxtLiveCommentator toOldCommentator(ImgTxtLiveItemNew.Commentator commentator) {
        if (commentator == null) {
            return null;
        }
        ImgTxtLiveCommentator oldCommentator = new ImgTxtLiveCommentator();
        oldCommentator.setNick(commentator.getNick());
        oldCommentator.setRole(commentator.getRole());
        oldCommentator.setLogo(commentator.getLogo());
        return oldCommentator;
    }

    /**
     * Uses only the first picture. Its single URL fills both the small and the large slot. For
     * example, two pictures in gives an ImgList whose urls list has one entry, built from the
     * first picture.
     */
    private static ImgTxtLiveItem.ImgList toOldImages(List<ImgTxtLiveItemNew.PicInf> pictures) {
        ImgTxtLiveItemNew.PicInf picture = CollectionUtils.getFirst(pictures);
        if (picture == null) {
            return null;
        }
        ImgTxtLiveItem.ImgUrlInfo urlInfo = new ImgTxtLiveItem.ImgUrlInfo();
        urlInfo.setWidth(picture.getWidth());
        urlInfo.setSmall(picture.getUrl());
        urlInfo.setLarge(picture.getUrl());
        urlInfo.setImageType(picture.getImgType());
        List<ImgTxtLiveItem.ImgUrlInfo> urls = new ArrayList<>();
        urls.add(urlInfo);
        ImgTxtLiveItem.ImgList imgList = new ImgTxtLiveItem.ImgList();
        imgList.setUrls(urls);
        return imgList;
    }

    /**
     * Only the first H5 entry is used. icon maps to img and desc maps to summary. The URL is
     * written twice, as the link's own url and inside JumpParam, so the direct url and the jump
     * data carry the same target.
     */
    private static ImgTxtLiveLink toOldLinkData(List<ImgTxtLiveItemNew.H5Inf> h5Inf) {
        if (CollectionUtils.isListEmpty(h5Inf)) {
            return null;
        }
        ImgTxtLiveItemNew.H5Inf data = h5Inf.get(0);
        ImgTxtLiveLink linkData = new ImgTxtLiveLink();
        linkData.setTitle(data.getTitle());
        linkData.setUrl(data.getUrl());
        linkData.setImg(data.getIcon());
        linkData.setSummary(data.getDesc());
        ImgTxtLiveLink.ImgTxtUrlLink link = new ImgTxtLiveLink.ImgTxtUrlLink();
        ImgTxtLiveLink.JumpParam param = new ImgTxtLiveLink.JumpParam();
        param.setUrl(data.getUrl());
        link.setJumpParam(param);
        linkData.setJumpData(link);
        return linkData;
    }

    /**
     * cmt must be non-null, because every getter is called on it directly without a check.
     */
    private static ImgTxtLiveItem toOldLiveItem(ImgTxtLiveItemNew.Cmt cmt) {
        ImgTxtLiveItem newList = new ImgTxtLiveItem();
        newList.setId(cmt.getCommentId());
        newList.setContent(cmt.getContent());
        newList.setCommentator(toOldCommentator(cmt.getCommentatorInfo()));
        newList.setCtype(cmt.getCtype());
        newList.setTopIndex(cmt.getLocalTopIndex());
        newList.setLinkData(toOldLinkData(cmt.getH5Info()));
        newList.setImages(toOldImages(cmt.getPicInfo()));
        newList.setComment(toOldComment(cmt.getComment()));
        newList.setNewsInfo(toOldVideoInfo(cmt.getVideoInfo()));
        newList.setPlayer(toOldPlayer(cmt.getPlayerInfo()));
        // Team info and team id are passed through without conversion.
        newList.setTeamInf(cmt.getTeamInfo());
        newList.setTeamId(cmt.getTeamId());
        // Match fields are written into newList in place rather than returned. They are left unset
        // when the match info is null.
        toOldMatchInfo(newList, cmt.getMatchInfo());
        newList.setPlus(cmt.getPlus());
        return newList;
    }

    /**
     * Null input gives null, and an empty list gives an empty list. The output has the same size
     * and order as the input, one item per entry.
     */
    public static List<ImgTxtLiveItem> toOldLiveItems(List<ImgTxtLiveItemNew.Cmt> newList) {
        if (newList == null) {
            return null;
        }
        List<ImgTxtLiveItem> oldList = new ArrayList<>();
        for (ImgTxtLiveItemNew.Cmt cmt : newList) {
            oldList.add(toOldLiveItem(cmt));
        }
        return oldList;
    }

    /**
     * quarterTime maps to time and period maps to matchPeriod; the other fields keep their names.
     */
    private static void toOldMatchInfo(ImgTxtLiveItem newItem, ImgTxtLiveItemNew.MatchInf matchInf) {
        if (matchInf == null) {
            return ;
        }
        newItem.setQuarter(matchInf.getQuarter());
        newItem.setTime(matchInf.getQuarterTime());
        newItem.setLeftGoal(matchInf.getLeftGoal());
        newItem.setRightGoal(matchInf.getRightGoal());
        newItem.setLeftTeamId(matchInf.getLeftTeamId());
        newItem.setRightTeamId(matchInf.getRightTeamId());
        newItem.setMatchPeriod(matchInf.getPeriod());
    }

    /**
     * id maps to playerId and logo maps to icon.
     */
    private static CPlayerBriefInfo toOldPlayer(ImgTxtLiveItemNew.PlayerInf playerInf) {
        if (playerInf == null) {
            return null;
        }
        CPlayerBriefInfo playerInfo = new CPlayerBriefInfo();
        playerInfo.setPlayerId(playerInf.getId());
        playerInfo.setName(playerInf.getName());
        playerInfo.setIcon(playerInf.getLogo());
        playerInfo.setPosition(playerInf.getPosition());
        return playerInfo;
    }

    /**
     * Only the first video is kept. dur becomes duration, id becomes vid, and both image URLs are
     * copied.
     */
    private static ImgTxtNewsItem toOldVideoInfo(List<ImgTxtLiveItemNew.VideoInf> videoInf) {
        ImgTxtLiveItemNew.VideoInf video = CollectionUtils.getFirst(videoInf);
        if (video == null) {
            return null;
        }
        ImgTxtNewsItem newsItem = new ImgTxtNewsItem();
        newsItem.setTitle(video.getTitle());
        newsItem.setDuration(video.getDur());
        newsItem.setVid(video.getId());
        newsItem.setImgurl(video.getImageUrl());
        newsItem.setImgurl2(video.getImgUrl2());
        return newsItem;
    }
}
