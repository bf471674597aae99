/*
 * Serializable question tab: a tab name and its list of nested QuestionItem entries, each holding
 * a name and a logo.
 */
package com.tencent.news.sports.ai.data.pojo;

import java.io.Serializable;
import java.util.List;

public class QuestionTabItem implements Serializable{
    private static final long serialVersionUID = 2648280684498846805L;

    public String tabName;

    public List<QuestionItem> questionItems;

    public static class QuestionItem implements Serializable{

        private static final long serialVersionUID = -5654616353264316896L;

        public String name;
        public String logo;
    }

}
