/*
 * Builds the answer rows for one practice question, drawing each row by its item type: 0 as HTML
 * text with a check box, 1 as an asset image with a check box, 2 as MathML typeset by MathJax in a
 * WebView, and 3 as a match-the-column row with a letter spinner. The question's state lives in
 * PracticeQuesPagerAdapter.ques_data at index questionNo. The constructor keeps that question's
 * two match maps, the spinner listeners record each row's chosen letter and index in them, and
 * they write the maps back through the question's setters. getView reads the selected answer and
 * correct option from the same question to set check boxes and right or wrong markers. When
 * SydafenApplication.is_solution is set, rows are built disabled with a blank marker, and match
 * rows show the stored per-row result instead of taking input. A spinner change on a match row
 * also updates the question's answerSelected flag and refreshes PrNavigationDrawerFragment.QLA.
 */
package com.sydafen.practicetest;

import android.content.Context;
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

import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.cat.WebViewClickListener;
import com.sydafen.mmlfilehandlers.MmlHandler;
import com.sydafen.model.ListViewItem;
import com.sydafen.model.QuestionBean;
import com.sydafen.radiobutton.InertCheckBox;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class PracAnsListAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    List<ListViewItem> data;
    List<QuestionBean> questionbean;
    /**
     * A field rather than a local, so it is reassigned on every getView call and holds the holder
     * of the row bound most recently.
     */
    ViewHolder viewHolder = null;
    /**
     * Index into PracticeQuesPagerAdapter.ques_data of the question whose answers this adapter
     * shows.
     */
    public int questionNo;
    /**
     * Both start at -1 and are refreshed from the question inside getView.
     */
    private int answered = -1;
    private int correctAnswer = -1;
    /**
     * Per-row spinner index keyed by 0-based row, where 0 is the blank entry and 1 is 'a'; the
     * constructor replaces it with the question's map.
     */
    HashMap<Integer, Integer> hm_mtc_ans = new HashMap();
    /**
     * Per-row chosen letter keyed by 0-based row: "" for a row pre-filled before any choice, and
     * '`' (char 96) for the blank entry, because a letter is built as index + 96.
     */
    HashMap<Integer, String> hm_mtc_answered = new HashMap();
    int check = 0;
    /**
     * Gate for the spinner listeners: while fewer than mGalleryCount selections have been seen,
     * each one is counted and ignored. Each row's spinner reports one selection that no user made
     * when it is first laid out, so the constructor sets this to the number of rows.
     */
    private int mGalleryCount = 0;
    /**
     * Counts the selections the listeners have skipped. It is never reset, so the gate opens once
     * for the adapter's lifetime and is shared by every row's listener.
     */
    private int mGalleryInitializedCount = 0;

    /**
     * Reads the question's match maps at once, so ques_data must already hold an entry at index
     * questions when the adapter is created.
     */
    public PracAnsListAdapter(Context context, List<ListViewItem> data,
                              int questions) {
        ctx = context;
        this.data = data;
        mGalleryCount = data.size();
        questionNo = questions;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hm_mtc_answered = PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered();
        hm_mtc_ans = PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc();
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
        // indexOf returns the first index of an element equal to the one at position, so equal
        // items share an id; with distinct items the id equals the position.
        return data.indexOf(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item and must lie in 0..3, because ListView keeps a
        // recycled-view pool per type based on getViewTypeCount.
        return data.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Four row layouts: text, image, equation and match spinner.
        return 4;
    }

    /**
     * Only the views for the row's own type are set, and the rest stay null; a type 3 row has no
     * check box, which is why inertCheckBox is null-checked before use.
     */
    private class ViewHolder {
        TextView textView;
        InertCheckBox inertCheckBox;
        ImageView imageView, ivSolution;
        WebView webView;
        Spinner spn_ansselect;
        TextView mtc_text_index;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ListViewItem lvi = data.get(position);
        int type = getItemViewType(position);
        System.out.println("Row Loaded for : "+position+"for : "+lvi.getText());
        // A fresh row inflates the layout for its type and caches its views in a holder kept as
        // the view's tag; a recycled row only takes its holder back. ListView passes a convertView
        // only from the same type's pool, so the cached fields match the layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // answered is a 0-based row and correctAnswer is 1-based; answered is read again below
            // for recycled rows too.
            answered = PracticeQuesPagerAdapter.ques_data.get(questionNo).getAnswerSelected();
            // correctAnswer is refreshed only when a new row is inflated, not on rebinding a
            // recycled one.
            correctAnswer = PracticeQuesPagerAdapter.ques_data.get(questionNo).getCorrectOption();
            if (type == 0) {
                convertView = lInflater.inflate(
                        R.layout.prac_single_choice_items, parent, false);
                viewHolder.textView = (TextView) convertView
                        .findViewById(R.id.singleitemId);
                viewHolder.inertCheckBox = (InertCheckBox) convertView
                        .findViewById(R.id.singleitemCheckBox);
                viewHolder.ivSolution = (ImageView) convertView
                        .findViewById(R.id.ivSolution);

                // In solution mode the marker starts blank and input is disabled; the right or
                // wrong markers set below may replace the blank.
                if (SydafenApplication.is_solution) {
                    viewHolder.ivSolution.setVisibility(View.VISIBLE);
                    viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
                    viewHolder.inertCheckBox.setEnabled(false);
                    viewHolder.textView.setEnabled(false);

                } else {
                    viewHolder.ivSolution.setVisibility(View.INVISIBLE);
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

                if (SydafenApplication.is_solution) {
                    viewHolder.ivSolution.setVisibility(View.VISIBLE);
                    viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
                    viewHolder.inertCheckBox.setEnabled(false);
                    viewHolder.imageView.setEnabled(false);

                } else {
                    viewHolder.ivSolution.setVisibility(View.INVISIBLE);
                }

                // The image is loaded again further down on every bind, where a failure falls back
                // to the launcher icon, so a failure here is left silent.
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

                if (SydafenApplication.is_solution) {
                    viewHolder.ivSolution.setVisibility(View.VISIBLE);
                    viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
                    viewHolder.inertCheckBox.setEnabled(false);
                    viewHolder.webView.setEnabled(false);
                } else {
                    viewHolder.ivSolution.setVisibility(View.INVISIBLE);
                }
            }

            if (type == 3) {
                convertView = lInflater.inflate(R.layout.mtc_ans_spinner,parent, false);
                viewHolder.spn_ansselect = (Spinner) convertView.findViewById(R.id.ans_spinner);
                viewHolder.mtc_text_index = (TextView) convertView.findViewById(R.id.ans_text_index);
                viewHolder.ivSolution = (ImageView) convertView.findViewById(R.id.ivSolution);

                if (SydafenApplication.is_solution) {
                    viewHolder.ivSolution.setVisibility(View.VISIBLE);
                    viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.solution_blank));
                    viewHolder.spn_ansselect.setEnabled(false);
                } else {
                    viewHolder.ivSolution.setVisibility(View.INVISIBLE);
                }
            }
            // Storing the holder as the tag is what lets a recycled row skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        answered = PracticeQuesPagerAdapter.ques_data.get(questionNo).getAnswerSelected();
        // -1 means nothing chosen. An answer checks the chosen row's box alone, and the marker
        // images tell the chosen row from the correct one.
        if (answered == -1) {

            if (viewHolder.inertCheckBox != null) {
                viewHolder.inertCheckBox.setChecked(false);
            }

        } else {
            if (viewHolder.inertCheckBox != null) {
                // Only the chosen row is checked; for example, with answered 2, row 2 is checked
                // and every other row is cleared.
                viewHolder.inertCheckBox.setChecked(answered == position);
            }

            // Example: correctAnswer 3 makes row 2 the correct one. With answered 1, row 1 gets
            // the wrong marker and row 2 the right marker. With answered 2, this test fails and
            // row 2 gets only the right marker.
            if ((correctAnswer-1) != answered
                    &&  answered==position) {
                viewHolder.ivSolution.setVisibility(View.VISIBLE);
                viewHolder.ivSolution
                        .setImageDrawable(ctx.getResources().getDrawable(
                                R.drawable.wrong));
            }
            if ((correctAnswer - 1) == position) {
                viewHolder.ivSolution.setVisibility(View.VISIBLE);
                viewHolder.ivSolution
                        .setImageDrawable(ctx.getResources().getDrawable(
                                R.drawable.right));
            }
        }

        if (type == 0) {
            // Option text goes through Html.fromHtml, so it may carry simple HTML markup.
            viewHolder.textView.setText(Html.fromHtml(lvi.getText()));
        }

        // Rebinding reloads the image each time, since a recycled image row may still show another
        // option's picture.
        if (type == 1) {
            try {
                viewHolder.imageView.setImageBitmap(getBitmapFromAsset(lvi
                        .getText()));
            } catch (IOException e) {

                // Reached only if closing the asset stream fails, because getBitmapFromAsset
                // handles an open failure itself.
                viewHolder.imageView.setImageResource(R.drawable.ic_launcher);

            }
        }

        if (type == 2) {
            viewHolder.webView.setOnTouchListener(new WebViewClickListener(
                    viewHolder.webView, parent, position));
            // The item text is handed to MmlHandler, which returns the MathML markup for this
            // option.
            final String mmlContent = MmlHandler.getMmlContent(lvi.getText(), ctx);
            // JavaScript is needed both for MathJax and for the script that inserts the markup
            // after the page loads.
            viewHolder.webView.getSettings().setJavaScriptEnabled(true);
            {
                try {
                    viewHolder.webView.setLongClickable(true);
                    // consume long clicks so no selection/context menu appears
                    viewHolder.webView
                            .setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {
                                    return true;
                                }
                            });

                    // The page loaded first is the MathJax configuration shell held by
                    // SydafenApplication; the row's own markup is inserted only once that page has
                    // finished loading.
                    viewHolder.webView.loadDataWithBaseURL("http://bar",
                            SydafenApplication.listMathJaxConfigScript, "text/html", "utf-8",
                            "");
                    viewHolder.webView.setWebViewClient(new WebViewClient() {


                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");

                            // evaluateJavascript exists only from API 19 (KitKat), so older
                            // devices run the same script through a javascript: URL.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                view.loadUrl("javascript:document.getElementById('math').innerHTML='" + mmlContent + "';");
                            } else {

                                view.evaluateJavascript("javascript:document.getElementById('math').innerHTML='" + mmlContent + "';", null);
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (type == 4) {
            // Example: a count text of "3" gives the spinner entries "", "a", "b" and "c".
            check = 0;
            String countText = lvi.getText();
            // one extra slot for the blank hint entry
            int mtc_size = Integer.valueOf(countText) + 1;
            String[] mtc_spin = new String[mtc_size];
            // 97 is the character code of 'a'.
            int ascii = 97;
            viewHolder.mtc_text_index.setText("" + (position + 1));
            mtc_spin[0] = "";
            for (int i = 1; i < mtc_spin.length; i++) {
                mtc_spin[i] = "" + (char) ascii;
                ascii++;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(PrQuestion.self,
                    R.layout.mtc_spinner_item, mtc_spin);
            viewHolder.spn_ansselect.setAdapter(adapter);
            if (SydafenApplication.is_solution) {
            } else {

                // Restores the index previously chosen for this row, if any.
                if ((hm_mtc_ans.get(position) != null)) {
                    viewHolder.spn_ansselect.setSelection(hm_mtc_ans.get(position));
                }
                viewHolder.spn_ansselect
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View view, int mtcposition, long id) {
                                if (mGalleryInitializedCount < mGalleryCount) {
                                    mGalleryInitializedCount++;
                                    return;
                                }
                                Log.i("TAG","selected item position = " + String.valueOf(position));
                                // Example: index 1 gives (char) 97 = 'a', while the blank entry 0
                                // gives '`'.
                                String value = ""+(char) (mtcposition+96);
                                hm_mtc_ans.put(position, mtcposition);
                                hm_mtc_answered.put(position, value);
                                // If the question is marked answered and the letter stored under
                                // key position + 1 is not '`', the spinner is set back to that
                                // letter's index, which is the letter code minus 96.
                                if(PracticeQuesPagerAdapter.ques_data.get(questionNo).getAnswerSelected()!= -1 &&
                                        (!"`".equalsIgnoreCase(PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position + 1)))){
                                    String selected=PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position + 1);
                                    int option = selected.charAt(0)-96;
                                    viewHolder.spn_ansselect.setSelection(option);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                // Writes both maps back to the question when the row is bound, not only when a
                // selection happens.
                PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc_answered(hm_mtc_answered);
                PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc(hm_mtc_ans);
            }
        }
        // /////////////////Match The Column Type Answer

        if (type == 3) {
            // Match-the-column row: the spinner offers a blank entry and one letter per right-hand
            // option, while the question's answer key is parsed into its option map on each bind.
            check = 0;
            // The item text holds the number of letters as decimal text; anything else makes
            // Integer.valueOf throw NumberFormatException.
            String countText = lvi.getText();
            // one extra slot for the blank hint entry
            int mtc_size = Integer.valueOf(countText) + 1;
            String[] mtc_spin = new String[mtc_size];
            int ascii = 97;
            viewHolder.mtc_text_index.setText("" + (position + 1));
            mtc_spin[0] = "";


            HashMap<Integer, String>list_mtc_option=new HashMap<>();
            // Option 2 holds the key as pairs split by ';', each split by ':', and the part after
            // ':' is stored under the 1-based pair number. For example, "1:b;2:a" gives {1="b",
            // 2="a"}. A pair with no ':' throws ArrayIndexOutOfBoundsException.
            String[] mtc_soln = PracticeQuesPagerAdapter.ques_data.get(questionNo).getOption(2).split(";");

            for (int j = 0; j < mtc_soln.length; j++) {
                String option[] = mtc_soln[j].split(":");
                list_mtc_option.put(j + 1, option[1]);
            }

            PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc_option(list_mtc_option);

            // Gives every row an entry of "" and index 0 so that later lookups find one; rows that
            // already have an entry keep it.
            for (int i = 0; i < data.size(); i++) {
                //Specified size has been reached. Do not add more.
                if (hm_mtc_answered.size()<data.size()) {
                    if (!hm_mtc_answered.containsKey(i)) {
                        hm_mtc_answered.put(i, "");
                        hm_mtc_ans.put(i, 0);
                    }
                }
            }

            for (int i = 1; i < mtc_spin.length; i++) {
                mtc_spin[i] = "" + (char) ascii;
                ascii++;
            }
            String[] listofarray = hm_mtc_answered.values().toArray(new String[0]);
            System.out.println("List of array data : " + listofarray.toString());

            ArrayAdapter<String> adapter = new ArrayAdapter<>(PrQuestion.self,
                    R.layout.mtc_spinner_item, mtc_spin);
            viewHolder.spn_ansselect.setAdapter(adapter);

            // Solution mode reads getHm_mtc_solution, keyed by 1-based row, as a Boolean. True
            // shows the right marker, false shows wrong, and a missing map or entry also shows
            // wrong.
            if (SydafenApplication.is_solution) {
                viewHolder.mtc_text_index.setText("" + (position + 1));

                if (PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_solution() != null
                        && PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_solution().get(position + 1) != null ) {
                    viewHolder.spn_ansselect.setSelection(1);
                    if (PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_solution().get(position + 1)) {
                        viewHolder.ivSolution.setVisibility(View.VISIBLE);
                        viewHolder.ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.right));
                    } else {
                        viewHolder.ivSolution.setVisibility(View.VISIBLE);
                        viewHolder.ivSolution
                                .setImageDrawable(ctx.getResources().getDrawable(
                                        R.drawable.wrong));
                    }
                } else {
                    viewHolder.ivSolution.setVisibility(View.VISIBLE);
                    viewHolder.ivSolution
                            .setImageDrawable(ctx.getResources().getDrawable(
                                    R.drawable.wrong));
                }

            } else {


                // A row with no entry gets '`' as its letter and its own position as its index.
                if (hm_mtc_answered.containsKey(position)) {
                    System.out.println("Selected item "+hm_mtc_answered.get(position));
                    System.out.println("Selected item position"
                            + String.valueOf(hm_mtc_ans.get(position)));
                } else {
                    hm_mtc_answered.put(position, "`");
                    hm_mtc_ans.put(position, position);
                }
                // Restores the spinner from the stored letter. For example, 'c' (99) - 96 = 3. A row
                // still holding the pre-filled empty letter is left as it is.
                if(PracticeQuesPagerAdapter.ques_data.get(questionNo).getAnswerSelected()!= -1 &&
                        (!"".equals(PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position)))){
                    String selected=PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position);
                    int option = selected.charAt(0)-96;
                        viewHolder.spn_ansselect.setSelection(option);

                }
                viewHolder.spn_ansselect
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View view,
                                                       int mtcposition, long id) {




                                if (mGalleryInitializedCount < mGalleryCount) {
                                    mGalleryInitializedCount++;
                                    return;
                                }

                                // The chosen index becomes a letter and is written to both maps
                                // and then to the question before the question's answered state is
                                // worked out.
                                String value = "" + (char) (mtcposition+96);
                                hm_mtc_answered.put(position, value);
                                hm_mtc_ans.put(position, mtcposition);

                                PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc_answered(hm_mtc_answered);
                                PracticeQuesPagerAdapter.ques_data.get(questionNo).setHm_mtc(hm_mtc_ans);
                                // Choosing the blank entry stores '`' for this row, and while any
                                // row holds '`' the question is set to unanswered (-1); otherwise
                                // it is marked answered (1).
                                if(mtcposition==0)
                                {
                                    if(PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().containsValue("`"))
                                    {
                                        PracticeQuesPagerAdapter.ques_data.get(questionNo).setAnswerSelected(-1);
                                        PrNavigationDrawerFragment.QLA.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        PracticeQuesPagerAdapter.ques_data.get(questionNo).setAnswerSelected(1);
                                        PrNavigationDrawerFragment.QLA.notifyDataSetChanged();
                                    }
                                }
                                else
                                {

                                    // This local shadows the field of the same name. The question
                                    // counts as answered (1) once any row holds a non-empty
                                    // letter, and as unanswered (-1) otherwise.
                                    boolean check=false;
                                    for(int key: hm_mtc_answered.keySet()) {

                                        String value1 =  hm_mtc_answered.get(key);
                                        System.out.println(key + " = " + value1);
                                        if (!value1.equalsIgnoreCase("")) {
                                            check=true;
                                            break;
                                        }
                                    }

                                    if( check) {
                                        PracticeQuesPagerAdapter.ques_data.get(questionNo).setAnswerSelected(1);
                                        // The list's children start at its first visible row.
                                        View row = parent.getChildAt(position - ((AdapterView<?>) parent).getFirstVisiblePosition());
                                        // The first character of the key letter for 1-based row
                                        // position + 1 is compared with the chosen letter for this
                                        // 0-based row to pick the right or wrong marker; a missing
                                        // key entry shows wrong.
                                        if (PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_option() != null
                                                && PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_option().get(position + 1) != null) {
                                            Log.d("correctoption", "correctoption"+PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_option().get(position + 1).charAt(0));
                                            if (PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_option().get(position + 1).charAt(0) == PracticeQuesPagerAdapter.ques_data.get(questionNo).getHm_mtc_answered().get(position).charAt(0)) {
                                                row.findViewById(R.id.ivSolution).setVisibility(View.VISIBLE);
                                                ImageView ivSolution = (ImageView) row.findViewById(R.id.ivSolution);
                                                ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.right));
                                            } else {
                                                row.findViewById(R.id.ivSolution).setVisibility(View.VISIBLE);
                                                ImageView ivSolution = (ImageView) row.findViewById(R.id.ivSolution);
                                                ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.wrong));

                                            }
                                        } else {
                                            row.findViewById(R.id.ivSolution).setVisibility(View.VISIBLE);
                                            ImageView ivSolution = (ImageView) row.findViewById(R.id.ivSolution);
                                            ivSolution.setImageDrawable(ctx.getResources().getDrawable(R.drawable.wrong));
                                        }
                                        // Refreshes the navigation list so that it shows the
                                        // question's new answered state.
                                        PrNavigationDrawerFragment.QLA.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        PracticeQuesPagerAdapter.ques_data.get(questionNo).setAnswerSelected(-1);
                                        PrNavigationDrawerFragment.QLA.notifyDataSetChanged();

                                    }
                                }
                            }//end of onItemSelected

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }
                        });
            }
        }
        return convertView;

    }

    /**
     * Opens the named asset and decodes it; an IOException on opening is logged and replaced by
     * the launcher icon, so only closing the stream can throw. BitmapFactory.decodeStream returns
     * null when the data is not a decodable image. The finally block closes the stream whether or
     * not decoding succeeded.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = ctx.getAssets().open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException exception) {
            exception.printStackTrace();
            bitmap = BitmapFactory.decodeResource(ctx.getResources(),
                    R.drawable.ic_launcher);

        } finally {
            if (istr != null) {
                istr.close();
            }
        }
        return bitmap;
    }
}
