package com.belranix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.belranix.android.connector.api.RestClient;
import com.flurv.android.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feedback asked of users who rated the app low ("rating"): their rating and what to improve
 * go to the server. Ratings of users sent to the store are submitted without feedback.
 */
public class RateUsFeedback extends GenericActivityWithFeatures {

    static final String EXTRA_RATING = "rating";

    /** Sends the rating (and the feedback, when there is some) to the server, off the main thread. */
    public static void submitRating(int rating, String feedback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> RestClient.postOk("me/rating",
                "rating", String.valueOf(rating), "feedback", feedback != null ? feedback : ""));
        executor.shutdown();
    }

    /** The thanks for rating, after the user came back from the store. */
    public static void showThanks(Context context) {
        context.startActivity(new Intent(context, ThanksForRating.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us_feedback);
        int rating = getIntent().getIntExtra(EXTRA_RATING, 0);
        RatingBar stars = findViewById(R.id.rate_us_feedback_stars);
        stars.setRating(rating);
        EditText feedback = findViewById(R.id.rate_us_feedback_text);
        findViewById(R.id.rate_us_feedback_send).setOnClickListener(v -> {
            submitRating((int) stars.getRating(), feedback.getText().toString());
            Toast.makeText(this, R.string.thanks, Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
