/*
 * Holds one column's definition (name, key kind, data type code, length and default), which
 * GciSqlTable reads when building SQL and when mapping fields. The four-argument constructor
 * forces DATA_NONE on auto-increment keys; the setters store values without that adjustment.
 */
package com.alnevex.nutil.sqllite;

/**
 * 表的结构类，包括列名、列的类型、列的数据类型、列的长度，列如果是varchar则默认值就是''
 */
public class TableColumn {

    /**
     * 主键，需要自己创建主键id
     */
    public final static byte TYPE_PRIMARY_KEY = 1;

    /**
     * 主键，自增长的id
     */
    public final static byte TYPE_PRIMARY_IDENTIFY = 2;

    /**
     * 无数据类型，用于自增长主键列
     */
    public final static byte DATA_NONE = -1;

    /**
     * varchar类型
     */
    public final static byte DATA_VARCHAR = 2;

    /**
     * int类型
     */
    public final static byte DATA_INT = 3;

    /**
     * double类型
     */
    public final static byte DATA_DOUBLE = 4;

    /**
     * date类型
     */
    public final static byte DATA_DATE = 5;

    /**
     * 列名
     */
    public String columnName = "";
    /**
     * 列类型 - >主键类型
     */
    public byte columnType = 0;
    /**
     * 列的对应数据类型 - varchar/int/double/date
     */
    public byte columnDataType = 0;
    /**
     * 列的长度，这个属性只有 columnDataType == DATA_VARCHAR 才有效
     */
    public int columnLength = 0;

    /**
     * An empty string means no DEFAULT clause, except that varchar columns then get NOT NULL
     * DEFAULT ''.
     */
    public String defaultvalue = "";

    /**
     * Leaves type codes at 0, which render no key clause and no SQL type until set.
     */
    public TableColumn() {
    }

    /**
     * 构造一个表的column对象
     *
     * @param columnName     列名
     * @param columntype     列类型 - >主键类型
     * @param columnDataType 列的对应数据类型 - varchar/int/double/date
     * @param length         列的长度
     */
    public TableColumn(String columnName, byte columntype, byte columnDataType, int length) {
        this.columnName = columnName;
        this.columnDataType = columnDataType;
        this.columnLength = length;
        this.columnType = columntype;
        // An auto-increment key takes no value of its own, so its data type is forced to DATA_NONE
        // whatever was passed.
        if (this.columnType == TYPE_PRIMARY_IDENTIFY) {
            this.columnDataType = DATA_NONE;
        }
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public byte getColumnType() {
        return columnType;
    }

    public void setColumnType(byte columnType) {
        this.columnType = columnType;
    }

    public byte getColumnDataType() {
        return columnDataType;
    }

    public void setColumnDataType(byte columnDataType) {
        this.columnDataType = columnDataType;
    }

    public int getColumnLength() {
        return columnLength;
    }

    public void setColumnLength(int columnLength) {
        this.columnLength = columnLength;
    }

    public void setDefaultValue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public String getDefaultValue() {
        return this.defaultvalue;
    }


}
