/*
 * On a click, releases each toast view that is present and removes it from the container, then
 * carries out the toast action through the host's actionHandler. A non-empty deepLink is opened
 * and sets the session's actionTaken; otherwise a non-empty url is opened with an ACTION_VIEW
 * intent. The click is then reported to the handler's eventListener, and when dismissOnClick is
 * set the session is dismissed through Runnables.dismiss.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public final class ToastActionClickListener implements View.OnClickListener {
  public final ToastPresenter host;
  public final ToastView primaryToastView;
  public final RelativeLayout container;
  public final ToastView secondaryToastView;
  public final ToastAction action;

  public ToastActionClickListener(final ToastPresenter host, final ToastView primaryToastView, final RelativeLayout container, final ToastView secondaryToastView, final ToastAction action) {
    this.host = host;
    this.primaryToastView = primaryToastView;
    this.container = container;
    this.secondaryToastView = secondaryToastView;
    this.action = action;
  }

  @Override
  public final void onClick(final View view) {
    final ToastPresenter host = this.host;
    if (this.primaryToastView != null) {
      this.primaryToastView.release();
      this.container.removeView(this.primaryToastView);
    }
    if (this.secondaryToastView != null) {
      this.secondaryToastView.release();
      this.container.removeView(this.secondaryToastView);
    }
    final ToastActionHandler handler = host.actionHandler;
    final ToastAction action = this.action;
    // The deep link takes precedence over the url, and only the deep-link path sets actionTaken.
    if (!TextUtils.isEmpty(action.deepLink)) {
      handler.session.deepLinkOpener.open(handler.context, action.deepLink, StringNullUtils.emptyToNull(action.deepLinkExtras));
      handler.session.actionTaken = true;
    }
    else if (!TextUtils.isEmpty(action.url)) {
      final Context context = handler.context;
      final String url = action.url;
      if (!TextUtils.isEmpty(url)) {
        // Any failure to start the activity, such as no app handling the URI, is swallowed, and
        // the click is still reported.
        try {
          context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        catch (Exception ex) {}
      }
    }
    handler.eventListener.onToastClicked(handler.session.toastData, null);
    if (action.dismissOnClick) {
      Runnables.dismiss(handler.session);
    }
  }
}
