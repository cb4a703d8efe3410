/*
 * Starts, pauses and seeks playback, and reports position, duration, buffered percentage and
 * whether it is playing.
 */
package app.media.video.player.player.app;

public interface PlayerControl {

    void seekTo(long mills);

    void start();

    void pause();

    int getBufferedPercentage();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
}
