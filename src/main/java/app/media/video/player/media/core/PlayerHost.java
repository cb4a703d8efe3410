package app.media.video.player.media.core;

/**
 * What a PlayerView attaches to.
 */
public interface PlayerHost {
}
