/*
 * Provides a SQLite database that ships as an app asset. createDataBase copies the asset named
 * DB_NAME into the app's data folder if no copy exists there yet. openDataBase then opens that
 * copy read-write into the static db field. DB_PATH is a static that createDataBase rewrites, so
 * createDataBase must run before openDataBase for both to use the same path. onCreate and
 * onUpgrade do nothing, because the tables and rows come only from the copied file.
 */
package com.lormeno.yangonbusinessdirectory;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseDBHelper extends SQLiteOpenHelper {

	private final Context context;
	private static String DB_PATH = "/data/data/com.lormeno.yangonbusinessdirectory/";
	static final String DB_NAME = "20201";
	public static SQLiteDatabase db;
	public static final int DB_VERSION = 1;

	public BaseDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public void createDataBase() throws IOException {
		// The app's data folder, the one DB_PATH names on a phone.
		DB_PATH = context.getApplicationInfo().dataDir + "/";
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// This database is opened and closed at once only for the side effect of
			// SQLiteOpenHelper setting up its own file. The handle itself is not used.
			SQLiteDatabase db_Read = this.getReadableDatabase();
			db_Read.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// A copy failure is rethrown as an Error, not an IOException, so callers that
				// catch IOException will not catch it.
				throw new Error("Error copying database" + e.toString());
			}
		}
	}

	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException {
		InputStream assetDB = this.context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream appDB = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// The asset is copied in 1024-byte chunks, and the loop ends as soon as read returns -1 at
		// end of stream or 0.
		while ((length = assetDB.read(buffer)) > 0) {
			appDB.write(buffer, 0, length);
		}
		appDB.flush();
		appDB.close();
		assetDB.close();
	}

	public void openDataBase() throws SQLException {
		String path = DB_PATH + DB_NAME;
		// Each call replaces the shared static handle, and close() closes whatever handle this
		// field holds at that moment.
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public void close() {
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
}
