/*
 * Receives a deep-link intent and, only when its URI host is "tansuo" and its path is "/huati",
 * starts MainActivity with the topic id, topic name and current access token as extras. It calls
 * finish() in every case, so it never stays on screen.
 */
package com.draberen.flashim.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.common.activity.UI;

import smartisan.cloud.im.account.GrpcClientManager;

public class ParseNotificationActivity extends UI{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            String path = data.getPath();
            if (TextUtils.equals(host, "tansuo") && TextUtils.equals(path, "/huati")) {
                openTopic(data);
            }
        }
        finish();
    }

    /** 话题通知将在进入主页面后再进行跳转 */
    private void openTopic(Uri data) {
        // A missing id or name query parameter yields null, and that null is put into the intent
        // extras unchanged.
        String id = data.getQueryParameter("id");
        String name = data.getQueryParameter("name");
        String token = GrpcClientManager.getInstance().getAccessToken();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from_oma_notification", true);
        intent.putExtra("extra_topic_id", id);
        intent.putExtra("extra_access_token", token);
        intent.putExtra("extra_topic_name", name);
        startActivity(intent);
    }
}
