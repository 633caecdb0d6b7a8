package com.CyveVex.DesignDimensionsPro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Each call opens a new helper and closes it before returning. Values are stored as strings such
 * as "false".
 */
public class Settings {
	// Method returns value for given setting
	static String value(String setting, Context context) {
		SettingsOpenHelper settingsOpenHelper = new SettingsOpenHelper(context);
		SQLiteDatabase database = settingsOpenHelper.getReadableDatabase();
		Cursor cursor = database.query("Settings", new String[] {"value"}, "name=?", new String[] {setting}, "", "", "");
		// An unknown setting returns an empty string.
		String value = "";
		if (cursor.moveToFirst() == true) {
			value = cursor.getString(0);
		}
		cursor.close();
		settingsOpenHelper.close();
		return value;
	}

	// Method sets value for given setting
	static boolean setValue(String setting, String value, Context context) {
		SettingsOpenHelper settingsOpenHelper = new SettingsOpenHelper(context);
		SQLiteDatabase database = settingsOpenHelper.getReadableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("value", value);
		// This only updates rows. A name not inserted in SettingsOpenHelper.onCreate is never
		// created, and true is still returned.
		database.update("Settings", contentValues, "name=?", new String[] {setting});
		settingsOpenHelper.close();
		return true;
	}
}
