/*
 * Data object for the feed block of the JSON response, filled by Gson by field name; GETLib reads
 * only its entries list.
 */
package com.telroria.korben;

import java.util.List;

public class feedFeedburnerClass {

	
	String feedUrl;
	String title;
	String link;
	String author;
	String description;
	String type;
	/**
	 * The articles GETLib keeps as its result; null if the JSON has no entries key.
	 */
	List<entriesFeedburnerClass> entries;
	
	
	// Getters & Setters
	void SetFeedUrl(String param){
		feedUrl = param;
	}
	
	String getFeedUrl(){
		return feedUrl;
	}
	
	void SetTitle(String param){
		title = param;
	}
	
	String getLink(){
		return link;
	}
	
	void SetLink(String param){
		link = param;
	}
	
	String getPublishedDate(){
		return link;
	}
	

	
	void SetAuthor(String param){
		author = param;
	}
	
	String getAuthor(){
		return author;
	}
	

	
	void SetDescription(String param){
		description = param;
	}
	
	String getDescription(){
		return description;
	}
	
	void SetType(String param){
		type = param;
	}
	
	String getType(){
		return type;
	}
	
	void SetEntries(List<entriesFeedburnerClass> param){
		entries = param;
	}
	
	List<entriesFeedburnerClass> getEntries(){
		return entries;
	}
	
}
