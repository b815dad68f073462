/*
 * Plugs the practice screen's own question adapter into the inherited drawer by overriding its
 * adapter factory.
 */
package com.sydafen.practicetest;

import android.widget.ArrayAdapter;

import com.sydafen.cat.NavigationDrawerFragment;
import com.sydafen.cat.R;
import com.sydafen.cat.SydafenApplication;
import com.sydafen.model.QuestionBean;

/**
 * The practice screen's drawer: the same drawer, listing the questions with their practice state.
 */
public class PrNavigationDrawerFragment extends NavigationDrawerFragment {

	/** The drawer's list adapter: answering a question refreshes it. */
	public static PrQuestionsListAdapter QLA;

	@Override
	protected ArrayAdapter<QuestionBean> createAdapter() {
		// Each call replaces the static QLA, so QLA always points at the adapter of the drawer
		// created last. The adapter is bound to the shared static questionsList.
		QLA = new PrQuestionsListAdapter(getActivity(), R.layout.question_list_on_navigation_drawer,
				SydafenApplication.questionsList);
		return QLA;
	}
}
