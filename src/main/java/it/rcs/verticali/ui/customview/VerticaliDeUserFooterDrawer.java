/*
 * LinearLayout with a single text entry, labelled from a resource and laid out in the orientation
 * the caller passes. The listener is set on the text view, not on the layout, so only taps on the
 * entry trigger it.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.rcs.insieme.R;

/**
 * The drawer's footer: one entry, to the user's account.
 */
public class VerticaliDeUserFooterDrawer extends LinearLayout {

	private TextView entry;

	public VerticaliDeUserFooterDrawer(Context context, int orientation) {
		super(context);
		setOrientation(orientation);
		entry = new TextView(context);
		entry.setText(R.string.footer_menu_account);
		addView(entry);
	}

	public void setClickListener(OnClickListener listener) {
		entry.setOnClickListener(listener);
	}
}
