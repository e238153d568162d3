// Stand-in for ZlwAudioRecorder (RecordHelper), written from this project's calls.
package com.zlw.main.recorderlib.recorder;

/** Holds the recorder's states; the recording itself is done by RecordManager. */
public final class RecordHelper {
    private RecordHelper() {
    }

    public enum RecordState {
        /** Nothing is being recorded. */
        IDLE,
        /** A recording is running. */
        RECORDING,
        /** A recording is paused. */
        PAUSE,
        /** A recording was stopped and its file is being written. */
        STOP,
        /** The file of the last recording is complete. */
        FINISH
    }
}
