package com.jalverix.Farsi_Keyboard.New_Acts;

import a.b.k.k;
import a.b.k.l;
import a.b.q.q0;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import b.e.b.b.a.d_2;

import app.keyboard.ui.SharedState;
import app.popup.ExitAdListener;

import com.google.android.gms.ads.AdView;
import com.jalverix.Farsi_Keyboard.Help_st;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.List;
import java.util.Stack;

public class Exit_Act extends l implements  View.OnClickListener {
    public LinearLayout exitLayout, moreAppsLayout, shareLayout, rateAppLayout, privacyLayout;
    public AdView adView;
    public ImageView backButton;
    public ImageView menuButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_act);
        shareLayout = findViewById(R.id.shareapp);
        privacyLayout = findViewById(R.id.privacy);
        moreAppsLayout = findViewById(R.id.more_apps_layout);
        rateAppLayout = findViewById(R.id.rate_app_layout);
        exitLayout = findViewById(R.id.exit_layout);
        backButton = findViewById(R.id.back_btn);
        privacyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        adView=findViewById(R.id.adView);


        // Create an ad request and register the test devices.
        d_2.a_2 adRequestBuilder = new d_2.a_2();

        adRequestBuilder.a.a("B0687CF922A4AE9513C727FBD2893DC5");
        String deviceId = getResources().getString(R.string.uxi_device);
        adRequestBuilder.a.a(deviceId);
        adRequestBuilder.a.a("0C98074F99C48F597D46DDA8B4B3A57D");
        adRequestBuilder.a.a("24456E636DC3A7217E4F6CB3332A72AF");
        adRequestBuilder.a.a("A86A0D556F68465C49063589837FCF98");
        adRequestBuilder.a.a("B0687CF922A4AE9513C727FBD2893DC5");
        adRequestBuilder.a.a("6B09D7F30F741CD624DD024FFCDB452F");

        // Start loading the ad in the background.
        d_2 adRequest = adRequestBuilder.a();
        // The request built above is passed to the banner view, and the listener is given this
        // activity.
        adView.a(adRequest);
        adView.setAdListener(new ExitAdListener(this));
        menuButton = findViewById(R.id.menuid);
        // Each tap builds a new popup, themed through a ContextThemeWrapper with YOURSTYLE. No
        // popup state carries over between taps.
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //creating a popup menu
                ContextThemeWrapper ctw = new ContextThemeWrapper(Exit_Act.this, R.style.YOURSTYLE);
                q0 popup = new q0(ctw, menuButton);
                //inflating menu from xml resource
                popup.a().inflate(R.menu.menu_setting_act, popup.b);
                //adding click listener
                popup.d = new q0.b_2() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Handled items return true. Unknown ids return false, so the item is not
                        // reported as consumed.
                        switch (item.getItemId()) {
                            case R.id.Feedback:
                                runFeedback(Exit_Act.this);
                                return true;
                            case R.id.privacy:
                                runPrivacy(Exit_Act.this);
                                return true;
                            case R.id.moreapp1:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
                                } catch (android.content.ActivityNotFoundException anfe2) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
                                }
                                return true;
                            case R.id.instruction:
                                // Help_st opens on top without finishing this activity, so going
                                // back from it returns here.
                                Intent instruction = new Intent(Exit_Act.this, Help_st.class);
                                startActivity(instruction);

                                return true;
                            case R.id.rateus:

                                runRating(Exit_Act.this);
                                return true;

                            case R.id.shareapp:
                                try {


                                    // The shared text links to a fixed package name written in the
                                    // string, not getPackageName(). Any exception, including a
                                    // missing share target, is silently ignored.
                                    Intent sendIntent = new Intent();

                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + "com.jalverix.persian.english.language.keyboard.typing" + "\n\n");

                                    startActivity(Intent.createChooser(sendIntent, "choose one"));

                                } catch (Exception e) {

                                }

                                return true;
                            default:
                                return false;
                        }
                    }
                };


                //displaying the popup
                popup.c.d();
            }


        });


    }


    /**
     * Builds a new titleless dialog each call. The submit button's choice depends on the star
     * rating at the moment it is tapped.
     */
    public final void showRatingDialog() {
        final Dialog dialog = new Dialog(Exit_Act.this);
        try {
            // A transparent window lets only the layout's own background show. If
            // this fails, the default window background stays.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }

        // Like the activity window, the title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        Button submit = dialog.findViewById(R.id.submit);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        ratingBar.setNumStars(5);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating is a float. For example, 2.5 goes to the email branch, while 3.0 and
                // above open the store listing.
                if (ratingBar.getRating() < 3) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");


                    try {
                        // If no email client can handle the chooser, only a toast appears. The
                        // dialog is dismissed either way.
                        startActivity(createEmailChooser(intent, "Send via email"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(Exit_Act.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    final String appPackageName = getPackageName();
                    try {
                        // Opens the listing for this app's own package name, read at runtime, and
                        // falls back to the http web URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity_New in the
        // task. The EXIT=true extra tells it the user left through the back key.
        Intent i = new Intent(getApplicationContext(), MainActivity_New.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT", true);
        startActivity(i);
        finish();

    }

    public Intent createEmailChooser(Intent target, CharSequence title) {
        Stack<Intent> targetedShareIntents = new Stack<>();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));

        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(emailIntent, 0);
        for (ResolveInfo resInfo : resInfos) {
            Intent targeted = new Intent(target);
            targeted.setPackage(resInfo.activityInfo.packageName);
            targetedShareIntents.add(targeted);
        }

        if (!targetedShareIntents.isEmpty()) {

            // remove(0) is Vector's index removal, so it takes the first intent added, not the top
            // of the stack.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            return chooserIntent;
        }
        return Intent.createChooser(target, title);
    }

    /**
     * These three static helpers only forward to the matching instance method on the given
     * activity. The popup listener uses them.
     */
    public static void runFeedback(Exit_Act exit_act) {
        exit_act.sendFeedbackEmail();
    }

    public static void runRating(Exit_Act exit_act) {
        exit_act.showRatingDialog();
    }

    public static void runPrivacy(Exit_Act exit_act) {
        exit_act.showPrivacyPolicy();
    }

    /**
     * Builds the same email as the low-rating branch of the rating dialog: the address comes from
     * account_email and the subject is the app name plus " FeedBack".
     */
    public final void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getResources().getString(R.string.account_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");


        startActivity(createEmailChooser(intent, "Send via email"));
    }

    /**
     * Inflates the privacy_policy layout with no parent and passes it into a dialog built here.
     * setCancelable(true) lets back or an outside tap close it as well as the Close button.
     */
    public final void showPrivacyPolicy() {
        k.a_2 builder = new k.a_2(Exit_Act.this);
        k dialog = builder.a();
        dialog.setCancelable(true);

        View view = getLayoutInflater().inflate(R.layout.privacy_policy, null);

        dialog.d.a(view);
        dialog.a(DialogInterface.BUTTON_POSITIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad1_layout:
                try{
                    Uri uri = Uri.parse("market://details?id=" + SharedState.instance.primary);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
            }catch(ActivityNotFoundException e) {
                    Uri uriNew = Uri.parse("https://play.google.com/store/apps/details?id=" + SharedState.instance.primary);
                    Intent goToMarketNew = new Intent(Intent.ACTION_VIEW, uriNew);
                    startActivity(goToMarketNew);
                }
                break;
            case R.id.ad2_layout:
                try{
                    Uri uri = Uri.parse("market://details?id=" + SharedState.instance.secondary);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);}

                catch(ActivityNotFoundException e){
                    Uri uriNew = Uri.parse("http://play.google.com/store/apps/details?id=" + SharedState.instance.secondary);
                    Intent goToMarketNew = new Intent(Intent.ACTION_VIEW, uriNew);
                    startActivity(goToMarketNew);

                }
                break;
            case R.id.ad3_layout:
                try{
                    Uri uri = Uri.parse("market://details?id=" + SharedState.instance.tertiary);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);}

                catch(ActivityNotFoundException e){
                    Uri uriNew = Uri.parse("http://play.google.com/store/apps/details?id="+SharedState.instance.tertiary);
                    Intent goToMarketNew = new Intent(Intent.ACTION_VIEW, uriNew);
                    startActivity(goToMarketNew);

                }
                break;
            // Finishes only this activity, without starting MainActivity_New.
            case R.id.exit_layout:
                this.finish();
                break;
            case R.id.back_btn:
                // Unlike the back key, this sets EXIT=false and adds no CLEAR_TOP flag before
                // returning to MainActivity_New.
                Context context = getApplicationContext();

                Intent i = new Intent(context, MainActivity_New.class);
                i.putExtra("EXIT", false);
                startActivity(i);
                finish();
                break;
            case R.id.privacy:
                this.showPrivacyPolicy();
                break;
            // Same share intent as the popup's shareapp item, with failures silently ignored.
            case R.id.shareapp:

                try {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + "com.jalverix.persian.english.language.keyboard.typing" + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "choose one"));

            } catch (Exception e) {
            }

                break;
            // Same publisher search as the popup's moreapp1 item, with the web fallback.
            case R.id.more_apps_layout:
             try { Uri uri = Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name));
            Intent otherApps = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(otherApps);
            } catch (android.content.ActivityNotFoundException anfe) {
                 Uri uriNew = Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.account_name));
                 Intent goToMarket = new Intent(Intent.ACTION_VIEW, uriNew);
                 startActivity(goToMarket);
             }
                break;
            case R.id.rate_app_layout:
                // Same dialog as the popup's rateus item, shown directly instead of through
                // runRating.
                showRatingDialog();
                break;
        }
    }
}
