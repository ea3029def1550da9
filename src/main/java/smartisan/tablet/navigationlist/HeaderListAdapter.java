/*
 * Flattens a list of SectionItems into rows: a leading spacer, then each section header followed
 * by its children and their listed descendants depth first, spacers between sections, and a
 * trailing spacer. A reused view is kept only when its tagged item has the same type, and every
 * bind re-tags the view and re-binds the item. Clicks arrive through setListView: the item handles
 * its own click, then a TextItem below type 4 becomes the selected item and reaches the select
 * listener, and a type 5 header triggers a rebuild. Drop and remove callbacks go to ItemObservers,
 * and canDrag serves as the float view manager's drag policy.
 */
package smartisan.tablet.navigationlist;

import android.content.Context;
import android.database.Observable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import smartisan.tablet.R;
import smartisan.tablet.dslv.DragSortListView;

public class HeaderListAdapter extends BaseAdapter implements DragSortListView.DropListener,
        DragSortListView.RemoveListener, NavigationFloatViewManager.DragPolicy {

    public interface OnItemSelectListener {
        void onItemSelect(View view, TextItem item);
    }

    public interface OnExpandableArrowClickListener {
        void onArrowClick(View view, ExpandableItem item);
    }

    public interface OnItemDragListener {
        boolean onItemDrag(View view, TextItem item, DragEvent event);
    }

    /**
     * Empty default methods, so an observer overrides only the events it needs.
     */
    public static abstract class ItemObserver {

        public void onItemChanged(TextItem item) {
        }

        public void onItemRemoved(TextItem item) {
        }
    }

    /**
     * Observers are called from the last registered to the first; each call looks up the item by
     * index in the flat items list and skips rows that are not TextItems.
     */
    class ItemObservable extends Observable<ItemObserver> {

        public boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void notifyItemChanged(int location) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                // location must be a valid index into items.
                NavigationItem item = items.get(location);
                if (item instanceof TextItem) {
                    mObservers.get(i).onItemChanged((TextItem) item);
                }
            }
        }

        public void notifyItemRemoved(int location) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                NavigationItem item = items.get(location);
                if (item instanceof TextItem) {
                    mObservers.get(i).onItemRemoved((TextItem) item);
                }
            }
        }

        public void notifyItemMoved(int from, int to) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {

            }
        }
    }

    private final ItemObservable observable = new ItemObservable();

    private LayoutInflater inflater;
    /**
     * The context-only constructor leaves this null, so setData must come before anything calls
     * rebuildItems or notifyDataSetChanged.
     */
    private ArrayList<SectionItem> sections;
    private OnItemSelectListener itemClickListener;
    private OnExpandableArrowClickListener arrowClickListener;
    private OnItemDragListener itemDragListener;
    /**
     * Flat row list rebuilt from sections; every ListView position indexes into it.
     */
    private ArrayList<NavigationItem> items = new ArrayList<>();
    private TextItem selectedItem;
    /**
     * Height of the outer spacers in pixels, with the fraction cut off; spacers between sections
     * are twice this height.
     */
    private int headerPadding;

    public HeaderListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        headerPadding = (int) context.getResources().getDimension(R.dimen.nav_list_header_padding_top);
    }

    public HeaderListAdapter(Context context, ArrayList<SectionItem> sectionItems,
                             OnItemSelectListener listener) {
        this(context);
        this.itemClickListener = listener;
        this.sections = sectionItems;
        rebuildItems();
    }

    public void setItemClickListener(OnItemSelectListener l) {
        itemClickListener = l;
    }

    public void setItemDragListener(OnItemDragListener l) {
        this.itemDragListener = l;
    }

    public void setExpandableItemArrowClickListener(OnExpandableArrowClickListener l) {
        arrowClickListener = l;
    }

    public void setData(ArrayList<SectionItem> datas) {
        this.sections = datas;
        // This goes through the overridden notifyDataSetChanged, so the rows are rebuilt before
        // the list is told of the change.
        notifyDataSetChanged();
    }

    /**
     * Marks only the given item, which must not be null; any earlier selection keeps its flag
     * until a click on a row with a different id clears it.
     */
    public void setSelectedItem(TextItem item) {
        selectedItem = item;
        selectedItem.setSelected(true);
    }

    public TextItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding first means getCount and getItem already answer from the new rows when the
        // list queries them again.
        rebuildItems();
        super.notifyDataSetChanged();
    }

    /**
     * Example: with two sections, the first expanded with two children and the second collapsed,
     * the rows are spacer, header, child, child, double spacer, header, spacer, which is 7 in all.
     */
    public void rebuildItems() {
        items.clear();

        int length = sections.size();
        items.add(new SpaceItem(-1, headerPadding));
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                items.add(new SpaceItem(-1,
                        headerPadding * 2));
            }
            SectionItem section = sections.get(i);
            items.add(section);
            // A section's own children are added only while it is expanded; deeper levels depend
            // only on each ExpandableItem's children list.
            if (section.expanded && section.children != null) {
                for (NavigationItem child : section.children) {
                    addRecursive(child);
                }
            }
        }
        items.add(new SpaceItem(-1, headerPadding));
    }

    private void addRecursive(NavigationItem item) {
        items.add(item);
        if (item instanceof ExpandableItem) {
            ExpandableItem expandable = (ExpandableItem) item;
            // A null or empty children list makes the ExpandableItem a leaf row.
            if (expandable.children == null || expandable.children.isEmpty()) {
                return;
            }
            for (NavigationItem navItem : expandable.children) {
                addRecursive(navItem);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Six types, 0 to 5, matching the getType values of TextItem, CheckableItem,
        // ExpandableItem, SpaceItem, SectionItem and CollapsibleHeaderItem.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end of items reports type 0 instead of throwing.
        return position < items.size() ? items.get(position).getType() : 0;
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
        // The id is the position, so ids change whenever the rows are rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final NavigationItem item = (NavigationItem) getItem(position);

        // A reused view's tag is the item from its last bind; a new view is created when its type
        // differs from this item's.
        if (view == null || ((NavigationItem) view.getTag()).getType() != item.getType()) {
            view = item.createView(inflater, parent);
            // The listener is attached once per created view and reads the tag when a drag
            // happens, so it follows whatever item the view shows at that time.
            view.setOnDragListener(new View.OnDragListener() {

                @Override
                public boolean onDrag(View v, DragEvent event) {
                    NavigationItem tag = (NavigationItem) v.getTag();
                    if (!tag.isDraggable()) {
                        return false;
                    }
                    if (itemDragListener != null && tag instanceof TextItem) {
                        return itemDragListener.onItemDrag(v, (TextItem) tag, event);
                    }
                    return false;
                }
            });
        }

        // The tag must be set before bindView, because items compare boundView.getTag() with
        // themselves to tell whether the row still shows them.
        view.setTag(item);
        item.bindView(position, view);
        if (item instanceof TextItem) {
            TextItem textItem = (TextItem) item;
            // Replaced on every bind; the index is looked up in the current rows when a rename is
            // reported.
            textItem.setOnItemChangedListener(new TextItem.OnItemChangedListener() {
                @Override
                public void onItemChanged(TextItem item) {
                    observable.notifyItemChanged(items.indexOf(item));
                }
            });
        }

        // The arrow view is non-null only for an ExpandableItem bound as expandable.
        if (item instanceof ExpandableItem && ((ExpandableItem) item).getArrowView() != null) {
            final ExpandableItem expandable = (ExpandableItem) item;
            expandable.getArrowView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (arrowClickListener != null) {
                        arrowClickListener.onArrowClick(v, expandable);
                    }
                }
            });
        }
        return view;
    }

    public void expandItem(ExpandableItem item, ArrayList<NavigationItem> children) {
        // setState(true) leaves the children in place, so they are set after it and the rows are
        // rebuilt to include them.
        item.setState(true);
        item.setChildren(children);
        notifyDataSetChanged();
    }

    public void collapseItem(ExpandableItem item) {
        // setState(false) clears the children, so the rebuild drops every descendant row.
        item.setState(false);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return null;
    }

    /**
     * Called by NavigationListView.setAdapter; it installs the single item click handler for the
     * list.
     */
    void setListView(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // The clicked row is treated as a container whose first child is the item's own
                // view, which carries the tag.
                ViewGroup viewGroup = (ViewGroup) view;
                view = viewGroup.getChildAt(0);
                NavigationItem item = (NavigationItem) view.getTag();
                item.onItemClicked(view);

                // Types 0 to 3 pass this check, but the TextItem test then leaves out SpaceItem
                // rows.
                if (item.getType() < 4) {
                    if (item instanceof TextItem) {
                        // The old selection is cleared only when its id differs, so clicking the
                        // selected row again keeps it selected; itemClickListener must be set by
                        // then.
                        if (HeaderListAdapter.this.selectedItem != null
                                && HeaderListAdapter.this.selectedItem.getId() != item.getId()) {
                            HeaderListAdapter.this.selectedItem.setSelected(false);
                        }
                        HeaderListAdapter.this.selectedItem = (TextItem) item;
                        HeaderListAdapter.this.itemClickListener.onItemSelect(view, HeaderListAdapter.this.selectedItem);
                    }
                } else if (item.getType() == 5) {
                    // A collapsible header has flipped its expanded flag, so the rows are rebuilt
                    // to show or hide its children.
                    HeaderListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void drop(int from, int to) {
        // Observers hear of drops and removals only when at least one is registered.
        if (observable.hasObservers()) {
            observable.notifyItemMoved(from, to);
        }
    }

    @Override
    public void remove(int which) {
        if (observable.hasObservers()) {
            observable.notifyItemRemoved(which);
        }
    }

    @Override
    public boolean canDrag(int position) {
        // Only selectable rows, which are TextItem and its subclasses, can be dragged; any
        // position past the end is refused.
        if (position < items.size()) {
            return items.get(position).isSelectable();
        }
        return false;
    }
}
