package com.luck.picture.lib

/** Why a picked media could not be prepared (copied or compressed) or face-checked. */
class MediaExecError(message: String? = null) : Exception(message)
