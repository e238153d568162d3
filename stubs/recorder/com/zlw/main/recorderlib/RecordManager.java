// Stand-in for ZlwAudioRecorder (RecordManager), written from this project's calls.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The recorder. The host has no microphone, so a recording is silence: start() opens a new file
 * in the record folder, stop() fills it with silent audio of the time that passed in the
 * configured format (WAV, raw PCM or MPEG audio frames) and hands it to the result listener.
 * Listeners are called on the main thread.
 */
public class RecordManager {
    public static final String TAG = RecordManager.class.getSimpleName();
    /** Shortest recording written, so every file holds some audio. */
    private static final long MIN_DURATION_MS = 100;

    private static final RecordManager INSTANCE = new RecordManager();

    private Application context;
    private boolean showLog;
    private RecordConfig config = new RecordConfig();
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;

    private RecordState state = RecordState.IDLE;
    private File recordFile;
    private RecordConfig recordingConfig;
    private long startNanos;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    /** Changes the file format; ignored while a recording runs. */
    public synchronized void changeFormat(RecordConfig.RecordFormat format) {
        if (state == RecordState.IDLE) {
            config.setFormat(format);
        }
    }

    /** Replaces the whole configuration; ignored while a recording runs. */
    public synchronized void changeRecordConfig(RecordConfig recordConfig) {
        if (state == RecordState.IDLE) {
            config = recordConfig;
        }
    }

    public synchronized RecordConfig getRecordConfig() {
        return config;
    }

