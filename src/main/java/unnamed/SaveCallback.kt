package unnamed

/** The end of saving a made picture to the gallery (see [MediaSaveListener]). */
interface SaveCallback : MediaSaveListener

/** Saves made pictures to the gallery. */
typealias ImageSaver = MediaSaver
