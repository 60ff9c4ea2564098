/*
 * Lets the user pick English or Farsi for the app. Each pick ticks one of two check images, stores
 * the choice as a boolean under the language_en string key (true for Farsi, false for English) and
 * switches the Resources locale to "fa" or "en". onCreate and onResume both read the stored flag
 * and apply it again, so the ticks and locale follow the preference. Back is blocked, so the done
 * button is the only exit; it raises two static flags on Settings_Act and, when opened from the
 * splash flow, starts MainActivity_New first.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import a.b.k.l;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b.e.b.b.a.b_2;
import b.e.b.b.a.d_2;

import com.google.android.gms.ads.AdView;
import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.Locale;

public class Language_selecter extends l {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout engRadio;
    public ImageView engCheck;
    public RelativeLayout farRadio;
    public ImageView farCheck;
    public Button doneButton;
    public Context context;
    public AdView adView;
    /**
     * Read from the "splash" extra; it stays false when the intent has no extras, and then done
     * only finishes.
     */
    public boolean fromSplash;

    @Override
    public void onBackPressed() {
        // Does not call super, so pressing back never closes this screen.
        Toast.makeText(context, "please select an option to proceed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadg_gif_en);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            fromSplash = bundle.getBoolean("splash");
        prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The prefs and the editor must exist before selectFarsi or selectEnglish runs below,
        // since both write through prefsEditor.
        prefsEditor = prefs.edit();
        initAds();

        context = this;
        engRadio = findViewById(R.id.eng_radio);
        engCheck = findViewById(R.id.eng_check);

        // Both check images must be found before the first select call, which sets their images.
        farCheck = findViewById(R.id.far_check);
        farRadio = findViewById(R.id.far_radio);

        // Write the stored value back so the key is always present
        prefsEditor.putBoolean(getResources().getString(R.string.language_en),
                prefs.getBoolean(getResources().getString(R.string.language_en), false));
        prefsEditor.commit();
        doneButton = findViewById(R.id.done);
        // A stored true means Farsi. A missing key reads as false and selects English.
        if (prefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            selectFarsi();
        } else {
            selectEnglish();
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static flags are set on every press, whether or not the language changed.
                Settings_Act.restartAfterLanguageChange = true;
                Settings_Act.restartRequested = true;
                if (fromSplash) {
                    Intent i = new Intent(Language_selecter.this, MainActivity_New.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
            }
        });
        farRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFarsi();

            }
        });
        engRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnglish();
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats the selection onCreate just made. On later resumes it restores the ticks and
        // locale from the stored flag.
        if (!prefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            selectEnglish();
        } else {
            selectFarsi();
        }

    }

    /**
     * Requests a banner for the adsmain view. The listener hides the view when a(int) fires and
     * shows it again when d() fires.
     */
    public void initAds() {
        adView = findViewById(R.id.adsmain);
        d_2.a_2 requestBuilder = new d_2.a_2();
        requestBuilder.a.a("A86A0D556F68465C49063589837FCF98");
        String testDevice = getResources().getString(R.string.uxi_device);
        requestBuilder.a.a(testDevice);
        requestBuilder.a.a("328B71914DF824A784EE1754824F1FBF");
        adView.a(requestBuilder.a());
        adView.setAdListener(new b_2() {
            @Override
            public void a(int i) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void d() {
                adView.setVisibility(View.VISIBLE);
            }


        });

    }

    public final void selectFarsi() {
            farCheck.setImageResource(R.mipmap.tick_ic);
            engCheck.setImageResource(R.mipmap.unselected);
            // Storing true under language_en marks Farsi. commit writes synchronously, so a later
            // read in onResume sees the new value.
            prefsEditor.putBoolean(getResources().getString(R.string.language_en), true);
            prefsEditor.commit();
            String languageToLoad = "fa";
            setAppLocale(languageToLoad);



    }

    public final void selectEnglish() {
            farCheck.setImageResource(R.mipmap.unselected);
            engCheck.setImageResource(R.mipmap.tick_ic);
            // Storing false marks English, matching the default read when the key is absent.
            prefsEditor.putBoolean(getResources().getString(R.string.language_en), false);
            prefsEditor.commit();
        String languageToLoad = "en";
        setAppLocale(languageToLoad);

    }

    /**
     * Changes the locale on this activity's Resources configuration in place. Views already
     * inflated keep their text; only resources looked up afterwards follow the new locale. For
     * example, "fa" builds Locale("fa") and sets it as conf.locale.
     */
    public void setAppLocale(String language) {
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);
    }
}
