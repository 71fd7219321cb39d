/*
 * Checks that the home screen hosts the car and personal-centre screens as tabs, picks its first
 * tab from the "type" extra, and finishes when the close broadcast arrives.
 */
package com.privilin.zgcw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home hosts the car-source and personal-centre screens as tabs, and closes on logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void hostsBothTabsOpensTheUserTabAndClosesOnLogout() {
		// The "type" extra set to "user" opens on the user tab. Without it, the home opens on the
		// car tab, as checked at the end.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", "user");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		TabHost tabs = home.getTabHost();
		assertEquals("user", tabs.getCurrentTabTag());
		assertEquals("com.privilin.zgcw.ui.CarsourceActivity", tab(tabs, "car"));
		assertEquals("com.privilin.zgcw.ui.PersonalCenterActivity", tab(tabs, "user"));

		home.sendBroadcast(new Intent("org.zgcw.CloseReceiver"));
		// The broadcast is delivered through the main looper, so the looper must run before
		// checking isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());

		// The intent is reused with the extra removed, so the only difference from the first home
		// is the missing "type".
		intent.removeExtra("type");
		assertEquals("car", Robolectric.buildActivity(HomeActivity.class, intent).setup().get().getTabHost().getCurrentTabTag());
	}

	static String tab(TabHost tabs, String tag) {
		// Resolves a tab's content intent to the class name of the activity it starts.
		return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
	}
}
