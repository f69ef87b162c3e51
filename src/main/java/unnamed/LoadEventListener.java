package unnamed;

/**
 * Listener of load events.
 */
public interface LoadEventListener {

  /**
   * Called when a load begins.
   */
  void onLoadStarted(DataSource3 loadEventInfo, MediaLoadData mediaLoadData, boolean isLicenseRequest);

  /**
   * Called when a load ends.
   */
  void onLoadCompleted(DataSource3 loadEventInfo, MediaLoadData mediaLoadData, boolean isLicenseRequest);

  /**
   * Called when a load is canceled.
   */
  void onLoadCanceled(DataSource3 loadEventInfo, MediaLoadData mediaLoadData, boolean isLicenseRequest);

  /**
   * Called when a load error occurs.
   */
  void onLoadError(
      DataSource3 loadEventInfo, MediaLoadData mediaLoadData, boolean isLicenseRequest, int error);
}
