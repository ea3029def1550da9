/*
 * Checks whether an avatar image contains a face by uploading it to a remote face detection
 * endpoint on a background AsyncTask, then either confirms to the caller or shows a guide dialog.
 * Callers set the image with withImage, then call check; check hands the path to startCheck, which
 * replaces any running task, and the task delivers its result back on the main thread through
 * onPostExecute. A result above zero becomes the caller's onConfirm, and zero becomes the dialog,
 * whose buttons end in onCancel or onConfirm. cancelCheck aborts both the task and its HTTP call.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AvatarFaceChecker {
    private Context context;
    private String imagePath;
    private SimpleTaskCallback listener;
    /**
     * At most one task is kept; startCheck cancels the previous one before storing a new one.
     */
    private FaceDetectTask checkTask;

    public AvatarFaceChecker withImage(Context context, String imagePath) {
        this.imagePath = imagePath;
        this.context = context;
        return this;
    }

    /**
     * Does nothing, and calls nothing back, when listener is null or no image path was set by
     * withImage.
     */
    public void check(SimpleTaskCallback listener) {
        if (listener == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        this.listener = listener;
        startCheck(imagePath, new FaceCheckCallback() {
            @Override
            public void onResult(int result) {
                if (result > 0) {//检测通过
                    AvatarFaceChecker.this.listener.onConfirm();
                } else {
                    showGuideDialog();
                }
            }
        });
    }

    /**
     * The dialog's positive button ends in the caller's onCancel and its negative button in
     * onConfirm; it reads context, so it needs the context given to withImage.
     */
    private void showGuideDialog() {
        DialogHelper.showResourceDialog(context, R.string.alert_text, R.string.real_avatar_guide, R.string.alert_positive, R.string.alert_negative,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                }
        );
    }


    /**
     * 采用异步请求进行
     */
    public void startCheck(String imagePath, FaceCheckCallback callback) {
        cancelCheck();
        checkTask = new FaceDetectTask(callback);
        checkTask.execute(imagePath);
    }

    public void cancelCheck() {
        if (checkTask != null && !checkTask.isCancelled()) {
            // cancel(false) leaves the background thread running, but AsyncTask then skips
            // onPostExecute, so the old callback is not called; cancelTask also aborts the HTTP
            // call.
            checkTask.cancel(false);
            checkTask.cancelTask();
            checkTask = null;
        }
    }

    public void release() {
        this.context = null;
    }


    public static class FaceDetectTask extends AsyncTask<String, Void, Integer> {
        private static final String TAG = "com.jalvivio.messenger.uikit.common.util.j$b";
        private Call call;
        private FaceCheckCallback callback;

        public FaceDetectTask(FaceCheckCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(String... params) {
            return countFaces(params);
        }

        @Override
        protected void onPostExecute(Integer count) {
            deliverResult(count);
        }

        /**
         * Sums detectFace over the paths, so the total counts images in which a face was detected,
         * not faces; a single path yields 0 or 1.
         */
        protected Integer countFaces(String... paths) {
            int total = 0; //总的人脸数
            for (String path : paths) {
                int count = detectFace(path);
                total += count;
            }
            return total;
        }

        protected void deliverResult(Integer result) {
            FlashimLog.log(TAG, "face check result:" + result);
            if (callback != null) {
                callback.onResult(result);
            }
        }

        /**
         * Posts the file as a multipart form with credential fields and a 5-second read timeout,
         * and returns 1 when the reply text contains face_token, else 0.
         */
        private int detectFace(String path) {
            OkHttpClient httpClient = new OkHttpClient();
            File imgFile = new File(path);
            MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), imgFile);

            mBuilder.addFormDataPart("image_file", imgFile.getName(), imgBody)
                    .addFormDataPart("api_key", "YOUR_FACEPP_API_KEY")
                    .addFormDataPart("api_secret", "YOUR_FACEPP_API_SECRET");
            Request request = new Request.Builder().url("https://api-cn.faceplusplus.com/facepp/v3/detect")
                    .post(mBuilder.build()).build();
            try {
                OkHttpClient newClient = httpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();
                call = newClient.newCall(request);
                // A cancelTask from another thread makes execute throw IOException, which the
                // catch below turns into a result of 0.
                Response response = call.execute();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String responseText = responseBody.string();
                    FlashimLog.log(TAG, "face check result:" + responseText);
                    if (!TextUtils.isEmpty(responseText)) {
                        if (responseText.contains("face_token")) {
                            return 1;
                        }
                    }
                }
            } catch (IOException e) {
                FlashimLog.log(TAG, "face check failed:" + e.getMessage());
                e.printStackTrace();
            }
            return 0;
        }

        public void cancelTask() {
            if (call != null) {
                call.cancel();
            }
            cancel(false);
        }
    }

    /**
     * Receives the summed result of countFaces; check treats any value above zero as a pass.
     */
    public interface FaceCheckCallback {
        void onResult(int count);
    }

}
