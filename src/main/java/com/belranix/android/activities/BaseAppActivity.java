package com.belranix.android.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the app's own activities: what the routers (the next-screen router, the tab and
 * chat targets) are given to start the next screen from.
 */
public abstract class BaseAppActivity extends AppCompatActivity {
}
