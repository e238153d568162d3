// Stand-in for SuperTextView (image_engine.Engine), written from this project's calls.
package com.coorchice.library.image_engine;

import com.coorchice.library.ImageEngine;

/** An image loader: fetches url and passes the drawable to callback. */
public interface Engine {
    void load(String url, ImageEngine.Callback callback);
}
