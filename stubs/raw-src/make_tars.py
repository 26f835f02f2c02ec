#!/usr/bin/env python3
"""Writes each folder here as a tar raw resource in stubs/res/raw (e.g. etc_cups/ -> etc_cups),
the form the engine's resource unpacker reads. Entries are sorted and carry fixed owners and
times, so the same folder always gives the same bytes. Run from anywhere after editing a folder."""
import io, os, tarfile

here = os.path.dirname(os.path.abspath(__file__))
raw = os.path.join(here, '..', 'res', 'raw')
for name in sorted(os.listdir(here)):
    src = os.path.join(here, name)
    if not os.path.isdir(src):
        continue
    buf = io.BytesIO()
    with tarfile.open(fileobj=buf, mode='w', format=tarfile.USTAR_FORMAT) as tar:
        for root, dirs, files in os.walk(src):
            dirs.sort()
            for entry in sorted(dirs) + sorted(files):
                path = os.path.join(root, entry)
                info = tar.gettarinfo(path, os.path.relpath(path, src))
                info.uid = info.gid = 0
                info.uname = info.gname = ''
                info.mtime = 0
                info.mode = 0o755 if info.isdir() else 0o644
                if info.isdir():
                    tar.addfile(info)
                else:
                    with open(path, 'rb') as fh:
                        tar.addfile(info, fh)
    with open(os.path.join(raw, name), 'wb') as out:
        out.write(buf.getvalue())
