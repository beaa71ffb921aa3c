// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.event;

/** Holds the app-wide bus. */
public class BusProvider {
    private static RxBusImpl bus;

    public static synchronized RxBusImpl getBus() {
        if (bus == null) {
            bus = new RxBusImpl();
        }
        return bus;
    }
}
