/*
 * Extends GciSqlTable so that table columns are generated automatically from the model class, and
 * the primary key is the field whose Column annotation has primarykey set.
 */
package com.alnevex.nutil.sqllite;

import android.content.Context;

import com.alnevex.nutil.sqllite.annotation.Column;

import java.lang.reflect.Field;

/**
 * 支持ORM映射的生成表类
 * @param <T>
 */
public class GciOrmSqlTable<T> extends GciSqlTable<T> {

    private String mPrimaryKey = null;

    /**
     * 表实例化
     *
     * @param dataBase  实例化的数据库名字
     * @param tableName 表名称
     * @param con       运行上下文
     * @param classes   Model的类型
     * @param version   数据的版本
     */
    public GciOrmSqlTable(String dataBase, String tableName, Context con, Class<T> classes, int version) {
        super(dataBase, tableName, con, classes, version);
    }

    @Override
    public void OnCreate() {
        setAutoColumn(true);
    }

    @Override
    public String getPrimaryKeyColumnName() {
        // The scan result is cached once found; if several fields are marked, the last one wins,
        // and if none is marked null is returned and the scan repeats on every call.
        if (mPrimaryKey == null) {
            for (Field itm : getFields()) {
                Column col = itm.getAnnotation(Column.class);
                if (col != null && col.primarykey()) {
                    mPrimaryKey = itm.getName();
                }
            }
        }
        return mPrimaryKey;
    }
}
