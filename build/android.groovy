// build/android.groovy: the Android steps of a plain Maven build (no Gradle, no Android SDK), run by
// gmavenplus at generate-sources after Maven resolved the project's <dependencies> (test scope).
// 1 resolve the AAR closures of ${android.aars} / ${android.testAars} like Gradle (highest version wins,
//   pom <dependencyManagement> constraints count, a dependency named as jar whose pom says aar is an AAR)
// 2 unpack every AAR into target/aar and put classes.jar + libs/*.jar on the class path
// 3 aapt v1: R.java (app package, all symbols) + target/resources.ap_ + R.txt; small R.java per library
// 4 write com/android/tools/test_config.properties for Robolectric
// 5 app sources: src/main/java less ${app.exclude}, linked into target/app-src; stubs/ roots added
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Resource
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.*
import java.util.zip.*

final String UNPACK_VERSION = 'normalized-4'      // bump when normalizeRes changes
def t0 = System.currentTimeMillis()
def prop = { String k, String d = null -> def v = session.userProperties.getProperty(k) ?: project.properties.getProperty(k); v == null ? d : v.trim() }
def file = { String p -> def f = new File(p); f.isAbsolute() ? f : new File(project.basedir, p) }
def coords = { String s -> (s ?: '').split(/[\s,]+/).findAll { it } }
def target = new File(project.build.directory)
def repoSystem = session.container.lookup(RepositorySystem)
def rs = session.repositorySession, repos = project.remoteProjectRepositories

// ---- 1. resolve
def cmp = { String a, String b -> new ComparableVersion(a) <=> new ComparableVersion(b) }
def maxV = { String a, String b -> a == null ? b : (b == null || cmp(a, b) >= 0 ? a : b) }
def managed = [:]       // <dependencyManagement> and -Dandroid.pins=g:a:v,... force versions
project.dependencyManagement?.dependencies?.each { managed["${it.groupId}:${it.artifactId}".toString()] = it.version }
coords(prop('android.pins')).each { def p = it.split(':'); managed["${p[0]}:${p[1]}".toString()] = p[2] }
def cache = [:]
def fixVersion = { String g, String a, String v ->
    if (v == null || !(v[0] in ['[', '('])) return v
    def m = v =~ /^\[([^,\]]+)\]$/
    m ? m[0][1] : cache.computeIfAbsent("range $g:$a:$v".toString()) {
        repoSystem.resolveVersionRange(rs, new VersionRangeRequest(new AetherArtifact(g, a, 'pom', v), repos, null)).highestVersion.toString() }
}
def describe = { String g, String a, String v -> cache.computeIfAbsent("desc $g:$a:$v".toString()) {
    repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, null)) } }
def resolveFile = { String g, String a, String ext, String v ->
    repoSystem.resolveArtifact(rs, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, null)).artifact.file }
def packaging = { String g, String a, String v ->
    def m = resolveFile(g, a, 'pom', v).getText('UTF-8') =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
    m ? m[0][1] : 'jar' }
def excluded = { Set excl, String g, String a -> excl.any { String x -> def (eg, ea) = x.split(':'); eg in ['*', g] && ea in ['*', a] } }
def roots = coords(prop('android.aars')).collect { def p = it.split(':'); [g: p[0], a: p[1], v: p[2], scope: 'compile'] } +
            coords(prop('android.testAars')).collect { def p = it.split(':'); [g: p[0], a: p[1], v: p[2], scope: 'test'] }

