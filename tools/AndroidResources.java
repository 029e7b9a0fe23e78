/*
 * Work runs in a fixed order inside main: the test config is written first, then a stamp of input
 * paths and modification times decides whether to stop early. Otherwise AARs are unpacked in
 * parallel, aapt2 links everything once, and R sources are built from the linked symbol table and
 * synced into the source folder. The helpers share one directory layout: an AAR's folder and its
 * compiled zip are tied by zipOf, and that zip's presence marks a finished compile. The stamp is
 * saved only at the very end, so any failure makes the next run repeat all steps.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step standing in for the Android Gradle plugin (run by exec-maven-plugin in generate-sources).
 * Args: project dir, build dir. Reads build/aars.txt (the AAR paths written by dependency:build-classpath),
 * then: expands each AAR's classes.jar and libs/*.jar into build/classes; aapt2-compiles its res/; links
 * them with src/main/res (app last, so it wins) against the API 29 framework-res.apk into
 * build/android/resources.ap_; writes the app's R and a slim R per library package (only the symbols of
 * that AAR's R.txt, with the linked ids; missing ones are 0) into build/generated-sources/r; and writes
 * Robolectric's com/android/tools/test_config.properties into build/test-classes.
 * Skips the aapt2 work when no input changed; rewrites a source only when its text changes.
 */
public class AndroidResources {
  /**
   * The AAPT2 environment variable overrides the tool path; the default is resolved through PATH
   * by the process launcher.
   */
  static final String AAPT2 = System.getenv().getOrDefault("AAPT2", "aapt2");
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  /**
   * The lazy match stops at the first package attribute inside the manifest tag, and DOTALL lets
   * that tag span lines.
   */
  static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  public static void main(String[] args) throws Exception {
    Path project = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
    Path work = build.resolve("android"), rDir = build.resolve("generated-sources/r");
    Path manifest = project.resolve("src/main/AndroidManifest.xml"), res = project.resolve("src/main/res");
    Path assets = project.resolve("src/main/assets"), apk = work.resolve("resources.ap_");
    String appPackage = packageOf(manifest);
    // Blank pieces are dropped, so an empty aars.txt yields no AARs rather than one empty path.
    List<Path> aars = Arrays.stream(Files.readString(build.resolve("aars.txt")).trim().split(File.pathSeparator))
        .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());

    Path testConfig = build.resolve("test-classes/com/android/tools/test_config.properties");
    // This runs before the up-to-date check, so the config is present even when the aapt2 work is
    // skipped.
    writeIfChanged(testConfig, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
        + "\nandroid_custom_package=" + appPackage + "\n");

