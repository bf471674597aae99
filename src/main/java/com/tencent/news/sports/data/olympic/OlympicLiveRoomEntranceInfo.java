/*
 * Live-room section: a list of room entries, each a JumpingItem with a title and prompt text and
 * type, plus an ad title and optional title ad.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.data.JumpingItem;

import java.io.Serializable;
import java.util.List;

public class OlympicLiveRoomEntranceInfo implements Serializable{

    private static final long serialVersionUID = -3870765574548850252L;
    public List<EntranceItemInfo> rooms;
    public String adTitle;
    public TitleAdItem ad;

    public static class EntranceItemInfo extends JumpingItem implements Serializable {

        private static final long serialVersionUID = 3038850994210750806L;
        public String promptTitle;
        public int promptType;
        public String title;
    }

    public int getRoomCnt() {
        return rooms == null ? 0 : rooms.size();
    }

    public EntranceItemInfo getItemAt(int pos) {
        // Bounds-checked lookup. With three rooms, positions 0 to 2 return entries and -1 or 3
        // return null, as does any position when rooms is null.
        return pos >= 0 && pos < getRoomCnt() ? rooms.get(pos) : null;
    }
}