// walk with the versions chosen so far, note each version asked for and each constraint, take the highest; repeat until stable
def resolveClosure = { List rootList, Map pins ->
    def chosen = [:], scopeOf, declaredExt, edges
    for (int iter = 0; iter < 20; iter++) {
        def requested = [:], constraints = [:], visited = [] as Set, queue = new ArrayDeque()
        scopeOf = [:]; declaredExt = [:]; edges = [:]
        rootList.each { queue.add([it.g, it.a, it.v, it.scope, [] as Set, 'aar']) }
        while (queue) {
            def (String g, String a, String v, String scope, Set excl, String ext) = queue.poll()
            def ga = "$g:$a".toString()
            v = fixVersion(g, a, v)
            requested[ga] = maxV(requested[ga], v)
            if (scopeOf[ga] != 'compile') scopeOf[ga] = scope
            if (declaredExt[ga] != 'aar') declaredExt[ga] = ext
            def use = pins[ga] ?: chosen[ga] ?: v
            if (!visited.add("$ga:$use:$scope:${excl.sort().join(',')}".toString())) continue
            def d = describe(g, a, use)
            if (d.exceptions) {
                if (rootList.any { it.g == g && it.a == a }) throw new IllegalStateException("android: no pom for $ga:$use", d.exceptions[0])
                log.warn("android: no pom for $ga:$use")
            }
            d.managedDependencies.each { md ->
                def mv = fixVersion(md.artifact.groupId, md.artifact.artifactId, md.artifact.version)
                if (mv) { def k = "${md.artifact.groupId}:${md.artifact.artifactId}".toString(); constraints[k] = maxV(constraints[k], mv) }
            }
            d.dependencies.each { dep ->
                def c = dep.artifact
                if (!((dep.scope ?: 'compile') in ['compile', 'runtime']) || dep.optional || excluded(excl, c.groupId, c.artifactId)) return
                edges.computeIfAbsent(ga) { new LinkedHashSet() } << "${c.groupId}:${c.artifactId}".toString()
                def childExcl = new HashSet(excl); dep.exclusions.each { childExcl << "${it.groupId}:${it.artifactId}".toString() }
                queue.add([c.groupId, c.artifactId, c.version, scope, childExcl, c.extension])
            }
        }
        def next = requested.collectEntries { ga, v -> [ga, pins[ga] ?: maxV(v, constraints[ga])] }
        if (next == chosen) break
        chosen = next
    }
    [chosen: chosen, scopeOf: scopeOf, declaredExt: declaredExt, edges: edges]
}
// main closure alone (tests must not change the app's versions), then main + test with those fixed
def mainClosure = resolveClosure(roots.findAll { it.scope == 'compile' }, managed)
def closure = resolveClosure(roots, managed + mainClosure.chosen)
// order: each library before its dependencies, earlier-listed roots first (aapt: first -S wins, as AGP priority)
def order = [], seenOrder = [] as Set
def dfs; dfs = { String ga -> if (seenOrder.add(ga)) { closure.edges[ga]?.each { dfs(it) }; order << ga } }
roots.reverseEach { dfs("${it.g}:${it.a}".toString()) }
order = order.reverse()

// ---- 2. class path. Each mojo's class path is project.artifacts, recomputed per mojo from the
// *resolved* artifacts: edit a copy of all of them (test scope) and store it with setResolvedArtifacts.
def handler = new DefaultArtifactHandler('jar'); handler.addedToClasspath = true; handler.language = 'java'
def artifacts = new LinkedHashSet(project.artifacts)
def mavenByGa = artifacts.collectEntries { ["${it.groupId}:${it.artifactId}".toString(), it] }
// aapt v1 (Android 10) predates things newer AARs use; rewrite the unpacked copy: <id name=x/> -> <item
// type="id"/>; <macro> -> value inlined at each @macro/ use; duplicate <attr> in a styleable dropped and
// android: attrs there lose their format; <dimen>30%</dimen> -> fraction item; layouts' "@id/x" -> "@+id/x"
def normalizeRes = { File res ->
    if (!res.isDirectory()) return
    def xmls = []; res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:], macroRe = ~/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
    xmls.findAll { it.parentFile.name.startsWith('values') && it.getText('UTF-8').contains('<macro') }.each { f ->
        def t = f.getText('UTF-8'); t.findAll(macroRe) { all, n, v -> macros[n] = v.trim() }; f.setText(t.replaceAll(macroRe, ''), 'UTF-8')
    }
    5.times { macros.each { n, v -> if (v.startsWith('@macro/')) macros[n] = macros[v.substring(7)] ?: v } }
    xmls.each { f ->
        def t = f.getText('UTF-8'), o = t, isValues = f.parentFile.name.startsWith('values')
        if (t.contains('@macro/')) t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        if (t.contains('<id ')) t = t.replaceAll(/<id\s+name="([^"]+)"\s*(\/>|>\s*<\/id>)/, '<item type="id" name="$1"/>')
        if (t.contains('<declare-styleable')) t = t.replaceAll(/(?s)<declare-styleable\b[^>]*>.*?<\/declare-styleable>/) { String block ->
            def names = [] as Set
            block.replaceAll(/(?s)<attr\b[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, n, rest -> names.add(n) ? all : '' }
                 .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                 .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
        }
        if (isValues && t.contains('%</dimen>'))
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        if (!isValues && t.contains('"@id/')) t = t.replace('"@id/', '"@+id/')
        if (t != o) f.setText(t, 'UTF-8')
    }
}
def unpack = { File aar, String g, String a, String v ->
    def dir = new File(target, "aar/$g/$a-$v"), stamp = new File(dir, '.unpacked'), stampText = "$UNPACK_VERSION ${aar.path}".toString()
    if (!stamp.isFile() || stamp.text != stampText || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        def root = dir.canonicalPath + File.separator
        new ZipFile(aar).withCloseable { z -> z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.isDirectory() || !out.canonicalPath.startsWith(root)) return
            out.parentFile.mkdirs(); z.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        } }
        normalizeRes(new File(dir, 'res'))
        stamp.text = stampText
    }
    dir
}
def libraries = []    // [ga, scope, dir, pkg]
def addJar = { String g, String a, String v, String scope, String classifier, File f ->
    def art = new MavenArtifact(g, a, v, scope, 'jar', classifier, handler); art.file = f; artifacts.add(art) }
