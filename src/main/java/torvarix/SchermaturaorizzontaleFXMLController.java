/*
 * Runs a JavaFX window that computes a total solar transmittance value for a horizontal shading
 * device, as the glass g value times a shading factor. It can hand that value back to the parent
 * FXMLDocumentController or write it into a text report. The constructor loads the FXML with this
 * object as controller, so initialize wires the four buttons, fills the opacity combo box from an
 * Access database through UCanAccess and copies the glass type and exposure from the parent. The
 * calculate action reads the g column from the database, picks a row by glass type and a factor by
 * opacity and exposure, and writes a two-decimal result. A listener on the result field enables
 * saving only for numbers up to 0.35, and exit passes the value to the parent only under that same
 * limit.
 */
package torvarix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class SchermaturaorizzontaleFXMLController {

    private Stage thisStage;
    /**
     * Parent controller that supplies the glass type and exposure texts and receives the accepted
     * result on exit; it must be set before the FXML load because initialize reads it.
     */
    private final FXMLDocumentController controller1;

    @FXML
    private Button CALCOLAGTOTSCHORIZ;
    @FXML
    private Button Bottone_SalvaDOPSCHORIZ;
    @FXML
    private Button PulisciSCHORIZ;
    @FXML
    private Button ESCISCHORIZ;
    @FXML
    private TextField TEXT_VETROSCHORIZ;
    @FXML
    private ComboBox<String> COMBOOPACITASCHORIZ;
    @FXML
    private TextField TextFieldESPOSIZIONESCHORIZ;
    @FXML
    private TextField TextField_gtotschORIZ;
    /**
     * Index of the chosen opacity entry, refreshed by the combo box listener.
     */
    @FXML
    private int sceltaOPAC;
    /**
     * Last computed product g * fattore; it is reset to 0.36 by initialize and by the clear
     * action.
     */
    @FXML
    private double GTOTX;
    @FXML
    private double fattoreopacoSUD;
    @FXML
    private double fattoreopacoESTOVEST;
    @FXML
    private double fattoreopacoSESTSOVEST;
    @FXML
    private double fattoresemitraspSUD;
    @FXML
    private double fattoresemitraspESTOVEST;
    @FXML
    private double fattoresemitraspSESTSOVEST;
    /**
     * Shading factor chosen by opacity and exposure; it starts at 1000 and keeps its previous
     * value when no opacity/exposure pair matches.
     */
    @FXML
    private double fattore;
    /**
     * Row count of the Tipo_vetro query, later used as the length of the array that holds the g
     * values.
     */
    @FXML
    private int numvetro;
    @FXML
    private int numOPAC;
    /**
     * Row index into the g values, set from the glass type text; it defaults to 4 when no known
     * text matches.
     */
    @FXML
    private int sceltavetro;
    @FXML
    private double g;

    /**
     * Loading the FXML here calls initialize before the constructor returns, so controller1 is
     * assigned first; a failed load only prints the stack trace and leaves the stage without a
     * scene.
     */
    public SchermaturaorizzontaleFXMLController(FXMLDocumentController controller) {
        this.controller1 = controller;
        thisStage = new Stage();
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("SchermaturaorizzontaleFXML.fxml"));
            loader.setController(this);
            thisStage.setScene(new Scene(loader.load()));
            thisStage.setTitle("Schermatura orizzontale");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller until this window is closed, so the parent can read any value passed back
     * through setTextFromSCHORIZ after the call returns.
     */
    public void showStage() {
        thisStage.showAndWait();
    }

    @FXML
    private void initialize() {

        GTOTX = 0.36;
        fattoreopacoSUD = 0.45;
        fattoreopacoESTOVEST = 0.60;
        fattoreopacoSESTSOVEST = 0.525;
        fattoresemitraspSUD = 0.585;
        fattoresemitraspESTOVEST = 0.6925;
        fattoresemitraspSESTSOVEST = 0.63875;
        fattore = 1000;
        numvetro = 0;
        numOPAC = 0;
        sceltavetro = 4;

        ObservableList<String> opac = FXCollections.observableArrayList();
        ObservableList<String> vetro = FXCollections.observableArrayList();
        // Each button only delegates to a private method, so the logic stays testable apart from
        // the event wiring.
        PulisciSCHORIZ.setOnAction(event -> {
            PULISCISCHORIZ();
        });
        CALCOLAGTOTSCHORIZ.setOnAction(event -> {
            CALCOLAGTOTSCHORIZ();
        });
        Bottone_SalvaDOPSCHORIZ.setOnAction(event -> {
            SALVASCHORIZ();
        });
        ESCISCHORIZ.setOnAction(event -> {
            setTextFromSCHORIZ();
        });

        // Glass type names are counted but not shown; only the opacity names end up in the combo
        // box, with "Seleziona" as a placeholder value that is not among its items.
        try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
            ResultSet rs0 = con.createStatement().executeQuery("Select [Tipo di vetro] from Tipo_vetro");
            while (rs0.next()) {

                vetro.add(rs0.getString(1));
                // numvetro must match the number of rows in the g table read later, since it sizes
                // the array indexed by sceltavetro.
                numvetro++;
            }
            ResultSet rs1 = con.createStatement().executeQuery("Select Opacitainclinate from Opacitainclinate");
            while (rs1.next()) {

                opac.add(rs1.getString(1));
                numOPAC++;
            }
            con.close();
            COMBOOPACITASCHORIZ.setItems(opac);
            COMBOOPACITASCHORIZ.setValue("Seleziona");
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The glass type and exposure come from the parent form, and CALCOLAGTOTSCHORIZ matches
        // them against fixed strings.
        TEXT_VETROSCHORIZ.setText(controller1.prendivetro());
        TextFieldESPOSIZIONESCHORIZ.setText(controller1.prendiesposizione());
        // Any change of opacity clears the old result, so a value computed for another opacity
        // cannot be saved or returned.
        COMBOOPACITASCHORIZ.valueProperty().addListener((observable, oldValue, newValue) -> {
            TextField_gtotschORIZ.setText("");
            sceltaOPAC = COMBOOPACITASCHORIZ.getSelectionModel().getSelectedIndex();

        });

        // Validates every edit of the result field, whether it comes from typing or from the
        // calculate action, and toggles the save button.
        TextField_gtotschORIZ.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // Clearing the field returns early and leaves the save button as it was; the clear
                // action disables it explicitly.
                if (TextField_gtotschORIZ.getText().equals("")) {
                    return;
                }

                String digitato = TextField_gtotschORIZ.getText();
                // Rewriting the text with dots fires this listener again from inside itself; the
                // nested call sees no comma and runs the checks on the dotted text.
                String modificato = digitato.replaceAll(",", ".");
                TextField_gtotschORIZ.setText(modificato);
                // Non-numeric text disables saving and skips the limit check.
                if (!FXMLDocumentController.isNumeric(TextField_gtotschORIZ.getText())) {
                    Bottone_SalvaDOPSCHORIZ.setDisable(true);
                    return;
                }

                double GTOT = Double.parseDouble(TextField_gtotschORIZ.getText());

                // Example: 0.8 * 0.60 = 0.48 for opaque shading facing EST exceeds 0.35, so the
                // alert is shown and saving is disabled; 0.6 * 0.45 = 0.27 enables it.
                if (GTOT > 0.35) {

                    Alert alert = new Alert(Alert.AlertType.INFORMATION);
                    alert.setTitle("Attenzione");
                    alert.setHeaderText(null);
                    alert.setContentText("Il valore del fattore di trasmissione solare non sarà inserito nel form principale. Non sono ammessi alle detrazioni valori di gtot maggiori di 0.35");
                    alert.showAndWait();
                    Bottone_SalvaDOPSCHORIZ.setDisable(true);
                } else {
                    Bottone_SalvaDOPSCHORIZ.setDisable(false);
                }

            }
        });
    }

    private void PULISCISCHORIZ() {
        COMBOOPACITASCHORIZ.setValue("Seleziona");
        TextField_gtotschORIZ.setText("");
        // Resetting GTOTX does not touch the glass and exposure fields, which come from the parent
        // and stay as they were.
        GTOTX = 0.36;
        Bottone_SalvaDOPSCHORIZ.setDisable(true);

    }

    private void CALCOLAGTOTSCHORIZ() {
        // The four known glass texts map to rows 0 to 3 of TABVETROPARAM in query order; any other
        // text keeps the current sceltavetro.
        if ("Vetro singolo chiaro".equals(TEXT_VETROSCHORIZ.getText())) {
            sceltavetro = 0;
        }

        if ("Vetro doppio chiaro".equals(TEXT_VETROSCHORIZ.getText())) {
            sceltavetro = 1;
        }

        if ("Vetro doppio chiaro con rivestimento a bassa emissività".equals(TEXT_VETROSCHORIZ.getText())) {
            sceltavetro = 2;
        }
        if ("Triplo vetro con rivestimento a bassa emissività".equals(TEXT_VETROSCHORIZ.getText())) {
            sceltavetro = 3;
        }
//CALCOLO g DEL VETRO---------------------------------------------------
        Double[] Gsolov = new Double[numvetro];
        // Gsolov has numvetro slots and is filled in row order from TABVETROPARAM; if the
        // connection fails the slots stay null.
        try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");

            ResultSet rs1 = con.createStatement().executeQuery("Select g from TABVETROPARAM");
            int indice = 0;

            while (rs1.next()) {

                Gsolov[indice] = rs1.getDouble("g");
                indice++;
            }
            con.close();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Auto-unboxing the Double from the chosen slot into the double g.
        g = Gsolov[sceltavetro];

        //CALCOLO fattore--------------------------------------------------
        if ("Opaco".equals(COMBOOPACITASCHORIZ.getValue().toString())) {

            // Exposure is compared as exact uppercase text, so SUD-EST and SUD-OVEST share one
            // factor, as do EST and OVEST.
            if ("SUD".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString())) {

                fattore = fattoreopacoSUD;
            }

            if ("EST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString()) || "OVEST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString())) {

                fattore = fattoreopacoESTOVEST;
            }

            if ("SUD-EST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString()) || "SUD-OVEST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString())) {

                fattore = fattoreopacoSESTSOVEST;
            }

        }

        // "Trasparente medio" uses its own set of three factors, chosen by exposure in the same
        // way as the opaque case.
        if ("Trasparente medio".equals(COMBOOPACITASCHORIZ.getValue().toString())) {

            if ("SUD".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString())) {

                fattore = fattoresemitraspSUD;
            }

            if ("EST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString()) || "OVEST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString())) {

                fattore = fattoresemitraspESTOVEST;
            }

            if ("SUD-EST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString()) || "SUD-OVEST".equals(TextFieldESPOSIZIONESCHORIZ.getText().toString())) {

                fattore = fattoresemitraspSESTSOVEST;
            }

        }

