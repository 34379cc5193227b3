#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for, run in generate-sources.

Usage: android_resources.py <project dir> <target dir> <framework-res.apk>

1. Unpacks every AAR that Maven copied to <target>/aars: its classes.jar and libs/*.jar go into
   <target>/classes, so that the compiler and the tests see them on the class path.
2. Copies each AAR's res/ with the three rewrites Debian's aapt (v1) needs, and runs one
   `aapt package` over the app's res/ and theirs. It writes R.java for the app and for every library
   package into <target>/generated-sources/r and the resource APK <target>/resources.ap_.
3. Writes com/android/tools/test_config.properties into <target>/test-classes, pointing Robolectric
   at the resource APK, the manifest and the assets of this clone.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

project, target, framework = sys.argv[1:4]
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(project, 'src', 'main', 'res')
assets = os.path.join(project, 'src', 'main', 'assets')
apk = os.path.join(target, 'resources.ap_')


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # In a declare-styleable, an android: attribute may not carry a format for aapt v1.
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    return re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)


def copy_res(src, dst):
    for root, _, files in os.walk(src):
        out_dir = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out_dir, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            out = os.path.join(out_dir, name)
            folder = os.path.basename(root)
            if name.endswith('.xml') and (folder.startswith('values') or folder.startswith('layout')):
                with open(path, encoding='utf-8') as fh:
                    text = fh.read()
                text = fix_values(text) if folder.startswith('values') else text.replace('"@id/', '"@+id/')
                with open(out, 'w', encoding='utf-8') as fh:
                    fh.write(text)
            else:
                shutil.copyfile(path, out)


def main():
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(aars, aar)) as zf:
            jars = [n for n in zf.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for jar in jars:
                with zf.open(jar) as fh, zipfile.ZipFile(fh) as inner:
                    for entry in inner.namelist():
                        if (entry.endswith('.class') or entry.endswith('.kotlin_module')) and not os.path.exists(os.path.join(classes, entry)):
                            inner.extract(entry, classes)
            text = zf.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', text).group(1)
            res_names = [n for n in zf.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not res_names:
                continue
            raw = os.path.join(unpacked, name, 'raw')
            shutil.rmtree(os.path.join(unpacked, name), ignore_errors=True)
            for n in res_names:
                zf.extract(n, raw)
        fixed = os.path.join(unpacked, name, 'res')
        copy_res(os.path.join(raw, 'res'), fixed)
        res_dirs.append(fixed)
        packages.append(package)

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest, '-S', app_res]
    for res in res_dirs:
        command += ['-S', res]
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', framework, '-J', gen, '-F', apk, '--extra-packages', ':'.join(sorted(set(packages)))]
    result = subprocess.run(command)
    if result.returncode != 0:
        sys.exit(result.returncode)

    config_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as fh:
        fh.write('android_resource_apk=%s\n' % apk)
        fh.write('android_merged_manifest=%s\n' % manifest)
        fh.write('android_merged_assets=%s\n' % assets)
        fh.write('android_custom_package=fr.tordalio.tordalio\n')


main()
