// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.mvp;

/** A presenter bound to one view at a time. */
public interface IPresent<V> {
    void attachV(V view);

    void detachV();
}
