/*
 * Shows one category: it reads the category's name from the Categories table by the rowid in the
 * Category extra, then lists that category's Items, sorted by name, through an IconListAdapter.
 * Tapping a row opens DisplayItem for that row's id. Result code 2 works as a close signal: the
 * quit menu entry sets it, and a child that returns it under request code 1 makes this activity
 * set it too and finish, which passes it on to whatever started this activity.
 */
package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class DisplayCategory extends Activity {
	private SQLiteDatabase db;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the database opened in onCreate, after the activity has closed its managed cursor.
		db.close();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ItemOpenHelper openHelper;
		Cursor categoryCursor;
		Intent intent;
		Bundle bundle;
		long categoryID;
		ListView list;
		IconListAdapter adapter;
		TextView categoryName;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_category);
		
		intent = getIntent();
		bundle = intent.getExtras();
		// The category rowid must arrive as a long extra named Category.
		if(bundle.containsKey("Category") == false) {
			Toast toast = Toast.makeText(getApplicationContext(), "No category specified", Toast.LENGTH_SHORT);
			toast.show();
			this.finish();
		}
		categoryID = bundle.getLong("Category");
		
		
		openHelper = new ItemOpenHelper(getApplicationContext());
		db = openHelper.getReadableDatabase();
		
		categoryCursor = db.query("Categories", new String[] { "name" }, "rowid=?", new String[] {String.valueOf(categoryID)}, "", "", "");
		// An unknown rowid gives an empty cursor, so the activity shows the id and finishes,
		// closing the cursor before it returns.
		if(categoryCursor.moveToFirst() == false) {
			Toast toast = Toast.makeText(getApplicationContext(), "Category not found : " + String.valueOf(categoryID), Toast.LENGTH_SHORT);
			toast.show();
			this.finish();
			categoryCursor.close();
			return;
		}
		categoryName = ((TextView)findViewById(R.id.category_name));
		categoryName.setText(categoryCursor.getString(0));
		categoryCursor.close();
		
		adapter = new IconListAdapter();
		adapter.database = openHelper.getReadableDatabase();
		// Fetches the rowid and name of each item in the category, ordered by name.
		adapter.cursor = adapter.database.query("Items", new String[] { "rowid", "name" }, "category=?", new String[] { String.valueOf(categoryID)}, "", "", "name");
		// The activity manages this cursor through its own lifecycle, so it is not closed in this
		// class.
		this.startManagingCursor(adapter.cursor);
		
		// The message for an empty category uses the name that was just shown.
		if(adapter.cursor.getCount() == 0) {
			Toast toast = Toast.makeText(getApplicationContext(), "No items found in category : " + categoryName.getText(), Toast.LENGTH_SHORT);
			toast.show();
			this.finish();
		}
		
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.DisplayItem");
				// The row id that the list gives is sent as the Item extra, which DisplayItem
				// looks up as an Items rowid.
				intent.putExtra("Item", id);
				startActivityForResult(intent, 1);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent data) {
		// Request code 1 covers both DisplayItem and Information, and only result 2 is acted on.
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
			// Returns what onSearchRequested reports, so the menu handling follows whether search
			// started.
			return this.onSearchRequested();
		case R.id.quit:
			this.setResult(2);
			this.finish();
			break;
		case R.id.about:
			Intent intent = new Intent();
			intent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.Information");
			startActivityForResult(intent, 1);
			break;
		default:
			return super.onContextItemSelected(item);
		}
		
		return true;
	}
}
