/*
 * Shows a settings screen listing three languages, marks the one whose code is stored in shared
 * preferences, and on a tap stores the chosen code, applies it through LocaleHelper and closes the
 * screen. All setup happens in Language(), which onCreate calls once: it applies the stored
 * language and status-bar colour, inflates the layout, binds the views, then builds the list and
 * its click callback. The list order and the switch in the callback share one mapping: position 0
 * is "en", 1 is "es" and 2 is "fr".
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.apps.utilities.clashroyale.tournaments.adapters.RecyclerViewAdapter;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.LocaleHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.ItemSettings;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingsActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.toolbarback)
    Toolbar toolbarback;
    @BindView(R.id.tittle)
    TextView tittle;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    Boolean flag = false;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerViewAdapter recyclerViewAdapter;
    private SharedPreferences sharedPrefs;

    /**
     * Bound to the toolbar's back view; closes the screen without touching the stored language.
     */
    @OnClick(R.id.toolbarback)
    public void onClick() {
        finish();

    }

    /**
     * ChangeLanguage runs before setContentView, so whatever it applies is already in effect when
     * the layout is inflated. ButterKnife.bind must follow setContentView because it looks the
     * bound views up in the inflated window and fails if a required one is absent.
     */
    private void Language() {
        Utilities.ChangeLanguage(this);
        Window window = this.getWindow();
        Utilities.colorStatusBar(this.getApplication(), window);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        sharedPrefs = getSharedPreferences(
                getString(R.string.preferences_name), Context.MODE_PRIVATE);

        // An item is marked when the stored code equals its own. If the key was never written, the
        // default "" matches none, so no row is marked. Example: stored "es" gives false, true,
        // false.
        List<ItemSettings> mItemSettings = new ArrayList<>(3);
        mItemSettings.add(new ItemSettings("ENGLISH", sharedPrefs.getString(getString(R.string.language_settings), "").equals("en")));
        mItemSettings.add(new ItemSettings("ESPAÑOL", sharedPrefs.getString(getString(R.string.language_settings), "").equals("es")));
        mItemSettings.add(new ItemSettings("FRANÇAIS", sharedPrefs.getString(getString(R.string.language_settings), "").equals("fr")));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(mItemSettings, new ItemClickInterface() {
            @Override
            public void onItemClicked(int position) {

                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE).edit();

                // Both topic calls run before the editor commits, so the stored language setting
                // still holds the previous code while they run; the new code is written only at
                // commit below.
                FirebaseHelper.subscribeUnsubscribeGeneralTopic(LanguageSettingsActivity.this, false, "general_");
                FirebaseHelper.subscribeUnsubscribeGeneralTopic(LanguageSettingsActivity.this, false, "tournaments_lite_");


                switch (position) {
                    // default also catches position 0 and any index other than 1 and 2, so an
                    // unexpected position falls back to English. Every branch writes the same code
                    // to both the language key and the news-language key.
                    default:
                        editor.putString(getString(R.string.language_settings), "en");
                        editor.putString(getString(R.string.language_news_settings), "en");
                        LocaleHelper.setLocale(LanguageSettingsActivity.this, "en");
                        break;
                    case 1:
                        editor.putString(getString(R.string.language_settings), "es");
                        LocaleHelper.setLocale(LanguageSettingsActivity.this, "es");
                        editor.putString(getString(R.string.language_news_settings), "es");
                        break;
                    case 2:
                        editor.putString(getString(R.string.language_settings), "fr");
                        LocaleHelper.setLocale(LanguageSettingsActivity.this, "fr");
                        editor.putString(getString(R.string.language_news_settings), "fr");
                        break;

                }
                // commit writes synchronously, so the new code is stored before finish() is
                // called.
                editor.commit();

                tittle.setText(getString(R.string.settings_option_select_lenguage));
                finish();
            }

            @Override
            public void onItemDelete() {

            }
        }, this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Language();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
