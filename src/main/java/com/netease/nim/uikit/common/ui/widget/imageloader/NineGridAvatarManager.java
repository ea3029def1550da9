/*
 * Turns a list of group-member avatar URLs into one composite image of up to nine circular tiles
 * and binds it to an ImageView, caching each composite in memory and on disk. A loadAvatar call
 * either hits the memory cache at once, or records the view in a pending map and posts a coalesced
 * request to the handler of the thread that first built the singleton. That handler starts a
 * HandlerThread, which snapshots the pending requests and hands each one to a background task.
 * Each task tries the disk cache, then downloads every member avatar through Glide and composes
 * the grid, stores the result in both caches, and signals back. The handler then binds every
 * pending view whose request is now in memory, and it starts another round while any views remain
 * pending.
 */
package com.netease.nim.uikit.common.ui.widget.imageloader;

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
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Joiner;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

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

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;
import smartisan.cloud.im.util.BackgroundRunner;

/**
 * 1. 缓存（MemCache、DiskCache）
 * 2. 维护一个正在下载或等待下载的任务的集合
 * 3. 后台线程，控制下载任务的执行
 *
 */
public class NineGridAvatarManager implements Handler.Callback {
    private static final String TAG = "NineGridAvatarManager";
    private static final boolean DEBUG = false;

    private static final int MESSAGE_REQUEST_LOADING = 1;//请求加载
    private static final int MESSAGE_PHOTOS_LOADED = 2;// 图片加载完成

    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 50; // 50MB
    /**
     * The budget is in bytes because sizeOf below reports bytes; a 100x100 ARGB_8888 grid costs
     * 40,000 bytes, so about 209 grids fit.
     */
    private static final int MEM_CACHE_SIZE = 8 * 1024 * 1024; // 8MB
    private static final int IO_BUFFER_SIZE = 8 * 1024; // 8K
    private static final int DISK_CACHE_INDEX = 0;
    /**
     * Each member avatar is requested from Glide at 50x50 and later scaled to its tile size.
     */
    private static final int AVATAR_ITEM_SIZE = 50; // 单个头像像素大小
    /**
     * The composite has a fixed pixel size, but the gap between tiles depends on screen density.
     */
    private static final int AVATAR_CANVAS_SIZE = 100; // 头像九宫格拼图的尺寸

