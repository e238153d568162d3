// Stand-in for ZlwAudioRecorder (RecordConfig), written from this project's calls.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.os.Environment;

import java.io.File;
import java.io.Serializable;

/** What to record: file format, sample rate, sample encoding and the folder for new files. */
public class RecordConfig implements Serializable {
    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    /**
     * This stub has no channel setting, so every file it writes is mono; the library's
     * RecordConfig also carries a channel configuration for mono or stereo.
     */
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Record" + File.separator;

    public RecordConfig() {
    }

    public RecordConfig(RecordFormat format) {
        this.format = format;
    }

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** One of AudioFormat.ENCODING_PCM_8BIT or ENCODING_PCM_16BIT. */
    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    /** Bits per sample of the encoding: 8 for ENCODING_PCM_8BIT, else 16. */
    public int getEncoding() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    @Override
    public String toString() {
        return "RecordConfig{format=" + format + ", sampleRate=" + sampleRate
                + ", encoding=" + getEncoding() + " bit, recordDir=" + recordDir + "}";
    }

    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
