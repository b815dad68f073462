/*
 * Builds the question pages of the test pager from the shared static ques_data list. For each
 * position instantiateItem inflates a page, picks the question layout from the metadata codes,
 * turns the options into rows for SingleListAdapter, and wires answer clicks that write the chosen
 * row back into the same QuestionBean and refresh the drawer's adapter. showContent fills the
 * text, image and equation views, both for pages and for the passage dialog that showPassage
 * opens. showMatchTheColumn builds the two column tables. Solution mode, read from
 * SydafenApplication, turns answer clicks off.
 */
package com.sydafen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sydafen.cat.NavigationDrawerFragment;
import com.sydafen.cat.R;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.TestONNavigation;
import com.sydafen.customviews.ViewPagerCustomDuration;
import com.sydafen.mmlfilehandlers.MmlHandler;
import com.sydafen.model.ListViewItem;
import com.sydafen.model.QuestionBean;
import com.sydafen.model.QuestionMetadata;
import com.sydafen.practicetest.PracticeQuesPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One page per question of a test or of its solution view, inflated from viewpager_item. The
 * question's codes choose what fills the stubs: a comprehension child's passage button, the
 * question as text, image, equation or their mixes, or a match-the-column question's two tables.
 * The answer rows come from SingleListAdapter.
 */
public class QuestionPagerAdapter extends PagerAdapter {

	/**
	 * The questions on show. The drawer, the answer rows and DataBaseHelper.insertData read them
	 * by the same index as SydafenApplication.questionsList.
	 */
	public static List<QuestionBean> ques_data;

	/** Layouts by description code: 1 text, 2 image, 3 equation, 4 to 7 their mixes. */
	static final int[] DESC_LAYOUTS = { 0, R.layout.text_only, R.layout.image_only,
			R.layout.equation_only, R.layout.text_image, R.layout.text_equation,
			R.layout.image_equation, R.layout.text_image_equation };

	/**
	 * Used to inflate pages, open assets, build table rows and fetch MathML, and handed on to
	 * SingleListAdapter.
	 */
	Context context;

	/**
	 * Replaces the static list that all instances share, so every reader of ques_data, including
	 * click listeners on pages built earlier, sees the list passed here most recently.
	 */
	public QuestionPagerAdapter(Context context, List<QuestionBean> ques_data,
			ViewPagerCustomDuration viewPager) {
		this.context = context;
		QuestionPagerAdapter.ques_data = ques_data;
	}

	@Override
	public int getCount() {
		return ques_data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object that instantiateItem returns is the page view itself, so identity is the
		// whole test.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not kept. A page that leaves the pager's window is removed and later rebuilt
		// from its QuestionBean, which is why the chosen answer lives in the bean.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		QuestionBean question = ques_data.get(position);
		QuestionMetadata meta = question.getMetadata();
		View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container,
				false);
		// Position 4 gives "Q 5 ".
		String number = "Q " + (position + 1) + " ";

