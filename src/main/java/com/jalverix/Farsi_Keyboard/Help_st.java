/*
 * Shows the help layout with a back button that closes the screen and a setup button that opens
 * Enable_Keyboard on top of it.
 */
package com.jalverix.Farsi_Keyboard;

import a.b.k.l;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.Farsi_Keyboard.New_Acts.Enable_Keyboard;
import com.jalverix.persian.english.language.keyboard.typing.R;

/**
 * How-to-use screen: the steps to enable, select and test the keyboard, and a button into the
 * setup walk-through.
 */
public class Help_st extends l {

    /**
     * Both buttons are wired once on creation; back only finishes, so leaving the setup screen
     * returns here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_st);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.go_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Help_st.this, Enable_Keyboard.class));
            }
        });
    }
}
