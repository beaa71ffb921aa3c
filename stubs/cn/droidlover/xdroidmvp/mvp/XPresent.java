// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.mvp;

/** Base presenter: holds the attached view until detachV(). */
public class XPresent<V extends IView> implements IPresent<V> {
    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    protected V getV() {
        if (v == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v;
    }
}
