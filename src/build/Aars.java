// Build step (run by exec-maven-plugin in generate-sources): unpacks each AAR's classes into target/classes,
// rewrites the AAR XML that Debian's aapt v1 rejects, and runs aapt over the app's and the AARs' resources
// into the R classes and the resource apk (with the assets) that Robolectric loads.
// Usage: java Aars.java <basedir> <builddir> <path-separated AAR files>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] the build directory; a missing one
        // throws ArrayIndexOutOfBoundsException before anything is written.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), aarDir = target.resolve("aar");
        Files.createDirectories(classes);
        // The aapt command grows through the loop below: the app's own res directory comes first,
        // then one -S per qualifying AAR. --auto-add-overlay lets those later directories add
        // resources the earlier ones lack instead of failing, and -m makes aapt create package
        // directories under the -J output.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // Colon-separated list for --extra-packages; each qualifying AAR's manifest package is
        // appended, so aapt also writes an R class under that package carrying the same ids.
        StringBuilder extra = new StringBuilder("com.tz.photo.collage.filter.editor:com.tz.love.stickers.maker.animated.emoji.funny.anime");
        // With no third argument the loop runs zero times and aapt packages only the app's
        // resources; entries not ending in .aar, such as plain jars on the path, are skipped.
        for (String file : args.length > 2 ? args[2].split(File.pathSeparator) : new String[0]) {
            if (!file.endsWith(".aar")) continue;
            Path aar = Paths.get(file);
            // The hash of the full path separates AARs with the same file name in different
            // directories: two copies of core-1.0.aar land in two core-1.0-<hex> directories.
            Path dir = aarDir.resolve(aar.getFileName().toString().replace(".aar", "") + "-" + Integer.toHexString(file.hashCode()));
            // An existing directory counts as done, so unpacking, class extraction and rewriting
            // run once per AAR path across builds.
            if (!Files.exists(dir)) {
                unzip(aar, dir);
                Path libs = dir.resolve("libs");
                List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
                if (Files.isDirectory(libs)) try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) { s.forEach(jars::add); }
                for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classes);
                // rewrite runs only on the fresh unpacked copy, never on the app's src/main/res.
                if (Files.isDirectory(dir.resolve("res"))) rewrite(dir.resolve("res"));
            }
            Path rtxt = dir.resolve("R.txt");
            // Only an AAR with a res directory and a non-empty R.txt joins the aapt run; one
            // without keeps its unpacked classes but contributes no resources.
            if (Files.isDirectory(dir.resolve("res")) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
                // If the manifest has no package attribute, the res directory is still added but
                // no extra R package is generated for it; a missing manifest makes readString
                // throw.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) extra.append(':').append(m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--extra-packages", extra.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build console; a non-zero exit throws so the build
        // step fails.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Copies each file entry of the archive under the target directory, creating parent
     * directories as needed.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // && binds tighter than ||, so an entry is skipped when it resolves outside the
                // target (e.g. "../x"), is a directory, or sits under META-INF without ending in
                // .kotlin_module.
                if (!out.startsWith(to) || e.isDirectory()
                        || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry from the stream; REPLACE_EXISTING lets a
                // later archive overwrite a file from an earlier one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // aapt v1 (API 29) reads aapt2-era XML only after these rewrites.
    static void rewrite(Path res) throws IOException {
        try (var files = Files.walk(res)) {
            // Walks every .xml under res recursively.
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f), t;
                // values, values-v21, values-night and similar directories hold definitions; the
                // others hold layouts and drawables that refer to ids.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // The lStar replace runs after the format-stripping so it sees the stripped
                    // form: <attr name="android:lStar" format="float" /> becomes <attr
                    // name="android:lStar"/> and then <attr name="android_lStar" format="float"/>.
                    t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                         .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>")
                         .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>")
                         .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                } else {
                    // Each "@id/ reference becomes "@+id/, so aapt creates the id when no values
                    // file declares it: "@id/title" becomes "@+id/title". Only double-quoted
                    // values change.
                    t = s.replaceAll("\"@id/", "\"@+id/");
                }
                // A file is written back only when some rewrite changed it.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }
}
