/*
 * Runs the now-playing screen: it shows the current track's title, play or pause state, a seek bar
 * fed by progress messages, a rotating album-art disk with an FFT visualizer, and the track's
 * lyrics as either three timed lines from an LRC file or a scrollable plain-text file. Playback
 * state is shared through static fields of PlaybackState and through the public static
 * refreshHandler and controlsHandler, while CompletionHandler and SongService carry out the
 * playback commands. Lyrics are found by matching the current song path against the song records
 * reloaded in each onResume, or come from a file the user picks through the menu. A picked file's
 * result in onActivityResult sets a one-shot flag so the next reload keeps it. The visualizer is
 * attached to AudioSessionHolder.sessionId 300 ms after each resume and released in onDestroy.
 */
package soly.lyricsgenerator.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.d_2;

import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.c.i_2;

import e.h.k.a0;
import e.h.k.v;
import e.h.k.z;

import f.f.a.a.f.e.n;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import soly.lyricsgenerator.R;
import soly.lyricsgenerator.analytics.AnalyticsEvents;
import soly.lyricsgenerator.data.db.SongRecord;
import soly.lyricsgenerator.data.db.SongStore;
import soly.lyricsgenerator.playback.CompletionHandler;
import soly.lyricsgenerator.service.FloatingLyricsService;
import soly.lyricsgenerator.service.SongService;
import soly.lyricsgenerator.util.AppSettings;
import soly.lyricsgenerator.util.AudioSessionHolder;
import soly.lyricsgenerator.util.ClickInterpolator;
import soly.lyricsgenerator.util.MusicUtils;
import soly.lyricsgenerator.util.PlaybackState;
import soly.lyricsgenerator.util.lyrics.LyricsLoader;
import soly.lyricsgenerator.util.lyrics.LyricsReader;
import soly.lyricsgenerator.util.lyrics.UriPathResolver;
import soly.lyricsgenerator.view.BigBackgroundView;
import soly.lyricsgenerator.view.CircleVisualizerFFTView;
import soly.lyricsgenerator.view.RoundPlayDiskImageView;
import soly.lyricsgenerator.view.ShowcaseHelper;
import soly.lyricsgenerator.view.ZoomTextView;

public class AudioPlayerActivity extends d_2 {
    public static Handler refreshHandler;
    public static Handler controlsHandler;
    /**
     * Static, so its value survives recreate(); it starts at 0 and holds the theme value seen on
     * the last resume, and a change re-applies the title.
     */
    private static int lastDisplayMode;
    SeekBar progressBar;
    File lrcFile;
    private LyricsReader lyrics;
    private AppSettings appSettings;
    private Context appContext;
    private BoomMenuButton boomMenu;
    private List<SongRecord> songList;
    private Button backButton;
    private Button pauseButton;
    private Button nextButton;
    private Button playButton;
    private TextView nowPlayingText;
    private TextView bufferText;
    private TextView durationText;
    /**
     * Set true by every transport button click and cleared by either static handler after one
     * message; it decides between an in-place refresh and a full recreate().
     */
    private boolean userActionPending;
    /**
     * Starts true, so progress ticks try to draw timed lines even before any lyrics are loaded;
     * the try block in the progress handler absorbs the failure while lyrics is still null.
     */
    private boolean isLrcMode = true;
    private boolean skipNextRefresh;
    /**
     * True only while the user's finger is on the seek bar, so progress ticks do not move the bar
     * or the time labels under the drag.
     */
    boolean isSeeking = false;
    private TextView lineAfterText;
    private TextView mainLineText;
    private TextView lineBeforeText;
    private ScrollView lyricsScroll;
    private Visualizer visualizer;
    private CircleVisualizerFFTView visualizerView;
    private BigBackgroundView backgroundView;
    private RoundPlayDiskImageView diskView;
    private ImageView backImage;
    private ImageView showcaseButton;
    /**
     * True while a plain-text file is shown in the scroll view; the progress handler then keeps
     * the three timed lines hidden.
     */
    private boolean isTextMode;
    private ZoomTextView zoomText;

