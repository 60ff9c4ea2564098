package app.keyboard.ui;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;

/**
 * Posted 500 ms after a voice result; lets the next result be typed again.
 */
public class ResetBufferTask implements Runnable {
    public final FarsiKeyboardService service;

    public ResetBufferTask(FarsiKeyboardService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.bufferFlag = false;
    }
}
