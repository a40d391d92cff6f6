/*
 * Tests the watch's settings screens under Robolectric by starting each with its intent, tapping
 * list rows as a user would, and checking the default SharedPreferences, what each row shows and
 * which activity starts next. Rows are found by list position, and the main looper is advanced
 * after every tap. Colour choices go through the real picker activity, whose result is handed back
 * to the screen.
 */
package watch.richface.androidwear.digitalvision.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.shared.settings.enums.BgHoverTypes;

/**
 * The settings screens, each started with the intent its caller uses, tapped through the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> screen, boolean interactive) {
        // Screens serving both modes read EXTRA_INTERACTIVE; true picks the interactive keys and
        // false the ambient ones.
        return start(screen, new Intent(context, screen).putExtra("EXTRA_INTERACTIVE", interactive));
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.settings_list);
    }

    private static View row(Activity screen, int position) {
        ListView list = list(screen);
        // getChildAt counts only visible children, so the first visible position is subtracted; a
        // row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A user's tap on the row at this list position (0 is the header), then the delays run out. */
    private static void tap(Activity screen, int position) {
        list(screen).performItemClick(row(screen, position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private static int rowColor(Activity screen, int position) {
        View swatch = row(screen, position).findViewById(R.id.settings_item_color);
        // Assumes the swatch background is a ColorDrawable; any other drawable fails with a
        // ClassCastException.
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    private static boolean shownAsChosen(Activity screen, int position) {
        return row(screen, position).findViewById(R.id.settings_item_chosen).getVisibility() == View.VISIBLE;
    }

    /** Opens the colour picker from the row and taps the picker stand-in's white swatch, or cancels. */
    private static int pickColor(Activity screen, int position, boolean cancel) {
        tap(screen, position);
        // The tap must have started an activity; its intent is kept to start the picker and to
        // route the result back.
        Intent pickIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ColorPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        if (cancel) {
            // A cancel returns no data, and 0 is returned since no colour was picked.
            shadowOf(screen).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
            return 0;
        }
        // The picker runs from the very intent the screen sent, so any extras it carries reach it.
        ColorPickActivity picker = start(ColorPickActivity.class, pickIntent);
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The swatches are the children of the content view's first child, and index 2 is clicked.
        swatches.getChildAt(2).performClick();
        // receiveResult hands the picker's result code and data to the screen as onActivityResult,
        // and the idle runs what that posts.
        shadowOf(screen).receiveResult(pickIntent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The colour is read from the same result intent the screen received, so the asserts
        // compare against what was saved.
        return ColorPickActivity.getPickedColor(shadowOf(picker).getResultIntent());
    }

    // S1
    @Test
    public void colorsMenuOpensInteractiveAndAmbientColorScreens() {
        ColorsActivity colors = start(ColorsActivity.class,
                new Intent("watch.richface.androidwear.digitalvision.CONFIG_COLORS"));

        // getNextStartedActivity returns started intents in order, so reading one after each tap
        // pairs it with that row.
        tap(colors, 1);
        Intent interactive = shadowOf(colors).getNextStartedActivity();
        tap(colors, 2);
        Intent ambient = shadowOf(colors).getNextStartedActivity();

        assertEquals(ColorViewsActivity.class.getName(), interactive.getComponent().getClassName());
        // Each default is the opposite of the expected value, so a missing extra fails the assert.
        assertTrue(interactive.getBooleanExtra("EXTRA_INTERACTIVE", false));
        assertEquals(ColorViewsActivity.class.getName(), ambient.getComponent().getClassName());
        assertFalse(ambient.getBooleanExtra("EXTRA_INTERACTIVE", true));
    }

    // S2
    @Test
    public void pickedBackgroundColorIsSavedForTheScreensModeAndShown() {
        ColorViewsActivity ambient = start(ColorViewsActivity.class, false);

        int picked = pickColor(ambient, 1, false);

        // getAll returns the stored object, so the colour must be saved as an int for the boxed
        // picked to equal it.
        assertEquals(picked, prefs.getAll().get("BG_AMBIENT_COLOR"));
        assertNull(prefs.getAll().get("BG_INTERACTIVE_COLOR"));
        assertEquals(picked, rowColor(ambient, 1));
    }

    // S3
    @Test
    public void colorListPickerSavesTheColorName() {
        ColorListPickerActivity picker = start(ColorListPickerActivity.class, true);

        tap(picker, 3);

        // Row 3 stores the name WATCH_COLOR_3 under the interactive key, and the screen closes
        // after the choice.
        assertEquals("WATCH_COLOR_3", prefs.getString("KEY_WATCH_COLOR_NAME_INTERACTIVE_TYPE", null));
        assertTrue(picker.isFinishing());
    }

    // S4
    @Test
    public void colorTypePickerSavesTheInvertTypeAndShowsItChosen() {
        ColorTypePickerActivity picker = start(ColorTypePickerActivity.class, false);

        tap(picker, 3);

        assertEquals("INVERT_TOP", prefs.getString("KEY_INVERT_AMBIENT_TYPE", null));
        assertTrue(shownAsChosen(picker, 3));
        assertFalse(shownAsChosen(picker, 1));
        assertTrue(picker.isFinishing());
    }

    // S5
    @Test
    public void backgroundHoverSavesTheHoverType() {
        BackgroundHoverActivity hover = start(BackgroundHoverActivity.class,
                new Intent(context, BackgroundHoverActivity.class));
        // Row n holds the type at index n - 1 because position 0 is the header, so the last row
        // sits at position values().length.
        BgHoverTypes last = BgHoverTypes.values()[BgHoverTypes.values().length - 1];

        tap(hover, BgHoverTypes.values().length);

        assertEquals(last.name(), prefs.getString("BG_HOVER_NUMBER", null));
        assertTrue(hover.isFinishing());
    }

    // S6
    @Test
    public void changedPreferenceIsSentToThePhoneAndTheListRebuilt() {
        ColorTypePickerActivity picker = start(ColorTypePickerActivity.class, true);
        List<DataMap> sent = new ArrayList<>();
        DataClient.OnDataChangedListener phone = dataEvents -> {
            for (DataEvent event : dataEvents) {
                assertEquals("/digitalvision_wear_settings_data", event.getDataItem().getUri().getPath());
                sent.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
            }
        };
        // The listener sees the data items the screen puts and checks each one's path as it
        // arrives.
        Wearable.getDataClient(context).addListener(phone);

        // Written directly rather than through a row, so the send and the rebuilt list must come
        // from the change itself; commit writes before the idle.
        prefs.edit().putString("KEY_INVERT_INTERACTIVE_TYPE", "INVERT_ALL").commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the listener before the asserts keeps later puts out of sent.
        Wearable.getDataClient(context).removeListener(phone);

        assertEquals(1, sent.size());
        assertEquals("INVERT_ALL", sent.get(0).getString("KEY_INVERT_INTERACTIVE_TYPE"));
        // INVERT_ALL sits at row 4, which must now show as chosen.
        assertTrue(shownAsChosen(picker, 4));
    }

    // A cancelled pick is a user's harmless mistake: the stored colour stays.
    @Test
    public void cancelledColorPickKeepsTheStoredColor() {
        ColorViewsActivity interactive = start(ColorViewsActivity.class, true);
        // A colour is picked first, so there is a stored value for the cancel to keep.
        int picked = pickColor(interactive, 2, false);

        pickColor(interactive, 2, true);

        assertEquals(picked, prefs.getAll().get("TEXT_INTERACTIVE_COLOR"));
        assertEquals(picked, rowColor(interactive, 2));
    }
}
