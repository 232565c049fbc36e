package com.brimelor.wallpaper.base

/** A tutorial ("course") video: where it is played from. */
class CourseType(val url: String)
