/*
 * Loads, in the background, the article page of the first entry already stored in DATAApplication
 * and collects the src of a full-size centred image from it. Found URLs go into liste_url,
 * readable through getUrl_LIST after completion, and the outcome is announced by an image-success
 * or image-error broadcast on the given context. It reads entries from DATAApplication rather than
 * fetching the feed, so they must be stored there before it runs.
 */
package com.telroria.korben;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GETIMAGELib extends AsyncTaskLoader<Integer> {

	// -------------------- ATTRIBUT ---------------------------

	private String URL = "http://ajax.googleapis.com/ajax/services/feed/load?v=1.0&num=100&q=http://feeds2.feedburner.com/KorbensBlog-UpgradeYourMind";
									
	private Context context;

	List<entriesFeedburnerClass> entries;
	/**
	 * Starts empty and is appended to on each run; it is not cleared between loads.
	 */
	List<String> liste_url = new ArrayList<String>();

	// -------------------- CONSTRUCTEUR ---------------------------
	public GETIMAGELib(Context context, String url) {
		super(context);

		this.context = context;

		URL = url;

	}

	// -------------------- GETTERS ---------------------------
	
	public List<entriesFeedburnerClass> getEntries() {
		return entries;
	}

	public List<String> getUrl_LIST() {
		return liste_url;
	}

	@Override
	protected void onStartLoading() {

		// Starting the loader always triggers a fresh load, whatever an earlier run produced.
		forceLoad();
	}

	@Override
	public Integer loadInBackground() {

		// --- ENTRIES

		entries = DATAApplication.getInstance().getEntries();

		// --- URL_IMAGE

		try {

			Log.i("KORBEN", "+++ Recuperation Image+++");

			// The bound of 1 means only entry 0 is visited.
			for(int i = 0; i< 1 ; i++){

				try {
									
					// Jsoup downloads and parses the page; an IOException is caught per entry, so
					// a failed page still ends in the success broadcast, just with no URL added.
					Document doc = Jsoup.connect(entries.get(i).getLink()).get();


					// attr on Elements returns the src of the first match that has one, or "" when
					// nothing matches, and then no URL is added.
					Elements images = doc.select("img.presentation.size-full.aligncenter");

					System.out.println("milo      "+images);
							
					String urlIMG = images.attr("src");

                    System.out.println("milo2      "+urlIMG);
							
					if(!urlIMG.isEmpty()) {
						urlIMG = "http:"+urlIMG;

						liste_url.add(urlIMG);
					}
									
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
					
			System.out.println(liste_url.toString());
				
			Log.i("KORBEN", "+++ Envoi du BroadCast Image+++");
			// Success is sent after the loop whether or not any URL was found.
			Intent intent = new Intent();
			intent.setAction("com.telroria.suiviconsobandyou.GETLibImageOK_Broadcast");
			intent.putExtra("message", "BROADCAST");
			context.sendBroadcast(intent);

			Log.i("KORBEN", "+++ Image OK +++");

		} catch (Exception e) {

			Intent intentError = new Intent();
			intentError.setAction("com.telroria.suiviconsobandyou.GETLibImageError_Broadcast");
			intentError.putExtra("message", "BROADCAST");
			context.sendBroadcast(intentError);

			Log.i("KORBEN", "+++ Erreur de recuperation image +++");

		}

		// The Integer result carries no meaning; the outcome travels only through the broadcasts.
		return 1;

	}

	/**
	 * Runs a GET with a new DefaultHttpClient and returns the body stream only for status 200;
	 * another status or an IOException gives null.
	 */
	private InputStream retrieveStream(String url) {

		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet getRequest = new HttpGet(url);

		try {

			HttpResponse getResponse = client.execute(getRequest);
			final int statusCode = getResponse.getStatusLine().getStatusCode();

			if (statusCode != HttpStatus.SC_OK) {
				Log.w(getClass().getSimpleName(), "Error " + statusCode
						+ " for URL " + url);
				return null;
			}

			HttpEntity getResponseEntity = getResponse.getEntity();
			return getResponseEntity.getContent();

		} catch (IOException e) {

			getRequest.abort();
			Log.w(getClass().getSimpleName(), "Error for URL " + url, e);

		}

		return null;

	}
}
