/*
 * Owns one SettingsAdapter for its whole life and returns it from getAdapter. Items are stored as
 * a copied list, and an optional header view sits at position 0. Clicks are split into header and
 * item callbacks through getItem, which returns null only for the header. Each bind reads the
 * shared preferences to mark which enum row is chosen, and notifyItemChanged rebinds a single
 * visible row in place.
 */
package watch.richface.androidwear.digitalvision.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitalvision.R;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * The list of a settings screen: an optional header on top, then one row per SettingsItem. The
 * header is the adapter's first row, so list positions and adapter positions are the same.
 */
public class WearableSettingListView extends ListView {

    /**
     * The position passed to onItemClicked counts the header, so with a header the first item
     * arrives as position 1.
     */
    public interface ClickListener {
        void onHeaderClicked();

        void onItemClicked(SettingsItem settingsItem, int position);
    }

    private final SettingsAdapter adapter = new SettingsAdapter();

    public WearableSettingListView(Context context) {
        this(context, null);
    }

    public WearableSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Inflates the layout as the header row on top of the list and returns it.
     */
    public View inflateHeaderView(int layoutId) {
        // Inflated against this list for its layout parameters but not attached; the adapter
        // returns it as its own row.
        adapter.header = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Refreshes the list so the count includes the new header row.
        adapter.notifyDataSetChanged();
        return adapter.header;
    }

    public void setClickListener(final ClickListener clickListener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem is null only for the header position, and that picks the callback.
                SettingsItem settingsItem = adapter.getItem(position);
                if (settingsItem == null) {
                    clickListener.onHeaderClicked();
                } else {
                    clickListener.onItemClicked(settingsItem, position);
                }
            }
        });
    }

    public void setSettingsItems(List<SettingsItem> settingsItems) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until it
        // is set again.
        adapter.items = new ArrayList<>(settingsItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public SettingsAdapter getAdapter() {
        return adapter;
    }

    public class SettingsAdapter extends BaseAdapter {
        private View header;
        private List<SettingsItem> items = new ArrayList<>();

        private int headerCount() {
            return header == null ? 0 : 1;
        }

        @Override
        public int getCount() {
            return headerCount() + items.size();
        }

        /**
         * The row's item, or null for the header.
         */
        @Override
        public SettingsItem getItem(int position) {
            // Example: with a header and three items, position 0 gives null and position 3 gives
            // items.get(2). Without a header, position 3 would be out of range.
            return position < headerCount() ? null : items.get(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The header is never recycled into an item row.
            return position < headerCount() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingsItem item = getItem(position);
            if (item == null) {
                return header;
            }
            // Only item rows have view type 0, so a recycled convertView is always an item row.
            View row = convertView != null ? convertView : LayoutInflater.from(getContext())
                    .inflate(R.layout.settings_list_item, parent, false);

            ((ImageView) row.findViewById(R.id.settings_item_icon)).setImageResource(item.drawableId);
            ((TextView) row.findViewById(R.id.settings_item_title)).setText(item.title);

            View colorView = row.findViewById(R.id.settings_item_color);
            if (item instanceof ColorSettingsItem) {
                colorView.setBackgroundColor(((ColorSettingsItem) item).colorCode);
                colorView.setVisibility(VISIBLE);
            } else {
                // Hidden in every other case, because a recycled row may still show a colour from
                // a ColorSettingsItem.
                colorView.setVisibility(GONE);
            }

            // An enum row is chosen when its key holds the enum's name.
            boolean chosen = item instanceof EnumSettingsItem && ((EnumSettingsItem) item).anEnum.name()
                    .equals(PreferencesUtil.getSharedPreferences(getContext()).getAll().get(item.prefKey));
            row.findViewById(R.id.settings_item_chosen).setVisibility(chosen ? VISIBLE : GONE);
            // Activated is set to match, which also clears it on a recycled row that was chosen
            // before.
            row.setActivated(chosen);
            return row;
        }

        /**
         * Binds the row at this position again if it is on screen.
         */
        public void notifyItemChanged(int position) {
            // Child views are indexed from the first visible row: position 7 with first visible
            // position 5 is child 2. getChildAt gives null for rows off screen.
            View row = getChildAt(position - getFirstVisiblePosition());
            if (row != null) {
                getView(position, row, WearableSettingListView.this);
            }
        }
    }
}
