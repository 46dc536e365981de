/*
 * Hosts the app's three tabs and passes picked media files to whichever fragment has registered
 * for them. A bottom navigation listener puts a new Create, Music or Files fragment into the
 * container on each selection and logs which tab was chosen. onCreate wires up that listener,
 * starts on the Create tab and shows the g_2 dialog. Fragments register a SingleFileListener or
 * MultiFileListener through the setter callbacks. onActivityResult later hands the first picked
 * file to the listener that matches the request code.
 */
package soly.lyricsgenerator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import f.b.a.g_2;

import soly.lyricsgenerator.R;
import soly.lyricsgenerator.analytics.AnalyticsEvents;
import soly.lyricsgenerator.fragments.CreateFragment;
import soly.lyricsgenerator.fragments.CreateFragment.CreateListener;
import soly.lyricsgenerator.fragments.FilesFragment;
import soly.lyricsgenerator.fragments.FilesFragment.FilesListener;
import soly.lyricsgenerator.fragments.MusicFragment;
import soly.lyricsgenerator.fragments.MusicFragment.MusicListener;

public class MainActivity extends AppCompatActivity implements MusicListener, CreateListener, FilesListener {
    /**
     * Holds the last listener passed to setSingleFileListener and is used only for request code
     * 1000.
     */
    SingleFileListener singleFileListener;
    /**
     * Holds the last listener passed to setMultiFileListener and receives request codes 1002
     * (first file) and 1001 (second file).
     */
    MultiFileListener multiFileListener;
    BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each selection builds a fresh fragment instance, so nothing from an earlier instance
            // of the same tab is reused.
            Fragment fragment = null;
            switch (item.getItemId()) {
                case R.id.createBottomNav:
                    fragment = new CreateFragment();
                    AnalyticsEvents.logCreateTabSelected();
                    break;
                case R.id.musicBottomNav:
                    fragment = new MusicFragment();
                    AnalyticsEvents.logMusicTabSelected();
                    break;
                case R.id.filesBottomNav:
                    fragment = new FilesFragment();
                    AnalyticsEvents.logFilesTabSelected();
                    break;

            }
            FragmentTransaction fm = j().a();
            fm.a(R.id.container, fragment);
            fm.a();
            // Returning true tells BottomNavigationView to show the tapped item as selected.
            return true;
        }
    };

    @Override
    public void setSingleFileListener(SingleFileListener l) {
        singleFileListener = l;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick, or a null intent, ends here, so the listeners are only
        // called for successful results.
        if (resultCode != RESULT_OK || data == null)
            return;

        // 1000: single file pick, 1001: second file pick, 1002: first file pick
        switch (requestCode) {
            case 1000:
                // Only the first entry of the MEDIA_FILES list is forwarded, and the analytics
                // event is logged after the listener returns. An empty list forwards and logs
                // nothing, and the same holds for the other two request codes.
                if (data.getParcelableArrayListExtra("MEDIA_FILES").size() > 0) {
                    singleFileListener.onFileSelected((f.d.a.j.a) data.getParcelableArrayListExtra("MEDIA_FILES").get(0));
                    AnalyticsEvents.logMediaFileSelected();
                }
                break;
            case 1001:
                if (data.getParcelableArrayListExtra("MEDIA_FILES").size() > 0) {
                    multiFileListener.onSecondFileSelected((f.d.a.j.a) data.getParcelableArrayListExtra("MEDIA_FILES").get(0));
                    AnalyticsEvents.logSecondMediaFileSelected();
                }
                break;
            case 1002:
                if (data.getParcelableArrayListExtra("MEDIA_FILES").size() > 0) {
                    multiFileListener.onFirstFileSelected((f.d.a.j.a) data.getParcelableArrayListExtra("MEDIA_FILES").get(0));
                    AnalyticsEvents.logFirstMediaFileSelected();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FirebaseAnalytics.getInstance(this);
        // AnalyticsEvents is initialised with this activity before its first log call, logAppOpen,
        // runs.
        AnalyticsEvents.init(this);
        AnalyticsEvents.logAppOpen();

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        // The listener is attached before the Create item is selected on the next line.
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        bottomNavigationView.setSelectedItemId(R.id.createBottomNav);
        FragmentTransaction fm = j().a();
        fm.a(R.id.container, new CreateFragment());
        fm.a();

        // The g_2 dialog is configured through g_2.c with the values and callback below, then
        // built by a(). Its show() is called on every onCreate, including when the activity is
        // recreated.
        g_2.c cb = new g_2.c(this);
        cb.a(4.0F);
        cb.a(7);
        cb.a(new g_2.c.a() {
            @Override
            public void a(String whatsNewText) {
            }
        });
        g_2 whatsNewDialog = cb.a();
        // The event is logged from the show listener, so it is recorded when the dialog is
        // displayed rather than when show() is called.
        whatsNewDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AnalyticsEvents.logWhatsNewShown();
            }
        });
        whatsNewDialog.show();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Adds a fixed string entry to the bundle before the superclass saves its own state.
        savedInstanceState.putString("proba", "proba");
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void setMultiFileListener(MultiFileListener l) {
        multiFileListener = l;
    }

    public void showMessage(String message) {
        n().a(message);
    }

    /**
     * Implemented by a fragment that needs one media file, and called only for request code 1000.
     */
    public interface SingleFileListener {
        void onFileSelected(f.d.a.j.a selectedFile);
    }

    /**
     * The two picks arrive as separate results, and each callback fires on its own. A receiver
     * cannot assume that both arrive or that they come in a given order.
     */
    public interface MultiFileListener {
        void onFirstFileSelected(f.d.a.j.a selectedFile);

        void onSecondFileSelected(f.d.a.j.a selectedFile);
    }
}
