// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A bound bank card. */
public class BankCardModel implements Parcelable {

    private String bankcardId;
    private String bankName;
    private String cardNo;

    public String getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankcardId);
        dest.writeString(bankName);
        dest.writeString(cardNo);
    }

    public static final Creator<BankCardModel> CREATOR = new Creator<BankCardModel>() {
        @Override
        public BankCardModel createFromParcel(Parcel source) {
            BankCardModel model = new BankCardModel();
            model.bankcardId = source.readString();
            model.bankName = source.readString();
            model.cardNo = source.readString();
            return model;
        }

        @Override
        public BankCardModel[] newArray(int size) {
            return new BankCardModel[size];
        }
    };
}
