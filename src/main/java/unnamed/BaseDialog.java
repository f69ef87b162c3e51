package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * A connectivity dialog whose content is a layout and whose button text the subclass names; the
 * subclass sets up its extra views in {@link #initViews()} once the dialog is created.
 */
public abstract class BaseDialog extends ConnectivityDialog {

    public interface DialogListener {
        void onButtonClicked();
    }

    protected BaseDialog(Context context, DialogListener listener) {
        super(context, listener);
        setView(LayoutInflater.from(context).inflate(getLayoutResId(), null));
        addButton(getButtonTextResId());
    }

    protected abstract int getLayoutResId();

    protected abstract int getButtonTextResId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
