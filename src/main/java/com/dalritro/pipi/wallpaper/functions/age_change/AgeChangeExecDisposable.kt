/*
 * Wraps a lambda as a Disposable and runs it each time onComplete is called.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Disposable

class AgeChangeExecDisposable(
    private val block: () -> Unit
) : Disposable {

    override fun onComplete() = block()
}
