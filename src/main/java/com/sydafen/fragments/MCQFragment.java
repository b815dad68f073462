/*
 * Builds the fragment with two strings stored as arguments under the keys param1 and param2, which
 * the system keeps across re-creation.
 */
package com.sydafen.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MCQFragment extends Fragment {

	public static MCQFragment newInstance(String param1, String param2) {
		MCQFragment fragment = new MCQFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}
}
