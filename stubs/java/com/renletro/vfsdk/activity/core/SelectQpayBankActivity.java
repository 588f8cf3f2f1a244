// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renletro.vfsdk.model.BankModel;

/** Bank list for binding a card; the chosen BankModel goes back under "bank". */
public class SelectQpayBankActivity extends Activity {

    private static final String[] BANKS = { "中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, BANKS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankModel bank = new BankModel();
                bank.setBankName(BANKS[position]);
                Intent intent = new Intent();
                intent.putExtra("bank", bank);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(list);
    }
}
