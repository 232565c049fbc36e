package unnamed

/** The image editor's analytics events, sent to the analytics tracker (which only logs) with their values. */
object SensorsTracker {
    private fun send(event: String, values: Array<out Any?>) =
        EventTracker.track(event, values.withIndex().associate { (i, v) -> "p$i" to v })

    fun trackTemplatePreview(vararg values: Any?) = send("template_preview", values)
    fun trackMaterialDownload(vararg values: Any?) = send("material_download", values)
    fun trackMakeClick(vararg values: Any?) = send("make_click", values)
    fun trackMakeResult(vararg values: Any?) = send("make_result", values)
    fun trackMaterialReplace(vararg values: Any?) = send("material_replace", values)
    fun trackClick(vararg values: Any?) = send("click", values)
    fun trackFontChange(vararg values: Any?) = send("font_change", values)
}
