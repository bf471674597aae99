/*
 * Reply body of the VIP status request, whose one field is read by VipStatusModel.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;

public class VipStatusPO implements Serializable {

    private static final long serialVersionUID = -6452391516645380407L;

    public String vip;

}
