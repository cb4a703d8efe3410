/*
 * Receives playback events: play and pause, progress position, video size changes, completion,
 * info codes, and errors with an optional Throwable.
 */
package app.media.video.player.player.app;

public interface PlayerCallback {

    void onPlay();

    void onSizeChanged(int mVideoWidth, int mVideoHeight);

    void onProgress(long currentPosition);

    void onComplete();

    void onPause();

    void onInfo(int what, int extra);

    void onError(int playerError, String error, Throwable throwable);
}
