/*
 * Keeps a list of recently used printers, one row per OnlineDriver keyed by its session id.
 * buildContent flattens a driver into columns: its identity package-info fields, its connection
 * type and mode as enum ordinals, and its print options as a settings string. buildPrinterDevice
 * turns a row back into a driver. close() is overridden to do nothing, so the open()/close() pairs
 * in the public methods leave the connection open until forceCloseDatabase(). Public methods open
 * the database, then call the doUpdate, doAdd or isExist helpers, which take an open database as
 * given.
 */
package com.soldarix.core.print.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.core.print.job.PrintSettings;
import com.soldarix.lib.db.BaseDao;
import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import vn.soldarix.apf.sdk.ApfPackageInfo;

public class RecentPrintersDB extends BaseDao {
	private static final String TAG = RecentPrintersDB.class.getSimpleName();

	private static final String DB_NAME = "app_prts.db";
	private static final String TABLE_NAME = "rt_prt";
	private static final int DB_VERSION = 3;

	private static final String COL_PRINTER_ID = "prt_id";
	private static final String COL_PRINTER_NAME = "prt_name";

	private static final String COL_PRINTER_CON_TYPE = "prt_con_type";
	private static final String COL_PRINTER_DRV_TYPE = "prt_drv_type";

	private static final String COL_PRINTER_MAKER = "prt_maker";
	private static final String COL_PRINTER_SERIAL = "prt_serial";

	private static final String COL_PRINTER_DEV_MDL = "prt_dev_mdl";
	private static final String COL_PRINTER_DEV_URI = "prt_dev_uri";
	private static final String COL_PRINTER_DEV_CMD = "prt_dev_cmd_set";

	private static final String COL_SELECTED_DEFAULT = "slt_dft";
	private static final String COL_PRINTER_OPTIONS = "prt_opts";


	public RecentPrintersDB(Context c) {
		super(c);
	}

	@Override
	protected String getDatabaseFileName() {
		return DB_NAME;
	}

