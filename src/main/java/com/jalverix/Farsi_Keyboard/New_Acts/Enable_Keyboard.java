/*
 * Guides the user through enabling this app's keyboard in system settings and then choosing it as
 * the current input method, and moves on to MainActivity_New once both are done. Two checks decide
 * which of three panels (enable, select, proceed) is shown and which button bounces: onResume, and
 * a check posted after the window gains focus. Both read the enabled-method list from
 * InputMethodManager and the default input method from Settings.Secure. The flags keyboardEnabled
 * and pickerOpened are shared by these checks and by the click handler, and the proceed button
 * only acts when both are true.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import a.b.k.l;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.List;
import java.util.Locale;

public class Enable_Keyboard extends l implements View.OnClickListener {
    /**
     * Most paths set this to true, including the start of every onResume. It is cleared only when
     * a check shows the select panel, meaning the keyboard is enabled but not the default, so
     * proceed taps are ignored there.
     */
    public  boolean keyboardEnabled = false;
    /**
     * Set when the picker button is tapped and at the start of onResume. Cleared whenever the
     * enable panel is shown. When the keyboard is enabled but not the default, the focus check
     * uses this flag to choose between the select panel (true) and the enable panel (false).
     */
    public boolean pickerOpened = false;
    public RelativeLayout enableLayout,buttonLayout,setButtonLayout;
    public LinearLayout settingLayout,enableLayoutMain,setLayoutMain;
    public ImageView topMobileImage;
    public SharedPreferences prefs;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the system input-method picker. Setting pickerOpened lets the later focus
            // check show the select panel instead of going back to the enable panel.
            case R.id.button:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
                pickerOpened = true;
                break;

            case R.id.button_set: {
                // After a resume or focus check that finds the keyboard is the default, both flags
                // are true and this proceeds. On the select panel keyboardEnabled is false, so
                // taps do nothing.
                if (pickerOpened && keyboardEnabled) {

                    Intent intent = new Intent(this, MainActivity_New.class);
                    startActivity(intent);
                    finish();

                }

                break;
            }
            case R.id.enable_layout: {
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Enabled status is a substring test: the package name appearing anywhere in the
                // string form of the list counts as enabled. When the user returns from the
                // settings screen, onResume runs the check again.
                List<InputMethodInfo> mInputMethodProperties = imm1.getEnabledInputMethodList();
                if (!mInputMethodProperties.toString().contains(getPackageName())) {
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } else {
                    keyboardEnabled = true;
                }


            }
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable__keyboard);


        // These views must be bound here, because onResume uses them right after onCreate, and
        // outside its try blocks nothing guards against null.
        topMobileImage =  findViewById(R.id.top_mobile);
        enableLayoutMain =  findViewById(R.id.enable_layout_main);
        setLayoutMain =  findViewById(R.id.set_layout_main);
        settingLayout =  findViewById(R.id.setting_layout_main);
        enableLayout =  findViewById(R.id.enable_layout);
        setButtonLayout =  findViewById(R.id.button_set);
        buttonLayout =  findViewById(R.id.button);
        buttonLayout.setOnClickListener(this);
        setButtonLayout.setOnClickListener(this);
        enableLayout.setOnClickListener(this);
        // Only bounceAnimation is started by the checks in this class; both animations are loaded
        // once here and reused.
        animations = new Animations();

        animations.enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        animations.bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        // The preference key is the text of the language_en string resource. When the value is
        // false or absent the locale becomes "en"; when it is true it becomes "am".
        if (!prefs.getBoolean(getResources().getString(R.string.language_en),
                false)) {
            setAppLocale("en");
        }
        else {
            setAppLocale("am");
        }

    }

    /**
     * Changes the locale on the activity's current Resources configuration in place and applies it
     * with updateConfiguration, so later resource lookups through these Resources use the new
     * locale.
     */
    public void setAppLocale(String localeCode) {
        Locale locale = new Locale(localeCode);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onResume() {
        super.onResume();


        // The two try blocks first hide panels, stop animations and set both flags true, with any
        // exception ignored. The enabled/default test below then overrides whatever does not hold.
        try{ setLayoutMain.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            buttonLayout.clearAnimation();
            keyboardEnabled=true;}
        catch (Exception e){}

        try {
            setLayoutMain.setVisibility(View.GONE);
            enableLayoutMain.setVisibility(View.GONE);
            enableLayout.clearAnimation();
            pickerOpened = true;
        }  catch (Exception e){
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
           // Keyboard not enabled: show the enable panel and bounce its button. pickerOpened is
           // cleared so the focus check also stays on this step.
           if (!mInputMethodProperties.toString().contains(getPackageName())) {

            enableLayoutMain.setVisibility(View.VISIBLE);
           topMobileImage.setImageResource(R.mipmap.enable);
            setLayoutMain.setVisibility(View.GONE);
            enableLayout.startAnimation(animations.bounceAnimation);
            pickerOpened = false;
        } else {

            // Enabled but not default: show the select panel and bounce the picker button.
            // keyboardEnabled is false here, so button_set ignores taps.
            if (!isDefaultKeyboard()) {
                    setLayoutMain.setVisibility(View.GONE);
                    settingLayout.setVisibility(View.VISIBLE);
                    topMobileImage.setImageResource(R.mipmap.select);
                    buttonLayout.startAnimation(animations.bounceAnimation);
                    keyboardEnabled = false;


                }
            else {
                // This repeats the outer test and so always holds in this branch. An enabled
                // default keyboard goes straight to MainActivity_New and finishes this screen.
                if ((mInputMethodProperties.toString().contains(getPackageName())))

                {
                    enableLayoutMain.setVisibility(View.GONE);
                    setLayoutMain.setVisibility(View.GONE);
                    enableLayout.clearAnimation();
                    pickerOpened = true;
                    Intent intent = new Intent(this, MainActivity_New.class);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }



    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The check runs 500 ms after focus is gained, for example when the picker dialog
            // closes. It is posted to a Handler on the thread that received the focus change.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
                    if (mInputMethodProperties.toString().contains(getPackageName())) {
                        // The flattened component in the secure setting is compared with one built
                        // from this app's package and the service class name. A match means this
                        // keyboard is the current default.
                        final ComponentName defaultIme = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
                        final ComponentName thisIme = new ComponentName(getApplicationContext(), "com.jalverix.Farsi_Keyboard.FarsiKeyboardService");
                        if (defaultIme.equals(thisIme)) {


                        settingLayout.setVisibility(View.GONE); //text
                        enableLayoutMain.setVisibility(View.GONE);
                       setLayoutMain.setVisibility(View.VISIBLE);
                        topMobileImage.setImageResource(R.mipmap.proceed);
                        setButtonLayout.startAnimation(animations.bounceAnimation);
                        buttonLayout.clearAnimation();
                        keyboardEnabled=true;

                        }

                        else {
                            // Enabled but not default: pickerOpened decides whether the user has
                            // already seen the picker (show the select panel) or not (show the
                            // enable panel again).
                            if (pickerOpened) {
                                setLayoutMain.setVisibility(View.GONE);
                                settingLayout.setVisibility(View.VISIBLE);
                                topMobileImage.setImageResource(R.mipmap.select);
                                buttonLayout.startAnimation(animations.bounceAnimation);
                                keyboardEnabled = false;

                            } else {
                                setLayoutMain.setVisibility(View.GONE);
                                topMobileImage.setImageResource(R.mipmap.enable);
                                enableLayoutMain.setVisibility(View.VISIBLE);
                                enableLayout.startAnimation(animations.bounceAnimation);
                                pickerOpened = false;
                                settingLayout.setVisibility(View.GONE);
                                buttonLayout.clearAnimation();
                                keyboardEnabled=true;

                            }
                        }
                        }
                        else {
                            // Keyboard not enabled: show the enable panel again whatever the flags
                            // were.
                            topMobileImage.setImageResource(R.mipmap.enable);
                        setLayoutMain.setVisibility(View.GONE);
                        enableLayoutMain.setVisibility(View.VISIBLE);
                        enableLayout.startAnimation(animations.bounceAnimation);
                        pickerOpened = false;
                    }
                }
            },500); }
        }






    /**
     * Returns true only when the default input method's flattened name parses to exactly this
     * app's service component.
     */
    public boolean isDefaultKeyboard() {
        String defaultInputMethod =
                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        final ComponentName defaultIme = ComponentName.unflattenFromString(defaultInputMethod);
        final ComponentName thisIme = new ComponentName(this, "com.jalverix.Farsi_Keyboard.FarsiKeyboardService");

        // Calling equals on the constructed name gives false rather than throwing when the setting
        // is unset or unparsable, so defaultIme is null.
        return thisIme.equals(defaultIme);
    }


    // Static inner class to contain animations
    public static class Animations {
        public  Animation enterAnimation,bounceAnimation;
    }
    /**
     * Created in onCreate. It is null until then, so the resume and focus checks depend on
     * onCreate having run.
     */
    public Animations animations;
}
