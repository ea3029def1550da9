/*
 * First-run screen that lets the user pick feed channels from a default list shown in a grid. Each
 * grid tap toggles that channel in the adapter and re-evaluates whether the confirm button may be
 * pressed. Confirming saves the selected channels, marks the initial selection as done, and asks
 * the hosting FeedMainFragment to clear its title bar and inflate its real content. The lifecycle
 * overrides only forward events to the analytics helper after calling super.
 */
package com.draberen.flashim.feed.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.messenger.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.feed.ChannelUtils;
import com.draberen.flashim.feed.adapter.ChannelGridAdapter;

import java.util.List;

@Deprecated
public class FeedInitialFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = FeedInitialFragment.class.getSimpleName();

    /**
     * No arguments bundle is attached, so the fragment depends on no saved arguments when it is
     * recreated.
     */
    public static FeedInitialFragment newInstance() {
        FeedInitialFragment fragment = new FeedInitialFragment();


        return fragment;
    }

    private GridView gridView;
    private ChannelGridAdapter channelAdapter;
    private TextView confirmButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_initial_fragment, container, false);

        // Views must be bound before setupGrid, because the grid click listener reads
        // confirmButton and setupGrid sets the adapter on gridView.
        bindViews(root);

        setupGrid();

        return root;
    }

    private void bindViews(View root) {
        confirmButton = root.findViewById(R.id.tv_news_initial_ok);
        confirmButton.setOnClickListener(this);

        gridView = root.findViewById(R.id.gv_news_initial_content);
    }

    /**
     * The adapter is created with the default channel list, and its own selection state is the
     * single source for what gets saved on confirm.
     */
    private void setupGrid() {
        channelAdapter = new ChannelGridAdapter(getContext(), defaultChannels());
        gridView.setAdapter(channelAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Toggling happens before the size check, so the button reflects the selection
                // after this tap; with zero selected channels it is disabled. Before the first tap
                // its enabled state comes from the inflated layout.
                channelAdapter.setCheck(position);
                confirmButton.setEnabled(channelAdapter.getSelectList().size() >= 1);
            }
        });
    }

    private List<IFeedChannel> defaultChannels() {
        return ChannelUtils.getNetEaseDefaultList();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Only the confirm button is wired to this listener, but the id check keeps other clicks
        // from saving.
        if (v.getId() == R.id.tv_news_initial_ok) {
            List<IFeedChannel> channels = channelAdapter.getSelectList();

            // The adapter's current selection list is passed straight through to storage; the
            // trailing 0 is forwarded unchanged.
            ChannelUtils.saveChannels(getContext(), channels, 0);

            finishSelection();
        }
    }

    private void finishSelection() {
        // The done flag is written before the parent is told to swap content, so a rebuilt parent
        // sees the selection as finished.
        ChannelUtils.setInitialDone(getContext(), true);

        Fragment parent = getParentFragment();
        // When hosted anywhere other than FeedMainFragment, channels are still saved and the flag
        // set, but no screen change happens here.
        if (parent instanceof FeedMainFragment) {
            FeedMainFragment fragment = (FeedMainFragment) parent;
            // The title bar is cleared first, then the parent replaces this screen with its
            // content.
            fragment.setTitleBar(null);
            fragment.inflateContent();
        }
    }

    /**
     * Each lifecycle override here calls super first and then reports the event to the analytics
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
