/*
 * Fetches and parses an RSS feed in the background, keeps its items for getRSS, and reports the
 * result by broadcast on the given context. Items are stored before the success broadcast, so a
 * receiver reading getRSS when it arrives sees them.
 */
package com.telroria.korben;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;
import nl.matshofman.saxrssreader.RssItem;
import nl.matshofman.saxrssreader.RssReader;

import org.xml.sax.SAXException;

/**
 * Loader that reads an RSS feed through RssReader. It sends the same success and error actions as
 * GETLib, so the splash receivers handle both modes.
 */
public class GETLibRss extends AsyncTaskLoader<Integer> {

	// -------------------- ATTRIBUT ---------------------------
	private String URLa;
	private Context context;

	ArrayList<RssItem> rssItems;

	// -------------------- CONSTRUCTEUR ---------------------------
	public GETLibRss(Context context, String url) {
		super(context);

		this.context = context;

		URLa = url;

	}

	// -------------------- GETTERS ---------------------------

	
	public ArrayList<RssItem> getRSS() {
		return rssItems;
	}

	@Override
	protected void onStartLoading() {

		forceLoad();
	}

	@Override
	public Integer loadInBackground() {

		try {

			// A bad URL string raises MalformedURLException here and leads to the error broadcast.
			URL url = new URL(URLa);
			RssFeed feed = RssReader.read(url);

			// Assigned before the broadcast below, so a receiver reacting to it finds the items
			// set.
			rssItems = feed.getRssItems();

			// Logging only; the loop does not change the items.
			for (RssItem rssItem : rssItems) {
				Log.i("RSS Reader", rssItem.getTitle());
			}
			
			
			Log.i("KORBEN", "+++ Envoi du BroadCast+++");
			Intent intent = new Intent();
			intent.setAction("com.telroria.suiviconsobandyou.GETLibOK_Broadcast");
			intent.putExtra("message", "BROADCAST");
			context.sendBroadcast(intent);

			Log.i("KORBEN", "+++ OK +++");
		
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Each checked failure, whether a bad URL, malformed XML or an I/O error, ends in the
			// same error action.
			sendError();
		} catch (SAXException e) {
			e.printStackTrace();
			sendError();
		} catch (IOException e) {
			e.printStackTrace();
			sendError();
		}

		return 1;

	}

	/**
	 * Builds and sends the error action with a fixed message extra, then logs it.
	 */
	private void sendError() {
		Intent intentError = new Intent();
		intentError.setAction("com.telroria.suiviconsobandyou.GETLibError_Broadcast");
		intentError.putExtra("message", "BROADCAST");
		context.sendBroadcast(intentError);

		Log.i("KORBEN", "+++ Erreur de connection +++");
	}

	

}
