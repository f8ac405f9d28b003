package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateConverter {
    /** [dateString] read in [currentFormat] and written in [replacementFormat]; null when it can't be read. */
    fun convertDateString(dateString: String?, currentFormat: String, replacementFormat: String): String? = try {
        dateString?.let { SimpleDateFormat(currentFormat, Locale.US).parse(it) }?.let { SimpleDateFormat(replacementFormat, Locale.US).format(it) }
    } catch (e: ParseException) {
        null
    }

    /** Another name the profile screens use: by default an API date ("2000-03-05") as the forms show it ("05-03-2000"). */
    fun convertDate(dateString: String?, currentFormat: String = "yyyy-MM-dd", replacementFormat: String = "dd-MM-yyyy") =
        convertDateString(dateString, currentFormat, replacementFormat)
}
