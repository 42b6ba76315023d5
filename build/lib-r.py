#!/usr/bin/env python3
"""Write R.java for each library package, holding only the entries listed in that library's R.txt,
with the ids that aapt assigned in the app's R.txt (like AGP does for non-namespaced libraries).
usage: lib-r.py APP_R_TXT OUT_DIR PACKAGE=LIB_R_TXT ..."""
import os, sys
from collections import defaultdict

def read(path):
    out = {}
    for line in open(path):
        p = line.split(None, 3)
        if len(p) == 4: out[(p[1], p[2])] = (p[0], p[3].strip())
    return out

app = read(sys.argv[1]); outdir = sys.argv[2]
for arg in sys.argv[3:]:
    pkg, rtxt = arg.split('=', 1)
    classes = defaultdict(list)
    for (cls, name) in read(rtxt):
        if (cls, name) in app:
            typ, val = app[(cls, name)]
            classes[cls].append((typ, name, val))
    d = os.path.join(outdir, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'/* generated from R.txt by lib-r.py */\npackage {pkg};\n\npublic final class R {{\n')
        for cls in sorted(classes):
            f.write(f'  public static final class {cls} {{\n')
            for typ, name, val in sorted(classes[cls], key=lambda e: e[1]):
                if typ == 'int[]': f.write(f'    public static final int[] {name} = {{ {val.strip("{} ")} }};\n')
                else: f.write(f'    public static final int {name} = {val};\n')
            f.write('  }\n')
        f.write('}\n')
