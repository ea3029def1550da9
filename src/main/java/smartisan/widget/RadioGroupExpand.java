/*
 * A RadioGroup that keeps tab styling values, a default tab id and a list of tab entries, and can
 * add a shadow strip above itself. Once the shadow listener is registered on the view tree
 * observer, it runs on the next global layout, when the parent is known. It adds the shadow and
 * then removes itself so it fires only once. getSelectedTabIndex turns the default tab id into a
 * position in the tab list, falling back to 0.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.LinkedList;

public class RadioGroupExpand extends RadioGroup {
    /**
     * Holds a tab id, not a position; zero or a negative value means no default.
     */
    private int defaultSelectedTab;
    private LinkedList<TabEntry> tabs;
    private int tabColor;
    private int tabTextSize;
    private int tabBackgroundDrawable;
    private boolean selectionFlag;
    private View.OnLongClickListener longClickListener = null;
    final ViewTreeObserver.OnGlobalLayoutListener shadowLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            RadioGroupExpand.this.addShadowView();
            // Removing the listener keeps later layout passes from adding another shadow each
            // time.
            RadioGroupExpand.this.getViewTreeObserver().removeOnGlobalLayoutListener(RadioGroupExpand.this.shadowLayoutListener);
        }
    };

    public class TabEntry {
        public int tabId;
    }

    /**
     * Both constructors set the same defaults directly and start with an empty tab list.
     */
    public RadioGroupExpand(Context context) {
        super(context);
        this.tabColor = 0;
        this.tabTextSize = 0;
        this.tabBackgroundDrawable = 0;
        this.selectionFlag = false;
        this.tabs = new LinkedList<>();
    }

    public RadioGroupExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabColor = 0;
        this.tabTextSize = 0;
        this.tabBackgroundDrawable = 0;
        this.selectionFlag = false;
        this.tabs = new LinkedList<>();
    }

    public void setTabColor(int textColor) {
        this.tabColor = textColor;
    }

    public void setTabTextSize(int textSize) {
        this.tabTextSize = textSize;
    }

    public void setTabBackgroundDrawable(int backgroundDrawable) {
        this.tabBackgroundDrawable = backgroundDrawable;
    }

    public void setDefaultSelectedTab(int id) {
        this.defaultSelectedTab = id;
    }

    /**
     * The parent must be a RelativeLayout, or this throws IllegalArgumentException. The shadow is
     * full width (-1, MATCH_PARENT) and wraps its height (-2), and rule 2 (ABOVE) places it above
     * this group by its id.
     */
    private void addShadowView() {
        ViewParent parent = getParent();
        if (parent instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) parent;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
            lp.addRule(2, getId());
            ImageView view = new ImageView(getContext());
            view.setId(R.id.id_smartisan_bar_shadow);
            view.setBackgroundResource(R.drawable.tab_bar_shadow);
            layout.addView(view, lp);
            return;
        }
        throw new IllegalArgumentException("Parent must be a RelativeLayout when showing the shadow.");
    }

    /**
     * Returns the position of the first entry whose tabId equals defaultSelectedTab. For example,
     * ids [5, 9, 12] with default 9 give 1. An empty list, a non-positive default or no match
     * gives 0.
     */
    private int getSelectedTabIndex() {
        if (this.tabs.size() == 0 || this.defaultSelectedTab <= 0) {
            return 0;
        }
        for (int i = 0; i < this.tabs.size(); i++) {
            if (this.tabs.get(i).tabId == this.defaultSelectedTab) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The listener is only stored and is not passed to super, so this call does not change the
     * view's own long-click handling.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        this.longClickListener = l;
    }
}
