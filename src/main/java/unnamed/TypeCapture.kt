package unnamed

import com.google.gson.internal.`$Gson$Types`
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures the type argument `T` of a concrete subclass, read at runtime from the
 * subclass's generic superclass.
 */
public abstract class TypeCapture<T : Any> {
    var runtimeType: Type?

    init {
        runtimeType = captureSuperclassType(javaClass)
    }

    fun captureSuperclassType(subclass: Class<*>): Type? {
        val superclass = subclass.genericSuperclass
        if (superclass is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        return `$Gson$Types`.canonicalize(
            (superclass as ParameterizedType).actualTypeArguments[0]
        )
    }

    /** Takes the parsed answer; by default hands it to [onSuccess]. */
    @Throws(IOException::class)
    open fun write(data: T) = onSuccess(data)

    open fun onSuccess(result: T) {}
}
