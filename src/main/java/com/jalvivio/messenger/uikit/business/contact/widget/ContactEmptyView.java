/*
 * A placeholder for an empty contact list that switches between a loading indicator and an empty
 * message with an image. Callers register the list types allowed to show loading with
 * setloadingFlags. They call refreshLoading when a type becomes current and applyLoadingState when
 * its data arrives; the latter does nothing for any type except the current one. updateViews sets
 * both child views and hides the whole view when neither is shown.
 */
package com.jalvivio.messenger.uikit.business.contact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

public class ContactEmptyView extends RelativeLayout {

    private View loadingView;
    private TextView emptyText;
    private View emptyView;
    private ImageView emptyImage;

    /**
     * Per-type switch for the loading indicator, where a missing entry counts as false.
     * applyLoadingState overwrites the current type's entry with its latest loading state, so once
     * loading ends for a type it stays off.
     */
    private SparseArray<Boolean> loadingFlags = new SparseArray<>();
    private int currentType = 0;
    /**
     * Holds the visibility most recently requested through setVisibility or applyLoadingState.
     */
    private int visibilityFlag = View.VISIBLE;

    public ContactEmptyView(Context context) {
        this(context, null);
    }

    public ContactEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.contact_empty_view, this, true);
        initViews();
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view_empty);
        loadingView = findViewById(R.id.loading_view);
        emptyText = findViewById(R.id.empty_text_view);
        emptyImage = findViewById(R.id.empty_image_view);
    }

    public void setloadingFlags(int... flags) {
        if (flags == null) {
            return;
        }
        for (int flag : flags) {
            loadingFlags.put(flag, true);
        }
    }

    public void refreshLoading(int loadingFlag) {
        currentType = loadingFlag;
        Boolean loadingEnabled = loadingFlags.get(loadingFlag);
        // Loading shows only for a registered type while AppContextHolder reports that data is not
        // ready. Otherwise the empty view keeps its current visibility.
        boolean loadingState = loadingEnabled != null && loadingEnabled && !AppContextHolder.isDataReady();
        updateViews(loadingState, loadingState ? false : emptyView.getVisibility() == View.VISIBLE);
    }

    public boolean applyLoadingState(int loadingFlag, boolean isEmpty) {
        if (currentType != loadingFlag) {
            return false;
        }
        visibilityFlag = isEmpty ? View.VISIBLE : View.GONE;
        // Loading continues only if it is already showing, the list is still empty and data is not
        // ready.
        boolean loadingState = loadingView.getVisibility() == View.VISIBLE && isEmpty && !AppContextHolder.isDataReady();
        updateViews(loadingState, loadingState ? false : visibilityFlag == View.VISIBLE);
        loadingFlags.put(currentType, loadingState);
        return true;
    }

    public void setEmptyText(CharSequence text) {
        emptyText.setText(text);
    }

    public void setEmptyText(int text) {
        // A value of zero or less is treated as no resource and leaves the text unchanged.
        if (text > 0) {
            emptyText.setText(text);
        }
    }

    public void setEmptyImage(int id) {
        // An id of zero or less falls back to the default contact image.
        if (id <= 0) {
            id = R.drawable.defaultpage_contact_icon;
        }
        emptyImage.setImageDrawable(getResources().getDrawable(id));
    }

    @Override
    public void setVisibility(int visibility) {
        visibilityFlag = visibility;
        boolean loadingState = loadingView.getVisibility() == View.VISIBLE;
        updateViews(loadingState, visibility == View.VISIBLE && !loadingState);
    }

    private void updateViews(boolean loadingFlag, boolean contentFlag) {
        loadingView.setVisibility(loadingFlag ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(contentFlag ? View.VISIBLE : View.GONE);
        super.setVisibility(loadingFlag || contentFlag ? View.VISIBLE : View.GONE);
    }

}
