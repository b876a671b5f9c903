/*
 * Application subclass that publishes itself through a static getInstance and, in onCreate, fills
 * its ManagerRegistry with a credentials manager and a log manager. Until onCreate runs,
 * getInstance returns null.
 */
package com.rcsde.platform.core;

import android.app.Application;

/**
 * The platform's application: registers the platform managers when it is created.
 */
public class PlatformApplication extends Application {

	private static PlatformApplication instance;
	private ManagerRegistry managers = new ManagerRegistry();

	public static PlatformApplication getInstance() {
		return instance;
	}

	public ManagerRegistry getManagers() {
		return managers;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		managers.put("rcsDePlatformStoreCredentialsManager", new CredentialsManager(this));
		managers.put("rcsDePlatformLogManager", new LogManager());
	}
}
