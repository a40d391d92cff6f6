// Stand-in for Play services Wearable's Node: the one peer device of the in-process data layer.
package com.google.android.gms.wearable;

public class Node {
    private final String id;
    private final String displayName;

    Node(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always true; Play services reports whether the node is nearby.
     */
    public boolean isNearby() {
        return true;
    }
}