def addAar = { String g, String a, String v, String scope, File aar, MavenArtifact existing ->
    def dir = unpack(aar, g, a, v), classes = new File(dir, 'classes.jar')
    if (existing) { existing.artifactHandler = handler; existing.file = classes.isFile() ? classes : null }  // Maven's own AAR
    else if (classes.isFile()) addJar(g, a, v, scope, 'aar-classes', classes)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { addJar(g, a, v, scope, 'aar-libs-' + it.name - '.jar', it) }
    def mf = new File(dir, 'AndroidManifest.xml')
    def pkg = mf.isFile() ? (mf.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/).with { it ? it[0][1] : null } : null
    libraries << [ga: "$g:$a".toString(), scope: scope, dir: dir, pkg: pkg]
}
int added = 0, kept = 0
order.each { String ga ->
    def (g, a) = ga.split(':'); def v = closure.chosen[ga], scope = closure.scopeOf[ga], mvn = mavenByGa[ga]
    if (mvn != null && cmp(mvn.version, v) >= 0) { if (scope == 'compile' && mvn.scope == 'test') mvn.scope = 'compile'; kept++; return }
    if (mvn != null) artifacts.remove(mvn)        // ours is newer than the jar Maven resolved
    def pack = closure.declaredExt[ga] == 'aar' ? 'aar' : packaging(g, a, v)
    if (pack == 'pom') return
    def (e1, e2) = pack == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    File f
    try { f = resolveFile(g, a, e1, v) } catch (ArtifactResolutionException e) { try { f = resolveFile(g, a, e2, v) } catch (ArtifactResolutionException ignored) { throw e } }
    f.name.endsWith('.aar') ? addAar(g, a, v, scope, f, null) : addJar(g, a, v, scope, null, f)
    added++
}
// AARs Maven resolved itself (type aar in <dependencies>, or transitively: Robolectric's androidx.test:monitor)
artifacts.findAll { it.type == 'aar' && !it.artifactHandler.addedToClasspath }.each {
    addAar(it.groupId, it.artifactId, it.version, it.scope in ['compile', 'provided', 'runtime', 'system'] ? 'compile' : 'test', it.file, it) }
project.setResolvedArtifacts(artifacts)
log.info("android: ${added} artifacts from the AAR closure, ${kept} already resolved by Maven, ${libraries.size()} AARs unpacked")
if (prop('android.printClasspath') == 'true') artifacts.sort { it.toString() }.each { log.info("  cp ${it.scope.padRight(8)} ${it.groupId}:${it.artifactId}:${it.version} ${it.file?.name}") }

