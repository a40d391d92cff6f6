/*
 * Provides the shared skeleton for the watch settings screens. onCreate inflates the subclass
 * layout, binds the views and sets the header title. It then wires list clicks and, unless a
 * subclass opts out, fills the list through loadSettingItems. Between onStart and onStop the
 * activity listens to the default shared preferences: each changed value is packed into a DataMap,
 * sent through Sender, and the list is rebuilt. On Wear 2 devices the list is revealed with a
 * circular animation after the first layout pass.
 */
package watch.richface.androidwear.digitalvision.activity;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.androidwear.digitalvision.settings.SettingsItem;
import watch.richface.androidwear.digitalvision.settings.WearableSettingListView;
import watch.richface.androidwear.digitalvision.util.SettingsItemUtil;
import watch.richface.androidwear.digitalvision.util.WearDeviceUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.util.Sender;

public abstract class BaseSettingsWearableActivity extends WearableActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    protected static final String TAG = "BaseSettingsWActivity";
    protected FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.settings_list)
    WearableSettingListView settingItemListView;
    @BindView(R.id.linear_layout_setting_container)
    LinearLayout linearLayoutContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the required
        // list and container views in the inflated content and fails if they are absent.
        setContentView(getLayoutId());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ButterKnife.bind(this);

        TextView headerText = (TextView) settingItemListView
                .inflateHeaderView(R.layout.list_header).findViewById(android.R.id.title);
        headerText.setText(getHeaderTitle());

        settingItemListView.setClickListener(new WearableSettingListView.ClickListener() {
            @Override
            public void onHeaderClicked() {
                //noop
            }

            @Override
            public void onItemClicked(final SettingsItem settingsItem, final int position) {
                Log.d(TAG, "onItemClicked: Setting item: " + settingsItem.title);

                BaseSettingsWearableActivity.this.onItemClicked(settingsItem);
                // The 600 ms redraw is longer than the 500 ms delay in the default onItemClicked,
                // so the row is refreshed after that deferred action has run.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        settingItemListView.getAdapter().notifyItemChanged(position);
                    }
                }, 600);
            }
        });

        // Subclasses returning false build their items in onResume instead, so values changed in
        // child screens appear on return.
        if (loadItemsOnCreateView()) {
            loadSettingItems();
        }
        if (WearDeviceUtil.isWear2()) {
            linearLayoutContainer.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on the first layout so the reveal runs
                            // once, after the list has real width and height (both are zero before
                            // layout).
                            linearLayoutContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            circularRevealActivity();
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        // Registering here and unregistering in onStop limits syncing and list reloads to the time
        // the screen is started.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Wraps an Intent for clazz in a PendingIntent with request code 0; FLAG_CANCEL_CURRENT
     * replaces any earlier matching PendingIntent.
     */
    protected PendingIntent getIntent(Context context, Class clazz) {
        return PendingIntent.getActivity(context, 0, new Intent(this, clazz),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
        // Only the changed key's value is copied into the DataMap, so each change produces a
        // one-entry message.
        Map<String, ?> prefsMap = sharedPreferences.getAll();

        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, prefsMap.get(key));
        /**
         * send the changed setting
         */
        Sender.sendDataMap(this, dataMap);

        // Rebuilding the list lets rows that display the stored value show the new one.
        loadSettingItems();
    }

    protected void finishWithDelay() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    public abstract String getHeaderTitle();

    public abstract int getLayoutId();

    protected boolean loadItemsOnCreateView() {
        return true;
    }

    public abstract void loadSettingItems();

    /**
     * Defers the shared item handling by 500 ms and logs a selection event; subclasses that
     * override without calling super skip both.
     */
    public void onItemClicked(final SettingsItem settingsItem) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SettingsItemUtil.onItemClicked(BaseSettingsWearableActivity.this, settingsItem);
            }
        }, 500);

        mFirebaseAnalytics.logEvent("WEAR_SELECT_ITEM", null);
    }

    /**
     * The reveal starts at the list's top-right corner (x = width, y = 0) and grows over 500 ms;
     * for a 320×290 list the radius goes from 0 to max(320, 290) = 320.
     */
    protected void circularRevealActivity() {
        int cx = settingItemListView.getWidth();
        int cy = 0;

        float finalRadius = Math.max(settingItemListView.getWidth(), settingItemListView.getHeight());

        Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                settingItemListView, cx, cy, 0, finalRadius);
        circularReveal.setDuration(500);

        // The view is made visible just before the animation starts so it appears as the reveal
        // begins.
        settingItemListView.setVisibility(View.VISIBLE);
        circularReveal.start();
    }
}
