/*
 * Runs the keyboard app's main setup screen, which walks the user through three steps in order:
 * enable the input method, make it the default, then test it. Progress is tracked in enableDone
 * and selectDone. onCreate chooses the English or Farsi layout from a stored preference, wires
 * every tile to onClick, starts the ads and asks for update info. onResume and
 * onWindowFocusChanged re-read the system input-method state and redraw the tick or arrow icons,
 * so the flags follow changes the user makes in system settings. The theme, settings and back
 * paths first consult interstitialAd, and their navigation is repeated in its listener callback; a
 * popup menu leads to feedback, rating, privacy, sharing, language and help.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import a.b.k.k;
import a.b.k.l;
import a.b.q.q0;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import b.e.b.b.a.d_2;
import b.e.b.b.a.h_2;
import b.e.b.d.a.a.c_2;
import b.e.b.d.a.a.e_2;
import b.e.b.d.a.a.i;
import b.e.b.d.a.a.j;

import com.google.android.gms.ads.AdView;
import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;
import com.jalverix.Farsi_Keyboard.Help_st;
import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.Farsi_Keyboard.ThemeActivty;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * One instance serves as the click listener for all six setup tiles; the two flags below are the
 * state onClick reads to gate the enable, select and test steps.
 */
public class MainActivity_New extends l implements View.OnClickListener {
    public SharedPreferences prefs;
    /**
     * True when the language preference is set; it picks the Farsi layout, the Farsi toast strings
     * and the inverted arrow icons.
     */
    public boolean isFarsi;
    /**
     * Set when this package appears in the enabled input-method list; the select tile does nothing
     * but show a message until it is true.
     */
    public boolean enableDone;
    /**
     * Set when the system default input method equals FarsiKeyboardService; the test tile needs
     * both this and enableDone.
     */
    public boolean selectDone;
    public LinearLayout testKeyLayout,enableKeyLayout, selectKeyLayout,themeLayout,settingsLayout,howToUseLayout;
    public ImageView menuIcon,backButton,selectTick,enableTick;

