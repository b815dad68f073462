/*
 * Fills the rows of one question's answer list in a ListView. Each ListViewItem's type picks the
 * row layout: 0 is HTML text, 1 an image from the app's assets, 2 MathML typeset by MathJax in a
 * WebView, and 3 a matching row whose spinner picks a letter. Answer state lives in the question's
 * entry in QuestionPagerAdapter.ques_data. getView reads the chosen and correct option from there
 * and, for matching rows, writes each spinner pick back and updates the question's answered flag,
 * refreshing NavigationDrawerFragment.QLA. When SydafenApplication.is_solution is set, inputs are
 * disabled and right or wrong markers are shown instead.
 */
package com.sydafen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydafen.cat.NavigationDrawerFragment;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.cat.TestONNavigation;
import com.sydafen.cat.WebViewClickListener;
import com.sydafen.database.DataBaseHelper;
import com.sydafen.mmlfilehandlers.MmlHandler;
import com.sydafen.model.ListViewItem;
import com.sydafen.radiobutton.InertCheckBox;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class SingleListAdapter extends BaseAdapter{

	/**
	 * Counts how many pieces of the stored matching answers have been parsed. It is never reset,
	 * so that parse runs only on the first pass over row 0.
	 */
	int count = 0;
	/**
	 * Index of this adapter's question in QuestionPagerAdapter.ques_data; every read and write of
	 * answer state goes through it.
	 */
	public int questionNo;
	Context ctx;
	ViewHolder viewHolder = null;	
	LayoutInflater lInflater;
	/**
	 * answered holds the chosen option as a 0-based row index, or -1 for none. correctAnswer holds
	 * the correct option 1-based, so row correctAnswer - 1 is the right one.
	 */
	private int answered = -1;
	private int correctAnswer = -1;
	
	List<ListViewItem> data;

	/**
	 * Matching rows: 0-based row index to spinner position.
	 */
	HashMap<Integer, Integer> hm_mtc_ans = new HashMap<Integer, Integer>();

	/**
	 * Matching rows while answering: 0-based row index to the chosen letter, or "`" for none.
	 */
	HashMap<Integer, String> hm_mtc_answered = new HashMap<Integer, String>();

	int check = 0;
	String mtcans = "";
	private int mGalleryCount = 0;
	/**
	 * Counts the layout-time selections consumed so far. Every row's listener shares it, so the
	 * first mGalleryCount callbacks in total are ignored, whichever rows fire them.
	 */
	private int mGalleryInitializedCount = 0;
	public SingleListAdapter(Context context, List<ListViewItem> data,int questionNo){
		this.ctx = context;
		this.data = data;
		this.questionNo = questionNo;
		// Each row's spinner reports one selection that no user made when it is first laid out;
		// the listeners pass over that many.
		mGalleryCount = data.size();
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Both maps come from the question's entry, and the spinner listeners store them back
		// after each pick.
		hm_mtc_answered=QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered();
		hm_mtc_ans=QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal item, so two equal items share the lower index as their
		// id.
		return data.indexOf(getItem(position));
	}

	/**
	 * ListView recycles a row only into one of the same type, so a recycled holder always matches
	 * its layout. The count of 4 below covers types 0 to 3.
	 */
	public int getItemViewType(int position) {
		return data.get(position).getType();
	}

	public int getViewTypeCount() {

		return 4;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ListViewItem lvi = data.get(position);
		int type = getItemViewType(position);
		System.out.println("Row Loaded for : "+position+"for : "+lvi.getText());
		// A new row has its views found once and kept in a ViewHolder set as its tag; a recycled
		// row reuses that holder. viewHolder is an adapter field, reassigned on every call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// These are read again below for a recycled row, so it shows the current answer.
			answered = QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected();
			correctAnswer = QuestionPagerAdapter.ques_data.get(questionNo).getCorrectOption();
			
			if (type == 0) {
				convertView = lInflater.inflate(
						R.layout.single_choice_items, parent, false);

				
				
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.singleitemId);
				viewHolder.inertCheckBox = (InertCheckBox) convertView
						.findViewById(R.id.singleitemCheckBox);
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				
				// In the solution view each new row starts with the blank marker and disabled
				// inputs. The right or wrong marker replaces it further down.
				if(SydafenApplication.is_solution){
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx
							.getResources().getDrawable(
									R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.textView.setEnabled(false);
				}
				else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}

			}
			if (type == 1) {
				convertView = lInflater.inflate(R.layout.ans_image, parent,
						false);

				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.ans_img);

				viewHolder.inertCheckBox = (InertCheckBox) convertView
						.findViewById(R.id.singleitemCheckBox);
				
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				
				if(SydafenApplication.is_solution){
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx
							.getResources().getDrawable(
									R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.imageView.setEnabled(false);
				}
				else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
				
				try {
					viewHolder.imageView.setImageBitmap(getBitmapFromAsset(lvi
							.getText()));
				} catch (IOException e) {

				}
			}
			if (type == 2) {
				convertView = lInflater.inflate(R.layout.ans_equation, parent,
						false);

				viewHolder.webView = (WebView) convertView
						.findViewById(R.id.wv_answer);

				viewHolder.inertCheckBox = (InertCheckBox) convertView
						.findViewById(R.id.singleitemCheckBox);
				
				viewHolder.ivSolution = (ImageView) convertView
						.findViewById(R.id.ivSolution);
				viewHolder.webView.setHapticFeedbackEnabled(false);
				
				if(SydafenApplication.is_solution){
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx
							.getResources().getDrawable(
									R.drawable.solution_blank));
					viewHolder.inertCheckBox.setEnabled(false);
					viewHolder.webView.setEnabled(false);
				}
				else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
				
			}
			if (type == 3) {
				convertView = lInflater.inflate(R.layout.mtc_ans_spinner,
						parent, false);
				viewHolder.spn_ansselect = (Spinner) convertView
						.findViewById(R.id.ans_spinner);

				viewHolder.mtc_text_index = (TextView) convertView
						.findViewById(R.id.ans_text_index);

				viewHolder.ivSolution = (ImageView) convertView.findViewById(R.id.ivSolution);
				
				if(SydafenApplication.is_solution){
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx
							.getResources().getDrawable(
									R.drawable.solution_blank));
					viewHolder.spn_ansselect.setEnabled(false);
				}
				else{
					viewHolder.ivSolution.setVisibility(View.GONE);
				}
				

			}
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		 
		 if( SydafenApplication.is_solution )
		 {				
			 
				// correctAnswer is 1-based: with correctAnswer 3, row 2 gets the right marker.
				if (correctAnswer - 1 == position) {
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
						viewHolder.ivSolution.setImageDrawable(ctx
								.getResources().getDrawable(
										R.drawable.right));

				}
			
		 }
		 answered = QuestionPagerAdapter.ques_data.get(questionNo).getAnswerSelected();
		
		if(answered==-1)
		{
			// Type 3 rows have no check box, so the holder's field stays null for them.
			if (viewHolder.inertCheckBox != null)
				viewHolder.inertCheckBox.setChecked(false);
		}
		else
		{
			// Only the chosen option's box is checked.
			if (viewHolder.inertCheckBox != null)
				viewHolder.inertCheckBox.setChecked(answered == position);
			
			if(SydafenApplication.is_solution){
				// Marks the picked row wrong when it isn't the correct one. With correctAnswer 2
				// and answered 0, row 0 shows wrong and row 1 shows right.
				if (correctAnswer - 1 != answered) {
					if(answered==position){
						viewHolder.ivSolution.setVisibility(View.VISIBLE);
						
						viewHolder.ivSolution.setImageDrawable(ctx
								.getResources().getDrawable(
										R.drawable.wrong));
					}
	
				}
			}
		}
		
		if (type == 0) {
			viewHolder.textView.setText(Html.fromHtml(lvi.getText()));
		}
		if (type == 1) {
			// getBitmapFromAsset already falls back to ic_launcher when the asset can't be opened,
			// so this catch only sees a failure while closing the stream.
			try {
				viewHolder.imageView.setImageBitmap(getBitmapFromAsset(lvi
						.getText()));
			} catch (IOException e) {
				viewHolder.imageView.setImageResource(R.drawable.ic_launcher);
			}

		}

		if (type == 2) {

			viewHolder.webView.setOnTouchListener(new WebViewClickListener(viewHolder.webView,parent,position));
			 
			 final String mmlContent = MmlHandler.getMmlContent(lvi.getText(), ctx);
			 viewHolder.webView.setLongClickable(true);
			 // Returning true consumes the long press, so the WebView's own long-press handling
			 // doesn't run.
			 viewHolder.webView.setOnLongClickListener(new WebView.OnLongClickListener() {
	              @Override
	              public boolean onLongClick(View view) {
	                  return true;
	              }
	          });

			 
			 viewHolder.webView.getSettings().setJavaScriptEnabled(true);
			 // The page loaded here is the MathJax setup script. The answer's MathML goes in only
			 // after it finishes loading, in onPageFinished.
			 viewHolder.webView.loadDataWithBaseURL("http://bar", SydafenApplication.listMathJaxConfigScript, "text/html", "utf-8", "");
			 viewHolder.webView.setWebViewClient(new WebViewClient() {
				    @Override
				    public void onPageFinished(WebView view, String url) {
				        super.onPageFinished(view, url);

				        // Queues a typeset pass, then puts the MathML into the element whose id is
				        // 'math'.
				        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");

				        // evaluateJavascript exists from KitKat on; earlier versions run the same
				        // script through a javascript: URL.
				        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				        	view.loadUrl("javascript:document.getElementById('math').innerHTML='" + mmlContent + "';");
						}else{				        
				        view.evaluateJavascript(
				        		 "javascript:document.getElementById('math').innerHTML='" + mmlContent + "';", null);
				        
						}
				    }
				});

		}
		// Type 4 rows build the same blank-plus-letters spinner as type 3. Outside the solution
		// view, a pick is stored as a letter and a spinner position under the row's 0-based index.
		if(type==4)
		{
			check=0;
			
			final String countText = lvi.getText();
			final int mtc_size = Integer.valueOf(countText) + 1;

			String mtc_spin[] = new String[mtc_size];
			int ascii = 97;
			viewHolder.mtc_text_index.setText((position+1) + "");

				mtc_spin[0] = "";

			for (int i = 1; i < mtc_spin.length; i++) {
				mtc_spin[i] = ((char) ascii) + "";
				ascii++;
			}
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(TestONNavigation.self,
					R.layout.mtc_spinner_item, mtc_spin);
			
			viewHolder.spn_ansselect.setAdapter(adapter);

			if(!SydafenApplication.is_solution){
				if(hm_mtc_ans.get(position)!=null)
				viewHolder.spn_ansselect.setSelection(hm_mtc_ans.get(position));
				viewHolder.spn_ansselect
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View view, int pos, long id) {

						
						 if ( mGalleryInitializedCount < mGalleryCount ) {
				                mGalleryInitializedCount++;
				            }else {
				            	
				            	Log.i("TAG", "selected item position = " + String.valueOf(position));
				            	
				            	String letter=((char)('a' + (pos-1)))+"";
				            	hm_mtc_ans.put(position, pos);

								hm_mtc_answered.put(position, letter);
								if(QuestionPagerAdapter.ques_data.get(questionNo)
										.getAnswerSelected()!=-1)
								if(!("`").equalsIgnoreCase
										(QuestionPagerAdapter.ques_data
												.get(questionNo)
												.getHm_mtc_answered()
												.get(position+1)))
								{
									
									int option=(QuestionPagerAdapter.ques_data
											.get(questionNo)
											.getHm_mtc_answered()
											.get(position+1)).charAt(0)-96;
									viewHolder.spn_ansselect.setSelection(option);
								}
				            }
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

				QuestionPagerAdapter.ques_data.get(questionNo)
						.setHm_mtc_answered(hm_mtc_answered);
				QuestionPagerAdapter.ques_data.get(questionNo)
						.setHm_mtc(hm_mtc_ans);
				
			}
		}
		if (type == 3) {
			check=0;
			
			final String countText = lvi.getText();
			// The item's text is the number of letters to offer and must parse as a decimal
			// integer. For example "4" gives the entries "", a, b, c, d, with position 0 left
			// blank for no answer.
			final int mtc_size = Integer.valueOf(countText) + 1;

			String mtc_spin[] = new String[mtc_size];
			int ascii = 97;
			viewHolder.mtc_text_index.setText((position+1) + "");

				mtc_spin[0] = "";
				HashMap<Integer,String> list_mtc_option=new HashMap<Integer,String>();
				HashMap<Integer,String> list_mtc_option_selected=new HashMap<Integer,String>();
				HashMap<Integer,String> list_mtc_correctoption=new HashMap<Integer,String>();
				
				// Option 2 holds the correct letters as "row:letter" pieces joined by ";". For
				// example "1:c;2:a" becomes {1="c", 2="a"}, keyed 1-based like the rows in the
				// solution view. A piece without ":" makes splitoption[1] throw.
				String mtc_soln[]=QuestionPagerAdapter.ques_data.get(questionNo).getOption(2).split(";");
				for (int ij = 0; ij < mtc_soln.length; ij++) {
					String splitoption[]=mtc_soln[ij].split(":");
					list_mtc_option.put(ij+1,splitoption[1]);
				}
				
				
				QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc_option(list_mtc_option);
				// Only the solution view reads the stored answers, 1-based; while answering, the rows
				// stay keyed 0-based. A question never shown was stored as "{}", with nothing to read.
				if(SydafenApplication.is_solution && QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered()!=null
						&& QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered().contains("=")){
					// In the stored form, as HashMap.toString writes it, "{0=a, 1=b}" splits into
					// "{0=a" and " 1=b}". Dropping each key's first character and adding one gives
					// {1="a", 2="b"}.
					if(position==0){
						
						String mtc_selected_option[]=QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered().split(",");
						int length = mtc_selected_option.length;
						for(int p=0;p<length;p++){
							if(count<length){
								String splitselectedoption[]=mtc_selected_option[p].split("=");
								list_mtc_option_selected.put(Integer.parseInt(splitselectedoption[0].substring(1))+1,splitselectedoption[1].substring(0,1));
								count++;
								QuestionPagerAdapter.ques_data.get(questionNo).setHm_mtc_answered(list_mtc_option_selected);
								
							}
							
						}
					}
					
				}
				
				
				
				for (int i = 1; i < mtc_spin.length; i++) {
					mtc_spin[i] = ((char) ascii) + "";
					ascii++;
				}
				
			
				String[] list = hm_mtc_answered.values().toArray(new String[0]);
				System.out.println("List of array data : "+list.toString());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(TestONNavigation.self,
						R.layout.mtc_spinner_item, mtc_spin);
				
				viewHolder.spn_ansselect.setAdapter(adapter);
			
				if(SydafenApplication.is_solution)
				{
					
					Log.d("length","length"+QuestionPagerAdapter.ques_data.get(questionNo).getmtc_answered());
					
						viewHolder.mtc_text_index.setText((position+1) + "");
						if(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_option()!=null)
						{
							if(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().size()!=0){
							// charAt(0) - 96 turns a letter into its spinner position: 'a' is 1
							// and 'c' is 3, leaving position 0 as the blank entry.
							int sele=(QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position+1)).charAt(0)-96;
							viewHolder.spn_ansselect.setSelection(sele);
							Log.d("correctoption","correctoption"+(QuestionPagerAdapter.ques_data.get(questionNo)
									.getHm_mtc_answered().get(position+1))
									.charAt(0));
											// Compares the first character of the correct letter
											// for row position + 1 with the letter chosen for that
											// row.
											if (((QuestionPagerAdapter.ques_data.get(questionNo).getHm_mtc_option().get(position + 1)).charAt(0)) == (((QuestionPagerAdapter.ques_data.get(questionNo)
													.getHm_mtc_answered().get(position + 1))
													.charAt(0)))) {
												viewHolder.ivSolution.setVisibility(View.VISIBLE);
												viewHolder.ivSolution.setImageDrawable(ctx
														.getResources().getDrawable(
																R.drawable.right));
											} else {
												viewHolder.ivSolution.setVisibility(View.VISIBLE);
												viewHolder.ivSolution.setImageDrawable(ctx
														.getResources().getDrawable(
																R.drawable.wrong));
											}
											}else{
										// With no stored answers at all, every row shows wrong.
										viewHolder.ivSolution.setVisibility(View.VISIBLE);
										viewHolder.ivSolution.setImageDrawable(ctx
												.getResources().getDrawable(
														R.drawable.wrong));
								}
				}else{
			                          
					// Without a correct-option map, the row is shown wrong too.
					viewHolder.ivSolution.setVisibility(View.VISIBLE);
					viewHolder.ivSolution.setImageDrawable(ctx
							.getResources().getDrawable(
									R.drawable.wrong));
				}
					}
				
					else
					{

						// "`" (spinner position 0) marks a row with no answer chosen yet
						if(hm_mtc_answered.containsKey(position)){
							System.out.println("Selected item "+hm_mtc_answered.get(position));
							System.out.println("Selected item position"+hm_mtc_ans.get(position));
						}
						else{
							// '`' is the character just before 'a', so the charAt(0) - 96 mapping
							// would turn it into 0, the blank spinner entry.
							hm_mtc_answered.put(position, "`");
							hm_mtc_ans.put(position, position);
						}
							// The spinner is moved to the row's letter only when the question
							// counts as answered and the row's stored letter isn't "`".
							if(QuestionPagerAdapter.ques_data.get(questionNo)
								.getAnswerSelected()!=-1)
							if(!("`").equalsIgnoreCase
									(QuestionPagerAdapter.ques_data
											.get(questionNo)
											.getHm_mtc_answered()
											.get(position)))
							{
									int option=(QuestionPagerAdapter.ques_data
											.get(questionNo)
											.getHm_mtc_answered()
											.get(position)).charAt(0)-96;
									viewHolder.spn_ansselect.setSelection(option);
							}
							viewHolder.spn_ansselect
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parentView,
												View view, int pos, long id) {
											
											 if ( mGalleryInitializedCount < mGalleryCount ) {
									                mGalleryInitializedCount++;
									            }else {
									            	// pos 3 gives "c". pos 0, the blank, gives 'a' - 1,
									            	// which is "`", the no-answer mark.
									            	String letter = ((char) ('a' + (pos - 1)))
																+ "";
								
																	hm_mtc_answered.put(position,
																			letter);
																	hm_mtc_ans.put(position, pos);									
 
								
																	DataBaseHelper dbHelper = new DataBaseHelper(
																			ctx);

								
																	// Both maps are written back so the question's entry
																	// holds the new choice.
																	QuestionPagerAdapter.ques_data.get(
																			questionNo)
																			.setHm_mtc_answered(
																					hm_mtc_answered);
								
																	QuestionPagerAdapter.ques_data.get(
																			questionNo).setHm_mtc(
																			hm_mtc_ans);
																	if(pos!=0)
																	{
																	Log.d("","CHARAT 0"+(QuestionPagerAdapter.ques_data
																			.get(questionNo)
																			.getHm_mtc_answered()
																			.get(position))
																			.charAt(0));
																	}
																	
																	// A letter was picked. The question counts as
																	// answered (1) if any row holds a non-empty value,
																	// or unanswered (-1) otherwise, and the drawer list
																	// is refreshed either way.
																	if((pos!=0))
																	 {
																	      boolean check=false;
																	      for (int key : hm_mtc_answered.keySet())
																	       
																	      {
																	       String value = hm_mtc_answered.get(key);
																	       System.out.println(key + " = " + value);
																	       if(!value.equalsIgnoreCase(""))
																	       {
																	        check=true;
																	        break;
																	       }
																	      }
								
																	      if(check)
																	      {
																	       NavigationDrawerFragment.QLA.notifyDataSetChanged();
																	       QuestionPagerAdapter.ques_data.get(
																						questionNo).setAnswerSelected(1);
               																
																	      }else{
																					QuestionPagerAdapter.ques_data.get(questionNo).setAnswerSelected(-1);
                																	NavigationDrawerFragment.QLA.notifyDataSetChanged();
                														}
                									
																	  }else {
                																	// The blank was picked. The question stays answered
                																	// only if no row is still "`".
                																	if(QuestionPagerAdapter.ques_data.get(questionNo)
                																			.getHm_mtc_answered().containsValue("`"))
                																	{
                																		QuestionPagerAdapter.ques_data.get(questionNo)
                																			.setAnswerSelected(-1);
                																		NavigationDrawerFragment.QLA.notifyDataSetChanged();
                																	}else{
                																		QuestionPagerAdapter.ques_data.get(questionNo)
                																			.setAnswerSelected(1);
                												
                																		NavigationDrawerFragment.QLA.notifyDataSetChanged();
                																	}
								
																	  }
								
									
																	Log.d("sell","sell-->"+((QuestionPagerAdapter.ques_data.get(questionNo)
                														.getAnswerSelected()!=-1)
                														&&(!("`").equalsIgnoreCase
                														(QuestionPagerAdapter.ques_data
                																		.get(questionNo)
                																		.getHm_mtc_answered()
                																		.get(position+1)))) +"--"+""+"-Qno-"+questionNo+"-Ans-pos-"+(position+1)+"-Spinner_pos-"+pos+"-HashMap-"+
                     											QuestionPagerAdapter.ques_data.get(questionNo)
                     											.getHm_mtc_answered());
				}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parentView) {

										}
									});
			
			}
		}


		return convertView;
	}

	/**
	 * Holds the views of one row; which fields are set depends on the type. textView belongs to
	 * type 0, imageView to 1, webView to 2, and spn_ansselect and mtc_text_index to 3. Types 0 to
	 * 2 set inertCheckBox, and every type sets ivSolution.
	 */
	private class ViewHolder {
		TextView textView,mtc_text_index;
		Spinner spn_ansselect;
		InertCheckBox inertCheckBox;
		ImageView imageView, ivSolution;
		WebView webView;
	}

	/**
	 * Opens the named asset and decodes it, or decodes the ic_launcher drawable if opening fails.
	 * The stream is closed in the finally block, and only that close can throw IOException out of
	 * here. BitmapFactory.decodeStream returns null for data it can't decode.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = ctx.getAssets();

		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			try {
				istr = assetManager.open(strName);
				bitmap = BitmapFactory.decodeStream(istr);
			} catch (IOException exception) {
				exception.printStackTrace();
				bitmap = BitmapFactory.decodeResource(ctx.getResources(),
						R.drawable.ic_launcher);
			}
		} finally {
			if (istr != null) {
				istr.close();
			}
		}

		return bitmap;
	}
	 
}
