package unnamed

/** The download address of a template's material: the material URL with [suffix] added when it lacks it. */
object MaterialUrlHelper {
    fun build(materialUrl: String?, suffix: String): String =
        materialUrl.orEmpty().let { if (it.endsWith(suffix)) it else it + suffix }
}
