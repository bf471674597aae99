/*
 * Response body whose data field carries the list of competition catalogue items.
 */
package com.tencent.news.sports.harddisk.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.List;

public class CatalogueListResPO extends BaseDataPojo {
    /** serialVersionUID */
    private static final long serialVersionUID = -8378229532972186849L;
    public List<CatalogueItem> data;
}
