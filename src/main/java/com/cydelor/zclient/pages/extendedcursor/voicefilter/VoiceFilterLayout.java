/*
 * Records the microphone on a worker thread while the record button is held. startRecording opens
 * a fresh cache file and thread. record streams the samples to that file and keeps them in memory,
 * stopping on release, at the limit or on a failed read, then posts the result to the main thread,
 * where onRecorded enables send. The volatile recording flag is the signal between the UI and the
 * recorder thread, and the recordingFile comparison lets only the latest recording reach
 * onRecorded.
 */
package com.cydelor.zclient.pages.extendedcursor.voicefilter;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.api.AudioEffect;
import com.cydelor.api.RecordedAudioAsset;
import com.cydelor.api.impl.AudioAssetForUpload;
import com.cydelor.zclient.circle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import scala.concurrent.duration.FiniteDuration;

/**
 * The voice panel of the publish screens: while the button is held it records 16-bit mono PCM at 44100 Hz (what the screens
 * then encode to AAC) up to the time limit, and hands the recording, its effect and its levels to
 * the listener when the user sends it.
 */
public class VoiceFilterLayout extends LinearLayout {
    public static final int SAMPLE_RATE = 44100;

    public interface Listener {
        void onVoiceFilterSend(RecordedAudioAsset audio, AudioEffect transcode, VoiceFilterModel model);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /**
     * Number of samples the recorder may keep; the default is 60 seconds, 2,646,000 samples.
     */
    private long limitSamples = SAMPLE_RATE * 60L;
    private TextView noticeText;
    private TextView timeText;
    private TextView recordButton;
    private TextView sendButton;
    private volatile boolean recording;
    private File recordingFile;
    /**
     * Samples of the last finished recording; send refuses while this is empty.
     */
    private short[] recorded = new short[0];

    public VoiceFilterLayout(Context context) {
        this(context, null);
    }

    public VoiceFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_filter, this, true);
        noticeText = findViewById(R.id.voice_filter_notice);
        timeText = findViewById(R.id.voice_filter_time);
        recordButton = findViewById(R.id.voice_filter_record);
        sendButton = findViewById(R.id.voice_filter_send);
        sendButton.setEnabled(false);
        // Press and hold records; letting go ends the recording.
        recordButton.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                startRecording();
            } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP
                    || event.getActionMasked() == android.view.MotionEvent.ACTION_CANCEL) {
                stopRecording();
            }
            // Consuming every event keeps the press from also being handled as a click.
            return true;
        });
        sendButton.setOnClickListener(v -> send());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAudioLimit(FiniteDuration limit) {
        // Converts the limit to samples, e.g. 30 s gives 30000 * 44100 / 1000 = 1,323,000.
        limitSamples = limit.toMillis() * SAMPLE_RATE / 1000;
    }

    public void setNotice(int noticeRes) {
        noticeText.setText(noticeRes);
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        recording = true;
        sendButton.setEnabled(false);
        recordButton.setText(R.string.voice_filter_stop);
        // A new file per recording, named by the current time, so a still-running earlier thread
        // keeps writing its own file.
        recordingFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".pcm");
        final File file = recordingFile;
        new Thread(() -> record(file), "VoiceFilterRecorder").start();
    }

    public void stopRecording() {
        // Only clears the flag; the recorder thread sees it, since the field is volatile, at its
        // next loop check and then finishes the file itself.
        recording = false;
    }

    private void record(File file) {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize is in bytes and is halved to get samples, but the buffer is never under
        // 4410 samples, a tenth of a second.
        short[] buffer = new short[Math.max(minBuffer / 2, SAMPLE_RATE / 10)];
        short[] all = new short[0];
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, buffer.length * 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // If the recorder could not be set up, the loop is skipped and an empty recording is
            // reported, which leaves send disabled.
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.startRecording();
                while (recording && all.length < limitSamples) {
                    // The read is capped at the samples still allowed, so the recording ends
                    // exactly at limitSamples.
                    int read = recorder.read(buffer, 0, (int) Math.min(buffer.length, limitSamples - all.length));
                    if (read <= 0) {
                        break;
                    }
                    // Each 16-bit sample is written low byte first, so the file holds raw
                    // little-endian PCM.
                    byte[] bytes = new byte[read * 2];
                    for (int i = 0; i < read; i++) {
                        bytes[2 * i] = (byte) buffer[i];
                        bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    }
                    out.write(bytes);
                    short[] grown = java.util.Arrays.copyOf(all, all.length + read);
                    System.arraycopy(buffer, 0, grown, all.length, read);
                    all = grown;
                    // Whole seconds, truncated: 66150 samples shows 1.
                    final long seconds = all.length / SAMPLE_RATE;
                    mainHandler.post(() -> timeText.setText(String.format(java.util.Locale.getDefault(), "%d\"", seconds)));
                }
                recorder.stop();
            }
        } catch (IOException e) {
            // A write failure discards the samples, so nothing can be sent.
            all = new short[0];
        } finally {
            recorder.release();
        }
        final short[] result = all;
        mainHandler.post(() -> {
            // Drops the result of a recording that a newer startRecording has replaced.
            if (file == recordingFile) {
                onRecorded(result);
            }
        });
    }

    private void onRecorded(short[] pcm) {
        // Clears the flag here too, because reaching the limit ends a recording without a button
        // release.
        recording = false;
        recorded = pcm;
        recordButton.setText(R.string.voice_filter_record);
        sendButton.setEnabled(pcm.length > 0);
    }

    private void send() {
        if (recording || recorded.length == 0 || listener == null) {
            return;
        }
        // Duration from the sample count, e.g. 88200 samples gives 2000 ms.
        long millis = recorded.length * 1000L / SAMPLE_RATE;
        AudioAssetForUpload asset = new AudioAssetForUpload(recordingFile, new FiniteDuration(millis, TimeUnit.MILLISECONDS));
        listener.onVoiceFilterSend(asset, AudioEffect.NONE, new VoiceFilterModel(new VoiceFilterData(recorded)));
    }
}
