/*
 * Reacts to seek bar moves in three ways, chosen by mode. Modes 0 and 1 show the speech rate or
 * pitch as a number and store and sample the new settings, and any other mode asks the media
 * session to jump within the current item. Start and stop tracking do nothing, so all work happens
 * on each progress change.
 */
package app.callback;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.SpeechSettingsActivity;

public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final g.h host;

    public SeekBarHandler(g.h host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        g.h host = this.host;
        switch (mode) {
            case 0: {
                SpeechSettingsActivity activity = (SpeechSettingsActivity) host;
                // Maps progress onto steps of 0.05: progress 20 gives 1.0 and progress 100 gives
                // 5.0.
                float value = ((float) progress * 5.0f) / 100;
                try {
                    ((TextView) activity.findViewById(R.id.settings_speed_value)).setText(
                            activity.getResources().getString(R.string.speed_value_template, value));
                    // Only user drags store the settings and play a sample; progress set from code
                    // just updates the label.
                    if (fromUser) {
                        SpeechSettingsActivity.playSample(activity, SpeechSettingsActivity.storeSpeechSettings(activity));
                    }
                } catch (Exception e) {
                    AppLog.instance.logError("update rate", e);
                }
                break;
            }
            case 1: {
                SpeechSettingsActivity activity = (SpeechSettingsActivity) host;
                float value = ((float) progress * 5.0f) / 100;
                try {
                    ((TextView) activity.findViewById(R.id.settings_pitch_value)).setText(
                            activity.getResources().getString(R.string.speed_value_template, value));
                    // Unlike rate, pitch stores and plays a sample on every change, whether the
                    // user made it or not.
                    SpeechSettingsActivity.playSample(activity, SpeechSettingsActivity.storeSpeechSettings(activity));
                } catch (Exception e) {
                    AppLog.instance.logError("update pitch", e);
                }
                break;
            }
            default: {
                DetailsActivity activity = (DetailsActivity) host;
                // Progress set from code sends nothing, so updating the bar during playback cannot
                // trigger a seek.
                if (fromUser) {
                    try {
                        int id = activity.itemId;
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putInt("my.vreader.service.action.play.item.id", id);
                            bundle.putInt("my.vreader.service.action.play.item.progress.seek", progress);
                            // The bundle carries the item id and the new progress under the keys
                            // above, and it goes out together with the read action string.
                            activity.mediaHost.getTransportControls().b("my.vreader.service.package.read", bundle);
                        } catch (Exception e) {
                            AppLog.instance.logError("play spec", e);
                        }
                    } catch (Exception e) {
                        AppLog.instance.logError("onprogchange", e);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
