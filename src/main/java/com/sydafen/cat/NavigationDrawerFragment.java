/*
 * Builds the drawer's question list and connects it to the activity. onCreateView makes the
 * ListView with the adapter from createAdapter, which also publishes that adapter as the static
 * QLA that answer screens refresh. The activity calls setUp once the view exists; it hooks the
 * toggle into the DrawerLayout and selects question 0. Every selection checks the row, closes the
 * drawer and passes the position to the host through NavigationDrawerCallbacks.
 */
package com.sydafen.cat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydafen.adapter.QuestionsListAdapter;
import com.sydafen.model.QuestionBean;

/**
 * The question list in the drawer of the test screen. Choosing a row tells the activity, which
 * shows that question; setUp shows the first one.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * The host activity must implement this, because onAttach casts to it.
	 */
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	/** The drawer's list adapter: screens that change an answer refresh it. */
	public static QuestionsListAdapter QLA;

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	private ListView mDrawerListView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that doesn't implement the callbacks fails here with ClassCastException.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets onOptionsItemSelected receive the home button for the toggle.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mDrawerListView = new ListView(getActivity());
		mDrawerListView.setBackgroundColor(Color.WHITE);
		// Single choice, so setItemChecked in selectItem leaves just one row marked.
		mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDrawerListView.setAdapter(createAdapter());
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	/** Rows of the test's questions; the practice drawer lists them with its own adapter. */
	protected ArrayAdapter<QuestionBean> createAdapter() {
		// Each call replaces QLA, so it points at the newest drawer's adapter, which wraps
		// SydafenApplication.questionsList itself.
		QLA = new QuestionsListAdapter(getActivity(), R.layout.question_list_on_navigation_drawer,
				SydafenApplication.questionsList);
		return QLA;
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Rebuilds the options menu so the activity can change its action bar items with
				// the drawer's state.
				getActivity().supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// Matches the indicator to whether the drawer is already open.
		mDrawerToggle.syncState();
		// This calls back into the activity, so setUp must come after the activity can show a
		// question.
		selectItem(0);
	}

	void selectItem(int position) {
		mDrawerListView.setItemChecked(position, true);
		closeDrawer();
		mCallbacks.onNavigationDrawerItemSelected(position);
	}

	public boolean isDrawerOpen() {
		// False before setUp, since there is no DrawerLayout yet.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void closeDrawer() {
		if (mDrawerLayout != null)
			mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the home button first; other items go to the default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
