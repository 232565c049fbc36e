package com.brimelor.base.message

/** The photo picker was closed without a pick. */
class CloseImgSelectMessage
