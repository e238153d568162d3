// The Android part of the Maven build, run at `initialize` (JDK only, no Android Gradle plugin):
// unpacks the AAR dependencies onto the class paths, runs Debian's aapt over src/main/res and the
// libraries' res to make the app's R classes and the resource APK that Robolectric loads, writes
// each library's R from its R.txt with the app's ids, and prepares the two compiler plug-in jars
// (the synthetic-view plug-in and ARouter's processor) for the Kotlin compiler in use.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    static final String[] APP_PACKAGES = {"com.evvidex.clinic", "com.evvidex.weight", "com.evvidex.talk_moudle",
            "com.evvidex.medical_moudle", "com.evvidex.test_moudle"};
    /** Support-library names in the ARouter jars, mapped to their AndroidX names. */
    static final String[][] JETIFY = {
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/annotation/", "androidx/annotation/"}};
    static final String[][] RELOCATE = {
            {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
            {"org.jetbrains.kotlin.com.intellij.", "com.intellij."}};

    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String framework = args[1];
        mirrorStubs();
        List<Path> mainAars = aars("aar-main.txt"), testAars = aars("aar-test.txt");
        // An AAR on both lists is handled only as a main dependency, so its classes are copied to
        // classes and not also to test-classes.
        testAars.removeAll(mainAars);
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only res folders that hold something are passed to aapt as extra -S folders.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res);
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // A library without a manifest package or an R.txt gets no R class, and a later AAR
            // with the same package replaces the earlier entry here.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) libraryRTxt.put(pkg, dir.resolve("R.txt"));
        }
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m with -J writes R.java under package folders in gen, --output-text-symbols writes
        // target/R.txt (read below), and -F writes the resource APK that the test config names;
        // the app's own res is the first -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", gen.toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        // aapt gives the first matching -S folder precedence, so an app resource wins over a
        // library resource of the same name, and --auto-add-overlay adds resources found only in
        // the later folders.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.add("--extra-packages");
        // With the five packages above, this passes
        // com.evvidex.weight:com.evvidex.talk_moudle:com.evvidex.medical_moudle:com.evvidex.test_moudle,
        // leaving out the first.
        cmd.add(String.join(":", Arrays.copyOfRange(APP_PACKAGES, 1, APP_PACKAGES.length)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any R.txt is read; aapt's output reaches this
        // process's console through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // An R.txt line has four space-separated fields: Java type, resource type, name,
            // value. The limit of 4 keeps a styleable's brace list whole in the last field, lines
            // with fewer fields are ignored, and the key is type plus name, such as "attr
            // x_pattern".
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], line);
        }
        Set<String> app = new HashSet<>(Arrays.asList(APP_PACKAGES));
        // Packages in APP_PACKAGES already got an R from aapt through --extra-packages, so only
        // other libraries are written here.
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet())
            if (!app.contains(lib.getKey())) writeLibraryR(gen, lib.getKey(), lib.getValue(), appSymbols);

        Path tools = target.resolve("tools");
        rewriteJar(tools.resolve("kotlin-android-extensions.jar"), target.resolve("android-extensions.jar"), RELOCATE);
        rewriteJar(tools.resolve("arouter-compiler.jar"), target.resolve("arouter-compiler.jar"), JETIFY);

        // Robolectric reads this file from the test class path to find the manifest, the resource
        // APK and the package of R.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGES[0] + "\n");
    }

    /**
     * target/src-stubs: the library stand-ins of stubs/ (each folder but host/ and backend/, which
     * go with the tests), as links, so that they compile with the app.
     */
    static void mirrorStubs() throws IOException {
        Path mirror = target.resolve("src-stubs");
        if (Files.exists(mirror))
            try (var old = Files.walk(mirror)) {
                // Reverse path order deletes the deepest entries first, so each folder is already
                // empty when its turn comes; File.delete removes the links themselves, not their
                // targets.
                old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(base.resolve("stubs"), Files::isDirectory)) {
            for (Path lib : ds) {
                if (Set.of("host", "backend").contains(lib.getFileName().toString())) continue;
                try (var files = Files.walk(lib)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        // Paths are taken relative to their own stub folder, so
                        // stubs/<lib>/com/x/Y.java is linked as src-stubs/com/x/Y.java; two
                        // folders holding the same relative path make createSymbolicLink throw
                        // FileAlreadyExistsException.
                        Path link = mirror.resolve(lib.relativize(f).toString());
                        Files.createDirectories(link.getParent());
                        Files.createSymbolicLink(link, f);
                    }
                }
            }
        }
    }

    static List<Path> aars(String listFile) throws IOException {
        List<Path> out = new ArrayList<>();
        // The list file holds a class path joined with the platform separator, and only .aar
        // entries are kept, so an empty file gives an empty list.
        for (String s : Files.readString(target.resolve(listFile)).trim().split(File.pathSeparator))
            if (s.endsWith(".aar")) out.add(Paths.get(s));
        return out;
    }

    /** Unzips an AAR once and copies its classes (classes.jar and libs/*.jar) into classesDir. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        Path done = dir.resolve(".unpacked");
        // The .unpacked marker is written last, so an interrupted run unpacks the AAR again, while
        // a finished one returns at once without copying classes again.
        if (Files.exists(done)) return dir;
        unzip(Files.readAllBytes(aar), dir, e -> true, null);
        // Only the arouter-api classes get the support-to-AndroidX renaming.
        String[][] rename = name.startsWith("arouter-api") ? JETIFY : null;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
        for (Path jar : jars)
            unzip(Files.readAllBytes(jar), classesDir, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/"), rename);
        // The unpacked copy is patched before main hands this res folder to aapt.
        patchResources(dir.resolve("res"));
        Files.writeString(done, aar.toString());
        return dir;
    }

    interface Filter { boolean keep(String entry); }

    static void unzip(byte[] zip, Path dest, Filter filter, String[][] rename) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.keep(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, as ../x would, is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                byte[] data = in.readAllBytes();
                if (rename != null && e.getName().endsWith(".class")) data = renameInClass(data, rename);
                Files.write(out, data);
            }
        }
    }

    /**
     * Makes library res readable by aapt 1: redeclared android: attrs lose their format, {@code <id>}
     * becomes {@code <item type="id">}, and layouts' references to ids become declarations.
     */
    static void patchResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // Matches an android: attr with its format either before or after the name, and the
        // replacement keeps only the name. Example: <attr name="android:textSize"
        // format="dimension"/> becomes <attr name="android:textSize"/>.
        Pattern attr = Pattern.compile("<attr( format=\"[^\"]*\")? (name=\"android:[^\"]+\")( format=\"[^\"]*\")?");
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
                // Prefix matching also covers qualified folders such as values-v21 or layout-land.
                // For example, <id name="a"/> becomes <item type="id" name="a"/>.
                if (f.getParent().getFileName().toString().startsWith("values"))
                    t = attr.matcher(t).replaceAll("<attr $2").replaceAll("<id name=(\"[^\"]+\")", "<item type=\"id\" name=$1");
                if (f.getParent().getFileName().toString().startsWith("layout"))
                    t = t.replace("\"@id/", "\"@+id/");
                if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package attribute in the text wins. No manifest or no match gives null, and
        // main then writes no R for that library.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** A library's R: every symbol its R.txt lists, with the id the app's resource table gives it. */
    static void writeLibraryR(Path gen, String pkg, Path rTxt, Map<String, String> appSymbols) throws IOException {
        // The TreeMap orders the nested classes by resource type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // Only the library's resource type and name are used. The Java type and value come
            // from the app's line, so the ids match resources.ap_, and a symbol missing from the
            // app's table is left out.
            String app = appSymbols.get(f[1] + " " + f[2]);
            if (app == null) continue;
            String[] a = app.split(" ", 4);
            // Example: the app line "int[] styleable XEditText { ... }" gives the value "new int[]
            // { ... }".
            String value = a[0].equals("int[]") ? "new int[] " + a[3] : a[3];
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(a[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        src.append("}\n");
        // The file lands in gen next to aapt's output and replaces any earlier R.java at that
        // path.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }

    static void rewriteJar(Path in, Path out, String[][] rename) throws IOException {
        // Work is skipped only when out's modification time is strictly later than in's; equal
        // times rebuild.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) > 0) return;
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                byte[] data = zin.readAllBytes();
                // Directory entries are dropped. Every other entry keeps its name, and only class
                // files and META-INF/services/ files have their contents rewritten.
                if (e.getName().endsWith(".class")) data = renameInClass(data, rename);
                else if (e.getName().startsWith("META-INF/services/")) data = rename(new String(data, StandardCharsets.UTF_8), rename).getBytes(StandardCharsets.UTF_8);
                // The new entry carries only the name, so the source entry's times and comment are
                // not copied.
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
            }
        }
    }

    static String rename(String s, String[][] rename) {
        // Replacements run by substring in array order on the running result, so
        // android/support/v4/app/FragmentManager also becomes
        // androidx/fragment/app/FragmentManager.
        for (String[] r : rename) s = s.replace(r[0], r[1]);
        return s;
    }

    /** Rewrites the UTF-8 entries of a class file's constant pool; the rest is copied as it is. */
    static byte[] renameInClass(byte[] c, String[][] rename) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(c.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the magic number, then the minor and major versions together as one int.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The pool has count - 1 slots, indexed from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Tag 1 is a Utf8 entry. readUTF and writeUTF use the same u2-length modified
                // UTF-8, so a renamed string is written with its new length.
                case 1: out.writeUTF(rename(in.readUTF(), rename)); break;
                // Class, String, MethodType, Module and Package entries each hold one u2 index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // A MethodHandle entry holds a u1 kind and a u2 index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // These entries are four bytes each: Integer, Float, the three member refs,
                // NameAndType, Dynamic and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and Double take two slots, so i skips the following index.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // An unknown tag leaves the size of the rest unknown, so the copy stops with an
                // exception.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to it by index, and no entry is added or removed, so it
        // is copied unchanged.
        in.transferTo(out);
        return buf.toByteArray();
    }
}
