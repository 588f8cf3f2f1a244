/*
 * Hosts two tab fragments, wallet and my-info, that share one content container and are switched
 * by a TabView. The token from the launching intent is kept in a static field and read back
 * through getToken. Fragments restored after recreation are found by their tags "0" and "1", which
 * match the tab index used when adding them. Pressing back closes the activity.
 */
package com.renletro.vfsdk.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.alnevex.rent.cartrain.R;
import com.renletro.vfsdk.activity.BaseActivity;
import com.renletro.vfsdk.view.mainview.TabView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    private Fragment mContent;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private TabView mTabView;
    private static final int EXIT_APP_INTERVAL = 2000;
    private long mExitTime;
    private static String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsPush(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The field is static, so every new instance overwrites the value seen by all callers, and
        // it is null when the intent has no "token" extra.
        token = getIntent().getStringExtra("token");
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        Fragment wallet = fragmentManager.findFragmentByTag("0");
        Fragment myInfo = fragmentManager.findFragmentByTag("1");
        fragments.add(wallet != null ? wallet : new WalletActivity());
        fragments.add(myInfo != null ? myInfo : new MyInfoActivity());
        // A placeholder that never matches either tab, so the first addFragmentStack(0) always
        // switches to the wallet tab.
        mContent = new Fragment();

        addFragmentStack(0);
        mTabView = (TabView) findViewById(R.id.tab_view);
        mTabView.setCheckedItem(0);
        mTabView.setOnCheckedChangeListener(new TabView.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(int resId) {
                addFragmentStack(resId);
                // refresh the first tab each time it is shown again
                if(resId == 0){
                    // Calls onResume directly on the fragment just shown, the wallet tab.
                    mContent.onResume();
                }
            }
        });

    }
    @Override
    public void initWidget() {

    }

    /**
     * Picking the current tab again commits an empty transaction. A tab not yet added is added
     * with its index as tag after hiding the current one; an added tab is shown after hiding every
     * tab. Example: from 0, tapping 1 adds my-info as "1"; tapping 0 again hides both and shows
     * wallet.
     */
    private void addFragmentStack(int resId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment frag = fragments.get(resId);
        if (mContent != frag) {
            if (!frag.isAdded()) {
                ft.hide(mContent).add(R.id.layout_content, frag, resId + "");
            }else {
                for (Fragment fragment : fragments) {
                    ft.hide(fragment);
                }
            }
            ft.show(frag);
            mContent = frag;
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, not auto-repeat, closes the activity at once; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public String getToken(){
        return token;
    }
}
