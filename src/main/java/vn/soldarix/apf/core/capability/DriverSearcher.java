/*
 * Searches a printer driver catalogue kept in SQLite: a private working database with a factory
 * driver file and, optionally, an online driver database attached to it. Each public entry point
 * (search, listMakers, getDriver, getDriverOptions) opens and attaches the databases, runs private
 * helpers that read the shared db field, and closes everything before returning, so the helpers
 * only work between those two calls. Drivers live in per-maker tables named DRIVER_ plus a
 * DRV_MAKER value from DRIVER_MASTER, which the helpers combine with UNION queries ordered by
 * PRIORITY. Feedback counts in DRIVER_QUALITY adjust a driver's ranking, and duplicate titles get
 * a revision suffix before results are returned.
 */
package vn.soldarix.apf.core.capability;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.OptionName;
import vn.soldarix.apf.core.driver.SourceType;
import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.storage.CoreInstaller;
import vn.soldarix.apf.driver.cache.DriverDatabase;

public class DriverSearcher {
	private static final String TAG = DriverSearcher.class.getSimpleName();
	/**
	 * Location of the factory driver database, attached as DB1 each time openDatabases runs.
	 */
	private String driverDbPath = null;
	/**
	 * Open only between openDatabases and closeDatabases; the private query helpers read it inside
	 * try blocks, so a null handle shows up as a logged exception and a null result.
	 */
	private SQLiteDatabase db = null;
	private DriverDatabase onlineDbHelper = null;
	/**
	 * Schema alias and file path of each database attached by openDatabases; closeDatabases falls
	 * back to this list where the platform cannot report the attached databases itself.
	 */
	private List<Pair<String, String>> attachedDbs;
	
	public DriverSearcher(Context context) {
		super();
		// The factory database is a file named libADrv.so in the installer's library directory,
		// which SQLite opens as a database through ATTACH.
		this.driverDbPath = new CoreInstaller(context.getApplicationContext()).getLibPath() + "/" + "libADrv.so";
		this.onlineDbHelper = new DriverDatabase(context);
	}
	
	/**
	 * Create clause to find drivers which has <code>column</code> contains
	 * <code>srcText</code>.
	 * 
	 * @param srcText
	 *            the source text, may contains many words.
	 * @param columns
	 *            the database column to search in.
	 * @param summary
	 *            <code>true</code> to AND all words in <code>srcText</code>,
	 *            <code>false</code> to OR.
	 * @param firstWord
	 *            if set, the column must also start with this word.
	 * @return like clause.
	 */
	private static String buildLikeClause(String srcText, String columns, boolean summary, String firstWord) {
		StringBuilder rBuilder = new StringBuilder(1024);
		String norText = DriverSearcher.normalizeModel(srcText);
		// normalizeModel returns null for null or empty text and can return an empty string (for
		// example for "Series"), so no clause is built and callers get an empty string, which each
		// caller checks before querying.
		if ((norText == null) || (norText.length() == 0)) {
			return rBuilder.toString();
		}
		String[] words = norText.split(" +");
		if ((words == null) || (words.length == 0)) {
			return rBuilder.toString();
		}
		// The first-word test needs the word followed by a space at the start of the column, so
		// "Canon" matches "Canon LBP" but not "CanonLBP"; this word is only trimmed, not
		// normalized.
		if ((firstWord != null) && (firstWord.length() > 0)) {
			StringBuilder firstWordCheck = new StringBuilder(256);
			firstWord = firstWord.trim();
			firstWordCheck.append(columns).append(" LIKE '").append(DriverSearcher.escapeQuotes(firstWord)).append(" %'")
				.append(" COLLATE NOCASE ").append(" AND ");
			rBuilder.append(firstWordCheck.toString());
			rBuilder.append('(');
		}
		String currentWord = null;
		int i = 0;
		for (i = 0; i < words.length; i++) {
			currentWord = words[i];
			// Example: "LBP 2900" on DRV_MODEL with summary and first word "Canon" gives
			// (DRV_MODEL LIKE 'Canon %' ... AND (DRV_MODEL LIKE '%lbp%' ... AND DRV_MODEL LIKE
			// '%2900%' ...)). A run of spaces, such as a double space left by normalizeModel,
			// separates words like a single space.
			rBuilder.append(columns).append(" LIKE ").append("'%").append(DriverSearcher.escapeQuotes(currentWord)).append("%'").
				append(" COLLATE NOCASE ");
			if (i != (words.length - 1)) {
				if (summary) {
					rBuilder.append(" AND ");
				} else {
					rBuilder.append(" OR ");
				}
			}
		}
		if ((firstWord != null) && (firstWord.length() > 0)) {
			rBuilder.append(')');
		}
		// The outer parentheses let callers join the clause to other conditions with OR or AND
		// without mixing operator precedence.
		if (rBuilder.length() > 0) {
			rBuilder.insert(0, '(');
			rBuilder.append(')');
		}
		return rBuilder.toString();
	}
	