//CALCOLO GTOT-----------------------------------------------------------------
        if ("Seleziona".equals(COMBOOPACITASCHORIZ.getValue().toString())) {

            // The placeholder check comes after g and the factor are chosen, so those fields may
            // already be updated when the calculation stops here.
            Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("eleziona l'opacità della schermatura.");
            alert.showAndWait();
            return;
        }
        // Example: g = 0.6 with "Opaco" and "SUD" gives 0.6 * 0.45 = 0.27.
        GTOTX = g * fattore;

        // The "%.2f" format follows the default locale and may produce a comma, so it is replaced
        // with a dot to keep the text parseable by the field listener.
        String GTOTduecifre = String.format("%.2f", GTOTX);
        String GTOTduecifreformattato = GTOTduecifre.replace(',', '.');
        TextField_gtotschORIZ.setText(GTOTduecifreformattato);

    }

    /**
     * Writes a plain-text declaration with the exposure, opacity, result field and glass type to a
     * file the user picks; a cancelled dialog writes nothing.
     */
    private void SALVASCHORIZ() {
        // The calendar is created before the dialog, so the printed date is the moment the save
        // action started, in the Europe/Rome time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALY);
        FileChooser fileChooser = new FileChooser();

        FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt)", "*.txt");
        fileChooser.getExtensionFilters().add(extFilter);

        //Show save file dialog
        File file = fileChooser.showSaveDialog(thisStage);

        if (file != null) {
            try {
                FileOutputStream report = new FileOutputStream(file);
                PrintStream scrivi = new PrintStream(report);
                scrivi.println("ENEA-DUEE-SPS-SAP");
                scrivi.println("Laboratorio Supporto Attivita' Programmatiche per l'efficienza energetica");
                scrivi.println("__________________________________________________________________________");
                scrivi.println("__________________________________________________________________________");
                scrivi.println(" ");
                scrivi.println("        DICHIARAZIONE DEL VALORE DI TRASMITTANZA TOTALE DI ENERGIA SOLARE");
                scrivi.println(" ");
                scrivi.println("__________________________________________________________________________");
                scrivi.println("__________________________________________________________________________");
                scrivi.println(" ");
                scrivi.println("**************************************************************************");
                scrivi.println("DATI INSERITI:");
                scrivi.println("**************************************************************************");
                scrivi.println(" ");
                scrivi.println("Tipo di schermatura:");
                scrivi.println("Schermatura orizzontale.");
                scrivi.println("Esposizione:");
                scrivi.println(TextFieldESPOSIZIONESCHORIZ.getText().toString());
                scrivi.println("Opacità:");
                scrivi.println(COMBOOPACITASCHORIZ.getValue().toString());
                scrivi.println("Colore:");
                scrivi.println("non richiesto");
                scrivi.println("Posizione:");
                scrivi.println("Esterna");
                scrivi.println(" ");
                scrivi.println("Controllo degli apporti solari – Trasmittanza totale di energia solare");
                scrivi.println(" ");
                scrivi.println("__________________________________________________________________________");
                scrivi.println("Fattore di    |");
                scrivi.println("trasmissione  |                    Tipo di vetro");
                scrivi.println("solare totale |");
                scrivi.println("__________________________________________________________________________");
                // The result field text is printed as it stands, so the saved value is whatever
                // the field shows, even if it was typed by hand.
                scrivi.println(TextField_gtotschORIZ.getText().toString() + "          |" + TEXT_VETROSCHORIZ.getText().toString());
                scrivi.println("__________________________________________________________________________");
                scrivi.println("Metodo di calcolo utilizzato: Metodo semplificato (UNI EN 14500)");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println("Data: " + calendar.getTime());
                scrivi.println(" ");
                scrivi.println("Il fabbricante o rivenditore(firma e timbro)");
                scrivi.flush();
                // Closing the PrintStream also closes the underlying FileOutputStream.
                scrivi.close();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(SchermaturaparallelaFXMLController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Closes the window and passes the result to the parent only when it parses as a number no
     * greater than 0.35.
     */
    private void setTextFromSCHORIZ() {
        // An empty field closes the window without passing a value; the numeric check below then
        // fails on the empty text, so nothing more runs.
        if (TextField_gtotschORIZ.getText().equals("")) {

            Stage stage = (Stage) ESCISCHORIZ.getScene().getWindow();
            stage.close();
        }

        // Non-empty text that is not numeric matches no branch, so the window stays open.
        if (FXMLDocumentController.isNumeric(TextField_gtotschORIZ.getText())) {

            double GTOT = Double.parseDouble(TextField_gtotschORIZ.getText());

            if (GTOT > 0.35) {

                Stage stage = (Stage) ESCISCHORIZ.getScene().getWindow();
                stage.close();
            } else {
                // Example: "0.27" is sent to the parent before the window closes, while "0.48"
                // closes it without sending.
                controller1.setTextFromSCHORIZ(TextField_gtotschORIZ.getText());
                Stage stage = (Stage) ESCISCHORIZ.getScene().getWindow();
                stage.close();
            }
        }
    }
}
