/*
 * Collects app events into org.json JSONObject property maps and sends them through the
 * SensorsData SDK, plus a few one-time profile and super-property registrations. Each track method
 * copies its arguments into a fresh JSONObject. Null strings become "", and optional values are
 * left out when they are null, empty or a negative sentinel. The object then goes to track2, which
 * adds the app name as page title when none is present and calls SensorsDataAPI.track.
 * setProfileOnce, initUserProfile and registerEventListener read boolean flags in KvStore to
 * decide whether to act, and initAnalytics calls initUserProfile before it registers its super
 * properties. Keys come from PropertyKeys, event names from EventNames and the remaining strings
 * from StringDecoder.decrypt; the track methods catch only JSONException and print it, which drops
 * that one event.
 */
package unnamed

import android.app.Application
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no mutable state of its own: as a Kotlin object its fields are computed once, in its
 * initializer, and every method works against SensorsDataAPI.sharedInstance(), KvStore flags or
 * the values passed in.
 */
object SensorTracker {
    @JvmField val textConst1: String? = null
    /**
     * Log tag that initAnalytics, initUserProfile and registerEventListener pass to AdLogger. Like
     * the other decoded fields it is an eager val, so StringDecoder runs for it when SensorTracker
     * is first touched.
     */
    @JvmField val analyticsTag = StringDecoder.decrypt("", "")
    @JvmField val textConst3 = StringDecoder.decrypt("", "")
    @JvmField val textConst4 = StringDecoder.decrypt("", "")
    @JvmField val textConst5 = StringDecoder.decrypt("", "")
    @JvmField val textConst6 = StringDecoder.decrypt("", "")
    @JvmField val textConst7 = StringDecoder.decrypt("", "")
    @JvmField val textConst8 = StringDecoder.decrypt("", "")
    @JvmField val textConst9 = StringDecoder.decrypt("", "")
    @JvmField val textConst10 = StringDecoder.decrypt("", "")
    @JvmField val textConst11 = StringDecoder.decrypt("", "")
    @JvmField val textConst12 = StringDecoder.decrypt("", "")
    @JvmField val textConst13 = StringDecoder.decrypt("", "")
    @JvmField val textConst14 = StringDecoder.decrypt("", "")
    @JvmField val textConst15 = StringDecoder.decrypt("", "")
    @JvmField val textConst16 = StringDecoder.decrypt("", "")
    @JvmField val textConst17 = StringDecoder.decrypt("", "")
    @JvmField val textConst18 = StringDecoder.decrypt("", "")
    @JvmField val textConst19 = StringDecoder.decrypt("", "")
    @JvmField val textConst20 = StringDecoder.decrypt("", "")
    @JvmField val textConst21 = StringDecoder.decrypt("", "")
    @JvmField val textConst22 = StringDecoder.decrypt("", "")
    @JvmField val textConst23 = StringDecoder.decrypt("", "")
    @JvmField val textConst24 = StringDecoder.decrypt("", "")
    @JvmField val textConst25 = StringDecoder.decrypt("", "")
    @JvmField val textConst26 = StringDecoder.decrypt("", "")
    @JvmField val textConst27 = StringDecoder.decrypt("", "")
    @JvmField val textConst28 = StringDecoder.decrypt("", "")
    @JvmField val textConst29 = StringDecoder.decrypt("", "")
    @JvmField val textConst30 = StringDecoder.decrypt("", "")
    @JvmField val textConst31 = StringDecoder.decrypt("", "")
    @JvmField val textConst32 = StringDecoder.decrypt("", "")
    @JvmField val textConst33 = StringDecoder.decrypt("", "")
    @JvmField val textConst34 = StringDecoder.decrypt("", "")
    @JvmField val textConst35 = StringDecoder.decrypt("", "")
    @JvmField val textConst36 = StringDecoder.decrypt("", "")
    @JvmField val textConst37 = StringDecoder.decrypt("", "")
    @JvmField val textConst38 = StringDecoder.decrypt("", "")
    @JvmField val textConst39 = StringDecoder.decrypt("", "")
    @JvmField val textConst40 = StringDecoder.decrypt("", "")
    @JvmField val textConst41 = StringDecoder.decrypt("", "")
    @JvmField val textConst42 = StringDecoder.decrypt("", "")
    @JvmField val textConst43 = StringDecoder.decrypt("", "")
    @JvmField val textConst44 = StringDecoder.decrypt("", "")
    @JvmField val textConst45 = StringDecoder.decrypt("", "")
    @JvmField val textConst46 = StringDecoder.decrypt("", "")
    @JvmField val textConst47 = StringDecoder.decrypt("", "")
    @JvmField val textConst48 = StringDecoder.decrypt("", "")
    @JvmField val textConst49 = StringDecoder.decrypt("", "")
    @JvmField val textConst50 = StringDecoder.decrypt("", "")
    @JvmField val textConst51 = StringDecoder.decrypt("", "")
    @JvmField val textConst52 = StringDecoder.decrypt("", "")
    @JvmField val textConst53 = StringDecoder.decrypt("", "")
    @JvmField val textConst54 = StringDecoder.decrypt("", "")
    @JvmField val textConst55 = StringDecoder.decrypt("", "")
    @JvmField val textConst56 = StringDecoder.decrypt("", "")
    @JvmField val textConst57 = StringDecoder.decrypt("", "")
    @JvmField val textConst58 = StringDecoder.decrypt("", "")
    @JvmField val textConst59 = StringDecoder.decrypt("", "")
    @JvmField val textConst60 = StringDecoder.decrypt("", "")
    @JvmField val textConst61 = StringDecoder.decrypt("", "")
    @JvmField val textConst62 = StringDecoder.decrypt("", "")
    @JvmField val textConst63 = StringDecoder.decrypt("", "")
    @JvmField val textConst64 = StringDecoder.decrypt("", "")
    @JvmField val textConst65 = StringDecoder.decrypt("", "")
    @JvmField val textConst66 = StringDecoder.decrypt("", "")
    @JvmField val textConst67 = StringDecoder.decrypt("", "")
    @JvmField val textConst68 = StringDecoder.decrypt("", "")
    @JvmField val textConst69 = StringDecoder.decrypt("", "")
    @JvmField val textConst70 = StringDecoder.decrypt("", "")
    @JvmField val textConst71 = StringDecoder.decrypt("", "")
    @JvmField val textConst72 = StringDecoder.decrypt("", "")
    @JvmField val textConst73 = StringDecoder.decrypt("", "")
    @JvmField val textConst74 = StringDecoder.decrypt("", "")
    @JvmField val textConst75 = StringDecoder.decrypt("", "")
    @JvmField val textConst76 = StringDecoder.decrypt("", "")
    @JvmField val textConst77 = StringDecoder.decrypt("", "")
    @JvmField val textConst78 = StringDecoder.decrypt("", "")
    @JvmField val textConst79 = StringDecoder.decrypt("", "")
    @JvmField val textConst80 = StringDecoder.decrypt("", "")
    @JvmField val textConst81 = StringDecoder.decrypt("", "")
    @JvmField val textConst82 = StringDecoder.decrypt("", "")
    @JvmField val textConst83 = StringDecoder.decrypt("", "")
    @JvmField val textConst84 = StringDecoder.decrypt("", "")
    @JvmField val textConst85 = StringDecoder.decrypt("", "")
    @JvmField val textConst86 = StringDecoder.decrypt("", "")
    @JvmField val textConst87 = StringDecoder.decrypt("", "")
    @JvmField val textConst88 = StringDecoder.decrypt("", "")
    @JvmField val textConst89 = StringDecoder.decrypt("", "")
    @JvmField val textConst90 = StringDecoder.decrypt("", "")
    @JvmField val textConst91 = StringDecoder.decrypt("", "")
    @JvmField val textConst92 = StringDecoder.decrypt("", "")
    @JvmField val textConst93 = StringDecoder.decrypt("", "")
    @JvmField val textConst94 = StringDecoder.decrypt("", "")
    @JvmField val textConst95 = StringDecoder.decrypt("", "")
    @JvmField val textConst96 = StringDecoder.decrypt("", "")
    @JvmField val textConst97 = StringDecoder.decrypt("", "")
    @JvmField val textConst98 = StringDecoder.decrypt("", "")
    @JvmField val textConst99 = StringDecoder.decrypt("", "")
    @JvmField val textConst100 = StringDecoder.decrypt("", "")
    @JvmField val textConst101 = StringDecoder.decrypt("", "")
    @JvmField val textConst102 = StringDecoder.decrypt("", "")
    @JvmField val textConst103 = StringDecoder.decrypt("", "")
    @JvmField val textConst104 = StringDecoder.decrypt("", "")
    @JvmField val textConst105 = StringDecoder.decrypt("", "")
    @JvmField val textConst106 = StringDecoder.decrypt("", "")
    @JvmField val textConst107 = StringDecoder.decrypt("", "")
    @JvmField val textConst108 = StringDecoder.decrypt("", "")
    @JvmField val textConst109 = StringDecoder.decrypt("", "")
    @JvmField val textConst110 = StringDecoder.decrypt("", "")
    @JvmField val textConst111 = StringDecoder.decrypt("", "")
    @JvmField val textConst112 = StringDecoder.decrypt("", "")
    @JvmField val textConst113 = StringDecoder.decrypt("", "")
    @JvmField val textConst114 = StringDecoder.decrypt("", "")
    @JvmField val textConst115 = StringDecoder.decrypt("", "")
    @JvmField val textConst116 = StringDecoder.decrypt("", "")
    @JvmField val textConst117 = StringDecoder.decrypt("", "")
    @JvmField val textConst118 = StringDecoder.decrypt("", "")
    @JvmField val textConst119 = StringDecoder.decrypt("", "")
    @JvmField val textConst120 = StringDecoder.decrypt("", "")
    @JvmField val textConst121 = StringDecoder.decrypt("", "")
    @JvmField val textConst122 = StringDecoder.decrypt("", "")
    @JvmField val textConst123 = StringDecoder.decrypt("", "")
    @JvmField val textConst124 = StringDecoder.decrypt("", "")
    @JvmField val textConst125 = StringDecoder.decrypt("", "")
    @JvmField val textConst126 = StringDecoder.decrypt("", "")
    @JvmField val textConst127 = StringDecoder.decrypt("", "")
    @JvmField val textConst128 = StringDecoder.decrypt("", "")
    @JvmField val textConst129 = StringDecoder.decrypt("", "")
    @JvmField val textConst130 = StringDecoder.decrypt("", "")
    @JvmField val textConst131 = StringDecoder.decrypt("", "")
    @JvmField val textConst132 = StringDecoder.decrypt("", "")
    @JvmField val textConst133 = StringDecoder.decrypt("", "")
    @JvmField val textConst134 = StringDecoder.decrypt("", "")
    @JvmField val textConst135 = StringDecoder.decrypt("", "")
    @JvmField val textConst136 = StringDecoder.decrypt("", "")
    @JvmField val textConst137 = StringDecoder.decrypt("", "")
    @JvmField val textConst138 = StringDecoder.decrypt("", "")
    @JvmField val textConst139 = StringDecoder.decrypt("", "")
    @JvmField val textConst140 = StringDecoder.decrypt("", "")
    @JvmField val textConst141 = StringDecoder.decrypt("", "")
    @JvmField val textConst142 = StringDecoder.decrypt("", "")
    @JvmField val textConst143 = StringDecoder.decrypt("", "")
    @JvmField val textConst144 = StringDecoder.decrypt("", "")
    @JvmField val textConst145 = StringDecoder.decrypt("", "")
    @JvmField val textConst146 = StringDecoder.decrypt("", "")
    @JvmField val textConst147 = StringDecoder.decrypt("", "")
    @JvmField val textConst148 = StringDecoder.decrypt("", "")
    @JvmField val textConst149 = StringDecoder.decrypt("", "")
    @JvmField val textConst150 = StringDecoder.decrypt("", "")
    @JvmField val textConst151 = StringDecoder.decrypt("", "")
    @JvmField val textConst152 = StringDecoder.decrypt("", "")
    @JvmField val textConst153 = StringDecoder.decrypt("", "")
    @JvmField val textConst154 = StringDecoder.decrypt("", "")
    @JvmField val textConst155 = StringDecoder.decrypt("", "")
    @JvmField val textConst156 = StringDecoder.decrypt("", "")
    @JvmField val textConst157 = StringDecoder.decrypt("", "")
    @JvmField val textConst158 = StringDecoder.decrypt("", "")
    @JvmField val textConst159 = StringDecoder.decrypt("", "")
    @JvmField val textConst160 = StringDecoder.decrypt("", "")
    @JvmField val textConst161 = StringDecoder.decrypt("", "")
    @JvmField val textConst162 = StringDecoder.decrypt("", "")
    @JvmField val textConst163 = StringDecoder.decrypt("", "")
    @JvmField val textConst164 = StringDecoder.decrypt("", "")
    @JvmField val textConst165 = StringDecoder.decrypt("", "")
    @JvmField val textConst166 = StringDecoder.decrypt("", "")
    @JvmField val textConst167 = StringDecoder.decrypt("", "")
    @JvmField val textConst168 = StringDecoder.decrypt("", "")
    @JvmField val textConst169 = StringDecoder.decrypt("", "")
    @JvmField val textConst170 = StringDecoder.decrypt("", "")
    @JvmField val textConst171 = StringDecoder.decrypt("", "")
    @JvmField val textConst172 = StringDecoder.decrypt("", "")
    @JvmField val textConst173 = StringDecoder.decrypt("", "")
    @JvmField val textConst174 = StringDecoder.decrypt("", "")
    @JvmField val textConst175 = StringDecoder.decrypt("", "")
    @JvmField val textConst176 = StringDecoder.decrypt("", "")
    @JvmField val textConst177 = StringDecoder.decrypt("", "")
    @JvmField val textConst178 = StringDecoder.decrypt("", "")
    @JvmField val textConst179 = StringDecoder.decrypt("", "")
    @JvmField val textConst180 = StringDecoder.decrypt("", "")
    @JvmField val textConst181 = StringDecoder.decrypt("", "")
    @JvmField val textConst182 = StringDecoder.decrypt("", "")
    @JvmField val textConst183 = StringDecoder.decrypt("", "")
    @JvmField val textConst184 = StringDecoder.decrypt("", "")
    @JvmField val textConst185 = StringDecoder.decrypt("", "")
    @JvmField val textConst186 = StringDecoder.decrypt("", "")
    @JvmField val textConst187 = StringDecoder.decrypt("", "")
    @JvmField val textConst188 = StringDecoder.decrypt("", "")
    @JvmField val textConst189 = StringDecoder.decrypt("", "")
    @JvmField val textConst190 = StringDecoder.decrypt("", "")
    @JvmField val textConst191 = StringDecoder.decrypt("", "")
    @JvmField val textConst192 = StringDecoder.decrypt("", "")
    @JvmField val textConst193 = StringDecoder.decrypt("", "")
    @JvmField val textConst194 = StringDecoder.decrypt("", "")
    @JvmField val textConst195 = StringDecoder.decrypt("", "")
    @JvmField val textConst196 = StringDecoder.decrypt("", "")
    @JvmField val textConst197 = StringDecoder.decrypt("", "")
    @JvmField val textConst198 = StringDecoder.decrypt("", "")
    @JvmField val textConst199 = StringDecoder.decrypt("", "")
    @JvmField val textConst200 = StringDecoder.decrypt("", "")
    @JvmField val textConst201 = StringDecoder.decrypt("", "")
    @JvmField val textConst202 = StringDecoder.decrypt("", "")
    @JvmField val textConst203 = StringDecoder.decrypt("", "")
    @JvmField val textConst204 = StringDecoder.decrypt("", "")
    @JvmField val textConst205 = StringDecoder.decrypt("", "")
    @JvmField val textConst206 = StringDecoder.decrypt("", "")
    @JvmField val textConst207 = StringDecoder.decrypt("", "")
    @JvmField val textConst208 = StringDecoder.decrypt("", "")
    @JvmField val textConst209 = StringDecoder.decrypt("", "")
    @JvmField val textConst210 = StringDecoder.decrypt("", "")
    @JvmField val textConst211 = StringDecoder.decrypt("", "")
    @JvmField val textConst212 = StringDecoder.decrypt("", "")
    @JvmField val textConst213 = StringDecoder.decrypt("", "")
    @JvmField val textConst214 = StringDecoder.decrypt("", "")
    @JvmField val textConst215 = StringDecoder.decrypt("", "")
    @JvmField val textConst216 = StringDecoder.decrypt("", "")
    @JvmField val textConst217 = StringDecoder.decrypt("", "")
    @JvmField val textConst218 = StringDecoder.decrypt("", "")
    @JvmField val textConst219 = StringDecoder.decrypt("", "")
    @JvmField val textConst220 = StringDecoder.decrypt("", "")
    @JvmField val textConst221 = StringDecoder.decrypt("", "")
    @JvmField val textConst222 = StringDecoder.decrypt("", "")
    @JvmField val textConst223 = StringDecoder.decrypt("", "")
    @JvmField val textConst224 = StringDecoder.decrypt("", "")
    @JvmField val textConst225 = StringDecoder.decrypt("", "")
    @JvmField val textConst226 = StringDecoder.decrypt("", "")
    @JvmField val textConst227 = StringDecoder.decrypt("", "")
    @JvmField val textConst228 = StringDecoder.decrypt("", "")
    @JvmField val textConst229 = StringDecoder.decrypt("", "")
    @JvmField val textConst230 = StringDecoder.decrypt("", "")
    @JvmField val textConst231 = StringDecoder.decrypt("", "")
    @JvmField val textConst232 = StringDecoder.decrypt("", "")
    @JvmField val textConst233 = StringDecoder.decrypt("", "")
    @JvmField val textConst234 = StringDecoder.decrypt("", "")
    @JvmField val textConst235 = StringDecoder.decrypt("", "")
    @JvmField val textConst236 = StringDecoder.decrypt("", "")
    @JvmField val textConst237 = StringDecoder.decrypt("", "")
    @JvmField val textConst238 = StringDecoder.decrypt("", "")
    @JvmField val textConst239 = StringDecoder.decrypt("", "")
    @JvmField val textConst240 = StringDecoder.decrypt("", "")
    @JvmField val textConst241 = StringDecoder.decrypt("", "")
    @JvmField val textConst242 = StringDecoder.decrypt("", "")
    @JvmField val textConst243 = StringDecoder.decrypt("", "")
    @JvmField val textConst244 = StringDecoder.decrypt("", "")
    @JvmField val textConst245 = StringDecoder.decrypt("", "")
    @JvmField val textConst246 = StringDecoder.decrypt("", "")
    @JvmField val textConst247 = StringDecoder.decrypt("", "")
    @JvmField val textConst248 = StringDecoder.decrypt("", "")
    @JvmField val textConst249 = StringDecoder.decrypt("", "")
    @JvmField val textConst250 = StringDecoder.decrypt("", "")
    @JvmField val textConst251 = StringDecoder.decrypt("", "")
    @JvmField val textConst252 = StringDecoder.decrypt("", "")
    @JvmField val textConst253 = StringDecoder.decrypt("", "")
    @JvmField val textConst254 = StringDecoder.decrypt("", "")
    @JvmField val textConst255 = StringDecoder.decrypt("", "")
    @JvmField val textConst256 = StringDecoder.decrypt("", "")
    @JvmField val textConst257 = StringDecoder.decrypt("", "")
    @JvmField val textConst258 = StringDecoder.decrypt("", "")
    @JvmField val textConst259 = StringDecoder.decrypt("", "")
    @JvmField val textConst260 = StringDecoder.decrypt("", "")
    @JvmField val textConst261 = StringDecoder.decrypt("", "")
    @JvmField val textConst262 = StringDecoder.decrypt("", "")
    @JvmField val textConst263 = StringDecoder.decrypt("", "")
    @JvmField val textConst264 = StringDecoder.decrypt("", "")
    @JvmField val textConst265 = StringDecoder.decrypt("", "")
    @JvmField val textConst266 = StringDecoder.decrypt("", "")
    @JvmField val textConst267 = StringDecoder.decrypt("", "")
    @JvmField val textConst268 = StringDecoder.decrypt("", "")
    @JvmField val textConst269 = StringDecoder.decrypt("", "")
    @JvmField val textConst270 = StringDecoder.decrypt("", "")
    @JvmField val textConst271 = StringDecoder.decrypt("", "")
    @JvmField val textConst272 = StringDecoder.decrypt("", "")
    @JvmField val textConst273 = StringDecoder.decrypt("", "")
    @JvmField val textConst274 = StringDecoder.decrypt("", "")
    @JvmField val textConst275 = StringDecoder.decrypt("", "")
    @JvmField val textConst276 = StringDecoder.decrypt("", "")
    @JvmField val textConst277 = StringDecoder.decrypt("", "")
    @JvmField val textConst278 = StringDecoder.decrypt("", "")
    @JvmField val textConst279 = StringDecoder.decrypt("", "")
    @JvmField val textConst280 = StringDecoder.decrypt("", "")
    @JvmField val textConst281 = StringDecoder.decrypt("", "")
    @JvmField val textConst282 = StringDecoder.decrypt("", "")
    @JvmField val textConst283 = StringDecoder.decrypt("", "")
    @JvmField val textConst284 = StringDecoder.decrypt("", "")
    @JvmField val textConst285 = StringDecoder.decrypt("", "")
    @JvmField val textConst286 = StringDecoder.decrypt("", "")
    @JvmField val textConst287 = StringDecoder.decrypt("", "")
    @JvmField val textConst288 = StringDecoder.decrypt("", "")
    @JvmField val textConst289 = StringDecoder.decrypt("", "")
    @JvmField val textConst290 = StringDecoder.decrypt("", "")
    @JvmField val textConst291 = StringDecoder.decrypt("", "")
    @JvmField val textConst292 = StringDecoder.decrypt("", "")
    @JvmField val textConst293 = StringDecoder.decrypt("", "")
    @JvmField val textConst294 = StringDecoder.decrypt("", "")
    @JvmField val textConst295 = StringDecoder.decrypt("", "")
    @JvmField val textConst296 = StringDecoder.decrypt("", "")
    @JvmField val textConst297 = StringDecoder.decrypt("", "")
    @JvmField val textConst298 = StringDecoder.decrypt("", "")
    @JvmField val textConst299 = StringDecoder.decrypt("", "")
    @JvmField val textConst300 = StringDecoder.decrypt("", "")
    @JvmField val textConst301 = StringDecoder.decrypt("", "")
    @JvmField val textConst302 = StringDecoder.decrypt("", "")
    @JvmField val textConst303 = StringDecoder.decrypt("", "")
    @JvmField val textConst304 = StringDecoder.decrypt("", "")
    @JvmField val textConst305 = StringDecoder.decrypt("", "")
    @JvmField val textConst306 = StringDecoder.decrypt("", "")
    @JvmField val textConst307 = StringDecoder.decrypt("", "")
    @JvmField val textConst308 = StringDecoder.decrypt("", "")
    @JvmField val textConst309 = StringDecoder.decrypt("", "")
    @JvmField val textConst310 = StringDecoder.decrypt("", "")
    @JvmField val textConst311 = StringDecoder.decrypt("", "")
    @JvmField val textConst312 = StringDecoder.decrypt("", "")
    @JvmField val textConst313 = StringDecoder.decrypt("", "")
    @JvmField val textConst314 = StringDecoder.decrypt("", "")
    @JvmField val textConst315 = StringDecoder.decrypt("", "")
    @JvmField val textConst316 = StringDecoder.decrypt("", "")
    @JvmField val textConst317 = StringDecoder.decrypt("", "")
    @JvmField val textConst318 = StringDecoder.decrypt("", "")
    @JvmField val textConst319 = StringDecoder.decrypt("", "")
    @JvmField val textConst320 = StringDecoder.decrypt("", "")
    @JvmField val textConst321 = StringDecoder.decrypt("", "")
    @JvmField val textConst322 = StringDecoder.decrypt("", "")
    @JvmField val textConst323 = StringDecoder.decrypt("", "")
    @JvmField val textConst324 = StringDecoder.decrypt("", "")
    @JvmField val textConst325 = StringDecoder.decrypt("", "")
    @JvmField val textConst326 = StringDecoder.decrypt("", "")
    @JvmField val textConst327 = StringDecoder.decrypt("", "")
    @JvmField val textConst328 = StringDecoder.decrypt("", "")
    @JvmField val textConst329 = StringDecoder.decrypt("", "")
    @JvmField val textConst330 = StringDecoder.decrypt("", "")
    @JvmField val textConst331 = StringDecoder.decrypt("", "")
    @JvmField val textConst332 = StringDecoder.decrypt("", "")
    @JvmField val textConst333 = StringDecoder.decrypt("", "")
    @JvmField val textConst334 = StringDecoder.decrypt("", "")
    @JvmField val textConst335 = StringDecoder.decrypt("", "")
    @JvmField val textConst336 = StringDecoder.decrypt("", "")
    @JvmField val textConst337 = StringDecoder.decrypt("", "")
    @JvmField val textConst338 = StringDecoder.decrypt("", "")
    @JvmField val textConst339 = StringDecoder.decrypt("", "")
    @JvmField val textConst340 = StringDecoder.decrypt("", "")
    @JvmField val textConst341 = StringDecoder.decrypt("", "")
    @JvmField val textConst342 = StringDecoder.decrypt("", "")
    @JvmField val textConst343 = StringDecoder.decrypt("", "")
    @JvmField val textConst344 = StringDecoder.decrypt("", "")
    @JvmField val textConst345 = StringDecoder.decrypt("", "")
    @JvmField val textConst346 = StringDecoder.decrypt("", "")
    @JvmField val textConst347 = StringDecoder.decrypt("", "")
    @JvmField val textConst348 = StringDecoder.decrypt("", "")
    @JvmField val textConst349 = StringDecoder.decrypt("", "")
    @JvmField val textConst350 = StringDecoder.decrypt("", "")
    @JvmField val textConst351 = StringDecoder.decrypt("", "")
    /**
     * Used by trackPaymentOrder as the order source when the caller passes null.
     */
    @JvmField val textConst352 = StringDecoder.decrypt("", "")
    @JvmField val textConst353 = StringDecoder.decrypt("", "")
    @JvmField val textConst354 = StringDecoder.decrypt("", "")
    @JvmField val textConst355 = StringDecoder.decrypt("", "")
    @JvmField val textConst356 = StringDecoder.decrypt("", "")
    @JvmField val textConst357 = StringDecoder.decrypt("", "")
    @JvmField val textConst358 = StringDecoder.decrypt("", "")
    @JvmField val textConst359 = StringDecoder.decrypt("", "")
    @JvmField val textConst360 = StringDecoder.decrypt("", "")
    @JvmField val textConst361 = StringDecoder.decrypt("", "")
    @JvmField val textConst362 = StringDecoder.decrypt("", "")
    @JvmField val textConst363 = StringDecoder.decrypt("", "")
    @JvmField val textConst364 = StringDecoder.decrypt("", "")
    @JvmField val textConst365 = StringDecoder.decrypt("", "")
    @JvmField val textConst366 = StringDecoder.decrypt("", "")
    @JvmField val textConst367 = StringDecoder.decrypt("", "")
    @JvmField val textConst368 = StringDecoder.decrypt("", "")
    @JvmField val textConst369 = StringDecoder.decrypt("", "")
    @JvmField val textConst370 = StringDecoder.decrypt("", "")

