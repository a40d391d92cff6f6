// Stand-in for Play services Wearable's DataClient: a data item put on a path is kept and handed,
// on the main looper, to every registered data listener as a changed item.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataClient {
    private static final Map<String, DataItem> ITEMS = new HashMap<>();
    private static final List<OnDataChangedListener> LISTENERS = new ArrayList<>();

    DataClient() {
    }

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    /**
     * Every put notifies all listeners in this process, even when the bytes equal the stored item,
     * whereas Play services skips unchanged items and syncs them to other nodes.
     */
    public Task<DataItem> putDataItem(PutDataMapRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(Wearable.PEER.getId())
                .path(request.getPath()).build();
        DataItem item = new DataItem(uri, request.getDataMap().toByteArray());
        synchronized (ITEMS) {
            ITEMS.put(request.getPath(), item);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnDataChangedListener> listeners;
            synchronized (LISTENERS) {
                listeners = new ArrayList<>(LISTENERS);
            }
            for (OnDataChangedListener listener : listeners) {
                listener.onDataChanged(new DataEventBuffer(Collections.singletonList(
                        new DataEvent(DataEvent.TYPE_CHANGED, item))));
            }
        });
        return new Task<>(item);
    }

    public void addListener(OnDataChangedListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    public void removeListener(OnDataChangedListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }
}
