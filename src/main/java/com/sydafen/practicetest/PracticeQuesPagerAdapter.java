/*
 * Builds one scrolling page per practice question for a ViewPager and handles the learner's answer
 * taps. instantiateItem reads a question's type codes and fills the page's view stubs with HTML
 * text, asset images or MathJax-rendered equations. It then builds the answer list and shows the
 * explanation and solution only after the question has a recorded answer. Tapping an answer writes
 * it into the shared static question list and installs a fresh adapter on the pager, so the pages
 * are rebuilt from that list. Many fields hold values of the page built last, and each
 * instantiateItem call overwrites them. The click handler also reads and updates statics of
 * PrQuestion and the drawer fragment.
 */
package com.sydafen.practicetest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.customviews.TouchyWebView;
import com.sydafen.mmlfilehandlers.MmlHandler;
import com.sydafen.model.ListViewItem;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.QuestionMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * ViewPager calls instantiateItem for each page it needs and hands the returned view back to
 * isViewFromObject and destroyItem, so those three methods must agree on the page object, which
 * here is the inflated root cast to ScrollView.
 */
public class PracticeQuesPagerAdapter extends PagerAdapter {

    /**
     * Set only by the four-argument constructor, where rank and q_id receive the same array.
     */
    String[] rank;
    String[] country;
    String[] population;
    int[] flag;
    String[] q_id;
    Context context;
    /**
     * Static, so every instance shares it: each three-argument constructor overwrites it, and the
     * adapter built in the answer click handler receives this same list object, which keeps
     * recorded answers across rebuilds.
     */
    public static List<QuestionBean> ques_data;
    LayoutInflater inflater;
    public List<Object> arrList;
    ListView lv;
    public ListView lvAnswerOptionList;
    /**
     * Set to the pager's current item at the start of each instantiateItem call; this can differ
     * from the page being built, because the pager also builds the pages next to the visible one.
     */
    public static int questionSelected;
    /**
     * Holds the parent type of the last built page that has a comprehension list; building a page
     * without such a list leaves it unchanged.
     */
    public static int questionType;
    public PracAnsListAdapter answerOptionAdapter;
    public PagerAdapter pradapter;
    int q_count;
    ViewPager viewPager = null;
    int parent_first_digit = 0;
    int parent_sec_digit = 0;
    public static boolean isReset = false;

    /**
     * The three-argument constructor fills this with the value 0 for each page index from 0 to the
     * list size minus one.
     */
    HashMap<Integer, Integer> ans_hash = new HashMap<Integer, Integer>();
    ViewStub stub_explanation = null;// explanation container
    HashMap<Boolean, List<ListViewItem>> hashList;
    /**
     * Per-page state kept in fields: instantiateItem overwrites q_meta_parent and sol_data for
     * each page it builds, so they describe the page built most recently.
     */
    QuestionMetadata q_meta_parent = null;
    String sol_data = "";

    /**
     * Views inflated from the page's stubs; each instantiateItem call reassigns them, and
     * inflated_solution becomes null when option 1's type code has no solution layout.
     */
    View inflated_ques = null;
    View inflated_comp = null;
    View inflated_ans = null;
    View inflated_mtc_ques = null;
    View inflated_expl = null;
    View inflated_solution = null;
    private List<String> data;

    /**
     * Type codes of the seven option slots, refilled for every page; code 1, 2 or 3 puts the
     * option into the answer list, and any other code leaves it out.
     */
    int opt_digit[] = new int[7];

    /**
     * Stores the list in the static ques_data, which replaces the list every instance reads. It
     * keeps the pager, because instantiateItem and the click handler read its current item and
     * install new adapters on it.
     */
    public PracticeQuesPagerAdapter(Context context, List<QuestionBean> ques_data, ViewPager viewPager) {

        this.context = context;
        this.ques_data = ques_data;
        this.viewPager = viewPager;
        hashList = new HashMap<Boolean, List<ListViewItem>>();
        for (int i = 0; i < ques_data.size(); i++) {
            ans_hash.put(i, 0);
        }

    }

    /**
     * Stores only the arrays; it leaves viewPager null and does not touch the static ques_data, so
     * getCount reports the size of whichever list a three-argument constructor stored last.
     */
    public PracticeQuesPagerAdapter(Context context, String[] q_id,
                                    String[] country, String[] population) {
        this.context = context;
        this.q_id = q_id;
        this.rank = q_id;
        this.country = country;
        this.population = population;
    }

    /**
     * The page count follows the static list, so it reflects the list given to the most recently
     * built three-argument adapter.
     */
    @Override
    public int getCount() {
        return ques_data.size();
    }

