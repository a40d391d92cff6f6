// Stand-in for Play services Wearable's entry point: hands out clients of the one in-process data
// layer that stands for the watch-phone link.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    /** The other side of the link, as every side sees it. */
    static final Node PEER = new Node("peer", "peer");

    private Wearable() {
    }

    /**
     * The context is ignored, and all clients share the static items and listeners.
     */
    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }
}
