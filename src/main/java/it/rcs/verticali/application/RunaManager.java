package it.rcs.verticali.application;

import com.rcsde.platform.core.CredentialsManager;

/**
 * The user's subscription status, from the product that the sign-in flow stored.
 */
public class RunaManager {

	private CredentialsManager credentialsManager;

	public RunaManager(CredentialsManager credentialsManager) {
		this.credentialsManager = credentialsManager;
	}

	public boolean hasActiveSubscription() {
		return credentialsManager.getValue("prodotto_id") != null;
	}
}
