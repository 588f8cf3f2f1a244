/*
 * Maps the public fields of an entity class onto one SQLite table and builds the SQL text for
 * creating, reading, inserting, updating, deleting and counting rows. The constructor first calls
 * the subclass's OnCreate to register columns, then adds annotated fields if setAutoColumn(true)
 * was called there, then runs init. init compares the version stored in SharePreference with the
 * constructor's version and either creates the table or rebuilds it and copies the old data
 * across. Each operation pairs openDataBase with closeDataBase, which share one SQLiteDatabase per
 * database path through static maps and a reference count.
 */
package com.alnevex.nutil.sqllite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alnevex.nutil.L;
import com.alnevex.nutil.base.BaseMyList;
import com.alnevex.nutil.comm.SharePreference;
import com.alnevex.nutil.sqllite.annotation.AutoIncrement;
import com.alnevex.nutil.sqllite.annotation.Column;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库表操作抽象类
 * 实现了对数据库表的基本操作的封装
 *
 * @param <T> 操作的表对应的实体的类型
 */
public abstract class GciSqlTable<T> {

    /**
     * One lock object per database path, shared by every table instance, so tables stored in the
     * same file serialize their open and close steps.
     */
    private static HashMap<String, Object> DataBaseLockDict = new HashMap<String, Object>();
    /**
     * Per path, the number of openDataBase calls not yet matched by closeDataBase.
     */
    private static HashMap<String, AtomicInteger> DataBaseInteger = new HashMap<String, AtomicInteger>();
    /**
     * The open handle for each path, present while that path's count is above zero.
     */
    private static HashMap<String, SQLiteDatabase> DataBaseObjectDict = new HashMap<String, SQLiteDatabase>();

    /**
     * 重载方法此方法，在此方法中进行表的创建工作
     *
     * @see #addColumn(TableColumn)
     * @see #addColumn(String, byte, int)
     * @see #addColumn(String, byte, byte, int)
     */

    public abstract void OnCreate();

    /**
     * 获取此表的主键列的列名
     *
     * @return 主键列名称
     */
    public abstract String getPrimaryKeyColumnName();

    /**
     * Returns the same lock for a path on every call and creates it on the first; static
     * synchronized so two threads cannot each create a lock for one path.
     */
    private static synchronized Object getLockByDataBase(String database) {
        Object obj;
        if (DataBaseLockDict.containsKey(database)) {
            obj = DataBaseLockDict.get(database);
        } else {
            obj = new Object();
            DataBaseLockDict.put(database, obj);
        }
        return obj;
    }

    /**
     * Same lookup-or-create scheme as the lock map, for the per-path reference counter.
     */
    private static synchronized AtomicInteger getDataBaseInteger(String database) {
        AtomicInteger integer;
        if (DataBaseInteger.containsKey(database)) {
            integer = DataBaseInteger.get(database);
        } else {
            integer = new AtomicInteger();
            DataBaseInteger.put(database, integer);
        }
        return integer;
    }

    /**
     * Registered columns in registration order; that order sets the column order in the create,
     * select and insert statements. The override compares by exact, case-sensitive equality of
     * columnName.
     */
    private BaseMyList<TableColumn, String> _lstColumn = new BaseMyList<TableColumn, String>() {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean isSuccess(TableColumn obj, String columnName) {
            return obj.columnName.equals(columnName);
        }
    };

    /**
     * Full file path after construction, also used as the key into the three static maps.
     */
    private String dataBase = "";
    private String tableName = "";
    private Class<T> _class = null;
    /**
     * Comma-joined column names, built once from _lstColumn on first use and reused afterwards.
     */
    private String columnsString = null;
    /**
     * Cached result of getFields, filled on first use.
     */
    private Field[] _fields = null;
    /**
     * Schema version that init compares against the stored one.
     */
    private int version = -1;

    /**
     * One pattern is used to write DATE values in Insert and Update and to parse them back in
     * getListBySql, so read and write stay in the same text form.
     */
    private SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Checked by the constructor right after OnCreate returns, so setAutoColumn has effect only if
     * called inside OnCreate.
     */
    private boolean isAutoColumn = false;
    private Context con;

