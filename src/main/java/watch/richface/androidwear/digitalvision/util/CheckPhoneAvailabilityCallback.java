/*
 * Callback that receives the set of connected Wearable nodes once they are retrieved.
 */
package watch.richface.androidwear.digitalvision.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

public interface CheckPhoneAvailabilityCallback {
    void onRetrieveNodes(Set<Node> receivedConnectedNodes);
}
