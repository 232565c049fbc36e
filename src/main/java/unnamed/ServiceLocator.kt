package unnamed

import java.util.ServiceLoader

/** The app's services: diagnostic logging, and service interfaces registered with the class loader (META-INF/services). */
object ServiceLocator {
    /** Whether diagnostic logs are written (debug builds). */
    fun isLoggable() = AppConfig.isDebug()

    fun <T> getService(serviceClass: Class<T>): T? = ServiceLoader.load(serviceClass).firstOrNull()
}
