/*
 * Maps an AI-effect type number to its editor activity. It then starts that activity with the
 * track info, the optional classify list and URL, and the photo as intent extras. launchDirect
 * skips the mapping and always opens the hairstyle editor with a template id and a name. Every
 * extra key is produced by StringDecoder.decode.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationEditActivity
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoEditActivity
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyEditActivity
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderEditActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** Opens the AI-effect editor that an effect type names, with the picked photo. */
object EditorLauncher {

    /** The editor of [actionType] (1 cartoon, 2 face beautify, 3 all ages, 4 convert photo, 5 animation, 6 gender, 7 hairstyle, 9 style). */
    fun editorOf(actionType: Int): Class<*>? = when (actionType) {
        1 -> AIEffectCartoonEditActivity::class.java
        2 -> AIEffectFacePrettyEditActivity::class.java
        3 -> AIEffectAllAgeGenerationEditActivity::class.java
        4 -> AIEffectConvertPhotoEditActivity::class.java
        5 -> AIEffectImageAnimationEditActivity::class.java
        6 -> AIEffectSwapGenderEditActivity::class.java
        7 -> AIEffectHairStyleEditActivity::class.java
        // The number 8, and any number not listed, falls through to null, which launch treats as
        // nothing to open.
        9 -> AIEffectStyleTransEditActivity::class.java
        else -> null
    }

    fun launch(
        context: Context, actionType: Int, file: LocalFile, trackInfo: AIEffectTrackInfo,
        classifyList: ArrayList<AIEffectClassifyInfoItem>?, classifyUrl: String?
    ) {
        // An unmapped type returns here without starting any activity and without telling the
        // caller.
        val editor = editorOf(actionType) ?: return
        val intent = Intent(context, editor).putExtra(StringDecoder.decode("", ""), trackInfo)
        // A null or empty list is left off the intent entirely, so an editor finds this extra only
        // when there is something in it.
        if (!classifyList.isNullOrEmpty()) intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), classifyList)
        // Unlike the list, the URL is checked only for null.
        if (classifyUrl != null) intent.putExtra(StringDecoder.decode("", ""), classifyUrl)
        // The photo goes in last: it is what every editor must read
        context.startActivity(intent.putExtra(StringDecoder.decode("", ""), file))
    }

    /** The hairstyle editor, opened on one template ([faceId]) and its name. */
    fun launchDirect(context: Context, file: LocalFile, trackInfo: AIEffectTrackInfo, faceId: String, name: String) {
        // There is no type lookup here, so this always starts the hairstyle editor, with the
        // template id and name as two more extras ahead of the photo.
        context.startActivity(
            Intent(context, AIEffectHairStyleEditActivity::class.java)
                .putExtra(StringDecoder.decode("", ""), trackInfo)
                .putExtra(StringDecoder.decode("", ""), faceId)
                .putExtra(StringDecoder.decode("", ""), name)
                .putExtra(StringDecoder.decode("", ""), file)
        )
    }
}
