package com.rcsde.platform.subscription;

/**
 * The signed-in user's subscription, read from the JSON text that the sign-in flow stored.
 */
public class RcsDePlatformUserSubscription {
}
