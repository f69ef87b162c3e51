/*
 * Binds the image-only in-app message modal. inflate builds the view tree, stores its parts in
 * fields and wires click handling. After that, getDialogView, getImageView and getRootView return
 * those stored views; before inflate runs, they return null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;

import com.google.firebase.inappmessaging.display.R;
import com.google.firebase.inappmessaging.display.internal.layout.FiamFrameLayout;
import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

import javax.inject.Inject;

public class ImageModalPresenter extends BindingWrapper {
    private Button collapseButton;
    private ViewGroup contentRoot;
    private FiamFrameLayout frameLayout;
    private ImageView imageView;

    @Inject
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ImageModalPresenter(UiSettings uiSettings, LayoutInflater inflater, InAppMessage message) {
        super(uiSettings, inflater, message);
    }

    @Override
    public View getDialogView() {
        return this.contentRoot;
    }

    @Override
    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public ViewGroup getRootView() {
        return this.frameLayout;
    }

    /**
     * Inflates the layout without a parent and caps the image size from config. Only IMAGE_ONLY
     * messages get image-specific setup. For those, the image visibility depends on whether image
     * data with a non-empty URL exists. The image click listener is the map entry keyed by the
     * message's action, which is null if the map lacks that key. The same clickListener handles
     * dismissal from the frame layout and from the collapse button. No layout listener is
     * returned.
     */
    @Override
    public ViewTreeObserver.OnGlobalLayoutListener inflate(Map map, View.OnClickListener clickListener) {
        View rootView = this.inflater.inflate(R.layout.image, (ViewGroup) null);
        this.frameLayout = (FiamFrameLayout) rootView.findViewById(R.id.image_root);
        this.contentRoot = (ViewGroup) rootView.findViewById(R.id.image_content_root);
        this.imageView = (ImageView) rootView.findViewById(R.id.image_view);
        this.collapseButton = (Button) rootView.findViewById(R.id.collapse_button);
        this.imageView.setMaxHeight(this.config.getMaxImageHeight());
        this.imageView.setMaxWidth(this.config.getMaxImageWidth());
        if (this.message.getMessageType().equals(MessageType.IMAGE_ONLY)) {
            InAppImageOnlyMessage imageOnlyMessage = (InAppImageOnlyMessage) this.message;
            ImageData imageData = imageOnlyMessage.getImageData();
            this.imageView.setVisibility((imageData == null || TextUtils.isEmpty(imageData.getImageUrl())) ? 8 : 0);
            this.imageView.setOnClickListener((View.OnClickListener) map.get(imageOnlyMessage.getAction()));
        }
        this.frameLayout.setDismissListener(clickListener);
        this.collapseButton.setOnClickListener(clickListener);
        return null;
    }
}