		// A comprehension child carries its passage as the first entry of this list.
		List<QuestionBean> parent = question.getComprehensionQuestions();
		// Type 3 on that first entry marks a passage. The button row then carries the number and
		// the question part below gets only "Q ", so for position 2 the page shows "Q 3 " once.
		if (parent != null && parent.get(0).getMetadata().getQuestionType() == 3) {
			final QuestionBean passage = parent.get(0);
			ViewStub stub_comp = (ViewStub) itemView.findViewById(R.id.stub_compre_ques);
			stub_comp.setLayoutResource(R.layout.comp_button_only);
			View comp = stub_comp.inflate();
			((TextView) comp.findViewById(R.id.tvQuestionno)).setText(number);
			comp.findViewById(R.id.btnComprehensionOpen).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showPassage(view, passage);
						}
					});
			number = "Q ";
		}

		ViewStub stub_question = (ViewStub) itemView.findViewById(R.id.stub_ques);
		List<ListViewItem> rows = new ArrayList<ListViewItem>();
		if (meta.getQuestionType() == 2) {
			stub_question.setLayoutResource(R.layout.mtc_fragment);
			showMatchTheColumn(stub_question.inflate(), question, number);
			// One letter spinner per left item; option 5 is the number of letters.
			for (int i = 0; i < question.getOption(0).split("\t").length; i++) {
				// With option 1 as "x\ty\tz", three rows are added, each a type 3 row carrying
				// option 5's text.
				rows.add(new ListViewItem(question.getOption(4), 3));
			}
		} else {
			int desc = meta.getQuestionDescType();
			// A code outside 1 to 7, such as 0 from unset metadata, leaves the stub uninflated, so
			// the page shows no number or question, only the answers.
			if (desc > 0 && desc < DESC_LAYOUTS.length) {
				stub_question.setLayoutResource(DESC_LAYOUTS[desc]);
				showContent(stub_question.inflate(), question.getQuestionText(),
						question.getQuestionImage(), question.getQuestionEqn(), number);
			}
			// Option codes 1 text, 2 image and 3 equation are row types 0, 1 and 2; 0 is unused.
			int[] kinds = { meta.getOption1(), meta.getOption2(), meta.getOption3(),
					meta.getOption4(), meta.getOption5(), meta.getOption6(), meta.getOption7() };
			// Rows take only the options with a usable code, so row positions count only the kept
			// options: codes {1, 2, 1, 0, 0, 0, 0} give rows 0 to 2 from options 0 to 2, as text,
			// image and text.
			for (int i = 0; i < kinds.length; i++) {
				if (kinds[i] >= 1 && kinds[i] <= 3)
					rows.add(new ListViewItem(question.getOption(i), kinds[i] - 1));
			}
		}

		ViewStub stub_answers = (ViewStub) itemView.findViewById(R.id.stub_ans);
		stub_answers.setLayoutResource(R.layout.answers_layout);
		stub_answers.inflate();
		// The list lives inside answers_layout, so it can only be found after the stub above is
		// inflated.
		ListView list = (ListView) itemView.findViewById(R.id.list);
		list.setAdapter(new SingleListAdapter(context, rows, position));
		PracticeQuesPagerAdapter.setListViewHeightBasedOnChildren(list);
		// The list checks its row roots from this item, so only the chosen option shows as chosen.
		if (question.getAnswerSelected() != -1 && meta.getQuestionType() != 2)
			list.setItemChecked(question.getAnswerSelected(), true);
		// In solution view the list takes no clicks, while the answer checked above still shows.
		if (SydafenApplication.is_solution) {
			list.setEnabled(false);
		} else if (meta.getQuestionType() != 2) {
			// A match-the-column question is answered through its letter spinners.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// The 0-based row; insertData stores it plus one, with 0 for unanswered.
					ques_data.get(position).setAnswerSelected(pos);
					// QLA is the static adapter that NavigationDrawerFragment.createAdapter built,
					// so the drawer must exist before an answer is tapped.
					NavigationDrawerFragment.QLA.notifyDataSetChanged();
				}
			});
		}

		// PagerAdapter expects the page to be added to the container; the returned view is the key
		// that isViewFromObject and destroyItem receive.
		container.addView(itemView);
		return itemView;
	}

	/**
	 * Fills a question part: the number, then whichever of text, image and equation its layout
	 * holds. An image view with no image to show is hidden.
	 */
	void showContent(View part, String text, String image, String equation, String number) {
		((TextView) part.findViewById(R.id.tvQuestionno)).setText(number);
		// Each layout holds only some of these views, so each lookup may return null and is
		// checked; every layout must hold tvQuestionno, whose lookup is not checked.
		TextView tvQuestion = (TextView) part.findViewById(R.id.tvQuestion);
		if (tvQuestion != null)
			tvQuestion.setText(Html.fromHtml(text));
		ImageView imageView = (ImageView) part.findViewById(R.id.imageView);
		if (imageView != null) {
			// Where the asset can't be opened, getBitmapFromAsset gives the launcher icon instead.
			if (image == null || image.length() == 0)
				imageView.setVisibility(View.GONE);
			else
				imageView.setImageBitmap(getBitmapFromAsset(image));
		}
		WebView webView = (WebView) part.findViewById(R.id.webView);
		if (webView != null) {
			// Read once here and captured for the callback, which runs later, when the page has
			// loaded.
			final String mml = MmlHandler.getMmlContent(equation, context);
			webView.getSettings().setJavaScriptEnabled(true);
			// The page holds the element that the MathML goes into once it has loaded.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					view.evaluateJavascript("document.getElementById('math').innerHTML='" + mml
							+ "';", null);
				}
			});
			// The page comes from mathJaxConfigScript, which holds the math element that the
			// callback writes into.
			webView.loadDataWithBaseURL("http://bar", SydafenApplication.mathJaxConfigScript,
					"text/html", "utf-8", "");
		}
	}

	/** The question text, the left items numbered from 1 and the right items lettered from a. */
	void showMatchTheColumn(View part, QuestionBean question, String number) {
		((TextView) part.findViewById(R.id.tvQuestionno)).setText(number);
		((TextView) part.findViewById(R.id.tv_mtc_question)).setText(Html.fromHtml(question
				.getQuestionText()));
		// Options 1 and 2 each hold one column's items, separated by tabs.
		String[] left = question.getOption(0).split("\t");
		String[] right = question.getOption(1).split("\t");
		TableLayout table1 = (TableLayout) part.findViewById(R.id.lay_mtc_table1);
		TableLayout table2 = (TableLayout) part.findViewById(R.id.lay_mtc_table2);
		for (int i = 0; i < left.length; i++) {
			// Joining the Spanned into a String keeps only its text, so HTML styling is dropped:
			// an item "<b>x</b>" at index 0 becomes "1. x".
			addTableRow(table1, (i + 1) + ". " + Html.fromHtml(left[i]));
		}
		for (int i = 0; i < right.length; i++) {
			// A char plus a String concatenates, so index 2 puts "c. " before the item.
			addTableRow(table2, (char) ('a' + i) + ". " + Html.fromHtml(right[i]));
		}
	}

	void addTableRow(TableLayout table, String text) {
		TableRow row = new TableRow(context);
		TextView tv = new TextView(context);
		tv.setTextColor(Color.BLACK);
		tv.setText(text);
		row.addView(tv);
		table.addView(row);
	}

	/** Opens the passage of a comprehension child in a dialog; its button waits until it closes. */
	void showPassage(final View button, QuestionBean passage) {
		// Disabled first so a second tap can't open another dialog; only the cancel listener
		// enables it again.
		button.setEnabled(false);
		// The dialog is built on TestONNavigation.self rather than the adapter's context, so that
		// activity must be running.
		final Dialog dialog = new Dialog(TestONNavigation.self, R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.setContentView(R.layout.comprehension);
		ViewStub vsComprehension = (ViewStub) dialog.findViewById(R.id.vsComprehension);
		int desc = passage.getMetadata().getQuestionDescType();
		// Unlike a page, a passage with a code outside 1 to 7 still shows, as text only.
		vsComprehension.setLayoutResource(desc > 0 && desc < DESC_LAYOUTS.length ? DESC_LAYOUTS[desc]
				: R.layout.text_only);
		showContent(vsComprehension.inflate(), passage.getQuestionText(),
				passage.getQuestionImage(), passage.getQuestionEqn(), "Passage");
		dialog.findViewById(R.id.btnComprehensionClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Uses cancel rather than dismiss, because only cancel runs the listener
						// that enables the button again; the back key cancels too.
						dialog.cancel();
					}
				});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				button.setEnabled(true);
			}
		});
		dialog.show();
	}

	/** An asset image, or the launcher icon where the asset can't be read. */
	Bitmap getBitmapFromAsset(String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally, so the stream is closed even if decoding throws.
				in.close();
			}
		} catch (IOException e) {
			// Reached when opening or closing the asset throws IOException.
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		}
	}
}
