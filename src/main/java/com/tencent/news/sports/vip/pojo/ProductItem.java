/*
 * Serializable group of purchasable products under one title. Each ProductInfo carries the strings
 * a payment request uses, plus price and discount text for display. It may also hold a PresentData
 * gift, whose icon and title it exposes through null-tolerant shortcuts. Every type here offers
 * getters only.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 商品列表
 */
public class ProductItem implements Serializable {

    private static final long serialVersionUID = -7009729425556051863L;

    /**
     * getProducts returns this list itself, not a copy, so changes made by a caller affect this
     * object.
     */
    private List<ProductInfo> products;
    private String title;

    public String getTitle() {
        return title;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }

    /**
     * 商品
     */
    public static class ProductInfo implements Serializable {

        private static final long serialVersionUID = 6182846545090722709L;

        private String midasId;
        private String serviceId;
        private String source;          // 账户系统类型标识
        private String account;         // 账户类型
        private String offerId;         // 应用标识
        private String productId;       // 商品信息
        private String pf;              // 应用分区（平台）信息
        private String pfKey;           // pf对应的sessionkey
        private String service;         // 请求命令字
        private String payItem;         // 表示道具
        private String timeDesc;        // 时间描述
        private String curPrice;        // 当前定价
        /**
         * orgPrice and discount, like curPrice, are stored and returned as strings; no arithmetic
         * is done on them here.
         */
        private String orgPrice;
        private String discount;
        private PresentData present;        // 赠品信息

        public String getMidasId() {
            return midasId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getSource() {
            return source;
        }

        public String getAccount() {
            return account;
        }

        public String getOfferId() {
            return offerId;
        }

        public String getService() {
            return service;
        }

        public String getProductId() {
            return productId;
        }

        public String getPf() {
            return pf;
        }

        public String getPfKey() {
            return pfKey;
        }

        public String getPayItem() {
            return payItem;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public String getCurPrice() {
            return curPrice;
        }

        public String getOrgPrice() {
            return orgPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public PresentData getPresent() {
            return present;
        }

        /**
         * Returns null when no present was supplied, so callers need no null check on getPresent;
         * getPresentTitle works the same way.
         */
        public String getPresentIcon() {
            return present != null ? present.getIcon() : null;
        }

        public String getPresentTitle() {
            return present != null ? present.getTitle() : null;
        }

        /**
         * 赠品信息
         */
        public static class PresentData implements Serializable {

            private static final long serialVersionUID = 7600591451636928323L;

            private String icon;
            private String title;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
