package unnamed

/** The hair change entry's setting: the style the main screen's entry stands for. */
object HairChangeConfig {
    var currentHair: String = ""
}
