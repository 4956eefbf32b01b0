/*
 * Opens a modal window where the user enters the opposite and adjacent legs of a right triangle
 * that describes an obstruction, and turns them into a characteristic angle in degrees. The
 * listeners on the two leg fields turn decimal commas into dots and clear any earlier angle. The
 * mouse-exit handlers reject non-numeric or out-of-range legs. The calculate button takes the
 * arctangent of opposite over adjacent, rounds it to two decimals and rejects angles above 40. The
 * exit button either hands the angle to the main controller or unticks its obstruction checkbox,
 * and it is the only way to close the window.
 */
package torvarix;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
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

public class OstruzioneFXMLController {

    /**
     * Created in the constructor before the FXML is loaded, because initialize() runs during
     * load() and attaches the close-request handler to this stage.
     */
    private Stage thisStage;
    /**
     * The main window's controller; on exit it receives the computed angle, or has its obstruction
     * checkbox cleared.
     */
    private final FXMLDocumentController controller1;

    @FXML
    private Button CALCANGOLOOSTRU;
    @FXML
    private Button BHELPOSTRU;
    @FXML
    private Button PulisciOSTRU;
    @FXML
    private Button ESCIOSTRU;
    @FXML
    private TextField TEXT_CATOPPOSTOOSTRU;
    @FXML
    private TextField TEXT_CATADIACENTEOSTRU;
    @FXML
    private TextField TextField_ANGOLOCARATTOSTRU;
    /**
     * Holds the arctangent in radians; AngoloOSTRU below holds the same angle converted to
     * degrees.
     */
    @FXML
    private double arcotanOSTRU;
    @FXML
    private double AngoloOSTRU;

    public OstruzioneFXMLController(FXMLDocumentController controller1) {
        this.controller1 = controller1;
        thisStage = new Stage();
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("OstruzioneFXML.fxml"));
            loader.setController(this);
            thisStage.setScene(new Scene(loader.load()));
            thisStage.setTitle("Dati geometrici ostruzione");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller until the window closes, so by then setTextFromOSTRU has already updated
     * the main controller.
     */
    public void showStage() {
        thisStage.showAndWait();
    }

