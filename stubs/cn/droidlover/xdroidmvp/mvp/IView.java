// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

/** A screen (activity or fragment) that owns a presenter of type P. P is unbounded on purpose. */
public interface IView<P> {
    void initData(Bundle savedInstanceState);

    int getLayoutId();

    P newP();
}
