// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.event;

/** An event bus; events implement IBus.IEvent. */
public interface IBus {
    void post(IEvent event);

    interface IEvent {
        int getTag();
    }
}
