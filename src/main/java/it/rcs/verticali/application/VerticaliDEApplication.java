/*
 * Extends the platform application with a second registry for this app's own managers. onCreate
 * first runs the platform setup, which registers the credentials manager, and then wraps that
 * manager in a RunaManager. The super call has to come first, or the lookup would return null.
 */
package it.rcs.verticali.application;

import com.rcsde.platform.core.CredentialsManager;
import com.rcsde.platform.core.ManagerRegistry;
import com.rcsde.platform.core.PlatformApplication;

/**
 * The app's application: the platform managers, and the app's own in getVerticaliManagers().
 */
public class VerticaliDEApplication extends PlatformApplication {

	private ManagerRegistry verticaliManagers = new ManagerRegistry();

	public static VerticaliDEApplication getApplicationInstance() {
		return (VerticaliDEApplication) getInstance();
	}

	public ManagerRegistry getVerticaliManagers() {
		return verticaliManagers;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		verticaliManagers.put("verticaliDeRuna4Manager", new RunaManager(
				(CredentialsManager) getManagers().getManager("rcsDePlatformStoreCredentialsManager")));
	}
}
