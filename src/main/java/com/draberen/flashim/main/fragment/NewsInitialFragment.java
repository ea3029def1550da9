/*
 * First-run channel picker: it shows the default categories in a grid and lets the user mark the
 * ones to follow. After every tap, the OK button is enabled only while the adapter's selection
 * list is non-empty. OK saves the selection, sets the initialization flag and, when nested in
 * NewsMainFragment, asks it to rebuild the title bar and switch to the paged news content.
 */
package com.draberen.flashim.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.draberen.flashim.news.CategoryStore;
import com.draberen.flashim.main.adapter.ChannelAdapter;

import java.util.List;

import smartisan.toutiao.feed.api.NewsFeedApi;

public class NewsInitialFragment extends Fragment implements View.OnClickListener {

    /**
     * NewsMainFragment also uses this name as the child-fragment tag for finding this fragment
     * again.
     */
    public static final String logTag = NewsInitialFragment.class.getSimpleName();

    private GridView gridView;

    ChannelAdapter adapter;

    TextView okButton;

    public static NewsInitialFragment newInstance() {
        return new NewsInitialFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_initial_fragment, container, false);
        okButton = view.findViewById(R.id.tv_news_initial_ok);
        okButton.setOnClickListener(this);
        gridView = view.findViewById(R.id.gv_news_initial_content);
        adapter = new ChannelAdapter(getContext(), CategoryStore.getDefaultList());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After the adapter updates the state at this position, the button state is
                // recomputed. An empty selection disables OK.
                adapter.setCheck(position);
                okButton.setEnabled(adapter.getSelectList().size() > 0);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_news_initial_ok:
                List<NewsFeedApi.NewsCategory> subList = adapter.getSelectList();
                // The list is saved and the flag set before the parent is called, because
                // updateTitleBar and showContent check CategoryStore.isInitialized to choose the
                // pager over this picker.
                CategoryStore.saveSelectedList(getContext(), subList);
                CategoryStore.setInitialization(getContext());
                final Fragment parentFragment = getParentFragment();
                // Outside NewsMainFragment the selection is still stored, but no view change
                // happens here.
                if (parentFragment instanceof NewsMainFragment) {
                    ((NewsMainFragment) parentFragment).updateTitleBar();
                    ((NewsMainFragment) parentFragment).showContent();
                }
                break;
            default:
                break;
        }
    }
}
