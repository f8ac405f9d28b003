package validators

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import validation.Validator

private fun String?.digits() = this.orEmpty().replace(Regex("[\\s()-]"), "")

/** At least 8 characters with a letter and a digit. */
class PasswordValidator : Validator {
    override fun validate(input: String?) = input != null && input.length >= 8 &&
        input.any { it.isLetter() } && input.any { it.isDigit() }
}

/** 7 to 15 digits, an optional leading '+'; spaces, dashes and brackets ignored. */
class PhoneNumberValidator : Validator {
    override fun validate(input: String?) = Regex("\\+?\\d{7,15}").matches(input.digits())
}

/** A 9-digit mobile number starting with 5, typed as "5X XXX XXXX". */
class LoyaltyPhoneValidator : Validator {
    override fun validate(input: String?) = Regex("5\\d{8}").matches(input.digits())
}

/** A one-time code of 4 to 6 digits. */
class OtpValidator : Validator {
    override fun validate(input: String?) = Regex("\\d{4,6}").matches(input.orEmpty())
}

/** MM/YY with a month 01-12, not before the current month. */
class ExpireDateValidator : Validator {
    override fun validate(input: String?): Boolean {
        val match = Regex("(0[1-9]|1[0-2])/(\\d{2})").matchEntire(input.orEmpty()) ?: return false
        val (month, year) = match.destructured
        val now = Calendar.getInstance()
        val expiry = 2000 + year.toInt()
        val thisYear = now.get(Calendar.YEAR)
        return expiry > thisYear || (expiry == thisYear && month.toInt() >= now.get(Calendar.MONTH) + 1)
    }
}

/** A given or family name: 2 to 30 letters, spaces, hyphens or apostrophes. */
class SingleNameValidator : Validator {
    override fun validate(input: String?) = Regex("\\p{L}[\\p{L} '\\-]{1,29}").matches(input.orEmpty().trim())
}

/** Letters, digits, spaces and , . - / # ' only. */
class StreetNameValidator : Validator {
    override fun validate(input: String?) = Regex("[\\p{L}\\p{N} ,.\\-/#']+").matches(input.orEmpty())
}

/** 3 to 100 characters. */
class StreetNameLengthValidator : Validator {
    override fun validate(input: String?) = input.orEmpty().trim().length in 3..100
}

/** A whole amount from 1 to 10000. */
class WalletTopUpValidator : Validator {
    override fun validate(input: String?) = input?.toIntOrNull()?.let { it in 1..10000 } ?: false
}

/** A picked location: not blank. */
class LocationValidator : Validator {
    override fun validate(input: String?) = !input.isNullOrBlank()
}

/** 3 to 20 letters, digits, '_' or '.'. */
class UserNameValidator : Validator {
    override fun validate(input: String?) = Regex("[A-Za-z0-9_.]{3,20}").matches(input.orEmpty())
}

/** A date "dd-MM-yyyy" at least 12 years ago. */
class BirthDateValidator : Validator {
    override fun validate(input: String?): Boolean {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US).apply { isLenient = false }
        val date = runCatching { format.parse(input.orEmpty()) }.getOrNull() ?: return false
        val latest = Calendar.getInstance().apply { add(Calendar.YEAR, -12) }
        return !date.after(latest.time)
    }
}
