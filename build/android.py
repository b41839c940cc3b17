#!/usr/bin/env python3
"""The Android steps of the build that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Each AAR (copied to target/aars/ by maven-dependency-plugin, unpacked here) puts its classes.jar and libs/*.jar on
   the class path: their classes (and Kotlin module files) are extracted into target/classes, which both compilers
   and the tests read; the few published against the old support library are jetified on the way.
2. The app's resources (src/main/res) are prepared as the data-binding compiler prepares them: a <layout> file loses
   its <layout> and <data> wrapper, its root view gets the tag "layout/<name>_0" that the Binding classes check,
   and binding expressions (@{...}) are dropped, since the given *BindingImpl classes set those values.
3. Debian's aapt packages them with each AAR's res/ (app first, then the libraries as overlays) against the framework
   resources: it writes R.java for com.jalvetor.coolcp and every other package that the code or a library reads
   R from, and the resource package (target/resources.ap_) that Robolectric loads through test_config.properties.
4. The view properties of kotlinx.android.synthetic.main.<layout> (the Kotlin plugin that made them no longer exists)
   are written for each layout that a Kotlin file imports them from.

Usage: android.py <build dir> <aapt> <framework-res.apk> [source root]
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', 'http://schemas.android.com/apk/res/android')
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
ET.register_namespace('tools', 'http://schemas.android.com/tools')

APP_PACKAGE = 'com.jalvetor.coolcp'
# packages whose R the project's own code imports (besides the app's): the library namespace com.jalvetor.mutter,
# and SDK packages that the code uses for the app's own ids
EXTRA_OWN_PACKAGES = ['com.jalvetor.mutter', 'tech.renlefen.mgp', 'cn.smssdk', 'cn.smssdk.gui', 'cn.jzvd']

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def extract_aar_classes(target):
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    stamp = os.path.join(target, 'aars', '.classes-extracted-3')
    aars = os.path.join(target, 'aars')
    if not os.path.isdir(aars):
        return []
    for f in os.listdir(aars):
        if f.endswith('.aar') and not os.path.isdir(os.path.join(aars, f[:-4])):
            with zipfile.ZipFile(os.path.join(aars, f)) as z:
                for name in z.namelist():
                    if name in ('classes.jar', 'AndroidManifest.xml') or name.startswith(('res/', 'libs/')):
                        z.extract(name, os.path.join(aars, f[:-4]))
    dirs = sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d)))
    if not os.path.exists(stamp):
        for d in dirs:
            jars = [os.path.join(aars, d, 'classes.jar')]
            libs = os.path.join(aars, d, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if not os.path.isfile(jar):
                    continue
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        # classes, and the Kotlin module files through which Kotlin finds top-level functions
                        if (name.endswith('.class') and not name.startswith('META-INF/')) or name.endswith('.kotlin_module'):
                            data = z.read(name)
                            if name.endswith('.class') and b'android/support/' in data:
                                data = jetify(data)
                            out = os.path.join(classes, name)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, 'wb') as f:
                                f.write(data)
        open(stamp, 'w').close()
    return [os.path.join(aars, d) for d in dirs]


# Some libraries are published against the old support library (the Android build jetifies them on the way in):
# their class names are rewritten to the androidx ones here, as Jetifier does.
JETIFY = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
    ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
    ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/util/LongSparseArray', 'androidx/collection/LongSparseArray'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
JETIFY_RE = re.compile(r'(%s)(?=[;$<]|$)|(android/support/(?:annotation|v4/view)/)' % '|'.join(
    re.escape(a) for a, _ in JETIFY if not a.endswith('/')))


def jetify(data):
    """Rewrites the support-library class names in a class file's constant pool (its UTF-8 entries)."""
    table = dict(JETIFY)
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length].decode('utf-8', 'surrogateescape')
            text = JETIFY_RE.sub(lambda m: table[m.group(1) or m.group(2)], text)
            raw = text.encode('utf-8', 'surrogateescape')
            out += bytes([1]) + len(raw).to_bytes(2, 'big') + raw
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5,
                    19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    return bytes(out + data[i:])


