// Stand-in for Play services Wearable's NodeClient: the connected nodes are the one peer.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    /**
     * Always one node; Play services may return none.
     */
    public Task<List<Node>> getConnectedNodes() {
        return new Task<>(Collections.singletonList(Wearable.PEER));
    }
}
