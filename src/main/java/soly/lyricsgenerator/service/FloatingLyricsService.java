/*
 * Shows the current song's lyrics in a floating window drawn over other apps while this service
 * runs. onCreate inflates the layout, adds it to the WindowManager, and wires dragging and four
 * buttons. It then installs a Handler in PlaybackState.lyricsHandler and loads the lyrics. Each
 * message to that handler carries an Integer[] whose first element selects the line shown. The
 * handler reloads the lyrics when the current song's title changes or PlaybackState.refreshLyrics
 * is set. loadLyrics finds the lrc path by matching the current song's path against stored
 * SongRecord entries.
 */
package soly.lyricsgenerator.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import f.f.a.a.f.e.n;
import f.f.a.a.f.e.s.b;

import java.io.File;
import java.io.IOException;
import java.util.List;

import soly.lyricsgenerator.R;
import soly.lyricsgenerator.activity.AudioPlayerActivity;
import soly.lyricsgenerator.data.model.SongRecord;
import soly.lyricsgenerator.utils.PlaybackState;
import soly.lyricsgenerator.utils.lrc.LyricsLoader;
import soly.lyricsgenerator.utils.lrc.LyricsReader;
import soly.lyricsgenerator.view.AutoResizeTextView;

public class FloatingLyricsService extends Service {
    private View overlayView;
    private WindowManager windowManager;
    private ImageView resizeButton;
    private ImageView closeButton;
    private ImageView openButton;
    private ImageView moveButton;
    private AutoResizeTextView lyricsTextView;
    /**
     * The move and resize buttons each clear the other mode before toggling their own, so at most
     * one of these is ever true.
     */
    private boolean movable;
    private boolean resizable;
    private LyricsReader lyricsReader;
    private File lrcFile;
    private String lrcPath;


    /**
     * Title of the song whose lyrics were last loaded; each handler tick compares against it to
     * detect a song change.
     */
    private String currentSongTitle;


    public FloatingLyricsService() {

    }

    private boolean restartOnDestroy;

    @Override
    public void onCreate() {
        super.onCreate();

        LayoutInflater inflater = LayoutInflater.from(this);
        // No parent is given because the view is attached directly to the window manager below.
        overlayView = inflater.inflate(R.layout.floating_lyrics, null);
        final int LAYOUT_FLAG;
        // TYPE_PHONE is deprecated from Android O, where windows over other apps must use
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath, and TRANSLUCENT
        // lets transparent parts of the layout show through.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                // Shrink the window to wrap the content rather than filling the screen
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,

                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );


        // With top-left gravity, x and y are offsets from the screen corner, so the window starts
        // at the left edge 100 px down.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 100;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayView, layoutParams);