def manifest_package(path):
    try:
        return ET.parse(path).getroot().get('package')
    except (OSError, ET.ParseError):
        return None


ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+format="[^"]*"\s+name="android:')


def library_res(target, aar_dir):
    """A library's res/ in the forms that aapt 1 reads: <item type="id"> for <id>, no format on a styleable's
    android: attribute, and @+id for an id named before the view that declares it."""
    src = os.path.join(aar_dir, 'res')
    if not os.path.isdir(src) or not os.listdir(src):
        return None
    out = os.path.join(target, 'res-libs', os.path.basename(aar_dir))
    if not os.path.isdir(out):
        shutil.copytree(src, out)
        for folder in os.listdir(out):
            for f in os.listdir(os.path.join(out, folder)):
                path = os.path.join(out, folder, f)
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8').read()
                    fixed = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                    fixed = ANDROID_ATTR_FORMAT.sub(r'<attr name="android:', fixed)
                    fixed = fixed.replace('"@id/', '"@+id/')
                    if fixed != text:
                        open(path, 'w', encoding='utf-8').write(fixed)
    return out


def prepare_layout(src, dst, name):
    """Strips a data-binding layout to the plain view tree that aapt and the Binding classes expect."""
    text = open(src, encoding='utf-8').read()
    if '<layout' not in text:
        shutil.copyfile(src, dst)
        return
    try:
        tree = ET.parse(src)
    except ET.ParseError as e:
        sys.exit('%s: %s' % (src, e))
    layout = tree.getroot()
    if layout.tag != 'layout':
        shutil.copyfile(src, dst)
        return
    views = [c for c in layout if c.tag != 'data']
    root = views[0]
    if root.get(ANDROID + 'tag') is None and root.tag != 'merge':
        root.set(ANDROID + 'tag', 'layout/%s_0' % name)
    counter = [1]
    for el in root.iter():
        bound = [k for k, v in el.attrib.items() if v.startswith('@{') or v.startswith('@={')]
        for k in bound:
            del el.attrib[k]
        if bound and el is not root and el.get(ANDROID + 'tag') is None:
            el.set(ANDROID + 'tag', 'binding_%d' % counter[0])
            counter[0] += 1
    ET.ElementTree(root).write(dst, encoding='utf-8', xml_declaration=True)


def prepare_resources(src_res, out_res):
    if os.path.isdir(out_res):
        shutil.rmtree(out_res)
    os.makedirs(out_res)
    if not os.path.isdir(src_res):
        return
    for folder in os.listdir(src_res):
        s = os.path.join(src_res, folder)
        d = os.path.join(out_res, folder)
        os.makedirs(d, exist_ok=True)
        for f in os.listdir(s):
            if folder.startswith('layout') and f.endswith('.xml'):
                prepare_layout(os.path.join(s, f), os.path.join(d, f), f[:-4])
            else:
                shutil.copyfile(os.path.join(s, f), os.path.join(d, f))


