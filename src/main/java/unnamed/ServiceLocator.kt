package unnamed

import java.util.ServiceLoader

/** Finds the implementation of a service interface registered with the class loader (META-INF/services). */
object ServiceLocator {
    fun <T> getService(serviceClass: Class<T>): T? = ServiceLoader.load(serviceClass).firstOrNull()
}
