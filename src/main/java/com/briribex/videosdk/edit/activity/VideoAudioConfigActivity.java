/*
 * Preference screen for video and audio export settings, built from an XML resource with nine list
 * preferences looked up by key. onCreate registers this activity as the change listener on each
 * one. onResume reads the stored strings from the default SharedPreferences and shows each as its
 * preference's summary. onPreferenceChange copies a new choice into the summary. For the custom
 * resolution choice, it also opens a text dialog whose entry is written back as the resolution
 * value. The keys used in onCreate and onResume must match the ones in the XML.
 */
package com.briribex.videosdk.edit.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.briribex.videosdk.R;

public class VideoAudioConfigActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Assigned in onResume and only read there.
     */
    SharedPreferences shp;
    ListPreference listFiletypePreference;
    ListPreference listCodecPreference;
    ListPreference listResolutionPreference;

    ListPreference listFramePreference;
    ListPreference listBiteratePreference;
    ListPreference listACodecPreference;
    ListPreference listChannelPreference;
    ListPreference listSamplePreference;
    ListPreference listAbitratePreference;

    /**
     * These hold copies of the stored strings read in onResume; they are used only to fill in the
     * summaries.
     */
    String mFileExt;
    String mVcodec;
    String mResolution;
    String mFrame;
    String mVBitrate;
    String mAcodec;
    String mChannel;
    String mSample;
    String mABitrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hierarchy must be loaded before the findPreference lookups below, or none of the
        // keyed preferences exist yet.
        addPreferencesFromResource(R.xml.activity_video_audio_config);

        listFiletypePreference = (ListPreference) findPreference("filetype");
        listCodecPreference = (ListPreference) findPreference("codec");
        listResolutionPreference = (ListPreference) findPreference("resolution");
        listFramePreference = (ListPreference) findPreference("frame");
        listBiteratePreference = (ListPreference) findPreference("bitrate");

        listFiletypePreference.setOnPreferenceChangeListener(this);
        listCodecPreference.setOnPreferenceChangeListener(this);
        listResolutionPreference.setOnPreferenceChangeListener(this);
        listFramePreference.setOnPreferenceChangeListener(this);
        listBiteratePreference.setOnPreferenceChangeListener(this);
        // The audio preferences are looked up after the video listeners are set. This order is
        // harmless, since each lookup still comes before its own listener registration.
        listACodecPreference = (ListPreference) findPreference("codecaudio");
        listChannelPreference = (ListPreference) findPreference("channel");
        listSamplePreference = (ListPreference) findPreference("sample");
        listAbitratePreference = (ListPreference) findPreference("abitrate");

        listACodecPreference.setOnPreferenceChangeListener(this);
        listChannelPreference.setOnPreferenceChangeListener(this);
        listSamplePreference.setOnPreferenceChangeListener(this);
        listAbitratePreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // ListPreference values are strings, so the cast holds. The summary is updated before the
        // value is saved.
        preference.setSummary((String) newValue);
        if (preference == listResolutionPreference && newValue.equals("自定义")) {
            final EditText editText = new EditText(this);
            editText.setHint("720x480");
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(this);
            inputDialog.setTitle("输入导出视频分辨率").setView(editText);
            inputDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // setValue stores the typed text, e.g. "720x480", under the resolution
                            // key without going through onPreferenceChange. The summary is
                            // therefore refreshed only on the next onResume.
                            listResolutionPreference.setValue(editText.getText().toString());
                        }
                    }).show();
        }
        // Returning true lets the ListPreference save the chosen value. For the custom choice,
        // this saves the entry itself until the dialog's text replaces it.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Missing keys fall back to defaults: filetype to "mp4", channel to "Stereo", and the rest
        // to an empty string.
        shp = PreferenceManager.getDefaultSharedPreferences(this);
        mFileExt = shp.getString("filetype", "mp4");
        mVcodec = shp.getString("codec", "");
        mResolution = shp.getString("resolution", "");
        mFrame = shp.getString("frame", "");
        mVBitrate = shp.getString("bitrate", "");
        mAcodec = shp.getString("codecaudio", "");
        mChannel = shp.getString("channel", "Stereo");
        mSample = shp.getString("sample", "");
        mABitrate = shp.getString("abitrate", "");

        // Summaries are rebuilt on every resume so that they match the stored values when the user
        // comes back to this screen.
        listFiletypePreference.setSummary(mFileExt);
        listCodecPreference.setSummary(mVcodec);
        listResolutionPreference.setSummary(mResolution);
        listFramePreference.setSummary(mFrame);
        listBiteratePreference.setSummary(mVBitrate);
        listACodecPreference.setSummary(mAcodec);
        listChannelPreference.setSummary(mChannel);
        listSamplePreference.setSummary(mSample);
        listAbitratePreference.setSummary(mABitrate);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click to the preference's default handling.
        return false;
    }
}
