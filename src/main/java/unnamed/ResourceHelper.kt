/*
 * Turns the emoji editor's make-result counters into one named event: each argument goes into a
 * map under a fixed key, and the map reaches EventTracker.track in a single call.
 */
package unnamed

/** The make-result event of the emoji editor, sent to the analytics tracker (which only logs). */
object ResourceHelper {
    fun trackMakeResult(
        success: Boolean, useSeconds: Long, templateId: String?, templateKind: Int, templateName: String?,
        imageEditCount: Int, confirmCount: Int, fontClickCount: Int, alignClickCount: Int, colorClickCount: Int,
        textEditCount: Int, lockType: Int?, sourceName: String?, sourceId: Int, sourceType: Int
    ) {
        // Some keys differ from their parameter names (templateKind becomes "kind", imageEditCount
        // becomes "imageEdits"), and null values such as lockType stay in the map as null rather
        // than being dropped.
        EventTracker.track(
            "make_result", mapOf(
                "success" to success, "useSeconds" to useSeconds, "templateId" to templateId, "kind" to templateKind,
                "templateName" to templateName, "imageEdits" to imageEditCount, "confirms" to confirmCount,
                "fontClicks" to fontClickCount, "alignClicks" to alignClickCount, "colorClicks" to colorClickCount,
                "textEdits" to textEditCount, "lockType" to lockType, "sourceName" to sourceName,
                "sourceId" to sourceId, "sourceType" to sourceType
            )
        )
    }
}
