/*
 * Runs a feedback form in which the user picks one type from a grid loaded from the server, writes
 * content and a contact, attaches compressed pictures and submits through PersonEdPresenter.
 * initViews wires the type grid, the prefilled contact, the picture grid, the text watchers and
 * the submit button, and only then starts loading types. Three flags track the filled fields but
 * only restyle the submit button; the click handler checks the fields again itself. Picked photos
 * pass from EasyPhoto through ImageCompressor into images, which backs the picture grid, and a
 * result with code 0 closes the screen.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.http.bean.FeedbackType
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.ImgFileBeanResponse
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.adapter.FeedBackTypeAdapter
import com.quaronia.finevideo.utils.EasyPhoto
import io.reactivex.disposables.Disposable
import java.io.File
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.ActivityResultHelper
import unnamed.ConfigKeys
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageCompressor
import unnamed.ImageLoader2
import unnamed.PermissionCallbacks
import unnamed.PermissionHelper2
import unnamed.PrefsStore
import unnamed.ScreenMetrics
import unnamed.StringDecryptor
import unnamed.TypeCapture
import unnamed.VipManager
import unnamed.isNotNullOrEmpty

class FeedbackActivity : BaseActivity(), PermissionCallbacks.HttpCallback,
    BaseQuickAdapter.OnItemChildClickListener {
    val personEdPresenter by lazy { PersonEdPresenter() }
    /**
     * Backing list of the picture grid. It starts with a single itemType 2 entry, the add tile,
     * and real pictures (itemType 1) are inserted at index 0, so the add tile stays last.
     */
    private val images = arrayListOf<ImgFileBeanResponse>(ImgFileBeanResponse(2))
    private var typeAdapter: FeedBackTypeAdapter? = null
    /**
     * Filled by loadFeedbackTypes and shared with typeAdapter; onItemChildClick walks it to keep
     * exactly one entry selected.
     */
    private var feedbackTypes: ArrayList<FeedbackType>? = null
    private lateinit var imageAdapter: BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>

    /**
     * The three flags feed only updateCommitButton. typeSelected is set in onItemChildClick and
     * never cleared.
     */
    private var typeSelected = false
    private var contentFilled = false
    private var contactFilled = false
    /**
     * Held so onDestroy can dispose the type-list request if it is still running.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Created on first use in openPhotoPicker's grant callback; each chosen file is compressed
     * before it reaches the grid.
     */
    val photo by lazy {
        EasyPhoto().setCallback { file ->
            ImageCompressor.compress(this, file.absolutePath, ImageCompressListener())
        }
    }

    /**
     * Only code 0 counts as success, shown with a toast and then closing the screen; any other
     * code leaves the form open with nothing shown.
     */
    override fun onSubmitResult(emitType: String, t: IHttpResult<*>) {
        if (t.code == 0) {
            showToast(StringDecryptor.decrypt("", ""))
            finish()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    private fun fillContactFromLogin() {
        val loginResponse = VipManager.getLoginResponse()
        // Runs before the contact TextWatcher is attached, so setText fires no watcher and
        // contactFilled has to be set here by hand.
        if (loginResponse?.phone != null) {
            findViewById<EditText>(R.id.ed_feedback_contact).setText(loginResponse.phone)
            contactFilled = true
        }
    }

    private fun setupTypeList() {
        feedbackTypes = arrayListOf()
        typeAdapter = FeedBackTypeAdapter(feedbackTypes)
        // Three columns, with MediaGridInset spacing them by the dist_6 dimension.
        findViewById<RecyclerView>(R.id.rv_type).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_type).addItemDecoration(
            MediaGridInset(
                3,
                resources.getDimensionPixelSize(R.dimen.dist_6),
                false
            )
        )
        findViewById<RecyclerView>(R.id.rv_type).adapter = typeAdapter
        // The activity itself handles taps on type items, through onItemChildClick.
        typeAdapter?.onItemChildClickListener = this
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The presenter must be attached before the submit button can call submitFeedback.
        personEdPresenter.attachView(this)
        initTitle(StringDecryptor.decrypt("", ""))
        setupTypeList()
        fillContactFromLogin()
        findViewById<RecyclerView>(R.id.rv_feedback_img).layoutManager =
            GridLayoutManager(this, 4)
        imageAdapter = object :
            BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>(R.layout.item_feedback_img, images) {
            override fun convert(helper: BaseViewHolder, item: ImgFileBeanResponse?) {
                helper.addOnClickListener(R.id.iv_img)
                helper.addOnClickListener(R.id.iv_delete)
                val img = helper.getView<ImageView>(R.id.iv_img)
                if (item != null && item.itemType == 2) {
                    // setGone(id, visible) shows the view when visible is true. With 4 pictures
                    // plus the add tile the data size is 5, so the add image is hidden; with 3
                    // pictures the size is 4 and it shows, capping attachments at 4.
                    helper.setGone(R.id.iv_img, !(data.size >= 5))
                    helper.setGone(R.id.iv_delete, false)
                    img.setImageResource(R.mipmap.ic_feedback_img_add)
                } else {
                    // Real pictures show the delete icon and load the file with 6dp rounded
                    // corners.
                    helper.setGone(R.id.iv_delete, true)
                    img.visibility = View.VISIBLE
                    ImageLoader2.loadRounded(
                        this@FeedbackActivity,
                        item!!.file.absolutePath,
                        img,
                        ScreenMetrics.dp2px(6f),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                }
            }
        }
        // Both iv_img and iv_delete report here. The add tile opens the picker, while tapping
        // either view of a picture removes it from the grid.
        imageAdapter.setOnItemChildClickListener { adapter, v, pos ->

            val item = adapter.getItem(pos)
            if (item != null) {
                if ((item as ImgFileBeanResponse).itemType == 2) {
                    openPhotoPicker()
                } else {
                    adapter.remove(pos)
                }
            }
        }
        findViewById<EditText>(R.id.et_feedback_content).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current character count followed by a fixed suffix string.
                findViewById<TextView>(R.id.tv_feedback_textcount)
                    .setText(
                        "${findViewById<EditText>(R.id.et_feedback_content).text.length}${StringDecryptor.decrypt("", "")}"
                    )
                // Recomputed from the field on every change, so clearing the text sets the flag
                // back to false.
                contentFilled = findViewById<EditText>(R.id.et_feedback_content).text.isNotEmpty()
                updateCommitButton()
            }
        })

        findViewById<EditText>(R.id.ed_feedback_contact).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contactFilled = findViewById<EditText>(R.id.ed_feedback_contact).text.isNotEmpty()
                updateCommitButton()
            }
        })
        // Binding happens after both adapters and the watchers are set up.
        imageAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_feedback_img))
        findViewById<Button>(R.id.btn_feedback_commit).setOnClickListener {
            // Checks run in the order type, content, contact; the first one that fails shows its
            // toast and stops the submit.
            if (selectedType == null) {
                showToast(StringDecryptor.decrypt("", ""))
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_feedback_content).text.isEmpty()) {
                showToast(StringDecryptor.decrypt("", ""))
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.ed_feedback_contact).text.isEmpty()) {
                showToast(StringDecryptor.decrypt("", ""))
                return@setOnClickListener
            }
            // Collects the file paths of itemType 1 entries only, which skips the add tile. An
            // empty list is still sent when no picture is attached.
            val fileList = arrayListOf<String>()
            for (index in 0 until imageAdapter.data.size) {
                val item = imageAdapter.getItem(index)
                if (item != null && item.itemType == 1) {
                    fileList.add(item.file.absolutePath)
                }
            }
            personEdPresenter.submitFeedback(
                FeedbackRequest(
                    selectedType!!.code,
                    findViewById<EditText>(R.id.et_feedback_content).text.toString(),
                    fileList.toTypedArray(),
                    findViewById<EditText>(R.id.ed_feedback_contact).text.toString()
                )
            )
        }
        // Started last, so the type grid is already empty and bound when the response arrives.
        loadFeedbackTypes()
    }

    override fun onMessage(message: String) {
    }

    override fun onDestroy() {
        // Stops the type-list callback from touching views after the activity is gone.
        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }
        super.onDestroy()
    }

    private var selectedType: FeedbackType? = null
    /**
     * Marks the tapped type as selected and clears every other entry in feedbackTypes, keeping a
     * single choice, then redraws the whole grid and restyles the button.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val type = adapter?.getItem(position) as FeedbackType
        type.select = true
        this.typeSelected = true
        feedbackTypes?.forEach {
            if (it != type) {
                it.select = false
            }
        }
        this.selectedType = type
        adapter?.notifyDataSetChanged()
        updateCommitButton()
    }

    private fun loadFeedbackTypes() {
        // The response callback appends each dictionary entry as a FeedbackType and hands the list
        // to the adapter. A null data field leaves the grid empty.
        requestDisposable = RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            FeedbackRequestList(), object :
                TypeCapture<HttpResult<DictResponse?>>() {
                override fun write(t: HttpResult<DictResponse?>) {
                    if (t.data != null) {
                        t.data?.dictList?.forEach {
                            feedbackTypes?.add(FeedbackType(it.code, it.value))
                        }
                        typeAdapter?.setNewData(feedbackTypes)
                    }
                }
            })
    }

    /**
     * Logs the three flags, then swaps only the background: the pressed style when all three are
     * true, the normal style otherwise. The button stays clickable either way.
     */
    private fun updateCommitButton() {
        printLog(
            StringDecryptor.decrypt("", "") + typeSelected +
                StringDecryptor.decrypt("", "") + contentFilled +
                StringDecryptor.decrypt("", "") + contactFilled
        )
        if (typeSelected && contentFilled && contactFilled) {
            findViewById<Button>(R.id.btn_feedback_commit).setBackgroundResource(R.mipmap.bg_common_btn_pressed)
        } else {
            findViewById<Button>(R.id.btn_feedback_commit).setBackgroundResource(R.mipmap.bg_feedback_normal)
        }
    }


    private fun openPhotoPicker() {
        // Requests three permissions with a rationale text. On grant it opens the photo selector;
        // denial does nothing.
        PermissionHelper2.request(
            this, listOf(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
            ), StringDecryptor.decrypt("", ""), {
                photo.selectPhoto(this)
            }, {
            }, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to ActivityResultHelper after the base class has handled it.
        ActivityResultHelper.onActivityResult(this,requestCode,resultCode,data)
    }

    // Puts each compressed picture in front of the "add" item.
    inner class ImageCompressListener : OnCompressListener {
        override fun onStart() {}
        /**
         * Compression start and errors are ignored, so a failed picture is simply not added.
         */
        override fun onError(e: Throwable) {}
        override fun onSuccess(file: File) {
            // Index 0 keeps the add tile at the end; the adapter is then given the updated list.
            images.add(0, ImgFileBeanResponse(file, 1))
            imageAdapter.setNewData(images)
        }
    }

    /**
     * Both sensor values come from string resources.
     */
    override fun getSensorEventId(): String? {
        return this.getString(R.string.sensor_event_id_feedback)
    }

    override fun getSensorTitle(): String? {
        return this.getString(R.string.sensor_title_feedback)
    }

    override fun getScreenName(): String? {
        return StringDecryptor.decrypt("", "")
    }

    override fun handleConfigResult(
        key: String,
        emitType: String,
        t: HttpResult<*>
    ) {
        // Acts only for the config key, a matching emit type and a non-empty value.
        if (key == ConfigKeys.getConfigKey()) {
            val data = t.data as GetConfigResponse
            if (data.value.isNotNullOrEmpty() && emitType == StringDecryptor.decrypt("", "")) {
                try {
                    // A malformed JSON value throws here, before any write, and the catch then
                    // leaves the stored prefs unchanged. Missing fields are stored as empty
                    // strings by optString.
                    val info = JSONObject(data.value)
                    PrefsStore.putString(StringDecryptor.decrypt("", ""), info.optString(StringDecryptor.decrypt("", "")))
                    PrefsStore.putString(StringDecryptor.decrypt("", ""), info.optString(StringDecryptor.decrypt("", "")))
                    PrefsStore.putString(StringDecryptor.decrypt("", ""), info.optString(StringDecryptor.decrypt("", "")))
                    PrefsStore.putString(StringDecryptor.decrypt("", ""), info.optString(StringDecryptor.decrypt("", "")))
                    PrefsStore.putString(StringDecryptor.decrypt("", ""), info.optString(StringDecryptor.decrypt("", "")))
                    PrefsStore.putString(StringDecryptor.decrypt("", ""), info.optString(StringDecryptor.decrypt("", "")))
                    // Reloaded once, after all six values are stored.
                    AppContext.reloadConfig()
                } catch (e: Exception) {
                }
            }
        }
    }
}
