/*
 * Opens a modal window that computes the total solar transmittance (gtot) of glazing behind an
 * oblique shading device. On start it reads the opacity options from the Access database through
 * the UCanAccess JDBC driver. It also counts the glass types there and copies the glass type and
 * exposure from the main controller. Calculating maps the glass label to an index, reads that
 * row's g from TABVETROPARAM and multiplies it by the chosen opacity factor. A listener on the
 * result enables saving only for numeric values of at most 0.35. Save writes a plain-text
 * declaration, and exit passes the value back to the main controller only under the same limit.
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
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class SchermaturaObliquaFXMLController {

    private Stage thisStage;
    private final FXMLDocumentController controller1;    
    @FXML
    private Button CALCOLAGTOTSCHOBL;
    @FXML
    private Button Bottone_SalvaDOPSCHOBL;
    @FXML
    private Button PulisciSCHOBL;
    @FXML
    private Button ESCISCHOOBL;
    @FXML
    private TextField TEXT_VETROSCHOBL;
    @FXML
    private ComboBox<String> COMBOOPACITASCHOBL;
    @FXML
    private TextField TextFieldESPOSIZIONESCHOBL;
    @FXML
    private TextField TextField_gtotschOBL;
    /**
     * Set from the combo's selected index whenever its value changes.
     */
    @FXML
    private int sceltaOPAC;
    /**
     * Starts at 0.36, just above the 0.35 limit, and is reset to it on clear.
     */
    @FXML
    private double GTOTX;
    @FXML
    private double fattoreopaco;
    @FXML
    private double fattoresemitrasp;
    /**
     * Multiplier applied to g; 1000 is used for any opacity other than the two named ones, which
     * pushes gtot far past 0.35.
     */
    @FXML
    private double fattore;
    /**
     * Number of rows in Tipo_vetro; it sizes the array of g values read in CALCOLAGTOTSCHOBL.
     */
    @FXML
    private int numvetro;
    @FXML
    private int numOPAC;
    /**
     * Defaults to 4 and stays there when the glass label matches none of the four known names.
     */
    @FXML
    private int sceltavetro;
    @FXML
    private double g;
    

    public SchermaturaObliquaFXMLController(FXMLDocumentController controller1) {
        this.controller1 = controller1;
        thisStage = new Stage();
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("SchermaturaObliquaFXML.fxml"));
            loader.setController(this);
            thisStage.setScene(new Scene(loader.load()));
            thisStage.setTitle("Schermatura obliqua");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showStage() {
        thisStage.showAndWait();
    }
    
    @FXML
    private void initialize() {
        GTOTX=0.36;
        fattoreopaco=0.25;
        fattoresemitrasp=0.35;
        fattore=1000.;
        numvetro=0;
        numOPAC=0;
        sceltavetro=4;
        
        ObservableList<String> opac = FXCollections.observableArrayList();
        ObservableList<String> vetro = FXCollections.observableArrayList();
        
        
        PulisciSCHOBL.setOnAction((ActionEvent event) -> PULISCISCHOBL());
        CALCOLAGTOTSCHOBL.setOnAction((ActionEvent event) -> CALCOLAGTOTSCHOBL());
        Bottone_SalvaDOPSCHOBL.setOnAction((ActionEvent event) -> SALVASCHOBL());
        ESCISCHOOBL.setOnAction((ActionEvent event) -> setTextFromSCHOBL());
        
        
        try {
            // Loading the UCanAccess driver class registers it so DriverManager can open the .mdb
            // URL; a missing driver or an SQL error is only logged.
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
            
            // Each glass type row increments numvetro, so the array of g values later gets one
            // slot per row.
            ResultSet rs0 = con.createStatement().executeQuery("Select [Tipo di vetro] from Tipo_vetro");
            while (rs0.next()) {
                vetro.add(rs0.getString(1));
                numvetro += 1;
            }            
            ResultSet rs1 = con.createStatement().executeQuery("Select Opacitainclinate from Opacitainclinate");
            while (rs1.next()) {
                opac.add(rs1.getString(1));
                numOPAC += 1;
            }

            con.close();
            
            // The combo starts on the placeholder "Seleziona", which CALCOLAGTOTSCHOBL refuses to
            // compute with.
            COMBOOPACITASCHOBL.setItems(opac);
            COMBOOPACITASCHOBL.setValue("Seleziona");
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Glass type and exposure come from the main form and are used both to choose g and in the
        // saved report.
        TEXT_VETROSCHOBL.setText(controller1.prendivetro());
        TextFieldESPOSIZIONESCHOBL.setText(controller1.prendiesposizione());
        
        
        // Changing the opacity clears the result, which leaves any earlier gtot out of the report
        // and off the main form.
        COMBOOPACITASCHOBL.valueProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
               TextField_gtotschOBL.setText("");
               sceltaOPAC=COMBOOPACITASCHOBL.getSelectionModel().getSelectedIndex();
        });
        
        // Every change to the result, whether typed or computed, is normalised to dot decimals and
        // decides whether Save is enabled.
        TextField_gtotschOBL.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                
                
                if (TextField_gtotschOBL.getText().equals("")) {
                    return;
                }
                
                String digitato = TextField_gtotschOBL.getText();
                String modificato = digitato.replaceAll(",", ".");
                TextField_gtotschOBL.setText(modificato);
                if (!FXMLDocumentController.isNumeric(TextField_gtotschOBL.getText())) {
                    // Non-numeric text disables Save, so the report cannot be written with it.
                    Bottone_SalvaDOPSCHOBL.setDisable(true);
                    return;
                }
                
                double GTOT = Double.parseDouble(TextField_gtotschOBL.getText());

                // For example, 0.15 enables Save, while 0.36 or the 600.00 produced by the 1000
                // factor shows the alert and disables it.
                if (GTOT > 0.35) {
                    Alert alert = new Alert(AlertType.INFORMATION);
                    alert.setTitle("Attenzione");
                    alert.setHeaderText(null);
                    alert.setContentText("Il valore del fattore di trasmissione solare non sarà inserito nel form principale. Non sono ammessi alle detrazioni valori di gtot maggiori di 0.35");
                    alert.showAndWait();
                    Bottone_SalvaDOPSCHOBL.setDisable(true);
                } else {
                    Bottone_SalvaDOPSCHOBL.setDisable(false);
                }

            }
        });
    }
    
    /**
     * Setting the combo back to "Seleziona" fires its listener, which also clears the result; Save
     * stays disabled until a valid value appears again.
     */
    private void PULISCISCHOBL() {
       COMBOOPACITASCHOBL.setValue("Seleziona");
       TextField_gtotschOBL.setText("");
       GTOTX=0.36;
       Bottone_SalvaDOPSCHOBL.setDisable(true);
    }

    /**
     * Fixes the glass index from the label text, reads the g values, picks the opacity factor,
     * then writes g times factor to two decimals.
     */
    private void CALCOLAGTOTSCHOBL() {
       
        if ("Vetro singolo chiaro".equals(TEXT_VETROSCHOBL.getText()) ) {
        sceltavetro = 0;
        }
        if ("Vetro doppio chiaro".equals(TEXT_VETROSCHOBL.getText()) ) {
            sceltavetro = 1;
        }
        if ("Vetro doppio chiaro con rivestimento a bassa emissività".equals(TEXT_VETROSCHOBL.getText()) ) {
            sceltavetro = 2;
        }

        if ("Triplo vetro con rivestimento a bassa emissività".equals(TEXT_VETROSCHOBL.getText()) ) {
            sceltavetro = 3;
        }
        // The table of g values is read fresh on each calculation into an array sized by the
        // number of glass types counted at start.
        Double[] Gsolov = new Double[numvetro];
        try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");

            ResultSet rs1 = con.createStatement().executeQuery("Select g from TABVETROPARAM");
            int indice = 0;
            // Rows are stored in query order, so index 0–3 must line up with the four labels
            // matched above.
            while (rs1.next()) {
                Gsolov[indice] = rs1.getDouble("g");
                indice += 1;

            }
            con.close();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        g=Gsolov[sceltavetro];
        
        // Opaco uses 0.25 and Trasparente medio uses 0.35; anything else gets 1000. With a g of
        // 0.60 these give 0.15, 0.21 and 600.00.
        if ("Opaco".equals(COMBOOPACITASCHOBL.getValue().toString())){
         fattore=fattoreopaco;
        }
        else {
              if ("Trasparente medio".equals(COMBOOPACITASCHOBL.getValue().toString())){
              fattore=fattoresemitrasp;
              }
              else {
                    fattore=1000;
              }
        }

        // Checked after the factor has been chosen, but before anything is written; the
        // placeholder stops the calculation with an alert.
        if ("Seleziona".equals(COMBOOPACITASCHOBL.getValue().toString())){
                   Alert alert = new Alert(AlertType.INFORMATION);
                    alert.setTitle("Attenzione");
                    alert.setHeaderText(null);
                    alert.setContentText("eleziona l'opacità della schermatura.");
                    alert.showAndWait();
                    return;     
        } 
        
        GTOTX=g*fattore;

        // String.format follows the default locale, so a possible decimal comma is turned back
        // into a dot to keep the text parseable.
        String GTOTduecifre = String.format("%.2f", GTOTX);
        String GTOTduecifreformattato = GTOTduecifre.replace(',', '.');
        TextField_gtotschOBL.setText(GTOTduecifreformattato);
    }
    
    
    /**
     * Writes a fixed-layout text declaration built from the exposure, opacity, result and glass
     * type currently on screen.
     */
    private void SALVASCHOBL() {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALY);
        FileChooser fileChooser = new FileChooser();

        FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt)", "*.txt");
        fileChooser.getExtensionFilters().add(extFilter);

        // Returns null when the dialog is cancelled, in which case nothing is written.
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
                scrivi.println("Schermatura obliqua.");
                scrivi.println("Esposizione:");
                scrivi.println(TextFieldESPOSIZIONESCHOBL.getText().toString());
                scrivi.println("Opacità:");
                scrivi.println(COMBOOPACITASCHOBL.getValue().toString());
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
                // The table row pairs the gtot text with the glass type, separated by a vertical
                // bar that lines up under the header.
                scrivi.println(TextField_gtotschOBL.getText().toString() + "          |" + TEXT_VETROSCHOBL.getText().toString());
                scrivi.println("__________________________________________________________________________");
                scrivi.println("Metodo di calcolo utilizzato: Metodo semplificato (UNI EN 14500)");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                // The timestamp comes from a calendar created in the Europe/Rome time zone with
                // the Italian locale.
                scrivi.println("Data: " + calendar.getTime());
                scrivi.println(" ");
                scrivi.println("Il fabbricante o rivenditore(firma e timbro)");

                scrivi.flush();
                scrivi.close();

            } catch (FileNotFoundException ex) {
                Logger.getLogger(SchermaturaparallelaFXMLController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Empty text just closes the window. A numeric value of at most 0.35 is sent to the main
     * controller before closing, and a larger one closes without being sent. Non-empty text that
     * is not numeric leaves the window open.
     */
    private void setTextFromSCHOBL() {

        if (TextField_gtotschOBL.getText().equals("")) {
            Stage stage = (Stage) ESCISCHOOBL.getScene().getWindow();
            stage.close();
        }
        
        if ((FXMLDocumentController.isNumeric(TextField_gtotschOBL.getText()))) {
            
            double GTOT = Double.parseDouble(TextField_gtotschOBL.getText());
            if (GTOT>0.35) {
                Stage stage = (Stage) ESCISCHOOBL.getScene().getWindow();
                stage.close();
            }
            else {
            controller1.setTextFromSCHOBL(TextField_gtotschOBL.getText());
            Stage stage = (Stage) ESCISCHOOBL.getScene().getWindow();
            stage.close();
            }
        }    
    }
}
