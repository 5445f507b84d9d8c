/*
 * Stand-in for the AdWhirl ad SDK's manager, which no registry serves: it only keeps the
 * configuration time-out the app sets, as no ad configuration is fetched.
 */
package com.adwhirl;

public class AdWhirlManager {
	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
