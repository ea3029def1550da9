/*
 * Popup panel for choosing a team member to mention. It inflates its layout, starts hidden, and
 * lists items in a wrapping flexbox RecyclerView backed by MemberAdapter. Callers supply items
 * through setNewData and register listeners. Tapping an item marks it checked and reports it to
 * the ModelSelectedListener as a one-element list. Tapping the backdrop hides the panel, while the
 * close view notifies OnCloseAitListener first and then hides it. Each call of setVisibility is
 * passed on to VisChangeListener as a boolean when one is set.
 */
package com.jalvivio.messenger.uikit.business.ait.selector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.ait.selector.adapter.MemberAdapter;
import com.jalvivio.messenger.uikit.business.ait.selector.model.SelectableItem;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.RecyclerItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class AitContactSelectView extends RelativeLayout {
    private View rootView;
    /**
     * Read from XML but not used by any layout code in this class.
     */
    private int numColumns;
    private Context context;
    private View memberView;
    private RecyclerView recyclerView;
    private MemberAdapter adapter;
    /**
     * List handed to the adapter at setup; hide empties this same instance.
     */
    private List<SelectableItem> data = new ArrayList<>();
    private View closeView;
    /**
     * Reused for every tap, so a listener that keeps the reference sees it change on the next tap.
     */
    private List<SelectableItem> selectedList = new ArrayList<>();

    private OnCloseAitListener onCloseAitListener;
    private VisChangeListener visChangeListener;
    private ModelSelectedListener modelSelectedListener;


    public AitContactSelectView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AitContactSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactSelectView);
        // Defaults to 3 when the numColumns attribute is absent; the TypedArray is recycled right
        // after the read, as the framework requires.
        setNumColumns(typedArray.getInt(R.styleable.ContactSelectView_numColumns, 3));
        typedArray.recycle();
        init(context);
    }

    private void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ait_contact_select_view, this, true);
        bindViews();
        // Runs after bindViews, so memberView is non-null and the panel starts GONE; no listeners
        // exist yet, so no visibility callback fires.
        hide();

        setupRecyclerView();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.ait_contact_view_recycle);
        memberView = findViewById(R.id.ait_member_view);
        rootView = findViewById(R.id.root_ait_contact_view);
        closeView = findViewById(R.id.ait_close);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseAitListener != null ) {
                    onCloseAitListener.onCloseAit();
                }
                hide();
            }
        });
    }

    private void setupRecyclerView() {
        // Replaces the field-initialised list, and the adapter is built on this new instance.
        data = new ArrayList<>();
        adapter = new MemberAdapter(recyclerView,data);
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
//设置主轴排列方式

        layoutManager.setFlexWrap(FlexWrap.WRAP);

        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        recyclerView.setLayoutManager(layoutManager);
        // Raw pixel offsets not scaled by density: each item gets 8 px above it and 2 px on its
        // right, so neighbours in a wrapped row sit 2 px apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final int top = 8;
                final int bottom = 0;
                final int left = 0;
                final int right = 2;
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = left;
                outRect.right = right;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener<MemberAdapter>() {
            @Override
            public void onItemClick(MemberAdapter adapter, View view, MotionEvent e, int position) {
                // Single selection: the list is emptied on each tap, so the listener always
                // receives exactly the tapped item.
                selectedList.clear();
                ((SelectableItem) adapter.getItem(position)).setChecked(true);
                selectedList.add(adapter.getItem(position));
                if (modelSelectedListener != null) {
                    modelSelectedListener.onModelSelected(selectedList);
                }
            }

        });

    }

    public void hide() {
        data.clear();
        // memberView is null only before bindViews; after that, hide always sets the panel to
        // GONE.
        if (memberView != null) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Items go straight to the adapter; the data list built at setup is not touched here.
     */
    public void setNewData(List<SelectableItem> members) {
        adapter.setNewData(members);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        boolean vis = false;
        switch (visibility) {
            case GONE:
                vis = false;
                break;
            case VISIBLE:
                vis = true;
                break;
        }
        if (visChangeListener != null) {
            visChangeListener.setVisChangeListener(vis);
        }
    }

    public interface VisChangeListener {
        void setVisChangeListener(boolean isVis);
    }

    public interface OnCloseAitListener {
        void onCloseAit();
    }
    public interface ModelSelectedListener {
        void onModelSelected(List<SelectableItem> selectableItemList);
    }



    public void setModelSelectedListener(ModelSelectedListener listener) {
        this.modelSelectedListener = listener;
    }

    public void setOnClickAitClose(OnCloseAitListener onCloseAitListener) {
        this.onCloseAitListener = onCloseAitListener;
    }
    public void setOnVisChangeListener(VisChangeListener visChangeListener) {
        this.visChangeListener = visChangeListener;
    }

}
