/*
 * Turns AAR dependencies into inputs that a plain Maven build can use: class folders, extracted
 * resources and generated R sources. main reads two path lists and checks a stamp to see whether
 * these exact lists were already unpacked. If not, it runs unpack on each AAR; unpack calls unjar
 * for jars and rewrite for resource XML. With or without unpacking, main then runs one aapt
 * command over the app's resources and every library's resources. Last, it writes a properties
 * file that points tests at the manifest and the packaged resources.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step for Maven, which puts no AAR on a class path: unpacks the classes of every AAR dependency
 * (main ones into target/classes, test-only ones into target/test-classes), extracts their res/ folders
 * (rewriting the aapt2-era syntax that Debian's aapt v1 rejects), then runs aapt once to make R for the
 * app and every library package, and the resource APK that Robolectric reads.
 * Arguments: the project folder, the framework-res.apk to link against.
 */
public class PrepareAars {
    /**
     * Needs two arguments; with fewer, args[0] or args[1] throws ArrayIndexOutOfBoundsException
     * before anything is written.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = base.resolve("target");
        String frameworkRes = args[1];
        List<String> main = list(target.resolve("aars-main.txt"));
        List<String> test = new ArrayList<>(list(target.resolve("aars-test.txt")));
        // An AAR listed in both files is unpacked only into classes, so test keeps just the
        // test-only ones.
        test.removeAll(main);
        Path resRoot = target.resolve("aar-res");
        Path stamp = target.resolve("aars.stamp");
        // The cache key joins both lists: main [a.aar, b.aar] and test [c.aar] give
        // "a.aar:b.aar|c.aar". Any change in content or order of either list forces a fresh
        // unpack.
        String key = String.join(":", main) + "|" + String.join(":", test);
        // Unpacking is skipped only when the stamp matches the key and target/classes/androidx
        // still exists. A cleaned classes folder makes fresh true again even if the stamp
        // survived.
        boolean fresh = !(Files.exists(stamp) && Files.readString(stamp).equals(key)
                && Files.exists(target.resolve("classes/androidx")));
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        for (String aar : main) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot.resolve(name);
            if (fresh) unpack(aar, target.resolve("classes"), res);
            Path pkgFile = res.resolve("package.txt");
            // Runs whether or not unpacking happened, so a cached run still collects res folders
            // and packages from earlier output. An AAR without res/ or without a package.txt adds
            // nothing to aapt.
            if (Files.isDirectory(res.resolve("res")) && Files.exists(pkgFile)) {
                resDirs.add(res.resolve("res").toString());
                packages.add(Files.readString(pkgFile).trim());
            }
        }
        for (String aar : test) {
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            // Test AARs unpack into a test- prefixed folder, and their resources are never passed
            // to aapt.
            if (fresh) unpack(aar, target.resolve("test-classes"), resRoot.resolve("test-" + name));
        }
        // Reached only after every unpack returns. If one throws, the stamp keeps its previous
        // content.
        Files.writeString(stamp, key);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -J receives the generated R sources and -F the packaged resources. --auto-add-overlay
        // lets later -S folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-S", base.resolve("src/main/res").toString()));
        // Library res folders follow the app's own -S, in the order of aars-main.txt.
        for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // LinkedHashSet drops duplicate packages and keeps first-seen order; aapt generates an R
        // class for each listed package as well as the app's. With no library packages the
        // argument is an empty string.
        cmd.addAll(List.of("--extra-packages", String.join(":", new LinkedHashSet<>(packages)),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // Records the command line under target/, joined by single spaces without quoting.
        Files.writeString(target.resolve("aapt-args.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit from aapt stops the build; aapt's own messages have already reached this
        // process's console through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from the test class path; it names the manifest, the
        // resource APK and the package that R classes belong to.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.callaren.da\n");
    }

    static List<String> list(Path file) throws IOException {
        // A missing file counts as an empty list. Entries are split on the platform path separator
        // (: or ;) and blanks are dropped, so an empty file also gives an empty list.
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        List<String> out = new ArrayList<>();
        for (String s : text.split(File.pathSeparator)) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /** Classes (classes.jar and libs/*.jar) into classesDir; res/ and the manifest's package into resDir. */
    static void unpack(String aar, Path classesDir, Path resDir) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Only classes.jar and jars under libs/ become classes. Any other entry that
                // matches none of the branches below is ignored.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classesDir); }
                } else if (n.startsWith("res/")) {
                    // folder is the resource type folder: res/values-v31/values.xml gives
                    // values-v31.
                    String folder = n.split("/")[1];
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                    // The first -v<digits> qualifier decides: layout-v30 and values-v31 are
                    // skipped, while values-v21 is kept.
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    Path out = resDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only .xml files go through rewrite; images and other binaries are written
                    // byte for byte.
                    if (n.endsWith(".xml")) data = rewrite(new String(data, StandardCharsets.UTF_8), folder)
                            .getBytes(StandardCharsets.UTF_8);
                    Files.write(out, data);
                } else if (n.equals("AndroidManifest.xml")) {
                    // The package comes from the first package="..." attribute in the manifest
                    // text. Without one, no package.txt is written and main leaves this AAR's
                    // resources out of aapt.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) {
                        Files.createDirectories(resDir);
                        Files.writeString(resDir.resolve("package.txt"), m.group(1));
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Skips directory entries (parents are created on demand below), META-INF/MANIFEST.MF,
            // and any name containing "..".
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF") || e.getName().contains("..")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Copies only the current entry, because the ZipInputStream ends at that entry's end.
            // A class already present from an earlier jar is replaced.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The aapt2-era forms that aapt v1 rejects, in the forms it takes. */
    static String rewrite(String xml, String folder) {
        // <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A self-closing android: attr that declares a format becomes a plain reference. This line
        // and the next cover both attribute orders: <attr format="enum" name="android:gravity"/>
        // becomes <attr name="android:gravity"/>.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
        xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
        // A percentage dimen such as <dimen name="w">50%</dimen> becomes a fraction item with the
        // same name and value.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // In layout folders every "@id/ reference becomes "@+id/, which declares the id where it
        // is used.
        if (folder.startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }
}
