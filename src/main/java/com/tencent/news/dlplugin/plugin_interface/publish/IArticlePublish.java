/*
 * Declares a runtime service for writing and publishing articles: saving and publishing drafts
 * passed as strings, uploading images and videos, previewing, and opening H5 pages to pick tags,
 * hot clues or activities. Asynchronous results come back through the nested callback interfaces,
 * each of which extends IRuntimeResponse, rather than through return values. The two IMAGE_UPLOAD
 * constants pick the upload type. Plain getters supply the publish token, the tag selector URL and
 * the host.
 */
package com.tencent.news.dlplugin.plugin_interface.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.ArrayList;

public interface IArticlePublish extends IRuntimeService {
    String code = "0.1";
    String name = "article_publish";

    /**
     * Pass this or IMAGE_UPLOAD_COVER_SINGLE as the type argument of uploadImages;
     * onImageLocalUploaded also carries an int type.
     */
    public static final int IMAGE_UPLOAD_CONTENT = 1;

    public static final int IMAGE_UPLOAD_COVER_SINGLE = 2;

    interface TagSelectionCallback extends IRuntimeService.IRuntimeResponse {
        void onTagSelected(String tags);
    }

    interface ActivitySelectionCallback extends IRuntimeService.IRuntimeResponse {

        void onActivitySelected(Bundle activityItem);
    }

    interface ClueSelectionCallback extends IRuntimeService.IRuntimeResponse {

        void onClueSelected(String clue);
    }

    interface PublishArticleCallback extends IRuntimeService.IRuntimeResponse {

        void onPublishSuccess(String articleId);

        void onPublishError();
    }

    interface SaveDraftCallback extends IRuntimeService.IRuntimeResponse {

        void onSaveSuccess();

        void onSaveError();
    }

    /**
     * The category list is delivered as a single string rather than a parsed collection.
     */
    interface GetArticleCategoryCallback extends IRuntimeService.IRuntimeResponse {

        void onGetArticleCategory(String categoryList);
    }

    /**
     * The uploaded image arrives as a string together with its type.
     */
    interface UploadImageCallback extends IRuntimeService.IRuntimeResponse {

        void onImageLocalUploaded(String bitmapS, int type);
    }

    interface UploadVideoCallback extends IRuntimeService.IRuntimeResponse{
        void onVideoLocalUploaded(Bundle bundle);
    }

    String getPublishToken();

    String getTagSelectorUrl();

    String getTNewsHost();

    void showSharePlatformListDialog(Context context);

    void getArticleCategory(GetArticleCategoryCallback callback);

    void saveDraft(String draft, SaveDraftCallback callback);

    void publishArticle(String draft, PublishArticleCallback callback);

    /**
     * Completion is reported only through UploadImageCallback; nothing is returned.
     */
    void uploadImages(ArrayList<String> mImages, int type, UploadImageCallback callback);

    void uploadVideos(Bundle data, UploadVideoCallback callback);

    void preView(Bundle data);

    /**
     * Reports no result through a callback parameter; the int callbackKey is all that ties the
     * album request to its caller.
     */
    void openAlbum(Context context, int callbackKey);

    void showPublishArticleTips(Context context, View anchor, String tips);

    void openTagSelectionH5(Context context, String currentTags, TagSelectionCallback callback);

    void openHotClueH5(Context context, String currentClue, ClueSelectionCallback callback);

    void openActivitySelectionH5(Context context, String currentSelectedId, ActivitySelectionCallback callback);


}
