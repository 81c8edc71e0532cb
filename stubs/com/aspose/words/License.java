// Stand-in for Aspose.Words (com.aspose.words), which is not served: see Document.java. No licence can be had here:
// setLicense reads what it is given, finds no valid licence in it, and the documents it writes stay evaluation copies.
package com.aspose.words;

import java.io.IOException;
import java.io.InputStream;

public class License {
    static boolean isLicensed = false;

    public void setLicense(InputStream stream) throws IOException {
        stream.readAllBytes();
        isLicensed = false;
    }
}
