package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher. Shows the loading message while LoadDatabase builds the item database, and
 * LoadDatabase then opens the main page.
 */
public class SplashScreen extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LoadDatabase loadDatabase;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		
		loadDatabase = new LoadDatabase();
		loadDatabase.handler = new Handler(Looper.getMainLooper());
		loadDatabase.execute(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent data) {
		// The main page has closed, by quit or by back, so this screen closes as well.
		if(requestCode == 1) {
			this.finish();
		}
	}
}
