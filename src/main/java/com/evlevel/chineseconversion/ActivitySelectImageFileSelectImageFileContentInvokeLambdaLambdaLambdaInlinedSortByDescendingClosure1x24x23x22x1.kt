package com.evlevel.chineseconversion

import java.io.File

// orders files by last modification time, newest first
class ActivitySelectImageFileSelectImageFileContentInvokeLambdaLambdaLambdaInlinedSortByDescendingClosure1x24x23x22x1<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (second as File).lastModified(),
            (first as File).lastModified()
        )
    }
}
