/*
 * Process-wide singleton that hands out the contact module's three observables and three
 * providers, each created on first request. It also tracks whether the contact cache has finished
 * building. The observables are bound to the application context from AppContextHolder, so their
 * callbacks go to the main looper. Cache-building code calls notifyCacheComplete, which sets the
 * flag and informs the single InitStateListener, if one is set.
 */
package com.jalvivio.messenger.contact.provider;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.contact.observer.InitStateListener;
import com.jalvivio.messenger.contact.observer.PhoneContactObservable;
import com.jalvivio.messenger.contact.observer.RelationChangedObservable;
import com.jalvivio.messenger.contact.observer.UserInfoObservable;

public class ContactManager {
    /**
     * These are volatile so the double-checked getters below see a fully built observable without
     * taking the lock on every call.
     */
    private volatile UserInfoObservable userInfoObservable;
    private volatile RelationChangedObservable relationChangedObservable;
    private volatile PhoneContactObservable phoneContactObservable;

    private ContactProvider contactProvider;
    private UserProfileProvider bulletUserProfileProvider;
    private NimUserInfoProvider nimUserInfoProvider;

    /**
     * Starts false and is set true by notifyCacheComplete or setBuildCacheComplete.
     */
    private volatile boolean buildCacheComplete = false;
    /**
     * Only one listener is held; setting another replaces the previous one.
     */
    private InitStateListener initStateListener;

    //==========================单例================================

    public static ContactManager getInstance() {
        return ContactManager.ManagerHolder.instance;
    }

    /**
     * The JVM initializes this nested class on the first call to getInstance and creates the one
     * instance then, with no explicit locking.
     */
    static class ManagerHolder {
        static final ContactManager instance = new ContactManager();
    }

    public UserInfoObservable getUserInfoObservable() {
        if (userInfoObservable == null) {
            synchronized (this) {
                // The second check inside the lock keeps two racing threads from each building an
                // observable.
                if (userInfoObservable == null) {
                    userInfoObservable = new UserInfoObservable(AppContextHolder.getAPPContext());
                }
            }
        }
        return userInfoObservable;
    }

    //接口更新监听
    public PhoneContactObservable getPhoneContactObservable() {
        if (phoneContactObservable == null) {
            synchronized (this) {
                if (phoneContactObservable == null) {
                    phoneContactObservable = new PhoneContactObservable(AppContextHolder.getAPPContext());
                }
            }
        }
        return phoneContactObservable;
    }

    public RelationChangedObservable getRelationChangedObservable() {
        if (relationChangedObservable == null) {
            synchronized (this) {
                if (relationChangedObservable == null) {
                    relationChangedObservable = new RelationChangedObservable(AppContextHolder.getAPPContext());
                }
            }
        }
        return relationChangedObservable;
    }

    //==========================组件爆露出的方法，提供给外部使用================================

    public ContactProvider getContactProvider() {
        // Built on the first call that finds the field null; this path takes no lock.
        if (contactProvider == null) {
            contactProvider = new ContactProviderImpl();
        }
        return contactProvider;
    }

    public UserProfileProvider getBulletUserProfileProvider() {
        if (bulletUserProfileProvider == null) {
            bulletUserProfileProvider = new BulletUserProfileProvider();
        }
        return bulletUserProfileProvider;
    }

    public NimUserInfoProvider getNimUserInfoProvider() {
        if (nimUserInfoProvider == null) {
            nimUserInfoProvider = new NimUserInfoProvider();
        }
        return nimUserInfoProvider;
    }

    //===========================组件间方法=============================================

    public InitStateListener getInitStateListener() {
        return initStateListener;
    }

    public void setInitStateListener(InitStateListener initStateListener) {
        this.initStateListener = initStateListener;
    }

    public boolean isBuildCacheComplete() {
        return buildCacheComplete;
    }

    public void setBuildCacheComplete(boolean buildCacheComplete) {
        this.buildCacheComplete = buildCacheComplete;
    }

    public void notifyCacheComplete() {
        // The flag is set before the callback, so an onInitComplete that checks
        // isBuildCacheComplete sees true. The callback runs on the calling thread.
        setBuildCacheComplete(true);
        if (getInitStateListener() != null) {
            getInitStateListener().onInitComplete();
        }
    }
}