    /**
     * 通过数据库名称、表名、创建表所需要的版本号以及具体的类型构造一个数据库表操作对象
     *
     * @param dataBase  数据库名称
     * @param tableName 表名
     * @param con       上下文
     * @param classes   实体类型
     * @param version   版本号:表结构变化时需要修改此参数，以便系统判断是否要更新数据库表，例如需要增加一个字段时，
     *                  在OnCreate方法中通过
     *                  {@link #addColumn(TableColumn)}
     *                  {@link #addColumn(String, byte, int)}
     *                  {@link #addColumn(String, byte, byte, int)}
     *                  修改表结构，然后修改此处的版本号，在系统初始化时会判断这两个版本号不一致，那么系统会按照修改后的结构重新创建表并迁移数据！
     */
    public GciSqlTable(String dataBase, String tableName, Context con, Class<T> classes, int version) {
        // The database file lives in the directory from getDataBaseDir; only the application
        // context is kept.
        this.dataBase = getDataBaseDir(con) + dataBase;
        this.con = con.getApplicationContext();
        _class = classes;
        this.tableName = tableName;
        this.version = version;
        // Order matters: columns must all be registered before init, which creates or migrates the
        // table from _lstColumn.
        OnCreate();
        if (isAutoColumn) {
            autoCreateColumnByAnnotation();
        }
        init();
    }


    /**
     * 增加一列
     *
     * @param column 列
     */
    public void addColumn(TableColumn column) {
        // Appends to the end; the position decides where the column appears in generated SQL.
        _lstColumn.add(column);
    }

    /**
     * 增加一列
     *
     * @param columnName 列名
     * @param dataType   数据类型
     *                   {@link TableColumn#DATA_DATE}
     *                   {@link TableColumn#DATA_DOUBLE}
     *                   {@link TableColumn#DATA_INT}
     *                   {@link TableColumn#DATA_VARCHAR}
     * @param length     长度
     */
    public void addColumn(String columnName, byte dataType, int length) {
        // Column type 0 means a plain column, so createTable adds no key clause for it.
        TableColumn temp = new TableColumn(columnName, (byte) 0, dataType, length);
        _lstColumn.add(temp);
    }

    /**
     * 增加一列
     *
     * @param col        列名
     * @param columnType 列类型
     *                   {@link TableColumn#TYPE_PRIMARY_KEY}
     *                   {@link TableColumn#TYPE_PRIMARY_IDENTIFY}
     * @param dataType   数据类型
     *                   {@link TableColumn#DATA_DATE}
     *                   {@link TableColumn#DATA_DOUBLE}
     *                   {@link TableColumn#DATA_INT}
     *                   {@link TableColumn#DATA_VARCHAR}
     * @param length     长度
     */
    public void addColumn(String col, byte columnType, byte dataType, int length) {
        // If columnType is TYPE_PRIMARY_IDENTIFY, the TableColumn constructor replaces dataType
        // with DATA_NONE.
        TableColumn temp = new TableColumn(col, columnType, dataType, length);
        _lstColumn.add(temp);
    }

    /**
     * Each public field carrying Column becomes a column named after the field; fields without it
     * are skipped. A primary key that also carries AutoIncrement becomes TYPE_PRIMARY_IDENTIFY
     * with DATA_NONE, which createTable renders as INTEGER PRIMARY KEY; every other column keeps
     * the annotation's datatype, length and default.
     */
    private void autoCreateColumnByAnnotation() {
        for (Field itm : getFields()) {
            Column mColumn = itm.getAnnotation(Column.class);
            if (mColumn != null) {
                TableColumn col = new TableColumn();
                col.setColumnName(itm.getName());
                if (mColumn.primarykey()) {
                    AutoIncrement auto = itm.getAnnotation(AutoIncrement.class);
                    if (auto != null) {
                        col.setColumnType(TableColumn.TYPE_PRIMARY_IDENTIFY);
                    } else {
                        col.setColumnType(TableColumn.TYPE_PRIMARY_KEY);
                    }
                }

                col.setDefaultValue(mColumn.defaultValue());
                if (col.getColumnType() == TableColumn.TYPE_PRIMARY_IDENTIFY) {
                    col.setColumnDataType(TableColumn.DATA_NONE);
                } else {
                    col.setColumnDataType(mColumn.datatype());
                }

                col.setColumnLength(mColumn.length());
                addColumn(col);
            }
        }
    }

