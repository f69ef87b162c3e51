/*
 * Lets the user pick languages from a list and returns the chosen ones to the caller as an
 * activity result. A caller builds the launch intent with startForResult, which carries every
 * language plus those already selected. initUi reads both back, sorts the list by display name and
 * feeds it to SelectLanguageAdapter. The save menu item then returns the adapter's selection under
 * the same selected-languages key.
 */
package io.wondrous.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.fragment.SnsActivity;
import io.wondrous.sns.ui.SelectLanguageAdapter;
import io.wondrous.sns.util.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LanguagesActivity extends SnsActivity {

    public static final String EXTRA_LANGUAGES = "languages";
    public static final String EXTRA_SELECTED_LANGUAGES = "selected_languages";

    private SelectLanguageAdapter mAdapter;

    /**
     * Only builds the intent; the caller must start it for a result itself.
     */
    public static Intent startForResult(@NonNull Context context, @NonNull Language[] languages, @NonNull Language[] selected) {

        Intent starter = new Intent(context, LanguagesActivity.class);
        starter.putExtra(EXTRA_LANGUAGES, languages);
        starter.putExtra(EXTRA_SELECTED_LANGUAGES, selected);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_activity_languages);
        initUi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.sns_languages_menu, menu);
        // Returning true makes the inflated menu, including the save item, show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_save) {
            Intent intent = new Intent();
            Set<Language> selected = mAdapter.getSelected();
            // The result uses the same key as the input selection, so the caller reads it back as
            // a Language array; an empty selection yields an empty array.
            intent.putExtra(EXTRA_SELECTED_LANGUAGES, selected.toArray(new Language[selected.size()]));
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ConstantConditions")
    private void initUi() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        // The full language list is required: a missing bundle, or an extra that is not an object
        // array, stops the screen with an exception.
        if (bundle == null
                || !(bundle.getSerializable(EXTRA_LANGUAGES) instanceof Object[])) {
            throw new IllegalStateException("No Languages.");
        }

        Object[] languages = (Object[]) bundle.getSerializable(EXTRA_LANGUAGES);
        List<Language> languageList = new ArrayList<>(languages.length);
        // Elements that are not Language are dropped rather than causing a failure.
        for (Object ob : languages) {
            if (ob instanceof Language) {
                languageList.add((Language) ob);
            }
        }

        Collections.sort(languageList, (o1, o2) -> o1.getDisplayName().compareTo(o2.getDisplayName()));

        // An ArraySet keeps each selected language once, even if the input array repeats it.
        Set<Language> selectedLanguages = new ArraySet<>();
        Object[] selectedLanguagesArr = (Object[]) bundle.getSerializable(EXTRA_SELECTED_LANGUAGES);
        // The selection is optional; when it is absent or empty, the list starts with nothing
        // checked.
        if (selectedLanguagesArr != null && selectedLanguagesArr.length > 0) {
            for (Object ob : selectedLanguagesArr) {
                if (ob instanceof Language) {
                    selectedLanguages.add((Language) ob);
                }
            }
        }

        mAdapter = new SelectLanguageAdapter(languageList, selectedLanguages);
        RecyclerView recyclerView = findViewById(R.id.sns_live_languages_recycler_view);
        recyclerView.setAdapter(mAdapter);
    }
}
