// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's callers.
package cn.droidlover.xdroidmvp.net;

/** A failed request, with its kind in getType(). */
public class NetError extends Exception {
    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int AuthError = 2;
    public static final int NoDataError = 3;
    public static final int BusinessError = 4;
    public static final int OtherError = 5;

    private final int type;

    public NetError(Throwable exception, int type) {
        super(exception);
        this.type = type;
    }

    public NetError(String detailMessage, int type) {
        super(detailMessage);
        this.type = type;
    }

    /** The wrapped exception's message if there is one, else the detail message. */
    @Override
    public String getMessage() {
        Throwable cause = getCause();
        if (cause != null && cause.getMessage() != null) {
            return cause.getMessage();
        }
        return super.getMessage();
    }

    public int getType() {
        return type;
    }
}
