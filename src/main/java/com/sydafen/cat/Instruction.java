/*
 * Reuses the error test's instruction screen. Once the parent's onCreate has built it, the Start
 * button's listener is replaced with one that sets the timed-test flags and opens the test screen.
 */
package com.sydafen.cat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydafen.errortest.ET_Instruction;

/**
 * The timed test's instruction screen: the same screen as the error test's, but Start begins a
 * timed test.
 */
public class Instruction extends ET_Instruction {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btnStarTest).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SydafenApplication.isTest = true;
				SydafenApplication.is_solution = false;
				startActivity(new Intent(Instruction.this, TestONNavigation.class));
				finish();
			}
		});
	}
}
