/*
 * Plays a video source with IjkExoMediaPlayer into a TextureView that it adds to the given
 * container, and reports playback events to registered observers. resetAndStart or startBySeek
 * creates the view. When the view's surface texture becomes available, its
 * SurfaceTextureListenerAdapter first letterboxes the view with a transform matrix and then calls
 * startVideo with a Surface that wraps the texture. startVideo prepares the player asynchronously
 * and seeks and starts once it is prepared. setSource and setSize must be called before a view is
 * created: createTextureView copies the size into the listener, and startVideo reads the source.
 * The wake lock is acquired whenever playback starts or resumes, and released on pause, stop and
 * release.
 */
package com.jalvivio.messenger.uikit.common.util.media

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import com.jalvivio.messenger.uikit.common.util.WakeLocker
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer

class BMMediaPlayer(private val videoContainer: ViewGroup) {
    /**
     * Stays empty until setSource receives a non-null value; startVideo parses it as a Uri each
     * time a player is built.
     */
    private var source = ""
    private var player: IjkExoMediaPlayer? = null
    private var textureView: TextureView? = null
    /**
     * True only after a pause that succeeded, until the next resume, startBySeek, stop,
     * resetAndStart or release; resume will only restart playback while this is set.
     */
    var isPause = false
        private set
    /**
     * Video dimensions from setSize, both 0 until set; they reach a view only through
     * createTextureView, so they must be set before the view is created.
     */
    private var originalWidth: Int = 0
    private var originalHeight: Int = 0
    /**
     * Kept so that release can free the Surface that startVideo handed to the player.
     */
    private var surface: Surface? = null
    private val wakeLockController = WakeLocker.create(videoContainer.context)
    /**
     * Observers are notified in the order they were added; addVideoListener keeps duplicates out.
     */
    private val videoStatusListenerAdapterList = arrayListOf<VideoStatusListenerAdapter>()

