package com.brimelor.wallpaper.base

import java.io.Serializable

/** Base of the parameters a screen carries for its event reports. */
open class EventHelper : Serializable
