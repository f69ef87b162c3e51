/*
 * Click listener that moves the presenter's web view forward one history entry.
 */
package unnamed;

import android.view.View;

public final class ForwardButtonListener implements View.OnClickListener {
  public final Presenter presenter;

  public ForwardButtonListener(Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    // presenter.webView must already be set when the click happens.
    this.presenter.webView.goForward();
  }
}
