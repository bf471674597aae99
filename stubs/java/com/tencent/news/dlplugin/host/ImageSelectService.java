/*
 * Stand-in for the news app's photo picker (IImageSelectService): there is no gallery here, so it
 * answers with the files it is given (setFiles), at most the count asked for.
 */
package com.tencent.news.dlplugin.host;

import android.content.Context;

import com.tencent.news.dlplugin.plugin_interface.image.IImageSelectService;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectService extends HostService {
    private static final List<String> FILES = new ArrayList<>();

    /**
     * The files the user "picks" from now on.
     */
    public static void setFiles(List<String> paths) {
        FILES.clear();
        FILES.addAll(paths);
    }

    public void pickPhoto(Context context, ArrayList<String> selected, int maxCount, IImageSelectService.ISelectResponse response) {
        response.onSelected(new ArrayList<>(FILES.subList(0, Math.min(Math.max(maxCount, 0), FILES.size()))));
    }

    /**
     * Previewing changes nothing: the shown pictures stay selected.
     */
    public void previewPic(Context context, ArrayList<String> paths, int position, int maxCount, IImageSelectService.ISelectResponse response) {
        response.onSelected(paths);
    }
}
