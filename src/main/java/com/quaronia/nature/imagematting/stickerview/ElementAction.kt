package com.quaronia.nature.imagematting.stickerview

/** Something to tell each listener of a canvas. */
interface ElementAction<T> {
    fun accept(listener: T?)
}
