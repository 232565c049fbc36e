#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/values*/*.xml (made for aapt2) into what Debian's aapt (aapt1) reads:
<id name=".."/> becomes <item type="id" name=".."/>, an attr listed twice in one declare-styleable is kept once,
an android: attr loses the format it may not redefine, and a layout's @id/ reference declares the id (@+id/)."""
import re, sys, pathlib

for res in sys.argv[1:]:
    for f in pathlib.Path(res).glob("values*/*.xml"):
        s = f.read_text(encoding="utf-8")
        t = re.sub(r"<id name=", '<item type="id" name=', s)
        t = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", t)

        def dedupe(m):
            seen, out = set(), []
            for part in re.split(r"(<attr\b[^>]*?(?:/>|>.*?</attr>))", m.group(0), flags=re.S):
                name = re.match(r'<attr\b[^>]*name="([^"]+)"', part)
                if name:
                    if name.group(1) in seen:
                        continue
                    seen.add(name.group(1))
                out.append(part)
            return "".join(out)

        t = re.sub(r'(<attr) format="[^"]*" (name="android:)', r"\1 \2", t)
        t = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, t, flags=re.S)
        if t != s:
            f.write_text(t, encoding="utf-8")
    for f in pathlib.Path(res).glob("layout*/*.xml"):
        s = f.read_text(encoding="utf-8")
        t = s.replace('"@id/', '"@+id/')
        if t != s:
            f.write_text(t, encoding="utf-8")
