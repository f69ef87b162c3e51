package com.belranix.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The packaged resources under Robolectric: layouts of the app inflate from the ids of the R.java
 * files in the tree (kept by res/values/public.xml) and hold the views that the code looks up.
 * The manifest's Application (BelranixApp) does not compile yet, so a plain Application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLayoutsTest {

    @Test
    public void inflatesAppLayoutsAndFindsTheirViews() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.flurv.android.R.style.Theme_Hearts);
        LayoutInflater inflater = LayoutInflater.from(context);

        // the launcher's splash (com.belranix.android.activities.Belranix)
        View splash = inflater.inflate(R.layout.splash_background, null);
        assertTrue(splash.findViewById(R.id.splash_background_progress) instanceof ProgressBar);

        // the tag selection screen (sns.tags.selection.TagsSelectionFragment)
        View tags = inflater.inflate(sns.tags.R.layout.sns_tags_fragment, null);
        assertTrue(tags.findViewById(sns.tags.R.id.sns_tags_rv) instanceof RecyclerView);
        assertTrue(tags.findViewById(sns.tags.R.id.sns_toolbar) instanceof Toolbar);
    }
}
