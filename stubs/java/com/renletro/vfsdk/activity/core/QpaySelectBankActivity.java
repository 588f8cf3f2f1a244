// Stand-in for the payment SDK (billing service, not rebuilt).
package com.renletro.vfsdk.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renletro.vfsdk.model.NewBankCardModel;

/**
 * Other quick-pay cards: takes a new card's number, has AddQpayInputInfoActivity fill in the
 * holder, and hands the card back as "is_new_card" true plus the NewBankCardModel under "bank".
 */
public class QpaySelectBankActivity extends Activity {

    private static final int ADD_CARD_CODE = 100;

    private EditText etCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        etCardNo = new EditText(this);
        etCardNo.setHint("银行卡号");
        layout.addView(etCardNo);
        Button btnAdd = new Button(this);
        btnAdd.setText("添加银行卡");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etCardNo.getText().toString().matches("\\d{12,19}")) {
                    Toast.makeText(QpaySelectBankActivity.this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(QpaySelectBankActivity.this, AddQpayInputInfoActivity.class);
                intent.putExtra("token", getIntent().getStringExtra("token"));
                startActivityForResult(intent, ADD_CARD_CODE);
            }
        });
        layout.addView(btnAdd);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ADD_CARD_CODE) {
            NewBankCardModel bank = data.getParcelableExtra("bank");
            bank.setCardNo(etCardNo.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("is_new_card", true);
            intent.putExtra("bank", bank);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
