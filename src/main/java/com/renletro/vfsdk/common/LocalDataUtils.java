/*
 * Stores, reads and clears the last bank id used for payment. It keeps the id under one key
 * through the SharedPreferenceUtil singleton. Clearing writes an empty string instead of deleting
 * the key.
 */
package com.renletro.vfsdk.common;

public class LocalDataUtils {

    private static LocalDataUtils mInstance;

    private String TAG = getClass().getName();

    private String lastPayBankIdKey = "last_pay_bank_id";

    private LocalDataUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static LocalDataUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LocalDataUtils();
        }
        return mInstance;
    }

    public String getLastPayBankId() {
        return SharedPreferenceUtil.getInstance().getStringValueFromSP(lastPayBankIdKey);
    }

    public void setLastPayBankId(String bankId) {
        SharedPreferenceUtil.getInstance().setStringDataIntoSP(lastPayBankIdKey, bankId);
    }

    public void removeLastPayBankId(){
        SharedPreferenceUtil.getInstance().setStringDataIntoSP(lastPayBankIdKey,"");
    }
}
