// Stand-in for the speech library's listener base (shrunk name b.d.a.a.c.a_2): an android.speech.RecognitionListener whose methods do nothing.
package b.d.a.a.c;

import android.os.Bundle;
import android.speech.RecognitionListener;

public abstract class a_2 implements RecognitionListener {
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onResults(Bundle results) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
