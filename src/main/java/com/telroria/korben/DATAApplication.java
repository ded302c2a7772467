/*
 * Process-wide singleton that carries loaded feed data from SplashScreen to MainActivity: the
 * splash success receiver stores the loader results here and MainActivity reads them back. It also
 * offers a general string-keyed map. getInstance creates the single instance on its first call and
 * returns that same one afterwards.
 */
package com.telroria.korben;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.matshofman.saxrssreader.RssItem;

public class DATAApplication {

	List<entriesFeedburnerClass> entries;
	List<String> url_LIST;
	ArrayList<RssItem> rssItems;
	
	/**
	 * Free-form store; asking getInMap for a key that was never added gives null.
	 */
	HashMap<String, Object> map = new HashMap<String,Object>();

	void addInMap(String nom, Object obj){
		
		map.put(nom, obj);
	}
	
	Object getInMap(String nom){
		
		return map.get(nom);
	}
	
	void SetEntries(List<entriesFeedburnerClass> param){
		entries = param;
	}
	
	List<entriesFeedburnerClass> getEntries(){
		return entries;
	}


	void SetUrl_LIST(List<String> param){
		url_LIST = param;
	}
	
	List<String> getUrl_LIST(){
		return url_LIST;
	}
	
	void SetRss(ArrayList<RssItem> rss){
		
		rssItems = rss;
	}
	
	ArrayList<RssItem> getRSS(){
		
		return rssItems;
	}
	
	
	// --- CONSTRUCTEUR PRIVE
	private DATAApplication() {
	}

	public static DATAApplication getInstance() {

		if (mInstance == null) {
			mInstance = new DATAApplication();
		}
		return mInstance;

	}

	private static DATAApplication mInstance = null;
}
