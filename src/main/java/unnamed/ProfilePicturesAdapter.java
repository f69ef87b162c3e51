package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belranix.android.connector.Picture;
import com.belranix.android.widgets.FlowLayout;
import com.belranix.android.widgets.draganddrop.DraggableLayout;
import com.flurv.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's profile pictures as square cells of a grid, three to a row: each cell shows its
 * picture, the first one marked as the profile picture, and a delete button. A cell can be
 * dragged to a new place; a tap on it or on its delete button goes to the listener.
 */
public class ProfilePicturesAdapter extends BaseArrayAdapter {

    private static final int COLUMNS = 3;

    public interface Listener {

        void onPictureClicked(ProfilePicturesAdapter adapter, int pos);

        void onDeletePicture(ProfilePicturesAdapter adapter, int pos);
    }

    /** The views of a cell and the picture it shows. */
    public static class ViewHolder {
        ImageView picture;
        View delete;
        View primary;
        Picture item;

        public Picture getPicture() {
            return item;
        }
    }

    private Listener listener;

    public ProfilePicturesAdapter(Context context) {
        super(context, R.layout.edit_profile_picture_cell);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The side of a cell for a window of the given width: a third of it, less the gaps. */
    public static int getItemSize(int windowWidth, Context context) {
        int gap = context.getResources().getDimensionPixelSize(R.dimen.grid_padding);
        return (windowWidth - gap * (COLUMNS + 1)) / COLUMNS;
    }

    public List<Picture> getPictures() {
        List<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            pictures.add((Picture) getItem(i));
        }
        return pictures;
    }

    /** A copy of the pictures in their present order. */
    public List<Picture> snapshotPictures() {
        return getPictures();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DraggableLayout cell = (DraggableLayout) convertView;
        ViewHolder holder;
        if (cell == null) {
            cell = new DraggableLayout(getContext());
            View content = LayoutInflater.from(getContext()).inflate(R.layout.edit_profile_picture_cell, cell, false);
            cell.addView(content);
            holder = new ViewHolder();
            holder.picture = content.findViewById(R.id.edit_profile_picture);
            holder.delete = content.findViewById(R.id.edit_profile_picture_delete);
            holder.primary = content.findViewById(R.id.edit_profile_picture_primary);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder) cell.getTag();
        }
        Picture picture = (Picture) getItem(position);
        holder.item = picture;
        int size = getItemSize(getContext().getResources().getDisplayMetrics().widthPixels, getContext());
        cell.setLayoutParams(new FlowLayout.LayoutParams(size, size));
        holder.primary.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        loadRequest(new AvatarRequest(holder.picture, picture.getImageUrl()));
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPictureClicked(this, getPosition(picture));
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeletePicture(this, getPosition(picture));
            }
        });
        return cell;
    }
}
