/*
 * Exposes an Android View that can be given a width and height, reset, and attached to a
 * PlayerHost.
 */
package app.media.video.player.player.app;

import android.view.View;

import app.media.video.player.media.core.PlayerHost;

public interface PlayerView {

    View getView();

    void setSize(int width, int height);

    void reset();

    void attach(PlayerHost host);
}
