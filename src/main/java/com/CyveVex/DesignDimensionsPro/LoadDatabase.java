/*
 * Opens the Items database on a background thread, so the CSV load in ItemOpenHelper's onCreate or
 * onUpgrade runs away from the UI, and then shows the main screen. The caller must set handler
 * before calling execute, because every UI change is posted through it. The activity arrives as
 * the first argument. After loading, the loading text and the progress bar are hidden, and
 * DisplayMain starts two seconds later.
 */
package com.CyveVex.DesignDimensionsPro;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoadDatabase extends AsyncTask<Activity,Integer,Long >{
	
	private Activity activity;
	
	// Handler
	public Handler handler;
	
	@Override
	protected void onPreExecute(){}

	@Override
	protected Long doInBackground(Activity... params) {
		activity = params[0];
		
		try{
			Looper.prepare();
			handler.post(new Runnable() {
				public void run() {
					TextView tv = (TextView)activity.findViewById(R.id.loading_text);
					tv.setText(R.string.loading);
				}
			});
			
			// Load database
			ItemOpenHelper itemOpenHelper = new ItemOpenHelper(activity);
			// Opening the database runs any needed create or upgrade. It is closed at once,
			// because only that load is needed here.
			SQLiteDatabase database = itemOpenHelper.getReadableDatabase();
			database.close();
		} catch(final RuntimeException e) {
			handler.post(new Runnable() {
				public void run(){
					Toast.makeText(activity, "Error Loading Database : " + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
	    }
		return 1L;
	}

	@Override
	protected void onPostExecute(Long result) {
		
		// Hide loading message
		handler.post(new Runnable() {
			public void run() {
				TextView tv = (TextView)activity.findViewById(R.id.loading_text);
				tv.setVisibility(View.INVISIBLE);
				ProgressBar pb = (ProgressBar)activity.findViewById(R.id.progress_bar);
				pb.setVisibility(View.INVISIBLE);
			}
		});
		
		// Wait two seconds then transition to main page
		Runnable run = new Runnable() {
		     public void run() {
		    	 Intent myIntent = new Intent();
		 		 myIntent.setClassName(activity, "com.CyveVex.DesignDimensionsPro.DisplayMain");
		 		 activity.startActivityForResult(myIntent, 1);
		      }
		};

		// A single-thread scheduler runs the two-second delay so that the calling thread is not
		// blocked.
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
		scheduler.schedule(run, 2, TimeUnit.SECONDS);
		// The delayed task still runs; the pool's thread then ends.
		scheduler.shutdown();
	}
}
