package com.telroria.korben;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.FeedServers;

/**
 * The start: does Android's part for the app, with Robolectric as the host. It serves the folder
 * -Dfeed with stubs/standin, launches the launcher activity, starts each activity that the app
 * starts and prints what each screen shows. -Dmode=rss reads the RSS feed; -Dcard=N clicks card N.
 * mvn -q test -Dtest=Start -Dfeed=FOLDER [-Dmode=rss] [-Dcard=N]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		CONFIG.mode = System.getProperty("mode", "json");
		int card = Integer.parseInt(System.getProperty("card", "-1"));
		HttpServer server = FeedServers.create(new File(System.getProperty("feed")));
		try {
			ActivityController<? extends Activity> screen = launchApp(server);
			print(screen.get());
			Intent intent = next(30000);
			while (intent != null && intent.getComponent() != null) {
				screen.pause().stop();
				screen = launch(intent);
				intent = next(3000);
				print(screen.get());
				if (intent == null && card >= 0 && screen.get() instanceof MainActivity) {
					RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.cardList);
					list.scrollToPosition(card);
					shadowOf(Looper.getMainLooper()).idle();
					System.out.println("-- clic sur la carte " + card);
					list.findViewHolderForAdapterPosition(card).itemView.performClick();
					card = -1;
					intent = next(3000);
				}
			}
			if (intent != null)
				System.out.println("== Navigateur (" + intent.getAction() + "): " + intent.getData());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Launches the launcher activity, then lets the server answer: the feed comes after onResume, as
	 * on a device whose network is slower than the start.
	 */
	static ActivityController<? extends Activity> launchApp(HttpServer server) throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		try {
			return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		} finally {
			server.start();
		}
	}

	/** Starts the activity that the intent names and brings it to the front, as Android does. */
	static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main thread until the app starts an activity, for ms milliseconds at most. */
	static Intent next(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return intent;
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ImageView)
			System.out.println("  [image " + (((ImageView) view).getDrawable() != null ? "affichée" : "absente") + "]");
		if (view instanceof WebView)
			System.out.println("  [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
