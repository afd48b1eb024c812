/*
 * Raises a GeneralSecurityException with the message, so fail never returns normally.
 */
package app.keys

import java.security.GeneralSecurityException

object KeyErrors {
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun fail(message: String) {
        throw GeneralSecurityException(message)
    }
}
