// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A card being bound: holder, id card, phone and bank. */
public class NewBankCardModel implements Parcelable {

    private String name;
    private String personId;
    private String phone;
    private String cardNo;
    private BankModel bank;

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BankModel getBank() {
        return bank;
    }

    public void setBank(BankModel bank) {
        this.bank = bank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(personId);
        dest.writeString(phone);
        dest.writeString(cardNo);
        dest.writeParcelable(bank, flags);
    }

    public static final Creator<NewBankCardModel> CREATOR = new Creator<NewBankCardModel>() {
        @Override
        public NewBankCardModel createFromParcel(Parcel source) {
            NewBankCardModel model = new NewBankCardModel();
            model.name = source.readString();
            model.personId = source.readString();
            model.phone = source.readString();
            model.cardNo = source.readString();
            model.bank = source.readParcelable(BankModel.class.getClassLoader());
            return model;
        }

        @Override
        public NewBankCardModel[] newArray(int size) {
            return new NewBankCardModel[size];
        }
    };
}
