/*
 * Provides a typing screen: a TextView fed by the soft keyboard, with buttons to show or hide the
 * keyboard, copy the text to the clipboard, clear it and go back, plus a popup menu for help,
 * store links, sharing, feedback email, rating and the privacy policy. keyboardVisible records the
 * outcome of the last show or hide call, and the down button and the back paths consult it before
 * hiding. A Boolean in the default shared preferences picks the locale and the Farsi or English
 * toast strings. onResume shows the keyboard again and, when Settings_Act.restartRequested is set,
 * restarts the activity with its own intent.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import a.b.k.k;
import a.b.k.l;
import a.b.q.q0;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import b.e.b.b.a.b_2;
import b.e.b.b.a.d_2;
import b.e.b.b.a.h_2;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;
import com.jalverix.Farsi_Keyboard.Help_st;
import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.Locale;
import java.util.Stack;

public class TypingActivity extends l {
    
    public TextView typingView;
    public ImageView upButton, downButton, copyButton, clearButton, backButton,menuButton;
    
    // whether the soft keyboard is shown
    public boolean keyboardVisible = true;
    public ClipboardManager clipboard;
    /**
     * Read once in onCreate; it chooses between the Farsi and English toast strings in the copy
     * handler.
     */
    public boolean isFarsi;
    public h_2 interstitialAd;
    public SharedPreferences prefs;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.typing_layout);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference key is the text of the language_en string resource; true selects Farsi,
        // and a missing value counts as false, so English is the default.
        isFarsi = prefs.getBoolean(getResources().getString(R.string.language_en), false);

       // Runs after setContentView, so strings looked up from here on, such as the hint set below
       // and the toasts, use this locale.
       if(!prefs.getBoolean(getResources().getString(R.string.language_en), false)) setLocale("en"); else setLocale("fa");
        
        backButton = findViewById(R.id.back_btn);
        typingView = findViewById(R.id.typing_tv);
        typingView.setHint(R.string.enjoy_russian_keyboard);
        
        upButton = findViewById(R.id.up);
        downButton = findViewById(R.id.down);
        copyButton = findViewById(R.id.copy);
        clearButton = findViewById(R.id.cross);
        menuButton = findViewById(R.id.menuid);

        this.menuButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The popup is built on a context themed with R.style.YOURSTYLE, so its appearance
                // comes from that style.
                Context wrapper = new ContextThemeWrapper (TypingActivity.this , R.style. YOURSTYLE);
                q0 popupMenu = new q0(wrapper, menuButton);
                popupMenu.a().inflate(R.menu.menu_setting_act, popupMenu.b);
                popupMenu.d = new q0.b_2() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.instruction:
                                Intent intent = new Intent(TypingActivity.this,Help_st.class);
                                startActivity(intent);
                                return true;
                            case R.id.moreapp1: {
                                try {
                                    // The market scheme needs a store app; if none handles it,
                                    // ActivityNotFoundException leads to the same developer page
                                    // over https in a browser.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                                }
                                return true;
                            }

                            case R.id.privacy:
                                showPrivacyPolicy();
                                return true;

                            case R.id.shareapp: {
                                try {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.example.persian.english.language.keyboard.typing" + "\n\n");
                                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                                    return true;
                                } catch (Exception e) {
                                    return true;
                                }
                            }
                            case R.id.Feedback: {
                                sendFeedbackEmail();
                                return true;
                            }
                            case R.id.rateus:
                                showRatingDialog();
                                return true;
                        }
                        // Unknown item ids return false, so the click is left for other handling.
                        return false;
                    }
                };
                popupMenu.c.d();
            }
        });



        typingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // Asks for the keyboard as soon as the screen is built; the SOFT_INPUT_STATE_VISIBLE mode
        // set further down makes the same request when the window gains focus.
        showKeyboard();
        
        upButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            
                // performClick fires the TextView listener set above, which calls showKeyboard and
                // sets keyboardVisible to true.
                typingView.performClick();
                if (!keyboardVisible) {
                    showKeyboard();
                }
            
            }
        });
        
        downButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardVisible) {
                    hideKeyboard();
                }
            }
        });
        
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typingView.setText("");
            }
        });
        
        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While FarsiKeyboardService.clipCopyBusy is set, the click does nothing.
                if (FarsiKeyboardService.clipCopyBusy) {
                    return;
                }
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is built before the size check, so an oversized text creates a clip
                // that is never placed on the clipboard.
                ClipData clip = ClipData.newPlainText("text", typingView.getText());
                // The limit is measured on the default-charset bytes of the text. Above 500000
                // bytes nothing is copied and no toast is shown.
                if (typingView.getText().toString().getBytes().length > 500000) {
                    return;
                }
                clipboard.setPrimaryClip(clip);
                
                // Empty text is still copied, as an empty clip; only the toast differs, prompting
                // the user to type instead of confirming the copy.
                if (typingView.getText().toString().length() > 0) {
                    if (isFarsi) {
                        Toast.makeText(TypingActivity.this, R.string.copied_fa, Toast.LENGTH_SHORT).show();
                    }
                    else
                        Toast.makeText(TypingActivity.this, R.string.copied, Toast.LENGTH_SHORT).show();
                }
                else {
                    if (isFarsi) {
                        Toast.makeText(TypingActivity.this, R.string.tytpe_fa, Toast.LENGTH_SHORT).show();
                    }
                    else
                        Toast.makeText(TypingActivity.this, R.string.tytpe, Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        typingView.requestFocus();
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Creates the ad object and sends its first request, so onBackPressed can check
        // interstitialAd.a() later.
        initAds();


        this.backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The on-screen back button follows the same path as the system Back key.
                TypingActivity.this.onBackPressed();
            }
        });
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity__new, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        
        // Uses the TextView's window token; keyboardVisible is set to false whether or not a
        // keyboard was actually hidden.
        inputManager.hideSoftInputFromWindow(this.typingView.getWindowToken(), 0);
        keyboardVisible = false;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause keeps the keyboard from staying over the next screen; keyboardVisible
        // then stays false until the delayed show in onResume runs.
        hideKeyboard();
    }
    
    public void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED requests the keyboard even without an explicit user action; the boolean
        // result is ignored and the flag is set to true regardless.
        inputManager.showSoftInput(this.typingView, InputMethodManager.SHOW_FORCED);
        keyboardVisible = true;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The deferred show marks the keyboard visible again, so the hide button works after a return.
        typingView.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mgr.showSoftInput(typingView, InputMethodManager.SHOW_IMPLICIT);
                keyboardVisible = true;
            }
        }, 100);


        // The flag is cleared before restarting, so the new instance's onResume does not trigger
        // another restart.
        if (Settings_Act.restartRequested) {
            Settings_Act.restartRequested = false;

            final Intent intent = getIntent();
            finish();
            // The same intent, with its extras, starts a fresh instance that picks up the current
            // preferences; NO_ANIMATION hides the swap between the two instances.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Creates the ad object for this activity, gives it the id from the intrestitial_ad resource,
     * then sends the first request through loadAd.
     */
    public void initAds() {
        this.interstitialAd = new h_2(this);
        this.interstitialAd.a(getResources().getString(R.string.intrestitial_ad));
        loadAd();
    }

    public void loadAd() {
        d_2.a_2 builder = new d_2.a_2();
        String testDeviceId = getResources().getString(R.string.uxi_device);
        // The request builder receives the id from the uxi_device resource.
        builder.a.a(testDeviceId);
        d_2 adRequest = builder.a();
        interstitialAd.a_5.a(adRequest.a);
    }
    
    @Override
    public void onBackPressed() {

            // When interstitialAd.a() returns true, a_5.c() is called instead of closing; the b_2
            // callback registered below then hides the keyboard and finishes, the same as the else
            // branch.
            if (interstitialAd.a()) {
                    interstitialAd.a_5.c();

                } else {
                    if (keyboardVisible) {
                        hideKeyboard();
                    }
                    finish();
                }



        this.interstitialAd.a(new b_2(){
            @Override
            public void a() {
                if (keyboardVisible) {
                    hideKeyboard();
                }
                finish();
            }
        });



    }

    public final void sendFeedbackEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The recipient comes from the account_email resource and the subject is the app name
        // followed by " FeedBack"; createEmailChooser narrows the choice to mail apps.
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+" FeedBack");
        startActivity(createEmailChooser(sendIntent, "Send via email") );
    }

    public final void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        try {
            // A transparent window background lets the layout's own shape show; any failure here
            // is ignored and the dialog keeps its default background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        final Button submitButton = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        submitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Ratings below three stars open a feedback email and others open the store page;
                // for example, 2.5 sends mail while 3.0 opens the listing.
                if (ratingBar.getRating() < 3.0f) {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("*/*");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ getResources().getString(R.string.account_email)});
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)+" FeedBack");
                    try {
                        startActivity(createEmailChooser(sendIntent, "Send via email"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(TypingActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else {
                    String appPackageName = getPackageName();
                    try {
                        // Tries the store app first; without one, the same listing opens over http
                        // in a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public final void showPrivacyPolicy() {
        k alertDialog = new k.a_2(TypingActivity.this).a();
        // Cancelable, so Back or a touch outside also closes the dialog in addition to the Close
        // button.
        alertDialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.privacy_policy, null);
        alertDialog.d.a(view);

        alertDialog.a(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    // Offers the given intent only to apps that can handle mailto links, falling back to a plain chooser.
    public Intent createEmailChooser(Intent inputIntent, CharSequence charSequence) {
        Stack<Intent> stack = new Stack<>();
        Intent queryIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(queryIntent, 0)) {
            Intent intent = new Intent(inputIntent);
            // Each copy keeps the caller's extras but is pinned to one matching package.
            intent.setPackage(resolveInfo.activityInfo.packageName);
            stack.add(intent);
        }
        if (!stack.isEmpty()) {
            // The first pinned intent becomes the chooser's target and the rest are offered as
            // initial intents; with three mail apps, one is the target and two go into
            // EXTRA_INITIAL_INTENTS.
            Intent intent2 = Intent.createChooser(stack.remove(0), charSequence);
            intent2.putExtra(Intent.EXTRA_INITIAL_INTENTS, stack.toArray(new Parcelable[stack.size()]));
            return intent2;
        }
        // If no app handles mailto, the chooser lists every handler of the original intent.
        return Intent.createChooser(inputIntent, charSequence);
    }

    public void setLocale(String locale) {
        Locale myLocale = new Locale(locale);
        Resources res  = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The locale is applied by updating the shared Resources configuration, so only lookups
        // made after this call, such as setLocale("fa") followed by getString, see the change.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
