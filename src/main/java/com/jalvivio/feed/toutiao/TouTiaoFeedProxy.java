/*
 * Talks to the partner news API through TouTiaoFeedApiProxy. One shared GeneralParameter holds the
 * access token and the current signature. sign() refreshes its nonce, timestamp and signature
 * before each call, and register() requests a token, one request at a time, and stores the token
 * when the reply arrives. Registration is asynchronous, so hasLogin, which starts it when no token
 * is held, can still report false right after starting it.
 */
package com.jalvivio.feed.toutiao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.jalvivio.feed.IFeedChannel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The partner news feed: the device registers once for an access token, and every later request
 * is signed with the partner's nonce, timestamp and signature and carries that token.
 */
public class TouTiaoFeedProxy {
    /**
     * The field holds only the application context taken in getInstance, so it keeps no activity
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static TouTiaoFeedProxy instance;

    private final Context context;
    private final TouTiaoFeedApiProxy api = new TouTiaoFeedApiProxy();
    /**
     * Shared by every request: sign() writes into this object and returns it, so the token stored
     * by register() travels with every signed call.
     */
    private final TouTiaoFeedApi.GeneralParameter parameter = new TouTiaoFeedApi.GeneralParameter();
    private final Random random = new Random();
    /**
     * Blocks a second token request while one is in flight. Both callbacks reset it, so a failure
     * allows a later retry.
     */
    private boolean registering;

    public static synchronized TouTiaoFeedProxy getInstance(Context context) {
        if (instance == null) {
            instance = new TouTiaoFeedProxy(context.getApplicationContext());
        }
        return instance;
    }

    private TouTiaoFeedProxy(Context context) {
        this.context = context;
    }

    /** Whether the device holds an access token; asks for one when it does not. */
    public boolean hasLogin() {
        // Starts registration only when no token is held. The reply arrives later, so this call
        // does not wait for it.
        if (!parameter.isLogin()) {
            register();
        }
        return parameter.isLogin();
    }

    public void getDataStream(IFeedChannel channel, Callback<TouTiaoFeedApi.DataStreamResponse> callback) {
        TouTiaoFeedApi.DataStreamRequest request = new TouTiaoFeedApi.DataStreamRequest();
        // The channel's name, not its display name, selects the category to load.
        request.category = channel.getName();
        request.openudid = deviceId();
        request.language = Locale.getDefault().getLanguage();
        api.postDataStream(request, sign()).enqueue(callback);
    }

    public void postDislike(TouTiaoFeedApi.DislikeRequestItem item, Callback<TouTiaoFeedApi.DefaultResponse> callback) {
        TouTiaoFeedApi.DislikeRequest request = new TouTiaoFeedApi.DislikeRequest();
        request.actions.add(item);
        api.postActionDislike(request, sign()).enqueue(callback);
    }

    /**
     * synchronized together with the registering flag means that several concurrent hasLogin calls
     * start only a single request.
     */
    private synchronized void register() {
        if (registering) {
            return;
        }
        registering = true;
        TouTiaoFeedApi.GeneralParameter signed = sign();
        TouTiaoFeedApi.AccessTokenRequest request = new TouTiaoFeedApi.AccessTokenRequest();
        request.udid = deviceId();
        request.openudid = deviceId();
        request.osVersion = Build.VERSION.RELEASE;
        request.osApi = Build.VERSION.SDK_INT;
        request.deviceModel = Build.MODEL;
        request.partner = signed.partner;
        request.language = Locale.getDefault().getLanguage();
        // The nonce, timestamp and signature are copied from the same signed parameter, so they
        // match each other.
        request.nonce = String.valueOf(signed.nonce);
        request.timestamp = String.valueOf(signed.timestamp);
        request.signature = signed.signature;
        api.getAccessToken(request).enqueue(new Callback<TouTiaoFeedApi.AccessTokenResponse>() {
            @Override
            public void onResponse(Call<TouTiaoFeedApi.AccessTokenResponse> call, Response<TouTiaoFeedApi.AccessTokenResponse> response) {
                TouTiaoFeedApi.AccessTokenResponse body = response.body();
                // A reply with no body or no data leaves the token unset, so the next hasLogin
                // registers again.
                if (body != null && body.data != null) {
                    parameter.access_token = body.data.accessToken;
                    parameter.expiresIn = body.data.expiresIn;
                }
                registering = false;
            }

            @Override
            public void onFailure(Call<TouTiaoFeedApi.AccessTokenResponse> call, Throwable t) {
                registering = false;
            }
        });
    }

    /** A fresh nonce and timestamp, and the SHA-1 of the secret, timestamp and nonce in sorted order. */
    private TouTiaoFeedApi.GeneralParameter sign() {
        // The remainder of a long lies between -999,999,999 and 999,999,999, and abs folds the
        // negatives, giving a nonce from 0 to 999,999,999. abs cannot overflow here, because the
        // remainder is never Long.MIN_VALUE.
        parameter.nonce = Math.abs(random.nextLong() % 1_000_000_000L);
        // The timestamp is in seconds, not milliseconds.
        parameter.timestamp = System.currentTimeMillis() / 1000;
        String[] parts = {TouTiaoFeedConstants.SK, String.valueOf(parameter.timestamp), String.valueOf(parameter.nonce)};
        // Sorting compares the parts as strings, not as numbers: a timestamp "1234" sorts before a
        // nonce "56" because '1' comes before '5'.
        Arrays.sort(parts);
        // The three sorted parts are joined with no separator before hashing.
        parameter.signature = sha1(parts[0] + parts[1] + parts[2]);
        return parameter;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes())) {
                // %02x writes two lowercase hex digits per byte, so the 20-byte SHA-1 digest
                // becomes 40 characters; a byte of -1, for example, prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String deviceId() {
        // ANDROID_ID serves as both udid and openudid in the token request, and as openudid for
        // the data stream.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
