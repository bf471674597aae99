/*
 * Gives plugin code one shared entry point to the host's login service. The first getInstance call
 * builds the single instance, and its constructor looks up the ILoginService from the runtime.
 * Every other method passes its arguments unchanged to that service. When the lookup returned
 * null, each method quietly does nothing, so a dropped call gives the caller no signal.
 */
package com.tencent.dlplugin.helper.account;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;

public class PLoginService {
  /**
   * volatile is what makes the double-checked locking in getInstance work: other threads see
   * either null or a fully constructed instance.
   */
  private static volatile PLoginService sInstance;
  /**
   * Only the constructor assigns this, so the lookup runs once; a null result stays null for the
   * rest of the process.
   */
  private static ILoginService service;
  private static final String TAG = "PLoginService";

  private PLoginService() {
    service = RepluginRuntime.getRuntime().getRuntimeService(ILoginService.class);
  }

  public static PLoginService getInstance(){
    // The outer check skips locking once the instance exists. The inner check stops two threads
    // that both saw null from each building an instance.
    if (sInstance == null){
      synchronized(PLoginService.class) {
        if (sInstance == null) {
          sInstance = new PLoginService();
        }
      }
    }
    return sInstance;
  }

  public void changeSKEY(ILoginService.IChangeSkeyCallback paramIChangeSkeyCallback) {
    if (service != null) {
    service.changeSKEY(paramIChangeSkeyCallback);
    }
  }

  /**
   * With no service this returns false, so a missing service reads as "not logged off".
   */
  public boolean isUserLogOff(String paramString) {
    if (service != null) {
       return service.isUserLogOff(paramString);
   }
    return false;
  }

  public void logoutMainAccount() {
    if (service != null) {
      service.logoutMainAccount();
    }
  }

  /**
   * Forwards to pluginUserLogOffComplete, the service's completion call, rather than a method of
   * the same name.
   */
  public void pluginUserLogOff(String paramString) {
    if (service != null) {
      service.pluginUserLogOffComplete(paramString);
    }
  }

  public void subscribeLoginEvent(ILoginService.ILoginEventCallback paramILoginEventCallback) {
    if (service != null) {
      service.subscribeLoginEvent(paramILoginEventCallback);
    }
  }

  public void triggerLogin(int paramInt, String paramString, ILoginService.ILoginCallback paramILoginCallback) {
    if (service != null) {
    service.triggerLogin(paramInt, paramString, paramILoginCallback);
    }
  }

  /**
   * This overload passes an extra int through, in the position the service's four-argument
   * triggerLogin expects.
   */
  public void triggerLogin(int paramInt1, String paramString, int paramInt2, ILoginService.ILoginCallback paramILoginCallback) {
    if (service != null) {
      service.triggerLogin(paramInt1, paramString, paramInt2, paramILoginCallback);
    }
  }

  public void triggerWxOrQqOnly(ILoginService.ILoginCallback paramILoginCallback, String paramString) {
    if (service != null) {
      service.triggerWxOrQqOnly(paramILoginCallback, paramString);
    }
  }

  public void unSubscribeLoginEvent() {
    if (service != null) {
      service.unSubscribeLoginEvent();
    }
  }

}
