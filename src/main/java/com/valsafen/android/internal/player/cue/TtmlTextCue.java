/*
 * Adds a TTML type to the base cue and turns the content's "content" text into a renderer Cue.
 * Image cues decode the text as Base64 into a bitmap, sized by its width relative to the view.
 * Other cues parse the text as HTML, trim trailing whitespace, and give a text Cue with no
 * explicit layout. Missing or empty text, an undecodable image, or text that trims to nothing all
 * yield null.
 */
package com.valsafen.android.internal.player.cue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Layout;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;
import com.valsafen.exoplayer2.text.Cue;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TtmlTextCue extends BaseTextTrackCue {

	TtmlTextCue(EventDispatcher playerEventDispatcher, String jsRef, String id, long uid, double startTime, double endTime, JSONObject content, TtmlType type) {
		super(playerEventDispatcher, jsRef, id, uid, startTime, endTime, content);
		this.type = type;
	}

	private TtmlType type;

	@Nullable
	private String getContentText() {
		try {
			// A missing "content" key throws JSONException, which becomes null and so gives no
			// cue.
			return this.getContent().getString("content");
		} catch (JSONException e) {
			return null;
		}
	}

	@Nullable
	public Cue toCue(float viewWidth) {
		final String text = getContentText();
		if (text != null && !text.isEmpty()) {
			if (TtmlType.IMAGE == getType()) {
				// Image cues carry the picture as Base64 in the content text; a malformed string
				// throws, and bytes that are no image give no cue.
				byte[] bitmapData = Base64.decode(text, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
				return bitmap != null ? toImageCue(viewWidth, bitmap) : null;
			}
			// HTML markup becomes styled text. Trailing whitespace is cut so that text made only
			// of whitespace gives no cue.
			CharSequence charSequence = trimTrailing(Html.fromHtml(text));
			return charSequence.length() > 0 ? toTextCue(charSequence) : null;
		} else {
			return null;
		}
	}

	public TtmlType getType() {
		return type;
	}

	/**
	 * Scale applied to the bitmap width before dividing by the view width. At 1 the bitmap keeps
	 * its own pixel width.
	 */
	private static final float BITMAP_SIZE_MODIFIER = 1.f;


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Even though this uses instanceof, super.equals still requires the exact same class.
		if (!(o instanceof TtmlTextCue)) return false;
		if (!super.equals(o)) return false;
		TtmlTextCue that = (TtmlTextCue) o;
		return type == that.type;
	}

	@Override
	public int hashCode() {
		return (Objects.hash(super.hashCode(), type));
	}

	// internal methods

	private static CharSequence trimTrailing(CharSequence cs) {
		if (cs == null) {
			// A null sequence becomes empty, which the caller then treats as no cue.
			return "";
		}

		int i = cs.length();
		// Walks back from the end past whitespace. For "ab  " (length 4), i goes 3, 2, then 1 at
		// 'b', giving "ab". If every character is whitespace, i reaches -1 and the result is
		// empty.
		do {
			if (--i < 0) {
				break;
			}
		} while (Character.isWhitespace(cs.charAt(i)));

		return cs.subSequence(0, i + 1);
	}

	private Cue toImageCue(float viewWidth, Bitmap bitmap) {
		// Bitmap width as a fraction of the view. A 320-pixel bitmap in a 1280-wide view gives
		// 0.25, which is passed to the Cue along with 1 − 0.25 = 0.75.
		float positionLoc = bitmap.getWidth() * BITMAP_SIZE_MODIFIER / viewWidth;

		return new Cue(bitmap, 0.5f, 1, 1 - positionLoc, 1, positionLoc, Float.MIN_VALUE);
	}

	private Cue toTextCue(CharSequence text) {
		// Every position and size argument is Float.MIN_VALUE or Integer.MIN_VALUE, the values
		// ExoPlayer's Cue uses for unset. Placement is therefore left to the renderer.
		return new Cue(text, Layout.Alignment.ALIGN_NORMAL, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE);
	}

}
