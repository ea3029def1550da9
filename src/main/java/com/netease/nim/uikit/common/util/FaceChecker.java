/*
 * Checks whether an avatar image shows a face and drives a RealInfoObserver from the outcome. A
 * caller first sets the context and image path with checkAvatar, then calls subscribeResult, which
 * starts a FindFaceTask. The task uploads the image off the main thread and passes a face count
 * back through CheckFaceCallback. A count above zero advances the observer directly. Zero shows a
 * confirm dialog whose buttons either advance or reset the observer. cancel and release stop any
 * running task; release also drops the stored context.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.DialogCreator;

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

import smartisan.cloud.im.log.ImLogger;

public class FaceChecker {

    /**
     * Set only by subscribeResult; both dialog buttons read it later, which is why they null-check
     * it.
     */
    private RealInfoObserver realInfoObserver;
    private FindFaceTask findFaceTask;
    private String avatarPath;
    private Context context;

    /**
     * Shown only when no face was found. The positive button continues the flow anyway and the
     * negative button resets it.
     */
    private void showConfirmDialog() {
        DialogCreator.showAlert(context,
                R.string.alert_text,
                R.string.real_avatar_guide,
                R.string.alert_positive,
                R.string.alert_negative,
                new DialogCreator.DialogClickEventCallback() {
                    @Override
                    public void onNegative() {
                        if (realInfoObserver != null) {
                            realInfoObserver.reset();
                        }
                    }

                    @Override
                    public void onPositive() {
                        if (realInfoObserver != null) {
                            realInfoObserver.next();
                        }
                    }
                });
    }

    public interface CheckFaceCallback {
        void onResult(int count);
    }

    public FaceChecker() {
    }

    /**
     * The task is cancelled without interrupting its thread; its release also cancels the HTTP
     * call, so a blocked execute fails with an IOException and the task ends early. AsyncTask
     * skips onPostExecute for a cancelled task, so the callback never fires after this.
     */
    public void cancel() {
        if (findFaceTask != null && !findFaceTask.isCancelled()) {
            findFaceTask.cancel(false);
            findFaceTask.release();
            findFaceTask = null;
        }
    }

    /**
     * Only stores the values; no check starts until subscribeResult is called, and the returned
     * this allows the two calls to be chained.
     */
    public FaceChecker checkAvatar(Context ctx, String path) {
        avatarPath = path;
        context = ctx;
        return this;
    }

    public void release() {
        cancel();
        context = null;
    }

    public static class FindFaceTask extends AsyncTask<String, Void, Integer> {
        private static final String TAG = FindFaceTask.class.getName();
        private CheckFaceCallback checkFaceCallback;
        /**
         * Kept so that release can cancel a request that is still in flight from another thread.
         */
        private Call call;

        public FindFaceTask(CheckFaceCallback checkFaceCallback) {
            this.checkFaceCallback = checkFaceCallback;
        }

        /**
         * Posts the image as a multipart form to a remote face-detection endpoint with a 5000 ms
         * read timeout. The result is 1 when the response body contains "face_token" and 0 for an
         * empty body, no match or an IOException.
         */
        private int findFaceCount(String path) {
            OkHttpClient client = new OkHttpClient();
            File faceFile = new File(path);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), faceFile);
            builder.addFormDataPart("image_file", faceFile.getName(), requestBody) //添加图片的信息
                    .addFormDataPart("api_key", "YOUR_API_KEY")
                    .addFormDataPart("api_secret", "YOUR_API_SECRET");
            Request serverRequest = new Request.Builder()
                    .url("https://api-cn.faceplusplus.com/facepp/v3/detect")
                    .post(builder.build())
                    .build();
            try {
                OkHttpClient okHttpClient = client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build();
                call = okHttpClient.newCall(serverRequest);
                Response response = call.execute();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String resultDetail = responseBody.string();
                    ImLogger.log(TAG, "face check result:" + resultDetail);
                    if (!TextUtils.isEmpty(resultDetail) && resultDetail.contains("face_token")) {
                        return 1;
                    }
                }

            } catch (IOException e) {
                ImLogger.log(TAG, "face check failed:" + e.getMessage());
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Sums the 0-or-1 result of each path, so two paths of which only the first shows a
            // face give 1 + 0 = 1. Here subscribeResult passes a single path, so the count is 0 or
            // 1.
            int count = 0;
            for (String x : strings) {
                count += findFaceCount(x);
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            ImLogger.log(TAG, "face check result:" + count);
            if (checkFaceCallback != null) {
                checkFaceCallback.onResult(count);
            }
        }

        public void release() {
            if (call != null) {
                call.cancel();
            }
            cancel(false);
        }
    }

    /**
     * Cancels any earlier task first, so only the latest check can report a result.
     */
    public void startCheckFaceCount(String path, CheckFaceCallback checkFaceCallback) {
        cancel();
        findFaceTask = new FindFaceTask(checkFaceCallback);
        findFaceTask.execute(path);
    }

    public void subscribeResult(RealInfoObserver observer) {
        // With no observer or no path from checkAvatar, nothing starts and no callback will
        // follow.
        if(observer == null || TextUtils.isEmpty(avatarPath)) {
            return;
        }
        realInfoObserver = observer;
        startCheckFaceCount(avatarPath, new CheckFaceCallback() {
            @Override
            public void onResult(int count) {
                if (count > 0) {
                    realInfoObserver.next();
                } else {
                    showConfirmDialog();
                }
            }
        });
    }
}