        overlayView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;
            int startWidth;
            int startHeight;
            private float touchStartX, touchStartY;


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Window position, window size and finger position are captured on down so
                        // moves and resizes apply a delta, e.g. start x 0, finger 50 to 80 gives
                        // x 30.
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        startWidth = overlayView.getWidth();
                        startHeight = overlayView.getHeight();
                        touchStartX = event.getRawX();
                        touchStartY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        float endX = event.getRawX();
                        float endY = event.getRawY();


                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // With neither mode on, a drag is still consumed but changes nothing; the
                        // buttons keep both modes from applying at once.
                        if (movable) {
                            layoutParams.x = startX + (int) (event.getRawX() - touchStartX);
                            layoutParams.y = startY + (int) (event.getRawY() - touchStartY);
                            windowManager.updateViewLayout(overlayView, layoutParams);
                        }
                        // In resize mode width and height are the start size plus the finger's
                        // delta; a 400 px wide window dragged from 50 to 80 becomes 430 wide.
                        if (resizable) {
                            layoutParams.width = startWidth + (int) (event.getRawX() - touchStartX);
                            layoutParams.height = startHeight + (int) (event.getRawY() - touchStartY);
                            windowManager.updateViewLayout(overlayView, layoutParams);
                        }
                        return true;


                }

                // Actions other than down, up and move, such as ACTION_CANCEL, are not consumed.
                return false;

            }
        });

        resizeButton = (ImageView) overlayView.findViewById(R.id.resizeButton);
        resizeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (movable) {
                            movable = false;
                            moveButton.setImageResource(R.drawable.ic_move);
                        }
                        if (resizable) {
                            resizable = false;
                            resizeButton.setImageResource(R.drawable.ic_resize);
                        } else {
                            resizable = true;
                            resizeButton.setImageResource(R.drawable.ic_resize_pressed);
                        }
                    }
                }
        );

        moveButton = (ImageView) overlayView.findViewById(R.id.moveButton);
        moveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (resizable) {
                            resizable = false;
                            resizeButton.setImageResource(R.drawable.ic_resize);
                        }
                        if (movable) {
                            movable = false;
                            moveButton.setImageResource(R.drawable.ic_move);
                        } else {
                            movable = true;
                            moveButton.setImageResource(R.drawable.ic_move_pressed);
                        }
                    }
                }
        );

        closeButton = (ImageView) overlayView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // stopSelf leads to onDestroy, which removes the overlay window.
                        stopSelf();
                    }
                }
        );
        openButton = (ImageView) overlayView.findViewById(R.id.openActivity);
        openButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FloatingLyricsService.this, AudioPlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The full player is started before the service stops itself; NEW_TASK is
                        // required because a service context is not an activity.
                        stopSelf();
                    }
                }
        );
        lyricsTextView = (AutoResizeTextView) overlayView.findViewById(R.id.mainLineTextView);

        // The handler lives in shared PlaybackState so playback code can post line updates to it.
        // Its no-argument constructor binds it to the looper of the thread running onCreate, the
        // main thread for a service.
        PlaybackState.lyricsHandler = new Handler() {

            @Override
            public void handleMessage(Message message) {


                // message.obj must be an Integer[]; range[0] is passed to getLine as the line
                // position.
                Integer[] range = (Integer[]) message.obj;
                try {

                    // With no reader, because no lrc was found or loading failed, the previous
                    // text stays.
                    if (lyricsReader != null) {
                        lyricsTextView.setText(Html.fromHtml(lyricsReader.getLine(range[0], 0)).toString().replace("*****", "k").replace("****", "k"));
                    }
                    // Reload the lyrics when the current song has changed
                    if (!currentSongTitle.equalsIgnoreCase(PlaybackState.songs.get(PlaybackState.currentIndex).getTitle())) {
                        lyricsTextView.setText(getString(R.string.choose_lrc_file));

                        lyricsReader = null;
                        loadLyrics();

                    }
                    // refreshLyrics forces a reload for the same song and is cleared afterwards,
                    // so it triggers only once per request.
                    if (PlaybackState.refreshLyrics) {
                        lyricsTextView.setText(getString(R.string.choose_lrc_file));

                        lyricsReader = null;
                        loadLyrics();

                        PlaybackState.refreshLyrics = false;
                    }
                } catch (Exception e) {
                }

            }
        };


        // The initial load sets currentSongTitle before the first handler message compares against
        // it.
        loadLyrics();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayView != null)
            windowManager.removeView(overlayView);
        if (restartOnDestroy) {
            startService(new Intent(this, FloatingLyricsService.class));
        }
    }

    private void loadLyrics() {
        // Reset first, so a song with no matching record ends up with an empty path.
        lrcPath = "";
        Log.d("dddd", "loadLRC: " + PlaybackState.currentIndex);
        List<SongRecord> songRecords = n.a(new b[0]).a(SongRecord.class).a();

        // Find the stored lrc file of the current song
        for (int i = 0; i < songRecords.size(); i++) {
            if (PlaybackState.songs.get(PlaybackState.currentIndex).getPath().equalsIgnoreCase(songRecords.get(i).getSongPath()))
                lrcPath = songRecords.get(i).getLrcPath();
        }
        lrcFile = new File(lrcPath);

        getSharedPreferences("SolyLrc", MODE_PRIVATE);
        try {
            // If load throws IOException, lyricsReader keeps its prior value; both reload paths in
            // the handler set it to null beforehand, and onCreate starts with null.
            lyricsReader = LyricsLoader.load(lrcFile);

        } catch (IOException e) {
        }

        // Recorded last, so the next handler tick treats this song as already loaded.
        currentSongTitle = PlaybackState.songs.get(PlaybackState.currentIndex).getTitle();
    }
}
