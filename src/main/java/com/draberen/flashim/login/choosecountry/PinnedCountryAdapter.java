/*
 * Adapts a sorted Country list for PinnedHeaderListView. Each row shows the name, the section
 * letter when header is set, and a check mark when checked is set. While scrolling, onScroll finds
 * the row just under the pinned header and asks the list to reconfigure the header. The list then
 * calls back getPinnedHeaderState and configurePinnedHeader. configurePinnedHeader stores the
 * header's TextView in pinnedHeaderText, and getPinnedHeaderState later reads it to compare
 * letters. Scroll events are also passed on to an optional second listener.
 */
package com.draberen.flashim.login.choosecountry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvivio.messenger.R;

import java.util.List;

public class PinnedCountryAdapter extends BaseAdapter
        implements AbsListView.OnScrollListener, ListAdapter, PinnedHeaderListView.PinnedHeaderAdapter {
    private List<Country> countries;
    protected final LayoutInflater inflater;
    private TextView pinnedHeaderText;
    private AbsListView.OnScrollListener scrollListener;

    public PinnedCountryAdapter(List<Country> countries, LayoutInflater inflater) {
        this.countries = countries;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries == null ? null : countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.account_country_item, null);
        }
        Country country = countries.get(position);
        if (country != null) {
            View header = convertView.findViewById(R.id.header_parent);
            TextView headerText = convertView.findViewById(R.id.letter_header);
            ImageView check = convertView.findViewById(R.id.country_check);
            // Header and check visibility are set in both branches because convertView may be a
            // recycled row still showing another entry's state.
            if (country.header) {
                header.setVisibility(View.VISIBLE);
                if (headerText != null) {
                    headerText.setText(country.letter);
                }
            } else {
                header.setVisibility(View.GONE);
            }
            if (country.checked) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            TextView countryName = convertView.findViewById(R.id.country_name);
            if (countryName != null) {
                countryName.setText(country.name);
            }
        }

        convertView.setLongClickable(false);
        return convertView;
    }

    // 0: gone, 1: visible, 2: pushed up, 3: pushed down
    @Override
    public int getPinnedHeaderState(AbsListView view, int position) {
        // A null list keeps the pinned header hidden.
        if (countries == null) {
            return 0;
        }

        // Position 0, or -1 when there is no row, shows the header fully.
        if (position <= 0) {
            return 1;
        }
        Country country = countries.get(position);
        // When the probed row is the first visible row, the header sits normally at the top.
        if (view.getFirstVisiblePosition() == position) {
            return 1;
        }
        // For a section-start row below the top, the first character of its letter is compared
        // with the pinned letter. If pinned "A" meets row "B", 'B' > 'A' gives 2 (pushed up). If
        // the pinned text already reads "B", the result is 3. This needs configurePinnedHeader to
        // have set pinnedHeaderText and needs both letters to be non-empty.
        if (country.header) {
            if (countries.get(position).letter.toCharArray()[0] > pinnedHeaderText.getText()
                    .toString().toCharArray()[0]) {
                return 2;
            } else {
                return 3;
            }

        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Alpha 0 leaves the header text as it was, so the old letter stays during a transition.
        if (alpha == 0) {
            return;
        }
        if (position < 0 || countries == null || position >= countries.size()) {
            return;
        }
        String text = countries.get(position).letter;
        // The text view is looked up in the header view on each call and kept for
        // getPinnedHeaderState.
        pinnedHeaderText = header.findViewById(smartisan.slide.R.id.header_text);
        pinnedHeaderText.setText(text);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only forwards the event; this adapter's own work happens in onScroll.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(final AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Header tracking runs only when the list is a PinnedHeaderListView. Otherwise the event
        // is just forwarded.
        if (view instanceof PinnedHeaderListView) {
            int adjacentPosition = firstVisibleItem;
            if (pinnedHeaderText != null) {
                // The probe point is the header's horizontal centre, 8 px above its bottom. For a
                // header 40 px tall, that gives y = 32. If pinnedHeaderText is not set yet,
                // firstVisibleItem is used instead.
                int gap = 8;
                int height = pinnedHeaderText.getHeight() - gap;
                // 定位在ListView顶端以下gap处的ListItem的view所在position
                adjacentPosition = view.pointToPosition(pinnedHeaderText.getWidth() / 2, height);
            }
            // pointToPosition returns -1 when no row is at that point (for example over a divider
            // or empty space). In that case the header is left unchanged.
            if (adjacentPosition != -1) {
                ((PinnedHeaderListView) view).configureHeaderView(adjacentPosition);
            }
        }
        // The optional listener gets every scroll, whether or not the header was updated.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