    /**
     * 系统初始化，此方法会查询当前表的版本信息和当前程序的版本信息，如果两个版本信息相同则表明这个表中的结构无更新；否则会以新的数据库表结构重新创建此表
     * 并把原来表中的数据迁移进新表中！
     * 此方法不需要显示调用!
     */
    public void init() {
        // The stored version lives under the key "Table_" plus the table name; null or empty means
        // the table was never created.
        String Ver = SharePreference.getInstance(con).getShare("Table_" + tableName);

        SQLiteDatabase db = null;


        // First run: create the table and store the version. If createTable throws, the exception
        // is dropped and no version is stored, so the next construction tries again.
        if (Ver == null || "".equals(Ver)) {
            try {
                createTable();
                SharePreference.getInstance(con).setShare("Table_" + tableName, version + "");
            } catch (Exception ex) {
            }

        } else {
            // A stored value that is not a number makes parseInt throw out of init and so out of
            // the constructor.
            int vers = Integer.parseInt(Ver);
            // Equal versions mean the structure is unchanged and nothing is done.
            if (vers != version) {

                try {
                    // Migration renames the current table to name_Temp; deletesql first drops any
                    // leftover temp table so the rename cannot collide.
                    String sql = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_Temp;";
                    String deletesql = "DROP TABLE IF EXISTS " + tableName + "_Temp";
                    db = this.openDataBase();
                    // Old column names are read before the rename, while the table still has its
                    // original name.
                    List<String> lstc = getCurTableColums(db);
                    // Rename, create, copy and drop run in one transaction; if any step throws,
                    // setTransactionSuccessful is skipped, endTransaction in finally rolls
                    // everything back and the stored version stays old, so migration retries on
                    // the next construction.
                    db.beginTransaction();
                    db.execSQL(deletesql);
                    db.execSQL(sql);
                    // Creates the new structure under the original name, which the rename has
                    // freed, on the same handle so it joins the transaction.
                    createTable(db);
                    StringBuilder strb = new StringBuilder(350);
                    strb.append("INSERT INTO " + tableName + "(");
                    String columns = "";
                    // Keeps only old columns that still exist in the new list. Example: old
                    // (id,name,age) and new (id,name,email) copy id and name; email gets its
                    // default.
                    for (String itm : lstc) {
                        if (_lstColumn.isHasOrder(itm)) {
                            columns += itm + ",";
                        }
                    }

                    // Strips the trailing comma; if no old column matched, columns is empty,
                    // substring(0,-1) throws and the migration rolls back.
                    columns = columns.substring(0, columns.length() - 1);
                    strb.append(columns);
                    strb.append(") SELECT ");
                    strb.append(columns);
                    strb.append(" From " + tableName + "_Temp");
                    db.execSQL(strb.toString());
                    // The temp table is dropped only after its rows have been copied.
                    db.execSQL(deletesql);
                    db.setTransactionSuccessful();

                    // The new version is stored only after the copy succeeded.
                    SharePreference.getInstance(con).setShare("Table_" + tableName, version + "");


                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (db != null) {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                        // Releases the reference taken by openDataBase for this migration.
                        this.closeDataBase();
                    }

                }
            }
        }
    }

    /**
     * 根据类型来创建当前的数据库表。
     * 会使用{@link #addColumn(TableColumn)}、
     * {@link #addColumn(String, byte, int)}、
     * {@link #addColumn(String, byte, byte, int)}
     * 方法来设置表的列信息创建表，
     * 因此不能在{@link #OnCreate()}方法中用以上三个方法重复增加列！
     */
    public void createTable() {
        // Takes a reference, creates the table, then releases the reference.
        SQLiteDatabase db = this.openDataBase();
        createTable(db);
        this.closeDataBase();
    }

