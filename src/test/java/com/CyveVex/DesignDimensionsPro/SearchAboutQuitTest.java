/*
 * Tests the search, about and quit paths. search() builds ACTION_SEARCH with the query and
 * resolves it through the package manager, so the manifest's routing is part of what is checked.
 * The quit test builds the whole chain from the launcher down to an item. It then hands each
 * screen its child's result 2 in turn, and each must finish, all but the launcher with result 2.
 */
package com.CyveVex.DesignDimensionsPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAboutQuitTest {

	/** A search as the system sends it: ACTION_SEARCH with the query, to the activity the manifest gives for it. */
	private static SearchItem search(String query) {
		// setPackage keeps resolution within this app's own activities.
		Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage("com.CyveVex.DesignDimensionsPro").putExtra(SearchManager.QUERY, query);
		ResolveInfo searchable = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(searchable.activityInfo.packageName, searchable.activityInfo.name);
		return Robolectric.buildActivity(SearchItem.class, intent).setup().get();
	}

	@Test
	public void searchListsMatchingItemsByNameAndOpensTheTappedOne() {
		// "ch" matches inside "Architectural" and "Bench", and "Chair" with a capital C, so
		// matching ignores case. The results come sorted by name.
		SearchItem search = search("ch");
		assertEquals(SearchItem.class.getName(), search.getComponentName().getClassName());
		assertEquals("Search", App.text(search.findViewById(android.R.id.content), R.id.category_name));
		ListView list = search.findViewById(R.id.list);
		assertEquals(Arrays.asList("Architectural Scales", "Bench", "Chair (Rocking)"), App.names(list));

		// Position 1 is Bench.
		Intent started = App.tap(search, 1);
		assertEquals(DisplayItem.class.getName(), started.getComponent().getClassName());
		assertEquals(App.rowid("Items", "Bench"), started.getLongExtra("Item", -1));
	}

	@Test
	public void searchWithoutAMatchOrAQueryShowsItsToastAndFinishes() {
		assertTrue(search("zzz").isFinishing());
		assertEquals("No items found matching query : zzz", ShadowToast.getTextOfLatestToast());

		// An intent with no query leads to the other toast; only onCreate runs.
		assertTrue(Robolectric.buildActivity(SearchItem.class, new Intent()).create().get().isFinishing());
		assertTrue(ShadowToast.showedToast("Search string not provided"));
	}

	@Test
	public void aboutOpensInformationWhoseQuitReturnsResultTwo() {
		DisplayMain main = Robolectric.buildActivity(DisplayMain.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.about);
		ShadowActivity.IntentForResult about = shadowOf(main).getNextStartedActivityForResult();
		// Code 1 means Information's result goes through DisplayMain's quit check.
		assertEquals(1, about.requestCode);

		Information information = Robolectric.buildActivity(Information.class, about.intent).setup().get();
		View content = information.findViewById(android.R.id.content);
		assertEquals(information.getString(R.string.copyright), App.text(content, R.id.copyright));
		assertEquals(information.getString(R.string.disclaimer), App.text(content, R.id.disclaimer));
		shadowOf(information).clickMenuItem(R.id.quit);
		assertTrue(information.isFinishing());
		// 2 is the code DisplayMain.onActivityResult passes up and finishes on.
		assertEquals(2, shadowOf(information).getResultCode());
	}

	@Test
	public void quitFromAnItemClosesEveryScreenBackToTheLauncher() throws Exception {
		SplashScreen splash = App.launch();
		// Idles the looper until the load is done and the main page has started.
		ShadowActivity.IntentForResult mainStarted = App.nextStarted(splash);
		DisplayMain main = Robolectric.buildActivity(DisplayMain.class, mainStarted.intent).setup().get();
		// Position 1 of the main page is Furniture, and position 0 in Furniture is Bench.
		Intent categoryStarted = App.tap(main, 1);
		DisplayCategory category = Robolectric.buildActivity(DisplayCategory.class, categoryStarted).setup().get();
		Intent itemStarted = App.tap(category, 0);
		DisplayItem item = Robolectric.buildActivity(DisplayItem.class, itemStarted).setup().get();

		shadowOf(item).clickMenuItem(R.id.quit);
		assertTrue(item.isFinishing());
		assertEquals(2, shadowOf(item).getResultCode());
		// receiveResult delivers the finished child's result to its caller.
		shadowOf(category).receiveResult(itemStarted, 2, null);
		assertTrue(category.isFinishing());
		assertEquals(2, shadowOf(category).getResultCode());
		shadowOf(main).receiveResult(categoryStarted, 2, null);
		assertTrue(main.isFinishing());
		assertEquals(2, shadowOf(main).getResultCode());
		// The launcher finishes on any result for request 1, whatever its code.
		shadowOf(splash).receiveResult(mainStarted.intent, 2, null);
		assertTrue(splash.isFinishing());
	}
}
