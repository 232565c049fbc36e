package unnamed

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog

/**
 * Asks the user's address: province, city and (optional) district. OK with a province and a city hands the
 * three to [onPicked]; the district is null when left empty.
 */
class AddressPickerDialog(
    private val activity: Activity,
    private val onPicked: (Region, Region, Region?) -> Unit
) {
    /** A place of the address. */
    class Region(val name: String?)

    fun show() {
        val fields = List(3) { EditText(activity) }
        val form = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
        }
        AlertDialog.Builder(activity)
            .setView(form)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val (province, city, district) = fields.map { it.text.toString().trim() }
                if (province.isNotEmpty() && city.isNotEmpty()) {
                    onPicked(Region(province), Region(city), if (district.isEmpty()) null else Region(district))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
