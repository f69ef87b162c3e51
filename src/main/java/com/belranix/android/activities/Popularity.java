/*
 * Shows the user's popularity level, meter, rank and a per-day chart, backed by one static
 * PopularityData snapshot shared by all instances. The snapshot is filled by publish(), which
 * broadcasts "popularity_updated". onResume calls refresh(): fresh data is drawn at once; stale
 * data is cleared and a receiver is registered before UserService.requestPopularity runs, so the
 * reply updates the chart or closes the screen. onPause unregisters any pending receiver. Chart
 * selections go through onChartSelected to a details panel whose arrow follows the selected day.
 */
package com.belranix.android.activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.android.R;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activities.passport.PassportActivity;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.PopularityData;
import com.belranix.android.connector.User;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AnimationHelper;
import com.belranix.android.utils.AppUtils;
import com.belranix.android.utils.ImageLoader;
import com.belranix.android.utils.PremiumHelper;
import com.belranix.android.utils.views.UserViewHelper;
import com.belranix.android.widgets.PopularityChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ImageRequest;

public class Popularity extends GenericActivityWithFeatures implements PopularityChart.SelectionListener {

	/**
	 * Static so the snapshot outlives this activity and is reused by later instances until
	 * isDataStale() rejects it.
	 */
	private static PopularityData popularityData;
	/**
	 * Set only when non-null data is published; it starts at 0, so elapsed time is huge until the
	 * first successful publish.
	 */
	private static long lastUpdateTime;
	
	private PopularityChart chart;
	private TextView levelText;
	private ImageView meter;
	private TextView title;
	private View detailsView;
	private View detailsArrow;
	private TextView profileViewsText;
	private TextView chatRequestsText;
	private TextView interestedLikesText;
	private TextView monthText;
	private TextView dayText;
	private View progressView;

	/**
	 * Non-null only while a request is pending; onPause and the receiver itself both clear it so
	 * it is never unregistered twice.
	 */
	BroadcastReceiver updateReceiver;
	
	/**
	 * Stores the result, even null, and always broadcasts; a waiting receiver treats null as a
	 * failed request.
	 */
	public static void publish(Context context, PopularityData data) {
		popularityData = data;
		if (popularityData != null) {
			lastUpdateTime = System.currentTimeMillis();
		}
		context.sendBroadcast(new Intent("popularity_updated"));
	}
	
	/**
	 * Stale when there is no data, no entries, or the last publish is over 300000 ms (5 minutes)
	 * old.
	 */
	public static boolean isDataStale() {
		long timeElapsed = System.currentTimeMillis() - lastUpdateTime; 
		return popularityData == null || timeElapsed > 1000 * 60 * 5 || popularityData.entries.size() == 0;
	}
	
	/**
	 * Returns 0 without data; otherwise maps the score through the server thresholds in
	 * getLevelIndex.
	 */
	public static int getLevel() {
		if (popularityData != null) {
			return Popularity.getLevelIndex(popularityData.score);
		} else {
			return 0;
		}
	}
	
	public static boolean hasData() {
		return ( popularityData != null && popularityData.entries.size() > 0 );
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popularity);
		
		chart = (PopularityChart) findViewById(R.id.popularity_chart);
		chart.setSelectionListener(this);
		
		levelText = (TextView) findViewById(R.id.popularity_text);
		meter = (ImageView) findViewById(R.id.popularity_meter);
		title = (TextView) findViewById(R.id.popularity_title);
		detailsView = findViewById(R.id.popularity_details);
		detailsArrow = findViewById(R.id.popularity_details_arrow);

		profileViewsText = (TextView) findViewById(R.id.popularity_profile_views);
		chatRequestsText = (TextView) findViewById(R.id.popularity_chat_requests);
		interestedLikesText = (TextView) findViewById(R.id.popularity_interested_likes);
		monthText = (TextView) findViewById(R.id.popularity_month);
		dayText = (TextView) findViewById(R.id.popularity_day);
		
