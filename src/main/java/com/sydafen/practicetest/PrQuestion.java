/*
 * Runs a practice test screen: a navigation drawer lists the questions, and picking one replaces
 * the content container with a PlaceholderFragment that shows every question in a ViewPager opened
 * at that position, with previous and next buttons. The static flags SydafenApplication.isTest and
 * is_solution choose the mode; submitting during a test flips them and relaunches this activity so
 * the same screens reopen in solution mode, and submitting in solution mode returns to
 * HomeActivity. State is shared through public static fields (the attempt map, selected position,
 * button and label references, self) that the fragment writes. Each fragment view also starts
 * in-app billing and records the "words" purchase in the "prefs" preferences.
 */
package com.sydafen.practicetest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydafen.cat.HomeActivity;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.ftech.ProgressWheel;
import com.sydafen.inapputil.IabHelper;
import com.sydafen.inapputil.IabResult;
import com.sydafen.inapputil.Inventory;
import com.sydafen.inapputil.Purchase;
import com.sydafen.model.QuestionBean;
import com.sydafen.session.SessionTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * This Activity for Holding the Practice Test Container
 * 
 *
 */

public class PrQuestion extends ActionBarActivity implements
		PrNavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private PrNavigationDrawerFragment mNavigationDrawerFragment;
	
	/**
	 * Created fresh in onCreate and refilled by each fragment's onCreateView with false for every
	 * question index, so it must exist before a fragment view is built.
	 */
	public static HashMap<Integer, Boolean> attempt_hash_map;
	/**
	 * Last drawer position chosen, written before the fragment for it is created.
	 */
	public static int questionSelected;
	/**
	 * Static, so each new fragment view overwrites these with its own buttons; they always point
	 * at the most recently created fragment.
	 */
	public static ImageButton btnPreviousQuestion, btnNextQuestion;
	public static ProgressWheel pgTimeProgress;
	/**
	 * Assigned by the fragment and hidden there when solution mode is on.
	 */
	public static TextView tvTimeLeft;
	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	 /**
	  * Current activity instance; onDestroy clears it only when it still points here, because
	  * submit starts a new instance before this one finishes and the old one's destroy must not
	  * wipe the new reference.
	  */
	 public static PrQuestion self = null;
	 /**
	  * Set by the fragment to the size of the question list.
	  */
	 public static int no_of_question = 0;
	 int[] flag;
	 public static int counter = 0;
	
	 SessionTimer sessionTimer ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pr_test_on_navigation_activity);
		
		mNavigationDrawerFragment = (PrNavigationDrawerFragment) getSupportFragmentManager()
								.findFragmentById(R.id.pr_navigation_drawer);
		mTitle = getTitle();
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.pr_navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		
		// Records when the test was started, as month, day, year and 12-hour time; because submit
		// relaunches this activity, it runs again on entering solution mode.
		SydafenApplication.testTakenOn=SydafenApplication.dateToString(new Date(), "MMM dd, yyyy, hh:mm a");
		 // A new map per activity, so attempt state from an earlier session is dropped.
		 attempt_hash_map= new HashMap<Integer, Boolean>();
		 counter = 0;
		 self = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (self == this)
			self = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving the screen ends solution mode; isTest is left unchanged here.
		SydafenApplication.is_solution=false;
	}
	
	int timeElapsed = 0;

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments

		 
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment transaction is committed asynchronously, so the position reaches the
		// fragment through its arguments rather than this field.
		questionSelected = position;
		fragmentManager
				.beginTransaction()
				.replace(R.id.prcontainer,
						PlaceholderFragment.newInstance(position)).commit();
	}

	/**
	 * Uses the title captured in onCreate.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		 boolean r = true;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// Solution mode with isTest off: submit goes to HomeActivity and clears the activities
		// above it. Test mode: submit ends the session and reopens in solution mode. Any other
		// item or mode falls through to the default handling.
		if (SydafenApplication.is_solution) {
			if (SydafenApplication.is_solution) {
				if (!SydafenApplication.isTest && id == R.id.menu_submitbtn) {
					intent = new Intent(this, HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return r;
				}
			}
		} else {
			if (SydafenApplication.isTest) {
				if (id == R.id.menu_submitbtn) {

					// Sets SessionTimer's static flags to their ended-session values before the
					// screen is rebuilt.
					SessionTimer.hasobject = false;
					SessionTimer.issession = false;
					SessionTimer.istimeout = true;
					
					
					// The flags change before startActivity so the new instance sees solution
					// mode: the time label is hidden and the drawer list colours rows by
					// correctness.
					SydafenApplication.is_solution = true;
					SydafenApplication.isTest = false;
					intent = new Intent(this, PrQuestion.class);
					startActivity(intent);
					// Finishing removes the test-mode instance, so Back does not return to it.
					finish();
					return r;
				}
			}
		}
		r = super.onOptionsItemSelected(item);
		return r;

	}


	/**
	 * Splits seconds into zero-padded h:m:s, e.g. 3725 gives hours 1, remainder 125, minutes 2,
	 * seconds 5, so "01:02:05"; hours of 100 or more print all their digits.
	 */
	public String splitToComponentTimes(int totalSeconds) {
		int hours = totalSeconds / 3600;
		int remainder = totalSeconds - hours * 3600;
		int mins = remainder / 60;
		remainder = remainder - mins * 60;
		int secs = remainder;

		String Display;
		String hoursPad, minsPad, secsPad;
		if (hours < 10) {
			hoursPad = "0";
		} else {
			hoursPad = "";
		}
		if (mins < 10) {
			minsPad = "0";
		} else {
			minsPad = "";
		}
		if (secs < 10) {
			secsPad = "0";
		} else {
			secsPad = "";
		}
		Display = hoursPad + hours + ":" + minsPad + mins + ":" + secsPad + secs;
		return Display;
	}


