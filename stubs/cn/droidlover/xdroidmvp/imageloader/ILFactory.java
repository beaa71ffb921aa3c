// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.imageloader;

import com.bumptech.glide.Glide;

/** Gives the app's image loader, backed by Glide. */
public class ILFactory {
    private static ILoader loader;

    public static synchronized ILoader getLoader() {
        if (loader == null) {
            loader = (target, url, options) -> Glide.with(target.getContext()).load(url).into(target);
        }
        return loader;
    }
}