    public AdView adView;
    /**
     * Shared by the theme, settings and back paths, which call it without a null check; it is
     * created in initInterstitialAd during onCreate.
     */
    public h_2 interstitialAd;
    /**
     * Initiates the banner ad.
     */
    public void initBannerAd() {
        adView = findViewById(R.id.adsmain);
        d_2.a_2 builder = new d_2.a_2();
        builder.a.a(getResources().getString(R.string.uxi_device));
        builder.a.a("B0687CF922A4AE9513C727FBD2893DC5");
        builder.a.a("A86A0D556F68465C49063589837FCF98");
        builder.a.a(getResources().getString(R.string.uxi_device));
        builder.a.a("328B71914DF824A784EE1754824F1FBF");
        adView.a(builder.a());
        // The banner's visibility follows the callbacks: a(int) sets it to GONE so it takes no
        // layout space, and d() makes it visible again.
        adView.setAdListener(new b.e.b.b.a.b_2() {

            @Override
            public void a(int errorCode) {
                adView.setVisibility(View.GONE);
            }
            @Override
            public void d() {
                adView.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Must run before onClick or onBackPressed can use interstitialAd; onCreate calls it, and
     * clicks are only dispatched after onCreate returns.
     */
    public void initInterstitialAd() {
        interstitialAd = new h_2(this);
        interstitialAd.a(getResources().getString(R.string.intrestitial_ad));
        loadAdRequest();
    }
    /**
     * Builds a fresh request and hands its a field to interstitialAd.a_5.a; the theme and settings
     * paths call it again each time they proceed, so a new request is in place for the next tap.
     */
    public void loadAdRequest(){
        String id = getResources().getString(R.string.uxi_device);
        d_2.a_2 builder = new d_2.a_2();
        builder.a.a(id);
        builder.a.a("B0687CF922A4AE9513C727FBD2893DC5");
        d_2 adRequest = builder.a();
        interstitialAd.a_5.a(adRequest.a);
    }


    /**
     * Dispatches on the tapped tile's id; enable, select and test form an ordered chain in which
     * each step checks the flags set by the earlier ones.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.theme:
                // When interstitialAd.a() returns true, only interstitialAd.a_5.c() runs here, and
                // the theme screen is opened later from the listener's a(); otherwise a new
                // request is made and the screen opens at once.
                if(interstitialAd.a()){
                    interstitialAd.a_5.c();
                }else {
                    loadAdRequest();
                    Intent as = new Intent(this, ThemeActivty.class);
                    startActivity(as);

                }
                // The listener is set after the branch on every tap, so the deferred path always
                // has a callback that reloads and opens the theme screen.
                interstitialAd.a(new b.e.b.b.a.b_2() {
                    @Override
                    public void a() {
                        loadAdRequest();
                        Intent as = new Intent(MainActivity_New.this, ThemeActivty.class);

                        startActivity(as);

                    }
                });
                break;

            case R.id.enable_key:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                List<InputMethodInfo> imeList = imm.getEnabledInputMethodList();

                // The package name is matched against the list's string form, so the app counts as
                // enabled if the text of any entry contains it.
                if (!imeList.toString().contains(getPackageName())) {
                    // Not enabled yet: the system input-method settings open with request code 0,
                    // and enableDone stays false until onResume or the focus check sees the
                    // change.
                    startActivityForResult(new Intent(
                            android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } else {
                    if (!isFarsi) {
                        Toast.makeText(this, R.string.enable_mesage, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(this, R.string.enable_mesage_fa,
                                Toast.LENGTH_SHORT).show();
                    }
                    // Already enabled: the toast confirms it, and the flag is set so the select
                    // step is unlocked even before the next resume.
                    enableDone = true;
                }

                break;
            case R.id.select_key:

                // Selecting is offered only after enabling; otherwise the else branch shows the
                // enable-first message in the current language.
                if (enableDone) {
                    // DEFAULT_INPUT_METHOD holds a flattened component name, which
                    // unflattenFromString turns back into a package and class to compare with
                    // FarsiKeyboardService.
                    ComponentName currentIME = ComponentName
                            .unflattenFromString(Settings.Secure.getString(
                                    getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                    if (!currentIME.equals(new ComponentName(
                            getApplicationContext(),
                            FarsiKeyboardService.class.getCanonicalName()))) {
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The system picker lets the user switch the default; selectDone stays
                        // false here and is updated by onWindowFocusChanged once the picker
                        // closes.
                        imm1.showInputMethodPicker();

                    } else {
                        if (!isFarsi) {
                            Toast.makeText(this, R.string.set_mesage,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.set_error_fa,
                                    Toast.LENGTH_SHORT).show();
                        }

                        selectDone = true;

                    }
                } else { // If enabled is not done
                    if(!isFarsi){
                        Toast.makeText(this, R.string.enable_mesage_farst,
                                Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this,R.string.enable_error_fa_first,
                                Toast.LENGTH_SHORT).show();
                    }

                }


                break;

            case R.id.test_key:
                // The test screen opens only when both flags are true; a user who skips either
                // step sees the error toast instead.
                if (selectDone && enableDone) {
                    Intent intent= new Intent(this, TypingActivity.class);
                    startActivity(intent);
                } else {

                    if(!isFarsi){
                        Toast.makeText(this, R.string.enable_error,
                                Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this,R.string.enable_error_fa,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.settings:

                if(interstitialAd.a()){
                    interstitialAd.a_5.c();
                }else {
                    loadAdRequest();
                    Intent intent = new Intent(this, Settings_Act.class);
                    // Both paths to Settings_Act send the same FLAG_ACTIVITY_NEW_TASK and the same
                    // mainAct extra set to false, so the two intents must be changed together.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(getResources().getString(R.string.mainAct), false);
                    startActivity(intent);

                }
                interstitialAd.a(new b.e.b.b.a.b_2() {
                    @Override
                    public void a() {
                        loadAdRequest();
                        Intent intent = new Intent(MainActivity_New.this, Settings_Act.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(getResources().getString(R.string.mainAct), false);
                        startActivity(intent);

                    }
                });
                break;
            case R.id.how_to_use:
                Intent intent= new Intent(MainActivity_New.this, Help_st.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Created in onCreate and queried again in onResume; the casts to e_2 there rely on the
     * instance built in onCreate.
     */
    public b.e.b.d.a.a.b_2 appUpdateManager;
    /**
     * The same request code goes with the update call in onCreate and the one in onResume.
     */
    static private final int MY_REQUEST_CODE=222;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window the superclass
        // sets up.
        setTheme(R.style.AppTheme); // Set to AppTheme
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which happens further down in
        // either language branch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // An EXIT extra asks the activity to close; finish() only marks it for closing, so the
        // rest of onCreate still runs.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish();
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference keyed by R.string.language_en being true means Farsi; its default of
        // false gives English.
        isFarsi =prefs.getBoolean(getResources().getString(R.string.language_en), false);
        // The locale is set in each branch so that later resource lookups use the chosen language;
        // the English branch sets it before inflating the layout, and the Farsi branch after.
        if (!prefs.getBoolean(getResources().getString(R.string.language_en), false)) {
            setLocale("en");
            setContentView(R.layout.main_screen);
        } else {
            setContentView(R.layout.main_screen_fa);
            setLocale("fa");
        }
        menuIcon=findViewById(R.id.menuid);
        backButton=findViewById(R.id.back_btn);
        selectTick=findViewById(R.id.select_tick);
        enableTick=findViewById(R.id.enable_tick);
        howToUseLayout=findViewById(R.id.how_to_use);
        enableKeyLayout = findViewById(R.id.enable_key);
        selectKeyLayout = findViewById(R.id.select_key);
        themeLayout=findViewById(R.id.theme);
        settingsLayout=findViewById(R.id.settings);
        testKeyLayout = findViewById(R.id.test_key);
        // All six tiles share this activity as their listener, which is why onClick switches on
        // the view id.
        enableKeyLayout.setOnClickListener(this);
        selectKeyLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
        testKeyLayout.setOnClickListener(this);
        initInterstitialAd();
        initBannerAd();
        // The back arrow calls onBackPressed, so it takes the same ad and exit path as the system
        // back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onBackPressed();
            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wrapping the activity in YOURSTYLE styles only the popup, leaving the activity's
                // own theme unchanged.
                ContextThemeWrapper ctw = new ContextThemeWrapper(MainActivity_New.this, R.style.YOURSTYLE);
                final q0 popup = new q0(ctw, menuIcon);
                popup.a().inflate(R.menu.main_activity__new, popup.b);

                // Each handled item returns true; ids not listed reach default and return false.
                popup.d=new q0.b_2() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.Feedback:
                                triggerFeedback(MainActivity_New.this);
                                return  true;
                            case R.id.moreapp1:
                                // The market: URI needs an installed store app; if none handles
                                // it, ActivityNotFoundException switches to the web address built
                                // with the same account name.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:"+ getResources().getString(R.string.account_name))));
                                } catch (android.content.ActivityNotFoundException e) {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id="
                                                    + getResources().getString(R.string.account_name))));
                                }
                                return true;
                            case R.id.privacy:
                                triggerPrivacyPolicy(MainActivity_New.this);
                                return  true;