	@Override
	protected int getDatabaseVersion() {
		return DB_VERSION;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getTableCreationString() {
		StringBuffer string = new StringBuffer();
		string.append("CREATE TABLE ").append(getTableName()).append('(');
		// Text primary key that holds the session id, so adding a printer that is already stored
		// overwrites its row.
		string.append(COL_PRINTER_ID).append(" TEXT PRIMARY KEY,");
		string.append(COL_PRINTER_NAME).append(" TEXT,");
		string.append(COL_PRINTER_MAKER).append(" TEXT,");
		string.append(COL_PRINTER_SERIAL).append(" TEXT,");
		string.append(COL_SELECTED_DEFAULT).append(" INTEGER,");
		string.append(COL_PRINTER_CON_TYPE).append(" INTEGER,");
		string.append(COL_PRINTER_DRV_TYPE).append(" INTEGER,");
		string.append(COL_PRINTER_OPTIONS).append(" TEXT,");

		string.append(COL_PRINTER_DEV_MDL).append(" TEXT,");
		string.append(COL_PRINTER_DEV_URI).append(" TEXT,");
		string.append(COL_PRINTER_DEV_CMD).append(" TEXT");
		string.append(')');
		return string.toString();
	}

	/**
	 * The package-info getters map to columns as follows: name to maker, description to serial,
	 * version to model, package name to uri, and path to command set. Those five columns stay
	 * unset when the identity is null. Because enums are stored by ordinal, reordering
	 * ConnectionType or PrintMode constants changes what existing rows mean.
	 */
	private ContentValues buildContent(final OnlineDriver dev) {
		ContentValues values = null;
		if (dev != null) {
			values = new ContentValues();
			values.put(COL_PRINTER_ID, dev.getSessionId());
			values.put(COL_PRINTER_NAME, dev.getPrinterName());

			values.put(COL_SELECTED_DEFAULT, dev.isConfirmed() ? 1 : 0);
			values.put(COL_PRINTER_CON_TYPE, dev.getConnectionType().ordinal());
			values.put(COL_PRINTER_DRV_TYPE, dev.getMode().ordinal());

			ApfPackageInfo info = dev.getIdentity();
			if (info != null) {
				values.put(COL_PRINTER_MAKER, info.getName());
				values.put(COL_PRINTER_SERIAL, info.getDescription());
				values.put(COL_PRINTER_DEV_MDL, info.getVersion());
				values.put(COL_PRINTER_DEV_URI, info.getPackageName());
				values.put(COL_PRINTER_DEV_CMD, info.getPath());
			}

			PrintSettings option = dev.getPrintOptions();
			if( option!= null ){
				values.put(COL_PRINTER_OPTIONS, option.toSettingsString());
			}
		}
		return values;
	}

	/**
	 * The cursor must already be on a row. Any exception, such as a column that is not in the
	 * projection, is logged and yields null.
	 */
	private OnlineDriver buildPrinterDevice(final Cursor cursor) {
		OnlineDriver dev = null;
		try {
			String id = cursor.getString(cursor.getColumnIndex(COL_PRINTER_ID));
			String name = cursor.getString(cursor.getColumnIndex(COL_PRINTER_NAME));
			String maker = cursor.getString(cursor.getColumnIndex(COL_PRINTER_MAKER));
			String serial = cursor.getString(cursor.getColumnIndex(COL_PRINTER_SERIAL));

			int flag = cursor.getInt(cursor.getColumnIndex(COL_SELECTED_DEFAULT));
			int conn = cursor.getInt(cursor.getColumnIndex(COL_PRINTER_CON_TYPE));

			String model = cursor.getString(cursor.getColumnIndex(COL_PRINTER_DEV_MDL));
			String uri = cursor.getString(cursor.getColumnIndex(COL_PRINTER_DEV_URI));
			String cmdSet = cursor.getString(cursor.getColumnIndex(COL_PRINTER_DEV_CMD));

			String opts = cursor.getString(cursor.getColumnIndex(COL_PRINTER_OPTIONS));

			// The argument order (maker, model, uri, cmdSet, serial) must match how buildContent
			// spread the package-info fields over the columns.
			ApfPackageInfo info = new ApfPackageInfo(maker, model, uri, cmdSet, serial);
			dev = new OnlineDriver(info);
			dev.setSessionId(id);
			dev.setConfirmed(flag == 1);
			dev.setConnectionType(ConnectionType.fromOrdinal(conn));
			dev.setPrinterName(name);

			int driverModeInt = cursor.getInt(cursor.getColumnIndex(COL_PRINTER_DRV_TYPE));
			dev.setMode(PrintMode.fromOrdinal(driverModeInt));

			// opts is null when the row was saved without print options.
			dev.setPrintOptions(new PrintSettings(opts));
		} catch (Exception e) {
			dev = null;
			LogUtil.logError(TAG, e);
		}
		return dev;
	}

	/**
	 * Because this is a no-op, every close() call in this class keeps the connection open; only
	 * forceCloseDatabase reaches the base close.
	 */
	@Override
	protected void close() {
		// keep the database open; forceCloseDatabase() closes it
	}

	public void forceCloseDatabase() {
		super.close();
	}

	/**
	 * Changes nothing for a session id that is not stored yet, whereas doAdd goes through replace.
	 */
	private boolean doUpdate(OnlineDriver dev) {
		boolean res = false;
		if (isExist(dev, false)) {
			ContentValues values = buildContent(dev);
			if (values != null) {
				// sqlEscapeString quotes the id, so the text key is compared as a SQL string
				// literal.
				res = update(values, COL_PRINTER_ID + "=" + DatabaseUtils.sqlEscapeString(dev.getSessionId()), null);
			}
		}
		return res;
	}

	/**
	 * Public, but it does not open the database; addPrinter and addPrinters open it before
	 * calling.
	 */
	public boolean doAdd(OnlineDriver dev) {
		boolean res = false;
		if (dev != null) {
			ContentValues values = buildContent(dev);
			if (values != null) {
				res = replace(getTableName(), values);
			}
		}
		return res;
	}

	/**
	 * With openDB true it opens and closes the database itself; with false the caller must already
	 * have opened it. A null driver or a null session id yields false without a query.
	 */
	private boolean isExist(OnlineDriver dev, boolean openDB) {
		boolean res = false;

		if (dev == null) {
			return false;
		}

		if (dev.getSessionId() == null) {
			return false;
		}

		if (openDB && !open()) {
			return false;
		}

		String selection = COL_PRINTER_ID + "=" + DatabaseUtils.sqlEscapeString(dev.getSessionId());
		Cursor cursor = query(selection, COL_SELECTED_DEFAULT + " DESC");

		if (cursor != null) {
			// Only the row count matters here; the sort order has no effect on the result.
			res = cursor.getCount() > 0;
			cursor.close();

			if (openDB) {
				close();
			}
		}

		return res;
	}

	public boolean isExist(OnlineDriver dev) {
		return isExist(dev, true);
	}

	public boolean updatePrinter(OnlineDriver dev) {
		boolean res = false;
		if (open()) {
			res = doUpdate(dev);
			close();
		}
		return res;
	}

	public boolean addPrinter(OnlineDriver dev) {
		boolean res = false;
		if (open()) {
			res = doAdd(dev);
			close();
		}
		return res;
	}

	/**
	 * Results of doAdd are ignored, so null drivers and failed writes are skipped silently.
	 */
	public void addPrinters(ArrayList<OnlineDriver> listDev) {
		if (listDev == null) {
			return;
		}

		if (open()) {
			Iterator<OnlineDriver> it = listDev.iterator();
			while (it.hasNext()) {
				OnlineDriver di = it.next();
				doAdd(di);
			}
			close();
		}
	}

	public boolean removePrinter(String printerID) {
		boolean ret = false;
		if (open()) {
			// String.valueOf turns a null id into the text "null", so the query still runs and
			// matches only a row with that literal key.
			String selection = COL_PRINTER_ID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(printerID));
			ret = delete(selection);
			close();
		}
		return ret;
	}

	public OnlineDriver getPrinter(String printerID) {
		OnlineDriver dev = null;
		Cursor cursor = null;
		if (!open()) {
			close();
			return null;
		}
		String selection = COL_PRINTER_ID + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(printerID));
		cursor = query(selection);
		// The primary key allows at most one matching row, so the first row is the only candidate.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			dev = buildPrinterDevice(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		close();
		return dev;
	}

	public void removeAll() {
		if (open()) {
			delete(null);
			close();
		}
	}

	/**
	 * Rows whose COL_SELECTED_DEFAULT flag is 1 come first. The method returns an empty list when
	 * open fails or the table is empty, and null when reading throws. Rows that buildPrinterDevice
	 * cannot rebuild are left out.
	 */
	public ArrayList<OnlineDriver> getPrinters() {
		ArrayList<OnlineDriver> listDev = new ArrayList<OnlineDriver>();
		Cursor cursor = null;
		try {
			if (open()) {
				cursor = query(null, COL_SELECTED_DEFAULT + " DESC");
				if (cursor != null && cursor.getCount() != 0) {
					cursor.moveToFirst();
					do {
						OnlineDriver dev = buildPrinterDevice(cursor);
						if (dev != null) {
							listDev.add(dev);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			listDev = null;
		} finally {
			try {
				// cursor stays null if open() fails; the exception this raises is swallowed here.
				cursor.close();
			} catch (Exception e) {
			}
			close();
		}

		return listDev;
	}
}
