/*
 * Dialog button handler that reloads the owner's last URL, falling back to its initial URL when
 * the last one is null or empty, then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class LastUrlClickListener implements DialogInterface.OnClickListener {

  public final Presenter owner;

  public LastUrlClickListener(Presenter owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    if (TextUtils.isEmpty(owner.getLastUrl())) {
      owner.loadUrl(owner.initialUrl);
    } else {
      owner.loadUrl(owner.getLastUrl());
    }

    dialogInterface.cancel();
  }

}