    @Override
    public void onBackPressed() {
        // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of stacking a
        // new one, and finish() then removes this screen from the back stack.
        Intent mainActivity = new Intent(this, MainActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mainActivity);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        n().i();
        setContentView(R.layout.activity_audio_player);
        appContext=this;

        initUi();
        // Keeps the display awake for as long as this window is shown, so lyrics stay readable
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Any message posted to this shared handler reloads lyrics for PlaybackState.currentIndex;
        // returning false lets the Handler's own handleMessage run as well.
        PlaybackState.lyricsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                loadCurrentLyrics();
                return false;
            }
        });
        handleViewIntent(getIntent());

        // songList is first assigned in onResume, which runs after onCreate, so this early call
        // can throw on a fresh start; the catch absorbs that, and onResume reloads the lyrics
        // anyway.
        try {
            loadCurrentLyrics();
        } catch (Exception e) {}


        // Public and static so code outside this class can post to it. After a button click
        // (userActionPending true) it refreshes the title, buttons and disk art in place; any
        // other message rebuilds the whole activity. The flag is cleared either way, so only one
        // message per click gets the light path.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (userActionPending) {
                    refreshUi();
                    updateDiskImage();
                } else {
                    recreate();
                }
                userActionPending = false;
            }
        };
        // Same rule as refreshHandler, but the light path only swaps the play and pause buttons.
        controlsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (userActionPending) {
                    updatePlayButtons();
                } else {
                    recreate();
                }
                userActionPending = false;
            }
        };

        showcaseButton = (ImageView) findViewById(R.id.testBtn);
        showcaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                z viewPropertyAnimatorCompat = v.a(view);
                viewPropertyAnimatorCompat.a(200);
                viewPropertyAnimatorCompat.b(0.9f);
                viewPropertyAnimatorCompat.c(0.9f);
                viewPropertyAnimatorCompat.a(new ClickInterpolator());
                viewPropertyAnimatorCompat.a(new a0() {
                    @Override
                    public void a(View view) {
                    }

                    @Override
                    public void c(View view) {
                    }

                    @Override
                    public void b(View view) {
                        AnalyticsEvents.logShowcaseClick();
                        // Logging happens once the press animation's end callback b runs; when the
                        // showcase is dismissed, setupVisualizerStyle copies the stroke width,
                        // cake count, colors and rotate color from appSettings onto the visualizer
                        // view again.
                        ShowcaseHelper.show(AudioPlayerActivity.this, new ShowcaseHelper.DismissListener() {
                            @Override
                            public void onDismiss() {
                                setupVisualizerStyle();
                            }
                        });
                    }
                });
                viewPropertyAnimatorCompat.d();
                viewPropertyAnimatorCompat.c();
            }
        });
        backImage = (ImageView) findViewById(R.id.backIV);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                z viewPropertyAnimatorCompat = v.a(view);
                viewPropertyAnimatorCompat.a(200);
                viewPropertyAnimatorCompat.b(0.9f);
                viewPropertyAnimatorCompat.c(0.9f);
                viewPropertyAnimatorCompat.a(new ClickInterpolator());
                viewPropertyAnimatorCompat.a(new a0() {
                    @Override
                    public void a(View view) {
                    }

                    @Override
                    public void c(View view) {
                    }

                    @Override
                    public void b(View view) {
                        // The back image plays the same press animation and then takes the same
                        // route as the system back key.
                        AnalyticsEvents.logBackClick();
                        onBackPressed();
                    }
                });
                viewPropertyAnimatorCompat.d();
                viewPropertyAnimatorCompat.c();
            }
        });
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btnBack);
        pauseButton = (Button) findViewById(R.id.btnPause);
        nextButton = (Button) findViewById(R.id.btnNext);
        playButton = (Button) findViewById(R.id.btnPlay);
        nowPlayingText = (TextView) findViewById(R.id.textNowPlaying);
        progressBar = (SeekBar) findViewById(R.id.progressBar);
        bufferText = (TextView) findViewById(R.id.textBufferDuration);
        durationText = (TextView) findViewById(R.id.textDuration);
        nowPlayingText.setSelected(true);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy-Regular.ttf");
        lineAfterText = (TextView) findViewById(R.id.textViewLineAfter);
        lineAfterText.setTypeface(typeface);
        mainLineText = (TextView) findViewById(R.id.textViewMainLine);
        mainLineText.setTypeface(typeface);
        lineBeforeText = (TextView) findViewById(R.id.textViewLineBefore);
        lineBeforeText.setTypeface(typeface);
        // The "tut" preference defaults to true, so only the first run finds it true and writes
        // false; every later check reads false.
        if (isFirstTimeShowcase()) {
            markShowcaseShown();
        }
        setupBoomMenu();
    }

    private void initUi() {
        initViews();
        setupClickListeners();
        // Each message carries an Integer[] of current position, duration and seek-bar progress,
        // in that order. With isLrcMode the line at offset -1 from the position goes to
        // lineAfterText, 0 to mainLineText and 1 to lineBeforeText. Otherwise the timed lines are
        // hidden and the text scroll view shows only in text mode. Any exception is swallowed so a
        // tick never stops the handler.
        PlaybackState.progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!isSeeking) {
                    Integer[] times = (Integer[]) msg.obj;
                    bufferText.setText(MusicUtils.formatTime(times[0]));
                    durationText.setText(MusicUtils.formatTime(times[1]));
                    progressBar.setProgress(times[2]);
                    Integer value = times[0];

                    try {
                        if (isLrcMode) {
                            hideVisualizerViews();
                            lineAfterText.setText(Html.fromHtml(lyrics.getLine(value,-1)).toString());
                            mainLineText.setText(Html.fromHtml(lyrics.getLine(value,0)).toString());
                            lineBeforeText.setText(Html.fromHtml(lyrics.getLine(value,1)).toString());
                        } else {
                            if (isTextMode) {
                                hideVisualizerViews();
                                lineAfterText.setVisibility(View.GONE);
                                mainLineText.setVisibility(View.GONE);
                                lineBeforeText.setVisibility(View.GONE);
                                findViewById(R.id.showTxtSW).setVisibility(View.VISIBLE);
                            } else {
                                lineAfterText.setVisibility(View.GONE);
                                mainLineText.setVisibility(View.GONE);
                                lineBeforeText.setVisibility(View.GONE);
                                findViewById(R.id.showTxtSW).setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            }
        };
        // These lookups come after initViews, and visualizerView and appSettings must be set
        // before setupVisualizerStyle reads them.
        lyricsScroll = (ScrollView) findViewById(R.id.showTxtSW);
        visualizerView = (CircleVisualizerFFTView) findViewById(R.id.circleVisualizerFFTView);
        appSettings = AppSettings.getInstance();
        setupVisualizerStyle();
        backgroundView = (BigBackgroundView) findViewById(R.id.bbv_back);
        diskView = (RoundPlayDiskImageView) findViewById(R.id.rpdiv_disk);
    }

    /**
     * Hides the FFT circle, the amplitude background and the disk together so text lyrics get the
     * screen.
     */
    private void hideVisualizerViews() {
        visualizerView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        diskView.setVisibility(View.GONE);
    }

    private void startFloatingLyrics() {
        startService(new Intent(this, FloatingLyricsService.class));
    }

    private void loadCurrentLyrics() {
        // This skip flag is set after a file is picked with request code 2 or 100. It lets the next
        // reload keep the lyrics that were just loaded instead of replacing them from the store.
        // It is cleared here, so only one reload is skipped.
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        // The three lines are blanked first so nothing from the previous track stays visible if no
        // lyrics file is found.
        lineAfterText.setText("");
        lineBeforeText.setText("");
        mainLineText.setText("");

        String absoluteFilePath = "";
        String fileExtension = "";
        // No break: when several records share the current song path, the last match in songList
        // decides the file path and type. An empty list leaves both strings empty, which falls
        // through to the no-lyrics branch.
        for (int i = 0; i < songList.size(); i++) {
            if (PlaybackState.playlist.get(PlaybackState.currentIndex).getSongPath().equalsIgnoreCase(songList.get(i).getSongPath())) {
                absoluteFilePath = songList.get(i).getFilePath();
                fileExtension = songList.get(i).getFileType();
            }
        }
        if (fileExtension.equalsIgnoreCase("lrc")) {
            // A previous song's text view and text mode are switched off, so its text is not left shown.
            lrcFile = new File(absoluteFilePath);
            isTextMode = false;
            try {
                lyrics = LyricsLoader.load(lrcFile);
                isLrcMode = true;
                showLrcView();
            } catch (IOException ex) {
                // A failed load turns timed mode off and clears the lines, so progress ticks stop
                // drawing lines.
                isLrcMode = false;
                lineAfterText.setText("");
                mainLineText.setText("");
                lineBeforeText.setText("");
                ex.printStackTrace();
            }
        } else if (fileExtension.equalsIgnoreCase("txt")) {
            // lyrics is cleared after the text is shown, so the timed-line lookup has nothing from
            // an earlier LRC file to draw from.
            loadTextFile(absoluteFilePath);
            lyrics = null;
        } else {
            // An unknown or empty type turns both lyric modes off, so the progress handler hides
            // all lyric views.
            lyrics = null;
            isLrcMode = false;
            isTextMode = false;
        }
    }

    private void markShowcaseShown() {
        // Written with apply(), which stores the flag asynchronously; isFirstTimeShowcase reads
        // the same "tut" file and key.
        SharedPreferences prefs = getSharedPreferences("tut", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTimeShowCaseAudioPlayerActivity", false);
        editor.apply();
    }

    private void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The track is switched first, then the LRC layout is shown, lyrics are reloaded
                // for PlaybackState.currentIndex and the visualizer views are shown again, since a
                // text file may have hidden them.
                userActionPending = true;
                CompletionHandler.playPrevious(getApplicationContext());
                showLrcView();
                loadCurrentLyrics();
                showVisualizerViews();

            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                userActionPending = true;
                CompletionHandler.pause(getApplicationContext());
                // Pause stops the disk rotation and play starts it. updatePlayButtons also starts
                // it when not paused.
                stopDiskRotation();

            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // If SongService is not running, it is started and marked not paused, and the
                // screen is refreshed at once instead of waiting for a handler message.
                userActionPending = true;
                if(MusicUtils.isServiceRunning(SongService.class.getName(),getApplicationContext())) CompletionHandler.resume(getApplicationContext());
                else {
                    Intent intent = new Intent(AudioPlayerActivity.this, SongService.class);
                    startService(intent);
                    PlaybackState.isPaused = false;
                    refreshUi();
                }
                startDiskRotation();


            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                userActionPending = true;
                // Same sequence as the previous-track button, after moving to the next track.
                CompletionHandler.playNext(getApplicationContext());
                showLrcView();
                loadCurrentLyrics();
                showVisualizerViews();

            }
        });
        // Progress set by code does not seek, because the listener acts only on user changes.
        progressBar.setOnSeekBarChangeListener(seekListener);
    }

    private void updateDiskImage() {
        // The playlist entry at currentIndex gives the album id used to load the art.
        long albumId = PlaybackState.playlist.get(PlaybackState.currentIndex).getAlbumId();
        Bitmap bitmap = MusicUtils.loadAlbumArt(appContext,albumId);
        Bitmap b=null;
        try {
            // The art is scaled to half its own size. If loading gave null, the getWidth call
            // throws, and the catch falls back to the default disk drawable.
            b=fitBitmap(bitmap,bitmap.getWidth()/2,bitmap.getHeight()/2);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                b= BitmapFactory.decodeResource(getResources(),R.drawable.default_play_disk);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // When both the art and the fallback fail, the disk keeps whatever image it had.
        if(b!=null&&diskView!=null) diskView.setImageBitmap(b);
    }

    private void showLrcView() {
        setLyricViewMode(1);
    }

    private void showTxtView() {
        setLyricViewMode(2);
    }

    private void showVisualizerViews() {
        visualizerView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        diskView.setVisibility(View.VISIBLE);
    }

    private void requestOverlayPermission() {
        // Before Android M the overlay permission is granted at install, so the service starts
        // directly. From M on, a missing grant opens the system settings screen with request code
        // 2084, and onActivityResult finishes the job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 2084);
            } else {
                // For show floating lyrics
                startFloatingLyrics();
            }
        } else {
            // For show floating lyrics
            startFloatingLyrics();
        }
    }

    private void updateTitle() {
        try {
            // An empty playlist or an index out of range ends up in the catch and leaves the old
            // title shown.
            String title = PlaybackState.playlist.get(PlaybackState.currentIndex).getTitle();
            nowPlayingText.setText(title);
        } catch (Exception except) {
            except.printStackTrace();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onNewIntent(Intent intent) {
        // super is not called; a new intent only goes through handleViewIntent, and getIntent() is
        // not updated to it.
        handleViewIntent(intent);
    }

    private void setupVisualizerStyle() {
        visualizerView.setStrokeWidth(appSettings.getStrokeWidth());
        visualizerView.setCakeCount(appSettings.getCakeCount());
        visualizerView.setColors(appSettings.getColors());
        visualizerView.setRotateColor(appSettings.getRotateColor());
    }

    private void setupBoomMenu() {
        // The three text arrays and the icon array share one index: 0 picks an LRC file, 1 a text
        // file and 2 starts floating lyrics, matching the cases in onMenuItemSelected.
        String[] buttonTexts = new String[3];
        buttonTexts[0] = getString(R.string.choose_lrc_file);
        buttonTexts[1] = getString(R.string.choose_txt_file);
        buttonTexts[2] = getString(R.string.floating_lyrics);

        String[] buttonSubText = new String[3];
        buttonSubText[0] = getString(R.string.select_synced_saved_lyric);
        buttonSubText[1] = getString(R.string.select_unsynced_saved_lyric);
        buttonSubText[2] = getString(R.string.show_floating);

        boomMenu = (BoomMenuButton) findViewById(R.id.bmbLeft);
        boomMenu.setNormalColor(getResources().getColor(R.color.white));
        boomMenu.setButtonEnum(ButtonEnum.Ham);
        boomMenu.setPiecePlaceEnum(com.nightonke.boommenu.h.d_2.HAM_3);
        boomMenu.setButtonPlaceEnum(com.nightonke.boommenu.c.e_2.HAM_3);
        int[] imageList = new int[]{R.drawable.ic_lrc_import, R.drawable.ic_txt_import, R.drawable.ic_floating_lrc};
        for (int i = 0; i < boomMenu.getPiecePlaceEnum().c(); i++) {
            // Each icon is wrapped and tinted with the accent color before it is attached to its
            // menu button.
            Drawable drawable = androidx.core.graphics.drawable.a.i(e.a.k.a.a.c(appContext, imageList[i]));
            androidx.core.graphics.drawable.a.b(drawable, getResources().getColor(R.color.colorAccent));
            com.nightonke.boommenu.c.g_2.b hamButton = new com.nightonke.boommenu.c.g_2.b();
            hamButton.c(getResources().getColor(R.color.white));
            hamButton.a(getResources().getColor(R.color.colorAccentPressed));
            hamButton.a(drawable);
            hamButton.a(buttonTexts[i]);
            hamButton.d(getResources().getColor(R.color.colorAccent));
            hamButton.b(buttonSubText[i]);
            hamButton.e(getResources().getColor(R.color.colorAccent));
            hamButton.a(new i_2() {
                @Override
                public void a(int index) {
                    // The selection runs 700 ms after the click, through a new Handler on this
                    // thread, rather than inside the click callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onMenuItemSelected(index);
                        }
                    }, 700);
                }
            });
            boomMenu.a(hamButton);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The 2084 overlay result comes back from the settings screen without data and without
        // RESULT_OK, so it is judged by whether the permission is now granted.
        if (data == null && requestCode != 2084) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        // Results other than RESULT_OK are dropped, except for 2084, which is judged by whether
        // overlays are now allowed.
        if (resultCode == RESULT_OK || requestCode == 2084) {
            switch (requestCode) {
                case 2084:
                    if (Settings.canDrawOverlays(this)) startFloatingLyrics();
                    break;
                case 100:
                    // The picked content URI is turned into a file path before reading, and the
                    // flag stops the reload that follows on resume from replacing this text with
                    // the stored lyrics.
                    loadTextFile(UriPathResolver.getPath(this, uri));
                    skipNextRefresh=true;
                    break;
                case 2:
                    showLrcView();
                    // Only a URI string containing ".lrc" is loaded. Any other pick still switches
                    // to the LRC layout but leaves the current lyrics in place.
                    if (uri.toString().contains(".lrc")) {
                        try {
                            isLrcMode = true;
                            // PlaybackState.lrcUpdated is raised for other code that reads it. The
                            // choice is then stored against the current track's title, artist and
                            // song path with type "lrc", so later reloads by song path find this
                            // file.
                            PlaybackState.lrcUpdated = true;
                            lrcFile = new File(UriPathResolver.getPath(this, uri));
                            lyrics = LyricsLoader.load(lrcFile);
                            skipNextRefresh=true;
                            SongStore.save(PlaybackState.playlist.get(PlaybackState.currentIndex).getTitle(),
                                    PlaybackState.playlist.get(PlaybackState.currentIndex).getArtist(),
                                    PlaybackState.playlist.get(PlaybackState.currentIndex).getSongPath(),
                                    lrcFile.getPath(),
                                    PlaybackState.currentIndex,
                                    "lrc",
                                    lrcFile.getName());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    private boolean isFirstTimeShowcase() {
        SharedPreferences prefs = getSharedPreferences("tut", MODE_PRIVATE);
        return prefs.getBoolean("firstTimeShowCaseAudioPlayerActivity", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the visualizer here frees the audio-session capture tied to this activity.
        releaseVisualizer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The song records are reloaded on every resume, before loadCurrentLyrics iterates them,
        // so a lyrics choice saved elsewhere is picked up.
        songList = n.a(new f.f.a.a.f.e.s.b[0])
                .a(SongRecord.class)
                .a();
        loadCurrentLyrics();
        // The title is only read when SongService is running; the play and pause buttons are
        // refreshed either way.
        boolean serviceIsRunning=MusicUtils.isServiceRunning(SongService.class.getName(), getApplicationContext());
        if (serviceIsRunning) {
            updateTitle();
        }
        updatePlayButtons();
        int currentDisplayMode = MusicUtils.getCurrentTheme(this);
        // Comparing with the static lastDisplayMode spots a theme change since the last resume;
        // the first resume counts as a change whenever the theme value is not 0.
        if (lastDisplayMode != currentDisplayMode) {
            lastDisplayMode = currentDisplayMode;
            updateTitle();
        }
        // With no playback service this screen hands over to MainActivity and finishes, though the
        // rest of this method still runs for this call.
        if(!serviceIsRunning) onBackPressed();

        backgroundView.setEnable(appSettings.isBackgroundEnabled());
        backgroundView.setRadius(appSettings.getBackgroundRadius());
        backgroundView.setColor(appSettings.getBackgroundColor());
        // The visualizer is set up 300 ms after resume rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupVisualizer();
            }
        }, 300);
    }

    /**
     * Refreshes the title and the play and pause buttons; refreshHandler adds the disk art after
     * it.
     */
    public void refreshUi() {
        updateTitle();
        updatePlayButtons();
    }

    public void releaseVisualizer() {
        // Disable, then release, then null, so calling this again is a no-op; setupVisualizer
        // calls it first, so at most one Visualizer is held.
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    public void setupVisualizer() {
        try {

            //Create the Visualizer object and attach it to our media player.
            releaseVisualizer();
            visualizer = new Visualizer(AudioSessionHolder.sessionId);
            // Index 1 of the capture size range is its maximum, which gives the most FFT bins per
            // capture.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Data is delivered at half the maximum capture rate, with both waveform and FFT
            // capture requested; only the FFT callback does work.
            visualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        @Override
                        public void onWaveFormDataCapture(Visualizer visualizer,
                                                          byte[] bytes, int samplingRate) {
                        }

                        @Override
                        public void onFftDataCapture(Visualizer visualizer,
                                                     byte[] bytes, int samplingRate) {
                            visualizerView.updateFft(bytes);
                            // In the platform's FFT layout, bytes 2 and 3 are the real and
                            // imaginary parts of the first bin above DC, and they drive the
                            // background's amplitude.
                            backgroundView.updateAmplitude(bytes[2], bytes[3]);
                        }
                    }, Visualizer.getMaxCaptureRate() / 2, true, true);
            visualizer.setEnabled(true);
            // The disk art is set only once the view has a size. Before the first layout pass, a
            // one-time layout listener waits, removes itself and then loads the art.
            if (diskView.getWidth() > 0 && diskView.getHeight() > 0) {
                updateDiskImage();
            } else {
                diskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        diskView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        updateDiskImage();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void startDiskRotation() {
        diskView.startRotation();
    }

    public void stopDiskRotation() {
        diskView.stopRotation();
    }

    private void seekTo(int pos) {
        Handler handler = PlaybackState.seekHandler;
        // Until playback code has set PlaybackState.seekHandler, seeks are dropped; otherwise the
        // target position goes out as a message with what 0 and the position as obj.
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(0, pos));
    }

    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only drags by the user seek. Progress set by the progress handler reports fromUser
            // false and so does not loop back into a seek.
            if (fromUser) {
                seekTo(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
        }
    };

    private void onMenuItemSelected(int index) {
        switch (index) {
            case 0:
                AnalyticsEvents.logChooseLrcClick();
                // Without read permission only a toast is shown. Otherwise any file type may be
                // picked, and request code 2 sends the result to the LRC branch of
                // onActivityResult.
                if (needsReadPermission()) {
                    Toast.makeText(this, getString(R.string.read_perm_required), Toast.LENGTH_SHORT).show();
                } else {
                    chooseFile("*/*", 2);
                }
                break;
            case 1:
                AnalyticsEvents.logChooseTxtClick();
                String[] mimeTypes = new String[1];
                mimeTypes[0] = "text/plain";
                Intent dialogIntent = new Intent(Intent.ACTION_GET_CONTENT);
                dialogIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // From KitKat on, the single type is set directly and also passed as
                // EXTRA_MIME_TYPES. Older versions get the types joined with "|" with the trailing
                // separator cut, so ["text/plain"] gives "text/plain|" and then "text/plain".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    dialogIntent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        dialogIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }

                    dialogIntent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                // Request code 100 routes the picked file to loadTextFile in onActivityResult.
                startActivityForResult(Intent.createChooser(dialogIntent, "ChooseFile"), 100);
                break;
            case 2:
                AnalyticsEvents.logFloatingLyricsClick();
                // Starts the floating-lyrics service at once when overlays are allowed, or first
                // asks for the permission.
                requestOverlayPermission();
                break;
        }
    }

    // 1: synced lyric lines, 2: plain text view
    private void setLyricViewMode(int uiMode) {
        // Any mode other than 1 or 2 leaves all visibilities unchanged.
        switch (uiMode) {
            case 1:
                lyricsScroll.setVisibility(View.GONE);
                lineAfterText.setVisibility(View.VISIBLE);
                lineBeforeText.setVisibility(View.VISIBLE);
                mainLineText.setVisibility(View.VISIBLE);
                break;
            case 2:
                lyricsScroll.setVisibility(View.VISIBLE);
                lineAfterText.setVisibility(View.GONE);
                lineBeforeText.setVisibility(View.GONE);
                mainLineText.setVisibility(View.GONE);
                break;
        }
    }

    protected boolean needsReadPermission() {
        // True when READ_EXTERNAL_STORAGE is not granted, so case 0 of the menu shows a toast
        // instead of the picker.
        return androidx.core.content.a.a(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public void updatePlayButtons() {
        // Exactly one of pause and play is visible. The playing state also starts the disk
        // rotation, so a refresh after resume or track change keeps the disk turning.
        if (PlaybackState.isPaused) {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        } else {
            startDiskRotation();
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
    }

    private void chooseFile(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser has an empty title; requestCode alone tells onActivityResult which kind of
        // file came back.
        startActivityForResult(Intent.createChooser(intent, ""), requestCode);
    }

    private boolean handleViewIntent(Intent intent) {
        Uri uri = intent.getData();
        // Only ACTION_VIEW intents with a data URI are handled, and anything else returns false.
        // File URIs give their path and other schemes their full string.
        if (uri == null || intent.getAction() == null
                || !intent.getAction().equals(Intent.ACTION_VIEW)) {
            return false;
        }
        String path;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            path = uri.toString();
        }
        // The stored intent is replaced with an empty one, so a later getIntent() no longer
        // carries this VIEW data.
        setIntent(new Intent());
        return true;
    }

    /**
     * Scales to fit inside w by h while keeping the bitmap's aspect ratio, and returns it
     * unchanged when either bound is 0 or less. For a 1000x500 bitmap in 300x300, r_bitmap is 2.0
     * and r_view 1.0, so h becomes 150 and the result is 300x150. For 1000x800 art halved to
     * 500x400, both ratios are 1.25, h stays (int)(500/1.25) = 400, and the result is 500x400.
     */
    private static Bitmap fitBitmap(Bitmap bitmap, int w, int h) {
        if (h > 0 && w > 0) {
            float r_bitmap = (float) bitmap.getWidth() / bitmap.getHeight();
            float r_view = (float) w / h;
            if (r_view > r_bitmap) {
                w = (int) (h * r_bitmap);
            } else {
                h = (int) (w / r_bitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return bitmap;
    }

    private void loadTextFile(String absoluteFilePath) {
        // Text mode is set before reading, so it holds even when the file cannot be opened.
        isTextMode = true;
        File textFile = new File(absoluteFilePath);
        StringBuilder stringBuilder = new StringBuilder();
        // Room for 100000 characters is reserved up front. Each line gets "\n" appended, the last
        // one included, and an IOException keeps whatever was read so far, which for a missing
        // file is empty text.
        stringBuilder.ensureCapacity(100000);
        try {
            BufferedReader br = new BufferedReader(new FileReader(textFile));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            br.close();
        } catch (IOException e) {
        }
        // The visualizer views are hidden and the scroll view shown before the text is set, so the
        // text replaces the visualizer on screen.
        hideVisualizerViews();
        showTxtView();
        zoomText = (ZoomTextView) findViewById(R.id.textmsg);
        zoomText.setText(stringBuilder.toString());
    }
}
