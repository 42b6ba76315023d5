#!/usr/bin/env python3
"""Rewrite AAR resource XML that only aapt2 understands into aapt1-compatible XML (in place).
   - <id name="x"/>                       -> <item type="id" name="x"/>
   - <macro name="m">v</macro> + @macro/m -> inlined v
   - duplicate <attr> inside one <declare-styleable> -> first kept
   - <attr format=".." name="android:x"/> -> <attr name="android:x"/>
   - <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item>
   - "@id/x" in layouts -> "@+id/x" (forward references)
usage: aapt1-compat.py RES_DIR..."""
import os, re, sys

ID = re.compile(r'<id\s+name="([^"]+)"\s*/>|<id\s+name="([^"]+)"\s*>\s*</id>')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)

def dedupe(m):
    seen = set()
    def one(a):
        n = a.group(1)
        if n in seen: return ''
        seen.add(n); return a.group(0)
    return m.group(1) + ATTR.sub(one, m.group(2)) + m.group(3)

for res in sys.argv[1:]:
    files = [os.path.join(dp, f) for dp, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    macros = {}
    texts = {}
    for f in files:
        s = open(f, encoding='utf-8').read()
        if '<macro' in s:
            for m in MACRO.finditer(s): macros[m.group(1)] = m.group(2).strip()
            s = MACRO.sub('', s)
        texts[f] = s
    for _ in range(5):  # macros may point at macros
        for k, v in macros.items():
            macros[k] = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    for f, s in texts.items():
        o = s
        if '<id' in s: s = ID.sub(lambda m: '<item type="id" name="%s"/>' % (m.group(1) or m.group(2)), s)
        if '@macro/' in s: s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if '<declare-styleable' in s: s = STYLEABLE.sub(dedupe, s)
        # aapt1 refuses to re-declare the format of a framework attr
        s = re.sub(r'<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:)', r'<attr\1\2', s)
        s = re.sub(r'<attr\b([^>]*?name="android:[^"]+")\s+format="[^"]*"', r'<attr\1', s)
        # aapt1 allows fractions only as <item type="dimen">
        s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        # aapt2 accepts forward @id/ references in layouts, aapt1 wants @+id/
        if os.path.basename(os.path.dirname(f)).startswith('layout'): s = s.replace('"@id/', '"@+id/')
        if s != o or f in texts and '<macro' in open(f, encoding='utf-8').read():
            open(f, 'w', encoding='utf-8').write(s)
