/*
 * Wraps a platform MediaSession and publishes it through a compat token, with the session set to
 * handle media buttons and transport controls. The callback and remote user info are kept under
 * one lock; setCallback installs the callback's platform callback on the session and then attaches
 * the callback to this holder with the same handler.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaSessionManager;

public abstract class MediaSessionHolder implements SessionImpl {
    public final android.media.session.MediaSession mediaSession;
    public MediaMetadataCompat metadata;
    public PlaybackStateCompat playbackState;
    public SessionCallback callback;
    public final Object lock = new Object();
    public final RemoteCallbackList callbacks = new RemoteCallbackList();
    public final MediaSessionCompat.Token sessionToken;
    public final Bundle extras;
    public MediaSessionManager.RemoteUserInfo remoteUserInfo;

    public MediaSessionHolder(Context context) {
        // createMediaSession runs from this constructor, so an override runs before subclass field
        // initializers have.
        mediaSession = createMediaSession(context);
        // The token is built from a d created with this holder cast to CompatSessionImpl, so a
        // subclass that is not one fails here with a ClassCastException.
        sessionToken = new MediaSessionCompat.Token(mediaSession.getSessionToken(), new android.support.v4.media.session.d((CompatSessionImpl) this));
        extras = null;
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    public android.media.session.MediaSession createMediaSession(Context context) {
        return new MediaSession(context, "MusicService");
    }

    @Override
    public final PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    @Override
    public final SessionCallback getCallback() {
        synchronized (lock) {
            return callback;
        }
    }

    @Override
    public void setRemoteUserInfo(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        synchronized (lock) {
            this.remoteUserInfo = remoteUserInfo;
        }
    }
    
    @Override
    public MediaSessionManager.RemoteUserInfo getRemoteUserInfo() {
        synchronized (lock) {
            return remoteUserInfo;
        }
    }

    public final String getCallingPackage() {
        android.media.session.MediaSession session = this.mediaSession;
        try {
            // getCallingPackage is looked up by reflection on the session's runtime class; any
            // failure, such as the method being absent, yields null.
            return (String) session.getClass().getMethod("getCallingPackage", null).invoke(session, null);
        } catch (Exception e) {
            return null;
        }
    }

    public final void setCallback(SessionCallback callback, Handler handler) {
        synchronized (lock) {
            this.callback = callback;
            // A null callback clears the platform callback; only a non-null one is attached.
            mediaSession.setCallback(callback == null ? null : callback.platformCallback, handler);
            if (callback != null) {
                callback.attach(this, handler);
            }
        }
    }

    public final void setMediaButtonReceiver(PendingIntent mbr) {
        mediaSession.setMediaButtonReceiver(mbr);
    }
}
