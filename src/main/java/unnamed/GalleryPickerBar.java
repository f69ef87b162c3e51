/*
 * Builds a full-screen picture gallery inside an activity, together with a dropdown chooser that
 * filters pictures by bucket. init must run first: it sets up the adapter and touch handling, then
 * builds the chooser view, then loads pictures. Pictures come from PictureCache, or else from a
 * MediaStorePictureTask. A failed load leaves loaded false, so a restored connection retries it.
 * The shared buckets list feeds the dropdown and the click filter. Choosing a picture puts it in
 * the activity result and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.belranix.android.chatinput.R;
import com.belranix.android.connector.Picture;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickerBar implements GalleryListener, ConnectivityReceiver.ConnectivityListener {

    private View chooserView;
    private View chooserButton;
    private TextView spinnerText;
    private ListView bucketList;
    private View spinnerHintImage;
    QuickGalleryAdapter2 adapter;
    Activity activity;
    ConnectivityReceiver observer;
    /**
     * Holds Pairs of (bucket name, picture count). When there is more than one bucket, index 0 is
     * a prepended "recent" entry covering all pictures.
     */
    final List buckets = new ArrayList();
    /**
     * Set only after pictures were applied from the cache or a non-null media store result;
     * onConnectionRestored reloads while it is false.
     */
    boolean loaded = false;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the list position set in getView, so it indexes buckets directly.
            int id = (Integer) v.getTag();
            adapter.refresh();
            // Position 0 clears the filter to show every picture; other positions filter by the
            // bucket name held in the Pair's first element.
            if (id == 0) {
                adapter.setFilter(null);
            } else {
                adapter.setFilter((String) ((Pair) buckets.get(id)).first);
            }

            if (spinnerText != null) {
                spinnerText.setText((CharSequence) ((Pair) buckets.get(id)).first);
            }

            bucketList.setVisibility(View.GONE);
        }
    };

    private View createChooserView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent, so the view is not shown until a caller adds the view
        // returned by getChooserView.
        chooserView = inflater.inflate(R.layout.full_screen_gallery_button, null);
        chooserButton = chooserView.findViewById(R.id.full_screen_gallery_chooser);

        chooserButton.setOnClickListener(new View.OnClickListener() {
                                             public void onClick(View view) {
                                                 if (bucketList == null) {
                                                     return;
                                                 }
                                                 // Opening the list refreshes the adapter first;
                                                 // tapping again only hides it.
                                                 if (bucketList.getVisibility() == View.GONE) {
                                                     bucketList.setVisibility(View.VISIBLE);
                                                     adapter.refresh();
                                                 } else {
                                                     bucketList.setVisibility(View.GONE);
                                                 }
                                             }
                                         }
        );

        spinnerHintImage = chooserView.findViewById(R.id.full_screen_gallery_spinner_hint_image);
        spinnerText = (TextView) chooserView.findViewById(R.id.full_screen_gallery_spinner_text);
        // Starts on the "recent" label until a bucket is chosen or updateChooserState replaces it.
        spinnerText.setText(activity.getResources().getString(belranix.res.R.string.recent));

        return chooserView;
    }

    private void setupAdapter(int layoutId, int listId) {
        ListView listView;
        // A layoutId of -1 means no layout is given: a bare ListView becomes the content view.
        // Otherwise the list is looked up by listId inside the inflated layout. init passes
        // avatarsGridViewId as layoutId and topLevelFrameId as listId.
        if (layoutId != -1) {
            activity.setContentView(layoutId);
            listView = (ListView) activity.findViewById(listId);
        } else {
            listView = new ListView(this.activity);
            this.activity.setContentView(listView);
        }

        listView.setDividerHeight(0);
        adapter = new QuickGalleryAdapter2(activity, -1);
        listView.setAdapter(adapter);
        adapter.setSelectionListener(GlobalRegistry.getInstance().getSelectionListener());
        // The adapter reports its state back to this bar and also receives the list's scroll
        // events.
        adapter.setStateListener(this);
        listView.setOnScrollListener(adapter);
    }

    private void setupBucketList() {
        bucketList = (ListView) activity.findViewById(R.id.full_screen_gallery_bucket);
        buckets.clear();
        // Rebuilt from scratch on every call, so repeated loads do not stack up duplicate entries.
        buckets.addAll(getAdapter().getItems());
        if (buckets.size() > 1) {
            // The "recent" count is the gallery adapter's total item count, so it stands for all
            // pictures.
            buckets.add(
                    0,
                    new Pair(
                            activity.getResources().getString(belranix.res.R.string.recent),
                            adapter.getGalleryAdapter().getCount()
                        )
            );
        }

        // The -1 resource is not used by this getView, which inflates dropdown_list_item itself or
        // reuses convertView.
        ArrayAdapter bucketListAdapter = new ArrayAdapter(activity, -1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TwoLineListItem twoLineListItem;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                    twoLineListItem = (TwoLineListItem) inflater.inflate(R.layout.dropdown_list_item, null);
                } else {
                    twoLineListItem = (TwoLineListItem) convertView;
                }

                TextView text1 = twoLineListItem.getText1();
                TextView text2 = twoLineListItem.getText2();
                text1.setText((CharSequence) ((Pair) buckets.get(position)).first);
                text2.setText("" + ((Pair) buckets.get(position)).second);
                // The position stored here is what itemClickListener reads to pick the bucket.
                twoLineListItem.setTag(position);
                twoLineListItem.setOnClickListener(itemClickListener);
                twoLineListItem.setBackgroundColor(activity.getResources().getColor(belranix.res.R.color.white));
                return twoLineListItem;
            }
        };

        bucketListAdapter.addAll(buckets);
        if (bucketList != null) {
            bucketList.setAdapter(bucketListAdapter);
        }
    }

    private void setupTouchInterception() {
        View interceptionView = activity.findViewById(R.id.touch_interception_view);
        if (interceptionView == null) {
            return;
        }
        interceptionView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch-down outside the dropdown while it is open closes it and consumes the
                // event; all other touches pass through.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && bucketList.getVisibility() == View.VISIBLE) {
                    bucketList.setVisibility(View.GONE);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void loadPictures() {
        // Cached pictures are shown at once, before any asynchronous load finishes.
        adapter.setItems(PictureCache.getInstance().getPictures());
        if (!PictureCache.getInstance().isLoaded()) {
            (new MediaStorePictureTask() {
                @Override
                protected void onPostExecute(Object x0) {
                    // The untyped result is cast to a List and handled by onLoaded.
                    this.onLoaded((List) x0);
                }

                protected void onLoaded(List picturesFromMediaStore) {
                    // A null result changes nothing, so loaded stays false and a later reconnect
                    // retries the load.
                    if (picturesFromMediaStore != null) {
                        PictureCache.getInstance().setLoadedPictures(picturesFromMediaStore, true);
                        adapter.setExtraItems(picturesFromMediaStore);
                        setupBucketList();
                        updateChooserState();
                        loaded = true;
                        BelranixLog2.logVerbose("skoutchatmediabar", "COUNT: " + adapter.getCount() + " " + picturesFromMediaStore.size());
                    }

                }
            }).execute(new Void[0]);
        } else {
            adapter.setExtraItems(PictureCache.getInstance().getLoadedPictures());
            loaded = true;
        }

        // Runs right away with the data on hand; the task callback runs both steps again once the
        // media store pictures arrive.
        setupBucketList();
        updateChooserState();
    }

    private void updateChooserState() {
        // With exactly one bucket the chooser shows that bucket's name and cannot be opened. Any
        // other count, including zero, keeps it clickable with the spinner background and hint
        // icon.
        if (buckets.size() == 1) {
            String singleBucketName = (String) ((Pair) buckets.get(0)).first;
            spinnerText.setText(singleBucketName);
            chooserButton.setClickable(false);
            chooserButton.setBackgroundColor(0);
            spinnerHintImage.setVisibility(View.GONE);
        } else {
            chooserButton.setClickable(true);
            chooserButton.setBackgroundResource(belranix.res.R.drawable.buzz_spinner_background_selector);
            spinnerHintImage.setVisibility(View.VISIBLE);
        }
    }

    public QuickGalleryAdapter2 getAdapter() {
        return adapter;
    }

    public View getChooserView() {
        return chooserView;
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionRestored() {
        if (!loaded) {
            loadPictures();
        }
    }

    /**
     * The call order matters: the chooser views must exist before loadPictures, because
     * updateChooserState reads spinnerText, chooserButton and spinnerHintImage.
     */
    public void init(Activity activity, int avatarsGridViewId, int topLevelFrameId) {
        this.activity = activity;
        observer = new ConnectivityReceiver(this, activity);
        setupAdapter(avatarsGridViewId, topLevelFrameId);
        setupTouchInterception();
        createChooserView();
        loadPictures();
    }

    public void onPause() {
        observer.unregister();
    }

    public void onResume() {
        observer.register();
        // Reloads on each resume, even when pictures were already loaded.
        loadPictures();
    }

    @Override
    public void onRemotePictureSelected(Picture remotePicture) {
        Intent intent = new Intent();
        BelranixLog2.logVerbose("skoutchatmediabar", "on click: " + remotePicture.getImageUrl());
        intent.putExtra("RemotePicture", remotePicture);
        // -1 is the value of Activity.RESULT_OK; the picture travels in the "RemotePicture" extra.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onLocalPictureSelected(String localPicture) {
        Intent intent = new Intent();
        intent.putExtra("LocalPicture", localPicture);
        // The local picture string goes in the "LocalPicture" extra with the same OK result.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
