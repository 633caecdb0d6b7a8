/*
 * Drives the category and item screens through Robolectric against the loaded data, and tests
 * Item.convertUnits directly. Helpers build DisplayCategory or DisplayItem from an intent carrying
 * a rowid extra. dimensionRows turns an item screen's list into one string per dimension group.
 * The tests cover sort order and icons, the toast-and-finish paths for missing or unknown ids,
 * duplicated dimension lines, view recycling, a unit choice that carries over to new screens, and
 * unit formatting.
 */
package com.CyveVex.DesignDimensionsPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * setup runs create, start and resume, so the list has been laid out when rows are read.
	 */
	private static DisplayCategory category(Intent intent) {
		return Robolectric.buildActivity(DisplayCategory.class, intent).setup().get();
	}

	/**
	 * The rowid is looked up by name, so tests don't depend on the order in which rows were
	 * inserted.
	 */
	private static DisplayItem item(String name) {
		return item(App.rowid("Items", name));
	}

	private static DisplayItem item(long rowid) {
		return Robolectric.buildActivity(DisplayItem.class, new Intent().putExtra("Item", rowid)).setup().get();
	}

	/** A screen that finishes in onCreate goes no further. */
	private static Activity created(Class<? extends Activity> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).create().get();
	}

	/** Each dimension row the list shows, as its group name, then its lines, each between brackets. */
	private static List<String> dimensionRows(Activity activity) {
		List<String> out = new ArrayList<>();
		List<View> rows = App.rows((ListView) activity.findViewById(R.id.list));
		// Row 0 is the item's header with its name and image, so dimension rows start at index 1.
		for (View row : rows.subList(1, rows.size())) {
			StringBuilder text = new StringBuilder(App.text(row, R.id.dimension_name));
			LinearLayout lines = row.findViewById(R.id.dimensions);
			for (int i = 0; i < lines.getChildCount(); i++) {
				// For example, Bathtub's first group becomes "Standard [A : 5'] [B : 2'-6\"] [C :
				// 1'-2 1/2\"]".
				text.append(" [").append(((TextView) lines.getChildAt(i)).getText()).append(']');
			}
			out.add(text.toString());
		}
		return out;
	}

	@Test
	public void categoryListsItsItemsByNameAndOpensTheTappedOne() {
		DisplayCategory category = category(new Intent().putExtra("Category", App.rowid("Categories", "Furniture")));
		assertEquals("Furniture", App.text(category.findViewById(android.R.id.content), R.id.category_name));
		ListView list = category.findViewById(R.id.list);
		assertEquals(Arrays.asList("Bench", "Bookcase", "Chair (Rocking)"), App.names(list));
		assertEquals(Arrays.asList("bench_icon", "bookcase_icon", "chair_rocking_icon"), App.icons(list));

		// Position 1 is Bookcase, because the list runs Bench, Bookcase, Chair (Rocking).
		Intent started = App.tap(category, 1);
		assertEquals(DisplayItem.class.getName(), started.getComponent().getClassName());
		assertEquals(App.rowid("Items", "Bookcase"), started.getLongExtra("Item", -1));
	}

	@Test
	public void categoryWithoutACategoryOrItemsShowsItsToastAndFinishes() {
		// An extras bundle without a "Category" key leads to the no-category toast.
		Intent noCategory = new Intent().putExtras(new Bundle());
		assertTrue(category(noCategory).isFinishing());
		assertTrue(ShadowToast.showedToast("No category specified"));

		// No category has rowid 99 in the loaded data.
		assertTrue(category(new Intent().putExtra("Category", 99L)).isFinishing());
		assertEquals("Category not found : 99", ShadowToast.getTextOfLatestToast());

		// A category with no items leads to the third finishing path.
		new ItemOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO Categories (name) VALUES (?)", new Object[] {"Empty"});
		assertTrue(category(new Intent().putExtra("Category", App.rowid("Categories", "Empty"))).isFinishing());
		assertEquals("No items found in category : Empty", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itemShowsItsNameImageAndOneRowPerGroup() {
		DisplayItem bathtub = item("Bathtub");
		View header = App.rows((ListView) bathtub.findViewById(R.id.list)).get(0);
		assertEquals("Bathtub", App.text(header, R.id.name));
		assertNotNull(((ImageView) header.findViewById(R.id.image)).getDrawable());
		assertEquals(Arrays.asList("Standard [A : 5'] [B : 2'-6\"] [C : 1'-2 1/2\"]", "Small [A : 4'-6\"] [B : 2'-6\"] [C : 1'-2\"]"), dimensionRows(bathtub));

		// Bricks' group has an empty name, so its row begins with a space; 120 is shown in pcf.
		assertEquals(Arrays.asList(" [A : 120.0 pcf]"), dimensionRows(item("Bricks")));

		// A group's rows that share name and letter (an item's line given twice) all show.
		new ItemOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO Dimensions SELECT * FROM Dimensions WHERE item=? AND letter='A'", new Object[] {App.rowid("Items", "Bookcase")});
		DisplayItem bookcase = item("Bookcase");
		assertEquals(Arrays.asList(" [A : 6'] [A : 6'] [B : 2'-11 3/4\"] [C : 11 7/8\"]"), dimensionRows(bookcase));

		// A recycled row of an unnamed group shows the next group's name at its full height.
		ListView list = bathtub.findViewById(R.id.list);
		// Bookcase's row 1, whose group has no name, is passed as convertView for Bathtub's
		// position 1 (Standard). The name view must then measure above zero height.
		View recycled = list.getAdapter().getView(1, App.rows((ListView) bookcase.findViewById(R.id.list)).get(1), list);
		recycled.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue(recycled.findViewById(R.id.dimension_name).getMeasuredHeight() > 0);
		// As Is values appear as stored, with no unit: 48 and 96.
		assertEquals(Arrays.asList("1/4 in = 1 ft [A : 48]", "1/8 in = 1 ft [A : 96]"), dimensionRows(item("Architectural Scales")));

		// Only onCreate runs, because an unknown item finishes there.
		assertTrue(created(DisplayItem.class, new Intent().putExtra("Item", 99L)).isFinishing());
		assertEquals("Item not found : 99", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unitChoiceRedrawsTheRowsAndLastsForLaterItems() {
		DisplayItem bathtub = item("Bathtub");
		shadowOf(bathtub).clickMenuItem(R.id.metric);
		// idle runs whatever the menu action queued on the main looper before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// 60 in is 1.524 m, shown as 1.52 m, and 30 in is 76.2 cm. Only the start of C is
		// compared.
		assertTrue(dimensionRows(bathtub).get(0).startsWith("Standard [A : 1.52 m] [B : 76.2 cm] [C : "));
		// An item screen opened later already shows metric.
		assertEquals(" [A : 1920.0 kg/m3]", dimensionRows(item("Bricks")).get(0));

		// Switching back restores feet and inches, both here and on new screens.
		shadowOf(bathtub).clickMenuItem(R.id.standard);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Standard [A : 5'] [B : 2'-6\"] [C : 1'-2 1/2\"]", dimensionRows(bathtub).get(0));
		assertEquals(" [A : 120.0 pcf]", dimensionRows(item("Bricks")).get(0));
	}

	@Test
	public void convertUnitsFollowsItsRules() {
		assertEquals("2'", Item.convertUnits(24, false, "Distance"));
		// Inches over a foot split into feet and inches: 30 becomes 2'-6".
		assertEquals("2'-6\"", Item.convertUnits(30, false, "Distance"));
		assertEquals("6\"", Item.convertUnits(6, false, "Distance"));
		// Fractions of an inch are shown reduced, down to thirty-seconds, as the next lines trace.
		assertEquals("1 1/2\"", Item.convertUnits(1.5, false, "Distance"));
		assertEquals("1 3/4\"", Item.convertUnits(1.75, false, "Distance"));
		assertEquals("1 3/8\"", Item.convertUnits(1.375, false, "Distance"));
		assertEquals("1 3/16\"", Item.convertUnits(1.1875, false, "Distance"));
		assertEquals("1 1/32\"", Item.convertUnits(1.03125, false, "Distance"));
		// 0.01 in is less than 1/32, so no fraction shows.
		assertEquals("2'", Item.convertUnits(24.01, false, "Distance"));
		assertEquals("76.2 cm", Item.convertUnits(30, true, "Distance"));
		// 60.5 in is 1.5367 m, shown as 1.53, so digits past the second decimal are dropped, not
		// rounded. Larger values move to km.
		assertEquals("1.53 m", Item.convertUnits(60.5, true, "Distance"));
		assertEquals("1.01 km", Item.convertUnits(40000, true, "Distance"));
		// 62.428 shows as 62.42, again cut at two decimals.
		assertEquals("62.42 pcf", Item.convertUnits(62.428, false, "Weight"));
		// Lowercase "weight" still converts as a weight, so the type is matched without regard to
		// case.
		assertEquals("998.84 kg/m3", Item.convertUnits(62.428, true, "weight"));
	}
}
