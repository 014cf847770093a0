/*
 * Turns the AARs copied under target/aar into inputs for a plain Maven and Robolectric build. main
 * compares a name-and-size stamp with the last run, and only when it differs does it call extract.
 * extract unzips the classes onto the class path, and the res/ and manifest into a folder beside
 * each AAR. aapt then reads those folders, rewrites their values files through fixValues, runs
 * aapt and copies changed R sources on. main finally writes the test config. Extraction must come
 * first, since aapt skips an AAR whose folder is missing.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): puts the classes of every AAR that
 * maven-dependency-plugin copied into target/aar on the class path (main AARs into target/classes,
 * test AARs into target/test-classes), runs Debian's aapt over src/main/res and the AARs' res to make
 * R.java for the app and every library package plus target/resources.ap_, and writes Robolectric's
 * test_config.properties.
 */
public class AarPrep {
    /**
     * Passed to aapt with -I. main checks for it before unzipping anything, so a missing install
     * fails at once with the install hint.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String PKG = "com.zanbu.wyym";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        if (!Files.exists(Paths.get(FRAMEWORK))) {
            throw new IllegalStateException(FRAMEWORK + " missing: apt-get install aapt android-framework-res");
        }
        List<Path> main = aars(target.resolve("aar/main"));
        List<Path> test = aars(target.resolve("aar/test"));
        Path stamp = target.resolve("classes/META-INF/aar-prep.stamp");
        // One "name size" line per AAR, main list first, e.g. "x.aar 1024". Adding, removing or
        // resizing an AAR changes the text and forces extraction; a replacement of equal name and
        // size does not.
        String stampText = stampOf(main) + stampOf(test);
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(stampText)) {
            extract(main, target.resolve("classes"));
            extract(test, target.resolve("test-classes"));
            Files.createDirectories(stamp.getParent());
            // Written only after both extractions, so one that throws leaves the stamp stale and
            // the next run extracts again.
            Files.writeString(stamp, stampText);
        }
        // Runs every build, even when extraction was skipped, and gets only the main AARs; test
        // AARs' res is unzipped but never packaged.
        aapt(base, target, main);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Rewritten every run with absolute paths into test-classes, where Robolectric looks for
        // com/android/tools/test_config.properties on the class path.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + PKG + "\n");
    }

    /**
     * A missing dir gives an empty list. Sorting fixes the stamp text, the -S order given to aapt
     * and which copy of a duplicate class is met first.
     */
    static List<Path> aars(Path dir) throws IOException {
        List<Path> list = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) {
                ds.forEach(list::add);
            }
        }
        Collections.sort(list);
        return list;
    }

    static String stampOf(List<Path> aars) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path p : aars) {
            sb.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
        }
        return sb.toString();
    }

    /** Unzips classes.jar and libs/*.jar of each AAR into out, and res/ + manifest beside the AAR. */
    static void extract(List<Path> aars, Path out) throws IOException {
        // Maps a class entry path, e.g. androidx/core/X.class, to the AAR name whose copy is on
        // disk.
        Map<String, String> owner = new HashMap<>();
        for (Path aar : aars) {
            // e.g. core-1.0.aar gives core-1.0, the folder beside the AAR that aapt reads later.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aar.resolveSibling(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                if (c.isDirectory() || !cn.endsWith(".class")) {
                                    continue;
                                }
                                // Returns null for a new class; otherwise it returns the earlier
                                // owner and leaves the map unchanged until keep decides.
                                String prev = owner.putIfAbsent(cn, name);
                                // A false result keeps the earlier copy. keep throws for
                                // duplicates outside androidx and android.support, which stops the
                                // build.
                                if (prev != null && !keep(cn, name, prev)) {
                                    continue;
                                }
                                if (prev != null) {
                                    owner.put(cn, name);
                                }
                                // Files.copy reads the ZipInputStream only to the end of the
                                // current entry and leaves it open, so getNextEntry can continue.
                                write(out.resolve(cn), jar);
                            }
                        }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            write(dir.resolve(n), in);
                        }
                    }
                }
            }
        }
    }

    /** Where two AARs hold one class: androidx.* from androidx AARs, android.support.* from support AARs. */
    static boolean keep(String cls, String aar, String prev) {
        // Example: androidx/core/X.class is first written from com.android.support.foo and met
        // again in androidx.core-1.0; this returns true, so the androidx copy replaces it. Two
        // androidx AARs fall through to the third rule, and the one sorted first stays.
        boolean androidx = aar.startsWith("androidx.");
        if (cls.startsWith("androidx/") && androidx && !prev.startsWith("androidx.")) {
            return true;
        }
        if (cls.startsWith("android/support/") && aar.startsWith("com.android.support.")
                && !prev.startsWith("com.android.support.")) {
            return true;
        }
        if (cls.startsWith("androidx/") || cls.startsWith("android/support/")) {
            return false;
        }
        throw new IllegalStateException("duplicate class " + cls + " in " + aar + " and " + prev);
    }

    static void write(Path to, InputStream in) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void aapt(Path base, Path target, List<Path> aars) throws Exception {
        // -m puts R.java in package folders under -J, -f overwrites old output, and
        // --auto-add-overlay accepts resources found only in a later -S folder.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK));
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            // Added before every AAR's res. aapt gives the leftmost -S folder precedence, so app
            // resources override library ones of the same name.
            cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        // Shared by all AARs, so the first definition of an attr, in sorted AAR order, is the one
        // kept; src/main/res never goes through fixValues.
        Set<String> attrs = new HashSet<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = aar.resolveSibling(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package attribute in the manifest; with none, this AAR gets no R
                // class.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                fixValues(dir.resolve("res"), attrs);
                cmd.addAll(List.of("-S", dir.resolve("res").toString()));
            }
        }
        Collections.sort(packages);
        if (!packages.isEmpty()) {
            // The TreeSet drops repeats. The result is joined as e.g. a.b:c.d, and each package
            // gets its own R class.
            cmd.addAll(List.of("--extra-packages", String.join(":", new TreeSet<>(packages))));
        }
        Path tmp = target.resolve("generated-sources/r.tmp");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(tmp);
        cmd.addAll(List.of("-J", tmp.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // copy only changed R files, so an unchanged R keeps its time stamp
        try (var files = Files.walk(tmp)) {
            // The Iterable cast allows a for-each loop, inside which Files.mismatch and Files.copy
            // may throw IOException.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = gen.resolve(tmp.relativize(f).toString());
                if (!Files.exists(to) || Files.mismatch(f, to) != -1) {
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt1 format: <id name=".."/> becomes <item type="id" ../>; an attr defined twice becomes a reference. */
    static void fixValues(Path res, Set<String> attrs) throws IOException {
        // Group 1 is the attributes and group 3 the body, null when the attr is self-closing.
        // DOTALL lets enum or flag children span lines.
        Pattern attr = Pattern.compile("<attr\\s([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
        Pattern attrName = Pattern.compile("name=\"([^\"]+)\"");
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path dir : dirs) {
                try (DirectoryStream<Path> xmls = Files.newDirectoryStream(dir, "*.xml")) {
                    for (Path xml : xmls) {
                        String s = Files.readString(xml);
                        // e.g. <id name="foo" /> becomes <item type="id" name="foo"/>.
                        String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        Matcher m = attr.matcher(t);
                        StringBuilder sb = new StringBuilder();
                        while (m.find()) {
                            // A format attribute or a body marks a definition; a bare <attr
                            // name="x"/> is a reference and is always kept.
                            boolean defines = m.group(1).contains("format") || m.group(3) != null;
                            Matcher nm = attrName.matcher(m.group(1));
                            String name = nm.find() ? nm.group(1) : "";
                            // add returns false for a name seen earlier in this file, in another
                            // file or in an earlier AAR; android: names are never touched.
                            if (defines && !name.startsWith("android:") && !attrs.add(name)) {
                                // The match is inside a declare-styleable when the last opening
                                // tag before it follows the last closing tag. There a repeat like
                                // <attr name="color" format="color"/> becomes <attr
                                // name="color"/>; outside a styleable the repeat is deleted.
                                boolean inStyleable = t.lastIndexOf("<declare-styleable", m.start())
                                        > t.lastIndexOf("</declare-styleable>", m.start());
                                m.appendReplacement(sb, inStyleable
                                        ? Matcher.quoteReplacement("<attr name=\"" + name + "\"/>") : "");
                            } else {
                                m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                            }
                        }
                        m.appendTail(sb);
                        t = sb.toString();
                        // Rewrites only the unzipped copy. A later run finds a single definition
                        // per attr and leaves the files unchanged.
                        if (!t.equals(s)) {
                            Files.writeString(xml, t);
                        }
                    }
                }
            }
        }
    }
}
