/*
 * Video view whose frame is set by seeking: syncProgress moves the TextureVideoView to a given
 * time once the player is prepared. initMedia sets the path and loads a first-frame bitmap off the
 * main thread into an ImageView stacked above the video. That image is hidden after the first seek
 * that follows preparation. hasError is set by an empty path or a player error, and it steers how
 * touches are handled.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltalor.android.widget.TextureVideoView;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.ScalableDrawable;
import com.raltalor.purple.storytellingengine.android.util.UriUtils;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;

import androidx.core.view.MotionEventCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Maybe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScrollytellingVideoView extends BaseVideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final Logger logger = LoggerFactory.getLogger(ScrollytellingVideoView.class);

    private final TextureVideoView videoView;

    private final ImageView thumbnailView;

    private boolean prepared;

    private boolean hasError;

    private Disposable thumbnailSubscription;

    /**
     * Position of the last requested seek, used to skip near-duplicate requests; reset restores
     * this large negative starting value.
     */
    private long lastSeekPosition = -9223372036854775807L;

    /**
     * Both children fill the frame; the thumbnail is added second, so FrameLayout draws it above
     * the video until onPrepared hides it.
     */
    public ScrollytellingVideoView(Context context, VideoConfiguration configuration) {
        super(context, configuration);

        videoView = new TextureVideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
        addView(videoView);

        thumbnailView = new ImageView(context);
        FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        thumbnailParams.gravity = Gravity.CENTER;
        thumbnailView.setLayoutParams(thumbnailParams);
        addView(thumbnailView);
        requestLayout();
    }

    /**
     * Restores the starting seek value, so the next syncProgress compares against it rather than
     * against the last position.
     */
    @Override
    protected void reset() {
        videoView.stopPlayback();
        lastSeekPosition = -9223372036854775807L;
    }

    @Override
    protected void onAttach() {
        /* NO OP */
    }

    @Override
    protected void onDetach() {
        /* NO OP */
    }

    @Override
    protected void onResume() {
        /* NO OP */
    }

    @Override
    protected void onPause() {
        /* NO OP */
    }

    @Override
    protected void onStop() {
        /* NO OP */
    }

    @Override
    protected void onLayout() {
        /* NO OP */
    }

    @Override
    protected long getCurrentProgress() {
        return videoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    /**
     * Disposes any earlier thumbnail load so it no longer delivers a bitmap, then decodes the
     * closest sync frame at time 0 on the I/O scheduler and shows it on the main thread. For paths
     * that UriUtils does not treat as file URLs, the callable returns null, so the Maybe completes
     * empty and the thumbnail is left as it is. The video path is set without waiting for the
     * thumbnail.
     */
    @Override
    protected void initMedia(boolean shouldPrepareEagerly) {
        logger.warn("initMedia[shouldPrepareEagerly={}]", shouldPrepareEagerly);
        if (!TextUtils.isEmpty(mediaFilePath)) {
            if (thumbnailSubscription != null) {
                thumbnailSubscription.dispose();
            }
            thumbnailSubscription = Maybe.fromCallable(() -> {
                if (UriUtils.isFileUrl(mediaFilePath)) {
                    String filePath = UriUtils.stripScheme(mediaFilePath);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(filePath);
                    Bitmap result = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    retriever.release();
                    return result;
                }
                return null;
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        thumbnailSubscription = null;
                        thumbnailView.setImageBitmap(bitmap);
                        thumbnailView.setVisibility(VISIBLE);
                    }, throwable -> {
                        thumbnailSubscription = null;
                        logger.warn("Could not load thumbnail: {}", throwable.getMessage(), throwable);
                    });
            videoView.setVideoPath(mediaFilePath);
        } else {
            hasError = true;
        }
    }

    /**
     * Marks the error and stops playback; returning true tells MediaPlayer the error is handled,
     * so no completion callback follows.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        hasError = true;
        videoView.stopPlayback();
        return true;
    }

    /**
     * Adds a seek listener that removes itself on the first completed seek and hides and clears
     * the thumbnail 250 ms later; setting prepared afterwards lets syncProgress issue that seek.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        logger.debug("onPrepared for {}", mediaFilePath);
        mp.setOnSeekCompleteListener(mediaPlayer -> {
            mediaPlayer.setOnSeekCompleteListener(null);
            postDelayed(() -> {
                thumbnailView.setVisibility(GONE);
                thumbnailView.setImageBitmap(null);
            }, 250);
        });
        prepared = true;
    }

    /**
     * Only an ACTION_DOWN that the base class did not consume is reconsidered. With no error it
     * returns true whatever the alphas are. With hasError set and either the ViewUtils alpha or
     * the view's own alpha at 0, it returns false and the touch passes on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouchOutside = super.onTouchEvent(event);
        int action = MotionEventCompat.getActionMasked(event);

        if (!isTouchOutside && action == MotionEvent.ACTION_DOWN) {
            float viewAlpha = ViewUtils.getAlpha(this);
            float backgroundAlpha = getAlpha();
            boolean viewVisible = viewAlpha != 0;
            boolean backgroundVisible = backgroundAlpha != 0;
            boolean error = hasError;
            // consume the touch event when there is no error or both alphas are non-zero
            isTouchOutside = (viewVisible && backgroundVisible) || !error;
        }

        return isTouchOutside;
    }

    /**
     * The shadow of a ScalableDrawable background shows only at full opacity, so alpha 0.5 hides
     * it and 1 shows it; other backgrounds are left alone.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (getBackground() instanceof ScalableDrawable) {
            ShadowDrawable shadowDrawable = ((ScalableDrawable) getBackground()).getShadowDrawable();
            if (shadowDrawable != null) {
                shadowDrawable.setVisible(alpha >= 1, false);
            }
        }
    }

    @Override
    public void setMediaFilePath(String filePath) {
        super.setMediaFilePath(!UriUtils.isHttpUrl(filePath) ? String.format("file://%s", filePath) : filePath);
        hasError = false;
    }

    /**
     * Seeks only after preparation and when the position moves more than 33 ms from the last
     * request. After a seek to 1000, a call with 1020 is ignored and one with 1040 seeks. The long
     * position is cast to int for seekTo.
     */
    @Override
    public void syncProgress(long position) {
        // Only attempt to seek for new positions (~ frame duration)
        if (prepared && Math.abs(lastSeekPosition - position) > 33) {
            lastSeekPosition = position;
            videoView.seekTo((int) position);
        }
    }

}
