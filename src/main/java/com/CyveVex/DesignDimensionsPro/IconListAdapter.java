package com.CyveVex.DesignDimensionsPro;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * One row per cursor row, the cursor's columns being rowid then name. Each row shows the name and
 * the "_icon" drawable for it, or no image when there is none. The row id is the rowid.
 */
public class IconListAdapter implements ListAdapter {
	public SQLiteDatabase database;
	public Cursor cursor;
	
	public int getCount() {
		return cursor.getCount();
	}
	
	public Object getItem(int position) { return null; }
	public long getItemId(int position) {
		cursor.moveToPosition(position);
		return cursor.getLong(0);
	}
	
	public int getViewTypeCount() { return 1; }
	public int getItemViewType(int position) { return 0; }
	
	public boolean hasStableIds() { return true; }
	
	public boolean isEmpty() { return cursor.getCount() == 0; }
	
	/**
	 * Observers are not kept, so the adapter never notifies.
	 */
	public void registerDataSetObserver (DataSetObserver observer) { }
	public void unregisterDataSetObserver (DataSetObserver observer) { }
	
	public boolean areAllItemsEnabled() { return true; }
	public boolean isEnabled(int position) { return true; }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		String name;
		
		if(convertView != null) {
			view = convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_image_item, parent, false);
		}
		
		cursor.moveToPosition(position);
		name = cursor.getString(1);
		((TextView)view.findViewById(R.id.name)).setText(name);
		
		// An identifier of 0 means no drawable has that name, and clears the image.
		int id = parent.getResources().getIdentifier(Item.imagePath(name) + "_icon", "drawable", "com.CyveVex.DesignDimensionsPro");
		((ImageView)view.findViewById(R.id.image)).setImageResource(id);
		
		return view;
	}
}
