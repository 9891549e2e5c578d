/*
 * getInstance returns one shared recorder. startRecord opens a new WAV file and starts the
 * microphone; AudioRecord then calls readPeriod on the main looper every PERIOD frames, and each
 * call appends little-endian PCM and reports progress. stopRecord, or a write failure, rewrites
 * the header with the final sample count, then releases the recorder and the file. Observers are
 * notified from a copy of the list, so they can unregister while being called.
 */
package com.veltatix.myvideo.manager;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.veltatix.engine.util.PathUtils;
import com.veltatix.myvideo.manager.observer.AudioRecordObserver;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone into a 16 kHz mono 16-bit WAV file. Every 100 ms of audio the new samples
 * are read, appended to the file and handed to the observers.
 */
public class AudioRecordManager {
    private static final int SAMPLE_RATE = 16000;
    /**
     * 1600 samples, which is 100 ms at 16 kHz; also the size of each read.
     */
    private static final int PERIOD = SAMPLE_RATE / 10;
    private static AudioRecordManager sInstance;
    private final List<AudioRecordObserver> mObservers = new ArrayList<>();
    /**
     * Reused by every read; reads happen only in main-looper callbacks.
     */
    private final short[] mBuffer = new short[PERIOD];
    private AudioRecord mAudioRecord;
    private RandomAccessFile mFile;
    private String mPath;
    /**
     * The number of samples written since start; it sets the header sizes and the progress time.
     */
    private long mSamples;

    public static synchronized AudioRecordManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecordManager();
        }
        return sInstance;
    }

    /**
     * Stops any recording and drops every observer, so observers must be registered after this
     * call.
     */
    public AudioRecordManager init() {
        stopRecord();
        mObservers.clear();
        return this;
    }

    public void registerConvertFileObserver(AudioRecordObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterConvertFileObserver(AudioRecordObserver observer) {
        mObservers.remove(observer);
    }

    public void startRecord(Context context) {
        // A running recording is finished first and ends with onRecordEnd before the new file
        // starts.
        stopRecord();
        long id = System.currentTimeMillis();
        mPath = PathUtils.getFolderDirPath("AudioRecord") + File.separator + "record_" + id + ".wav";
        mSamples = 0;
        try {
            mFile = new RandomAccessFile(mPath, "rw");
            // Truncates the file, then writes a header with 0 data bytes so the audio begins at
            // byte 44.
            mFile.setLength(0);
            writeHeader();
            // The size is in bytes: PERIOD * 4 is 6400 bytes, which holds 3200 samples, or 200 ms.
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), PERIOD * 4);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            // The constructor can leave the recorder uninitialized without throwing, so this throw
            // sends that case to the catch below.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone unavailable");
            }
            mAudioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord recorder) {
                }

                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                    readPeriod(recorder);
                }
            }, new Handler(Looper.getMainLooper()));
            mAudioRecord.setPositionNotificationPeriod(PERIOD);
            mAudioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            release();
            for (AudioRecordObserver observer : new ArrayList<>(mObservers)) {
                observer.onRecordFail(e.getMessage() == null ? "record failed" : e.getMessage());
            }
            return;
        }
        for (AudioRecordObserver observer : new ArrayList<>(mObservers)) {
            observer.onRecordStart(id, mPath);
        }
    }

    private void readPeriod(AudioRecord recorder) {
        // Ignores callbacks from a recorder that has already been released or replaced.
        if (recorder != mAudioRecord || mFile == null) {
            return;
        }
        // May return fewer samples than PERIOD; only the samples actually read are written.
        int read = recorder.read(mBuffer, 0, PERIOD);
        if (read <= 0) {
            return;
        }
        byte[] bytes = new byte[read * 2];
        float[] wave = new float[read];
        for (int i = 0; i < read; i++) {
            // Writes the low byte first: the sample 0x1234 becomes 0x34, 0x12. Dividing by 32768
            // maps -32768 to -1.0.
            bytes[i * 2] = (byte) mBuffer[i];
            bytes[i * 2 + 1] = (byte) (mBuffer[i] >> 8);
            wave[i] = mBuffer[i] / 32768f;
        }
        try {
            mFile.write(bytes);
        } catch (IOException e) {
            try {
                // The header is updated before release, so the file stays readable up to the last
                // good write.
                writeHeader();
            } catch (IOException ignored) {
            }
            release();
            for (AudioRecordObserver observer : new ArrayList<>(mObservers)) {
                observer.onRecordFail(e.getMessage() == null ? "record failed" : e.getMessage());
            }
            return;
        }
        mSamples += read;
        // 3200 samples give 200 ms.
        int during = (int) (mSamples * 1000 / SAMPLE_RATE);
        for (AudioRecordObserver observer : new ArrayList<>(mObservers)) {
            observer.onRecordProgress(wave, during, mPath);
        }
    }

    public void stopRecord() {
        // With no recording running, there is no header write and no onRecordEnd.
        if (mAudioRecord == null) {
            return;
        }
        try {
            // The stop exception is ignored so that the header update and release still run.
            mAudioRecord.stop();
        } catch (IllegalStateException ignored) {
        }
        try {
            writeHeader();
        } catch (IOException ignored) {
        }
        release();
        for (AudioRecordObserver observer : new ArrayList<>(mObservers)) {
            observer.onRecordEnd();
        }
    }

    private void release() {
        if (mAudioRecord != null) {
            // The listener is cleared so that no further callbacks reach readPeriod.
            mAudioRecord.setRecordPositionUpdateListener(null);
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (mFile != null) {
            try {
                mFile.close();
            } catch (IOException ignored) {
            }
            mFile = null;
        }
    }

    /** The 44-byte RIFF/WAVE header for the samples written so far; the file stays at its end. */
    private void writeHeader() throws IOException {
        // One second of audio, 16000 samples, gives 32000 data bytes and a RIFF size of 36 +
        // 32000.
        int data = (int) (mSamples * 2);
        mFile.seek(0);
        mFile.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, and WAV fields are little-endian, hence
        // reverseBytes.
        mFile.writeInt(Integer.reverseBytes(36 + data));
        mFile.writeBytes("WAVEfmt ");
        mFile.writeInt(Integer.reverseBytes(16));
        // Format 1 (PCM), then 1 channel.
        mFile.writeShort(Short.reverseBytes((short) 1));
        mFile.writeShort(Short.reverseBytes((short) 1));
        mFile.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        // Byte rate is 16000 samples × 2 bytes = 32000; the block align of 2 and 16 bits follow.
        mFile.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        mFile.writeShort(Short.reverseBytes((short) 2));
        mFile.writeShort(Short.reverseBytes((short) 16));
        mFile.writeBytes("data");
        mFile.writeInt(Integer.reverseBytes(data));
        mFile.seek(mFile.length());
    }
}
