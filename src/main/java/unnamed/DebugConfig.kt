package unnamed

/** Whether this is a debuggable build (the launch library's flag). */
typealias DebugConfig = WindowFocusHelper
