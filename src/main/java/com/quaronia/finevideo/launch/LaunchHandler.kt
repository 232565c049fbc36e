package com.quaronia.finevideo.launch

/** The app's start-up tasks, run by the splash once the privacy prompt is done with. */
typealias LaunchHandler = unnamed.StartupTaskManager
