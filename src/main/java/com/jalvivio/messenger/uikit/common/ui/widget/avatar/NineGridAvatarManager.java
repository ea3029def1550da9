/*
 * Builds circular grid avatars from up to nine image urls and delivers them to ImageViews through
 * a memory LRU, a disk LRU and a background loader. A load request either paints a cached
 * composite at once or records the view and its url key in a pending map and posts a start message
 * to the main thread. That message starts a HandlerThread, which snapshots the pending keys and
 * hands each to a thread pool task that reads disk or fetches through Glide, composes the grid,
 * caches it and posts a completion message. On completion the main thread retries every pending
 * view from memory and schedules another pass while any remain.
 */
package com.jalvivio.messenger.uikit.common.ui.widget.avatar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Intro：九宫格头像加载管理器
 */

public class NineGridAvatarManager implements Handler.Callback {

    private static final String TAG = "NineGridAvatarManager";

    @SuppressLint("StaticFieldLeak")
    private static NineGridAvatarManager instance;

    /**
     * Tag passed to the most recent loadAvatar call, shared by all views; applyFromMemory compares
     * each view's plain tag against this one value.
     */
    private String loadTag;

    private LoaderThread loaderThread;

    /**
     * One entry per view, so a view loaded again replaces its old key and waits only for the
     * newest url list. Written by showOrQueue and read on the loader thread by collectPending,
     * hence the concurrent map.
     */
    private final Map<ImageView, AvatarKey> pendingViews = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper with this manager as callback, so handleMessage and flushPending
     * run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Budget is 8 MiB counted in pixel bytes; a 100 x 100 ARGB_8888 composite takes 400 row bytes
     * x 100 rows = 40000 bytes, so about 209 composites fit before eviction.
     */
    private final LruCache<AvatarKey, Bitmap> memoryCache =
            new LruCache<AvatarKey, Bitmap>(8 * 1024 * 1024) {
                @Override
                protected int sizeOf(AvatarKey key, Bitmap bitmap) {
                    return bitmapSize(key, bitmap);
                }

                protected int bitmapSize(AvatarKey key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };

    /**
     * Set when a start message is posted and cleared when it is handled, so repeated requests
     * before that collapse into one message.
     */
    private boolean isScheduled;

    /**
     * Stays null when opening fails; every disk method then does nothing or returns null.
     */
    private DiskLruCache diskCache;

    private NineGridAvatarManager() {
        File cacheDir = getCacheDir(AppContextHolder.getContext(), "avatar");
        if (cacheDir != null && !cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        try {
            // One value per entry (value index 0) and a 50 MiB limit; the second argument is the
            // app version DiskLruCache stores in its journal.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, 50 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy creation with a second null check inside the lock, so concurrent first calls build one
     * instance; the constructor opens the disk cache using the app context.
     */
    public static NineGridAvatarManager getInstance() {
        if (instance == null) {
            synchronized (NineGridAvatarManager.class) {
                if (instance == null) {
                    instance = new NineGridAvatarManager();
                }
            }
        }

        return instance;
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when external
     * storage is unavailable; a null path returns the base directory itself.
     */
    private File getCacheDir(Context context, String path) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return path != null ? new File(cacheDir, path) : cacheDir;
    }


    /**
     * 加载网格头像
     *
     * @param imageView 图像容器
     * @param tag       图像容器绑定的tag
     * @param urls      头像链接列表
     */
    public void loadAvatar(ImageView imageView, String tag, List<String> urls) {
        loadTag = tag;
        if (CollectionUtil.isNotEmpty(urls) && imageView != null) {
            // The key keeps the view's context only weakly, for the later fetch; equality rests on
            // the url list alone.
            AvatarKey avatarKey = AvatarKey.create(imageView.getContext(), urls);
            showOrQueue(imageView, avatarKey);
        }
    }

    /**
     * A memory hit removes any older pending entry for this view, so a late completion for an
     * earlier key cannot repaint it.
     */
    private void showOrQueue(ImageView imageView, AvatarKey avatarKey) {
        boolean exists = applyFromMemory(imageView, avatarKey);
        if (exists) {
            pendingViews.remove(imageView);
        } else {
            pendingViews.put(imageView, avatarKey);
            scheduleFlush();
        }
    }

    private void scheduleFlush() {
        if (!isScheduled) {
            isScheduled = true;
            mainHandler.sendEmptyMessage(MSG_START);
        }

    }

    /**
     * Returns true whenever the composite is cached, even when the tag check skips painting, so
     * flushPending drops such a view from the queue instead of retrying it.
     */
    private boolean applyFromMemory(ImageView imageView, AvatarKey avatarKey) {
        Bitmap bitmap = memoryCache.get(avatarKey);
        if (bitmap != null) {
            if (imageView.getTag() == null || Objects.equals(loadTag, imageView.getTag())) {
                // 仅在 tag 为空或与当前 tag 一致时更新图像
                imageView.setImageBitmap(bitmap);
            }
            return true;
        }
        return false;
    }

    private void putInMemory(AvatarKey avatarKey, Bitmap bitmap) {
        memoryCache.put(avatarKey, bitmap);
    }

    private void saveToDisk(AvatarKey avatarKey, Bitmap bitmap) {
        if (diskCache != null) {
            // The disk entry name is the hex digest of the joined urls, so the same url list maps
            // to the same file across runs.
            String key = keyFor(avatarKey);
            BufferedOutputStream outputStream = null;
            try {
                // DiskLruCache returns a null editor while the same entry is already being edited,
                // in which case this write is skipped.
                DiskLruCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    OutputStream editorStream = editor.newOutputStream(0);
                    outputStream = new BufferedOutputStream(editorStream, 8 * 1024);
                    // PNG is lossless, so the quality argument has no effect and the circular
                    // cells keep their transparent corners.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    editor.commit();
                    // Flushing after commit writes the journal so the entry survives a process
                    // restart.
                    diskCache.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null on a disk cache miss, when the cache is unavailable, or on read errors;
     * BitmapFactory also yields null for data it cannot decode.
     */
    private Bitmap loadFromDisk(AvatarKey avatarKey) {
        if (diskCache == null) {
            return null;
        }
        Bitmap bitmap = null;
        String key = keyFor(avatarKey);
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);

            if (snapshot != null) {
                FileInputStream inputStream = (FileInputStream) snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
                snapshot.close();
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on a pool thread and returns null when the context has been collected. Failed
     * entries are dropped: four urls with one failure yield a three-cell layout, and if all fail
     * the result is null, so no blank composite is cached.
     */
    private Bitmap fetchAvatarBitmap(AvatarKey avatarKey) {
        Context context = avatarKey.contextRef.get();
        if (context == null) {
            return null;
        }

        List<String> urls = avatarKey.urls;
        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            Bitmap bitmap = null;
            String url = urls.get(i);
            // The marker string and empty or null urls use the bundled default avatar instead of a
            // network fetch.
            if (TextUtils.equals(url, "file.local.default.avatar") || TextUtils.isEmpty(url)) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.default_avatar);
            } else {
                // Blocks this pool thread until Glide delivers the bitmap or fails.
                bitmap = fetchFromGlide(context, url);
            }
            if (bitmap != null) {
                bitmapList.add(bitmap);
            } else {
                FlashimLog.logWarning(TAG, "fetchAvatarFromServer bitmap  is null ");
            }
        }
        if (bitmapList.isEmpty()) {
            return null;
        }
        return composeGrid(bitmapList);
    }

    /**
     * Draws every source bitmap as a circle onto a 100 x 100 canvas; the cell size depends on how
     * many bitmaps there are, not on their sizes.
     */
    private Bitmap composeGrid(List<Bitmap> bitmaps) {
        // 用来测量 背景bitmap 的，随意的
        int totalSize = 100;
        // 中心点坐标
        int offset = 50;
        // Gap between cells in pixels, so cell sizes and positions vary with screen density.
        int gap = ScreenUtil.dpToPx(1.0F);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap outputBitmap = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        int count = bitmaps.size();

        // 每隔 Cell 的宽高
        int bmNewSize = 0;

        switch (count) {
            // A single bitmap fills the whole canvas: cell 100, and computeCellOffset gives (50 -
            // 50, 50 - 50) = (0, 0).
            case 1:
                bmNewSize = 100;
                break;
            case 2:
            case 3:
            case 4:
                // Two to four cells use a two-across layout; with a 3 px gap this is min(44, 97 /
                // 2 = 48) = 44.
                bmNewSize = Math.min((int) (totalSize * 0.4473684F),
                        (totalSize - gap) / 2);
                break;
            default:
                // Five or more cells use a three-across layout; with a 3 px gap this is min(28, 94
                // / 3 = 31) = 28, so three cells plus two gaps span 90 px.
                bmNewSize = Math.min((int) (totalSize * 0.28947368F),
                        (totalSize - gap * 2) / 3);
                break;
        }

        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap cacheBitmap = bitmaps.get(i);
            Matrix matrix = new Matrix();
            // Scales each source to a square cell regardless of its aspect ratio.
            matrix.postScale(bmNewSize / (float) cacheBitmap.getWidth(), bmNewSize / (float)
                    cacheBitmap.getHeight());

            // Save and restore around the translate keep each cell's offset from accumulating onto
            // the next.
            canvas.save();

            // Offsets are the cell's top-left corner relative to the canvas center passed twice as
            // the origin.
            float[] ints = computeCellOffset(i, offset, offset, count, bmNewSize, gap);
            canvas.translate(ints[0], ints[1]);

            Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(),
                    cacheBitmap.getHeight(), matrix, true);

            // 裁剪
            bitmap = toCircle(bitmap, bitmap.getWidth());

            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        return outputBitmap;
    }

    /**
     * Computes the center of the cell at index for the given layout, then subtracts half the cell
     * size to return its top-left corner. Steps use integer division, so with cell 44 and gap 3 a
     * two-cell row has centers at 50 - 23 = 27 and 50 + 23 = 73.
     */
    private float[] computeCellOffset(int index, int xOrigin, int yOrigin, int count, int cellSize, int gap) {
        float offsets[] = new float[2];
        float xOffset;
        float yOffset;

        switch (count) {
            case 1:
                if (index == 0) {
                    offsets[0] = xOrigin;
                    offsets[1] = yOrigin;
                }
                break;
            case 2:
                if (index == 0) {
                    offsets[0] = xOrigin - (cellSize + gap) / 2;
                }
                if (index == 1) {
                    offsets[0] = xOrigin + (cellSize + gap) / 2;
                }
                offsets[1] = yOrigin;
                break;
            case 3:
                // Vertical distance between the triangle's top cell and its bottom row, the height
                // of an equilateral triangle with side cell + gap; with cell 44 and gap 3 this is
                // (int)(0.866 x 47) = 40.
                int gapYOffset = (int) (Math.sin(Math.toRadians(60)) * (cellSize + gap));
                // Centers the triangle vertically: startY = 50 - (40 + 44) / 2 = 8, so the top
                // cell's center is at 30 and the bottom row's at 70.
                int startY = yOrigin - (gapYOffset + cellSize) / 2;
                if (index == 0) {
                    offsets[0] = xOrigin;
                    offsets[1] = startY + cellSize / 2;
                }
                if (index == 1) {
                    offsets[0] = xOrigin - (cellSize + gap) / 2;
                    offsets[1] = startY + gapYOffset + cellSize / 2;
                }
                if (index == 2) {
                    offsets[0] = xOrigin + (cellSize + gap) / 2;
                    offsets[1] = startY + gapYOffset + cellSize / 2;
                }
                break;
            case 4:
                // Four cells sit one half step left or right and up or down of the center, filling
                // a 2 x 2 square.
                if (index == 0) {
                    xOffset = (cellSize + gap) / 2;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 1) {
                    xOffset = (cellSize + gap) / 2;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 2) {
                    xOffset = (cellSize + gap) / 2;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOffset + yOrigin;
                }
                if (index == 3) {
                    xOffset = (cellSize + gap) / 2;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOffset + yOrigin;
                }
                break;
            // Six cells set index 5 here and then fall through into case 5, which places indices 0
            // to 4: a row of three above center and a row below, where five cells leave the bottom
            // right empty.
            case 6:
                if (index == 5) {
                    xOffset = cellSize + gap;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
            case 5:
                if (index == 0) {
                    xOffset = cellSize + gap;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 1) {
                    xOffset = 0;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 2) {
                    xOffset = cellSize + gap;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 3) {
                    xOffset = cellSize + gap;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOffset + yOrigin;
                }
                if (index == 4) {
                    xOffset = 0;
                    yOffset = (cellSize + gap) / 2;
                    offsets[0] = xOrigin;
                    offsets[1] = yOrigin + yOffset;
                }
                break;
            // Seven and eight fall through into case 9, which rewrites indices 0 to 6 with the
            // same values and adds index 7 for eight; rows are one full step above, at and below
            // center.
            case 7:
                if (index == 0) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 1) {
                    xOffset = 0;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 2) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 3) {
                    xOffset = cellSize + gap;
                    yOffset = 0;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 4) {
                    xOffset = 0;
                    yOffset = 0;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 5) {
                    xOffset = cellSize + gap;
                    yOffset = 0;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 6) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
            case 8:
                if (index == 7) {
                    xOffset = 0;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
            case 9:
                if (index == 0) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 1) {
                    xOffset = 0;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 2) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin - yOffset;
                }
                if (index == 3) {
                    xOffset = cellSize + gap;
                    yOffset = 0;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 4) {
                    xOffset = 0;
                    yOffset = 0;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 5) {
                    xOffset = cellSize + gap;
                    yOffset = 0;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 6) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin - xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 7) {
                    xOffset = 0;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                if (index == 8) {
                    xOffset = cellSize + gap;
                    yOffset = cellSize + gap;
                    offsets[0] = xOrigin + xOffset;
                    offsets[1] = yOrigin + yOffset;
                }
                break;
            // Any other count leaves both offsets at zero, so after the shift every such cell sits
            // at minus half a cell.
            default:
                break;
        }
        // For nine cells with cell 28 and gap 3, centers at 19, 50 and 81 become top-left corners
        // 5, 36 and 67.
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] -= cellSize / 2;
        }
        return offsets;
    }

