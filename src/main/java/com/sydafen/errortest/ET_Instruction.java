/*
 * Shows the chapter names chosen on the previous screen and lets the user start the error test or
 * go back. onCreate opens a database that stays open until onDestroy. Start sets isTest and
 * is_solution to false, launches TestONNavigation and finishes this screen, so Back does not
 * return to it. Change Chapters only finishes, which leads back to the chapter list.
 */
package com.sydafen.errortest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.sydafen.cat.SydafenApplication;
import com.sydafen.cat.R;
import com.sydafen.cat.TestONNavigation;
import com.sydafen.database.DataBaseHelper;

public class ET_Instruction extends FragmentActivity{

	TextView tvChapters;
	Button btnStartTest, btnChangeChapters;
	Context ctx;
	DataBaseHelper db,help;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=ET_Instruction.this;
		setContentView(R.layout.et_instruction);

		db = new DataBaseHelper(this);
		try {
			db.openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvChapters = (TextView)findViewById(R.id.tvChapter);
		// String concatenation shows the text null if no chapters were set.
		tvChapters.setText(""+SydafenApplication.chapterList);
		btnStartTest = (Button)findViewById(R.id.btnStarTest);
		btnChangeChapters = (Button)findViewById(R.id.btnChangeChap);
	btnStartTest.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SydafenApplication.isTest=false;
			SydafenApplication.is_solution=false;
			 help = new DataBaseHelper(ET_Instruction.this);
			 startActivity(new Intent(ET_Instruction.this, TestONNavigation.class));
			 ET_Instruction.this.finish();
		}
	});
	btnChangeChapters.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ET_Instruction.this.finish();
		}
	});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
