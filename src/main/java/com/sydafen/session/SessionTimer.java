/*
 * Counts the seconds of a test session in static fields shared across the app, and ends the test
 * when its time limit is reached. Building one starts a once-per-second task on a Timer thread.
 * While issession is set and istimeout is clear, each tick adds one to sessiontime and asks the
 * given screen to refresh its timer. At the limit it clears the session flags, opens ScoreCard and
 * finishes that screen.
 */
package com.sydafen.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.ScoreCard;
import com.sydafen.cat.TestONNavigation;

import java.util.Timer;
import java.util.TimerTask;

public class SessionTimer extends TestONNavigation {

final Context context;
final TestONNavigation testONNavigation;

 
	public static int sessiontime=0;
	public static boolean issession=false;
	public static boolean hasobject=false;
	public static boolean istimeout=false;
	public static int pid=0;
	/**
	 * The timer that counts the session. A new SessionTimer stops the one before it, so only one
	 * timer adds to sessiontime.
	 */
	static Timer timer;


	public SessionTimer(final Context con,final TestONNavigation testNavigationObj ) {
		super();
		this.context = con;
		this.testONNavigation = testNavigationObj;
		 final Timer t = new Timer();
		 if (timer != null)
			 timer.cancel();
		 timer = t;
	        // Delay 0 and period 1000 ms run the first tick at once and later ticks about a second
	        // apart, on the Timer's own thread.
	        t.scheduleAtFixedRate(new TimerTask() {
	                @Override
	                public void run() {
	                	
	                	if (issession && !istimeout)
	                    {
	                    	sessiontime++;
	                    	hasobject = true;
	                    	testNavigationObj.updateTimer();
	                    }
	                	
	                	System.out.println("Session Timer : " + sessiontime);
	                	
		                 // The limit is in minutes, so a totalTimeForTest of 30 ends the session
		                 // once sessiontime reaches 1800. Setting istimeout below stops this from
		                 // firing twice.
		                 if (sessiontime >= SydafenApplication.totalTimeForTest * 60 && !istimeout && issession)
		                   {
		                        hasobject = false;
		                        issession=false;
		                        istimeout=true;
		                        t.cancel();
		                        Intent i = new Intent(context,ScoreCard.class);
		                        context.startActivity(i);
		                        testNavigationObj.finish();
		                   }	
		                 // A session that has ended, or whose screen is finished, stops the timer.
		                 if (istimeout || testNavigationObj.isFinishing())
		                	 t.cancel();
	                	
	                }
	            },0,1000);
	}
	/**
	 * Both overrides only hand the bundle to the parent.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
