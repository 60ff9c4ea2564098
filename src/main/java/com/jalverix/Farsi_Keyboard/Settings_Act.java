/*
 * Settings screen for the keyboard. Five switches mirror boolean keys in the default
 * SharedPreferences: prefVibrate, prefSound, prefKeyPreview, prefPrediction and prefAutoComplate.
 * Tapping a row flips its switch, and onCheckedChanged then writes the new value with commit().
 * Prediction and autocompletion are coupled: autocompletion can stay on only while prediction is
 * on, and turning prediction off clears autocompletion in both the switch and the store. A popup
 * menu leads to store pages, sharing, feedback email, a rating dialog, the privacy dialog and the
 * help screen, and choosing a language makes onResume relaunch this screen so the layout is picked
 * again from the language flag.
 */
package com.jalverix.Farsi_Keyboard;

import a.b.k.k;
import a.b.k.l;
import a.b.q.q0;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import b.e.b.b.a.b_2;
import b.e.b.b.a.d_2;

import com.google.android.gms.ads.AdView;
import com.jalverix.Farsi_Keyboard.New_Acts.Language_selecter;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.List;
import java.util.Stack;

public class Settings_Act extends l implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences preferences,defaultPreferences;
    /**
     * True when the boolean stored under the language_en string key is set; it selects the _fa
     * layout, the Persian popup menu and the Persian toast text.
     */
    public boolean isPersianUi;
    public LinearLayout vibrateLayout,languageLayout,keyPreviewLayout,predictionLayout,soundLayout,autocompletionLayout;
    public SwitchCompat vibrateSwitch, keyPreviewSwitch, predictionSwitch, soundSwitch,autocompletionSwitch;
    public ImageView backButton;
    public static boolean restartRequested = false;
    public static boolean restartAfterLanguageChange;
    /**
     * Reassigned from preferences.edit() before every write in onCheckedChanged, so no edit is
     * carried over from one call to the next.
     */
    public SharedPreferences.Editor editor;
    /**
     * Set by the language row just before Language_selecter starts; the next onResume acts on it
     * and then clears it.
     */
    public boolean returningFromLanguage = false;
    public AdView adView;
    public ImageView menuButton;


    /**
     * These static helpers let the anonymous menu listener reach instance methods through the
     * activity passed in; each one only forwards the call.
     */
    public static void runFeedback(Settings_Act activity) {
        activity.sendFeedback();
    }

    public static void runRating (Settings_Act activity){

        activity.showRatingDialog();
    }
    public static void runPrivacy (Settings_Act activity){
        activity.showPrivacyPolicy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is already in effect when the window is
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before the first setContentView, or Android throws because
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_);

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With the default of false, the English layout and menu are used unless the flag has been
        // stored as true.
        isPersianUi = defaultPreferences.getBoolean(getResources().getString(R.string.language_en), false);

        // Set up UI
        if (isPersianUi) {
            // The layout is replaced according to the language flag, and every findViewById below
            // searches whichever layout was set last.
            setContentView(R.layout.activity_settings_fa);
        } else{
            setContentView(R.layout.activity_settings_);
        }

        // Runs after the final setContentView so that adsmain is found in the layout actually
        // shown.
        setupAds();

        keyPreviewLayout = findViewById(R.id.key_preview_layout);
        vibrateLayout = findViewById(R.id.vibrate_layout);
        predictionLayout = findViewById(R.id.prediction_layout);
        languageLayout = findViewById(R.id.language);
        soundLayout = findViewById(R.id.sound_layout);
        autocompletionLayout = findViewById(R.id.autocompletion_layout);
        backButton = findViewById(R.id.back_btn);

        vibrateSwitch = findViewById(R.id.vibrate_checkbox);
        keyPreviewSwitch = findViewById(R.id.key_preview_checkbox);
        predictionSwitch = findViewById(R.id.prediction_checkbox);
        autocompletionSwitch = findViewById(R.id.autocompletion_checkbox);
        soundSwitch = findViewById(R.id.sound_checkbox);


        keyPreviewLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        predictionLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        autocompletionLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Listeners are registered before the switches are restored below. A restored value that
        // differs from the layout's initial state therefore fires onCheckedChanged and commits the
        // same value back.
        vibrateSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        keyPreviewSwitch.setOnCheckedChangeListener(this);
        predictionSwitch.setOnCheckedChangeListener(this);
        autocompletionSwitch.setOnCheckedChangeListener(this);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Defaults when a key is absent: vibrate off, sound on, key preview on, prediction on,
        // autocompletion off.
        vibrateSwitch.setChecked(preferences.getBoolean("prefVibrate", false));
        soundSwitch.setChecked(preferences.getBoolean("prefSound", true));
        keyPreviewSwitch.setChecked(preferences.getBoolean("prefKeyPreview", true));
        predictionSwitch.setChecked(preferences.getBoolean("prefPrediction", true));
        // Prediction is restored first. If autocompletion is stored on while prediction is off,
        // the autocompletion listener sees prediction unchecked and turns the switch back off,
        // leaving the stored true unchanged.
        autocompletionSwitch.setChecked(preferences.getBoolean("prefAutoComplate", false));



        menuButton = findViewById(R.id.menuid);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The popup uses a context themed with YOURSTYLE, and its menu resource follows
                // isPersianUi.
                final ContextThemeWrapper ctw = new ContextThemeWrapper(Settings_Act.this, R.style.YOURSTYLE);
                q0 popup = new q0(ctw, menuButton);
                if (!isPersianUi) {
                    popup.a().inflate(R.menu.menu_setting_act, popup.b);
                } else {
                    popup.a().inflate(R.menu.menu_setting_act_fa, popup.b);
                }

                popup.d = new q0.b_2() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Tries the Play Store app's publisher search first and falls back to
                            // the web URL when no activity handles the market scheme.
                            case R.id.moreapp1:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                                }
                                return true;
                            case R.id.privacy:
                                Settings_Act.runPrivacy(Settings_Act.this);
                                return true;
                            case R.id.rateus:
                                Settings_Act.runRating(Settings_Act.this);


                                return true;
                            case R.id.Feedback:
                                Settings_Act.runFeedback(Settings_Act.this);
                                return true;
                            case R.id.shareapp:
                                // Sends a plain-text message with a store link through the system
                                // chooser; any exception thrown while building or starting it is
                                // ignored.
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) +" App");
                                    String shareMessage = "\nLet me recommend you this application\n\n";
                                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.example.persian.english.language.keyboard.typing" + "\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }
                                return true;
                             case R.id.instruction:
                                Intent i = new Intent(Settings_Act.this, Help_st.class);
                                startActivity(i);
                                return true;
                            default:
                                // Returning false for an unknown id leaves the click unhandled.
                                return false;
                        }
                    }
                };
                popup.c.d();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only finishes the activity; the back button row also routes here.
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // On return from Language_selecter, a fresh copy of this activity starts without animation
        // and this one finishes, so onCreate reads the language flag again and inflates the
        // matching layout.
        if (returningFromLanguage) {
            restartAfterLanguageChange = true;
            startActivity(new Intent(this, Settings_Act.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            finish();
        }
        // Cleared on every resume so that a later, ordinary resume does not relaunch the screen.
        returningFromLanguage = false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.language:
                // Set before starting so that the onResume on return triggers the relaunch; the
                // extra under the splashAct key is passed as false.
                returningFromLanguage = true;
                startActivity(new Intent(this, Language_selecter.class)
                        .putExtra(getResources().getString(R.string.splashAct), false));
                break;
            case R.id.prediction_layout:

                    // Example with both switches on: flipping prediction off runs its listener,
                    // which commits prefPrediction false, unchecks autocompletion and commits
                    // prefAutoComplate false. The next line then flips autocompletion back on, and
                    // its listener, seeing prediction off, unchecks it again, so both end off.
                    if (autocompletionSwitch.isChecked()) {
                        predictionSwitch.setChecked(!predictionSwitch.isChecked());
                        autocompletionSwitch.setChecked(!autocompletionSwitch.isChecked());
                    }else {
                        predictionSwitch.setChecked(!predictionSwitch.isChecked());
                    }



                break;
            case R.id.autocompletion_layout:
                // Autocompletion can be switched only while prediction is on; otherwise just a
                // toast in the UI language is shown.
                if (!predictionSwitch.isChecked()) {
                    if (isPersianUi){
                        Toast.makeText(this, R.string.autocompletion_erro_oth, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    autocompletionSwitch.setChecked(!autocompletionSwitch.isChecked());
                }
                break;
            case R.id.vibrate_layout:
                // Each row only toggles its switch; the write to preferences happens in
                // onCheckedChanged.
                vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
                break;
            case R.id.key_preview_layout:
                keyPreviewSwitch.setChecked(!keyPreviewSwitch.isChecked());
                break;
            case R.id.sound_layout:
                soundSwitch.setChecked(!soundSwitch.isChecked());
                break;
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every write uses commit(), which stores the value synchronously before the listener
        // returns.
        switch (buttonView.getId()){
            case R.id.vibrate_checkbox:
                editor = preferences.edit();
                editor.putBoolean("prefVibrate", isChecked);
                editor.commit();
                break;
            case R.id.sound_checkbox:
                editor = preferences.edit();
                editor.putBoolean("prefSound", isChecked);
                editor.commit();
                break;
            case R.id.key_preview_checkbox:
                editor = preferences.edit();
                editor.putBoolean("prefKeyPreview", isChecked);
                editor.commit();
                break;
           case R.id.prediction_checkbox:
                // Any change to prediction while autocompletion is checked also forces
                // autocompletion off and commits prefAutoComplate false, which keeps
                // autocompletion dependent on prediction.
                if (autocompletionSwitch.isChecked()){
                    editor = preferences.edit();
                    editor.putBoolean("prefPrediction", isChecked);
                    editor.commit();
                    autocompletionSwitch.setChecked(false);
                    editor = preferences.edit();
                    editor.putBoolean("prefAutoComplate", false);
                    editor.commit();
                }else {
                    editor = preferences.edit();
                    editor.putBoolean("prefPrediction", isChecked);
                    editor.commit();
                }
                break;
            case R.id.autocompletion_checkbox:
                // If prediction is off, the switch is pushed back to unchecked and nothing is
                // stored. That setChecked(false) re-enters this listener but changes nothing
                // further, because the switch is already off.
                if (!predictionSwitch.isChecked()){
                    autocompletionSwitch.setChecked(false);
                }else {
                    editor = preferences.edit();
                    editor.putBoolean("prefAutoComplate", isChecked);
                    editor.commit();
                }
        }

    }



    /**
     * Builds a feedback email to the account_email address, with the app name in the subject, and
     * opens it through the email-only chooser.
     */
    public void sendFeedback() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");

        startActivity(createEmailOnlyChooserIntent(sendIntent, "Send via email"));
    }

    public void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        try {
            // The dialog background is made transparent, and any exception raised while doing so
            // is ignored.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception ex) {

        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);

        Button submitButton = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings below 3 open a feedback email instead of the store. For example, 2.5
                // goes to email, while 3.0 or more opens the Play Store listing for this package.
                if (ratingBar.getRating() < 3) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("*/*");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");

                    try {
                        startActivity(createEmailOnlyChooserIntent(sendIntent, "Send via email"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(Settings_Act.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    String appPackageName = getPackageName();
                    try {
                        // Uses the market scheme first and the web URL when no store app handles
                        // it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    public Intent createEmailOnlyChooserIntent(Intent source, CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        List<ResolveInfo> activities = getPackageManager()
                .queryIntentActivities(i, 0);

        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            // Pinning the package restricts each copy to one mail app while keeping ACTION_SEND
            // and its extras.
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }


    /**
     * Loads an ad into the adsmain view of the current layout, so it must run after
     * setContentView. The listener callback that takes an int hides the view, and the one with no
     * arguments shows it.
     */
    public void setupAds() {
        adView = findViewById(R.id.adsmain);
        d_2.a_2 builder = new d_2.a_2();
        String deviceId = getResources().getString(R.string.uxi_device);
        builder.a.a(deviceId);
        adView.a(builder.a());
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

    /**
     * Builds a cancellable dialog around the inflated privacy_policy layout, with a Close button
     * that only dismisses it.
     */
    public void showPrivacyPolicy() {
        k alertDialog = new k.a_2(this).a();
        alertDialog.setCancelable(true);

        LayoutInflater inflate = getLayoutInflater();
        View view = inflate.inflate(R.layout.privacy_policy, null);
        alertDialog.d.a(view);

        alertDialog.a(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();


    }



}
