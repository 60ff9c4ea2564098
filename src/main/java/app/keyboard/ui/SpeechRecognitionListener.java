/*
 * Speech-recognition callbacks for the keyboard service. On ready it shows an animation and a
 * listening prompt in the speech popup. On results it commits the first match to the current
 * editor, and on error it shows an error message. Each message is picked by service.inputLanguage,
 * where 0 selects the _fa strings. The service's speechPopup, listening, bufferFlag and
 * typedBuffer fields are shared with other code.
 */
package app.keyboard.ui;

import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.InputConnection;

import b.b.a.c_2;
import b.d.a.a.c.a_2;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;
import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.ArrayList;

public class SpeechRecognitionListener extends a_2 {
    public final FarsiKeyboardService service;

    public SpeechRecognitionListener(FarsiKeyboardService service) {
        this.service = service;
    }

    @Override
    public void onError(int error) {
        service.speechPopup.updateRecordingState(false);
        // Any inputLanguage other than 0 falls to the non-_fa strings.
        if (service.inputLanguage == 0) {
            service.speechPopup.showMessage(true, service.getResources().getString(R.string.error_recogniz_fa));
        } else {
            service.speechPopup.showMessage(true, service.getResources().getString(R.string.error_recogniz));
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        VoicePopup popup = service.speechPopup;
        c_2.c(popup.context).a(Integer.valueOf(R.raw.voice_typing_animation_350_350)).a(popup.gifView);
        popup.gifView.setVisibility(View.VISIBLE);
        popup.startButton.setVisibility(View.GONE);
        if (service.inputLanguage == 0) {
            service.speechPopup.showMessage(false, service.getResources().getString(R.string.listn_fa));
        } else {
            service.speechPopup.showMessage(false, service.getResources().getString(R.string.listn));
        }
        service.listening = false;
    }

    @Override
    public void onResults(Bundle results) {
        // Once a result is committed, bufferFlag is set and later results skip the commit until it
        // is cleared again. The popup message and recording state still update for those skipped
        // results.
        if (!service.bufferFlag) {
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            InputConnection connection = service.getCurrentInputConnection();
            // Only the first match is used, with typedBuffer in front and a space after; for
            // example, typedBuffer "ab" and match "cd" commit "abcd ". The cursor position 1 puts
            // the cursor after the committed text. An empty match list or a null input connection
            // throws here.
            connection.commitText(service.typedBuffer + matches.get(0) + " ", 1);
            service.bufferFlag = true;
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new ResetBufferTask(service), 500);
        }
        service.listening = false;
        if (service.inputLanguage == 0) {
            service.speechPopup.showMessage(false, service.getResources().getString(R.string.press_listn_fa));
        } else {
            service.speechPopup.showMessage(false, service.getResources().getString(R.string.press_listn));
        }
        service.speechPopup.updateRecordingState(true);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
