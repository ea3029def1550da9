/*
 * Shows a full-screen, swipeable viewer for image paths taken from the Intent, opening at the
 * given index. onCreate creates the adapter before loadIntentData fills it, then registers close,
 * download and load-done callbacks that the adapter copies onto each page as it binds. Each page
 * fetches its path as a file through Glide and shows it in a SubsamplingScaleImageView at a
 * width-fitting scale, sending GIFs through a second request. Every page reads the activity's
 * localSource and allowGif flags. A drag released at low mask alpha, a tap on the image, or back
 * closes the viewer.
 */
package com.jalvivio.messenger.uikit.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.business.base.Logger;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.util.ImageFileUtil;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.media.StorageHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ppp.tlg.freedrag.DragPagerAdapter;
import ppp.tlg.freedrag.DragPagerHolder;
import ppp.tlg.freedrag.FreeDragLayout;
import ppp.tlg.freedrag.FreeDragViewPager;

/**
 * <p>
 * viewpager 图片查看器
 * </p>
 */

public class WebImgDisplayActivity extends UI {

    private static final String TAG = WebImgDisplayActivity.class.getSimpleName();

    /**
     * Created in onCreate before loadIntentData runs, so refreshAdapter has an adapter to fill.
     * The adapter keeps its own list, separate from imageList.
     */
    private ImagePagerAdapter adapter;

    private FreeDragViewPager viewPager;
    private View bgView;
    /**
     * Page shown first, taken from the "anchor" extra, which defaults to 0. It is not checked
     * against the list size here.
     */
    private int currentIndex = 0;

    /**
     * When true, paths are local files. Glide then loads them as File objects, and the download
     * button stays hidden on every page.
     */
    private boolean localSource = false;

    /**
     * When false, the second request for a GIF file uses asDrawable instead of asGif.
     */
    private boolean allowGif = true;

