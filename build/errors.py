#!/usr/bin/env python3
"""Reads a Maven compile log and lists the compile errors by part (../shared/census/parts.md) and file.

Usage: errors.py LOG SOURCE-ROOT [--files] [PATH-PREFIX ...]
  SOURCE-ROOT: the root that was compiled (paths under it are mapped back to src/main/java or src/pending/java)
  --files: print only the failing files (one path a line, as they stand in the tree)
  PATH-PREFIX: only files whose path (below java/) starts with one of these, e.g. com/jalvetor/mutter/ui/home
"""
import collections
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
KT = re.compile(r'^(?:\[ERROR\] |e: )(?:file://)?(/\S+?\.kt):? ?\(?(\d+)[:,] ?(\d+)\)? (.*)$')
JAVA = re.compile(r'^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)$')
SEAT = re.compile(r'Mic|Omiai|Cooperative|Pk|Ktv|Krv|Auction|Radio|Immortal|Game|Lyric|Chorus|Singer|Song|Music|PlayList|Play')
P01 = {'base', 'utils', 'net', 'network', 'api', 'common', 'view', 'callback', 'cache', 'storage', 'token', 'account',
       'analytics', 'router', 'presenter', 'web', 'oaid', 'guard', 'dialog', 'databinding'}
MODEL = {'bean', 'beans', 'event', 'contract', 'resp', 'entity', 'callback'}


def part(rel):
    """The part of a path below java/ (the folder rule of parts.md; the importer exception of P02 is not applied)."""
    p = rel.split('/')
    if p[:3] != ['com', 'jalvetor', 'mutter']:
        if p[:2] in (['ai', 'zile'], ['core', 'cache']) or p[:2] == ['com', 'greendao']:
            return 'P01'
        return 'P03'
    m = p[3:]
    if len(m) == 1:
        return 'P01'
    if m[0] in P01:
        return 'P01'
    if m[0] in ('manage', 'contract', 'i'):
        return 'P02'
    if m[0] in ('ui', 'mine') and any(x in MODEL for x in m[1:-1]):
        return 'P02'
    if m[0] == 'ui' and len(m) > 2:
        f = m[1]
        if f == 'room':
            if m[2] == 'block':
                return 'P05' if SEAT.search(m[-1]) else 'P04'
            if m[2] == 'viewmodel':
                return 'P05'
            if m[2] in ('activity', 'fragment', 'service', 'view', 'games', 'popupwindow', 'adapter', 'model'):
                return 'P04'
            return 'P06'
        if f == 'present':
            return 'P06'
        if f in ('dynamic', 'record', 'drifting', 'drift', 'pal'):
            return 'P07'
        if f in ('home', 'register', 'find', 'soultag'):
            return 'P08'
        if f in ('talk', 'cp'):
            return 'P09'
        if f in ('personalcenter', 'purchase', 'play'):
            return 'P10'
    if m[0] == 'mine' and len(m) > 2 and m[1] == 'ui':
        return 'P10'
    return 'P03'


def main():
    args = sys.argv[1:]
    log, src = args[0], os.path.abspath(args[1])
    only_files = '--files' in args
    prefixes = [a for a in args[2:] if a != '--files']
    errors = collections.defaultdict(list)
    for line in open(log, encoding='utf-8', errors='replace'):
        line = line.rstrip('\n')
        m = KT.match(line) or JAVA.match(line)
        if not m:
            continue
        path = os.path.abspath(m.group(1))
        if not path.startswith(src + '/'):
            rel = os.path.relpath(path, ROOT)
            errors[(rel, rel)].append('%s:%s %s' % (m.group(2), m.group(3), m.group(4)))
            continue
        rel = path[len(src) + 1:]
        where = 'src/main/java' if os.path.exists(os.path.join(ROOT, 'src/main/java', rel)) else 'src/pending/java'
        errors[(rel, where + '/' + rel)].append('%s:%s %s' % (m.group(2), m.group(3), m.group(4)))
    keys = sorted(k for k in errors if not prefixes or any(k[0].startswith(p) for p in prefixes))
    if only_files:
        for rel, full in keys:
            print(full)
        return
    by_part = collections.Counter(part(rel) for rel, _ in keys)
    print('files with errors by part: ' + ', '.join('%s %d' % kv for kv in sorted(by_part.items())))
    for rel, full in keys:
        print('== %s [%s] %d errors' % (full, part(rel), len(errors[(rel, full)])))
        for e in errors[(rel, full)][:40]:
            print('   ' + e)


if __name__ == '__main__':
    main()
