/*
 * Shows a single-choice list of two entries inside a BulletListViewAlertDialog and reports the
 * chosen value. The constructor builds the adapter with the starting value, and onViewAttached
 * hands the adapter to the list. Each row tap stores that row's value in the adapter and redraws
 * the list so the check icon moves. getGender reads the stored value.
 */
package com.draberen.libstyle.dialog.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.R;
import com.draberen.libstyle.dialog.base.BulletListViewAlertDialog;

public class ChooseGenderDialog extends BulletListViewAlertDialog {

    GenderAdapter genderAdapter;

    public ChooseGenderDialog(Context context, int initSelected) {
        super(context);
        genderAdapter = new GenderAdapter(initSelected);
    }

    public int getGender() {
        // The adapter is created in the constructor, so the fallback of 1 applies only if it were
        // null; 1 is also the first row's value.
        return genderAdapter != null ? genderAdapter.getSelectedGender() : 1;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Runs after the base class has set up its view, so the list being filled exists by then.
        setListViewAdapter(genderAdapter);
    }

    class GenderItem {

        private String name;
        private int value;

        public GenderItem(String name, int value) {
            this.name = name;
            this.value = value;
        }

    }

    /**
     * selectedGender holds a row value, not a position. With rows valued 1 and 2, a starting value
     * of 2 checks the second row. Any other value checks no row and is returned by getGender until
     * a row is tapped.
     */
    class GenderAdapter extends BaseAdapter {

        GenderItem[] items = new GenderItem[]{
                new GenderItem("\u7537", 1), new GenderItem("\u5973", 2)
        };

        int selectedGender;

        public GenderAdapter(int initSelected) {
            selectedGender = initSelected;
        }

        public int getSelectedGender() {
            return selectedGender;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return getGenderItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public GenderItem getGenderItem(int position) {
            return items[position];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.bullet_select_dialog_holder_layout, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.menu_title);
                holder.selectedIcon = convertView.findViewById(R.id.menu_selected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(items[position].name);
            holder.selectedIcon.setVisibility(items[position].value == selectedGender ?
                    View.VISIBLE : View.GONE);

            // The listener is set on every bind because recycled rows change position; it captures
            // this call's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    selectedGender = items[position].value;
                    // Rebinds every visible row, so the previous row hides its icon and the tapped
                    // row shows it.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {

            TextView titleView;
            ImageView selectedIcon;
        }
    }

}
