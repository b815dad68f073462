/*
 * Runs a question session over SydafenApplication.questionsList in one of three modes set by the
 * isTest and is_solution flags. onCreate wires the navigation drawer and, for a timed test, starts
 * a TestTimer counting down totalTimeForTest minutes. Each drawer choice swaps in a
 * PlaceholderFragment that builds the question pager and publishes its controls through static
 * fields, which the timer and listeners reach. TestTimer writes elapsed minutes and seconds into
 * the "prefs" SharedPreferences on every tick, and splitToComponentTimes reads them back when a
 * result row is stored. A timed test is submitted from the menu or by the timer running out, and
 * both paths store a scored row, increment test_count and open ScoreCard.
 */
package com.sydafen.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sydafen.adapter.QuestionPagerAdapter;
import com.sydafen.customviews.ViewPagerCustomDuration;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.ftech.ProgressWheel;
import com.sydafen.model.QuestionBean;
import com.sydafen.session.SessionTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Question screen for a timed test, an untimed practice run or a solution view, chosen by
 * SydafenApplication.isTest and is_solution. The drawer picks a question, and PlaceholderFragment
 * pages through the questions.
 */
public class TestONNavigation extends ActionBarActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Position last chosen in the drawer, written by onNavigationDrawerItemSelected; static so
     * other classes can read it without a reference to this activity.
     */
    public static int questionSelected;
    int[] flag;
    /**
     * Never assigned in this class; the hasobject, issession and istimeout flags written through
     * it are static, as onBackPressed also writes them by class name.
     */
    SessionTimer sessionTimer;
    /**
     * The "prefs" store holds "min" and "sec", the elapsed test time written by TestTimer, and
     * "test_count", the number of submitted timed tests.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor shared by the timer and both submit paths; each of those write sequences ends
     * with commit.
     */
    SharedPreferences.Editor editor;
    /**
     * Static views are reassigned by each PlaceholderFragment.onCreateView, so they always point
     * at the most recently built fragment; TestTimer checks tvTimeLeft for null because ticks can
     * arrive before any fragment view exists.
     */
    public static TextView tvTimeLeft;
    public static ProgressWheel pgTimeProgress;
    TestTimer testTimer;
    public static CheckBox cbMarkForReview;
    public static ImageButton btnClearAnswer,btnPreviousQuestion,btnNextQuestion;
    /**
     * Set at the end of onCreate, so it refers to the latest created instance.
     */
    public static TestONNavigation self = null;
    /**
     * Used to store the last screen title. For use in
     * {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    int timeElapsed = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_on_navigation_activity);
        // The preferences and editor must exist before the timer starts, because every tick writes
        // through editor.
        sharedPreferences = getSharedPreferences("prefs",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        // Records when the test was taken, formatted with an abbreviated month and a 12-hour clock
        // with AM/PM marker.
        SydafenApplication.testTakenOn=SydafenApplication.dateToString(new Date(), "MMM dd, yyyy, hh:mm a");
        if(SydafenApplication.isTest)
        {

        }
        if(SydafenApplication.isTest)
        {
            // Total duration in milliseconds: 30 minutes gives 30 * 60 * 1000 = 1,800,000.
            final long tStart = SydafenApplication.totalTimeForTest*60 * 1000;
            sessionTimer.sessiontime =0;
            // The session is marked active and not timed out before the countdown starts.
            sessionTimer.issession = true;
            sessionTimer.istimeout = false;

             // A one-millisecond interval asks for ticks as often as the timer can deliver them,
             // so the on-screen text and the stored elapsed time track the clock closely.
             testTimer = new TestTimer(tStart,1);
             testTimer.start();

        }
        self=this;
    }

    public void updateTimer ()  {
        // Remaining seconds are the total minutes in seconds less sessiontime: 30 minutes and 95 s
        // used gives 1800 - 95 = 1705, that is 28 minutes and 25 seconds.
        int time = SydafenApplication.totalTimeForTest*60-sessionTimer.sessiontime;
        int minutes=time/60;
        int seconds=time%60;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    // A screen that goes away, as on rotation, stops its countdown: only the new screen's timer
    // submits the test.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(testTimer != null)
            testTimer.cancel();
    }

    @Override
    public void onBackPressed()
    {
        // With the drawer open, Back only closes it and never reaches the dialog.
        if (mNavigationDrawerFragment.isDrawerOpen())
            mNavigationDrawerFragment.closeDrawer();
        else
        {

            // Outside solution view, leaving needs confirmation. Only the positive button stops the
            // countdown, ends a timed session and calls moveToBack, which actually leaves the
            // screen.
            if(!SydafenApplication.is_solution){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TestONNavigation.this);

                // set dialog message
                alertDialogBuilder
                        .setMessage(R.string.message)
                        .setPositiveButton(R.string.positive_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(TestONNavigation.this, "Test Aborted", Toast.LENGTH_LONG).show();
                                if(testTimer != null)
                                    testTimer.cancel();
                                // In practice mode the session flags are left as they are; only a
                                // timed test ends the session here.
                                if(SydafenApplication.isTest) {
                                    SessionTimer.issession = false;
                                    SessionTimer.hasobject = false;
                                    SessionTimer.istimeout = true;
                                }
                                moveToBack(); // kill currently running activity
                            }
                        })

                        .setNegativeButton(R.string.negative_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();


            }

            // The solution view leaves at once, without confirmation.
            if(SydafenApplication.is_solution)
            {
                moveToBack();
            }
        }
    }

    /**
     * Calls the superclass's default Back handling directly, skipping this class's override, which
     * would otherwise show the confirmation dialog again.
     */
    public void moveToBack()
    {
        super.onBackPressed();
    }


    /**
     * Each selection replaces the whole container with a new PlaceholderFragment carrying the
     * position as its argument, so the pager is rebuilt and opened at that question rather than
     * scrolled in place.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        questionSelected = position;
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position)).commit();
    }

    /**
     * Restores the standard navigation mode and the title captured in onCreate after the drawer
     * has changed the action bar.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    /**
     * The same submit item serves every mode; only its title and enabled state change, and the
     * menu is rebuilt whenever the drawer opens or closes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.test_onnavigation, menu);
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            restoreActionBar();
            if(SydafenApplication.is_solution && !SydafenApplication.isTest){

            }
            // "Close" appears only in a solution view that is not a test; timed tests and practice
            // runs both show "Submit Test".
            if(SydafenApplication.isTest){
                menu.findItem(R.id.menu_submitbtn).setEnabled(true);
                menu.findItem(R.id.menu_submitbtn).setTitle("Submit Test");
            }else if(!SydafenApplication.is_solution  && !SydafenApplication.isTest){
                menu.findItem(R.id.menu_submitbtn).setEnabled(true);
                menu.findItem(R.id.menu_submitbtn).setTitle("Submit Test");
            }
            else{
                menu.findItem(R.id.menu_submitbtn).setEnabled(true);
                menu.findItem(R.id.menu_submitbtn).setTitle("Close");
            }
            return true;

        }
        else if(mNavigationDrawerFragment.isDrawerOpen()){
            // While the drawer is open the submit item is disabled and blank, so it can't be
            // pressed from behind the drawer.
            menu.findItem(R.id.menu_submitbtn).setEnabled(false);
            menu.findItem(R.id.menu_submitbtn).setTitle("");
        }
        else if(!mNavigationDrawerFragment.isDrawerOpen() && SydafenApplication.is_solution && !SydafenApplication.isTest){
            menu.findItem(R.id.menu_submitbtn).setEnabled(true);
            menu.findItem(R.id.menu_submitbtn).setTitle("Close");

        }else{
            menu.findItem(R.id.menu_submitbtn).setEnabled(true);
            menu.findItem(R.id.menu_submitbtn).setTitle("Submit Test");
            return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(SydafenApplication.isTest && !SydafenApplication.is_solution){

        }    else if(!SydafenApplication.isTest && !SydafenApplication.is_solution){

        }
        else if(SydafenApplication.is_solution){

        }
        else if(SydafenApplication.isTest){

        }
        // is_solution is checked before isTest, so a solution view with isTest also set skips both
        // submit paths and goes to the superclass.
        int id = item.getItemId();
        if(SydafenApplication.is_solution) {
            if (!SydafenApplication.isTest && id == R.id.menu_submitbtn) {

                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP brings back an existing HomeActivity and removes every activity above
                // it, so the solution screens do not remain on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                return true;
            }
        }else if(SydafenApplication.isTest){
            if (id == R.id.menu_submitbtn) {
                // The session is ended and the countdown cancelled before scoring, so the timer's
                // onFinish cannot submit the same test a second time; testTimer exists here
                // because onCreate creates it whenever isTest is set.
                sessionTimer.hasobject = false;
                sessionTimer.issession = false;
                sessionTimer.istimeout = true;
                testTimer.cancel();
                DataBaseHelper dbHelper = new DataBaseHelper(this);

                List<QuestionBean> test_ques = SydafenApplication.questionsList;
                synchronized (this) {
                    // The score comes from DataBaseHelper for lastTestId and is rounded to two
                    // decimals: 7.456 becomes 745.6, rounds to 746, then 7.46.
                    float tMark = dbHelper.getTestScore(SydafenApplication.lastTestId);

                    double tMark_roundOff = Math.round(tMark * 100.0) / 100.0;

                    ContentValues cv = new ContentValues();
                    // userid, testtype, paidtest and pretestid are fixed values; timerequired is
                    // built from the "min" and "sec" values the last tick committed.
                    cv.put("userid", 10);
                    cv.put("chapterids", SydafenApplication.chapteridList);
                    cv.put("userscore", tMark_roundOff);
                    cv.put("testdate", getDateTime());
                    cv.put("timerequired", splitToComponentTimes(sharedPreferences));
                    cv.put("comments", "");
                    cv.put("testtotalscore", SydafenApplication.totalMarks);
                    cv.put("testtype", 0);
                    cv.put("paidtest", 0);
                    cv.put("pretestid", 0);

                    int result = dbHelper.insertTestDetails(cv);
                    // The result row is inserted first, then the answered question list; a nonzero
                    // insert result is only logged.
                    dbHelper.insertData(test_ques);
                    if (result != 0)
                        Log.d("Database updates >> ", "Table updated >> " + result);
                }
                Log.d("questions after finish", "list size" + test_ques.size());
                // test_count counts submitted timed tests: it is read, incremented and committed
                // before leaving.
                int test_count = sharedPreferences.getInt("test_count", 0);
                int value = test_count + 1;
                editor.putInt("test_count", value);
                editor.commit();
                // The activity finishes after starting ScoreCard, so Back from the score card does
                // not return to the finished test.
                Intent m_Intent = new Intent(this, ScoreCard.class);
                startActivity(m_Intent);
                finish();
                return true;
            }
        }else if(!SydafenApplication.isTest){
            // Practice runs have no timer to cancel; answers are stored through
            // submitErrorTestResultWith, with no score row and no test_count change.
            if (id == R.id.menu_submitbtn) {
                sessionTimer.hasobject = false;
                sessionTimer.issession = false;
                sessionTimer.istimeout = true;
                DataBaseHelper dbHelper = new DataBaseHelper(this);

                List<QuestionBean> test_ques = SydafenApplication.questionsList;
                dbHelper.submitErrorTestResultWith(test_ques);


                Intent m_Intent = new Intent(this, ScoreCard.class);
                startActivity(m_Intent);
                finish();
                return true;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * One instance is created for each drawer selection; it publishes its pager and buttons
     * through static fields, so listeners and the activity's timer always act on the most recently
     * built fragment.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        List<QuestionBean> list_question;
        Runnable r;
        boolean running;
        int progress = 0;
        long seconds=0;
        public static ViewPagerCustomDuration viewPager;
        public PagerAdapter adapter;
        public static Button btnPrevious;
        public static Button btnNext;

        /**
         * Returns a new instance of this fragment for the given section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // The position travels in the arguments bundle, which the framework keeps when it
            // recreates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The empty public constructor is needed so the framework can re-instantiate the fragment
         * from its saved state.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.fragment_test_onnavigation, container, false);

            tvTimeLeft = (TextView)rootView.findViewById(R.id.tvTimeLeft);
            // Solution view hides the timer, the clear button and the review box, leaving only the
            // questions and the previous and next buttons.
            if(SydafenApplication.is_solution){
                tvTimeLeft.setEnabled(false);
                tvTimeLeft.setVisibility(View.GONE);
            }
            list_question = SydafenApplication.questionsList;
            btnClearAnswer = (ImageButton)rootView.findViewById(R.id.btnClearAnswer);
            if(SydafenApplication.is_solution){
                btnClearAnswer.setEnabled(false);
                btnClearAnswer.setVisibility(View.GONE);
            }
            btnClearAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is the "no option chosen" value, written into the adapter's shared
                    // ques_data for the page on screen.
                    QuestionPagerAdapter.ques_data.get(viewPager.getCurrentItem()).setAnswerSelected(-1);
                    // Setting the adapter again rebuilds the pages, so the current position is
                    // saved first and reapplied through onSectionAttached; the drawer list is then
                    // refreshed to show the question as unanswered.
                    int tempQno = viewPager.getCurrentItem();
                    adapter.notifyDataSetChanged();
                    viewPager.setAdapter(adapter);
                    onSectionAttached(tempQno);
                    NavigationDrawerFragment.QLA.notifyDataSetChanged();
                }
            });
            btnPreviousQuestion = (ImageButton)rootView.findViewById(R.id.btnPreviousQuestion);
            btnNextQuestion = (ImageButton)rootView.findViewById(R.id.btnNextQuestion);

            cbMarkForReview = (CheckBox)rootView.findViewById(R.id.cbMarkForReview);
            if(SydafenApplication.is_solution)
            {
                cbMarkForReview.setEnabled(false);
                cbMarkForReview.setVisibility(View.GONE);
            }
            // Marks the shown question for review, and the drawer shows the mark.
            cbMarkForReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionPagerAdapter.ques_data.get(viewPager.getCurrentItem()).setMarkedForReview(cbMarkForReview.isChecked());
                    NavigationDrawerFragment.QLA.notifyDataSetChanged();
                }
            });


            float[] outerRadius1 = new float[] {70,70,0,0,0,0,70,70};


                        float[] outerRadius2 = new float[]{0, 0, 70, 70, 70,70, 0, 0};


            final GradientDrawable skipDrawable1 = new GradientDrawable();
            // Eight values are x/y radius pairs for the four corners, starting top-left and going
            // clockwise, giving a 70-pixel radius on every corner.
            skipDrawable1.setCornerRadii(new float[]{70, 70, 70, 70, 70, 70, 70, 70});
            skipDrawable1.setColor(getResources().getColor(R.color.strong_orange));

            viewPager=(ViewPagerCustomDuration)rootView.findViewById(R.id.question_pager);
            // The adapter gets the application context, the session's question list and the pager
            // itself.
            adapter = new QuestionPagerAdapter(this.getActivity().getApplicationContext(),
                    list_question, viewPager);

            viewPager.setAdapter(adapter);
            viewPager.setScrollDurationFactor(1);
            // Keeps one page built on each side of the current page, so the neighbouring questions
            // are ready before a swipe.
            viewPager.setOffscreenPageLimit(1);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                // Runs repeatedly during every scroll, so button state and the review box follow
                // the current item: the first page disables Previous, the last page disables Next,
                // and only those two cases reload the review box from ques_data. With a single
                // question the first-page case wins, since item 0 is tested first.
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                    System.out.println(position);
                    if (viewPager.getCurrentItem() == 0) {
                        btnPreviousQuestion.setEnabled(false);
                        btnNextQuestion.setEnabled(true);
                        if(QuestionPagerAdapter.ques_data.get(0).getMarkedForReview()==true){
                            cbMarkForReview.setChecked(true);
                        } else{
                            cbMarkForReview.setChecked(false);
                        }

                    } else if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                        btnNextQuestion.setEnabled(false);
                        btnPreviousQuestion.setEnabled(true);
                        if(QuestionPagerAdapter.ques_data.get(viewPager.getCurrentItem()).getMarkedForReview()==true){
                            cbMarkForReview.setChecked(true);
                        } else{
                            cbMarkForReview.setChecked(false);
                        }

                    } else {
                        btnNextQuestion.setEnabled(true);
                        btnPreviousQuestion.setEnabled(true);

                    }

                }

                @Override
                public void onPageSelected(int arg0) {
                }
            });

            // Opens the pager at the question chosen in the drawer.
            onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
            // Covers opening at the first question, where no scroll has happened yet to disable
            // Previous.
            if (viewPager.getCurrentItem() <= 0) {
                btnPreviousQuestion.setEnabled(false);
            }
            btnPreviousQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button state is set for the page being moved to: from item 1 the target is
                    // 0, so Previous is disabled.
                    if (viewPager.getCurrentItem() <= 1) {
                        btnPreviousQuestion.setEnabled(false);
                        btnNextQuestion.setEnabled(true);
                    } else {
                        btnPreviousQuestion.setEnabled(true);
                        btnNextQuestion.setEnabled(true);
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            });
            btnNextQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int totalPageCount = viewPager.getAdapter().getCount();
                    int currentPosition = viewPager.getCurrentItem();
                    // Likewise for the target page: with 10 questions, pressing Next on item 8
                    // moves to item 9, the last, so Next is disabled.
                    if (viewPager.getCurrentItem() >= viewPager.getAdapter().getCount() - 2) {
                        btnNextQuestion.setEnabled(false);
                        btnPreviousQuestion.setEnabled(true);
                    } else {
                        btnNextQuestion.setEnabled(true);
                        btnPreviousQuestion.setEnabled(true);
                    }


                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            });

            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        /**
         * Both branches scroll smoothly to the given page; 0 opens the first question.
         */
        public void onSectionAttached(int number) {

            if (number != 0)
                viewPager.setCurrentItem(number, true);
            else
                viewPager.setCurrentItem(0, true);
        }
        /**
         * Returns the current page shifted by offset, e.g. offset -1 on page 4 gives 3; the result
         * is not bounded to the page count.
         */
        private int getItem(int offset) {
            int currentItem = viewPager.getCurrentItem();
            return (offset + currentItem);
        }

    }


    /**
     * Counts down the test, shows the time left and keeps the elapsed time in preferences; tStart
     * keeps the full duration so elapsed time can be derived from each remaining value.
     */
    class TestTimer extends CountDownTimer {
        long tStart, elapsed,currentTime;
        public TestTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            tStart = millisInFuture;
        }

        int min = 0, sec = 0;

        /**
         * millis is the time remaining: 1,705,400 ms gives 1705 s, shown as 28 mins 25 secs.
         * Elapsed is 1,800,000 - 1,705,400 = 94,600 ms, stored as min 1 and sec 34.
         */
        public void onTick(long millis) {
            int seconds = (int) millis;
            seconds = seconds / 1000;
            currentTime = millis;
            long tmp = seconds;
            min = (int) (tmp / 60);
            sec = (int) (tmp % 60);

            System.out.print("Time Left : " + min + " mins " + sec + " secs");
            if(tvTimeLeft != null){
                tvTimeLeft.setText("Time Left : " + min + " mins " + sec + " secs");
            }

            elapsed = tStart-millis;
            seconds = (int) elapsed;
            seconds = seconds / 1000;
            int e_min = seconds / 60;
            int e_sec = seconds % 60;
            editor.putInt("sec",e_sec);
            editor.putInt("min",e_min);
            editor.commit();
        }

        /**
         * Elapsed time is taken from the last tick's remaining value rather than from zero, so a
         * final tick at 300 ms remaining records 1,799,700 ms, that is 29 minutes 59 seconds.
         * Scoring and storage then match the menu's timed-test submit.
         */
        public void onFinish() {
            
            if(SydafenApplication.isTest)
            {
                cancel();
                elapsed = tStart-currentTime;
                int seco = (int) elapsed;
                seco = seco / 1000;
                int e_min = seco / 60;
                int e_sec = seco % 60;
                editor.putInt("sec",e_sec);
                editor.putInt("min",e_min);

                sessionTimer.hasobject = false;
                sessionTimer.issession = false;
                sessionTimer.istimeout = true;
                DataBaseHelper dbHelper = new DataBaseHelper(TestONNavigation.this);

                List<QuestionBean> test_ques = SydafenApplication.questionsList;
                synchronized (this) {
                    float tMark = dbHelper.getTestScore(SydafenApplication.lastTestId);

                    double tMark_roundOff = Math.round(tMark * 100.0) / 100.0;

                    ContentValues cv = new ContentValues();
                    cv.put("userid", 10);
                    cv.put("chapterids", SydafenApplication.chapteridList);
                    cv.put("userscore", tMark_roundOff);
                    cv.put("testdate", getDateTime());
                    cv.put("timerequired", splitToComponentTimes(sharedPreferences));
                    cv.put("comments", "");
                    cv.put("testtotalscore", SydafenApplication.totalMarks);
                    cv.put("testtype", 0);
                    cv.put("paidtest", 0);
                    cv.put("pretestid", 0);

                    int result = dbHelper.insertTestDetails(cv);
                    dbHelper.insertData(test_ques);
                    if (result != 0)
                        Log.d("Database updates >> ", "Table updated >> " + result);

                }
                Log.d("questions after finish", "list size" + test_ques.size());
                int test_count = sharedPreferences.getInt("test_count", 0);
                int value = test_count + 1;
                editor.putInt("test_count", value);
                editor.commit();
                Intent m_Intent = new Intent(TestONNavigation.this, ScoreCard.class);
                startActivity(m_Intent);
                finish();
            }
        }

        /**
         * Values from the last tick: whole minutes left and the remaining seconds within the
         * current minute.
         */
        public int getSec() {
            return sec;
        }

        public int getMin() {
            return min;
        }

        public void setSec(int Sec) {
            this.sec = Sec;
        }

        public void setMin(int min) {
        }
    }

    /**
     * Builds the timerequired text from the stored elapsed time without zero padding: min 1 and
     * sec 34 give "00:1:34", min 0 and sec 5 give "00:00:5".
     */
    public static String splitToComponentTimes(SharedPreferences sharedPreferences) {
        int min = sharedPreferences.getInt("min",0);
        int sec = sharedPreferences.getInt("sec",0);
        if (min <= 0)
            return "00:00:" + sec;
        else
            return "00:" + min + ":" + sec;
    }

    /**
     * Today's date only, as year-month-day with no time, used as the stored test date.
     */
    private static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
}
