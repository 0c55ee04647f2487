/*
 * Shows player video on a surface centred in a FrameLayout, sized to keep the video's aspect
 * ratio. A video listener records each new video size and asks for a new layout, and onMeasure
 * then fits the largest rectangle of that ratio inside the space offered.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valsafen.exoplayer2.SimpleExoPlayer;

class VideoSurfaceView extends SurfaceView {

    private final SimpleExoPlayer player;
    private int videoWidth;
    private int videoHeight;

    VideoSurfaceView(Context context, SimpleExoPlayer player) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        this.player = player;
        this.player.addVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height,
                int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // requestLayout makes onMeasure run with the new size, and invalidate redraws the
                // view.
                videoWidth = width;
                videoHeight = height;
                requestLayout();
                invalidate();
            }
            @Override
            public void onRenderedFirstFrame() {
                // ignored
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero size means no video size has been reported yet; the check also keeps the
        // divisions below from dividing by zero.
        if(videoHeight == 0 || videoWidth == 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
        } else {
            int adaptedWidth;
            int adaptedHeight;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // For 1920x1080 of space and 640x480 video, fittedHeight is 1920*480/640 = 1440, more
            // than 1080, so the view becomes 1080*640/480 = 1440 by 1080; integer division rounds
            // down.
            int fittedHeight = width * videoHeight / videoWidth;
            if (fittedHeight > height) {
                adaptedHeight = height;
                adaptedWidth = height * videoWidth / videoHeight;
            } else {
                adaptedHeight = width * videoHeight / videoWidth;
                adaptedWidth = width;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(adaptedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(adaptedHeight, MeasureSpec.EXACTLY));
        }
    }
}
