/*
 * Builds the screen for composing and publishing a moment: text, up to twelve pieces of media or
 * one video, and an optional location. Media picked through the gallery or video actions lands in
 * the grid adapter's list, which content checks and uploads read, and picked images start
 * uploading at once. Pressing send runs startPublish, which waits on the uploader's listener for
 * the file URLs and then calls publishPost. publishPost's callbacks either finish the activity
 * with RESULT_OK or re-enable the publish button. onCreateView must run before the input panel is
 * built, because the panel and its actions need the content field and the grid adapter.
 */
package com.jalvivio.friendsmoments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.friendsmoments.action.LocationInputAction;
import com.jalvivio.friendsmoments.upload.MediaUploader;
import com.jalvivio.friendsmoments.wallpaper.PublishImageAdapter;
import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.business.ait.AitTextWatcher;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.GalleryPickAction;
import com.jalvivio.messenger.uikit.business.session.action.ShortVideoAction;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.WebImgDisplayActivity;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPostFragment extends TFragment {
    private GridView picGrid;
    private EditText contentEdit;
    protected InputPanel inputPanel;
    private GalleryPickAction albumAction;
    private ShortVideoAction videoAction;
    private View albumButtonView;
    private View videoButtonView;
    private String accessToken;
    /**
     * Read from the extra_moment_type argument; the value "image" makes the screen open the
     * gallery picker right away.
     */
    private String momentType;
    /**
     * Non-empty while the selected media is a video; getPostType and updateActionButtons use it to
     * tell a video post from an image post.
     */
    private String videoPath;
    private RetrofitManager retrofitManager;
    private PublishImageAdapter imageAdapter;
    private MediaUploader imageUploader;
    /**
     * Passed to every upload call; gallery picks and removals set it true, while a clip from the
     * video action sets it false.
     */
    private boolean sendOriginal = true;
    private String locationCity;
    private String locationFeature;
    /**
     * -1 in both coordinates means no location was picked; publishPost reports a location to
     * tracking only when neither value is -1.
     */
    private double latitude = -1;
    private double longitude = -1;
    private boolean isSending = false;
    /**
     * Set when the gallery opens automatically, so cancelling that first pick closes the whole
     * screen instead of leaving an empty composer.
     */
    private boolean finishOnCancel = false;

    /**
     * Kept so that cancelTasks can stop a publish or upload that is still running when the
     * fragment is destroyed.
     */
    private AsyncTask publishTask;
    private AsyncTask uploadTask;

    private View locationView;
    private TextView locationText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.publish_moment_layout, container, false);
        picGrid = rootView.findViewById(R.id.publish_pics);
        contentEdit = rootView.findViewById(R.id.publish_content);
        locationView = rootView.findViewById(R.id.location);
        locationText = rootView.findViewById(R.id.location_feature);

        // Must run here, before onViewCreated, because the input panel's actions and the text
        // watcher read imageAdapter.
        initImageGrid();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates albumAction through createActions, so it has to come before the automatic
        // albumAction.onClick below.
        initInputPanel();
        if ("image".equals(momentType)) {
            albumAction.onClick(null);
            finishOnCancel = true;
        }
        // Publishing starts disabled and dimmed; the text watcher and media callbacks enable it
        // again once hasContent is true.
        setPublishEnabled(false, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessToken = GrpcClientManager.getInstance().getAccessToken();
        // getArguments() is used without a null check, so the hosting activity has to supply an
        // arguments bundle.
        momentType = getArguments().getString("extra_moment_type");
        videoPath = getArguments().getString("video");
        imageUploader = MediaUploader.getInstance(getActivity());

        retrofitManager = new RetrofitManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputPanel != null) {
            InputPanel2 inputPanel2 = (InputPanel2) inputPanel;
            // If the keyboard or the action panel was open before the pause, focus is dropped and
            // requested again 100 ms later; requestInputFocus skips this if the fragment has lost
            // its activity by then.
            if (inputPanel2.isInputMethodShowing() || inputPanel2.isActionsShowing()) {
                contentEdit.clearFocus();
                new Handler().postDelayed(() -> requestInputFocus(), 100L);
            }
        }
    }

    private void requestInputFocus() {
        if (getActivity() != null) {
            contentEdit.requestFocus();
        }
    }

    private void initInputPanel() {
        inputPanel = createInputPanel();
    }

    protected InputPanel createInputPanel() {
        // The panel is attached to the activity's decor view, so the activity must already have a
        // window; it must also implement UI for the title bar lookup below.
        InputPanel2 inputPanel = new InputPanel2(getActivity().getWindow().getDecorView(), true);
        final SessionContext sessionContext = new SessionContext(getActivity(), null, SessionTypeEnum.None, null);
        inputPanel.setFromWhere("\u8bdd\u9898\u5e7f\u573a");
        final ExtensionPanel extensionPanel = new ExtensionPanel();
        extensionPanel.editText = contentEdit;
        extensionPanel.view = ((UI) getActivity()).getTitleBar().getRightView();
        // createActions fills the albumAction and videoAction fields as a side effect. Only the
        // video and location actions go into the returned list; the gallery action is reached
        // through the grid's add tile and onViewCreated.
        extensionPanel.secondaryListeners = createActions(sessionContext);
        inputPanel.initActions(sessionContext, new ArrayList<>(), extensionPanel);
        inputPanel.setAitTextListener(new AitTextWatcher() {
            private int lastEnd;

            @Override
            public Map<String, String> getAit() {
                // This composer tracks no mentions, so an empty map is returned each time.
                return new HashMap<>();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remembers where the last edit ended, so afterTextChanged can cut the overflow
                // out of the inserted text rather than off the end of the whole text.
                lastEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // keep the content within 3000 characters by trimming the just-typed text
                if (s.length() > 3000) {
                    // Example: typing 10 characters at the end of a 2995-character text gives
                    // length 3005 and lastEnd 3005, so delete(3000, 3005) removes the last 5 of
                    // the inserted characters.
                    s.delete(lastEnd - (s.length() - 3000), lastEnd);
                }
                // Runs on every edit, so the publish button follows whether text or media is
                // present.
                setPublishEnabled(hasContent(), true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        inputPanel.setSendCallback(new SessionCallback() {
            @Override
            public void onTextSent(String content) {
                // An empty composer ignores send. Otherwise the button is disabled without
                // changing its alpha, so it stays visible but cannot be tapped again while
                // publishing runs.
                if (hasContent()) {
                    setPublishEnabled(false, false);
                    startPublish();
                }
            }

            @Override
            public void onInputReset() {
            }

            @Override
            public void onMessageSent(IMMessage message) {
            }

            @Override
            public void onPathSent(String pickedImagePaths) {
            }
        });

        return inputPanel;
    }

    public void initImageGrid() {
        imageAdapter = new PublishImageAdapter(new ArrayList<>(), getActivity());
        imageAdapter.setAddBtnWithOutImagesEnable(true);

        imageAdapter.setOnImageClickedListener(new PublishImageAdapter.OnImageActionListener() {
            @Override
            public void onClick(View v, int pos) {
                List<PickerImage> pickImages = imageAdapter.getData();
                if (pickImages == null)
                    return;
                // Every item's path is collected, videos included, so the preview can page through
                // them starting at the tapped position.
                String[] images = new String[pickImages.size()];
                for (int i = 0; i < pickImages.size(); i++) {
                    images[i] = pickImages.get(i).getAbsolutePath();
                }

                // Videos open in an external player; images open in the in-app viewer.
                if (pickImages.get(pos).isVideo()) {
                    playVideo(pickImages.get(pos).getAbsolutePath(), v);
                } else {
                    previewImages(images, pos);
                }
            }

            @Override
            public void onAddClicked() {
                albumAction.onClick(null);
            }

            @Override
            public void onImageRemoved(String key) {
                // Any removal while a video path is recorded clears it and sets sendOriginal back
                // to true, so getPostType no longer reports a video post.
                if (!TextUtils.isEmpty(videoPath)) {
                    sendOriginal = true;
                    videoPath = null;
                }
                // Stops the pending upload for the removed path, then recomputes the publish
                // button and the album and video buttons.
                imageUploader.cancelUpload(key);
                setPublishEnabled(hasContent(), true);
                updateActionButtons();
            }
        });
        picGrid.setAdapter(imageAdapter);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel while finishOnCancel is set closes the screen. Any other result clears the
        // flag, so later cancels just return to the composer.
        if (resultCode == Activity.RESULT_CANCELED && finishOnCancel) {
            hideSoftInput(contentEdit);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down_out);
        } else {
            finishOnCancel = false;
        }
        // Every result is forwarded to both the input panel and the gallery action, including one
        // that has just finished the activity.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        albumAction.onActivityResult(requestCode, resultCode, data);
    }

    private void previewImages(String[] imgURL, int curItem) {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < imgURL.length; i++) {
            urls.add(imgURL[i]);
        }
        LogUtils.logInfo("openImage-JS", " url  Open image :" + urls.size());
        // An empty list opens nothing.
        if (urls.size() == 0)
            return;
        Intent intent = new Intent();
        // The viewer gets the full list, the tapped index as anchor, the local flag set, and
        // allow_gif false.
        intent.putExtra("imgList", urls);
        intent.putExtra("anchor", curItem);
        intent.putExtra("local", true);
        intent.putExtra("allow_gif", false);
        intent.setClass(getActivity(), WebImgDisplayActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fake_anim);
    }

    private void playVideo(String path, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A path that yields no URI does nothing; a device without a video player shows a toast
        // instead of crashing.
        Uri playUri = FileUtil.getFileUriFromPath(getActivity(), path);
        if (playUri != null) {
            intent.setDataAndType(playUri, "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.error_no_video_activity,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void startPublish() {
        // Nothing is published if the adapter has no list.
        List<PickerImage> pickImages = imageAdapter.getData();
        if (pickImages == null)
            return;
        // The loading dialog stays up until a success or failure callback dismisses it.
        LoadingDialog.create(getActivity(), null, false).show();
        publishTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Skips all work if the fragment has already left its activity.
                if (getActivity() == null)
                    return null;
                ArrayList<String> selectedImagePath = getSelectImages();
                // re-upload everything if the previous batch failed or needs a retry
                if (selectedImagePath.size() > 0) {
                    // When the uploader reports the batch as fail or retry, every item in the
                    // adapter is uploaded again, not only the failed ones.
                    if (imageUploader.getBatchState(selectedImagePath) == MediaUploader.UploadState.fail
                            || imageUploader
                            .getBatchState(selectedImagePath) == MediaUploader.UploadState.retry) {
                        for (int i = 0; i < imageAdapter.getData().size(); i++) {
                            PickerImage pickImage = imageAdapter.getData().get(i);
                            imageUploader.upload(
                                    accessToken, pickImage.getAbsolutePath(), pickImage.isVideo(), sendOriginal);
                        }
                    }
                }
                // The full current path list is registered with the uploader whether or not it is
                // empty.
                imageUploader.setNeedCheekPaths(selectedImagePath);
                if (selectedImagePath.size() > 0) {
                    // The listener is cleared after the first outcome, success or failure, so a
                    // later dispatch finds no listener that could publish the same post a second
                    // time.
                    imageUploader.setOnUploadImageResultListener(
                            new MediaUploader.UploadListener() {
                                @Override
                                public void onAllUploaded(List<String> urls) {
                                    publishPost(urls);
                                    imageUploader.setOnUploadImageResultListener(null);
                                }

                                @Override
                                public void onUploading(String path) {
                                }

                                @Override
                                public void onUploadFailed(String id, String errorMessage) {
                                    imageUploader.setOnUploadImageResultListener(null);
                                    // The failure is handled on the UI thread: publishing is
                                    // re-enabled and the error text is toasted, or a generic
                                    // failure string when the text is empty.
                                    getActivity().runOnUiThread(() -> showUploadError(errorMessage));
                                }

                                private void showUploadError(String errorMessage) {
                                    setPublishEnabled(true, false);
                                    LoadingDialog.dismiss();
                                    ToastUtils.showToastText(getActivity(),
                                            TextUtils.isEmpty(errorMessage)
                                                    ? getResources().getString(R.string.publish_feed_failed)
                                                    : errorMessage
                                            , Toast.LENGTH_SHORT).show();
                                }
                            });
                    // Called only after the listener is set, so the results reach it.
                    imageUploader.dispatchResults();
                } else {
                    // A text-only post skips uploading and publishes straight from the background
                    // thread with no URLs, which gives the type text.
                    publishPost(null);
                }
                return true;
            }
        };
        publishTask.execute();
    }

    private void publishPost(List<String> urls) {
        // The type is derived from the upload URLs and videoPath; see getPostType.
        String type = getPostType(urls);
        // The request is registered with retrofitManager. The callbacks check getActivity() before
        // touching the screen and post their toasts to the UI thread.
        retrofitManager.add(MomentProxy.getInstance().publishPost(
                contentEdit.getText().toString().trim(),
                urls,
                type,
                locationCity,
                locationFeature,
                latitude,
                longitude,
                new CommonResponseCallback() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() == null)
                            return;
                        // Tracking receives the post type, whether a location was set (both
                        // coordinates differ from -1), the moment type argument and the media
                        // count.
                        BusinessHelper.trackPublish(type,
                                latitude != -1 && longitude != -1,
                                momentType,
                                imageAdapter.getData().size());
                        getActivity().runOnUiThread(() -> showSuccessToast());
                        // RESULT_OK tells the launching activity that a moment was published; the
                        // activity finishes right after the success toast is posted.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        LogUtils.logInfo(PublishPostActivity.TAG, "publish feed success!");
                    }

                    private void showSuccessToast() {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastRes(getActivity(), R.string.publish_feed_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkFailed(Throwable e) {
                        // The failure callbacks re-enable the button without changing its alpha so
                        // the user can retry, and they dismiss the loading dialog on the UI
                        // thread.
                        setPublishEnabled(true, false);
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(() -> showNetworkErrorToast());
                        LogUtils.logInfo(PublishPostActivity.TAG,
                                "publish feed failed onNetworkFailed!");
                    }

                    private void showNetworkErrorToast() {
                        LoadingDialog.dismiss();
                        if (getContext() == null)
                            return;
                        ToastUtils.showToastRes(getContext(), R.string.network_error_toast,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUserBlocked() {
                        setPublishEnabled(true, false);
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(() -> showBlockedToast());
                        LogUtils.logInfo(PublishPostActivity.TAG,
                                "publish feed failed onUserBlocked!");
                    }

                    private void showBlockedToast() {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastRes(getActivity(),
                                R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        setPublishEnabled(true, false);
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(() -> showFailureToast());
                        LogUtils.logInfo(PublishPostActivity.TAG,
                                "publish feed failed onUserBlocked!");
                    }

                    private void showFailureToast() {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastRes(getActivity(),
                                R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String message) {
                        setPublishEnabled(true, false);
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(() -> showFailureMessage(message));
                        LogUtils.logInfo(PublishPostActivity.TAG,
                                "publish feed failed!");
                    }

                    private void showFailureMessage(String message) {
                        LoadingDialog.dismiss();
                        // A server message is shown as it is; an empty one falls back to the
                        // generic failure string.
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.showToastRes(getActivity(),
                                    R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtils.showToastText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ));
    }

    public String getPostType(List<String> imageUrls) {
        // Example: one URL with videoPath set gives video, one URL without it gives image, and a
        // null or empty list gives text whatever videoPath holds.
        String type = "text";
        if (imageUrls != null && imageUrls.size() > 0) {
            if (!TextUtils.isEmpty(videoPath)) {
                type = "video";
            } else {
                type = "image";
            }
        }
        return type;
    }

    public boolean hasContent() {
        // True when the text has any non-whitespace character or the grid holds any media, so a
        // post with only media and blank text still counts.
        return !StringUtils.isBlank(contentEdit.getText().toString())
                || imageAdapter.getData().size() > 0;
    }

    private void cancelTasks() {
        cancelUpload();
        // Cancels the upload first, which also releases the uploader, then the publish task; each
        // task field is set to null after cancelling.
        if (publishTask != null && !publishTask.isCancelled()) {
            publishTask.cancel(true);
            publishTask = null;
        }
    }

    private void cancelUpload() {
        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
        // Runs even when no upload task exists, so every call releases the uploader.
        imageUploader.release();
    }


    private ArrayList<String> getSelectImages() {
        ArrayList<String> selectedImagePath = new ArrayList<>();
        // Absolute paths in grid order, as read by startPublish and addPickedMedia.
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            selectedImagePath.add(imageAdapter.getData().get(i).getAbsolutePath());
        }
        return selectedImagePath;
    }

    public void setPublishEnabled(boolean enabled, boolean updateAlpha) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        // Posted to the UI thread so background callbacks can call it. It returns without effect
        // if the fragment has no activity or the title bar is missing.
        activity.runOnUiThread(() -> {
            NimTitleBar titleBar = ((UI) activity).getTitleBar();
            if (titleBar == null)
                return;

            titleBar.getRightView().setEnabled(enabled);
            if (updateAlpha)
                titleBar.getRightView().setAlpha(enabled ? 1.0f : 0.3f);
        });
    }

    @Override
    public void onDestroy() {
        // Stops any running upload and publish before the fragment goes away.
        cancelTasks();
        super.onDestroy();
    }

    private void addPickedMedia(Intent data) {
        List<PickerImage> pickedImages = PickerIntentUtils.getPhotoList(data);
        imageAdapter.getData().addAll(pickedImages);
        // Items beyond the maximum are removed from the end, so the newest picks are dropped
        // first. With 10 items, 5 picked and the maximum of 12, indices 14, 13 and 12 are removed,
        // leaving 12, and a limit toast is shown.
        if (imageAdapter.getData().size() > albumAction.getPickImageMaxCount()) {
            for (int i = imageAdapter.getData().size() - 1;
                 i >= albumAction.getPickImageMaxCount(); i--) {
                imageAdapter.getData().remove(i);
            }
            ToastUtils.showToastRes(getContext(), R.string.publish_image_limit,
                    Toast.LENGTH_SHORT).show();
        }
        imageAdapter.notifyDataSetChanged();
        setPublishEnabled(hasContent(), true);
        // The first picked item alone decides the branch: a video is recorded in videoPath and the
        // add tile is hidden, while images start uploading at once.
        if (pickedImages.get(0).isVideo()) {
            videoPath = pickedImages.get(0).getAbsolutePath();
            sendOriginal = true;
            imageAdapter.setAddBtnWithImagesEnable(false);
        } else {
            imageAdapter.setAddBtnWithImagesEnable(true);
            // The previous upload task is cancelled and the uploader released before a new task
            // uploads only the newly picked items.
            imageUploader.setNeedCheekPaths(getSelectImages());
            cancelUpload();
            uploadTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    for (int i = 0; i < pickedImages.size(); i++) {
                        PickerImage pickImage = pickedImages.get(i);
                        imageUploader.upload(
                                accessToken, pickImage.getAbsolutePath(), pickImage.isVideo(), sendOriginal);
                    }
                    return null;
                }
            };
            uploadTask.execute();
        }
    }

    private ArrayList<BaseAction> createActions(SessionContext sessionContext) {
        final ArrayList<BaseAction> actions = new ArrayList<>();

        videoAction = new ShortVideoAction(R.drawable.dialogue_details_bottom_video_selector, 0) {
            @Override
            public void onShortVideoClick(View v) {
                // Stores the button view so that updateActionButtons can later disable video once
                // media is present.
                videoButtonView = v;
            }

            @Override
            protected void onVideoResult(Intent data) {
                if (data == null)
                    return;
                // A URI that does not resolve to a path leaves the grid unchanged.
                videoPath = FileUtil.getPathFromUri(getContext(), data.getData());
                if (!TextUtils.isEmpty(videoPath)) {
                    // A clip from the video action is uploaded with sendOriginal false, unlike
                    // gallery picks.
                    sendOriginal = false;
                    PickerImage pickImage = new PickerImage();
                    pickImage.setAbsolutePath(videoPath);
                    pickImage.setFilePath(videoPath);
                    pickImage.setIsVideo(true);
                    imageAdapter.getData().add(pickImage);
                    // Hiding the add tile and refreshing the buttons stops further media from
                    // being added while the video is selected.
                    imageAdapter.setAddBtnWithImagesEnable(false);
                    imageAdapter.notifyDataSetChanged();
                    updateActionButtons();
                    setPublishEnabled(true, true);
                }
            }
        };
        videoAction.setContainer(sessionContext);
        actions.add(videoAction);

        albumAction = new GalleryPickAction(R.drawable.actionbar_album_selector, 0, false, false) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Once the grid holds any item the picker is limited to images, and it is given
                // the current item count.
                int count = imageAdapter.getData().size();
                albumAction.setOnlyImage(count > 0);
                albumAction.setPickImageCount(imageAdapter.getData().size());
                super.onClick(v);
            }

            @Override
            public void onPickTriggered(View v) {
                // Stores the gallery button view for updateActionButtons.
                albumButtonView = v;
            }

            @Override
            protected void onImagesPicked(Intent data) {
                addPickedMedia(data);
                updateActionButtons();
            }
        };
        // Maximum media count, also used by the trimming in addPickedMedia and by
        // updateActionButtons.
        albumAction.setPickImageMaxCount(12);
        albumAction.setContainer(sessionContext);

        LocationInputAction locationInputAction = new LocationInputAction() {
            @Override
            protected void onLocationPicked(Intent data) {
                // Without the feature extra, the displayed location is cleared along with the
                // stored city, feature and coordinates.
                if (!data.hasExtra("extra_location_feature")) {
                    locationText.setText("");
                    locationView.setVisibility(View.GONE);
                    locationCity = null;
                    locationFeature = null;
                    latitude = -1;
                    longitude = -1;
                    return;
                }
                String location = data.getStringExtra("extra_location_feature");
                // An empty feature string returns early and keeps whatever location was set
                // before.
                if (TextUtils.isEmpty(location)) {
                    return;
                }
                locationText.setText(location);
                locationView.setVisibility(View.VISIBLE);
                locationCity = data.getStringExtra("extra_location_city");
                locationFeature = data.getStringExtra("extra_location_feature");
                // Missing coordinate extras default to -1, the same value that means no location.
                latitude = data.getDoubleExtra("extra_location_latitude", -1);
                longitude = data.getDoubleExtra("extra_location_longitude", -1);
            }
        };
        locationInputAction.setContainer(sessionContext);
        actions.add(locationInputAction);

        return actions;
    }

    private void updateActionButtons() {
        if (albumButtonView != null) {
            // The album button is disabled while a video is selected or the grid is at the maximum
            // of 12, and enabled otherwise.
            if (!TextUtils.isEmpty(videoPath)) {
                albumButtonView.setEnabled(false);
            } else if (imageAdapter.getData().size() == albumAction.getPickImageMaxCount()) {
                albumButtonView.setEnabled(false);
            } else {
                albumButtonView.setEnabled(true);
            }
        }
        if (videoButtonView != null) {
            // Video can be added only to an empty grid.
            videoButtonView.setEnabled(imageAdapter.getData().size() == 0);
        }
    }
}