		progressView = findViewById(R.id.popularity_progress);
		
		// Only the include layout is built here; pictures and data wait for onResume, and
		// hideViews starts every data view hidden so it can fade in later.
		final User user = UserService.getCurrentUser();
		setupIncludeLayout(user);
		hideViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		final User user = UserService.getCurrentUser();

		// Rebuilt on each resume so the premium or non-premium include tracks the user's current
		// status.
		setupIncludeLayout(user);
		loadPictures(user);
		
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	private void setupIncludeLayout(User user) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		FrameLayout container = (FrameLayout) findViewById(R.id.popularity_include_wrapper);
		// Cleared first because this runs from both onCreate and onResume; without it a second
		// inflate would stack layouts and findViewById would bind to the old buttons.
		container.removeAllViews();
		
		if (PremiumHelper.isPremium()) {
			inflater.inflate(R.layout.popularity_include_premium, container);

			findViewById(R.id.popularity_button_1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Popularity.this, ProfileEditActivity.class).putExtra("photo_upload", true));
				}
			});

			findViewById(R.id.popularity_button_2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Popularity.this, BuzzDirectPost.class).putExtra("redirectToBuzz", true));
				}
			});

			findViewById(R.id.popularity_button_3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Popularity.this, FeatureMe.class));
				}
			});

			findViewById(R.id.popularity_button_4).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Popularity.this, PassportActivity.class));
				}
			});
			
		} else {
			inflater.inflate(R.layout.popularity_include_non_premium, container);

			// One shared listener: every button in the non-premium layout opens the premium
			// carousel with "popularity" as both arguments.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = PremiumCarouselActivity.createIntent(Popularity.this, "popularity", "popularity");
					startActivity(intent);
				}
			};
			
			findViewById(R.id.popularity_button_1).setOnClickListener(listener);
			findViewById(R.id.popularity_button_2).setOnClickListener(listener);
			findViewById(R.id.popularity_button_3).setOnClickListener(listener);
			findViewById(R.id.popularity_button_4).setOnClickListener(listener);
			
			String whoYouSee;
	        // Interest 2 picks "guys", 1 picks "girls", any other value "members"; the word fills
	        // the promo sentence.
	        if (user.getInterestedInInt() == 2) {
	            whoYouSee = getString(R.string.guys);
	        } else if (user.getInterestedInInt() == 1) {
	            whoYouSee = getString(R.string.girls);
	        } else {
	            whoYouSee = getString(R.string.members);
	        }

			TextView promoText = (TextView) findViewById(R.id.popularity_text_1);
			promoText.setText(getString(R.string.get_seen_first_by, whoYouSee));
		}
	}

	/**
	 * Fills four fixed thumbnail slots, each with a check icon beside it.
	 */
	private void loadPictures(User user) {
		int[] picResourceIds = { R.id.popularity_pic_1, R.id.popularity_pic_2, R.id.popularity_pic_3, R.id.popularity_pic_4 };
		int[] checkResourceIds = { R.id.popularity_icon_1, R.id.popularity_icon_2, R.id.popularity_icon_3, R.id.popularity_icon_4 };
		
		List<Picture> pics = new ArrayList<Picture>();
		if (user.getProfilePictures() != null) {
			pics.addAll(user.getProfilePictures());
		}

		// Pictures repeat when there are fewer than four: with 3 pictures the slots show pictures
		// 0, 1, 2, 0. With none, every check icon is made invisible and no image loads.
		for (int i = 0; i < 4; i++) {
            
			ImageView pictureView = (ImageView) findViewById(picResourceIds[i]);
			if (pics.size() > 0) {
	            // The thumbnail URL is the picture URL with "_tn.jpg" appended.
	            String url = pics.get(i % pics.size()).getUrl() + "_tn.jpg";

	            final ImageRequest request = new ImageRequest(pictureView, url).setPlaceholder(UserViewHelper.getPlaceholder(user)).setAnimated(true);
	            ImageLoader.getInstance().load(request);
	            
	            findViewById(checkResourceIds[i]).setVisibility(View.VISIBLE);
	        } else {
	            findViewById(checkResourceIds[i]).setVisibility(View.INVISIBLE);
	        }
		}

	}

	private void refresh() {
		if (isDataStale()) {
			hideViews();
			// Clearing the snapshot lets the receiver tell this request's result apart: it is
			// non-null only if a later publish delivered data.
			popularityData = null;
			requestData();
		} else {
			updateChart();
		}
	}
	
	private void requestData() {
		// Fires once: it shows the data or, on null, toasts and finishes, then unregisters itself.
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (popularityData != null) {
					updateChart();
				} else {
					Toast.makeText(Popularity.this, R.string.no_connectivity, Toast.LENGTH_LONG).show();
					finish();
				}
				
				fadeOutProgress();

				context.unregisterReceiver(this);
				updateReceiver = null;
			}
		};
		
		// Alpha is reset because an earlier fadeOutProgress may have left it at 0.
		progressView.setAlpha(1);
		progressView.setVisibility(View.VISIBLE);
		
		IntentFilter filter = new IntentFilter("popularity_updated");
		// Registered before the request starts so a fast reply cannot be missed.
		registerReceiver(updateReceiver, filter);
		UserService.requestPopularity((Context) this);
	}

	private void hideViews() {
		chart.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.GONE);
		findViewById(R.id.popularity_cell_1).setVisibility(View.GONE);
		findViewById(R.id.popularity_cell_2).setVisibility(View.GONE);
		findViewById(R.id.popularity_cell_3).setVisibility(View.GONE);
		findViewById(R.id.popularity_cell_4).setVisibility(View.GONE);
		meter.setVisibility(View.INVISIBLE);
		levelText.setVisibility(View.INVISIBLE);
		title.setVisibility(View.INVISIBLE);
		detailsView.setVisibility(View.GONE);
	}
	
	private void fadeOutProgress() {
		progressView.animate()
		.alpha(0)
		.setDuration(200)
		.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				progressView.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		}).start();
	}

	/**
	 * The rank comes from the passed data, but the level comes from the static snapshot through
	 * getLevel().
	 */
	private void showData(PopularityData data) {
		final int level = getLevel();

		if (!PremiumHelper.isPremium()) {
			TextView text2 = (TextView) findViewById(R.id.popularity_text_2);
			text2.setText(getString(R.string.you_are_now_number, data.rank));
		}

		String[] levelNames = getResources().getStringArray(R.array.popularity_levels);
		// The level doubles as an index into the popularity_levels string array and as the meter
		// drawable's level.
		levelText.setText(levelNames[level]);
		// Each fade runs only while the view is hidden, so a later refresh updates text without
		// replaying animations.
		if (levelText.getVisibility() != View.VISIBLE) {
			levelText.setAlpha(0);
			levelText.setVisibility(View.VISIBLE);
			
			levelText.animate()
			.setDuration(500)
			.alpha(1)
			.start();
		}
		
		meter.getDrawable().setLevel(level);
		if (meter.getVisibility() != View.VISIBLE) {
			meter.setAlpha(0);
			meter.setVisibility(View.VISIBLE);
			
			meter.animate()
			.setDuration(500)
			.alpha(1)
			.start();
		}
		
		if (title.getVisibility() != View.VISIBLE) {
			title.setAlpha(0);
			title.setVisibility(View.VISIBLE);
			
			title.animate()
			.setDuration(500)
			.alpha(1)
			.start();
		}

		// Cells fade in staggered by 100 ms, from 0 to 300 ms.
		fadeInCell(R.id.popularity_cell_1, 0);
		fadeInCell(R.id.popularity_cell_2, 100);
		fadeInCell(R.id.popularity_cell_3, 200);
		fadeInCell(R.id.popularity_cell_4, 300);
	}
	
	private void fadeInView(View cell, int startDelay) {
		if (cell.getVisibility() != View.VISIBLE) {
			cell.setAlpha(0);
			cell.setVisibility(View.VISIBLE);
			
			cell.animate()
			.setDuration(200)
			.alpha(1)
			.setStartDelay(startDelay)
			.start();
		}
	}

	private void fadeInCell(int resourceId, int startDelay) {
		View cell = findViewById(resourceId);
		fadeInView(cell, startDelay);
	}

	private void showChart() {
		if (chart.getVisibility() != View.VISIBLE) {
			chart.animateIn();
			chart.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onChartSelected(int selectionIndex) {
		// An index of -1 means the selection was cleared, so the details panel hides.
		if (selectionIndex == -1) {
			hideDetails();
		} else {
			handleSelection(selectionIndex);
		}

	}

	private void handleSelection(int selectionIndex) {
		// If the panel is already showing, only its contents change and the arrow slides;
		// otherwise the panel fades in with the arrow placed directly.
		if (detailsView.getVisibility() == View.VISIBLE) {
			showDetailsNow(selectionIndex);
		} else {
			fadeInDetails(selectionIndex);
		}
	}

	private void showDetailsNow(int index) {
		detailsView.setVisibility(View.VISIBLE);
		populateDetails(index, true);
	}
	
	private void updateChart() {
		chart.setPopularityData(popularityData);
		// The latest entry is auto-selected 1000 ms later only on first display, when the chart is
		// still hidden; later refreshes keep the current selection.
		if (popularityData.entries.size() > 0 && chart.getVisibility() != View.VISIBLE) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					int lastIndex = popularityData.entries.size() - 1;
					chart.setSelection(lastIndex);
				}
			}, 1000); // selects the latest entry after a delay
		}

		showChart();
		showData(popularityData);
	}

	private void populateDetails(int index, boolean animate) {
		// The index must be valid for popularityData.entries and getDate.
		PopularityData.Entry entry = popularityData.entries.get(index);

		Calendar today = popularityData.getDate(index);
		String month = today.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
		monthText.setText(month.toUpperCase());
		// Day is zero-padded to two digits, so the 5th shows "05".
		dayText.setText(String.format("%02d", today.get(Calendar.DAY_OF_MONTH)));

		profileViewsText.setText(getString(R.string.x_profile_views, entry.profileViews));
		chatRequestsText.setText(getString(R.string.x_chat_requests_received, entry.chatRequests));
		interestedLikesText.setText(getString(R.string.x_likes_in_interested_game, entry.interestedLikes));

		// The arrow goes to the chart's x for this index, shifted left by 10 dp.
		int arrowPosition = chart.getXForIndex(index) - AppUtils.dpToPx(10.0F);
		if (animate) {
			detailsArrow.animate()
			.x(arrowPosition)
			.setDuration(300)
			.setInterpolator(new AccelerateDecelerateInterpolator())
			.start();
		} else {
			detailsArrow.setX(arrowPosition);
		}
	}

	private void fadeInDetails(int index) {
		AnimationHelper.show(detailsView, 500);
		populateDetails(index, false);
	}

	private void hideDetails() {
		// Skipped when already GONE so the hide animation does not restart.
		if (detailsView.getVisibility() != View.GONE) {
			AnimationHelper.hide(detailsView, 500);
		}
	}

	/**
	 * Returns how many thresholds the score reaches: with levels {10, 20, 30}, a score of 15 stops
	 * at i=1 and returns 1, and a score of 30 or more returns 3, the array length.
	 */
	public static int getLevelIndex(int score) {
		int[] popularityLevels = ServerConfiguration.getInstance().getPopularityLevels();
		for (int i = 0; i < popularityLevels.length; i++) {
			if (score < popularityLevels[i]) return i;
		}
		return popularityLevels.length;
	}
}
