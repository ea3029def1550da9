/*
 * Keeps an in-memory map from account to BulletUserProfile for the signed-in account. buildCache
 * opens that account's database, keeps only stored users whose accid also appears among the user
 * infos from UserService, and adds them to the map. getBulletUserInfo reads the map.
 * getBulletUserProfileFromRemote fetches a profile through UserProfileClient, writes it to the
 * database on a background thread, puts it in the map, calls back and notifies user-info
 * observers. clear drops both the map and the database handle, so remote fetches made after it
 * skip the database write until buildCache runs again.
 */
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.database.BulletUserProfile;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashAppDatabase;
import com.netease.nim.uikit.impl.database.FlashAvatarEntity;
import com.netease.nim.uikit.impl.database.FlashUserBaseProfileEntity;
import com.netease.nim.uikit.impl.database.FlashUserDao;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import smartisan.cloud.im.ProfileCallback;
import smartisan.cloud.im.UserProfileClient;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.BackgroundRunner;

public class BulletUserInfoCache {
	private static final boolean DEBUG = false;

	private static final String TAG = "BulletUserInfoCache";
	// 用户信息缓存
	private Map<String, BulletUserProfile> account2UserMap = new ConcurrentHashMap<>();
	/**
	 * Set by buildCache and set to null by clear. The background write in
	 * getBulletUserProfileFromRemote reads it once and skips the write when it is null.
	 */
	private FlashAppDatabase mFlashAppDatabase;
	private void clearUserCache() {
		mFlashAppDatabase = null;
		account2UserMap.clear();
	}

	public static BulletUserInfoCache getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Only adds to the map and never clears it, so entries from an earlier build remain unless a
	 * user with the same accid overwrites them.
	 */
	void buildCache() {
		mFlashAppDatabase = FlashAppDBHelper.getInstance(NimUIKit.getAccount());
		UserService userService = NIMClient.getService(UserService.class);
		List<NimUserInfo> nimUsers = userService.getAllUserInfo();
		List<String> nimUserAccidList = Lists.newArrayList();
		// When UserService returns null, the list stays empty and the filter below drops every
		// stored user.
		if (nimUsers != null) {
			nimUserAccidList = FluentIterable.from(nimUsers)
					.transform(new Function<NimUserInfo, String>() {
						@Override
						public String apply(NimUserInfo input) {
							return input.getAccount();
						}
					}).toList();

		}
		List<FlashUserDao.FlashUserEntity> flashUserEntityList =
				mFlashAppDatabase
				.userDao().getUserList();
		if (flashUserEntityList != null) {
			if (nimUserAccidList != null) {
				ImLogger.info(TAG,
						"buildCache flashUserEntityList size = " + flashUserEntityList.size());
			}
			final List<String> finalNimUserAccidList =nimUserAccidList;
			Iterable<FlashUserDao.FlashUserEntity> matchUsers = FluentIterable.from(flashUserEntityList)
					.filter(new Predicate<FlashUserDao.FlashUserEntity>() {
						@Override
						public boolean apply(FlashUserDao.FlashUserEntity input) {
							// Prefixing "" turns the accid into a String so it can be compared
							// with the account strings; contains does a linear scan for each
							// entity.
							return finalNimUserAccidList.contains("" + input.userEntity.getAccid());
						}
					});
			// The filter is lazy and only runs as this loop iterates.
			for (FlashUserDao.FlashUserEntity userEntity : matchUsers) {
				BulletUserProfile userProfile = new BulletUserProfile(userEntity);
				account2UserMap.put(userEntity.userEntity.getAccid(), userProfile);
			}
		}
		ImLogger.info(TAG, "buildCache completed, bullet users count = " + account2UserMap.size());
	}

	public void clear() {
		clearUserCache();
	}

	public BulletUserProfile getBulletUserInfo(String account) {
		BulletUserProfile info = null;
		// An empty or null account is logged as an error and gives null. An account missing from
		// the map also gives null but is not logged.
		if (!TextUtils.isEmpty(account) && account2UserMap != null) {
			info = account2UserMap.get(account);
		} else {
			ImLogger.error(TAG, "getBulletUserInfo null, account = " + account + ", account2UserMap = " + account2UserMap);
		}

		return info;
	}

	public void getBulletUserProfileFromRemote(String account, final RequestCallback<BulletUserProfile> callback) {
		// An empty account returns without calling back, so the callback never fires in this case.
		if (TextUtils.isEmpty(account)) {
			return;
		}
		UserProfileClient.getInstance().fetchUserProfile(account, new ProfileCallback<UserProfile>() {
			@Override
			public void onSuccess(UserProfile userProfile) {

				// A null profile on success ends the call silently, with no map update and no
				// callback.
				if (userProfile != null) {
					final FlashUserBaseProfileEntity baseProfileEntity = new FlashUserBaseProfileEntity(userProfile);
					// Filled completely before the background write is queued, so the Runnable
					// sees the whole list.
					final List<FlashAvatarEntity> avatarEntities = new Vector<>();
					if (userProfile.getAvatarsList() != null) {
						for (UserProfile.Avatar avatar : userProfile.getAvatarsList()) {
							avatarEntities.add(new FlashAvatarEntity(account, avatar.getUrl(), avatar.getUpdateTime()));
						}
					}
					// Only the database write runs on the background thread. The map update,
					// callback and notification below run right away, so they can finish before
					// the rows are stored.
					BackgroundRunner.runThreadHelper(new Runnable() {
						@Override
						public void run() {
							final FlashAppDatabase database = mFlashAppDatabase;
							if (database == null) {
								ImLogger.error(TAG, "getBulletUserProfileFromRemote database not ready, account = " + account);
								return;
							}
							database.userDao().addUser(baseProfileEntity);
							for (FlashAvatarEntity avatarEntity : avatarEntities) {
								database.avatarDao().addAvatar(avatarEntity);
							}
						}
					});

					FlashUserDao.FlashUserEntity userEntity = new FlashUserDao.FlashUserEntity(baseProfileEntity, avatarEntities);
					BulletUserProfile profile = new BulletUserProfile(userEntity);
					account2UserMap.put(account, profile);
					if (callback != null){
						callback.onSuccess(profile);
					}
					List<String> accounts = Lists.newArrayList(account);
					// Notifies user-info observers for this one account.
					NimUIKitImpl.getUserInfoObservable().notifyUserInfoChanged(accounts);
				}
			}

			@Override
			public void onFailed(int code, String errorMsg) {
				// Only the code reaches the callback; the error message is only logged here.
				ImLogger.error(TAG, "getBulletUserProfileFromRemote code = " + code + ", error: " + errorMsg);
				if (callback != null) {
					callback.onFailed(code);
				}
			}
		});
	}

	/**
	 * Holder idiom: the JVM creates the single instance lazily and thread-safely on the first
	 * getInstance call.
	 */
	static class InstanceHolder {
		final static BulletUserInfoCache instance = new BulletUserInfoCache();
	}
}
