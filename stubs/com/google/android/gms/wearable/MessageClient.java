// Stand-in for Play services Wearable's MessageClient: a message sent to the node is handed, on
// the main looper, to every registered message listener.
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class MessageClient {
    private static final List<OnMessageReceivedListener> LISTENERS = new ArrayList<>();
    private static int nextRequestId = 1;

    MessageClient() {
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    /**
     * nodeId is ignored: every listener in this process receives the message, reported as coming
     * from the peer, whereas Play services delivers only to the addressed node.
     */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        MessageEvent event = new MessageEvent(path, data, Wearable.PEER.getId());
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnMessageReceivedListener> listeners;
            synchronized (LISTENERS) {
                listeners = new ArrayList<>(LISTENERS);
            }
            for (OnMessageReceivedListener listener : listeners) {
                listener.onMessageReceived(event);
            }
        });
        synchronized (LISTENERS) {
            return new Task<>(nextRequestId++);
        }
    }

    public void addListener(OnMessageReceivedListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    public void removeListener(OnMessageReceivedListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }
}