    /**
     * Draws an opaque circle of the given diameter, then draws the bitmap with SRC_IN so only
     * pixels inside the circle survive and the corners stay transparent. The circle is centered at
     * radius, so a size smaller than the bitmap clips toward its top-left.
     */
    public static Bitmap toCircle(Bitmap bitmap, int size) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        float radius = Math.round(size / 2f);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }


    private Bitmap fetchFromGlide(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        // Glide decodes each source at 50 x 50, so composeGrid always scales from that size.
        RequestOptions options = new RequestOptions().optionalCircleCrop()
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .override(50, 50);
        try {
            // submit().get() is synchronous; Glide does not allow it on the main thread, which is
            // why this runs in a pool task.
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .submit()
                    .get();
        } catch (Exception e) {
            FlashimLog.logWarning(TAG, "fetchPhotoByGlide e " + context);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Handles only the two manager messages; returning false for others lets the Handler's own
     * handleMessage process them.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return false;
            case MSG_START:
                // Cleared before loading so a flush arriving during this pass can post a new start
                // message.
                isScheduled = false;
                // The loader thread must be started before requestLoad, whose handler needs the
                // thread's looper.
                startLoader();
                loaderThread.requestLoad();
                return true;
            case MSG_AVATAR_LOAD_COMPLETED:
                flushPending();
                return true;
        }
    }

    /**
     * Retries every queued view from memory after any one key completes; views whose composite is
     * still missing stay queued, and the rescheduled pass collects their keys again, including
     * ones still in flight.
     */
    private void flushPending() {
        Iterator<ImageView> iterator = pendingViews.keySet().iterator();
        while (iterator.hasNext()) {
            ImageView imageView = iterator.next();
            AvatarKey key = pendingViews.get(imageView);
            boolean applied = applyFromMemory(imageView, key);
            if (applied) {
                iterator.remove();
            }
        }
        if (!pendingViews.isEmpty()) {
            scheduleFlush();
        }
        dumpStats();
    }


    /**
     * Runs on the loader thread; the set merges views with equal url lists into one key, so they
     * share a single fetch.
     */
    private void collectPending(Set<AvatarKey> pending) {
        pending.clear();
        pending.addAll(pendingViews.values());
    }

    private void dumpStats() {
        Map<AvatarKey, Bitmap> snapshot = memoryCache.snapshot();
        FlashimLog.logError(TAG, "dumpStats numHolders = " + snapshot.values().size());
    }

    /**
     * Background HandlerThread that only gathers pending keys and dispatches them; the fetching
     * itself runs in ThreadPoolUtils tasks.
     */
    private class LoaderThread extends HandlerThread implements Handler.Callback {
        private Handler handler;
        /**
         * Reused across passes and cleared by collectPending each time; only this thread touches
         * it.
         */
        private Set<AvatarKey> pendingKeys = new HashSet<>();

        public LoaderThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_START) {
                processPending();
            }
            return true;
        }

        /**
         * Created lazily because the looper exists only after start(); getLooper waits until it is
         * ready.
         */
        public void ensureHandler() {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
        }

        public void requestLoad() {
            ensureHandler();
            handler.sendEmptyMessage(MSG_START);
        }

        private void processPending() {
            collectPending(pendingKeys);
// 循环遍历队列的 key ，从服务器去获取 url
            loadAll();
        }

        /**
         * Each key gets its own pool task; a key whose disk read and fetch both yield null posts
         * no completion and stays pending until another key's completion triggers a flush.
         */
        private void loadAll() {
            Set<AvatarKey> keys = pendingKeys;

            // 循环遍历请求 url
            for (final AvatarKey avatarKey : keys) {
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 先从 disk 读取，没有再从服务器获取
                        Bitmap bitmap = loadFromDisk(avatarKey);
                        if (bitmap == null) {
                            bitmap = fetchAvatarBitmap(avatarKey);
                            if (bitmap != null) {
                                saveToDisk(avatarKey, bitmap);
                            }
                        }
                        if (bitmap != null) {
                            // 将缩略图加入缓存
                            putInMemory(avatarKey, bitmap);
                            // 通知 UI 刷新队列
                            mainHandler.sendEmptyMessage(MSG_AVATAR_LOAD_COMPLETED);
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts at most one loader thread for the life of the singleton.
     */
    public void startLoader() {
        if (loaderThread == null) {
            loaderThread = new LoaderThread("LoaderThread");
            loaderThread.start();
        }
    }

    /**
     * Returns the path of the cached composite's file when it already exists on disk; otherwise it
     * queues this view for loading and returns null, so a later call can find the file.
     */
    public String getCachedAvatarPath(ImageView imageView, List<String> urls) {
        AvatarKey avatarKey = AvatarKey.create(imageView.getContext(), urls);
        if (diskCache == null) {
            return null;
        }
        String key = keyFor(avatarKey);
        // DiskLruCache stores value index 0 of an entry in a file named key plus ".0" inside its
        // directory.
        File file = new File(diskCache.getDirectory(), key + ".0");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            showOrQueue(imageView, avatarKey);
            return null;
        }
    }

    /**
     * Cache key for one grid; the caller's url list is kept as given, so it must not change after
     * the key is created or its hash and equality change with it.
     */
    private static final class AvatarKey {
        /**
         * Weak so a queued key does not keep an activity alive; fetchAvatarBitmap gives up when it
         * has been collected.
         */
        private final WeakReference<Context> contextRef;
        private final List<String> urls;

        private AvatarKey(Context context, List<String> urls) {
            contextRef = new WeakReference<Context>(context);
            this.urls = urls;
        }

        static AvatarKey create(Context context, List<String> urls) {
            return new AvatarKey(context, urls);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AvatarKey avatarKey = (AvatarKey) o;
            // Context is excluded, so the same urls from different screens share one cache entry;
            // order matters, so [a, b] and [b, a] are distinct grids.
            return Objects.equals(urls, avatarKey.urls);
        }

        @Override
        public int hashCode() {
            if (urls != null) {
                // Gives the same value as the list's own hashCode, keeping it consistent with the
                // list-based equals.
                return Arrays.hashCode(urls.toArray());
            }
            return 31;
        }

        @Override
        public String toString() {
            // This joined string is what keyFor hashes, for example urls x and y give "x_y".
            return com.google.common.base.Joiner.on("_").join(urls);
        }
    }

    /**
     * The same value is handled by both the main handler and the loader handler; each Handler has
     * its own callback, so they do not collide.
     */
    private static final int MSG_START = 0x001;
    private static final int MSG_AVATAR_LOAD_COMPLETED = 0x002;


    /**
     * Hashes the joined urls with MD5 into 32 lowercase hex characters, which fit DiskLruCache's
     * key rules of lowercase letters, digits, dash and underscore up to 64 characters. The
     * fallback uses the decimal hashCode, whose minus sign is also allowed.
     */
    private String keyFor(AvatarKey avatarKey) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(avatarKey.toString().getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(avatarKey.hashCode());
        }
        return cacheKey;
    }

    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking converts the signed byte to 0 to 255, so byte -1 gives "ff" rather than a
            // sign-extended value.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits so each byte takes exactly two characters, for example 0x0A
            // becomes "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

}
