/*
 * Serializable wrapper for the list of horizontal program items; the list stays null when absent
 * from the data.
 */
package com.tencent.news.sports.data.olympic;

import java.io.Serializable;
import java.util.List;

public class HorizontalProgramInfo implements Serializable {

    private static final long serialVersionUID = -6522245139804403172L;
    public List<HorizontalProgramItem> adList;


}
