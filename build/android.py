#!/usr/bin/env python3
"""Build step: copies src/main/java, less the files build/excluded.txt names (the one exclusion list of
the build), and the stand-ins of stubs/libs into target/app-src, which kotlinc and javac compile; unpacks the AARs that Maven copied to target/aar (classes into target/classes or, for
test-only ones, target/test-classes; res into target/aar-res with the rewrites Debian's aapt needs),
links src/main/res with them by aapt into target/android/resources.ap_ and writes R for com.cyvavo,
then an R for every other package the code or the libraries use, as subclasses of the app's R."""
import io, os, re, shutil, struct, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aar_dir = os.path.join(target, 'aar')
res_out = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
android = os.path.join(target, 'android')
TEST_ONLY = ('androidx.test',)
OWN_R = ['com.jr.libbase', 'com.veltatix.myvideo', 'com.veltatix.capturemodule', 'com.veltatix.player',
         'com.veltatix.business', 'com.veltatix.base', 'com.veltatix.user', 'com.dranetro.cutsame']

app_src = os.path.join(target, 'app-src')
excluded = {line.split('#')[0].strip() for line in open(os.path.join(base, 'build', 'excluded.txt'), encoding='utf-8')}
shutil.rmtree(app_src, ignore_errors=True)
shutil.copytree(os.path.join(base, 'stubs', 'libs'), app_src)
java = os.path.join(base, 'src', 'main', 'java')
for root, _, files in os.walk(java):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), java).replace(os.sep, '/')
        if rel not in excluded:
            os.makedirs(os.path.join(app_src, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(root, name), os.path.join(app_src, rel))

for d in (res_out, gen, android):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


# The smart refresh layout AARs are built against the support library; their class names are
# moved to the androidx ones, as Android's jetifier does.
JETIFY = [('android/support/annotation/', 'androidx/annotation/'),
          ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
          ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          ('android/support/v4/content/', 'androidx/core/content/'),
          ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
          ('android/support/v4/view/', 'androidx/core/view/'),
          ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
          ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]


def jetify(data):
    """Rewrites the UTF8 entries of a class file's constant pool."""
    out, i, index = bytearray(data[:10]), 10, 1
    count = struct.unpack('>H', data[8:10])[0]
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack_jar(data, dest, rewrite_support=False):
    with zipfile.ZipFile(data) as jar:
        for n in jar.namelist():
            if n.endswith('/') or (n.startswith('META-INF/') and not n.endswith('.kotlin_module')):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            content = jar.read(n)
            if rewrite_support and n.endswith('.class'):
                content = jetify(content)
            with open(out, 'wb') as f:
                f.write(content)


def rewrite(path, text):
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]*")', r'\1 \2', text)
    text = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r'\1', text)
    if '/layout' in path:
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


packages, res_dirs = [], []
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    classes_dest = os.path.join(target, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for n in aar.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(io.BytesIO(aar.read(n)), classes_dest, name.startswith('io.github.scwang90'))
        if 'R.txt' in aar.namelist() and aar.read('R.txt').strip():
            manifest = aar.read('AndroidManifest.xml').decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res_files = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
        if res_files:
            root = os.path.join(res_out, name[:-4])
            res_dirs.append(os.path.join(root, 'res'))
            for n in res_files:
                out = os.path.join(root, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = aar.read(n)
                if n.endswith('.xml'):
                    data = rewrite(n, data.decode('utf-8')).encode('utf-8')
                with open(out, 'wb') as f:
                    f.write(data)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
       '-S', os.path.join(base, 'src/main/res'), '-S', os.path.join(base, 'stubs/libs-res')]
for d in res_dirs:
    cmd += ['-S', d]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen, '-F', os.path.join(android, 'resources.ap_')]
subprocess.run(cmd, check=True)

r_path = os.path.join(gen, 'com', 'cyvavo', 'R.java')
r_text = open(r_path, encoding='utf-8').read().replace('public static final class', 'public static class')
open(r_path, 'w', encoding='utf-8').write(r_text)
kinds = re.findall(r'public static class (\w+)', r_text)
for pkg in sorted(set(packages + OWN_R) - {'com.cyvavo'}):
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    body = ''.join(f'    public static final class {k} extends com.cyvavo.R.{k} {{}}\n' for k in kinds)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')
