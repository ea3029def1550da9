/*
 * A header row for a section that does nothing when clicked, with the arrow of the shared header
 * layout hidden. It holds the section's children and an expanded flag that starts true.
 * HeaderListAdapter.rebuildItems places the children after the header only while expanded is true
 * and children is not null.
 */
package smartisan.tablet.navigationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import smartisan.tablet.R;

public class SectionItem extends NavigationItem {

    ArrayList<NavigationItem> children;
    /**
     * True by default, so a plain section always lists its children; CollapsibleHeaderItem toggles
     * it.
     */
    protected boolean expanded = true;
    boolean singleChoice;

    /**
     * Never assigned in this class, so getId returns 0 unless code in the package sets it.
     */
    int id;

    String text;
    int textResId;

    public SectionItem(int textResId) {
        this.textResId = textResId;
    }

    public SectionItem(String text) {
        this.text = text;
    }

    public void setChildren(ArrayList<NavigationItem> children) {
        this.children = children;
    }

    public ArrayList<NavigationItem> getChildren() {
        return this.children;
    }

    public int getChildrenCount() {
        // children must be set first, as a null list throws here.
        return children.size();
    }

    public void setIsSingleChoice(boolean choice) {
        this.singleChoice = choice;
    }

    @Override
    public void bindView(int position, View view) {
        TextView textView = view.findViewById(R.id.text);
        // The string constructor leaves textResId at 0, so the plain text is shown.
        if (textResId > 0) {
            textView.setText(textResId);
        } else {
            textView.setText(text);
        }

        // The arrow is hidden again on every bind, not only when the view is created.
        view.findViewById(R.id.arrow).setVisibility(View.GONE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.nav_collapsible_header, parent, false);
        view.findViewById(R.id.arrow).setVisibility(View.GONE);
        return view;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void onItemClicked(View view) {

    }

    @Override
    public int getType() {
        // Type 4 rows are skipped by the adapter's selection and rebuild branches.
        return 4;
    }
}