	/**
	 * Get details of list of drivers by their identifiers.
	 * 
	 * @param db
	 *            the database.
	 * @param keyArr
	 *            list of driver keys.
	 * @return list of drivers, ordered by priority.
	 */
	private ArrayList<DriverSource> loadRecordsByIds(SQLiteDatabase db, ArrayList<String> keyArr) {
		Cursor cursor = null;
		StringBuilder selectBuilder;
		StringBuilder whereBuilder;
		StringBuffer sqlBuf;
		DriverSource props;
		ArrayList<DriverSource> rRecords = null;
		HashMap<String, StringBuilder> selectMap;
		HashMap<String, StringBuilder> whereMap;
		int i, unionCount;
		String makerName;
		String driverSql;
		
		try {
			// Returns null, not an empty list, for a null database or no keys; a null keyArr
			// throws here and is logged by the catch below, also giving null.
			if ((db == null) || keyArr.isEmpty()) {
		    	return rRecords;
		    }
			selectMap = new HashMap<String, StringBuilder>();
			whereMap = new HashMap<String, StringBuilder>();
		    props = null;
		    // Keys are grouped per maker table: each maker gets one SELECT listing its columns
		    // plus constant DRV_MAKER and TYPE values, and one WHERE chaining ids with OR. Keys
		    // that parse to null or to no type are skipped.
		    for (String key : keyArr) {
			   props = DriverUtils.parseSource(props, key);
			   if ((props == null) || (props.type == null)) {
				   continue;
			   }
			   if (selectMap.get(props.name) == null) {
				   selectBuilder = new StringBuilder("SELECT ");
				   selectBuilder.append("_ID").append(',');
				   selectBuilder.append("DEV_MAKER").append(',');
				   selectBuilder.append("DRV_MODEL").append(',');
				   selectBuilder.append("CONTENT").append(',');
				   selectBuilder.append("PRIORITY").append(',');
				   selectBuilder.append('\'').append(props.name).append('\'');
				   selectBuilder.append(" AS ").append("DRV_MAKER");
				   selectBuilder.append(',').append(props.type.code).append(" AS ").append("TYPE");
				   selectMap.put(props.name, selectBuilder);
			   } 
			   whereBuilder = whereMap.get(props.name);
			   if (whereBuilder != null) {
				   whereBuilder.append(" OR ").append("_ID");
				   whereBuilder.append(" = ").append(props.id);
			   } else {
				   whereBuilder = new StringBuilder(" WHERE ");
				   whereBuilder.append("_ID").append(" = ").append(props.id);
			   }
			   whereMap.put(props.name, whereBuilder);
		    }
	
		    // Example: keys for maker A ids 3 and 7 and maker B id 2 give SELECT ... FROM DRIVER_A
		    // WHERE _ID = 3 OR _ID = 7 UNION SELECT ... FROM DRIVER_B WHERE _ID = 2, then the
		    // ORDER BY below.
		    sqlBuf = new StringBuffer();
		    Set<String> mkMap = selectMap.keySet();
		    Iterator<String> iterMap = mkMap.iterator();
		    unionCount = mkMap.size();
		    i = 0;
		    while (iterMap.hasNext()) {
		    	makerName = iterMap.next();
		    	i++;
			    selectBuilder = selectMap.get(makerName);
			    if (selectBuilder == null) {
			    	Logger2.errorMessage(TAG, "Can not get sql select!");
			    	sqlBuf = new StringBuffer();
			    	break;
			    } else {
			    	sqlBuf.append(selectBuilder);
			    }
			    sqlBuf.append(" FROM ").append("DRIVER_").append(makerName);
			    whereBuilder = whereMap.get(makerName);
			    if (whereBuilder == null) {
			    	Logger2.errorMessage(TAG, "Can not get sql where");
			    	sqlBuf = new StringBuffer();
			    	break;
			    } else {
			    	sqlBuf.append(whereBuilder);
			    }
			    
			    // UNION goes only between blocks, counted against the number of makers, so the
			    // statement never ends with a dangling UNION.
			    if (i < unionCount) {
				    sqlBuf.append(" UNION ");
			    }
		    }
		 
		    // An empty buffer means either no key was usable or a map lookup failed; both return
		    // null instead of running an empty statement.
		    if (sqlBuf.length() == 0) {
		    	return rRecords;
		    }
		    // A trailing ORDER BY sorts the whole UNION result in SQLite, so drivers of all makers
		    // are interleaved by PRIORITY, highest first, and the order of keyArr is not kept.
		    sqlBuf.append(" ORDER BY PRIORITY DESC");
		    driverSql = sqlBuf.toString();
		    cursor = db.rawQuery(driverSql, null);
		    if (cursor != null && cursor.moveToFirst()) {
				int indexId = cursor.getColumnIndex("_ID");
				int indexCaption = cursor.getColumnIndex("DEV_MAKER");
				int indexTitle = cursor.getColumnIndex("DRV_MODEL");
				int indexContent = cursor.getColumnIndex("CONTENT");
				int indexDrvMaker = cursor.getColumnIndex("DRV_MAKER");
				int indexType = cursor.getColumnIndex("TYPE");
				int indexRevision = cursor.getColumnIndex("PRIORITY");
				rRecords = new ArrayList<DriverSource>();
				do {
					props = new DriverSource();
					props.id = cursor.getLong(indexId);
					props.subtitle = cursor.getString(indexCaption);
					props.title = cursor.getString(indexTitle);
					props.data = cursor.getBlob(indexContent);
					props.name = cursor.getString(indexDrvMaker);
					props.type = SourceType.fromCode(cursor.getInt(indexType));
					props.revision = cursor.getInt(indexRevision);
					// Online drivers get sourceCode 3 here; loadQualifiedDrivers may later
					// overwrite it from quality data.
					DriverSearcher.markOnline(props);
					rRecords.add(props);
				} while (cursor.moveToNext());
		    }
		} catch (Exception exLqd) {
			Logger2.errorForObject(this, exLqd);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rRecords;
	}
	
	/**
	 * Query drivers of all makers in the driver master table, filtered by a
	 * where clause.
	 *
	 * @param whereString
	 *            the where clause, may be empty to select all drivers.
	 * @param summary
	 *            <code>true</code> to append revision suffix to duplicated
	 *            drivers.
	 * @return list of drivers.
	 */
	private ArrayList<DriverSource> queryDriversWhere(String whereString, boolean summary) {
		Cursor cursor = null;
		ArrayList<ResourceRef> masterList = null;
		ArrayList<DriverSource> rsList = null;
		StringBuilder selectBuilder = null;
		StringBuilder whereBuilder = null;
		StringBuffer sqlBuilder = new StringBuffer();
		ResourceRef master = null;
		DriverSource drvProps;
		String driverSql = null;
		int indexId, indexCaption, indexTitle, indexDrvMaker, indexType, indexRevision;
		int i, count;
	
		try {
		    // Every maker listed in DRIVER_MASTER is queried, so the result depends on which
		    // databases are attached at the time.
		    masterList = loadResourceRefs();
		    if ((masterList == null) || (masterList.size() == 0)) {
		    	Logger2.errorMessage(TAG, "Can not find driver database");
		    	return rsList;
		    }
		    // CONTENT is not selected, so drivers from this method carry no data blob;
		    // loadDriverContent fetches it for a single key.
		    selectBuilder = new StringBuilder("SELECT ");
		    selectBuilder.append("_ID").append(',');
		    selectBuilder.append("DEV_MAKER").append(',');
		    selectBuilder.append("DRV_MODEL").append(',');
		    selectBuilder.append("PRIORITY").append(',');
		    
		    // The same WHERE text is repeated after every table, so it may only name columns
		    // present in every DRIVER_ table.
		    if ((whereString != null) && (whereString.length() > 0)) {
		    	whereBuilder = new StringBuilder(" WHERE ").append(whereString);
		    }
		    count = masterList.size();
			for (i = 0; i < count; i++) {
				master = masterList.get(i);
				sqlBuilder.append(selectBuilder);
				sqlBuilder.append('\'').append(master.path).append('\'');
				sqlBuilder.append(" AS ").append("DRV_MAKER");
				sqlBuilder.append(',').append(master.resource.code).append(" AS ").append("TYPE");
				sqlBuilder.append(" FROM ").append("DRIVER_")
					.append(master.path);
				if (whereBuilder != null) {
					sqlBuilder.append(whereBuilder);
				}
			    
				if (i != (count - 1)) {
					sqlBuilder.append(" UNION ");
				}
			}
		    sqlBuilder.append(" ORDER BY PRIORITY DESC");
		    driverSql = sqlBuilder.toString();
		    // Null is returned when no row matches or on any SQL error; findDrivers relies on null
		    // to mean no match and move to its next strategy.
		    cursor = this.db.rawQuery(driverSql, null);
		    if (cursor != null && cursor.moveToFirst()) {
				indexId = cursor.getColumnIndex("_ID");
				indexCaption = cursor.getColumnIndex("DEV_MAKER");
				indexTitle = cursor.getColumnIndex("DRV_MODEL");
				indexDrvMaker = cursor.getColumnIndex("DRV_MAKER");
				indexType = cursor.getColumnIndex("TYPE");
				indexRevision = cursor.getColumnIndex("PRIORITY");
				rsList = new ArrayList<DriverSource>();
				do {
					drvProps = new DriverSource();
					drvProps.id = cursor.getLong(indexId);
					drvProps.subtitle = cursor.getString(indexCaption);
					drvProps.title = cursor.getString(indexTitle);
					drvProps.name = cursor.getString(indexDrvMaker);
					drvProps.type = SourceType.fromCode(cursor.getInt(indexType));
					drvProps.revision = cursor.getInt(indexRevision);
					DriverSearcher.markOnline(drvProps);
					rsList.add(drvProps);
				} while (cursor.moveToNext());
		    }
		} catch (Exception exSqt) {
			Logger2.errorForObject(this, exSqt);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The suffix step also runs after a failed query, since applyRevisionSuffix returns early
		// on a null list.
		if (summary) {
			applyRevisionSuffix(rsList);
		}
		return rsList;
	}
	
	/**
	 * Add qualified drivers of a model to a list, optionally keeping only
	 * those of a given device maker.
	 */
	private ArrayList<DriverSource> mergeDrivers(
			ArrayList<DriverSource> firstList, String model, String maker) {
		boolean found;
		ArrayList<DriverSource> secondList = null;
		
		// Exact-model ratings of quality 1 or more are tried first; only when none exist does it
		// fall back to word matching, whose drivers get sourceCode -1 to set them apart from exact
		// matches.
		secondList = loadQualifiedDrivers(model, 1, true);
		if ((secondList == null) || secondList.isEmpty()) {
			secondList = loadQualifiedDrivers(model, 1, false);
			if ((secondList == null) || secondList.isEmpty()) {
				return firstList;
			}
			for (DriverSource drv : secondList) {
				drv.sourceCode = -1;
			}
		}
		
		// With a maker given, only drivers whose DEV_MAKER, held in subtitle, equals it ignoring
		// case are kept.
		if (!TextUtils.isEmpty(maker)) {
			ArrayList<DriverSource> filterList = new ArrayList<DriverSource>();
			for (DriverSource drv : secondList) {
				if (maker.equalsIgnoreCase(drv.subtitle)) {
					filterList.add(drv);
				}
			}
			secondList = filterList;
		}
		// With nothing to merge into, the qualified list is returned as is; if that is empty too,
		// the original firstList (null or empty) comes back.
		if ((firstList == null) || firstList.isEmpty()) {
			if (!secondList.isEmpty()) {
				firstList = secondList;
			}
			return firstList;
		}
		// A driver counts as present when id, maker name ignoring case and type code all match;
		// then only its sourceCode is copied, otherwise it is appended at the end. Example: first
		// list X/5, Y/2 and qualified list X/5, Z/9 give X/5 with the qualified sourceCode, Y/2,
		// Z/9.
		ArrayList<DriverSource> listToMerge = new ArrayList<DriverSource>();
		for (DriverSource drv1 : secondList) {
			found = false;
			for (DriverSource drv2 : firstList) {
				if ((drv2 != null) && (drv2.id == drv1.id) && drv2.name.equalsIgnoreCase(drv1.name)
						&& (drv1.type != null) && (drv2.type != null) && (drv1.type.code == drv2.type.code)) {
					drv2.sourceCode = drv1.sourceCode;
					found = true;
					break;
				}
			}
			if (!found) {
				listToMerge.add(drv1);
			}
		}
		if (!listToMerge.isEmpty()) {
			firstList.addAll(listToMerge);
		}
		return firstList;
	}
	
	/**
	 * Select best driver for specific printer models, by base on capability.
	 *
	 * @param model
	 * @param capKey
	 * @return
	 */
	private DriverSource pickDriver(String model, String capKey) {
		DriverSource rDriver = null;
		ArrayList<DriverSource> drvList = null;
		
		if (DeviceInfo.supportsPdfOrJpeg(capKey)) {
			// For printer models that supporting jpeg/pdf, CUPS will be picked
			// up first
			rDriver = loadDriverContent(DriverSource.cupsKey());
		} else {
			// Get list of drivers that have been verified
			drvList = loadQualifiedDrivers(model, 2, true);
			// Only drivers of the exact model rated 2 or higher are candidates; none means no
			// pick.
			if ((drvList == null) || drvList.isEmpty()) {
				return rDriver;
			}
			try {
				// PageSorter with false orders the candidates; a sort failure is only logged and
				// the query order, by PRIORITY, is kept.
				Collections.sort(drvList, new PageSorter(this, false));
			} catch (Exception exSort) {
				Logger2.debug(TAG, "Sort failed: " + exSort.getMessage() + " --> model: " + model
						+ ", cmds: " + capKey);
			}
			try {
				// Select top driver in the list
				rDriver = drvList.get(0);
				String topKey = DriverUtils.buildKey(rDriver.name, rDriver.id, rDriver.type);
				// This branch runs only for printers without PDF or JPEG support, so CUPS is
				// passed over when it tops the list; if CUPS is the only entry, get(1) throws and
				// the method returns null.
				if (DriverSource.cupsKey().equals(topKey)) {
					rDriver = drvList.get(1);
				}
			} catch (Exception exAx) {
				rDriver = null;
			}
		}
		return rDriver;
	}
	
	/**
	 * Sort drivers and append revision to the title of duplicated ones.
	 * 
	 * @param drivers
	 *            the driver sources, sorted and updated in place.
	 */
	private void applyRevisionSuffix(ArrayList<DriverSource> drivers) {
		StringBuffer drvNameBuf = null;
		
		if ((drivers == null) || drivers.isEmpty()) {
			return;
		}
		// The sorter's namedPages is read after sorting; every driver in its lists gets a suffix,
		// while drivers outside it keep their titles.
		PageSorter sorter = new PageSorter(this, true);
		try {
			Collections.sort(drivers, sorter);
		} catch (Exception exSort) {
			Logger2.debug(TAG, "Sort distinct failed: " + exSort.getMessage());
		}
		
		// Append version to title
		if ((sorter.namedPages != null) && !sorter.namedPages.isEmpty()) {
			for (ArrayList<DriverSource> subList : sorter.namedPages.values()) {
				if ((subList != null) && !subList.isEmpty()) {
					for (DriverSource drvProp : subList) {
						// Example: title "LBP2900", maker name X and id 12 become "LBP2900-r" plus
						// toVendorCode("X") plus ".12", so same-titled drivers of different makers
						// or ids become distinguishable.
						drvNameBuf = new StringBuffer(drvProp.title).append('-');
						drvNameBuf.append('r').append(DriverUtils.toVendorCode(drvProp.name));
						drvNameBuf.append('.').append(drvProp.id);
						drvProp.title = drvNameBuf.toString();
					}
				}
			}
		}
	}
	
	private static void markOnline(DriverSource drv) {
		if (drv.type == SourceType.RS_ONLINE) {
			drv.sourceCode = 3;
		}
	}
	
	/**
	 * Report a feedback (better, failed or error) on a driver used by a
	 * printer.
	 *
	 * @param printerName
	 * @param drvKey
	 * @param optionCode
	 *            1 for better, 2 for failed, 3 for error.
	 * @return <code>true</code> if the feedback code is known.
	 */
	public static boolean sendDriverOption(String printerName, String drvKey, int optionCode) {
		String actionCode = null;
		
		if ((printerName == null) || (printerName.length() == 0) || (drvKey == null) || (drvKey.length() == 0)) {
			Logger2.errorMessage(TAG, "Invalid printer or driver params!");
			return false;
		}
		
		// Codes other than 1, 2 or 3 leave actionCode null, and the method returns false without
		// sending anything.
		switch (optionCode) {
			case 2:
				actionCode = "nf";
				break;
				
			case 3:
				actionCode = "ne";
				break;
				
			case 1:
				actionCode = "nb";
				break;
		}
		
		if (actionCode != null) {
			try {
				String fileName = DriverUtils.decodeSource(drvKey);
				StringBuffer driverMsg = new StringBuffer();
				// The message has the form printerName;fileName;action, e.g. a failure report ends
				// in ";nf".
				driverMsg.append(printerName).append(";").append(fileName).append(";").append(actionCode);
				// Errors while decoding the key or sending are swallowed, so a known code still
				// returns true.
				PrintingService.drvLoader.warn(driverMsg.toString());
			} catch (Exception exMsg) {
			}
			return true;
		}
		return false;
	}
	
	private boolean openDatabases(boolean attachOnline) {
		String onlineDbPath = null;
		
		try {
			// Closing first detaches and releases any earlier handle, so repeated calls do not
			// stack attachments or keep a second connection open.
			this.closeDatabases();
			this.attachedDbs = new ArrayList<Pair<String, String>>();
			// adrv.db is a private working database; driver tables come from the attached files,
			// which SQLite finds by unqualified names such as DRIVER_MASTER across main and the
			// attached schemas.
			this.db = PrintingService.getAppContext().openOrCreateDatabase("adrv.db", Context.MODE_PRIVATE, null);
			this.attachedDbs.add(new android.util.Pair<String, String>("main", this.db.getPath()));
			// Attach factory database
			StringBuffer attachBuf = new StringBuffer("attach database '");
			attachBuf.append(this.driverDbPath).append("' as DB1");
			this.db.execSQL(attachBuf.toString());
			this.attachedDbs.add(new android.util.Pair<String, String>("DB1", this.driverDbPath));
			// Without a path for the online database the method logs and still returns true with
			// only the factory database attached.
			if (attachOnline) {
				// Attach online driver database
				onlineDbPath = this.onlineDbHelper.getDbPath();
				if ((onlineDbPath != null) && (onlineDbPath.length() != 0)) {
					attachBuf = new StringBuffer("attach database '");
					attachBuf.append(onlineDbPath).append("' as DB2");
					this.db.execSQL(attachBuf.toString());
					this.attachedDbs.add(new android.util.Pair<String, String>("DB2", onlineDbPath));
				} else {
					Logger2.errorMessage(TAG, "Cannot get online DB path!");
				}
			}
		} catch (Exception exOpen) {
			Logger2.errorWithMessage(TAG, "Cannot open driver DB!", exOpen);
			this.closeDatabases();
			return false;
		}
		return true;
	}
	
	/**
	 * Find list of suitable drivers with specific printer models and support
	 * commands.
	 *
	 * @param model
	 *            the printer product model.
	 * @param capKey
	 *            comma separate list of support commands (e.g.
	 *            PCL3GUI,PCLXL,...)
	 * @return list of drivers.
	 */
	private ArrayList<DriverSource> findDrivers(String model, String capKey) {
		ArrayList<DriverSource> rsList = null;
		DriverSource drvProps = null;
		String srchModel;
		String baseClause;
		ArrayList<String> cmdValueArr;
		StringBuilder cmdBuilder;
		StringBuilder mksBuilder;
		String[] segs, cmds;
		String whereQuery;
		boolean forAll = false;
		int kCount, i;
		
		// Only when both model and capKey are null or empty is every driver listed; either one set
		// is enough for a targeted search.
		if (DriverSearcher.nullOrEmpty(model) && DriverSearcher.nullOrEmpty(capKey)) {
			forAll = true;
		}
		
		// Select all drivers
		if (forAll) {
			rsList = listAllDrivers(null);
		} else {
			// Priority 1: select driver by model
			rsList = findByModel(model);

			if (rsList != null) {
				// Add CUPS driver if support
				if (DeviceInfo.supportsPdfOrJpeg(capKey)) {
					drvProps = loadDriverContent(DriverSource.cupsKey());
					if (drvProps != null) {
						// data is cleared so the CUPS entry matches the other results, which
						// queryDriversWhere returns without a content blob.
						drvProps.data = null;
						rsList.add(drvProps);
					}
				}
			} else {
				rsList = null;
				
				// Priority 2: select driver by shortened model name
				whereQuery = "";
				// Example: "Canon LBP 2900" splits into "Canon" and "LBP 2900", and the rest
				// normalizes to "lbp 2900".
				segs = splitModelAndRest(model);
				if ((segs != null) && (segs.length == 2)) {
					srchModel = DriverSearcher.normalizeModel(segs[1]);
					if ((srchModel != null) && (srchModel.length() != 0)) {
						// Each pass drops the last character before querying, so even the first
						// attempt is shorter than the model: "lbp 2900" tries "lbp 290", "lbp 29",
						// "lbp 2", "lbp", "lb" and "l", each also requiring DRV_MODEL to start
						// with the first word. The first non-null result ends the loop.
						while (srchModel.length() > 1) {
							srchModel = srchModel.substring(0, srchModel.length() - 1).trim();
							baseClause = DriverSearcher.buildLikeClause(srchModel, "DRV_MODEL", true, segs[0]);
							// An empty clause comes only from text that normalizes to nothing,
							// such as "series"; the loop then goes on with a shorter string.
							if (baseClause.length() == 0) {
								continue;
							}
							whereQuery = baseClause;
							rsList = queryDriversWhere(whereQuery, false);
							if (rsList != null) {
								break;
							}
						}
					}
				}
				
				// Add common drivers matching the supported commands
				cmds = null;
				mksBuilder = null;
				cmdValueArr = null;
				cmdBuilder = null;
				if ((capKey != null) && capKey.length() != 0) {
					// Each capability is lowercased and mapped to the first entry of cmdValues it
					// equals or starts with, so order matters: "pcl5c" precedes "pcl5" and plain
					// "pcl" follows all specific PCL names. Example: "PCL6,PostScript3,URF" yields
					// pcl6 and postscript; unknown items are dropped.
					cmds = capKey.toLowerCase().split(",");
					cmdValueArr = new ArrayList<String>();
					String[] cmdValues = { "postscript", "ps", "pclxl", "pcl-xl", "pcl4", 
											"pcl5c", "pcl5e", "pcl5", "pcl6", "pcl3gui", 
											"pcl", "jpeg", "pdf" };
					for (String cmdItem : cmds) {
						for (String cmdKey : cmdValues) {
							if (cmdItem.equalsIgnoreCase(cmdKey) || cmdItem.startsWith(cmdKey)) {
								cmdValueArr.add(cmdKey);
								break;
							}
						}
					}
					if (!cmdValueArr.isEmpty()) {
						// Builds (DEV_MAKER='Common' AND (CMD_KEYS LIKE '%pcl6%' COLLATE NOCASE OR
						// ...)), selecting the shared Common drivers whose command keys mention
						// any mapped capability.
						cmdBuilder = new StringBuilder("DEV_MAKER");
						cmdBuilder.append("='Common' AND (");
						kCount = cmdValueArr.size();
						for (i = 0; i < kCount; i++) {
							cmdBuilder.append("CMD_KEYS").append(" LIKE '%").append(cmdValueArr.get(i)).append("%'");
							cmdBuilder.append(" COLLATE NOCASE ");
							if (i != (kCount - 1)) {
								cmdBuilder.append(" OR ");
							}
						}
						cmdBuilder.append(')');
						cmdBuilder.insert(0, '(');
						cmdBuilder.append(')');
						mksBuilder = cmdBuilder;
					}
					if ((mksBuilder != null) && (mksBuilder.length() != 0)) {
						StringBuilder sQueryBuilder = new StringBuilder();
						// When the shortened-model search found drivers, its clause is ORed in so
						// both sets come back in one priority-ordered list; otherwise only Common
						// drivers are fetched. With no mapped capability, the shortened-model
						// result stays as it is.
						if (rsList != null) {
							sQueryBuilder.append(whereQuery).append(" OR ");
						}
						sQueryBuilder.append(mksBuilder);
						rsList = queryDriversWhere(sQueryBuilder.toString(), false);
					}
				}
			}
		}
		
		// Targeted searches then add quality-rated drivers for the full model and append revision
		// suffixes; the list-all path has done its suffixing inside listAllDrivers.
		if (!forAll) {
			rsList = mergeDrivers(rsList, model, null);
			applyRevisionSuffix(rsList);
		}
		return rsList;
	}
	
	private void closeDatabases() {
		List<Pair<String, String>> dbAttached = null;
		
		if (this.db != null) {
			dbAttached = this.attachedDbs;
			try {
				// From API 11 the connection reports its own attachments; below that the list
				// recorded by openDatabases is used.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					dbAttached = this.db.getAttachedDbs();
				}
			} catch (Exception ex) {
			}
			if ((dbAttached != null) && !dbAttached.isEmpty()) {
				for (Pair<String, String> dbSeal : dbAttached) {
					// The main schema cannot be detached; every other schema is detached
					// separately, with errors ignored so that close still runs.
					if (!"main".equals(dbSeal.first)) {
						try {
							this.db.execSQL("DETACH " + dbSeal.first);
						} catch (Exception exDetach) {
						}
					}
				}
			}
			this.db.close();
		}
		// Clearing db makes a later call a no-op and marks the searcher as closed for the next
		// openDatabases.
		this.db = null;
	}
	
	private ArrayList<ResourceRef> loadResourceRefs() {
		Cursor cursor = null;
		ArrayList<ResourceRef> rList = null;
		ResourceRef master = null;
		
		try {
			// Each DRIVER_MASTER row gives a maker table suffix (DRV_MAKER) and its source type;
			// the method returns null when the table has no rows or cannot be read.
			cursor = this.db.query("DRIVER_MASTER", null, null, null, null, null, null);
			if ((cursor != null) && cursor.moveToFirst()) {
				int indexMaker = cursor.getColumnIndex("DRV_MAKER");
				int indexType = cursor.getColumnIndex("TYPE");
				rList = new ArrayList<ResourceRef>();
				do {
					master = new ResourceRef(this, (byte) 0);
					master.path = cursor.getString(indexMaker);
					master.resource = SourceType.fromCode(cursor.getInt(indexType));
					rList.add(master);
				} while (cursor.moveToNext());
				if (rList.isEmpty()) {
					rList = null;
				}
			}
		} catch (Exception ex) {
			Logger2.errorForObject(this, ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rList;
	}
	
	/**
	 * Split model text into its first word and rest part.
	 * 
	 * @param model
	 *            the model text (e.g. Canon 1120).
	 * @return array of string: first word, rest.
	 */
	private static String[] splitModelAndRest(String model) {
		String[] rArr = null;
		String series;
		String rest;
		String srchModel;
		
		if ((model == null) || (model.length() == 0)) {
			return rArr;
		}
		srchModel = model;
		// The model is split on single spaces, so "Canon LBP 2900" gives series "Canon" and rest
		// "LBP 2900". The rest is made by removing every occurrence of the first word from the
		// model, and a one-word model gives an empty rest.
		String[] segs = srchModel.split(" ");
		if ((segs == null) || (segs.length == 0)) {
			return rArr;
		}
		series = segs[0];
		rest = model.replace(segs[0], "").trim();
		rArr = new String[] { series, rest };
		return rArr;
	}
	
	/**
	 * Find drivers whose model keys or driver model contain all words of the
	 * model.
	 */
	private ArrayList<DriverSource> findByModel(String model) {
		ArrayList<DriverSource> rList = null;
		String baseClause;
		String strQuery;
		
		// Both clauses require every normalized word, so a driver matches when its MODEL_KEYS or
		// its DRV_MODEL contains all of them. Example: "HP LaserJet Pro" needs "hp", "laserjet"
		// and "pro" in the same column.
		baseClause = DriverSearcher.buildLikeClause(model, 
				"MODEL_KEYS", true, null);
		if (baseClause.length() == 0) {
			Logger2.errorMessage(TAG, "Invalid searching model: " + model);
			return rList;
		}
		strQuery = DriverSearcher.buildLikeClause(model, 
				"DRV_MODEL", true, null);
		if (strQuery.length() > 0) {
			baseClause = baseClause + " OR " + strQuery;
		}
		// summary true makes queryDriversWhere append revision suffixes to duplicated titles.
		return queryDriversWhere(baseClause, true);
	}
	
	/**
	 * Load drivers that matches with specific models and qualities.
	 *
	 * @param model
	 *         printer's model.
	 * @param quality
	 *         minimum required quality. The driver with bigger value will be
	 *         take priority.
	 * @param exact
	 *         true to match the model exactly, false to match the words of
	 *         the model.
	 * @return list of drivers.
	 */
	private ArrayList<DriverSource> loadQualifiedDrivers(String model, int quality, boolean exact) {
		Cursor cursor = null;
		ArrayList<DriverSource> rList = null;
		HashMap<String, DriverQuality> qualityMap = null;
		ArrayList<String> keyArr = null;
		DriverQuality qualityDetails = null;
		StringBuilder whereBuilder = null;
		StringBuilder orderBuilder = null;
		StringBuilder modelBuilder = null;
		String[] orderBy = { "DRV_KEY", "QLT", "nB", "nF", "nE" };
		String[] segs;
		String likeSql;
		String whereCaluse;
		String key;
		int idxKey, idxQuality, idxNBests, idxNFails, idxNErrors;
		
		if ((model == null) || (model.length() == 0)) {
			return rList;
		}
		
		try {
			whereBuilder = new StringBuilder("(");
			// Exact mode compares PRT_MDL with the whole model ignoring case; word mode needs
			// PRT_MDL to start with the first word and contain any one of the remaining words,
			// since buildLikeClause is called with OR.
			if (exact) {
				whereBuilder.append("PRT_MDL").append(" = '").append(DriverSearcher.escapeQuotes(model))
					.append("' COLLATE NOCASE ");
			} else {
				segs = DriverSearcher.splitModelAndRest(model);
				if (segs == null) {
					return rList;
				}
				
				modelBuilder = new StringBuilder(256);
				// A one-word model leaves an empty rest, buildLikeClause returns an empty string
				// and the method returns null.
				likeSql = DriverSearcher.buildLikeClause(segs[1], "PRT_MDL", false, segs[0]);
				modelBuilder.append(likeSql);
				likeSql = modelBuilder.toString();
				if (likeSql.length() == 0) {
					return rList;
				}
				whereBuilder.append(likeSql);
			}
			whereBuilder.append(" AND "); 
			orderBuilder = new StringBuilder("QLT");
			orderBuilder.append(" DESC");
			// Only ratings at or above quality are read, highest QLT first.
			whereBuilder.append("QLT").append(" >= ").append(quality);
			whereCaluse = whereBuilder.append(")").toString();
			cursor = this.db.query("DRIVER_QUALITY", orderBy, whereCaluse, null, null, null, orderBuilder.toString());
			if ((cursor != null) && (cursor.getCount() != 0)) {
				idxKey = cursor.getColumnIndex("DRV_KEY");
				idxQuality = cursor.getColumnIndex("QLT");
				idxNBests = cursor.getColumnIndex("nB");
				idxNFails = cursor.getColumnIndex("nF");
				idxNErrors = cursor.getColumnIndex("nE");
				keyArr = new ArrayList<String>();
				qualityMap = new HashMap<String, DriverQuality>();
				// A fresh cursor sits before the first row, so moveToNext visits every row,
				// starting with the first.
				while (cursor.moveToNext()) {
					// Keys are decoded and lowercased so they can be matched below against
					// buildKey output regardless of case.
					key = DriverUtils.decodeSource(cursor.getString(idxKey));
					if (key != null) {
						key = key.toLowerCase();
					}
					qualityDetails = new DriverQuality(this);
					if (!cursor.isNull(idxQuality)) {
						qualityDetails.quality = cursor.getInt(idxQuality);
					}
					if (!cursor.isNull(idxNBests)) {
						qualityDetails.nbCount = cursor.getInt(idxNBests);
					}
					if (!cursor.isNull(idxNFails)) {
						qualityDetails.nfCount = cursor.getInt(idxNFails);
					}
					if (!cursor.isNull(idxNErrors)) {
						qualityDetails.neCount = cursor.getInt(idxNErrors);
					}
					keyArr.add(key);
					qualityMap.put(key, qualityDetails);
				}
				// loadRecordsByIds reorders the drivers by PRIORITY, so the QLT order is not kept
				// in rList.
				rList = loadRecordsByIds(this.db, keyArr);
				if ((rList != null) && (rList.size() != 0)) {
					for (DriverSource drv : rList) {
						key = DriverUtils.buildKey(drv.name, drv.id, drv.type);
						qualityDetails = null;
						try {
							qualityDetails = qualityMap.get(key.toLowerCase());
						} catch (Exception exDrv) {
							qualityDetails = null;
						}
						if (qualityDetails != null) {
							// Ratings 1 to 3 become the driver's sourceCode, replacing the 3 set
							// for online drivers; any other rating becomes -1.
							if ((qualityDetails.quality != 0) && (qualityDetails.quality == 1 || qualityDetails.quality == 2 || qualityDetails.quality == 3)) {
								drv.sourceCode = qualityDetails.quality;
							} else {
								drv.sourceCode = -1;
							}
							// Feedback shifts revision by ten per report: failures and errors add,
							// best reports subtract. Example: nB 3, nF 1, nE 0 gives (1 + 0 - 3) *
							// 10 = -20.
							drv.revision += (qualityDetails.nfCount + qualityDetails.neCount - qualityDetails.nbCount)
									* 10;
						}
					}
				}
				// When ratings were found, the loaded list is returned even if it is null; no
				// rated rows leave rList null.
				return rList;
			}
		} catch (Exception exLqd) {
			Logger2.errorForObject(this, exLqd);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rList;
	}
	
	private DriverSource loadDriverContent(String ref) {
		Cursor cursor = null;
		DriverSource props = null;
		String whereClause;
		String tblDriver;
		
		try {
			// Parsing the reference without an existing source yields the maker name and id that
			// select the DRIVER_ table and row.
			props = DriverUtils.parseSource(null, ref);
			if (props != null) {
				tblDriver = "DRIVER_" + props.name;
				whereClause = "_ID" + " = " + props.id;
				cursor = this.db.query(tblDriver, null, whereClause, null, null, null, null);
				if ((cursor != null) && cursor.moveToFirst()) {
					int indexDevMaker = cursor.getColumnIndex("DEV_MAKER");
					int indexDrvModel = cursor.getColumnIndex("DRV_MODEL");
					int indexContent = cursor.getColumnIndex("CONTENT");
					props.data = cursor.getBlob(indexContent);
					props.subtitle = cursor.getString(indexDevMaker);
					props.title = cursor.getString(indexDrvModel);
				}
				// If no row matches, the parsed source is still returned, holding only what
				// parseSource filled in.
				return props;
			}
		} catch (Exception exLdc) {
			Logger2.errorForObject(this, exLdc);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Null is returned only when the reference cannot be parsed or the query throws.
		return null;
	}

	/**
	 * Normalize model: lower case, without "series" and "inkjet".
	 *
	 * @param model
	 * @return
	 */
	private static String normalizeModel(String model) {
		if ((model == null) || (model.length() == 0)) {
			return null;
		}
		String result;
		Pattern p;
		Matcher m;
		// Words are removed as plain substrings anywhere, even inside longer words, and the spaces
		// around them stay. Example: "HP DeskJet 2130 Series" becomes "hp deskjet 2130" and
		// "Inkjet Printer X" becomes "printer x" after the final trim.
		String[][] removal = { 
					{ "series", "" }, 
					{ "inkjet", "" } 
				};
		result = model.toLowerCase();
		for (int i = 0; i < removal.length; i++) {
			p = Pattern.compile(removal[i][0]);
			m = p.matcher(result);
			if (m.find()) {
				result = m.replaceAll(removal[i][1]);
			}
		}
		return result.trim();
	}
	
	/**
	 * Load all drivers.
	 * 
	 * @param availableName
	 *            printer model whose qualified drivers are merged in, may be
	 *            empty.
	 */
	private ArrayList<DriverSource> listAllDrivers(String availableName) {
		ArrayList<DriverSource> rResult = null;
		
		// A null clause selects every driver of every maker.
		rResult = queryDriversWhere(null, false);
		if (!TextUtils.isEmpty(availableName)) {
			// When rResult holds drivers, mergeDrivers updates it in place: matching entries take
			// the qualified sourceCode and new ones are appended.
			mergeDrivers(rResult, availableName, null);
		}
		applyRevisionSuffix(rResult);
		return rResult;
	}
	
	/**
	 * List all driver provider.
	 * 
	 * @return list of provider names.
	 */
	public final ArrayList<String> listMakers() {
		Cursor cursor = null;
		StringBuilder selectBuilder = null;
		StringBuilder sqlBuf = null;
		StringBuilder orderBuilder = null;
		ArrayList<ResourceRef> masterList = null;
		ArrayList<String> rsList = null;
		String indexStr;
		int indexMaker;
		
		try {
			if (this.openDatabases(true)) {
				masterList = this.loadResourceRefs();
				if ((masterList == null) || masterList.isEmpty()) {
					return rsList;
				}
				// One SELECT DEV_MAKER per maker table, joined with UNION, which also drops
				// repeated names.
				selectBuilder = new StringBuilder("SELECT ");
				selectBuilder.append("DEV_MAKER");
				selectBuilder.append(" FROM ").append("DRIVER_");
				sqlBuf = new StringBuilder();
				for (ResourceRef master : masterList) {
					if (sqlBuf.length() != 0) {
						sqlBuf.append(" UNION ");
					}
					sqlBuf.append(selectBuilder).append(master.path);
				}
				if (sqlBuf.length() == 0) {
					return rsList;
				}
				orderBuilder = new StringBuilder(" ORDER BY ");
				orderBuilder.append("DEV_MAKER");
				orderBuilder.append(" ASC");
				sqlBuf.append(orderBuilder.toString());
				cursor = this.db.rawQuery(sqlBuf.toString(), null);
				if ((cursor != null) && cursor.moveToFirst()) {
					indexMaker = cursor.getColumnIndex("DEV_MAKER");
					rsList = new ArrayList<String>();
					do {
						indexStr = cursor.getString(indexMaker);
						if (indexStr != null) {
							// "Common" is moved to the front; the other names keep the ascending
							// order of the query.
							if (indexStr.equalsIgnoreCase("Common")) {
								rsList.add(0, indexStr);
							} else {
								rsList.add(indexStr);
							}
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception exLm) {
			Logger2.errorForObject(this, exLm);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The databases are closed in finally, so early returns and errors also release them.
			this.closeDatabases();
		}
		return rsList;
	}
	
	/**
	 * Search for specific drivers.
	 *   
	 * @param mode
	 *            search mode.
	 * @param args
	 *            searching keys.
	 * @return list of drivers, null if search mode or search keys is invalid.
	 */
	public final ArrayList<DriverSource> search(int mode, String... args) {
		ArrayList<DriverSource> result = null;
		String model = null;
		String maker = null;
		String capKey = null;
		DriverSource drvProp = null;
		boolean validParams = false;
		
		// Validates searching mode & params
		switch (mode) {
		case -30:
		case -20:
			if ((args != null) && (1 <= args.length) && (args.length <= 2)) {
				validParams = true;
			}
			break;
			
		case -10:
		case 2:
			if ((args != null) && (args.length == 1)) {
				validParams = true;
			}
			break;
			
		case 0:
			if ((args != null) && (args.length == 1)) {
				validParams = true;
			}
			break;
			
		case 1:
			if ((args != null) && (1 <= args.length) && (args.length <= 2)) {
				validParams = true;
			}
			break;
		default:
			break;
		}
		
		if (!validParams) {
			Logger2.errorMessage(TAG, "Invalid search param ...");
			return result;
		}
		// Every helper below reads db, so they run only after opening succeeds.
		if (!this.openDatabases(true)) {
			return result;
		}
		switch (mode) {
		case -30: // Drivers by model and supported commands
			model = args[0];
			capKey = null;
			if (args.length >= 2) {
				capKey = args[1];
			}
			result = findDrivers(model, capKey);
			break;
			
		case -20: // Best driver for a model
			model = args[0];
			if (args.length == 2) {
				capKey = args[1];
			}
			// At most one driver: CUPS for PDF or JPEG capable printers, otherwise the top
			// verified driver.
			drvProp = pickDriver(model, capKey);
			if (drvProp != null) {
				result = new ArrayList<DriverSource>();
				result.add(drvProp);
			}
			break;
			
		case -10: // Qualified drivers of a model
			model = args[0];
			result = loadQualifiedDrivers(model, 1, true);
			// Word matching is the fallback when no exact rating of quality 1 or more exists.
			if ((result == null) || result.isEmpty()) {
				result = loadQualifiedDrivers(model, 1, false);
			}
			break;
			
		case 0: // All drivers
			if ((args != null) && (args.length == 1)) {
				model = args[0];
			}
			result = listAllDrivers(model);
			break;
			
		case 1: // Drivers of a device maker
			maker = args[0];
			model = null;
			if (args.length == 2) {
				model = args[1];
			}
			// An empty maker leaves the result null; the switch is left and the databases are
			// still closed below.
			if (TextUtils.isEmpty(maker)) {
				Logger2.errorMessage(TAG, "Searching maker is empty!");
				break;
			}
			// Exact maker match on DEV_MAKER ignoring case, with quotes in the maker doubled.
			String whereClause = "DEV_MAKER" + " = '" + DriverSearcher.escapeQuotes(maker) + "' COLLATE NOCASE "; 
			result = this.queryDriversWhere(whereClause, false);
			// Qualified drivers of the optional model are merged in, limited to the same maker.
			mergeDrivers(result, model, maker);
			applyRevisionSuffix(result);
			break;
			
		case 2: // Drivers matching the model keys
			result = findByModel(args[0]);
			break;
		default:
			break;
		}
		// Clean up
		this.closeDatabases();
		return result;
	}
	
	/**
	 * Get details of a driver.
	 *  
	 * @param ref
	 *            the driver reference.
	 * 
	 * @return the driver source.
	 */
	public final DriverSource getDriver(String ref) {
		DriverSource rResult = null;
		
		// Null is returned when the databases cannot be opened; otherwise the source carries the
		// content blob read by loadDriverContent.
		if (this.openDatabases(true)) {
			rResult = this.loadDriverContent(ref);
			this.closeDatabases();
		}
		return rResult;
	}
	
	/**
	 * Get list of customized options of a driver.
	 * 
	 * @param driverName
	 *            name of driver maker in the driver master table.
	 * @return list of available options.
	 */
	public final HashMap<String, String> getDriverOptions(String driverName) {
		Cursor cursor = null;
		String whereClause;
		HashMap<String, String> rsList = null;
		String optionString;
		String[] segs;
		int indexPrtOpt;
		ArrayList<String> optNames;
		
		if (DriverSearcher.nullOrEmpty(driverName)) {
			return rsList;
		}
		
		// The online database is not attached here, so DRIVER_MASTER is read with only the factory
		// database attached.
		if (this.openDatabases(false)) {
			// There is no catch block: a query error reaches the caller after the cursor and
			// databases are closed in finally.
			try {
				whereClause = "DRV_MAKER".concat(" ='").concat(DriverSearcher.escapeQuotes(driverName)).concat("'").
						concat(" COLLATE NOCASE ");
				cursor = this.db.query("DRIVER_MASTER", null, whereClause, null, null, null, null);
				if (cursor.moveToFirst()) {
					rsList = new HashMap<String, String>();
					indexPrtOpt = cursor.getColumnIndex("EX_OPTIONS");
					optionString = cursor.getString(indexPrtOpt);
					if (!DriverSearcher.nullOrEmpty(optionString)) {
						// EX_OPTIONS holds "name=value" pairs separated by ';'. Only names from
						// OptionName.keywords are kept, matched case-sensitively, and a recognised
						// name without a value is skipped. The result is null when no
						// master row matches and an empty map when that row has no options.
						segs = optionString.split(";");
						optNames = OptionName.keywords();
						for (String opt : segs) {
							String[] keyValues = opt.split("=");
							for (String keyName : optNames) {
								if (keyValues[0].equals(keyName)) {
									if (keyValues.length > 1) {
										rsList.put(keyName, keyValues[1]);
									}
									break;
								}
							}
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				this.closeDatabases();
			}
		}
		return rsList;
	}
	
	private static boolean nullOrEmpty(String theString) {
		return ((theString == null) || (theString.length() == 0));
	}
	
	/**
	 * Double single quotes so the value can be put into a quoted SQL literal.
	 */
	private static String escapeQuotes(String value) {
		// Example: O'Neil becomes O''Neil, which SQL reads back as O'Neil inside a quoted literal.
		return (value == null) ? null : value.replace("'", "''");
	}
}
