/*
 * Base for list row holders: a subclass builds the row in createView, fills it in bindData and
 * recolours it in applyTheme. applyTheme only forwards to refreshTheme, which does nothing here,
 * so a subclass overrides refreshTheme to react to a theme change.
 */
package com.tencent.news.sports.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

/**
 * Base of the older row holders: a subclass inflates its row into {@code rootView} (or
 * {@code groupView} for a group header) in createView,
 * fills it in bindData and recolours it in applyTheme. The three theme fields are one helper under
 * the names the subclasses use.
 */
public abstract class BaseItemHolder {
    public Context context;
    public View rootView;
    /** The row view of a holder that draws a group header in an expandable list. */
    public View groupView;
    /**
     * Field initialisers run in order, so themeUtil and themeUtils read themeHelper after it is
     * set; moving this line below them would leave both null.
     */
    protected DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    protected DLThemeSettingsHelper themeUtil = themeHelper;
    protected DLThemeSettingsHelper themeUtils = themeHelper;

    public BaseItemHolder(Context context) {
        this.context = context;
    }

    public abstract View createView(LayoutInflater inflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent);

    public abstract void bindData(Object parentData, Object data, int position, int viewType, boolean isFirst, boolean isLast);

    public void applyTheme() {
        refreshTheme();
    }

    public void refreshTheme() {
    }
}
