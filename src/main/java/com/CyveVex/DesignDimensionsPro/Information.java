/*
 * Shows the about page with an options menu whose quit item ends the page with result code 2,
 * while any other item falls through to the default handling.
 */
package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * The about page: the app's name, copyright and disclaimer.
 */
public class Information extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.information_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.quit) {
			// The result must be set before finish, so that an activity that started this page for
			// a result receives code 2.
			this.setResult(2);
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
