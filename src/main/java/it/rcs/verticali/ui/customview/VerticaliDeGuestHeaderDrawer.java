/*
 * Horizontal LinearLayout that holds a register button and then a login button, both labelled from
 * string resources. Callers attach behaviour through the two setters. Callers that reach the
 * buttons by index rely on this order: child 0 is register and child 1 is login.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import it.rcs.insieme.R;

/**
 * The drawer's header for a guest: register and login buttons.
 */
public class VerticaliDeGuestHeaderDrawer extends LinearLayout {

	private Button registerButton;
	private Button loginButton;

	public VerticaliDeGuestHeaderDrawer(Context context) {
		super(context);
		registerButton = new Button(context);
		registerButton.setText(R.string.header_menu_register);
		addView(registerButton);
		loginButton = new Button(context);
		loginButton.setText(R.string.header_menu_login);
		addView(loginButton);
	}

	public void setRegisterClickListener(OnClickListener listener) {
		registerButton.setOnClickListener(listener);
	}

	public void setLoginClickListener(OnClickListener listener) {
		loginButton.setOnClickListener(listener);
	}
}
