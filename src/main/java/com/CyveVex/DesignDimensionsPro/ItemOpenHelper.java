/*
 * Builds the "Items" SQLite database and fills it from the raw CSV resource items. nextField reads
 * one comma-separated field at a time and reports line and file ends through two flags. loadItems
 * calls nextField line by line: it finds or inserts each line's category, then its item, then
 * inserts one Dimensions row for each remaining field. loadItems and nextField share the open
 * stream and the two flags, so loadItems must open the stream and reset the flags before it first
 * reads. onCreate and onUpgrade both build the tables and then call loadItems.
 */
package com.CyveVex.DesignDimensionsPro;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ItemOpenHelper extends SQLiteOpenHelper {

	// Variables
    private Context context;
    /**
     * Becomes true once the stream is exhausted or fails to read, and stays true; only loadItems
     * resets it.
     */
    private boolean mEndOfFile;
    /**
     * Becomes true when the last read field ended its line; nextField clears it at the start of
     * each call.
     */
    private boolean mEndOfLine;
	private InputStream mTextFile;
	
	// Constructor Setup Member Variables
	ItemOpenHelper(Context context) {
		// Version 4; raising it makes Android call onUpgrade, which drops and reloads every table.
		super(context, "Items", null, 4);
		this.context = context;
		mEndOfFile = false;
		mEndOfLine = false;
	}
    
	// Method reads the next field of data from the text file
	//
	// Sets mEndOfFile to true if end of file is reached
	// Sets mEndOfLine to true if end of line is reached
	private String nextField(){
        String returnString = "";
        int nextChar;
        boolean inQuotes = false;
        // Only the end-of-line flag is cleared here; end-of-file is left as it was.
        mEndOfLine = false;
		try {
			while (true){
				nextChar = mTextFile.read();
				// read() returns -1 at end of stream; both flags are set so the loops in loadItems
				// stop.
				if (nextChar == -1) {
					mEndOfLine = true;
					mEndOfFile = true;
					return returnString;
				} else if (nextChar == '\n'){
					mEndOfLine = true;
					return returnString;
				} else if (inQuotes == false && nextChar == ','){
					return returnString;
				} else if (nextChar == '"') {
					if (inQuotes == true){
						inQuotes = false;
					} else {
						inQuotes = true;
					}
				} else if (nextChar != '\r'){
					returnString = returnString + (char)nextChar;
				}
			}
		} catch(IOException | Resources.NotFoundException e) {
			mEndOfLine = true;
	        mEndOfFile = true;
		}
        return returnString;
    }

	// Load content of file into database
	private boolean loadItems(SQLiteDatabase db){
		String categoryName;
		long categoryID;
		String itemName;
		long itemID;
		String itemType;
		String name;
		String value;
		String letter;
		String asIsValue;
		int dimensionCount;
		Cursor resultCursor;
		String imagePath;
		int imageResourceID;
		
		mTextFile = context.getResources().openRawResource(R.raw.items);
		// dimensionCount is not reset for each line, so orderNumber keeps rising through the whole
		// file.
		dimensionCount = 1;
		mEndOfFile = false;
		mEndOfLine = false;
		
		// Skip first line in the file
		do {
			// Reads fields until the header line ends, discarding them.
			nextField();
		} while (mEndOfFile == false && mEndOfLine == false);
		
		// Loop through lines
		while (mEndOfFile == false){
			letter = "A";
			
			// Get category from line
			categoryName = nextField().trim();
			// A line that ends after its first field, such as a blank line, stops the whole load.
			if (mEndOfLine == true) {
				break;
			}
			
			// Look for category in database
			resultCursor = db.query("Categories", new String[] {"rowid"}, "name=?", new String[] {categoryName}, "", "", "");
			if (resultCursor.moveToFirst() == true){
				categoryID = resultCursor.getLong(0);
			} else {
				resultCursor.close();
				
				// If not found, then add to database and look again
				db.execSQL("INSERT INTO Categories (name) VALUES (?)", new Object[] {categoryName});
			
				resultCursor = db.query("Categories", new String[] {"rowid"}, "name=?", new String[] {categoryName}, "", "", "");
				if (resultCursor.moveToFirst() == true) {
					categoryID = resultCursor.getLong(0);
					imagePath = Item.imagePath(categoryName);
					// Looks up the drawable named imagePath plus "_icon"; a missing icon is only
					// logged.
					imageResourceID = context.getResources().getIdentifier(imagePath + "_icon", "drawable", "com.CyveVex.DesignDimensionsPro");
					if (imageResourceID == 0) {
						Log.e("Load Database", "Category icon not found : " + categoryName);
					}
				} else {
					resultCursor.close();
					continue;
			    }
			}
			resultCursor.close();
			
			// Get item from line
			itemName = nextField().trim();
			if (mEndOfLine == true) {
				break;
			}
			
			// A leading '&' marks an as-is item, a leading '#' a weight item; remove the marker
			if (itemName.charAt(0) == '&') {
				itemName = itemName.substring(1);
				itemType = "As Is";
			} else if (itemName.charAt(0) == '#') {
				itemName = itemName.substring(1);
				itemType = "Weight";
			} else {
				itemType = "Distance";
			}
			
			// Look for item in database
			resultCursor = db.query("Items", new String[] {"rowid"}, "name=? AND category=?", new String[] {itemName, categoryID + ""}, "", "", "");
			if (resultCursor.moveToFirst() == true){
				itemID = resultCursor.getLong(0);
			} else {
				resultCursor.close();
				
				// If not found, add to database and look again
				db.execSQL("INSERT INTO Items (name, category, type) VALUES (?, ?, ?)", new Object[] {itemName, categoryID + "", itemType});			
				
				imagePath = Item.imagePath(itemName);
				imageResourceID = context.getResources().getIdentifier(imagePath, "drawable", "com.CyveVex.DesignDimensionsPro");
				if (imageResourceID == 0) {
					Log.e("Load Database", "Item image not found : " + itemName);
				}
				imageResourceID = context.getResources().getIdentifier(imagePath + "_icon", "drawable", "com.CyveVex.DesignDimensionsPro");
				if (imageResourceID == 0) {
					Log.e("Load Database", "Item icon not found : " + itemName);
				}
				
				resultCursor = db.query("Items", new String[] {"rowid"}, "name=? AND category=?", new String[] {itemName, categoryID + ""}, "", "", "");
				if (resultCursor.moveToFirst() == true) {
					itemID = resultCursor.getLong(0);
				} else {
					resultCursor.close();
					continue;
			    }
			}
			resultCursor.close();
			
			// Reset name
			name = "";
			
			// Add all dimensions
			while (mEndOfLine == false) {
				value = nextField().trim();
				
				// Ignore empty fields
				if (value.length() == 0) {
					continue;
				}
				
				// Reset name if * is found
				if (value.length() > 0 && value.charAt(0) == '*') {
					name = value.substring(1);
					dimensionCount++;
					letter = "A";
					continue;
				}
				
				// Add name if found
				if (value.length() > 0 && value.charAt(0) == '(') {
					name = "";
					for (int i = 1; i < value.length(); i++){
						if (value.charAt(i) == ')'){
							break;
						} else {
							name = name + value.charAt(i);
						}
					}
					String field = value;
					value = "";
					for (int i = name.length() + 2; i < field.length(); i++){
						if (field.charAt(i) != ' '){
							value = value + field.charAt(i);
						}
					}
					letter = "A";
					dimensionCount++;
				}
				
				// Determine if asIsValue or value should be updated and clear other
				if (itemType == "As Is") {
					asIsValue = value;
					value = "";
				} else {
					asIsValue = "";
				}
				
				// Add dimension to database
				db.execSQL("INSERT INTO Dimensions (orderNumber, name, item, letter, value, asIsValue) VALUES (?, ?, ?, ?, ?, ?)", new Object[] {dimensionCount + "", name, itemID + "", letter, value, asIsValue});
				// Moves to the next letter, so "A" becomes "B" for the next dimension in the same
				// group.
				letter = letter.replace(letter.charAt(0), (char)(letter.charAt(0) + 1));
			}
		}
		
		try {
			// An error while closing the stream is ignored.
			mTextFile.close();
		} catch(IOException e) {
		}
		return true;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Categories (name TEXT)");
		db.execSQL("CREATE TABLE Items (name TEXT, category INTEGER, type TEXT)");
		db.execSQL("CREATE TABLE Dimensions (orderNumber INTEGER, name TEXT, item INTEGER, letter TEXT, value REAL, asIsValue Text)");
		db.execSQL("CREATE INDEX IDX_Dimensions_item_orderNumber ON Dimensions (item, orderNumber)");
		loadItems(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all three tables whatever the old version was, then rebuilds the same schema.
		db.execSQL("DROP TABLE Categories");
		db.execSQL("DROP TABLE Items");
		db.execSQL("DROP TABLE Dimensions");
		db.execSQL("CREATE TABLE Categories (name TEXT)");
		db.execSQL("CREATE TABLE Items (name TEXT, category INTEGER, type TEXT)");
		db.execSQL("CREATE TABLE Dimensions (orderNumber INTEGER, name TEXT, item INTEGER, letter TEXT, value REAL, asIsValue Text)");
		db.execSQL("CREATE INDEX IDX_Dimensions_item_orderNumber ON Dimensions (item, orderNumber)");
		loadItems(db);
	}
}
