/*
 * Read-only, serializable record for one Olympic game entry: a logo URL, a display name and nested
 * request parameters. It exposes getters only, so its values are filled in by deserialization.
 */
package com.tencent.news.sports.olympics.pojo;

import java.io.Serializable;

public class OlympicGameItem implements Serializable {

    private static final long serialVersionUID = -3586427241235402015L;

    private String logo;
    private String name;
    private OlympicGameParams params;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public OlympicGameParams getParams() {
        return params;
    }

    /**
     * Holds the category, columnId and competitionName strings that go with the game; any of them
     * may be null.
     */
    public static class OlympicGameParams implements Serializable{

        private static final long serialVersionUID = -1354942302411162947L;

        private String category;
        private String columnId;
        private String competitionName;

        public String getCategory() {
            return category;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getCompetitionName() {
            return competitionName;
        }
    }
}
