#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines gets the number that
ResourceIds.java holds for it, so R and ResourceIds agree. Run it after adding resources."""
import glob, os, re, xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
IDS = os.path.join(ROOT, 'src/main/java/com/calnolix/nextok/kmutalk/ResourceIds.java')
OUT = os.path.join(RES, 'values/public.xml')

numbers, kind = {}, None
for line in open(IDS, encoding='utf-8'):
    m = re.search(r'static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static int (\w+) = (\d+);', line)
    if m and kind != 'styleable':
        numbers[(kind, m.group(1))] = int(m.group(2))

defined = set()
ANDROID_ID = re.compile(r'@\+id/([A-Za-z0-9_]+)')
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for f in sorted(glob.glob(os.path.join(RES, d, '*'))):
        if os.path.basename(f) == 'public.xml':
            continue
        if kind != 'values':
            defined.add((kind, os.path.basename(f).split('.')[0]))
            if f.endswith('.xml'):
                defined.update(('id', i) for i in ANDROID_ID.findall(open(f, encoding='utf-8').read()))
            continue
        for el in ET.parse(f).getroot().iter():
            name = el.get('name')
            if name is None or el.tag in ('item', 'public') and el.get('type') is None:
                continue
            t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(el.tag, el.tag)
            if el.tag == 'item':
                t = el.get('type')
            if t and not name.startswith('android:'):
                defined.add((t, name))

rows = []
for (t, name) in sorted(defined):
    n = numbers.get((t, name.replace('.', '_')))
    if n is not None:
        rows.append(f'    <public type="{t}" name="{name}" id="0x{n:08x}" />')
with open(OUT, 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/public-xml.py from ResourceIds.java -->\n<resources>\n')
    f.write('\n'.join(sorted(rows, key=lambda r: r.split('id="')[1])) + '\n</resources>\n')
print(f'{len(rows)} public entries')