def run_aapt(target, aapt, framework, aar_dirs):
    res = os.path.join(target, 'res-app')
    prepare_resources(os.path.join(ROOT, 'src', 'main', 'res'), res)
    gen = os.path.join(target, 'generated-sources', 'r')
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    packages = list(EXTRA_OWN_PACKAGES)
    args = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
            '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
            '-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        args += ['-A', assets]
    for d in aar_dirs:
        pkg = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
        if pkg and pkg not in packages and pkg != APP_PACKAGE:
            packages.append(pkg)
        lib_res = library_res(target, d)
        if lib_res:
            args += ['-S', lib_res]
    args += ['--extra-packages', ':'.join(packages)]
    r = subprocess.run(args, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    compile_library_r(target, gen)
    tools = os.path.join(target, 'classes', 'com', 'android', 'tools')
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


def compile_library_r(target, gen):
    """The libraries' R classes (read by their own classes at run time) are compiled here, once per resource table,
    so that only the R classes that the project's code imports pass through the Kotlin and Java compilers."""
    own = {APP_PACKAGE} | set(EXTRA_OWN_PACKAGES)
    lib_sources = []
    for base, _, files in os.walk(gen):
        if 'R.java' in files:
            pkg = os.path.relpath(base, gen).replace(os.sep, '.')
            if pkg not in own:
                lib_sources.append(os.path.join(base, 'R.java'))
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    digest = hashlib.sha1(open(app_r, 'rb').read()).hexdigest() + str(len(lib_sources))
    stamp = os.path.join(target, 'classes', '.library-r')
    if not (os.path.exists(stamp) and open(stamp).read() == digest):
        r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-encoding', 'UTF-8', '-d', os.path.join(target, 'classes')]
                           + lib_sources, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit('javac of the library R classes failed')
        open(stamp, 'w').write(digest)
    for path in lib_sources:
        os.remove(path)


# ---- kotlinx.android.synthetic ----

WIDGETS = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'}
WEBKIT = {'WebView'}
# library views with type parameters: their properties take the raw Java type through a Java helper, as the
# plugin's own properties did (star projections would refuse the code's setAdapter calls)
GENERIC_VIEWS = {'com.youth.banner.Banner': 'rawBanner'}
RAW_HELPER = '''package kotlinx.android.synthetic;

public final class RawViews {
    private RawViews() {
    }

    @SuppressWarnings("rawtypes")
    public static com.youth.banner.Banner rawBanner(android.view.View view) {
        return (com.youth.banner.Banner) view;
    }
}
'''


def view_class(el):
    tag = el.tag
    if tag == 'view':
        tag = el.get('class', 'View')
    if '.' in tag:
        return tag.replace('$', '.')
    if tag in WIDGETS:
        return 'android.view.' + tag
    if tag in WEBKIT:
        return 'android.webkit.' + tag
    return 'android.widget.' + tag


def layout_ids(res, name, seen=None):
    """Ids (name -> view class) of a layout and of the layouts it includes, in document order."""
    seen = seen or set()
    if name in seen:
        return {}
    seen.add(name)
    path = None
    for folder in sorted(os.listdir(res)):
        if folder.startswith('layout') and os.path.isfile(os.path.join(res, folder, name + '.xml')):
            path = os.path.join(res, folder, name + '.xml')
            break
    if path is None:
        return None
    ids = {}
    for el in ET.parse(path).getroot().iter():
        vid = el.get(ANDROID + 'id')
        if el.tag == 'include':
            inc = (el.get('layout') or '').replace('@layout/', '')
            sub = layout_ids(res, inc, seen) or {}
            for k, v in sub.items():
                ids.setdefault(k, v)
            if vid:
                ids.setdefault(vid.split('/')[-1], 'android.view.View')
            continue
        if vid and (vid.startswith('@+id/') or vid.startswith('@id/')) and el.tag not in ('merge', 'fragment', 'requestFocus'):
            ids.setdefault(vid.split('/')[-1], view_class(el))
    return ids


def write_synthetic(target, source_root):
    out = os.path.join(target, 'generated-sources', 'synthetic')
    if os.path.isdir(out):
        shutil.rmtree(out)
    os.makedirs(os.path.join(out, 'kotlinx', 'android', 'synthetic'))
    with open(os.path.join(out, 'kotlinx', 'android', 'synthetic', 'RawViews.java'), 'w', encoding='utf-8') as f:
        f.write(RAW_HELPER)
    res = os.path.join(target, 'res-app')
    wanted = set()
    pattern = re.compile(r'^import kotlinx\.android\.synthetic\.main\.(\w+)(\.view)?\.', re.M)
    for base, _, files in os.walk(source_root):
        for f in files:
            if f.endswith('.kt'):
                for m in pattern.finditer(open(os.path.join(base, f), encoding='utf-8').read()):
                    wanted.add(m.group(1))
    for name in sorted(wanted):
        ids = layout_ids(res, name) if os.path.isdir(res) else None
        if ids is None:
            continue
        for view in (False, True):
            pkg = 'kotlinx.android.synthetic.main.%s%s' % (name, '.view' if view else '')
            lines = ['@file:Suppress("UNCHECKED_CAST", "unused")', 'package ' + pkg, '',
                     'import %s.R' % APP_PACKAGE, '']
            for vid, cls in sorted(ids.items()):
                if cls in GENERIC_VIEWS:
                    get = 'kotlinx.android.synthetic.RawViews.%s(%%s.findViewById(R.id.%s))' % (GENERIC_VIEWS[cls], vid)
                    receivers = [('android.view.View', 'this')] if view else [
                        ('android.app.Activity', 'this'), ('androidx.fragment.app.Fragment', 'requireView()'),
                        ('android.app.Dialog', 'this'), ('kotlinx.android.extensions.LayoutContainer', 'containerView!!')]
                    for receiver, owner in receivers:
                        lines.append('val %s.%s get() = %s' % (receiver, vid, get % owner))
                    continue
                if view:
                    lines.append('val android.view.View.%s: %s get() = findViewById(R.id.%s)' % (vid, cls, vid))
                else:
                    lines.append('val android.app.Activity.%s: %s get() = findViewById(R.id.%s)' % (vid, cls, vid))
                    lines.append('val androidx.fragment.app.Fragment.%s: %s get() = requireView().findViewById(R.id.%s)'
                                 % (vid, cls, vid))
                    lines.append('val android.app.Dialog.%s: %s get() = findViewById(R.id.%s)' % (vid, cls, vid))
                    lines.append('val kotlinx.android.extensions.LayoutContainer.%s: %s get() = '
                                 'containerView!!.findViewById(R.id.%s)' % (vid, cls, vid))
            d = os.path.join(out, *pkg.split('.'))
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, 'Synthetic.kt'), 'w', encoding='utf-8') as f:
                f.write('\n'.join(lines) + '\n')


