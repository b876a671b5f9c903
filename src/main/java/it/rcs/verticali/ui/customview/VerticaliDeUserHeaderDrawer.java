/*
 * Vertical LinearLayout with two text views: child 0 shows the user name and child 1 the
 * subscription status. Both stay empty until the setters fill them, and each line can be updated
 * on its own.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The drawer's header for a signed-in user: the name and the subscription status.
 */
public class VerticaliDeUserHeaderDrawer extends LinearLayout {

	private TextView username;
	private TextView subscriptionStatus;

	public VerticaliDeUserHeaderDrawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		username = new TextView(context);
		addView(username);
		subscriptionStatus = new TextView(context);
		addView(subscriptionStatus);
	}

	public void setUsername(String name) {
		username.setText(name);
	}

	public void setSubscriptionStatus(String status) {
		subscriptionStatus.setText(status);
	}
}