                            case R.id.rateus:
                                triggerRating(MainActivity_New.this);
                                return true;
                            case R.id.change_lamg:
                                Intent intent= new Intent(MainActivity_New.this,Language_selecter.class);
                                startActivity(intent);

                                return  true;
                            case R.id.instruction:
                                Intent ints= new Intent(MainActivity_New.this,Help_st.class);
                                startActivity(ints);
                                return  true;
                            case R.id.shareapp:
                                // Any exception while building or starting the share chooser is
                                // caught and ignored, so the menu shows nothing if sharing fails.
                                try {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(android.content.Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+ " App");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
                                            + "https://play.google.com/store/apps/details?id="
                                            + "com.example.app" + "\n\n");
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                }
                                catch (Exception e)
                                {
                                }
                                return true;



                            default:
                                return false;
                        }
                    }
                };

                popup.c.d();
            }
        });
        Context context = getApplicationContext();
// Creates instance of the manager.
        appUpdateManager = new e_2(new i(context), context);

// Requests the update info and starts an immediate update when one is available.
        ((e_2) appUpdateManager).a().a(new b.e.b.d.a.h.b_2() {

            @Override
            public void a(Object result) {
                // The callback receives an untyped result, which is cast to the update info type
                // before its c field and a(...) are read.
                b.e.b.d.a.a.a_2 appUpdateInfo = (b.e.b.d.a.a.a_2) result;
                // 2: update available, 1: immediate update type
                if (((j) appUpdateInfo).c == 2
                        && appUpdateInfo.a(c_2.a(1)) != null) {
                    try {
                        ((e_2) appUpdateManager).a(appUpdateInfo, 1, MainActivity_New.this, MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // A SendIntentException from starting the update is only logged, and the
                        // user stays on the setup screen.
                        e.printStackTrace();
                    }
                }
            }
        });



    }
    /**
     * Shows R.layout.privacy_policy in a cancelable dialog whose one positive button closes it;
     * the menu reaches it through triggerPrivacyPolicy.
     */
    public final void showPrivacyPolicy(){

        final k dialog = new k.a_2(this)
                .a();
        dialog.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.privacy_policy, null);
        dialog.d.a(dialoglayout);
        dialog.a(DialogInterface.BUTTON_POSITIVE, "Close",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }
    /**
     * Replaces the locale in the shared Resources configuration; it affects resources looked up
     * after the call, not views already inflated.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is static on Settings_Act and is cleared before the restart, so each language
        // change causes one restart; the same intent is reused without animation.
        if (Settings_Act.restartAfterLanguageChange) {
            Settings_Act.restartAfterLanguageChange = false;
            // Restart Activity

            Intent intent = getIntent();
            finish();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        // Both ticks are first marked done; the input-method checks below switch one or both back
        // to arrows and clear the flags, so the final state matches the system settings.
        try {
            enableTick.setImageResource(R.mipmap.tick);
            enableDone = true;
        } catch (Exception e5) {
        }
        try {
            selectTick.setImageResource(R.mipmap.tick);
            selectDone = true;
        } catch (Exception e5) {
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imeList = imm.getEnabledInputMethodList();
        // Not enabled: neither step can count as done, so both icons and both flags are reset.
        if (!imeList.toString().contains(getPackageName())) {
            if (isFarsi) {
                enableTick
                        .setImageResource(R.mipmap.arrow_inverted);
                selectTick
                        .setImageResource(R.mipmap.arrow_inverted);
            } else {
                enableTick.setImageResource(R.mipmap.arrow);
                selectTick.setImageResource(R.mipmap.arrow);
            }
            enableDone = false;
            selectDone = false;
        } else if (!isKeyboardSelected()) {
            if (isFarsi) {
                selectTick
                        .setImageResource(R.mipmap.arrow_inverted);
            } else {
                selectTick.setImageResource(R.mipmap.arrow);
            }
            selectDone = false;

        }
        ((e_2) appUpdateManager).a().a(new b.e.b.d.a.h.b_2() {

            @Override
            public void a(Object result) {
                b.e.b.d.a.a.a_2 appUpdateInfo = (b.e.b.d.a.a.a_2) result;
                    // 3: an update is already in progress
                    if (((j) appUpdateInfo).c == 3)
                    {

                        try {
                            ((e_2) appUpdateManager).a(appUpdateInfo, 1, MainActivity_New.this, MY_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    }

            }
        });


    }
    @Override
    public void onBackPressed() {
        // Same pattern as the theme tile: when interstitialAd.a() is true, Exit_Act is started and
        // this activity finished only from the listener's a(); otherwise both happen at once.
        if(interstitialAd.a()){
            interstitialAd.a_5.c();
        }else {
            Intent in = new Intent(this, Exit_Act.class);
            startActivity(in);
            finish();
        }
        interstitialAd.a(new b.e.b.b.a.b_2() {
            @Override
            public void a() {
                Intent in = new Intent(MainActivity_New.this, Exit_Act.class);
                startActivity(in);
                finish();

            }
        });
    }

    /**
     * The comparison is done as myIME.equals(currentIME), so a null from unflattenFromString gives
     * false instead of an exception.
     */
    public boolean isKeyboardSelected() {
        ComponentName currentIME = ComponentName
                .unflattenFromString(Settings.Secure.getString(
                        getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        ComponentName myIME = new ComponentName(this, FarsiKeyboardService.class.getCanonicalName());


        return myIME.equals(currentIME);
    }


    /**
     * The input-method picker shown by the select tile is a dialog over this activity, so closing
     * it changes window focus without a resume; this check is what updates the ticks then, 500 ms
     * after focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    List<InputMethodInfo> imeList = imm
                            .getEnabledInputMethodList();
                    // Unlike onResume, this only sets the select tick when the default matches; it
                    // never resets it when another keyboard is the default.
                    if (imeList.toString().contains(getPackageName())) {
                        enableTick.setImageResource(R.mipmap.tick);
                        enableDone = true;

                        ComponentName currentIME = ComponentName
                                .unflattenFromString(Settings.Secure.getString(
                                        getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                        ComponentName myIME = new ComponentName(
                                getApplicationContext(),
                                FarsiKeyboardService.class.getCanonicalName());
                        if (currentIME.equals(myIME)) {

                            selectTick.setImageResource(R.mipmap.tick);
                            selectDone = true;
                        }

                    } else {

                        if (isFarsi) {
                            enableTick
                                    .setImageResource(R.mipmap.arrow_inverted);
                            selectTick
                                    .setImageResource(R.mipmap.arrow_inverted);
                        } else {
                            enableTick.setImageResource(R.mipmap.arrow);
                            selectTick.setImageResource(R.mipmap.arrow);
                        }

                        enableDone = false;
                        selectDone = false;
                    }

                }
            }, 500);  }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity__new, menu);
        return true;
    }

    /**
     * Items picked from this menu are passed straight to the superclass; the menu actions
     * themselves are handled in the popup listener set up in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * The trigger methods are static entry points used by the popup's anonymous listener; each one
     * calls the matching instance method on the given activity.
     */
    public static void triggerRating(MainActivity_New activity) {
        activity.showRatingDialog();
    }

    public static void triggerPrivacyPolicy(MainActivity_New activity)
    {
        activity.showPrivacyPolicy();
    }
    /**
     * Rating dialog with a five-star bar: the submit button sends low ratings to email feedback
     * and higher ones to this package's store page, closing the dialog either way.
     */
    public final void showRatingDialog() {

        final Dialog dialog = new Dialog(MainActivity_New.this);
        try {
            // A transparent window lets only the dialog layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception exce) {
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        Button submitButton = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: 2.5 stars is below 3 and opens the email chooser, while exactly 3 takes
                // the store branch.
                if (ratingBar.getRating() < 3) {
                    Intent sendIntent1= new Intent(Intent.ACTION_SEND);
                    sendIntent1.setType("*/*");
                    sendIntent1.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[] { getResources().getString(R.string.account_email)});
                    sendIntent1.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
                            .getString(R.string.app_name)+ " FeedBack");
                    try {
                        startActivity(createEmailChooser(sendIntent1, "Send via email"));
                    } catch (ActivityNotFoundException ex) {
                        // Without a matching app, the user gets a toast instead of a crash.
                        Toast.makeText(MainActivity_New.this,
                                "There is no email client installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else {
                    String packageName = getPackageName();

                    try {
                        // As in the more-apps menu item, the market: URI is tried first and the
                        // http store page is the fallback.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException e) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + packageName)));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }
    public static void triggerFeedback(MainActivity_New activity) {
        activity.sendFeedback();
    }

    /**
     * Builds the same feedback email as a low rating does and offers it through
     * createEmailChooser.
     */
    public final void sendFeedback() {

        Intent sendIntent1= new Intent(Intent.ACTION_SEND);
        sendIntent1.setType("*/*");
        sendIntent1.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { getResources().getString(R.string.account_email)});
        sendIntent1.putExtra(android.content.Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name) + " FeedBack");

        startActivity(createEmailChooser(sendIntent1, "Send via email"));

    }

    /**
     * Builds a chooser that offers the given intent only to apps that handle mailto links.
     */
    public Intent createEmailChooser(Intent in, CharSequence desc) {
        final PackageManager pm = getPackageManager();
        final List<Intent> intentList = new Stack<Intent>();
        final Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        final List<ResolveInfo> ri_set = pm.queryIntentActivities(mailto, 0);
        for (ResolveInfo ri : ri_set) {
            Intent targetIntent = new Intent(in);
            targetIntent.setPackage(ri.activityInfo.packageName);
            intentList.add(targetIntent);
        }

        // The first targeted intent becomes the chooser's main intent and the rest go in
        // EXTRA_INITIAL_INTENTS; for example, three mail apps give one main entry and two extra
        // ones.
        if (!intentList.isEmpty()) {

            final Intent chooserIntent = Intent.createChooser(
                    intentList.remove(0), desc);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intentList.toArray(new Parcelable[intentList.size()]));

            return chooserIntent;
        } else {

            // With no mail app found, the untargeted intent is offered to every app that can
            // handle it.
            return Intent.createChooser(in, desc);
        }
    }

}
