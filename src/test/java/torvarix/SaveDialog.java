package torvarix;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.control.Button;

/** Test helper: answers the native save dialog by typing the file's path and Enter. */
final class SaveDialog {

    private SaveDialog() {
    }

    /** Presses the button that opens the dialog; the dialog blocks the FX thread until it closes. */
    static void saveAs(Button save, Path file) throws Exception {
        Platform.runLater(save::fire);
        Thread.sleep(2500);
        Robot robot = new Robot();
        robot.setAutoDelay(15);
        for (char c : file.toString().toCharArray()) {
            boolean shift = c == '_';
            int key = c == '/' ? KeyEvent.VK_SLASH : c == '.' ? KeyEvent.VK_PERIOD : c == '_' || c == '-' ? KeyEvent.VK_MINUS
                    : KeyEvent.getExtendedKeyCodeForChar(c);
            if (shift) {
                robot.keyPress(KeyEvent.VK_SHIFT);
            }
            robot.keyPress(key);
            robot.keyRelease(key);
            if (shift) {
                robot.keyRelease(KeyEvent.VK_SHIFT);
            }
        }
        for (int i = 0; i < 100 && !Files.exists(file); i++) {
            if (i % 25 == 0) {
                Thread.sleep(800);
                robot.keyPress(KeyEvent.VK_ENTER);
                robot.keyRelease(KeyEvent.VK_ENTER);
            }
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }
}
