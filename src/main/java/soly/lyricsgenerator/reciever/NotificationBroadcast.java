/*
 * Routes media-button key events and the notification's own action broadcasts to playback calls on
 * CompletionHandler. Media-button intents act only on key-down events. Play/pause and headset hook
 * toggle on PlaybackState.isPaused, and stop pauses and then stops SongService. Any other action
 * is matched against fixed action strings, and afterwards the receiver always broadcasts
 * ACTION_CLOSE_SYSTEM_DIALOGS.
 */
package soly.lyricsgenerator.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import soly.lyricsgenerator.activity.AudioPlayerActivity;
import soly.lyricsgenerator.player.CompletionHandler;
import soly.lyricsgenerator.utils.PlaybackState;
import soly.lyricsgenerator.service.SongService;

public class NotificationBroadcast extends BroadcastReceiver {

    public NotificationBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Media-button intents carry their key in EXTRA_KEY_EVENT; any other action is treated as
        // one of the notification's own buttons.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // One press delivers both a down and an up event, so acting only on ACTION_DOWN keeps
            // a single press from firing twice.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (event.getKeyCode()) {
                // Headset hook and play/pause give no target state, so both toggle through
                // handlePlayStopUI.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    handlePlayStopUI(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    CompletionHandler.playNext(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    CompletionHandler.playPrevious(context);
                    break;
                // Stop does what the notification's delete does: pause, then stop the service.
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    CompletionHandler.pause(context);
                    context.stopService(new Intent(context, SongService.class));
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    CompletionHandler.pause(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    CompletionHandler.play(context);
                    break;
            }


        } else {
            // Matching is exact and case-sensitive; an unmatched action does nothing here but
            // still reaches the close-dialogs broadcast below.
            if (intent.getAction().equals("com.lyricsgeneratortest.play")) {
                CompletionHandler.play(context);
            } else if (intent.getAction().equals("com.lyricsgeneratortest.pause")) {
                CompletionHandler.pause(context);
            } else if (intent.getAction().equals("com.lyricsgeneratortest.next")) {
                CompletionHandler.playNext(context);
            } else if (intent.getAction().equals("com.lyricsgeneratortest.delete")) {
                CompletionHandler.pause(context);
                context.stopService(new Intent(context, SongService.class));
            } else if (intent.getAction().equals("com.lyricsgeneratortest.previous")) {
                CompletionHandler.playPrevious(context);
            } else if (intent.getAction().equals("com.lyricsgeneratortest.image")) {
                // The flag is set in shared PlaybackState before launch; FLAG_ACTIVITY_NEW_TASK is
                // needed because a receiver's context is not an activity.
                PlaybackState.imageRequested = true;
                Intent imageIntent = new Intent(context, AudioPlayerActivity.class);
                imageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(imageIntent);
            }

            // Sent after every non-media action, matched or not, asking the system to close open
            // system dialogs such as the notification shade.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void handlePlayStopUI(Context c) {
        // Playing pauses and paused resumes, so the result depends on PlaybackState.isPaused at
        // the moment of the press.
        if (!PlaybackState.isPaused)
            CompletionHandler.pause(c);
        else
            CompletionHandler.play(c);

    }

    /**
     * Returns the fully qualified class name, for example
     * soly.lyricsgenerator.reciever.NotificationBroadcast.
     */
    public String getReceiverName() {
        return NotificationBroadcast.class.getName();
    }

}
