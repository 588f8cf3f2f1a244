// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.model;

import java.util.ArrayList;

/** Answer of the query_bank_list service. */
public class BankCardListModel {

    private ArrayList<BankCardModel> cardList = new ArrayList<BankCardModel>();

    public ArrayList<BankCardModel> getCardList() {
        return cardList;
    }
}
