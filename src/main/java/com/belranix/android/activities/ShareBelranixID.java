package com.belranix.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;

/**
 * Shows the user's Belranix ID and lets them share it (a text share with the ID). The time of the
 * last share is kept in the "share_belranix_id" preferences, which a logout clears.
 */
public class ShareBelranixID extends BaseFeatureActivity {
    static final String PREFS = "share_belranix_id";
    static final String KEY_LAST_SHARED = "last_shared";

    /** Forgets what this screen saved (logout). */
    public static void clearSavedData(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_belranix_id);
        setTitle(R.string.share_belranix_id_title);

        User user = UserService.getCurrentUser();
        final String belranixId = user.getBelranixID() != null ? user.getBelranixID() : "";
        TextView idView = findViewById(R.id.share_belranix_id_text);
        idView.setText(belranixId);
        findViewById(R.id.share_belranix_id_button).setOnClickListener(v -> share(belranixId));
    }

    private void share(String belranixId) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_belranix_id_message, belranixId));
        startActivity(Intent.createChooser(send, getString(R.string.share_belranix_id_title)));
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_SHARED, System.currentTimeMillis()).apply();
    }
}
