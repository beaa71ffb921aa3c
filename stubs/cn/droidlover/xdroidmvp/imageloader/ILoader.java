// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

/** Loads images into views. */
public interface ILoader {
    /** Loads url into target; options may be null (the callers always pass null). */
    void loadNet(ImageView target, String url, Options options);

    /** Load options; the callers only pass null. */
    class Options {
    }
}
