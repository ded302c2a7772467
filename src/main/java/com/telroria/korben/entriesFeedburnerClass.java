/*
 * Data object for one feed entry, filled by Gson from the JSON response with field names matching
 * the keys. ArticleAdaptater shows its title and contentSnippet, scans content for an image, and
 * opens link on tap.
 */
package com.telroria.korben;

import java.util.List;

public class entriesFeedburnerClass {

	String title;
	String link;
	String author;
	String publishedDate;
	String contentSnippet;
	String content;
	/**
	 * Private unlike the other fields; Gson fills it all the same, by reflection.
	 */
	private List<String> categories;
	
	
	// Getters & Setters
	void SetTitle(String param){
		title = param;
	}
	
	String getTitle(){
		return title;
	}

	
	void SetLink(String param){
		link = param;
	}
	
	String getLink(){
		return link;
	}

	
	void SetAuthor(String param){
		author = param;
	}
	
	String getAuthor(){
		return author;
	}
	

	
	void SetPublishedDate(String param){
		publishedDate = param;
	}
	
	String getPublishedDate(){
		return publishedDate;
	}

	
	void SetContentSnippet(String param){
		contentSnippet = param;
	}
	
	String getContentSnippet(){
		return contentSnippet;
	}

	
	void SetContent(String param){
		content = param;
	}
	
	String getContent(){
		return content;
	}

	
	void SetCategories(List<String> param){
		categories = param;
	}
	
	List<String> getCategories(){
		return categories;
	}
}
