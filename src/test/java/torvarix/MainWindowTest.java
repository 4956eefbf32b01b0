/*
 * Checks the main window's form. It covers the latitude shown for a province, and how the exposure
 * choice fills or locks the inclination, overhang and screen controls. It also covers the
 * validation and hint alerts fired by mouse exit and enter on fields, the saving calculation and
 * its glass C recalculation, writing the report, and clearing the form. Each test opens a fresh
 * main window and keeps it in main, and the small helpers route to Fx with that stage. Windows
 * left open are closed after each test by WindowTest.
 */
package torvarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainWindowTest extends WindowTest {

    /**
     * Set by each test through Fx.openMain; the helpers below use it, so they only work after
     * that.
     */
    private Stage main;

    private String text(String id) {
        return Fx.text(main, id);
    }

    private void type(String id, String value) {
        Fx.type(main, id, value);
    }

    private void choose(String id, String value) {
        Fx.choose(main, id, value);
    }

    private boolean disabled(String id) {
        return Fx.disabled(main, id);
    }

    /** Province MI, EER 3, 2 m², double clear glass, SUD, gtot 0.10. */
    private void fillForm() {
        main = Fx.openMain();
        choose("ProvCombo", "MI");
        choose("VetroCombo", "Vetro doppio chiaro");
        choose("ESPOCombo", "SUD");
        // Values are set with setText and no mouse exit, so the per-field validation alerts don't
        // fire here.
        type("TEXT_EER", "3");
        type("TEXT_SUPERFICIE", "2");
        type("TEXT_GTOT", "0.10");
    }

    /** The filled form, computed with Calcola, answering No to the glass C question. */
    private void calculate() {
        fillForm();
        // Calcola asks whether the glass is type C. Answering No keeps gtot at the typed 0.10. The
        // press is posted so that this question can be answered.
        Fx.press(main, "Bottone_Calcola");
        Fx.answer("No");
    }

    @Test
    void provinceShowsItsLatitude() {
        main = Fx.openMain();
        choose("ProvCombo", "MI");
        // Latitude is shown in degrees and minutes and changes with each province chosen.
        assertEquals("45°28'", text("LAT_TextField"));
        choose("ProvCombo", "PA");
        assertEquals("38°07'", text("LAT_TextField"));
    }

    @Test
    void exposureAndInclinationRules() {
        // A result is computed first so the test can show that switching exposure clears it.
        calculate();
        assertFalse(text("TEXT_RISPARMIORISULTATO").isEmpty());

        // A horizontal exposure clears the result, disables saving and forces the inclination to
        // 0.00. It disables the overhang radio and the manual inclination box, and of the three
        // screen buttons leaves only btn_SCHV enabled.
        choose("ESPOCombo", "P-ORIZZONTALE");
        assertEquals("", text("TEXT_RISPARMIORISULTATO"));
        assertTrue(disabled("Bottone_Salva"));
        assertEquals("0.00", text("TEXT_INCLINAZIONE"));
        assertTrue(disabled("RADIOPRESAGGOSTRSI"));
        assertTrue(disabled("CheckBoxInclinazione"));
        assertFalse(disabled("btn_SCHV"));
        assertTrue(disabled("btn_SCHINCL"));
        assertTrue(disabled("btn_SCHORIZ"));

        // A vertical exposure such as OVEST sets inclination to 90.00 and enables the overhang
        // radio and both remaining screen buttons.
        choose("ESPOCombo", "OVEST");
        assertEquals("90.00", text("TEXT_INCLINAZIONE"));
        assertFalse(disabled("RADIOPRESAGGOSTRSI"));
        assertFalse(disabled("btn_SCHINCL"));
        assertFalse(disabled("btn_SCHORIZ"));

        CheckBox manual = Fx.node(main, "CheckBoxInclinazione");
        // fire toggles the box. Ticking empties and unlocks the inclination field and disables the
        // overhang radio and the inclined screen; unticking restores 90.00 and locks the field
        // again.
        Fx.run(manual::fire);
        assertEquals("", text("TEXT_INCLINAZIONE"));
        assertFalse(disabled("TEXT_INCLINAZIONE"));
        assertTrue(disabled("RADIOPRESAGGOSTRSI"));
        assertTrue(disabled("btn_SCHINCL"));
        Fx.run(manual::fire);
        assertEquals("90.00", text("TEXT_INCLINAZIONE"));
        assertTrue(disabled("TEXT_INCLINAZIONE"));

        RadioButton si = Fx.node(main, "RADIOPRESAGGOSTRSI");
        // Sì enables the horizontal overhang box and No disables it again.
        Fx.run(() -> si.setSelected(true));
        assertFalse(disabled("CheckBoxPresAggOriz"));
        RadioButton no = Fx.node(main, "RADIOPRESAGGOSTRNO");
        Fx.run(() -> no.setSelected(true));
        assertTrue(disabled("CheckBoxPresAggOriz"));
    }

    /**
     * Types a value, fires a mouse exit to trigger that field's check, answers the alert and
     * requires the field to have been emptied. Returns the alert text for the caller to check.
     */
    private String exitWith(String id, String value) {
        type(id, value);
        Fx.mouse(Fx.node(main, id), MouseEvent.MOUSE_EXITED);
        String message = Fx.answer();
        assertEquals("", text(id));
        return message;
    }

    @Test
    void fieldChecksAndHints() {
        main = Fx.openMain();
        // Entering the EER field with the mouse shows a hint alert that mentions EER.
        Fx.mouse(Fx.node(main, "TEXT_EER"), MouseEvent.MOUSE_ENTERED);
        assertTrue(Fx.answer().contains("EER"));
        assertTrue(exitWith("TEXT_EER", "abc").startsWith("Inserire un valore numerico"));
        // Shown ranges: EER above 0 and below 9, surface non-negative and below 100, and gtot
        // refused at 0.5 with a message citing 0.35, or when negative.
        assertEquals("Inserire un valore inferiore a 9", exitWith("TEXT_EER", "12"));
        assertEquals("Non sono ammessi valori negativi e il valore zero", exitWith("TEXT_EER", "0"));
        assertEquals("Inserire il valore in metri quadrati, inferiore a 100", exitWith("TEXT_SUPERFICIE", "150"));
        assertEquals("Non sono ammessi valori negativi", exitWith("TEXT_SUPERFICIE", "-1"));
        assertTrue(exitWith("TEXT_GTOT", "0.5").contains("0.35"));
        assertTrue(exitWith("TEXT_GTOT", "-0.1").startsWith("Non sono ammessi valori negativi"));
        // The inclination field only becomes editable with a vertical exposure and the manual box
        // ticked; it then accepts 5 to 85 degrees.
        choose("ESPOCombo", "SUD");
        CheckBox manual = Fx.node(main, "CheckBoxInclinazione");
        Fx.run(manual::fire);
        assertEquals("Inserire un valore inferiore o uguale a 85 gradi.", exitWith("TEXT_INCLINAZIONE", "88"));
        assertEquals("Non sono ammessi valori inferiori a 5 gradi.", exitWith("TEXT_INCLINAZIONE", "2"));
        // A valid value raises no alert and stays in the field.
        type("TEXT_EER", "3");
        Fx.mouse(Fx.node(main, "TEXT_EER"), MouseEvent.MOUSE_EXITED);
        assertFalse(Fx.alertOpen());
        assertEquals("3", text("TEXT_EER"));

        // Every button labelled "?" is fired inside one posted task. The alert answered below is
        // the first one opened, which here must be the horizontal overhang hint.
        Fx.post(() -> main.getScene().getRoot().lookupAll(".button").stream()
                .filter(b -> "?".equals(((javafx.scene.control.Button) b).getText()))
                .forEach(b -> ((javafx.scene.control.Button) b).fire()));
        assertTrue(Fx.answer().startsWith("Un aggetto orizzontale"));
    }

    @Test
    void calculationGivesAPositiveSavingAndRecalculatesForGlassC() {
        calculate();
        double saving = Double.parseDouble(text("TEXT_RISPARMIORISULTATO"));
        assertTrue(saving > 0);
        assertFalse(disabled("Bottone_Salva"));

        Fx.press(main, "Bottone_Calcola");
        // Answering Sì recalculates with gtot 0.13 and announces it in a second alert. The new
        // saving must be lower than the one obtained with 0.10.
        Fx.answer("Si");
        assertTrue(Fx.answer().startsWith("E' stato ricalcolato"));
        assertEquals("0.13", text("TEXT_GTOT"));
        assertTrue(Double.parseDouble(text("TEXT_RISPARMIORISULTATO")) < saving);

        // With the surface empty, Calcola refuses with an incomplete-form alert and leaves the
        // result empty.
        type("TEXT_SUPERFICIE", "");
        Fx.press(main, "Bottone_Calcola");
        assertEquals("Compila tutti i campi, manca qualche selezione o inserimento", Fx.answer());
        assertEquals("", text("TEXT_RISPARMIORISULTATO"));
    }

    @Test
    void salvaWritesTheReport(@TempDir Path dir) throws Exception {
        calculate();
        String saving = text("TEXT_RISPARMIORISULTATO");
        Path report = dir.resolve("report.txt");
        // saveAs answers the save dialog with this path. The report is plain text, one value per
        // line, and the saving follows its label line exactly as shown on screen.
        SaveDialog.saveAs(Fx.node(main, "Bottone_Salva"), report);
        String written = Files.readString(report);
        assertTrue(written.contains("MI\n"));
        assertTrue(written.contains("Vetro doppio chiaro\n"));
        assertTrue(written.contains("Risparmio di energia primaria non rinnovabile [kWh/anno]:\n" + saving + "\n"));
    }

    @Test
    void pulisciClearsTheForm() {
        calculate();
        // Pulisci puts both combos back on "Seleziona", the latitude on "--", empties every typed
        // field and disables saving again.
        Fx.press(main, "Bottone_Pulisci");
        assertEquals("Seleziona", Fx.call(() -> ((ComboBox<?>) Fx.node(main, "ProvCombo")).getValue()));
        assertEquals("Seleziona", Fx.call(() -> ((ComboBox<?>) Fx.node(main, "ESPOCombo")).getValue()));
        assertEquals("--", text("LAT_TextField"));
        for (String id : new String[]{"TEXT_EER", "TEXT_SUPERFICIE", "TEXT_GTOT", "TEXT_INCLINAZIONE", "TEXT_RISPARMIORISULTATO"}) {
            assertEquals("", text(id), id);
        }
        assertTrue(disabled("Bottone_Salva"));
    }
}
