package unnamed

/** The preview screens' questions about the user. */
typealias UserInfoHelper = UserHelper
