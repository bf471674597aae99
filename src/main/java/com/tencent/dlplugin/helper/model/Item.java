/*
 * Exposes a news item's fields through getters and setters that read and write, by string key, the
 * object the model item service holds under this item's token; nothing is cached locally. The
 * service is looked up once into a static field, and getService returns it, so BaseItem's
 * constructors use the same service. Parcels carry only the token. Java serialization writes the
 * service's JSON for the token, and readObject makes a new token from that JSON.
 */
package com.tencent.dlplugin.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.item.IBaseItemService;
import com.tencent.news.dlplugin.plugin_interface.item.IModelItemService;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Item extends BaseItem {


    /**
     * Static initialization runs before any instance exists, so this field is already set when a
     * BaseItem constructor calls getService.
     */
    private static IModelItemService service =
            RepluginRuntime.getRuntime().getRuntimeService(IModelItemService.class);


    /**
     * Reads the JSON string that writeObject stored and replaces the token with one that fromJson
     * creates from it.
     */
    private void readObject(ObjectInputStream objectInputStream)
            throws IOException, ClassNotFoundException {
        String json = (String) objectInputStream.readObject();
        createFormJosn(json);
    }

    // Serializes the item as its JSON form held by the service.
    private void writeObject(ObjectOutputStream objectOutputStream)
            throws IOException {
        objectOutputStream.writeObject(service.getJson(getToken()));
    }

    /**
     * This override routes all BaseItem token calls (newInstance, fromJson, copyRef, release) to
     * the model item service.
     */
    @Override
    protected IBaseItemService getService() {
        return service;
    }

    /**
     * Gets a new token from the service's newInstance, or keeps -1 when the service is missing.
     */
    public Item() {
        super();
    }

    public Item(String s) {
        super(s);
    }

    /**
     * Takes the token the service reports for an existing parcelable through getItemToken.
     */
    public Item(Parcelable parcelable) {
        super(parcelable);
    }

    public Item(Parcel parcel) {
        super(parcel);
    }

    /**
     * Parcel round trip: writeToParcel stores the token, and createFromParcel calls the Parcel
     * constructor, which reads it and calls copyRef.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };


    /**
     * Each getter returns null when the service is missing or the token is 0. Otherwise it asks
     * the service for a fixed key, with null as the default.
     */
    public String getArticletype() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "articletype", null);
        }else{
            return null;
        }
    }

    public String getBstract() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "bstract", null);
        }else{
            return null;
        }
    }

    /**
     * The count comes back as a String, not a number.
     */
    public String getCommentNum() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "commentNum", null);
        }else{
            return null;
        }
    }

    public String getFlag() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "flag", null);
        }else{
            return null;
        }
    }

    public String getId() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "id", null);
        }else{
            return null;
        }
    }

    /**
     * The key is all lower case, "imagecount", and setImageCount writes the same key.
     */
    public String getImageCount() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "imagecount", null);
        }else{
            return null;
        }
    }

    public String getRoseLiveStatus() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "roseLiveStatus", null);
        }else{
            return null;
        }
    }


    public String getSource() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "source", null);
        }else{
            return null;
        }
    }

    /**
     * getField's result is assigned here to String[] and elsewhere to String, so its return type
     * is inferred from the call site.
     */
    public String[] getThumbnails() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "thumbnails", null);
        }else{
            return null;
        }
    }

    public String[] getThumbnails_qqnews() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "thumbnails_qqnews", null);
        }else{
            return null;
        }
    }

    public String[] getThumbnails_qqnews_photo() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "thumbnails_qqnews_photo", null);
        }else{
            return null;
        }
    }

    /**
     * Example: on an item with token 5, this becomes getField(5, "title", null).
     */
    public String getTitle() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "title", null);
        }else{
            return null;
        }
    }

    public String getUrl() {
        if (service != null && getToken() != 0) {
            return service.getField(getToken(), "url", null);
        }else{
            return null;
        }
    }



    /**
     * Each setter writes its argument under a fixed key, with the same service and token-0 guard
     * as the getters. Keys are case-sensitive, so a setter and getter only share data when their
     * keys match exactly.
     */
    public void setArticletype(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "articletype", paramString);
        }
    }

    public void setBstract(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "bstract", paramString);
        }
    }

    /**
     * Writes "commentid", a key that no getter in this class reads back.
     */
    public void setCommentID(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "commentid", paramString);
        }
    }

    public void setCommentNum(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "commentNum", paramString);
        }
    }

    /**
     * setDay, setNight, setSpecial, setRoseLiveID and setVideo_hits also have no matching getter
     * here.
     */
    public void setDay(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "day", paramString);
        }
    }

    public void setId(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "id", paramString);
        }
    }

    public void setImageCount(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "imagecount", paramString);
        }
    }

    public void setNight(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "night", paramString);
        }
    }

    public void setRoseLiveID(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "roseLiveID", paramString);
        }
    }

    public void setSpecial(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "special", paramString);
        }
    }

    /**
     * The array is passed to the service as given; the same key is read back by getThumbnails.
     */
    public void setThumbnails(String[] paramArrayOfString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "thumbnails", paramArrayOfString);
        }
    }

    public void setThumbnails_qqnews(String[] paramArrayOfString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "thumbnails_qqnews", paramArrayOfString);
        }
    }

    public void setThumbnails_qqnews_photo(String[] paramArrayOfString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "thumbnails_qqnews_photo", paramArrayOfString);
        }
    }

    public void setTitle(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "title", paramString);
        }
    }

    public void setUrl(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "url", paramString);
        }
    }

    public void setVideo_hits(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "video_hits", paramString);
        }
    }

    /**
     * The width is stored as a string under "width", like every other scalar field here.
     */
    public void setWidth(String paramString) {
        if (service != null && getToken() != 0) {
            service.setField(getToken(), "width", paramString);
        }
    }

}
