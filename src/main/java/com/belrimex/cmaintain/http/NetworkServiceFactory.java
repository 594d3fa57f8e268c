/*
 * Hands out one lazily created, cached instance per network service interface, each built by the
 * inherited createServiceInstance from a base URL and the interface class. Every getter checks its
 * own static field, builds the instance on the first call, and returns that same object on later
 * calls. Services are split over two base URLs: login, authorization, file, store and GT1 services
 * use GT1_SERVICE_BASE_URL, while user, bus, maintenance and detection services use
 * F6_SERVICE_BASE_URL.
 */
package com.belrimex.cmaintain.http;

import com.belrimex.cmaintain.http.service.BusManagerNetwork;
import com.belrimex.cmaintain.http.service.DetectionManagerNetwork;
import com.belrimex.cmaintain.http.service.FileManagerNetwork;
import com.belrimex.cmaintain.http.service.GT1ManagerNetwork;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.belrimex.cmaintain.http.service.LoginAndRegisterNetwork;
import com.belrimex.cmaintain.http.service.MaintenanceManagerNetwork;
import com.belrimex.cmaintain.http.service.StoreManagerNetwork;
import com.belrimex.cmaintain.http.service.UserManagerNetwork;
import com.melbenia.baselibrary.http.BaseNetworkFactory;

public class NetworkServiceFactory extends BaseNetworkFactory {

  /**
   * Static caches, one per service interface; each stays null until its getter first runs and then
   * holds the instance for the life of the class.
   */
  private static LoginAndRegisterNetwork sLoginAndRegisterNetwork;
  private static GetAuthorizationNetwork sGetAuthorizationNetwork;
  private static UserManagerNetwork sUserManagerNetwork;
  private static BusManagerNetwork sBusManagerNetwork;
  private static FileManagerNetwork sFileManagerNetwork;
  private static StoreManagerNetwork sStoreManagerNetwork;
  private static MaintenanceManagerNetwork sMaintenanceManagerNetwork;
  private static DetectionManagerNetwork sDetectionManagerNetwork;
  private static GT1ManagerNetwork sGT1ManagerNetwork;

  /**
   * Read only when a service is first created, so changing a base URL has no effect on instances
   * already cached in the fields above.
   */
  private static final String F6_SERVICE_BASE_URL = "https://openapi.f6car.com/open-api/";
  private static final String GT1_SERVICE_BASE_URL = "https://mall.example/";

  public static LoginAndRegisterNetwork getLoginAndRegister() {
    // The null check is what makes creation lazy; a second call finds the field set and skips
    // createServiceInstance.
    if (sLoginAndRegisterNetwork == null) {
      sLoginAndRegisterNetwork = createServiceInstance(GT1_SERVICE_BASE_URL, LoginAndRegisterNetwork.class);
    }
    return sLoginAndRegisterNetwork;
  }

  public static GetAuthorizationNetwork getAuthorizationNetwork() {
    if (sGetAuthorizationNetwork == null) {
      sGetAuthorizationNetwork = createServiceInstance(GT1_SERVICE_BASE_URL, GetAuthorizationNetwork.class);
    }
    return sGetAuthorizationNetwork;
  }

  public static UserManagerNetwork getUserManagerNetwork() {
    if (sUserManagerNetwork == null) {
      sUserManagerNetwork = createServiceInstance(F6_SERVICE_BASE_URL, UserManagerNetwork.class);
    }
    return sUserManagerNetwork;
  }

  public static BusManagerNetwork getBusManagerNetwork() {
    // Bus services go to the F6 base URL, like user, maintenance and detection services; swapping
    // the constant here moves only this one interface.
    if (sBusManagerNetwork == null) {
      sBusManagerNetwork = createServiceInstance(F6_SERVICE_BASE_URL, BusManagerNetwork.class);
    }
    return sBusManagerNetwork;
  }

  public static FileManagerNetwork getFileManager() {
    if (sFileManagerNetwork == null) {
      sFileManagerNetwork = createServiceInstance(GT1_SERVICE_BASE_URL, FileManagerNetwork.class);
    }
    return sFileManagerNetwork;
  }

  public static StoreManagerNetwork getStoreManager() {
    if (sStoreManagerNetwork == null) {
      sStoreManagerNetwork = createServiceInstance(GT1_SERVICE_BASE_URL, StoreManagerNetwork.class);
    }
    return sStoreManagerNetwork;
  }

  public static MaintenanceManagerNetwork getMaintenanceManager() {
    if (sMaintenanceManagerNetwork == null) {
      sMaintenanceManagerNetwork = createServiceInstance(F6_SERVICE_BASE_URL, MaintenanceManagerNetwork.class);
    }
    return sMaintenanceManagerNetwork;
  }

  public static DetectionManagerNetwork getDetectionManagerNetwork() {
    if (sDetectionManagerNetwork == null) {
      sDetectionManagerNetwork = createServiceInstance(F6_SERVICE_BASE_URL, DetectionManagerNetwork.class);
    }
    return sDetectionManagerNetwork;
  }

  public static GT1ManagerNetwork getGT1ManagerNetwork() {
    if (sGT1ManagerNetwork == null) {
      sGT1ManagerNetwork = createServiceInstance(GT1_SERVICE_BASE_URL, GT1ManagerNetwork.class);
    }
    return sGT1ManagerNetwork;
  }

}
