/*
 * Shows a list of strings passed in the intent, with an optional title, and returns the tapped row
 * to the caller. The result carries the row's position as "categoryIndex" and its text as
 * "categoryString". ReportIssue uses it for both the category and the subcategory step.
 */
package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.R;
import com.belranix.android.utils.StringUtils;

public class ReportCategoryPicker extends GenericActivityWithFeatures implements AdapterView.OnItemClickListener {

	private ArrayAdapter<String> adapter;
	private ListView list;
	private TextView titleText;
	
	/**
	 * Starts the picker for a result, so the chosen row comes back to the caller's
	 * onActivityResult under requestCode.
	 */
	public static void start(GenericActivity context, int requestCode, String[] categories, String title) {
		Intent intent = new Intent(context, ReportCategoryPicker.class);
		intent.putExtra("categories", categories);
		intent.putExtra("title", title);
		context.startBelranixActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_category_picker);
		
		String[] categories = getIntent().getStringArrayExtra("categories");
		String title = getIntent().getStringExtra("title");
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categories);
		list = (ListView) findViewById(R.id.report_category_picker_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		titleText = (TextView) findViewById(R.id.report_category_picker_text);
		// An empty or missing title hides the title view entirely.
		if (!StringUtils.isEmpty(title)) {
			titleText.setText(title);
		} else {
			titleText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent resultIntent = new Intent();
		// The position is returned under "categoryIndex" even when the list holds subcategories.
		resultIntent.putExtra("categoryIndex", position);
		resultIntent.putExtra("categoryString", adapter.getItem(position));
		setResult(RESULT_OK, resultIntent);
		finish();
	}

}
