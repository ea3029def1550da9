package com.jalvivio.messenger.uikit.business.recent.adapter;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.recent.RecentItemClickListener;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderAlienationBar;
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderCommon;
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderMulti;
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderPush;
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderTeam;
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderTopBar;
import com.jalvivio.messenger.uikit.business.recent.holder.SessionViewHolderBase;
import com.jalvivio.messenger.uikit.business.recent.holder.SessionViewHolderRegistry;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseRecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentContactAdapter extends BaseRecyclerAdapter {
    private RecyclerView sessionList;
    private Map<Class<? extends SessionViewHolderBase>, Integer> viewTypes = new HashMap();
    private Pair<Integer,RecentNode> selectedItem;
    private RecentItemClickListener recentCallback;
    private int updateSerial;

    public boolean unreadOnly;
    public void setUnreadOnly(boolean unreadOnly) {
        this.unreadOnly = unreadOnly;
    }
    public boolean getUnreadOnly() {
        return this.unreadOnly;
    }

    public RecentContactAdapter(RecyclerView sessionList) {
        super(sessionList, null);
        this.sessionList = sessionList;
        List<Class<? extends SessionViewHolderBase>> cls = SessionViewHolderRegistry.getAllViewHolders();
        int viewType = 0;
        addItemType( viewType, R.layout.nim_recent_contact_status, MessageViewHolderMulti.class);
        viewTypes.put( MessageViewHolderMulti.class, viewType);
        viewType++;
        addItemType(viewType, R.layout.nim_recent_contact_top_bar, MessageViewHolderTopBar.class);
        viewTypes.put( MessageViewHolderTopBar.class, viewType);
        viewType++;
        addItemType(viewType, R.layout.nim_recent_contact_push, MessageViewHolderPush.class);
        viewTypes.put( MessageViewHolderPush.class, viewType);
        viewType++;
        addItemType(viewType, R.layout.nim_alienation_friend_bar, MessageViewHolderAlienationBar.class);
        viewTypes.put( MessageViewHolderAlienationBar.class, viewType);
        for( Class<? extends SessionViewHolderBase> cl: cls) {
            int layId = (cl == MessageViewHolderTeam.class || cl== MessageViewHolderCommon.class)?
                    R.layout.nim_recent_contact_list_item:R.layout.nim_recent_message_list_item;
            viewType++;
            addItemType(viewType, layId, cl);
            viewTypes.put( cl, viewType);
        }
    }

    @Override
    protected int getItemViewType(Object object) {
        return getViewTypeFor( (RecentNode) object);
    }


    protected int getViewTypeFor( RecentNode node) {
        return viewTypes.get(SessionViewHolderRegistry.getSessionViewHolder(node));
    }

    @Override
    protected String getItemKey(Object item) {
        return computeStableId( (RecentNode) item);
    }

    protected String computeStableId(RecentNode node) {
        return node.hashCode() + "";
    }

    @Override
    protected void bindItem(RecyclerViewHolder onBind, BaseViewHolder viewHolder, Object item, int position, boolean isSelected) {
        this.bindItemWithData( onBind, viewHolder, (RecentNode) item, position, isSelected);
    }

    protected void bindItemWithData( RecyclerViewHolder onBind, BaseViewHolder viewHolder, RecentNode item, int position, boolean isSelected) {
        super.bindItem( onBind, viewHolder, item, position, isSelected);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        RecentNode node = (RecentNode)getItem(position);
        if( this.selectedItem !=null) {
            if( isSameSession( selectedItem.second,  node)) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        } else {
            if( holder.itemView.isSelected()) {
                holder.itemView.setSelected(false);
            }
        }

    }

    // session type 3 holds a RecentContact, session type 2 holds an IMMessage
    private boolean isSameSession( RecentNode recentNode1, RecentNode recentNode2) {
        int t1, t2;
        t1 = recentNode1.getSessionType();
        t2 = recentNode2.getSessionType();
        if( t1 != t2) {
            return false;
        }
        else {
            if( t1 == 3) {
                RecentContact rc1 = (RecentContact)recentNode1.getSessionItem();
                RecentContact rc2 = (RecentContact)recentNode2.getSessionItem();
                return rc1.getContactId().equals( rc2.getContactId());

            } else if ( t1 == 2){
                IMMessage imMsg1 = (IMMessage) recentNode1.getSessionItem();
                IMMessage imMsg2 = (IMMessage) recentNode2.getSessionItem();
                return imMsg1.isTheSame( imMsg2);
            } else {
                return false;
            }
        }

    }

    public   void setSelectedItem( RecentNode recentNode, int pos) {
        if( recentNode != null) {
            Pair<Integer, RecentNode> oldItem = this.selectedItem;
            this.selectedItem = new Pair( pos, recentNode);
            //notify
            if( oldItem != null) {
                if (! isSameSession( recentNode, oldItem.second)) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemChanged( pos);
            }
        } else {
            if( this.selectedItem != null) {
                Pair<Integer, RecentNode> oldItem = this.selectedItem;
                this.selectedItem = null;
                if( isSameSession( (RecentNode)getItem( oldItem.first), (RecentNode)oldItem.second)) {
                    sessionList.postDelayed(() -> refreshSelected(oldItem), 100);
                } else {
                    notifyDataSetChanged();
                }
            }
        }

    }

    private void refreshSelected(Pair<Integer, RecentNode> oldItem) {
        notifyItemChanged( oldItem.first);
    }

    public RecentItemClickListener getRecentCallback() {
        return recentCallback;
    }

    public void setRecentCallback(RecentItemClickListener recentCallback) {
        this.recentCallback = recentCallback;
    }



    // --- common logic

    @SuppressLint("CheckResult")
    public void setSessions(List<RecentNode> allSession) {

        if( CollectionUtil.isEmpty(allSession) || CollectionUtil.isEmpty(this.getData())) {
            replaceData(allSession,true);
        } else {
            // one item fewer and a changed last item: replace the data without diffing
            if( CollectionUtil.isNotEmpty(allSession) && CollectionUtil.isNotEmpty(this.getData()) &&
                    this.getData().size() == allSession.size() + 1 ) {
                RecentNode recentNodeNew = allSession.get( allSession.size() -1);
                RecentNode recentNodeOld = (RecentNode) this.getData().get( this.getData().size() - 1);

                if( ! RecentDiffCallback.isContentSame( recentNodeOld, recentNodeNew) ) {
                    replaceData(allSession,true);
                    return;
                }
            }
            final int currentSerial = ++updateSerial;
            Observable.fromCallable(() -> calculateDiff(allSession) )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        onDiffCalculated(currentSerial,allSession, result);
                    });
        }
    }

    private void replaceData(List<RecentNode> allSession, boolean notify) {
        data.clear();
        if (allSession != null) {
            data.addAll(allSession);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private DiffUtil.DiffResult calculateDiff(List<RecentNode> newData) throws Exception {
        List<RecentNode> oldData = this.getData();
        return DiffUtil.calculateDiff(new RecentDiffCallback(oldData, newData));
    }
    private void onDiffCalculated(int currentSerial, List<RecentNode> allSession, DiffUtil.DiffResult result) throws Exception {
        if (currentSerial == updateSerial) {
            this.replaceData( allSession,false);
            result.dispatchUpdatesTo(this);
            LinearLayoutManager llm = (LinearLayoutManager) sessionList.getLayoutManager();
            if ( llm.findFirstVisibleItemPosition() == 0) {
                llm.scrollToPosition(0);
            }
        }
    }


    public RecyclerView getmSessionList() {
        return sessionList;
    }


    // --- common function

    public void releaseHolders() {
        if( this.viewHolderCache != null) {
            for( Map<String, RecyclerViewHolder> itemHolders: ((Map<Integer, Map<String, RecyclerViewHolder>>) this.viewHolderCache).values()) {
                for( RecyclerViewHolder holder: itemHolders.values()) {
                    holder.release();
                }
            }
        }

    }
    public int findFirstUnreadPosition(int firstUnread) {
        List<RecentNode> recentContacts = this.getData();
        if( firstUnread < 0) {
            return 0;
        }
        Team team;
        for( RecentNode contactNode: recentContacts) {
            int curPos = recentContacts.indexOf(contactNode);
            if( curPos < firstUnread) {
                continue;
            }
            if( contactNode.getSessionType() == 3) {
                RecentContact contact = (RecentContact) contactNode.getSessionItem();
                if( contact.getSessionType() == SessionTypeEnum.Team) {
                    team = AppContextHolder.getTeamProvider().getTeamById( contact.getContactId());
                    if( team != null && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute) {
                        continue;
                    }
                }

                if( contact.getUnreadCount() >0 || MessengerPrefs.isMarkedUnread( contact.getContactId())) {
                    return  curPos;
                }
            }
        }
        return 0;
    }

}
