/*
 * Shows one item's dimensions. It loads the item's name and type from Items by the rowid in the
 * Item extra, then fills an ItemListAdapter whose row 0 is a header and whose other rows each show
 * one group of Dimensions rows that share an order number. onCreate builds offsets, the cursor
 * position where each group starts, and the adapter moves the cursor to those positions while it
 * draws. The menu switches between metric and standard units, saves the choice in Settings and
 * redraws the list.
 */
package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

public class DisplayItem extends Activity {
	private long itemID;
	private ItemListAdapter adapter;
	private SQLiteDatabase database;
	
	private DataSetObserver observer;
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        database.close();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent;
		Bundle bundle;
		Cursor itemCursor;
		ListView list;
		ItemOpenHelper openHelper;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_item);
		
		intent = getIntent();
		bundle = intent.getExtras();
		
		if(bundle.containsKey("Item") == false) {
			Toast toast = Toast.makeText(getApplicationContext(), "No item specified", Toast.LENGTH_SHORT);
			toast.show();
			this.finish();
		}
		
		itemID = bundle.getLong("Item");
		
		openHelper = new ItemOpenHelper(getApplicationContext());
		database = openHelper.getReadableDatabase();
		
		itemCursor = database.query("Items", new String[] {"name", "type"}, "rowid=?", new String[] {String.valueOf(itemID) }, "", "", "");
		
		//Item does not exist in the database, error.
		if(itemCursor.moveToFirst() == false) {
			Toast toast = Toast.makeText(getApplicationContext(), "Item not found : " + String.valueOf(itemID), Toast.LENGTH_SHORT);
			toast.show();
			this.finish();
			itemCursor.close();
			return;
		}
		
		adapter = new ItemListAdapter();
		// The stored setting counts as metric only when it equals "true", ignoring case.
		if(Settings.value("metric", getApplicationContext()).equalsIgnoreCase("true"))
			adapter.metric = true;
		else
			adapter.metric = false;
		adapter.itemID = itemID;
		adapter.itemName = itemCursor.getString(0);
		adapter.itemType = itemCursor.getString(1);
		itemCursor.close();
		
		// Grouping by orderNumber gives one row per distinct order number, so this cursor's count
		// sets the size of offsets. The cursor is only counted and then closed.
		adapter.cursor = database.query("Dimensions", new String[] { "orderNumber" }, "item=?", new String[] { String.valueOf(itemID) }, "orderNumber", "", "orderNumber");
		
		adapter.offsets = new int[adapter.cursor.getCount()];
		adapter.cursor.close();
		
		adapter.registerDataSetObserver(observer);
		
		// Sorting by orderNumber first keeps each group's rows together. The adapter relies on
		// this when it reads forward until the order number changes.
		adapter.cursor = database.query("Dimensions", new String[] { "name", "orderNumber", "letter", "value", "asIsValue" }, "item=?", new String[] { String.valueOf(itemID) }, "", "", "orderNumber, name, letter");
		int count = 0, order= 0, i = 0;
		// Records the position of each row whose order number differs from the previous row's.
		// Example: order numbers 1,1,2,3,3 give offsets 0,2,3.
		while(adapter.cursor.moveToNext()) {
			if(adapter.cursor.getInt(1) != order) {
				adapter.offsets[i++] = count;
			}
			order = adapter.cursor.getInt(1);
			count++;
		}
		
		// This cursor stays open for the adapter, which moves it to a new position for each row,
		// so where the loop leaves it does not matter.
		this.startManagingCursor(adapter.cursor);
		
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
	}
	
	public boolean onCreateOptionsMenu(Menu pMenu) {
		MenuInflater inflater = getMenuInflater();
		
		if(adapter.metric)
			inflater.inflate(R.menu.item_menu_metric, pMenu);
		else
			inflater.inflate(R.menu.item_menu_standard, pMenu);
		
		return true;
	}
	
	public boolean onMenuOpened(int pFeatureId, Menu pMenu) {
		MenuInflater inflater = getMenuInflater();
		
		// Clears and rebuilds the menu each time it opens, inflating the standard menu while
		// metric is shown and the metric menu otherwise.
		pMenu.clear();
		if(adapter.metric)
			inflater.inflate(R.menu.item_menu_standard, pMenu);
		else
			inflater.inflate(R.menu.item_menu_metric, pMenu);
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode , Intent data) {
		// A result 2 from a child started with request code 1 is passed back, and this activity
		// closes too.
		if(requestCode == 1 && resultCode == 2) {
			this.setResult(2);
			this.finish();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ListView list;
		
		switch(item.getItemId()) {
		case R.id.search:
			return this.onSearchRequested();
		case R.id.quit:
			this.setResult(2);
			this.finish();
			break;
		case R.id.metric:
			// Saves the choice, then invalidateViews makes the visible rows redraw, which converts
			// the values again with the new flag.
			Settings.setValue("metric", "true", getApplicationContext());
			adapter.metric = true;
			list = (ListView)findViewById(R.id.list);
			list.invalidateViews();
			break;
		case R.id.about:
			Intent intent = new Intent();
			intent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.Information");
			startActivityForResult(intent, 1);
			break;
		case R.id.standard:
			Settings.setValue("metric", "false", getApplicationContext());
			adapter.metric = false;
			list = (ListView)findViewById(R.id.list);
			list.invalidateViews();
			break;
		default:
			return super.onContextItemSelected(item);
		}
		
		return true;
	}
}
