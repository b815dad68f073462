/*
 * Supplies a fixed three pages, each a new QuestionPager. FragmentStatePagerAdapter may destroy a
 * page's fragment once it leaves the pager's window, keeping only its saved state, and calls
 * getItem again to recreate it.
 */
package com.sydafen.practicetest;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sydafen.model.QuestionBean;

import java.util.List;

public class PracFragmentAdapter extends FragmentStatePagerAdapter {

    Context ctx;
    public static List<QuestionBean> ques_data;

    public PracFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        ctx = context;

    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built each time the pager asks for a page.
        return QuestionPager.newInstance("Three" + position);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
