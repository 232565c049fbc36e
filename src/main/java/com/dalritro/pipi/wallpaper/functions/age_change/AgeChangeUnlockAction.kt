/*
 * When invoked, marks the bean unlocked, then reselects its list position in the activity.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class AgeChangeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // Set before selectItem so the selection sees the unlocked state.
        ageChangeBean.isUnlock = true
        act.selectItem(position)
    }

}
