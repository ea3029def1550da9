/*
 * Shows the messages bundled inside one merged-forward message as a scrolling list and opens the
 * media, map or file behind a tapped item. Companion.start puts a UUID string under the "message"
 * extra, and the lazy uuid property reads it back on first use. onCreate passes that UUID to a
 * lazily built ForwardMsgPresenter, which reports back through dataLoaded. dataLoaded appends the
 * items to ForwardMsgAdapter, the RecyclerView's adapter. Taps reach the nested function objects
 * through the adapter's map from subview ID to handler. Image and video models open
 * SingleMediaWatchDialog, location models open the map provider, and file models start
 * SimpleFileDownloadActivity.
 */
package com.netease.nim.uikit.business.forward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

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

public final class MultiForwardMessageActivity extends UI implements ForwardMsgPresenter.ForwardMsgView {

    /**
     * Used by the click handlers to log taps on a model of the wrong type.
     */
    static final String TAG = MultiForwardMessageActivity.class.getName();

    /**
     * Holds the static start helper; built through the marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The presenter is built on first getValue() with this activity as its view, which first
     * happens in onCreate's loadData call.
     */
    private final Lazy forwardMsgPresenter$delegate = LazyKt.lazy((Function0) new ForwardMsgPresenterInit());

    /**
     * The intent extra is read once, on first access, and the cached value is returned on every
     * later access.
     */
    private final Lazy uuid$delegate = LazyKt.lazy((Function0) new UuidInit());

    /**
     * Created with the activity rather than in onCreate, so it is non-null before the presenter
     * can report any data.
     */
    private final ForwardMsgAdapter forwardMsgAdapter = new ForwardMsgAdapter();

