/*
 * Base for model objects that hold no field data, only an int token naming an object kept by an
 * item service. Subclasses supply that service by overriding getService. Depending on the
 * constructor, the token comes from newInstance, fromJson, getItemToken, or a Parcel followed by
 * copyRef, and finalize passes it to release.
 */
package com.tencent.dlplugin.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.item.IBaseItemService;

import java.io.Serializable;

abstract class BaseItem implements Parcelable, Serializable {

  /**
   * Stays -1 when a constructor finds no service.
   */
  private int token = -1;

  public BaseItem() {
    if (getService() != null) {
      token = getService().newInstance();
    }
  }

  public BaseItem(String s) {
    this.createFormJosn(s);
  }

  public BaseItem(Parcelable parcelable) {
    if (getService() != null) {
      token = getService().getItemToken(parcelable);
    }
  }

  /**
   * Reading the token alone would leave two Java objects sharing one token. allocRef calls
   * copyRef, matching the release that this object's finalize will make.
   */
  protected BaseItem(Parcel parcel) {
    token = parcel.readInt();
    allocRef();
  }


  protected void allocRef() {
    getService().copyRef(token);
  }

  protected final void createFormJosn(String s) {
    if (getService() != null) {
      token = getService().fromJson(s);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    getService().release(token);
  }

  protected IBaseItemService getService() {
    return RepluginRuntime.getRuntime().getRuntimeService(IBaseItemService.class);
  }

  public int getToken() {
    return token;
  }

  /**
   * Only the token travels. The receiving side rebuilds the object through the Parcel constructor,
   * which reads the token back and calls copyRef.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(token);
  }
}
