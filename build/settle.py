#!/usr/bin/env python3
"""Finds the files that compile today and puts them in the build.

The candidates are every file of src/main/java and src/pending/java (the R$ tables, the piece files A.N.* and the
files of build/left-out.txt stay where they are). They are compiled together; each file with an error is dropped, with every file that names a dropped
file (its imports, its package's names, fully qualified names), and the rest is compiled again, until the build
passes. Then files are moved (git mv) so that src/main/java holds exactly what compiled and src/pending/java the rest.
The stand-ins in stubs/ take part in the same way but stay where they are: target-settle/stubs-ok.txt lists those
that compiled, stubs-bad.txt the others (work in progress, not to be committed yet).

Usage: build/settle.py [--dry] [--apply-last] [--narrow]   (from anywhere; the build folder is target-settle)
--narrow drops only the files with errors in each round (more rounds, fewer files left out).
"""
import collections
import os
import re
import shutil
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs')
PENDING = os.path.join(ROOT, 'src', 'pending', 'java')
OUT = os.path.join(ROOT, 'target-settle')
SRC = os.path.join(OUT, 'src')
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import errors  # noqa: E402

PIECE = re.compile(r'\.\d+\.(java|kt)$')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?', re.M)
TOP_KT = re.compile(r'^(?:(?:public|internal|private|open|abstract|sealed|data|enum|inline|value|annotation|inner|'
                    r'const|suspend|lateinit|fun|operator|infix|tailrec|external)\s+)*'
                    r'(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', re.M)
TOP_JAVA = re.compile(r'^(?:(?:public|final|abstract|static|sealed|non-sealed)\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)', re.M)
WORD = re.compile(r'[A-Za-z_]\w*')
QUALIFIED = re.compile(r'\b([a-z]\w*(?:\.[a-z_]\w*)+)\.([A-Za-z_]\w*)')


LEFT_OUT = {line.strip() for line in open(os.path.join(ROOT, 'build', 'left-out.txt'))
            if line.strip() and not line.startswith('#')}


def candidates():
    files = {}
    for base in (MAIN, PENDING, STUBS):
        for d, _, fs in os.walk(base):
            for f in fs:
                if (f.endswith('.java') or f.endswith('.kt')) and not f.startswith('R$') and not PIECE.search(f):
                    rel = os.path.relpath(os.path.join(d, f), base)
                    if rel not in LEFT_OUT:
                        files[rel] = base
    return files


def index(files):
    info = {}
    declared = collections.defaultdict(set)   # (package, name) -> files
    for rel, base in files.items():
        text = open(os.path.join(base, rel), encoding='utf-8', errors='replace').read()
        m = PACKAGE.search(text)
        pkg = m.group(1) if m else ''
        names = set(TOP_KT.findall(text) if rel.endswith('.kt') else TOP_JAVA.findall(text))
        names.add(os.path.splitext(os.path.basename(rel))[0])
        info[rel] = (pkg, text)
        for n in names:
            declared[(pkg, n)].add(rel)
    by_package = collections.defaultdict(dict)
    for (pkg, n), fs in declared.items():
        by_package[pkg][n] = fs
    deps = {}
    for rel, (pkg, text) in info.items():
        words = set(WORD.findall(text))
        d = set()
        for n, fs in by_package.get(pkg, {}).items():
            if n in words:
                d |= fs
        for imp, star in IMPORT.findall(text):
            if star:
                for n, fs in by_package.get(imp, {}).items():
                    if n in words:
                        d |= fs
            else:
                parts = imp.split('.')
                for i in range(len(parts) - 1, 0, -1):
                    fs = declared.get(('.'.join(parts[:i]), parts[i]))
                    if fs:
                        d |= fs
                        break
        for q, n in QUALIFIED.findall(text):
            d |= declared.get((q, n), set())
        d.discard(rel)
        deps[rel] = d
    return deps


