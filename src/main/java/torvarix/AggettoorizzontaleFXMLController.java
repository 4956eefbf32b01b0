/*
 * Runs a modal window where the user enters the two legs of a right triangle for a horizontal
 * overhang and gets its characteristic angle in degrees, rounded to two decimals and capped at 60.
 * The constructor builds a Stage from the FXML with this object as controller, and initialize,
 * which runs during that load, wires the buttons and the checks on each field. Typed commas become
 * dots, any edit blanks the computed angle, and moving the mouse out of a leg field validates it.
 * Only the exit button closes the window: it either hands the angle to the owning
 * FXMLDocumentController or unticks that controller's overhang checkbox.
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
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class AggettoorizzontaleFXMLController {

    /**
     * Created before the FXML is loaded, because initialize runs during loading and attaches the
     * close-request handler to this stage.
     */
    private Stage thisStage;
    /**
     * Owning window controller that receives the result on exit; its static isNumeric is also used
     * for every numeric check here.
     */
    private final FXMLDocumentController controller1;
    @FXML
    private Button CALCANGOLOAGGORIZ;
    @FXML
    private Button BHELPAGGORIZ;
    @FXML
    private Button PulisciAGGORIZ;
    @FXML
    private Button ESCIAGGORIZ;
    @FXML
    private TextField TEXT_CATOPPOSTOAGGORIZ;
    @FXML
    private TextField TEXT_CATADIACENTEAGGORIZ;
    @FXML
    private TextField TextField_ANGOLOCARATTAGGORIZ;
    @FXML
    private double arcotanAggOrizz,AngoloAggOrizzon;

    public AggettoorizzontaleFXMLController(FXMLDocumentController controller1) {
        this.controller1 = controller1;

        thisStage = new Stage();

        try {

            // The resource is resolved relative to this class's package. Setting the controller
            // before load makes FXMLLoader inject the @FXML fields into this instance and then
            // call initialize. If loading fails, the trace is printed and the stage gets no scene.
            FXMLLoader loader = new FXMLLoader(getClass().getResource("AggettoorizzontaleFXML.fxml"));
            loader.setController(this);

            thisStage.setScene(new Scene(loader.load()));
            thisStage.setTitle("Dati geometrici aggetto orizzontale");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocks the caller until the window closes. Because the close request is consumed below, that
     * normally means the exit button, so setTextFromAGGORIZ has already updated controller1 when
     * this returns.
     */
    public void showStage() {
        thisStage.showAndWait();
    }

    @FXML
    private void initialize() {

        // Each button handler only forwards to the matching private method further down.
        PulisciAGGORIZ.setOnAction((event) -> {
            PULISCIAGGORIZ();
        });

        CALCANGOLOAGGORIZ.setOnAction((event) -> {
            CALCOLAAGGORIZ();
        });

        ESCIAGGORIZ.setOnAction((event) -> {
            setTextFromAGGORIZ();
        });

        BHELPAGGORIZ.setOnAction((event) -> {
            HELPAGGORIZ();
        });

        //per tornare subito all'inizio se si pretende di cambiare i dati
        //parse float
        TEXT_CATOPPOSTOAGGORIZ.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                //parse float
                String digitato = TEXT_CATOPPOSTOAGGORIZ.getText();
                // Commas are turned into dots, so a decimal typed Italian style, such as 2,5,
                // parses as 2.5. Writing the text back re-enters this listener, and the nested
                // pass finds no comma left.
                String modificato = digitato.replaceAll(",", ".");
                TEXT_CATOPPOSTOAGGORIZ.setText(modificato);
                // Any edit blanks the computed angle, so an angle that no longer matches the legs
                // cannot be passed on; exit then treats the overhang as absent.
                TextField_ANGOLOCARATTAGGORIZ.setText("");
            }
        });

        TEXT_CATADIACENTEAGGORIZ.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                //parse float
                String digitato = TEXT_CATADIACENTEAGGORIZ.getText();
                String modificato = digitato.replaceAll(",", ".");
                TEXT_CATADIACENTEAGGORIZ.setText(modificato);
                TextField_ANGOLOCARATTAGGORIZ.setText("");
            }
        });

//per il controllo se è stato digitato un valore numerico CATETO OPPOSTO
        TEXT_CATOPPOSTOAGGORIZ.addEventHandler(MouseEvent.MOUSE_EXITED,
                (evt) -> {
                    // The check runs when the pointer leaves the field, not when focus moves. An
                    // empty field is skipped here and reported later by CALCOLAAGGORIZ.
                    if (TEXT_CATOPPOSTOAGGORIZ.getText().equals("")) {
                        return;
                    }
                    if (!FXMLDocumentController.isNumeric(TEXT_CATOPPOSTOAGGORIZ.getText())) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Inserire un valore numerico per il cateto opposto");
                        alert.showAndWait();
                        TEXT_CATOPPOSTOAGGORIZ.setText("");
                        return;
                    }

                    //if per il controllo se è positivo o no
                    Double test1 = Double.parseDouble(TEXT_CATOPPOSTOAGGORIZ.getText());
                    if (test1 < 0) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Non sono ammessi valori negativi");
                        alert.showAndWait();
                        TEXT_CATOPPOSTOAGGORIZ.setText("");
                    }
                    // qui fine if

                    return;
                }//fine lambda
                );

