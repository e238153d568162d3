// Stand-in for SuperTextView (ImageEngine), written from this project's calls.
package com.coorchice.library;

import android.graphics.drawable.Drawable;

import com.coorchice.library.image_engine.Engine;

/** Holds the image loader the app installs; url images are loaded through it. */
public class ImageEngine {

    public interface Callback {
        void onCompleted(Drawable drawable);
    }

    private static volatile Engine engine;

    private ImageEngine() { }

    public static void install(Engine engine) {
        if (engine == null) throw new IllegalArgumentException("engine is null");
        ImageEngine.engine = engine;
    }

    /** Loads url with the installed engine and hands the drawable to callback. */
    public static void load(String url, Callback callback) {
        Engine e = engine;
        if (e == null) throw new IllegalStateException("ImageEngine.install(engine) has not been called");
        e.load(url, callback);
    }
}
