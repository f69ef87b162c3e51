/*
 * Collects a report reason for a user or a picture in two steps, category and then subcategory,
 * each chosen in ReportCategoryPicker. The chosen indices live in fields, survive recreation
 * through saved state, and drive refreshViews. Sending maps both indices to server keys, sends the
 * report on a background thread, and shows a thank-you dialog. Closing that dialog ends the
 * activity with RESULT_OK.
 */
package com.belranix.android.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.android.R;
import com.belranix.android.connector.User;
import com.belranix.android.utils.Logger;
import com.belranix.android.utils.UserActions;
import com.belranix.android.utils.caches.UserCache;

import unnamed.ServiceLocator;

public class ReportIssue extends GenericActivityWithFeatures implements View.OnClickListener {

	/**
	 * Indexed by category position, so its order must match R.array.report_categories, which
	 * supplies the category list.
	 */
	final static int[] subcategoryResIds = {
		R.array.report_subcategories_user_complaint,
		R.array.report_subcategories_copyrighted_content,
		R.array.report_subcategories_underage,
		R.array.report_subcategories_violent_content,
		R.array.report_subcategories_dangerous_content,
		R.array.report_subcategories_hateful_content,
		R.array.report_subcategories_spam_scam,
		R.array.report_subcategories_sexual_content
	};
	
	/**
	 * Parallel to subcategoryResIds: the server key for each category position.
	 */
	final static String[] categoryKeys = {
		"user_complaint",
		"copyrighted_content",
		"underage_content",
		"violent_or_repulsive_content",
		"harmful_or_dangerous_content",
		"hateful_or_discriminating_content",
		"spam_or_scam",
		"sexual_content"
	};
	
	/**
	 * One row per category; each row's order and length must match that category's subcategory
	 * string array, since the picked position indexes both.
	 */
	final static String[][] subcategoryKeys = {
		{
			"annoying",
			"non_responsive",
			"mis_reported_gender",
			"mis_reported_age",
			"other"
		},
		{
			"misuse_of_profile_images",
			"misuse_of_biographical_content",
			"other"
		},
		{
			"under_age_17_in_comments",
			"under_age_17_in_photos",
			"other"
		},
		{
			"disturbing_comments",
			"disturbing_photos",
			"other"
		},
		{
			"self_inflicted_danger",
			"promoting_dangerous_behavior",
			"illegal_activity",
			"other"
		},
		{
			"racially_motivated_comments",
			"homophobic_comments",
			"gender_offensive_comments",
			"other"
		},
		{
			"promoting_external_website",
			"chatbot",
			"credit_card_scam",
			"blackmail",
			"other"
		},
		{
			"inappropriate_sexual_comments",
			"sexually_suggestive_photos",
			"other"
		}
	};
	private TextView categoryText;
	private TextView subcategoryText;
	private Button sendButton;

	private long reportedUserId;
	private long pictureId;

	/**
	 * -1 means nothing has been picked; refreshViews keys the enabled states off these values.
	 */
	private int categoryIndex = -1;
	private int subcategoryIndex = -1;
	
	public static Intent createUserIntent(Context context, long userId) {
		Intent intent = new Intent(context, ReportIssue.class);
		intent.putExtra("userId", userId);
		return intent;
	}
	
	public static void startUserReport(Context context, long userId) {
		context.startActivity(createUserIntent(context, userId));
	}
	
	public static void startUserReportForResult(GenericActivity context, long userId, int requestCode) {
		context.startBelranixActivityForResult(createUserIntent(context, userId), requestCode);
	}
	
	public static Intent createPictureIntent(Context context, long pictureId) {
		Intent intent = new Intent(context, ReportIssue.class);
		intent.putExtra("pictureId", pictureId);
		return intent;
	}
	
	public static void startPictureReport(Context context, long pictureId) {
		context.startActivity(createPictureIntent(context, pictureId));
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_issue);
		
		// -1 marks an absent extra; sendReport uses it to choose between a user report and a
		// picture report.
		reportedUserId = getIntent().getLongExtra("userId", -1);
		pictureId =  getIntent().getLongExtra("pictureId", -1);
		
		if (savedInstanceState != null) {
			categoryIndex = savedInstanceState.getInt("categoryIndex", -1);
			subcategoryIndex = savedInstanceState.getInt("subcategoryIndex", -1);
		}
		
		categoryText = (TextView) findViewById(R.id.report_issue_category);
		categoryText.setOnClickListener(this);
		categoryText.setHint(Html.fromHtml("<b>" + getString(R.string.pick_a_reason_for_reporting) + "</b>"));
		
