// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A bank that quick pay supports. */
public class BankModel implements Parcelable {

    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
    }

    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel source) {
            BankModel model = new BankModel();
            model.bankName = source.readString();
            return model;
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };
}
