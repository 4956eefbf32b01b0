/*
 * Drives the program's JavaFX windows from the test thread. Each read or change of a control is
 * handed to the FX application thread, and the test thread waits for its result. Actions that may
 * open a modal alert are posted without waiting, so the test stays free to find that alert with
 * answer, press one of its buttons and read its text. Windows are found by exact title among
 * showing stages, and controls by id through a scene lookup. start runs once before any test, and
 * closeAll runs after each test.
 */
package torvarix;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

/** Test helper: drives the program's windows from the test thread, as a user would. */
final class Fx {

    private Fx() {
    }

    /**
     * registerPrimaryStage starts the FX toolkit. setImplicitExit(false) keeps the platform
     * running after the last window closes, so closeAll at the end of one test doesn't stop JavaFX
     * for the next.
     */
    static void start() throws Exception {
        FxToolkit.registerPrimaryStage();
        Platform.setImplicitExit(false);
    }

    /** Opens the main window as Torvarix.start does. */
    static Stage openMain() {
        // Posted rather than called through call, because start-up may show an alert (see
        // UpdateCheckTest) that would block the caller. The window is then awaited by its title.
        Platform.runLater(() -> new FXMLDocumentController().showStage());
        return window("ShadoWindow 1.22");
    }

    static <T> T call(Callable<T> c) {
        try {
            // asyncFx runs c on the FX thread, and the caller waits at most 20 seconds. A timeout,
            // or an exception thrown by c, is wrapped in IllegalStateException, so callers need no
            // checked exceptions.
            return WaitForAsyncUtils.asyncFx(c).get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void run(Runnable r) {
        call(() -> {
            r.run();
            return null;
        });
        // Lets the events and listeners triggered by r, such as a ComboBox value listener, finish
        // before the test reads the outcome.
        WaitForAsyncUtils.waitForFxEvents();
    }

    /** Posts an action that may open a modal window, which would block the caller. */
    static void post(Runnable r) {
        // r itself is not awaited, so a dialog it opens and waits on leaves the test thread free
        // to answer it.
        Platform.runLater(r);
        WaitForAsyncUtils.waitForFxEvents();
    }

    static void until(Callable<Boolean> condition) {
        try {
            // condition is evaluated on the FX thread at each poll. After 20 seconds without true,
            // the test fails with IllegalStateException.
            WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> call(condition));
        } catch (Exception e) {
            throw new IllegalStateException("condition not met in time", e);
        }
        WaitForAsyncUtils.waitForFxEvents();
    }

    static Stage window(String title) {
        // until only yields a boolean, so the stage is looked up again in a second FX call once it
        // is known to exist.
        until(() -> find(title) != null);
        return call(() -> find(title));
    }

    private static Stage find(String title) {
        for (Window w : Window.getWindows()) {
            // Only a showing Stage whose title matches exactly is returned; the first match in
            // Window.getWindows() order wins, and null means none.
            if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())) {
                return (Stage) w;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T node(Stage stage, String id) {
        // "#" selects by id. A missing node comes back as null, and the unchecked cast means a
        // wrong type only fails, with ClassCastException, where the caller assigns it.
        return call(() -> (T) stage.getScene().lookup("#" + id));
    }

    static String text(Stage stage, String id) {
        TextField f = node(stage, id);
        return call(f::getText);
    }

    static void type(Stage stage, String id, String value) {
        TextField f = node(stage, id);
        run(() -> f.setText(value));
    }

    static void choose(Stage stage, String id, String value) {
        ComboBox<String> c = node(stage, id);
        run(() -> c.setValue(value));
    }

    static boolean disabled(Stage stage, String id) {
        return call(() -> node(stage, id).isDisabled());
    }

    static void press(Stage stage, String id) {
        Button b = node(stage, id);
        // Fired through post because the button's handler may open an alert that waits for an
        // answer.
        post(b::fire);
    }

    static void mouse(Node n, javafx.event.EventType<MouseEvent> type) {
        // A synthetic event at 0,0 with no button, no modifier flags and no pick result; handlers
        // reached by fireEvent see only the given type as meaningful data.
        post(() -> n.fireEvent(new MouseEvent(type, 0, 0, 0, 0, null, 0,
                false, false, false, false, false, false, false, false, false, false, null)));
    }

    private static DialogPane dialog() {
        for (Window w : Window.getWindows()) {
            // An alert is recognised by a DialogPane as the scene root; the first showing one is
            // returned.
            if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
                return (DialogPane) w.getScene().getRoot();
            }
        }
        return null;
    }

    /** Waits for the open alert, answers it with the named button and returns its text. */
    static String answer(String button) {
        until(() -> dialog() != null);
        return call(() -> {
            DialogPane pane = dialog();
            for (ButtonType t : pane.getButtonTypes()) {
                if (t.getText().equals(button)) {
                    // The click is posted rather than run inside this call, since closing the
                    // dialog resumes the code that opened it, and that code may open the next
                    // alert. The content text is read before the click takes effect. If no
                    // button's text matches, nothing is pressed and the dialog stays open.
                    Platform.runLater(((Button) pane.lookupButton(t))::fire);
                }
            }
            return pane.getContentText();
        });
    }

    static String answer() {
        return answer("OK");
    }

    static boolean alertOpen() {
        // Runs pending FX events first, so an alert opened by a just-posted action has had its
        // chance to show.
        WaitForAsyncUtils.waitForFxEvents();
        return call(() -> dialog() != null);
    }

    static void closeAll() {
        // Five passes, so a window opened while others close is closed by a later pass. The window
        // list is copied because closing changes Window.getWindows() during the loop.
        for (int i = 0; i < 5; i++) {
            run(() -> {
                for (Window w : new ArrayList<>(Window.getWindows())) {
                    if (w instanceof Stage && w.isShowing()) {
                        ((Stage) w).close();
                    }
                }
            });
        }
    }
}
