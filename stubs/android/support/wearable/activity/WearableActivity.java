// Stand-in for the Wear support library's WearableActivity: a plain Activity.
package android.support.wearable.activity;

import android.app.Activity;

/**
 * Lacks the real class's ambient calls, such as setAmbientEnabled.
 */
public class WearableActivity extends Activity {
}
