package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** An item of the app's multi-type lists: its [itemType] picks its layout. */
interface ExecItem : MultiItemEntity
