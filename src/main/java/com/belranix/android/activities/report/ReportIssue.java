/*
 * Lets the user report another user. The reporter picks a category through ReportCategoryPicker,
 * may type extra text, and sends. Send is enabled only when a category is chosen and, for
 * categories that need extra text, that text is not empty. Sending marks the user blocked, submits
 * the report on a background thread, and shows a thank-you dialog whose OK button finishes with
 * RESULT_OK.
 */
package com.belranix.android.activities.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.caches.UsersCache;

import belranix.res.R;

import unnamed.AppUtils;
import unnamed.BlockUserHelper;
import unnamed.BelranixLog2;

public class ReportIssue extends BaseFeatureActivity implements View.OnClickListener {

	public static Intent createIntent(Context context, long userId) {
		final Intent intent = new Intent(context, ReportIssue.class);
		// If the extra is missing, onCreate reads it as -1, and sendReport then finishes without
		// reporting.
		intent.putExtra("userId", userId);
		return intent;
	}

    private EditText additionalReasonEdit;
    private ReportCategory selectedCategory = null;
    private TextView categoryView;
    private Button sendButton;

    private long reportedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.belranix.android.R.layout.report_issue);

        this.reportedUserId = getIntent().getLongExtra("userId", -1);

        additionalReasonEdit = (EditText)findViewById(com.belranix.android.R.id.report_issue_additional_reason);
        if (savedInstanceState != null) {
            // Reads back the ordinal and text stored by onSaveInstanceState. -1 means no category
            // had been chosen.
            int catIndex = savedInstanceState.getInt("currentCategoryOrdinal", -1);
            if (catIndex != -1) selectedCategory = ReportCategory.values()[catIndex];

            additionalReasonEdit.setText(savedInstanceState.getString("additionalInfo", ""));
        }
        // The watcher reads sendButton, which is assigned further down. Text set before this line
        // does not reach the watcher, but the later reset in updateSendState does.
        additionalReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as updateSendState: there must be a category, and if it needs extra
                // info, the text must not be empty.
                sendButton.setEnabled(selectedCategory != null && (!selectedCategory.needsAdditionalInfo || !TextUtils.isEmpty(additionalReasonEdit.getText().toString())));
            }
        });

        categoryView = (TextView)findViewById(com.belranix.android.R.id.report_issue_category);
        categoryView.setOnClickListener(this);
        categoryView.setHint(Html.fromHtml("<b>" + getString(R.string.pick_a_reason_for_reporting) + "</b>"));

        sendButton = (Button)findViewById(com.belranix.android.R.id.report_issue_send);
        sendButton.setOnClickListener(this);

        // This resets the category label and the text box, then sets the send state from
        // selectedCategory.
        updateSendState();
    }

	public static void start3(Context context, long userId) {
        context.startActivity(ReportIssue.createIntent(context, userId));
	}
	
	public static void startForResult(BaseBelranixActivity activity, long userId, int requestCode) {
        activity.startBelranixActivityForResult(ReportIssue.createIntent(activity, userId), requestCode);
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
        // The ordinal is written only when a category is chosen, so a missing key is restored as
        // -1.
        if (selectedCategory != null) outState.putInt("currentCategoryOrdinal", selectedCategory.ordinal());
        outState.putString("additionalInfo", additionalReasonEdit.getText().toString());

        super.onSaveInstanceState(outState);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This must match the request code passed to the picker in onClick.
        if (requestCode == 34894) {
            if (resultCode == Activity.RESULT_OK) {
                // -1 clears the selection, which disables send.
                final int catIndex = data.getIntExtra("chosenCategory", -1);
                if (catIndex != -1) {
                    selectedCategory = ReportCategory.values()[catIndex];
                }
                else {
                    selectedCategory = null;
                }
                updateSendState();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clearing the text also fires the watcher. If the category needs extra info, send stays off
     * until text is typed. For example, SUICIDE starts disabled, while NUDITY is enabled at once.
     */
    private void updateSendState() {
        categoryView.setText("");
        additionalReasonEdit.setText("");
        sendButton.setEnabled(false);
        if (selectedCategory != null) {
            categoryView.setText(selectedCategory.nameId);
            sendButton.setEnabled(!selectedCategory.needsAdditionalInfo);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case com.belranix.android.R.id.report_issue_category:
                ReportCategoryPicker.startPickerForResult(this, 34894, getString(R.string.help_us_understand_the_problem));
                break;

            case com.belranix.android.R.id.report_issue_send:
                sendReport(selectedCategory, additionalReasonEdit.getText().toString());
                break;
        }
    }

    private void sendReport(final ReportCategory category, final String additionalInfo) {
        if (category == null) return;

    	// -1 is the default from onCreate when no user id was passed.
    	if (reportedUserId == -1) {
			BelranixLog2.error("skouterror", "Neither user id nor picture id available for report!");
			finish();
			return;
		}

        // The user is marked blocked before the report is submitted, and whether submission
        // succeeds is never checked.
        BlockUserHelper.markBlocked(reportedUserId);

        User reportedUser = UsersCache.get().getUser(reportedUserId);
        // The title includes the reported user's first name only if that user is in UsersCache.
        // Otherwise a generic title is used.
        String dialogTitle = reportedUser != null ? getString(R.string.report_user, reportedUser.getFirstName()) : getString(R.string.report);

    	Runnable runnable = () -> submitReport(category, additionalInfo);

		// The report is sent on a plain thread without waiting for it, so the dialog appears
		// straight away.
		new Thread(runnable).start();
		// The dialog cannot be cancelled, so only OK dismisses it, and that sets RESULT_OK and
		// finishes.
		new AlertDialog.Builder(this)
                .setTitle(dialogTitle)
                .setMessage(R.string.report_thankyou_user)
                .setCancelable(false)
                .setPositiveButton(com.tapjoy.sdk.R.string.ok, (dialog, id) -> onReportConfirmed(dialog, id)).show();
    }

    private void onReportConfirmed(DialogInterface dialog, int id) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void submitReport(ReportCategory category, String additionalInfo) {
        DependencyRegistry.getInstance().getCommonService().reportUser(reportedUserId, category.id, additionalInfo);
    }

    /**
     * Every finish, including the early exit in sendReport, goes through the AppUtils hook before
     * the activity closes.
     */
    @Override public void finish() {
        AppUtils.onActivityFinish(this);
        super.finish();
    }
}
