/*
 * Plain list adapter that shows each Country by name in an account_country_item row and reuses
 * recycled rows. Unlike PinnedCountryAdapter, it always hides the letter header and ignores the
 * checked flag. The caller's list is stored directly, not copied.
 */
package com.draberen.flashim.login.choosecountry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.messenger.R;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
    private List<Country> countries;
    private LayoutInflater inflater;

    public CountryAdapter(Context context, LayoutInflater inflater, List<Country> countries) {
        this.inflater = inflater;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when the list has none to recycle. The row is inflated with a
        // null parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.account_country_item, null);
        }
        Country country = countries.get(position);
        if (country != null) {
            View header = convertView.findViewById(R.id.header_parent);
            TextView headerText = convertView.findViewById(R.id.letter_header);
            // The header is hidden on every row because this adapter has no sections. Setting it
            // explicitly also clears a recycled row that showed one.
            header.setVisibility(View.GONE);

            TextView countryName = convertView.findViewById(R.id.country_name);
            if (countryName != null) {
                countryName.setText(country.name);
            }
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row can be clicked.
        return true;
    }
}
