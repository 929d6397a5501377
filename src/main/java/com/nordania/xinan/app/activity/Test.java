/*
 * Shows the item_convenient_list layout and runs ButterKnife binding; it declares no bound fields.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.nordania.xinan.R;

public class Test extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_convenient_list);
        ButterKnife.bind(this);
    }

}
