package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The finevideo screens' event bus: posted events go to every observer of their type. */
class EventBus private constructor() {
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T : Any> observe(type: Class<T>): Observable<T> = subject.ofType(type)

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = observe(type)

    companion object {
        private val default = EventBus()

        @JvmStatic
        fun getDefault() = default

        /** The same bus under the other names its callers use. */
        @JvmStatic
        fun getInstance() = default

        @JvmStatic
        fun get() = default

        @JvmStatic
        fun instance() = default

        @get:JvmName("instanceValue")
        val instance get() = default
    }
}

typealias AppEventBus = EventBus
typealias MessageBus = EventBus
typealias RxBus = EventBus
