/*
 * Unit-tests the schedule data model's date paging and the row building of a day's matches, using
 * pages built as JSON and parsed with Gson. The page helper turns compact "date:mid[:nonvs]"
 * strings into a CompetitionMatchListPO. Each test feeds such pages through refresh, prepend or
 * append and reads back the URLs for the next requests, the day groups in row order and the item
 * types. A final test binds two matches in turn to one attribute view, as a recycled row would.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import android.view.View;

import com.google.gson.Gson;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;
import com.tencent.news.sports.competition.schedule.view.ScheduleAttrContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Date paging of the schedule lists and the grouping of a day's matches. */
@RunWith(RobolectricTestRunner.class)
public class CompScheduleRulesTest {

    /**
     * Callbacks are ignored, because the tests read the model's state directly after each call.
     */
    private static final IDataListener NO_LISTENER = new IDataListener() {
        @Override
        public void onDataComplete(BaseDataModel model, String from) {
        }

        @Override
        public void onDataError(BaseDataModel model, int errno, String msg, String from) {
        }

        @Override
        public void onDataCancel(BaseDataModel model, String from) {
        }
    };

    /** A page of days, each "date:mid[:nonvs]" adding one match to that day. */
    private static CompetitionMatchListPO page(boolean hot, String... dayMatches) {
        // The dates keep first-seen order without duplicates. For example, "2026-05-01:y" and
        // "2026-05-01:z" give one day with two matches, and a bare date gives a day with an empty
        // list.
        StringBuilder days = new StringBuilder();
        List<String> dates = new ArrayList<>();
        for (String dm : dayMatches) {
            String[] p = dm.split(":");
            if (!dates.contains(p[0])) {
                dates.add(p[0]);
            }
        }
        for (String date : dates) {
            StringBuilder list = new StringBuilder();
            for (String dm : dayMatches) {
                String[] p = dm.split(":");
                if (p[0].equals(date) && p.length > 1) {
                    // Any third part marks a match as non-vs (matchType 4); otherwise matchType 2
                    // is used.
                    list.append(list.length() > 0 ? "," : "").append("{\"matchInfo\":{\"mid\":\"").append(p[1])
                            .append("\",\"matchType\":").append(p.length > 2 ? 4 : 2).append("}}");
                }
            }
            days.append(days.length() > 0 ? "," : "").append('"').append(date).append("\":{\"version\":\"1\",\"list\":[").append(list).append("]}");
        }
        // isHotColumn goes out as the string "1" or "0", and the dates array keeps the same order
        // as the matches object.
        String json = "{\"isHotColumn\":\"" + (hot ? 1 : 0) + "\",\"dates\":" + new Gson().toJson(dates) + ",\"matches\":{" + days + "}}";
        return new Gson().fromJson(json, CompetitionMatchListPO.class);
    }

    /**
     * Only adjacent runs are collapsed, so a day that reappeared after another would be listed
     * twice and a paging error would show up.
     */
    private static List<Object> groups(List<IBeanItem> items) {
        List<Object> out = new ArrayList<>();
        for (IBeanItem item : items) {
            Object group = ((GroupBeanData) item.getItemData()).getGroupInfo();
            if (out.isEmpty() || !out.get(out.size() - 1).equals(group)) {
                out.add(group);
            }
        }
        return out;
    }

    private static List<Integer> types(List<IBeanItem> items) {
        List<Integer> out = new ArrayList<>();
        for (IBeanItem item : items) {
            out.add(item.getItemType());
        }
        return out;
    }

    @Test
    public void pagingAsksBeforeTheFirstAndAfterTheLastLoadedDayAndKeepsTheDaysInOrder() {
        ScheduleSingleDataModel model = new ScheduleSingleDataModel(NO_LISTENER);
        model.setColumnId("8");
        // After the first load, the URL for earlier days uses the first loaded date with flag=1,
        // and the URL for later days uses the last date with flag=0.
        model.onRefreshNewData(null, page(false, "2026-05-02:a", "2026-05-03:b"));
        assertTrue(model.getUrl("3").endsWith("matchList?columnId=8&date=2026-05-02&flag=1"));
        assertTrue(model.getUrl("2").endsWith("matchList?columnId=8&date=2026-05-03&flag=0"));
        // Type "1" is the first request, without a date or flag.
        assertTrue(model.getUrl("1").endsWith("matchList?columnId=8"));

        model.onPrependPrevData(model.getResponseData(), page(false, "2026-04-30:x", "2026-05-01:y", "2026-05-01:z"));
        // the earlier page goes in front, day by day in date order; its row count positions the list
        assertEquals(Arrays.asList("2026-04-30", "2026-05-01", "2026-05-02", "2026-05-03"), groups(model.getBeanDataList()));
        // The prepended rows are 2026-04-30 as date row plus x, which is 2, and 2026-05-01 as date
        // row, y, separator and z, which is 4, so 6 rows.
        assertEquals(2 + 4, model.getmLoadPrevItemCnt());
        // The previous-page cursor moves to the new first date.
        assertTrue(model.getUrl("3").contains("date=2026-04-30&flag=1"));

        model.onAppendMoreData(model.getResponseData(), page(false, "2026-05-05:c"));
        // Index 4 is the fifth group, after the four days already loaded.
        assertEquals("2026-05-05", groups(model.getBeanDataList()).get(4));
        assertTrue(model.getUrl("2").contains("date=2026-05-05&flag=0"));

        // an empty page ends paging in that direction
        assertFalse(model.isHasPrevData(page(false)));
        assertTrue(model.isHasMoreData(page(false, "2026-05-06:d")));
    }

    @Test
    public void aDayStartsWithItsDateRowAndSeparatesItsMatches() {
        Map<String, List<IBeanItem>> byDay = ScheduleUtils.getDateMatchBeanListMap(
                page(false, "2026-05-02:a", "2026-05-02:b:nonvs", "2026-05-03"));
        // date row 1, a vs match 2, a line 2003, a non-vs match 3; a day without matches is left out
        assertEquals(Arrays.asList(1, 2, 2003, 3), types(byDay.get("2026-05-02")));
        assertFalse(byDay.containsKey("2026-05-03"));
        // a hot column separates its matches with blocks (2002)
        assertEquals(Arrays.asList(1, 2, 2002, 2),
                types(ScheduleUtils.getDateMatchBeanListMap(page(true, "2026-05-02:a", "2026-05-02:b")).get("2026-05-02")));
        // A page with no days gives null, not an empty map, so callers must check for null.
        assertEquals(null, ScheduleUtils.getDateMatchBeanListMap(page(false)));
    }

    @Test
    public void aRowWhoseAttributeLacksItsDataShowsNothingOfTheRowBoundBefore() {
        ScheduleAttrContainer attr = new ScheduleAttrContainer(RuntimeEnvironment.getApplication());
        // attrType 1 with playerInfo makes the attribute view visible.
        attr.fillData(new Gson().fromJson("{\"attr\":{\"attrType\":\"1\",\"playerInfo\":{\"name\":\"Lin\"}}}", ScheduleMatchItem.class));
        assertEquals(View.VISIBLE, attr.getVisibility());
        // the recycled row now shows a match whose player of the day is missing
        attr.fillData(new Gson().fromJson("{\"attr\":{\"attrType\":\"1\"}}", ScheduleMatchItem.class));
        // The same view bound to an item lacking playerInfo must hide itself rather than keep the
        // earlier player.
        assertEquals(View.GONE, attr.getVisibility());
    }
}
