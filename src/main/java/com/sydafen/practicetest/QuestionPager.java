/*
 * Fragment for one pager page: it inflates viewpager_item and looks up its view stubs for the
 * question, comprehension and answer areas. The answer stub is pointed at answers_layout. No stub
 * is inflated here, so each stub's layout appears only after something calls inflate on it.
 */
package com.sydafen.practicetest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.sydafen.cat.R;

public class QuestionPager extends Fragment {
    ViewStub stub_question = null;
    ViewStub stub_mtcquestion = null;
    ViewStub stub_comp = null;
    ViewStub stub_answers = null;
    String title;

    public static QuestionPager newInstance(String text) {
        return new QuestionPager();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // Uses the activity's inflater rather than the one passed in; getActivity is non-null
        // while onCreateView runs for an attached fragment.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate( R.layout.viewpager_item, container, false );

        stub_question = (ViewStub) view.findViewById(R.id.stub_ques);
        stub_mtcquestion = (ViewStub) view.findViewById(R.id.stub_ques);
        stub_comp = (ViewStub) view.findViewById(R.id.stub_compre_ques);
        stub_answers = (ViewStub) view.findViewById(R.id.stub_ans);
        // setLayoutResource has effect only before the stub is inflated, since inflating replaces
        // the stub in the view tree.
        stub_answers.setLayoutResource(R.layout.answers_layout);

        return view;
    }

}
