/*
 * Shows a list of study links for one course. The course name is looked up in the database from
 * the "course_id" Intent extra. That name selects pairs of string-array resources, and each
 * name/link pair becomes a UsefulLink row in the ListView. Tapping a row opens UsefulLinkView with
 * that row's UsefulLink. arrLinks is shared by the list-building code and the click listener, so
 * row positions index it directly. The database is opened in onCreate and closed in onDestroy.
 */
package com.sydafen.cat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydafen.adapter.UsefulLinkAdapter;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.model.UsefulLink;

import java.util.ArrayList;
import java.util.List;

public class UsefulLinksActivity extends ActionBarActivity {
    ListView lv_useful_link;
    UsefulLinkAdapter usefulLinkAdapter;
    List<UsefulLink> arrLinks;
    DataBaseHelper db;
    /**
     * Starts empty so that, if the database lookup throws, setLinkDataWith matches no course and
     * no list is built.
     */
    String course_name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_links);
        lv_useful_link=(ListView)findViewById(R.id.lv_useful_link);

        db=new DataBaseHelper(this);
        try{
            db.openDataBase();
            // When the Intent carries no "course_id" extra, -1 is passed to the lookup.
            course_name=db.getCourseNameWith(getIntent().getIntExtra("course_id",-1));
        }catch (Exception e){
            e.printStackTrace();
        }
        lv_useful_link.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen link is handed over as the Intent extra that the page reads.
                Intent intent=new Intent(UsefulLinksActivity.this,UsefulLinkView.class);
                // The position i matches arrLinks because the adapter is built from that same
                // list. putExtra only accepts an object here if UsefulLink is Serializable or
                // Parcelable.
                intent.putExtra("usefulLink",arrLinks.get(i));
                startActivity(intent);

            }
        });
        // Runs after the listener is attached. A course name that matches no branch leaves
        // arrLinks unset and the ListView without an adapter.
        setLinkDataWith(course_name);


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
    /**
     * Callers only call this after assigning arrLinks. An empty list gets no adapter at all, so
     * the ListView stays blank.
     */
    public void setListAdapter(){
        if(arrLinks.size()!=0){
            usefulLinkAdapter=new UsefulLinkAdapter(UsefulLinksActivity.this,arrLinks);
            lv_useful_link.setAdapter(usefulLinkAdapter);
            usefulLinkAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Names are compared ignoring case, so "cat" selects the CAT arrays. In every branch, the
     * links array is read at each index of the names array, so it must be at least as long.
     * Otherwise the loop throws ArrayIndexOutOfBoundsException. A row whose link is shorter pairs
     * with the wrong name without any error.
     */
    public void setLinkDataWith(String course_name){
        if(course_name.equalsIgnoreCase("IIT-JEE")){
            String names[]=getResources().getStringArray(R.array.IIT_JEE);
            String links[]=getResources().getStringArray(R.array.IIT_JEE_links);
            arrLinks=new ArrayList<UsefulLink>();
            for(int i=0;i<names.length;i++){
                UsefulLink usefulLink=new UsefulLink();
                usefulLink.link_name=names[i];
                usefulLink.link1=links[i];
                // This is a substring test anywhere in the link. For example, "notes.pdf?dl=1" is
                // flagged as a PDF, while "notes.PDF" is not, because contains is case-sensitive.
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                arrLinks.add(usefulLink);
            }
            setListAdapter();
        }else if(course_name.equalsIgnoreCase("CA-CPT")){
            String names[]=getResources().getStringArray(R.array.CA_CPT);
            String links[]=getResources().getStringArray(R.array.CA_CPT_links);
            arrLinks=new ArrayList<UsefulLink>();
            for(int i=0;i<names.length;i++){
                UsefulLink usefulLink=new UsefulLink();
                usefulLink.link_name=names[i];
                usefulLink.link1=links[i];
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                arrLinks.add(usefulLink);
            }
            setListAdapter();
        }else if(course_name.equalsIgnoreCase("Medical-Entrance")){
            String names[]=getResources().getStringArray(R.array.medical_entrance_exams);
            String links[]=getResources().getStringArray(R.array.medical_entrance_exams_links);
            arrLinks=new ArrayList<UsefulLink>();
            for(int i=0;i<names.length;i++){
                UsefulLink usefulLink=new UsefulLink();
                usefulLink.link_name=names[i];
                usefulLink.link1=links[i];
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                arrLinks.add(usefulLink);
            }
            setListAdapter();
        }else if(course_name.equalsIgnoreCase("CS-Foundation")){
            String names[]=getResources().getStringArray(R.array.cs_foundation);
            String links[]=getResources().getStringArray(R.array.cs_foundation_links);
            arrLinks=new ArrayList<UsefulLink>();
            for(int i=0;i<names.length;i++){
                UsefulLink usefulLink=new UsefulLink();
                usefulLink.link_name=names[i];
                usefulLink.link1=links[i];
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                arrLinks.add(usefulLink);
            }
            setListAdapter();
        }else if(course_name.equalsIgnoreCase("CAT")){
            String names[]=getResources().getStringArray(R.array.cat);
            String links[]=getResources().getStringArray(R.array.cat_links);
            arrLinks=new ArrayList<UsefulLink>();
            for(int i=0;i<names.length;i++){
                UsefulLink usefulLink=new UsefulLink();
                usefulLink.link_name=names[i];
                usefulLink.link1=links[i];
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                arrLinks.add(usefulLink);
            }
            setListAdapter();
        }
        else  if(course_name.equalsIgnoreCase("TYBCom")){

            // TYBCom rows differ from the other courses. Each row carries a question link in link1
            // and a solution link in link2, and each sets prelim_no and type 1. Three prelim sets
            // are merged into one list in the order 1, 2, 3.
            String TYBCOM_prelim_array1[]=getResources().getStringArray(R.array.TYBCOM_prelim1);
            String TYBCOM_prelim_questions_array1[]=getResources().getStringArray(R.array.TYBCOM_question_prelim1);
            String TYBCOM_prelim_solutions_array1[]=getResources().getStringArray(R.array.TYBCOM_solution_prelim1);
            arrLinks=new ArrayList<UsefulLink>();
            // One variable is reused across the three loops, but each iteration assigns a new
            // UsefulLink, so the list entries stay distinct.
            UsefulLink usefulLink;
            for(int i=0;i<TYBCOM_prelim_array1.length;i++){
                usefulLink=new UsefulLink();
                usefulLink.link_name=TYBCOM_prelim_array1[i];
                usefulLink.link1=TYBCOM_prelim_questions_array1[i];
                usefulLink.link2=TYBCOM_prelim_solutions_array1[i];
                usefulLink.prelim_no=1;
                usefulLink.type=1;
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                // The PDF flag is worked out separately for each link, so a row can have a PDF
                // question with a non-PDF solution.
                if(usefulLink.link2.contains(".pdf")){
                    usefulLink.islink2PDF=true;
                }
                arrLinks.add(usefulLink);
            }

            // arrLinks is not recreated here, so prelim 2 rows are appended after prelim 1. If
            // prelim 1 has 4 entries, the first prelim 2 row is at position 4.
            String TYBCOM_prelim_array2[]=getResources().getStringArray(R.array.TYBCOM_prelim2);
            String TYBCOM_prelim_questions_array2[]=getResources().getStringArray(R.array.TYBCOM_question_prelim2);
            String TYBCOM_prelim_solutions_array2[]=getResources().getStringArray(R.array.TYBCOM_solution_prelim2);

            for(int i=0;i<TYBCOM_prelim_array2.length;i++){
                usefulLink=new UsefulLink();
                usefulLink.link_name=TYBCOM_prelim_array2[i];
                usefulLink.link1=TYBCOM_prelim_questions_array2[i];
                usefulLink.link2=TYBCOM_prelim_solutions_array2[i];
                usefulLink.prelim_no=2;
                usefulLink.type=1;
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                if(usefulLink.link2.contains(".pdf")){
                    usefulLink.islink2PDF=true;
                }
                arrLinks.add(usefulLink);
            }

            // Both the question and solution arrays must be at least as long as the prelim 3 names
            // array, or indexing throws.
            String TYBCOM_prelim_array3[]=getResources().getStringArray(R.array.TYBCOM_prelim3);
            String TYBCOM_prelim_questions_array3[]=getResources().getStringArray(R.array.TYBCOM_question_prelim3);
            String TYBCOM_prelim_solutions_array3[]=getResources().getStringArray(R.array.TYBCOM_solution_prelim3);

            for(int i=0;i<TYBCOM_prelim_array3.length;i++){
                usefulLink=new UsefulLink();
                usefulLink.link_name=TYBCOM_prelim_array3[i];
                usefulLink.link1=TYBCOM_prelim_questions_array3[i];
                usefulLink.link2=TYBCOM_prelim_solutions_array3[i];
                usefulLink.prelim_no=3;
                usefulLink.type=1;
                if(usefulLink.link1.contains(".pdf")){
                    usefulLink.islink1PDF=true;
                }
                if(usefulLink.link2.contains(".pdf")){
                    usefulLink.islink2PDF=true;
                }
                arrLinks.add(usefulLink);
            }
            // The adapter is built only once, after all three sets are in arrLinks.
            setListAdapter();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the options menu has no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the action_settings item without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
