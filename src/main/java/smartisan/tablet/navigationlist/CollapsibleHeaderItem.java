/*
 * A section header with a visible arrow, whose click flips the inherited expanded flag and swaps
 * the arrow drawable. HeaderListAdapter rebuilds its rows after a click on a type 5 item.
 * rebuildItems then lists or drops this section's children according to expanded.
 */
package smartisan.tablet.navigationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import smartisan.tablet.R;

public class CollapsibleHeaderItem extends SectionItem {

    public CollapsibleHeaderItem(String text) {
        super(text);
    }

    @Override
    public void bindView(int position, View view) {
        View arrow = view.findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);

        TextView textView = view.findViewById(R.id.text);
        // A positive string resource wins; otherwise the plain text from the constructor is shown.
        if (textResId > 0) {
            textView.setText(textResId);
        } else {
            textView.setText(text);
        }

        ImageView arrowView = view.findViewById(R.id.arrow);
        // An expanded header shows the fold drawable and a collapsed one shows the expand
        // drawable, in both bind and click.
        if (expanded) {
            arrowView.setImageResource(R.drawable.nav_group_fold);
        } else {
            arrowView.setImageResource(R.drawable.nav_group_expand);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.nav_collapsible_header, parent, false);
    }

    @Override
    public void onItemClicked(View view) {
        // Only the flag and the arrow change here; the child rows appear or vanish when the
        // adapter rebuilds its list after this click.
        expanded = !expanded;

        ImageView arrowView = view.findViewById(R.id.arrow);
        if (expanded) {
            arrowView.setImageResource(R.drawable.nav_group_fold);
        } else {
            arrowView.setImageResource(R.drawable.nav_group_expand);
        }
    }

    @Override
    public int getType() {
        return 5;
    }
}
