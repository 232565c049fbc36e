package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Opens the main screen's tab of [className] at [scene]. */
class NavigateEvent(className: String, scene: FunctionScene) : SwitchFragmentEvent(className, scene)
