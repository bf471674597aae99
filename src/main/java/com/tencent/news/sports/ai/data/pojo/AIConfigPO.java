/*
 * Serializable AI configuration holding the list of question tabs, a guide string and the share
 * information.
 */
package com.tencent.news.sports.ai.data.pojo;

import com.tencent.news.sports.common.pojo.ShareInfoPo;

import java.io.Serializable;
import java.util.List;

public class AIConfigPO implements Serializable {

    private static final long serialVersionUID = -7244686248510678526L;

    public List<AIChatQuestionItem> tabs;

    public String guide;

    public ShareInfoPo shareItem;
}
