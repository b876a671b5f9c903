/*
 * Checked exception that only carries another throwable as its cause.
 */
package com.rcsde.platform.exception;

public class RcsDePlatformException extends Exception {

	public RcsDePlatformException(Throwable cause) {
		super(cause);
	}
}
