/*
 * Backs a menu dialog list where entry i shows items[i] and, when tapped, dismisses the attached
 * dialog if one is set and then calls clickListeners[i]. The two lists are matched by position, so
 * the listener list needs at least as many entries as there are items.
 */
package smartisan.app;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import smartisan.widget.R;

public class MenuDialogAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private List<View.OnClickListener> clickListeners;
    private Dialog dialog;

    public MenuDialogAdapter(Context context, List<String> items, List<View.OnClickListener> clickListeners) {
        this.context = context;
        this.items = items;
        this.clickListeners = clickListeners;
    }

    /**
     * Optional; while no dialog is set, taps still reach their listener but nothing is dismissed.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, since entries have no other identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_dialog_list_item, null);
        }
        convertView.setBackgroundResource(R.drawable.selector_shrink_long_btn);
        // The cast requires the list item layout's root to be a TextView.
        final TextView textView = (TextView) (convertView);
        textView.setText(items.get(position));
        // The listener is replaced on every bind because recycled views would otherwise keep the
        // previous position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs after dismissal and receives the row view, not the clicked view passed to
                // onClick.
                clickListeners.get(position).onClick(textView);
            }
        });
        return convertView;
    }
}
