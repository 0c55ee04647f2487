// Stand-in for the native media engine (not served by any registry): one subtitle cue, text or bitmap, with its layout values (Float.MIN_VALUE / Integer.MIN_VALUE mean unset); decodes and renders nothing.
package com.valsafen.exoplayer2.text;

import android.graphics.Bitmap;
import android.text.Layout;

public class Cue {

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;

    /** A bitmap cue; positions and sizes are fractions of the view. */
    public Cue(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor, float verticalPosition,
               int verticalPositionAnchor, float width, float height) {
        this(null, null, bitmap, verticalPosition, Integer.MIN_VALUE, verticalPositionAnchor, horizontalPosition,
            horizontalPositionAnchor, width, height);
    }

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
               float position, int positionAnchor, float size) {
        this(text, textAlignment, null, line, lineType, lineAnchor, position, positionAnchor, size, Float.MIN_VALUE);
    }

    private Cue(CharSequence text, Layout.Alignment textAlignment, Bitmap bitmap, float line, int lineType,
                int lineAnchor, float position, int positionAnchor, float size, float bitmapHeight) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
    }
}
