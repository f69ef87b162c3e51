/*
 * Backs the edit-profile picture grid with a list of Picture items. getView inflates or recycles a
 * cell and caches its subviews in a ViewHolder stored as the view's tag. It shows the primary
 * label only on the first cell and sizes every cell as a square, so that whole columns fill the
 * screen width with 2dp gaps. Image taps report the bound position, and delete taps map the tagged
 * Picture back to its current index; both go to the optional listener. getPictures and
 * getPictureIds copy the items out in adapter order.
 */
package com.belranix.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.connector.Picture;
import com.belranix.android.utils.DisplayUtils;
import com.belranix.android.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextArrayAdapter;
import unnamed.ImageRequest;

public class EditProfilePicturesAdapter extends ContextArrayAdapter<Picture> implements OnClickListener {

	/**
	 * Caches a cell's subviews so that recycled views skip findViewById; the picture field is
	 * reset on every bind.
	 */
	public class ViewHolder {
		private ImageView deleteButton;
		private ImageView image;
		private TextView primaryLabel;
		private Picture picture;

		public Picture getPicture() {
			return picture;
		}

		public void setPicture(Picture pic) {
			picture = pic;
		}
	}

	private LayoutInflater inflater;
	private EditProfilePicturesAdapterListener listener;
	private Context context;

	public interface EditProfilePicturesAdapterListener {
		public void onPictureClicked(EditProfilePicturesAdapter adapter, int position);

		public void onDeleteClicked(EditProfilePicturesAdapter adapter, int position);
	}

	public EditProfilePicturesAdapter(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Scans the adapter items one by one with equals and returns -1 when no item matches.
	 */
	private int indexOfItem(Object item) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).equals(item))
				return i;
		}
		return -1;
	}

	private void init(Context context) {
		this.context = context;
		// The inflater is fetched once here and reused by every getView call.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void onPictureCellClick(int position, View v) {
		notifyPictureClicked(position);
	}

	/**
	 * With no listener set, clicks are dropped without any effect.
	 */
	private void notifyPictureClicked(int position) {
		if (listener != null)
			listener.onPictureClicked(this, position);
	}

	private void notifyDeleteClicked(int position) {
		if (listener != null)
			listener.onDeleteClicked(this, position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final ViewHolder holder;
		final Picture picture = getItem(position);
		if (convertView == null) {
			// Inflated without a parent, so the layout's own root params are not applied; the
			// FlowLayout params set below replace them.
			view = inflater.inflate(R.layout.edit_profile_picture_cell, null);
			holder = new ViewHolder();
			view.setTag(holder);

			holder.deleteButton = (ImageView) view.findViewById(R.id.edit_profile_picture_delete);
			holder.image = (ImageView) view.findViewById(R.id.edit_profile_picture);
			holder.primaryLabel = (TextView) view.findViewById(R.id.edit_profile_picture_primary);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// an id of -1 marks a picture that has not been uploaded yet
		final boolean isUploadPlaceholder = picture.getId() == -1;

		// Both branches are needed because a recycled cell may still show the label from an
		// earlier first position.
		if (position == 0) {
			holder.primaryLabel.setVisibility(View.VISIBLE);
		} else {
			holder.primaryLabel.setVisibility(View.GONE);
		}
		holder.setPicture(picture);
		// Visibility and enabled state are set on every bind, so a recycled cell never keeps a
		// placeholder's disabled state.
		holder.deleteButton.setVisibility(View.VISIBLE);
		holder.deleteButton.setOnClickListener(this);
		// The Picture is kept as the tag so that onClick can find its current index instead of a
		// position captured at bind time.
		holder.deleteButton.setTag(picture);
		holder.deleteButton.setEnabled(!isUploadPlaceholder);

		// Unlike delete, a picture tap reports the position captured when this cell was bound.
		holder.image.setOnClickListener((v) -> onPictureCellClick(position, v));

		holder.image.setEnabled(!isUploadPlaceholder);

		// Uploaded pictures load the _tn320.jpg variant built from their base URL, while
		// placeholders load the URL as it is.
		String url = picture.getUrl() + (isUploadPlaceholder ? "" : "_tn320.jpg");
		String urlLarge = picture.getUrl();
		loadImage(new ImageRequest(holder.image, url));

		// getContext() must be an Activity here, or this cast throws.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Example: a 100px dimension with 4px for 2dp gives width 104. On a 1080px screen
		// itemsCount is 1084 / 104 = 10 and correction is 9 * 4 = 36, so each square side is (1080
		// - 36) / 10 = 104.
		final int width = (Math.round(context.getResources().getDimension(R.dimen.profile_edit_pics_size)) + DisplayUtils.dpToPx(2));
		final int itemsCount = (metrics.widthPixels + DisplayUtils.dpToPx(2)) / width;
		int correction = (itemsCount - 1) * DisplayUtils.dpToPx(2);

		int lengthCorrected = (metrics.widthPixels - correction) / itemsCount;

		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(lengthCorrected, lengthCorrected);
		view.invalidate();
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * Ids come in adapter order, so the first belongs to the picture labelled primary;
	 * placeholders contribute -1.
	 */
	public List<Long> getPictureIds() {
		ArrayList<Long> arraylist = new ArrayList<Long>(getCount());
		for (int i = 0; i < getCount(); i++) {
			arraylist.add(getItem(i).getId());
		}
		return arraylist;
	}

	/**
	 * Uses the same formula as getView, for callers that know the screen width but have no cell;
	 * integer division rounds the width down.
	 */
	public static int computeColumnWidth(int screenWidth, Context ctx) {
		final int spacing = DisplayUtils.dpToPx(2);
		final int itemWidth = Math.round(ctx.getResources().getDimension(R.dimen.profile_edit_pics_size)) + DisplayUtils.dpToPx(2);
		final int itemsCount = (spacing + screenWidth) / itemWidth;

		return (screenWidth - (itemsCount - 1) * DisplayUtils.dpToPx(2)) / itemsCount;
	}

	/**
	 * Returns a new list, so changing it does not change the adapter.
	 */
	public ArrayList<Picture> getPictures() {
		ArrayList<Picture> arraylist = new ArrayList<Picture>(getCount());
		for (int i = 0; i < getCount(); i++) {
			arraylist.add(getItem(i));
		}
		return arraylist;
	}

	public void setListener(EditProfilePicturesAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.edit_profile_picture_delete: {
			// Only the delete button's id is handled; the index is -1 if the tagged picture is no
			// longer in the adapter.
			notifyDeleteClicked(indexOfItem(v.getTag()));
			break;
		}
		}
	}
}
