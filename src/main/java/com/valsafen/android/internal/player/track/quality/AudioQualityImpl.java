/*
 * Holds one audio quality: the shared quality fields kept by QualityImpl plus a sampling rate.
 * Equality and hashing still come from the uid alone, through the superclass.
 */
package com.valsafen.android.internal.player.track.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

public class AudioQualityImpl extends QualityImpl implements AudioQuality {
	private long audioSamplingRate;

	/**
	 * Package-private, so instances come from code in this package, such as AudioQualityFactory.
	 */
	AudioQualityImpl(long bandwidth, String codecs, String id, int uid, String name, long audioSamplingRate) {
		super(bandwidth, codecs, id, uid, name);
		this.audioSamplingRate = audioSamplingRate;
	}

	@Override
	public long getAudioSamplingRate() {
		return audioSamplingRate;
	}

	@Override
	public String toString() {
		return "AudioQualityImpl{" +
				"audioSamplingRate=" + audioSamplingRate +
				", bandwidth=" + getBandwidth() +
				", codecs='" + getCodecs() +
				", id=" + getId() +
				", uid=" + getUid() +
				", name='" + getName() +
				'}';
	}
}
