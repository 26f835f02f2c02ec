/*
 * Stores print jobs in a SQLite JOB table and reads them back joined with the PRINTER table to get
 * each printer's name. Each public method opens its own database through a new DatabaseHelper
 * built from the stored context, and closes it before returning, so no connection is shared
 * between calls. insertJob seals the print options with an Adler32 checksum and a tagged suffix.
 * readJobs, used by findJobs and findJob, verifies that suffix, strips it and skips rows that fail
 * the check. Errors are logged and turned into -1, false, 0 or null rather than thrown.
 */
package vn.soldarix.apf.core.capability;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.JobStateUtil;

public final class JobStore {
	
	/**
	 * Set once by the constructor; every database method builds its DatabaseHelper from it.
	 */
	private Context context = null;
	
	public JobStore(Context context){
		this.context = context;
	}
	
	/**
	 * AREM holds 0 or 1, written from and read back as the record's expired flag; the query
	 * methods match PRINTER_ID against PRINTER._ID.
	 */
	public static String createTableSql(){
		StringBuilder builder = new StringBuilder(2048);
		builder.append("CREATE TABLE JOB(");
		builder.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ");
		builder.append("FILE_PATH VARCHAR(256), ");
		builder.append("PRINTER_ID INTEGER, ");
		builder.append("PRINT_OPTIONS TEXT COLLATE NOCASE, ");
		builder.append("NUM_COPIES INTEGER, ");
		builder.append("CREATED_TIME VARCHAR(50) COLLATE NOCASE, ");
		builder.append("STATE INTEGER, ");
		builder.append("AREM INTEGER");
		builder.append(");");		
		return builder.toString();
	}
	
	/**
	 * Maps each cursor row to a JobRecord, expecting the JOB columns plus NAME from the join. A
	 * row that fails any check below throws inside the loop, is logged and skipped, so the
	 * remaining rows still load. Returns null for an empty cursor or when every row was skipped.
	 */
	private ArrayList<JobRecord> readJobs(Cursor cursor){
		ArrayList<JobRecord> jobs = null;
		if (cursor.moveToFirst()) {
			int colID_id = cursor.getColumnIndex("_ID");
			int colFilePath_id = cursor.getColumnIndex("FILE_PATH");
			int colPrinterID_id = cursor.getColumnIndex("PRINTER_ID");
			int colPrintOption_id = cursor.getColumnIndex("PRINT_OPTIONS");
			int colNumCopies_id = cursor.getColumnIndex("NUM_COPIES");
			int colCreatedTime_id = cursor.getColumnIndex("CREATED_TIME");
			int colState_id = cursor.getColumnIndex("STATE");
			// NAME comes from PRINTER.NAME in the joined query, not from the JOB table.
			int printerName_id = cursor.getColumnIndex("NAME");
			int colAREM_id = cursor.getColumnIndex("AREM");
			
			jobs = new ArrayList<JobRecord>();
			do {
				try {
					JobRecord job = new JobRecord();
					job.createdTime = cursor.getString(colCreatedTime_id);
					job.filePath = cursor.getString(colFilePath_id);
					job.jobId = cursor.getInt(colID_id);
					job.copies = cursor.getInt(colNumCopies_id);
					job.printerId = cursor.getInt(colPrinterID_id);
					job.printerName = cursor.getString(printerName_id);
					job.state = cursor.getInt(colState_id);
					// Only the value 1 sets expired; any other value leaves the record's default.
					if(cursor.getInt(colAREM_id) == 1){
						job.expired = true;
					}					
					job.options = cursor.getString(colPrintOption_id);
					// Null or empty options are accepted as they are; non-empty ones must carry
					// the suffix that insertJob appends, which ends in "d ".
					if(job.options!=null && job.options.length()!=0){
						if(!job.options.endsWith("d ")){
							throw new Exception("Invalid print option!");
						}
						if(job.createdTime==null || job.createdTime.length()==0){
							throw new Exception("Invalid job create time!");
						}
						// Builds the regex " AA0C=(.*?)(d )"; group 1 is matched lazily, so the
						// first "d " after the tag ends the checksum digits.
						final String pattern = String.format(Locale.US, " %s=(.*?)(%s)", "AA0C", "d ");
						Matcher m = Pattern.compile(pattern).matcher(job.options);
						if (!m.find()) {
							throw new Exception("Invalid option data!");
						}
						String _found = m.group();
						// A non-numeric group 1 makes parseLong throw, which skips the row like
						// the other checks.
						long _chksum = Long.parseLong(m.group(1));
						String _options = job.options.replace(_found, "");
						_options = _options.trim();
						StringBuffer _sb = new StringBuffer(_options);
						// Recomputes the checksum the way insertJob did, with the created time
						// inserted at a third of the stripped options' length; 7 characters put it
						// at index 2. A changed time or changed options give a different Adler32
						// value, and the row is dropped.
						_sb.insert(_sb.length()/3, job.createdTime);
						Adler32 ck = new Adler32();
						ck.update(_sb.toString().getBytes());
						if(ck.getValue() != _chksum){
							throw new Exception("Print option(s) are not correct!");
						}
						// Callers see the options without the checksum suffix.
						job.options = _options;
					}
					jobs.add(job);
				} catch (Exception e) {
					Logger2.errorForObject(this, e);
				}
			} while (cursor.moveToNext());
			if(jobs.size()==0){
				jobs = null;
			}
		}
		return jobs;
	}
	
