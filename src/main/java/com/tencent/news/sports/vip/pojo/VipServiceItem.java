/*
 * Serializable membership service entry with ids, display texts, a product list and a service type
 * of 1, 2 or 3 as named by the constants. The id, logo and name getters turn null into an empty
 * string, and the other getters return fields unchanged. selected is the only field with a setter
 * and holds list selection state.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;

/**
 * Description: 会员特权
 */
public class VipServiceItem implements Serializable {

    private static final long serialVersionUID = 1421869212556871689L;
    /**
     * 服务类型: 1联赛会员 2球队会员 3基础会员
     */
    public static final int TYPE_SERVICE_LEAGUE = 1;
    public static final int TYPE_SERVICE_TEAM = 2;
    public static final int TYPE_SERVICE_BASE = 3;

    private String serviceId;
    private String packageId;
    private String serviceName;
    private String serviceAlias;         // 服务别名
    private String serviceLogo;
    private String isDisabled;          // 服务是否为禁用状态; 1为禁用
    /**
     * Compared against the TYPE_SERVICE constants; any other value makes isBaseType, isTeamType
     * and isLeagueType all false.
     */
    private int serviceType;            // 1联赛会员 2球队会员 3基础会员
    private String serviceDesc;
    private ProductItem productItem;    // 商品列表
    private String serviceIcon;         // 服务Icon
    private boolean selected;           // 列表选中状态

    public String getServiceId() {
        return serviceId == null ? "" : serviceId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getServiceLogo() {
        return serviceLogo == null ? "" : serviceLogo;
    }

    public String getServiceName() {
        return serviceName == null ? "" : serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isDisabled() {
        // Only the exact string "1" counts as disabled; null or any other text means enabled.
        return "1".equals(isDisabled);
    }

    public boolean isBaseType() {
        return serviceType == TYPE_SERVICE_BASE;
    }

    public boolean isTeamType() {
        return serviceType == TYPE_SERVICE_TEAM;
    }

    public boolean isLeagueType() {
        return serviceType == TYPE_SERVICE_LEAGUE;
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getServiceAlias() {
        return serviceAlias;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
