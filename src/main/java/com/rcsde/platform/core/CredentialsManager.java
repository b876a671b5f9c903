package com.rcsde.platform.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.rcsde.platform.exception.RcsDePlatformException;
import com.rcsde.platform.subscription.RcsDePlatformUserSubscription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's values, as the sign-in flow saved them in the shared preferences.
 */
public class CredentialsManager {

	private SharedPreferences preferences;

	public CredentialsManager(Context context) {
		preferences = context.getSharedPreferences("rcsDePlatformCredentials", Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return preferences.getString(key, null);
	}

	public boolean isLoggedIn() {
		return getValue("subscription") != null;
	}

	/**
	 * Null when no subscription is stored; throws when the stored text is not JSON.
	 */
	public RcsDePlatformUserSubscription getUserSubscription() throws RcsDePlatformException {
		String subscription = getValue("subscription");
		if ( subscription == null )
			return null;
		try {
			new JSONObject(subscription);
		} catch ( JSONException err ) {
			throw new RcsDePlatformException(err);
		}
		return new RcsDePlatformUserSubscription();
	}
}
