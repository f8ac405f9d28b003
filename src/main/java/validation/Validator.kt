package validation

/** One rule on a field's text. */
fun interface Validator {
    fun validate(input: String?): Boolean
}

/** A value is required. */
class DefaultValidator : Validator {
    override fun validate(input: String?) = !input.isNullOrBlank()
}

/** "About me" is optional and at most [MAX_LENGTH] characters. */
class AboutMeValidator : Validator {
    override fun validate(input: String?) = (input?.length ?: 0) <= MAX_LENGTH

    companion object {
        const val MAX_LENGTH = 250
    }
}
