package torvarix;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;

/** Test helper: answers the native save dialog by typing the file's path and Enter (xdotool). */
final class SaveDialog {

    private SaveDialog() {
    }

    /** Presses the button that opens the dialog; the dialog blocks the FX thread until it closes. */
    static void saveAs(Button save, Path file) throws Exception {
        // Posted, because the native dialog blocks the FX thread; a direct call would block the
        // test too.
        Platform.runLater(save::fire);
        // Xvfb has no window manager: the dialog (the one window of class "java") gets the focus by hand
        xdotool("search", "--sync", "--onlyvisible", "--classname", "^java$", "windowfocus", "--sync", "%1",
                "sleep", "0.5", "type", "--delay", "20", file.toString());
        // Return is pressed at polls 0, 30, 60 and 90, after a 0.8 s wait each time. That gives at
        // most about 100 × 0.1 + 4 × 0.8 = 13.2 s. If no file ever appears, the method returns
        // without error.
        for (int i = 0; i < 100 && !Files.exists(file); i++) {
            if (i % 30 == 0) {
                Thread.sleep(800);
                xdotool("key", "Return");
            }
            Thread.sleep(100);
        }
        // The file exists as soon as it is created, possibly before it is fully written.
        Thread.sleep(300);
    }

    private static void xdotool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        System.arraycopy(args, 0, command, 1, args.length);
        // The exit code is not checked. A command still running after 30 s is left running.
        new ProcessBuilder(command).inheritIO().start().waitFor(30, TimeUnit.SECONDS);
    }
}
