/*
 * Hands UseCase objects from the code that produces them to observers, keyed by the use case's
 * exact runtime class. putUseCase stores the object and then emits its class on a PublishSubject.
 * Observers filter for their class and either take the object out of the map or read it in place.
 * Because a PublishSubject only reaches current subscribers, a put made before anyone subscribes
 * stays in the map and can only be reached through hasUseCase or removeUseCase. A second put of
 * the same class replaces the first one.
 */
package com.solnero.androidrecorder.provider

import com.solnero.androidrecorder.data.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject

class TransientDataProvider @Inject constructor() {

    companion object {

        /**
         * The companion keeps its own instance, which is a separate object with a separate map
         * from any instance made through the injected constructor.
         */
        @Deprecated("使用 @Inject")
        @Synchronized
        @JvmStatic
        fun getInstance(): TransientDataProvider {
            return instance
        }

        private val instance = TransientDataProvider()
    }

    private val useCases: ConcurrentMap<Class<*>, UseCase> = ConcurrentHashMap()

    private val publishSubject: PublishSubject<Class<*>> = PublishSubject.create()

    fun <T : UseCase> hasUseCase(useCaseClass: Class<T>): Boolean {
        return useCases.containsKey(useCaseClass)
    }

    fun <T : UseCase> removeUseCase(useCaseClass: Class<T>): T? {
        // The cast is unchecked. A null result means nothing is stored under that exact class.
        return useCases.remove(useCaseClass) as T?
    }

    fun putUseCase(useCase: UseCase) {
        // The key is the runtime class, so a subclass instance is not found when looking it up by
        // its parent class.
        val clazz = useCase.javaClass
        useCases[clazz] = useCase
        publishSubject.onNext(clazz)
    }

    /**
     * Each matching put is taken out of the map. If several subscribers listen, the first one to
     * run remove receives the object and the others receive nothing.
     */
    fun <T : UseCase> useCaseObservable(useCaseClass: Class<T>): Observable<T> {
        return publishSubject
            .filter { it == useCaseClass }
            .flatMap { useCases.remove(useCaseClass)?.let { Observable.just(it) } ?: Observable.empty<UseCase>() }
            .cast(useCaseClass)
    }
    /**
     * Leaves the object in the map, so every subscriber receives it and later lookups still find
     * it.
     */
    fun <T : UseCase> useCaseObservableUnRemove(useCaseClass: Class<T>): Observable<T> {
        return publishSubject
            .filter { it == useCaseClass }
            .flatMap { useCases.get(useCaseClass)?.let { Observable.just(it) } ?: Observable.empty<UseCase>() }
            .cast(useCaseClass)
    }
}
