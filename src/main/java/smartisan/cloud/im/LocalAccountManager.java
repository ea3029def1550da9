/*
 * Keeps the logged-in user's FlashUserInfo in memory and mirrors it as JSON under the
 * "account_info" key of PrefsStore, so the user survives a process restart. Each save replaces
 * both copies. getLoginUser refills the memory copy from storage when it is missing or has an
 * empty account. clearLoginUser wipes the user together with the token and version keys kept in
 * the same store. Storage is reached through AppContext, so AppContext.init must run before these
 * methods touch PrefsStore.
 */
package smartisan.cloud.im;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.logger.Logger;

import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.JsonUtils;

public class LocalAccountManager {

    private FlashUserInfo loginUser;

    private static volatile LocalAccountManager instance;

    public static LocalAccountManager getInstance() {
        if (instance == null) {
            synchronized (LocalAccountManager.class) {
                if (instance == null) {
                    instance = new LocalAccountManager();
                }
            }
        }
        return instance;
    }

    private LocalAccountManager(){
    }

    public void saveAccount(UserProfile userProfile) {

        if(userProfile == null){
            return;
        }

        //登录用户资料中autoAddFriend字段缺失，赋值为已保存登录用户的autoAddFriend字段
        int autoAddFriend = -1;
        if(userProfile.getAutoAddFriendValue() == 0 && loginUser != null && loginUser.getAutoAddFriend() != 0){
            autoAddFriend = loginUser.getAutoAddFriend();
        }

        loginUser = new FlashUserInfo(userProfile);

        if(autoAddFriend != -1){
            loginUser.setAutoAddFriend(autoAddFriend);
        }

        String TAG = "LocalAccountInfoManager";
        Logger.logInfoTagged(TAG, "saveLoginAccountInfo:" + loginUser.toString());

        String jsonLoginUser = JsonUtils.toJson(loginUser);
        Logger.logInfoTagged(TAG, "saveLoginAccountInfo info:" + jsonLoginUser);
        PrefsStore.getInstance(AppContext.getContext()).putString("account_info", jsonLoginUser);
    }

    public void saveLoginUser(FlashUserInfo flashUserInfo) {
        if (flashUserInfo == null) {
            return;
        }
        this.loginUser = flashUserInfo;
        String jsonLoginUser = JsonUtils.toJson(loginUser);
        PrefsStore.getInstance(AppContext.getContext()).putString("account_info", jsonLoginUser);
    }

    public FlashUserInfo getLoginUser() {
        // Does not return null: if storage gives no user, an empty FlashUserInfo is cached and
        // returned, and because its account is empty, the next call reads storage again.
        if(loginUser == null || TextUtils.isEmpty(loginUser.getAccount())) {
            String value = PrefsStore.getInstance(AppContext.getContext()).getString("account_info", "");

            if (!TextUtils.isEmpty(value)) {
                loginUser = JsonUtils.fromJson(value, FlashUserInfo.class);
            }

            if(null == loginUser){
                FlashimLog.logGrpc("登录用户信息为空");
                loginUser = new FlashUserInfo();
            }
        }
        return loginUser;
    }

    /**
     * force 为 true 时从本地存储重新读取登录用户
     * @param force
     */
    public FlashUserInfo loadLoginUser(boolean force){
        // Unlike getLoginUser, a stored value that is missing or parses to null leaves the cached
        // user in place, so this can return null when nothing was loaded before.
        if(force){
            String value = PrefsStore.getInstance(AppContext.getContext()).getString("account_info", "");

            if (!TextUtils.isEmpty(value)) {
                FlashUserInfo user = JsonUtils.fromJson(value, FlashUserInfo.class);

                if(user != null){
                    loginUser = user;
                }
            }
            return loginUser;
        }

        return getLoginUser();
    }

    public void clearLoginUser() {
        loginUser = null;
        PrefsStore.getInstance(AppContext.getContext()).remove("account_info");
        PrefsStore.getInstance(AppContext.getContext()).remove("access_token");
        PrefsStore.getInstance(AppContext.getContext()).remove("favorite_version");
        PrefsStore.getInstance(AppContext.getContext()).remove("push_version");
        PrefsStore.getInstance(AppContext.getContext()).remove("expression_version");
    }
}
