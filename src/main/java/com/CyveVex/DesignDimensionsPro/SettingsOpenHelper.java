/*
 * Creates the Settings database with one name/value table and seeds three settings with the string
 * 'false'. Settings.setValue only updates rows, so any new setting needs its row inserted here.
 */
package com.CyveVex.DesignDimensionsPro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsOpenHelper extends SQLiteOpenHelper {

	// Constructor Passes in Database Name
	SettingsOpenHelper(Context context) {
		super(context, "Settings", null, 1);
	}
		
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Settings (name TEXT, value TEXT)");
		db.execSQL("INSERT INTO Settings (name, value) VALUES ('metric', 'false')");
		db.execSQL("INSERT INTO Settings (name, value) VALUES ('licensed', 'false')");
		db.execSQL("INSERT INTO Settings (name, value) VALUES ('metric_message_viewed', 'false')");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
