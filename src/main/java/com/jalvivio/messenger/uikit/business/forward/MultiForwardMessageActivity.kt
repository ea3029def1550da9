/*
 * Shows the contents of a merged forwarded message, identified by a uuid passed in the launch
 * intent. On creation it asks the presenter to load that uuid, and the presenter reports back
 * through dataLoaded. The items are typed model objects, and click handlers are registered per
 * child-view id to open an image or video viewer, a location or a file download.
 */
package com.jalvivio.messenger.uikit.business.forward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalvivio.libcommonutil.log.LogUtil
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.forward.adapter.ForwardMsgAdapter
import com.jalvivio.messenger.uikit.business.forward.presenter.ForwardMsgPresenter
import com.jalvivio.messenger.uikit.business.forward.model.FileObject
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject
import com.jalvivio.messenger.uikit.business.forward.model.LocationObject
import com.jalvivio.messenger.uikit.business.forward.model.VideoObject
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.ui.dialog.SingleMediaWatchDialog
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.netease.nim.uikit.business.forward.SimpleFileDownloadActivity

class MultiForwardMessageActivity : UI(), ForwardMsgPresenter.ForwardMsgView {

    companion object Launcher {
        private val TAG = MultiForwardMessageActivity::class.java.name

        /**
         * The uuid travels under the "message" extra, which is the same key the lazy uuid property
         * reads.
         */
        fun start(context: Context, uuid: String) {
            val intent = Intent(context, MultiForwardMessageActivity::class.java)
            intent.putExtra("message", uuid)
            context.startActivity(intent)
        }
    }

    /**
     * This is read lazily because the intent is only available once the activity exists, and the
     * first use happens in onCreate.
     */
    private val uuid by lazy { intent.getStringExtra("message") }

    private val forwardMsgPresenter by lazy { ForwardMsgPresenter(this) }

    /**
     * The adapter is built with the activity, so dataLoaded can fill it even if the presenter
     * answers before the RecyclerView is set up.
     */
    private val forwardMsgAdapter = ForwardMsgAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_forward_msg_layout)
        // Loading starts before the list is wired to the adapter. That order works because results
        // go into the adapter, not the view.
        forwardMsgPresenter.loadData(uuid)

        findViewById<RecyclerView>(R.id.msgRecyclerView)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.msgRecyclerView)?.adapter = forwardMsgAdapter

        // Handlers are stored in the adapter's map, keyed by the id of the clicked child view, and
        // each receives the row's model object and view.
        val subviewOnClickListener = forwardMsgAdapter.viewHolderConfig.subviewOnClickListenerMap
        subviewOnClickListener[R.id.msgImageView] = onImageClick@{ model: Any?, view: View ->
            val dialog = SingleMediaWatchDialog(this)
            if (model is ImageObject) {
                // Images open from the thumbnail URL with the full URL as the file path. Videos
                // pass the cover, URL, size and the duration as start position.
                dialog.setImageUrl(model.thumbUrl).setFilePath(model.url)
            } else if (model is VideoObject) {
                dialog.setImageUrl(model.coverUrl).setVideoUrl(model.url).setVideoSize(model.width, model.height).setStartPosition(model.duration)
            } else {
                LogUtil.logInfo(TAG, "image view perform click but message is not image")
                return@onImageClick
            }
            // The anchor is looked up inside the clicked view, so the viewer opens from that row's
            // image.
            val imageView = view.findViewById<ImageView>(R.id.msgImageView)
            dialog.showFromAnchor(imageView)
        }
        subviewOnClickListener[R.id.coverImageView] = { model: Any?, view: View ->
            if (model !is VideoObject) {
                LogUtil.logInfo(TAG, "view view perform click but message is not video")
            }
        }
        // A tap on the card root sends a location through the location provider or opens the
        // download screen for a file. Other model types are ignored.
        subviewOnClickListener[R.id.card_root_layout] = { model: Any?, view: View ->
            if (model is LocationObject) {
                UIKitImpl.getLocationProvider().sendLocation(this, model.longitude, model.latitude, model.title)
            } else if (model is FileObject) {
                SimpleFileDownloadActivity.start(this, model.displayName, model.url, model.extension)
            }
        }
    }

    override fun loadDataFailed() {

    }

    override fun dataLoaded(data: MutableList<out Any>) {
        // This hands the whole loaded list to the adapter in one call.
        forwardMsgAdapter.setData(data, true)
    }
}
