/*
 * Opens the main window, checks the item counts of its province, glass and exposure lists, and
 * checks that Esci closes it.
 */
package torvarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javafx.scene.control.ComboBox;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;

class StartTest extends WindowTest {

    @Test
    void mainWindowOpensWithTheListsAndEsciClosesIt() {
        Stage main = Fx.openMain();
        ComboBox<String> prov = Fx.node(main, "ProvCombo");
        ComboBox<String> vetro = Fx.node(main, "VetroCombo");
        ComboBox<String> espo = Fx.node(main, "ESPOCombo");
        assertEquals("Seleziona", prov.getItems().get(0));
        // The 108 items include the "Seleziona" placeholder at index 0.
        assertEquals(108, prov.getItems().size());
        assertEquals(4, vetro.getItems().size());
        assertEquals(6, espo.getItems().size());
        // press posts the click, so the test waits for the stage to hide instead of checking at
        // once.
        Fx.press(main, "Bottone_ESCI");
        Fx.until(() -> !main.isShowing());
        assertFalse(main.isShowing());
    }
}