//per il controllo se è stato digitato un valore numerico CATETO ADIACENTE
        TEXT_CATADIACENTEAGGORIZ.addEventHandler(MouseEvent.MOUSE_EXITED,
                (evt) -> {
                    if (TEXT_CATADIACENTEAGGORIZ.getText().equals("")) {
                        return;
                    }
                    if (!FXMLDocumentController.isNumeric(TEXT_CATADIACENTEAGGORIZ.getText())) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Inserire un valore numerico per il cateto ADIACENTE");
                        alert.showAndWait();
                        TEXT_CATADIACENTEAGGORIZ.setText("");
                        return;

                    }

                    //if per il controllo se è positivo o no: il cateto adiacente deve essere positivo
                    Double test2 = Double.parseDouble(TEXT_CATADIACENTEAGGORIZ.getText());
                    // Zero is rejected as well as negatives, because the adjacent leg is the
                    // divisor inside the arctangent.
                    if (test2 <= 0) {
                        Alert alert = new Alert(AlertType.INFORMATION);
                        alert.setTitle("Attenzione");
                        alert.setHeaderText(null);
                        alert.setContentText("Non sono ammessi valori negativi o nulli per il cateto adiacente");
                        alert.showAndWait();
                        TEXT_CATADIACENTEAGGORIZ.setText("");
                    }

                }//fine lambda
                );//fine TEXT_CATADIACENTEAGGORIZ.addEventHandler

        thisStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {

                // Consuming the request keeps the window open when the user tries the title-bar
                // close. stage.close() from the exit button raises no close request, so it still
                // works.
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
    private void PULISCIAGGORIZ() {

        TEXT_CATOPPOSTOAGGORIZ.setText("");
        TEXT_CATADIACENTEAGGORIZ.setText("");
        TextField_ANGOLOCARATTAGGORIZ.setText("");

    }

    /**
     * Validates both legs and writes the angle into the result field. On any failure it shows an
     * alert and returns with the result field left empty.
     */
    private void CALCOLAAGGORIZ() {

        // Blank fields are checked first, then numeric form; sign checks exist only in the
        // mouse-exit handlers.
        if ("".equals(TEXT_CATADIACENTEAGGORIZ.getText().toString()) || "".equals(TEXT_CATOPPOSTOAGGORIZ.getText().toString())) {
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Mancano degli inserimenti. Compila tutti i campi");
            alert.showAndWait();
            return;

        } else {

            if (!FXMLDocumentController.isNumeric(TEXT_CATOPPOSTOAGGORIZ.getText()) || !FXMLDocumentController.isNumeric(TEXT_CATADIACENTEAGGORIZ.getText())) {
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Inserire un valore numerico per i cateti");
                alert.showAndWait();
                return;
            }
            // The angle is atan(opposite / adjacent) converted to degrees. Example: legs 1 and 1
            // give atan(1) = 0.785398 rad, times 180 / 3.14159 is about 45.0001, shown as 45.00.
            arcotanAggOrizz = Math.atan(Double.parseDouble(TEXT_CATOPPOSTOAGGORIZ.getText()) / Double.parseDouble(TEXT_CATADIACENTEAGGORIZ.getText()));
            AngoloAggOrizzon = arcotanAggOrizz * 180 / 3.14159;

            // String.format uses the default locale and may print a comma as the decimal
            // separator. The replace turns 45,00 into 45.00 so the text parses as a number again.
            String AngoloAggOrizzonduecifre = String.format("%.2f", AngoloAggOrizzon);

            String AngoloAggOrizzonduecifreformattato = AngoloAggOrizzonduecifre.replace(',', '.');

            //condizione controllo angolo caratteristico
            if (AngoloAggOrizzon > 60) {

                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Angolo caratteristico fuori range. Controlla l'inserimento dei cateti");
                alert.showAndWait();
                TEXT_CATOPPOSTOAGGORIZ.setText("");
                TEXT_CATADIACENTEAGGORIZ.setText("");
                return;

            } else {
                TextField_ANGOLOCARATTAGGORIZ.setText(AngoloAggOrizzonduecifreformattato);
                return;

            }// fine else

        }// fine else

    }//fine calcolo

    /**
     * Hands the result to the owning controller and closes the window. An empty angle field,
     * meaning no calculation or an edit after one, unticks controller1's horizontal-overhang
     * checkbox instead.
     */
    private void setTextFromAGGORIZ() {

        if ("".equals(TextField_ANGOLOCARATTAGGORIZ.getText().toString())) {

            controller1.CheckBoxPresAggOriz.setSelected(false);

        } else {

            controller1.setTextFromaAGGORIZ(TextField_ANGOLOCARATTAGGORIZ.getText());

        }

        //chiusura stage
        Stage stage = (Stage) ESCIAGGORIZ.getScene().getWindow();

        // The window reached through the button's scene is thisStage, and closing it ends the
        // showAndWait in showStage.
        stage.close();

    }//fine uscita

    private void HELPAGGORIZ() {

        // The path is relative, so the PDF is looked up in the process working directory.
        File file = new File("Helpintegrato.pdf");

        // Desktop (AWT) va usato fuori dal thread di JavaFX, che tiene il lock di GTK
        java.awt.EventQueue.invokeLater(() -> {
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException ex) {
            // Failures such as no application associated with PDF files are only logged, under
            // FXMLDocumentController's logger; the user sees no alert.
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
        });

    }

}
