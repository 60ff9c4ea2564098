// Stand-in for the ads SDK's AdView: the banner view stand-in b.e.b.b.a.f_2 under its public name.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import b.e.b.b.a.f_2;

public class AdView extends f_2 {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
