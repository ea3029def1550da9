package smartisan.router

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import smartisan.router.local.LocalServiceHub
import smartisan.router.connection.RemoteServiceHub

@SuppressLint("StaticFieldLeak")
object RouterAPI {

  /**
   * Must be set by init before registering or unregistering a remote service, or those calls throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var context: Context

  fun init(context: Context) {
    this.context = context
  }

  /**
   * Get local service. This method is the same as
   * [LocalServiceHub.getService]
   *
   * @param serviceClass The interface class that service implement
   * @param <T>          Convenience generic for the class of the service type
   * @return Service object, may be null.
   */
  fun <T> getLocalService(serviceClass: Class<T>): T? {
    // Services are keyed by the class's full name; the cast to T is unchecked, so a wrong T fails
    // where the caller uses the result.
    return LocalServiceHub.getInstance().getService(serviceClass.name) as T?
  }

  /**
   * Register local service. This method is the same as
   * [LocalServiceHub.registerService]
   *
   * @param serviceClass The interface class that service implement
   * @param serviceImpl  Service Impl
   */
  fun registerLocalService(
      serviceClass: Class<*>, serviceImpl: Any
  ) {
    LocalServiceHub.getInstance().registerService(serviceClass.name, serviceImpl)
  }

  /**
   * Null until the bound service has connected, and again after it disconnects.
   */
  fun <T> getRemoteService(serviceClass: Class<T>): T? {
    return RemoteServiceHub.getInstance().getRemoteService(serviceClass.name) as T?
  }

  /**
   * Only the first call per class binds; later calls add a reference and their intent and
   * transform are unused.
   */
  fun registerRemoteService(
      serviceClass: Class<*>,
      intent: Intent,
      transform: (IBinder) -> IInterface
  ) {
    RemoteServiceHub.getInstance().registerService(
        context,
        serviceClass.name,
        intent,
        transform
    )
  }

  fun unregisterRemoteService(serviceClass: Class<*>) {
    RemoteServiceHub.getInstance().unregisterService(context, serviceClass.name)
  }
}
