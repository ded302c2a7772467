/*
 * Shows the app version while the feed loads, then moves to the article list or to the
 * no-connection screen. onCreate starts the loader for the current mode, GETLib for json or
 * GETLibRss for rss, and the two receivers registered in onResume react to the loaders' success
 * and error broadcasts. On success the receiver copies the loader's data into DATAApplication
 * before starting MainActivity, which reads it from there. The receivers exist only between
 * onResume and onPause, and onStop finishes the activity.
 */
package com.telroria.korben;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class SplashScreen extends Activity {

	private static int SPLASH_TIME_OUT = 3000;
	private BroadcastReceiver mReceiver;
	private BroadcastReceiver mReceiverError;
	GETLib LIB;
	GETLibRss LIBRSS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// on cache la barre
		View decorView = getWindow().getDecorView();
		// Only the navigation bar flag is set, and the first touch on the screen brings the bar
		// back.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);

		setContentView(R.layout.activity_splash);

		TextView tv = (TextView) findViewById(R.id.textViewVersion);

		// A failed version lookup only leaves the version text unchanged.
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(),
					0);
			tv.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		if(CONFIG.mode.equals("json"))
		LIB = new GETLib(getApplicationContext(),
				"http://ajax.googleapis.com/ajax/services/feed/load?v=1.0&num=100&q=http://feeds2.feedburner.com/KorbensBlog-UpgradeYourMind");

		// forceLoad is called directly without a LoaderManager, so the result is picked up only
		// through the broadcast.
		if(CONFIG.mode.equals("json"))
		LIB.forceLoad();

		if(CONFIG.mode.equals("rss"))
			LIBRSS = new GETLibRss(getApplicationContext(),
					"http://korben.info/feed");

		if(CONFIG.mode.equals("rss"))
			LIBRSS.forceLoad();


	}

	/**
	 * True when an active network exists and is connected or connecting; no active network gives
	 * false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop removes the splash from the back stack once another screen covers it.
		finish();
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Receivers are unregistered here and recreated in onResume, so a broadcast sent while
		// paused is not received.
		unregisterReceiver(mReceiver);
		unregisterReceiver(mReceiverError);

	}

	@Override
	protected void onResume() {

		super.onResume();

		IntentFilter intentFilter = new IntentFilter(
				"com.telroria.suiviconsobandyou.GETLibOK_Broadcast");

		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				Log.i("KORBEN", "+++ BROADCAST RECU +++");

				// On peut lancer le menu principal
				// On instancie les donnees en static
				
				if(CONFIG.mode.equals("json"))
				DATAApplication.getInstance().SetEntries(LIB.getEntries());
				if(CONFIG.mode.equals("json"))
				DATAApplication.getInstance().SetUrl_LIST(LIB.getUrl_LIST());
				
				if(CONFIG.mode.equals("rss"))
					DATAApplication.getInstance().SetRss(LIBRSS.getRSS());

				
				 Intent i = new Intent(SplashScreen.this, MainActivity.class);
				 	startActivity(i);


			}
		};

		IntentFilter intentFilterError = new IntentFilter(
				"com.telroria.suiviconsobandyou.GETLibError_Broadcast");

		mReceiverError = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				Log.i("KORBEN", "+++ BROADCAST d'ERREUR RECU +++");

				// Errors from either loader arrive here, because both send the same error action.
				Intent i = new Intent(SplashScreen.this,
						NoConnectionActivity.class);
				startActivity(i);
				Toast toast = Toast.makeText(context, "Problème d'internet",
						Toast.LENGTH_SHORT);
				
				toast.show();

			}
		};

		registerReceiver(mReceiver, intentFilter);
		registerReceiver(mReceiverError, intentFilterError);

	}

}
