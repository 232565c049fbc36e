package unnamed

/**
 * The app's services by interface: one registered with the class loader (META-INF/services) if any, else the
 * app's own ([PrivacyService] opens its pages itself).
 */
object ServiceLoader {
    private val builtIn: Map<Class<*>, Any> = mapOf(PrivacyService::class.java to object : PrivacyService {})

    @JvmStatic
    fun <T> load(serviceClass: Class<T>): T? =
        ServiceLocator.getService(serviceClass) ?: builtIn[serviceClass]?.let { serviceClass.cast(it) }

    @JvmStatic
    fun <T> getService(serviceClass: Class<T>): T? = load(serviceClass)
}
