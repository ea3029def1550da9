/*
 * Shows a panel of @-mention candidates as tags in a flow layout, and the panel can be closed. The
 * constructor reads the column count from XML (default 3), inflates the layout, wires the close
 * handlers and hides the panel, then creates the tag adapter. Each tag is drawn through
 * ViewHolderConvertView with multi-select off. Tapping a tag marks that item checked and passes a
 * one-item list to the registered listener. Clicking the background or the close view hides the
 * panel.
 */
package com.netease.nim.uikit.business.ait.selector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.selector.flowlayout.FlowLayout;
import com.netease.nim.uikit.business.ait.selector.flowlayout.TagAdapter;
import com.netease.nim.uikit.business.ait.selector.flowlayout.TagFlowLayout;
import com.netease.nim.uikit.business.ait.selector.holder.ViewHolderConvertView;
import com.netease.nim.uikit.business.ait.selector.model.AitContactItem;

import java.util.ArrayList;
import java.util.List;

public class AitContactSelectView extends RelativeLayout  {

    private TagFlowLayout flowLayout;
    private int setNumColumns;
    /**
     * The list first handed to the adapter; hideView and reset empty it.
     */
    private List<AitContactItem> items = new ArrayList<AitContactItem>();
    private TagAdapter<AitContactItem> flawAdapter;
    private Context context;
    private View aitClose;
    private View aiMemberView;
    private View rootAitContactView;
    /**
     * Reused for every tap: it is cleared and refilled, so after each tap it holds only the tapped
     * item.
     */
    private List<AitContactItem> selectedModel = new ArrayList<>();
    private ModelSelectedListener modelSelectedListener;

    private LayoutInflater inflater;
    public AitContactSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AitContactSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactSelectView);
        // Reads the numColumns attribute and uses 3 when the attribute is absent.
        setNumColumns(typedArray.getInt(R.styleable.ContactSelectView_numColumns,3));
        typedArray.recycle();
        init(context);
    }
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        LayoutInflater.from(context).inflate(R.layout.ait_contact_select_view, this, true);
        initView();
        // The panel starts hidden. initView has already found the member view at this point, and
        // hideView needs it before it changes visibility.
        hideView();
        initFlowlayout();
    }

    private void initFlowlayout() {
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        flawAdapter = new TagAdapter<AitContactItem>(items) {
            @Override
            public View getView(FlowLayout parent, int position, AitContactItem o) {
                // Each position inflates a fresh row with no parent. The row is bound with
                // multi-select off, so its check button is hidden.
                View view = inflater.inflate(R.layout.nim_ait_contact_team_member_item, null, false);
                ViewHolderConvertView viewHolderConvertView = new ViewHolderConvertView(view);
                viewHolderConvertView.init(flawAdapter.getItem(position),false);
                return view;
            }
        };
        flowLayout.setAdapter(flawAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single choice: the earlier selection is dropped before the tapped item is added.
                selectedModel.clear();
                flawAdapter.getItem(position).setChecked(true);
                selectedModel.add(flawAdapter.getItem(position));

                if(modelSelectedListener !=null){
                    modelSelectedListener.selected(selectedModel);
                }
                return false;
            }
        });
    }

    private void initView() {
        aiMemberView = findViewById(R.id.ait_member_view);
        rootAitContactView = findViewById(R.id.root_ait_contact_view);
        aitClose = findViewById(R.id.ait_close);
        // Tapping the surrounding root view closes the panel, the same as the close button.
        rootAitContactView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView();
            }
        });
        aitClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView();
            }
        });
    }

    private void setNumColumns(int setNumColumns) {
        this.setNumColumns = setNumColumns;
    }

    public void hideView() {
        // Empties the candidate list first; visibility changes only once initView has found the
        // member view.
        items.clear();
        if (aiMemberView != null) {
            setVisibility(GONE);
        }
    }
    public void reset(){
        items.clear();
    }

    public void setModelSelectedListener(ModelSelectedListener modelSelectedListener) {
        this.modelSelectedListener = modelSelectedListener;
    }

    public void setNewData(List<AitContactItem> list) {
        // Replaces the adapter's data, then asks the flow layout's adapter to redraw.
        flawAdapter.setNewData(list);
        flowLayout.getAdapter().notifyDataChanged();
    }

    /**
     * Receives the current selection, which holds the single tapped item.
     */
    public interface ModelSelectedListener{
        void selected(List<AitContactItem> selectedModel);
    }

}
