/*
 * Keeps a history of print jobs in its own SQLite table, one row per job, keyed by the id of the
 * job's HistoryItem, with the owner string, the job id and a done flag. Each write method turns a
 * PrintJob into ContentValues through buildContent and wraps its work in open() and close().
 * findItems opens once, then calls findEntry for each HistoryItem, which reads one row back into a
 * fresh PrintJob. Any version change drops the table, so stored history is lost.
 */
package com.soldarix.core.print.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soldarix.core.print.job.PrintJob;
import com.soldarix.lib.db.BaseDao;
import com.soldarix.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import vn.soldarix.apf.sdk.HistoryItem;

public class JobHistoryDB extends BaseDao {
	private static final String TAG = JobHistoryDB.class.getSimpleName();

	private static final String DB_NAME = "app_jbs.db";
	private static final int DB_VERSION = 3;

	public static final String HISTORY_TABLE = "jHis";

	// columns
	public static final String COL_ID = "jID";
	public static final String COL_STAR = "jStar";
	public static final String COL_PATH = "jPath";
	public static final String COL_RPT = "jRpt";

	public JobHistoryDB(Context context) {
		super(context);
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
		return HISTORY_TABLE;
	}

	@Override
	protected String getTableCreationString() {
		StringBuffer create = new StringBuffer();
		create.append("CREATE TABLE ");
		create.append(getTableName()).append('(');
		// The job-info id is the primary key, so a replace with the same id writes over the
		// earlier row.
		create.append(COL_ID).append(" INTEGER PRIMARY KEY NOT NULL, ");
		create.append(COL_STAR).append(" INTEGER NOT NULL, ");
		create.append(COL_PATH).append(" TEXT, ");
		// Nullable on purpose: buildContent stores NULL here for jobs that are not done.
		create.append(COL_RPT).append(" INTEGER ");

		create.append(");");
		return create.toString();
	}

	@Override
	protected void onUpgradeDatabase(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// No column migration: whenever the stored version is lower, every row is discarded and
		// the table is rebuilt from getTableCreationString.
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + getTableName());
			onCreateDatabase(db);
		}
	}

	/**
	 * Returns null when the job or its jobInfo is null; each write method treats null as "skip" or
	 * "error". owner goes to COL_PATH, the jobInfo id to COL_ID and jobId to COL_STAR.
	 */
	private ContentValues buildContent(PrintJob item) {
		ContentValues values = null;
		if (item != null && item.jobInfo != null) {
			values = new ContentValues();
			values.put(COL_PATH, item.owner);
			values.put(COL_ID, item.jobInfo.getId());
			values.put(COL_STAR, item.jobId);

			if (item.done) {
				values.put(COL_RPT, 1);
			} else {
				values.putNull(COL_RPT);
			}
		}

		return values;
	}

	/**
	 * Does not open the database; findItems opens it first. For any non-null item it returns a
	 * PrintJob whose jobInfo is set, even when no row or more than one row matches, in which case
	 * owner, jobId and done keep their defaults. Errors are swallowed.
	 */
	private PrintJob findEntry(HistoryItem item) {
		Cursor cursor = null;
		PrintJob his = null;
		try {
			if (item != null) {
				his = new PrintJob();
				his.jobInfo = item;
				String[] columns = { COL_STAR, COL_PATH, COL_RPT };
				String where = COL_ID + " = " + item.getId();
				cursor = query(columns, where, null);
				if (cursor != null && cursor.moveToFirst()
						&& cursor.getCount() == 1) {
					int idxStar = cursor.getColumnIndex(COL_STAR);
					int idxPath = cursor.getColumnIndex(COL_PATH);
					int idxRpt = cursor.getColumnIndex(COL_RPT);

					his.owner = cursor.getString(idxPath);
					his.jobId = cursor.getInt(idxStar);
					// 1 is the only value read as done.
					his.done = cursor.getInt(idxRpt) == 1;
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				// cursor is still null when item is null or the query fails; the inner catch
				// absorbs the resulting exception.
				cursor.close();
			} catch (Exception e) {
			}
		}

		return his;
	}

	public boolean removeById(long id) {
		boolean res = false;
		try {
			open();
			String where = COL_ID + "=" + id;
			res = delete(where);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		} finally {
			close();
		}
		return res;
	}

	/**
	 * Leaves COL_RPT out of the values, so the done flag is not set from this path.
	 */
	public boolean saveRecord(long id, int type, String owner) {
		boolean res = false;
		try {
			open();
			ContentValues values = new ContentValues();
			values.put(COL_ID, id);
			values.put(COL_PATH, owner);
			values.put(COL_STAR, type);
			res = replace(HISTORY_TABLE, values);
		} catch (Exception e) {
			LogUtil.logError(TAG, e);
		} finally {
			close();
		}
		return res;
	}

	public boolean saveItem(PrintJob item) {
		boolean res = false;
		try {
			// Built before open(), so a null job never opens the database, although close() in
			// finally still runs.
			ContentValues values = buildContent(item);
			if (values != null) {
				open();
				res = replace(HISTORY_TABLE, values);
			}
		} catch (Exception e) {
		} finally {
			close();
		}
		return res;
	}

	/**
	 * The result is that of the last insert tried, and the loop stops at the first failure. Jobs
	 * with no content are skipped without touching res: [valid ok, null] gives true, but [null]
	 * alone gives false.
	 */
	public boolean insertItems(ArrayList<PrintJob> items) {
		boolean res = false;
		try {
			if (items != null && items.size() != 0) {
				open();
				Iterator<PrintJob> it = items.iterator();
				while (it.hasNext()) {
					PrintJob item = it.next();
					ContentValues values = buildContent(item);
					if (values != null) {
						res = insert(HISTORY_TABLE, values);
						if (!res) {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			res = false;
		} finally {
			close();
		}
		return res;
	}

	/**
	 * Unlike insertItems, every job is tried; a single failed replace or null content makes the
	 * whole result false.
	 */
	public boolean replaceItems(ArrayList<PrintJob> items) {
		boolean res = false;
		try {
			if (items != null && !items.isEmpty()) {
				open();
				Iterator<PrintJob> it = items.iterator();
				boolean error = false;
				while (it.hasNext()) {
					PrintJob item = it.next();
					ContentValues values = buildContent(item);
					if (values != null) {
						if (!replace(HISTORY_TABLE, values)) {
							error = true;
						}
					} else {
						error = true;
					}
				}
				res = !error;
			}
		} catch (Exception e) {
		} finally {
			close();
		}
		return res;
	}

	/**
	 * Returns null for a null or empty list. Output order follows input order; only null entries
	 * are dropped, because findEntry returns a job for every non-null item.
	 */
	public ArrayList<PrintJob> findItems(ArrayList<HistoryItem> items) {
		open();
		ArrayList<PrintJob> histories = null;
		if (items != null && !items.isEmpty()) {
			histories = new ArrayList<PrintJob>();
			Iterator<HistoryItem> it = items.iterator();
			while (it.hasNext()) {
				HistoryItem item = it.next();
				PrintJob history = findEntry(item);
				if (history != null) {
					histories.add(history);
				}
			}
		}
		close();

		return histories;
	}

}