def compile_set(keep, files, round_no):
    if os.path.isdir(SRC):
        shutil.rmtree(SRC)
    stubs = os.path.join(OUT, 'stubs')
    if os.path.isdir(stubs):
        shutil.rmtree(stubs)
    os.makedirs(stubs)
    for rel in keep:
        dst = os.path.join(stubs if files[rel] == STUBS else SRC, rel)
        now = [b for b in ((STUBS,) if files[rel] == STUBS else (MAIN, PENDING)) if os.path.exists(os.path.join(b, rel))]
        if now:   # people work in the tree meanwhile: a file may have moved or gone
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.link(os.path.join(now[0], rel), dst)
    log = os.path.join(OUT, 'compile-%d.log' % round_no)
    with open(log, 'w') as f:
        subprocess.run(['mvn', '-B', '-o', 'compile', '-Dmain.src=target-settle/src',
                        '-Dstubs.dir=target-settle/stubs', '-Dbuild.dir=' + OUT],
                       cwd=ROOT, stdout=f, stderr=subprocess.STDOUT)
    text = open(log, encoding='utf-8', errors='replace').read()
    if 'BUILD SUCCESS' in text:
        return set(), log
    bad = set()
    for line in text.splitlines():
        m = errors.KT.match(line) or errors.JAVA.match(line)
        if m:
            path = os.path.abspath(m.group(1))
            for base in (SRC, os.path.join(OUT, 'stubs')):
                if path.startswith(base + '/'):
                    bad.add(path[len(base) + 1:])
    return bad, log


def main():
    dry = '--dry' in sys.argv
    os.makedirs(OUT, exist_ok=True)
    files = candidates()
    deps = index(files)
    users = collections.defaultdict(set)
    for f, ds in deps.items():
        for d in ds:
            users[d].add(f)
    keep = set(files)
    round_no = 0
    if '--apply-last' in sys.argv:
        # the set of the last round (still linked in target-settle), when a later failure was not a file's
        keep = {os.path.relpath(os.path.join(d, f), b) for b in (SRC, os.path.join(OUT, 'stubs'))
                for d, _, fs in os.walk(b) for f in fs} & set(files)
    while '--apply-last' not in sys.argv:
        round_no += 1
        bad, log = compile_set(keep, files, round_no)
        print('round %d: %d files, %d with errors' % (round_no, len(keep), len(bad)), flush=True)
        if not bad:
            if round_no and 'BUILD SUCCESS' not in open(log).read():
                sys.exit('the build fails with no file to blame: see ' + log)
            break
        if '--narrow' in sys.argv:   # drop only the files with errors; the next round shows who needed them
            keep -= bad
            continue
        todo = list(bad)
        while todo:
            f = todo.pop()
            if f in keep:
                keep.discard(f)
                todo.extend(users[f])
    print('compiles: %d of %d files' % (len(keep), len(files)))
    with open(os.path.join(OUT, 'stubs-ok.txt'), 'w') as f:
        f.writelines('stubs/%s\n' % rel for rel in sorted(keep) if files[rel] == STUBS)
    with open(os.path.join(OUT, 'stubs-bad.txt'), 'w') as f:
        f.writelines('stubs/%s\n' % rel for rel in sorted(set(files) - keep) if files[rel] == STUBS)
    if dry:
        return
    for d, _, fs in os.walk(MAIN):
        for f in fs:
            if PIECE.search(f) or f.startswith('R$'):
                rel = os.path.relpath(os.path.join(d, f), MAIN)
                files[rel] = MAIN
    for rel, base in sorted(files.items()):
        if base == STUBS:
            continue
        want = MAIN if rel in keep and not PIECE.search(rel) else PENDING
        now = [b for b in (MAIN, PENDING) if os.path.exists(os.path.join(b, rel))]
        if rel in keep and len(now) == 1 and now[0] != want:
            # moved or edited since the compile began: it goes to main only if it is the file that compiled
            if not os.path.samefile(os.path.join(now[0], rel), os.path.join(SRC, rel)):
                want = now[0]
        if len(now) == 1 and now[0] != want:
            dst = os.path.join(want, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            r = subprocess.run(['git', 'mv', os.path.join(now[0], rel), dst], cwd=ROOT, capture_output=True)
            if r.returncode != 0:
                os.rename(os.path.join(now[0], rel), dst)


if __name__ == '__main__':
    main()
