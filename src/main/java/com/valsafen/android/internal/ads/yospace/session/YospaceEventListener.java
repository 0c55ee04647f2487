/*
 * Listens to Yospace analytic callbacks and logs each one under YOSPACE_DEBUG_TAG when debug
 * logging is enabled for that tag. It also drives the ad UI bridge: an advert start shows UI built
 * from the advert's creatives, and an advert end clears all ads. Break, timeline, tracking-URL and
 * VAST callbacks only log.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Log;

import com.valsafen.android.internal.ads.yospace.AdInfo;
import com.valsafen.android.internal.ads.yospace.AdUiBridge;
import com.yospace.android.hls.analytic.AnalyticEventListener;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.hls.analytic.advert.LinearCreative;
import com.yospace.android.hls.analytic.advert.NonLinearCreative;
import com.yospace.android.hls.analytic.advert.StaticResource;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;

import java.util.ArrayList;
import java.util.List;

public class YospaceEventListener implements AnalyticEventListener{
	public static final String YOSPACE_DEBUG_TAG = "YOSPACE_DEBUG_TAG";
	private final AdUiBridge uiBridge;

	YospaceEventListener(AdUiBridge uiBridge) {
		this.uiBridge = uiBridge;
	}

	/**
	 * Builds at most two entries. The first is a "linear" entry with the click-through URL when
	 * the advert has a linear creative. The second is a "nonlinear" entry from the first
	 * non-linear creative, added only when its resource is a StaticResource, and carries the
	 * click-through URL, image URL and creative id. An advert with neither yields an empty list.
	 */
	private ArrayList<AdInfo> createAdInfos(Advert advert) {
		ArrayList<AdInfo> adInfos = new ArrayList<>();
		LinearCreative linearCreative = advert.getLinearCreative();

		if (linearCreative != null) {
			String clickThrough = linearCreative.getVideoClicks().getClickThroughUrl();
			adInfos.add(new AdInfo("linear", clickThrough, null, null));
		}

		List<NonLinearCreative> nonLinearCreatives = advert.getNonLinearCreatives();
		if (!nonLinearCreatives.isEmpty()) {
			NonLinearCreative nonLinearCreative = nonLinearCreatives.get(0);
			if (nonLinearCreative.getResource() instanceof StaticResource) {
				String clickThroughUrl = nonLinearCreative.getVideoClicks().getClickThroughUrl();
				String imageUrl = nonLinearCreative.getResource().getUrl();
				String adId = nonLinearCreative.getId();
				adInfos.add(new AdInfo("nonlinear", clickThroughUrl, imageUrl, adId));
			}
		}
		return adInfos;
	}

	/**
	 * The isLoggable checks let these callbacks skip building log strings unless debug logging is
	 * switched on for YOSPACE_DEBUG_TAG.
	 */
	@Override
	public void onAdvertBreakEnd(AdBreak adBreak) {
		// signals that we are after the last ad in the AdBreak
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakEnd: " + (adBreak != null ? adBreak : "null"));
		}
	}

	@Override
	public void onAdvertBreakStart(AdBreak adBreak) {
		// signals that we are before the first ad in the AdBreak
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onAdvertBreakStart: " + (adBreak != null ? adBreak : "null"));
		}
	}

	@Override
	public void onAdvertEnd(Advert advert) {
		// signals that we are after the last quartile
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onAdvertEnd: " + (advert != null ? advert : "null"));
		}

		// Clears every ad from the UI, not just the ones for this advert.
		uiBridge.removeAllAds();
	}

	@Override
	public void onAdvertStart(Advert advert) {
		// signals that we are before the first quartile
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onAdvertStart: " + (advert != null ? advert : "null"));
		}

		// The list from createAdInfos may be empty when the advert has no linear creative and no
		// static non-linear one.
		uiBridge.showUi(createAdInfos(advert));
	}

	@Override
	public void onTimelineUpdateReceived(VmapPayload vmapPayload) {
		// gives you the raw vmap payload
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onTimelineUpdateReceived");
		}
	}

	@Override
	public void onTrackingUrlCalled(Advert advert, String type, String url) {
		// gives you the tracking url that is used to tracking (for each advert and quartile separately)
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onTrackingUrlCalled: advert: " + advert.getId() + ", type: " + type + ", url: " + url);
		}
	}

	@Override
	public void onVastReceived(VastPayload vastPayload) {
		// gives you the raw vast payload
		if (Log.isLoggable(YOSPACE_DEBUG_TAG, Log.DEBUG)) {
			Log.d(YOSPACE_DEBUG_TAG, "onVastReceived");
		}
	}
}
