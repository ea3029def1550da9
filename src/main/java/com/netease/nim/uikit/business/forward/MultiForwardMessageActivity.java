package com.netease.nim.uikit.business.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import c.c_2;
import c.d.a.a_2;
import c.d.b.f;
import c.d.b.i;
import c.d.b.j;
import c.d.b.m;
import c.d.b.o;
import c.d_2;
import c.f.h;
import c.g_2;
import c.n;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.adapter.ForwardMsgAdapter;
import com.netease.nim.uikit.business.forward.data.NIMFileObject;
import com.netease.nim.uikit.business.forward.data.NIMImageObject;
import com.netease.nim.uikit.business.forward.data.NIMLocationObject;
import com.netease.nim.uikit.business.forward.data.NIMVideoObject;
import com.netease.nim.uikit.business.forward.presenter.ForwardMsgPresenter;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.SingleMediaWatchDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.log.ImLogger;

/**
 * Shows the messages of one multi-forward record, found by the uuid in the "message" string extra,
 * in a vertical list. Taps on subviews open media, a map or a file download.
 */
@g_2
public final class MultiForwardMessageActivity extends UI implements ForwardMsgPresenter.ForwardMsgView {

    static final String TAG = MultiForwardMessageActivity.class.getName();

    public static final Companion Companion = new Companion(null);

    /**
     * Built by ForwardMsgPresenterInit with this activity as its ForwardMsgView.
     */
    private final c_2 forwardMsgPresenter$delegate = d_2.a((a_2) new ForwardMsgPresenterInit());

    /**
     * Read from the "message" extra by UuidInit; null when the activity was started without that
     * extra.
     */
    private final c_2 uuid$delegate = d_2.a((a_2) new UuidInit());

    private final ForwardMsgAdapter forwardMsgAdapter = new ForwardMsgAdapter();

    /**
     * Names and getter signatures of the two delegated properties. The strings track
     * getForwardMsgPresenter and getUuid, so renaming either getter means updating them here.
     */
    static final h[] $$delegatedProperties = new h[]{(h) o.a(new m(o.a(MultiForwardMessageActivity.class),
            "forwardMsgPresenter",
            "getForwardMsgPresenter()Lcom/netease/nim/uikit/business/forward/presenter/ForwardMsgPresenter;")), (h) o.a(new m(o.a(MultiForwardMessageActivity.class), "uuid",
            "getUuid()Ljava/lang/String;"))};

    @g_2
    public static final class Companion {

        private Companion() {}

        public Companion(f marker) {
            this();
        }

        /**
         * Stores the uuid under "message", the same key UuidInit reads back.
         */
        public final void start(@NotNull Context context, @NotNull String uuid) {
            i.b(context, "context");
            i.b(uuid, "uuid");
            Intent intent = new Intent(context, MultiForwardMessageActivity.class);
            intent.putExtra("message", uuid);
            context.startActivity(intent);
        }
    }

    private final ForwardMsgPresenter getForwardMsgPresenter() {
        return (ForwardMsgPresenter) this.forwardMsgPresenter$delegate.getValue();
    }

    private final String getUuid() {
        return (String) this.uuid$delegate.getValue();
    }

    @Override
    public final void dataLoaded(@NotNull List<? extends Object> data) {
        i.b(data, "data");
        this.forwardMsgAdapter.addItems((Collection)data, true);
    }

