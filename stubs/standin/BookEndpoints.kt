// Stand-in for the conversion server's CHM and MOBI scripts (previewCHM.php, convertCHM.php, compileCHM.php,
// previewMOBI.php, convertMOBI.php, compileMOBI.php, clearConverted.php and its Downloads/ folder), which cannot be had.
// The work is handed on to Debian's tools: 7z (p7zip-full) unpacks a CHM, chmcmd (fp-utils) compiles one, calibre's
// ebook-convert unpacks and builds a MOBI; opencc4j converts the text. Its files live under workDir.
package standin

import com.github.houbb.opencc4j.util.ZhConverterUtil
import com.sun.net.httpserver.HttpExchange

import java.io.File
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object BookEndpoints {
    var workDir = File("target/standin-server")
    // calibre refuses no size: a built MOBI larger than this is answered "error: file too big"
    var maxMobiBytes = 50L * 1024 * 1024
    private val textTypes = listOf("html", "htm", "xhtml", "hhc", "hhk", "opf", "ncx")

    // answers the requests of the CHM and MOBI jobs; false for any other path
    fun bookReply(exchange: HttpExchange, path: String, query: Map<String, String>): Boolean {
        val uuid = query["uuid"] ?: ""
        val name = query["name"] ?: ""
        val (code, text) = when (path) {
            "/ChineseConversion/previewCHM.php" -> preview("chm", uuid, exchange)
            "/ChineseConversion/previewMOBI.php" -> preview("mobi", uuid, exchange)
            "/ChineseConversion/convertCHM.php" -> 200 to convert("chm", uuid, query["direction"] ?: "", name)
            "/ChineseConversion/convertMOBI.php" -> 200 to convert("mobi", uuid, query["direction"] ?: "", name)
            "/ChineseConversion/compileCHM.php" -> 200 to compileCHM(uuid, name)
            "/ChineseConversion/compileMOBI.php" -> 200 to compileMOBI(uuid, name)
            "/ChineseConversion/clearConverted.php" -> 200 to clearConverted(uuid, name)
            else -> {
                val file = File(workDir, path.removePrefix("/ChineseConversion/"))
                if (!path.startsWith("/ChineseConversion/Downloads/") || !file.isFile) return false
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
                return true
            }
        }
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        return true
    }

    // uploaded_file -> Downloads/<uuid>/<stem, spaces -> _>.zip of its HTML tree, kept for convert
    private fun preview(kind: String, uuid: String, exchange: HttpExchange): Pair<Int, String> {
        val body = exchange.requestBody.readBytes()
        val boundary = "\r\n--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        val all = String(body, Charsets.ISO_8859_1)
        val headerEnd = all.indexOf("\r\n\r\n")
        val fileName = URLDecoder.decode(Regex("filename=\"([^\"]*)\"").find(all.substring(0, headerEnd))!!.groupValues[1], "UTF-8")
        val stem = fileName.substringBeforeLast(".").trimEnd().replace(" ", "_")
        val book = File(workDir, "uploads/$uuid/$fileName").apply { parentFile.mkdirs() }
        book.writeBytes(body.copyOfRange(headerEnd + 4, all.lastIndexOf(boundary)))
        val tree = File(workDir, "books/$uuid/original/$stem").apply { deleteRecursively() }
        val unpacked = if (kind == "chm") {
            run("7z", "x", "-y", "-o$tree", book.path) && tree.listFiles()!!
                .filter { it.name.startsWith("#") || it.name.startsWith("$") || it.name == "_#_README_#_" }
                .all { it.deleteRecursively() }
        } else {
            val htmlz = File(workDir, "uploads/$uuid/$stem.htmlz")
            run("ebook-convert", book.path, htmlz.path) && unzip(htmlz, File(tree, "mobi7")) &&
                File(tree, "mobi7/index.html").renameTo(File(tree, "mobi7/book.html"))
        }
        if (!unpacked) return 500 to "error"
        zip(tree, File(workDir, "Downloads/$uuid/$stem.zip"))
        return 200 to "success"
    }

    // the kept tree of <name>.<kind>, converted into the tree (and Downloads/<uuid>/<zip>) of OpenCC(name)_繁體 / _简体
    private fun convert(kind: String, uuid: String, direction: String, name: String): String {
        val from = File(workDir, "books/$uuid/original/" + name.trimEnd().replace(" ", "_"))
        if (!from.isDirectory || direction !in listOf("s2t", "t2s")) return "error"
        val stem = opencc("$name.$kind", direction).substringBeforeLast(".", "") + if (direction == "s2t") "_繁體" else "_简体"
        val to = File(workDir, "books/$uuid/converted/$stem").apply { deleteRecursively() }
        from.walkTopDown().filter { it.isFile }.forEach { file ->
            val target = File(to, opencc(file.relativeTo(from).path, direction)).apply { parentFile.mkdirs() }
            if (file.extension.lowercase() in textTypes) convertText(file, target, direction) else file.copyTo(target)
        }
        zip(to, File(workDir, "Downloads/$uuid/$stem.zip"))
        return "success"
    }

    // the converted tree -> Downloads/<uuid>/<name> (a .chm)
    private fun compileCHM(uuid: String, name: String): String {
        val tree = File(workDir, "books/$uuid/converted/" + name.substringBeforeLast("."))
        val files = tree.walkTopDown().filter { it.isFile }.map { it.relativeTo(tree).invariantSeparatorsPath }.sorted().toList()
        val book = File(workDir, "Downloads/$uuid/$name").apply { parentFile.mkdirs(); delete() }
        if (files.none { it.substringAfterLast(".").lowercase() in listOf("html", "htm") }) return "error"
        return if (chmcmd(tree, files, book, name.substringBeforeLast("."), if ("_繁體" in name) "0x404" else "0x804")) "success" else "error"
    }

    // the converted tree -> Downloads/<uuid>/<name> (ebook-convert picks the format by its extension)
    private fun compileMOBI(uuid: String, name: String): String {
        val tree = File(workDir, "books/$uuid/converted/" + name.substringBeforeLast(".") + "/mobi7")
        val book = File(workDir, "Downloads/$uuid/$name").apply { parentFile.mkdirs(); delete() }
        if (!File(tree, "book.html").isFile ||
            !run("ebook-convert", File(tree, "book.html").path, book.path, "--read-metadata-from-opf", File(tree, "metadata.opf").path)) return "error"
        if (book.length() > maxMobiBytes) {
            book.delete()
            return "error: file too big"
        }
        return "success"
    }

    // deletes the converted copy <name> of a book: the compiled book and the tree it was compiled from
    private fun clearConverted(uuid: String, name: String) =
        if (File(workDir, "books/$uuid/converted/" + name.substringBeforeLast(".")).deleteRecursively() && File(workDir, "Downloads/$uuid/$name").delete()) "success" else "error"

    fun chmcmd(tree: File, files: List<String>, book: File, title: String, language: String): Boolean {
        val first = { types: List<String> -> files.firstOrNull { it.substringAfterLast(".").lowercase() in types } ?: "" }
        val project = File(tree, "project.hhp")
        project.writeText("[OPTIONS]\nCompiled file=${book.absolutePath}\nContents file=${first(listOf("hhc"))}\n" +
            "Index file=${first(listOf("hhk"))}\nDefault topic=${first(listOf("htm", "html"))}\nTitle=$title\nLanguage=$language\n\n" +
            "[FILES]\n" + files.filter { it.substringAfterLast(".").lowercase() !in listOf("hhc", "hhk") }.joinToString("\n") + "\n")
        run("chmcmd", project.path)
        project.delete()
        return book.isFile // chmcmd exits with 0 even when it fails
    }

    // opencc4j over a text file, kept in its charset (its declared one, else UTF-8 if valid, else GB18030);
    // UTF-8 (and the declaration changed) when that charset cannot hold the converted characters
    private fun convertText(from: File, to: File, direction: String) {
        val bytes = from.readBytes()
        val declared = Regex("charset=[\"']?([\\w-]+)", RegexOption.IGNORE_CASE).find(String(bytes, Charsets.ISO_8859_1))?.groupValues?.get(1)
        var charset = when {
            declared != null && Charset.isSupported(declared) -> Charset.forName(declared)
            isUtf8(bytes) -> Charsets.UTF_8
            else -> Charset.forName("GB18030")
        }
        if (charset.name() in listOf("GB2312", "GBK")) charset = Charset.forName("GB18030")
        var text = opencc(String(bytes, charset), direction)
        if (!charset.newEncoder().canEncode(text)) {
            charset = Charsets.UTF_8
            text = text.replace(Regex("charset=[\"']?[\\w-]+", RegexOption.IGNORE_CASE), "charset=utf-8")
        }
        to.writeText(text, charset)
    }

    private fun isUtf8(bytes: ByteArray) =
        try { Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)); true } catch (e: CharacterCodingException) { false }

    private fun opencc(text: String, direction: String): String =
        if (direction == "s2t") ZhConverterUtil.toTraditional(text) else ZhConverterUtil.toSimple(text)

    fun run(vararg command: String): Boolean {
        workDir.mkdirs()
        val process = ProcessBuilder(*command).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(File(workDir, "tools.log"))).start()
        return process.waitFor() == 0
    }

    private fun zip(tree: File, zipFile: File) {
        zipFile.parentFile.mkdirs()
        ZipOutputStream(zipFile.outputStream()).use { out ->
            tree.walkTopDown().filter { it.isFile }.forEach {
                out.putNextEntry(ZipEntry(it.relativeTo(tree).invariantSeparatorsPath))
                it.inputStream().use { input -> input.copyTo(out) }
                out.closeEntry()
            }
        }
    }

    private fun unzip(zipFile: File, dir: File): Boolean {
        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().filter { !it.isDirectory }.forEach { entry ->
                File(dir, entry.name).apply { parentFile.mkdirs() }.outputStream().use { zip.getInputStream(entry).copyTo(it) }
            }
        }
        return true
    }
}
