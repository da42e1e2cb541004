"""Rewrites an AAR's res/ folder, in place, into the forms that Debian's aapt (v1) reads:
<id> tags become <item type="id">, a fraction dimen an item, aapt2 macros are replaced by their values, and an attr
that a declare-styleable names twice is named once, without a format where the platform defines it, and
attrs that the platform of framework-res.apk lacks are left out;
a layout's forward reference to an id declares it."""
import pathlib
import re
import sys

root = pathlib.Path(sys.argv[1])
platform = set(pathlib.Path(sys.argv[2]).read_text().split())
files = [p for p in root.rglob('*.xml')]
macros = {}
for p in files:
    if p.parent.name.startswith('values'):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', p.read_text()):
            macros[name] = value.strip()


def styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a and (a.group(1) in seen or a.group(1).startswith('android:') and a.group(1)[8:] not in platform):
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)


for p in files:
    s = t = p.read_text()
    s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(5):
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
               lambda m: m.group(0) if m.group(1) in platform else '', s)
    s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    if not p.parent.name.startswith('values'):
        s = s.replace('="@id/', '="@+id/')
    s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, s, flags=re.S)
    if s != t:
        p.write_text(s)
