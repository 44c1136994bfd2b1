#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources.

1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes), so that kotlinc, javac and surefire see them.
2. Links the app's res with every AAR's res using Debian's aapt2 against the API 29
   framework-res.apk plus a small extension apk that declares the newer framework resources the
   libraries reference, at their API 35 ids (read from android-all).
3. Writes and compiles R for the app and one small R per library package (final ids from the link).
4. Writes com/android/tools/test_config.properties, which Robolectric reads.

Arguments: the android-all jar and the build folder (target, or target/monitoring for that flavor).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[2] if len(sys.argv) > 2 else os.path.join(BASE, 'target')
WORK = os.path.join(TARGET, 'android')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.braderio.monitoring'
MIN_SDK, TARGET_SDK = '24', '34'


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return result.stdout


def read_paths(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack_aar(aar):
    out = os.path.join(WORK, 'aars', os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(out, '.done')):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(os.path.join(out, '.done'), 'w').close()
    return out


def unpack_classes(aar_dir, dest):
    jars = [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith('/') or entry.startswith('META-INF/') and entry.endswith(('.SF', '.RSA', '.DSA')):
                    continue
                if entry.endswith('module-info.class'):
                    continue
                z.extract(entry, dest)


def framework_extension(aar_dirs, android_all):
    """An apk of package android that declares what the libraries use and API 29 lacks."""
    ext = os.path.join(WORK, 'framework-ext')
    apk = ext + '.apk'
    colors = set()
    for d in aar_dirs:
        for f in glob.glob(os.path.join(d, 'res', '**', '*.xml'), recursive=True):
            colors.update(re.findall(r'@android:color/(system_[a-z0-9_]+)', open(f, errors='ignore').read()))
    ids = {}
    for cls in ('attr', 'color'):
        dump = run('javap', '-constants', '-cp', android_all, 'android.R$' + cls)
        for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', dump):
            ids[(cls, name)] = int(value)
    values = ['<attr name="lStar" format="float"/>',
              '<public type="attr" name="lStar" id="0x%08x"/>' % ids[('attr', 'lStar')]]
    for name in sorted(colors):
        values.append('<color name="%s">#ff808080</color>' % name)
        values.append('<public type="color" name="%s" id="0x%08x"/>' % (name, ids[('color', name)]))
    shutil.rmtree(ext, ignore_errors=True)
    os.makedirs(os.path.join(ext, 'res', 'values'))
    with open(os.path.join(ext, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(values))
    with open(os.path.join(ext, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt2', 'compile', '--dir', os.path.join(ext, 'res'), '-o', ext + '.zip')
    run('aapt2', 'link', '-o', apk, '--manifest', os.path.join(ext, 'AndroidManifest.xml'),
        ext + '.zip')
    return apk


def compile_res(res_dir, out_zip, cache=True):
    if cache and os.path.exists(out_zip):
        return out_zip
    run('aapt2', 'compile', '--dir', res_dir, '-o', out_zip)
    return out_zip


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(aar_dirs, app_symbols, r_src):
    packages = {}
    for d in aar_dirs:
        manifest = os.path.join(d, 'AndroidManifest.xml')
        r_txt = os.path.join(d, 'R.txt')
        if not os.path.exists(manifest) or not os.path.exists(r_txt):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package == APP_PACKAGE:
            continue
        packages.setdefault(package, set()).update(read_symbols(r_txt).keys())
    for package, keys in packages.items():
        by_type = {}
        for key in sorted(keys):
            if key in app_symbols:
                by_type.setdefault(key[0], []).append(key)
        lines = ['package %s;' % package, 'public final class R {']
        for res_type, entries in sorted(by_type.items()):
            lines.append('  public static final class %s {' % res_type)
            for key in entries:
                kind, value = app_symbols[key]
                if kind == 'int[]':
                    lines.append('    public static final int[] %s = %s;' % (key[1], value))
                else:
                    lines.append('    public static final int %s = %s;' % (key[1], value))
            lines.append('  }')
        lines.append('}')
        path = os.path.join(r_src, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('\n'.join(lines) + '\n')


def main():
    android_all = sys.argv[1]
    os.makedirs(WORK, exist_ok=True)

    main_aars = read_paths('aars-main.txt')
    test_aars = [a for a in read_paths('aars-test.txt') if a not in main_aars]
    # Material overrides some of AppCompat's resources, so it is linked after the androidx ones.
    main_aars.sort(key=lambda a: ('com/google/android/material' in a, 'com/google' in a, a))
    main_dirs = [unpack_aar(a) for a in main_aars]
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    # A marker per output folder lists the AARs already unpacked there, so that a build with the
    # same libraries skips the unpacking.
    for dest, aars in ((classes, main_aars), (test_classes, test_aars)):
        marker = os.path.join(dest, '.aars')
        if os.path.exists(marker) and open(marker).read() == '\n'.join(aars):
            continue
        for a in aars:
            unpack_classes(unpack_aar(a), dest)
        os.makedirs(dest, exist_ok=True)
        with open(marker, 'w') as f:
            f.write('\n'.join(aars))

    # The link is skipped while its inputs are older than its output.
    apk = os.path.join(WORK, 'resources.ap_')
    inputs = [os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), os.path.join(BASE, 'scripts', 'android_build.py')]
    for folder in ('res', 'assets'):
        for root, _, files in os.walk(os.path.join(BASE, 'src', 'main', folder)):
            inputs += [os.path.join(root, n) for n in files]
    if os.path.exists(apk) and os.path.exists(os.path.join(classes, 'com', 'braderio', 'monitoring', 'R.class')) \
            and max(os.path.getmtime(i) for i in inputs) < os.path.getmtime(apk):
        write_test_config(test_classes)
        return
    ext_apk = framework_extension(main_dirs, android_all)
    compiled = os.path.join(WORK, 'compiled')
    os.makedirs(compiled, exist_ok=True)
    link = ['aapt2', 'link', '-o', os.path.join(WORK, 'resources.ap_'), '-I', FRAMEWORK, '-I', ext_apk,
            '--manifest', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
            '--auto-add-overlay', '--min-sdk-version', MIN_SDK, '--target-sdk-version', TARGET_SDK]
    for d in main_dirs:
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            link += ['-R', compile_res(res, os.path.join(compiled, os.path.basename(d) + '.zip'))]
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    link += ['-R', compile_res(app_res, os.path.join(compiled, 'app.zip'), cache=False)]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        link += ['-A', assets]
    r_src = os.path.join(WORK, 'r-src')
    shutil.rmtree(r_src, ignore_errors=True)
    r_txt = os.path.join(WORK, 'R.txt')
    link += ['--java', r_src, '--output-text-symbols', r_txt]
    run(*link)

    write_library_r(main_dirs, read_symbols(r_txt), r_src)
    sources = glob.glob(os.path.join(r_src, '**', '*.java'), recursive=True)
    run('javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes, *sources)

    write_test_config(test_classes)


def write_test_config(test_classes):
    config_dir = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(WORK, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
