/*
 * Adds five slot callbacks to an exported view holder: attach, detach, show, hide and destroy.
 */
package com.tencent.dlplugin.helper.view.export;

/**
 * An exported view told of its host slot's life cycle (BaseExportViewLifeCycleService).
 */
public interface BaseExportViewLifeCycleHolder extends BaseExportViewHolder {

    void onAttach();

    void onDetach();

    void onShow();

    void onHide();

    void onDestroy();
}