		subcategoryText = (TextView) findViewById(R.id.report_issue_subcategory);
		subcategoryText.setOnClickListener(this);
		
		sendButton = (Button) findViewById(R.id.report_issue_send);
		sendButton.setOnClickListener(this);
		
		refreshViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("categoryIndex", categoryIndex);
		outState.putInt("subcategoryIndex", subcategoryIndex);
		super.onSaveInstanceState(outState);
	}

	private void refreshViews() {
		// Resets everything to the empty state and then fills in what has been picked: the
		// subcategory field is enabled only once a category exists, and Send only once both exist.
		categoryText.setText("");
		subcategoryText.setText("");
		subcategoryText.setEnabled(false);
		subcategoryText.setHint(R.string.tell_us_more);
		sendButton.setEnabled(false);
		
		if (categoryIndex != -1) {
			Resources res = getResources();
			categoryText.setText(res.getStringArray(R.array.report_categories)[categoryIndex]);
			subcategoryText.setEnabled(true);
			subcategoryText.setHint(Html.fromHtml("<b>" + getString(R.string.tell_us_more) + "</b>"));
		
			if (subcategoryIndex != -1) {
				sendButton.setEnabled(true);
				subcategoryText.setText(res.getStringArray(subcategoryResIds[categoryIndex])[subcategoryIndex]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_issue_category:
			// Request codes 34894 and 34895 route each picker's result back to the matching branch
			// in onActivityResult.
			ReportCategoryPicker.start(this, 34894, getResources().getStringArray(R.array.report_categories), getString(R.string.help_us_understand_the_problem));
			break;
		case R.id.report_issue_subcategory:
			// Reached only with a chosen category, because refreshViews keeps this field disabled
			// while categoryIndex is -1.
			ReportCategoryPicker.start(this, 34895, getResources().getStringArray(subcategoryResIds[categoryIndex]), getString(R.string.thanks_now_details));
			break;
		case R.id.report_issue_send:
			sendReport(categoryIndex, subcategoryIndex);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 34894) {
			if (resultCode == RESULT_OK) {
				categoryIndex = data.getIntExtra("categoryIndex", -1);
				// A new category resets the subcategory, because the old index points into another
				// category's list.
				subcategoryIndex = -1;
				refreshViews();
			}
			return;
		} else if (requestCode == 34895) {
			if (resultCode == RESULT_OK) {
				// The picker always returns its position as "categoryIndex", even for the
				// subcategory step.
				subcategoryIndex = data.getIntExtra("categoryIndex", -1);
				refreshViews();
			}
			return;
		}
		
		// Any other request code goes to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void sendReport(int category, int subcategory) {
		final Runnable runnable;
		final String title;
		final int messageId;
		// The user id is checked first, so a user report wins if both extras were set. It is
		// recorded locally, and the dialog title uses the cached first name when the user is
		// cached.
		if (reportedUserId != -1) {
			UserActions.onUserReported(reportedUserId);
			User user = UserCache.getInstance().getUser(reportedUserId);
			title = (user != null ? getString(R.string.report_user, user.getFirstName()) : getString(R.string.report));
			messageId = R.string.report_thankyou_user;
			runnable = () -> sendUserReport(category, subcategory);
		} else if ( pictureId != -1) {
			title = getString(R.string.report_pic);
			messageId = R.string.report_thankyou_picture;
			runnable = new Runnable() {
				@Override
				public void run() {
					// Indices map to keys: category 6 with subcategory 2 sends "spam_or_scam" and
					// "credit_card_scam".
					ServiceLocator.getInstance().getReportConnector().reportPicture(pictureId, categoryKeys[category], subcategoryKeys[category][subcategory]);
				}
			};
		} else {
			Logger.error("skouterror", "Neither user id nor picture id available for report!");
			finish();
			return;
		}
		
		// The network call runs on its own thread while the dialog shows; its outcome is not
		// waited on.
		new Thread(runnable).start();
		
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(Activity.RESULT_OK);
				ReportIssue.this.finish();
			}
		})
		.show();
	}


	private void sendUserReport(int categoryIndex, int subcategoryIndex) {
		ServiceLocator.getInstance().getReportConnector().reportUser(reportedUserId, categoryKeys[categoryIndex], subcategoryKeys[categoryIndex][subcategoryIndex]);
	}

	@Override
	public void finish() {
		super.finish();
	}
}