/**
 * Formats the current date as year-month-day in the default locale.
 */
private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";
		public static Button btnPrevious, btnNext;
		/*
		 * For Pager
		 */
		public static ViewPager prviewPager;
		public PagerAdapter pradapter;
		/**
		 * Most recently created fragment, set at the end of onCreateView.
		 */
		public static PlaceholderFragment self = null;
		List<QuestionBean> list_question;
		int progress = 0;
		boolean running;
		/**
		 * Opened on the "prefs" file; holds the "words" purchase flag written by the billing
		 * listeners.
		 */
		SharedPreferences sharedPreferences;
		SharedPreferences.Editor editor;

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number goes into the arguments Bundle so it is available when the view
			// is built, including after the fragment is recreated.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}
		public PlaceholderFragment() {
		}

		Runnable r;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.pr_fragment_test_onnavigation, container, false);
			
			tvTimeLeft=(TextView)rootView.findViewById(R.id.tvTimeLeft);
			
			// Solution mode has no countdown, so the time label is disabled and removed from
			// layout.
			if (SydafenApplication.is_solution) {
				tvTimeLeft.setEnabled(false);
				tvTimeLeft.setVisibility(View.GONE);
			}
			 // Mode 0 is private access to the "prefs" file.
			 sharedPreferences = getActivity().getSharedPreferences("prefs",0);//MODE_PRIVATE
		        editor = sharedPreferences.edit();
			/*
			 * Every question starts as not attempted.
			 */
			list_question = SydafenApplication.questionsList;
			 // Requires SydafenApplication.questionsList to be filled and attempt_hash_map to be
			 // created by the activity beforehand.
			 no_of_question = list_question.size();
			for (int i = 0; i < no_of_question; i++) {
				// Every time the view is rebuilt, all questions are marked not attempted again.
				attempt_hash_map.put(i, false);
			}
			
			// A new billing helper is made per view; setup is asynchronous, and only on success
			// with the helper still set does it query owned items, whose result arrives in
			// mGotInventoryListener.
			mHelper = new IabHelper(getActivity(), SydafenApplication.base64EncodedPublicKey);
	        mHelper.enableDebugLogging(true);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						complain("Problem setting up in-app billing");
						return;
					}

					// Have we been disposed of in the meantime? If so, quit.
					if (mHelper != null) {

						// IAB is fully set up. Now, let's get an inventory of stuff we own.
						Log.d(TAG, "Setup successful. Querying inventory.");
						mHelper.queryInventoryAsync(mGotInventoryListener);
					}
				}
			});			
			
			/*
			 * Pager Code Here
			 */

			btnPreviousQuestion = (ImageButton) rootView
					.findViewById(R.id.btnPreviousQuestion);
			btnNextQuestion = (ImageButton) rootView
					.findViewById(R.id.btnNextQuestion);
			float radius = 70;
			float radius1 = 70;
			float[] radii = { radius, radius, 0, 0, 0, 0, radius, radius };
			float[] radii1 = { 0, 0, radius1, radius1, radius1, radius1, 0, 0 };

			GradientDrawable clearAnswer = new GradientDrawable();
			clearAnswer.setCornerRadii(new float[] { 70, 70, 70, 70, 70, 70,
					70, 70 });
			clearAnswer.setColor(getResources().getColor(R.color.strong_orange));
			// Instantiating ViewPager and PagerAdapter...
			prviewPager = (ViewPager) rootView.findViewById(R.id.prquestion_pager);
			// The adapter gets the application context, the question list and the pager it belongs
			// to.
			pradapter = new PracticeQuesPagerAdapter(getActivity().getApplicationContext(), list_question, prviewPager);
			prviewPager.setAdapter(pradapter);
			// Button states are refreshed on every scroll callback from the current item: the
			// first page disables previous, the last page disables next, and pages in between
			// enable both.
			prviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
					System.out.println(position);
					if (prviewPager.getCurrentItem() == 0) {
						btnPreviousQuestion.setEnabled(false);
						btnNextQuestion.setEnabled(true);
					}
					 else if (prviewPager.getCurrentItem() == prviewPager.getAdapter().getCount() - 1) {
						btnNextQuestion.setEnabled(false);
						btnPreviousQuestion.setEnabled(true);
					}
					else {
						btnNextQuestion.setEnabled(true);
						btnPreviousQuestion.setEnabled(true);
					}
				}

				@Override
				public void onPageSelected(int position) {
				}

				@Override

				public void onPageScrollStateChanged(int state) {
				}
			});
			
			// Moves the pager to the drawer position; previous is then disabled if that leaves it
			// on the first page.
			onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
			if (prviewPager.getCurrentItem() <= 0) {
				btnPreviousQuestion.setEnabled(false);
			} 


			btnPreviousQuestion.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					// State is set for the page being moved to, one before the current: from page
					// 1 the target is 0, so previous is disabled before the move.
					if (prviewPager.getCurrentItem() <= 1) {
						btnPreviousQuestion.setEnabled(false);
						btnNextQuestion.setEnabled(true);

					} else {

						btnPreviousQuestion.setEnabled(true);
						btnNextQuestion.setEnabled(true);
					}
					prviewPager.setCurrentItem(
							(prviewPager.getCurrentItem() - 1), true);
				}
			});
			
			btnNextQuestion.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same idea forward: with 10 pages and current page 8, the target is 9, the
					// last, so next is disabled.
					if (prviewPager.getCurrentItem() >= prviewPager.getAdapter()
							.getCount() - 2) {
						btnNextQuestion.setEnabled(false);
						btnPreviousQuestion.setEnabled(true);

					} else {

						btnNextQuestion.setEnabled(true);
						btnPreviousQuestion.setEnabled(true);
					}
					prviewPager.setCurrentItem(
							(prviewPager.getCurrentItem() + 1), true);
				}
			});

			self = this;
			return rootView;
		}
		

		// For In-app Payment
		
		 IabHelper mHelper;
	        private String TAG = "PracticeQuestion";
	  
	        // Listener that's called when we finish querying the items and subscriptions we own
	        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	            // Returns early if the helper is gone or the query failed; otherwise any owned
	            // "words" purchase stages true for "words" on the editor without committing it
	            // here.
	            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	                Log.d(TAG, "Query inventory finished.");
	                Log.d(TAG, "Inventory Recieved "+inventory.getAllPurchases());
	               boolean mIsPremium;
	                Log.d(TAG, "Has beeen Puchased "+ inventory.hasPurchase("words"));
	            	  // Have we been disposed of in the meantime? If so, quit.
	                if (mHelper == null) return;
	                // Is it a failure?
	                if (result.isFailure()) {
	                    complain("Failed to query inventory: " + result);
	                    return;
	                }

	                Log.d(TAG, "Query inventory was successful.");

	                // Do we have the premium upgrade?
	                Purchase words = inventory.getPurchase("words");
	               
	                // Premium means a "words" purchase exists in the inventory.
	                mIsPremium = (words != null);
	                Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));  
	                if (mIsPremium && words.getSku().equalsIgnoreCase("words")) {
						if (words.getSku().equalsIgnoreCase("words")) {
							editor.putBoolean("words", true);
	                		}
				}
	            }
	        };

	        // Callback for when a purchase is finished
	        IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	            // Stores the outcome in "words" and commits on both success and failure, then
	            // reports failures, where response -1005 is shown as a cancellation and any other
	            // code as a general error. On success the SKU is compared with infinit_test_sku
	            // only for logging.
	            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
	              
	                
	             // if we were disposed of in the meantime, quit.
	                if (mHelper == null) return;
	                
	                if (result.isSuccess()) {
                			editor.putBoolean("words", true);
						editor.commit();
	                     Log.d(TAG, "Consumption successful. Provisioning.");
	                   
	                    complain("Successfully Bought the Premium ");
	                }
	                else {

	                	editor.putBoolean("words", false);
	                	editor.commit();
	                }

	                if (result.isFailure()) {
	                    switch (result.getResponse()) {
	                        // user cancelled the purchase flow
	                        case -1005:
	                            complain("User Cancelled Purchase");
	                            break;
	                        default:
	                            complain("Error in Purchasing");
	                    }
	                    return;
	                }
	                else {
	                    Log.d(TAG, "Purchase successful.");

	                    if (purchase.getSku().equalsIgnoreCase(SydafenApplication.infinit_test_sku)) {
	                        // bought Premium. 
	                        Log.d(TAG, "Purchase is INFINITE TEST.");
	                    }
	                }
	            }
		};


	        /**
	         * Buy starts the purchase flow; Cancel only closes the dialog.
	         */
	        public void showBuyPremiumDialog(String message) {
		    AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
		    
		    bld.setMessage(message);
		    bld.setPositiveButton("Buy",
					  new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialogInterface, int which) {
						    	onBuyPremium();
						  }
		    });
		    bld.setNegativeButton("Cancel",
					  new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialogInterface, int i) {
						  }
		    });
		    Log.d(TAG, "Showing alert dialog: " + message);
		    bld.create().show();
	    }
	        
	        /**
	         * Starts buying infinit_test_sku with request code 10001 and an empty payload;
	         * completion is delivered to mPurchaseFinishedListener once handleActivityResult
	         * processes the returning result.
	         */
	        public void onBuyPremium() {
		    String payload = "";
		    mHelper.launchPurchaseFlow(getActivity(), SydafenApplication.infinit_test_sku, 10001, 
		    				mPurchaseFinishedListener, payload);
		}
	       
	        
	        /**
	         * Logs the message as an error and shows it to the user in an alert.
	         */
	        void complain(String message) {
		    Log.e(TAG, "**** TrivialDrive Error: " + message);
		    alert("Message: " + message);
	    	}
	    
	        
	        /**
	         * Single OK button with no listener, so it only dismisses the dialog.
	         */
	        void alert(String message) {
		    	AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
		    	    bld.setMessage(message);
		    	    bld.setNeutralButton("OK", null);
		    	    bld.create().show();
		}

	        @Override
	        public void onActivityResult(int requestCode, int resultCode, Intent data) {
	            // Pass on the activity result to the helper for handling
	            
	            if(mHelper!=null) {
	            // The helper returns true for results that belong to its purchase flow; other
	            // results go to the default fragment handling.
	            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	                // not handled, so handle it ourselves (here's where you'd
	                // perform any handling of activity results not related to in-app
	                // billing...
	                super.onActivityResult(requestCode, resultCode, data);
	            }
	            else {
	                Log.d(TAG, "onActivityResult handled by IABUtil.");
	            }
	            super.onActivityResult(requestCode, resultCode, data);
	        }
	        }



		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			
		}
		
		/**
		 * Both branches move the pager to the given position, so 0 and any other number behave the
		 * same way.
		 */
		public void onSectionAttached(int number) {
			if (number != 0)
				prviewPager.setCurrentItem(number, true);
			else
				prviewPager.setCurrentItem(0, true);
		}

		private int getItem(int i) {
			return prviewPager.getCurrentItem() + i;
		}
		
	
	}
}
