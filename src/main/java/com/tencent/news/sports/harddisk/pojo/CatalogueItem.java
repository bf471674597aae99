/*
 * Serializable catalogue tree for one competition. A competition holds seasons, each season holds
 * rounds, and each round holds team ids; a map from team id to team name resolves those ids.
 */
package com.tencent.news.sports.harddisk.pojo;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CatalogueItem implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = -2985268541091390080L;
    public String competitionId;
    public String competitionName;
    public List<SeasonItem> season;
    public HashMap<String, String> team;

    /**
     * Resolves a team id taken from a round to its name through the team map. An empty string is
     * passed to the helper as the fallback.
     */
    public String getTeamName(String teamId) {
        return CollectionUtils.get(team, teamId, "");
    }
    
    public static class SeasonItem implements Serializable {
        /** serialVersionUID */
        private static final long serialVersionUID = -8561540540636972014L;
        public String seasonId;
        public String seasonDesc;
        public List<RoundItem> round;
    }
    
    public static class RoundItem implements Serializable {
        /** serialVersionUID */
        private static final long serialVersionUID = 7963780763759888399L;
        public String roundName;
        public String roundDesc;
        public List<String> teamId;
    }
}
