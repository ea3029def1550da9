package smartisan.router.service;

import android.content.Context;
import android.os.Bundle;

/**
 * Starts the tablet mode; registered with RouterAPI as a local service by the app.
 */
public interface TabletStarter {

    void start(Context context, Bundle extras);
}
