package com.telroria.korben;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by the splash screen when the feed could not be loaded.
 */
public class NoConnectionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_connection);
	}
}
