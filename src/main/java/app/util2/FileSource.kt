/*
 * A FileSystemException that passes its file, optional other file and reason straight through.
 */
package app.util2

import java.io.File

class FileSource(file: File, other: File? = null, reason: String? = null) : FileSystemException(file, other, reason)
