/*
 * One class serving several unrelated interfaces; some methods change behaviour with the mode
 * given to the constructor. In mode 1, log only checks the message, and in other modes it prints
 * the message with an HttpClient prefix. toString names an eager sharing strategy only in mode 16.
 * It also starts the music player service with optional intent extras and rethrows datastore
 * corruption unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.datastore.core.CorruptionException;

import java.io.Serializable;

import org.slf4j.ILoggerFactory;
import org.slf4j.helpers.NOPLogger;

import soly.lyricsgenerator.domain.model.Song;
import soly.lyricsgenerator.domain.service.MusicPlayerService;

public class MultiRoleHelper implements SharingStrategy, MessageLogger, ILoggerFactory, CorruptionHandler, ErrorCodeListener, ItemStateReader, TextFilter {
    public static MultiRoleHelper sharedInstance;
    public final int mode;

    public MultiRoleHelper(int mode) {
        this.mode = mode;
    }

    private final void logInternal(int code, Serializable serializable) {
    }

    /**
     * defaultsMask is a default-argument mask. Bits 4, 8, 32, 64 and 128 clear song, seek position,
     * play mode, source screen and destination screen. Each extra is added only when it is not
     * null.
     */
    public static void startPlayerService(Context context, String action, Song song, Long positionMs, Integer playMode, String fromScreen, String toScreen, int defaultsMask) {
        // Bits of the mask mark arguments left at their defaults.
        if ((defaultsMask & 4) != 0) {
            song = null;
        }
        // For example, a mask of 12 (8 + 4) drops both the song and the seek position, while the
        // play mode and the two screens stay as passed.
        positionMs = (defaultsMask & 8) != 0 ? null : positionMs;
        playMode = (defaultsMask & 32) != 0 ? null : playMode;
        fromScreen = (defaultsMask & 64) != 0 ? null : fromScreen;
        toScreen = (defaultsMask & 128) != 0 ? null : toScreen;
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.setAction(action);
        if (song != null) {
            intent.putExtra("song", song);
        }
        if (positionMs != null) {
            intent.putExtra("EXTRA_SEEK_POSITION", positionMs.longValue());
        }
        if (playMode != null) {
            intent.putExtra("EXTRA_PLAY_MODE", playMode.intValue());
        }
        if (fromScreen != null) {
            intent.putExtra("EXTRA_SOURCE_SCREEN", fromScreen);
        }
        if (toScreen != null) {
            intent.putExtra("EXTRA_DESTINATION_SCREEN", toScreen);
        }
        // The intent goes to the service class; no result comes back to the caller.
        context.startService(intent);
    }

    @Override
    public CommandStream command(CountStream countStream) {
        // Ignores the count stream and returns a new StartCommandStream on each call.
        return new StartCommandStream();
    }

    @Override
    public Object handleCorruption(CorruptionException corruptionException) {
        // Throwing and then catching sends the exception through sneakyThrow, so the checked
        // CorruptionException reaches callers as it is, unwrapped and undeclared.
        try {
            throw corruptionException;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(int code, Serializable serializable) {
        switch (this.mode) {
            case 8:
                break;
            default:
                if (code != 6 && code != 7 && code != 8) {
                    break;
                }
                Throwable th = (Throwable) serializable;
                break;
        }
    }

    @Override
    public LoggerHandle d(String name) {
        // Every name gets the same no-op logger, so nothing is written whatever the name.
        return NOPLogger.f;
    }

    public int getCount(Object obj) {
        // Callers must pass a CountedItem; any other object throws ClassCastException.
        return ((CountedItem) obj).count;
    }

    public boolean isFlagged(Object obj) {
        return ((CountedItem) obj).flagged;
    }

    public boolean acceptsSequence(CharSequence charSequence) {
        // Rejects every sequence.
        return false;
    }

    @Override
    public void log(String message) {
        switch (this.mode) {
            case 1:
                Checks.checkNotNullParameter(message, "message");
                break;
            default:
                Checks.checkNotNullParameter(message, "message");
                System.out.println("HttpClient: ".concat(message));
                break;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 16:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as it is; the
        // return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
