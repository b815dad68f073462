/*
 * Supplies one pager page per element of the question list, choosing each page's fragment type by
 * its index alone; the list's contents are never read, only its size.
 */
package com.sydafen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydafen.fragments.CompreFragment;
import com.sydafen.fragments.MCQFragment;
import com.sydafen.fragments.MTCFragment;

import java.util.List;

public class QueFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	List ques = null;
	public QueFragmentAdapter(FragmentManager fm,List ques)
	{
		super(fm);
		this.ques = ques;
	}

	@Override
	public Fragment getItem(int i)
	{
		Fragment fragment = null;
		// Index 0 gets MCQFragment, 1 MTCFragment, 2 CompreFragment, and every index from 3 on
		// falls back to MCQFragment. A five-element list therefore gives those three pages and
		// then two more MCQFragment pages.
		switch (i)
		{
		case 0:

			fragment = MCQFragment.newInstance("MCQFragment", "Instance 1");
			
			break;
		case 1:

			fragment = MTCFragment.newInstance("MTCFragment", "Instance 1");
			break;

		case 2:

			fragment = CompreFragment.newInstance("Comprehension",
					"Instance 1");
			break;
		default:

			fragment = MCQFragment.newInstance("ThirdFragment", "Default");
			break;

		}
		return fragment;
	}

	@Override
	public int getCount()
	{

		return ques.size();
	}
}