    @SuppressLint("StaticFieldLeak")
    private static NineGridAvatarManager sInstance; // 单例
    /**
     * Set in requestLoading and cleared when MESSAGE_REQUEST_LOADING is handled, so any number of
     * misses before that message runs collapse into a single message.
     */
    private boolean mLoadingRequested; // 标记是否已发起图片加载请求
    /**
     * 一个并发安全的Map，用来存放待加载图片的ImageView与Request的映射关系
     */
    private final ConcurrentHashMap<ImageView, Request> mPendingRequests = new ConcurrentHashMap<>();
    private LoaderThread mLoaderThread; // 后台加载线程
    /**
     * new Handler(Callback) binds to the looper of the thread running the constructor, so the
     * first getInstance call must come from a thread with a looper; results are bound to views on
     * that thread.
     */
    private final Handler mMainThreadHandler = new Handler(this); // 关联了UI主线程的Handler
    private DiskLruCache mDiskLruCache; // 磁盘缓存控制器
    /**
     * 负责管理内存中图片的缓存
     */
    private final LruCache<Request, Bitmap> mBitmapMemCache = new LruCache<Request, Bitmap>(MEM_CACHE_SIZE) {
        @Override
        protected int sizeOf(Request key, Bitmap value) {
            // Entries are weighed by pixel bytes; for example, a 100x100 ARGB_8888 bitmap has 400
            // row bytes times 100 rows, which is 40,000.
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * Identifies one composite by its ordered list of avatar URLs; the context is held only weakly
     * for Glide and plays no part in equality, hashing or cache keys.
     */
    private static final class Request {
        private final WeakReference<Context> mContextRef;
        private final List<String> mMemberAvatarsList; // 群成员头像列表

        private Request(Context context, List<String> members) {
            mContextRef = new WeakReference<>(context);
            // The list is stored by reference and serves as a hash key in both caches and the
            // pending map, so it must not change after submission or lookups would stop matching.
            mMemberAvatarsList = members;
        }

        static Request createFromTeamMemberAvatars(Context context, List<String> memberAvatarsList) {
            return new Request(context, memberAvatarsList);
        }

        @Override
        public final boolean equals(Object obj) {
            boolean equal = false;

            if (this == obj) {
                equal = true;
            } else if (obj != null && getClass() == obj.getClass()) {
                Request tmp = (Request) obj;
                // Order matters: [a, b] and [b, a] are different requests with separate cache
                // entries.
                equal = Objects.equals(mMemberAvatarsList, tmp.mMemberAvatarsList);
            }

            return equal;
        }

        @Override
        public final int hashCode() {
            int result = 31;
            // Arrays.hashCode over the elements agrees with the content-based equals, so equal
            // lists land in the same bucket.
            return mMemberAvatarsList != null ? Arrays.hashCode(mMemberAvatarsList.toArray()) : result;
        }

        @Override
        public final String toString() {
            // This joined form feeds the MD5 disk key; for example, [u1, u2] becomes u1_u2.
            return Joiner.on("_").join(mMemberAvatarsList);
        }
    }

    /**
     * Opens the disk cache once, in an avatar folder under the external cache dir of the global
     * context. If opening throws, mDiskLruCache stays null, and every later disk read, write and
     * path lookup is skipped.
     */
    private NineGridAvatarManager() {
        /**
         * 初始化DiskLruCache，使得在需要使用硬盘缓存的时候，不用每次都再执行一次初始化
         */
        File cacheDir = getDiskCacheDir(NimUIKit.getContext(), "avatar");
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1, DISK_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例的获取函数
     *
     */
    public static NineGridAvatarManager getInstance() {
        // The first call constructs the manager, which opens the disk cache and binds the main
        // handler to the calling thread; later calls return the same object.
        if (sInstance == null) {
            synchronized (NineGridAvatarManager.class) {
                if (sInstance == null) {
                    sInstance = new NineGridAvatarManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据传入的uniqueName获取硬盘缓存的地址。
     *
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        File cacheFile;
        File externalCacheDir = context.getExternalCacheDir();
        // Without an external cache dir this returns null, and the constructor passes that null on
        // to DiskLruCache.open.
        if (externalCacheDir == null) {
            return null;
        }
        if (uniqueName != null) {
            cacheFile = new File(externalCacheDir, uniqueName);
        } else {
            cacheFile = externalCacheDir;
        }
        return cacheFile;
    }

    /**
     * 将一张图片存储到硬盘缓存中
     */
    private void cachePhotoToDiskCache(Request request, Bitmap bitmap) {
        // Nothing is written when the disk cache failed to open.
        if (mDiskLruCache != null) {
            String key = hashKeyFormRequest(request);
            DiskLruCache.Editor editor = null;
            BufferedOutputStream out = null;
            try {
                editor = mDiskLruCache.edit(key);
                // When edit gives no editor, the bitmap is not written and the method returns.
                if (editor == null) {
                    return;
                }

                OutputStream outputStream = editor.newOutputStream(DISK_CACHE_INDEX);
                out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);
                // PNG is lossless, so the quality argument has no effect and the copy decoded
                // later matches the composite.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The buffered bytes must reach the entry's stream before commit publishes it; the
                // cache-wide flush follows.
                out.flush();
                editor.commit();
                mDiskLruCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 将一张图片存储到MemCache中
     */
    private void cachePhotoToMemCache(Request request, Bitmap bitmap) {
        // LruCache evicts the least recently used grids once the byte total passes MEM_CACHE_SIZE;
        // putting an equal Request replaces the older bitmap.
        mBitmapMemCache.put(request, bitmap);
    }

    /**
     * 使用MD5算法对请求生成缓存key并返回。
     */
    private String hashKeyFormRequest(Request request) {
        String cacheKey;
        try {
            // The key is the 32-character hex MD5 of the joined URLs, so it has a fixed length and
            // works as a file name whatever the URLs contain.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(request.toString().getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the key falls back to the decimal content hash, which
            // different lists can share.
            cacheKey = String.valueOf(request.hashCode());
        }
        return cacheKey;
    }

    /**
     * 将一个字节大小的数组转换成十六进制数字的工具方法
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255; for example, -1 becomes 255 and
            // prints ff instead of ffffffff.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit values get a leading zero so each byte takes exactly two characters;
            // for example, 10 becomes 0a.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 网络请求多张头像并合成拼图
     */
    private Bitmap fetchAvatarFromServer(Request request) {
        // A collected context yields null, so the task caches nothing and the view stays pending.
        Context context = request.mContextRef.get();
        if (context == null) {
            return null;
        }
        List<String> memberAvatarsList = request.mMemberAvatarsList;
        List<Bitmap> bitmaps = new ArrayList<>();

        for (int i = 0; i < memberAvatarsList.size(); i++) {
            // Each fetch blocks on Glide, one member after another, so a nine-member grid waits
            // for nine downloads in sequence on this background thread.
            Bitmap bitmap = fetchPhotoByGlide(context, memberAvatarsList.get(i));
            // Members whose fetch fails or throws are left out, so the grid shrinks to the
            // successful count. With none fetched, null is returned, so no blank grid is cached.
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        if (bitmaps.isEmpty()) {
            return null;
        }
        Bitmap combinedBitmap = generateNineGridBitmap(bitmaps);

        return combinedBitmap;
    }

    private Bitmap fetchPhotoByGlide(Context context, String url) {
        Bitmap bitmap = null;
        // Null or empty URLs yield null, and that member is left out of the grid.
        if (context == null || TextUtils.isEmpty(url)) {
            return bitmap;
        }
        // Glide circle-crops each avatar and sizes it to 50x50; the grid drawing then scales and
        // masks it again.
        RequestOptions requestOptions = new RequestOptions()
                .optionalCircleCrop()
                .error(R.drawable.homepage_avatar_default)
                .placeholder(R.drawable.homepage_avatar_default)
                .override(AVATAR_ITEM_SIZE, AVATAR_ITEM_SIZE);

        try {
            // submit().get() waits synchronously for the decoded bitmap, so this runs only in the
            // background tasks; any failure, interruption included, is logged and yields null.
            bitmap = Glide.with(context).asBitmap()
                    .load((Object) url)
                    .apply(requestOptions)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 先从硬盘缓存中获取一张图片，如果图片不存在就返回null。
     */
    private Bitmap fetchPhotoFromDiskCache(Request request) {
        Bitmap bitmap = null;
        // Without a disk cache every request goes to the network.
        if (mDiskLruCache == null) {
            return bitmap;
        }

        String key = hashKeyFormRequest(request);
        try {
            // A null snapshot means the key has no entry, which is a plain miss.
            DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
            if (snapShot != null) {
                FileInputStream fileInputStream = (FileInputStream) snapShot.getInputStream(DISK_CACHE_INDEX);
                try {
                    // decodeStream returns null for an unreadable file, and the caller treats that
                    // like a miss and refetches.
                    bitmap = BitmapFactory.decodeStream(fileInputStream);
                } finally {
                    fileInputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 将多个头像结合为一个，类似九宫格
     */
    private Bitmap generateNineGridBitmap(List<Bitmap> bitmaps) {
        // Picks one tile size from the count, then scales each bitmap to that size, masks it to a
        // circle and draws it with its top-left corner at the offset computed for its index.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int space = ScreenUtil.dip2px(1);
        Bitmap combinedBitmap = Bitmap.createBitmap(AVATAR_CANVAS_SIZE, AVATAR_CANVAS_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        int size = bitmaps.size();
        int realSize;
        switch (size) {
            case 9:
            case 8:
            case 7:
                // Three per row: with a space of 3, (100 - 6) / 3 = 31, which is capped to 28.
                realSize = Math.min(28, (AVATAR_CANVAS_SIZE - (space << 1)) / 3);
                break;
            case 6:
            case 5:
                // Five and six also use the three-column size, laid out in two rows.
                realSize = Math.min(28, (AVATAR_CANVAS_SIZE - (space << 1)) / 3);
                break;
            case 4:
            case 3:
            case 2:
                // Two per row: with a space of 3, (100 - 3) / 2 = 48, which is capped to 44.
                realSize = Math.min(44, (AVATAR_CANVAS_SIZE - space) / 2);
                break;
            case 1:
                // A single avatar fills the whole 100x100 canvas.
                realSize = AVATAR_CANVAS_SIZE;
                break;
            default:
                // Counts above nine also use the three-column size.
                realSize = Math.min(28, (AVATAR_CANVAS_SIZE - (space << 1)) / 3);
        }
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            Matrix matrix = new Matrix();
            // Scales each axis on its own to realSize; for example, a 50x50 bitmap scaled by 28/50
            // = 0.56 becomes 28x28.
            matrix.postScale(realSize / (float)bitmap.getWidth(), realSize / (float)bitmap.getHeight());
            // save and restore keep each translate local, so every offset is measured from the
            // canvas origin, not added to the previous one.
            canvas.save();
            // Passes the canvas centre (50, 50); the returned offset is the tile's top-left
            // corner.
            float[] offset = getOffsetOfGridChild(i, AVATAR_CANVAS_SIZE / 2, AVATAR_CANVAS_SIZE / 2, size, realSize, space);
            canvas.translate(offset[0], offset[1]);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The scaled width serves as the mask diameter, so each tile becomes a circle realSize
            // across.
            bitmap = createMaskBitmap(bitmap, bitmap.getWidth());
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }

        return combinedBitmap;
    }

    /**
     * 获取在九宫格中每个头像的偏移值
     */
    private float[] getOffsetOfGridChild(int i, int x, int y, int size, int realSize, int space) {
        // Each case sets the centre of tile i relative to (x, y). Cases 9 and 8 fall through into
        // 7, and 6 into 5, so a larger layout adds its extra tiles to the smaller layout's
        // positions; each i matches only one branch.
        float[] offset = new float[2];
        switch (size) {
            case 9:
                if (i == 8) {
                    // With a realSize of 28 and a space of 3, the step is 31, so the columns are
                    // centred at 19, 50 and 81.
                    offset[0] = x + realSize + space;
                    offset[1] = y + realSize + space;
                }
            case 8:
                if (i == 7) {
                    offset[0] = x;
                    offset[1] = y + realSize + space;
                }
            case 7:
                if (i == 0) {
                    offset[0] = x - (realSize + space);
                    offset[1] = y - (realSize + space);
                }
                if (i == 1) {
                    offset[0] = x;
                    offset[1] = y - (realSize + space);
                }
                if (i == 2) {
                    offset[0] = x + realSize + space;
                    offset[1] = y - (realSize + space);
                }
                if (i == 3) {
                    offset[0] = x - (realSize + space);
                    offset[1] = y;
                }
                if (i == 4) {
                    offset[0] = x;
                    offset[1] = y;
                }
                if (i == 5) {
                    offset[0] = x + realSize + space;
                    offset[1] = y;
                }
                if (i == 6) {
                    // Index 6 starts the bottom row on the left; an eighth and a ninth tile fill
                    // its centre and right.
                    offset[0] = x - (realSize + space);
                    offset[1] = y + realSize + space;
                }
                break;
            case 6:
                // Six tiles form two rows of three, half a step above and below y; five leave the
                // bottom-right cell empty.
                if (i == 5) {
                    offset[0] = x +  realSize + space;
                    offset[1] = y + (realSize + space) / 2;
                }
            case 5:
                if (i == 0) {
                    offset[0] = x - (realSize + space);
                    offset[1] = y - (realSize + space) / 2;
                }
                if (i == 1) {
                    offset[0] = x;
                    offset[1] = y - (realSize + space) / 2;
                }
                if (i == 2) {
                    offset[0] = x + realSize + space;
                    offset[1] = y - (realSize + space) / 2;
                }
                if (i == 3) {
                    offset[0] = x - (realSize + space);
                    offset[1] = y + (realSize + space) / 2;
                }
                if (i == 4) {
                    offset[0] = x;
                    offset[1] = y + (realSize + space) / 2;
                }
                break;
            case 4:
                if (i == 0) {
                    // A 2x2 block: with a realSize of 44 and a space of 3, 47 / 2 = 23 in integer
                    // division, so the centres sit at 27 and 73.
                    offset[0] = x - (realSize + space) / 2;
                    offset[1] = y - (realSize + space) / 2;
                }
                if (i == 1) {
                    offset[0] = x + (realSize + space) / 2;
                    offset[1] = y - (realSize + space) / 2;
                }
                if (i == 2) {
                    offset[0] = x - (realSize + space) / 2;
                    offset[1] = y + (realSize + space) / 2;
                }
                if (i == 3) {
                    offset[0] = x + (realSize + space) / 2;
                    offset[1] = y + (realSize + space) / 2;
                }
                break;
            case 3:
                // 三个头像排成等边三角形，sin(60°)求两行间的高度
                int tmpheight = (int) ((realSize + space) * Math.sin(Math.PI / 3));
                // Centres the triangle vertically: with a realSize of 44 and a space of 3,
                // tmpheight is (int)(47 * 0.866) = 40, so startY = 50 - 42 = 8. The top tile's
                // centre is then at y 30 and the bottom pair's at 70.
                int startY = y - ((realSize + tmpheight) /2);
                if (i == 0) {
                    offset[0] = x;
                    offset[1] = startY + (realSize / 2);
                }
                if (i == 1) {
                    offset[0] = x - (realSize + space) / 2;
                    offset[1] = startY +  tmpheight + (realSize / 2);
                }
                if (i == 2) {
                    offset[0] = x + (realSize + space) / 2;
                    offset[1] = startY + tmpheight + (realSize / 2);
                }
                break;
            case 2:
                if (i == 0) {
                    offset[0] = x - (realSize + space) / 2;
                    offset[1] = y;
                }
                if (i == 1) {
                    offset[0] = x + (realSize + space) / 2;
                    offset[1] = y;
                }
                break;
            case 1:
                if (i == 0) {
                    offset[0] = x;
                    offset[1] = y;
                }
                break;
        }

        // Turns the centre into a top-left corner by subtracting half the tile; for example, a
        // centre of 27 with a realSize of 44 gives 5. Sizes outside 1..9 match no case, so the
        // centre stays at (0, 0).
        return new float[]{offset[0] - (realSize/2), (offset[1] - (realSize/2))};
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of srcBitmap. A circle of diameter w is drawn at its
     * top-left, and SRC_IN keeps source pixels only where the circle was drawn, so the corners
     * become transparent. For example, a w of 28 gives a circle centred at (14, 14) with radius
     * 14.
     */
    public static Bitmap createMaskBitmap(Bitmap srcBitmap, int w) {
        Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        float roundPx = Math.round(w / 2.0f);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return bmp;
    }


    private void dumpStats() {
        // Logs how many composites the memory cache holds; it is called after every batch of
        // results, whatever DEBUG says.
        Map<Request, Bitmap> snapShot = mBitmapMemCache.snapshot();
        int numHolders = snapShot.values().size();
        ImLogger.log(TAG, "dumpStats numHolders = " + numHolders);
    }

    /**
     * Runs its own looper and only snapshots and dispatches requests; the fetching itself runs in
     * BackgroundRunner tasks.
     */
    private class LoaderThread extends HandlerThread implements Handler.Callback {
        /**
         * This id belongs to the loader thread's own handler, so sharing the value 1 with
         * MESSAGE_REQUEST_LOADING does not clash.
         */
        private static final int MESSAGE_LOAD_PHOTOS = 1;//加载图片
        private Handler mLoaderThreadHandler; // 使用后台加载线程的Handler
        /**
         * 保存正在下载或者等待下载的图片请求的集合
         */
        private Set<Request> mPhotoRequests = new HashSet<>();

        public LoaderThread(String name) {
            super(name);
        }

        private void loadPhotosInBackground() {
            // Snapshots the pending map's requests; because this is a Set, equal requests from
            // different views collapse to one fetch per round.
            obtainPhotoRequestsToLoad(mPhotoRequests);

            // 先从硬盘缓存中加载，如果失败再从网络加载
            loadRemotePhotos();
        }

        private void loadRemotePhotos() {
            // Each request becomes its own task, so composites are built in parallel and finish in
            // any order; a request already in flight from an earlier round is dispatched again.
            for (final Request request : mPhotoRequests) {
                BackgroundRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Disk hits are not rewritten to disk; only freshly built composites are.
                        Bitmap photo = fetchPhotoFromDiskCache(request);
                        if (photo == null) {
                            photo = fetchAvatarFromServer(request);
                            if (photo != null) {
                                cachePhotoToDiskCache(request, photo);
                            }
                        }

                        // A null result sends no message, so its views stay pending until a later
                        // round retries them.
                        if (photo != null) {
                            cachePhotoToMemCache(request, photo);
                            // The message carries no payload; the receiving side rescans every
                            // pending view against the memory cache.
                            mMainThreadHandler.sendEmptyMessage(MESSAGE_PHOTOS_LOADED);
                        }
                    }
                });
            }
        }

        /**
         * 实例化Handler
         */
        public void ensureHandler() {
            // getLooper waits until the thread's looper exists and returns null if the thread was
            // never started, so ensureLoaderThread must have started the thread first.
            if (mLoaderThreadHandler == null) {
                mLoaderThreadHandler = new Handler(getLooper(), this);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOAD_PHOTOS:
                    loadPhotosInBackground();
                    break;
            }
            return true;
        }

        public void requestLoading() {
            ensureHandler();
            mLoaderThreadHandler.sendEmptyMessage(MESSAGE_LOAD_PHOTOS);
        }
    }


    /**
     * 调用这个方法来请求加载图片，参数是群成员头像
     */
    public void loadAvatar(ImageView view, List<String> memberAvatarsList) {
        // Empty lists and null views are ignored, and the view keeps whatever it already shows.
        if (ListUtils.isNotEmpty(memberAvatarsList) && view != null) {
            Request photoRequest = Request.createFromTeamMemberAvatars(view.getContext(), memberAvatarsList);
            loadAvatar(view, photoRequest);
        }
    }

    private void loadAvatar(ImageView view, Request photoRequest) {
        if (loadAvatarFromMemCache(view, photoRequest)) {
            // A hit binds at once and drops any older pending request for this view, so a slower
            // result for a previous group cannot overwrite it.
            mPendingRequests.remove(view);
        } else {
            // A miss records or replaces this view's request before asking for a round.
            mPendingRequests.put(view, photoRequest);
            requestLoading();
        }
    }

    /**
     * Returns the path of the cached composite file when one exists. Otherwise it queues a normal
     * load into the view and returns null, so a path appears only on a later call. With no disk
     * cache it returns null and loads nothing.
     */
    public String loadAvatarStr(ImageView view, List<String> memberAvatarsList) {
        Request photoRequest = Request.createFromTeamMemberAvatars(view.getContext(), memberAvatarsList);
        String filePath = null;
        if (mDiskLruCache != null) {
            String key = hashKeyFormRequest(photoRequest);
            // Looks for a file named after the key plus ".0" in the cache directory.
            File file = new File(mDiskLruCache.getDirectory(), key + "." + DISK_CACHE_INDEX);
            if (file.exists()) {
                filePath = file.getAbsolutePath();
            } else {
                loadAvatar(view, photoRequest);
            }
        }
        return  filePath;
    }

    /**
     * 展示请求结果。如果该请求已经有缓存，则直接显示，并返回是否命中缓存
     */
    private boolean loadAvatarFromMemCache(ImageView view, Request request) {
        boolean iscached = false;
        // 从缓存中根据请求取出图片Bitmap
        Bitmap cachedPhoto = mBitmapMemCache.get(request);
        // 如果有缓存，则直接显示
        if (cachedPhoto != null) {
            iscached = true;
            // Binding happens on the caller's thread, which must be the view's UI thread.
            view.setImageBitmap(cachedPhoto);
        }
        return iscached;
    }

    /**
     * 清空待加载图片集合，重新添加
     */
    private void obtainPhotoRequestsToLoad(Set<Request> photoRequests) {
        // Cleared first so requests that were bound since the last round are not fetched again.
        photoRequests.clear();
        photoRequests.addAll(mPendingRequests.values());
    }

    /**
     * 处理已经加载完成的图片
     */
    private void processLoadedImages() {
        // Runs whenever any single composite arrives, so one arrival also binds other views whose
        // composites landed in the meantime.
        Set set = mPendingRequests.keySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            ImageView view = (ImageView)iterator.next();
            Request request = mPendingRequests.get(view);
            boolean loaded = loadAvatarFromMemCache(view, request);

            if (loaded) {
                // Removing through the iterator is allowed on a ConcurrentHashMap key set and
                // deletes that view's entry.
                iterator.remove();
            }
        }

        if (!mPendingRequests.isEmpty()) {
            // Views still pending start another round, which refetches every remaining request,
            // including ones still downloading.
            requestLoading();
        }

        dumpStats();//打印
    }

    /**
     * 请求加载线程，mLoadingRequested确保同一次只有一次请求
     */
    private void requestLoading() {
        // Only the first call before MESSAGE_REQUEST_LOADING is handled posts a message.
        if (!mLoadingRequested) {
            mLoadingRequested = true;
            mMainThreadHandler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
        }
    }

    public void ensureLoaderThread() {
        // The thread starts lazily on the first round and is then kept for the manager's lifetime;
        // start must come before any getLooper call.
        if (mLoaderThread == null) {
            mLoaderThread = new LoaderThread("LoaderThread");
            mLoaderThread.start();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_REQUEST_LOADING: {
                // Cleared before dispatching so requests arriving from now on can schedule the
                // next round.
                mLoadingRequested = false;
                ensureLoaderThread();
                mLoaderThread.requestLoading();
                break;
            }

            case MESSAGE_PHOTOS_LOADED: {
                processLoadedImages();
                break;
            }

            default:
                // Returning false lets Handler fall back to its own handleMessage for unknown ids.
                return false;
        }
        return true;
    }

}
