/*
 * An avatar view that loads account avatars, URL images or team icons into itself with Glide, and
 * records long presses in a static flag shared by every instance. Account loads first store the
 * account in avatarAccount. They then display the URL returned by UserInfoHelper.getUserAvatar at
 * once, and redraw from the callback result only if avatarAccount still matches. loadImage and the
 * calls that use it set avatarAccount to null and build a square crop thumbnail URL first. Touches
 * pass through a lazily built gesture detector that clears the flag on each press down and sets it
 * on a long press.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.libstyle.ImageUrlUtils;

public class HeadImageView extends CircleImageView {
    /**
     * Static, so one value covers all HeadImageView instances. It is set by performLongClick and
     * onLongPress, and reset by the detector's onDown.
     */
    private static boolean longClicking = false;

    /**
     * Account this view currently expects. Callbacks compare against it, and loadImage nulls it so
     * a late result for any non-null account is dropped.
     */
    private String avatarAccount;

    /**
     * These sizes are computed once at class initialisation through AppContextHolder's context, so
     * that context must exist before HeadImageView is first touched. Each getDimension float is
     * truncated to whole pixels.
     */
    public static final int avatarSizeDefault = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.avatar_size_default);
    public static final int avatarSizeRedPacketInfo = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.avatar_size_red_packet_info);
    public static final int avatarSizeNotification = (int) AppContextHolder.getContext().getResources().getDimension(R.dimen.avatar_notification_size);
    public static final int defaultAvatar = R.drawable.default_avatar;

    public static void setIsOnLongClicking(boolean isLongClicked) {
        longClicking = isLongClicked;
    }

    public static boolean isOnLongClicking() {
        return longClicking;
    }

    @Override
    public boolean performLongClick() {
        // The flag is set only after super returns, so a long-click listener run inside super
        // still reads the previous value.
        boolean performSuper = super.performLongClick();
        setIsOnLongClicking(true);
        return performSuper;
    }

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadDefaultAvatar(String account) {
        displayImage(account, defaultAvatar, avatarSizeDefault);
    }

    public void loadAccountAvatar(String account) {
        loadAvatar(account, false);
    }

    public void loadAvatar(String accountId, boolean isRedPacketOrTrasference){
        // Shows the avatar known now; the callback reloads it once the user info arrives
        avatarAccount = accountId;
        // The anonymous callback is handed to UserInfoHelper.getUserAvatar, and that method's
        // return value is displayed right below. onResult casts the result to FlashIMUserInfo.
        String avatarUrl = UserInfoHelper.getUserAvatar(accountId, new ResultCallback(){
            @Override
            public void onResult(boolean success, Object result, int errorCode) {
                applyAvatar(success, (FlashIMUserInfo)result, errorCode);
            }
            public void applyAvatar(boolean success, FlashIMUserInfo result, int errorCode){
                // Example: loadAvatar("a") then loadAvatar("b"). A late result for "a" finds
                // avatarAccount == "b" and returns without drawing.
                if(result == null || !TextUtils.equals(accountId, avatarAccount)) {
                    return;
                }
                String avatarUrl = result.getAvatar();
                // An empty URL is turned into null, as in the immediate display. Red-packet or
                // transfer mode uses avatarSizeRedPacketInfo for both the override and the resized
                // URL.
                displayImage(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, defaultAvatar, isRedPacketOrTrasference?avatarSizeRedPacketInfo:avatarSizeDefault);
            }

        });

        // This runs right after the callback is registered, so the avatar known now appears
        // without waiting, and the callback may later replace it.
        displayImage(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, defaultAvatar, isRedPacketOrTrasference?avatarSizeRedPacketInfo:avatarSizeDefault);
    }

    public void loadAvatarDefaultSize(String accountId){
        avatarAccount = accountId;
        String avatarUrl = UserInfoHelper.getUserAvatar(accountId, new ResultCallback(){
            @Override
            public void onResult(boolean success, Object result, int errorCode) {
                applyAvatar(success, (FlashIMUserInfo)result, errorCode);
            }
            public void applyAvatar(boolean success, FlashIMUserInfo result, int errorCode){
                if(result == null || !TextUtils.equals(accountId, avatarAccount)) {
                    return;
                }
                String avatarUrl = result.getAvatar();
                displayImageDirect(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, defaultAvatar, avatarSizeDefault);
            }

        });

        // Same show-now-then-callback flow as loadAvatar, but both paths use displayImageDirect at
        // the default size.
        displayImageDirect(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, defaultAvatar, avatarSizeDefault );
    }

    public void loadAvatarWithSize(String accountId, int defaultImageId){
        avatarAccount = accountId;
        String avatarUrl = UserInfoHelper.getUserAvatar(accountId, new ResultCallback(){
            @Override
            public void onResult(boolean success, Object result, int errorCode) {
                applyAvatar(success, (FlashIMUserInfo)result, errorCode);
            }
            public void applyAvatar(boolean success, FlashIMUserInfo result, int errorCode){
                if(result == null || !TextUtils.equals(accountId, avatarAccount)) {
                    return;
                }
                String avatarUrl = result.getAvatar();
                // The caller's drawable serves as placeholder, error and fallback, while the size
                // stays avatarSizeDefault.
                displayImage(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, defaultImageId, avatarSizeDefault);
            }

        });

        displayImage(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl, defaultImageId, avatarSizeDefault);
    }

    /**
     * The avatar at the URL; null shows the default avatar.
     */
    public void loadAvatar(String avatarUrl) {
        loadImage(avatarUrl, defaultAvatar, avatarSizeDefault);
    }

    public void loadMessageSender(IMMessage message) {
        // Routes the sender account through loadAccountAvatar, so it gets the default size and the
        // stale-result check.
        loadAccountAvatar(message.getFromAccount());
    }

    public void loadTeamIcon(Team team) {
        // A null team gives a null URL, which makeThumbUrl returns unchanged. nim_avatar_group
        // then covers placeholder, error and fallback.
        loadImage(team != null ? team.getIcon() : null, R.drawable.nim_avatar_group, avatarSizeDefault);
    }

    public void loadImage(String accountId, int defaultImageId, int sizeInPixel){
        // Clearing avatarAccount keeps pending account callbacks from overwriting this image. The
        // first argument is used as an image URL.
        avatarAccount = null;
        displayImage(makeThumbUrl(accountId, sizeInPixel), defaultImageId, sizeInPixel);
    }

    private void displayImage(String url, int defaultImageId, int sizeInPixel) {
        // centerCrop with override(size, size) yields a square bitmap of sizeInPixel. One drawable
        // serves loading, failure and a null model alike.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(defaultImageId).error(defaultImageId).fallback(defaultImageId).override(sizeInPixel, sizeInPixel);
        String newAvatarUrl = ImageUrlUtils.getResizedImageUrl(url, sizeInPixel);
        // The request is bound to the application context, not an Activity lifecycle. into(this)
        // replaces any earlier Glide request on this view.
        Glide.with(getContext().getApplicationContext()).asBitmap().load(newAvatarUrl).apply(options).into(this);
    }

    private void displayImageDirect(String url, int defaultImageId, int sizeInPixel){
        RequestOptions options = new RequestOptions().centerCrop().placeholder(defaultImageId).error(defaultImageId).fallback(defaultImageId).override(sizeInPixel, sizeInPixel);
        String newAvatarUrl = ImageUrlUtils.getResizedImageUrl(url, sizeInPixel);
        // Unlike displayImage, the request uses the view's own context, so with an Activity
        // context it follows that Activity's lifecycle.
        Glide.with(getContext()).asBitmap().load(newAvatarUrl).apply(options).into(this);
    }

    public void clearImage(){
        setImageBitmap(null);
    }

    private static String makeThumbUrl(String url, int size) {
        // A null or empty input is returned unchanged. A size of 0 or less keeps the original URL,
        // while for example 120 asks for a 120×120 crop thumbnail.
        if (TextUtils.isEmpty(url)) return url;

        return (size > 0 ? NosThumbImageUtil.makeImageThumbUrl(url, NosThumbParam.ThumbType.Crop, size, size) : url);
    }

    /**
     * Created on the first touch by initGestureDetector rather than in the constructors.
     */
    private GestureDetectorCompat gestureDetector;

    private void initGestureDetector() {
        // Touch events call this every time, and the guard makes them all share one detector.
        if(gestureDetector != null) {
            return;
        }
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                boolean ret = super.onDown(e);
                // Each new gesture starts by clearing a flag left true by an earlier long press.
                setIsOnLongClicking(false);
                return ret;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // GestureDetector fires this on its own timeout, separately from performLongClick,
                // so the flag is set even when the view's long-click path is not taken.
                setIsOnLongClicking(true);
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the superclass, so onDown can reset the flag before
        // any other handling.
        initGestureDetector();
        if (gestureDetector.onTouchEvent(event)) {
            // 这里等于cancel了circleImageView的手势
            return true;
        }

        return super.onTouchEvent(event); // default super.onTouchEvent(event)
    }

}
