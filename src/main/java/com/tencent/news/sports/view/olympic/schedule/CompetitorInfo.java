/*
 * Serializable data holder for a single competitor. Its three public string fields are filled by
 * whoever builds it and read by the schedule view.
 */
package com.tencent.news.sports.view.olympic.schedule;

import java.io.Serializable;

/**
 * One competitor shown by ScheduleCompetitorView: main logo, optional small logo (for example a
 * flag) and name.
 */
public class CompetitorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String logoUrl;
    public String subLogoUrl;
    public String name;
}