    @FXML
    private void initialize() {

        PulisciOSTRU.setOnAction((ActionEvent event) -> PULISCIOSTRU());
        CALCANGOLOOSTRU.setOnAction((ActionEvent event) -> CALCOLAOSTRU());
        ESCIOSTRU.setOnAction((ActionEvent event) -> setTextFromOSTRU());
        BHELPOSTRU.setOnAction((ActionEvent event) -> HELPOSTRU());

        // Turns a typed decimal comma into a dot so that Double.parseDouble accepts it, and clears
        // the angle so a result from older legs is not left showing.
        TEXT_CATOPPOSTOOSTRU.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {

                String digitato = TEXT_CATOPPOSTOOSTRU.getText();
                String modificato = digitato.replaceAll(",", ".");
                TEXT_CATOPPOSTOOSTRU.setText(modificato);
                TextField_ANGOLOCARATTOSTRU.setText("");

            }
        });

        TEXT_CATADIACENTEOSTRU.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                String digitato = TEXT_CATADIACENTEOSTRU.getText();
                String modificato = digitato.replaceAll(",", ".");
                TEXT_CATADIACENTEOSTRU.setText(modificato);
                TextField_ANGOLOCARATTOSTRU.setText("");

            }
        });

        // Checks run when the pointer leaves the field. An empty field is left alone, and zero is
        // accepted for the opposite leg, since a zero numerator just gives a zero angle.
        TEXT_CATOPPOSTOOSTRU.addEventHandler(MouseEvent.MOUSE_EXITED, (MouseEvent evt) -> {
            if (TEXT_CATOPPOSTOOSTRU.getText().equals("")) {
                return;
            }
            if (!FXMLDocumentController.isNumeric(TEXT_CATOPPOSTOOSTRU.getText())) {
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Inserire un valore numerico per il cateto opposto");
                alert.showAndWait();
                TEXT_CATOPPOSTOOSTRU.setText("");
                return;
            }

            Double test1 = Double.parseDouble(TEXT_CATOPPOSTOOSTRU.getText());

            if (test1 < 0) {
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Non sono ammessi valori negativi");
                alert.showAndWait();
                TEXT_CATOPPOSTOOSTRU.setText("");
            }

        });

        // The adjacent leg is the divisor in the arctangent, so zero is refused here as well as
        // negative values.
        TEXT_CATADIACENTEOSTRU.addEventHandler(MouseEvent.MOUSE_EXITED, (MouseEvent evt) -> {
            if (TEXT_CATADIACENTEOSTRU.getText().equals("")) {
                return;
            }

            if (!FXMLDocumentController.isNumeric(TEXT_CATADIACENTEOSTRU.getText())) {
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Inserire un valore numerico per il cateto ADIACENTE");
                alert.showAndWait();
                TEXT_CATADIACENTEOSTRU.setText("");
                return;
            }

            Double test2 = Double.parseDouble(TEXT_CATADIACENTEOSTRU.getText());

            if (test2 <= 0) {
                Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Non sono ammessi valori negativi o nulli per il cateto adiacente");
                alert.showAndWait();
                TEXT_CATADIACENTEOSTRU.setText("");
            }

        });

        // Consuming the request keeps the title-bar close from shutting the window. Stage.close(),
        // called by the exit button, does not fire this event, so that path still works.
        thisStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                event.consume();
                Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Usa l'apposito pulsante per uscire");
                alert.showAndWait();

            }
        });
    }

    private void PULISCIOSTRU() {
        TEXT_CATADIACENTEOSTRU.setText("");
        TEXT_CATOPPOSTOOSTRU.setText("");
        TextField_ANGOLOCARATTOSTRU.setText("");
    }

    /**
     * Both fields must be filled and numeric; otherwise an alert is shown and nothing is computed.
     */
    private void CALCOLAOSTRU() {
        if ("".equals(TEXT_CATADIACENTEOSTRU.getText().toString())
                || "".equals(TEXT_CATOPPOSTOOSTRU.getText().toString())) {
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Mancano degli inserimenti. Compila tutti i campi");
            alert.showAndWait();
            return;
        }
        if (!FXMLDocumentController.isNumeric(TEXT_CATOPPOSTOOSTRU.getText()) || !FXMLDocumentController.isNumeric(TEXT_CATADIACENTEOSTRU.getText())) {
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore numerico per i cateti");
            alert.showAndWait();
            return;
        }
        arcotanOSTRU = Math.atan(Double.parseDouble(TEXT_CATOPPOSTOOSTRU.getText()) / Double.parseDouble(TEXT_CATADIACENTEOSTRU.getText()));
        // Converts radians to degrees. For example, opposite 3 and adjacent 4 give atan(0.75) ≈
        // 0.6435 rad, which becomes about 36.87 degrees.
        AngoloOSTRU = arcotanOSTRU * 180 / 3.14159;
        String AngoloOstruzioneduecifre = String.format("%.2f", AngoloOSTRU);
        // String.format uses the default locale, which can write a decimal comma (36,87); the
        // result is normalised to a dot so it stays parseable.
        String AngoloOstruzionecifreformattato = AngoloOstruzioneduecifre.replace(',', '.');
        // Opposite 1 and adjacent 1 give 45 degrees, which lands here: both legs are cleared and
        // no angle is written.
        if (AngoloOSTRU>40) {
            Alert alert = new Alert(AlertType.INFORMATION);
                alert.setTitle("Attenzione");
                alert.setHeaderText(null);
                alert.setContentText("Angolo caratteristico fuori range. Controlla l'inserimento dei cateti");
                alert.showAndWait();
                TEXT_CATOPPOSTOOSTRU.setText("");
                TEXT_CATADIACENTEOSTRU.setText("");
                return;
        }
        TextField_ANGOLOCARATTOSTRU.setText(AngoloOstruzionecifreformattato);
    }

    /**
     * An empty angle means nothing valid was computed, so the main form's obstruction checkbox is
     * unticked instead of receiving a value.
     */
    private void setTextFromOSTRU() {

        if ("".equals(TextField_ANGOLOCARATTOSTRU.getText().toString())) {
            controller1.CheckBoxPresostruzione.setSelected(false);
        }
        else {
            controller1.setTextFromaOSTR(TextField_ANGOLOCARATTOSTRU.getText());
        }

        Stage stage = (Stage) ESCIOSTRU.getScene().getWindow();
        stage.close();
    }

     private void HELPOSTRU() {
        // The path is relative, so the PDF is looked up in the process's working directory; an
        // IOException from opening it is only logged.
        File file = new File("Helpintegrato.pdf");
        // Desktop (AWT) va usato fuori dal thread di JavaFX, che tiene il lock di GTK
        java.awt.EventQueue.invokeLater(() -> {
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
        });

    }
}
