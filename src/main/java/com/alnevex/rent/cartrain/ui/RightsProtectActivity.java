/*
 * Shows a menu of rights-protection options under a custom title bar. Two entries open
 * TransferActivity and ComplainListActivity; Back closes the screen and Home opens MainActivity on
 * top of it.
 */
package com.alnevex.rent.cartrain.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevex.nutil.base.BaseActivity;
import com.alnevex.rent.cartrain.R;

public class RightsProtectActivity extends BaseActivity {

    private RelativeLayout btn_back;
    private TextView txt_title;
    private RelativeLayout btn_home;
    private LinearLayout layout_transfrom;
    private LinearLayout layout_complain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature request must come before setContentView, and the title layout is
        // applied after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_rights_protect);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        initControler();
        // Listeners use the views bound in initControler, so that call has to come first.
        initListener();
    }

    private void initControler() {
        btn_back = (RelativeLayout) GetControl(R.id.custom_btn_left);
        txt_title = (TextView) GetControl(R.id.custom_txt_title);
        btn_home = (RelativeLayout) GetControl(R.id.custom_btn_right);
        layout_transfrom = (LinearLayout) GetControl(R.id.layout_rights_protect_transfrom);
        layout_complain = (LinearLayout) GetControl(R.id.layout_rights_protect_complain);

        txt_title.setText("权益保障");
    }

    private void initListener() {

        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btn_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RightsProtectActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        layout_transfrom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each entry starts its target without finishing this menu, so Back returns here.
                Intent intent = new Intent(RightsProtectActivity.this,TransferActivity.class);
                startActivity(intent);
            }
        });

        layout_complain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RightsProtectActivity.this,ComplainListActivity.class);
                startActivity(intent);
            }
        });
    }
}
