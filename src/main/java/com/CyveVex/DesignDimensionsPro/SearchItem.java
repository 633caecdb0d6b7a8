/*
 * Handles a search intent. It opens the Items database, lists the items whose names contain the
 * query, and opens DisplayItem when the user taps one. The adapter holds the database and the
 * result cursor, and onDestroy closes the database. Request code 1 is used for child screens, and
 * a child result of 2 is passed up by finishing with 2.
 */
package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class SearchItem extends Activity {
	// Variables
    IconListAdapter adapter;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the database opened in onCreate.
		adapter.database.close();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.display_category);
	    
	    // Open the database
	    ItemOpenHelper itemOpenHelper = new ItemOpenHelper(this);
		adapter = new IconListAdapter();
		adapter.database = itemOpenHelper.getReadableDatabase();
	    
        // Get intent and action
        Intent intent = getIntent();
        String action = intent.getAction();
        
        // Ensure search action
        if (!Intent.ACTION_SEARCH.equals(action)) {
        	Toast.makeText(getApplicationContext(), "Search string not provided", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        // Get search query and display search title
        String query = intent.getStringExtra(SearchManager.QUERY);
	    TextView categoryName = (TextView)findViewById(R.id.category_name);
	    categoryName.setText(R.string.search);
        
        // Find items
        adapter.cursor = adapter.database.query("Items", new String[] {"rowid", "name"}, "name LIKE ?", new String [] {"%" + query + "%"}, "", "", "name");
        // The activity closes the cursor when it is destroyed, before onDestroy closes the database.
        startManagingCursor(adapter.cursor);
        // When nothing matches, a toast is shown and the activity finishes.
        if (adapter.cursor.getCount() == 0){
        	Toast.makeText(getApplicationContext(), "No items found matching query : " + query, Toast.LENGTH_SHORT).show();
            finish();
        }
        
        // Display list of items
	    ListView lv = (ListView)findViewById(R.id.list);
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	Intent myIntent = new Intent();
				myIntent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.DisplayItem");
				// The tapped row's ID is passed to DisplayItem as the "Item" extra.
				myIntent.putExtra("Item", id);
				startActivityForResult(myIntent, 1);
		    }
	    });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A child that returns 2 makes this activity finish with 2 as well.
	    if ((requestCode == 1) && (resultCode == 2)) {
	        setResult(2);
	        finish();
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		// Inflate menu
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.search_menu, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the menu items
		switch (item.getItemId()){
		case R.id.search:
			return onSearchRequested();
	    case R.id.about:
	    	Intent myIntent = new Intent();
	    	myIntent.setClassName(getApplicationContext(), "com.CyveVex.DesignDimensionsPro.Information");
			startActivityForResult(myIntent, 1);
			return true;
	    default:
	        return super.onContextItemSelected(item);
	    }
	}
}
