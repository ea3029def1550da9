/*
 * Shares one bound-service connection per service name and exposes the interface built from its
 * binder. The first registerService for a name binds and records a connection entry; later calls
 * only add a reference, and unregisterService unbinds once the count falls below one. The
 * interface reaches serviceMap later, from the connection callback, so getRemoteService returns
 * null until then and after a disconnect. The public methods lock the single instance.
 */
package smartisan.router.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.util.Log
import java.util.HashMap

class RemoteServiceHub private constructor() {

    companion object {
        fun getInstance() = Holder.INSTANCE
    }

    /**
     * Keyed by service name; a key here means the name is registered, whether or not it is
     * connected yet.
     */
    private val connectMap = HashMap<String, ConnectionBean>()
    private val serviceMap = HashMap<String, Any>()

    @Synchronized
    fun getRemoteService(serviceName: String): Any? = serviceMap[serviceName]

    @Synchronized
    fun registerService(
        context: Context, serviceName: String, intent: Intent, transform: (IBinder) -> IInterface
    ) {
        val connectionBean = connectMap[serviceName]
        if (connectionBean == null) {
            val serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    Log.d("RemoteServiceHub", "onServiceConnected, name:$serviceName")
                    // Stores the converted interface, replacing any value from an earlier
                    // connection.
                    serviceMap[serviceName] = transform(service)
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    Log.d("RemoteServiceHub", "onServiceDisconnected,name:$serviceName")
                    serviceMap.remove(serviceName)
                    // Rebind while the service is still registered
                    if (connectMap.containsKey(serviceName)) {
                        Log.d("RemoteServiceHub", "again start to bind")
                        context.bindService(
                            intent, this, Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
                        )
                    }
                }
            }
            Log.d("RemoteServiceHub", "really start to bind")
            context.bindService(
                intent, serviceConnection, Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
            )
            // Recorded right after bindService, so the connected callback usually runs after this
            // call returns.
            connectMap[serviceName] = ConnectionBean(serviceConnection)
        } else {
            // An existing binding is reused; the intent and transform passed here are ignored.
            connectionBean.addRef()
        }
    }

    @Synchronized
    fun unregisterService(context: Context, serviceName: String) {
        val connectionBean = connectMap[serviceName]
        if (connectionBean != null) {
            connectionBean.release()
            if (connectionBean.refCount < 1) {
                connectMap.remove(serviceName)
                serviceMap.remove(serviceName)
                context.unbindService(connectionBean.serviceConnection)
            }
        }
    }

    private object Holder {
        val INSTANCE = RemoteServiceHub()
    }
}
