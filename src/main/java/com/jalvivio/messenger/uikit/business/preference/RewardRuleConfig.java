/*
 * Keeps two timer reward configs, one for chatting and one for reading, in a lazily created
 * singleton. The constructor restores both from MessengerPrefs. load asks the server for a
 * TimerConfig over gRPC; on success it rebuilds, caches and swaps each config, and the getters
 * read them with fixed fallbacks. The chat config also keeps a table of timed rewards keyed by
 * action value, which the interval and second lookups use. No listeners are notified here; callers
 * see new values on their next getter call.
 */
package com.jalvivio.messenger.uikit.business.preference;

import android.text.TextUtils;

import com.jalvivio.invite.ActionInfo;
import com.jalvivio.invite.TimedAction;
import com.jalvivio.invite.TimerConfig;
import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.google.gson.Gson;
import com.google.protobuf.Empty;

import java.util.HashMap;
import java.util.Map;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

public class RewardRuleConfig extends ConfigProvider {

    private static class SingletonHolder {
        private static final RewardRuleConfig instance = new RewardRuleConfig();
    }

    public static RewardRuleConfig getInstance() {
        return SingletonHolder.instance;
    }

    private volatile RewardConfig chatRewardConfig;
    private volatile RewardConfig readRewardConfig;

    private RewardRuleConfig() {
        String chatJson = MessengerPrefs.getChatRewardConfigJson();
        String readJson = MessengerPrefs.getReadRewardConfigJson();

        if (TextUtils.isEmpty(chatJson)) {
            AppLog.d("RewardRuleConfig", "chat reward config is empty!");
        } else {
            chatRewardConfig = parseJson(chatJson, RewardConfig.class);
        }

        if (TextUtils.isEmpty(readJson)) {
            AppLog.d("RewardRuleConfig", "read reward config is empty!");
        } else {
            readRewardConfig = parseJson(readJson, RewardConfig.class);
        }
    }

    @Override
    public void release() {
        chatRewardConfig = null;
        readRewardConfig = null;
        MessengerPrefs.setChatRewardConfigJson(null);
        MessengerPrefs.setReadRewardConfigJson(null);
    }

    @Override
    public void load() {
        // The RPC body and its callback are handed to GrpcClient. Failures are only logged, so the
        // previous in-memory and cached configs stay in place.
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<TimerConfig>() {
            @Override
            public TimerConfig call() {
                return GrpcClientManager.getInstance().getDzStub().getConfig(Empty.newBuilder().build());
            }

            @Override
            public UserCallback<TimerConfig> getUserCallback() {
                return new UserCallback<TimerConfig>() {
                    @Override
                    public void onSuccess(TimerConfig config) {
                        applyChatConfig(config.getTalk());
                        applyReadConfig(config.getRead());
                    }

                    @Override
                    public void onMessage(String msg) {
                        AppLog.d("RewardRuleConfig", "pull config from server failed, msg: " + msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        AppLog.d("RewardRuleConfig", "pull config from server failed, code: "
                                + code + " msg: " + msg);
                    }
                };
            }
        });
    }

    private void applyChatConfig(ActionInfo actionInfo) {
        if (actionInfo == null) {
            return;
        }

        // These constructor defaults are replaced right away by the server values. A server 0 is
        // stored as 0, and the getters then fall back to 60 and 6.
        RewardConfig config = new RewardConfig(60, 6);
        config.time = actionInfo.getTime();
        config.actionContinue = actionInfo.getActionContinued();
        // Only a status value of exactly 1 enables the timer; 0, 2 or any other value disables it.
        config.status = (actionInfo.getStatusValue() == 1);
        Map<Integer, TimedAction> rewards = new HashMap<>();
        // Rewards are keyed by action value. When two entries share a value, the later one in the
        // list replaces the earlier.
        for (TimedAction timedAction : actionInfo.getRewardsList()) {
            rewards.put(timedAction.getActionValue(), timedAction);
        }
        config.rewards = rewards;
        String result = new Gson().toJson(config);
        onPullSuccess(result);
        MessengerPrefs.setChatRewardConfigJson(result);
        chatRewardConfig = config;
    }

    private void applyReadConfig(ActionInfo actionInfo) {
        RewardConfig config = new RewardConfig(30, 6);
        config.time = actionInfo.getTime();
        config.actionContinue = actionInfo.getActionContinued();
        config.status = (actionInfo.getStatusValue() == 1);

        String result = new Gson().toJson(config);
        onPullSuccess(result);
        MessengerPrefs.setReadRewardConfigJson(result);
        readRewardConfig = config;
    }

    /**
     * Returns false while no chat config exists, even though a newly built RewardConfig starts
     * with status true.
     */
    public boolean getChatTimerStatus() {
        return chatRewardConfig != null && chatRewardConfig.status;
    }

    public int getChatRewardTime() {
        // For example, a server time of 0 returns 60, and a time of 45 returns 45.
        if (chatRewardConfig == null || chatRewardConfig.time == 0) {
            return 60;
        } else {
            return chatRewardConfig.time;
        }
    }

    public int getChatContinuedTime() {
        if (chatRewardConfig == null || chatRewardConfig.actionContinue == 0) {
            return 6;
        } else {
            return chatRewardConfig.actionContinue;
        }
    }

    public int getReadRewardTime() {
        if (readRewardConfig == null || readRewardConfig.time == 0) {
            return 30;
        } else {
            return readRewardConfig.time;
        }
    }

    public int getReadContinuedTime() {
        if (readRewardConfig == null || readRewardConfig.actionContinue == 0) {
            return 6;
        } else {
            return readRewardConfig.actionContinue;
        }
    }

    public int getChatRewardInterval(int reward) {
        // The key is the action value used when the table was built. An unknown key, no config or
        // no table all give 0.
        if (chatRewardConfig == null || chatRewardConfig.rewards == null) {
            return 0;
        } else {
            TimedAction timedAction = chatRewardConfig.rewards.get(reward);
            return timedAction == null ? 0 : timedAction.getInterval();
        }
    }

    public int getChatRewardSecond(int reward) {
        if (chatRewardConfig == null || chatRewardConfig.rewards == null) {
            return 0;
        } else {
            TimedAction timedAction = chatRewardConfig.rewards.get(reward);
            return timedAction == null ? 0 : timedAction.getSecond();
        }
    }

    @SuppressWarnings("unused")
    private static class RewardConfig implements KeepClass {

        int time;
        int actionContinue;
        boolean status = true;

        Map<Integer, TimedAction> rewards;

        RewardConfig(int time, int actionContinue) {
            this.time = time;
            this.actionContinue = actionContinue;
        }
    }
}
