package unnamed;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the player captured at construction, not the argument passed to onPrepared.
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;

    public PlayerPreparedListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaPlayer player = this.player;
        Intrinsics.checkNotNullExpressionValue(player, "$this_apply");
        player.start();
    }
}
