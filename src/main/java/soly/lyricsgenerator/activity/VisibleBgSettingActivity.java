/*
 * Settings screen for a visible background, with an on/off switch, a radius and a color, all
 * reflected in a live preview. Every control writes its change straight to the shared AppSettings
 * instance. The radius and color fields mirror the stored values so that applyPreview can push
 * both to the BigBackgroundView at once. The enable checkbox only shows or hides the option block,
 * and the preview is first drawn after layout.
 */
package soly.lyricsgenerator.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;

import soly.lyricsgenerator.R;
import soly.lyricsgenerator.settings.AppSettings;
import soly.lyricsgenerator.view.BigBackgroundView;
import soly.lyricsgenerator.view.ColorPickerDialog;
import soly.lyricsgenerator.view.SelectProgressBar;

public class VisibleBgSettingActivity extends BaseSettingActivity {
    private CheckedTextView enableCheckBox;
    private View enableRoot;
    private SelectProgressBar radiusBar;
    private View colorView;
    private BigBackgroundView previewView;
    /**
     * Kept in step with AppSettings and read by applyPreview, and each listener updates it before
     * calling the preview.
     */
    private int radius;
    private int color;
    private AppSettings settings;

    /**
     * Needs previewView to be assigned, which only happens near the end of onCreateView. The
     * callers run on user input or on layout, both of which come after that.
     */
    private void applyPreview() {
        previewView.setColor(color);
        previewView.setRadius(radius);

    }

    @Override
    public View onCreateView() {
        setTitleText(getString(R.string.music_background_color));
        settings = AppSettings.getInstance();

        View view = View.inflate(this, R.layout.activity_visiblebg_setting, null);
        enableRoot = view.findViewById(R.id.ll_enable_root);
        enableCheckBox = (CheckedTextView) view.findViewById(R.id.ctv_enable_visible_bg);
        boolean enable = settings.isVisibleBgEnabled();
        // INVISIBLE rather than GONE keeps the option block's space in the layout, so toggling
        // does not shift the screen.
        if (!enable) {
            enableRoot.setVisibility(View.INVISIBLE);
        }
        enableCheckBox.setChecked(enable);
        enableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so the new state is computed,
                // set and saved here.
                boolean check = !enableCheckBox.isChecked();
                enableCheckBox.setChecked(check);
                settings.setVisibleBgEnabled(check);
                if (check) {
                    enableRoot.setVisibility(View.VISIBLE);
                } else {
                    enableRoot.setVisibility(View.INVISIBLE);
                }
            }
        });
        radiusBar = (SelectProgressBar) view.findViewById(R.id.spb_visible_bg_radius);
        radius = settings.getVisibleBgRadius();
        radiusBar.setSelectedValue(radius);
        radiusBar.setOnValueSelectedListener(new SelectProgressBar.OnValueSelectedListener() {
            @Override
            public void onValueSelected(int value) {
                radius = value;
                // Each selected radius is saved at once, with no separate confirm step.
                settings.setVisibleBgRadius(radius);
                applyPreview();
            }
        });
        colorView = view.findViewById(R.id.v_visible_bg_color);
        color = settings.getVisibleBgColor();
        colorView.setBackgroundColor(color);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the stored color. The callback re-reads the color from
                // settings instead of receiving it, so colorView and the preview show whatever
                // settings holds when the callback runs.
                ColorPickerDialog.show(VisibleBgSettingActivity.this, getString(R.string.music_background_color), settings.getVisibleBgColor(),
                        4, new Runnable() {
                    @Override
                    public void run() {
                        color = settings.getVisibleBgColor();
                        colorView.setBackgroundColor(color);
                        applyPreview();
                    }
                }, true);
            }
        });

        previewView = (BigBackgroundView) view.findViewById(R.id.bbv_visible_bg_preview);
        // the preview can only be drawn once it has been laid out
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run only once, on the first layout pass,
                // and not after every relayout.
                previewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                applyPreview();
            }
        });
        return view;
    }

}
