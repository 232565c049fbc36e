package unnamed

/** A JSON request body: one flat object of the given key-value pairs (one by one, or as arrays of pairs). */
open class BaseRequest(vararg params: Any) : HashMap<String, Any>() {
    constructor(extras: Pair<String, Any>) : this(params = arrayOf<Any>(extras))

    init {
        params.flatMap { (it as? Array<*>)?.toList() ?: listOf(it) }.forEach {
            val pair = it as Pair<*, *>
            put(pair.first as String, pair.second!!)
        }
    }
}
