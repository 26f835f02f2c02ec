#!/usr/bin/env python3
"""Builds the engine's driver catalogue, the SQLite file it opens as libADrv.so in the app's
native library folder (capability/DriverSearcher), from the PPDs beside this script.
Usage: make_adrv.py OUT_FILE

Tables, as DriverSearcher queries them:
  DRIVER_MASTER(DRV_MAKER, TYPE, EX_OPTIONS): one row per driver table DRIVER_<DRV_MAKER>;
      TYPE is the source type (0 gzipped PPD, 15 OpenPrinting online, 20 render server, whose
      DRIVER_ORS table the engine keeps itself in rsDrv.db); EX_OPTIONS maps the engine's
      option names to PPD keywords.
  DRIVER_<maker>(_ID, DRV_NAME, DEV_MAKER, DRV_MODEL, CMD_KEYS, MODEL_KEYS, PRIORITY, CONTENT):
      CONTENT is the gzipped PPD (type 0) or "prt:<printer>**drv:<driver>" (type 15).
  DRIVER_QUALITY(DRV_KEY, PRT_MDL, QLT, nB, nF, nE): drivers known to work for a model, keyed
      by the engine's encoded driver key.
"""
import base64, gzip, os, sqlite3, sys, zlib

here = os.path.dirname(os.path.abspath(__file__))
OPTIONS = 'MEDIA_SIZE=PageSize;MEDIA_SOURCE=InputSlot;COLOR_MODEL=ColorModel;PRINT_QUALITY=Resolution;DUPLEX=Duplex'


def ppd(name):
    with open(os.path.join(here, name), 'rb') as fh:
        return gzip.compress(fh.read(), mtime=0)


def driver_key(maker, drv_id, type_code):
    """The key the engine builds for a driver (BundleHelper.toJobBundle) and checks on reading
    (DriverUtils.decodeSource)."""
    head = base64.urlsafe_b64encode(('%s:%d:%d' % (maker, drv_id, type_code)).lower().encode()).decode().rstrip('=')
    check = zlib.adler32(head.encode()) + drv_id + ord(head[len(head) // 3])
    return '%sfV%X' % (head, check)


out = sys.argv[1]
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.execute('CREATE TABLE DRIVER_MASTER(DRV_MAKER TEXT, TYPE INTEGER, EX_OPTIONS TEXT)')
db.executemany('INSERT INTO DRIVER_MASTER VALUES(?, ?, ?)',
               [('CUPS', 0, OPTIONS), ('OPG', 15, OPTIONS), ('ORS', 20, OPTIONS)])
for maker in ('CUPS', 'OPG'):
    db.execute('CREATE TABLE DRIVER_%s(_ID INTEGER PRIMARY KEY, DRV_NAME TEXT, DEV_MAKER TEXT, '
               'DRV_MODEL TEXT, CMD_KEYS TEXT, MODEL_KEYS TEXT, PRIORITY INTEGER, CONTENT BLOB)' % maker)
db.executemany('INSERT INTO DRIVER_CUPS VALUES(?, ?, ?, ?, ?, ?, ?, ?)', [
    (1, 'laserjet', 'HP', 'HP LaserJet Series PCL 4/5', 'PCL,PCL5', 'HP LaserJet 4 5 5P 6P 1100 2100', 100, ppd('laserjet.ppd')),
    (2, 'postscript', 'Common', 'Generic PostScript Printer', 'POSTSCRIPT', 'PostScript', 90, ppd('postscript.ppd')),
    # 24 is the engine's own CUPS key (DriverSource.cupsKey), picked for PDF/JPEG printers.
    (24, 'pdf', 'Common', 'Generic PDF Printer', 'PDF,JPEG', 'PDF', 80, ppd('pdf.ppd')),
])
db.execute('INSERT INTO DRIVER_OPG VALUES(?, ?, ?, ?, ?, ?, ?, ?)',
           (1, 'ljet4', 'HP', 'HP LaserJet 4 (OpenPrinting ljet4)', 'PCL', 'HP LaserJet 4', 50,
            b'prt:HP-LaserJet_4**drv:ljet4'))
db.execute('CREATE TABLE DRIVER_QUALITY(DRV_KEY TEXT, PRT_MDL TEXT, QLT INTEGER, nB INTEGER, nF INTEGER, nE INTEGER)')
db.execute('INSERT INTO DRIVER_QUALITY VALUES(?, ?, ?, ?, ?, ?)',
           (driver_key('CUPS', 1, 0), 'HP LaserJet 4', 3, 0, 0, 0))
db.commit()
db.close()
