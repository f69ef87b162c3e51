/*
 * Shows every report category as a tappable list, under an optional question passed by the caller,
 * and finishes with the tapped row's position as the result.
 */
package com.belranix.android.activities.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BaseBelranixActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class ReportCategoryPicker extends BaseFeatureActivity implements AdapterView.OnItemClickListener {

	public static void startPickerForResult(BaseBelranixActivity activity, int requestCode, String questionToShow) {
		final Intent intent = new Intent(activity, ReportCategoryPicker.class);
		intent.putExtra("title", questionToShow);
		// The requestCode given here is the one the caller gets back in onActivityResult.
		activity.startBelranixActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.report_category_picker);
		String title = getIntent().getStringExtra("title");
		
		List<String> options = new ArrayList<String>();
		// Rows follow the declaration order of ReportCategory, so a row's position equals the
		// category's ordinal. ReportIssue depends on this when it looks up values()[index].
		for (ReportCategory category : ReportCategory.values()) {
			options.add(getString(category.nameId));
		}
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
		final ListView listView = (ListView) findViewById(R.id.report_category_picker_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		TextView text = (TextView) findViewById(R.id.report_category_picker_text);
		// A null or empty title hides the question text entirely.
		if (!StringUtils2.isEmpty(title)) {
			text.setText(title);
		}
		else {
			text.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		Intent resultIntent = new Intent();
        // The position doubles as the category ordinal. For example, tapping the third row returns
        // 2, which is SPAM_SCAM.
        resultIntent.putExtra("chosenCategory", position);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

}
