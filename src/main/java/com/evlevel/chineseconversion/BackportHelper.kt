/*
 * Declares BackportHelper, an empty class with no members or behavior.
 */
package com.evlevel.chineseconversion

class BackportHelper {
}
