/*
 * Opens the FAQ and About screens from the home menu and checks the text each one shows.
 */
package com.sydafen.cat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqAboutTest {

	@Test
	public void faqAndAboutShowTheirTexts() throws Exception {
		HomeActivity home = Screens.home();
		String faq = text(Screens.<FaqScreen>openFromHome(home, 5));
		assertTrue(faq, faq.contains("1. What does this app do?"));
		assertTrue(faq, faq.contains("Where do I contact if I need technical support?"));
		// The HTML is rendered, so no literal tags remain in the text.
		assertFalse(faq, faq.contains("<b>"));

		String about = text(Screens.<AboutScreen>openFromHome(home, 6));
		assertTrue(about, about.startsWith("SYDAFEN"));
		assertTrue(about, about.contains("Management Team"));
	}

	private static String text(Activity screen) {
		// Both screens show their text in the same view id.
		return ((TextView) screen.findViewById(R.id.textfaq)).getText().toString();
	}
}
