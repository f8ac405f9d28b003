package resource

import errors.ApiErrorResult

/** The state of a load a screen follows: loading, failed, or a state of its own (a subclass). */
open class Resource {
    object Loading : Resource()

    class Error(val error: ApiErrorResult) : Resource()
}