    /**
     * The activity's copy of the paths; refreshAdapter copies it again into the adapter's list.
     */
    private List<String> imageList = new ArrayList<>();
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar; the flag is set before the layout is inflated.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.web_img_display_layout);
        // 创建Adapter
        adapter = new ImagePagerAdapter((ViewGroup) getWindow().getDecorView());

        // 获取传入参数
        loadIntentData(getIntent());

        // This lookup must come after setContentView. setCurrentItem follows setAdapter so the
        // anchor position exists in the pager.
        viewPager = findViewById(R.id.media_view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex, false);
        // On each drag release, onDragReleased decides whether the viewer closes.
        viewPager.setDragListener(this::onDragReleased);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must run after the adapter exists: it stores callbacks on the adapter, and bindHolder
        // hands them to every page.
        setupListeners();
        // Made invisible by hideBgView the first time any page reports a load result, whether
        // success or failure.
        bgView = findViewById(R.id.bg_view);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * A mask alpha of 0.9 or less at release finishes the activity and returns true. For example,
     * 0.85 closes the viewer, while 0.95 returns false and the viewer stays open.
     */
    private boolean onDragReleased(float targetMaskAlpha){
        if(targetMaskAlpha <= 0.9f){
            finish();
            return true;
        }
        return false;
    }

    /**
     * 加载参数
     */
    public void loadIntentData(Intent intent) {
        // "imgList" must be present, because addAll on a null list throws a NullPointerException.
        // onCreate calls this before setAdapter, so the pager reads an already-filled adapter when
        // it attaches.
        ArrayList<String> items = intent.getStringArrayListExtra("imgList");
        int anchor = intent.getIntExtra("anchor", 0);
        localSource = intent.getBooleanExtra("local", false);
        allowGif = intent.getBooleanExtra("allow_gif", true);
        // Clearing first means a repeated call replaces the list instead of appending to it.
        imageList.clear();
        imageList.addAll(items);
        currentIndex = anchor;
        refreshAdapter();
    }

    /**
     * 刷新列表
     */
    private void refreshAdapter() {
        // Skipped when the adapter is null. Clearing before adding keeps the adapter's list equal
        // to imageList.
        if (adapter != null) {
            adapter.clearImages();
            adapter.addImages(imageList);
        }
    }


    private void setupListeners() {
        ItemClickCallback<String> itemClickCallback = new ItemClickCallback<String>() {
            @Override
            public void onClick(@NonNull String item, int position) {

            }
        };
        // Registering a callback for R.id.drag_layout makes bindViewListeners put a long-press
        // listener on every page's drag layout. That listener consumes the long press.
        adapter.holderRegistry.setLongClickCallback(R.id.drag_layout, itemClickCallback);
        // A tap on a page closes the viewer. The download button saves the image, and any page's
        // first load result hides the background.
        adapter.setContainerClickListener(this::onContainerClick);
        adapter.setDownloadListener(this::onDownloadClick);
        adapter.setImageLoadListener(this::hideBgView);
    }

    private void onContainerClick(String path) {
        finish();
    }

    private void onDownloadClick(String path, View view) {
        // The type is always passed as image, whatever the path points to.
        downloadToLocal(path, StorageParams.TYPE_IMAGE, view);
    }

    private void hideBgView(String path) {
        bgView.setVisibility(View.INVISIBLE);
    }


    private void downloadToLocal(String path, StorageParams type, View view) {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
        // With no network, a toast is shown and nothing is downloaded.
        if (!networkAvailable) {
            ToastUtils.showToastRes(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // A shut-down executor ends the request with only a log line and no message to the user.
        if (executor.isShutdown()) {
            Logger.log(TAG, "executor shut down!");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The name is "web_" plus the current time in milliseconds with a fixed .jpg suffix; a
        // time of 1234 gives web_1234.jpg.
        String fileName = "web_" + currentTimeMillis + ".jpg";
        StorageHelper.DownloadTask request = new StorageHelper.DownloadTask(path, fileName, type);
        final StorageHelper storageHelper = new StorageHelper();
        // A new StorageHelper is created for each download and receives the download button view
        // along with the task.
        storageHelper.download(request, view);
    }

    @Override
    public void onBackPressed() {
        // Goes through finish so that back also plays the fade-out transition.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit animation replaces the default one.
        overridePendingTransition(R.anim.fake_anim, R.anim.fade_out);
    }


    /**
     * An inner, non-static class, so the ImagePagerHolder instances it creates can read the
     * activity's localSource and allowGif fields.
     */
    private class ImagePagerAdapter extends DragPagerAdapter<PagerHolder> {

        private ViewGroup container;

        ImagePagerAdapter(ViewGroup container) {
            // This is the window's decor view. Every holder receives it, and computeScale reads
            // its context for the screen width.
            this.container = container;
        }

        public void setDownloadListener(PagerHolder.DownloadClickListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        public void setContainerClickListener(PagerHolder.ContainerClickListener containerClickListener) {
            this.containerClickListener = containerClickListener;
        }

        public void setImageLoadListener(PagerHolder.ImageLoadListener imageLoadListener) {
            this.imageLoadListener = imageLoadListener;
        }


        /**
         * The three listeners are set by setupListeners and copied onto each holder in bindHolder,
         * so a later change only reaches pages bound afterwards.
         */
        private PagerHolder.DownloadClickListener downloadListener;

        private PagerHolder.ContainerClickListener containerClickListener;

        private PagerHolder.ImageLoadListener imageLoadListener;

        private List<String> images = new ArrayList<>();

        /**
         * Maps view ids to click and long-click callbacks; bindViewListeners walks both maps for
         * each bound page.
         */
        private ItemListenerRegistry<String> holderRegistry = new ItemListenerRegistry<>();

        @Override
        protected int getItemType(int position) {
            return 0;
        }

        @Override
        public PagerHolder createHolder(int position, int type) {
            // Position and type are ignored; every page gets a new ImagePagerHolder on the same
            // container.
            return new ImagePagerHolder(container);
        }

        @Override
        public void bindHolder(PagerHolder holder, int position) {
            // The listeners are set before setPath, because setPath starts the load and its
            // callbacks and click handlers read them.
            holder.setContainerClickListener(containerClickListener);
            holder.setDownloadListener(downloadListener);
            holder.setImageLoadListener(imageLoadListener);
            holder.setPath(images.get(position));
            // Re-installs the registry's listeners on each bind, with this page's path and
            // position captured.
            holder.bindViewListeners(holderRegistry, images.get(position), position);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        public void addImages(List<String> images) {
            // This appends to the list; refreshAdapter clears it first so that the list is
            // replaced.
            this.images.addAll(images);
        }

        void clearImages() {
            this.images.clear();
        }
    }


    /**
     * Base page holder: it keeps the listeners, the current path and a pending load future, while
     * the subclass creates the views and does the loading.
     */
    private abstract static class PagerHolder extends DragPagerHolder<String> {

        protected ViewGroup container;

        /**
         * Assigned by the subclass in onViewCreated and hidden when a load ends, on success or
         * failure.
         */
        protected ProgressBar loadingView;
        protected DownloadClickListener downloadListener;
        protected ContainerClickListener containerClickListener;
        protected ImageLoadListener imageLoadListener;
        private String path;

        /**
         * Set by a tap on the download button and cleared by the next tap on the image container,
         * which it swallows.
         */
        protected boolean downloadClicked = false;

        public interface DownloadClickListener {
            void onDownloadToLocalClick(String path, View view);
        }

        public interface ContainerClickListener {
            void onContainerViewClick(String path);
        }

        public interface ImageLoadListener {
            void onImageLoaded(String path);
        }

        public void setDownloadListener(DownloadClickListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        public void setContainerClickListener(ContainerClickListener containerClickListener) {
            this.containerClickListener = containerClickListener;
        }

        public void setImageLoadListener(ImageLoadListener imageLoadListener) {
            this.imageLoadListener = imageLoadListener;
        }

        private PagerHolder(ViewGroup container) {
            this.container = container;
        }

        public void setPath(@NonNull String path) {
            this.path = path;
        }

        @Override
        protected void onShow() {

        }

        @Override
        protected void onRelease() {

            // Any pending load future is aborted when the page is released.
            cancelLoad();
        }

        /**
         * Aborted and set to null by cancelLoad on release or reset; when it is null, cancelLoad
         * does nothing.
         */
        private AbortableFuture loadFuture;

        private void cancelLoad() {
            if (loadFuture != null) {
                loadFuture.abort();
                loadFuture = null;
            }
        }


        /**
         * 计算默认缩放
         *
         * @param path 图片路径
         */
        float computeScale(String path) {
            ///宽 要用设备屏幕的宽度，高不要取图片的高
            int screenWidth = ScreenUtil.getRealWidth(container.getContext());
            // Returns the screen width divided by the image width, so that at this scale the image
            // fills the width.
            int[] size = ImageFileUtil.getImageSize(path);
            int width = size[0];
            int orientation = ImageFileUtil.getOrientation(path);
            // For a rotation of 90 or 270 degrees the stored height becomes the displayed width.
            // For example, a 1080 px screen and a 2160x1440 image rotated 90 degrees gives 1080 /
            // 1440 = 0.75.
            if (orientation == 90 || orientation == 270) {
                width = size[1];
            }
            // The float cast keeps the fraction, since integer division would turn 0.75 into 0. A
            // width of 0 gives Infinity.
            return screenWidth / (float) width;
        }

        /**
         * For each registered view id found in this page, a listener is installed that passes this
         * page's path and position to the callback. Ids not found in this page are skipped.
         */
        void bindViewListeners(ItemListenerRegistry<String> holderRegistry, String path, int position) {
            FreeDragLayout dragLayout = (FreeDragLayout) itemView
                    .findViewById(R.id.drag_layout);
            SparseArray<ItemClickCallback<String>> longClickCallbacks = holderRegistry.longClickCallbacks;
            for (int i = 0; i < longClickCallbacks.size(); i++) {
                View view = itemView.findViewById(longClickCallbacks.keyAt(i));
                if (view == null) {
                    continue;
                }
                // The callback is read into a local variable so that each listener keeps the one
                // for its own id.
                ItemClickCallback<String> longClickCallback = longClickCallbacks.get(longClickCallbacks.keyAt(i));
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The callback runs only while the drag layout is idle, so a long press
                        // during a drag is ignored. The method returns true in every case, which
                        // consumes the event.
                        if (dragLayout != null && dragLayout.isIdle() && longClickCallback != null) {
                            longClickCallback.onClick(path, position);
                        }
                        return true;
                    }
                });
            }
            SparseArray<ItemClickCallback<String>> clickCallbacks = holderRegistry.clickCallbacks;
            for (int i = 0; i < clickCallbacks.size(); i++) {
                View view = itemView.findViewById(clickCallbacks.keyAt(i));
                if (view == null) {
                    continue;
                }
                ItemClickCallback<String> clickCallback = clickCallbacks.get(clickCallbacks.keyAt(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickCallback.onClick(path, position);
                    }
                });
            }

        }

        @Override
        protected void onReset() {
            // Resetting also aborts any pending load.
            cancelLoad();
        }
    }

    /**
     * Concrete page that adds the views and the Glide loading. Being an inner class, it reads the
     * activity's localSource and allowGif flags.
     */
    private class ImagePagerHolder extends PagerHolder {

        private ImagePagerHolder(ViewGroup container) {
            super(container);
        }

        public SubsamplingScaleImageView imageView;

        /**
         * Controls logDebug; because it is false, those calls print nothing.
         */
        private boolean debug = false;

        private FreeDragLayout dragLayout;

        private RelativeLayout imageContainer;

        private TextView errorView;

        private TextView downloadButton;

        /**
         * Targets of the file request and the GIF request. loadImage clears both before it starts,
         * so a reused page drops earlier results.
         */
        private Target<?> loadTarget;

        private Target<?> gifTarget;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container) {
            // Inflated with attachToRoot set to false, so the view is returned without being added
            // to the container.
            return inflater.inflate(R.layout.web_image_display_pager_holder_layout, container, false);
        }

        @Override
        public void onViewCreated(View view) {
            imageContainer = view.findViewById(R.id.image_container_layout);
            imageView = view.findViewById(R.id.media_image_view);
            // A double tap zooms to 6x.
            imageView.setDoubleTapZoomScale(6f);
            imageView.setDoubleTapZoomStyle(2);
            loadingView = view.findViewById(R.id.loading_view);
            errorView = view.findViewById(R.id.error_sign_view);
            dragLayout = view.findViewById(R.id.drag_layout);
            dragLayout.setScaleEnable(false);
            dragLayout.setForcePerformEvent(true);
            downloadButton = view.findViewById(R.id.download_original_source_to_local);
            // Local images cannot be downloaded, so the button is hidden for them.
            if (localSource) {
                downloadButton.setVisibility(View.GONE);
            }
            // Hides the download button while a drag gesture runs and shows it again when the
            // gesture ends, for remote sources only.
            dragLayout.setGestureListenerAdapter(new FreeDragLayout.GestureListenerAdapter() {
                @Override
                public void onGestureStart() {
                    if (!localSource) {
                        downloadButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGestureEnd() {
                    if (!localSource) {
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            imageView.setOnStateChangedListener(new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
                @Override
                public void onScaleChanged(float newScale, int origin) {
                    // The flag is true whenever the scale is above the view's minimum and false
                    // once it is back at the minimum. After a double-tap zoom to 6, for example,
                    // it is true.
                    applyChildPress(newScale > imageView.getMinScale());
                }
            });

        }


        private void applyChildPress(boolean childPress) {
            dragLayout.setChildPerformPress(childPress);
        }

        @Override
        public void setPath(@NonNull final String path) {
            // Runs on every bind. It replaces the gesture listener and click handlers with ones
            // bound to this path, then starts the load.
            super.setPath(path);
            dragLayout.setGestureListenerAdapter(new FreeDragLayout.GestureListenerAdapter() {
                @Override
                public void onGestureStart() {
                    if (!localSource) {
                        downloadButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGestureEnd() {
                    if (!localSource) {
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            // For remote sources, visibility is set again on every bind and the click handler is
            // rebound to the current path.
            if (!localSource) {
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setOnClickListener((view) -> {
                    onDownloadButtonClick(path, view);
                });
            }
            imageContainer.setOnClickListener((view) -> {
                onContainerClick(path, view);
            });
            loadImage(path);
        }

        private void onDownloadButtonClick(final String path, View view) {
            downloadClicked = true;
            if (downloadListener != null) {
                // downloadButton is passed here; it is the same view the click listener is
                // attached to.
                downloadListener.onDownloadToLocalClick(path, downloadButton);
            }
        }

        private void onContainerClick(String path, View view) {
            // A container tap right after a download tap is swallowed. The flag is then reset so
            // the next tap closes the viewer.
            if (containerClickListener != null && !downloadClicked) {
                containerClickListener.onContainerViewClick(path);
            }
            downloadClicked = false;
        }


        private void logDebug(String format, Object... args) {
            if (debug) {
                Log.d("jdoe", String.format(format, args));
            }
        }

        /**
         * Clears both earlier targets and configures the subsampling view. It then fetches the
         * path as a file through Glide and shows it, or passes a GIF to loadImageWithGlide.
         */
        private void loadImage(final String path) {
            final Context context = itemView.getContext();
            Glide.with(context).clear(loadTarget);
            Glide.with(context).clear(gifTarget);
            imageView.setMinimumScaleType(3);
            // Zoom is capped at 10x; computeScale later sets the minimum.
            imageView.setMaxScale(10f);
            // Every outcome of the subsampling view, whether loaded or a preview, image or tile
            // error, calls imageLoadListener, so the background is hidden even when decoding
            // fails.
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(path);
                    }
                }

                @Override
                public void onPreviewLoadError(Exception e) {
                    logDebug("onPreviewLoadError " + e.getMessage());
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(path);
                    }
                }

                @Override
                public void onImageLoadError(Exception e) {
                    logDebug("onImageLoadError " + e.getMessage());
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(path);
                    }
                }

                @Override
                public void onTileLoadError(Exception e) {
                    logDebug("onTileLoadError " + e.getMessage());
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(path);
                    }
                }

                @Override
                public void onPreviewReleased() {

                }
            });
            RequestOptions downloadOptions = new RequestOptions();
            RequestBuilder<File> glideRequest;
            // Local paths are wrapped in a File, while remote paths go to Glide as strings.
            if (localSource) {
                File file = new File(path);
                glideRequest = Glide.with(context)
                        .asFile()
                        .load(file);
            } else {
                glideRequest = Glide.with(context)
                        .asFile()
                        .load(path);
            }
            glideRequest.apply(downloadOptions);
            loadTarget = glideRequest.into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    // The tag is set before the GIF check, so it is set for GIF files as well.
                    imageView.setTag(R.id.media_image_view, new ImageTag(path));
                    // A GIF skips the subsampling view and is loaded again through a second
                    // request, with the fetched file passed as the local path.
                    if (FileTypeUtil.isGif(resource)) {
                        loadImageWithGlide(context, path, resource.getPath());
                        return;
                    }
                    // The width-fitting scale becomes the minimum and also the starting state,
                    // anchored at (0, 0), with orientation taken from EXIF.
                    float scale = computeScale(resource.getPath());
                    imageView.setMinScale(scale);
                    logDebug(" image load success path " + resource.getPath());
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                                new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));
                    errorView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed fetch shows the error sign but still reports a load, so the
                    // background is hidden anyway.
                    super.onLoadFailed(errorDrawable);
                    logDebug(" image load failed path " + path);
                    loadingView.setVisibility(View.INVISIBLE);
                    errorView.setVisibility(View.VISIBLE);
                    // 图片加载失败时隐藏框框
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(path);
                    }
                }
            });
        }

        /**
         * For local sources the fetched file at localPath is loaded, while for remote sources the
         * path is requested again through Glide. asGif is used when allowGif is set, and
         * asDrawable otherwise.
         */
        private void loadImageWithGlide(Context context, final String path, String localPath) {
            RequestBuilder glideRequest;
            if (allowGif) {
                if(localSource){
                    File file = new File(localPath);
                    glideRequest = Glide.with(context)
                            .asGif()
                            .load(file);
                }else{
                    glideRequest = Glide.with(context)
                            .asGif()
                            .load(path);
                }
            } else {
                if(localSource){
                    File file = new File(localPath);
                    glideRequest = Glide.with(context)
                            .asDrawable()
                            .load(file);
                }else{
                    glideRequest = Glide.with(context)
                            .asDrawable()
                            .load(path);
                }
            }
            gifTarget = glideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                 boolean isFirstResource) {
                    // On a GlideException, the file at localPath is put into the subsampling view
                    // instead, at the width-fitting scale.
                    float scale = computeScale(localPath);
                    imageView.setMinScale(scale);
                    File file = new File(localPath);
                    imageView.setImage(ImageSource.uri(Uri.fromFile(file)),
                            new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));
                    errorView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    // Returning true tells Glide the failure is handled, so the target's
                    // onLoadFailed is not called.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource,
                                 Object model,
                                 Target<Drawable> target,
                                 DataSource dataSource,
                                 boolean isFirstResource) {
                    if (imageLoadListener != null) {
                        // localPath is the fetched file of path at the only call site in this class.
                        imageLoadListener.onImageLoaded(localPath);
                    }
                    // Returning false lets Glide deliver the drawable to the SimpleTarget below.
                    return false;
                }
            }).into(new SimpleTarget<Drawable>() {
                // The subsampling view takes bitmaps only, so a GIF shows its first frame.
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource instanceof android.graphics.drawable.BitmapDrawable) {
                        imageView.setImage(ImageSource.cachedBitmap(((android.graphics.drawable.BitmapDrawable) resource).getBitmap()));
                    } else if (resource instanceof GifDrawable) {
                        imageView.setImage(ImageSource.cachedBitmap(((GifDrawable) resource).getFirstFrame()));
                    }
                    // The indicators are hidden even when the drawable is neither a bitmap nor a
                    // GIF and no image was set.
                    errorView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        protected void onReset() {
            super.onReset();
            // Besides cancelling the load in the base class, the drag layout is returned to its
            // reset state.
            dragLayout.reset();
        }

        @Override
        protected void onRelease() {
            super.onRelease();
        }
    }

    /**
     * Holds the path that is stored as the image view's tag once the file arrives.
     */
    static class ImageTag {

        private String path;

        public ImageTag(String path) {
            this.path = path;
        }
    }

}
