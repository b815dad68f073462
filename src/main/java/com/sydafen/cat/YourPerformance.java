/*
 * Lists the user's saved tests and lets one be reopened for solution review. The list is filled
 * only when the "test_count" preference is above zero. Each test gets its total marks and readable
 * chapter names from the database. Tapping a row runs a background task. It reloads that test's
 * questions and saved answers into the shared SydafenApplication.questionsList, sets the
 * solution-mode flags, opens TestONNavigation and finishes this screen.
 */
package com.sydafen.cat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydafen.adapter.PerformanceListAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.Test;
import com.sydafen.model.TestSaved;

import java.util.ArrayList;
import java.util.List;

public class YourPerformance extends ActionBarActivity  implements AdapterView.OnItemClickListener {
    ListView lv_tests;
    PerformanceListAdapter performanceListAdapter;
    /**
     * Holds the rows the adapter shows. onItemClick indexes it by position, so it must stay in the
     * same order as the adapter's list.
     */
    List<Test> testList=new ArrayList<Test>();;
    SharedPreferences sharedPreferences;
    DataBaseHelper db;
    int test_count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_performance);
        sharedPreferences=getSharedPreferences("prefs", Context.MODE_PRIVATE);
        lv_tests=(ListView)findViewById(R.id.lv_tests);
        lv_tests.setOnItemClickListener(this);
        performanceListAdapter=new PerformanceListAdapter(YourPerformance.this);
        lv_tests.setAdapter(performanceListAdapter);

        db=new DataBaseHelper(this);
        try{
            db.openDataBase();
        }catch (Exception e){
            e.printStackTrace();
        }
        // With no saved tests, or no stored count, the list is never filled from the database.
        int test_count=sharedPreferences.getInt("test_count",0);
        if(test_count>0){
            setTestListData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
    /**
     * Each test first gets its total marks. Its comma-separated chapter ids are then turned into
     * names, and any id that yields an empty name is skipped. Tests with an empty chapter-id
     * string are dropped from the shown list.
     */
    public void setTestListData(){
        testList=db.getAllTest();
        List<Test> tests=new ArrayList<Test>();
        for(int i=0;i<testList.size();i++){
            testList.get(i).setSum(db.getMarksObtainedFor(testList.get(i).getId()));
            if(!testList.get(i).getChapterids().equalsIgnoreCase("")){
                // The regex "[,]" matches a single comma. So "3,7" gives "3" and "7", and "3,,7"
                // also passes an empty id to getChapterNames.
                String chapter_ids[]=testList.get(i).getChapterids().split("[,]");
                for(int j=0;j<chapter_ids.length;j++){
                    String chap_names=db.getChapterNames(chapter_ids[j]);
                    if(!chap_names.equalsIgnoreCase("")){
                        testList.get(i).getChapter_names().add(chap_names);
                    }
                }
                tests.add(testList.get(i));
            }

        }
        // Keep click positions in line with the rows shown in the list
        testList=tests;
        performanceListAdapter.setTestList(tests);
        performanceListAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        startFetchingData(testList.get(position).getId());
    }
    public void startFetchingData(int testId){

        new AsyncTask<Integer,Boolean,Boolean>(){

            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cannot be cancelled, so the user waits until
                // onPostExecute dismisses it.
                pd=ProgressDialog.show(YourPerformance.this,"Working..","Fetching questions",true,false);
                pd.show();
            }

            @Override
            protected Boolean doInBackground(Integer... ids) {
                // A fresh list is set up so that the question at index i lines up with saved row
                // i. The index-based updates below rely on this.
                SydafenApplication.questionsList=new ArrayList<>();
                try {
                    List<TestSaved> testSavedList=db.getTestDataFor(ids[0]);
                    for (int i = 0; i < testSavedList.size(); i++) {
                        // Each saved row adds exactly one question before its answer is applied at
                        // index i.
                        SydafenApplication.questionsList.add(db.getQuestionWith(testSavedList.get(i).getQuestionId()));
                        try{
                            // The stored mtc answer is copied first. The stored answer is 1-based
                            // text and is converted to 0-based, so "2" becomes 1. If it can't be
                            // parsed, the question is reset to -1 and keeps its mtc answer.
                            SydafenApplication.questionsList.get(i).setmtc_answered(testSavedList.get(i).getmtc_answered());
                            SydafenApplication.questionsList.get(i).setAnswerSelected(Integer.parseInt(testSavedList.get(i).getStudent_ans()) - 1);

                        }catch (Exception e){
                            SydafenApplication.questionsList.get(i).setAnswerSelected(-1);
                        }
                    }

                }catch(Exception e){
                    // On any failure, false is returned. onPostExecute then only dismisses the
                    // dialog and stays on this screen.
                    e.printStackTrace();
                    return  false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                pd.dismiss();
                if(aBoolean) {
                    // The shared flags put the next screen in solution-review mode rather than a
                    // live test. Finishing this screen removes it from the back stack.
                    SydafenApplication.is_solution = true;
                    SydafenApplication.isTest = false;
                    startActivity(new Intent(YourPerformance.this, TestONNavigation.class));
                    YourPerformance.this.finish();
                }
            }
        }.execute(testId);
    }
}
