/*
 * Checks the sub-windows opened from the main window. There are three geometry windows (horizontal
 * overhang, vertical fin, obstruction), each opened by ticking a box after choosing Sì. Each
 * computes a characteristic angle as the arctangent of opposite over adjacent leg, and on exit
 * hands the angle and three reduction factors back to that box's column in main. There are also
 * three screen windows, which compute gtot from opacity, colour and position or exposure, and on
 * exit copy an accepted gtot into TEXT_GTOT. Each test starts from a fresh main window with MI,
 * double clear glass and a given exposure.
 */
package torvarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SubWindowsTest extends WindowTest {

    private Stage main;

    /** Main window with MI (45.5°N), double clear glass and the given exposure. */
    private void openMain(String exposure) {
        main = Fx.openMain();
        Fx.choose(main, "ProvCombo", "MI");
        Fx.choose(main, "VetroCombo", "Vetro doppio chiaro");
        Fx.choose(main, "ESPOCombo", exposure);
    }

    /** Ticks one of the overhang/obstruction boxes, as a user does after choosing Sì. */
    private Stage tick(String box, String title) {
        RadioButton si = Fx.node(main, "RADIOPRESAGGOSTRSI");
        // Sì comes first because the overhang and obstruction boxes stay disabled while No is
        // selected.
        Fx.run(() -> si.setSelected(true));
        CheckBox c = Fx.node(main, box);
        // Posted, since ticking opens the geometry window, which may wait until closed.
        Fx.post(() -> c.setSelected(true));
        return Fx.window(title);
    }

    private Stage angle(String box, String title, String opposite, String adjacent) {
        Stage w = tick(box, title);
        // Each geometry window's ids end with the same suffix; any box other than the two overhang
        // boxes maps to OSTRU.
        String suffix = box.equals("CheckBoxPresAggOriz") ? "AGGORIZ" : box.equals("CheckBoxPresAggVert") ? "AGGVERT" : "OSTRU";
        Fx.type(w, "TEXT_CATOPPOSTO" + suffix, opposite);
        Fx.type(w, "TEXT_CATADIACENTE" + suffix, adjacent);
        // The press is posted so an out-of-range alert can be answered by the caller.
        Fx.press(w, "CALCANGOLO" + suffix);
        return w;
    }

    private List<String> factors(String suffix) {
        // The three factors of one column, read from FattridGIU_, FattridLUG_ and FattridAGO_ plus
        // the suffix.
        return List.of(Fx.text(main, "FattridGIU_" + suffix), Fx.text(main, "FattridLUG_" + suffix),
                Fx.text(main, "FattridAGO_" + suffix));
    }

    @Test
    void overhangAngleArrivesWithItsFactors() {
        openMain("SUD");
        Stage w = angle("CheckBoxPresAggOriz", "Dati geometrici aggetto orizzontale", "1", "1");
        // atan(1/1) = 45°, shown with two decimals.
        assertEquals("45.00", Fx.text(w, "TextField_ANGOLOCARATTAGGORIZ"));
        // Closing with ESCI returns the angle and its factors 0.61, 0.62 and 0.65 to the AggO
        // column of main.
        Fx.press(w, "ESCIAGGORIZ");
        assertFalse(w.isShowing());
        assertEquals("45.00", Fx.text(main, "ANGOLOCARATT_AggO"));
        assertEquals(List.of("0.61", "0.62", "0.65"), factors("AggO"));
    }

    @Test
    void finExposureFollowsTheGlazingAndItsFactorsArrive() {
        openMain("SUD");
        Stage w = tick("CheckBoxPresAggVert", "Dati geometrici aggetto verticale");
        ComboBox<String> esp = Fx.node(w, "COMBOOESPTENDAAGGVERT");
        // For a SUD glazing the fin's exposure list is EST, OVEST and then "Seleziona".
        assertEquals(List.of("EST", "OVEST", "Seleziona"), Fx.call(() -> List.copyOf(esp.getItems())));
        Fx.type(w, "TEXT_CATOPPOSTOAGGVERT", "1");
        Fx.type(w, "TEXT_CATADIACENTEAGGVERT", "2");
        Fx.press(w, "CALCANGOLOAGGVERT");
        // Legs alone are refused until a fin exposure is chosen.
        assertEquals("Mancano degli inserimenti. Compila tutti i campi", Fx.answer());
        Fx.choose(w, "COMBOOESPTENDAAGGVERT", "EST");
        Fx.press(w, "CALCANGOLOAGGVERT");
        Fx.press(w, "ESCIAGGVERT");
        assertEquals("EST", Fx.text(main, "ESPOS_AggV"));
        // atan(1/2) = 26.565°, rounded to 26.57. The chosen EST is also copied into main.
        assertEquals("26.57", Fx.text(main, "ANGOLOCARATT_AggV"));
        assertEquals(List.of("0.86", "0.86", "0.86"), factors("AggV"));
    }

    @Test
    void obstructionAngleArrivesInTheFobOColumn() {
        openMain("SUD");
        Stage w = angle("CheckBoxPresostruzione", "Dati geometrici ostruzione", "1", "2");
        Fx.press(w, "ESCIOSTRU");
        assertEquals("26.57", Fx.text(main, "ANGOLOCARATT_Ostr"));
        assertEquals(List.of("0.82", "0.82", "0.81"), factors("Ostr"));
        // An obstruction fills only the Ostr column; the overhang column keeps its neutral 1.00
        // factors.
        assertEquals(List.of("1.00", "1.00", "1.00"), factors("AggO"));
    }

    @Test
    void geometryWindowsRefuseBadAnglesAndValues() {
        openMain("SUD");
        // Legs 2 and 1 give atan(2) = 63.43°, which is refused, and both legs are emptied.
        Stage w = angle("CheckBoxPresAggOriz", "Dati geometrici aggetto orizzontale", "2", "1");
        assertEquals("Angolo caratteristico fuori range. Controlla l'inserimento dei cateti", Fx.answer());
        assertEquals("", Fx.text(w, "TEXT_CATOPPOSTOAGGORIZ"));
        assertEquals("", Fx.text(w, "TEXT_CATADIACENTEAGGORIZ"));
        Fx.press(w, "CALCANGOLOAGGORIZ");
        assertEquals("Mancano degli inserimenti. Compila tutti i campi", Fx.answer());
        Fx.type(w, "TEXT_CATOPPOSTOAGGORIZ", "-1");
        Fx.mouse(Fx.node(w, "TEXT_CATOPPOSTOAGGORIZ"), MouseEvent.MOUSE_EXITED);
        assertEquals("Non sono ammessi valori negativi", Fx.answer());
        Fx.type(w, "TEXT_CATADIACENTEAGGORIZ", "0");
        Fx.mouse(Fx.node(w, "TEXT_CATADIACENTEAGGORIZ"), MouseEvent.MOUSE_EXITED);
        // The adjacent leg is the divisor of the ratio, so zero is refused as well as negatives.
        assertEquals("Non sono ammessi valori negativi o nulli per il cateto adiacente", Fx.answer());
        Fx.press(w, "ESCIAGGORIZ");
        // Leaving without a valid angle unticks the box and leaves 0.00 in main.
        assertFalse(Fx.call(() -> ((CheckBox) Fx.node(main, "CheckBoxPresAggOriz")).isSelected()));
        assertEquals("0.00", Fx.text(main, "ANGOLOCARATT_AggO"));

        Stage o = angle("CheckBoxPresostruzione", "Dati geometrici ostruzione", "1", "1");
        // For the obstruction, 45° is already out of range, while 26.57° was accepted in the
        // previous test.
        assertEquals("Angolo caratteristico fuori range. Controlla l'inserimento dei cateti", Fx.answer());
        assertEquals("", Fx.text(o, "TextField_ANGOLOCARATTOSTRU"));
    }

    /**
     * Opens a screen window from its main-window button and waits for it by title.
     */
    private Stage screen(String button, String title) {
        Fx.press(main, button);
        return Fx.window(title);
    }

    /**
     * Colour is always "bianco" here; returns the computed gtot as shown in the window.
     */
    private String parallel(Stage w, String opacity, String position) {
        Fx.choose(w, "COMBOOPACITASCHV", opacity);
        Fx.choose(w, "COMBOCOLORESCHV", "bianco");
        Fx.choose(w, "COMBOPOSIZIONESCHV", position);
        Fx.press(w, "CALCOLAGTOTSCHV");
        return Fx.text(w, "TextField_gtotschv");
    }

    @Test
    void parallelScreenGtotIsHandedBackAndItsDeclarationSaved(@TempDir Path dir) throws Exception {
        openMain("SUD");
        Stage w = screen("btn_SCHV", "Schermatura verticale o parallela");
        // The glass chosen in main is shown in the screen window.
        assertEquals("Vetro doppio chiaro", Fx.text(w, "TEXT_VETROSCHV"));
        assertEquals("0.34", parallel(w, "Opaco", "Interna"));
        assertFalse(Fx.disabled(w, "Bottone_SalvaDOPSCHV"));
        Path dop = dir.resolve("dop.txt");
        SaveDialog.saveAs(Fx.node(w, "Bottone_SalvaDOPSCHV"), dop);
        String written = Files.readString(dop);
        // The declaration lists each choice under its label, with "non richiesto." for exposure.
        // Its gtot line pads the value before the glass name.
        assertTrue(written.contains("Schermatura verticale o parallela.\nEsposizione:\nnon richiesto.\nOpacità:\nOpaco\nColore:\nbianco\nPosizione:\nInterna\n"));
        assertTrue(written.contains("0.34          |Vetro doppio chiaro\n"));
        Fx.press(w, "ESCISCHV");
        // ESCISCHV copies the accepted 0.34 into the main form's gtot field.
        assertEquals("0.34", Fx.text(main, "TEXT_GTOT"));
    }

    @Test
    void parallelScreenFormulaFollowsThePositionAndRefusesHighGtot() {
        openMain("SUD");
        Stage w = screen("btn_SCHV", "Schermatura verticale o parallela");
        // For an opaque white screen, gtot is 0.05 outside, 0.17 between two panes and 0.34
        // inside.
        assertEquals("0.05", parallel(w, "Opaco", "Esterna"));
        assertEquals("0.17", parallel(w, "Opaco", "Integrata tra due superfici vetrate"));
        parallel(w, "Molto trasparente", "Interna");
        // Very transparent inside gives 0.52. It is announced as not carried over, saving is
        // disabled and closing leaves TEXT_GTOT empty.
        assertTrue(Fx.answer().startsWith("Il valore del fattore di trasmissione solare non sarà inserito"));
        assertEquals("0.52", Fx.text(w, "TextField_gtotschv"));
        assertTrue(Fx.disabled(w, "Bottone_SalvaDOPSCHV"));
        Fx.press(w, "ESCISCHV");
        assertFalse(w.isShowing());
        assertEquals("", Fx.text(main, "TEXT_GTOT"));
    }

    @Test
    void inclinedScreenGtotIsHandedBack() {
        openMain("SUD");
        // A 45.00° overhang is entered and its window closed first, so the inclined screen's 0.19
        // below is obtained with that angle in place.
        Fx.press(angle("CheckBoxPresAggOriz", "Dati geometrici aggetto orizzontale", "1", "1"), "ESCIAGGORIZ");
        Stage w = screen("btn_SCHINCL", "Schermatura obliqua");
        assertEquals(2, Fx.call(() -> ((ComboBox<?>) Fx.node(w, "COMBOOPACITASCHOBL")).getItems().size()));
        // The exposure shown is copied from main.
        assertEquals("SUD", Fx.text(w, "TextFieldESPOSIZIONESCHOBL"));
        Fx.choose(w, "COMBOOPACITASCHOBL", "Opaco");
        Fx.press(w, "CALCOLAGTOTSCHOBL");
        assertEquals("0.19", Fx.text(w, "TextField_gtotschOBL"));
        Fx.press(w, "ESCISCHOOBL");
        assertEquals("0.19", Fx.text(main, "TEXT_GTOT"));
    }

    /**
     * Opens a fresh main window at the given exposure, computes an opaque horizontal screen and
     * returns its gtot, leaving the window open.
     */
    private String horizontal(String exposure) {
        openMain(exposure);
        Stage w = screen("btn_SCHORIZ", "Schermatura orizzontale");
        assertEquals(2, Fx.call(() -> ((ComboBox<?>) Fx.node(w, "COMBOOPACITASCHORIZ")).getItems().size()));
        Fx.choose(w, "COMBOOPACITASCHORIZ", "Opaco");
        Fx.press(w, "CALCOLAGTOTSCHORIZ");
        return Fx.text(w, "TextField_gtotschORIZ");
    }

    @Test
    void horizontalScreenFactorFollowsTheExposure() {
        assertEquals("0.34", horizontal("SUD"));
        Fx.press(Fx.window("Schermatura orizzontale"), "ESCISCHORIZ");
        assertEquals("0.34", Fx.text(main, "TEXT_GTOT"));
        // Closes everything, since horizontal opens a new main window and the field main is
        // replaced.
        Fx.closeAll();

        horizontal("EST");
        // For EST the same screen gives 0.46, which is refused like 0.52 above, so saving stays
        // disabled and nothing reaches TEXT_GTOT.
        assertTrue(Fx.answer().startsWith("Il valore del fattore di trasmissione solare non sarà inserito"));
        Stage w = Fx.window("Schermatura orizzontale");
        assertEquals("0.46", Fx.text(w, "TextField_gtotschORIZ"));
        assertTrue(Fx.disabled(w, "Bottone_SalvaDOPSCHORIZ"));
        Fx.press(w, "ESCISCHORIZ");
        assertEquals("", Fx.text(main, "TEXT_GTOT"));
    }
}
