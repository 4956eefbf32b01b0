/*
 * Runs a modal window for a vertical overhang: the user picks the overhang's orientation and
 * enters the two legs of a right triangle, and gets its characteristic angle in degrees, rounded
 * to two decimals and capped at 60. The orientations offered come from the glazing exposure read
 * from the owning FXMLDocumentController in initialize, which runs inside the constructor's FXML
 * load. Commas in the legs become dots, any edit blanks the angle, and moving the mouse out of a
 * leg field validates it. Only the exit button closes the window, passing orientation and angle
 * back or unticking the owner's vertical-overhang checkbox.
 */
package torvarix;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class AggettoverticaleFXMLController {

    /**
     * Must exist before the FXML is loaded, because initialize installs the close-request handler
     * on it.
     */
    private Stage thisStage;
    /**
     * Assigned before loading, because initialize already calls its prendiesposizione during the
     * load; it also receives the results on exit.
     */
    private final FXMLDocumentController controller1;
    @FXML
    private Button CALCANGOLOAGGVERT;
    @FXML
    private Button BHELPAGGVERT;
    @FXML
    private Button PulisciAGGVERT;
    @FXML
    private Button ESCIAGGVERT;
    @FXML
    private TextField TEXT_CATOPPOSTOAGGVERT;
    @FXML
    private TextField TEXT_CATADIACENTEAGGVERT;
    @FXML
    private ComboBox<String> COMBOOESPTENDAAGGVERT;
    @FXML
    private TextField TextFieldESPVETRATAAGGVERT;
    @FXML
    private TextField TextField_ANGOLOCARATTAGGVERT;
    /**
     * Working values of the last calculation: the arctangent in radians and its value in degrees.
     */
    @FXML
    private double arcotanAGGVERT, AngoloAGGVERT;

    public AggettoverticaleFXMLController(FXMLDocumentController controller1) {
        this.controller1 = controller1;

        thisStage = new Stage();

        try {

            // Resolved relative to this class's package. With this instance set as controller, the
            // @FXML fields are injected and initialize runs inside load. On failure the trace is
            // printed and the stage has no scene.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("AggettoverticaleFXML.fxml"));
            loader.setController(this);

            thisStage.setScene(new Scene(loader.load()));
            thisStage.setTitle("Dati geometrici aggetto verticale");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocks until the exit button closes the window; by then setTextFromAGGVERT has already
     * pushed its values to controller1.
     */
    public void showStage() {
        thisStage.showAndWait();
    }

    @FXML
    private void initialize() {

        PulisciAGGVERT.setOnAction((event) -> {
            PULISCIAGGVERT();
        });

        CALCANGOLOAGGVERT.setOnAction((event) -> {
            CALCOLAAGGVERT();
        });

        ESCIAGGVERT.setOnAction((event) -> {
            setTextFromAGGVERT();
        });

        BHELPAGGVERT.setOnAction((event) -> {
            HELPAGGVERT();
        });
//qui il programma in automatico controllerà se il sud è stato immesso nella text "ESPOSIZIONE VETRATA" 
//e si autorizzerà il programma ad accettare in combo solo le voci "EST","OVEST","SELEZIONA"

        TextFieldESPVETRATAAGGVERT.setText(controller1.prendiesposizione());
        // The exposure decides which orientations the combo offers: each recognised value adds the
        // two directions at right angles to it, plus the Seleziona placeholder. Matching is exact
        // and case-sensitive, so any other value, such as NORD, leaves the combo with no items.
        if ("SUD".equals(TextFieldESPVETRATAAGGVERT.getText().toString())) {
            COMBOOESPTENDAAGGVERT.getItems().addAll("EST", "OVEST", "Seleziona");

        }

        //se è est o ovest
        if ("EST".equals(TextFieldESPVETRATAAGGVERT.getText().toString()) || "OVEST".equals(TextFieldESPVETRATAAGGVERT.getText().toString())) {

            COMBOOESPTENDAAGGVERT.getItems().addAll("NORD", "SUD", "Seleziona");

        }

        //se è sud-est
        if ("SUD-EST".equals(TextFieldESPVETRATAAGGVERT.getText().toString())) {

            COMBOOESPTENDAAGGVERT.getItems().addAll("NORD-EST", "SUD-OVEST", "Seleziona");

        }
        //se è sud-ovest
        if ("SUD-OVEST".equals(TextFieldESPVETRATAAGGVERT.getText().toString())) {

            COMBOOESPTENDAAGGVERT.getItems().addAll("NORD-OVEST", "SUD-EST", "Seleziona");

        }
        // Starting on the placeholder forces a real choice, because CALCOLAAGGVERT refuses to
        // compute while Seleziona is selected. With an unrecognised exposure there is nothing else
        // to choose, so no angle can ever be produced.
        COMBOOESPTENDAAGGVERT.setValue("Seleziona");

        //per tornare subito all'inizio se si pretende di cambiare i dati
        //parse float
        TEXT_CATOPPOSTOAGGVERT.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                //parse float
                String digitato = TEXT_CATOPPOSTOAGGVERT.getText();
                // Turns a typed comma into a dot, so 2,5 parses as 2.5. Writing the text back
                // re-enters this listener once, and that nested pass finds no comma.
                String modificato = digitato.replaceAll(",", ".");
                TEXT_CATOPPOSTOAGGVERT.setText(modificato);
                // Blanking the angle on every edit keeps a stale result from being sent on exit.
                TextField_ANGOLOCARATTAGGVERT.setText("");
            }
        });

        //nuovo textproperty x cateto adiacente
        TEXT_CATADIACENTEAGGVERT.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                //parse float
                String digitato = TEXT_CATADIACENTEAGGVERT.getText();
                String modificato = digitato.replaceAll(",", ".");
                TEXT_CATADIACENTEAGGVERT.setText(modificato);
                TextField_ANGOLOCARATTAGGVERT.setText("");
            }
        });

        //per il controllo se è stato digitato un valore numerico CATETO OPPOSTO
        TEXT_CATOPPOSTOAGGVERT.addEventHandler(MouseEvent.MOUSE_EXITED,
                (evt) -> {
                    // Fires when the pointer leaves the field, not on focus change. Empty input is
                    // left for CALCOLAAGGVERT to report.
                    if (TEXT_CATOPPOSTOAGGVERT.getText().equals("")) {
                        return;
                    }
                    if (!FXMLDocumentController.isNumeric(TEXT_CATOPPOSTOAGGVERT.getText())) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Inserire un valore numerico per il cateto opposto");
                        alert.showAndWait();
                        TEXT_CATOPPOSTOAGGVERT.setText("");
                        return;
                    }

                    //if per il controllo se è positivo o no
                    Double test1 = Double.parseDouble(TEXT_CATOPPOSTOAGGVERT.getText());
                    // A zero opposite leg is allowed and gives a 0-degree angle; only negatives
                    // are cleared.
                    if (test1 < 0) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Non sono ammessi valori negativi");
                        alert.showAndWait();
                        TEXT_CATOPPOSTOAGGVERT.setText("");
                    }
                    // qui fine if

                    return;
                }//fine lambda
                );

        //per il controllo se è stato digitato un valore numerico CATETO ADIACENTE
        TEXT_CATADIACENTEAGGVERT.addEventHandler(MouseEvent.MOUSE_EXITED,
                (evt) -> {
                    if (TEXT_CATADIACENTEAGGVERT.getText().equals("")) {
                        return;
                    }
                    if (!FXMLDocumentController.isNumeric(TEXT_CATADIACENTEAGGVERT.getText())) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Inserire un valore numerico per il cateto ADIACENTE");
                        alert.showAndWait();
                        TEXT_CATADIACENTEAGGVERT.setText("");
                        return;

                    }

                    //if per il controllo se è positivo o no: il cateto adiacente deve essere positivo
                    Double test2 = Double.parseDouble(TEXT_CATADIACENTEAGGVERT.getText());
                    // Zero is refused too, since this leg divides the opposite leg in the
                    // arctangent.
                    if (test2 <= 0) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Non sono ammessi valori negativi o nulli per il cateto adiacente");
                        alert.showAndWait();
                        TEXT_CATADIACENTEAGGVERT.setText("");
                    }

                }//fine lambda
                );//fine TEXT_CATADIACENTEAGGVERT.addEventHandler

        thisStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {

                // Blocks title-bar closing so that exit is the only way out; stage.close() on the
                // exit path raises no close request.
                event.consume();//così si impedisce la chiusura seguendo la logica di javafx

                //logica javafx
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Usa l'apposito pulsante per uscire");
                alert.showAndWait();

            }
        });

    }

    //METODI
    private void PULISCIAGGVERT() {

        // Clearing the legs also fires their change listeners, which blank the angle field again.
        COMBOOESPTENDAAGGVERT.setValue("Seleziona");
        TEXT_CATADIACENTEAGGVERT.setText("");
        TEXT_CATOPPOSTOAGGVERT.setText("");
        TextField_ANGOLOCARATTAGGVERT.setText("");

    }

    /**
     * Checks the inputs, computes the angle and either writes it to the result field or shows an
     * alert and returns with that field empty.
     */
    private void CALCOLAAGGVERT() {

        // The orientation placeholder counts as a missing entry, just like a blank leg.
        if ("".equals(TEXT_CATADIACENTEAGGVERT.getText().toString()) || "".equals(TEXT_CATOPPOSTOAGGVERT.getText().toString()) || "Seleziona".equals((COMBOOESPTENDAAGGVERT.getValue()).toString())) {
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Mancano degli inserimenti. Compila tutti i campi");
            alert.showAndWait();
            return;

        } else {

            if (!FXMLDocumentController.isNumeric(TEXT_CATOPPOSTOAGGVERT.getText()) || !FXMLDocumentController.isNumeric(TEXT_CATADIACENTEAGGVERT.getText())) {
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Inserire un valore numerico per i cateti");
                alert.showAndWait();
                return;
            }
            // atan(opposite / adjacent) in radians, converted below to degrees. Example: opposite
            // 1 and adjacent 2 give atan(0.5) = 0.463648 rad, times 180 / 3.14159 is about
            // 26.5652, formatted as 26.57.
            arcotanAGGVERT = Math.atan(Double.parseDouble(TEXT_CATOPPOSTOAGGVERT.getText()) / Double.parseDouble(TEXT_CATADIACENTEAGGVERT.getText()));
            //calcolo in gradi dell'angolo caratteristico
            AngoloAGGVERT = arcotanAGGVERT * 180 / 3.14159;

            //ecco la formattazione a 2 cifre parse
            String Angoloaggvertduecifre = String.format("%.2f", AngoloAGGVERT);

            //parse float
            String Angoloaggvertcifreformattato = Angoloaggvertduecifre.replace(',', '.');

            //condizione controllo angolo caratteristico
            if (AngoloAGGVERT > 60) {

                // Reached when the angle exceeds 60 degrees. Example: opposite 3 and adjacent 1
                // give atan(3) = 1.249046 rad, about 71.57 degrees; both legs are cleared and no
                // result is shown.
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Angolo caratteristico fuori range. Controlla l'inserimento dei cateti");
                alert.showAndWait();
                TEXT_CATOPPOSTOAGGVERT.setText("");
                TEXT_CATADIACENTEAGGVERT.setText("");
                return;

            } else {
                // The text always has two decimals and a dot separator: String.format follows the
                // default locale, and the replace above swaps any comma for a dot.
                TextField_ANGOLOCARATTAGGVERT.setText(Angoloaggvertcifreformattato);
                return;

            }// fine else

        }// fine else

    }//fine calcolo

    /**
     * Sends the chosen orientation and the angle to controller1 and closes the window. With an
     * empty angle field the owner's vertical-overhang checkbox is unticked instead, and the
     * orientation is not sent.
     */
    private void setTextFromAGGVERT() {

        if ("".equals(TextField_ANGOLOCARATTAGGVERT.getText().toString())) {

            controller1.CheckBoxPresAggVert.setSelected(false);

        } else {

            // The orientation is passed as text before the angle.
            controller1.setTextFromaAGGVERTESP((COMBOOESPTENDAAGGVERT.getValue()).toString());

            controller1.setTextFromaAGGVERT(TextField_ANGOLOCARATTAGGVERT.getText());

        }

        //chiusura stage
        Stage stage = (Stage) ESCIAGGVERT.getScene().getWindow();

        // The window found through the button's scene is thisStage, so closing it returns control
        // to showStage's caller.
        stage.close();

    }//fine uscita

    private void HELPAGGVERT() {

        // Relative path, resolved against the process working directory.
        File file = new File("Helpintegrato.pdf");

        // Desktop (AWT) va usato fuori dal thread di JavaFX, che tiene il lock di GTK
        java.awt.EventQueue.invokeLater(() -> {
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException ex) {
            // Open failures are only logged, under FXMLDocumentController's logger, with no
            // message to the user.
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
        });

    }

}
