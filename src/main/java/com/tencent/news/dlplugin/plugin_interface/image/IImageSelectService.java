/*
 * Host photo picker and previewer, both started from a Context and answering through
 * ISelectResponse.onSelected with a list of path strings.
 */
package com.tencent.news.dlplugin.plugin_interface.image;

import android.content.Context;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.ArrayList;
import java.util.List;

public interface IImageSelectService extends IRuntimeService {
    String code = "0.1";
    String name = "image_select_service";

    void pickPhoto(Context context, ArrayList<String> selected, int maxCount, ISelectResponse response);

    /**
     * position and maxCount are plain ints passed with the paths list.
     */
    void previewPic(Context context, ArrayList<String> paths, int position, int maxCount, ISelectResponse response);

    interface ISelectResponse extends IRuntimeService.IRuntimeResponse {
        void onSelected(List<String> paths);
    }
}
