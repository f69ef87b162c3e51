package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belranix.android.connector.Picture;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * An adapter of a user's pictures. The filters are the picture sizes it may show (indices into
 * ResourceUtils.pictureResources); a picture is shown in the largest of them. autoRequery: the views
 * follow each change of the list.
 */
public abstract class BasePictureAdapter extends ArrayAdapter<Picture> {

    protected final int[] sizeOptions;
    protected int loadMode;

    protected BasePictureAdapter(Context context, boolean autoRequery, int... filters) {
        super(context, android.R.layout.simple_list_item_1);
        sizeOptions = filters;
        setNotifyOnChange(autoRequery);
    }

    public abstract int getCurrentIndex();

    public abstract void setCurrentIndex(int index);

    public abstract void setPictures(List pictures);

    /** Loads the picture into the view, in the largest size of the options. */
    protected void displayPicture(ImageView imageView, Picture picture, Object listener, int[] sizes, int position, int mode) {
        String url = picture.getImageUrl();
        if (sizes != null && sizes.length > 0) {
            url = url + ResourceUtils.pictureResources.get(sizes[sizes.length - 1]);
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
