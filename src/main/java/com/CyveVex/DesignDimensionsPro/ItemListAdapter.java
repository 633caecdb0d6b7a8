package com.CyveVex.DesignDimensionsPro;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Row 0 is the header with the item name and image. Row k shows dimension group k-1, starting at
 * cursor position offsets[k-1]. cursor, offsets, itemName and itemType must be set before the list
 * is attached.
 */
public class ItemListAdapter implements ListAdapter {
	public final boolean showAd = false;
	
	private final int cursorOffset = 1;
	
	BitmapFactory.Options bitmapOptions;
	
	public Cursor cursor;
	public int offsets[];
	
	public long itemID;
	public String itemName;
	public String itemType;
	
	public boolean metric;
	
	public int getCount() {
		return offsets.length + cursorOffset;
	}
	
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	
	public int getViewTypeCount() { return 3; }
	/**
	 * Type 1 is the header layout and type 0 the dimension layout. A recycled convertView
	 * therefore always matches the layout being cast.
	 */
	public int getItemViewType(int position) {
		return position == 0 ? 1 : 0;
	}
	
	public boolean hasStableIds() { return true; }
	
	public boolean isEmpty() { return false; }
	

	/**
	 * Observers are not kept, so the adapter never notifies. Callers redraw with invalidateViews.
	 */
	public void registerDataSetObserver (DataSetObserver observer) { }
	public void unregisterDataSetObserver (DataSetObserver observer) { }
	
	public boolean areAllItemsEnabled() { return true; }
	public boolean isEnabled(int position) {
		return position < (offsets.length + cursorOffset);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view;
		
		if(position == 0) { //Item name and image
			if(convertView != null) {
				view = (LinearLayout) convertView;
			} else {
				LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = (LinearLayout)inflater.inflate(R.layout.item_image, parent, false);
			}
			
			((TextView)view.findViewById(R.id.name)).setText(itemName);
			
			//Try and get the image file and then set the icon.
			int id = parent.getResources().getIdentifier(Item.imagePath(itemName), "drawable", "com.CyveVex.DesignDimensionsPro");
			ImageView image = (ImageView)view.findViewById(R.id.image);
			// An identifier of 0 means no drawable has that name. The header then shows no image.
			if(id != 0) {
				// The options are built on the first header draw and reused afterwards. The image's
				// height is read first, then it is decoded subsampled to about 90 pixels high.
				if(bitmapOptions == null) {
					bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeResource(parent.getResources(), id, bitmapOptions);
					bitmapOptions.inJustDecodeBounds = false;
					bitmapOptions.inSampleSize = bitmapOptions.outHeight / 90;
					bitmapOptions.inScaled = true;
				}
				Bitmap bm = BitmapFactory.decodeResource(parent.getResources(), id, bitmapOptions);
				image.setImageBitmap(bm);
			} else {
				image.setImageResource(0);
			}
		} else { //Item information
			String name;
			int order, count;
			LayoutInflater inflater;
			LinearLayout dimensionLayout;
			TextView textView;
			
			// Subtracts cursorOffset because row 0 is the header.
			cursor.moveToPosition(offsets[position - cursorOffset]);
			
			inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(convertView != null) {
				view = (LinearLayout) convertView;
			} else {
				view = (LinearLayout)inflater.inflate(R.layout.item_dimension, parent, false);
			}
			
			name = cursor.getString(0);
			// An empty name collapses the title to zero height. A named group lifts that limit
			// again, since the row may be a recycled one that had collapsed it.
			if(name.length() == 0) {
				((TextView)view.findViewById(R.id.dimension_name)).setHeight(0);
				((TextView)view.findViewById(R.id.dimension_name)).setText("");
			} else {
				((TextView)view.findViewById(R.id.dimension_name)).setMaxHeight(Integer.MAX_VALUE);
				((TextView)view.findViewById(R.id.dimension_name)).setText(name);
			}
			
			dimensionLayout = ((LinearLayout)view.findViewById(R.id.dimensions));
			// A recycled view may still hold lines from another group, so its old lines are
			// removed first.
			dimensionLayout.removeAllViews();
			
			// One line per dimension row sharing this order number
			order = cursor.getInt(1);
			count = -1;
			// Reads rows until the orderNumber changes or the cursor ends. This leaves the cursor
			// past the group, which is harmless because each call repositions it with
			// moveToPosition.
			do {
				textView = (TextView)inflater.inflate(R.layout.dimension_line, dimensionLayout, false);
				// "As Is" items show the stored asIsValue text unchanged. Other types format the
				// numeric value with convertUnits.
				if(itemType.equalsIgnoreCase("As Is"))
					textView.setText(cursor.getString(2) + " : " + cursor.getString(4));
				else
					textView.setText(cursor.getString(2) + " : " + Item.convertUnits(cursor.getDouble(3), metric, itemType));
				dimensionLayout.addView(textView, ++count);
				
			} while(cursor.moveToNext() == true && cursor.getInt(1) == order);
			
		}
		
		return view;
	}
}
