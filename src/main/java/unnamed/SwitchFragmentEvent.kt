package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Asks the main screen to show the tab that holds the fragment of [className] (and, in MainFragment, [scene]). */
open class SwitchFragmentEvent(val className: String, val scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE)
