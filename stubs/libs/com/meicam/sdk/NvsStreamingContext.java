/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The engine: timelines, a playback clock, seeking, frame grabbing (blank frames of the asked size)
 * and compiling, which writes the named output file from the bytes of the timeline's video clips
 * (local files or network addresses) in order (the audio track's files when there are none) and
 * reports progress and the end (completed, canceled, or failed when a source cannot be read).
 */
public class NvsStreamingContext {
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_SEEKING = 4;
    public static final int STREAMING_ENGINE_STATE_COMPILE = 5;
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_720 = 2;
    public static final int COMPILE_BITRATE_GRADE_HIGH = 2;

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface PlaybackCallback {
        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface SeekingCallback {
        void onSeekingTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);
    }

    public interface ImageGrabberCallback {
        void onImageGrabbedArrived(Bitmap bitmap, long time);
    }

    private static NvsStreamingContext instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private final Map<String, String> fonts = new HashMap<>();
    private final Map<NvsTimeline, Long> positions = Collections.synchronizedMap(new HashMap<>());
    private final Map<NvsTimeline, NvsLiveWindow> liveWindows = new HashMap<>();
    private Hashtable<String, Object> compileConfigurations;
    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private SeekingCallback seekingCallback;
    private StreamingEngineCallback streamingEngineCallback;
    private ImageGrabberCallback imageGrabberCallback;
    private volatile int state = STREAMING_ENGINE_STATE_STOPPED;
    private volatile boolean paused;
    private volatile boolean canceled;
    private NvsTimeline playing;
    private long playStart;
    private long playFrom;
    private long playEnd;

    public static synchronized NvsStreamingContext getInstance() {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public NvsAVFileInfo getAVFileInfo(String path) {
        return NvsAVFileInfo.read(path);
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public String registerFontByFilePath(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String family = dot > 0 ? name.substring(0, dot) : name;
        fonts.put(path, family);
        return family;
    }

    public List<NvsFontInfo> getFontInfoByFilePath(String path) {
        List<NvsFontInfo> list = new ArrayList<>();
        String family = fonts.containsKey(path) ? fonts.get(path) : registerFontByFilePath(path);
        if (family != null && !family.isEmpty()) {
            NvsFontInfo info = new NvsFontInfo();
            info.famlily = family;
            list.add(info);
        }
        return list;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoRes, NvsRational fps) {
        return new NvsTimeline(videoRes, fps);
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        positions.remove(timeline);
        liveWindows.remove(timeline);
        return timeline != null;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        if (timeline == null || liveWindow == null) {
            return false;
        }
        liveWindows.put(timeline, liveWindow);
        return true;
    }

    public int getStreamingEngineState() {
        return state;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (streamingEngineCallback != null) {
                streamingEngineCallback.onStreamingEngineStateChanged(newState);
            }
        }
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        Long position = positions.get(timeline);
        return position == null ? 0 : position;
    }

    /**
     * Only the stored position moves, clamped to the timeline, for example 9 s on a 5 s timeline
     * stores 5 s; unlike the SDK, no frame is rendered into the connected live window, and the
     * size mode and flags are ignored.
     */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null) {
            return false;
        }
        stop();
        long position = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        positions.put(timeline, position);
        if (seekingCallback != null) {
            seekingCallback.onSeekingTimelinePosition(timeline, position);
        }
        return true;
    }

    /**
     * No picture or sound is produced here: only the stored position advances with the clock,
     * checked every 40 ms on the main thread; the preload, size mode and flags arguments are
     * ignored, while the SDK plays the timeline into its live window.
     */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode, boolean preload, int flags) {
        if (timeline == null) {
            return false;
        }
        stop();
        playing = timeline;
        playFrom = Math.max(0, startTime);
        playEnd = endTime < 0 ? timeline.getDuration() : Math.min(endTime, timeline.getDuration());
        playStart = System.nanoTime() / 1000;
        positions.put(timeline, playFrom);
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        handler.post(tick);
        return true;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            NvsTimeline timeline = playing;
            if (timeline == null || state != STREAMING_ENGINE_STATE_PLAYBACK) {
                return;
            }
            long position = Math.min(playEnd, playFrom + System.nanoTime() / 1000 - playStart);
            positions.put(timeline, position);
            if (playbackCallback2 != null) {
                playbackCallback2.onPlaybackTimelinePosition(timeline, position);
            }
            if (position >= playEnd) {
                playing = null;
                setState(STREAMING_ENGINE_STATE_STOPPED);
                if (playbackCallback != null) {
                    playbackCallback.onPlaybackEOF(timeline);
                }
            } else {
                handler.postDelayed(this, 40);
            }
        }
    };

    public void stop() {
        if (state == STREAMING_ENGINE_STATE_COMPILE) {
            canceled = true;
            paused = false;
            return;
        }
        NvsTimeline timeline = playing;
        playing = null;
        handler.removeCallbacks(tick);
        setState(STREAMING_ENGINE_STATE_STOPPED);
        if (timeline != null && playbackCallback != null) {
            playbackCallback.onPlaybackStopped(timeline);
        }
    }

    /**
     * The timestamp is ignored and the bitmap stays blank, unlike the SDK, which renders the
     * timeline's frame at that time; the size is the resolution scaled by num/den, so 1280x720
     * with 1/2 gives 640x360.
     */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        if (timeline == null) {
            return null;
        }
        NvsVideoResolution res = timeline.getVideoRes();
        int num = proxyScale == null ? 1 : proxyScale.num;
        int den = proxyScale == null || proxyScale.den == 0 ? 1 : proxyScale.den;
        int width = Math.max(1, res.imageWidth * num / den);
        int height = Math.max(1, res.imageHeight * num / den);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public boolean grabImageFromTimelineAsync(NvsTimeline timeline, long timestamp, NvsRational proxyScale, int flags) {
        Bitmap bitmap = grabImageFromTimeline(timeline, timestamp, proxyScale);
        if (bitmap == null) {
            return false;
        }
        handler.post(() -> {
            if (imageGrabberCallback != null) {
                imageGrabberCallback.onImageGrabbedArrived(bitmap, timestamp);
            }
        });
        return true;
    }

    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        compileConfigurations = configurations;
    }

    public Hashtable<String, Object> getCompileConfigurations() {
        return compileConfigurations;
    }

    /**
     * The start and end times, the resolution and bitrate grades, the flags and the stored
     * configurations are ignored, and progress moves once per source (three sources give 33, 66,
     * 100), whereas the SDK encodes the asked range of the timeline into a real video file.
     */
    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        if (timeline == null || outputFilePath == null || state == STREAMING_ENGINE_STATE_COMPILE) {
            return false;
        }
        stop();
        List<String> sources = new ArrayList<>();
        for (NvsTrack<?> track : timeline.videoTracks.isEmpty() ? timeline.audioTracks : timeline.videoTracks) {
            for (NvsClip clip : track.clips) {
                sources.add(clip.getFilePath());
            }
        }
        canceled = false;
        paused = false;
        setState(STREAMING_ENGINE_STATE_COMPILE);
        new Thread(() -> {
            boolean ok = !sources.isEmpty();
            File out = new File(outputFilePath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int i = 0; i < sources.size() && ok && !canceled; i++) {
                    try (InputStream in = NvsAVFileInfo.open(sources.get(i))) {
                        int n;
                        while ((n = in.read(buffer)) > 0 && !canceled) {
                            os.write(buffer, 0, n);
                            while (paused && !canceled) {
                                Thread.sleep(20);
                            }
                        }
                    }
                    final int progress = (i + 1) * 100 / sources.size();
                    handler.post(() -> {
                        if (compileCallback != null) {
                            compileCallback.onCompileProgress(timeline, progress);
                        }
                    });
                }
            } catch (Exception e) {
                ok = false;
            }
            final boolean success = ok && !canceled;
            final boolean wasCanceled = canceled;
            if (!success) {
                out.delete();
            }
            handler.post(() -> {
                setState(STREAMING_ENGINE_STATE_STOPPED);
                if (compileCallback != null) {
                    if (success) {
                        compileCallback.onCompileFinished(timeline);
                    } else if (!wasCanceled) {
                        compileCallback.onCompileFailed(timeline);
                    }
                }
                if (compileCallback2 != null && (success || wasCanceled)) {
                    compileCallback2.onCompileCompleted(timeline, wasCanceled);
                }
            });
        }).start();
        return true;
    }

    public boolean pauseCompiling() {
        paused = state == STREAMING_ENGINE_STATE_COMPILE;
        return paused;
    }

    public boolean resumeCompiling() {
        boolean was = paused;
        paused = false;
        return was;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setSeekingCallback(SeekingCallback callback) {
        seekingCallback = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        streamingEngineCallback = callback;
    }

    public void setImageGrabberCallback(ImageGrabberCallback callback) {
        imageGrabberCallback = callback;
    }

    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    /* Capture on a plain device: two cameras, and a take is a video of one still frame for the recorded time. */
    private int captureDeviceIndex = -1;
    private String recordingPath;
    private long recordingStart;

    /**
     * Fixed at two here, whatever the device has; the SDK reports the device's actual cameras.
     */
    public int getCaptureDeviceCount() {
        return 2;
    }

    /**
     * Nothing is shown, since only the window's presence is checked; the SDK draws the camera
     * preview into the window.
     */
    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        return liveWindow != null;
    }

    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        if (captureDeviceIndex < 0 || captureDeviceIndex >= getCaptureDeviceCount() || state == STREAMING_ENGINE_STATE_COMPILE) {
            return false;
        }
        if (captureDeviceIndex != this.captureDeviceIndex) {
            // Another camera starts with its own defaults.
            flashOn = false;
            exposureCompensation = 0;
            zoom = 0;
            focusRect = null;
        }
        this.captureDeviceIndex = captureDeviceIndex;
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        return true;
    }

    public boolean startRecording(String outputFilePath) {
        if (state != STREAMING_ENGINE_STATE_CAPTUREPREVIEW || outputFilePath == null) {
            return false;
        }
        File out = new File(outputFilePath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try {
            new FileOutputStream(out).close();
        } catch (Exception e) {
            return false;
        }
        recordingPath = outputFilePath;
        recordingStart = SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_CAPTURERECORDING);
        return true;
    }

    public void stopRecording() {
        if (state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            try (OutputStream os = new FileOutputStream(recordingPath)) {
                os.write(StillVideo.mp4((SystemClock.uptimeMillis() - recordingStart) / 1000.0));
            } catch (Exception e) {
                // the take stays as far as it was written
            }
            setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        }
    }

    /* The running camera's controls, kept as set within the ranges of a phone camera. */
    private boolean flashOn;
    private int exposureCompensation;
    private int zoom;
    private android.graphics.RectF focusRect;
    private final List<NvsCaptureVideoFx> captureVideoFxs = new ArrayList<>();

    /** Only the back camera (index 0) has a flash. */
    public void toggleFlash(boolean on) {
        flashOn = on && captureDeviceIndex == 0;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /**
     * A fixed value here; the SDK takes the range from the running camera.
     */
    public int getMaxExposureCompensation() {
        return 4;
    }

    public void setExposureCompensation(int value) {
        exposureCompensation = Math.max(-getMaxExposureCompensation(), Math.min(getMaxExposureCompensation(), value));
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    /**
     * A fixed value here; the SDK takes the maximum zoom from the running camera.
     */
    public int getMaxZoom() {
        return 10;
    }

    public void setZoom(int value) {
        zoom = Math.max(0, Math.min(getMaxZoom(), value));
    }

    public int getZoom() {
        return zoom;
    }

    public void startAutoFocus(android.graphics.RectF rect) {
        focusRect = rect == null ? null : new android.graphics.RectF(rect);
    }

    public NvsCaptureVideoFx appendBeautyCaptureVideoFx() {
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx();
        captureVideoFxs.add(fx);
        return fx;
    }

    public void removeAllCaptureVideoFx() {
        captureVideoFxs.clear();
    }

    public int getCaptureVideoFxCount() {
        return captureVideoFxs.size();
    }

    public NvsCaptureVideoFx getCaptureVideoFxByIndex(int index) {
        return index >= 0 && index < captureVideoFxs.size() ? captureVideoFxs.get(index) : null;
    }
}
