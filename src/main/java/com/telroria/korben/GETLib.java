/*
 * Downloads the feed as JSON, deserializes it with Gson into jsonTransmissFeedburnerClass, and
 * walks responseData then feed to keep the entry list. Completion is signalled only by broadcasts
 * on the given context: the success action once entries are set, or the error action if anything
 * on the way throws. Receivers read the list through getEntries, which returns null until a load
 * has succeeded.
 */
package com.telroria.korben;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GETLib extends AsyncTaskLoader<Integer> {

	// -------------------- ATTRIBUT ---------------------------
	private String URL = "http://ajax.googleapis.com/ajax/services/feed/load?v=1.0&num=100&q=http://feeds2.feedburner.com/KorbensBlog-UpgradeYourMind";
									
	private Context context;
	private String user;
	private String pass;
	private String URLJson;

	List<entriesFeedburnerClass> entries;
	List<String> liste_url;
	
	public String clientNom;
	public String clientPrenom;
	public String clientMail;
	public String numColis;

	// -------------------- CONSTRUCTEUR ---------------------------
	public GETLib(Context context, String url) {
		super(context);

		this.context = context;

		URL = url;
		// URLJson is the address loadInBackground fetches; URL keeps the same value.
		URLJson = url;

	}

	// -------------------- GETTERS ---------------------------

	public String getClient() {
		return this.clientNom + " - " + this.clientPrenom;
	}

	public String getClientMail() {
		return this.clientMail;
	}

	public String getNumColis() {
		return this.numColis;
	}

	public List<entriesFeedburnerClass> getEntries() {
		return entries;
	}

	public List<String> getUrl_LIST() {
		return liste_url;
	}

	@Override
	protected void onStartLoading() {

		forceLoad();
	}

	@Override
	public Integer loadInBackground() {


		try {

			InputStream source;


			Log.i("KORBEN", "+++ Recuperation Json+++");

			// retrieveStream returns null on a non-200 status or a network error; the
			// InputStreamReader constructor then throws NullPointerException, which the catch
			// below turns into the error broadcast.
			source = retrieveStream(URLJson);

			Gson gson = new Gson();

			Reader reader = new InputStreamReader(source);


			jsonTransmissFeedburnerClass response;
			// The finally closes the reader, and with it the response stream, even when Gson fails
			// on malformed JSON.
			try {
				response = gson.fromJson(reader,
						jsonTransmissFeedburnerClass.class);
			} finally {
				reader.close();
			}

			// A response missing responseData or feed gives null here and the next call throws,
			// which also ends in the error broadcast.
			responsedataFeedburnerClass data = response.getResponseData();

		       feedFeedburnerClass feed = data.getFeed();

		       entries = feed.getEntries();


			Log.i("KORBEN", "+++ Envoi du BroadCast+++");
			Intent intent = new Intent();
			intent.setAction("com.telroria.suiviconsobandyou.GETLibOK_Broadcast");
			intent.putExtra("message", "BROADCAST");
			context.sendBroadcast(intent);

			Log.i("KORBEN", "+++ OK +++");

		} catch (Exception e) {

			// Every exception, from network to JSON shape, sends the same error action, so
			// receivers cannot tell the causes apart.
			Intent intentError = new Intent();
			intentError.setAction("com.telroria.suiviconsobandyou.GETLibError_Broadcast");
			intentError.putExtra("message", "BROADCAST");
			context.sendBroadcast(intentError);

			Log.i("KORBEN", "+++ Erreur de connection +++");

		}

		return 1;

	}

	/**
	 * Builds a new DefaultHttpClient per call and returns the response body only for HTTP 200.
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
			// The stream is handed to the caller unread, and the caller is responsible for closing
			// it.
			return getResponseEntity.getContent();

		} catch (IOException e) {

			// Aborting releases the connection after a failed execute before null is returned.
			getRequest.abort();
			Log.w(getClass().getSimpleName(), "Error for URL " + url, e);
		}

		return null;

	}

}
