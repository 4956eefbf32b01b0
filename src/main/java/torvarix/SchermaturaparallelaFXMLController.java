/*
 * Opens a dialog that works out the total solar transmittance (gtot) of a glazing fitted with a
 * vertical or parallel shade, and can save it as a text report or hand it back to the main form.
 * The constructor loads the FXML with this object as controller, so initialize runs during loading
 * and fills the opacity, colour and position combos from an Access database through UCanAccess.
 * The glass type comes from controller1. CALCOLAGTOTSCHV reads the glass's g and Ug, derives the
 * shade's optical values from the combo choices, and writes gtot into TextField_gtotschv. A
 * listener on that field enables saving only for numbers up to 0.35, and the exit button passes
 * such a value back through controller1.setTextFromSCHV.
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
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class SchermaturaparallelaFXMLController {

    /**
     * Window of this dialog, created in the constructor; it also owns the save dialog in
     * SALVASCHV.
     */
    private Stage thisStage;
    /**
     * Main form controller: supplies the glass type text through prendivetro and receives an
     * accepted gtot through setTextFromSCHV.
     */
    private final FXMLDocumentController controller1;
   @FXML
    private Button CALCOLAGTOTSCHV;
    @FXML
    private Button Bottone_SalvaDOPSCHV;
    @FXML
    private Button PulisciSCHV;
    @FXML
    private Button ESCISCHV;
    @FXML
    private TextField TEXT_VETROSCHV;
    @FXML
    private ComboBox<String> COMBOOPACITASCHV;
    @FXML
    private ComboBox<String> COMBOCOLORESCHV;
    @FXML
    private ComboBox<String> COMBOPOSIZIONESCHV;
    @FXML
    private TextField TextField_gtotschv;
   
    /**
     * Set to 0.36 in initialize and again in PULISCI.
     */
    @FXML
    private double GTOTX;
    /**
     * G1 to G4 get their values in initialize and are combined with ug in the GM formulas: G1 and
     * G2 for exterior positions, G3 for interior ones, G4 for integrated ones.
     */
    @FXML
    private double G1;
    @FXML
    private double G2;
    @FXML
    private double G3;
    @FXML
    private double G4;
    /**
     * Row counts from the lookup queries in initialize; numvetro also sizes the Ug and g arrays in
     * CALCOLAGTOTSCHV.
     */
    @FXML
    private int numOPAC = 0;
    @FXML
    private int numcolor = 0;
    @FXML
    private int numpos = 0;
    @FXML
    private int numvetro = 0;
    /**
     * The first three hold the combo indices recorded by the listeners; sceltavetro is set from
     * the glass text and picks the row of the glass parameters.
     */
    @FXML
    private int sceltaOPAC = 0;
    @FXML
    private int sceltacolor = 0;
    @FXML
    private int sceltapos = 0;
    @FXML
    private int sceltavetro = 0;
    /**
     * Solar factor and Ug of the selected glass, copied from the arrays read in CALCOLAGTOTSCHV.
     */
    @FXML
    private double g;
    @FXML
    private double ug;
    /**
     * Shade transmittance, chosen from opacity, and shade reflectance, chosen from colour and
     * opacity.
     */
    @FXML
    private double Teb;
    @FXML
    private double Roeb;
    /**
     * Corrected values used only by the slat (veneziana) positions in place of Teb and Roeb.
     */
    @FXML
    private double V2;
    @FXML
    private double V1;
    @FXML
    private double Alphaebcorr;
    @FXML
    private double Alphaeb;
    /**
     * GM combines ug with the G constants; GTOTY is the computed gtot before it is rounded to two
     * decimals.
     */
    @FXML
    private double GM;
    @FXML
    private double GTOTY;
    
    public SchermaturaparallelaFXMLController(FXMLDocumentController controller1) {
        this.controller1 = controller1;
        thisStage = new Stage();
        
        try {
            final FXMLLoader loader = new FXMLLoader(getClass().getResource("SchermaturaparallelaFXML.fxml"));
            loader.setController(this);
            
            thisStage.setScene(new Scene(loader.load()));
            thisStage.setTitle("Schermatura verticale o parallela");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Blocks until the dialog is closed, so the caller resumes only after any value has been
     * passed back.
     */
    public void showStage() {
        thisStage.showAndWait();
    }

    @FXML
    private void initialize() {
        //inizializza variabili
        GTOTX = 0.36;
        G1 = 5.0;
        G2 = 10.0;
        G3 = 30.0;
        G4 = 3.0;
        final ObservableList<String> opac = FXCollections.observableArrayList();
        final ObservableList<String> colore = FXCollections.observableArrayList();
        final ObservableList<String> posiz = FXCollections.observableArrayList();
        final ObservableList<String> vetro = FXCollections.observableArrayList();

        // Buttons are wired before the database block, so their handlers are set even when loading
        // the lists fails.
        PulisciSCHV.setOnAction((ActionEvent event) -> {
            PULISCI();
        });
        CALCOLAGTOTSCHV.setOnAction((ActionEvent event) -> {
            CALCOLAGTOTSCHV();
        });
        Bottone_SalvaDOPSCHV.setOnAction((ActionEvent event) -> {
            SALVASCHV();
        });
         // All four lookups use one connection, closed after the last read. Each query fills one
         // list and counts its rows, so numvetro ends up equal to the number of glass types.
         try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            final Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
            ResultSet rs0 = con.createStatement().executeQuery("Select [Tipo di vetro] from Tipo_vetro");
            while (rs0.next()) {
                vetro.add(rs0.getString(1));
                numvetro++;
            }
            ResultSet rs1 = con.createStatement().executeQuery("Select Opacita from Opacita");
            while (rs1.next()) {
                opac.add(rs1.getString(1));
                numOPAC++;
            }
            ResultSet rs2 = con.createStatement().executeQuery("Select Coloreschermatura from Colore");
            while (rs2.next()) {
                colore.add(rs2.getString(1));
                numcolor++;
            }
            ResultSet rs3 = con.createStatement().executeQuery("Select Posizione from Posizione_scherm");
            while (rs3.next()) {
                posiz.add(rs3.getString(1));
                numpos++;
            }
            
            con.close();
            COMBOOPACITASCHV.setItems(opac);
            // "Seleziona" is a placeholder outside the item list; CALCOLAGTOTSCHV looks for it to
            // detect a choice not yet made.
            COMBOOPACITASCHV.setValue("Seleziona");
            COMBOCOLORESCHV.setItems(colore);
            COMBOCOLORESCHV.setValue("Seleziona");
            COMBOPOSIZIONESCHV.setItems(posiz);
            COMBOPOSIZIONESCHV.setValue("Seleziona");
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The glass type is shown read from the main form; CALCOLAGTOTSCHV maps this exact text to
        // a row index.
        TEXT_VETROSCHV.setText(controller1.prendivetro());

        ESCISCHV.setOnAction((ActionEvent event) -> {
            setTextFromSCHV();
        });
        // Each combo change clears the result so a gtot computed for older choices is not shown,
        // saved or returned; the cleared field makes the text listener return at once.
        COMBOOPACITASCHV.valueProperty().addListener((final ObservableValue<? extends String> observable, final String oldValue, final String newValue) -> {
            TextField_gtotschv.setText("");
            sceltaOPAC = COMBOOPACITASCHV.getSelectionModel().getSelectedIndex();
        });
        COMBOCOLORESCHV.valueProperty().addListener((final ObservableValue<? extends String> observable, final String oldValue, final String newValue) -> {
            TextField_gtotschv.setText("");
            sceltacolor = COMBOCOLORESCHV.getSelectionModel().getSelectedIndex();
        });
        COMBOPOSIZIONESCHV.valueProperty().addListener((final ObservableValue<? extends String> observable, final String oldValue, final String newValue) -> {
            TextField_gtotschv.setText("");
            sceltapos = COMBOPOSIZIONESCHV.getSelectionModel().getSelectedIndex();
        });
        TextField_gtotschv.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(final ObservableValue<? extends String> observable, final String oldValue,
                    final String newValue) {
            // An empty field is the cleared state, so it triggers neither the numeric check nor
            // the alert.
            if (TextField_gtotschv.getText().equals("")) {
                return;
            }
            final String digitato = TextField_gtotschv.getText();

            // Lets Double.parseDouble accept comma input: "0,30" becomes "0.30". Writing back the
            // same text fires no further change event, because the property only notifies when its
            // value differs.
            final String modificato = digitato.replaceAll(",", ".");

            TextField_gtotschv.setText(modificato);
            // Text that is not a number keeps saving disabled.
            if (!FXMLDocumentController.isNumeric(TextField_gtotschv.getText())) {
                Bottone_SalvaDOPSCHV.setDisable(true);
                return;
            }

            final double GTOT = Double.parseDouble(TextField_gtotschv.getText());

            // Limit for eligibility: 0.36 shows the alert and disables saving, while 0.35 or below
            // enables it.
            if (GTOT > (0.35)) {
                final Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Il valore del fattore di trasmissione solare non sarà inserito nel form principale. Non sono ammessi alle detrazioni valori di gtot maggiori di 0.35");
                alert.showAndWait();
                Bottone_SalvaDOPSCHV.setDisable(true);
            } else{
                Bottone_SalvaDOPSCHV.setDisable(false);
            }
            
        }
    });
        
    }

    /**
     * Closes the dialog in every numeric case, but passes the value to the main form only when it
     * is at most 0.35. For example 0.30 is handed over, while 0.40 just closes.
     */
    private void setTextFromSCHV() {
        //controlla che il campo testo (stringa) non sia vuoto
        if (TextField_gtotschv.getText().equals("")) {
            //se è vuoto lo ignora e lo fa tornare alla maschera principale
            final Stage stage = (Stage) ESCISCHV.getScene().getWindow();
            stage.close();
        }//se ha scritto qualcosa
        if (FXMLDocumentController.isNumeric(TextField_gtotschv.getText())) {
            //allora controlla che il gtot non sia maggiore di 0,35
            final double GTOT = Double.parseDouble(TextField_gtotschv.getText());
            if (GTOT > (0.35)) {

                final Stage stage = (Stage) ESCISCHV.getScene().getWindow();
                stage.close();

            } else {
                //se è minore salva il valore nella maschera principale
                this.controller1.setTextFromSCHV(TextField_gtotschv.getText());

                //e torna alla maschera principale
                final Stage stage = (Stage) ESCISCHV.getScene().getWindow();
                stage.close();
            }
        }
    }
    //CONFIGURAZIONE TASTI

    private void PULISCI() {
        COMBOOPACITASCHV.setValue("Seleziona");
        COMBOCOLORESCHV.setValue("Seleziona");
        COMBOPOSIZIONESCHV.setValue("Seleziona");
        TextField_gtotschv.setText("");
        GTOTX = 0.36;
        Bottone_SalvaDOPSCHV.setDisable(true);

    }

    /**
     * Picks the glass row, reads that glass's Ug and g, sets Teb and Roeb from the combos, derives
     * the slat values and GM, then computes GTOTY for the chosen position and writes it rounded.
     */
    private void CALCOLAGTOTSCHV() {
        // The four known glass texts map to rows 0 to 3. Any other text leaves sceltavetro at its
        // previous value, which starts at 0.
        if (("Vetro singolo chiaro").equals(TEXT_VETROSCHV.getText())) {
            sceltavetro = 0;
        }
        if (("Vetro doppio chiaro").equals(TEXT_VETROSCHV.getText())) {
            sceltavetro = 1;
        }
        if (("Vetro doppio chiaro con rivestimento a bassa emissività").equals(TEXT_VETROSCHV.getText())) {
            sceltavetro = 2;
        }
        if (("Triplo vetro con rivestimento a bassa emissività").equals(TEXT_VETROSCHV.getText())) {
            sceltavetro = 3;
        }
        // Row i of TABVETROPARAM is taken as the parameters of glass i, in the order the query
        // returns them; the array has numvetro slots.
        final Double[] UGsolov = new Double[numvetro];
        try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            final Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
            ResultSet rs0 = con.createStatement().executeQuery("Select Ug from TABVETROPARAM");
            int indice = 0;
            while (rs0.next()) {
                UGsolov[indice] = rs0.getDouble("Ug");
                indice++;
            }
            con.close();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // A second connection reads the g column in the same row order, so Gsolov[i] and
        // UGsolov[i] describe the same glass.
        final Double[] Gsolov = new Double[numvetro];
        try {
            Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
            final Connection con = DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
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
        g = Gsolov[sceltavetro];
        ug = UGsolov[sceltavetro];
        // Opaco gives Teb 0, Trasparente medio 0.2, Molto trasparente 0.4. Otherwise an alert is
        // shown and Teb keeps its earlier value.
        if (("Opaco").equals((COMBOOPACITASCHV.getValue()).toString())) {
            Teb = 0;
        } else if (("Trasparente medio").equals((COMBOOPACITASCHV.getValue()).toString())) {
            Teb = 0.2;
        } else if (("Molto trasparente").equals((COMBOOPACITASCHV.getValue()).toString())) {
            Teb = 0.4;
        } else {
            final Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserisci l'opacità della schermatura");
            alert.showAndWait();
        }

        // Any placeholder still selected stops the calculation with an alert and leaves the result
        // field unchanged.
        if (("Seleziona").equals(COMBOOPACITASCHV.getValue()) || ("Seleziona").equals(COMBOCOLORESCHV.getValue()) || ("Seleziona").equals(COMBOPOSIZIONESCHV.getValue())) {

            final Alert alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Mancano alcune selezioni");
            alert.showAndWait();
        } else {
            // Nero gives 0.1 whatever the opacity. The other colours follow a table by opacity:
            // for bianco/pastello/scuro, Opaco gives 0.7/0.5/0.3, Trasparente medio 0.6/0.4/0.2,
            // Molto trasparente 0.4/0.3/0.2.
            if (("nero").equals((COMBOCOLORESCHV.getValue()).toString())) {
                Roeb = 0.1;
            }
            if (("Opaco").equals((COMBOOPACITASCHV.getValue()).toString())) {
                if (("bianco").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.7;
                } else if (("pastello").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.5;
                } else if (("scuro").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.3;
                }
            }
            if (("Trasparente medio").equals((COMBOOPACITASCHV.getValue()).toString())) {
                if (("bianco").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.6;
                } else if (("pastello").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.4;
                } else if (("scuro").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.2;
                }
            }
            if (("Molto trasparente").equals((COMBOOPACITASCHV.getValue()).toString())) {
                if (("bianco").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.4;
                } else if (("pastello").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.3;
                } else if (("scuro").equals((COMBOCOLORESCHV.getValue()).toString())) {
                    Roeb = 0.2;
                }
            }

            // With Trasparente medio and pastello (Teb 0.2, Roeb 0.4): V2 = 0.13 + 0.06 = 0.19, V1
            // = 0.4 × 0.89 = 0.356, Alphaebcorr = 1 − 0.19 − 0.356 = 0.454, Alphaeb = 1 − 0.2 −
            // 0.4 = 0.4.
            V2 = (0.65 * Teb + 0.15 * Roeb);
            V1 = (Roeb * (0.75 + 0.7 * Teb));
            Alphaebcorr = (1 - V2 - V1);
            Alphaeb = (1 - Teb - Roeb);

            // Reciprocals are summed like series resistances. With ug = 2.0, Esterna gives 1/(0.5
            // + 0.2 + 0.1) = 1.25, while Interna gives 1/(0.5 + 1/30) = 1.875. Slat positions
            // reuse the formula of the matching plain position.
            if (("Esterna").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GM = 1 / (1 / ug + 1 / G1 + 1 / G2);
            } 
            
            else if(("Interna").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GM = 1 / (1 / ug + 1 / G3);
            } 
            
            
            else if(("Integrata tra due superfici vetrate").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GM = 1 / (1 / ug + 1 / G4);
            } 
            
            else if(("Veneziana interna con alette a 45°").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GM = 1 / (1 / ug + 1 / G3);
            } 
            
            else if(("Veneziana esterna con alette a 45°").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GM = 1 / (1 / ug + 1 / G1 + 1 / G2);
            } 
            
            else if(("Veneziana integrata con alette a 45°").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GM = 1 / (1 / ug + 1 / G4);
            } 
            
            // The slat positions use the same formulas as their plain counterparts, with V2, V1
            // and Alphaebcorr in place of Teb, Roeb and Alphaeb. Esterna with g = 0.6 and the
            // values above: 0.12 + 0.4 × 0.125 + 0.2 × 0.4 × 0.25 = 0.19.
            if (("Esterna").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GTOTY = g * Teb + Alphaeb * GM / G2 + Teb * (1 - g) * (GM / G1);
                
            } 
            
            else if(("Veneziana esterna con alette a 45°").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GTOTY = g * V2 + Alphaebcorr * GM / G2 + V2 * (1 - g) * (GM / G1);
            } 
            
            
            else if(("Interna").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                // Interna with g = 0.6, Roeb 0.4, Alphaeb 0.4, GM 1.875: 0.6 × (1 − 0.24 − 0.025)
                // = 0.441, which is above 0.35, so the listener disables saving.
                GTOTY = g * (1 - g * Roeb - Alphaeb * (GM / G3));
            } 
            
            
            else if(("Veneziana interna con alette a 45°").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GTOTY = g * (1 - g * V1 - Alphaebcorr * (GM / G3));
            } 
            
            else if(("Integrata tra due superfici vetrate").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GTOTY = g *Teb+g*(Alphaeb+(1-g)*Roeb)*GM/G4;
            } 
            
            else if(("Veneziana integrata con alette a 45°").equals((COMBOPOSIZIONESCHV.getValue()).toString())) {
                GTOTY =g*V2+g*(Alphaebcorr+(1-g)*V1)*GM/G4;
            } 
            
            // String.format uses the default locale and may print a comma. It is turned into a dot
            // so that the text listener can parse the value and apply the 0.35 check.
            final String GTOTduecifre = String.format("%.2f", GTOTY);
            final String GTOTduecifreformattato = GTOTduecifre.replace(',', '.');
            TextField_gtotschv.setText(GTOTduecifreformattato);
        }
    }

    /**
     * Writes a fixed-layout report of the choices and result to a .txt file chosen by the user;
     * cancelling the dialog returns null and nothing is written.
     */
    @SuppressWarnings("empty-statement")
    private void SALVASCHV() {
        // The printed date comes from calendar.getTime(), a Date whose text form follows the JVM
        // default time zone.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALY);

        final FileChooser fileChooser = new FileChooser();
        final FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt)", "*.txt");
        fileChooser.getExtensionFilters().add(extFilter);

        final File file = fileChooser.showSaveDialog(this.thisStage);

        if (file != null) {
            try {

                // Opening replaces any existing file content. PrintStream reports write errors
                // through its error flag rather than exceptions, so only a failure to open is
                // caught and logged.
                final FileOutputStream report = new FileOutputStream(file);

                final PrintStream scrivi = new PrintStream(report);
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
                scrivi.println("Schermatura verticale o parallela.");
                scrivi.println("Esposizione:");
                scrivi.println("non richiesto.");
                scrivi.println("Opacità:");
                // Combo texts are written as they currently stand.
                scrivi.println(COMBOOPACITASCHV.getValue().toString());
                scrivi.println("Colore:");
                scrivi.println(COMBOCOLORESCHV.getValue().toString());
                scrivi.println("Posizione:");
                scrivi.println(COMBOPOSIZIONESCHV.getValue().toString());
                scrivi.println(" ");
                scrivi.println("Controllo degli apporti solari – Trasmittanza totale di energia solare");
                scrivi.println(" ");
                scrivi.println("__________________________________________________________________________");
                scrivi.println("Fattore di    |");
                scrivi.println("trasmissione  |                    Tipo di vetro");
                scrivi.println("solare totale |");
                scrivi.println("__________________________________________________________________________");
                // Table row: the gtot text as shown in the field, then the glass type from the
                // main form.
                scrivi.println(TextField_gtotschv.getText().toString() + "          |" + TEXT_VETROSCHV.getText().toString());
                scrivi.println("__________________________________________________________________________");
                scrivi.println("Metodo di calcolo utilizzato: Metodo semplificato (UNI EN ISO 52022-1)");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                scrivi.println(" ");
                // Date of the report, followed by a line left for signature and stamp.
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

}
