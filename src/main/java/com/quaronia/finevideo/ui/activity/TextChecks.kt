package com.quaronia.finevideo.ui.activity

/** The emoji and collection screens' text and list checks. */
fun String?.isEmptyString() = isNullOrEmpty()

fun String?.isNotEmptyString() = !isNullOrEmpty()

fun String?.isValidString() = !isNullOrEmpty()

/** A path or URL that is missing or blank. */
fun String?.isInvalidPath() = isNullOrBlank()

fun Collection<*>?.isNotEmptyList() = !isNullOrEmpty()
