/*
 * Fetches a version description over HTTP and reports it through a CheckCallback. requestVersion
 * builds an OkHttpClient in an AsyncTask and, once back on the main thread, enqueues a GET for the
 * URL. The outcome goes to the callback: onRequest with the request text, onResponse with the raw
 * reply, and then onVersion for a parsed 200 reply. Network errors, parsing errors and errors
 * thrown by the callback's own methods all go to onFailure instead.
 */
package com.draberen.updater.version;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class VersionChecker {
    public static void requestVersion(Context context,String url, int versionCode, CheckCallback callback) {
        // The client is built off the main thread, and the request is enqueued from onPostExecute.
        // OkHttp then delivers onFailure, onResponse and onVersion on its own worker thread, not
        // the main thread.
        new AsyncTask<Void, Void, OkHttpClient>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected OkHttpClient doInBackground(Void... voids) {
                return buildClient(voids);
            }

            @Override
            protected void onPostExecute(OkHttpClient o) {
                sendRequest(o);
            }

            protected void sendRequest(OkHttpClient client) {
                super.onPostExecute(client);
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String result = null;
                            // The body is read into result only once, because an OkHttp response
                            // body can be consumed a single time; the same string serves both
                            // onResponse and the JSON parsing.
                            if (response.body() != null) {
                                result = response.body().string();
                            }
                            // onResponse gets every response whatever its code. onVersion follows
                            // only for code 200 with a body.
                            callback.onResponse(response.code(), response.headers().toString(), result);
                            if (response.code() == 200 && result != null) {
                                Version version = Version.parse(context, new JSONObject(result), versionCode);
                                callback.onVersion(version, version.getUpdateUrl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(e instanceof IOException ? (IOException) e : new IOException(e));
                        }
                    }
                });
                // onRequest runs on the main thread right after enqueue, so its order relative to
                // the network callbacks is not fixed.
                callback.onRequest(request.toString());
            }

            protected OkHttpClient buildClient(Void... voids) {
                return new OkHttpClient();
            }
        }.execute();
    }

    interface CheckListener {
        void onVersion(Version version, String updateUrl);

        void onFailure(IOException e);
    }

    /**
     * Subclasses must implement onVersion and onFailure from CheckListener; onRequest and
     * onResponse are optional hooks that do nothing by default.
     */
    public abstract static class CheckCallback implements CheckListener {
        public void onRequest(String request) {
        }

        public void onResponse(int code, String header, String response) {
        }
    }
}
