package unnamed

/** Back to the home tab: the main screen's switch to the fragment of [className]. */
class HomeSwitchEvent(className: String) : SwitchFragmentEvent(className)
