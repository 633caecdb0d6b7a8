/*
 * Lists the categories from the item database, sorted by name, and opens DisplayCategory for the
 * tapped row with request code 1. onCreate opens the database and cursor and stores both in the
 * IconListAdapter's public fields, and onDestroy later closes the database through that adapter. A
 * result of 2 from any screen started with code 1 is passed to this activity's own caller before
 * it finishes. The options menu offers search, quit and the about page.
 */
package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The main page: lists the categories by name. Tapping one opens DisplayCategory with its rowid
 * as the long "Category" extra.
 */
public class DisplayMain extends Activity {
	/**
	 * onDestroy reaches the database through this field, so it relies on onCreate having set it.
	 */
	private IconListAdapter adapter;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.database.close();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ListView list;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_main);
		
		adapter = new IconListAdapter();
		adapter.database = new ItemOpenHelper(getApplicationContext()).getReadableDatabase();
		// rowid comes first and name second because IconListAdapter reads columns by index, 0 for
		// the id and 1 for the text.
		adapter.cursor = adapter.database.query("Categories", new String[] { "rowid", "name" }, null, null, "", "", "name");
		this.startManagingCursor(adapter.cursor);
		
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.DisplayCategory");
				// id comes from the adapter's getItemId, which is the category's rowid, sent as a
				// long.
				intent.putExtra("Category", id);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent data) {
		// Result 2 means "quit" and is passed up, so each activity on the chain closes in turn.
		if(requestCode == 1 && resultCode == 2) {
			this.setResult(2);
			this.finish();
		}
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.search:
			return this.onSearchRequested();
		case R.id.quit:
			// Quitting from here also finishes SplashScreen, which ends on any result for request
			// 1.
			this.setResult(2);
			this.finish();
			break;
		case R.id.about:
			Intent intent = new Intent();
			intent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.Information");
			// The about page shares request code 1, so a quit from Information closes this page
			// too.
			startActivityForResult(intent, 1);
			break;
		default:
			return super.onContextItemSelected(item);
		}
		
		return true;
	}
}