    // Sets the two profile values only once per install.
    fun setProfileOnce(name: String, value: Int) {
        // The flag is read with a default of false, so the first call, with nothing stored, goes
        // on; once true has been stored, every later call returns here.
        if (KvStore.getBoolean(StringDecoder.decrypt("", ""), false)) {
            return
        }
        // The flag is stored before the SDK calls, so if either profileSetOnce throws, the
        // exception is swallowed below and the values are not sent again on a later call.
        KvStore.putBoolean(StringDecoder.decrypt("", ""), true)
        try {
            // name and value go to two separate profile keys through profileSetOnce, which in the
            // SDK writes a key only when the profile does not already hold it.
            SensorsDataAPI.sharedInstance().profileSetOnce(StringDecoder.decrypt("", ""), name)
            SensorsDataAPI.sharedInstance().profileSetOnce(StringDecoder.decrypt("", ""), value)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the templateUsage event with the template's identity, position and source. String
     * identifiers default to "" when null. The nullable templateIndex and templateLockType are put
     * as they are, and org.json's put removes the key for a null value. Example: templateIndex =
     * null and templateName = null send no index key and templateName = "".
     */
    fun trackTemplateUsage(
        templateId: String?,
        templateType: Int,
        categoryName: String?,
        templateName: String?,
        templateIndex: Int?,
        templateLockType: Int?,
        templateSource: Int,
        pageTitle: String? = null,
        isTemplateSlide: Boolean = false
    ) {
        try {
            // These local vals shadow the nullable parameters, so the puts below see non-null
            // strings.
            val templateId = templateId ?: ""
            val categoryName = categoryName ?: ""
            val templateName = templateName ?: ""
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.templateSource, templateSource)
            properties.put(PropertyKeys.isTemplateSlide, isTemplateSlide)
            // An empty or null pageTitle is left out so that track2 fills in the app name; passing
            // "" therefore has the same effect as passing null.
            if (!TextUtils.isEmpty(pageTitle)) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }
            // Called inside the try, so a JSONException from any put above skips the event;
            // exceptions of other types from the SDK are not caught here.
            track2(EventNames.templateUsage, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the nameAndLabel event with only the values that are present: pageId and pageTitle are
     * each added only when non-empty. A call with both null sends just the page title that track2
     * takes from the app name. The vararg helpers at the end of the object send to this same event
     * name with numbered keys.
     */
    fun trackNameAndLabel(pageId: String?, pageTitle: String? = null) {
        try {
            val properties = JSONObject()
            if (!TextUtils.isEmpty(pageId)) {
                properties.put(PropertyKeys.pageId, pageId)
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }
            track2(EventNames.nameAndLabel, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the editStep event with five caller values under keys decoded by StringDecoder rather
     * than PropertyKeys. None is checked or defaulted; templateNumber and action are non-null by
     * signature.
     */
    fun trackEditStep(step: Int, templateNumber: String, action: String, count: Int, position: Int) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), step)
            properties.put(StringDecoder.decrypt("", ""), templateNumber)
            properties.put(StringDecoder.decrypt("", ""), action)
            properties.put(StringDecoder.decrypt("", ""), count)
            properties.put(StringDecoder.decrypt("", ""), position)
            track2(EventNames.editStep, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a publish event whose name is decoded by StringDecoder. Template strings default to
     * "", the slide flag goes under the isSlideMode key rather than isTemplateSlide, and a login
     * flag is derived from UserSession. waterMask uses -1 as "not given": the default leaves the
     * property out, and any other value, 0 included, is sent.
     */
    fun trackPublishInfo(
        pageTitle: String?,
        sourcePage: String,
        entryName: String,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryName: String?,
        editStep: Int,
        waterMask: Int = -1,
        isTemplateSlide: Boolean = false
    ) {
        // These defaults are applied outside the try, before any JSON is built; none of them can
        // throw.
        val templateId = templateId ?: ""
        val templateName = templateName ?: ""
        val categoryName = categoryName ?: ""
        try {
            val properties = JSONObject()
            if (!TextUtils.isEmpty(pageTitle)) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }
            properties.put(PropertyKeys.sourcePage, sourcePage)
            properties.put(PropertyKeys.entryName, entryName)
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.editStep, editStep)
            properties.put(PropertyKeys.isSlideMode, isTemplateSlide)
            // isLoggedIn() returns text here. The flag sent is true when that text is neither null
            // nor empty, so a returned "" is sent as false.
            properties.put(PropertyKeys.isLoggedIn, !TextUtils.isEmpty(UserSession.isLoggedIn()))
            // Example: waterMask = 1 adds isWaterMask = 1, while the default -1 adds nothing.
            if (waterMask != -1) {
                properties.put(PropertyKeys.isWaterMask, waterMask)
            }
            track2(StringDecoder.decrypt("", ""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the pushOpened event with the current user id, the push title and label (null turned
     * into ""), the push source and a device code. A null pushSource leaves that key out. The body
     * matches trackPushReceived except for the event name.
     */
    fun trackPushOpened(pushTitle: String?, pushLabel: String?, pushSource: Int?) {
        // Local vars are needed because Kotlin parameters are read-only and the nulls are replaced
        // below.
        var pushTitle = pushTitle
        var pushLabel = pushLabel
        if (pushTitle == null) {
            pushTitle = ""
        }
        if (pushLabel == null) {
            pushLabel = ""
        }
        // DeviceUtils.isTablet() picks the code: a tablet sends deviceType 1, any other device
        // sends 2.
        val deviceType = if (com.blankj.utilcode.util.DeviceUtils.isTablet()) 1 else 2
        try {
            val properties = JSONObject()
            // VipManager.getUserId() is read at call time; if it returns null, put leaves the
            // userId key out.
            properties.put(PropertyKeys.userId, VipManager.getUserId())
            properties.put(PropertyKeys.pushTitle, pushTitle)
            properties.put(PropertyKeys.pushLabel, pushLabel)
            properties.put(PropertyKeys.pushSource, pushSource)
            properties.put(PropertyKeys.deviceType, deviceType)
            track2(EventNames.pushOpened, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateDetail event describing the material and filter chosen for a template.
     * Every nullable string is replaced by "" first, so all twelve properties are always present;
     * indexes, flags and the lock type are sent exactly as passed.
     */
    fun trackTemplateDetail(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isMaterialUsed: Boolean,
        materialName: String?,
        materialIndex: Int,
        isFilterUsed: Boolean,
        filterName: String?,
        filterIndex: Int,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int
    ) {
        var templateId = templateId
        var templateName = templateName
        var filterName = filterName
        var materialName: String? = materialName
        var categoryName = categoryName
        try {
            // The null defaults sit inside the try but cannot throw; only the puts and track2 can
            // raise the JSONException caught below.
            if (templateId == null) {
                templateId = ""
            }
            if (templateName == null) {
                templateName = ""
            }
            if (categoryName == null) {
                categoryName = ""
            }
            if (materialName == null) {
                materialName = ""
            }
            if (filterName == null) {
                filterName = ""
            }
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.isMaterialUsed, isMaterialUsed)
            properties.put(PropertyKeys.materialName, materialName)
            properties.put(PropertyKeys.materialIndex, materialIndex)
            properties.put(PropertyKeys.isFilterUsed, isFilterUsed)
            properties.put(PropertyKeys.filterName, filterName)
            properties.put(PropertyKeys.filterIndex, filterIndex)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            track2(EventNames.templateDetail, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Registers two super properties, an Int and a label under keys decoded by StringDecoder,
     * which the SDK attaches to events tracked after this call. It sends no event itself and does
     * not pass through track2.
     */
    fun registerIntSuperProperty(value: Int, label: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), value)
            properties.put(StringDecoder.decrypt("", ""), label)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the loginSource event. loginSource is put as passed, so a null drops the key, while a
     * null sourcePage is sent as "". loginType and templateName are added only when non-empty.
     * Example: trackLoginSource(null, 3, null) sends sourceId = 3 and sourcePage = "", plus the
     * page title added by track2.
     */
    fun trackLoginSource(
        loginSource: String?,
        sourceId: Int,
        sourcePage: String?,
        loginType: String? = null,
        templateName: String? = null
    ) {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.loginSource, loginSource)
            properties.put(PropertyKeys.sourceId, sourceId)
            properties.put(PropertyKeys.sourcePage, sourcePage ?: "")
            if (!TextUtils.isEmpty(loginType)) {
                properties.put(PropertyKeys.loginType, loginType)
            }
            if (!TextUtils.isEmpty(templateName)) {
                properties.put(PropertyKeys.templateName, templateName)
            }
            track2(EventNames.loginSource, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as trackPushOpened, sent under the pushReceived event: null title and label
     * become "", a null pushSource drops its key, and deviceType is 1 for tablets and 2 otherwise.
     */
    fun trackPushReceived(pushTitle: String?, pushLabel: String?, pushSource: Int?) {
        var pushTitle = pushTitle
        var pushLabel = pushLabel
        if (pushTitle == null) {
            pushTitle = ""
        }
        if (pushLabel == null) {
            pushLabel = ""
        }
        val deviceType = if (com.blankj.utilcode.util.DeviceUtils.isTablet()) 1 else 2
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.userId, VipManager.getUserId())
            properties.put(PropertyKeys.pushTitle, pushTitle)
            properties.put(PropertyKeys.pushLabel, pushLabel)
            properties.put(PropertyKeys.pushSource, pushSource)
            properties.put(PropertyKeys.deviceType, deviceType)
            track2(EventNames.pushReceived, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the permissionState event. The first-request flag is read from KvStore with default
     * true and is not written here, so its value depends only on what is already stored under that
     * key. The extra text is attached only when permissionResult is exactly 14 and extra is
     * non-empty.
     */
    fun trackPermissionState(permissionId: Int, permissionResult: Int, extra: String? = null) {
        val isFirstRequest = KvStore.getBoolean(StringDecoder.decrypt("", ""), true)
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.permissionId, permissionId)
            properties.put(PropertyKeys.permissionResult, permissionResult)
            properties.put(PropertyKeys.isFirstRequest, isFirstRequest)
            // Both conditions must hold. Example: (5, 14, "x") includes extra, (5, 2, "x") drops
            // it, and (5, 14, null) sends no extra key either.
            if (permissionResult == 14 && !TextUtils.isEmpty(extra)) {
                properties.put(PropertyKeys.permissionExtra, extra)
            }
            track2(EventNames.permissionState, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateSave event. A null templateId becomes "", but a null templateName becomes
     * a string decoded by StringDecoder rather than "". categoryName is not defaulted, so a null
     * category leaves that key out. isTemplateSlide defaults to false and is always sent.
     */
    fun trackTemplateSave(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int,
        isTemplateSlide: Boolean = false
    ) {
        var templateId = templateId
        var templateName = templateName
        if (templateId == null) {
            templateId = ""
        }
        if (templateName == null) templateName = StringDecoder.decrypt("", "")
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.templateSource, templateSource)
            properties.put(PropertyKeys.isTemplateSlide, isTemplateSlide)
            track2(EventNames.templateSave, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateSelect event. Strings default to "", and templateLockType and
     * templateIndex drop out when null. templateSource defaults to -1 and is sent even as -1,
     * unlike the methods that filter with >= 0; only an explicit null omits it. The mute flag goes
     * under a key decoded by StringDecoder.
     */
    fun trackTemplateSelect(
        templateId: String?,
        templateName: String?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int? = -1,
        isMute: Boolean
    ) {
        try {
            val templateId = templateId ?: ""
            val templateName = templateName ?: ""
            val categoryName = categoryName ?: ""
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.templateSource, templateSource)
            properties.put(StringDecoder.decrypt("", ""), isMute)
            track2(EventNames.templateSelect, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the pageSlide event with the slide position and total count. slideType uses -1 as "not
     * given": values below zero are left out, and 0 or above is sent. Example: slideType = 0 adds
     * slideType 0, while the default -1 adds nothing.
     */
    fun trackPageSlide(
        templateType: Int,
        templateName: String?,
        slideIndex: Int,
        templateLockType: Int,
        slideCount: Int,
        slideType: Int = -1
    ) {
        try {
            val templateName = templateName ?: ""
            val jsonObj = JSONObject()
            jsonObj.put(PropertyKeys.templateType, templateType)
            jsonObj.put(PropertyKeys.templateName, templateName)
            jsonObj.put(PropertyKeys.slideIndex, slideIndex)
            jsonObj.put(PropertyKeys.templateLockType, templateLockType)
            jsonObj.put(PropertyKeys.slideCount, slideCount)

            if (slideType >= 0) {
                jsonObj.put(PropertyKeys.slideType, slideType)
            }

            track2(EventNames.pageSlide, jsonObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the bannerClick event with the same login fields as trackLoginSource but without
     * sourcePage. loginSource is put as passed, so a null drops the key; loginType and
     * templateName are included only when non-empty.
     */
    fun trackBannerClick(loginSource: String?, sourceId: Int, loginType: String? = null, templateName: String? = null) {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.loginSource, loginSource)
            properties.put(PropertyKeys.sourceId, sourceId)

            if (!TextUtils.isEmpty(loginType)) {
                properties.put(PropertyKeys.loginType, loginType)
            }

            if (!TextUtils.isEmpty(templateName)) {
                properties.put(PropertyKeys.templateName, templateName)
            }

            track2(EventNames.bannerClick, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the share event. pageId is put without an emptiness check, so null drops the key but
     * "" is sent as an empty value, unlike trackNameAndLabel. pageTitle is kept only when
     * non-empty; otherwise track2 supplies the app name.
     */
    fun trackShare(pageId: String?, pageTitle: String? = null) {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.pageId, pageId)

            if (!TextUtils.isEmpty(pageTitle)) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }

            track2(EventNames.share, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the deviceInfo event with two booleans computed at call time: the result of
     * NotificationHelper.isNotificationEnabled for the AppContext instance, and
     * VipManager.canAccessVipContent(). It takes no arguments, so each call reads both values
     * again.
     */
    fun trackDeviceInfo() {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.notificationEnabled, NotificationHelper.isNotificationEnabled(AppContext.getInstance()))
            properties.put(PropertyKeys.vipAccess, VipManager.canAccessVipContent())

            track2(EventNames.deviceInfo, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the feedback event with type, content and contact under keys decoded by StringDecoder.
     * The strings are non-null by signature and are sent as given, empty strings included.
     */
    fun trackFeedback(type: Int, content: String, contact: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), type)
            properties.put(StringDecoder.decrypt("", ""), content)
            properties.put(StringDecoder.decrypt("", ""), contact)

            track2(EventNames.feedback, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateOpen event. templateId becomes "" when null, and templateName becomes a
     * decoded fallback string. categoryName is put unchanged, so a null category leaves that key
     * out. pageTitle is added only when non-empty, which lets track2 fall back to the app name.
     */
    fun trackTemplateOpen(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int,
        pageTitle: String? = null
    ) {
        val templateId = templateId ?: ""
        val templateName = templateName ?: StringDecoder.decrypt("", "")

        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.templateSource, templateSource)

            if (!TextUtils.isEmpty(pageTitle)) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }

            track2(EventNames.templateOpen, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the editEvent event with the filter name ("" when null), its index and the template
     * type.
     */
    fun trackEditEvent(filterName: String?, filterIndex: Int, templateType: Int) {
        val filterName = filterName ?: ""

        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.filterName, filterName)
            properties.put(PropertyKeys.filterIndex, filterIndex)
            properties.put(PropertyKeys.templateType, templateType)

            track2(EventNames.editEvent, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateMakeResult event with the outcome flag, makeTime, the template's identity
     * and the counts of pictures, texts, videos and align, colour and font edits. The nullable
     * Int? values drop out when null, and the three strings default to "". The preview fields
     * default to false, 0 and 0 and are always sent.
     */
    fun trackTemplateMakeResult(
        makeResult: Boolean, makeTime: Long, templateId: String?, templateType: Int?, templateName: String?,
        picNums: Int?, textNums: Int?, videoNums: Int?, alignEditCount: Int?, colorEditCount: Int?,
        fontEditCount: Int?, templateLockType: Int?, categoryName: String?, templateIndex: Int?, templateSource: Int?,
        isUserPreview: Boolean = false, previewTime: Int = 0, changePagerTime: Int = 0
    ) {
        // Resolved before the try; only these resolved copies are put, not the original
        // parameters.
        val resolvedTemplateId = templateId ?: ""
        val resolvedTemplateName = templateName ?: ""
        val resolvedCategoryName = categoryName ?: ""
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, resolvedTemplateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateName, resolvedTemplateName)
            properties.put(PropertyKeys.picNums, picNums)
            properties.put(PropertyKeys.textNums, textNums)
            properties.put(PropertyKeys.videoNums, videoNums)
            properties.put(PropertyKeys.alignEditCount, alignEditCount)
            properties.put(PropertyKeys.colorEditCount, colorEditCount)
            properties.put(PropertyKeys.fontEditCount, fontEditCount)
            properties.put(PropertyKeys.makeResult, makeResult)
            properties.put(PropertyKeys.makeTime, makeTime)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.categoryName, resolvedCategoryName)
            properties.put(PropertyKeys.templateSource, templateSource)
            properties.put(PropertyKeys.isUserPreview, isUserPreview)
            properties.put(PropertyKeys.previewTime, previewTime)
            properties.put(PropertyKeys.changePagerTime, changePagerTime)
            track2(EventNames.templateMakeResult, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event named by StringDecoder describing a banner. bannerTitle, pageName and
     * pageActionId are put as passed, so each drops out when null. bannerExpLabel defaults to ""
     * and goes under the templateName key, and pageName goes under bannerPage. No pageTitle is
     * put, so track2 always adds the app name here.
     */
    fun trackBannerExposure(bannerTitle: String?, pageName: String?, pageActionId: String?, bannerExpLabel: String?) {
        try {
            val bannerExpLabel = bannerExpLabel ?: ""
            val properties = JSONObject()
            properties.put(PropertyKeys.bannerTitle, bannerTitle)
            properties.put(PropertyKeys.bannerPage, pageName)
            properties.put(PropertyKeys.bannerAction, pageActionId)
            properties.put(PropertyKeys.templateName, bannerExpLabel)

            track2(StringDecoder.decrypt("", ""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the payResult event. Price, channel, success flag and code are always present, while
     * templateName and templateId are added only when non-empty. Example: templateName = null and
     * templateId = "" send neither key.
     */
    fun trackPayResult(
        payPrice: Int,
        payChannel: Int,
        isPaySuccess: Boolean,
        payCode: Int,
        templateName: String? = null,
        templateId: String? = null
    ) {
        val finalTemplateName = templateName ?: ""

        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.payPrice, payPrice)
            properties.put(PropertyKeys.payChannel, payChannel)
            properties.put(PropertyKeys.isPaySuccess, isPaySuccess)
            properties.put(PropertyKeys.payCode, payCode)

            if (!TextUtils.isEmpty(finalTemplateName)) {
                properties.put(PropertyKeys.templateName, finalTemplateName)
            }

            // templateId is tested directly; TextUtils.isEmpty treats null as empty, so null and
            // "" both leave the key out.
            if (!TextUtils.isEmpty(templateId)) {
                properties.put(PropertyKeys.templateId, templateId)
            }

            track2(EventNames.payResult, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the start-up registration. It reads the channel from ShareConfig and the sub-channel
     * from ChannelInfo, then writes the one-time profile through initUserProfile. It then
     * registers super properties for later events: fixed decoded values, the channel, the
     * sub-channel and the version name. Any exception, including a JSONException thrown inside
     * initUserProfile, lands in the catch and is logged under analyticsTag, and the method then
     * returns normally without registering them.
     */
    fun initAnalytics(application: Application) {
        try {
            val channel = ShareConfig.getChannel(application)
            val subChannel = ChannelInfo.channel
            // The profile is written first. A failure in the puts below does not undo it, but a
            // throw from initUserProfile skips the registration.
            initUserProfile(channel, subChannel)

            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            jsonObject.put(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            // The same channel value is stored under two different decoded keys.
            jsonObject.put(StringDecoder.decrypt("", ""), channel)
            jsonObject.put(StringDecoder.decrypt("", ""), channel)
            jsonObject.put(StringDecoder.decrypt("", ""), subChannel)
            jsonObject.put(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            jsonObject.put(StringDecoder.decrypt("", ""), ShareConfig.getVersionName())

            // Reached only when every put above succeeded, so a partly built object is never
            // registered.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject)
            AdLogger.i(analyticsTag, StringDecoder.decrypt("", ""))
        } catch (e: Exception) {
            AdLogger.e(analyticsTag, StringDecoder.decrypt("", "") + e)
        }
    }

    /**
     * Sends under the same templateSave event name as trackTemplateSave but with a different
     * property set: it adds pageTitle when non-empty and has no isTemplateSlide flag. A null id or
     * name becomes "", while categoryName is put unchanged, so a null category drops the key.
     */
    fun trackTemplateSaveDetail(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int,
        pageTitle: String? = null
    ) {
        try {
            val resolvedTemplateId = templateId ?: ""
            val resolvedTemplateName = templateName ?: ""

            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.templateId, resolvedTemplateId)
            jsonObject.put(PropertyKeys.templateName, resolvedTemplateName)
            jsonObject.put(PropertyKeys.categoryName, categoryName)
            jsonObject.put(PropertyKeys.templateType, templateType)
            jsonObject.put(PropertyKeys.templateIndex, templateIndex)
            jsonObject.put(PropertyKeys.templateLockType, templateLockType)
            jsonObject.put(PropertyKeys.templateSource, templateSource)

            if (!TextUtils.isEmpty(pageTitle)) {
                jsonObject.put(PropertyKeys.pageTitle, pageTitle)
            }

            track2(EventNames.templateSave, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event named by StringDecoder with an index and an optional value. The value is left
     * out only when null; an empty string is still sent, since the check is != null rather than
     * isEmpty. It is built the same way as trackIndexedEvent.
     */
    fun trackIndexedAction(index: Int, value: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decrypt("", ""), index)
            if (value != null) {
                jsonObject.put(StringDecoder.decrypt("", ""), value)
            }
            track2(StringDecoder.decrypt("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the fontUsage event with the template type and the font name, index and colour under
     * keys decoded by StringDecoder. Null fontName and fontColor become "". templateType is
     * nullable and drops out when null, and bgColor is added only when non-empty.
     */
    fun trackFontUsage(templateType: Int?, fontName: String?, fontIndex: Int, fontColor: String?, bgColor: String? = null) {
        val safeFontName = fontName ?: ""

        try {
            val safeFontColor = fontColor ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.templateType, templateType)
            jsonObject.put(StringDecoder.decrypt("", ""), safeFontName)
            jsonObject.put(StringDecoder.decrypt("", ""), fontIndex)
            jsonObject.put(StringDecoder.decrypt("", ""), safeFontColor)

            if (!TextUtils.isEmpty(bgColor)) {
                jsonObject.put(StringDecoder.decrypt("", ""), bgColor)
            }

            track2(EventNames.fontUsage, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateEdit event with the category ("" when null) and tab position. pageTitle is
     * added whenever it is non-null, so passing "" sends an empty title and stops track2 from
     * putting in the app name.
     */
    fun trackTemplateEdit(templateType: Int, categoryName: String?, tabIndex: Int, subTabIndex: Int = 0, pageTitle: String? = null) {
        val resolvedCategoryName = categoryName ?: ""

        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.categoryName, resolvedCategoryName)
            properties.put(PropertyKeys.tabIndex, tabIndex)
            // Uses > 0, unlike the >= 0 filters elsewhere: the default subTabIndex = 0 and
            // negative values are not sent, and 1 is.
            if (subTabIndex > 0) {
                properties.put(PropertyKeys.subTabIndex, subTabIndex)
            }
            if (pageTitle != null) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }
            track2(EventNames.templateEdit, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same structure as trackIndexedAction: the index is always sent, the value only when
     * non-null, under key and event strings decoded by StringDecoder.
     */
    fun trackIndexedEvent(index: Int, value: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decrypt("", ""), index)
            if (value != null) {
                jsonObject.put(StringDecoder.decrypt("", ""), value)
            }
            track2(StringDecoder.decrypt("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateExport event. Null strings become "", and templateSource is added only
     * when it is zero or positive. Example: -1 omits it, 0 sends it.
     */
    fun trackTemplateExport(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int
    ) {
        try {
            val resolvedTemplateId = templateId ?: ""
            val resolvedTemplateName = templateName ?: ""
            val resolvedCategoryName = categoryName ?: ""

            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.templateId, resolvedTemplateId)
            jsonObject.put(PropertyKeys.templateType, templateType)
            jsonObject.put(PropertyKeys.templateName, resolvedTemplateName)
            jsonObject.put(PropertyKeys.templateLockType, templateLockType)
            jsonObject.put(PropertyKeys.categoryName, resolvedCategoryName)
            jsonObject.put(PropertyKeys.templateIndex, templateIndex)

            if (templateSource >= 0) {
                jsonObject.put(PropertyKeys.templateSource, templateSource)
            }

            track2(EventNames.templateExport, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the featureUse event with a material name ("" when null), its index and the template
     * type.
     */
    fun trackFeatureUse(materialName: String?, materialIndex: Int, templateType: Int) {
        try {
            val resolvedMaterialName = materialName ?: ""
            val properties = JSONObject()
            properties.put(PropertyKeys.materialName, resolvedMaterialName)
            properties.put(PropertyKeys.materialIndex, materialIndex)
            properties.put(PropertyKeys.templateType, templateType)
            track2(EventNames.featureUse, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the materialUse event with strings defaulted to "". replaceCount and replaceTotal
     * default to -1 and are always put, unlike the filtered sentinels elsewhere, so a call that
     * leaves them out sends -1 for both.
     */
    fun trackMaterialUse(
        isReplaced: Boolean, templateId: String?, templateType: Int, templateName: String?, templateLockType: Int,
        categoryName: String?, templateIndex: Int, replaceCount: Int = -1, replaceTotal: Int = -1
    ) {
        try {
            val templateId = templateId ?: ""
            val templateName = templateName ?: ""
            val categoryName = categoryName ?: ""

            val properties = JSONObject()
            properties.put(PropertyKeys.isReplaced, isReplaced)
            properties.put(PropertyKeys.templateId, templateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateName, templateName)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.categoryName, categoryName)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.replaceCount, replaceCount)
            properties.put(PropertyKeys.replaceTotal, replaceTotal)

            track2(EventNames.materialUse, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the paymentOrder event with the pay type, the order id ("" when null) and the order
     * source, under keys decoded by StringDecoder.
     */
    fun trackPaymentOrder(payType: Int, orderId: String?, orderSource: String?) {
        val orderId = orderId ?: ""
        // A null orderSource falls back to textConst352 rather than "".
        val orderSource = orderSource ?: textConst352

        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), payType)
            properties.put(StringDecoder.decrypt("", ""), orderId)
            properties.put(StringDecoder.decrypt("", ""), orderSource)

            track2(EventNames.paymentOrder, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the pageCounts event; pageCountTotal is stored under the pageTotal key.
     */
    fun trackPageCounts(pageNum: Int, pageCountTotal: Int) {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.pageNum, pageNum)
            properties.put(PropertyKeys.pageTotal, pageCountTotal)
            track2(EventNames.pageCounts, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // Writes the first-launch user profile once, then clears the flag.
    fun initUserProfile(channel: String, subChannel: String) {
        // The flag defaults to true, so a missing value means the profile has not yet been
        // written. There is no try here, so a JSONException from the puts or an exception from the
        // SDK reaches the caller; initAnalytics catches it.
        val isFirstLaunch = KvStore.getBoolean(StringDecoder.decrypt("", ""), true)
        if (!isFirstLaunch) {
            return
        }

        val properties = JSONObject()
        properties.put(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
        properties.put(StringDecoder.decrypt("", ""), channel)
        properties.put(StringDecoder.decrypt("", ""), channel)
        properties.put(StringDecoder.decrypt("", ""), subChannel)
        properties.put(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))

        // All five values go to the SDK in one profileSetOnce call, which leaves keys that the
        // profile already holds unchanged.
        SensorsDataAPI.sharedInstance().profileSetOnce(properties)
        // The flag is cleared only after profileSetOnce returns, so if that call throws, the flag
        // stays true and the next call tries again.
        KvStore.putBoolean(StringDecoder.decrypt("", ""), false)
        AdLogger.i(analyticsTag, StringDecoder.decrypt("", ""))
    }

    /**
     * Registers one string super property under a key decoded by StringDecoder. Later events carry
     * it, and this call sends no event.
     */
    fun registerStringSuperProperty(propertyValue: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), propertyValue)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateApply event. pageTitle is non-null and always put, so track2 never puts in
     * the app name here. templateSource defaults to -1 and is sent as passed, with only null
     * omitting it, while tryType is added only when it is zero or above.
     */
    fun trackTemplateApply(templateId: String?, templateType: Int, templateName: String?,
        categoryName: String?, templateSource: Int? = -1, pageTitle: String, templateLockType: Int, tryType: Int = -1) {
        val templateId = templateId ?: ""

        try {
            val templateName = templateName ?: ""
            val categoryName = categoryName ?: ""
            val args = JSONObject()
            args.put(PropertyKeys.templateId, templateId)
            args.put(PropertyKeys.templateType, templateType)
            args.put(PropertyKeys.templateName, templateName)
            args.put(PropertyKeys.categoryName, categoryName)
            args.put(PropertyKeys.templateSource, templateSource)
            args.put(PropertyKeys.templateLockType, templateLockType)
            args.put(PropertyKeys.pageTitle, pageTitle)
            if (tryType >= 0) {
                args.put(PropertyKeys.tryType, tryType)
            }
            track2(EventNames.templateApply, args)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateUsageDetail event: the counts and identity of trackTemplateMakeResult
     * without the result and time, plus the isTemplateMulti and isUseMulti flags. The nullable
     * Int? values drop out when null and the strings default to "". The five flag and timing
     * parameters are always sent, defaulting to false and 0.
     */
    fun trackTemplateUsageDetail(
            templateId: String?,
            templateType: Int?,
            templateName: String?,
            picNums: Int?,
            textNums: Int?,
            videoNums: Int?,
            alignEditCount: Int?,
            colorEditCount: Int?,
            fontEditCount: Int?,
            templateLockType: Int?,
            categoryName: String?,
            templateIndex: Int?,
            templateSource: Int?,
            isTemplateMulti: Boolean = false,
            isUseMulti: Boolean = false,
            isUserPreview: Boolean = false,
            previewTime: Int = 0,
            changePagerTime: Int = 0
    ) {
        val resolvedTemplateId = templateId ?: ""
        val resolvedTemplateName = templateName ?: ""
        val resolvedCategoryName = categoryName ?: ""

        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, resolvedTemplateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateName, resolvedTemplateName)
            properties.put(PropertyKeys.picNums, picNums)
            properties.put(PropertyKeys.textNums, textNums)
            properties.put(PropertyKeys.videoNums, videoNums)
            properties.put(PropertyKeys.alignEditCount, alignEditCount)
            properties.put(PropertyKeys.colorEditCount, colorEditCount)
            properties.put(PropertyKeys.fontEditCount, fontEditCount)
            properties.put(PropertyKeys.templateLockType, templateLockType)
            properties.put(PropertyKeys.templateIndex, templateIndex)
            properties.put(PropertyKeys.categoryName, resolvedCategoryName)
            properties.put(PropertyKeys.templateSource, templateSource)
            properties.put(PropertyKeys.isTemplateMulti, isTemplateMulti)
            properties.put(PropertyKeys.isUseMulti, isUseMulti)
            properties.put(PropertyKeys.isUserPreview, isUserPreview)
            properties.put(PropertyKeys.previewTime, previewTime)
            properties.put(PropertyKeys.changePagerTime, changePagerTime)

            track2(EventNames.templateUsageDetail, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the bannerShow event. pageTitle is always put ("" when null), so track2 never fills in
     * the app name here. secondTitle is added only when non-empty. multipleLinks is a nullable
     * Boolean that defaults to false, and an explicit null leaves that key out.
     */
    fun trackBannerShow(
        pageTitle: String?,
        bannerName: String?,
        bannerIndex: Int,
        bannerType: Int,
        bannerUrl: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        // args, arg2, arg4 and arg5 hold the null-defaulted title, name, URL and id put below.
        val args = pageTitle ?: ""
        val arg2 = bannerName ?: ""
        val arg4 = bannerUrl ?: ""
        val arg5 = bannerId ?: ""

        try {
            val json = JSONObject()
            json.put(PropertyKeys.pageTitle, args)
            json.put(PropertyKeys.bannerName, arg2)
            json.put(PropertyKeys.bannerIndex, bannerIndex)
            json.put(PropertyKeys.bannerType, bannerType)
            json.put(PropertyKeys.bannerUrl, arg4)
            json.put(PropertyKeys.bannerSource, bannerSource)

            if (!TextUtils.isEmpty(secondTitle)) {
                json.put(PropertyKeys.secondTitle, secondTitle)
            }

            json.put(PropertyKeys.bannerId, arg5)
            json.put(PropertyKeys.multipleLinks, multipleLinks)

            track2(EventNames.bannerShow, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the shareResult event with type, platform and result under keys decoded by
     * StringDecoder.
     */
    fun trackShareResult(type: Int, platform: String, result: String) {
        try {
            val args = JSONObject()
            args.put(StringDecoder.decrypt("", ""), type)
            args.put(StringDecoder.decrypt("", ""), platform)
            args.put(StringDecoder.decrypt("", ""), result)

            track2(EventNames.shareResult, args)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // Adds the app name as the page title to an event that has none before it is sent.
    fun track2(s: String, jsonObject: JSONObject) {
        // Only a missing key triggers the fallback: a pageTitle put as "" counts as present and is
        // sent empty. This put can itself throw JSONException, which each caller's try catches
        // before track() is reached.
        if (!jsonObject.has(PropertyKeys.pageTitle)) jsonObject.put(PropertyKeys.pageTitle, AppUtils.getAppName())
        // The event name s goes to the SDK unchanged, and the shared SDK instance is fetched on
        // every call.
        SensorsDataAPI.sharedInstance().track(s, jsonObject)
    }

    /**
     * Sends the purchaseSuccess event. amount, source and appVipActivity are always sent, and the
     * template id and name only when non-empty. templateType is sent only when non-null and zero
     * or above, and payment only when it is exactly 0 or 1. The goods name and id are sent
     * whenever non-null, even if empty. Example: payment = 2 or the default -1 sends no payment
     * key, while payment = 0 sends it.
     */
    fun trackPurchaseSuccess(amount: Int, source: Int = 1, templateId: String? = null, templateName: String? = null,
                             templateType: Int? = -1, payment: Int = -1, appVipActivity: Int = 0,
                             appGoodsName: String? = null, appGoodsId: String? = null) {
        val resolvedTemplateId = templateId ?: ""
        val resolvedTemplateName = templateName ?: ""

        try {
            val args = JSONObject()
            args.put(PropertyKeys.amount, amount)
            args.put(PropertyKeys.source, source)

            if (!TextUtils.isEmpty(resolvedTemplateId)) {
                args.put(PropertyKeys.templateId, resolvedTemplateId)
            }

            if (!TextUtils.isEmpty(resolvedTemplateName)) {
                args.put(PropertyKeys.templateName, resolvedTemplateName)
            }

            // The null check comes first, so the >= 0 comparison runs only on a real Int.
            if (templateType != null && templateType >= 0) {
                args.put(PropertyKeys.templateType, templateType)
            }

            if (payment == 0 || payment == 1) {
                args.put(PropertyKeys.payment, payment)
            }

            args.put(PropertyKeys.appVipActivity, appVipActivity)

            if (appGoodsName != null) {
                args.put(PropertyKeys.appGoodsName, appGoodsName)
            }

            if (appGoodsId != null) {
                args.put(PropertyKeys.appGoodsId, appGoodsId)
            }

            track2(EventNames.purchaseSuccess, args)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the exportSuccess event. pageTitle is always put ("" when title is null), so track2
     * never puts in the app name. exportQuality defaults to 0 and is always sent; templateLockType
     * drops out when null, and tryType drops out when below zero.
     */
    fun trackExportSuccess(
        title: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isFirstExport: Boolean,
        isWaterMask: Boolean,
        templateLockType: Int?,
        exportQuality: Int = 0,
        tryType: Int = -1
    ) {
        try {
            val pageTitle = title ?: ""
            val pageId = templateId ?: ""
            val pageName = templateName ?: ""

            val event = JSONObject()
            event.put(PropertyKeys.templateId, pageId)
            event.put(PropertyKeys.pageTitle, pageTitle)
            event.put(PropertyKeys.templateType, templateType)
            event.put(PropertyKeys.templateName, pageName)
            event.put(PropertyKeys.isFirstExport, isFirstExport)
            event.put(PropertyKeys.isWaterMask, isWaterMask)
            event.put(PropertyKeys.exportQuality, exportQuality)

            if (templateLockType != null) {
                event.put(PropertyKeys.templateLockType, templateLockType)
            }

            if (tryType >= 0) {
                event.put(PropertyKeys.tryType, tryType)
            }

            track2(EventNames.exportSuccess, event)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateOperation event. Null strings become "", templateSource and tryType are
     * added only when zero or above, and isUsed is always sent.
     */
    fun trackTemplateOperation(entryName: String?, templateId: String?, templateType: Int, templateName: String?,
                               templateLockType: Int, categoryName: String?,
                               templateIndex: Int, templateSource: Int, isUsed: Boolean, tryType: Int = -1) {
        try {
            val entryName = entryName ?: ""
            val templateName = templateName ?: ""
            val templateId = templateId ?: ""
            val categoryName = categoryName ?: ""
            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.templateId, templateId)
            jsonObject.put(PropertyKeys.templateType, templateType)
            jsonObject.put(PropertyKeys.templateName, templateName)
            jsonObject.put(PropertyKeys.entryName, entryName)
            jsonObject.put(PropertyKeys.templateLockType, templateLockType)
            jsonObject.put(PropertyKeys.categoryName, categoryName)
            jsonObject.put(PropertyKeys.templateIndex, templateIndex)

            if (templateSource >= 0) jsonObject.put(PropertyKeys.templateSource, templateSource)
            jsonObject.put(PropertyKeys.isUsed, isUsed)
            if (tryType >= 0) jsonObject.put(PropertyKeys.tryType, tryType)

            track2(EventNames.templateOperation, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the categoryTab event with the template type, the category ("" when null) and the tab
     * index. pageTitle is added whenever non-null, so "" is sent as an empty title, and the
     * app-name fallback in track2 applies only to null.
     */
    fun trackCategoryTab(templateType: Int, categoryName: String?, tabIndex: Int, pageTitle: String? = null) {
        try {
            val resolvedCategoryName = categoryName ?: ""
            val properties = JSONObject()
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.categoryName, resolvedCategoryName)
            properties.put(PropertyKeys.tabIndex, tabIndex)
            if (pageTitle != null) {
                properties.put(PropertyKeys.pageTitle, pageTitle)
            }
            track2(EventNames.categoryTab, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateShare event. A null id or name becomes "", and the type values are sent as
     * passed.
     */
    fun trackTemplateShare(templateId: String?, templateType: Int, templateName: String?, shareType: Int) {
        try {
            val resolvedTemplateId: String? = if (templateId == null) "" else templateId
            val resolvedTemplateName = templateName ?: ""

            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, resolvedTemplateId)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateName, resolvedTemplateName)
            properties.put(PropertyKeys.shareType, shareType)

            track2(EventNames.templateShare, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateShow event. A null id or name becomes "", and a null templateSource drops
     * that key.
     */
    fun trackTemplateShow(templateId: String?, templateType: Int, templateName: String?, templateSource: Int?) {
        try {
            val safeTemplateId = templateId ?: ""
            val safeTemplateName = templateName ?: ""

            val properties = JSONObject()
            properties.put(PropertyKeys.templateId, safeTemplateId)
            properties.put(PropertyKeys.templateName, safeTemplateName)
            properties.put(PropertyKeys.templateType, templateType)
            properties.put(PropertyKeys.templateSource, templateSource)

            track2(EventNames.templateShow, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the eventWithCount event with a key, a value and a count under the eventKey,
     * eventValue and eventCount properties. trackUserProperty builds the same three properties for
     * a different event name.
     */
    fun trackEventWithCount(eventKey: String, eventValue: String, count: Int) {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.eventKey, eventKey)
            properties.put(PropertyKeys.eventValue, eventValue)
            properties.put(PropertyKeys.eventCount, count)
            track2(EventNames.eventWithCount, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the permission event with type, name and value under keys decoded by StringDecoder.
     * Unlike trackPermissionState, it reads no KvStore flag.
     */
    fun trackPermission(type: Int, name: String, value: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), type)
            properties.put(StringDecoder.decrypt("", ""), name)
            properties.put(StringDecoder.decrypt("", ""), value)
            track2(EventNames.permission, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event named by StringDecoder with the page title, source page and entry name. All
     * three are non-null by signature, and pageTitle is always put, so the app-name fallback never
     * applies.
     */
    fun trackPageEvent(pageTitle: String, sourcePage: String, entryName: String) {
        try {
            val properties = JSONObject()
            properties.put(PropertyKeys.pageTitle, pageTitle)
            properties.put(PropertyKeys.sourcePage, sourcePage)
            properties.put(PropertyKeys.entryName, entryName)
            track2(StringDecoder.decrypt("", ""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the bannerDetail event with the same data as trackBannerShow, except that the link
     * goes under bannerAddress. pageTitle is always put ("" when null), so track2 leaves it as is.
     * secondTitle is added only when non-empty, and a null multipleLinks drops that key.
     */
    fun trackBannerDetail(pageTitle: String?, bannerName: String?, bannerType: Int,
                          bannerIndex: Int, bannerAddress: String?, bannerSource: Int,
                          bannerId: String?, secondTitle: String? = null, multipleLinks: Boolean? = false) {
        val pageTitle = pageTitle ?: ""

        try {
            val bannerName = bannerName ?: ""
            val bannerAddress = bannerAddress ?: ""
            val bannerId = bannerId ?: ""

            val args = JSONObject()
            args.put(PropertyKeys.bannerName, bannerName)
            args.put(PropertyKeys.bannerType, bannerType)
            args.put(PropertyKeys.bannerIndex, bannerIndex)
            args.put(PropertyKeys.bannerAddress, bannerAddress)
            args.put(PropertyKeys.bannerSource, bannerSource)
            args.put(PropertyKeys.bannerId, bannerId)

            if (!TextUtils.isEmpty(secondTitle)) {
                args.put(PropertyKeys.secondTitle, secondTitle)
            }

            args.put(PropertyKeys.pageTitle, pageTitle)
            args.put(PropertyKeys.multipleLinks, multipleLinks)

            track2(EventNames.bannerDetail, args)
        } catch (error: JSONException) {
            error.printStackTrace()
        }
    }

    /**
     * Sends a launch event named by StringDecoder. pageTitle is always put ("" when null).
     * videoNums, picNums and installAppsAmount use PropertyKeys, and the other launch values use
     * keys decoded by StringDecoder. Every value except pageTitle is non-null by signature and is
     * sent as given.
     */
    fun trackLaunchEvent(
        pageTitle: String?,
        launchType: Int,
        loginStatus: Int,
        isFirstLaunch: Boolean,
        videoNums: Int,
        picNums: Int,
        spaceStatus: Int,
        vipStatus: Int,
        deviceName: String,
        installAppsAmount: Int,
        isFirstEverLaunch: Boolean,
        daysSinceLastLaunch: Int
    ) {
        val pageTitle = pageTitle ?: ""

        try {
            val args = JSONObject()
            args.put(PropertyKeys.pageTitle, pageTitle)
            args.put(StringDecoder.decrypt("", ""), launchType)
            args.put(StringDecoder.decrypt("", ""), loginStatus)
            args.put(StringDecoder.decrypt("", ""), isFirstLaunch)
            args.put(StringDecoder.decrypt("", ""), spaceStatus)
            args.put(PropertyKeys.videoNums, videoNums)
            args.put(PropertyKeys.picNums, picNums)
            args.put(StringDecoder.decrypt("", ""), vipStatus)
            args.put(StringDecoder.decrypt("", ""), deviceName)
            args.put(PropertyKeys.installAppsAmount, installAppsAmount)
            args.put(StringDecoder.decrypt("", ""), isFirstEverLaunch)
            args.put(StringDecoder.decrypt("", ""), daysSinceLastLaunch)

            track2(StringDecoder.decrypt("", ""), args)
        } catch (error: JSONException) {
            error.printStackTrace()
        }
    }

    /**
     * Adds an observer to the SDK when a KvStore flag allows it. The flag defaults to true and is
     * not changed here, so every call made while it is true adds a new observer object.
     */
    fun registerEventListener() {
        val shouldRegister = KvStore.getBoolean(StringDecoder.decrypt("", ""), true)
        if (!shouldRegister) {
            return
        }

        // The object expression overrides no member of SensorsEventObserver.
        val observer = object : SensorsEventObserver {}
        SensorsDataAPI.sharedInstance().addEventListener(observer)
        AdLogger.i(analyticsTag, StringDecoder.decrypt("", ""))
    }

    /**
     * Sends the shareChannel event with strings defaulted to "". The preview flag and time go
     * under keys decoded by StringDecoder. templateSource is added only when zero or above, and
     * pageTitle only when non-empty; otherwise track2 adds the app name.
     */
    fun trackShareChannel(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isPreview: Boolean,
        previewTime: Long,
        pageTitle: String? = null
    ) {
        try {
            val resolvedTemplateId = templateId ?: ""
            val resolvedTemplateName = templateName ?: ""
            val resolvedCategoryName = categoryName ?: ""

            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.templateId, resolvedTemplateId)
            jsonObject.put(PropertyKeys.templateType, templateType)
            jsonObject.put(PropertyKeys.templateName, resolvedTemplateName)
            jsonObject.put(PropertyKeys.templateLockType, templateLockType)
            jsonObject.put(PropertyKeys.categoryName, resolvedCategoryName)
            jsonObject.put(PropertyKeys.templateIndex, templateIndex)
            jsonObject.put(StringDecoder.decrypt("", ""), isPreview)
            jsonObject.put(StringDecoder.decrypt("", ""), previewTime)

            if (templateSource >= 0) {
                jsonObject.put(PropertyKeys.templateSource, templateSource)
            }

            if (!TextUtils.isEmpty(pageTitle)) {
                jsonObject.put(PropertyKeys.pageTitle, pageTitle)
            }

            track2(EventNames.shareChannel, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the panelEvent event with the template's id, type, name and lock type. templateSource
     * and tryType are each added only when zero or above, so -1 leaves them out.
     */
    fun trackPanelEvent(templateId: String?, templateType: Int, templateName: String?,
                        templateSource: Int, templateLockType: Int, tryType: Int = -1) {
        try {
            val finalTemplateId = templateId ?: ""
            val finalTemplateName = templateName ?: ""

            val obj = JSONObject()
            obj.put(PropertyKeys.templateId, finalTemplateId)
            obj.put(PropertyKeys.templateType, templateType)
            obj.put(PropertyKeys.templateName, finalTemplateName)
            obj.put(PropertyKeys.templateLockType, templateLockType)

            if (templateSource >= 0) {
                obj.put(PropertyKeys.templateSource, templateSource)
            }

            if (tryType >= 0) {
                obj.put(PropertyKeys.tryType, tryType)
            }

            track2(EventNames.panelEvent, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the switchState event with a single boolean under a key decoded by StringDecoder.
     */
    fun trackSwitch(on: Boolean) {
        try {
            val properties = JSONObject()
            properties.put(StringDecoder.decrypt("", ""), on)
            track2(EventNames.switchState, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same three properties as trackEventWithCount but sends them under an event name
     * decoded by StringDecoder instead of EventNames.eventWithCount.
     */
    fun trackUserProperty(eventKey: String, eventValue: String, count: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.eventKey, eventKey)
            jsonObject.put(PropertyKeys.eventValue, eventValue)
            jsonObject.put(PropertyKeys.eventCount, count)
            track2(StringDecoder.decrypt("", ""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the templateAction event, which carries no templateId. Null strings, templateNumber
     * included, become "" and are always sent. templateSource, tryType, entryRank and entryCount
     * are each added only when zero or above. Example: entryCount = 0 sends 0, while the default
     * -1 sends nothing.
     */
    fun trackTemplateAction(
        entryName: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isUsed: Boolean,
        tryType: Int = -1,
        entryCount: Int = -1,
        templateNumber: String? = null,
        entryRank: Int = -1
    ) {
        var entryName = entryName
        var templateName = templateName
        var categoryName = categoryName
        var templateNumber = templateNumber

        if (entryName == null) entryName = ""
        if (templateName == null) templateName = ""
        if (categoryName == null) categoryName = ""
        if (templateNumber == null) templateNumber = ""

        try {
            val jsonobj = JSONObject()
            jsonobj.put(PropertyKeys.templateType, templateType)
            jsonobj.put(PropertyKeys.templateName, templateName)
            jsonobj.put(PropertyKeys.entryName, entryName)
            jsonobj.put(PropertyKeys.templateLockType, templateLockType)
            jsonobj.put(PropertyKeys.categoryName, categoryName)
            jsonobj.put(PropertyKeys.templateIndex, templateIndex)

            if (templateSource >= 0)
            {
                jsonobj.put(PropertyKeys.templateSource, templateSource)
            }

            jsonobj.put(PropertyKeys.isUsed, isUsed)
            jsonobj.put(PropertyKeys.templateNumber, templateNumber)

            if (tryType >= 0)
            {
                jsonobj.put(PropertyKeys.tryType, tryType)
            }
            if (entryRank >= 0)
            {
                jsonobj.put(PropertyKeys.entryRank, entryRank)
            }
            if (entryCount >= 0)
            {
                jsonobj.put(PropertyKeys.entryCount, entryCount)
            }

            track2(EventNames.templateAction, jsonobj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // ---- the events of the emoticon, picture and template screens: each sends its values in order ----

    private fun trackValues(event: String, vararg values: Any?) {
        // Keys are built by appending the position to PropertyKeys.pageId: the first value goes
        // under pageId followed by "0", the second under pageId followed by "1", and so on. A null
        // value is sent as "". With no values, the event carries only the page title that track2
        // adds.
        try {
            val properties = JSONObject()
            // Example: trackClick("a", null, 3) puts "a" at position 0, "" at position 1 and 3 at
            // position 2.
            values.forEachIndexed { i, v -> properties.put(PropertyKeys.pageId + i, v ?: "") }
            track2(event, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * trackEvent through trackTextEdit all send to EventNames.nameAndLabel, the event that
     * trackNameAndLabel uses, but with numbered keys. The * spread passes the caller's values on
     * to trackValues as one vararg array.
     */
    fun trackEvent(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    fun trackClick(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    fun trackTabSelected(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    fun trackAdClick(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    fun trackAdExposure(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    fun trackFontChange(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    fun trackTextEdit(vararg values: Any?) = trackValues(EventNames.nameAndLabel, *values)
    /**
     * trackMakeClick, trackMakeResult, trackMaterialDownload and the four template helpers send to
     * EventNames.templateUsage, the event of trackTemplateUsage, with numbered keys instead of its
     * named properties.
     */
    fun trackMakeClick(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
    fun trackMakeResult(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
    fun trackMaterialDownload(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
    /**
     * Goes to EventNames.shareResult, the event that trackShareResult also sends, but with
     * numbered keys.
     */
    fun trackShareClick(vararg values: Any?) = trackValues(EventNames.shareResult, *values)
    fun trackTemplateClick(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
    fun trackTemplateEntry(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
    fun trackTemplateEvent(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
    fun trackTemplateView(vararg values: Any?) = trackValues(EventNames.templateUsage, *values)
}
