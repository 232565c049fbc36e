/*
 * Lets the signed-in user edit their profile: avatar, nickname, gender, region and description. On
 * start it shows the cached login profile when offline, or asks the presenter for a fresh one when
 * online, and fillUserInfo fills the views from either source. Every edit sets isDirty. The
 * confirm button sends an UpdateUserRequest only while isDirty is set, and the close and back
 * paths ask for confirmation while it is set. A new avatar comes from the camera (then a crop
 * activity) or from the album (then compression), is uploaded to object storage on a background
 * thread, and its URL is kept in uploadedUrl for the next update request.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.FileProvider

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.utils.DialogUtils
import com.quaronia.finevideo.utils.EasyPhoto

import java.io.File

import kotlinx.android.synthetic.main.activity_person_info.*

import org.json.JSONObject

import top.zibin.luban.OnCompressListener

import unnamed.ActionSheetManager
import unnamed.AddressPickerDialog
import unnamed.ConfigKeys
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageCompressor
import unnamed.ImageLoader2
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.PermissionCallbacks
import unnamed.PrefsStore
import unnamed.StringDecoder
import unnamed.VipManager

/**
 * Person Info Edit
 */
class PersonalEdActivity : BaseMvpActivity(), View.OnClickListener, PermissionCallbacks.HttpCallback {
    /**
     * Latest profile: taken from VipManager at start, then replaced by the server response in
     * onUpdateResult.
     */
    private var loginResponse: LoginResponse? = null
    /**
     * Computed by fillUserInfo and passed to every avatar load, so an avatar uploaded later uses
     * the same VIP state.
     */
    private var isVip: Boolean = false
    /**
     * Shared by the camera, album, crop, compression and upload steps; uploadSelectedPhoto
     * force-unwraps it, so it must be set before any upload starts.
     */
    private var photoFile: File? = null
    /**
     * Stays null until an upload succeeds; it is sent as the avatar field of the update request,
     * so a save without a new photo sends null.
     */
    var uploadedUrl: String? = null
    /**
     * Set by each edit and by a finished upload; cleared after fillUserInfo sets the description,
     * after a successful update and when the user discards changes.
     */
    private var isDirty: Boolean = false
    /**
     * Anchor handed back by the action sheet; the options dialog callback reads its id to choose
     * camera or album.
     */
    private var clickedView: View? = null
    /**
     * Province, city and district are written only by the address picker and are not filled from
     * the loaded profile, so a save made without picking an address sends null for all three.
     */
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null