    /**
     * 根据类型来创建当前的数据库表。
     * 会使用{@link #addColumn(TableColumn)}、
     * {@link #addColumn(String, byte, int)}、
     * {@link #addColumn(String, byte, byte, int)}
     * 方法来设置表的列信息创建表，
     * 因此不能在{@link #OnCreate()}方法中用以上三个方法重复增加列！
     *
     * @param dbs 被用迁移旧数据
     */
    public void createTable(SQLiteDatabase dbs) {
        // With no registered columns no statement is run.
        if (_lstColumn.size() == 0) return;
        StringBuffer strb = new StringBuffer(350);
        strb.append("create table if not exists ");
        strb.append(tableName);
        strb.append("(");

        for (TableColumn itm : _lstColumn) {
            strb.append(itm.columnName);
            // Keyed columns get the data type and then the key clause. Example: an identity column
            // has DATA_NONE, so the type part is empty and the result is "id INTEGER PRIMARY KEY".
            if (itm.columnType > 0) {
                strb.append(getSqlCodeByDataType(itm.columnDataType, itm.columnLength, itm.defaultvalue));
                strb.append(getSqlCodeByCloumnType(itm.columnType));
            } else {
                strb.append(getSqlCodeByDataType(itm.columnDataType, itm.columnLength, itm.defaultvalue));
            }

            // Compares by reference with the last list element to place a comma between columns
            // but not after the last.
            if (itm != _lstColumn.get(_lstColumn.size() - 1)) {
                strb.append(",");
            }
        }

        strb.append(")");
        L.e("建表语句:" + strb.toString());
        dbs.execSQL(strb.toString());
        L.e("建表语句执行完成");
    }

