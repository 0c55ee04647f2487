/*
 * Stores one media quality behind getters only, and its identity is its uid: equals and hashCode
 * use nothing else. List lookups through indexOf, as in QualityListImpl.findQuality, depend on
 * that.
 */
package com.valsafen.android.internal.player.track.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;

public class QualityImpl implements Quality {
	private long bandwidth;
	private String codecs;
	private String id;
	private int uid;
	private String name;

	public QualityImpl(long bandwidth, String codecs, String id, int uid, String name) {
		this.bandwidth = bandwidth;
		this.codecs = codecs;
		this.id = id;
		this.uid = uid;
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		// The classes must match exactly. An audio and a video quality that share uid 3 are
		// unequal, while two video qualities with uid 3 and different bandwidths are equal.
		if (o == null || o.getClass() != getClass()) {
			return false;
		}

		int otherUid = ((QualityImpl) o).uid;
		return otherUid == uid;
	}

	@Override
	public long getBandwidth() {
		return bandwidth;
	}

	@Override
	public String getCodecs() {
		return codecs;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public int hashCode() {
		return uid;
	}
}
