package app.util2

import java.io.File

class FileSource(file: File, other: File? = null, reason: String? = null) : Source(file, other, reason)
