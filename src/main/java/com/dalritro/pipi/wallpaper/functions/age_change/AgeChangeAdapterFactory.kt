/*
 * Acts as a function that builds a new AgeListAdapter on each call.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AgeChangeAdapterFactory : () -> AgeListAdapter {

    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
