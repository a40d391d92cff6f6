/*
 * Wraps the Wearable data layer to send a DataMap either as a synchronised data item or as a
 * one-off message to every connected node. Two lazily created instances exist, one per logging
 * flag; both send the same way and differ only in their log line. Every send is asynchronous: the
 * methods return at once, Task listeners only log success or failure, and callers get no result
 * back.
 */
package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

/**
 * Sends data maps between watch and phone through the Wearable data layer: as a data item on a
 * path, or as a message on a path to each connected node.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";

    /**
     * Each instance is built on the first getInstance call with its flag and reused after that.
     */
    private static WearConnectionHelper verboseInstance;
    private static WearConnectionHelper quietInstance;

    /**
     * Whether the content of each sent map is logged. The large weather and fitness payloads are
     * sent without it, so only their path is logged.
     */
    private final boolean logContent;

    private WearConnectionHelper(boolean logContent) {
        this.logContent = logContent;
    }

    /**
     * One instance per flag. true logs the content of what is sent, false only its path.
     */
    public static WearConnectionHelper getInstance(boolean logContent) {
        if (logContent) {
            if (verboseInstance == null) {
                verboseInstance = new WearConnectionHelper(true);
            }
            return verboseInstance;
        }
        if (quietInstance == null) {
            quietInstance = new WearConnectionHelper(false);
        }
        return quietInstance;
    }

    /**
     * Puts the map as a data item on the path.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, final String path) {
        log("sendDataMapAsync", path, dataMap);

        PutDataMapRequest request = PutDataMapRequest.create(path);
        // putAll copies every entry of the caller's map into the request's own map, which is what
        // gets stored under the path.
        request.getDataMap().putAll(dataMap);

        // The data layer stores the item and keeps it in sync with connected nodes. The listeners
        // here only log, and a failed put is not retried.
        Task<DataItem> task = Wearable.getDataClient(context).putDataItem(request);
        task.addOnSuccessListener(new OnSuccessListener<DataItem>() {
            @Override
            public void onSuccess(DataItem dataItem) {
                Log.d(TAG, "data item put: " + dataItem.getUri());
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "data item not put on " + path, e);
            }
        });
    }

    /**
     * Sends the map's bytes as a message on the path to each connected node.
     */
    public void sendMessageAsync(final Context context, DataMap dataMap, final String path) {
        log("sendMessageAsync", path, dataMap);

        // The map is serialised once, before the node lookup, so every node gets the same bytes
        // even if the caller changes dataMap afterwards.
        final byte[] data = dataMap.toByteArray();

        Task<List<Node>> nodesTask = Wearable.getNodeClient(context).getConnectedNodes();
        nodesTask.addOnSuccessListener(new OnSuccessListener<List<Node>>() {
            @Override
            public void onSuccess(List<Node> nodes) {
                // An empty node list sends nothing and logs nothing. Each node gets its own send,
                // so a failure on one node does not stop the others.
                for (final Node node : nodes) {
                    Task<Integer> sendTask = Wearable.getMessageClient(context).sendMessage(node.getId(), path, data);
                    sendTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // node is declared final so this inner listener can name it in the
                            // log.
                            Log.e(TAG, "message on " + path + " not sent to " + node.getDisplayName(), e);
                        }
                    });
                }
            }
        });
        nodesTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "no connected nodes for " + path, e);
            }
        });
    }

    /**
     * In the verbose line, dataMap's toString supplies the content.
     */
    private void log(String method, String path, DataMap dataMap) {
        if (logContent) {
            Log.d(TAG, method + ": path = [" + path + "], dataMap = [" + dataMap + "]");
        } else {
            Log.d(TAG, method + ": path = [" + path + "]");
        }
    }
}