    /**
     * Created on first use. An album pick is compressed, then goes straight to upload without the
     * crop step that camera photos get.
     */
    private val easyPhoto by lazy {
        EasyPhoto()
            .setOnPhotoReceived { file ->
                val input: OnCompressListener = object : OnCompressListener {
                    override fun onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    // Only an existing compressed file replaces photoFile and starts an upload; a
                    // null or missing result leaves the old photoFile and uploads nothing.
                    override fun onSuccess(compressedFile: File?) {
                        if (compressedFile != null && compressedFile.exists()) {
                            photoFile = compressedFile
                            uploadSelectedPhoto()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // 当压缩过程出现问题时调用
                    }
                }
                // Compression reads from the picked file's absolute path and reports back through
                // the listener above.
                ImageCompressor.compress(this@PersonalEdActivity, file.absolutePath, input)
            }
    }
    private val presenter by lazy {
        PersonEdPresenter()
    }


    /**
     * Handles the config response. When the value is non-empty and the type matches, it parses the
     * value as JSON and copies six fields into PrefsStore.
     */
    override fun onApiResult(key: String, type: String, result: HttpResult<*>) {
        when (key) {
            ConfigKeys.getKey() -> {
                val getConfigResponse = result.data as GetConfigResponse
                if (isNotEmptyString(getConfigResponse.value) && type == StringDecoder.decode(
                        "",
                        ""
                    )
                ) {
                    // A parse failure stores nothing. An exception after some putString calls
                    // leaves those values stored and skips reloadConfig, and in both cases it is
                    // swallowed without feedback.
                    try {
                        val json = JSONObject(getConfigResponse.value)
                        PrefsStore.putString(
                            StringDecoder.decode("", ""),
                            json.optString(StringDecoder.decode("", ""))
                        )
                        PrefsStore.putString(
                            StringDecoder.decode("", ""),
                            json.optString(StringDecoder.decode("", ""))
                        )
                        PrefsStore.putString(
                            StringDecoder.decode("", ""),
                            json.optString(StringDecoder.decode("", ""))
                        )
                        PrefsStore.putString(
                            StringDecoder.decode("", ""),
                            json.optString(StringDecoder.decode("", ""))
                        )
                        PrefsStore.putString(
                            StringDecoder.decode("", ""),
                            json.optString(StringDecoder.decode("", ""))
                        )
                        PrefsStore.putString(
                            StringDecoder.decode("", ""),
                            json.optString(StringDecoder.decode("", ""))
                        )
                        // Runs after all six values are stored, so the reload reads the new set.
                        AppContext.reloadConfig()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Two keys come through here: the user-info reply, which refreshes the views, and the update
     * reply, which closes the screen.
     */
    override fun onUpdateResult(key: String, result: IHttpResult<*>) {
        when (key) {
            StringDecoder.decode("", "") -> {
                // A null data payload leaves loginResponse null and the views unchanged.
                loginResponse = (result as HttpResult<*>).data as LoginResponse?
                loginResponse?.let {
                    fillUserInfo(it)
                }
            }
            StringDecoder.decode("", "") -> {
                // Only code 0 counts as success; any other code keeps the screen open with isDirty
                // still set.
                if (result.code == 0) {
                    showToast(StringDecoder.decode("", ""))
                    // Posts an EventMessage carrying 10002 before closing, for any EventBus
                    // subscribers.
                    EventBus.getDefault().post(EventMessage(10002))
                    // Cleared before finish so no unsaved-changes prompt can appear on the way
                    // out.
                    isDirty = false
                    finish()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_info
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_edit_info)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_edit_info)
    }

    override fun getSensorExtra(): String? {
        return null
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ll_mine_nike.setOnClickListener(this)
        ll_mine_sex.setOnClickListener(this)
        iv_mine_close.setOnClickListener(this)
        iv_mine_head.setOnClickListener(this)
        tv_mine_address.setOnClickListener(this)
        iv_mine_ok.setOnClickListener(this)
        // Attaching the view must come before the getUserInfo request further down, so its reply
        // has somewhere to go.
        presenter.attachView(this)
        initTitle(StringDecoder.decode("", ""))
        // Fires on user typing and also on setText from fillUserInfo. That is why fillUserInfo
        // clears isDirty right after setting the description.
        et_mine_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Counter text is the current length followed by a fixed suffix, e.g. 12
                // characters gives "12" plus the suffix.
                tv_mine_number.text = "${et_mine_des.text.length}" + StringDecoder.decode("", "")
                isDirty = true
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        val vipManager = VipManager
        loginResponse = vipManager.getLoginResponse()
        // Without a cached login nothing is loaded and the views keep their layout defaults.
        // Online, the views are filled later from onUpdateResult rather than here.
        loginResponse?.let {
            if (!NetworkUtils.isNetworkConnected(AppContext.app)) {
                fillUserInfo(it)
            } else {
                presenter.getUserInfo(UserDeRequest(vipManager.getUserId()))
            }
        }
    }

    private fun fillUserInfo(loginResponse: LoginResponse) {
        // isVip is true only when vip > 0 and the expire time is non-empty.
        isVip = isVipUser(loginResponse)
        if (isNotEmptyString(loginResponse.avatarUrl)) {
            ImageLoader2.loadAvatarWithFlag(
                this@PersonalEdActivity,
                loginResponse.avatarUrl,
                iv_mine_head,
                true,
                isVip
            )
        } else {
            iv_mine_head.setImageResource(R.mipmap.ic_empty_head)
        }
        // An empty nickname keeps whatever text the view already shows.
        if (!isEmptyString(loginResponse.nickname)) {
            tv_mine_nike.text = loginResponse.nickname
        }
        // Gender 1 and 2 each map to their own label; any other value, including 0, shows the
        // default label.
        var sexText = StringDecoder.decode("", "")
        if (loginResponse.gender == 1) {
            sexText = StringDecoder.decode("", "")
        } else if (loginResponse.gender == 2) {
            sexText = StringDecoder.decode("", "")
        }
        tv_mine_sex.text = sexText
        // The region is shown only when both parts are present, joined with no separator: "A" and
        // "B" show as "AB".
        if (!isEmptyString(loginResponse.province) && !isEmptyString(loginResponse.city)) {
            tv_mine_address.text = loginResponse.province + loginResponse.city
        }
        if (!isEmptyString(loginResponse.describe)) {
            et_mine_des.setText(loginResponse.describe)
            // Reset only inside this branch, so an empty description leaves isDirty as it was.
            isDirty = false
        }
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.iv_mine_close -> {
                // A true result means the confirm dialog is now handling the exit, so finish is
                // left to it.
                if (handleUnsavedChanges()) return
                finish()
            }

            R.id.iv_mine_head -> requestPhotoPermission(view)

            R.id.iv_mine_ok -> {
                // The gender label is mapped back to a code by comparing it with the same labels
                // fillUserInfo uses: first label 1, second 2, anything else 0. The whole profile
                // is sent, not only the changed fields.
                if (isDirty) {
                    var sex = 0
                    val sexTxt = tv_mine_sex.text.toString()
                    if (sexTxt == StringDecoder.decode("", "")) {
                        sex = 1
                    } else if (sexTxt == StringDecoder.decode("", "")) {
                        sex = 2
                    }
                    presenter.updateUser(
                        UpdateUserRequest(
                            uploadedUrl,
                            sex,
                            tv_mine_nike.text.toString(),
                            province,
                            city,
                            district,
                            et_mine_des.text.toString()
                        )
                    )
                } else {
                    // Nothing changed, so no request is made and only a toast is shown.
                    showToast(StringDecoder.decode("", ""))
                }
            }

            R.id.ll_mine_nike -> {
                val nickname = tv_mine_nike.text.toString()
                DialogUtils.showTextInput(
                    view.context,
                    nickname,
                    object : DialogUtils.TextInputCallback {
                        // Returning false keeps the input dialog open so the user can correct the
                        // text.
                        override fun onConfirm(text: String?): Boolean {
                            if (isEmptyString(text)) {
                                showToast(getString(R.string.toast_nickname_can_not_null))
                                return false
                            }
                            // Up to 10 characters are accepted; an 11-character nickname is
                            // rejected with a toast.
                            if (text!!.length > 10) {
                                showToast(getString(R.string.toast_nickname_can_not_more_than8))
                                return false
                            }
                            tv_mine_nike.text = text
                            isDirty = true
                            return true
                        }

                        override fun onDismiss() {
                        }
                    },
                )
            }

            R.id.ll_mine_sex -> {
                // Index 0 and 1 set their labels; any other index keeps the default label set
                // first. isDirty is set even when the same option is picked again.
                showSingleChoiceDialog(
                    R.array.gender,
                    DialogInterface.OnClickListener { dialog, which ->
                        tv_mine_sex.text = StringDecoder.decode("", "")
                        if (which == 0) {
                            tv_mine_sex.text = StringDecoder.decode("", "")
                        }
                        if (which == 1) {
                            tv_mine_sex.text = StringDecoder.decode("", "")
                        }
                        isDirty = true
                    })
            }

            R.id.tv_mine_address -> {
                // District is replaced only when the picker returns one, so an earlier district
                // survives a pick without one. The label changes only when both names are
                // non-null, while province and city are stored either way.
                val addressPicker = AddressPickerDialog(this) { pro, cit, dis ->
                    province = pro.name
                    city = cit.name
                    dis?.let {
                        district = it.name
                    }
                    if (pro.name != null && cit.name != null) {
                        tv_mine_address.text = pro.name + cit.name
                    }
                    isDirty = true
                }
                addressPicker.show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard for the focused view when the screen loses the foreground.
        KeyboardUtils.hideKeyboardForView(this, currentFocus)
    }


    /**
     * Back navigation; held back while there are unsaved changes.
     */
    override fun onBackClick() {
        // While changes are unsaved, the confirm dialog takes over and normal back handling is
        // skipped.
        if (handleUnsavedChanges()) return
        super.onBackClick()
    }

    /**
     * Returns true when it has shown the discard dialog. The positive button clears isDirty and
     * finishes; the negative button has no listener, so the user stays on the screen.
     */
    private fun handleUnsavedChanges(): Boolean {
        if (isDirty) {
            showConfirmDialog(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                { dialog, which ->
                    isDirty = false
                    finish()
                },
                StringDecoder.decode("", ""),
                null
            )
            return true
        }
        return false
    }

    /**
     * Passes the URI of the prepared file as an extra. The result arrives in onActivityResult as
     * request 1001, where the file on disk is checked.
     */
    private fun launchCamera(photoFile: File) {
        val intent = Intent(StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), getPhotoUri(photoFile))
        startActivityForResult(intent, 1001)
    }

    /**
     * Album intent with request code 1000, handled in onActivityResult by converting the returned
     * URI to a file.
     */
    private fun launchAlbum() {
        val intent = Intent(
            StringDecoder.decode("", ""),
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            StringDecoder.decode("", "")
        )
        startActivityForResult(intent, 1000)
    }

    /**
     * The name is a prefix, the current milliseconds and a suffix, so each capture gets a new
     * file. It returns null when there is no external files directory, and the caller then skips
     * the camera.
     */
    private fun createPhotoFile(): File? {
        val dir = getExternalPhotoDir() ?: return null
        val fileName = StringDecoder.decode("", "") + System.currentTimeMillis() + StringDecoder.decode("", "")
        return File(dir, fileName)
    }

    private fun getExternalPhotoDir(): File? {
        // getExternalFilesDir can return null when shared storage is unavailable, which ends the
        // camera path.
        val dir = AppContext.app.getExternalFilesDir(StringDecoder.decode("", ""))
            ?: return null
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun getPhotoUri(photoFile: File): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.app,
                AppContext.app.packageName + StringDecoder.decode("", ""),
                photoFile
            )
        } else {
            Uri.fromFile(photoFile)
        }
    }

    /**
     * Request code 1002; when no crop URI can be built, nothing starts.
     */
    private fun startCrop(sourceFile: File) {
        val intent = buildCropIntent(sourceFile) ?: return
        startActivityForResult(intent, 1002)
    }

    private fun buildCropIntent(sourceFile: File): Intent? {
        val cropUri = getCropSourceUri(sourceFile) ?: return null

        val intent = Intent(StringDecoder.decode("", ""))
        intent.setDataAndType(cropUri, StringDecoder.decode("", ""))
        // Content URIs need explicit read and write grants for the crop app to open them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        intent.putExtra(StringDecoder.decode("", ""), cropUri)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), true)
        intent.putExtra(StringDecoder.decode("", ""), 1)
        intent.putExtra(StringDecoder.decode("", ""), 1)
        intent.putExtra(StringDecoder.decode("", ""), false)
        intent.putExtra(StringDecoder.decode("", ""), Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    private fun getCropSourceUri(sourceFile: File): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.app,
                AppContext.app.packageName + StringDecoder.decode("", ""),
                sourceFile
            )
        } else {
            Uri.fromFile(sourceFile)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // The camera result is judged by whether the prepared file exists, whatever the
            // resultCode.
            requestCode == 1001 -> {
                val file = photoFile
                if (file != null && file.exists()) {
                    startCrop(file)
                }
            }

            requestCode == 1000 && resultCode == RESULT_OK && data?.data != null -> {
                // The album URI is turned into a real file; when that fails or the file is
                // missing, the pick is dropped.
                val uri = data.data!!
                val file = UriUtils.uri2File(uri)
                if (file != null && file.exists()) {
                    photoFile = file
                    startCrop(file)
                }
            }

            // After cropping, photoFile is uploaded again by path.
            requestCode == 1002 && resultCode == RESULT_OK && data != null -> {
                val file = photoFile
                if (file != null && file.exists()) {
                    uploadSelectedPhoto()
                }
            }
        }
    }

    /**
     * Reads the bucket name from PrefsStore and runs the upload on a new thread, because putObject
     * blocks on the network and would otherwise block the main thread.
     */
    private fun uploadSelectedPhoto() {
        val name = PrefsStore.getString(StringDecoder.decode("", ""))
        val objectKey = FileUtils.getFileName(photoFile!!)
        val filePath = photoFile!!.absolutePath
        Thread { uploadAvatar(name, objectKey, filePath) }.start()
    }

    private fun uploadAvatar(bucketName: String, objectKey: String, filePath: String) {
        val region = PrefsStore.getString(StringDecoder.decode("", ""))
        // The key is a prefix, the milliseconds and the extension with an empty string between
        // them: with 123456 ms and "jpg" it is the prefix followed by "123456jpg".
        val avatarKey =
            StringDecoder.decode("", "") + System.currentTimeMillis() + "" + FileUtils.getFileExtension(filePath)

        val request = PutObjectRequest(bucketName, avatarKey, filePath)
        val metadata = ObjectMetadata()
        metadata.setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        metadata.setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        request.metadata = metadata

        try {
            val result = AppContext.oss.putObject(request)
            // View updates are posted to the main thread. The URL joins a prefix, the bucket, the
            // region and the key with empty separators, and a null result changes nothing.
            if (result != null) runOnUiThread {
                val imageUrl = StringDecoder.decode(
                    "",
                    ""
                ) + bucketName + "" + region + "" + avatarKey
                uploadedUrl = imageUrl
                // Marks the form dirty so the next confirm sends the new uploadedUrl.
                isDirty = true
                ImageLoader2.loadAvatarWithFlag(
                    this,
                    imageUrl,
                    iv_mine_head,
                    true,
                    isVip
                )
            }
        } catch (e: Exception) {
            // Upload failures are only printed; the avatar and uploadedUrl stay as they were.
            e.printStackTrace()
        }
    }

    private fun requestPhotoPermission(anchorView: View) {
        // The action sheet is anchored to the tapped avatar and hands the tapped view to
        // showPhotoOptions.
        ActionSheetManager.getInstance().show(this, anchorView) {
            showPhotoOptions(it)
        }
    }

    private fun showPhotoOptions(anchorView: View?) {
        ActionSheetManager.getInstance().dismiss()
        // Stored in a field because the dialog callback runs later and reads the id from there.
        clickedView = anchorView
        showOptionsDialog(
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            ),
            StringDecoder.decode("", ""),
            {
                when (clickedView?.id) {
                    R.id.tv_take_photo -> {
                        // The camera starts only when a target file could be created; otherwise
                        // the tap does nothing.
                        val cameraFile = createPhotoFile()
                        if (cameraFile != null) {
                            photoFile = cameraFile
                            launchCamera(cameraFile)
                        }
                    }

                    R.id.tv_select_album -> {
                        // Album results come back through easyPhoto's photo callback, which
                        // compresses and then uploads.
                        easyPhoto.openAlbum(this)
                    }
                }
            },
            {},
            showCancel = true
        )
    }

    private fun isVipUser(loginResponse: LoginResponse?): Boolean {
        // A null profile is never VIP; both a positive vip value and a non-empty expire time are
        // required.
        return loginResponse != null && loginResponse.vip > 0 && isNotEmptyString(loginResponse.vipExpireTime)
    }
}
