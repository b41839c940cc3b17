#!/usr/bin/env python3
"""Writes the placeholder art that the code names and that the project does not have: one small PNG each, a solid
rounded block in a colour of its own (taken from the name, so that two images side by side differ), mid-tone so
that white or black text on it stays readable. Names with a state word (_sel, _selected, _checked, _on, _press,
_pressed) get a lighter shade of the same colour than their plain twin, so a control's states tell apart.
NAME=WORD writes WORD on the block, in black or white as reads best on its colour, the block as wide as the word
needs (for a button that the code reads as an image and that has no word); ImageMagick's convert draws the text.

Usage: python3 build/placeholder.py mipmap|drawable NAME[=WORD] [NAME[=WORD] ...]   (from the project's root)
"""
import hashlib
import os
import struct
import subprocess
import sys
import zlib

SIZE = 48
STATE_WORDS = ('_sel', '_selected', '_checked', '_on', '_press', '_pressed', '_select')


def colour(name):
    base = name
    lighter = False
    for w in STATE_WORDS:
        if name.endswith(w):
            base, lighter = name[: -len(w)], True
    h = hashlib.md5(base.encode()).digest()
    rgb = [64 + h[i] % 128 for i in range(3)]
    if lighter:
        rgb = [min(255, c + 70) for c in rgb]
    return rgb


def png(rgb):
    rows = []
    r2 = (SIZE // 6) ** 2
    for y in range(SIZE):
        row = bytearray([0])
        for x in range(SIZE):
            cx = min(x, SIZE - 1 - x)
            cy = min(y, SIZE - 1 - y)
            corner = SIZE // 6
            inside = not (cx < corner and cy < corner and (corner - cx) ** 2 + (corner - cy) ** 2 > r2)
            row += bytes(rgb + [255 if inside else 0])
        rows.append(bytes(row))
    raw = zlib.compress(b''.join(rows), 9)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', SIZE, SIZE, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', raw) + chunk(b'IEND', b''))


def word_png(path, rgb, word):
    fill = 'rgb(%d,%d,%d)' % tuple(rgb)
    ink = 'black' if 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2] > 140 else 'white'
    subprocess.run(['convert', '-background', fill, '-fill', ink, '-font', 'DejaVu-Sans', '-pointsize', '36',
                    'label:' + word, '-bordercolor', fill, '-border', '24x36', '-depth', '8', '-strip', path], check=True)


def main():
    kind, names = sys.argv[1], sys.argv[2:]
    folder = os.path.join('src', 'main', 'res', 'mipmap-xxhdpi' if kind == 'mipmap' else 'drawable-xxhdpi')
    os.makedirs(folder, exist_ok=True)
    for arg in names:
        name, _, word = arg.partition('=')
        path = os.path.join(folder, name + '.png')
        if os.path.exists(path):
            continue
        if word:
            word_png(path, colour(name), word)
        else:
            with open(path, 'wb') as f:
                f.write(png(colour(name)))


if __name__ == '__main__':
    main()
