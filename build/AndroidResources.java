// Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that maven-dependency-plugin
// copied into target/aars, puts their classes into target/classes, rewrites their res/ so that Debian's
// aapt (v1, API 29 framework) accepts it, runs aapt over src/main/res and those, and writes the R classes
// of the app and of each library package.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Builds R and resources in a fixed order: AARs are unpacked first, then the id and attribute file
 * is written, then aapt runs, then the per-library R classes are written from aapt's symbols.
 */
public class AndroidResources {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the target directory. The src/main paths below are relative, so this has to
        // run from the project root.
        Path target = Paths.get(args[0]);
        Path aars = target.resolve("aars"), work = target.resolve("aar"), classes = target.resolve("classes");
        Path gen = target.resolve("generated-sources/r"), assets = target.resolve("merged-assets");
        Files.createDirectories(classes);
        Files.createDirectories(assets);
        Files.createDirectories(gen);
        Set<String> frameworkAttrs = frameworkAttrs();
        List<Path> resDirs = new ArrayList<>();
        Set<String> localAttrs = new TreeSet<>();
        Map<String, Path> libraryRTxt = new TreeMap<>();
        List<Path> aarFiles;
        // Sorted order makes the run repeatable. Later AARs overwrite same-named classes and
        // assets, and resDirs keeps this order for the -S list.
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            unzip(aar, dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzipClasses(jar, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzipClasses(l, classes);
            }
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && !isEmpty(res)) {
                Path fixed = work.resolve(name + "-res");
                rewriteRes(res, fixed, frameworkAttrs, localAttrs);
                resDirs.add(fixed);
            }
            Path rtxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // When two AARs declare the same package, merge keeps the first R.txt in sorted order.
            // A missing manifest or an empty R.txt produces no library R.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) libraryRTxt.merge(pkg, rtxt, (a, b) -> a);
        }
        Path main = Paths.get("src/main/res");
        // ids that a layout names with @id/ before any @+id/ are declared up front
        Set<String> ids = new TreeSet<>();
        // main comes first. Each name is declared once because the set drops duplicates.
        for (Path d : concat(List.of(main), resDirs)) collectIds(d, ids);
        Path idDir = work.resolve("ids-res/values");
        Files.createDirectories(idDir);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // localAttrs is filled by rewriteRes, so this file is written only after every AAR is
        // rewritten. fixStyleables writes only references, and these are the matching
        // declarations.
        for (String a : localAttrs) sb.append("  <attr name=\"android_").append(a).append("\" format=\"float|reference\"/>\n");
        Files.writeString(idDir.resolve("ids.xml"), sb.append("</resources>\n").toString());
        if (Files.isDirectory(Paths.get("src/main/assets"))) copyTree(Paths.get("src/main/assets"), assets);

        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(symbols);
        // aapt lets the first -S win on conflicts, so src/main/res overrides library resources.
        // --auto-add-overlay lets later dirs add names main lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", main.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        cmd.addAll(List.of("-S", work.resolve("ids-res").toString(), "-A", assets.toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before any library R is written. aapt's own messages
        // reach the console through inheritIO.
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed");

        // R of each library package: only that library's symbols, with the app's ids
        Map<String, String> appIds = new HashMap<>();
        // Example: "int id title 0x7f0a0001" gives the key "id title" and the value "0x7f0a0001".
        // The limit of 4 keeps an array value such as "{ 0x1, 0x2 }" in one piece.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appIds.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) {
            String pkg = e.getKey();
            // The app's own package is skipped; aapt's -J output already writes its R.
            if (pkg.equals("com.evlevel.chineseconversion")) continue;
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ", 4);
                if (f.length != 4) continue;
                // A library symbol missing from the app's table gets 0, or an empty array for
                // int[].
                String value = appIds.getOrDefault(f[1] + " " + f[2], f[0].equals("int[]") ? "{ }" : "0");
                // Strips and re-adds the braces, so "{ 0x1, 0x2 }" stays one array literal, and
                // the default "{ }" becomes "{  }".
                if (f[0].equals("int[]")) value = "{ " + value.replaceAll("[{}]", "").trim() + " }";
                byType.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ")
                        .append(f[0].equals("int[]") ? "int[] " : "int ").append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder r = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : byType.entrySet())
                r.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            // Example: package a.b.c is written to gen/a/b/c/R.java.
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, r.append("}\n").toString());
        }
    }

    static List<Path> concat(List<Path> a, List<Path> b) { List<Path> l = new ArrayList<>(a); l.addAll(b); return l; }

    static boolean isEmpty(Path d) throws IOException { try (Stream<Path> s = Files.list(d)) { return s.findAny().isEmpty(); } }

    /**
     * Returns every attribute name the framework APK defines, taken from aapt's dump. The output
     * is read to the end before waitFor, so the process cannot stall on a full pipe. stderr is
     * merged into it.
     */
    static Set<String> frameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> set = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) set.add(m.group(1));
        p.waitFor();
        return set;
    }

    /**
     * Takes the first package="..." in the file. Returns null when there is no manifest or no
     * match.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Existing files are replaced, so a rerun over the same work dir overwrites earlier output.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Each jar's manifest is skipped. Same-named entries from later jars overwrite earlier ones.
     */
    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = classes.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Only regular files are copied, so empty directories are not recreated.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern id = Pattern.compile("@\\+?id/([\\w.]+)");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = id.matcher(Files.readString(p));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    /**
     * "values-v31" and "values-night-v31" both yield 31. "values-vi" has no digits and does not
     * match.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(?:-|$)");

    // aapt v1 does not know several things that newer libraries write; each is rewritten to a form it accepts
    static void rewriteRes(Path res, Path out, Set<String> frameworkAttrs, Set<String> localAttrs) throws IOException {
        // Macros from every values file are collected first, so a reference is replaced even if
        // its file comes before the definition.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) if (f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = VERSION.matcher(folder);
            // Folders qualified v30 or higher are dropped entirely. Their unqualified and
            // lower-version folders stay.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Files that are not XML, such as images, are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = Files.readString(f);
            // Definitions are removed, then references are inlined. Example: with <macro
            // name="m">@string/x</macro>, attr="@macro/m" becomes attr="@string/x". Element text
            // between > and < is handled the same way.
            text = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                text = text.replace("?macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace(">?macro/" + e.getKey() + "<", ">" + e.getValue() + "<").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            if (folder.startsWith("values")) {
                // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A percent dimen such as 50% becomes a fraction item.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                text = fixStyleables(text, frameworkAttrs, localAttrs);
                // style items naming framework attributes that API 29 lacks are dropped
                Matcher m = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
                m.appendTail(sb);
                text = sb.toString();
            } else {
                // Outside values folders, android:X="..." attributes that the framework lacks are
                // dropped together with their leading whitespace.
                Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
                m.appendTail(sb);
                text = sb.toString();
            }
            Files.writeString(dest, text);
        }
    }

    // inside each declare-styleable: format= dropped on android: attributes, duplicates dropped, and android:
    // attributes that API 29 lacks become local attributes android_X
    static String fixStyleables(String text, Set<String> frameworkAttrs, Set<String> localAttrs) {
        // (?s) lets a block span lines. The non-greedy match handles each declare-styleable
        // separately.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String block = m.group();
            // Duplicates are tracked per block only.
            Set<String> seen = new HashSet<>();
            // The whole element is replaced, including any enum or flag children. Example: <attr
            // name="android:foo" format="dimension"/> becomes <attr name="android_foo"/> when foo
            // is not in the framework.
            Matcher a = Pattern.compile("(?s)<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)").matcher(block);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String name = a.group(1);
                String rep;
                if (!seen.add(name)) rep = "";
                else if (frameworkAttrs.contains(name)) rep = "<attr name=\"android:" + name + "\"/>";
                else { localAttrs.add(name); rep = "<attr name=\"android_" + name + "\"/>"; }
                a.appendReplacement(b, Matcher.quoteReplacement(rep));
            }
            a.appendTail(b);
            // quoteReplacement keeps $ in the rebuilt block literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
