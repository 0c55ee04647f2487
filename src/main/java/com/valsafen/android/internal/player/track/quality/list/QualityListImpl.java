package com.valsafen.android.internal.player.track.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.player.track.quality.QualityImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the list it is given without copying it, so later changes by that list's owner show
 * through here.
 */
public class QualityListImpl<Q extends Quality> implements QualityList<Q> {
	public QualityListImpl() {
		this(new ArrayList<>());
	}

	private List<Q> qualityList;

	public QualityListImpl(List<Q> qualityList) {
		this.qualityList = qualityList;
	}

	@Override
	public Q getItem(int index) {
		// An index outside 0 to length() - 1 throws IndexOutOfBoundsException.
		return qualityList.get(index);
	}

	@Override
	public Iterator<Q> iterator() {
		// Iterates over a snapshot copy.
		return new ArrayList<>(qualityList).iterator();
	}

	@Override
	public int length() {
		return qualityList.size();
	}

	@Override
	public String toString() {
		return "QualityListImpl{" +
				"qualityList=" + qualityList +
				'}';
	}

	/**
	 * Finds the stored quality equal to the given one.
	 *
	 * @param quality the quality
	 * @return the stored quality, or null if it is not in the list
	 */
	public QualityImpl findQuality(Q quality) {
		// indexOf uses equals, so for QualityImpl items a match needs only the same class and uid,
		// and the stored instance is returned. A miss gives -1; get rejects it, and that exception
		// becomes null.
		int index = qualityList.indexOf(quality);
		try {
			return (QualityImpl) qualityList.get(index);
		} catch (IndexOutOfBoundsException e) {
			// Not in the list
			return null;
		}
	}
}
