// Stand-in for the speech-recognition animation view: a plain View.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View {
    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