    public synchronized void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    /** Starts a recording into record_<yyyyMMdd_HH_mm_ss><extension> in the record folder. */
    public void start() {
        synchronized (this) {
            if (context == null) {
                Log.e(TAG, "未进行初始化");
                return;
            }
            if (state != RecordState.IDLE) {
                log("状态异常当前状态：" + state.name());
                return;
            }
            File dir = new File(config.getRecordDir());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                notifyError("文件夹创建失败：" + dir);
                return;
            }
            String name = "record_"
                    + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE).format(new Date())
                    + config.getFormat().getExtension();
            File file = new File(dir, name);
            try {
                new FileOutputStream(file).close();
            } catch (IOException e) {
                notifyError("文件创建失败：" + e.getMessage());
                return;
            }
            recordFile = file;
            recordingConfig = new RecordConfig(config.getFormat())
                    .setSampleRate(config.getSampleRate())
                    .setEncodingConfig(config.getEncodingConfig());
            startNanos = System.nanoTime();
            state = RecordState.RECORDING;
            log("start... " + file);
        }
        notifyState(RecordState.RECORDING);
    }

    /** Ends the running recording, writes its file and reports it; does nothing when idle. */
    public void stop() {
        File file;
        RecordConfig recorded;
        long durationMs;
        synchronized (this) {
            if (state != RecordState.RECORDING) {
                return;
            }
            state = RecordState.STOP;
            file = recordFile;
            recorded = recordingConfig;
            durationMs = Math.max(MIN_DURATION_MS, (System.nanoTime() - startNanos) / 1_000_000L);
        }
        notifyState(RecordState.STOP);
        try {
            // This stub writes the whole file here, after the recording ends, on the thread that
            // called stop(), so longer recordings take longer to return. The library instead
            // streams microphone data into the file on its own recording thread while the
            // recording runs.
            writeSilence(file, recorded, durationMs);
        } catch (IOException e) {
            synchronized (this) {
                state = RecordState.IDLE;
            }
            notifyError("录音文件写入失败：" + e.getMessage());
            return;
        }
        synchronized (this) {
            state = RecordState.IDLE;
        }
        log("stop: " + durationMs + " ms -> " + file);
        final RecordStateListener states = stateListener;
        final RecordResultListener results = resultListener;
        post(() -> {
            if (states != null) {
                states.onStateChange(RecordState.FINISH);
            }
            if (results != null) {
                results.onResult(file);
            }
        });
    }

    private void notifyState(RecordState newState) {
        final RecordStateListener listener = stateListener;
        if (listener != null) {
            post(() -> listener.onStateChange(newState));
        }
    }

    private void notifyError(String error) {
        Log.e(TAG, error);
        final RecordStateListener listener = stateListener;
        if (listener != null) {
            post(() -> listener.onError(error));
        }
    }

    private void log(String message) {
        if (showLog) {
            Log.i(TAG, message);
        }
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    private static void writeSilence(File file, RecordConfig recorded, long durationMs) throws IOException {
        long samples = recorded.getSampleRate() * durationMs / 1000L;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            switch (recorded.getFormat()) {
                case MP3:
                    writeMpegFrames(out, recorded.getSampleRate(), samples);
                    break;
                case WAV:
                    writeWavHeader(out, recorded.getSampleRate(), recorded.getEncoding(),
                            samples * (recorded.getEncoding() / 8));
                    writePcm(out, recorded.getEncoding(), samples);
                    break;
                default:
                    writePcm(out, recorded.getEncoding(), samples);
                    break;
            }
        }
    }

    /** Mono silence: 0x80 for unsigned 8-bit samples, zero for 16-bit ones. */
    private static void writePcm(OutputStream out, int bits, long samples) throws IOException {
        byte silence = bits == 8 ? (byte) 0x80 : 0;
        long bytes = samples * (bits / 8);
        byte[] block = new byte[8192];
        java.util.Arrays.fill(block, silence);
        while (bytes > 0) {
            int n = (int) Math.min(block.length, bytes);
            out.write(block, 0, n);
            bytes -= n;
        }
    }

    private static void writeWavHeader(OutputStream out, int sampleRate, int bits, long dataBytes) throws IOException {
        int blockAlign = bits / 8;
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        writeLe(out, 36 + dataBytes, 4);
        out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, sampleRate, 4);
        writeLe(out, (long) sampleRate * blockAlign, 4);
        writeLe(out, blockAlign, 2);
        writeLe(out, bits, 2);
        out.write(new byte[]{'d', 'a', 't', 'a'});
        writeLe(out, dataBytes, 4);
    }

    private static void writeLe(OutputStream out, long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /**
     * Silent mono MPEG audio layer III frames at the lowest bit rate: a frame header and zeroed
     * side information, which decoders play as silence. Sample rates MPEG audio has no frame for
     * are written at the nearest one it has, as an MP3 encoder would resample.
     */
    private static void writeMpegFrames(OutputStream out, int sampleRate, long samples) throws IOException {
        int[] rates = {44100, 48000, 32000, 22050, 24000, 16000, 11025, 12000, 8000};
        int pick = 0;
        for (int i = 1; i < rates.length; i++) {
            if (Math.abs(rates[i] - sampleRate) < Math.abs(rates[pick] - sampleRate)) {
                pick = i;
            }
        }
        int rate = rates[pick];
        boolean mpeg1 = pick < 3;
        int versionBits = mpeg1 ? 3 : pick < 6 ? 2 : 0;
        int bitRate = mpeg1 ? 32000 : 8000;
        int samplesPerFrame = mpeg1 ? 1152 : 576;
        int slotBytes = (mpeg1 ? 144 : 72) * bitRate;
        long frames = Math.max(1, (samples + samplesPerFrame - 1) / samplesPerFrame);
        int remainder = 0;
        for (long f = 0; f < frames; f++) {
            remainder += slotBytes % rate;
            int padding = 0;
            if (remainder >= rate) {
                remainder -= rate;
                padding = 1;
            }
            byte[] frame = new byte[slotBytes / rate + padding];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) (0xE0 | versionBits << 3 | 0x02 | 0x01);
            frame[2] = (byte) (0x10 | (pick % 3) << 2 | padding << 1);
            frame[3] = (byte) 0xC0;
            out.write(frame);
        }
    }
}
