// Stand-in for Aspose.Words (com.aspose.words), which is not served: see Document.java.
package com.aspose.words;

public class FindReplaceOptions {
}
