/*
 * Plays songs from the shared PlaybackState list with one MediaPlayer, and keeps a foreground
 * notification and lock-screen remote controls in step with it. onCreate builds the player, the
 * timer and the feature flags. onStartCommand plays the song at PlaybackState.songNumber, posts
 * the notification and installs the song-change, seek and play/pause handlers into PlaybackState,
 * so other screens drive playback only by messaging those handlers. While a song plays, a timer
 * task posts every 300 ms to progressHandler, which reads the player on the main thread and sends
 * position figures to the UI handlers. onDestroy releases the player, the remote-control
 * registration and audio focus, then tells listeners that playback stopped.
 */
package soly.lyricsgenerator.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.h_2;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import soly.lyricsgenerator.R;
import soly.lyricsgenerator.activity.AudioPlayerActivity;
import soly.lyricsgenerator.b.PlayerEvents;
import soly.lyricsgenerator.d.CompletionHandler;
import soly.lyricsgenerator.e.LyricsDownloader;
import soly.lyricsgenerator.f.MusicFragment;
import soly.lyricsgenerator.g.Song;
import soly.lyricsgenerator.h.AudioSessionHolder;
import soly.lyricsgenerator.h.MusicUtils;
import soly.lyricsgenerator.h.PlaybackState;
import soly.lyricsgenerator.reciever.NotificationBroadcast;

/**
 * Audio Player service. This service uses media player to play a song or a
 * list of songs.
 */
