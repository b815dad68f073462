/*
 * Shows a fixed FAQ text: onCreate parses an HTML string into styled spans with Html.fromHtml and
 * sets the result on a TextView from the faq_activity layout.
 */
package com.sydafen.cat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.TextView;

public class FaqScreen extends FragmentActivity {

	TextView faq;

	/**
	 * Question and answer pairs as bold, colored headings separated by br tags; the
	 * backslash-quote sequences are part of the markup handed to the parser.
	 */
	String faq_string = "<font color=\\\"#BE482C\\\"><b>1. What does this app do? </b></font><br><font color=\\\"#BE482C\\\"><b>A.</b></font>This app is to help you prepare for various current affairs topics that would be helpful to you in various exams like SSC, IAS, Bank and Railway recruitment etc. You can take chapter-wise time based tests or simply practice to test your knowledge. Answers are available with detailed explanation. <br><br> <font color=\\\"#BE482C\\\"><b>2. Procedure for activation of unlimited test account?</b></font><br><font color=\\\"#BE482C\\\"><b>A.</b></font>If you like the free trial you can opt for unlimited practice package available on google play. If you do not have a credit card you can buy google play card that is available on various websites online and also available at certain stores.<br><br><font color=\\\"#BE482C\\\"><b>3. Where do I contact if I need technical support?</b></font><br> <font color=\\\"#BE482C\\\"><b>A.</b></font> You can also give us a call on +00-0000000000 between 10.00am - 6.30pm (Monday - Friday) and we can guide you to get registered and start taking tests.<br><br><font color=\\\"#BE482C\\\"><b>4. Some equations are taking time to load?</b></font><br><font color=\\\"#BE482C\\\"><b>A.</b></font> This is a known issues and we working to resolve this as soon as possible.<br><br>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_activity);
		faq = (TextView) findViewById(R.id.textfaq);
		// SPANNABLE keeps the text as a Spannable, so the styling spans produced by the parser can
		// be changed on the view later.
		faq.setText(Html.fromHtml(faq_string), TextView.BufferType.SPANNABLE);
	}

}
