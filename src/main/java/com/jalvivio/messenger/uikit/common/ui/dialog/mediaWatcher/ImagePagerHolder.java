/*
 * Shows one image page of a draggable media viewer and renders it in a zoomable subsampling view,
 * scaled so the image fills the screen width. The source is picked in order: a saved local file,
 * then the item's path, then its thumbnail path, and otherwise the thumbnail URL is fetched
 * through Glide. Two buttons start a remote original download or a save to storage. Their labels
 * follow download-task state streams observed on the main thread, and the shared ViewerOptions and
 * any local copy decide whether they are shown. A fake image view plays the enter transition, and
 * a tag on the zoom view lets a rebind of the same path skip reloading.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.Manifest;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.util.ImageFileUtil;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.DownloadTask;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.TaskState;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.ImageMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.FileUtils;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.ImageViewUtils;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.draberen.libstyle.toast.ToastUtils;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import ppp.tlg.freedrag.FreeDragLayout;

class ImagePagerHolder extends MediaItemHolder<ImageMediaInfo> {
    private FreeDragLayout dragLayout;
    private ImageView fakeImageView;
    public SubsamplingScaleImageView imageView;
    private TextView downloadOriginalView;
    private TextView downloadLocalView;
    private TextView errorView;
    /**
     * Set by either download button. The next container click is then swallowed, and that click
     * clears the flag again.
     */
    private boolean suppressContainerClick;

    public ImagePagerHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.image_pager_holder_layout, parent, false);
    }

    @Override
    public void initViews(View view) {
        RelativeLayout imageContainer = view.findViewById(R.id.image_container_layout);
        fakeImageView = view.findViewById(R.id.fake_holder_image_view);
        imageView = view.findViewById(R.id.media_image_view);
        // A double tap zooms to 3x, using the library's center focus style.
        imageView.setDoubleTapZoomScale(3.0f);
        imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);

        progressBar = view.findViewById(R.id.loading_view);
        errorView = view.findViewById(R.id.error_sign_view);
        dragLayout = view.findViewById(R.id.drag_layout);
        dragLayout.setScaleEnable(false);
        dragLayout.setForcePerformEvent(true);
        downloadOriginalView = view.findViewById(R.id.download_original_source);
        downloadLocalView = view.findViewById(R.id.download_original_source_to_local);

        // During a drag both buttons are hidden. On drag end they come back under the same rules
        // bindData uses, except that the running cache task is not checked here.
        dragLayout.setGestureListenerAdapter(new FreeDragLayout.GestureListenerAdapter() {
            @Override
            public void onDragStart() {
                downloadOriginalView.setVisibility(View.GONE);
                downloadLocalView.setVisibility(View.GONE);
            }

            @Override
            public void onDragEnd() {
                if (options.originalEnabled || options.downloadEnabled ||
                        FileUtils.hasLocalFile(getItem()) || MediaLoader.isLocallyAvailable(getItem())) {
                    downloadOriginalView.setVisibility(View.GONE);
                } else {
                    downloadOriginalView.setVisibility(View.VISIBLE);
                }
                downloadLocalView.setVisibility(options.originalEnabled || options.downloadEnabled ? View.GONE : View.VISIBLE);
            }
        });

        // While the zoomed image can scroll internally, the drag layout passes presses to its
        // child instead of starting a page drag.
        // The zoomed image scrolls internally while it is scaled above its minimum.
        imageView.setOnStateChangedListener(new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                onAllowScroll(newScale > imageView.getMinScale());
            }
        });
        downloadOriginalView.setOnClickListener(this::onViewOriginalClick);
        downloadLocalView.setOnClickListener(this::onSaveClick);

        imageContainer.setOnClickListener(this::onContainerClick);
    }

    private void onAllowScroll(boolean allow) {
        dragLayout.setChildPerformPress(allow);
    }

    /**
     * Does nothing while a task is already running (isTaskActive). Otherwise it shows the spinner,
     * keeps the new remote download in primaryTask and observes it so the button label shows the
     * percentage.
     */
    private void onViewOriginalClick(View v) {
        suppressContainerClick = true;

        if (isTaskActive()) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        primaryTask = MediaLoader.startRemoteDownload(itemView.getContext(), getItem());
        observeOriginalTask(primaryTask);
    }

    /**
     * Skips the work when a task is running or the file is already saved locally. Otherwise the
     * save starts only after the storage permissions are granted.
     */
    private void onSaveClick(View v) {
        suppressContainerClick = true;

        if (isTaskActive()) {
            return;
        }

        if (FileUtils.hasLocalFile(getItem())) {
            return;
        }

        startSaveWithPermission(itemView.getContext(), getItem());
    }

    /**
     * Forwards the item to the listener unless a button click came just before. The flag is reset
     * either way, so at most one container click is swallowed.
     */
    private void onContainerClick(View v) {
        if (containerClickListener != null && !suppressContainerClick) {
            containerClickListener.onContainerViewClick(getItem());
        }
        suppressContainerClick = false;
    }

    /**
     * Asks for write and read storage permission. On grant, the save task goes into secondaryTask
     * and drives the save label. On denial a toast is shown with duration argument 1 and nothing
     * is downloaded.
     */
    private void startSaveWithPermission(Context context, BaseMediaInfo mediaInfo) {
        PermissionRequests.request(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        secondaryTask = MediaLoader.startSaveDownload(context, mediaInfo);
                        observeLocalTask(secondaryTask);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.showToastText(context, context.getString(R.string.no_storage_permission),
                                1).show();
                    }
                })
                .start();
    }

    @Override
    public void bindData(@NonNull ImageMediaInfo data) {
        super.bindData(data);
        primaryTask = MediaLoader.INSTANCE.findCacheTask(data);
        observeOriginalTask(primaryTask);

        secondaryTask = MediaLoader.INSTANCE.findLocalTask(data);
        observeLocalTask(secondaryTask);

        boolean hasLocalFile = FileUtils.hasLocalFile(data);
        boolean isLocallyAvailable = MediaLoader.isLocallyAvailable(data);
        boolean localTaskActive = MediaLoader.INSTANCE.isLocalTaskActive(data);
        boolean cacheTaskActive = MediaLoader.INSTANCE.isCacheTaskActive(data);

        if (!localTaskActive) {
            if (hasLocalFile) {
                downloadLocalView.setText(R.string.download_original_image_finish);
            } else {
                downloadLocalView.setText(R.string.download_original_image_desc);
            }
        }

        if (!cacheTaskActive) {
            downloadOriginalView.setText(itemView.getContext().getString(R.string.view_original_image_desc));
        }
        downloadLocalView.setVisibility(options.originalEnabled || options.downloadEnabled ? View.GONE : View.VISIBLE);
        if (options.originalEnabled || options.downloadEnabled ||
                hasLocalFile || (!cacheTaskActive && isLocallyAvailable)) {
            downloadOriginalView.setVisibility(View.GONE);
        } else {
            downloadOriginalView.setVisibility(View.VISIBLE);
        }
        loadImage(data);
    }

    /**
     * State is delivered on the main thread because the handler touches views. The subscription
     * goes into the shared disposables container.
     */
    void observeOriginalTask(@Nullable DownloadTask<?> task) {
        if (task == null) {
            return;
        }

        disposables.add(task.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onOriginalProgress(task, s)));
    }

    private void onOriginalProgress(DownloadTask<?> task, TaskState state) throws Exception {
        switch (state.getState()) {
            case 2:
                // The percentage is written while progress is below 1.0, or at any progress once
                // the task is inactive. Example: progress 0.456 gives Math.round(45.6) = 46, shown
                // as "46%". An active task at exactly 1.0 leaves the label as it is.
                if (!task.isActive() || state.getProgress() < 1.0f) {
                    int progressText = Math.round(state.getProgress() * 100);
                    downloadOriginalView.setText(progressText + "%");
                }
                break;
            // State codes 3 and 4 only hide the spinner. Every other code is ignored.
            case 3:
            case 4:
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    void observeLocalTask(@Nullable DownloadTask<?> task) {
        if (task == null) {
            return;
        }

        disposables.add(task.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onLocalProgress(task, s)));
    }

    /**
     * Same handling as onOriginalProgress, but the percentage goes to the save button label.
     */
    private void onLocalProgress(DownloadTask<?> task, TaskState state) throws Exception {
        switch (state.getState()) {
            case 2:
                if (!task.isActive() || state.getProgress() < 1.0f) {
                    int progressText = Math.round(state.getProgress() * 100);
                    downloadLocalView.setText(progressText + "%");
                }
                break;
            case 3:
            case 4:
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    protected void loadImage(ImageMediaInfo mediaInfo) {
        final String source = mediaInfo.getPath();
        final String thumbPath = mediaInfo.getThumbnailPath();
        final String url = mediaInfo.getThumbnailUrl();
        String path = FileUtils.getLocalPath(mediaInfo);
        final int _width = mediaInfo.getWidth();
        final int _height = mediaInfo.getHeight();
        final Context context = itemView.getContext();
        // Falls back from the local path to the source, then to the thumbnail path. Example: the
        // local and source paths are empty and the thumbnail is "/t.jpg", so path becomes
        // "/t.jpg".
        path = TextUtils.isEmpty(path) ? (TextUtils.isEmpty(source) ? thumbPath : source) : path;

        Object tag = imageView.getTag(R.id.media_image_view);
        if (tag instanceof ImageTag) {
            ImageTag imageTag = (ImageTag) tag;
            // Returns early when the resolved path matches the recorded origin or thumbnail, so
            // the same file is not decoded twice.
            if (imageTag.getOrigin() != null && TextUtils.equals(imageTag.getOrigin(), path)) {
                Logger.logDebug("ImagePagerHolder", "########## already origin load ############ " + path);
                return;
            } else if (imageTag.getThumb() != null && TextUtils.equals(imageTag.getThumb(), path)) {
                Logger.logDebug("ImagePagerHolder", "########## already thumb load ############ " + thumbPath);
                return;
            } else if (TextUtils.equals(imageTag.getUrl(), url) && imageTag.getOrigin() == null && imageTag.getThumb() == null) {
                Logger.logDebug("ImagePagerHolder", "########## already url load ############ " + url);
            }
        }

        // With the custom scale type, the minimum scale passed to setMinScale below decides the
        // zoom-out limit. Zoom in is capped at 10x.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setMaxScale(10);
        // Each load end or error hides the fake transition image, but only when the URL still
        // belongs to the current item.
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                hideFakeImage(url);
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                Logger.logDebug("ImagePagerHolder", "onPreviewLoadError " + e.getMessage());
                hideFakeImage(url);
            }

            @Override
            public void onImageLoadError(Exception e) {
                Logger.logDebug("ImagePagerHolder", "onImageLoadError " + e.getMessage());
                hideFakeImage(url);
            }

            @Override
            public void onTileLoadError(Exception e) {
                Logger.logDebug("ImagePagerHolder", "onTileLoadError " + e.getMessage());
                hideFakeImage(url);
            }

            @Override
            public void onPreviewReleased() {

            }
        });

        // A non-empty path that does not start with "http" is treated as a file on the device.
        // Everything else fetches the thumbnail URL.
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {

            // The tag is recorded before loading, so a rebind during the load is already skipped.
            imageView.setTag(R.id.media_image_view, new ImageTag(path, thumbPath, url));

            // When FileTypeUtil.isLocalFile accepts the file, it goes through the Glide request in
            // loadRemoteImage and is not decoded directly here.
            if (FileTypeUtil.isLocalFile(new File(path))) {
                loadRemoteImage(context, path, url);
                return;
            }
            int[] bounds = getImageSize(path);

            // The image opens at a scale that fits its width to the screen. Example: a 1080 px
            // screen and a 2160 px wide image give 0.5.
            float minScale = calcMinScale(itemView.getContext(), bounds);
            imageView.setMinScale(minScale);

            File file = new File(path);
            // The initial state uses the computed minimum scale and applies EXIF orientation.
            imageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(minScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));
            errorView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        // Asks Glide for the thumbnail URL as a File, resized to the width and height stored in
        // the media info.
        RequestOptions options = new RequestOptions();
        options.apply(RequestOptions.overrideOf(_width, _height));

        RequestBuilder<File> request = Glide.with(context).asFile()
                .load(url);
        request.apply(options);

        // Copied into a final local so the anonymous target can use it, since path is reassigned
        // above.
        final String tagPath = path;
        request.into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                showFile((File) resource, transition);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Logger.logDebug("ImagePagerHolder", " image load failed path " + url);
            }

            public void showFile(File resource, Transition<? super File> transition) {
                // The downloaded file goes either to the Glide path in loadRemoteImage or straight
                // into the zoom view. In the second case the tag is recorded first.
                if (FileTypeUtil.isLocalFile(resource)) {
                    loadRemoteImage(context, resource.getPath(), url);
                } else {
                    imageView.setTag(R.id.media_image_view, new ImageTag(tagPath, thumbPath, url));

                    int[] bounds = getImageSize(resource.getPath());

                    float minScale = calcMinScale(itemView.getContext(), bounds);
                    imageView.setMinScale(minScale);
                    Logger.logDebug("ImagePagerHolder", " image load success path " + resource.getPath());

                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(minScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));
                }
                errorView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Preloads the path through Glide as a File. No view target is attached, so only the callbacks
     * act on the UI. On failure the file is decoded directly into the zoom view, and returning
     * true tells Glide the failure is handled. On success only the fake image is hidden, and
     * returning false keeps Glide's default handling.
     */
    private void loadRemoteImage(Context context, String path, String url) {

        RequestBuilder request = Glide.with(context).asFile().load(path);
        request.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                int[] bounds = getImageSize(path);
                float minScale = calcMinScale(itemView.getContext(), bounds);
                imageView.setMinScale(minScale);

                File file = new File(path);

                imageView.setImage(ImageSource.uri(Uri.fromFile(file)),
                        new ImageViewState(minScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));

                errorView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                return true;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                hideFakeImage(url);
                return false;
            }
        });
        request.preload();
    }

    @Override
    protected void onViewRecycled() {
        super.onViewRecycled();
        // Clears the drag layout's state before the holder is reused for another item.
        dragLayout.reset();
    }

    @Override
    protected void showTransition(Rect bounds, Drawable drawable) {
        // Without both a bounds rectangle and a drawable, no transition image is shown.
        if (bounds == null || drawable == null) {
            return;
        }

        ImageView imageView = fakeImageView;
        if (imageView == null) {
            return;
        }

        ImageViewUtils.scaleImageToRect(imageView, bounds, drawable);

        imageView.setX(bounds.left);
        imageView.setY(bounds.top);

        imageView.getLayoutParams().width = bounds.width();
        imageView.getLayoutParams().height = bounds.height();
        // A pivot at the top-left corner makes later scale animations grow from the bounds'
        // corner, which lines up with setX and setY.
        imageView.setPivotX(0);
        imageView.setPivotY(0);

        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
    }

    private void hideFakeImage(String url) {
        BaseMediaInfo mediaInfo = getItem();
        if (mediaInfo == null) {
            return;
        }

        // The URL comparison stops a late callback from an earlier item's load from hiding the
        // current item's transition image.
        if (TextUtils.equals(url, mediaInfo.getThumbnailUrl())) {
            fakeImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns width and height as the image is displayed, swapping them for 90 or 270 degree EXIF
     * rotation. Example: a 4000x3000 file rotated 90 degrees gives 3000x4000.
     */
    private static int[] getImageSize(String path) {
        int[] bounds = ImageFileUtil.getImageBounds(path);
        int width = bounds[0];
        int height = bounds[1];
        int rotation = ImageFileUtil.getExifRotation(path);
        if (rotation == 90 || rotation == 270) {
            bounds[0] = height;
            bounds[1] = width;
        }
        return bounds;
    }

    private static float calcMinScale(Context context, int[] bounds) {
        // A missing or zero dimension gives scale 1, which avoids dividing by zero.
        if (bounds == null || bounds[0] == 0 || bounds[1] == 0) {
            return 1f;
        }
        return ScreenUtil.getRealWidth(context) / (float) bounds[0];
    }

    /**
     * Records the resolved path, thumbnail path and thumbnail URL last loaded into the zoom view,
     * for the skip check in loadImage.
     */
    private static class ImageTag {
        private String origin;
        private String thumb;
        private String url;

        public ImageTag(String origin, String thumbPath, String url) {
            this.origin = origin;
            this.thumb = thumbPath;
            this.url = url;
        }

        public String getOrigin() {
            return origin;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }
}
