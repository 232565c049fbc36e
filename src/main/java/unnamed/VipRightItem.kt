package unnamed

/** A VIP privilege shown in the VIP page's gallery: its picture and two lines of text. */
class VipRightItem(val imageRes: Int, val primaryText: String, val subText: String)