    /**
     * Reflection descriptors for the two delegated properties: index 0 is forwardMsgPresenter and
     * index 1 is uuid, each with its getter signature.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiForwardMessageActivity.class),
            "forwardMsgPresenter",
            "getForwardMsgPresenter()Lcom/netease/nim/uikit/business/forward/presenter/ForwardMsgPresenter;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiForwardMessageActivity.class), "uuid",
            "getUuid()Ljava/lang/String;"))};
    public static final class Companion {

        private Companion() {}

        /**
         * Ignores the marker and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments are null-checked before use, so a null fails at once. The UUID goes under
         * the same "message" key that UuidInit reads.
         */
        public final void start(@NotNull Context context, @NotNull String uuid) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(uuid, "uuid");
            Intent intent = new Intent(context, MultiForwardMessageActivity.class);
            intent.putExtra("message", uuid);
            context.startActivity(intent);
        }
    }

    /**
     * Lazy stores an untyped value, so the getter casts it; the first call triggers
     * ForwardMsgPresenterInit.
     */
    private final ForwardMsgPresenter getForwardMsgPresenter() {
        return (ForwardMsgPresenter) this.forwardMsgPresenter$delegate.getValue();
    }

    /**
     * Yields null if the intent had no "message" string extra; the cast keeps that null.
     */
    private final String getUuid() {
        return (String) this.uuid$delegate.getValue();
    }

    @Override
    public final void dataLoaded(@NotNull List<? extends Object> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.forwardMsgAdapter.addItems((Collection)data, true);
    }

    @Override
    public final void loadDataFailed() {

    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_multi_forward_msg_layout);
        // Loading starts before the RecyclerView is wired up. Items delivered through dataLoaded
        // still land in the field adapter and show once it is attached.
        this.getForwardMsgPresenter().loadData(this.getUuid());
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.msgRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "msgRecyclerView");
        recyclerView.setLayoutManager((android.support.v7.widget.RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
        // Looks up the same view again by ID and attaches the adapter to it.
        recyclerView = (RecyclerView)this.findViewById(R.id.msgRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "msgRecyclerView");
        recyclerView.setAdapter((android.support.v7.widget.RecyclerView.Adapter) this.forwardMsgAdapter);
        // Each entry maps a subview ID to a two-argument function. The handlers treat the first
        // argument as the item's model, possibly null, and the second as the tapped View.
        Map subviewOnClickListenerMap = this.forwardMsgAdapter.getViewHolderConfig().getSubviewOnClickListenerMap();
        subviewOnClickListenerMap.put(R.id.msgImageView, new ViewClickListener());
        // Handles taps on a cover image; a model that is not a video is only logged.
        subviewOnClickListenerMap.put(R.id.coverImageView, new Function2() {
            @Override
            public final Object invoke(Object t, Object r) {
                this.invoke(t, (View)r);
                return Unit.INSTANCE;
            }

            public final void invoke(@Nullable Object t, @NotNull View r) {
                Intrinsics.checkParameterIsNotNull(r, "<anonymous parameter 1>");
                if (!(t instanceof NIMVideoObject)) {
                    ImLogger.debug(TAG, "view view perform click but message is not video");
                }

            }
        });
        subviewOnClickListenerMap.put(R.id.card_root_layout, new LocationFileClickListener());
    }

    /**
     * A Lambda of arity 2 that opens a tapped image or video in SingleMediaWatchDialog.
     */
    final class ViewClickListener extends Lambda implements Function2 {

        ViewClickListener() {
            super(2);
        }

        @Override
        public final Object invoke(Object t, Object r) {
            this.invoke(t, (View)r);
            return Unit.INSTANCE;
        }

        public final void invoke(@Nullable Object t, @NotNull View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            SingleMediaWatchDialog singleMediaWatchDialog = new SingleMediaWatchDialog((Context)MultiForwardMessageActivity.this);
            // An image model supplies its thumbnail and full URL. A video model supplies its
            // cover, URL, width, height and duration.
            if (t instanceof NIMImageObject) {
                singleMediaWatchDialog.setThumbUrl(((NIMImageObject)t).thumbUrl).setImageUrl(((NIMImageObject)t).url);
            } else if (t instanceof NIMVideoObject) {
                singleMediaWatchDialog.setThumbUrl(((NIMVideoObject)t).coverUrl).setVideoUrl(((NIMVideoObject)t).url).setVideoSize(((NIMVideoObject)t).width, ((NIMVideoObject)t).height).setVideoDuration(((NIMVideoObject)t).duration);
            } else {
                ImLogger.debug(TAG, "image view perform click but message is not image");
                // Returning here means a model that is neither image nor video opens no dialog.
                return;
            }

            // View.findViewById returns the view itself when its own ID matches. So a tap on
            // msgImageView resolves to that same view, and a tapped parent resolves to its child.
            View imageView = view.findViewById(R.id.msgImageView);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "view.findViewById(R.id.msgImageView)");
            singleMediaWatchDialog.show((ImageView)imageView);

        }
    }

    /**
     * A Lambda of arity 2 for taps on a card root: it opens the map for location models and the
     * download screen for file models. Other models are ignored.
     */
    final class LocationFileClickListener extends Lambda implements Function2 {

        LocationFileClickListener() {
            super(2);
        }

        @Override
        public final Object invoke(Object t, Object r) {
            this.invoke(t, (View)r);
            return Unit.INSTANCE;
        }

        public final void invoke(@Nullable Object t, @NotNull View r) {
            Intrinsics.checkParameterIsNotNull(r, "<anonymous parameter 1>");
            if (t instanceof NIMLocationObject) {
                // Longitude is passed before latitude, along with the location title.
                NimUIKitImpl.getLocationProvider().openMap((Context)MultiForwardMessageActivity.this, ((NIMLocationObject)t).longitude, ((NIMLocationObject)t).latitude, ((NIMLocationObject)t).title);
            } else if (t instanceof NIMFileObject) {
                // The display name, URL and extension are each null-checked, so a file model
                // missing any of them throws before the download screen starts.
                SimpleFileDownloadActivity.Companion companion = SimpleFileDownloadActivity.Companion;
                Context context = (Context)MultiForwardMessageActivity.this;
                String displayName = ((NIMFileObject)t).displayName;
                Intrinsics.checkExpressionValueIsNotNull(displayName, "model.displayName");
                String url = ((NIMFileObject)t).url;
                Intrinsics.checkExpressionValueIsNotNull(url, "model.url");
                String extension = ((NIMFileObject)t).extension;
                Intrinsics.checkExpressionValueIsNotNull(extension, "model.extension");
                companion.start(context, displayName, url, extension);
            }

        }
    }
    /**
     * Lazy initializer that binds a new presenter to this activity as its ForwardMsgView.
     */
    final class ForwardMsgPresenterInit extends Lambda implements Function0 {

        ForwardMsgPresenterInit() {
            super(0);
        }

        @Override
        public final ForwardMsgPresenter invoke() {
            return new ForwardMsgPresenter((ForwardMsgPresenter.ForwardMsgView)MultiForwardMessageActivity.this);
        }
    }
    /**
     * Lazy initializer returning the "message" string extra, or null when absent.
     */
    final class UuidInit extends Lambda implements Function0 {

        UuidInit() {
            super(0);
        }

        @Override
        public final String invoke() {
            return MultiForwardMessageActivity.this.getIntent().getStringExtra("message");
        }
    }
}
