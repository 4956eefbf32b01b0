/*
 * Starts the JavaFX runtime, whose start callback creates a controller that shows its own stage
 * rather than the supplied one.
 */
package torvarix;

import javafx.application.Application;
import javafx.stage.Stage;

public class Torvarix extends Application {

    @Override
    public void start(Stage stage) {
        FXMLDocumentController controller1 = new FXMLDocumentController();
        controller1.showStage();
    }

    public static void main(String[] args) {
        launch(args);
    }

}
