package smartisan.router.local

import java.util.HashMap

/**
 * The services of this process, registered and looked up by their interface's name.
 */
class LocalServiceHub private constructor() {

    companion object {
        @JvmStatic
        fun getInstance() = Holder.INSTANCE
    }

    private val serviceMap = HashMap<String, Any>()

    /** Null when nothing is registered under the name. */
    @Synchronized
    fun getService(serviceName: String): Any? = serviceMap[serviceName]

    /** A later registration under the same name replaces the earlier one. */
    @Synchronized
    fun registerService(serviceName: String, serviceImpl: Any) {
        serviceMap[serviceName] = serviceImpl
    }

    private object Holder {
        val INSTANCE = LocalServiceHub()
    }
}
