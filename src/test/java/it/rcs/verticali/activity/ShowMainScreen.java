/*
 * Diagnostic test with no assertions. After setup it prints the title, then one line for each list
 * position, header and footer included, with activated rows marked [x]. texts flattens a view
 * recursively: a TextView becomes its text in brackets, a ViewGroup becomes its children's texts
 * separated by spaces, and any other view becomes an empty string.
 */
package it.rcs.verticali.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.rcs.insieme.R;

/**
 * Starts the app under Robolectric and prints what its screen shows:
 * mvn -q test -Dtest=ShowMainScreen
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

	@Test
	public void show() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title: " + activity.getTitle());
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// ListView.getCount includes the header and footer views as well as the adapter rows.
		for (int i = 0; i < drawer.getCount(); i++) {
			View row = drawer.getAdapter().getView(i, null, drawer);
			System.out.println((row.isActivated() ? "[x] " : "    ") + texts(row));
		}
	}

	private static String texts(View view) {
		// Button extends TextView, so the header buttons print their labels.
		if ( view instanceof TextView )
			return "[" + ((TextView) view).getText() + "]";
		String texts = "";
		if ( view instanceof ViewGroup )
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += texts(((ViewGroup) view).getChildAt(i)) + " ";
		return texts.trim();
	}
}