    // AARs enter the stamp only as their path list; the tool source, manifest, res and assets add
    // every walked path with its modification time, sorted so the text is stable.
    StringBuilder stamp = new StringBuilder(aars.toString());
    for (Path p : List.of(project.resolve("tools/AndroidResources.java"), manifest, res, assets))
      if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
        s.sorted().forEach(f -> stamp.append('\n').append(f).append(' ').append(f.toFile().lastModified()));
      }
    Path stampFile = work.resolve("stamp");
    // A missing generated-source folder forces a rerun even when the stamp matches.
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp.toString()) && Files.isDirectory(rDir)) {
      System.out.println("Android resources up to date");
      return;
    }

    // Per AAR: classes into build/classes, resources into work/aar/<name>, compiled to work/aar/<name>.zip.
    Path classes = build.resolve("classes");
    // Insertion order follows aars.txt, and it later becomes the -R order given to the linker.
    Map<Path, Path> dirs = new LinkedHashMap<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      while (dirs.containsValue(work.resolve("aar/" + name))) name += "_";
      dirs.put(aar, work.resolve("aar/" + name));
    }
    dirs.entrySet().parallelStream().forEach(e -> {
      try {
        unpackAar(e.getKey(), e.getValue(), classes);
      } catch (IOException | InterruptedException x) {
        // Lambdas cannot throw checked exceptions, so the failure is wrapped with the AAR path as
        // its message.
        throw new RuntimeException(e.getKey().toString(), x);
      }
    });

    // --auto-add-overlay lets a later -R both override and add resources, so the order of -R
    // arguments decides which definition wins.
    List<String> link = new ArrayList<>(List.of(AAPT2, "link", "-I", FRAMEWORK, "--manifest", manifest.toString(),
        "--auto-add-overlay", "--java", work.resolve("java").toString(), "-o", apk.toString(),
        "--output-text-symbols", work.resolve("R.txt").toString()));
    for (Path dir : dirs.values()) {
      if (Files.exists(zipOf(dir))) Collections.addAll(link, "-R", zipOf(dir).toString());
      if (Files.isDirectory(dir.resolve("assets"))) Collections.addAll(link, "-A", dir.resolve("assets").toString());
    }
    if (Files.isDirectory(assets)) Collections.addAll(link, "-A", assets.toString());
    // The app's res is recompiled on every non-skipped run, and only when it holds at least one
    // file.
    if (nonEmpty(res)) {
      run(AAPT2, "compile", "--dir", res.toString(), "-o", work.resolve("app.zip").toString());
      Collections.addAll(link, "-R", work.resolve("app.zip").toString());
    }
    // Clearing the folder removes R files left by an earlier link before the fresh ones are read
    // back.
    deleteTree(work.resolve("java"));
    Files.createDirectories(work.resolve("java"));
    run(link.toArray(new String[0]));

    // Sources: the app's R as aapt2 wrote it, plus one slim R per library package.
    Map<Path, String> sources = new HashMap<>();
    try (Stream<Path> s = Files.walk(work.resolve("java"))) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
        sources.put(work.resolve("java").relativize(f), Files.readString(f));
    }
    // Keys like "id title" map to the value the final link assigned.
    Map<String, String> ids = new HashMap<>();      // "type name" -> linked value
    for (String[] sym : symbols(work.resolve("R.txt"))) ids.put(sym[1] + " " + sym[2], sym[3]);
    Map<String, Map<String, TreeMap<String, String>>> packages = new TreeMap<>(); // package -> type -> name -> line
    for (Path dir : dirs.values()) {
      Path rTxt = dir.resolve("R.txt"), aarManifest = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(rTxt) || !Files.exists(aarManifest)) continue;
      String pkg = packageOf(aarManifest);
      // An AAR sharing the app's package is skipped so aapt2's app R is not replaced.
      if (pkg.equals(appPackage)) continue;
      for (String[] sym : symbols(rTxt)) {
        String value = ids.get(sym[1] + " " + sym[2]);
        boolean array = sym[0].equals("int[]");
        // A symbol the link dropped still compiles: 0 for an int, an empty array for int[].
        if (value == null) value = array ? "{}" : "0";
        // The TreeMaps sort packages, types and names, so the generated text is identical between
        // runs and writeIfChanged leaves it alone; AARs with the same package merge into one R.
        packages.computeIfAbsent(pkg, k -> new TreeMap<>()).computeIfAbsent(sym[1], k -> new TreeMap<>())
            .put(sym[2], "    public static final " + sym[0] + " " + sym[2] + " = " + value + ";\n");
      }
    }
    packages.forEach((pkg, types) -> {
      StringBuilder java = new StringBuilder("/* Generated by tools/AndroidResources.java. */\npackage " + pkg
          + ";\n\npublic final class R {\n");
      types.forEach((type, fields) -> {
        java.append("  public static final class ").append(type).append(" {\n");
        fields.values().forEach(java::append);
        java.append("  }\n");
      });
      sources.put(Paths.get(pkg.replace('.', '/'), "R.java"), java.append("}\n").toString());
    });
    for (Map.Entry<Path, String> e : sources.entrySet()) writeIfChanged(rDir.resolve(e.getKey()), e.getValue());
    // Any file under the folder that this run did not generate is deleted.
    if (Files.isDirectory(rDir)) try (Stream<Path> s = Files.walk(rDir)) {  // drop R files of removed libraries
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
        if (!sources.containsKey(rDir.relativize(f))) Files.delete(f);
    }
    // Written last, so a failure above leaves the old stamp and forces a retry.
    Files.writeString(stampFile, stamp);
    System.out.println("Android resources: " + dirs.size() + " AARs, R for " + appPackage + " and "
        + packages.size() + " library packages");
  }

  static void unpackAar(Path aar, Path dir, Path classes) throws IOException, InterruptedException {
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        // Only classes.jar and top-level jars in libs/ are expanded; deeper jars are ignored.
        if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
          try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
              Path out = classes.resolve(c.getName()).normalize();
              // Entries whose normalized path would leave the classes folder are skipped.
              if (!out.startsWith(classes)) continue;
              byte[] bytes = jar.readAllBytes();
              // A file is rewritten only when missing or of a different size; a same-size file is
              // kept as is.
              if (!Files.exists(out) || Files.size(out) != bytes.length) {
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
              }
            }
          }
        } else if (!Files.exists(zipOf(dir)) && (n.startsWith("res/") || n.startsWith("assets/")
            || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
          Path out = dir.resolve(n).normalize();
          if (!out.startsWith(dir)) continue;
          Files.createDirectories(out.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    // The compiled zip acts as a cache: once it exists, neither copying nor compiling happens
    // again for this folder.
    if (!Files.exists(zipOf(dir)) && nonEmpty(dir.resolve("res")))
      run(AAPT2, "compile", "--dir", dir.resolve("res").toString(), "-o", zipOf(dir).toString());
  }

  /** R.txt lines: {"int" or "int[]", type, name, value}. */
  static List<String[]> symbols(Path rTxt) throws IOException {
    List<String[]> out = new ArrayList<>();
    for (String line : Files.readAllLines(rTxt)) {
      // Splitting into at most four parts keeps a styleable array value such as "{ a, b }" whole
      // despite its spaces; shorter lines are dropped.
      String[] p = line.trim().split(" ", 4);
      if (p.length == 4) out.add(p);
    }
    return out;
  }

  static String packageOf(Path manifest) throws IOException {
    Matcher m = PACKAGE.matcher(Files.readString(manifest));
    if (!m.find()) throw new IOException("no package attribute in " + manifest);
    return m.group(1);
  }

  static Path zipOf(Path dir) {
    // work/aar/core maps to work/aar/core.zip beside it.
    return dir.resolveSibling(dir.getFileName() + ".zip");
  }

  static boolean nonEmpty(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return false;
    try (Stream<Path> s = Files.walk(dir)) {
      // Only a regular file counts; a tree of empty folders is treated as empty.
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void writeIfChanged(Path file, String text) throws IOException {
    // Unchanged files are not touched, so their timestamps stay as they were.
    if (Files.exists(file) && Files.readString(file).equals(text)) return;
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order visits children before parents, so each folder is empty when deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static void run(String... command) throws IOException, InterruptedException {
    // inheritIO sends aapt2's output to the build log; a nonzero exit becomes an IOException
    // naming the full command.
    Process p = new ProcessBuilder(command).inheritIO().start();
    if (p.waitFor() != 0) throw new IOException("failed (" + p.exitValue() + "): " + String.join(" ", command));
  }
}
