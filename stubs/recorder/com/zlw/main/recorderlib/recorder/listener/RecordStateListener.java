// Stand-in for ZlwAudioRecorder (state listener), written from this project's calls.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    /** Called on the main thread each time the recorder's state changes. */
    void onStateChange(RecordHelper.RecordState state);

    /** Called on the main thread when a recording cannot be made. */
    void onError(String error);
}