// ---- 3. aapt. Framework resources: a file (Debian's framework-res.apk = API 29) or g:a:v of an
// android-all jar whose AndroidManifest.xml + resources.arsc become target/android-framework-<v>.apk
// (aapt v1 reads android-all 14 = API 34; 15's table uses an entry format it cannot read)
def fw = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
File frameworkApk = file(fw)
if (fw ==~ /[^:\/\\]+:[^:\/\\]+:[^:\/\\]+/) {
    def (g, a, v) = fw.split(':')
    frameworkApk = new File(target, "android-framework-${v}.apk")
    if (!frameworkApk.isFile()) {
        def tmp = new File(target, frameworkApk.name + '.tmp'); target.mkdirs()
        new ZipFile(resolveFile(g, a, 'jar', v)).withCloseable { z -> new ZipOutputStream(tmp.newOutputStream()).withCloseable { out ->
            ['AndroidManifest.xml', 'resources.arsc'].each { n -> out.putNextEntry(new ZipEntry(n)); z.getInputStream(z.getEntry(n)).withCloseable { out << it }; out.closeEntry() }
        } }
        tmp.renameTo(frameworkApk)
    }
}
def manifest = file(prop('android.manifest', 'src/main/AndroidManifest.xml')), resDir = file(prop('android.res', 'src/main/res'))
def assetsDir = file(prop('android.assets', 'src/main/assets')), rPackage = prop('android.rPackage')
def genDir = new File(target, 'generated-sources/aapt'), apk = new File(target, 'resources.ap_')
def libRes = libraries.findAll { it.scope == 'compile' && new File(it.dir, 'res').list()?.length }.collect { new File(it.dir, 'res') }

// AGP merges library resources by priority, so a library's <attr name="x" format="color"> and another's
// format="reference|color" do not clash there; in aapt v1 they do: give all of them the union
def tagRe = ~/<attr\b[^>]*>/, attrName = { String tag -> (tag =~ /\bname="([^"]+)"/).with { it ? it[0][1] : null } }
def valueFiles = libRes.collectMany { r -> r.listFiles().findAll { it.name.startsWith('values') }.collectMany { d -> d.listFiles().findAll { it.name.endsWith('.xml') } } }
def formats = [:]
valueFiles.each { f -> f.getText('UTF-8').findAll(tagRe).each { String tag ->
    def n = attrName(tag), fm = (tag =~ /\bformat="([^"]+)"/)
    if (n && fm && !n.startsWith('android:')) formats.computeIfAbsent(n) { [] as Set } << fm[0][1] } }
