#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml, which pins every resource that exists under src/main/res
to the id that ResourceIds.java gives it, so that R and ResourceIds agree, and values/ids.xml for
the ResourceIds ids that no layout or menu declares. Run it after adding resources."""
import glob
import os
import re

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(BASE, 'src', 'main', 'res')
IDS = os.path.join(BASE, 'src', 'main', 'java', 'com', 'braderio', 'monitoring', 'ResourceIds.java')
# ThemeOverlays reads these library attributes by their raw ids.
RAW_ATTRS = [('materialThemeOverlay', 0x7f040302), ('theme', 0x7f040474)]
STYLES = {}
FILE_TYPES = ('anim', 'animator', 'color', 'drawable', 'layout', 'menu', 'xml', 'font')


def resource_ids():
    text = open(IDS).read()
    out = []
    for block in re.finditer(r'public static final class (\w+) \{(.*?)private \1\(\)', text, re.S):
        for name, value in re.findall(r'public static int (\w+) = (0x[0-9a-fA-F]+);', block.group(2)):
            out.append((block.group(1), name, int(value, 16)))
    return out


def existing():
    """(kind, name) of every resource under res; style names keep their dots in STYLES."""
    have = set()
    for kind in FILE_TYPES:
        for path in glob.glob(os.path.join(RES, kind + '*', '*')):
            have.add((kind, os.path.basename(path).split('.')[0]))
    for path in glob.glob(os.path.join(RES, 'values*', '*.xml')) + glob.glob(os.path.join(RES, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        for kind, name in re.findall(r'<(string|color|style|dimen)\s+name="([^"]+)"', text):
            have.add((kind, name.replace('.', '_')))
            if kind == 'style':
                STYLES[name.replace('.', '_')] = name
        for name in re.findall(r'@\+id/(\w+)', text):
            have.add(('id', name))
    return have


def main():
    have = existing()
    declared_ids = {name for kind, name in have if kind == 'id'}
    lines, extra_ids = [], []
    for kind, name, value in resource_ids():
        if kind == 'id' and name not in declared_ids:
            extra_ids.append(name)
        elif (kind, name) not in have:
            continue
        real = name
        if kind == 'style':
            real = STYLES[name]
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, real, value))
    for name, value in RAW_ATTRS:
        lines.append('    <public type="attr" name="%s" id="0x%08x" />' % (name, value))
    with open(os.path.join(RES, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    with open(os.path.join(RES, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
                % '\n'.join('    <item type="id" name="%s" />' % n for n in extra_ids))

if __name__ == '__main__':
    main()
