/*
 * A TabLayout subclass whose three constructors each overwrite one private TabLayout field with
 * FIELD_VALUE by reflection. The field name comes from StringDecoder.decode; any exception is
 * printed and the base class's value is kept.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {

    companion object {
        private const val FIELD_VALUE = 10

    }

    constructor(context: Context) : super(context) {
        overrideTabLayoutField()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overrideTabLayoutField()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        overrideTabLayoutField()
    }

    private fun overrideTabLayoutField() {
        // Runs after super returns, so only later reads of the field see FIELD_VALUE, not any work
        // TabLayout did during its own construction.
        try {
            // 通过反射修改 TabLayout 的私有字段
            TabLayout::class.java.getDeclaredField(StringDecoder.decode("")).let {
                it.isAccessible = true
                it.set(this, FIELD_VALUE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
