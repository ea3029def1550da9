package com.draberen.flashim.discovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.callback.CommonResponseCallback;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.ait.AitTextWatcher;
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
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.flashim.discovery.adapters.ImageGridAdapter;
import com.draberen.flashim.discovery.utils.ImageUploader;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for writing a post under one topic: text of up to 500 characters and up to 9 images.
 * Images start uploading in the background as soon as they are picked. Publishing waits for all
 * uploads and then submits the text with the returned URLs.
 */
public class PublishPostFragment extends TFragment{
    private RetrofitManager retrofitManager;
    private EditText contentEdit;
    private GridView imageGrid;
    private ImageGridAdapter imageAdapter;
    private PickImageAction imagePicker;

    private AsyncTask publishTask;
    private AsyncTask imageTask;
    private boolean isBusy = false;
    protected InputPanel inputPanel;
    private String topicId;
    private String accessToken;
    private ImageUploader uploader;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.publish_post_layout, container, false);
        imageGrid = view.findViewById(R.id.publish_pics);
        contentEdit = view.findViewById(R.id.publish_content);
        setupImageGrid();
        // Starts disabled and dimmed, because the editor holds no text or images yet.
        setSendButtonState(false,true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done here rather than in onCreate because the panel needs contentEdit, which
        // onCreateView assigns.
        setupInputPanel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must pass arguments. A null Bundle makes getArguments() calls throw here.
        topicId = getArguments().getString("extra_topic_id");
        accessToken = getArguments().getString("extra_access_token");
        uploader = ImageUploader.getInstance(getActivity());
        retrofitManager = new RetrofitManager();
    }

    private void setupInputPanel() {
        inputPanel = createInputPanel();
    }

    protected InputPanel createInputPanel() {
        InputPanel2 mInputPanel = new InputPanel2(getActivity().getWindow().getDecorView(), false);
        final SessionContext mSessionContext = new SessionContext(getActivity(), null, SessionTypeEnum.None, null);
        mInputPanel.setFromWhere("\u8bdd\u9898\u5e7f\u573a");
        ExtensionPanel extensionPanel = new ExtensionPanel();
        // The shared input panel drives this screen's editor, and its send action is the title
        // bar's right view.
        extensionPanel.editText = contentEdit;
        extensionPanel.view = ((UI)getActivity()).getTitleBar().getRightView();
        mInputPanel.initActions(mSessionContext, new ArrayList<>(), extensionPanel);
        mInputPanel.setAitTextListener(new AitTextWatcher() {
            private int cursorEnd;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setSendButtonState(hasContent(),true);
                // Index just past the inserted text (start + count). afterTextChanged trims back
                // from here.
                cursorEnd = start+count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // keep at most 500 characters by cutting the overflow from the inserted text
                if (editable.length()>500){
                    // Example: 498 characters, then 5 pasted at index 10. cursorEnd = 15 and
                    // deleteLen = 3, so 12..15 is removed and only the first 2 pasted characters
                    // stay.
                    int deleteLen = editable.length()-500;
                    editable.delete(cursorEnd-deleteLen,cursorEnd);
                }
            }

            @Override
            public Map<String, String> getAit() {
                return new HashMap<>();
            }
        });
        mInputPanel.setSendCallback(new SessionCallback() {
            @Override
            public void onSendText(String text) {
                if (hasContent()){
                    // Disabled with the alpha left unchanged before publishing, so a second tap
                    // cannot start another publish.
                    setSendButtonState(false,false);
                    startPublish();
                }
            }

            @Override
            public void onSendMessage(IMMessage iMMessage) {

            }

            @Override
            public void onPanelExpanded() {

            }

            @Override
            public void onDraftChanged(String draft) {

            }
        });

        return mInputPanel;
    }

    public void setupImageGrid() {
        imageAdapter = new ImageGridAdapter(new ArrayList<>(), getActivity());
        imageAdapter.setOnImageClickedListener(new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onClick(View view, int position) {
                List<PickerImage>mPickImages = imageAdapter.getData();
                if (mPickImages==null) return;
                String[] images = new String[mPickImages.size()];
                for (int j = 0; j < mPickImages.size(); j++) {
                    PickerImage options = mPickImages.get(j);
                    images[j] = options.getAbsolutePath();
                }
                openImagePreview(images, position);
            }

            @Override
            public void onAddClicked() {
                // Tells the picker how many are already selected, so it offers only 9 minus that
                // count.
                imagePicker.setPickImageCount(imageAdapter.getData().size());
                imagePicker.onClick(null);
            }

            @Override
            public void onImageRemoved(String url) {
                // A removed image's pending upload is cancelled so it is not waited on when
                // publishing.
                uploader.cancelUpload(url);
                setSendButtonState(hasContent(),true);
            }
        });
        imageGrid.setAdapter(imageAdapter);
        imagePicker = new PickImageAction(-1, -1, true) {
            @SuppressLint("StaticFieldLeak")
            @Override
            protected void onImagesPicked(final Intent data) {
                final List<PickerImage> photos = PickerIntentUtils.getPhotoList(data);
                // Picked photos are appended and then trimmed from the end to 9 in total. Example:
                // 7 selected + 4 picked = 11, so indices 10 and 9 are removed and the toast is
                // shown.
                imageAdapter.getData().addAll(photos);
                if (imageAdapter.getData().size() > 9) {
                    for (int i = imageAdapter.getData().size() - 1; i >= 9; i--) {
                        imageAdapter.getData().remove(i);
                    }
                    ToastUtils.showToastRes(PublishPostFragment.this.getContext(), R.string.publish_image_limit, Toast.LENGTH_SHORT).show();
                }
                imageAdapter.notifyDataSetChanged();
                setSendButtonState(hasContent(),true);
                // The uploader checks against the full current selection, including images picked
                // earlier.
                uploader.setNeedCheekPaths(getSelectImages());
                // This also calls uploader.release() before the new background upload loop starts.
                cancelImageTask();
                imageTask = new AsyncTask(){
                    @Override
                    protected Object doInBackground(Object[] params) {
                        // This loop walks the picked list `photos`, not the trimmed adapter data.
                        for (int i = 0; i < photos.size();i++) {
                            uploader.upload(accessToken, photos.get(i).getAbsolutePath());
                        }
                        return null;
                    }
                };
                imageTask.execute();
            }
        };
        imagePicker.setContainer(new SessionContext(getActivity(), "", null, null));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can match its own request code and sub-code.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    private void openImagePreview(String[] images, int anchor) {
        ArrayList<String> pictures = new ArrayList<>();
        for (int i=0;i<images.length;i++){
            pictures.add(images[i]);
        }
        FlashimLog.log("openImage-JS"," url  Open image :"+pictures.size());
        if(pictures.size()==0){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("imgList", pictures);
        intent.putExtra("anchor", anchor);
        intent.putExtra("local", true);
        intent.putExtra("allow_gif", false);
        intent.setClass(getActivity(), WebImgDisplayActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(com.jalvivio.feed.R.anim.fade_in, com.jalvivio.feed.R.anim.fake_anim);
    }

    @SuppressLint("StaticFieldLeak")
    public void startPublish() {
        // Nothing is published if the adapter has no data list.
        if(imageAdapter.getData() == null){
            return;
        }
        AnalyticsTracker.getInstance().trackEvent(topicId, null, 0, "MATRIX_NEWPOST_BTN");
        LoadingDialog.create(getActivity(),null,false).show();
        publishTask = new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                if (getActivity() == null) return null;
                ArrayList<String>needUploadPaths = getSelectImages();
                boolean failed = false;
                // If any selected image is in the fail state, every selected image is uploaded
                // again, not only the failed ones, before waiting on the listener.
                if (needUploadPaths.size()>0&&uploader.getUploadState(needUploadPaths) == ImageUploader.UploadState.fail){
                    failed = true;
                }
                if (failed){
                    for (int i = 0; i < imageAdapter.getData().size(); i++) {
                        uploader.upload(accessToken, imageAdapter.getData().get(i).getAbsolutePath());
                    }
                }
                uploader.setNeedCheekPaths(needUploadPaths);
                if (needUploadPaths.size()>0) {
                    // The listener is set before notifyListener() below, so that call has a
                    // receiver for the current upload results.
                    uploader.setOnUploadImageResultListener(new ImageUploader.UploadListener() {
                        @Override
                        public void onAllUploaded(List<String> urls) {
                            // The listener is cleared after submitting, so a later notification
                            // cannot publish the same post twice.
                            submitPost(urls);
                            //drop uploader listener
                            uploader.setOnUploadImageResultListener(null);
                        }

                        @Override
                        public void onUploading(String url) {

                        }

                        @Override
                        public void onUploadFailed(String url) {
                            uploader.setOnUploadImageResultListener(null);
                            // The upload callback does not touch views directly. UI work is posted
                            // to the main thread.
                            getActivity().runOnUiThread(this::showFailure);
                        }

                        private void showFailure() {
                            setSendButtonState(true,false);
                            LoadingDialog.dismiss();
                            ToastUtils.showToastRes(getActivity(), R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                    uploader.notifyListener();
                }else {
                    // With no images the post is submitted with a null URL list.
                    submitPost(null);
                }
                return true;
            }
        };
        publishTask.execute();

    }

    private void submitPost(List<String> urls) {
        retrofitManager.add(TopicFeedProxy.getInstance().publishPost(accessToken, contentEdit.getText().toString(), urls, topicId, new CommonResponseCallback() {
            @Override
            public void onSuccess() {
                if (getActivity() == null) return;
                // On success the host activity gets RESULT_OK and is finished. The toast is posted
                // to run on the UI thread.
                getActivity().runOnUiThread(this::showSuccess);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                FlashimLog.log(PublishPostActivity.TAG,"publish feed success!");
            }

            private void showSuccess() {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(getActivity(), R.string.publish_feed_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserBlocked() {
                // Failure paths re-enable send without changing alpha, so the user can retry.
                setSendButtonState(true,false);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(this::showBlockedError);
                FlashimLog.log(PublishPostActivity.TAG,"publish feed failed onUserBlocked!");
            }

            private void showBlockedError() {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(getActivity(), R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthorizeFailed() {
                setSendButtonState(true,false);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(this::showAuthorizeError);
                FlashimLog.log(PublishPostActivity.TAG,"publish feed failed onUserBlocked!");
            }

            private void showAuthorizeError() {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(getActivity(), R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String message) {
                setSendButtonState(true,false);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> showFailedMessage(message));
                FlashimLog.log(PublishPostActivity.TAG,"publish feed failed!");
            }

            private void showFailedMessage(String message) {
                LoadingDialog.dismiss();
                if (TextUtils.isEmpty(message)){
                    ToastUtils.showToastRes(getActivity(), R.string.publish_feed_failed, Toast.LENGTH_SHORT).show();
                }else {
                    ToastUtils.showToastText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                setSendButtonState(true,false);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(this::showNetworkError);
                FlashimLog.log(PublishPostActivity.TAG,"publish feed failed onNetworkFailed!");
            }

            private void showNetworkError() {
                LoadingDialog.dismiss();
                if (getContext()==null) return;
                ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * True when the text is not blank or at least one image is selected.
     */
    public boolean hasContent(){
        return !StringUtils.isBlank(contentEdit.getText().toString())||imageAdapter.getData().size()>0;
    }

    //取消异步上传任务
    private void cancelTasks() {
        cancelImageTask();
        if (publishTask != null && !publishTask.isCancelled()) {
            publishTask.cancel(true);
            publishTask = null;
        }
    }

    /**
     * uploader.release() runs even when there is no task to cancel.
     */
    private void cancelImageTask() {
        if (imageTask != null && !imageTask.isCancelled()) {
            imageTask.cancel(true);
            imageTask = null;
        }
        uploader.release();
    }

    private ArrayList<String> getSelectImages() {

        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            paths.add(imageAdapter.getData().get(i).getAbsolutePath());
        }
        return paths;
    }

    /**
     * enable sets clickability. opaque also sets alpha: 1.0 when enabled, 0.3 when disabled. When
     * opaque is false the alpha is left as it was.
     */
    public void setSendButtonState(boolean enable,boolean opaque) {
        if (getActivity() == null) return;
        NimTitleBar titleBar = ((UI)getActivity()).getTitleBar();
        if (titleBar==null) return;
        titleBar.getRightView().setEnabled(enable);
        if (opaque){
            titleBar.getRightView().setAlpha(enable?1.0f:0.3f);
        }
    }

    @Override
    public void onDestroy() {
        // Background tasks are cancelled before the fragment goes away.
        cancelTasks();
        super.onDestroy();
    }
}
