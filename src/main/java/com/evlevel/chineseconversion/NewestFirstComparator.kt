package com.evlevel.chineseconversion

import java.io.File

// orders files by last modification time, newest first
class NewestFirstComparator : Comparator<File> {
    override fun compare(first: File, second: File): Int {
        return compareValues(
            second.lastModified(),
            first.lastModified()
        )
    }
}