def clash = formats.findAll { k, v -> v.size() > 1 }.collectEntries { k, v -> [k, v.collectMany { it.split(/\|/) as List }.unique().sort().join('|')] }
if (clash) {
    valueFiles.each { f -> def t = f.getText('UTF-8'), u = t.replaceAll(tagRe) { String tag ->
        clash[attrName(tag)] && tag.contains('format="') ? tag.replaceFirst(/\bformat="[^"]+"/, 'format="' + clash[attrName(tag)] + '"') : tag }
        if (u != t) f.setText(u, 'UTF-8') }
    log.info("android: attr formats unified across libraries: ${clash}")
}

def cmd = [prop('android.aapt', 'aapt'), 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', frameworkApk.path, '-J', genDir.path, '-F', apk.path, '--output-text-symbols', target.path]
if (rPackage) cmd += ['--custom-package', rPackage]
([resDir] + libRes).findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
if (assetsDir.isDirectory()) cmd += ['-A', assetsDir.path]
cmd += coords(prop('android.aaptArgs'))
def cmdFile = new File(target, 'aapt.cmd'), inputs = [manifest]
[resDir, assetsDir].findAll { it.isDirectory() }.each { d -> inputs << d; d.eachFileRecurse { inputs << it } }
if (cmdFile.isFile() && cmdFile.text == cmd.join('\n') && apk.isFile() && apk.lastModified() >= inputs*.lastModified().max()) {
    log.info('android: aapt inputs unchanged, skipped')
} else {
    cmdFile.delete(); genDir.deleteDir(); genDir.mkdirs()
    def logFile = new File(target, 'aapt.log'), proc
    try { proc = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logFile).start() }
    catch (IOException e) { throw new IllegalStateException("cannot run ${cmd[0]}: apt-get install -y aapt, or -Dandroid.aapt=/path/to/aapt", e) }
    if (proc.waitFor() != 0) {
        logFile.readLines().findAll { !it.contains('warning') }.takeRight(60).each { log.error(it) }
        throw new IllegalStateException("aapt failed; output in ${logFile}; command: ${cmd.join(' ')}")
    }
    // library R classes, as AGP makes them: the symbols of each AAR's R.txt with the app table's values
    // (aapt --extra-packages would copy all ~8000 symbols into each of ~35 packages: 140 MB of Java)
    def symRe = ~/^(int(?:\[\])?) (\w+) (\w+) (.*)$/, symbols = [:]
    new File(target, 'R.txt').eachLine('UTF-8') { def m = symRe.matcher(it); if (m.matches()) symbols["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4)] }
    def libPackages = libraries.findAll { it.scope == 'compile' && it.pkg && it.pkg != rPackage }.groupBy { it.pkg }
    int written = 0
    libPackages.each { String pkg, List libs ->
        def wanted = new TreeMap<String, TreeMap<String, List>>()
        libs.each { lib -> def rtxt = new File(lib.dir, 'R.txt'); if (rtxt.isFile()) rtxt.eachLine('UTF-8') { line ->
            def m = symRe.matcher(line), sym = m.matches() ? symbols["${m.group(2)} ${m.group(3)}".toString()] : null
            if (sym) wanted.computeIfAbsent(m.group(2)) { new TreeMap() }[m.group(3)] = sym } }
        if (!wanted) return
        def out = new File(genDir, pkg.replace('.', '/') + '/R.java'); out.parentFile.mkdirs()
        out.withWriter('UTF-8') { w ->
            w << "/* generated by build/android.groovy from the R.txt of ${libs*.ga.join(', ')} */\npackage ${pkg};\n\npublic final class R {\n    private R() {}\n"
            wanted.each { type, entries ->
                w << "    public static final class ${type} {\n        private ${type}() {}\n"
                entries.each { name, sym -> w << "        public static final ${sym[0]} ${name} = ${sym[1]};\n" }
                w << "    }\n"
            }
            w << "}\n"
        }
        written++
    }
    cmdFile.text = cmd.join('\n')
    log.info("android: aapt: app res + ${libRes.size()} library res dirs -> ${apk.name}, R for ${written} library packages, ${logFile.readLines().count { it.contains('warning') }} warnings in ${logFile.name}")
}
project.addCompileSourceRoot(genDir.path)

// ---- 5. app sources: src/main/java less the files listed in ${app.exclude} (globs relative to it),
// linked one by one into target/app-src, which replaces src/main/java as a source root; stubs/ roots
def srcRoot = file('src/main/java'), appSrc = new File(target, 'app-src')
def matchers = coords(prop('app.exclude')).collect { String g -> [g, java.nio.file.FileSystems.default.getPathMatcher('glob:' + g)] }
// a private build may take listed files back in (-Dapp.include=a/B.kt,...) and add work in progress
// from other folders (-Dapp.extraSrc=dir, -Dapp.extraTest=dir) without touching the pom
def included = coords(prop('app.include')) as Set
def used = [] as Set
appSrc.deleteDir(); appSrc.mkdirs()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    def rel = srcRoot.toPath().relativize(f.toPath())
    def hit = matchers.find { it[1].matches(rel) }
    if (hit) { used << hit[0]; if (!(rel.toString() in included)) return }
    def link = appSrc.toPath().resolve(rel); java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
}
def stale = matchers*.getAt(0).findAll { !(it in used) }
if (stale) throw new IllegalStateException("app.exclude names files that do not exist: ${stale}")
project.compileSourceRoots.removeAll { new File(it).absolutePath == srcRoot.absolutePath }
project.addCompileSourceRoot(appSrc.path)
['stubs/chart'].each { if (file(it).isDirectory()) project.addCompileSourceRoot(file(it).path) }
['stubs/server'].each { if (file(it).isDirectory()) project.addTestCompileSourceRoot(file(it).path) }
coords(prop('app.extraSrc')).each { project.addCompileSourceRoot(file(it).path) }
coords(prop('app.extraTest')).each { project.addTestCompileSourceRoot(file(it).path) }
log.info("android: ${used.size()} app.exclude entries kept out of the compile")

// ---- 4. Robolectric's build-system properties (4.18 reads manifest, apk and package)
def testGen = new File(target, 'generated-test-resources/android'), cfg = new File(testGen, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def esc = { File f -> f.absolutePath.replace('\\', '\\\\') }
cfg.text = "android_merged_manifest=${esc(manifest)}\nandroid_merged_resources=${esc(resDir)}\nandroid_merged_assets=${esc(assetsDir)}\n" +
           "android_resource_apk=${esc(apk)}\nandroid_custom_package=${rPackage ?: ''}\n"
def r = new Resource(); r.directory = testGen.path; project.addTestResource(r)
log.info("android: done in ${System.currentTimeMillis() - t0} ms")