    fun resetAndStart() {
        resetAndStart(object : SurfaceTextureListenerAdapter() {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                super.onSurfaceTextureAvailable(surfaceTexture, width, height)
                // The super call applies the aspect-ratio transform before the player is created,
                // and playback then starts from position 0.
                startVideo(Surface(surfaceTexture), 0)
            }
        })
    }

    /**
     * Any existing player, surface and view are released first, so the container holds only the
     * newly added TextureView. Nothing plays until the caller's listener reacts to the surface
     * becoming available.
     */
    fun resetAndStart(listenerAdapter: SurfaceTextureListenerAdapter) {
        release()
        isPause = false
        textureView = createTextureView(listenerAdapter)
        videoContainer.addView(textureView)
    }

    /**
     * Returns before playback begins, because prepareAsync works in the background; seeking,
     * starting, the wake lock and onLoaded all wait for the prepared callback.
     */
    fun startVideo(surface: Surface, position: Int) {
        val video = IjkExoMediaPlayer(videoContainer.context)
        video.setOnPreparedListener { mp ->
            mp.seekTo(position.toLong())
            mp.start()
            // 播放时去除锁屏
            wakeLockController.acquire()
            observerLoadedListener()
        }
        video.setOnCompletionListener {
            observerEndListener()
        }
        video.setOnInfoListener { _, what, _ ->
            // 701: 开始缓冲, 702: 缓冲结束
            if (what == 701) {
                observerRestartListener()
            } else if (what == 702) {
                observerStartListener()
            }
            false
        }
        // Stored so that a later release frees this Surface together with the player.
        this.surface = surface
        video.setSurface(surface)
        video.setDataSource(videoContainer.context, Uri.parse(source))
        video.prepareAsync()
        player = video
    }

    /**
     * With a live player, this reuses it by seeking and starting again. Without one, it builds a
     * new view and defers startVideo until the surface exists, so position is applied in the
     * prepared callback instead.
     */
    fun startBySeek(position: Int) {
        isPause = false
        if (player != null) {
            player!!.seekTo(position.toLong())
            player!!.start()
            // 播放时去除锁屏
            wakeLockController.acquire()
            observerPauseListener()
        } else {
            textureView = createTextureView(object : SurfaceTextureListenerAdapter() {
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    super.onSurfaceTextureAvailable(surfaceTexture, width, height)
                    startVideo(Surface(surfaceTexture), position)
                }
            })
            videoContainer.addView(textureView)
        }
    }

    fun pause() {
        // Does nothing unless the player is actually playing, so a second pause, or a pause before
        // preparation finishes, leaves isPause false and leaves the wake lock alone.
        if (player != null && player!!.isPlaying) {
            player!!.pause()
            isPause = true
            wakeLockController.release()
            observerLoadingListener()
        }
    }

    /** Continues a paused video from where it stopped. */
    fun resume() {
        // Works only after a pause; stop clears isPause, so a stopped player is not restarted
        // here.
        if (player != null && isPause) {
            player!!.start()
            isPause = false
            wakeLockController.acquire()
            observerRestartListener()
        }
    }

    fun stop() {
        if (player != null) {
            isPause = false
            player!!.stop()
            wakeLockController.release()
            observerEndListener()
        }
    }

    fun release() {
        isPause = false
        // Teardown order is surface, then player, then view; the wake lock is released only in the
        // branch where a view existed.
        if (surface != null) {
            surface!!.release()
            surface = null
        }
        if (player != null) {
            player!!.release()
            player = null
        }
        if (textureView != null) {
            wakeLockController.release()
            videoContainer.removeView(textureView)
            textureView = null
        }
    }

    /**
     * The listener receives a copy of the current size, so calling setSize later does not affect a
     * view that already exists.
     */
    fun createTextureView(listener: SurfaceTextureListenerAdapter): TextureView {
        val textureView = TextureView(videoContainer.context)
        listener.textureView = textureView
        listener.originalWidth = originalWidth
        listener.originalHeight = originalHeight
        textureView.surfaceTextureListener = listener
        return textureView
    }

    fun setSource(source: String?) {
        // A null source is ignored and the previous value is kept.
        if (source != null) {
            this.source = source
        }
    }

    fun setSize(width: Int, height: Int) {
        originalWidth = width
        originalHeight = height
    }

    fun isPlaying(): Boolean {
        // Returns false when no player exists, for example after release.
        return player != null && player!!.isPlaying
    }

    fun getCurrentPosition(): Long {
        return if (player != null) {
            player!!.currentPosition
        } else 0L
    }

    fun getBufferPercentage(): Int {
        return if (player != null) {
            player!!.bufferedPercentage
        } else 0
    }

    fun getDuration(): Long {
        return if (player != null) {
            player!!.duration
        } else 0L
    }

    fun addVideoListener(listenerAdapter: VideoStatusListenerAdapter) {
        // contains compares with equals, so adding the same observer twice still notifies it only
        // once per event.
        if (!videoStatusListenerAdapterList.contains(listenerAdapter)) {
            videoStatusListenerAdapterList.add(listenerAdapter)
        }
    }

    /**
     * Fired both on natural completion and by stop.
     */
    private fun observerEndListener() {
        for (videoStatusListenerAdapter in videoStatusListenerAdapterList) {
            videoStatusListenerAdapter.onEnd()
        }
    }

    private fun observerLoadedListener() {
        for (videoStatusListenerAdapter in videoStatusListenerAdapterList) {
            videoStatusListenerAdapter.onLoaded()
        }
    }

    private fun observerLoadingListener() {
        for (videoStatusListenerAdapter in videoStatusListenerAdapterList) {
            videoStatusListenerAdapter.onLoading()
        }
    }

    private fun observerPauseListener() {
        for (videoStatusListenerAdapter in videoStatusListenerAdapterList) {
            videoStatusListenerAdapter.onPause()
        }
    }

    private fun observerRestartListener() {
        for (videoStatusListenerAdapter in videoStatusListenerAdapterList) {
            videoStatusListenerAdapter.onRestart()
        }
    }

    private fun observerStartListener() {
        for (videoStatusListenerAdapter in videoStatusListenerAdapterList) {
            videoStatusListenerAdapter.onStart()
        }
    }

    open class SurfaceTextureListenerAdapter : TextureView.SurfaceTextureListener {
        var textureView: TextureView? = null
        var originalWidth: Int = 0
        var originalHeight: Int = 0
        /**
         * Only adjusts geometry; the subclasses built in this class call super first and then
         * start playback.
         */
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            if (textureView != null) {
                adjustAspectRatio(textureView!!, originalWidth, originalHeight)
            }
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {

        }

        /**
         * Returning true lets the view release the SurfaceTexture when it is destroyed.
         */
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

        }

        /**
         * Fits the video inside the view while keeping its ratio, and centers it. For example,
         * with a 1080x1920 view and a 1920x1080 video, the ratio is 0.5625 and 1080*0.5625 gives
         * 607. Since 1920 > 607, the size becomes 1080x607, offset (0, 656).
         */
        private fun adjustAspectRatio(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
            val viewWidth = textureView.measuredWidth
            val viewHeight = textureView.measuredHeight
            val aspectRatio = videoHeight / videoWidth.toDouble()
            val newWidth: Int
            val newHeight: Int
            if (viewHeight > (viewWidth * aspectRatio).toInt()) {
                // limited by narrow width; restrict height
                newWidth = viewWidth
                newHeight = (viewWidth * aspectRatio).toInt()
            } else {
                // limited by short height; restrict width
                newWidth = (viewHeight / aspectRatio).toInt()
                newHeight = viewHeight
            }
            val xoff = (viewWidth - newWidth) / 2
            val yoff = (viewHeight - newHeight) / 2
            val txform = Matrix()
            textureView.getTransform(txform)
            // For the example above, the scale is 1 along x and 607/1920 along y, measured against
            // the full view size.
            txform.setScale(newWidth.toFloat() / viewWidth, newHeight.toFloat() / viewHeight)
            // postTranslate runs after the scaling, so the offsets are in view pixels and center
            // the shrunken image.
            txform.postTranslate(xoff.toFloat(), yoff.toFloat())
            textureView.setTransform(txform)
        }
    }

    /**
     * Every callback is an empty open method, so a subclass overrides only the events it needs.
     */
    abstract class VideoStatusListenerAdapter {

        open fun onEnd() {

        }

        open fun onLoaded() {

        }

        open fun onLoading() {

        }

        open fun onPause() {

        }

        open fun onRestart() {

        }

        open fun onStart() {

        }
    }
}
