/*
 * Builds an X result from the type string; an unknown or null type gives X.e_2 with 2.
 */
package d0

class c_2(private val receiver: c0.a_2) : (String?, String?) -> Any {
    override fun invoke(type: String?, message: String?): Any = when (type) {
        "GET_NO_CREDENTIALS" -> X.f_2(message)
        "GET_INTERRUPTED" -> X.e_2(message, 0)
        "GET_CANCELED_TAG" -> X.b_2(message)
        else -> X.e_2(message, 2)
    }
}
