/*
 * Lists chapters for practice, each row showing the chapter name, a question count and a button
 * label that depends on the row's position and on premium status. The first three rows are free
 * and offer 10 questions out of the chapter's count, or the full count once premium is owned.
 * Later rows show the full count and ask for premium unless the registered-chapter list is
 * non-empty and premium is owned. On later rows the button is hidden when a saved preference flag
 * is set.
 */
package com.sydafen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.inapputil.IabHelper;
import com.sydafen.model.ChapterBean;
import com.sydafen.model.RegChapterBean;

import java.util.List;

public class PracticeTestChapterAdapter extends BaseAdapter
{
  
    Context ctx;
    List<ChapterBean>chaptersList =null;
    List<RegChapterBean> regChapList;
    LayoutInflater lInflater;
    ViewHolder viewHolder=null;
    IabHelper mHelper;
    SharedPreferences sharedPreferences;
    boolean mIsPremium,is_infinite_test_bought;
    
 
    public PracticeTestChapterAdapter(Context context, List<ChapterBean>products,List<RegChapterBean> regItem) {
        ctx = context;
        chaptersList = products;
        this.regChapList=regItem;
        lInflater = (LayoutInflater) ctx
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferences = ctx.getSharedPreferences("prefs",
				ctx.MODE_PRIVATE);
        // Premium status is read only here, so a purchase made while this adapter exists is not
        // reflected until a new adapter is built.
        is_infinite_test_bought = SydafenApplication.isPremium;
       

    }
 
    // кол-во элементов
    @Override
    public int getCount() {
        return chaptersList.size();
    }
 
    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return chaptersList.get(position);
    }
 
    // id по позиции
    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal item, so two equal chapters in the list share the id of
        // the earlier one.
        return chaptersList.indexOf(getItem(position));
    }
 
    // пункт списка
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View v = view;
       
        if (view == null) {
            
            viewHolder = new ViewHolder();
            v = lInflater.inflate(R.layout.custom_pract_chap_item, parent, false);
            viewHolder.chname = (TextView)v.findViewById(R.id.chname);
            viewHolder.quesCount = (TextView)v.findViewById(R.id.quescount);
            viewHolder.btnpay = (Button)v.findViewById(R.id.btnPay);
            v.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // Positions 0, 1 and 2 are the free chapters. For example, a chapter with 40 questions
        // reads "Question: 10/40" with "Start Free Practice", or "Question: 40" with "Start
        // Practicing" for premium users.
        if(position<3){
        	viewHolder.chname.setText(chaptersList.get(position)
                    .getChname());
        	viewHolder.quesCount.setText("Question: 10/"+chaptersList.get(position).getQues_count());
            viewHolder.btnpay.setText("Start Free Practice");
            if(is_infinite_test_bought){
            	viewHolder.btnpay.setText("Start Practicing");
            	viewHolder.quesCount.setText("Question: "+chaptersList.get(position).getQues_count());
            }
            
        }else{
        	if (regChapList.size() != 0) {
				// Each pass writes the same texts, chosen only by premium status, so the number of
				// registered chapters does not change the result as long as there is at least one.
				for (RegChapterBean r : regChapList) {
					int itemid = r.getChapterid();
					if (is_infinite_test_bought) {
						viewHolder.chname.setText(chaptersList.get(position)
								.getChname());
						viewHolder.quesCount.setText("Question: "+chaptersList.get(position).getQues_count());
						viewHolder.btnpay.setText("Start Practicing");

					}else{
						viewHolder.chname.setText(chaptersList.get(position)
								.getChname());
						viewHolder.quesCount.setText("Question: "+chaptersList.get(position).getQues_count());
						viewHolder.btnpay
								.setText("Buy Premium to Start Practicing");
					}

				}
			} else {
				// With no registered chapters the row asks for premium even when premium is owned.
				viewHolder.chname.setText(chaptersList.get(position).getChname());
				viewHolder.quesCount.setText("Question: "+chaptersList.get(position).getQues_count());
				viewHolder.btnpay
						.setText("Buy Premium to Start Practicing");
			}

			// Visibility is set in both branches because a recycled row may arrive with its button
			// already hidden.
			if (sharedPreferences.getBoolean(SydafenApplication.infinit_test_sku,
					false)) {
				viewHolder.btnpay.setVisibility(View.GONE);
			}else{
				viewHolder.btnpay.setVisibility(View.VISIBLE);
			}
        	
           }

        return v;
    }
 
    class ViewHolder{
    	TextView chname;
    	TextView quesCount;
    	Button btnpay;
       
}
}