    /**
     * The cast requires the root of practice_viewpager_item, which instantiateItem returns as the
     * page object, to be a ScrollView; reference equality then matches a page view to its own
     * object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ScrollView) object);
    }

    /**
     * Takes out the page view that instantiateItem added to the container once the pager drops
     * that page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ScrollView) object);
    }

    /**
     * Builds one question page in fixed phases. It reads the type codes, chooses layouts for the
     * stubs, inflates them, builds the answer list, and fills the explanation, solution,
     * comprehension and question views. Last it sets visibility and adds the page to the
     * container. A ViewStub inflates only once, so each stub gets its layout resource before its
     * single inflate call, and views are looked up only after inflation.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        questionSelected = viewPager.getCurrentItem();

        ViewStub stub_comp = null;
        q_count = position;
        QuestionMetadata q_meta = ques_data.get(position).getMetadata();
        List<QuestionBean> parent_que = ques_data.get(position).getComprehensionQuestions();

        // A non-null comprehension list must hold at least one question, because the parent's
        // metadata is read from its first entry; a parent of type 3 gives the page a comprehension
        // button.
        if (parent_que != null) {
            q_meta_parent = parent_que.get(0).getMetadata();
            parent_first_digit = q_meta_parent.getQuestionType();
            questionType = q_meta_parent.getQuestionType();
            parent_sec_digit = q_meta_parent.getQuestionDescType();
        } else {
            // Without a parent, parent_first_digit becomes 0, so every type-3 check below fails;
            // parent_sec_digit keeps the value an earlier page stored.
            q_meta_parent = null;
            parent_first_digit = 0;
        }

        // The question type decides the page shape: 1 fills the question stub by its description
        // type, 2 builds the two match-the-column tables, and any other value inflates the
        // comprehension and question stubs without filling them.
        int first_digit = q_meta.getQuestionType();

        // The description type selects the parts of the question: 1 text, 2 image, 3 equation, 4
        // text and image, 5 text and equation, 6 image and equation, 7 all three.
        int sec_digit = q_meta.getQuestionDescType();

        // Written into the shared opt_digit array rather than a local one, so the array always
        // describes the page built last.
        opt_digit[0] = q_meta.getOption1();
        opt_digit[1] = q_meta.getOption2();
        opt_digit[2] = q_meta.getOption3();
        opt_digit[3] = q_meta.getOption4();
        opt_digit[4] = q_meta.getOption5();
        opt_digit[5] = q_meta.getOption6();
        opt_digit[6] = q_meta.getOption7();


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the filled page is added to the container by hand at the
        // end; passing the container still gives the root its layout params.
        itemView = inflater.inflate(R.layout.practice_viewpager_item, container, false);

        // initialise stubs
        ViewStub stub_question = (ViewStub) itemView
                .findViewById(R.id.stub_ques);
        // Same id as stub_question, so both names refer to one stub; the type branches give it
        // either a question layout or mtc_fragment and inflate it once.
        ViewStub stub_mtcquestion = (ViewStub) itemView
                .findViewById(R.id.stub_ques);
        // Only pages with a comprehension list look up this stub; otherwise stub_comp stays null,
        // so the later steps that inflate or hide it rely on a comprehension list being present.
        if (parent_que != null) {
            stub_comp = (ViewStub) itemView.findViewById(R.id.stub_compre_ques);
        }

        ViewStub stub_answers = (ViewStub) itemView.findViewById(R.id.stub_ans);
        // The answer stub always uses answers_layout, and every branch of the inflation step below
        // inflates it.
        stub_answers.setLayoutResource(R.layout.answers_layout);

        stub_explanation = (ViewStub) itemView
                .findViewById(R.id.stub_explanation);
        ViewStub stub_solution = (ViewStub) itemView
                .findViewById(R.id.stub_solution);

        // calculate explanation type
        boolean isText = false;
        boolean isImg = false;
        boolean isWeb = false;
        // length() is called on all three strings, so each must be non-null; a zero length means
        // that part of the explanation is absent.
        String exText = ques_data.get(position).getExplanationText();
        String exImg = ques_data.get(position).getExplanationImage();
        String exWeb = ques_data.get(position).getExplanationEqn();
        if (exText.length() > 0)
            isText = true;
        if (exImg.length() > 0)
            isImg = true;
        if (exWeb.length() > 0)
            isWeb = true;
        // Combinations are tested before single parts, so a page with text and image gets comsol 3
        // instead of falling into the image-only test. With no text but an image and an equation,
        // isImg and isWeb hold, giving comsol 5 and the image_equation layout.
        int comsol = -1;
        if (isText && isImg && isWeb) {
            comsol = 6;
            stub_explanation.setLayoutResource(R.layout.text_image_equation);
        } else if (isImg && isWeb) {
            comsol = 5;
            stub_explanation.setLayoutResource(R.layout.image_equation);
        } else if (isText && isWeb) {
            comsol = 4;
            stub_explanation.setLayoutResource(R.layout.text_equation);
        } else if (isText && isImg) {
            comsol = 3;
            stub_explanation.setLayoutResource(R.layout.text_image);
        } else if (isWeb) {
            comsol = 2;
            stub_explanation.setLayoutResource(R.layout.equation_only);
        } else if (isImg) {
            comsol = 1;
            stub_explanation.setLayoutResource(R.layout.image_only);
        } else if (isText) {
            comsol = 0;
            stub_explanation.setLayoutResource(R.layout.text_only);
        } else {
            // With no explanation part, comsol stays -1 and text_only is inflated; the fill switch
            // below has no case for -1, so those views keep their layout defaults.
            stub_explanation.setLayoutResource(R.layout.text_only);
        }

        // Inflated on every page, even when nothing will be shown; the final answered-or-not test
        // decides its visibility.
        inflated_expl = stub_explanation.inflate();
        int correct_option = ques_data.get(position).getCorrectOption();

        // INFLATE SOLUTION
        int ans_code = ques_data.get(position).getMetadata().getOption1();
        // correct_option is 1-based and getOption is 0-based: correct option 3 reads getOption(2).
        // Match-the-column questions (type 2) have no correct option, so their sol_data is empty.
        if (first_digit != 2)
            sol_data = ques_data.get(position).getOption(
                    correct_option - 1);
        else
            sol_data = "";

        // The solution layout follows the type code of option 1: 1 is text, 2 is an image asset
        // name, 3 is an equation. Any other code leaves the page without a solution view.
        switch (ans_code) {
            case 1:
                stub_solution.setLayoutResource(R.layout.text_only);
                inflated_solution = stub_solution.inflate();
                break;
            case 2:
                stub_solution.setLayoutResource(R.layout.image_only);
                inflated_solution = stub_solution.inflate();
                break;
            case 3:
                stub_solution.setLayoutResource(R.layout.equation_only);
                inflated_solution = stub_solution.inflate();
                break;
            default:
                inflated_solution = null;
                break;
        }
        // Question type 1 takes its layout from the description type and, under a type-3 parent,
        // gives the comprehension stub the button-only layout.
        if (first_digit == 1) {

            // This is the only place the comprehension stub gets a layout resource; other pages
            // that inflate that stub use the layout its declaration supplies.
            if (q_meta_parent != null && parent_first_digit == 3) {
                stub_comp.setLayoutResource(R.layout.comp_button_only);
            }

            switch (sec_digit) {

                case 1:
                    stub_question.setLayoutResource(R.layout.text_only);
                    break;
                case 2:
                    stub_question.setLayoutResource(R.layout.image_only);
                    break;
                case 3:
                    stub_question.setLayoutResource(R.layout.equation_only);
                    break;
                case 4:
                    stub_question.setLayoutResource(R.layout.text_image);
                    break;
                case 5:
                    stub_question.setLayoutResource(R.layout.text_equation);
                    break;
                case 6:
                    stub_question.setLayoutResource(R.layout.image_equation);
                    break;
                case 7:
                    stub_question
                            .setLayoutResource(R.layout.text_image_equation);
                    break;
                // An unknown description type hides the question stub; the inflate call in the
                // next phase still runs on it.
                default:
                    stub_question.setVisibility(View.GONE);
                    break;

            }
        }
        // Match-the-column pages load mtc_fragment into the shared question stub.
        if (first_digit == 2)
            stub_mtcquestion.setLayoutResource(R.layout.mtc_fragment);

        // creating answer list

        List<ListViewItem> arrlView = new ArrayList<ListViewItem>();
        // Walks the seven slots in order; codes 1, 2 and 3 add an item of kind 0, 1 and 2, and any
        // other code skips the slot. With codes {1,1,2,0,0,0,0} the list holds three items, so
        // list positions equal option indices only while the skipped slots come after the used
        // ones.
        for (int i = 0; i < 7; i++) {
            ListViewItem lvm;
            switch (opt_digit[i]) {
                case 1:
                    lvm = new ListViewItem(ques_data.get(position)
                            .getOption(i), 0);
                    arrlView.add(lvm);
                    break;
                case 2:
                    lvm = new ListViewItem(ques_data.get(position)
                            .getOption(i), 1);
                    arrlView.add(lvm);
                    break;
                case 3:
                    lvm = new ListViewItem(ques_data.get(position)
                            .getOption(i), 2);
                    arrlView.add(lvm);
                    break;

            }

        }
        // Match-the-column pages replace the option list: one item of kind 3 for each
        // tab-separated entry of option 1, and every item carries option 5's text. An option 1
        // with three entries gives three items.
        if (first_digit == 2) {
            String option1 = ques_data.get(position).getOption(0);

            // String.split drops trailing empty entries, so a trailing tab adds no item, while an
            // option without any tab still yields a single item.
            String[] separated = option1.split("\t");
            arrlView.clear();
            for (int i = 0; i < separated.length; i++) {
                ListViewItem lvm = new ListViewItem(ques_data.get(position)
                        .getOption(4), 3);
                arrlView.add(lvm);

            }

        }

        // Inflation follows the same type split as the layout choice. Type 1 inflates the
        // comprehension stub only under a type-3 parent, and type 2 inflates the shared stub as
        // the match-the-column layout.
        if (first_digit == 1) {
            if (parent_first_digit == 3)
                inflated_comp = stub_comp.inflate();
            inflated_ques = stub_question.inflate();
            inflated_ans = stub_answers.inflate();
        } else if (first_digit == 2) {

            inflated_mtc_ques = stub_mtcquestion.inflate();
            inflated_ans = stub_answers.inflate();
        } else {
            // Any type other than 1 and 2 ends here. stub_question got no layout resource in this
            // method, so it inflates with the layout its declaration supplies, and the
            // comprehension stub must have been found.
            inflated_comp = stub_comp.inflate();
            inflated_ques = stub_question.inflate();
            inflated_ans = stub_answers.inflate();
        }

        // Looked up in the whole page after the stubs are inflated, so views from the inflated
        // layouts are already in the tree; the public field is overwritten by each page built.
        lvAnswerOptionList = (ListView) itemView
                .findViewById(R.id.list);

        // The adapter receives the page position. Once it is set, the list height is fixed to fit
        // all rows, so every option shows inside the scrolling page.
        if (arrlView.size() > 0) {
            answerOptionAdapter = new PracAnsListAdapter(context,
                    arrlView, position);

            lvAnswerOptionList.setAdapter(answerOptionAdapter);
            setListViewHeightBasedOnChildren(lvAnswerOptionList);

        }
        // While the application class's is_solution flag is set, the list is disabled and not
        // clickable, so taps do not reach the item click listener added below.
        if (SydafenApplication.is_solution) {
            lvAnswerOptionList.setEnabled(false);
            lvAnswerOptionList.setClickable(false);
        }
        if (arrlView.size() > 0) {

            // A recorded answer index checks that row; -1 is treated as no answer, and the
            // unchecked call then passes -1 as the row.
            if (ques_data.get(position).getAnswerSelected() != -1) {
                lvAnswerOptionList.setItemChecked(
                        ques_data.get(position).getAnswerSelected(), true);
            } else {
                lvAnswerOptionList.setItemChecked(
                        ques_data.get(position).getAnswerSelected(), false);
            }
            // Reached only when the adapter was created above, so answerOptionAdapter belongs to
            // this page when it is notified.
            answerOptionAdapter.notifyDataSetChanged();
        }

        if (arrlView.size() > 0) {

            // The listener exists only when the page has options. It records the answer, rebuilds
            // the pager and updates the attempt counters kept as statics of PrQuestion.
            lvAnswerOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View v,
                                        final int pos, long id) {

                    // The answer goes to the page the pager shows, the visible page whose list
                    // took the tap; pos is the list position, which matches an option index only
                    // as described for the option loop.
                    ques_data.get(viewPager.getCurrentItem())
                            .setAnswerSelected(pos);
                    // The selected flag feeds the visibility test at the end of instantiateItem,
                    // so the rebuilt page shows its explanation and solution.
                    ques_data.get(viewPager.getCurrentItem()).setIsSelected(true);

                    // getItemPosition keeps existing pages, so notifyDataSetChanged would not
                    // rebuild them; setting a new adapter over the same list makes the pager drop
                    // its pages and build them again from the updated list.
                    pradapter = new PracticeQuesPagerAdapter(context,
                            ques_data, viewPager);

                    viewPager.setAdapter(pradapter);


                    // setAdapter returns the pager to the first page, so this call goes back to
                    // the page that was just answered.
                    viewPager.setCurrentItem(position);

                    // Detaches this listener from the old list, so further taps there record
                    // nothing; the rebuilt page has its own list and listener.
                    parent.setOnItemClickListener(null);

                    // attempt_hash_map must hold an entry for every position, because unboxing a
                    // missing value throws. Only the first answer on a page raises the counter, so
                    // changing an answer later leaves it unchanged.
                    if (!PrQuestion.attempt_hash_map.get(position)) {

                        PrQuestion.counter++;

                        PrQuestion.attempt_hash_map.put(position, true);
                    }

                    // The equality is tested on every tap, so once the counter reaches
                    // no_of_question, each later answer tap shows the buy dialog again.
                    if (PrQuestion.counter == PrQuestion.no_of_question) {
                        PrQuestion.PlaceholderFragment.self.showBuyPremiumDialog("To Practice More Question of this module click on Buy.");

                    }


                    // The drawer fragment's QLA adapter is notified so that it redraws after an
                    // answer is recorded.
                    PrNavigationDrawerFragment.QLA.notifyDataSetChanged();

                    itemView.invalidate();

                }

            });
        }

        TextView txtQuestionNO;
        TextView txtQuestion;
        ImageView imgQues;
        // Fills the explanation layout chosen above. Each case finds views by the ids the text,
        // image and equation layouts share, and it labels the block "Explanation : ".
        switch (comsol) {
            case 0:
                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");
                txtQuestion = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestion);
                // Html.fromHtml turns the stored HTML into styled text for the TextView.
                txtQuestion.setText(Html.fromHtml(exText));
                break;
            case 1:
                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");

                imgQues = (ImageView) inflated_expl
                        .findViewById(R.id.imageView);
                // getBitmapFromAsset already swaps in the launcher icon when the asset cannot be
                // opened; this catch handles the IOException it can still throw when closing the
                // stream.
                try {
                    imgQues.setImageBitmap(getBitmapFromAsset(exImg));
                } catch (IOException e) {
                    imgQues.setImageResource(R.drawable.ic_launcher);
                }

                break;
            case 2:
                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");

                // The cast requires the layout's webView to be a TouchyWebView. The equation is
                // shown by loading a MathJax page and injecting MathML into it once loading
                // finishes.
                WebView webQuestion = (TouchyWebView) inflated_expl
                        .findViewById(R.id.webView);
                // Haptic feedback is turned off together with the long-press override below.
                webQuestion.setHapticFeedbackEnabled(false);


                try {
                    webQuestion.setLongClickable(true);
                    // Returning true marks the long press as handled, so the WebView's own
                    // long-press handling, such as text selection, does not start.
                    webQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return true;
                        }
                    });

                    // JavaScript must be on, or neither the MathJax configuration script nor the
                    // injected calls would run.
                    webQuestion.getSettings().setJavaScriptEnabled(true);

                    // The page content is the MathJax configuration script held by the application
                    // class; the equation is added only after this page has finished loading.
                    webQuestion.loadDataWithBaseURL("http://bar",
                            SydafenApplication.mathJaxConfigScript, "text/html",
                            "utf-8", "");
                    // onPageFinished queues a MathJax typeset and then writes the MathML for exWeb
                    // into the element whose id is math.
                    webQuestion.setWebViewClient(new WebViewClient() {
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // MathJax.Hub.Queue adds the Typeset call to MathJax's own processing
                            // queue instead of running it at once.
                            view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");

                            // evaluateJavascript exists only from KitKat on, so older devices run
                            // the same script through a javascript: URL.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                                // The MathML is placed inside a single-quoted JavaScript string,
                                // so it must not contain an unescaped single quote or line break,
                                // or the script fails to parse.
                                view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                        + MmlHandler
                                        .getMmlContent(
                                                exWeb,
                                                context)
                                        + "';");
                            } else {
                                view.evaluateJavascript(
                                        "javascript:document.getElementById('math').innerHTML='"
                                                + MmlHandler
                                                .getMmlContent(
                                                        exWeb,
                                                        context)
                                                + "';", null);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception during the WebView setup is printed, and building the page
                    // goes on.
                    e.printStackTrace();
                }

                break;
            case 3:
                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");
                txtQuestion = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestion);
                imgQues = (ImageView) inflated_expl
                        .findViewById(R.id.imageView);
                txtQuestion.setText(Html.fromHtml(exText));
                try {
                    imgQues.setImageBitmap(getBitmapFromAsset(exImg));
                } catch (IOException e) {
                    imgQues.setImageResource(R.drawable.ic_launcher);
                }
                break;

            case 4:

                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");
                txtQuestion = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestion);
                txtQuestion.setText(Html.fromHtml(exText));
                WebView webQuestionsol = (TouchyWebView) inflated_expl
                        .findViewById(R.id.webView);
                webQuestionsol.setHapticFeedbackEnabled(false);

                webQuestionsol.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                webQuestionsol.getSettings().setJavaScriptEnabled(true);

                webQuestionsol.loadDataWithBaseURL("http://bar",
                        SydafenApplication.mathJaxConfigScript,
                        "text/html", "utf-8", "");

                webQuestionsol.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                    + MmlHandler
                                    .getMmlContent(
                                            exWeb,
                                            context)
                                    + "';");
                        } else {
                            view.evaluateJavascript(
                                    "javascript:document.getElementById('math').innerHTML='"
                                            + MmlHandler
                                            .getMmlContent(
                                                    exWeb,
                                                    context)
                                            + "';", null);
                        }
                    }
                });
                break;
            // Image and equation: the WebView is set up first, then the image is loaded with the
            // same launcher-icon fallback.
            case 5:
                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");

                imgQues = (ImageView) inflated_expl
                        .findViewById(R.id.imageView);
                WebView webQuestions = (TouchyWebView) inflated_expl
                        .findViewById(R.id.webView);
                webQuestions.setHapticFeedbackEnabled(false);
                webQuestions.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                webQuestions.getSettings().setJavaScriptEnabled(true);

                webQuestions.loadDataWithBaseURL("http://bar",
                        SydafenApplication.mathJaxConfigScript,
                        "text/html", "utf-8", "");

                webQuestions.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                    + MmlHandler
                                    .getMmlContent(
                                            exWeb,
                                            context)
                                    + "';");
                        } else {
                            view.evaluateJavascript(
                                    "javascript:document.getElementById('math').innerHTML='"
                                            + MmlHandler
                                            .getMmlContent(
                                                    exWeb,
                                                    context)
                                            + "';", null);
                        }
                    }
                });
                try {
                    imgQues.setImageBitmap(getBitmapFromAsset(exImg));
                } catch (IOException e) {
                    imgQues.setImageResource(R.drawable.ic_launcher);
                }


                break;
            // All three parts share one layout and are filled in the same way as the single-part
            // cases.
            case 6:
                txtQuestionNO = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Explanation : ");

                txtQuestion = (TextView) inflated_expl
                        .findViewById(R.id.tvQuestion);
                txtQuestion.setText(Html.fromHtml(exText));
                imgQues = (ImageView) inflated_expl
                        .findViewById(R.id.imageView);
                WebView webQuestionf = (TouchyWebView) inflated_expl
                        .findViewById(R.id.webView);
                webQuestionf.setHapticFeedbackEnabled(false);
                webQuestionf.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
                webQuestionf.getSettings().setJavaScriptEnabled(true);

                webQuestionf.loadDataWithBaseURL("http://bar",
                        SydafenApplication.mathJaxConfigScript,
                        "text/html", "utf-8", "");

                webQuestionf.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                    + MmlHandler
                                    .getMmlContent(
                                            exWeb,
                                            context)
                                    + "';");
                        } else {
                            view.evaluateJavascript(
                                    "javascript:document.getElementById('math').innerHTML='"
                                            + MmlHandler
                                            .getMmlContent(
                                                    exWeb,
                                                    context)
                                            + "';", null);
                        }
                    }
                });
                try {
                    imgQues.setImageBitmap(getBitmapFromAsset(exImg));
                } catch (IOException e) {
                    imgQues.setImageResource(R.drawable.ic_launcher);
                }
                break;
        }
        // Fills the solution view chosen from option 1's type code; when no code matched,
        // inflated_solution is null and the default case does nothing.
        switch (ans_code) {
            case 1:
                txtQuestionNO = (TextView) inflated_solution
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Solution : ");
                txtQuestion = (TextView) inflated_solution
                        .findViewById(R.id.tvQuestion);
                // sol_data holds the correct option's value, rendered as HTML like the explanation
                // text.
                txtQuestion.setText(Html.fromHtml(sol_data));
                break;
            case 2:
                txtQuestionNO = (TextView) inflated_solution
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Solution : ");
                imgQues = (ImageView) inflated_solution
                        .findViewById(R.id.imageView);
                try {
                    // For an image solution the correct option's value is the asset file name.
                    imgQues.setImageBitmap(getBitmapFromAsset(sol_data));
                } catch (IOException e) {
                    imgQues.setImageResource(R.drawable.ic_launcher);
                }
                break;
            case 3:
                txtQuestionNO = (TextView) inflated_solution
                        .findViewById(R.id.tvQuestionno);
                txtQuestionNO.setVisibility(View.VISIBLE);

                txtQuestionNO.setText("Solution : ");
                // Equation solution: the MathML is looked up by the name held in sol_data, with
                // the same MathJax loading as the explanation.
                WebView webQuestionsol = (TouchyWebView) inflated_solution
                        .findViewById(R.id.webView);
                webQuestionsol.setHapticFeedbackEnabled(false);

                try {
                    webQuestionsol.setLongClickable(true);
                    webQuestionsol.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return true;
                        }
                    });
                    webQuestionsol.getSettings().setJavaScriptEnabled(true);

                    webQuestionsol.loadDataWithBaseURL("http://bar",
                            SydafenApplication.mathJaxConfigScript,
                            "text/html", "utf-8", "");

                    webQuestionsol.setWebViewClient(new WebViewClient() {
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                        + MmlHandler
                                        .getMmlContent(
                                                sol_data,
                                                context)
                                        + "';");
                            } else {
                                view.evaluateJavascript(
                                        "javascript:document.getElementById('math').innerHTML='"
                                                + MmlHandler
                                                .getMmlContent(
                                                        sol_data,
                                                        context)
                                                + "';", null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        // Only a type-1 question under a type-3 parent gets the comprehension button. Its label
        // carries the page number, and tapping it opens the parent question in a dialog.
        if (first_digit == 1) {
            if (q_meta_parent != null && parent_first_digit == 3) {
                txtQuestionNO = (TextView) inflated_comp
                        .findViewById(R.id.tvQuestionno);
                Button btnComprehensionOpen = (Button) inflated_comp
                        .findViewById(R.id.btnComprehensionOpen);
                // Positions start at 0, so position 0 is labelled Q 1.
                txtQuestionNO.setText("Q " + (position + 1) + " ");
                btnComprehensionOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabling the button blocks a second dialog while one is open; the
                        // cancel listener below enables it again.
                        view.setEnabled(false);
                        // The dialog is created on PrQuestion.self, a static that must be non-null
                        // when the button is tapped.
                        final Dialog dialog = new Dialog(PrQuestion.self,
                                R.style.PauseDialog);
                        // Window features must be requested before setContentView, which is why
                        // both requestFeature calls come first; swipe to dismiss exists from API
                        // 20 on.
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            dialog.getWindow().requestFeature(Window.FEATURE_SWIPE_TO_DISMISS);
                        }
                        // Animation and right, vertically centred gravity are written into the
                        // window attributes before the dialog is shown.
                        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        dialog.getWindow().getAttributes().gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        dialog.setContentView(R.layout.comprehension);
                        // The stub can only be found after setContentView, since the dialog has no
                        // content before it.
                        ViewStub vsComprehension = (ViewStub) dialog.findViewById(R.id.vsComprehension);
                        // The dialog layout follows the parent's description type with the same 1
                        // to 7 mapping as the question stub; cases 7 and 6 are listed out of order
                        // but each keeps its own layout, and other values inflate nothing.
                        switch (parent_sec_digit) {

                            case 1:
                                vsComprehension.setLayoutResource(R.layout.text_only);
                                View inflated_stub_comp = vsComprehension.inflate();
                                TextView txtcomQuestionNO = (TextView) inflated_stub_comp
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO.setText("Q " + (position + 1) + " ");
                                TextView txtcomQuestion = (TextView) inflated_stub_comp
                                        .findViewById(R.id.tvQuestion);
                                // Text comes from the first comprehension entry, the same entry
                                // whose metadata set the parent types.
                                txtcomQuestion.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));
                                break;
                            case 2:
                                vsComprehension.setLayoutResource(R.layout.image_only);
                                View inflated_stub_comp2 = vsComprehension.inflate();
                                TextView txtcomQuestionNO2 = (TextView) inflated_stub_comp2
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO2.setText("Q " + (position + 1) + " ");
                                ImageView imgCompQues = (ImageView) inflated_stub_comp2
                                        .findViewById(R.id.imageView);
                                // An IOException from getBitmapFromAsset is ignored here, unlike
                                // the explanation code, which shows the launcher icon in its
                                // place.
                                try {
                                    imgCompQues
                                            .setImageBitmap(getBitmapFromAsset(ques_data.get(position)
                                                    .getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                }
                                break;
                            case 3:
                                vsComprehension.setLayoutResource(R.layout.equation_only);
                                View inflated_stub_comp3 = vsComprehension.inflate();
                                TextView txtcomQuestionNO3 = (TextView) inflated_stub_comp3
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO3.setText("Q " + (position + 1) + " ");
                                WebView webCompQues = (TouchyWebView) inflated_stub_comp3
                                        .findViewById(R.id.webView);
                                webCompQues.setHapticFeedbackEnabled(false);
                                try {
                                    webCompQues.setLongClickable(true);
                                    webCompQues.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            return true;
                                        }
                                    });
                                    webCompQues.getSettings().setJavaScriptEnabled(true);

                                    // Same MathJax loading as the page equations, but the MathML
                                    // comes from the parent's equation name.
                                    webCompQues.loadDataWithBaseURL(
                                            "http://bar",
                                            SydafenApplication.mathJaxConfigScript,
                                            "text/html", "utf-8", "");

                                    webCompQues.setWebViewClient(new WebViewClient() {
                                        public void onPageFinished(WebView view,
                                                                   String url) {
                                            super.onPageFinished(view, url);
                                            view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                                view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                                        + MmlHandler
                                                        .getMmlContent(
                                                                ques_data
                                                                        .get(position)
                                                                        .getComprehensionQuestions()
                                                                        .get(0)
                                                                        .getQuestionEqn(),
                                                                context)
                                                        + "';");
                                            } else {
                                                view.evaluateJavascript(
                                                        "javascript:document.getElementById('math').innerHTML='"
                                                                + MmlHandler
                                                                .getMmlContent(
                                                                        ques_data
                                                                                .get(position)
                                                                                .getComprehensionQuestions()
                                                                                .get(0)
                                                                                .getQuestionEqn(),
                                                                        context)
                                                                + "';", null);

                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4:
                                vsComprehension.setLayoutResource(R.layout.text_image);
                                View inflated_stub_comp4 = vsComprehension.inflate();
                                TextView txtcomQuestionNO4 = (TextView) inflated_stub_comp4
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO4.setText("Q " + (position + 1) + " ");
                                TextView txtcomQuestionp4 = (TextView) inflated_stub_comp4
                                        .findViewById(R.id.tvQuestion);
                                txtcomQuestionp4.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));
                                ImageView imgCompQues4 = (ImageView) inflated_stub_comp4
                                        .findViewById(R.id.imageView);
                                try {
                                    imgCompQues4
                                            .setImageBitmap(getBitmapFromAsset(ques_data.get(position)
                                                    .getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5:
                                vsComprehension.setLayoutResource(R.layout.text_equation);
                                View inflated_stub_comp5 = vsComprehension.inflate();
                                TextView txtcomQuestionNO5 = (TextView) inflated_stub_comp5
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO5.setText("Q " + (position + 1) + " ");
                                TextView txtcomQuestionp5 = (TextView) inflated_stub_comp5
                                        .findViewById(R.id.tvQuestion);
                                txtcomQuestionp5.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));
                                WebView webcompQuestion = (TouchyWebView) inflated_stub_comp5
                                        .findViewById(R.id.webView);
                                webcompQuestion.setHapticFeedbackEnabled(false);


                                webcompQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        return true;
                                    }
                                });
                                webcompQuestion.getSettings().setJavaScriptEnabled(true);

                                webcompQuestion.loadDataWithBaseURL(
                                        "http://bar",
                                        SydafenApplication.mathJaxConfigScript,
                                        "text/html", "utf-8", "");

                                webcompQuestion.setWebViewClient(new WebViewClient() {
                                    public void onPageFinished(WebView view,
                                                               String url) {
                                        super.onPageFinished(view, url);
                                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                                    + MmlHandler
                                                    .getMmlContent(
                                                            ques_data
                                                                    .get(position)
                                                                    .getComprehensionQuestions()
                                                                    .get(0)
                                                                    .getQuestionEqn(),
                                                            context)
                                                    + "';");
                                        } else {
                                            view.evaluateJavascript(
                                                    "javascript:document.getElementById('math').innerHTML='"
                                                            + MmlHandler
                                                            .getMmlContent(
                                                                    ques_data
                                                                            .get(position)
                                                                            .getComprehensionQuestions()
                                                                            .get(0)
                                                                            .getQuestionEqn(),
                                                                    context)
                                                            + "';", null);

                                        }
                                    }
                                });
                                break;
                            case 7:
                                vsComprehension.setLayoutResource(R.layout.text_image_equation);
                                View inflated_stub_comp6 = vsComprehension.inflate();
                                TextView txtcomQuestionNO6 = (TextView) inflated_stub_comp6
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO6.setText("Q " + (position + 1) + " ");
                                TextView txtcomQuestionp6 = (TextView) inflated_stub_comp6
                                        .findViewById(R.id.tvQuestion);
                                txtcomQuestionp6.setText(Html.fromHtml(ques_data.get(position)
                                        .getComprehensionQuestions().get(0).getQuestionText()));
                                WebView webcompQuestion1 = (TouchyWebView) inflated_stub_comp6
                                        .findViewById(R.id.webView);
                                webcompQuestion1.setHapticFeedbackEnabled(false);
                                webcompQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        return true;
                                    }
                                });
                                webcompQuestion1.getSettings().setJavaScriptEnabled(true);

                                webcompQuestion1.loadDataWithBaseURL(
                                        "http://bar",
                                        SydafenApplication.mathJaxConfigScript,
                                        "text/html", "utf-8", "");

                                webcompQuestion1.setWebViewClient(new WebViewClient() {
                                    public void onPageFinished(WebView view,
                                                               String url) {
                                        super.onPageFinished(view, url);
                                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                                    + MmlHandler.getMmlContent(
                                                    ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn(), context) + "';");
                                        } else {
                                            view.evaluateJavascript(
                                                    "javascript:document.getElementById('math').innerHTML='"
                                                            + MmlHandler.getMmlContent(
                                                            ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn(), context) + "';", null);

                                        }
                                    }
                                });
                                ImageView imgCompQues6 = (ImageView) inflated_stub_comp6
                                        .findViewById(R.id.imageView);
                                try {
                                    imgCompQues6
                                            .setImageBitmap(getBitmapFromAsset(ques_data.get(position)
                                                    .getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                }
                                break;
                            case 6:
                                vsComprehension.setLayoutResource(R.layout.image_equation);
                                View inflated_stub_comp7 = vsComprehension.inflate();
                                TextView txtcomQuestionNO7 = (TextView) inflated_stub_comp7
                                        .findViewById(R.id.tvQuestionno);
                                txtcomQuestionNO7.setText("Q " + (position + 1) + " ");
                                ImageView imgQuesComp = (ImageView) inflated_stub_comp7
                                        .findViewById(R.id.imageView);
                                try {
                                    imgQuesComp
                                            .setImageBitmap(getBitmapFromAsset(ques_data.get(position)
                                                    .getComprehensionQuestions().get(0).getQuestionImage()));
                                } catch (IOException e) {
                                }

                                WebView webcompQuestion7 = (TouchyWebView) inflated_stub_comp7
                                        .findViewById(R.id.webView);
                                webcompQuestion7.setHapticFeedbackEnabled(false);


                                webcompQuestion7.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        return true;
                                    }
                                });
                                webcompQuestion7.getSettings().setJavaScriptEnabled(true);

                                webcompQuestion7.loadDataWithBaseURL(
                                        "http://bar",
                                        SydafenApplication.mathJaxConfigScript,
                                        "text/html", "utf-8", "");

                                webcompQuestion7.setWebViewClient(new WebViewClient() {
                                    public void onPageFinished(WebView view,
                                                               String url) {
                                        super.onPageFinished(view, url);
                                        view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            view.loadUrl("javascript:document.getElementById('math').innerHTML='"
                                                    + MmlHandler.getMmlContent(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn(), context) + "';");
                                        } else {
                                            view.evaluateJavascript(
                                                    "javascript:document.getElementById('math').innerHTML='"
                                                            + MmlHandler.getMmlContent(ques_data.get(position).getComprehensionQuestions().get(0).getQuestionEqn(), context) + "';", null);

                                        }
                                    }
                                });
                                break;
                        }
                        // The close image cancels the dialog, which runs the cancel listener.
                        ImageView iv = (ImageView) dialog.findViewById(R.id.btnComprehensionClose);
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });

                        // Cancelling, by the close image or the back key, enables the
                        // comprehension button again so the dialog can be reopened.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                view.setEnabled(true);
                            }
                        });
                        dialog.show();
                    }
                });
            }
            // Fills the question layout by description type. Only case 1 searches inflated_ques;
            // the other cases search the whole page, where the explanation and solution layouts
            // reuse the same ids, so they get the first matching view in the page's tree.
            switch (sec_digit) {

                case 1:
                    txtQuestionNO = (TextView) inflated_ques
                            .findViewById(R.id.tvQuestionno);
                    txtQuestion = (TextView) inflated_ques
                            .findViewById(R.id.tvQuestion);

                    // Under a type-3 parent the comprehension row already shows the number, so the
                    // question label omits it.
                    if (parent_first_digit == 3)
                        txtQuestionNO.setText("Q ");
                    else
                        txtQuestionNO.setText("Q " + (position + 1) + " ");

                    txtQuestion.setText(Html.fromHtml(ques_data.get(position)
                            .getQuestionText()));
                    break;
                case 2:
                    txtQuestionNO = (TextView) itemView
                            .findViewById(R.id.tvQuestionno);
                    txtQuestionNO.setText("Q " + (position + 1) + " ");
                    imgQues = (ImageView) itemView
                            .findViewById(R.id.imageView);
                    try {
                        imgQues.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                position).getQuestionImage()));
                    } catch (IOException e) {
                    }
                    break;
                // There is no number label here: the number is written into the math element ahead
                // of the MathML, so position 2 shows Q 3 followed by the equation.
                case 3:
                    WebView webQuestion = (TouchyWebView) itemView
                            .findViewById(R.id.webView);
                    webQuestion.setHapticFeedbackEnabled(false);

                    webQuestion.getSettings().setJavaScriptEnabled(true);
                    try {
                        webQuestion.setLongClickable(true);
                        webQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return true;
                            }
                        });

                        webQuestion.loadDataWithBaseURL("http://bar",
                                SydafenApplication.mathJaxConfigScript,
                                "text/html", "utf-8", "");

                        webQuestion.setWebViewClient(new WebViewClient() {
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    view.loadUrl("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';");
                                } else {
                                    view.evaluateJavascript("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';", null);

                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    txtQuestionNO = (TextView) itemView
                            .findViewById(R.id.tvQuestionno);
                    txtQuestionNO.setText("Q " + (position + 1) + " ");
                    txtQuestion = (TextView) itemView
                            .findViewById(R.id.tvQuestion);
                    imgQues = (ImageView) itemView
                            .findViewById(R.id.imageView);
                    // Joining a String with the Spanned from fromHtml calls its toString, so this
                    // text keeps the characters but not the HTML styling.
                    txtQuestion.setText("Q " + (position + 1) + " "
                            + Html.fromHtml(ques_data.get(position)
                            .getQuestionText()));
                    try {
                        imgQues.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                position).getQuestionImage()));
                    } catch (IOException e) {
                    }
                    break;
                // Text and equation: the text carries no number, which goes into the math element
                // as in case 3.
                case 5:
                    txtQuestion = (TextView) itemView
                            .findViewById(R.id.tvQuestion);
                    txtQuestion.setText(Html.fromHtml(ques_data.get(position).getQuestionText()));
                    WebView webQuestion1 = (TouchyWebView) itemView
                            .findViewById(R.id.webView);
                    webQuestion1.setHapticFeedbackEnabled(false);


                    webQuestion1.getSettings().setJavaScriptEnabled(true);
                    try {
                        webQuestion1.setLongClickable(true);
                        webQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return true;
                            }
                        });

                        webQuestion1.loadDataWithBaseURL("http://bar",
                                SydafenApplication.mathJaxConfigScript,
                                "text/html", "utf-8", "");

                        webQuestion1.setWebViewClient(new WebViewClient() {
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    view.loadUrl("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';");
                                } else {
                                    view.evaluateJavascript("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';", null);

                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Image and equation: the image is set first, then the numbered equation loads
                // into the WebView.
                case 6:
                    imgQues = (ImageView) itemView
                            .findViewById(R.id.imageView);
                    try {
                        imgQues.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                position).getQuestionImage()));
                    } catch (IOException e) {
                    }
                    WebView webQuestion2 = (TouchyWebView) itemView
                            .findViewById(R.id.webView);
                    webQuestion2.setHapticFeedbackEnabled(false);


                    webQuestion2.getSettings().setJavaScriptEnabled(true);
                    try {
                        webQuestion2.setLongClickable(true);
                        webQuestion2.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return true;
                            }
                        });

                        webQuestion2.loadDataWithBaseURL("http://bar",
                                SydafenApplication.mathJaxConfigScript,
                                "text/html", "utf-8", "");

                        webQuestion2.setWebViewClient(new WebViewClient() {
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    view.loadUrl("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';");
                                } else {
                                    view.evaluateJavascript("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';", null);

                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // All three parts; as in cases 3, 5 and 6, the number appears only in the math
                // element.
                case 7:
                    txtQuestion = (TextView) itemView
                            .findViewById(R.id.tvQuestion);
                    txtQuestion.setText(Html.fromHtml(ques_data.get(position)
                            .getQuestionText()));
                    imgQues = (ImageView) itemView
                            .findViewById(R.id.imageView);
                    try {
                        imgQues.setImageBitmap(getBitmapFromAsset(ques_data.get(
                                position).getQuestionImage()));
                    } catch (IOException e) {
                    }
                    WebView webQuestion3 = (TouchyWebView) itemView
                            .findViewById(R.id.webView);
                    webQuestion3.setHapticFeedbackEnabled(false);


                    webQuestion3.getSettings().setJavaScriptEnabled(true);
                    try {
                        webQuestion3.setLongClickable(true);
                        webQuestion3.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return true;
                            }
                        });

                        webQuestion3.loadDataWithBaseURL("http://bar",
                                SydafenApplication.mathJaxConfigScript,
                                "text/html", "utf-8", "");

                        webQuestion3.setWebViewClient(new WebViewClient() {
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                view.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    view.loadUrl("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';");
                                } else {
                                    view.evaluateJavascript("javascript:document.getElementById('math').innerHTML='Q "
                                            + (position + 1)
                                            + " "
                                            + MmlHandler.getMmlContent(ques_data
                                            .get(position).getQuestionEqn(), context) + "';", null);

                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // An unknown description type hides both the comprehension and the question stubs.
                default:
                    stub_comp.setVisibility(View.GONE);

                    stub_question.setVisibility(View.GONE);
                    break;

            }
        } else if (first_digit == 2) {
            // Match-the-column: option 1 and option 2 each hold tab-separated entries for the left
            // and right columns, laid out as rows of two tables.
            txtQuestionNO = (TextView) inflated_mtc_ques
                    .findViewById(R.id.tvQuestionno);
            TextView txtMTCQuestion = (TextView) inflated_mtc_ques
                    .findViewById(R.id.tv_mtc_question);
            TableLayout tbllay_option1 = (TableLayout) inflated_mtc_ques
                    .findViewById(R.id.lay_mtc_table1);
            TableLayout tbllay_option2 = (TableLayout) inflated_mtc_ques
                    .findViewById(R.id.lay_mtc_table2);

            txtQuestionNO.setText("Q " + (position + 1) + " ");
            txtMTCQuestion.setText(Html.fromHtml(ques_data.get(position)
                    .getQuestionText()));

            // seperate list x and y data
            String strOpt1 = ques_data.get(position).getOption(0);
            // Arrays.asList wraps the split arrays as fixed-size lists; each column gets as many
            // rows as it has entries, so the two tables may differ in length.
            String strOpt2 = ques_data.get(position).getOption(1);
            List<String> items1 = Arrays.asList(strOpt1.split("\t"));
            List<String> items2 = Arrays.asList(strOpt2.split("\t"));

            // Each left row is a TableRow holding a horizontal LinearLayout with the index and up
            // to three lines of HTML text.
            for (int i = 0; i < items1.size(); i++) {
                TableRow row = new TableRow(context);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);

                LinearLayout ll_row = new LinearLayout(context);

                ll_row.setLayoutParams(lp);
                ll_row.setOrientation(LinearLayout.HORIZONTAL);

                row.setLayoutParams(lp);

                TextView tvindex = new TextView(context);
                TextView tv = new TextView(context);

                tvindex.setLayoutParams(lp);
                tvindex.setTextColor(context.getResources().getColor(
                        android.R.color.black));
                tv.setLayoutParams(lp);
                tv.setTextColor(context.getResources().getColor(
                        android.R.color.black));
                tv.setSingleLine(false);
                tv.setMaxLines(3);

                // i + 1 adds as integers before the string join, so i = 0 gives 1. rather than 01.
                tvindex.setText(i + 1 + ". ");
                tv.setText(Html.fromHtml(items1.get(i)));

                ll_row.addView(tvindex);
                ll_row.addView(tv);
                row.addView(ll_row);

                // addView with index i places the generated rows, in order, before any rows the
                // table layout already declares.
                tbllay_option1.addView(row, i);
            }

            // 97 is the character code of a, so the right rows are lettered a, b, c; past 26
            // entries the codes run beyond z into other symbols.
            int ascii = 97;
            String letter = "";
            for (int i = 0; i < items2.size(); i++) {
                TableRow row = new TableRow(context);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                LinearLayout ll_row = new LinearLayout(context);

                ll_row.setLayoutParams(lp);
                ll_row.setOrientation(LinearLayout.HORIZONTAL);

                row.setLayoutParams(lp);

                TextView tvindex = new TextView(context);
                TextView tv = new TextView(context);

                tvindex.setLayoutParams(lp);

                tv.setLayoutParams(lp);
                tv.setSingleLine(false);
                tv.setTextColor(context.getResources().getColor(
                        android.R.color.black));
                tv.setMaxLines(3);

                letter = String.valueOf((char) ascii);
                tvindex.setTextColor(context.getResources().getColor(
                        android.R.color.black));
                tvindex.setText(letter + ". ");
                // Right-column cells are HTML as well and go through fromHtml like the left ones.
                tv.setText(Html.fromHtml(items2.get(i)));

                ll_row.addView(tvindex);
                ll_row.addView(tv);
                row.addView(ll_row);

                ascii++;
                tbllay_option2.addView(row, i);
            }

        }

        // Both conditions must hold: an answer of this page has been tapped, or its letters picked
        // on a match-the-column page, and this page has a recorded answer. A page without a
        // solution view shows its explanation alone.
        if ((ques_data.get(position)
                .isSelected() || first_digit == 2)
                && ques_data.get(position).getAnswerSelected() >= 0) {
            inflated_expl.setVisibility(View.VISIBLE);
            if (inflated_solution != null)
                inflated_solution.setVisibility(View.VISIBLE);
            itemView.invalidate();
        } else {
            inflated_expl.setVisibility(View.GONE);
            if (inflated_solution != null)
                inflated_solution.setVisibility(View.GONE);
            itemView.invalidate();

        }
        ((ViewPager) container).addView(itemView);

        // The pager keeps this view as the page object and passes it to isViewFromObject and
        // destroyItem; PagerAdapter requires the view to be added to the container, as done just
        // above.
        return itemView;
    }

    /**
     * PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
     * pages, which is why the answer handler swaps adapters to force a rebuild.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Gives the list a fixed height that fits all its rows, so the whole option list shows inside
     * the page's scroll view. A null adapter leaves the list untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The list's top and bottom padding is counted once, before the rows.
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < listAdapter.getCount(); i++) {
// loop through all the list_item
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup) {
// make sure that every view group has LayoutParams value
                listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so each row reports the size it
            // wants without a width or height limit.
            listItem.measure(0, 0);
            // Each row adds its measured height plus 50 pixels. With four rows of 100 pixels,
            // padding of 10 and 10 and a divider of 2, the total is 20 + 4 × 150 = 620, and the
            // dividers add 2 × 3, giving 626.
            totalHeight += (listItem.getMeasuredHeight() + 50);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there are count minus one of them; an empty adapter yields
        // the paddings minus one divider height.
        params.height = (listView.getDividerHeight())
                * (listAdapter.getCount() - 1) + totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Loads an image from the app's assets by file name. A failure to open is printed and replaced
     * by the launcher icon, so callers only see an IOException from closing the stream.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            // The name is a path inside the assets folder; a missing file throws IOException here.
            istr = context.getAssets().open(strName);
            bitmap = BitmapFactory.decodeStream(istr);

        } catch (IOException e) {
            e.printStackTrace();
            // Decodes the launcher icon from resources instead of the asset.
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);

        } finally {
            // Closing in finally releases the asset stream on both paths; an exception from close
            // propagates to the caller.
            if (istr != null) {
                istr.close();

            }
        }
        // Null when the asset opened but BitmapFactory could not decode it.
        return bitmap;
    }

}
