/*
 * Starts the stored player once preparation finishes; the player passed to onPrepared is not used.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;

    public PlayerPreparedListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.player.start();
    }
}
