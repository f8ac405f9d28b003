package filters

import android.util.Patterns
import validation.Validator

/** An e-mail address. */
class EmailFilter : Validator {
    override fun validate(input: String?) = Patterns.EMAIL_ADDRESS.matcher(input.orEmpty().trim()).matches()

    fun isValidEmail(input: String?) = validate(input)
}

/** A cardholder's name: letters and spaces, at least 2 letters. */
class NameFilter : Validator {
    override fun validate(input: String?) = Regex("\\p{L}[\\p{L} ]*\\p{L}").matches(input.orEmpty().trim())
}

/** A whole amount above 0. */
class AmountFilter : Validator {
    override fun validate(input: String?) = (input?.toLongOrNull() ?: 0) > 0
}

/** A card security code: 3 or 4 digits. */
class CvcFilter : Validator {
    override fun validate(input: String?) = Regex("\\d{3,4}").matches(input.orEmpty())
}
