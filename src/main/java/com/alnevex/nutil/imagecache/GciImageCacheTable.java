/*
 * Lazily created singleton for table ImageTable in database GciImageDB, holding image cache rows
 * with ID as primary key. The manager deletes rows by ID using the URL's MD5.
 */
package com.alnevex.nutil.imagecache;

import android.content.Context;

import com.alnevex.nutil.sqllite.GciSqlTable;

public class GciImageCacheTable extends GciSqlTable<ImageCacheModel> {

	private static final int VERSION = 1;

	private static final String IMAGE_DATABASE = "GciImageDB";

	public GciImageCacheTable(String DBName, String TableName, Context con,
			Class<ImageCacheModel> cls, int version) {
		super(DBName, TableName, con, cls, version);
	}

	private static GciImageCacheTable _m = null;

	/**
	 * Only the first context passed is kept; later contexts are ignored.
	 */
	public static GciImageCacheTable getInstance(Context context) {
		if (_m == null) {
			_m = new GciImageCacheTable(IMAGE_DATABASE, "ImageTable",
					context, ImageCacheModel.class, VERSION);
		}
		return _m;
	}

	@Override
	public void OnCreate() {
		// The byte arguments and sizes are passed as-is to GciSqlTable.addColumn, which interprets
		// them.
		super.addColumn("ID", (byte) 1, (byte) 2, 40);
		super.addColumn("ImagePath", (byte) 2, 120);
		super.addColumn("Zoom", (byte) 4, 0);
	}

	@Override
	public String getPrimaryKeyColumnName() {
		return "ID";
	}
}
