/*
 * Image-and-text post card. getContentData unwraps data.imagetext into an AICardImgTxtInfoList,
 * whose content mixes text and image items in post order. The list's helpers scan that content,
 * convert each AICardImgTxtItemImage through generateImageInfo into an ImageDetailInfo, and either
 * drop gifs or keep them. Both helpers keep the item order and return null, not an empty list,
 * when nothing qualifies.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import com.tencent.news.sports.common.pojo.ImageDetailInfo;
import com.tencent.news.sports.common.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AICardImgTxtInfo extends AICardInfoBase {
    private static final long serialVersionUID = -5098941178516011442L;

    private AICardImgTxtInfoContainer data;

    @Override
    public AICardImgTxtInfoList getContentData() {
        // Returns null when data is absent or has no imagetext.
        return data != null ? data.imagetext : null;
    }

    private static class AICardImgTxtInfoContainer implements Serializable {
        private static final long serialVersionUID = -6247970082522092263L;

        private AICardImgTxtInfoList imagetext;
    }

    /**
     * imgtxt的内容容器类
     */
    public static class AICardImgTxtInfoList implements Serializable {

        private static final long serialVersionUID = -6247970082522092263L;

        public List<AICardImgTxtItemBase> content;

        /**
         * 获取文章展示的静态图列表
         */
        public List<ImageDetailInfo> getStaticImgList() {
            // Example: content [text, gif image, static image] yields a one-element list holding
            // the static image, while content without any static image gives null.
            List<ImageDetailInfo> result = null;
            if (!CommonUtil.isEmpty(content)) {
                ImageDetailInfo info;
                for (AICardImgTxtItemBase item : content) {
                    if (item instanceof AICardImgTxtItemImage) {
                        if (!item.isGifImg()) {
                            info = generateImageInfo((AICardImgTxtItemImage) item);
                            if (info != null) {
                                // The list is created on the first match, which is why callers get
                                // null rather than an empty list when nothing matches.
                                if (result == null) {
                                    result = new ArrayList<>();
                                }
                                result.add(info);
                            }
                        }
                    }
                }
            }
            return result;
        }

        // 获取文章内所有图片（含动图）
        public List<ImageDetailInfo> getAllImgList() {
            // Same scan as getStaticImgList but without the gif filter, so [text, gif image,
            // static image] returns two entries with the gif first.
            List<ImageDetailInfo> result = null;
            if (!CommonUtil.isEmpty(content)) {
                ImageDetailInfo info;
                for (AICardImgTxtItemBase item : content) {
                    if (item instanceof AICardImgTxtItemImage) {
                        info = generateImageInfo((AICardImgTxtItemImage) item);
                        if (info != null) {
                            if (result == null) {
                                result = new ArrayList<ImageDetailInfo>();
                            }
                            result.add(info);
                        }
                    }
                }
            }
            return result;
        }

        private ImageDetailInfo generateImageInfo(AICardImgTxtItemImage item) {
            // The first argument is 1 for a gif and 0 otherwise, and both kinds pass getThumbUrl,
            // which reads gifThumb, as the thumbnail.
            return item != null ? ImageDetailInfo.newInstance(item.isGifImg() ? 1 : 0,
                    item.getImageurl(), item.getThumbUrl()) : null;
        }

    }

}
