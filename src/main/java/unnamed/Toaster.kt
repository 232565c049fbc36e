package unnamed

/** The toast helper under the name the finevideo main screen calls. */
typealias Toaster = ToastHelper
