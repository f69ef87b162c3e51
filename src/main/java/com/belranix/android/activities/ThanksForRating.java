/*
 * Shows the thanks-for-rating screen, whose close control finishes the activity, and starts an
 * endless pulse on the heart image.
 */
package com.belranix.android.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.belranix.android.R;

public class ThanksForRating extends BaseBelranixActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.thanks_for_rating);
    
        // Closing only finishes this activity and passes nothing back.
        findViewById(R.id.thanks_for_rating_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        ImageView heart = (ImageView)findViewById(R.id.thanks_for_rating_heart);
        
        // With one value given, each axis animates from the heart's current scale to 1.2, so it
        // enlarges evenly.
        PropertyValuesHolder pulseHeart = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder pulseHeart2 = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(heart, pulseHeart, pulseHeart2);
        // Each half-cycle takes 500 ms, so with REVERSE below one grow-and-shrink pulse lasts 1000
        // ms.
        animator.setDuration(500);
		
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE); 
        
        animator.start();
	}
}
