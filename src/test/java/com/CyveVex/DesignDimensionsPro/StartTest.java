/*
 * Tests the app's start and the database load. The first test runs the launcher with its AsyncTask
 * on a thread and polls the main looper until the progress bar leaves VISIBLE. It then checks the
 * loaded data and waits for DisplayMain to start. The other tests read the tables directly: item
 * types, dimension groups and letters, and that onUpgrade rebuilds the tables from the data file.
 */
package com.CyveVex.DesignDimensionsPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLoadsTheDataThenOpensTheMainPageOfCategories() throws Exception {
		// App.launch gives the AsyncTask a real thread, so loading runs off the main looper.
		SplashScreen splash = App.launch();
		TextView loading = splash.findViewById(R.id.loading_text);
		View progress = splash.findViewById(R.id.progress_bar);

		long end = System.currentTimeMillis() + 10000;
		// Polls for ten seconds at most; each idle delivers whatever the loader has posted to the
		// main looper.
		while (progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The loading text stays the same; only its visibility changes.
		assertEquals(splash.getString(R.string.loading), loading.getText().toString());
		assertEquals(View.INVISIBLE, loading.getVisibility());
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(7, DatabaseUtils.queryNumEntries(new ItemOpenHelper(splash).getReadableDatabase(), "Items"));
		// The main page waits two seconds after the data is loaded.
		assertNull(shadowOf(splash).peekNextStartedActivityForResult());

		// nextStarted keeps idling the looper through the wait before the main page starts.
		ShadowActivity.IntentForResult started = App.nextStarted(splash);
		assertEquals(DisplayMain.class.getName(), started.intent.getComponent().getClassName());
		// Request code 1 is the one SplashScreen.onActivityResult finishes on.
		assertEquals(1, started.requestCode);

		DisplayMain main = Robolectric.buildActivity(DisplayMain.class, started.intent).setup().get();
		ListView list = main.findViewById(R.id.list);
		// Categories come sorted by name, and each icon is the name's drawable with "_icon"
		// appended.
		assertEquals(Arrays.asList("CAD Scale Factors", "Furniture", "Material Weights", "Plumbing", "Recreation"), App.names(list));
		assertEquals(Arrays.asList("cad_scale_factors_icon", "furniture_icon", "material_weights_icon", "plumbing_icon", "recreation_icon"), App.icons(list));

		Intent category = App.tap(main, 1);
		assertEquals(DisplayCategory.class.getName(), category.getComponent().getClassName());
		assertEquals(App.rowid("Categories", "Furniture"), category.getLongExtra("Category", -1));
	}

	@Test
	public void loadItemsReadsTypesGroupsAndLetters() {
		SQLiteDatabase db = new ItemOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		assertEquals("Distance|Weight|As Is", type(db, "Bathtub") + "|" + type(db, "Bricks") + "|" + type(db, "Architectural Scales"));
		// Distances are stored in inches: Bathtub's 5' is 60.0 and 1'-2 1/2" is 14.5.
		assertEquals("Standard A=60.0 B=30.0 C=14.5 / Small A=54.0 B=30.0 C=14.0", dimensions(db, "Bathtub"));
		// Bookcase's single group has an empty name, so the string starts with a space.
		assertEquals(" A=72.0 B=35.75 C=11.875", dimensions(db, "Bookcase"));
		assertEquals("Seat, Standard A=18.0 B=48.0 C=15.0", dimensions(db, "Bench"));
		assertEquals("Seat Height A=17.0 / Overall A=40.0 B=27.0 C=34.0", dimensions(db, "Chair (Rocking)"));
		// As Is values come back as text, 48 with no decimal point.
		assertEquals("1/4 in = 1 ft A=48 / 1/8 in = 1 ft A=96", dimensions(db, "Architectural Scales"));
	}

	@Test
	public void upgradeDropsTheTablesAndReloadsTheFile() {
		ItemOpenHelper helper = new ItemOpenHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		long dimensions = DatabaseUtils.queryNumEntries(db, "Dimensions");
		// The extra category and the emptied Items table show whether the reload replaced the
		// tables or kept the old rows.
		db.execSQL("INSERT INTO Categories (name) VALUES (?)", new Object[] {"Stale"});
		db.execSQL("DELETE FROM Items");
		helper.onUpgrade(db, 3, 4);
		// 5 means "Stale" is gone, and 7 means Items was filled again.
		assertEquals(5, DatabaseUtils.queryNumEntries(db, "Categories"));
		assertEquals(7, DatabaseUtils.queryNumEntries(db, "Items"));
		// The same count as before means the dimensions were reloaded without being doubled.
		assertEquals(dimensions, DatabaseUtils.queryNumEntries(db, "Dimensions"));
	}

	private static String type(SQLiteDatabase db, String item) {
		return DatabaseUtils.stringForQuery(db, "SELECT type FROM Items WHERE name=?", new String[] {item});
	}

	/** The item's groups in order, " / " between groups, each its name then letter=value (the as-is value for As Is). */
	private static String dimensions(SQLiteDatabase db, String item) {
		StringBuilder out = new StringBuilder();
		Cursor cursor = db.rawQuery("SELECT orderNumber, name, letter, value || asIsValue FROM Dimensions WHERE item=(SELECT rowid FROM Items WHERE name=?) ORDER BY orderNumber, letter", new String[] {item});
		// -1 means no group yet, so the first group gets no " / " before it.
		int order = -1;
		while (cursor.moveToNext()) {
			// A new orderNumber starts a new group; within a group, lines are in letter order.
			if (cursor.getInt(0) != order) {
				out.append(order == -1 ? "" : " / ").append(cursor.getString(1));
				order = cursor.getInt(0);
			}
			out.append(' ').append(cursor.getString(2)).append('=').append(cursor.getString(3));
		}
		cursor.close();
		return out.toString();
	}
}
