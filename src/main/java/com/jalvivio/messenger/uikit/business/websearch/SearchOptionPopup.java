/*
 * Shows a bottom-anchored popup list of search options, each row with an icon, a label and a check
 * mark, and reports the chosen option's key to a listener. The constructor loads labels and icons
 * from resources, builds the PopupWindow and works out its fixed position from the real screen
 * height. show() places the popup, and the adapter's click handler does the rest. optionValues
 * maps each key to a row index, and selectedIndex marks the row that starts checked; it stays
 * fixed for the popup's life, so a new choice is reported rather than stored here.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchOptionPopup {
    private final PopupWindow popupWindow;
    private final View popupView;
    private final LayoutInflater inflater;
    private final String[] options;
    private final int[] iconResIds;
    private final int selectedIndex;
    private final WebSearchLayout.OptionSelectListener selectListener;
    /**
     * Key to row index; a click reports the key whose value equals the clicked row.
     */
    private final SparseIntArray optionValues;
    private final int popupY;
    private final int arrowIndex;
    private final int arrowOffset;
    private final ListView listView;
    /**
     * Check view of the row at selectedIndex, captured when that row is bound so a later click on
     * another row can clear it.
     */
    private ImageView selectedIcon;

    public SearchOptionPopup(Context context, int optionArrayResId, int iconArrayResId, SparseIntArray optionValues, int selectedIndex, int arrowIndex, WebSearchLayout.OptionSelectListener optionSelectListener, int shrinkY) {
        Resources resources = context.getResources();
        options = resources.getStringArray(optionArrayResId);
        TypedArray iconArray = resources.obtainTypedArray(iconArrayResId);
        // Sized by the label array, so a row with no icon entry gets resource id 0 from
        // getResourceId's default.
        iconResIds = new int[options.length];
        for (int i = 0; i < iconResIds.length; i++) {
            iconResIds[i] = iconArray.getResourceId(i, 0);
        }
        iconArray.recycle();
        this.optionValues = optionValues;
        this.selectedIndex = selectedIndex;
        selectListener = optionSelectListener;

        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets touches outside the window dismiss it, which
        // setOutsideTouchable relies on in older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.search_option_popup, null);
        popupWindow.setContentView(popupView);

        listView = popupView.findViewById(R.id.option_listview);
        listView.setAdapter(new OptionAdapter());

        this.arrowIndex = arrowIndex;

        Display display = ((WindowManager)context.getSystemService(
                context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        // Used as a y offset from the bottom edge, so the popup's bottom lands shrinkY pixels
        // below the top of the screen: with a 2340 px screen and shrinkY 300, popupY is 2040.
        popupY = outMetrics.heightPixels - shrinkY;
        arrowOffset = resources.getDimensionPixelOffset(R.dimen.popup_arrow_horrizontal_offset);
    }

    public void show(View anchorView) {
        // The x offset is measured from the horizontal centre: arrowIndex 1, arrowOffset 20 and a
        // 400 px anchor give 1*20*2 - 200 = -160, shifting the popup 160 px left. Calls made while
        // it is showing are ignored.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, arrowIndex * arrowOffset * 2 - anchorView.getWidth() / 2, popupY);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private class OptionAdapter extends BaseAdapter {

        /**
         * One pre-inflated row per option; getView always returns the row for its position and
         * ignores convertView, so each row keeps its own click listener.
         */
        private View[] itemViews;

        public OptionAdapter() {
            itemViews = new View[iconResIds.length];
            for (int i = 0; i < iconResIds.length; i++) {
                itemViews[i] = inflater.inflate(R.layout.search_option_listitem, null, false);
            }
        }

        @Override
        public int getCount() {
            return iconResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = itemViews[position];
            ImageView iconView = view.findViewById(R.id.item_icon);
            iconView.setBackgroundResource(iconResIds[position]);
            TextView textView = view.findViewById(R.id.item_text);
            textView.setText(options[position]);
            final ImageView checkView = view.findViewById(R.id.item_check);
            if (position == selectedIndex) {
                checkView.setSelected(true);
                selectedIcon = checkView;
            } else {
                checkView.setSelected(false);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Picking a different row swaps the check marks, then defers the report and
                    // the dismissal by posting to a Handler on the current thread's looper;
                    // tapping the row that is already selected only dismisses.
                    if (position != selectedIndex) {
                        selectedIcon.setSelected(false);
                        checkView.setSelected(true);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Reverse lookup from row to key: with optionValues {7→0, 9→1},
                                // tapping row 1 reports 9. If no key maps to the row, the listener
                                // is not called but the popup still closes.
                                for (int i = 0; i < optionValues.size(); i++) {
                                    if (optionValues.valueAt(i) == position) {
                                        selectListener.onOptionSelected(optionValues.keyAt(i));
                                        break;
                                    }
                                }
                                popupWindow.dismiss();
                            }
                        });
                    } else {
                        popupWindow.dismiss();
                    }
                }
            });
            return view;
        }
    }
}
