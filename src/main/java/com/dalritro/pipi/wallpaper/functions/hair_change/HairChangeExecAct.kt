/*
 * Runs the hair-change screen for one picked photo, using the LocalMedia, gender and page tag that
 * start puts into the Intent. User actions go to a HairChangeExecPresenter, and the presenter
 * answers through the HairChangeExecView callbacks in this class. Selecting one of three levels
 * calls presenter.selectIndex and changeHairViewHelper.selectLevel together, with the index one
 * less than the level. Tapping make asks the presenter to unlock the selected entry for the photo.
 * The callbacks then drive the making loading dialog and swap between the effect panel and the
 * result view, and saving reports back through onSaveSuccess or onSaveFailed.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.Retain4CloseDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import kotlinx.android.synthetic.main.activity_hair_change_exec.*
import unnamed.AdLoadingDialog
import unnamed.ChangeHairViewHelper
import unnamed.EventTracker
import unnamed.HairChangeExecView
import unnamed.ImageLoader
import unnamed.PageTagReader
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

class HairChangeExecAct : BaseActivity(), HairChangeExecView {
    private val changeHairViewHelper by lazy {
        ChangeHairViewHelper(this)
    }
    /**
     * Read lazily from the launch Intent under the same decoded key that start writes it with, and
     * null when that extra is absent. The make button, switchLevel, the origin preview and
     * initListener each guard against null before using it.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringDecoder.decode(""))
    }
    /**
     * Built on first access with this activity registered as its listener, so the first presenter
     * call anywhere in the class also wires up the callbacks; onDestroy detaches it again.
     */
    private val presenter by lazy {
        HairChangeExecPresenter().also {
            it.setListener(this)
        }
    }

    /**
     * Only ever makes a hint visible and never hides one. Level 2 shows imgHintLevel2 and level 3
     * shows imgHintLevel3; level 1, any other level or a null unlockable bean leaves the hints as
     * they are, so a hint shown once stays for the life of the screen.
     */
    private fun updateLevelHints() {
        when(presenter.getUnlockableBean()?.level) {
            1 -> {}
            2 -> {
                imgHintLevel2.visibility = View.VISIBLE
            }
            3 -> {
                imgHintLevel3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles the close button by logging a close event and then either offering a retain dialog
     * or leaving the screen.
     */
    private fun showRetainDialog() {
        val bean = presenter.getSelectedBean()

        // An already unlocked entry adds the entry type, chosen by isFree, and the material id and
        // name to the event; a locked entry logs without them.
        if (bean.isUnlock) {
            EventTracker.track(
                StringDecoder.decode(""), EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    style = bean.getExtName(),
                    isVip = UserManager.getVipStatus().code,
                    enter_type = StringDecoder.decode(if (bean.isFree) "" else ""),
                    pageSource = pageTag?.info ?: "",
                    materialId = bean.hairResultBean?.materialId ?: "",
                    materialName = bean.hairResultBean?.name ?: "",
                    sex = presenter.getGenderCode().toString()) )
        } else {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    style = bean.getExtName(),
                    isVip = UserManager.getVipStatus().code,
                    pageSource = pageTag?.info ?: "",
                    sex = presenter.getGenderCode().toString(),))
        }

        // Inside run, this is the unlockable HairChangeBean, passed as the dialog's last parameter
        // and later handed to switchLevel. popup is null when getUnlockableBean returns null.
        val popup = presenter.getUnlockableBean()?.run {
            PopupBuilder.Builder(this@HairChangeExecAct)
                .asCustom(
                    Retain4CloseDialog(
                        this@HairChangeExecAct,
                        Retain4CloseDialog.ParamsBean(
                            presenter.getSelectedBean(),
                            presenter.getSelectedBean().isFree,
                            pageTag ?: PageTag(""),
                            presenter.getGenderCode(),
                            presenter.getUnlockedNames(),
                            this,
                            ), object :Retain4CloseDialog.RetainCallback {
                            // Keeping the user on the screen switches to the offered entry's level
                            // and starts its unlock right away.
                            override fun onRetain() {
                                switchLevel(this@run)
                            }

                            override fun close() {
                               onBackPressed()
                            }
                        })
                ).show()
        }
        // With no unlockable entry there is nothing to offer, so the close tap exits at once.
        if (popup == null) {
            onBackPressed()
        }
    }

    /**
     * Maps level 1, 2 or 3 to presenter index 0, 1 or 2 and the same level in the view helper; for
     * example a bean of level 3 selects index 2. Any other level changes no selection, and the
     * unlock then runs on whatever entry was already selected.
     */
    private fun switchLevel(currentBean: HairChangeBean) {
        when(currentBean.level) {
            1 -> {
                presenter.selectIndex(0)
                changeHairViewHelper.selectLevel(1)
            }
            2 -> {
                presenter.selectIndex(1)
                changeHairViewHelper.selectLevel(2)
            }
            3 -> {
                presenter.selectIndex(2)
                changeHairViewHelper.selectLevel(3)
            }
        }
        // Without a photo from the Intent the unlock is skipped, though the selection change above
        // has already happened.
        localMedia?:return
        presenter.unlockSelected(this,localMedia!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the activity from the presenter first, then resets the unlock state the
        // presenter keeps.
        presenter.clearListener()
        presenter.resetUnlockState()
    }

    override fun initView() {
        super.initView()
        // Gender comes from the extra written by start; getGenderCode then feeds the sex parameter
        // of the events and the gender passed to the dialogs.
        presenter.readGenderFromIntent(this)
    }

    /**
     * Closes the loading dialog opened by the save click before showing the failure toast; bean
     * and e are not used.
     */
    override fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError) {
        AdLoadingDialog.dismiss()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * Logs a result exposure event with the bean's material id, empty when it has no result, then
     * shows the result.
     */
    override fun showResult(bean: HairChangeBean) {
        val matchID = bean.hairResultBean?.materialId ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                materialId = matchID,
                style = bean.getExtName(),
                isVip = UserManager.getVipStatus().code,
                pageSource = pageTag?.info ?: "",
                sex = presenter.getGenderCode().toString(),))

        // The reverse of showEffectPanel: save becomes visible, the effect panel hides and the
        // result area shows. A missing result URL loads an empty path.
        ivSave.visibility = View.VISIBLE
        clEffect.visibility = View.GONE
        clResult.visibility = View.VISIBLE
        ImageLoader.with(this).load(bean.hairResultBean?.resultUrl ?: "")
            .into(imgResult)
        updateLevelHints()
    }

    /**
     * Closes the save loading dialog and shows the success dialog built from the currently
     * selected entry rather than from the bean argument.
     */
    override fun onSaveSuccess(bean: HairChangeBean) {
        AdLoadingDialog.dismiss()
        SaveSuccessDialog.show(
            this,
            SaveSuccessDialog.ParamsBean(
                presenter.getSelectedBean(),
                presenter.getSelectedBean().isFree,
                pageTag?:PageTag(""),
                presenter.getGenderCode())
        )
    }

    /**
     * States -1 and 3 both close the making loading dialog, and 3 also runs the first-success
     * handling for the hair change scene. State 1 opens the dialog, and any other state, such as
     * 2, is ignored. Confirming inside the loading dialog resets the presenter's unlock state.
     */
    override fun onMakingStateChanged(message: MakingMessage) {
        when(message.state) {
            -1 -> {
                HairChangeMakingLoading.dismiss()
            }
            1 -> {
                HairChangeMakingLoading.show(
                    this,
                    HairChangeMakingLoading.ParamsBean(
                        localMedia,
                        presenter.getSelectedBean(),
                        message.isFree,
                        pageTag?:PageTag(""),
                        presenter.getGenderCode()),
                    object :HairChangeMakingLoading.Callback {
                        override fun onConfirm() {
                            presenter.resetUnlockState()
                        }
                    }
                )
            }
            3 -> {
                HairChangeMakingLoading.dismiss()
                SpecialEffectsModuleHelper.onFirstMakeSuccess(
                    MakeSuccess4FirstDialog.Params(
                        FunctionScene.HAIR_CHANGE))
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_hair_change_exec

    override fun afterInit() {
        super.afterInit()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        // The make button ignores repeat taps within 800 ms. It does nothing without a photo, and
        // its event is logged only after the unlock request has been made.
        ClickUtils.applySingleDebouncing(tvMake, 800) {
            localMedia?:return@applySingleDebouncing
            presenter.unlockSelected(this,localMedia!!)

            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    style = presenter.getSelectedBean().getExtName(),
                    isVip = UserManager.getVipStatus().code,
                    pageSource = pageTag?.info ?: "",
                    sex = presenter.getGenderCode().toString()
                ))
        }

        // Save is debounced the same way as make, and each accepted tap logs an event with the
        // selected entry's material fields.
        ClickUtils.applySingleDebouncing(ivSave, 800) {
            /**点击保存时触发事件*/
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    actionType = StringDecoder.decode(""),
                    style = presenter.getSelectedBean().getExtName(),
                    isVip = UserManager.getVipStatus().code,
                    materialId = presenter.getSelectedBean().hairResultBean?.materialId ?: "",
                    materialName = presenter.getSelectedBean().hairResultBean?.name ?: "",
                    pageSource = pageTag?.info ?: "",
                    sex = presenter.getGenderCode().toString()
                ))

            // This loading dialog stays up until onSaveSuccess or onSaveFailed dismisses it.
            AdLoadingDialog.show(StringDecoder.decode(""))
            presenter.saveSelectedResult(this)
        }

        // Close has no debounce, so each tap runs showRetainDialog and logs its event again.
        ivClose.setOnClickListener {
            showRetainDialog()
        }

        // All three level buttons share DEBOUNCE_TAG with a 300 ms window, so a tap on any level
        // within 300 ms of the last accepted tap on any of them is dropped. The event compares the
        // entry selected before the tap (bean1) with the first entry (bean2), then switches to
        // index 0 and level 1.
        imgLevel1.setOnClickListener {
            if(DebouncingUtils.isValid(DEBOUNCE_TAG,300)) {
                val bean1 = presenter.getSelectedBean()
                val bean2 = presenter.getFirstBean()
                EventTracker.track(
                    StringDecoder.decode(""), EventTracker.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(if (bean1.isUnlock) "" else ""),
                        action = StringDecoder.decode(""),
                        actionType = StringDecoder.decode(""),
                        style = bean1.getExtName(),
                        style_2 = bean2.getExtName(),
                        isVip = UserManager.getVipStatus().code,
                        materialId = bean1.hairResultBean?.materialId ?: "",
                        materialName = bean1.hairResultBean?.name ?: "",
                        pageSource = pageTag?.info ?: "",
                        sex = presenter.getGenderCode().toString(),
                        enterType_2 = StringDecoder.decode(if (bean2.isUnlock) "" else "")
                    ))
                presenter.selectIndex(0)
                changeHairViewHelper.selectLevel(1)
            }
        }

        // Same as the level 1 button but with the second entry, index 1 and level 2.
        imgLevel2.setOnClickListener {
            if(DebouncingUtils.isValid(DEBOUNCE_TAG,300)) {
                val bean1 = presenter.getSelectedBean()
                val bean2 = presenter.getSecondBean()
                EventTracker.track(
                    StringDecoder.decode(""), EventTracker.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(if (bean1.isUnlock) "" else ""),
                        action = StringDecoder.decode(""),
                        actionType = StringDecoder.decode(""),
                        style = bean1.getExtName(),
                        style_2 = bean2.getExtName(),
                        isVip = UserManager.getVipStatus().code,
                        materialId = bean1.hairResultBean?.materialId ?: "",
                        materialName = bean1.hairResultBean?.name ?: "",
                        pageSource = pageTag?.info ?: "",
                        sex = presenter.getGenderCode().toString(),
                        enterType_2 = StringDecoder.decode(if (bean2.isUnlock) "" else "")
                    ))
                presenter.selectIndex(1)
                changeHairViewHelper.selectLevel(2)
            }
        }

        // Same pattern for the third entry, index 2 and level 3.
        imgLevel3.setOnClickListener {
            if(DebouncingUtils.isValid(DEBOUNCE_TAG,300)) {
                val bean1 = presenter.getSelectedBean()
                val bean2 = presenter.getThirdBean()
                EventTracker.track(
                    StringDecoder.decode(""), EventTracker.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(if (bean1.isUnlock) "" else ""),
                        action = StringDecoder.decode(""),
                        actionType = StringDecoder.decode(""),
                        style = bean1.getExtName(),
                        style_2 = bean2.getExtName(),
                        isVip = UserManager.getVipStatus().code,
                        materialId = bean1.hairResultBean?.materialId ?: "",
                        materialName = bean1.hairResultBean?.name ?: "",
                        pageSource = pageTag?.info ?: "",
                        sex = presenter.getGenderCode().toString(),
                        enterType_2 = StringDecoder.decode(if (bean2.isUnlock) "" else "")
                    ))
                presenter.selectIndex(2)
                changeHairViewHelper.selectLevel(3)
            }
        }

        // Pressing shows the original photo in the result image, and lifting the finger loads the
        // selected entry's result again. Other actions change nothing, and returning true consumes
        // every touch event on this view.
        imgCheckOriginHair.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    ImageLoader.with(this).load(localMedia?.path ?: "")
                        .into(imgResult)
                }
                MotionEvent.ACTION_UP -> {
                    ImageLoader.with(this).load(presenter.getSelectedBean().hairResultBean?.resultUrl ?: "")
                        .into(imgResult)
                }
            }
            true
        }

    }

    /**
     * Logs a panel exposure event, then hides save and the result area and shows the effect panel.
     */
    override fun showEffectPanel(bean: HairChangeBean) {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                style = bean.getExtName(),
                isVip = UserManager.getVipStatus().code,
                pageSource = pageTag?.info ?: "",
                sex = presenter.getGenderCode().toString(),))
        ivSave.visibility = View.GONE
        clEffect.visibility = View.VISIBLE
        clResult.visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        // Starts on the first entry and level 1, the same pair the level 1 button selects, then
        // loads the photo preview if there is a path and calls setup on the helper last.
        presenter.selectIndex(0)
        changeHairViewHelper.selectLevel(1)
        localMedia?.path?.let {
            ImageLoader.with(this).load(it)
                .into(imgPreView)
        }
        changeHairViewHelper.setup()
    }

    /**
     * States reported through this callback are ignored here.
     */
    override fun onStateChanged(state: Int) {}

    companion object {
        @JvmField
        val DEBOUNCE_TAG = StringDecoder.decode("")

        /**
         * Launches this screen. The photo and the gender code go in as extras and the page tag
         * goes in through PageTagReader. The photo extra is what localMedia reads back, and the
         * gender is read by presenter.readGenderFromIntent in initView.
         */
        fun start(context: Context, localMedia:LocalMedia, gender: GenderEnum, pageTag: PageTag) {
            Intent(context,HairChangeExecAct::class.java).apply {
                PageTagReader.putPageTag(this, pageTag)
                putExtra(StringDecoder.decode(""), localMedia)
                putExtra(StringDecoder.decode(""), gender.code)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
