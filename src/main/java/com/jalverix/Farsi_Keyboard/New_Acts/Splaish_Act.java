/*
 * Shows a full-screen splash with a progress bar, then opens Language_selecter on the first launch
 * or MainActivity_New on later launches. onCreate prepares interstitialAd and builds
 * navigateRunnable. onResume checks connectivity, posts that Runnable on the main-thread Handler
 * after splashDelay, and starts a thread that raises progress by one every 60 ms. onPause sets
 * paused, which ends that thread, and onStop removes the pending navigation. When
 * interstitialAd.a() returns true, the Runnable calls interstitialAd.a_5.c() instead of
 * navigating, and the b_2 callback it then registers makes the same first-launch choice.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import a.b.k.l;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import b.e.b.b.a.b_2;
import b.e.b.b.a.d_2;
import b.e.b.b.a.h_2;

import com.jalverix.persian.english.language.keyboard.typing.R;

public class Splaish_Act extends l {
	/**
	 * Written on the main thread by onPause and onResume and read in the progress thread's loop
	 * condition; volatile lets that thread see a pause promptly.
	 */
	private volatile Boolean paused = false;
	/**
	 * Static, so once onResume lowers it to 1000 for lack of a network, later resumes and later
	 * splash instances in the same process also wait 1000 ms.
	 */
	public static int splashDelay = 5000;
	public h_2 interstitialAd;
	public ProgressBar progressBar;
	public Handler handler;
	public Runnable navigateRunnable;
	public volatile int progress = 0;
	public String deviceId;
	public String adTestDevice;
	public String testDeviceId;

	// Returns true only on the very first launch and records that the app has run.
	public static boolean isFirstLaunch(Splaish_Act activity)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		boolean ranBefore = preferences.getBoolean("RanBefore", false);
		if (!ranBefore) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("RanBefore", true);
			// commit writes synchronously, so a call made right after this one already reads true
			// and returns false.
			editor.commit();
		}
		return !ranBefore;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		// Both window requests come before setContentView, because Android rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_act);

		deviceId = getResources().getString(R.string.uxi_device);
		testDeviceId = getResources().getString(R.string.uxi_device);

		this.interstitialAd = new h_2(this);
		this.interstitialAd.a(getResources().getString(R.string.intrestitial_ad));


		d_2.a_2 builder = new d_2.a_2();
		builder.a.a(testDeviceId);
		builder.a.a(adTestDevice);
		builder.a.a(deviceId);
		d_2 adRequest = builder.a();
		interstitialAd.a_5.a(adRequest.a);


		progressBar = findViewById(R.id.progressbar);
		handler = new Handler();


		navigateRunnable = new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.a()){
					interstitialAd.a_5.c();
				} else {
					if(isFirstLaunch(Splaish_Act.this)) {
						Intent i = new Intent(Splaish_Act.this, Language_selecter.class);
						i.putExtra("splash", true);
						startActivity(i);
						finish();
					}
					else {
						startActivity(new Intent(Splaish_Act.this , MainActivity_New.class));
						finish();
					}


				}



				interstitialAd.a(new b_2(){

					@Override
					public void a() {
						if(isFirstLaunch(Splaish_Act.this)) {
							Intent i = new Intent(Splaish_Act.this, Language_selecter.class);
							i.putExtra("splash", true);
							startActivity(i);
							finish();
						}
						else {
							startActivity(new Intent(Splaish_Act.this , MainActivity_New.class));
							finish();
						}
					}
				});

			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}


	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// No active network: the wait drops to 1000 ms and the bar starts at 50, so its
			// remaining 50 steps of 60 ms take about 3 s.
			if (networkInfo == null	) {
				splashDelay  = 1000;
				progress = 50;
			}
		} catch (Exception ex) {
		}

		// A navigation still pending from before a pause is replaced, so the next screen starts once.
		handler.removeCallbacks(navigateRunnable);
		handler.postDelayed(navigateRunnable, splashDelay);

		new Thread(new Runnable() {
			public void run() {
				// progress is never reset, so a later resume continues from its last value; a pause
				// ends this thread, and the resume starts the next one. From 0, 100 steps of 60 ms
				// take about 6 s, longer than the default 5000 ms delay.
				while (progress < 100 && !paused) {
					progress = progress + 1;
					// The worker thread cannot touch views, so each step is posted to the
					// main-thread Handler; the posted code reads progress when it runs, which may
					// already be higher.
					handler.post(new Runnable() {
						public void run() {
							progressBar.setProgress(progress);
						}
					});
					try {
						Thread.sleep(60);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Dropping the pending navigation means nothing opens while the screen is stopped;
		// onResume schedules a full delay again.
		handler.removeCallbacks(navigateRunnable);
	}


	/**
	 * Back is ignored while the splash is shown.
	 */
	@Override
	public void onBackPressed() {
	}

}