# the project's own class folders, cleared before each compile so that no class of a file that has left the build
# stays behind in target/classes, where the library classes live too
OWN_CLASSES = ['ai/zile', 'app', 'audio', 'com/greendao', 'com/jalvetor', 'core/cache', 'tech/renlefen']


def clear_own_classes(target):
    for folder in ('classes', 'kotlin-classes'):
        for r in OWN_CLASSES:
            shutil.rmtree(os.path.join(target, folder, r), ignore_errors=True)
    # a stand-in may share its package with a served library (com.alipay.mobile...): only its own classes go
    stubs = os.path.join(ROOT, 'stubs')
    for base, _, files in os.walk(stubs):
        rel = os.path.relpath(base, stubs)
        for f in files:
            name = os.path.splitext(f)[0]
            for folder in ('classes', 'kotlin-classes'):
                d = os.path.join(target, folder, rel)
                if os.path.isdir(d):
                    for c in os.listdir(d):
                        if c == name + '.class' or c.startswith(name + '$'):
                            os.remove(os.path.join(d, c))
    shutil.rmtree(os.path.join(target, 'kotlin-classes', 'kotlinx'), ignore_errors=True)


def main():
    target, aapt, framework = sys.argv[1:4]
    source_root = sys.argv[4] if len(sys.argv) > 4 else os.path.join(ROOT, 'src', 'main', 'java')
    clear_own_classes(target)
    aar_dirs = extract_aar_classes(target)
    run_aapt(target, aapt, framework, aar_dirs)
    write_synthetic(target, source_root)


if __name__ == '__main__':
    main()
