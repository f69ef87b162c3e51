package com.belranix.android.activities;

import android.os.Bundle;
import android.view.View;

import com.belranix.android.R;

/**
 * The one-time tutorial that points to the side menu. BaseFeatureActivity opens it while
 * " menu_educate_dialog_shown" is unset; showing it sets that flag (same key, with its leading
 * space), so it is shown once. A tap anywhere closes it.
 */
public class SideMenuTutorial extends BaseBelranixActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidemenu_tutorial);
        getSharedPreferences("SideMenuPrefs", MODE_PRIVATE).edit()
                .putBoolean(" menu_educate_dialog_shown", true)
                .apply();
        View content = findViewById(android.R.id.content);
        content.setOnClickListener(v -> finish());
    }
}