	/**
	 * @return job id if successful, otherwise return -1
	 */
	public final long insertJob(JobRecord record) {
		// Invalid input returns -1 before any checksum work or database access.
		if (record.filePath == null
				|| record.filePath.length() == 0
				|| record.printerId < 0L
				|| record.options == null
				|| record.options.length() == 0
				|| record.options.length() == 0
				|| record.copies < 0
				|| !JobStateUtil.isValidState(record.state)) {
			return -1L;
		}
		int _jobID = -1;
		SQLiteDatabase _db = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.US);
		// The created time is always replaced by the current time. The checksum is bound to this
		// exact string, so it must be stored unchanged in CREATED_TIME.
		record.createdTime = sdf.format(new Date());
		try {
			if (record.options != null) {
				record.options = record.options.trim();
				if(record.options.length() != 0){
					if (record.createdTime == null || record.createdTime.length() == 0) {
						throw new RuntimeException(
								"Invalid create time in job info");
					}
					StringBuffer _sb = new StringBuffer(record.options);
					// Options "a=1 b=2" (7 characters) become "a=" + time + "1 b=2" before
					// hashing. getBytes uses the platform default charset, as readJobs does when
					// it checks.
					_sb.insert(_sb.length() / 3, record.createdTime);
					Adler32 ck = new Adler32();
					ck.update(_sb.toString().getBytes());
					long _chk = ck.getValue();
					_sb = new StringBuffer(record.options);
					// Appends " AA0C=<checksum>d ". The trailing space is kept in storage, where
					// readJobs checks it with endsWith("d ").
					_sb.append(" ").append("AA0C").append("=")
							.append(_chk).append("d ");
					record.options = _sb.toString();
				}
			}
			
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
			return _jobID;
		}
		ContentValues values = new ContentValues();
		values.put("FILE_PATH", record.filePath);
		values.put("PRINTER_ID", record.printerId);
		values.put("PRINT_OPTIONS", record.options);
		values.put("NUM_COPIES", record.copies);
		values.put("CREATED_TIME", record.createdTime);
		values.put("STATE", record.state);
		if (record.expired) {
			values.put("AREM", 1);
		} else {
			values.put("AREM", 0);
		}
		try {
			DatabaseHelper h = new DatabaseHelper(this.context);
			_db = h.getWritableDatabase();
			// SQLiteDatabase.insert returns the new row id, or -1 on failure.
			long _id = _db.insert("JOB", null, values);
			return _id;
		} catch (Exception e) {
			Logger2.debugException(e);
		} finally {
			if (_db != null) {
				_db.close();
			}
		}
		return -1L;
	}
	/**
	 * 
	 * @param printer
	 *            - if null or empty find jobs for all printers
	 * @param state
	 *            - bit mask of states, 0 or -1 for all states; other negative values give null
	 */
	public final ArrayList<JobRecord> findJobs(String printer, int state) {
		String selectionClause = null;
		String[] selectionArgs = null;

		// State 0 or -1 builds the query without a state filter; any other negative value leaves
		// the clause null, and the method returns null.
		if (state >= 0 || state == -1) {
			StringBuilder builder = new StringBuilder("SELECT ");
			builder.append("JOB.*, ");
			builder.append("PRINTER.NAME");
			builder.append(" FROM ");
			builder.append("JOB, PRINTER");
			builder.append(" WHERE ");
			builder.append("JOB.PRINTER_ID");
			builder.append(" = ");
			builder.append("PRINTER._ID");
			// Each set bit among 8, 32, 2, 1, 4 and 16 adds an equality test, joined with OR in
			// that array order; state 5 gives "(STATE = 1 OR STATE = 4)". A mask with none of
			// these bits adds no filter, so jobs in every state are returned.
			if (state > 0) {
				int[] s = { 8, 32, 2, 1, 4, 16 };
				StringBuilder stringBuilder = new StringBuilder(2048);
				for (int i = 0; i < s.length; i++) {
					if ((state & s[i]) != 0) {
						if (stringBuilder.length() != 0) {
							stringBuilder.append(" OR ");
						}
						stringBuilder.append("STATE"
								+ " = " + s[i]);
					}
				}
				if (stringBuilder.length() > 0) {
					builder.append(" AND ");
					builder.append("(");
					builder.append(stringBuilder.toString());
					builder.append(")");
				}
			}
			// The printer name is bound as a query parameter and compared case-insensitively.
			if (printer != null && printer.length() > 0) {
				builder.append(" AND ");
				builder.append("(");
				builder.append("PRINTER.NAME");
				builder.append(" = ?");
				builder.append(" COLLATE NOCASE ");
				builder.append(")");
				selectionArgs = new String[] { printer };
			}
			selectionClause = builder.toString();
		}
		if (selectionClause == null || selectionClause.length() == 0) {
			return null;
		}
		ArrayList<JobRecord> jobs = null;
		Cursor cursor = null;
		SQLiteDatabase _db = null;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getReadableDatabase();
			// The join is inner, so jobs whose PRINTER_ID matches no printer row are not returned.
			cursor = _db.rawQuery(selectionClause, selectionArgs);
			if (cursor == null) {
				return jobs;
			}
			jobs = this.readJobs(cursor);
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (_db != null) {
				_db.close();
			}
		}
		return jobs;
	}
	
	/**
	 * Looks up one job by id, joined with its printer. Returns null for a negative id, no match, a
	 * row dropped by the checks in readJobs, or an error.
	 */
	public final JobRecord findJob(long jobId){
		String selectionClause = null;
		if (jobId >= 0L) {
			StringBuilder builder = new StringBuilder("SELECT ");
			builder.append("JOB.*, ");
			builder.append("PRINTER.NAME");
			builder.append(" FROM ");
			builder.append("JOB, PRINTER");
			builder.append(" WHERE ");
			builder.append("(");
			builder.append("JOB._ID = "+jobId);
			builder.append(" AND ");
			builder.append("JOB.PRINTER_ID");
			builder.append(" = ");
			builder.append("PRINTER._ID");
			builder.append(")");
			selectionClause = builder.toString();
		}
		if (selectionClause == null || selectionClause.length() == 0) {
			return null;
		}
		Cursor cursor = null;
		SQLiteDatabase _db = null;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getReadableDatabase();
			cursor = _db.rawQuery(selectionClause, null);
			if (cursor == null) {
				return null;
			}
			ArrayList<JobRecord> jobs = this.readJobs(cursor);
			// Only a single surviving record counts as found.
			if(jobs!= null && jobs.size() == 1){
				return jobs.get(0);
			}
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (_db != null) {
				_db.close();
			}
		}		
		return null;
	}

	/**
	 * Invalid id or state returns false before the database is opened; the result is true only
	 * when exactly one row was updated.
	 */
	public final boolean updateState(long jobId, int state) {
		if(jobId<0L || !JobStateUtil.isValidState(state)){
			return false;
		}
		ContentValues values  = new ContentValues();
		values.put("STATE", state);
		StringBuilder builder = new StringBuilder(2048);
		builder.append("_ID = "+jobId);
		SQLiteDatabase _db = null;
		boolean okState = false;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getWritableDatabase();
			int state_changed = _db.update("JOB", values, builder.toString(), null);
			if(state_changed == 1){
				okState = true;
			}
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (_db != null) {
				_db.close();
			}
		}
		return okState;
	}
	
	/**
	 * Number of rows in the job table; 0 on a database error.
	 */
	public final int count() {
		SQLiteDatabase _db = null;
		int total = 0;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getReadableDatabase();
			// queryNumEntries returns a long, which is narrowed to int.
			total = (int) DatabaseUtils.queryNumEntries(_db, "JOB");
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (_db != null) {
				_db.close();
			}
		}
		return total;
	}
	
	/**
	 * Removes every JOB row and returns how many were deleted, or 0 on an error.
	 */
	public final int deleteAll() {
		SQLiteDatabase _db = null;
		int state_changed = 0;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getWritableDatabase();
			// The where clause "1" matches every row, so delete reports the number of rows it
			// removed.
			state_changed = _db.delete("JOB", "1", null);
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (_db != null) {
				_db.close();
			}
		}
		return state_changed;
	}
	
	public final boolean deleteJob(long jobId) {
		if(jobId < 0L){
			return false;
		}
		// Loads the job first so its state can be checked. A missing or unreadable job, such as
		// one failing the option checks in readJobs, returns false and is not deleted.
		JobRecord r = this.findJob(jobId);
		if(r != null){
			boolean remove = false;
			// jobs in state 1, 2 or 4 are not deleted
			switch (r.state) {
			case 1:
			case 2:
			case 4:
				break;					
			default:
				remove = true;
				break;
			}
			if (!remove) return false;
		}else{
			return false;
		}
		StringBuilder builder = new StringBuilder(2048);
		builder.append("_ID = " + jobId);
		boolean okState = false;
		SQLiteDatabase _db = null;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getWritableDatabase();
			int state_changed = _db.delete("JOB",
					builder.toString(), null);
			// True only when exactly one row was removed.
			if (state_changed == 1) {
				okState = true;
			}
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (_db != null) {
				_db.close();
			}
		}
		return okState;
	}

	/**
	 * Deletes all jobs of one printer. Returns true whenever the delete ran without an exception,
	 * even if no row matched; returns false for a negative id or an error.
	 */
	public final boolean deleteByPrinter(long printerId) {
		if(printerId < 0L){
			return false;
		}
		StringBuilder builder = new StringBuilder(2048);
		builder.append("PRINTER_ID="+printerId);
		SQLiteDatabase _db = null;
		boolean success = false;
		try {
			DatabaseHelper h = new DatabaseHelper(context);
			_db = h.getWritableDatabase();
			_db.delete("JOB", builder.toString(), null);
			success = true;
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			if (_db != null) {
				_db.close();
			}
		}
		return success;
	}
}
