package unnamed

/** The end of saving a made picture to the gallery (see [MediaSaveListener]). */
interface SaveCallback : MediaSaveListener
