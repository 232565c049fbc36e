package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The finevideo screens' event bus: posted events go to every observer of their type. */
class EventBus private constructor() {
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T : Any> observe(type: Class<T>): Observable<T> = subject.ofType(type)

    companion object {
        private val default = EventBus()

        @JvmStatic
        fun getDefault() = default
    }
}

typealias AppEventBus = EventBus
typealias MessageBus = EventBus