    /**
     * A failed load leaves the list unchanged, and nothing is shown to the user.
     */
    @Override
    public final void loadDataFailed() {

    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_multi_forward_msg_layout);
        // Loading starts before the adapter is attached below. Results go to forwardMsgAdapter,
        // which already exists from construction.
        this.getForwardMsgPresenter().loadData(this.getUuid());
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.msgRecyclerView);
        i.a(recyclerView, "msgRecyclerView");
        recyclerView.setLayoutManager((android.support.v7.widget.RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
        recyclerView = (RecyclerView)this.findViewById(R.id.msgRecyclerView);
        i.a(recyclerView, "msgRecyclerView");
        recyclerView.setAdapter((android.support.v7.widget.RecyclerView.Adapter) this.forwardMsgAdapter);
        Map subviewOnClickListenerMap = this.forwardMsgAdapter.getViewHolderConfig().getSubviewOnClickListenerMap();
        subviewOnClickListenerMap.put(R.id.msgImageView, new ViewClickListener());
        // On a video cover only non-video items are logged; a video item triggers nothing here.
        subviewOnClickListenerMap.put(R.id.coverImageView, new c.d.a.c_2() {
            @Override
            public final Object invoke(Object t, Object r) {
                this.invoke(t, (View)r);
                return n.a;
            }

            public final void invoke(@Nullable Object t, @NotNull View r) {
                i.b(r, "<anonymous parameter 1>");
                if (!(t instanceof NIMVideoObject)) {
                    ImLogger.debug(TAG, "view view perform click but message is not video");
                }

            }
        });
        subviewOnClickListenerMap.put(R.id.card_root_layout, new LocationFileClickListener());
    }

    /**
     * Opens an image or video item in SingleMediaWatchDialog. Other items are logged and no dialog
     * is shown.
     */
    @g_2
    final class ViewClickListener extends j implements c.d.a.c_2 {

        ViewClickListener() {
            super(2);
        }

        @Override
        public final Object invoke(Object t, Object r) {
            this.invoke(t, (View)r);
            return n.a;
        }

        public final void invoke(@Nullable Object t, @NotNull View view) {
            i.b(view, "view");
            SingleMediaWatchDialog singleMediaWatchDialog = new SingleMediaWatchDialog((Context)MultiForwardMessageActivity.this);
            if (t instanceof NIMImageObject) {
                singleMediaWatchDialog.setThumbUrl(((NIMImageObject)t).thumbUrl).setImageUrl(((NIMImageObject)t).url);
            } else if (t instanceof NIMVideoObject) {
                singleMediaWatchDialog.setThumbUrl(((NIMVideoObject)t).coverUrl).setVideoUrl(((NIMVideoObject)t).url).setVideoSize(((NIMVideoObject)t).width, ((NIMVideoObject)t).height).setVideoDuration(((NIMVideoObject)t).duration);
            } else {
                ImLogger.debug(TAG, "image view perform click but message is not image");
                return;
            }

            // The dialog opens from the msgImageView under the tapped view.
            View imageView = view.findViewById(R.id.msgImageView);
            i.a(imageView, "view.findViewById(R.id.msgImageView)");
            singleMediaWatchDialog.show((ImageView)imageView);

        }
    }

    /**
     * Location items open the map provider with longitude passed before latitude. File items open
     * SimpleFileDownloadActivity with name, URL and extension. Other items are ignored.
     */
    @g_2
    final class LocationFileClickListener extends j implements c.d.a.c_2 {

        LocationFileClickListener() {
            super(2);
        }

        @Override
        public final Object invoke(Object t, Object r) {
            this.invoke(t, (View)r);
            return n.a;
        }

        public final void invoke(@Nullable Object t, @NotNull View r) {
            i.b(r, "<anonymous parameter 1>");
            if (t instanceof NIMLocationObject) {
                NimUIKitImpl.getLocationProvider().openMap((Context)MultiForwardMessageActivity.this, ((NIMLocationObject)t).longitude, ((NIMLocationObject)t).latitude, ((NIMLocationObject)t).title);
            } else if (t instanceof NIMFileObject) {
                SimpleFileDownloadActivity.Companion companion = SimpleFileDownloadActivity.Companion;
                Context context = (Context)MultiForwardMessageActivity.this;
                String displayName = ((NIMFileObject)t).displayName;
                i.a(displayName, "model.displayName");
                String url = ((NIMFileObject)t).url;
                i.a(url, "model.url");
                String extension = ((NIMFileObject)t).extension;
                i.a(extension, "model.extension");
                companion.start(context, displayName, url, extension);
            }

        }
    }

    @g_2
    final class ForwardMsgPresenterInit extends j implements a_2 {

        ForwardMsgPresenterInit() {
            super(0);
        }

        @Override
        public final ForwardMsgPresenter invoke() {
            return new ForwardMsgPresenter((ForwardMsgPresenter.ForwardMsgView)MultiForwardMessageActivity.this);
        }
    }

    @g_2
    final class UuidInit extends j implements a_2 {

        UuidInit() {
            super(0);
        }

        @Override
        public final String invoke() {
            return MultiForwardMessageActivity.this.getIntent().getStringExtra("message");
        }
    }
}
