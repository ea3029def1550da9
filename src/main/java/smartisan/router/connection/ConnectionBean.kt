package smartisan.router.connection

import android.content.ServiceConnection

/**
 * One binding to a remote service and the number of registrations that share it; it starts with
 * the registration that made it.
 */
class ConnectionBean(val serviceConnection: ServiceConnection) {

    var refCount = 1
        private set

    fun addRef() {
        refCount++
    }

    fun release() {
        refCount--
    }
}
