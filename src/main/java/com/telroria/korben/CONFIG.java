/*
 * Holds the mode string, json or rss, that every class checks to pick its loader, list and
 * binding.
 */
package com.telroria.korben;

public class CONFIG {
	public static String mode = "json"; //rss;json
}
