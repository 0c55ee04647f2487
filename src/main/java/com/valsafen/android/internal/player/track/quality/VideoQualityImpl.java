/*
 * Adds height, width and frame rate to the shared quality fields. Equality still comes only from
 * the uid in QualityImpl, so these values play no part in list lookups.
 */
package com.valsafen.android.internal.player.track.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

public class VideoQualityImpl extends QualityImpl implements VideoQuality {
	private double frameRate;
	private int height;
	private int width;

	/**
	 * Argument order is height then width, matching how VideoQualityFactory passes them; swapping
	 * the two would transpose the dimensions.
	 */
	VideoQualityImpl(long bandwidth, String codecs, String id, int uid, String name, int height, int width, double frameRate) {
		super(bandwidth, codecs, id, uid, name);
		this.height = height;
		this.width = width;
		this.frameRate = frameRate;
	}

	@Override
	public double getFrameRate() {
		return frameRate;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public String toString() {
		return "VideoQualityImpl{" +
				"height=" + height +
				", width=" + width +
				", frameRate=" + frameRate +
				", bandwidth=" + getBandwidth() +
				", codecs='" + getCodecs() +
				", id=" + getId() +
				", uid=" + getUid() +
				", name='" + getName() +
				'}';
	}
}
