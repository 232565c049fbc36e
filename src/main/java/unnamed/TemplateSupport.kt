package unnamed

/**
 * Template kinds by their types: video type 2 is a photo face template, 3 a video face template (the special
 * templates the face pages make); the rest are plain video templates.
 */
object TemplateSupport {
    private const val PHOTO_FACE = 2
    private const val VIDEO_FACE = 3

    @JvmStatic
    fun isOneType(templateType: Int, videoType: Int) = videoType == PHOTO_FACE

    @JvmStatic
    fun isAnotherType(templateType: Int, videoType: Int) = videoType == VIDEO_FACE

    /** A special (face) template, which the face pages can make. */
    @JvmStatic
    fun isSupported(templateType: Int, videoType: Int) = isOneType(templateType, videoType) || isAnotherType(templateType, videoType)

    @JvmStatic
    fun matchesImageType(templateType: Int, videoType: Int) = isOneType(templateType, videoType)

    @JvmStatic
    fun matchesVideoType(templateType: Int, videoType: Int) = isAnotherType(templateType, videoType)

    @JvmStatic
    fun isPhotoTemplate(templateType: Int, videoType: Int) = isOneType(templateType, videoType)

    @JvmStatic
    fun isVideoTemplate(templateType: Int, videoType: Int) = !isOneType(templateType, videoType)
}
