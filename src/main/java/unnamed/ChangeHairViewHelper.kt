package unnamed

import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeExecAct

/** The hair change screen's three style levels: their pictures and which one is selected. */
class ChangeHairViewHelper(private val act: HairChangeExecAct) {

    private val levels by lazy {
        listOf(
            act.findViewById<ImageView>(R.id.imgLevel1),
            act.findViewById<ImageView>(R.id.imgLevel2),
            act.findViewById<ImageView>(R.id.imgLevel3)
        )
    }

    fun setup() {
        levels[0].setImageResource(R.mipmap.img_change_hair_border_level_1)
        levels[1].setImageResource(R.mipmap.img_change_hair_border_level_2)
        levels[2].setImageResource(R.mipmap.img_change_hair_border_level_3)
    }

    /** Marks level [level] (1..3) as the selected one. */
    fun selectLevel(level: Int) {
        levels.forEachIndexed { i, view ->
            view.isSelected = i + 1 == level
            view.alpha = if (i + 1 == level) 1f else 0.5f
        }
    }
}
