/*
 * Handles the camera-permission dialog for ImageTakingFeature. On dismissal it first clears
 * optionChosen, so the cancel notification reaches the listener. The shown and requested events do
 * nothing.
 */
package unnamed;

class PermissionRetryCallback implements PermissionHelper.PermissionDialogCallback {
    final ImageTakingFeature feature;

    PermissionRetryCallback(ImageTakingFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onPermissionDialogDismissed() {
        ImageTakingFeature.setOptionChosen(feature, false);
        ImageTakingFeature.notifyCancel(feature);
    }

    @Override
    public void onPermissionDialogShown() {

    }

    @Override
    public void onPermissionRequested() {

    }
}
