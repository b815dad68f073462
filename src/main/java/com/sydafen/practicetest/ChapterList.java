/*
 * Shows the practice chapters of the current subject and starts a practice test for the tapped
 * chapter. onCreate reads chapters and registered chapters from the database into an adapter, then
 * sets up in-app billing and queries the inventory. A tap records the chapter id, then either
 * loads questions on a worker thread or, for later chapters without premium, launches a purchase
 * whose listener stores the outcome in shared preferences and the database. The loaders share
 * ch_id and questionList with a handler that runs on the UI thread and opens the question screen
 * when questions exist.
 */
package com.sydafen.practicetest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydafen.adapter.PracticeTestChapterAdapter;
import com.sydafen.cat.HomeActivity;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.inapputil.IabHelper;
import com.sydafen.inapputil.IabResult;
import com.sydafen.inapputil.Inventory;
import com.sydafen.inapputil.Purchase;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.RegChapterBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChapterList extends ActionBarActivity {

	DataBaseHelper db;
	/**
	 * Stays -1 until a chapter is tapped; the loader threads read it to choose which chapter's
	 * questions to fetch.
	 */
	int ch_id = -1;
	ListView lvChapters;
	TextView ch_empty;
	List<ChapterBean> chaptersList;
	/**
	 * Written by a loader thread and read by the handler afterwards, since the thread sends its
	 * message only after assigning it.
	 */
	List<QuestionBean> questionList;
	List<RegChapterBean> regChapList;
	Inventory inventory;
	Purchase isPremium;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private ProgressDialog pd;
	boolean is_infinite_test_bought;
	public final String TAG = ChapterList.class.getName();
	
	// the helper object
	IabHelper mHelper;
	
	/**
	 * Request code passed to launchPurchaseFlow; onActivityResult hands every result to mHelper so
	 * it can match this code.
	 */
	static final int RC_REQUEST = 10001;
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) return;
			
			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			isPremium  = inventory.getPurchase(SydafenApplication.infinit_test_sku);
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};
	
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			// Success sets both the stored preference and the application-wide premium flag; any
			// failure writes false, so the preference reflects the latest attempt.
			if (result.isSuccess()) {
				editor.putBoolean("is_infinite_test_bought", true);
				editor.commit();
				SydafenApplication.setIsPremium(true); 
				Log.d(TAG, "Consumption successful. Provisioning.");
				complain("Successfully Bought the Premium : ");
			}else{
				editor.putBoolean("is_infinite_test_bought", false);
				editor.commit();
			}

		// Failures return right after the message, so the database insert below runs only for a
		// successful purchase; codes other than -1005 are shown as a number appended to the text.
		if (result.isFailure()) {
			    switch(result.getResponse()){
				case -1005: // user cancelled
					complain("User Cancelled Purchase");
					break;
				default:
					complain("Error in Purchasing" + result.getResponse());
				}
				return;
			}else {
				Log.d(TAG, "Purchase successful.");
		         
		         // SKU names are compared ignoring case; the row written uses course, subject and
		         // chapter ids read from SydafenApplication when the purchase finishes, so
		         // pr_ch_id is the chapter set by the last tap.
		         if (purchase.getSku().equalsIgnoreCase(SydafenApplication.infinit_test_sku)) {
		            // bought t premium version. So completely enable t app.
		            Log.d(TAG, "Purchase is gas. Starting gas consumption.");
		          // insert data into db for purchase chapter.:)
		            DataBaseHelper db = new DataBaseHelper(ChapterList.this);
		            // Here this is the listener object, so the lock only serializes inserts made
		            // through this listener.
		            synchronized (this) {
		               db.insertPurchasedChapterData(SydafenApplication.course_id, SydafenApplication.pr_sub_id,SydafenApplication.pr_ch_id, "ACTIVE");
		            }
		         } else if (purchase.getSku().equalsIgnoreCase(SydafenApplication.hm_pr_sku_id.get(4))){
		        	// insert data into db for purchase chapter.:)
		            DataBaseHelper db = new DataBaseHelper(ChapterList.this);
		            synchronized (this) {
		               db.insertPurchasedChapterData(SydafenApplication.course_id,SydafenApplication.pr_sub_id,SydafenApplication.pr_ch_id,"ACTIVE");
		            }
		         }
			}
		}
	};

	/**
	 * On a successful consumption of either known SKU it reloads questions for the current ch_id;
	 * failures only log.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");				

				complain("Successfully Bought the In-App Purchase : " + purchase.getSku() );
				if (purchase.getSku().equalsIgnoreCase(SydafenApplication.infinit_test_sku)){
					loadQuestions();
				}
				else if(purchase.getSku().equalsIgnoreCase(SydafenApplication.hm_pr_sku_id.get(4))){
					loadQuestions();
				}
			}
			Log.d(TAG, "End consumption flow.");
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter_list);
		ch_empty = (TextView) findViewById(R.id.ch_empty);
		ch_empty.setVisibility(View.GONE);
		chaptersList=new ArrayList<ChapterBean>();
		regChapList = new ArrayList<RegChapterBean>();
		// moreSkus must exist before startSetup below, whose callback passes it to the inventory
		// query.
		moreSkus = new ArrayList<String>();
		moreSkus.add(SydafenApplication.infinit_test_sku);
		
		db = new DataBaseHelper(this);
		// An open failure is only printed; the chapter queries below still run against the helper.
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		synchronized (this) {
			chaptersList = db.getPracticeChapters(SydafenApplication.getSubjectId());
		}
		synchronized (this) {
			regChapList = db.getPracticeRegChapters(SydafenApplication.getSubjectId());
		}
		
		if (chaptersList.isEmpty()) {
			ch_empty.setVisibility(View.VISIBLE);
		}
		PracticeTestChapterAdapter chaptersListAdapter = new PracticeTestChapterAdapter(
				this, chaptersList,regChapList);
		
		sharedPreferences = this.getSharedPreferences("prefs",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
				
		lvChapters = (ListView) findViewById(R.id.chapterlist);
		lvChapters.setAdapter(chaptersListAdapter);
		lvChapters.setEmptyView(findViewById(R.id.ch_empty));
		lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// read whether the infinite test has been bought
				is_infinite_test_bought = sharedPreferences.getBoolean("is_infinite_test_bought", false);
				// Cleared on every tap so that a loader which throws leaves no questions from an
				// earlier chapter in the shared list.
				SydafenApplication.questionsList=new ArrayList<QuestionBean>();
				Button b = (Button)view.findViewById(R.id.btnPay);
				b.getText().toString();
				
				ch_id=chaptersList.get(position).getChid();
				SydafenApplication.pr_ch_id = chaptersList.get(position).getChid();
				// Rows 0 to 2 are open to everyone, premium users getting the full set and others
				// the limited set; from row 3 on a user without premium is sent to purchase, so
				// tapping the fourth row starts the billing flow.
				if(position >= 0 && position <= 2){
					if(SydafenApplication.isPremium)
						loadQuestions();
					else 
						loadLimitedQuestions();
				}
				else if(position >= 3){
					if(SydafenApplication.isPremium){
						loadQuestions();
					}
					else {
						String payload = "";
						String infinit_test_sku = SydafenApplication.infinit_test_sku;
						if(mHelper!=null)
							mHelper.flagEndAsync();

						mHelper.launchPurchaseFlow(ChapterList.this, SydafenApplication.infinit_test_sku, RC_REQUEST, mPurchaseFinishedListener, payload);
					}
				} else
					Toast.makeText(ChapterList.this, "Product not available in store", Toast.LENGTH_LONG).show();
			}
		});
		
		// Built after the click listener is attached; that order works because taps are delivered
		// only after onCreate returns, by which time mHelper exists.
		mHelper = new IabHelper(this, SydafenApplication.base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;

				// Asks for the SKUs in moreSkus, which holds only the infinite-test SKU, and
				// reports to mGotInventoryListener.
				mHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
			}
		});
	}

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = false;
		if (item.getItemId() == R.id.action_home) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else
			val = super.onOptionsItemSelected(item);
		return val;
	}
	
	/** PopUp to alert in case of problems related to bill */
	void complain(String message) {
		alert("Message : " + message);
	}
	/** displays message on the dialog instance */
	void alert(String message) {
		if(!this.isFinishing()){
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setMessage(message);
			bld.setNeutralButton("OK", null);
			bld.create().show();
		}
	}
	
	List<String> moreSkus;
	
	public void loadQuestions()  {

		// Indeterminate and not cancelable, so it stays until the handler or onResume dismisses
		// it.
		pd = ProgressDialog.show( this,"Working..", "Fetching questions", true,false);

		Thread t = new Thread() {
			public void run() {
				try {
					// Runs off the UI thread so the database read does not block the screen; on an
					// exception questionList becomes empty and the handler reports that no
					// questions were found.
					questionList = db.getPracticeQuestions(ch_id);
					SydafenApplication.questionsList = questionList;
				} catch (Exception e) {
					e.printStackTrace();
					questionList = new ArrayList<QuestionBean>();
				}

				// Only the handler touches views, so the worker hands control back to the UI
				// thread through it.
				handler.sendEmptyMessage(0);

			}
		};

		t.start();

	}

	/**
	 * Created during activity construction on the main thread, so its no-argument constructor
	 * binds it to the main looper and handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			SydafenApplication.marksCount=0;
			SydafenApplication.is_solution = false;
			SydafenApplication.isTest = true;
			Intent ques=new Intent(ChapterList.this,PrQuestion.class);
			// Checks questionList; after a successful load it is the same object as
			// SydafenApplication.questionsList.
			if(questionList.size()>0){
			startActivity(ques);
			}else
				Toast.makeText(ChapterList.this, "No Question found", Toast.LENGTH_LONG).show();
	    }
	};
	
	public void loadLimitedQuestions()  {

		pd = ProgressDialog.show( this,"Working..", "Fetching questions", true,false);

		Thread t = new Thread() {
			public void run() {
				try {
					questionList = db.getLimitedPracticeQuestions(ch_id);
					SydafenApplication.questionsList = questionList;
					// Deduplicates by id through QuestionBean.equals and hashCode; because
					// questionList refers to the same list, clearing and refilling it also changes
					// what the handler checks. Order is not kept: ids 5, 7, 5 become two questions
					// in HashSet order.
					HashSet<QuestionBean> lhm = new HashSet<QuestionBean>();
					lhm.addAll(SydafenApplication.questionsList);
					SydafenApplication.questionsList.clear();
					SydafenApplication.questionsList.addAll(lhm);
				} catch (Exception e) {
					e.printStackTrace();
					questionList = new ArrayList<QuestionBean>();
				}

				handler.sendEmptyMessage(0);

			}
		};

		t.start();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a helper the result is dropped, not even passed to super.
		if (mHelper == null) return;        
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Covers a progress dialog still showing when the activity resumes, such as one left by a
		// load that had not yet reported.
		if(pd != null && pd.isShowing())
			pd.dismiss();
		
	}
}
