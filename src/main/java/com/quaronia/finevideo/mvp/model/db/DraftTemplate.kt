package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/** A template the user started making and left unfinished, kept in the local database. */
class DraftTemplate(
    var templateId: String? = null,
    var templateName: String? = null,
    var coverUrl: String? = null,
    var updateTime: Long = 0L
) : LitePalSupport()
