// Stand-in for androidx RemoteActivityHelper: plays the phone that opens the intent, by starting
// it on this device from the executor.
package androidx.wear.remote.interactions;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

public class RemoteActivityHelper {
    private final Context context;
    private final Executor executor;

    public RemoteActivityHelper(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    /**
     * Returns nothing and checks no intent; the library returns a future and rejects intents that
     * are not VIEW intents.
     */
    public void startRemoteActivity(Intent intent) {
        executor.execute(() -> context.startActivity(
                new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
