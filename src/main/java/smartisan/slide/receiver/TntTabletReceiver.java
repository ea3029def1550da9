/*
 * Reacts to the START_TABLET broadcast action by looking up the local TabletStarter service
 * through RouterAPI and starting it with the receiving context; every other action is ignored.
 */
package smartisan.slide.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import smartisan.router.RouterAPI;
import smartisan.router.service.TabletStarter;

public class TntTabletReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jalvivio.messenger.action.tnt.START_TABLET".equals(intent.getAction())) {
            TabletStarter tabletStarter = (TabletStarter) RouterAPI.INSTANCE.getLocalService(TabletStarter.class);
            // A null lookup result starts nothing.
            if (tabletStarter != null) {
                tabletStarter.start(context, null);
            }
        }
    }
}