    /**
     * 打开数据库
     *
     * @return 数据库对象
     */
    public SQLiteDatabase openDataBase() {
        // The per-path lock makes the counter change and the map update one step.
        synchronized (getLockByDataBase(dataBase)) {
            AtomicInteger integer = getDataBaseInteger(dataBase);
            // Only the first opener opens the file; later callers get the cached handle. Example:
            // two opens give counts 1 and 2, two closes give 1 and 0, and the file is opened and
            // closed once.
            if (integer.incrementAndGet() == 1) {
                SQLiteDatabase mDb = con.openOrCreateDatabase(dataBase, Context.MODE_PRIVATE, null);
                DataBaseObjectDict.put(dataBase, mDb);
                return mDb;
            }
            return DataBaseObjectDict.get(dataBase);
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDataBase() {
        synchronized (getLockByDataBase(dataBase)) {
            AtomicInteger integer = getDataBaseInteger(dataBase);
            // When the count reaches zero or below, the handle is closed and removed; resetting to
            // 0 stops extra close calls from leaving a negative count.
            if (integer.decrementAndGet() <= 0) {
                SQLiteDatabase db = DataBaseObjectDict.get(dataBase);
                if (db != null && db.isOpen()) {
                    db.close();
                    DataBaseObjectDict.remove(dataBase);
                }
                integer.set(0);
            }
        }
    }


    /**
     * 查询
     *
     * @param where 查询的条件，为null则查询全部
     * @return 查询到的List<T>对象
     */
    public List<T> getListByWhere(String where) {
        // Selects the registered columns rather than *, so each cursor column matches an entry in
        // _lstColumn; the where text is appended as given.
        String sql = "SELECT " + getColumnString() + " from " + tableName;
        if (where != null && !"".equals(where)) {
            sql += " where " + where;
        }
        return getListBySql(sql, null);
    }

    /**
     * Each row becomes a new instance built with the no-argument constructor, and each public
     * field whose name is a registered column is filled from the cursor according to that column's
     * data type. A failing field is skipped and keeps its default; a failing instance skips the
     * row. The cursor is closed and the reference released at the end.
     */
    private List<T> getListBySql(String sql, String[] selectionArgs) {
        Cursor c = this.openDataBase().rawQuery(sql, selectionArgs);
        List<T> result = new ArrayList<T>();
        while (c.moveToNext()) {
            try {
                T obj = _class.newInstance();
                for (Field itm : getFields()) {
                    try {
                        // Fields without a registered column of the same name are left untouched.
                        TableColumn column = _lstColumn.selectOrDefaut(itm.getName());
                        if (column != null) {
                            switch (column.columnDataType) {
                                case TableColumn.DATA_DOUBLE:
                                    itm.set(obj, c.getDouble(c.getColumnIndex(itm.getName())));
                                    break;
                                case TableColumn.DATA_DATE:
                                    Date date = null;
                                    // Dates are stored as text; a null or empty value leaves the
                                    // field null, otherwise the text is parsed with form.
                                    String dateString = c.getString(c.getColumnIndex(itm.getName()));
                                    if (dateString != null && !"".equals(dateString)) {
                                        date = form.parse(dateString);
                                    }
                                    itm.set(obj, date);
                                    break;
                                case TableColumn.DATA_INT:
                                // The identity key is read as an int.
                                case TableColumn.DATA_NONE:
                                    itm.set(obj, c.getInt(c.getColumnIndex(itm.getName())));
                                    break;
                                case TableColumn.DATA_VARCHAR:
                                    itm.set(obj, c.getString(c.getColumnIndex(itm.getName())));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                result.add(obj);
            } catch (Exception e) {
            }
        }
        c.close();
        this.closeDataBase();
        return result;
    }

    /**
     * 根据<b>主键</b>查询对象
     *
     * @param value 查询匹配的值
     * @return 查询到的对象
     */
    public T SingleOrDefaultByPrimaryKey(String value) {
        // Needs both a public field and a registered column named by getPrimaryKeyColumnName;
        // otherwise, or when no row matches, returns null. The key value is bound as a parameter,
        // and the first row found is returned.
        T result = null;
        try {
            Field getField = null;
            for (Field itm : getFields()) {
                if (getPrimaryKeyColumnName().equals(itm.getName())) {
                    getField = itm;
                    break;
                }
            }
            if (getField != null) {
                TableColumn column = _lstColumn.selectOrDefaut(getPrimaryKeyColumnName());
                if (column != null) {
                    String sql = "SELECT " + getColumnString() + " from " + tableName
                            + " where " + getPrimaryKeyColumnName() + " = ?";
                    List<T> lst = getListBySql(sql, new String[]{value});
                    if (lst.size() > 0) {
                        result = lst.get(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getMessage());
        }
        return result;
    }

    /**
     * 在表中插入新的一条数据
     *
     * @param obj 要插入的数据
     */
    public void Insert(T obj) {
        // Builds a literal values list in _lstColumn order, the same order getColumnString uses.
        // Example: columns (id identity, name varchar, score double) with name a'b and score 2.5
        // give insert into t(id,name,score) values(null,'a''b',2.5). A null number field throws,
        // so the error is logged and no row is inserted.
        SQLiteDatabase db = null;
        String sql = "";
        try {
            sql = "insert into " + tableName + "(" + getColumnString() + ") values(";
            for (TableColumn itm : _lstColumn) {
                // For each column the matching field is searched by name among the public fields.
                Field[] fields = getFields();
                for (int i = 0; i < fields.length; i++) {

                    if (itm.columnName.equals(fields[i].getName())) {

                        switch (itm.columnDataType) {
                            case TableColumn.DATA_DOUBLE:
                            case TableColumn.DATA_INT:
                                sql += fields[i].get(obj).toString() + ",";
                                break;


                            case TableColumn.DATA_VARCHAR:
                                Object o = fields[i].get(obj);
                                if (o != null) {
                                    sql += "'" + escapeSql(o.toString()) + "',";
                                } else {
                                    // A null string field is stored as an empty string, not as
                                    // null.
                                    sql += "'',";
                                }

                                break;
                            case TableColumn.DATA_NONE:
                                // The auto-increment key takes null, so SQLite numbers the row.
                                sql += "null,";
                                break;
                            case TableColumn.DATA_DATE:
                                Object d = fields[i].get(obj);
                                if (d != null) {
                                    sql += "datetime('" + form.format((Date) d) + "'),";
                                } else {
                                    sql += "null,";
                                }
                                break;
                        }
                    }
                }
            }
            // Removes the trailing comma left by the last value.
            sql = sql.substring(0, sql.length() - 1);
            sql += ")";
            // The database is opened only after the SQL is built, so a failure while building
            // takes no reference; finally releases it only when db was set.
            db = this.openDataBase();

            db.execSQL(sql);
        } catch (Exception ex) {
            // Logs the statement that failed.
            Log.e("Sql", sql);
            ex.printStackTrace();
        } finally {
            if (db != null) {
                this.closeDataBase();
            }
        }
    }

    /**
     * 更新表中的某条数据，<b>根据主键来判断修改哪条纪录</b>
     *
     * @param obj 需要更新的数据
     */
    public void Update(T obj) {
        // Writes one column=value pair per public field with a registered column, skipping the
        // primary key field and any identity column; null values become =null. The key value is
        // bound in the where clause. Example: fields id (key), name and score give UPDATE t SET
        // name='x',score=1.5 where  id = ?. Without a primary key field nothing runs.
        SQLiteDatabase db = null;
        try {
            StringBuilder sqlBd = new StringBuilder(200);
            sqlBd.append("UPDATE ");
            sqlBd.append(tableName);
            sqlBd.append(" SET ");
            Field primPropery = null;
            for (Field itm : getFields()) {
                TableColumn colum = _lstColumn.selectOrDefaut(itm.getName());
                if (colum == null) {
                    continue;
                }
                if (getPrimaryKeyColumnName().equals(itm.getName())) {
                    primPropery = itm;
                    continue;
                }
                if (colum.columnType == TableColumn.TYPE_PRIMARY_IDENTIFY) {
                    continue;
                }

                if (colum != null) {
                    Object value = itm.get(obj);
                    if (value != null) {
                        switch (colum.columnDataType) {
                            case TableColumn.DATA_DATE:
                                sqlBd.append(colum.columnName + "=datetime('" + form.format((Date) value) + "')," );
                                break;
                            case TableColumn.DATA_VARCHAR:
                                sqlBd.append(colum.columnName + "='" + escapeSql(value.toString()) + "'," );
                                break;
                            default:
                                sqlBd.append(colum.columnName + "=" + value.toString() + "," );
                                break;
                        }
                    } else {
                        sqlBd.append(colum.columnName + "=null,");
                    }
                }

            }

            // Removes the last comma; if no pair was added, it removes the space after SET.
            if (sqlBd.length() > 0) {
                sqlBd.deleteCharAt(sqlBd.length() - 1);
            }

            if (primPropery != null) {
                // Uses the key field's text form; a null key makes toString throw, which is logged
                // and nothing is updated.
                String value = primPropery.get(obj).toString();
                TableColumn column = _lstColumn.selectOrDefaut(getPrimaryKeyColumnName());
                if (column != null) {
                    String where = " " + getPrimaryKeyColumnName() + " = ?";

                    sqlBd.append(" where " + where);
                    db = this.openDataBase();
                    db.execSQL(sqlBd.toString(), new Object[]{value});
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            L.e(ex.getMessage());
        } finally {
            if (db != null) {
                this.closeDataBase();
            }
        }

    }

    /**
     * 删除某条纪录
     *
     * @param where 删除条件 ，参数如果为<b>null</b>或者""，会删除所有数据
     */
    public void Delete(String where) {
        // The where text is appended as given; null or empty deletes every row.
        String sql = "delete from " + tableName;
        if (where != null && !"".equals(where)) {
            sql += (" where " + where);
        }
        SQLiteDatabase db = this.openDataBase();
        db.execSQL(sql);
        this.closeDataBase();
    }

    /**
     * 根据对象的<b>主键值</b>删除纪录
     *
     * @param obj 需要删除的纪录对象
     */
    public void Delete(T obj) {
        // Finds the public field named by getPrimaryKeyColumnName and deletes by the text of its
        // value; with no such field nothing is deleted.
        try {
            Field primPropery = null;
            for (Field itm : getFields()) {
                if (getPrimaryKeyColumnName().equals(itm.getName())) {
                    primPropery = itm;
                    break;
                }
            }
            if (primPropery != null) {
                String value = primPropery.get(obj).toString();
                DeleteByPrimaryKey(value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            L.e(ex.getMessage());
        }
    }

    /**
     * 根据主键值删除
     *
     * @param value 主键值
     */
    public void DeleteByPrimaryKey(String value) {
        // The delete runs only when both the key field and the key column exist; the inner finally
        // releases the reference even if execSQL throws.
        try {
            Field getField = null;
            for (Field itm : getFields()) {
                if (getPrimaryKeyColumnName().equals(itm.getName())) {
                    getField = itm;
                    break;
                }
            }
            if (getField != null) {
                TableColumn column = _lstColumn.selectOrDefaut(getPrimaryKeyColumnName());
                if (column != null) {
                    String sql = "delete from " + tableName + " where " + getPrimaryKeyColumnName() + " = ?";
                    SQLiteDatabase db = this.openDataBase();
                    try {
                        db.execSQL(sql, new Object[]{value});
                    } finally {
                        this.closeDataBase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getMessage());
        }
    }

    /**
     * 查询满足条件的纪录个数
     *
     * @param column 哪个列作为计算
     * @param where  查询条件
     * @return 查询满足条件的个数
     */
    public int getCount(String column, String where) {
        // count(column) counts rows where that column is not null; the alias counts names the
        // result column, which the loop reads.
        int result = 0;
        String sql = "select count(" + column + ") as counts from " + tableName;
        if (where != null && !"".equals(where)) {
            sql += " where " + where;
        }
        // The cursor is closed, and the connection reference is released afterwards.
        Cursor c = this.openDataBase().rawQuery(sql, null);
        while (c.moveToNext()) {
            result = c.getInt(c.getColumnIndex("counts"));
        }

        c.close();
        this.closeDataBase();
        return result;
    }

    /**
     * Class.getFields returns public fields only, inherited ones included; the array is read once
     * and cached.
     */
    protected Field[] getFields() {
        if (_fields == null) {
            _fields = _class.getFields();
        }
        return _fields;
    }

    /**
     * Joins the registered names in list order, e.g. "id,name,score", and caches the result.
     */
    private String getColumnString() {
        if (this.columnsString == null) {
            this.columnsString = "";
            for (TableColumn itm : _lstColumn) {
                this.columnsString += itm.columnName + ",";
            }

            this.columnsString = this.columnsString.substring(0, this.columnsString.length() - 1);
        }
        return this.columnsString;
    }

    private List<String> getCurTableColums(SQLiteDatabase sqldb) {
        List<String> result = new ArrayList<String>();
        // At most one row is fetched, since only the column names are needed and the cursor
        // reports them even when the table is empty.
        String sql = "SELECT * FROM " + tableName + " limit 0,1";
        Cursor c = sqldb.rawQuery(sql, null);
        for (String itm : c.getColumnNames()) {
            result.add(itm);
        }

        c.close();
        return result;
    }

    /**
     * Key clause for a column type: 1 (TYPE_PRIMARY_KEY) gives PRIMARY KEY NOT NULL, 2
     * (TYPE_PRIMARY_IDENTIFY) gives INTEGER PRIMARY KEY, any other value gives nothing.
     */
    private String getSqlCodeByCloumnType(byte b) {
        String result = "";
        switch (b) {
            case 1:
                result = " PRIMARY KEY NOT NULL";
                break;
            case 2:
                result = " INTEGER PRIMARY KEY";
            default:
                break;
        }
        return result;
    }

    /**
     * SQL type for a data type code: 2 VARCHAR, with (length) when length is positive, 3 INTEGER,
     * 4 double, 5 DATETIME, anything else nothing. An empty default gives only varchar a NOT NULL
     * DEFAULT ''; a non-empty default is quoted for varchar and date and bare for int and double.
     * Example: (2, 20, "") gives " VARCHAR(20)  NOT NULL DEFAULT '' ", and (3, 0, "0") gives "
     * INTEGER  DEFAULT 0".
     */
    private String getSqlCodeByDataType(byte b, int length, String defaultvalue) {
        String result = "";
        switch (b) {
            case 2:
                if (length > 0) {
                    result = " VARCHAR(" + length + ") ";
                } else {
                    result = " VARCHAR ";
                }
                break;
            case 3:
                result = " INTEGER ";
                break;
            case 4:
                result = " double ";
                break;
            case 5:
                result = " DATETIME ";
                break;
            default:
                break;
        }

        if ("".equals(defaultvalue)) {
            switch (b) {
                case 2:
                    result += " NOT NULL DEFAULT '' ";
                    break;
            }
        } else {
            switch (b) {
                case 2:
                case 5:
                    result += " DEFAULT '" + defaultvalue + "'";
                    break;
                case 3:
                case 4:
                    result += " DEFAULT " + defaultvalue;
                    break;
            }
        }
        return result;
    }

    /**
     * 转义字符串中的单引号，以便放入SQL字符串常量中
     */
    private static String escapeSql(String text) {
        // Doubles each single quote, e.g. a'b becomes a''b; null stays null.
        return text == null ? null : text.replace("'", "''");
    }

    /**
     * Only effective when called inside OnCreate; see isAutoColumn.
     */
    protected void setAutoColumn(boolean blg) {
        isAutoColumn = blg;
    }

    public static String getDataBaseDir(Context con) {
        // Database files sit in the GciDataBase folder under the app's files directory.
        return con.getFilesDir().getAbsolutePath() + "/GciDataBase/";
    }
}
