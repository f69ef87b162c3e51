/*
 * Supplies the pages of a points carousel from a list of PointsSlideItem objects and inflates one
 * view per page, with a layout chosen by the item's type. setItems replaces the list, caches its
 * size as the page count and notifies the pager. instantiateItem reads the list by position, fills
 * in the title, description and icon, and for type 1 sets up an unlock button that depends on the
 * WCMO feature plan and the user's paying or premium status. Each page view is also its key
 * object, so isViewFromObject compares by identity and destroyItem removes that object directly.
 */
package com.belranix.android.activities.points;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.belranix.android.R;
import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.FeaturePlansEnum;

import java.util.ArrayList;

import unnamed.AppSettings2;
import unnamed.FeaturePlans;
import unnamed.NotificationIntents;
import unnamed.PointsSlideItem;
import unnamed.RunnableClickListener;

public class PointsPagerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Cached page count, kept in step with items only through setItems; getCount returns this
	 * value, not the live list size.
	 */
	private int count = 0;

	/**
	 * Raw list whose elements are cast to PointsSlideItem in instantiateItem, so any other element
	 * type fails there with a ClassCastException.
	 */
	private ArrayList items = null;

	PointsPagerAdapter(Context con) {
		context = con;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void setCount(int c) {
		this.count = c;
	}

	public void setItems(ArrayList it) {
		
		this.items = it;
	 
		// A null list gives a count of 0, so the pager asks for no pages at all.
		if (items != null)
			setCount(items.size());
		else
			setCount(0);
 
		notifyDataSetChanged();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View v = null;

		PointsSlideItem pointsSlideItem = (PointsSlideItem) items.get(position);

		// Type 0 gets the title screen layout and none of the text, icon or button setup below.
		if (getCount() == 0 || pointsSlideItem.getType() == 0) { // instantiate the title/bootloader screen
		
			v = inflater.inflate(R.layout.points_slide_title_screen, null);
			
		} else {
			v = inflater.inflate(R.layout.points_slide, null);

			View text1Wrapper = v.findViewById(R.id.points_slide_row_1_wrapper);
			ImageView image = (ImageView) v.findViewById(R.id.points_slide_icon);
			TextView text1 = (TextView) v.findViewById(R.id.points_slide_row_1);
			TextView text2 = (TextView) v.findViewById(R.id.points_slide_row_2);
			TextView buttonText = (TextView) v.findViewById(R.id.points_slide_button_text_only);
			View buttonWrapper = (View) v.findViewById(R.id.points_slide_button_with_price);

			text1.setText(pointsSlideItem.getTitle(context));
			text2.setText(pointsSlideItem.getDescription(context));		
			image.setImageResource(pointsSlideItem.getIconResId());
			
			// type 1: slide with an unlock/price button
			if (((PointsSlideItem) items.get(position)).getType() == 1) 
			{

				buttonText.setVisibility(View.GONE);
				buttonWrapper.setVisibility(View.VISIBLE);

				View buttonPriceImage = v.findViewById(R.id.points_slide_button_price_image);
				TextView buttonPriceLabel = (TextView) v.findViewById(R.id.points_slide_button_price_unlock);
				TextView buttonPriceText = (TextView) v.findViewById(R.id.points_slide_button_price);

				// Ownership of the plan is decided by checking whether the plan's feature id, as a
				// decimal string, appears anywhere in the user's unlocked-features string,
				// combined with the paying and premium flags.
				String additionalFeatures = UserService.getCurrentUser().getUnlockedFeatures();
				boolean isPaying = AppSettings2.getInstance().isPayingUser();
				FeaturePlan plan_wcmo = FeaturePlans.findPlan(FeaturePlansEnum.WCMO);
				
				// If the plan is missing or has negative points, the price button is hidden; zero
				// points still shows it.
				if (plan_wcmo != null && plan_wcmo.getPoints() >= 0) 
				{				
					// An owner sees the button labelled with the slide title and no price, while
					// anyone else sees the unlock label with the plan's point cost, for example 50
					// for a plan costing 50 points.
					if (isPaying || (additionalFeatures != null && additionalFeatures.contains(Integer.toString(plan_wcmo.getFeatureId()))) || NotificationIntents.isPremiumUser())
					{
						buttonWrapper.setVisibility(View.VISIBLE);
						buttonPriceImage.setVisibility(View.GONE);
						buttonPriceText.setVisibility(View.GONE);
						buttonPriceLabel.setText(pointsSlideItem.getTitle(context));
					} 
					else
					{						
						buttonWrapper.setVisibility(View.VISIBLE);
						buttonPriceImage.setVisibility(View.VISIBLE);
						buttonPriceText.setVisibility(View.VISIBLE);
						buttonPriceLabel.setText(belranix.res.R.string.unlock_btn);
						buttonPriceText.setText(String.valueOf(plan_wcmo.getPoints()));
					}
				} else 
					buttonWrapper.setVisibility(View.GONE);
				
				// The listener is attached even when the button is hidden, so it only fires once
				// the wrapper is visible.
				buttonWrapper.setOnClickListener(new RunnableClickListener(new Runnable() 
				{
					@Override
					public void run() 
					{
						// Premium users go straight to the premium feature; anyone else gets the
						// upgrade screen, with an extra marking this carousel as where it was
						// opened from.
						if (NotificationIntents.isPremiumUser()) 
							NotificationIntents.openPremiumFeature(context);
						else 
						{
							Intent intent = NotificationIntents.createUpgradeIntent(context);
							intent.putExtra("opened_from", "points_carousel");
							context.startActivity(intent);
						}
					}
				}));
			}
			// types 7 and 3: slides without a button
			else if(((PointsSlideItem) items.get(position)).getType() == 7 
					|| ((PointsSlideItem) items.get(position)).getType() == 3)
			{
				// These types hide both buttons and center the first text row in its parent; any
				// other type not handled above keeps the default layout visibilities.
				buttonText.setVisibility(View.GONE);
				buttonWrapper.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)text1Wrapper.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			}
			
		}

		// The inflated view is added to the pager and returned as the page key that
		// isViewFromObject and destroyItem rely on.
		container.addView(v);

		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
