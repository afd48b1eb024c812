// Stand-in for Firebase Installations' cached data: the installation id kept in a file.
package ib

import java.io.File
import java.util.UUID

class InstallationFile(private val file: File) {
    fun o0(): File = file

    /** The cached id, or a new one stored in its place. */
    @Synchronized
    fun a(): String {
        if (file.exists()) return file.readText()
        return UUID.randomUUID().toString().also { file.writeText(it) }
    }
}
