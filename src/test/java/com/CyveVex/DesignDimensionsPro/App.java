package com.CyveVex.DesignDimensionsPro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests share: the app's start as the host runs it, and reading a list's rows. */
final class App {
	private App() {
	}

	/** Builds the launcher, giving each AsyncTask a fresh thread (LoadDatabase prepares a Looper on it). */
	static SplashScreen launch() {
		ShadowPausedAsyncTask.overrideExecutor(command -> new Thread(command).start());
		return Robolectric.buildActivity(SplashScreen.class).setup().get();
	}

	/** Runs the main looper until the activity has started another one, for ten seconds at most. */
	static ShadowActivity.IntentForResult nextStarted(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return started;
	}

	static long rowid(String table, String name) {
		SQLiteDatabase db = new ItemOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		return DatabaseUtils.longForQuery(db, "SELECT rowid FROM " + table + " WHERE name=?", new String[] {name});
	}

	static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/** The name each row of an icon list shows. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (View row : rows(list)) {
			names.add(text(row, R.id.name));
		}
		return names;
	}

	/** The drawable each row of an icon list shows, by resource name. */
	static List<String> icons(ListView list) {
		List<String> icons = new ArrayList<>();
		for (View row : rows(list)) {
			int id = shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
			icons.add(list.getResources().getResourceEntryName(id));
		}
		return icons;
	}

	/** Taps a row of the activity's list and returns the intent of the screen that it started. */
	static Intent tap(Activity activity, int position) {
		shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(position);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
