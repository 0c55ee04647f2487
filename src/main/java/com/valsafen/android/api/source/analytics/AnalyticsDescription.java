package com.valsafen.android.api.source.analytics;

/**
 * The {@code AnalyticsDescription} provides a descriptor to setup a specific Analytics entry.
 *
 * @see AgamaPlayerConfiguration
 * @see AgamaSourceConfiguration
 * @see YouboraOptions
 */
public interface AnalyticsDescription {
	/**
	 * Tells which analytics backend the description is meant for.
	 */
	AnalyticsIntegration getIntegration();
}
