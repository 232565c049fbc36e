/*
 * Builds a new ImageDetailPresenter on every call, so callers never share an instance.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter

internal object ImageEditTemplateDetailPresenter : () -> ImageDetailPresenter {
    override fun invoke(): ImageDetailPresenter = ImageDetailPresenter()
}
