package unnamed

/** Where a made video came from, as the completed page is told by its entry type. */
object MakeTypes {
    const val typeWorks = 1
    const val typeClip = 2
    const val typeMvClip = 3
    const val typeAlbum = 4
    const val typeLocalClip = 5
}