public class SongService extends Service implements
		OnAudioFocusChangeListener {

	/**
	 * Media player object
	 */
	private MediaPlayer player;

	/**
	 * Static, yet replaced by a fresh Timer in each onCreate and cancelled in onDestroy. playSong
	 * schedules progress tasks on it, so it must exist before any song plays.
	 */
	private static Timer timer;

	/**
	 * The progress task for the song now playing. playSong cancels it before scheduling a new one,
	 * so two tasks never post for one player.
	 */
	private TimerTask progressTask;

	/**
	 * Device capabilities read once in onCreate. bigLayouts decides whether the expanded
	 * notification view is filled in, and remoteControlEnabled decides whether lock-screen
	 * controls are registered and updated.
	 */
	private static boolean bigLayouts, remoteControlEnabled;

	/**
	 * Notification channel id passed to the builder on Android O and later.
	 */
	public static String channelId = "com.lyricsgeneratortest";

	/**
	 * The last artwork handed to the remote control client: either the album's bitmap or the
	 * decoded default image.
	 */
	Bitmap albumArt;

	/**
	 * Notification ids for different notifications
	 */
	int notificationId = 1111;
	/**
	 * Separate id for notifications built on Android O and later. Calling startForeground again
	 * with the same id replaces the shown notification instead of adding another one.
	 */
	int oreoNotificationId = 2222;
	/**
	 * Receiver for hardware media buttons; registerMediaButton recreates it and onDestroy
	 * unregisters it.
	 */
	private ComponentName mediaButtonReceiver;
	/**
	 * Created once by registerMediaButton and reused afterwards. It stays null when lock-screen
	 * controls are off, which updateRemoteMetadata checks.
	 */
	private RemoteControlClient remoteControlClient;

	AudioManager audioManager;

	/**
	 * Progress handler
	 */
	private final Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// progressHandler was made with the no-argument Handler constructor while the service
			// was being constructed, so it runs on the main thread's looper. ProgressTask runs on
			// the timer thread and only posts here, which keeps every read of the player on the
			// main thread.
			if (player != null) {
				try {
					// Percent played, by integer division: 30000 ms into a 120000 ms song gives
					// 30000*100/120000 = 25. A duration of 0 throws ArithmeticException, which
					// lands in the catch below.
					int progress = player.getCurrentPosition() * 100
							/ player.getDuration();
					// Each UI handler gets the same array: position in ms, duration in ms, then
					// percent.
					Integer[] progressArr = { player.getCurrentPosition(),
							player.getDuration(), progress };
					// Stored so other code can read the last known position without going through
					// the player.
					PlaybackState.currentPosition = player.getCurrentPosition();

					// update ui
					if (PlaybackState.progressBarHandler != null) {
						PlaybackState.progressBarHandler.sendMessage(PlaybackState.progressBarHandler
								.obtainMessage(0, progressArr));
					}
					if (PlaybackState.timeLabelHandler != null) {
						PlaybackState.timeLabelHandler.sendMessage(PlaybackState.timeLabelHandler
								.obtainMessage(0, progressArr));
					}
					if (PlaybackState.seekBarHandler != null) {
						PlaybackState.seekBarHandler.sendMessage(PlaybackState.seekBarHandler
								.obtainMessage(0, progressArr));
					}
				} catch (Exception e) {
					// Any failure while reading the player, such as the division above, is
					// reported to progressErrorHandler in place of the progress figures.
					e.printStackTrace();
					if (PlaybackState.progressErrorHandler != null)
						PlaybackState.progressErrorHandler.sendMessage(PlaybackState.progressErrorHandler
								.obtainMessage());
				}
			}
		}
	};

	@Override
	public void onCreate() {

		// Created once per service instance; playSong resets and reuses it for each song.
		player = new MediaPlayer();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		bigLayouts = MusicUtils.supportsBigNotification();
		remoteControlEnabled = MusicUtils.supportsLockScreenControls();
		timer = new Timer();
		// On completion the listeners are told in a fixed order: the state handler, the music
		// list, songCompletedHandler, then CompletionHandler with the application context.
		player.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (PlayerEvents.stateHandler != null)
					PlayerEvents.stateHandler.sendMessage(PlayerEvents.stateHandler
							.obtainMessage());
				try {
					if (MusicFragment.completionHandler != null)
						MusicFragment.completionHandler
								.sendMessage(MusicFragment.completionHandler
										.obtainMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// songCompletedHandler may be null, so it is only told when set; CompletionHandler
					// runs either way. The empty catch covers failures in CompletionHandler.
					if (PlaybackState.songCompletedHandler != null)
						PlaybackState.songCompletedHandler.sendMessage(PlaybackState.songCompletedHandler
								.obtainMessage(0, ""));
					CompletionHandler.onSongCompleted(getApplicationContext());
				} catch (Exception e) {
				}
				// Set after all completion listeners have run.
				PlaybackState.songStarted = true;
			}
		});
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The timer made in onCreate is cancelled, which ends its thread and progress tasks.
		timer.cancel();
		// stop() and release() come before the reference is cleared so that the handlers above see
		// null and stop touching the player.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		// What registerMediaButton and updateRemoteMetadata took is given back.
		if (remoteControlClient != null)
			audioManager.unregisterRemoteControlClient(remoteControlClient);
		if (mediaButtonReceiver != null)
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
		// Gives back the focus that updateRemoteMetadata requested.
		audioManager.abandonAudioFocus(this);
		super.onDestroy();
		// Marked paused so that notifications and screens built after this show the play button.
		PlaybackState.songPaused = true;
		// serviceStoppedHandler is used only when notifyServiceStopped is set, so whoever sets the
		// flag must also set the handler.
		if (PlaybackState.notifyServiceStopped) {
			PlaybackState.serviceStoppedHandler.sendMessage(PlaybackState.serviceStoppedHandler.obtainMessage());
		}

		// The empty catch covers the case where the player screen has no playStateHandler.
		try {
			AudioPlayerActivity.playStateHandler.sendMessage(AudioPlayerActivity.playStateHandler
					.obtainMessage());
		} catch (Exception e) {
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// An empty shared list is filled with every song MusicUtils finds, so starting the
			// service with nothing queued plays from the device library.
			if (PlaybackState.songsList.size() <= 0)
				PlaybackState.songsList = MusicUtils
						.listOfSongs(getApplicationContext());
			// An out-of-range songNumber throws here. The outer catch logs it, and the service
			// still returns START_STICKY without playing anything or installing the handlers.
			Song song = PlaybackState.songsList
					.get(PlaybackState.songNumber);
			// Registration has to come before playSong, because playSong pushes metadata and state
			// to remoteControlClient when lock-screen controls are on.
			if (remoteControlEnabled)
				registerMediaButton();
			String songFullPath = song.getPath();
			playSong(songFullPath, song);
			// On O and later the channel-based builder and a separate id are used. startForeground
			// inside either method makes this a foreground service.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				buildOreoNotification();
			} else {
				buildNotification();
			}

			// Each start replaces the shared handlers, so messages always reach this instance.
			// Callers set PlaybackState.songNumber first and then send a message; a value of -1 or
			// less is ignored.
			PlaybackState.songChangeHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if (PlaybackState.songNumber > -1) {
						// get the new song details
						Song newSong = PlaybackState.songsList
								.get(PlaybackState.songNumber);
						String path = newSong.getPath();

						// The notification is rebuilt before playback so that it shows the new
						// title. If playSong throws, the error is logged and songChangedHandler is
						// not told.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							buildOreoNotification();
						} else {
							buildNotification();
						}

						// play song
						try {
							playSong(path, newSong);
							// update ui
							AudioPlayerActivity.songChangedHandler
									.sendMessage(AudioPlayerActivity.songChangedHandler
											.obtainMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The state handler is told even when playing failed; a null handler is
						// caught and logged.
						try {
							PlayerEvents.stateHandler.sendMessage(PlayerEvents.stateHandler
									.obtainMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}

						PlaybackState.songStarted = true;
					}
					return false;
				}
			});

			// seek to handler
			PlaybackState.seekHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if (player != null) {
						// msg.obj is a percent from 0 to 100, turned into milliseconds: 50 on a
						// 200000 ms song seeks to 50*200000/100 = 100000 ms.
						int seek = ((Integer) msg.obj).intValue()
								* player.getDuration() / 100;
						player.seekTo(seek);
					}
					return false;
				}
			});

			// msg.obj is compared, ignoring case, with the play and pause string resources. Any
			// other text leaves the player alone but still rebuilds the notification.
			PlaybackState.playPauseHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					String stringMsg = (String) msg.obj;

					if (player == null)
						return false;
					// play or pause the player based on action.
					if (stringMsg.equalsIgnoreCase(getResources().getString(
							R.string.play))) {
						PlaybackState.songPaused = false;
						// When remote controls are enabled, the lock-screen state is set to match
						// the action before the player starts or pauses.
						if (remoteControlEnabled)
							remoteControlClient
									.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
						player.start();

						// update ui
						if (PlayerEvents.stateHandler != null)
							PlayerEvents.stateHandler.sendMessage(PlayerEvents.stateHandler
									.obtainMessage());
					} else if (stringMsg.equalsIgnoreCase(getResources()
							.getString(R.string.pause))) {
						PlaybackState.songPaused = true;
						if (remoteControlEnabled)
							remoteControlClient
									.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
						player.pause();
						// update ui
						if (PlayerEvents.stateHandler != null)
							PlayerEvents.stateHandler.sendMessage(PlayerEvents.stateHandler
									.obtainMessage());
					}

					// update notification
					try {
						// The notification is rebuilt so that its play/pause buttons match
						// songPaused. Exceptions, including a missing playStateHandler, are
						// swallowed.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							buildOreoNotification();
						} else {
							buildNotification();
						}
						AudioPlayerActivity.playStateHandler
								.sendMessage(AudioPlayerActivity.playStateHandler
										.obtainMessage());
					} catch (Exception e) {
					}
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// START_STICKY asks the system to restart the service after it is killed. onStartCommand
		// does not read the intent, so a restart plays the song at the current index again.
		return START_STICKY;
	}

	/**
	 * Builds the notification used before Android O from two custom layouts and posts it with
	 * startForeground, taking the title, album and art from the entry at songNumber. When
	 * MusicUtils returns null, the art falls back to a default image; a failure while loading it
	 * leaves the image as the layout has it. The play button shows when songPaused is true, and
	 * the pause button shows otherwise.
	 */
	@SuppressLint("NewApi")
	private void buildNotification() {
		Log.d("ddd", "newNotification: ");
		String songTitle = PlaybackState.songsList.get(
				PlaybackState.songNumber).getTitle();
		String albumTitle = PlaybackState.songsList.get(PlaybackState.songNumber)
				.getAlbum();
		RemoteViews remoteViews = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.custom_notification);
		RemoteViews bigViews = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.big_notification);
		h_2.c mBuilder = new h_2.c(
				getApplicationContext());
		mBuilder.b(R.drawable.ic_music);
		mBuilder.b((CharSequence) songTitle);
		Notification notification = mBuilder.a();
		attachActionIntents(remoteViews);
		attachActionIntents(bigViews);

		notification.contentView = remoteViews;
		// The expanded layout is attached and filled in only where big notifications are
		// supported.
		if (bigLayouts)
			notification.bigContentView = bigViews;

		try {
			Long album_id = PlaybackState.songsList.get(PlaybackState.songNumber)
					.getAlbumId();
			Bitmap bmpAlbumArt = MusicUtils.getAlbumArt(
					getApplicationContext(), album_id);

			if (bmpAlbumArt != null) {
				notification.contentView.setImageViewBitmap(
						R.id.imageViewAlbumArt, bmpAlbumArt);
				if (bigLayouts)
					notification.bigContentView.setImageViewBitmap(
							R.id.imageViewAlbumArt, bmpAlbumArt);
			} else {
				notification.contentView.setImageViewResource(
						R.id.imageViewAlbumArt, R.drawable.default_album_art);
				if (bigLayouts)
					notification.bigContentView.setImageViewResource(
							R.id.imageViewAlbumArt, R.drawable.default_album_art);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (PlaybackState.songPaused) {
			notification.contentView.setViewVisibility(R.id.btnPause,
					View.GONE);
			notification.contentView.setViewVisibility(R.id.btnPlay,
					View.VISIBLE);
			if (bigLayouts) {
				notification.bigContentView.setViewVisibility(R.id.btnPause,
						View.GONE);
				notification.bigContentView.setViewVisibility(R.id.btnPlay,
						View.VISIBLE);
			}
		} else {
			notification.contentView.setViewVisibility(R.id.btnPause,
					View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.btnPlay,
					View.GONE);
			if (bigLayouts) {
				notification.bigContentView.setViewVisibility(R.id.btnPause,
						View.VISIBLE);
				notification.bigContentView.setViewVisibility(R.id.btnPlay,
						View.GONE);
			}
		}

		notification.contentView.setTextViewText(R.id.textSongName, songTitle);
		notification.contentView
				.setTextViewText(R.id.textAlbumName, albumTitle);
		if (bigLayouts) {
			notification.bigContentView.setTextViewText(R.id.textSongName,
					songTitle);
			notification.bigContentView.setTextViewText(R.id.textAlbumName,
					albumTitle);
		}
		// The ongoing flag keeps the user from swiping the notification away while the service
		// runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		// Uses notificationId, so each rebuild replaces the previous notification.
		startForeground(notificationId, notification);
	}

	/**
	 * Same as buildNotification but for O and later: it uses the channel builder and
	 * oreoNotificationId, and it writes the song title into the layouts but not the album name.
	 */
	private void buildOreoNotification() {
		Log.d("ddd", "newNotificationOreo: ");
		String songTitle = PlaybackState.songsList.get(
				PlaybackState.songNumber).getTitle();
		PlaybackState.songsList.get(PlaybackState.songNumber)
				.getAlbum();
		RemoteViews remoteViews = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.custom_notification);
		RemoteViews bigViews = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.big_notification);
		h_2.c mBuilder = new h_2.c(
				this, channelId);
		mBuilder.c(true);
		mBuilder.b(R.drawable.ic_music);
		mBuilder.b((CharSequence) songTitle);
		mBuilder.a(1);
		mBuilder.a("service");
		Notification notification = mBuilder.a();
		attachActionIntents(remoteViews);
		attachActionIntents(bigViews);

		notification.contentView = remoteViews;

		if (bigLayouts)
			notification.bigContentView = bigViews;

		try {
			Long album_id = PlaybackState.songsList.get(PlaybackState.songNumber)
					.getAlbumId();
			Bitmap bmpAlbumArt = MusicUtils.getAlbumArt(
					getApplicationContext(), album_id);

			if (bmpAlbumArt != null) {
				notification.contentView.setImageViewBitmap(
						R.id.imageViewAlbumArt, bmpAlbumArt);
				if (bigLayouts)
					notification.bigContentView.setImageViewBitmap(
							R.id.imageViewAlbumArt, bmpAlbumArt);
			} else {
				notification.contentView.setImageViewResource(
						R.id.imageViewAlbumArt, R.drawable.default_album_art);
				if (bigLayouts)
					notification.bigContentView.setImageViewResource(
							R.id.imageViewAlbumArt, R.drawable.default_album_art);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (PlaybackState.songPaused) {
			notification.contentView.setViewVisibility(R.id.btnPause,
					View.GONE);
			notification.contentView.setViewVisibility(R.id.btnPlay,
					View.VISIBLE);
			if (bigLayouts) {
				notification.bigContentView.setViewVisibility(R.id.btnPause,
						View.GONE);
				notification.bigContentView.setViewVisibility(R.id.btnPlay,
						View.VISIBLE);
			}
		} else {
			notification.contentView.setViewVisibility(R.id.btnPause,
					View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.btnPlay,
					View.GONE);
			if (bigLayouts) {
				notification.bigContentView.setViewVisibility(R.id.btnPause,
						View.VISIBLE);
				notification.bigContentView.setViewVisibility(R.id.btnPlay,
						View.GONE);
			}
		}

		notification.contentView.setTextViewText(R.id.textSongName, songTitle);
		if (bigLayouts) {
			notification.bigContentView.setTextViewText(R.id.textSongName,
					songTitle);
		}
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		startForeground(oreoNotificationId, notification);
	}

	/**
	 * This method attaches the intents to the notification components.
	 * 
	 * @param rv the notification views that receive the click intents
	 */

	public void attachActionIntents(RemoteViews rv) {
		// Each button broadcasts to NotificationBroadcast with its own action string, which tells
		// the receiver which control was pressed.
		Intent btnPrevIntent = new Intent(this,
				NotificationBroadcast.class);
		btnPrevIntent.setAction("com.lyricsgeneratortest.previous");

		Intent btnDeleteIntent = new Intent(this,
				NotificationBroadcast.class);
		btnDeleteIntent.setAction("com.lyricsgeneratortest.delete");

		Intent btnPauseIntent = new Intent(this,
				NotificationBroadcast.class);
		btnPauseIntent.setAction("com.lyricsgeneratortest.pause");

		Intent btnNextIntent = new Intent(this,
				NotificationBroadcast.class);
		btnNextIntent.setAction("com.lyricsgeneratortest.next");

		Intent btnPlayIntent = new Intent(this,
				NotificationBroadcast.class);
		btnPlayIntent.setAction("com.lyricsgeneratortest.play");

		Intent btnImageIntent = new Intent(this,
				NotificationBroadcast.class);
		btnImageIntent.setAction("com.lyricsgeneratortest.image");

		// All of these use request code 0, but their actions differ, so each is a separate
		// PendingIntent. FLAG_UPDATE_CURRENT updates an existing match instead of creating
		// another.
		PendingIntent btnPrevPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, btnPrevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent btnDeletePendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, btnDeleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent btnPausePendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, btnPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent btnNextPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, btnNextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent btnPlayPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, btnPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent btnImagePendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, btnImageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The views passed in must contain all of these ids; both notification layouts come
		// through here.
		rv.setOnClickPendingIntent(R.id.btnPrevious, btnPrevPendingIntent);
		rv.setOnClickPendingIntent(R.id.btnDelete, btnDeletePendingIntent);
		rv.setOnClickPendingIntent(R.id.btnPause, btnPausePendingIntent);
		rv.setOnClickPendingIntent(R.id.btnNext, btnNextPendingIntent);
		rv.setOnClickPendingIntent(R.id.btnPlay, btnPlayPendingIntent);

		rv.setOnClickPendingIntent(R.id.imageViewAlbumArt,
				btnImagePendingIntent);
	}

	@SuppressLint("NewApi")
	private void playSong(String fullpath, Song song) {
		// reset returns the player to its idle state from any state, which is what allows
		// setDataSource while another song is playing. prepare is synchronous, so start runs only
		// once the file is ready.
		try {
			// Lock-screen metadata is pushed before playback starts, and updateRemoteMetadata also
			// requests audio focus.
			if (remoteControlEnabled) {
				updateRemoteMetadata(song);
				remoteControlClient
						.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			}
			player.reset();
			player.setDataSource(fullpath);
			player.prepare();
			player.start();
			// Progress updates are posted every 300 ms, starting at once, on the service's timer.
			// The previous song's task is cancelled first, so only one task runs.
			if (progressTask != null)
				progressTask.cancel();
			progressTask = new ProgressTask();
			timer.scheduleAtFixedRate(progressTask, 0, 300);
			// Stores the session id of the current player for other code to use.
			AudioSessionHolder.audioSessionId = player.getAudioSessionId();

			PlaybackState.songStarted = true;
		} catch (IOException e) {
			e.printStackTrace();
			// A file that cannot be opened is passed by name to LyricsDownloader: a title of
			// "Intro" gives "Intro.mp3". The name is built from the entry at songNumber, not from
			// fullpath. Other exception types are not caught here and reach the caller.
			LyricsDownloader ld = new LyricsDownloader(
					getApplicationContext());

			String local = PlaybackState.songsList.get(PlaybackState.songNumber)
					.getTitle()
					+ ".mp3";
			ld.handleMissingFile(local);
			PlaybackState.songErrorHandler.sendMessage(PlaybackState.songErrorHandler
					.obtainMessage(0, ""));
		}
	}

	@SuppressLint("NewApi")
	private void registerMediaButton() {
		// A new ComponentName is made on every call and replaces the stored one, while the remote
		// control client is created only once and then reused.
		mediaButtonReceiver = new ComponentName(getApplicationContext(),
				new NotificationBroadcast().getReceiverName());
		try {
			if (remoteControlClient == null) {
				audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
				Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				mediaButtonIntent.setComponent(mediaButtonReceiver);
				PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(
						this, 0, mediaButtonIntent, 0);
				remoteControlClient = new RemoteControlClient(
						mediaPendingIntent);
				audioManager.registerRemoteControlClient(remoteControlClient);
			}
			// Transport flags are set on every call. Any exception during registration is
			// swallowed.
			remoteControlClient
					.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_NEXT
							| RemoteControlClient.FLAG_KEY_MEDIA_STOP
							| RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
							| RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
							| RemoteControlClient.FLAG_KEY_MEDIA_PLAY
							| RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
		} catch (Exception exception) {

		}
	}

	@SuppressLint("NewApi")
	private void updateRemoteMetadata(Song song) {
		// Returns early when registration never produced a client.
		if (remoteControlClient == null)
			return;

		RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient
				.editMetadata(true);
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
				song.getAlbum());
		metadataEditor.putString(
				MediaMetadataRetriever.METADATA_KEY_ARTIST,
				song.getArtist());
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
				song.getTitle());

		// Artwork falls back to the bundled default image when the album has none.
		albumArt = MusicUtils.getAlbumArt(getApplicationContext(),
				song.getAlbumId());

		if (albumArt == null)
			albumArt = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_album_art);
		metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, albumArt);
		metadataEditor.apply();
		// Focus for music playback is requested on every metadata update, that is, each time
		// playSong runs with remote controls on.
		audioManager
				.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound; control goes through
		// the PlaybackState handlers.
		return null;
	}

	/**
	 * Runs on the timer's thread, so it only posts to progressHandler and never reads the player
	 * itself.
	 */
	private class ProgressTask extends TimerTask {
		@Override
		public void run() {
			progressHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

	}
}
