/*
 * Serializable response to an AI talk query. It wraps one card payload, a subclass of
 * AICardInfoBase, together with paging, guess-card, toast, easter-egg, bottom-link, share and
 * match data. Most accessors return their field directly. The boolean accessors treat a string
 * flag as true only when it is "1", and the link accessors unpack the bottom button, returning
 * null when it is absent.
 */
package com.tencent.news.sports.ai.data.pojo;

import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.ai.data.pojo.aicard.AICardBtnLink;
import com.tencent.news.sports.ai.data.pojo.aicard.AICardInfoBase;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;

import java.io.Serializable;

public class AITalkResponsePO implements Serializable {
    private static final long serialVersionUID = 6069980807930688662L;

    private String title;

    private AICardInfoBase content;

    private String itemId;
    private String groupId;
    /**
     * String flag; hasNextCardInfoItem reports true only for "1".
     */
    private String hasNext;


    private String guessCard;
    private String cardTip;
    private String toast;
    private AIEmotionItem emotion;
    /**
     * isEasterEgg compares this field with AIEmotionItem.EASTER_EGG_TYPE, so the same "1" marks an
     * easter egg here and in an emotion item's type.
     */
    private String isSup;  //彩蛋
    private String supId;  //彩蛋

    private AICardBtnLink buttomLink;
    private Item roseShareItem;
    private MatchDetailInfo match;

    public String getGroupId() {
        return groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCardSubTitle() {
        return title;
    }

    public AICardInfoBase getCurdInfo() {
        return content;
    }

    /**
     * Delegates to the card's own type and returns null when no card is set, rather than throwing.
     */
    public String getContentType() {
        AICardInfoBase contentData = getCurdInfo();
        if (contentData == null) {
            return null;
        } else {
            return contentData.getContentType();
        }
    }

    public void setCardInfo(AICardInfoBase content) {
        this.content = content;
    }

    public boolean hasNextCardInfoItem() {
        return "1".equals(hasNext);
    }

    public boolean isGuessCard() {
        return "1".equals(guessCard);
    }

    public String getCardTip() {
        return cardTip;
    }

    public String getToast() {
        return toast;
    }

    /**
     * When buttomLink is missing, both the jump data here and the button text below come back as
     * null.
     */
    public AppJumpParam getDetailInfoJumpParam() {
        return buttomLink != null ? buttomLink.jumpData : null;
    }

    public String getDetailInfoBtnTxt() {
        return buttomLink != null ? buttomLink.getBtnTxt() : null;
    }

    public AIEmotionItem getEmotion() {
        return this.emotion;
    }

    public boolean isEasterEgg() {
        return AIEmotionItem.EASTER_EGG_TYPE.equals(isSup);
    }

    public String getEasterEggId() {
        return this.supId;
    }

    public String getIsSup() {
        return this.isSup;
    }

    public AICardBtnLink getDetainInfoLinkBtn(){
        return this.buttomLink;
    }

    public Item getRoseShareItem() {
        return this.roseShareItem;
    }

    public MatchDetailInfo getMatchDetailInfo() { return match;}


    /**
     * Prints only title, content, itemId, hasNext and the card type, with "Null" shown when
     * content is absent; all other fields are left out.
     */
    @Override
    public String toString() {
        return "AITalkResponsePO{" +
                "title='" + title + '\'' +
                ", content=" + content +
                ", itemId='" + itemId + '\'' +
                ", hasNext='" + hasNext + '\'' +
                ", content type='" + (content != null ? content.getContentType() : "Null") + '\'' +
                '}';
    }
}
