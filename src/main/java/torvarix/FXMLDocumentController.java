/*
 * Main window controller of a glazing-shading calculator. It collects a province, an EER value,
 * the glass area, the glass type, the exposure, the inclination and the total solar transmittance.
 * It fills shading reduction factors from an Access database, through UCanAccess, whenever an
 * overhang, fin or obstruction angle arrives from a child window. CALCOLA then turns these inputs
 * into June–August solar-gain and primary-energy savings, and SALVA writes them to a text report.
 * latarrotandatascelta is set by the province handler and read by the angle listeners and by
 * CALCOLA. CALCOLA enables the Save button, and most input handlers clear the result and disable
 * it again, so a saved report matches the inputs on screen.
 */
package torvarix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Optional;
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
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class FXMLDocumentController{
     /**
      * Own window for this controller; the constructor builds it from FXML, and SALVA uses it as
      * the owner of the save dialog.
      */
     private final Stage thisStage;
    /**
     * Count of province rows read from TABLATITUDINE during initialize; ChangeProvCombo sizes its
     * latitude arrays with it, so it must be set before the first province is picked.
     */
    private int numPROV=0;
    /**
     * Conversion factor applied to thermal savings in CALCOLA: 1.05 when EER is below 2, otherwise
     * 1.95. handleEER sets it and CALCOLA recomputes it, so the stored value only matters between
     * those calls.
     */
    private double fattconv=0;
    
    @FXML
    private Label label;
    @FXML
    private Button btn_SCHV;
    @FXML
    private Button btn_SCHINCL;
    @FXML
    private Button btn_SCHORIZ;
    @FXML
    private String text;
    @FXML
    private Button Bottone_HELP;
    @FXML
    private Button Bottone_Salva;
    @FXML
    private Button Bottone_Calcola;
    @FXML
    private Button Bottone_Pulisci;
    @FXML
    private Button Bottone_ESCI;
    @FXML
    private ComboBox <String> ProvCombo ;
    @FXML
    private ComboBox VetroCombo;
    @FXML
    private ComboBox ESPOCombo;
    @FXML
    private TextField LAT_TextField;
     @FXML
    private TextField TEXT_EER;
    @FXML
    private TextField TEXT_SUPERFICIE;
    @FXML
    private TextField TEXT_INCLINAZIONE;
    @FXML
    private TextField TEXT_GTOT;
     @FXML
    private TextField TEXT_RISPARMIORISULTATO;
    @FXML
    private TextField FattridGIU_AggO;
     @FXML
    private TextField FattridLUG_AggO;
    @FXML
    private TextField FattridAGO_AggO;
    @FXML
    private TextField FattridGIU_AggV;
     @FXML
    private TextField FattridLUG_AggV;
    @FXML
    private TextField FattridAGO_AggV;
    @FXML
    private TextField FattridGIU_Ostr;
    @FXML
    private TextField FattridLUG_Ostr;
    @FXML
    private TextField FattridAGO_Ostr;
    @FXML
    private TextField ANGOLOCARATT_AggO;
    @FXML
    private TextField ANGOLOCARATT_AggV;
    @FXML
    private TextField ANGOLOCARATT_Ostr;
    @FXML
    private TextField ESPOS_AggV;
     @FXML
    private CheckBox CheckBoxInclinazione;
    /**
     * SI and NO share one ToggleGroup built in initialize; the group's listener enables or
     * disables the three obstacle checkboxes according to which of the two is selected.
     */
    @FXML
    private RadioButton RADIOPRESAGGOSTRSI;
    @FXML
    private RadioButton RADIOPRESAGGOSTRNO;
    @FXML
    CheckBox CheckBoxPresAggOriz;
    @FXML
    CheckBox CheckBoxPresAggVert;
    @FXML
    CheckBox CheckBoxPresostruzione;
    /**
     * Mirror of CheckBoxInclinazione's state, kept by its listener and read by
     * Selezionainclination to decide whether manual inclination entry is on.
     */
    @FXML
    private boolean selezionataincl;
     /**
      * Rounded latitude of the chosen province, set by ChangeProvCombo. It selects the
      * latitude-band column in the three shading tables and the hour-angle column in CALCOLA. It
      * stays 0 until a province is chosen, which the obstacle checkboxes prevent by refusing to
      * open while the province is "Seleziona".
      */
     @FXML
    private double latarrotandatascelta;
    /**
     * Thermal-gain reduction in kWh as text, written by CALCOLA and printed by SALVA; it is null
     * until a calculation has completed.
     */
    @FXML
     private String SRisparmioAPPTERMKWHTOT;
    
    
    public FXMLDocumentController(){
         thisStage = new Stage();
        try{
        FXMLLoader loader = new FXMLLoader(getClass().getResource("FXMLDocument.fxml"));
        // The controller is set by code rather than named in the FXML, so this same instance
        // receives the injected controls and the handler methods.
        loader.setController(this);
        thisStage.setScene(new Scene(loader.load()));
        thisStage.setTitle("ShadoWindow 1.22");
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }

 /**
  * Blocks the caller until this window is closed.
  */
 public void showStage(){
    thisStage.showAndWait();
    }
 /**
  * Passes this controller to the child so it can read the exposure and call setTextFromaAGGORIZ,
  * which triggers the overhang-factor lookup in ANGOLOCARATT_AggO's listener.
  */
 public void openaggorizzfinestra(){
        AggettoorizzontaleFXMLController controller2 = new AggettoorizzontaleFXMLController(this);
          controller2.showStage();
}
  public void openaggverticalefinestra(){
        AggettoverticaleFXMLController controller2 = new AggettoverticaleFXMLController(this);
          controller2.showStage();
}
  public void openostruzionefinestra(){
      OstruzioneFXMLController controller2 = new OstruzioneFXMLController(this);
          controller2.showStage();
  }
/**
 * The defaults below are written before any text listener is registered, so they do not trigger
 * database lookups or clear results. The steps run in this order: default field values, toggle
 * group, button actions, the release check, then change listeners, and finally the province, glass
 * and exposure combos loaded from the database.
 */
@FXML
    private void initialize() {
// A factor of 1.00 and an angle of 0.00 mean "no obstacle". CALCOLA multiplies these factors
// directly, so they must always hold a parseable number when a calculation runs.
FattridGIU_AggO.setText("1.00");
FattridLUG_AggO.setText("1.00");
FattridAGO_AggO.setText("1.00");
ANGOLOCARATT_AggO.setText("0.00");
FattridGIU_AggV.setText("1.00");
FattridLUG_AggV.setText("1.00");
FattridAGO_AggV.setText("1.00");
ANGOLOCARATT_AggV.setText("0.00");
// "--" is not a recognised exposure, so the vertical-fin listener returns early rather than
// looking up factors until a child window supplies a real direction.
ESPOS_AggV.setText("--");
FattridGIU_Ostr.setText("1.00");
FattridLUG_Ostr.setText("1.00");
FattridAGO_Ostr.setText("1.00");
ANGOLOCARATT_Ostr.setText("0.00");
TEXT_GTOT.setStyle("-fx-background-color: white;");
ObservableList<String> data= FXCollections.observableArrayList();
ObservableList<String> vetro= FXCollections.observableArrayList();
ObservableList<String> esposizione= FXCollections.observableArrayList();
String cwd=null;
// Grouping the two radio buttons makes them mutually exclusive and gives one selectedToggle
// property for the listener registered further down.
ToggleGroup group = new ToggleGroup();
RADIOPRESAGGOSTRSI.setToggleGroup(group);
RADIOPRESAGGOSTRNO.setToggleGroup(group);
// Each of the three transmittance buttons opens a child window that writes the computed gtot back
// through one of the setTextFrom methods.
btn_SCHV.setOnAction((ActionEvent event) -> {
   openSCHVERT();
});
btn_SCHINCL.setOnAction((ActionEvent event) -> {
    openSCHOBL();
});
btn_SCHORIZ.setOnAction((ActionEvent event) -> {
    openSCHORIZ();
});
Bottone_Calcola.setOnAction((ActionEvent event) -> {
    CALCOLA();
});
Bottone_Salva.setOnAction((ActionEvent event) -> {
    SALVA(); 
});
    // Download the latest-release table and warn if the installed version differs
    String versioneinstallata="1.22";
    // The file is overwritten on each start; any failure is only logged, and the query below still
    // reads whatever local copy is present.
    try (InputStream in = new URL ("https://downloads.example/ultima_versione/ultimaversioneSWJAVA.accdb").openStream()) {
                                Files.copy (in,Paths.get ("ultimaversioneSWJAVA.accdb"),StandardCopyOption.REPLACE_EXISTING);
                                } 
     catch (MalformedURLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
            } 
    catch (IOException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
           }
    // Each row of the release table becomes an ObservableList of column strings, read through the
    // result-set metadata so the code needs no knowledge of the column count.
    ObservableList<ObservableList> dataRELEASE= FXCollections.observableArrayList();
    String strelease="SELECT DATA, versione From Tabella1";
    try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con1=DriverManager.getConnection("jdbc:ucanaccess://ultimaversioneSWJAVA.accdb");
        ResultSet rsRELEASE = con1.createStatement().executeQuery(strelease);
        while (rsRELEASE.next()){
            ObservableList row10= FXCollections.observableArrayList();
            for (int i=1; i<=rsRELEASE.getMetaData().getColumnCount();i++){
               row10.add(rsRELEASE.getString(i));
            }
            dataRELEASE.add(row10);
        }
         // Only the first row is used: column 1 holds the available version and column 0 its
         // publication text.
         String [] [] ArrayRELEASE= dataRELEASE.stream().map(u -> u.toArray(new String[0])).toArray(String[][]::new);
        // compareTo is used for plain inequality, so any difference from the installed string,
        // newer or older, shows the notice.
        if(versioneinstallata.compareTo(ArrayRELEASE[0][1])!=0){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Nuova versione disponibile");
            alert.setHeaderText(null);
            alert.setContentText("La tua versione e' "+ versioneinstallata + ". E' disponibile la versione " + ArrayRELEASE[0][1] + " dal "+ ArrayRELEASE[0][0]+". Disinstalla la vecchia versione ed installa la nuova.");
            alert.showAndWait();
        }
        con1.close();
    }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }

// Changing SI/NO invalidates any result and resets all three obstacle checkboxes to unchecked.
// Unchecking them runs their own listeners, which restore the neutral 1.00/0.00 values, so
// choosing NO always wipes previous shading data.
group.selectedToggleProperty().addListener(new ChangeListener<Toggle>(){
    public void changed(ObservableValue<? extends Toggle>ov,
    Toggle old_toggle, Toggle new_toggle){
       TEXT_RISPARMIORISULTATO.setText("");
       Bottone_Salva.setDisable(Boolean.TRUE);
       // With SI the obstacle checkboxes become usable but start unchecked; CALCOLA refuses to run
       // while SI is selected and none of them is checked.
       if (RADIOPRESAGGOSTRSI.isSelected()){
                        CheckBoxPresAggOriz.setSelected(false);
                        CheckBoxPresAggVert.setSelected(false);
                        CheckBoxPresostruzione.setSelected(false);
                        CheckBoxPresAggOriz.setDisable(false);
                        CheckBoxPresAggVert.setDisable(false);
                        CheckBoxPresostruzione.setDisable(false);
                }
            // With NO the checkboxes are unchecked and then disabled, so no obstacle window can be
            // opened.
            if(RADIOPRESAGGOSTRNO.isSelected()){
                        CheckBoxPresAggOriz.setSelected(false);
                        CheckBoxPresAggVert.setSelected(false);
                        CheckBoxPresostruzione.setSelected(false);
                        CheckBoxPresAggOriz.setDisable(true);
                        CheckBoxPresAggVert.setDisable(true);
                        CheckBoxPresostruzione.setDisable(true);
                }  
        }
});
// Only records the state; the UI change happens in Selezionainclination, which reads
// selezionataincl and is wired as the checkbox action.
CheckBoxInclinazione.selectedProperty().addListener(new ChangeListener<Boolean>(){
    public void changed(ObservableValue<? extends Boolean>ov,
    Boolean old_val, Boolean new_val){
            selezionataincl = CheckBoxInclinazione.isSelected();
    }
});
// Checking the box asks for an overhang angle through a child window; unchecking restores the
// neutral factors. The result is cleared first in both cases because the factors feed CALCOLA.
CheckBoxPresAggOriz.selectedProperty().addListener(new ChangeListener<Boolean>(){
    public void changed(ObservableValue<? extends Boolean>ov,
    Boolean old_val, Boolean new_val){
                TEXT_RISPARMIORISULTATO.setText("");
                Bottone_Salva.setDisable(Boolean.TRUE);
                if (CheckBoxPresAggOriz.isSelected()){
                     // Province and exposure are required because the factor lookup needs both the
                     // latitude band and the exposure column.
                     if("Seleziona".equals(ESPOCombo.getValue())||"Seleziona".equals(ProvCombo.getValue())){
                    Alert alert = new Alert(AlertType.INFORMATION);
                    alert.setTitle("Selezioni obbligatorie");
                    alert.setHeaderText(null);
                    alert.setContentText("Devi selezionare la provincia e l'esposizione della superficie vetrata.");
                    alert.showAndWait();
                    // Unchecking here re-enters this listener in the else branch, which writes the
                    // neutral 1.00/0.00 values before the return below.
                    CheckBoxPresAggOriz.setSelected(false);
                    return;
                      }
                  // Placeholders show that values are pending. "Waiting..." fails isNumeric, so
                  // ANGOLOCARATT_AggO's listener returns without querying until the child window
                  // writes a number.
                  FattridGIU_AggO.setText("--");
                  FattridLUG_AggO.setText("--");
                  FattridAGO_AggO.setText("--");
                  ANGOLOCARATT_AggO.setText("Waiting...");
                  try {
                            FXMLLoader.load(getClass().getResource("AggettoorizzontaleFXML.fxml"));
                        } catch (IOException ex) {
                     Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                 }
                  // The angle comes back through setTextFromaAGGORIZ, whose text change drives the
                  // table lookup.
                  openaggorizzfinestra();
                  }
                else{
                      // Neutral values: an angle of 0.00 and a factor of 1.00 leave the product in
                      // CALCOLA unchanged.
                      ANGOLOCARATT_AggO.setText("0.00"); 
                      FattridGIU_AggO.setText("1.00");
                      FattridLUG_AggO.setText("1.00");
                      FattridAGO_AggO.setText("1.00");
                }   
    }});


// Same flow as the overhang checkbox, with one extra field: ESPOS_AggV receives the fin's exposure
// from the child window and selects the table column.
CheckBoxPresAggVert.selectedProperty().addListener(new ChangeListener<Boolean>(){
    public void changed(ObservableValue<? extends Boolean>ov,
    Boolean old_val, Boolean new_val){
                TEXT_RISPARMIORISULTATO.setText("");
                Bottone_Salva.setDisable(Boolean.TRUE);
                if (CheckBoxPresAggVert.isSelected()){
                    if("Seleziona".equals(ESPOCombo.getValue())||"Seleziona".equals(ProvCombo.getValue())){
                    Alert alert = new Alert(AlertType.INFORMATION);
                    alert.setTitle("Selezioni obbligatorie");
                    alert.setHeaderText(null);
                    alert.setContentText("Devi selezionare la provincia e l'esposizione della superficie vetrata.");
                    alert.showAndWait();
                    CheckBoxPresAggVert.setSelected(false);
                    return;
                     }
                    FattridGIU_AggV.setText("--");
                  FattridLUG_AggV.setText("--");
                  FattridAGO_AggV.setText("--");
                  ANGOLOCARATT_AggV.setText("Waiting...");
                  // ESPOS_AggV must be set before the angle, because the angle listener reads it
                  // to pick the column and returns early on any unrecognised text such as this
                  // placeholder.
                  ESPOS_AggV.setText("Waiting...");
                  try {
                            FXMLLoader.load(getClass().getResource("AggettoverticaleFXML.fxml"));
                        } catch (IOException ex) {
                     Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                 }
                  // The child window reports back through setTextFromaAGGVERTESP and
                  // setTextFromaAGGVERT.
                  openaggverticalefinestra();
                  }
                else{
                      ANGOLOCARATT_AggV.setText("0.00");
                      ESPOS_AggV.setText("--"); 
                      FattridGIU_AggV.setText("1.00");
                      FattridLUG_AggV.setText("1.00");
                      FattridAGO_AggV.setText("1.00");
                }   
    }});
// Same flow for an obstruction; its result comes back through setTextFromaOSTR.
CheckBoxPresostruzione.selectedProperty().addListener(new ChangeListener<Boolean>(){
    public void changed(ObservableValue<? extends Boolean>ov,
    Boolean old_val, Boolean new_val){
                TEXT_RISPARMIORISULTATO.setText("");
                Bottone_Salva.setDisable(Boolean.TRUE);
                if (CheckBoxPresostruzione.isSelected()){
                    if("Seleziona".equals(ESPOCombo.getValue())||"Seleziona".equals(ProvCombo.getValue())){
                    Alert alert = new Alert(AlertType.INFORMATION);
                    alert.setTitle("Selezioni obbligatorie");
                    alert.setHeaderText(null);
                    alert.setContentText("Devi selezionare la provincia e l'esposizione della superficie vetrata.");
                    alert.showAndWait();
                    CheckBoxPresostruzione.setSelected(false);
                    return;
                     }
                    FattridGIU_Ostr.setText("--");
                  FattridLUG_Ostr.setText("--");
                  FattridAGO_Ostr.setText("--");
                  ANGOLOCARATT_Ostr.setText("Waiting...");
                  try {
                            FXMLLoader.load(getClass().getResource("OstruzioneFXML.fxml"));
                        } catch (IOException ex) {
                     Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
                 }
                  openostruzionefinestra();
                  }
                else{
                      ANGOLOCARATT_Ostr.setText("0.00");
                      FattridGIU_Ostr.setText("1.00");
                      FattridLUG_Ostr.setText("1.00");
                      FattridAGO_Ostr.setText("1.00");
                }   
    }});
  // Commas become dots so values typed with an Italian decimal comma parse with
  // Double.parseDouble; any edit also invalidates the result.
  TEXT_INCLINAZIONE.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato3 = TEXT_INCLINAZIONE.getText();
                 String modificato3= digitato3.replaceAll(",",".");
                 TEXT_INCLINAZIONE.setText(modificato3);
                 TEXT_RISPARMIORISULTATO.setText("");
                 Bottone_Salva.setDisable(Boolean.TRUE);
                 // The two inclined and horizontal shading buttons are enabled only for the exact
                 // string "90.00", the value ChangeESPCombo writes for a vertical surface;
                 // btn_SCHV is enabled in both branches.
                 if("90.00".equals(TEXT_INCLINAZIONE.getText())){
                   btn_SCHV.setDisable(false); 
                   btn_SCHINCL.setDisable(false);
                   btn_SCHORIZ.setDisable(false);
                 }
                 else {
                    btn_SCHV.setDisable(false); 
                   btn_SCHINCL.setDisable(true);
                   btn_SCHORIZ.setDisable(true);
                 }
            }
        });
     // Normalises the decimal separator and invalidates the result; range checks are done
     // separately in handleEER.
     TEXT_EER.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato = TEXT_EER.getText();
                 String modificato= digitato.replaceAll(",",".");
                 TEXT_EER.setText(modificato);
                 TEXT_RISPARMIORISULTATO.setText("");
                 Bottone_Salva.setDisable(Boolean.TRUE);
            }
        });
      // Normalises the decimal separator and invalidates the result; range checks are done in
      // handleSUPEXIT.
      TEXT_SUPERFICIE.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = TEXT_SUPERFICIE.getText();
                 String modificato1= digitato1.replaceAll(",",".");
                 TEXT_SUPERFICIE.setText(modificato1);
                 TEXT_RISPARMIORISULTATO.setText("");
                  Bottone_Salva.setDisable(Boolean.TRUE);
            }
         });
 // The factor fields are filled through DecimalFormat, which follows the default locale and may
 // write a comma separator; this listener and the eight like it turn that into a dot so CALCOLA
 // can parse the value.
 FattridGIU_AggO.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridGIU_AggO.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridGIU_AggO.setText(modificato);
            }
         });
 FattridAGO_AggO.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridAGO_AggO.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridAGO_AggO.setText(modificato);
            }
         });
 FattridLUG_AggO.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridLUG_AggO.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridLUG_AggO.setText(modificato);
            }
         });
 FattridGIU_AggV.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridGIU_AggV.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridGIU_AggV.setText(modificato);
            }
         });
 FattridLUG_AggV.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridLUG_AggV.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridLUG_AggV.setText(modificato);
            }
         });
 FattridAGO_AggV.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridAGO_AggV.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridAGO_AggV.setText(modificato);
            }
         });
 FattridGIU_Ostr.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridGIU_Ostr.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridGIU_Ostr.setText(modificato);
            }
         });
 FattridLUG_Ostr.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridLUG_Ostr.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridLUG_Ostr.setText(modificato);
            }
         });
 FattridAGO_Ostr.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = FattridAGO_Ostr.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 FattridAGO_Ostr.setText(modificato);
            }
         });
// Maps the overhang angle and the province latitude to one cell in each of three month tables and
// writes the three factors. Non-numeric text such as "Waiting..." stops the method before any
// database access.
ANGOLOCARATT_AggO.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                int riga=0;
                int gruppo=0;
                int colonnaESP=0;
                double ANGOAGGORIZ;
                DecimalFormat myFormatter = new DecimalFormat("###.##");
         String digitato1 = ANGOLOCARATT_AggO.getText();
         String modificato= digitato1.replaceAll(",",".");
         ANGOLOCARATT_AggO.setText(modificato);
         TEXT_RISPARMIORISULTATO.setText("");
         Bottone_Salva.setDisable(Boolean.TRUE);
           // Guards both the placeholders and stray user input; without it Double.parseDouble
           // would throw inside a UI event.
           if (!isNumeric(ANGOLOCARATT_AggO.getText())) {
                return;
            }
           // Rows are 15° wide up to 30°, then 7.5° wide up to 60°. For example, 40° falls in
           // [37.5, 45) and gives riga 3.
           ANGOAGGORIZ=Double.parseDouble(ANGOLOCARATT_AggO.getText());
           if(ANGOAGGORIZ==0)
           {FattridGIU_AggO.setText("1.00");
            FattridLUG_AggO.setText("1.00");  
            FattridAGO_AggO.setText("1.00");
            }
        else if(ANGOAGGORIZ>0 && ANGOAGGORIZ<15)
                {riga=0;}
        else if(ANGOAGGORIZ>=15 && ANGOAGGORIZ<30)
                {riga=1;}
        else if(ANGOAGGORIZ>=30 && ANGOAGGORIZ<37.5)
                {riga=2;}
        else if(ANGOAGGORIZ>=37.5 && ANGOAGGORIZ<45)    
                {riga=3;}
        else if(ANGOAGGORIZ>=45 && ANGOAGGORIZ<52.5)
                {riga=4;}
        else if(ANGOAGGORIZ>=52.5 && ANGOAGGORIZ<=60)
                {riga=5;}
        // Six 2° latitude bands from 35 to 47 select the block of columns; for example, 41.5 gives
        // gruppo 3.
        if(latarrotandatascelta>=35.0 && latarrotandatascelta<37.0)
           {gruppo=0;}
        else if(latarrotandatascelta>=37.0 && latarrotandatascelta<39.0)
           {gruppo=1;}
        else if(latarrotandatascelta>=39.0 && latarrotandatascelta<41.0)
           {gruppo=2;}
        else if(latarrotandatascelta>=41.0 && latarrotandatascelta<43.0)
           {gruppo=3;}
        else if(latarrotandatascelta>=43.0 && latarrotandatascelta<45.0)
           {gruppo=4;}
        else if(latarrotandatascelta>=45.0 && latarrotandatascelta<=47.0)
           {gruppo=5;}
         // SUD is column 0 of a block, SE/SO 1, E/O 2, NORD 3; any other value leaves colonnaESP
         // at 0.
         if("SUD".equals(ESPOCombo.getValue().toString())){
                    colonnaESP=0;
                }     
         else if ("SUD-EST".equals(ESPOCombo.getValue().toString())|| "SUD-OVEST".equals(ESPOCombo.getValue().toString())){
                    colonnaESP=1;
                }
         else if ("EST".equals(ESPOCombo.getValue().toString())|| "OVEST".equals(ESPOCombo.getValue().toString())){
                    colonnaESP=2;
                }
         else if ("NORD".equals(ESPOCombo.getValue().toString())){
                   colonnaESP=3;
             }
  // Table columns are grouped by latitude band, 4 exposures per band
  int colonna=gruppo*4+colonnaESP;
// With latitude 41.5 (gruppo 3) and exposure SUD-EST (colonnaESP 1), colonna is 3*4+1 = 13, the
// L4SE_SO column of the queries below.
ObservableList<ObservableList> dataGIUAggOriz= FXCollections.observableArrayList();
ObservableList<ObservableList> dataLUGAggOriz = FXCollections.observableArrayList();
ObservableList<ObservableList> dataAGOAggOriz= FXCollections.observableArrayList(); 
// The SELECT lists columns explicitly so the array index matches the colonna formula: four
// exposures per latitude band, L1 to L6 in order.
String stGIU="SELECT L1S, L1SE_SO, L1E_O, L1N, L2S, L2SE_SO, L2E_O, L2N, L3S,"
  +" L3SE_SO, L3E_O, L3N, L4S, L4SE_SO, L4E_O, L4N, L5S, L5SE_SO, L5E_O, L5N, L6S, L6SE_SO, L6E_O, L6N From TABAGGORIZZGIU";
String stLUG="SELECT L1S, L1SE_SO, L1E_O, L1N, L2S, L2SE_SO, L2E_O, L2N, L3S,"
  +" L3SE_SO, L3E_O, L3N, L4S, L4SE_SO, L4E_O, L4N, L5S, L5SE_SO, L5E_O, L5N, L6S, L6SE_SO, L6E_O, L6N From TABAGGORIZZLUG";
String stAGO="SELECT L1S, L1SE_SO, L1E_O, L1N, L2S, L2SE_SO, L2E_O, L2N, L3S,"
  +" L3SE_SO, L3E_O, L3N, L4S, L4SE_SO, L4E_O, L4N, L5S, L5SE_SO, L5E_O, L5N, L6S, L6SE_SO, L6E_O, L6N From TABAGGORIZZAGO";
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        // A new connection is opened for each angle change and closed at the end of the try; an
        // SQLException before the close skips it.
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
 
        ResultSet rsGIU = con.createStatement().executeQuery(stGIU);
      while (rsGIU.next()){
            ObservableList row1= FXCollections.observableArrayList();
     for (int i=1; i<=rsGIU.getMetaData().getColumnCount();i++){
     row1.add(rsGIU.getString(i));
     }
     dataGIUAggOriz.add(row1);
     }
     // The result rows become a String matrix, so the table row order in the database must match
     // the angle bands riga indexes.
     String [][] ArrayAGGORIZZGIU=dataGIUAggOriz.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridGIU_AggO=ArrayAGGORIZZGIU[riga][colonna];
     double numero1=Double.parseDouble(SFattridGIU_AggO);
     // "###.##" keeps at most two decimals, so a cell such as 0.8765 is shown as 0.88 before being
     // written back.
     String SFFattridGIU_AggO =myFormatter.format(numero1);
     FattridGIU_AggO.setText(SFFattridGIU_AggO);
     // The same connection serves all three month tables; each uses the same riga and colonna.
     ResultSet rsLUG = con.createStatement().executeQuery(stLUG);
   while (rsLUG.next()){
            ObservableList row2= FXCollections.observableArrayList();
     for (int i=1; i<=rsLUG.getMetaData().getColumnCount();i++){
     row2.add(rsLUG.getString(i));
     }
     dataLUGAggOriz.add(row2);
     }
     String [][] ArrayAGGORIZZLUG=dataLUGAggOriz.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridLUG_AggO=ArrayAGGORIZZLUG[riga][colonna];
     double numero2=Double.parseDouble(SFattridLUG_AggO);
     String SFFattridLUG_AggO =myFormatter.format(numero2);
     FattridLUG_AggO.setText(SFFattridLUG_AggO);   
     ResultSet rsAGO = con.createStatement().executeQuery(stAGO);
   while (rsAGO.next()){
            ObservableList row3= FXCollections.observableArrayList();
     for (int i=1; i<=rsAGO.getMetaData().getColumnCount();i++){
     row3.add(rsAGO.getString(i));
     }
     dataAGOAggOriz.add(row3);
     }
     String [][] ArrayAGGORIZZAGO=dataAGOAggOriz.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridAGO_AggO=ArrayAGGORIZZAGO[riga][colonna];
     double numero3=Double.parseDouble(SFattridAGO_AggO);
     String SFFattridAGO_AggO =myFormatter.format(numero3);
     FattridAGO_AggO.setText(SFFattridAGO_AggO);
     con.close();
 }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
           }});
// Same lookup as the overhang listener, but the column comes from the fin's own exposure in
// ESPOS_AggV rather than from the glazing exposure combo, and five exposures per band are used.
ANGOLOCARATT_AggV.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                int riga=0;
                int gruppo=0;
                int colonnaESP=0;
                double ANGOAGGVERT;
                DecimalFormat myFormatter = new DecimalFormat("###.##");
         String digitato1 = ANGOLOCARATT_AggV.getText();
         String modificato= digitato1.replaceAll(",",".");
         ANGOLOCARATT_AggV.setText(modificato);
         TEXT_RISPARMIORISULTATO.setText("");
         Bottone_Salva.setDisable(Boolean.TRUE);
           if (!isNumeric(ANGOLOCARATT_AggV.getText())) {
                return;
            }
           ANGOAGGVERT=Double.parseDouble(ANGOLOCARATT_AggV.getText());
           if(ANGOAGGVERT==0)
           {FattridGIU_AggV.setText("1.00");
            FattridLUG_AggV.setText("1.00");  
            FattridAGO_AggV.setText("1.00");
            }
        else if(ANGOAGGVERT>0 && ANGOAGGVERT<15)
                {riga=0;}
        else if(ANGOAGGVERT>=15 && ANGOAGGVERT<30)
                {riga=1;}
        else if(ANGOAGGVERT>=30 && ANGOAGGVERT<37.5)
                {riga=2;}
        else if(ANGOAGGVERT>=37.5 && ANGOAGGVERT<45)    
                {riga=3;}
        else if(ANGOAGGVERT>=45 && ANGOAGGVERT<52.5)
                {riga=4;}
        else if(ANGOAGGVERT>=52.5 && ANGOAGGVERT<=60)
                {riga=5;}
           if(latarrotandatascelta>=35.0 && latarrotandatascelta<37.0)
           {gruppo=0;}
        else if(latarrotandatascelta>=37.0 && latarrotandatascelta<39.0)
           {gruppo=1;}
        else if(latarrotandatascelta>=39.0 && latarrotandatascelta<41.0)
           {gruppo=2;}
        else if(latarrotandatascelta>=41.0 && latarrotandatascelta<43.0)
           {gruppo=3;}
        else if(latarrotandatascelta>=43.0 && latarrotandatascelta<45.0)
           {gruppo=4;}
        else if(latarrotandatascelta>=45.0 && latarrotandatascelta<=47.0)
           {gruppo=5;}
         // Five exposure columns per band: SUD 0, SE/SO 1, E/O 2, NE/NO 3, NORD 4. Any other text,
         // such as "--" or "Waiting...", returns before the database is touched.
         if("SUD".equals(ESPOS_AggV.getText())){
                    colonnaESP=0;
                }     
         else if ("SUD-EST".equals(ESPOS_AggV.getText())|| "SUD-OVEST".equals(ESPOS_AggV.getText())){
                    colonnaESP=1;
                }
         else if ("EST".equals(ESPOS_AggV.getText())|| "OVEST".equals(ESPOS_AggV.getText())){
                    colonnaESP=2;
                }
         else if ("NORD-EST".equals(ESPOS_AggV.getText())|| "NORD-OVEST".equals(ESPOS_AggV.getText())){
                   colonnaESP=3;
                }
          else if ("NORD".equals(ESPOS_AggV.getText())){
                   colonnaESP=4;
                }
          else {return;
       }
  // Table columns are grouped by latitude band, 5 exposures per band
  int colonna=gruppo*5+colonnaESP;
// With latitude 39.5 (gruppo 2) and fin exposure NORD-OVEST (colonnaESP 3), colonna is 2*5+3 = 13,
// the L3NE_NO column below.
ObservableList<ObservableList> dataGIUAggVert= FXCollections.observableArrayList();
ObservableList<ObservableList> dataLUGAggVert = FXCollections.observableArrayList();
ObservableList<ObservableList> dataAGOAggVert= FXCollections.observableArrayList(); 
// Thirty columns in band-major order (L1 to L6, each with S, SE_SO, E_O, NE_NO, N) so that
// gruppo*5+colonnaESP addresses them directly.
String stGIU="SELECT L1S, L1SE_SO, L1E_O, L1NE_NO, L1N, L2S, L2SE_SO, L2E_O, L2NE_NO, L2N, L3S,"
  +" L3SE_SO, L3E_O, L3NE_NO, L3N, L4S, L4SE_SO, L4E_O, L4NE_NO, L4N, L5S, L5SE_SO, L5E_O, L5NE_NO, L5N, L6S,"
  +" L6SE_SO, L6E_O, L6NE_NO, L6N From TABAGGVERTGIU";
String stLUG="SELECT L1S, L1SE_SO, L1E_O, L1NE_NO, L1N, L2S, L2SE_SO, L2E_O, L2NE_NO, L2N, L3S,"
  +" L3SE_SO, L3E_O, L3NE_NO, L3N, L4S, L4SE_SO, L4E_O, L4NE_NO, L4N, L5S, L5SE_SO, L5E_O, L5NE_NO, L5N, L6S,"
  +" L6SE_SO, L6E_O, L6NE_NO, L6N From TABAGGVERTLUG";
String stAGO="SELECT L1S, L1SE_SO, L1E_O, L1NE_NO, L1N, L2S, L2SE_SO, L2E_O, L2NE_NO, L2N, L3S,"
  +" L3SE_SO, L3E_O, L3NE_NO, L3N, L4S, L4SE_SO, L4E_O, L4NE_NO, L4N, L5S, L5SE_SO, L5E_O, L5NE_NO, L5N, L6S,"
  +" L6SE_SO, L6E_O, L6NE_NO, L6N From TABAGGVERTAGO";
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
 
        ResultSet rsGIU = con.createStatement().executeQuery(stGIU);
      while (rsGIU.next()){
            ObservableList row1= FXCollections.observableArrayList();
     for (int i=1; i<=rsGIU.getMetaData().getColumnCount();i++){
     row1.add(rsGIU.getString(i));
     }
     dataGIUAggVert.add(row1);
     }
     String [][] ArrayAGGVERTGIU=dataGIUAggVert.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridGIU_AggV=ArrayAGGVERTGIU[riga][colonna];
     double numero1=Double.parseDouble(SFattridGIU_AggV);
     String SFFattridGIU_AggV =myFormatter.format(numero1);
     FattridGIU_AggV.setText(SFFattridGIU_AggV);
     ResultSet rsLUG = con.createStatement().executeQuery(stLUG);
   while (rsLUG.next()){
            ObservableList row2= FXCollections.observableArrayList();
     for (int i=1; i<=rsLUG.getMetaData().getColumnCount();i++){
     row2.add(rsLUG.getString(i));
     }
     dataLUGAggVert.add(row2);
     }
     String [][] ArrayAGGVERTLUG=dataLUGAggVert.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridLUG_AggV=ArrayAGGVERTLUG[riga][colonna];
     double numero2=Double.parseDouble(SFattridLUG_AggV);
     String SFFattridLUG_AggV =myFormatter.format(numero2);
     FattridLUG_AggV.setText(SFFattridLUG_AggV);   
     ResultSet rsAGO = con.createStatement().executeQuery(stAGO);
   while (rsAGO.next()){
            ObservableList row3= FXCollections.observableArrayList();
     for (int i=1; i<=rsAGO.getMetaData().getColumnCount();i++){
     row3.add(rsAGO.getString(i));
     }
     dataAGOAggVert.add(row3);
     }
     String [][] ArrayAGGVERTAGO=dataAGOAggVert.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridAGO_AggV=ArrayAGGVERTAGO[riga][colonna];
     double numero3=Double.parseDouble(SFattridAGO_AggV);
     String SFFattridAGO_AggV=myFormatter.format(numero3);
     FattridAGO_AggV.setText(SFFattridAGO_AggV);
     con.close();
           }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
           }});
// Obstruction lookup: the same pattern with eight 5° angle rows and three exposure columns per
// latitude band.
ANGOLOCARATT_Ostr.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                int riga=0;
                int gruppo=0;
                int colonnaESP=0;
                double ANGOLOSTRU;
                DecimalFormat myFormatter = new DecimalFormat("###.##");
         String digitato1 = ANGOLOCARATT_Ostr.getText();
         String modificato= digitato1.replaceAll(",",".");
         ANGOLOCARATT_Ostr.setText(modificato);
         TEXT_RISPARMIORISULTATO.setText("");
         Bottone_Salva.setDisable(Boolean.TRUE);
         if (!isNumeric(ANGOLOCARATT_Ostr.getText())) {
                return;
            }
           // Rows are 5° wide from 0 to 40; for example, 22° falls in [20, 25) and gives riga 4.
           ANGOLOSTRU=Double.parseDouble(ANGOLOCARATT_Ostr.getText());
           if(ANGOLOSTRU==0)
           {FattridGIU_Ostr.setText("1.00");
            FattridLUG_Ostr.setText("1.00");  
            FattridAGO_Ostr.setText("1.00");
            }
        else if(ANGOLOSTRU>0 && ANGOLOSTRU<5)
                {riga=0;}
        else if(ANGOLOSTRU>=5 && ANGOLOSTRU<10)
                {riga=1;}
        else if(ANGOLOSTRU>=10 && ANGOLOSTRU<15)
                {riga=2;}
        else if(ANGOLOSTRU>=15 && ANGOLOSTRU<20)
                {riga=3;}
        else if(ANGOLOSTRU>=20 && ANGOLOSTRU<25)
                {riga=4;}
        else if(ANGOLOSTRU>=25 && ANGOLOSTRU<30)
                {riga=5;}
        else if(ANGOLOSTRU>=30 && ANGOLOSTRU<35)
                {riga=6;}
       else if(ANGOLOSTRU>=35 && ANGOLOSTRU<=40)
                      {riga=7;}
        // The same 2° latitude bands as the other two listeners, so all three lookups read the
        // same latitude block.
        if(latarrotandatascelta>=35.0 && latarrotandatascelta<37.0)
           {gruppo=0;}
        else if(latarrotandatascelta>=37.0 && latarrotandatascelta<39.0)
           {gruppo=1;}
        else if(latarrotandatascelta>=39.0 && latarrotandatascelta<41.0)
           {gruppo=2;}
        else if(latarrotandatascelta>=41.0 && latarrotandatascelta<43.0)
           {gruppo=3;}
        else if(latarrotandatascelta>=43.0 && latarrotandatascelta<45.0)
           {gruppo=4;}
        else if(latarrotandatascelta>=45.0 && latarrotandatascelta<=47.0)
           {gruppo=5;}
         // The exposure comes from the glazing combo, as for the overhang; SUD maps to 0, SE/SO to
         // 1, E/O to 2.
         if("SUD".equals(ESPOCombo.getValue().toString())){
                    colonnaESP=0;
                }     
         else if ("SUD-EST".equals(ESPOCombo.getValue().toString())|| "SUD-OVEST".equals(ESPOCombo.getValue().toString())){
                    colonnaESP=1;
                }
         else if ("EST".equals(ESPOCombo.getValue().toString())|| "OVEST".equals(ESPOCombo.getValue().toString())){
                    colonnaESP=2;
                }
         else if ("NORD".equals(ESPOCombo.getValue().toString())){
                   colonnaESP=3;
                }
  // Table columns are grouped by latitude band, 3 exposures per band
  int colonna=gruppo*3+colonnaESP;
// Three columns per band: latitude 43.2 (gruppo 4) with exposure EST (colonnaESP 2) gives colonna
// 4*3+2 = 14, the L5E_O column below.
ObservableList<ObservableList> dataGIUOstru= FXCollections.observableArrayList();
ObservableList<ObservableList> dataLUGOstru = FXCollections.observableArrayList();
ObservableList<ObservableList> dataAGOOstru= FXCollections.observableArrayList(); 
String stGIU="SELECT L1S, L1SE_SO, L1E_O, L2S, L2SE_SO, L2E_O, L3S,"
  +" L3SE_SO, L3E_O, L4S, L4SE_SO, L4E_O, L5S, L5SE_SO, L5E_O, L6S, L6SE_SO, L6E_O From TABOSTRGIU";
String stLUG="SELECT L1S, L1SE_SO, L1E_O, L2S, L2SE_SO, L2E_O, L3S,"
  +" L3SE_SO, L3E_O, L4S, L4SE_SO, L4E_O, L5S, L5SE_SO, L5E_O, L6S, L6SE_SO, L6E_O From TABOSTRLUG";
String stAGO="SELECT L1S, L1SE_SO, L1E_O, L2S, L2SE_SO, L2E_O, L3S,"
  +" L3SE_SO, L3E_O, L4S, L4SE_SO, L4E_O, L5S, L5SE_SO, L5E_O, L6S, L6SE_SO, L6E_O From TABOSTRAGO";
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
 
        ResultSet rsGIU = con.createStatement().executeQuery(stGIU);
      while (rsGIU.next()){
            ObservableList row1= FXCollections.observableArrayList();
     for (int i=1; i<=rsGIU.getMetaData().getColumnCount();i++){
     row1.add(rsGIU.getString(i));
     }
     dataGIUOstru.add(row1);
     }
     String [][] ArrayOSTRUGIU=dataGIUOstru.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridGIU_Ostr=ArrayOSTRUGIU[riga][colonna];
     double numero1=Double.parseDouble(SFattridGIU_Ostr);
     String SFFattridGIU_Ostr =myFormatter.format(numero1);
     FattridGIU_Ostr.setText(SFFattridGIU_Ostr);
     ResultSet rsLUG = con.createStatement().executeQuery(stLUG);
   while (rsLUG.next()){
            ObservableList row2= FXCollections.observableArrayList();
     for (int i=1; i<=rsLUG.getMetaData().getColumnCount();i++){
     row2.add(rsLUG.getString(i));
     }
     dataLUGOstru.add(row2);
     }
     String [][] ArrayOSTRULUG=dataLUGOstru.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridLUG_Ostr=ArrayOSTRULUG[riga][colonna];
     double numero2=Double.parseDouble(SFattridLUG_Ostr);
     String SFFattridLUG_Ostr =myFormatter.format(numero2);
     FattridLUG_Ostr.setText(SFFattridLUG_Ostr);   
     ResultSet rsAGO = con.createStatement().executeQuery(stAGO);
   while (rsAGO.next()){
            ObservableList row3= FXCollections.observableArrayList();
     for (int i=1; i<=rsAGO.getMetaData().getColumnCount();i++){
     row3.add(rsAGO.getString(i));
     }
     dataAGOOstru.add(row3);
     }
     String [][] ArrayOSTRUAGO=dataAGOOstru.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
     String SFattridAGO_Ostr=ArrayOSTRUAGO[riga][colonna];
     double numero3=Double.parseDouble(SFattridAGO_Ostr);
     String SFFattridAGO_Ostr =myFormatter.format(numero3);
     FattridAGO_Ostr.setText(SFFattridAGO_Ostr);
     con.close();
           }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
           }});
// Keeps a dot decimal separator in the displayed result; CALCOLA writes it from Double.toString,
// and SALVA prints this text as it stands.
TEXT_RISPARMIORISULTATO.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 String digitato1 = TEXT_RISPARMIORISULTATO.getText();
                 String modificato= digitato1.replaceAll(",",".");
                 TEXT_RISPARMIORISULTATO.setText(modificato);
            }
         });
// Colours the transmittance field pink above 0.35, the limit handleGTOTEXIT enforces. Empty text
// returns first, because ChangeVetroCombo and others clear the field and parsing "" would throw.
TEXT_GTOT.textProperty().addListener(new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,String newValue){
                 if("".equals(TEXT_GTOT.getText())){
                   return;}
                 String digitato2 = TEXT_GTOT.getText();
                 String modificato2= digitato2.replaceAll(",",".");
                 TEXT_GTOT.setText(modificato2);
                 TEXT_RISPARMIORISULTATO.setText("");
                 Bottone_Salva.setDisable(Boolean.TRUE);
                 // Only reached for non-empty text; a non-numeric entry here throws
                 // NumberFormatException, since this listener does not call isNumeric.
                 double GTOTCC=Double.parseDouble(TEXT_GTOT.getText().toString());
                 if(GTOTCC>0.35){TEXT_GTOT.setStyle("-fx-background-color: pink;");}
                 else
                    {TEXT_GTOT.setStyle("-fx-background-color: white;");}
            }
         });
// The working-directory path is computed here; the database and the release file are opened by
// relative name and so resolve against this directory.
try {
                cwd = new File(".").getCanonicalPath();
            } catch (IOException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
// Loads the province codes and counts them in numPROV. The row order here must match
// TABLATITUDINE's latitude queries in ChangeProvCombo and the per-province tables in CALCOLA,
// since all of them are indexed by the same selection index.
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
        ResultSet rs = con.createStatement().executeQuery("Select "+ "[Sigla]"+" from "+ "[TABLATITUDINE]"+ "");
        while (rs.next()){
        data.add(rs.getString(1));
        numPROV = numPROV+1 ;
            }
        con.close();
        ProvCombo.setItems(data); 
        // "Seleziona" is the sentinel that every validation checks to mean nothing has been
        // chosen; it is set as a value, not added as a list item.
        ProvCombo.setValue("Seleziona");
               }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
// The glass-type order fixes the VetroCombo selection index, which CALCOLA uses as the row of
// TABVETROPARAM.
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
        ResultSet rs = con.createStatement().executeQuery("Select "+ "[Tipo di vetro]"+" from "+ "[Tipo_vetro]"+ "");
        while (rs.next()){
        vetro.add(rs.getString(1));
            }
        con.close();
        VetroCombo.setItems(vetro);
        VetroCombo.setValue("Seleziona");
      }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
    // The exposure strings loaded here are compared by exact text throughout the class (SUD, EST,
    // P-ORIZZONTALE and so on), so they must match the table contents exactly.
    try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
        ResultSet rs = con.createStatement().executeQuery("Select "+ "[Esposizione]"+" from "+ "[Esposizione]"+ "");
        while (rs.next()){
        esposizione.add(rs.getString(1));
            }
        con.close();
        ESPOCombo.setItems(esposizione);
        ESPOCombo.setValue("Seleziona");
      }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
// The latitude field shows "--" until ChangeProvCombo writes the selected province's value.
LAT_TextField.setText("--");

}
/**
 * Province change handler. It resets the obstacle state, reloads both latitude columns and takes
 * the entry at the selected index: the displayed latitude, and the rounded latitude that drives
 * every band lookup.
 */
public void ChangeProvCombo(ActionEvent event)
{int indice=0;
int scelta=0;
int indice2=0;
// The arrays are sized by the count from initialize; the loops below assume the table has not
// gained rows since then.
String LATITUDINE[]=new String [numPROV];
String LATITARROT[]=new String [numPROV];
TEXT_RISPARMIORISULTATO.setText("");
Bottone_Salva.setDisable(Boolean.TRUE);
 // Forcing NO clears the obstacle checkboxes through the toggle listener, because factors looked
 // up for the previous latitude would otherwise stay on screen.
 RADIOPRESAGGOSTRNO.setSelected(true);
 CheckBoxInclinazione.setSelected(false);
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
        // Two separate queries fill the two arrays by position, so both rely on the table
        // returning rows in the same order as the combo list.
        ResultSet rs = con.createStatement().executeQuery("Select"+ " [Latitudine]"+" from "+" [TABLATITUDINE]"+"");

       while (rs.next()){
      LATITUDINE[indice]=rs.getString("Latitudine");
           indice++;
        }
        // Latarrotondata holds the rounded value compared against the band limits, such as 35.0
        // and 37.5, in the listeners and in CALCOLA.
        ResultSet rs0 = con.createStatement().executeQuery("Select"+ " [Latarrotondata]"+" from "+" [TABLATITUDINE]"+"");
       
       while (rs0.next()){
        LATITARROT[indice2]=rs0.getString("Latarrotondata");
           indice2++;
        }
        con.close();
               }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }
// The selection index is the row into both arrays; for example, the third province in the combo
// reads LATITUDINE[2] and LATITARROT[2].
scelta = ProvCombo.getSelectionModel().getSelectedIndex();
LAT_TextField.setText(LATITUDINE[scelta]);
latarrotandatascelta=Double.parseDouble(LATITARROT[scelta]);
// A horizontal surface cannot take overhangs or obstructions, so SI is locked out while that
// exposure is selected.
if("P-ORIZZONTALE".equals(ESPOCombo.getValue()))
               {
                RADIOPRESAGGOSTRNO.setSelected(true);
                RADIOPRESAGGOSTRSI.setDisable(true);
                }
                else{
                RADIOPRESAGGOSTRSI.setDisable(false);
                }
  }

/**
 * Any text Double.parseDouble accepts counts as numeric, including forms such as "1e3" and "NaN";
 * null returns false.
 */
public static boolean isNumeric(String strNum) {
    if (strNum == null) {
        return false;
    }
    try {
        double d = Double.parseDouble(strNum);
    } catch (NumberFormatException nfe) {
        return false;
    }
    return true;
    }

/**
 * Mouse-enter help for the EER field; it explains how the value is derived and when zero savings
 * may be reported.
 */
public void EERENTER(MouseEvent men){
     Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Calcolo EER o GUE");
    alert.setHeaderText(null);
    alert.setContentText("Se non hai impianto di raffrescamento non hai necessità di usare ShadoWindow. Puoi inserire il valore zero nel campo del risparmio di energia primaria da trasmettere ad Enea. Se nei dati di targa dell'unità esterna non è riportato in modo esplicito il valore EER puoi ricavarlo dividendo la potenza termica erogata in raffreddamento (Cooling capacity) per la potenza elettrica assorbita.");
alert.showAndWait();
}
/**
 * Mouse-exit check for EER: empty is allowed, non-numeric or out-of-range text is rejected and
 * cleared. Valid values must lie in (0, 9].
 */
public void handleEER(MouseEvent me)
    { 
        if(TEXT_EER.getText().equals("")){
        return;}
        if(!isNumeric(TEXT_EER.getText())){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore numerico per la resistenza termica supplementare");
            alert.showAndWait();
            TEXT_EER.setText("");
            return;
        }
        // After the range alerts the method continues and still sets fattconv from the parsed
        // value, even when the field was just cleared.
        Double test1=Double.parseDouble(TEXT_EER.getText());
        if(test1>9){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore inferiore a 9");
            alert.showAndWait();
            TEXT_EER.setText("");}
         if(test1<=0){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Non sono ammessi valori negativi e il valore zero");
            alert.showAndWait();
            TEXT_EER.setText("");}
         // Worked example: EER 1.8 gives fattconv 1.05 and EER 3.2 gives 1.95. CALCOLA repeats
         // this choice from the field text, so the two must be kept in step.
         if (test1<2 && test1>0){fattconv=1.05;}
         else {fattconv=1.95;}
    }
/**
 * Help text shown on mouse-enter: the area is the transparent glass only, without the frame.
 */
public void SUPENTER(MouseEvent sen){
     Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Superficie trasparente");
    alert.setHeaderText(null);
    alert.setContentText("Devi inserire la superficie del solo vetro (parte trasparente) escluso il telaio.");
    alert.showAndWait();
}
/**
 * Mouse-exit check for the glass area in square metres: empty is allowed, non-numeric text is
 * cleared, and values above 100 or below 0 are rejected.
 */
public void handleSUPEXIT(MouseEvent re)
    { 
        if(TEXT_SUPERFICIE.getText().equals("")){
        return;}
        if(!isNumeric(TEXT_SUPERFICIE.getText())){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore numerico per la superficie");
            alert.showAndWait();
            TEXT_SUPERFICIE.setText("");
            return;
        }
        Double test2=Double.parseDouble(TEXT_SUPERFICIE.getText());
        if(test2>100){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire il valore in metri quadrati, inferiore a 100");
            alert.showAndWait();
            TEXT_SUPERFICIE.setText("");
          }
         // Zero passes both checks, so an area of 0 is accepted and later yields zero savings in
         // CALCOLA.
         if(test2<0){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Non sono ammessi valori negativi");
            alert.showAndWait();
            TEXT_SUPERFICIE.setText("");}
    }

/**
 * A new glass type changes the transmittance tables, so any typed gtot and the result are
 * discarded.
 */
public void ChangeVetroCombo(ActionEvent vc)
{
 TEXT_RISPARMIORISULTATO.setText("");
 Bottone_Salva.setDisable(Boolean.TRUE);
 // Clearing gtot makes CALCOLA's validation stop until a value is entered again; the empty-text
 // guard in the GTOT listener keeps this from throwing.
 TEXT_GTOT.setText("");
 TEXT_GTOT.setStyle("-fx-background-color: white;");
    }
/**
 * Help text for gtot; it also resets the field colour so a pink warning does not linger while the
 * user reads.
 */
public void GTOTENTER(MouseEvent gtoten){
     Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Calcolo del fattore di trasmissione solare totale");
    alert.setHeaderText(null);
    alert.setContentText("Trovi il valore nella DoP della schermatura solare. Se non conosci il valore usa il pulsante qui accanto per calcolare il fattore di trasmissione solare con le norme UNI.");
    alert.showAndWait();
    TEXT_GTOT.setStyle("-fx-background-color: white;");
}
/**
 * Mouse-exit check for gtot: empty and non-numeric text leave a white, empty field. Values above
 * 0.35 or below 0 are rejected, so only [0, 0.35] survives.
 */
public void handleGTOTEXIT(MouseEvent ge)
    { 
        if(TEXT_GTOT.getText().equals("")){
        TEXT_GTOT.setStyle("-fx-background-color: white;");
        return;}
        if(!isNumeric(TEXT_GTOT.getText())){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore numerico per il fattore di trasmissione solare totale");
            alert.showAndWait();
            TEXT_GTOT.setText("");
            TEXT_GTOT.setStyle("-fx-background-color: white;");
            return;
        }
        Double test3=Double.parseDouble(TEXT_GTOT.getText());
        // For example, 0.40 is cleared here even though the GTOT listener has already coloured it
        // pink while typing.
        if(test3>0.35){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Ai fini delle detrazioni sono ammessi valori inferiori o uguali a 0.35");
            alert.showAndWait();
            TEXT_GTOT.setText("");
            TEXT_GTOT.setStyle("-fx-background-color: white;");
            }
         if(test3<0){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Non sono ammessi valori negativi per il fattore di trasmissione solare totale");
            alert.showAndWait();
            TEXT_GTOT.setText("");
            TEXT_GTOT.setStyle("-fx-background-color: white;");
            }
    }
   /**
    * Exposure change handler: it clears gtot and the result, forces NO (which clears the
    * obstacles), and sets the inclination to match the new exposure.
    */
   public void ChangeESPCombo(ActionEvent espoev)
    {
        TEXT_RISPARMIORISULTATO.setText("");
        Bottone_Salva.setDisable(Boolean.TRUE);
      TEXT_GTOT.setText("");
      TEXT_GTOT.setStyle("-fx-background-color: white;");
      Bottone_Salva.setDisable(Boolean.TRUE);
      RADIOPRESAGGOSTRNO.setSelected(true);
       CheckBoxInclinazione.setSelected(false);
      // Horizontal surface: the inclination is fixed at "0.00", the string CALCOLA tests to skip
      // the tilted-surface radiation model, and manual inclination is locked.
      if("P-ORIZZONTALE".equals(ESPOCombo.getValue()))
               {
                RADIOPRESAGGOSTRNO.setSelected(true);
                RADIOPRESAGGOSTRSI.setDisable(true);
                 TEXT_INCLINAZIONE.setText("0.00");
                CheckBoxInclinazione.setSelected(false);
                CheckBoxInclinazione.setDisable(true);
                }
              else if("Seleziona".equals(ESPOCombo.getValue()))
              {
                  // No exposure: the inclination is emptied and disabled, so CALCOLA's
                  // required-field check fails until an exposure is chosen.
                  RADIOPRESAGGOSTRSI.setDisable(false);
                  RADIOPRESAGGOSTRNO.setSelected(true);
                  CheckBoxInclinazione.setSelected(false);
                  CheckBoxInclinazione.setDisable(true);
                  TEXT_INCLINAZIONE.setText("");
                  TEXT_INCLINAZIONE.setDisable(true);
              }
              else{
              // Any real vertical exposure: the inclination becomes "90.00", which also enables
              // the inclined and horizontal shading buttons through the inclination listener.
              RADIOPRESAGGOSTRNO.setSelected(true);
              RADIOPRESAGGOSTRSI.setDisable(false);
              TEXT_INCLINAZIONE.setText("90.00");
              CheckBoxInclinazione.setSelected(false);
              CheckBoxInclinazione.setDisable(false);
              RADIOPRESAGGOSTRSI.setDisable(false);
              RADIOPRESAGGOSTRNO.setSelected(true);
      }
    }
    
/**
 * Resets every input to its empty or "Seleziona" state and disables Save.
 */
public void PressPulisci(ActionEvent espoev)
    {
        ProvCombo.setValue("Seleziona");
      TEXT_EER.setText("");
      TEXT_SUPERFICIE.setText("");
      VetroCombo.setValue("Seleziona");
      ESPOCombo.setValue("Seleziona");
      TEXT_GTOT.setText("");
      TEXT_GTOT.setStyle("-fx-background-color: white;");
      // Selecting SI and then NO makes the toggle listener run even when NO was already selected,
      // so the obstacle checkboxes are always cleared and disabled.
      RADIOPRESAGGOSTRSI.setSelected(true);
      RADIOPRESAGGOSTRNO.setSelected(true);
      TEXT_RISPARMIORISULTATO.setText("");
      Bottone_Salva.setDisable(Boolean.TRUE);
        CheckBoxInclinazione.setSelected(false);
      CheckBoxInclinazione.setDisable(true);
      TEXT_INCLINAZIONE.setText("");
    }
/**
 * Action for the manual-inclination checkbox. When on, the inclination is user-entered and
 * obstacles are disabled. When off, or when the box is disabled, the fixed value for the exposure
 * is restored: "0.00" for horizontal, "90.00" for the others, empty for "Seleziona".
 */
public void Selezionainclination(ActionEvent checkev){
    if(selezionataincl){
   RADIOPRESAGGOSTRNO.setSelected(true);
    RADIOPRESAGGOSTRSI.setDisable(true);
    TEXT_INCLINAZIONE.setDisable(false);
    TEXT_INCLINAZIONE.setText("");
    }
    // Not an else: a checked but disabled box also falls into this branch and overrides the first
    // one.
    if(!selezionataincl || CheckBoxInclinazione.isDisable()){
   RADIOPRESAGGOSTRNO.setSelected(true);
    RADIOPRESAGGOSTRSI.setDisable(false);
    TEXT_INCLINAZIONE.setDisable(true);
        if("P-ORIZZONTALE".equals(ESPOCombo.getValue()))
        {
        TEXT_INCLINAZIONE.setText("0.00");
        }
        else if("Seleziona".equals(ESPOCombo.getValue()))
        {
        TEXT_INCLINAZIONE.setText("");}
    else{
        TEXT_INCLINAZIONE.setText("90.00");
    }
    }
}

/**
 * Help text for the inclination field; it states the 5 to 85 degree range that handleinclTEXIT
 * enforces.
 */
public void INCLENTER(MouseEvent inclen){
     Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Informazioni su aggetti ed ostruzioni");
    alert.setHeaderText(null);
    alert.setContentText("Devi inserire il valore dell'angolo di inclinazione della superficie vetrata rispetto al pavimento. Per superficie orizzontale o verticale deseleziona l'inserimento manuale. Sono ammessi angoli compresi tra 5 e 85 gradi."); 
    alert.showAndWait();   
}
/**
 * Mouse-exit check for a manual inclination: empty is allowed, non-numeric text is cleared, and
 * only [5, 85] degrees is kept.
 */
public void handleinclTEXIT(MouseEvent inclex)
    { 
        if(TEXT_INCLINAZIONE.getText().equals("")){
        return;}
        if(!isNumeric(TEXT_INCLINAZIONE.getText())){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore numerico per l'inclinazione della superficie vetrata.");
            alert.showAndWait();
            TEXT_INCLINAZIONE.setText("");
            return;
        }
        Double test4=Double.parseDouble(TEXT_INCLINAZIONE.getText());
        if(test4>85){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Inserire un valore inferiore o uguale a 85 gradi.");
            alert.showAndWait();
            TEXT_INCLINAZIONE.setText("");
            }
         if(test4<5){
            Alert alert = new Alert(AlertType.INFORMATION);
            alert.setTitle("Attenzione");
            alert.setHeaderText(null);
            alert.setContentText("Non sono ammessi valori inferiori a 5 gradi.");
            alert.showAndWait();
            TEXT_INCLINAZIONE.setText("");
            }
    }
/**
 * Shows explanatory text about overhangs, fins and obstructions; it has no effect on state.
 */
public void Bottoneinfoagg(ActionEvent checkev){
Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Nota");
    alert.setHeaderText(null);
    alert.setContentText("Un aggetto orizzontale è ad es. un balcone al piano superiore; Un aggetto verticale è ad es. una parete verticale esterna accanto ad una finestra; Un'ostruzione è ad es. un edificio di fronte alla superfice vetrata protetta. Nel caso di più aggetti dello stesso tipo, considerare l'aggetto con minori fattori di riduzione per ombreggiatura. Ad. es. se sono presenti due aggetti orizzontali considerane solo uno, l'aggetto con minori fattori di ombreggiatura.");
alert.showAndWait();
}  
/**
 * Closes whatever window holds the Exit button, which is thisStage.
 */
@FXML
    private void closeButtonAction(){
        Stage stage = (Stage) Bottone_ESCI.getScene().getWindow();
        stage.close();
    }

/**
 * Opens the parallel-shading window, which returns gtot through setTextFromSCHV. Exposure, glass
 * and inclination must be set because the child reads them through prendivetro and
 * prendiesposizione.
 */
private void openSCHVERT(){
   if(("Seleziona".equals(ESPOCombo.getValue())|| "Seleziona".equals(VetroCombo.getValue()) || "".equals(TEXT_INCLINAZIONE.getText().toString())))
   {
    Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Selezioni obbligatorie");
    alert.setHeaderText(null);
    alert.setContentText("Per calcolare, secondo le norme UNI, il fattore di trasmissione solare totale devi selezionare il tipo di vetro e l'esposizione della superficie vetrata");
    alert.showAndWait();
    return;}
SchermaturaparallelaFXMLController controller2 = new SchermaturaparallelaFXMLController(this);
controller2.showStage();
}
/**
 * Same prerequisites as openSCHVERT, plus the surface must be vertical, tested as the exact text
 * "90.00".
 */
private void openSCHOBL(){
 if(("Seleziona".equals(ESPOCombo.getValue()) || "Seleziona".equals(VetroCombo.getValue()) || "".equals(TEXT_INCLINAZIONE.getText().toString())))
    {
    Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Selezioni obbligatorie");
    alert.setHeaderText(null);
    alert.setContentText("Per calcolare, secondo le norme UNI, il fattore di trasmissione solare totale devi selezionare il tipo di vetro e l'esposizione della superficie vetrata");
    alert.showAndWait();
    return;}
  // A manual inclination such as 60 is refused here even though it is valid for CALCOLA.
  if(!("90.00".equals(TEXT_INCLINAZIONE.getText().toString())))
      {Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Selezioni obbligatorie");
    alert.setHeaderText(null);
    alert.setContentText("Il fattore di trasmissione solare per le schermature inclinate può essere valutato per superficie vetrate inclinate di 90°.");
    alert.showAndWait();
    return;}
SchermaturaObliquaFXMLController controller2 = new SchermaturaObliquaFXMLController(this);
controller2.showStage();

}
/**
 * Same checks as openSCHOBL; the result returns through setTextFromSCHORIZ.
 */
private void openSCHORIZ(){
if(("Seleziona".equals(ESPOCombo.getValue())|| "Seleziona".equals(VetroCombo.getValue()) || "".equals(TEXT_INCLINAZIONE.getText().toString())))
    {
    Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Selezioni obbligatorie");
    alert.setHeaderText(null);
    alert.setContentText("Per calcolare, secondo le norme UNI, il fattore di trasmissione solare totale devi selezionare il tipo di vetro e l'esposizione della superficie vetrata");
    alert.showAndWait();
    return;}
    if(!("90.00".equals(TEXT_INCLINAZIONE.getText().toString())))
      {Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Selezioni obbligatorie");
    alert.setHeaderText(null);
    alert.setContentText("Il fattore di trasmissione solare per le schermature inclinate può essere valutato per superficie vetrate inclinate di 90°.");
    alert.showAndWait();
    return;}
SchermaturaorizzontaleFXMLController controller2 = new SchermaturaorizzontaleFXMLController(this);
controller2.showStage();
}  
/**
 * Savings calculation. It validates the inputs, picks table columns from the exposure and the
 * latitude band, computes the June–August ratio of tilted-to-horizontal radiation, optionally
 * rescales gtot from the reference glass, and turns shading into avoided gain and primary energy.
 * The result is written to TEXT_RISPARMIORISULTATO and Save is enabled.
 */
private void CALCOLA(){
 // Both combo indices double as table rows: the province row in RadsolarePORIZZ and
 // RapportoProspetto6, and the glass row in TABVETROPARAM.
 int RIGAPROVINCIA = ProvCombo.getSelectionModel().getSelectedIndex();
 int index = VetroCombo.getSelectionModel().getSelectedIndex();
int indexfshdanonusaredir=0;
int colonnaFW=0;
 String FWGIUX="";
 String FWLUGX="";
 String FWAGOX="";
 double RadsolGIU=0;
 double RadsolLUG=0;
 double RadsolAGO=0;
 double RMGIU=0;
 double RMLUG=0;
 double RMAGO=0;
 // Any unset combo or empty field aborts; after this every parseDouble on these fields relies on
 // the exit handlers having rejected non-numeric text.
 boolean selezioni =  "Seleziona".equals(ProvCombo.getValue().toString())|| "".equals(TEXT_INCLINAZIONE.getText().toString()) || "".equals(TEXT_EER.getText().toString())
                || "".equals(TEXT_SUPERFICIE.getText().toString()) ||"Seleziona".equals(VetroCombo.getValue().toString()) 
                || "Seleziona".equals(ESPOCombo.getValue().toString())||""
                .equals(TEXT_GTOT.getText().toString());
 if(selezioni)
     {Alert alert = new Alert(AlertType.INFORMATION);
    alert.setTitle("Selezioni obbligatorie");
    alert.setHeaderText(null);
    alert.setContentText("Compila tutti i campi, manca qualche selezione o inserimento");
    alert.showAndWait();
    return;
      }
 // SI means at least one obstacle must have been entered, otherwise the neutral factors would
 // silently report an unshaded window.
 if(RADIOPRESAGGOSTRSI.isSelected()&& !CheckBoxPresAggOriz.isSelected() && 
            !CheckBoxPresAggVert.isSelected() && !CheckBoxPresostruzione.isSelected())
 {
     Alert alert=new Alert(Alert.AlertType.INFORMATION);
     alert.setTitle("Selezioni obbligatorie");
     alert.setHeaderText(null);
     alert.setContentText("Non hai inserito l'aggetto e/o l'ostruzione");
     alert.showAndWait();
     return;
 }    
// Parsed once here for the radian conversion; the text itself is reused below, as "0.00", to
// recognise the horizontal case.
double Inclinazione = Double.parseDouble(TEXT_INCLINAZIONE.getText().toString());
// Ground reflectance used in the reflected-radiation term of RM.
double riflettanza=0.2;
// Latitude in radians from the rounded value; for example, 41.5° is about 0.7243 rad.
double LATrad = (PI*latarrotandatascelta)/180;
double azimutrad=0;
double eer = Double.parseDouble(TEXT_EER.getText().toString());
// The same threshold as handleEER; recomputing it here means the factor always matches the EER
// actually used below.
if (eer<2 ){fattconv=1.05;}
else {fattconv=1.95;}
// Surface azimuth in radians, with south 0, east negative and west positive: for example, SUD-EST
// is -π/4 and OVEST is π/2. Any exposure not listed keeps 0.
if(!"0.00".equals(TEXT_INCLINAZIONE.getText().toString())){
    if("SUD".equals(ESPOCombo.getValue().toString())){
                     azimutrad =0;
                }     
    else if ("EST".equals(ESPOCombo.getValue().toString())){
                    azimutrad =-PI/2;
                }
    else if ("OVEST".equals(ESPOCombo.getValue().toString())){
                    azimutrad =PI/2;
                }
    else if ("SUD-EST".equals(ESPOCombo.getValue().toString())){
                   azimutrad =-PI/4;
                }
    else if ("SUD-OVEST".equals(ESPOCombo.getValue().toString())){
                   azimutrad =PI/4;
                }

        
}
double Inclinazionerad;
// A manual value in (0, 90] is converted directly, so 90° gives π/2. Anything else, including the
// horizontal 0, falls back to 1.57 rad; the horizontal case then skips the RB/RM block.
if(Inclinazione>0 && Inclinazione<=90){
    Inclinazionerad = (PI*Inclinazione)/180;  }
 
else{
    Inclinazionerad =1.57;      }
// indexfshdanonusaredir picks a column of TABFsh (5 is PORIZZ, 6 to 10 the SUDI to SOI columns)
// and colonnaFW a column of the FW tables (3 is PORIZZ, 4 to 6 the "_I" columns). Opposite
// exposures such as EST and OVEST share the FW column.
if("P-ORIZZONTALE".equals(ESPOCombo.getValue().toString()))
                {indexfshdanonusaredir =5;
                 colonnaFW=3;}
 else if("SUD".equals(ESPOCombo.getValue().toString()) && !"0.00".equals(TEXT_INCLINAZIONE.getText().toString()))
                {indexfshdanonusaredir =6;
                colonnaFW=4;}
  else if("EST".equals(ESPOCombo.getValue().toString()) && !"0.00".equals(TEXT_INCLINAZIONE.getText().toString()))
                {indexfshdanonusaredir =7;
                colonnaFW=5;}
      else if("OVEST".equals(ESPOCombo.getValue().toString()) && !"0.00".equals(TEXT_INCLINAZIONE.getText().toString()))
                {indexfshdanonusaredir =8;
                colonnaFW=5;}
 else if("SUD-EST".equals(ESPOCombo.getValue().toString()) && !"0.00".equals(TEXT_INCLINAZIONE.getText().toString()))
                {indexfshdanonusaredir =9;
                colonnaFW=6;}
else if("SUD-OVEST".equals(ESPOCombo.getValue().toString()) && !"0.00".equals(TEXT_INCLINAZIONE.getText().toString()))
                {indexfshdanonusaredir =10;
                colonnaFW=6;}

// Horizontal overhang factor times the smaller of vertical fin and obstruction factors
double FOMBRtotGIU=Double.parseDouble(FattridGIU_AggO.getText().toString())*Math.min(Double.parseDouble(FattridGIU_AggV.getText().toString()),Double.parseDouble(FattridGIU_Ostr.getText().toString()));
// Worked example: overhang 0.90, fin 0.80 and obstruction 0.95 give 0.90 * min(0.80, 0.95) = 0.72;
// with all three at the neutral 1.00 the total stays 1.
double FOMBRtotLUG=Double.parseDouble(FattridLUG_AggO.getText().toString())*Math.min(Double.parseDouble(FattridLUG_AggV.getText().toString()),Double.parseDouble(FattridLUG_Ostr.getText().toString()));
double FOMBRtotAGO=Double.parseDouble(FattridAGO_AggO.getText().toString())*Math.min(Double.parseDouble(FattridAGO_AggV.getText().toString()),Double.parseDouble(FattridAGO_Ostr.getText().toString()));

    
    // All nine tables are read whole and indexed by position below, so their row order is part of
    // the contract with this method.
    String stringaqueryGSOLOV="SELECT g From TABVETROPARAM";
   String stringaqueryfshdanonusaredirett="SELECT SUD, EST, OVEST, SE, SO, PORIZZ, SUDI, ESTI, OVESTI, SEI, SOI From TABFsh";
   String stringaqueryFWVetrosingolo="SELECT SUD, E_O, SE_SO, PORIZZ, SUDI, E_O_I, SE_SO_I From TABFWVETROSINGOLO";
   String stringaqueryFWTUTTIVETRIDOPPI="SELECT SUD, E_O, SE_SO, PORIZZ, SUDI, E_O_I, SE_SO_I From TABFWTUTTIVETRIDOPPI";
   String stringaqueryFWVetroTRIPLO="SELECT SUD, E_O, SE_SO, PORIZZ, SUDI, E_O_I, SE_SO_I From TABFWVETROTRIPLO";
   String stringaqueryRadsolPORIZZ="SELECT GIU, LUG, AGO From RadsolarePORIZZ";
   String stringaqueryRapportoProspetto6="SELECT GIU, LUG, AGO From RapportoProspetto6";
   String stringaqueryDeclinazionemedia="SELECT Declinazionemediamensile From Declinazionemediamensile";
   String stringaqueryAngorariomedio="SELECT colonna1, colonna2, colonna3, colonna4, colonna5, colonna6, colonna7, colonna8,"
           + " colonna9, colonna10, colonna11 From AngOrarioMedioMensile";
   
ObservableList<ObservableList> dataGSOLOV= FXCollections.observableArrayList();
ObservableList<ObservableList> datafshdanonusaredirett = FXCollections.observableArrayList();
ObservableList<ObservableList> dataFWVetrosingolo = FXCollections.observableArrayList();
ObservableList<ObservableList> dataFWTUTTIVETRIDOPPI = FXCollections.observableArrayList();
ObservableList<ObservableList> dataFWVetroTRIPLO = FXCollections.observableArrayList();
ObservableList<ObservableList> dataRadsolPORIZZ = FXCollections.observableArrayList();
ObservableList<ObservableList> dataRapportoProspetto6 = FXCollections.observableArrayList();
ObservableList<ObservableList> dataDeclinazionemedia = FXCollections.observableArrayList();
ObservableList<ObservableList> dataAngorariomedio = FXCollections.observableArrayList();
// The remaining calculation, including the confirmation dialog and the result output, runs inside
// this try, so a database error leaves the result empty and Save disabled.
try {
        Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
        Connection con=DriverManager.getConnection("jdbc:ucanaccess://database.mdb", "dbuser", "DB_PASSWORD");
 
        ResultSet rsGSOLOV = con.createStatement().executeQuery(stringaqueryGSOLOV);
      while (rsGSOLOV.next()){
            ObservableList row1= FXCollections.observableArrayList();
     for (int i=1; i<=rsGSOLOV.getMetaData().getColumnCount();i++){
     row1.add(rsGSOLOV.getString(i));
     }
     dataGSOLOV.add(row1);
     }
// Each table becomes a String matrix in the same way as in the angle listeners: rows in result
// order, columns in SELECT order.
String [][] ArrayGSOLOV=dataGSOLOV.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
      ResultSet rsfshdanonusaredirett = con.createStatement().executeQuery(stringaqueryfshdanonusaredirett);
      while(rsfshdanonusaredirett.next()){
      ObservableList row2= FXCollections.observableArrayList();
      for (int i=1; i<=rsfshdanonusaredirett.getMetaData().getColumnCount();i++){
      row2.add(rsfshdanonusaredirett.getString(i));
     }
     datafshdanonusaredirett.add(row2);
     }
String [][] Arrayfshdanonusaredirett=datafshdanonusaredirett.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
      ResultSet rsFWVetrosingolo = con.createStatement().executeQuery(stringaqueryFWVetrosingolo);
      while(rsFWVetrosingolo.next()){
      ObservableList row3= FXCollections.observableArrayList();
      for (int i=1; i<=rsFWVetrosingolo.getMetaData().getColumnCount();i++){
      row3.add(rsFWVetrosingolo.getString(i));
     }
     dataFWVetrosingolo.add(row3);
     }
String [][] ArrayFWVetrosingolo=dataFWVetrosingolo.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);      
ResultSet rsFWTUTTIVETRIDOPPI = con.createStatement().executeQuery(stringaqueryFWTUTTIVETRIDOPPI);
      while(rsFWTUTTIVETRIDOPPI.next()){
      ObservableList row4= FXCollections.observableArrayList();
      for (int i=1; i<=rsFWTUTTIVETRIDOPPI.getMetaData().getColumnCount();i++){
      row4.add(rsFWTUTTIVETRIDOPPI.getString(i));
     }
     dataFWTUTTIVETRIDOPPI.add(row4);
     }
String [][] ArrayFWTUTTIVETRIDOPPI = dataFWTUTTIVETRIDOPPI.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
ResultSet rsFWVetroTRIPLO = con.createStatement().executeQuery(stringaqueryFWVetroTRIPLO);
      while(rsFWVetroTRIPLO.next()){
      ObservableList row5= FXCollections.observableArrayList();
      for (int i=1; i<=rsFWVetroTRIPLO.getMetaData().getColumnCount();i++){
      row5.add(rsFWVetroTRIPLO.getString(i));
     }
     dataFWVetroTRIPLO.add(row5);
     }
String [][] ArrayFWVetroTRIPLO= dataFWVetroTRIPLO.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
ResultSet rsRadsolPORIZZ = con.createStatement().executeQuery(stringaqueryRadsolPORIZZ);
      while(rsRadsolPORIZZ.next()){
      ObservableList row6= FXCollections.observableArrayList();
      for (int i=1; i<=rsRadsolPORIZZ.getMetaData().getColumnCount();i++){
      row6.add(rsRadsolPORIZZ.getString(i));
     }
     dataRadsolPORIZZ.add(row6);
     }
String [][] ArrayRadsolPORIZZ= dataRadsolPORIZZ.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
ResultSet rsRapportoProspetto6 = con.createStatement().executeQuery(stringaqueryRapportoProspetto6);
      while(rsRapportoProspetto6.next()){
      ObservableList row7= FXCollections.observableArrayList();
      for (int i=1; i<=rsRapportoProspetto6.getMetaData().getColumnCount();i++){
      row7.add(rsRapportoProspetto6.getString(i));
     }
     dataRapportoProspetto6.add(row7);
     }
String [][] ArrayRapportoProspetto6= dataRapportoProspetto6.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
ResultSet rsDeclinazionemedia = con.createStatement().executeQuery(stringaqueryDeclinazionemedia);
      while(rsDeclinazionemedia.next()){
      ObservableList row8= FXCollections.observableArrayList();
      for (int i=1; i<=rsDeclinazionemedia.getMetaData().getColumnCount();i++){
      row8.add(rsDeclinazionemedia.getString(i));
     }
     dataDeclinazionemedia.add(row8);
     }
String [][] ArrayDeclinazionemedia= dataDeclinazionemedia.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
ResultSet rsAngorariomedio = con.createStatement().executeQuery(stringaqueryAngorariomedio);
      while(rsAngorariomedio.next()){
      ObservableList row9= FXCollections.observableArrayList();
      for (int i=1; i<=rsAngorariomedio.getMetaData().getColumnCount();i++){
      row9.add(rsAngorariomedio.getString(i));
     }
     dataAngorariomedio.add(row9);
     }
String [][] ArrayAngorariomedio= dataAngorariomedio.stream().map(u-> u.toArray(new String[0])).toArray(String[][]::new);
// GSOLOV is the g value of the chosen glass; GSOLOVC, from row 2, is the reference glass that the
// confirmation dialog asks about.
String GSOLOVX=ArrayGSOLOV[index][0];
String GSOLOVCX=ArrayGSOLOV[2][0];
  double GSOLOV=Double.parseDouble(GSOLOVX);
 double GSOLOVC=Double.parseDouble(GSOLOVCX);
 int COLONNAANGOLOMEDIO=0;
// Hour-angle column by latitude band: 35 to 37.5 is column 0, then 1° steps centred on whole
// degrees up to column 10 at 46.5 and above. For example, 41.5 gives column 5.
if(latarrotandatascelta>=35.0 && latarrotandatascelta<37.5)
           {COLONNAANGOLOMEDIO=0;}
        else if(latarrotandatascelta>=37.5 && latarrotandatascelta<38.5)
           {COLONNAANGOLOMEDIO=1;}
        else if(latarrotandatascelta>=38.5&& latarrotandatascelta<39.5)
           {COLONNAANGOLOMEDIO=2;}
        else if(latarrotandatascelta>=39.5&& latarrotandatascelta<40.5)
           {COLONNAANGOLOMEDIO=3;}
        else if(latarrotandatascelta>=40.5&& latarrotandatascelta<41.5)
           {COLONNAANGOLOMEDIO=4;}
        else if(latarrotandatascelta>=41.5&& latarrotandatascelta<42.5)
           {COLONNAANGOLOMEDIO=5;}
        else if(latarrotandatascelta>=42.5&& latarrotandatascelta<43.5)
           {COLONNAANGOLOMEDIO=6;}
        else if(latarrotandatascelta>=43.5&& latarrotandatascelta<44.5)
           {COLONNAANGOLOMEDIO=7;}
        else if(latarrotandatascelta>=44.5&& latarrotandatascelta<45.5)
           {COLONNAANGOLOMEDIO=8;}
        else if(latarrotandatascelta>=45.5&& latarrotandatascelta<46.5)
           {COLONNAANGOLOMEDIO=9;}
        else if(latarrotandatascelta>=46.5)
           {COLONNAANGOLOMEDIO=10;}
// RB stays 0 for the horizontal "0.00" case, where the tilted model below is skipped and the
// horizontal radiation is used unchanged.
double RBGIU=0;
double RBLUG=0;
double RBAGO=0;
// Monthly beam radiation ratio for the tilted surface (June, July, August)
if(!"0.00".equals(TEXT_INCLINAZIONE.getText().toString())){
// Rows 5, 6 and 7 of the declination table feed the GIU, LUG and AGO values.
String declinazioneGIUX=ArrayDeclinazionemedia[5][0];
String declinazioneLUGX=ArrayDeclinazionemedia[6][0];
String declinazioneAGOX=ArrayDeclinazionemedia[7][0];
double declinazioneGIU=Double.parseDouble(declinazioneGIUX);
double declinazioneLUG=Double.parseDouble(declinazioneLUGX);
double declinazioneAGO=Double.parseDouble(declinazioneAGOX);
double declinazioneradGIU=(PI*declinazioneGIU)/180;
double declinazioneradLUG=(PI*declinazioneLUG)/180;
double declinazioneradAGO=(PI*declinazioneAGO)/180;
// The month's hour angle for the latitude band; its negative and positive values bound the
// integration window ±ωs used in both branches below.
String angoloorarioMEDIOGIUgradiX=ArrayAngorariomedio[5][COLONNAANGOLOMEDIO];
String angoloorarioMEDIOLUGgradiX=ArrayAngorariomedio[6][COLONNAANGOLOMEDIO];
String angoloorarioMEDIOAGOgradiX=ArrayAngorariomedio[7][COLONNAANGOLOMEDIO];
double angoloorarioMEDIOGIUgradi=Double.parseDouble(angoloorarioMEDIOGIUgradiX);
double angoloorarioMEDIOLUGgradi=Double.parseDouble(angoloorarioMEDIOLUGgradiX);
double angoloorarioMEDIOAGOgradi=Double.parseDouble(angoloorarioMEDIOAGOgradiX);
double angoloorarioMEDIOGIUrad=(PI*angoloorarioMEDIOGIUgradi)/180;
double angoloorarioMEDIOLUGrad=(PI*angoloorarioMEDIOLUGgradi)/180;
double angoloorarioMEDIOAGOrad=(PI*angoloorarioMEDIOAGOgradi)/180;
// The incidence cosine on the tilted surface is written as T + U·cos ω + V·sin ω; T is the
// constant term, built from declination, latitude, tilt and azimuth.
double TGIU=sin(declinazioneradGIU)*(sin(LATrad)*cos(Inclinazionerad)-cos(LATrad)*sin(Inclinazionerad)*cos(azimutrad));
double TLUG=sin(declinazioneradLUG)*(sin(LATrad)*cos(Inclinazionerad)-cos(LATrad)*sin(Inclinazionerad)*cos(azimutrad));
double TAGO=sin(declinazioneradAGO)*(sin(LATrad)*cos(Inclinazionerad)-cos(LATrad)*sin(Inclinazionerad)*cos(azimutrad));
// Th and Uh are the same terms for a horizontal surface, whose V is zero; they form the
// denominator integral.
double ThGIU=sin(declinazioneradGIU)*sin(LATrad);
double ThLUG=sin(declinazioneradLUG)*sin(LATrad);
double ThAGO=sin(declinazioneradAGO)*sin(LATrad);
// U is the coefficient of cos ω in the tilted incidence cosine.
double UGIU=cos(declinazioneradGIU)*(cos(LATrad)*cos(Inclinazionerad)+sin(LATrad)*sin(Inclinazionerad)*cos(azimutrad));
double ULUG=cos(declinazioneradLUG)*(cos(LATrad)*cos(Inclinazionerad)+sin(LATrad)*sin(Inclinazionerad)*cos(azimutrad));
double UAGO=cos(declinazioneradAGO)*(cos(LATrad)*cos(Inclinazionerad)+sin(LATrad)*sin(Inclinazionerad)*cos(azimutrad));
double UhGIU=cos(declinazioneradGIU)*cos(LATrad);
double UhLUG=cos(declinazioneradLUG)*cos(LATrad);
double UhAGO=cos(declinazioneradAGO)*cos(LATrad);
// V is the coefficient of sin ω; it is zero for a south-facing surface, where azimuth 0 makes sin
// zero.
double VGIU=cos(declinazioneradGIU)*(sin(Inclinazionerad)*sin(azimutrad));
double VLUG=cos(declinazioneradLUG)*(sin(Inclinazionerad)*sin(azimutrad));
double VAGO=cos(declinazioneradAGO)*(sin(Inclinazionerad)*sin(azimutrad));
double VhGIU=0;
double VhLUG=0;
double VhAGO=0;
double T_U_GIU=TGIU+UGIU;
double T_U_LUG=TLUG+ULUG;
double T_U_AGO=TAGO+UAGO;
// Integral of the horizontal incidence cosine over ±ωs, doubled because the interval is symmetric;
// RB is the tilted integral divided by this.
double DENOMINATORERBGIU=2*(ThGIU*angoloorarioMEDIOGIUrad+UhGIU*sin(angoloorarioMEDIOGIUrad));
double DENOMINATORERBLUG=2*(ThLUG*angoloorarioMEDIOLUGrad+UhLUG*sin(angoloorarioMEDIOLUGrad));
double DENOMINATORERBAGO=2*(ThAGO*angoloorarioMEDIOAGOrad+UhAGO*sin(angoloorarioMEDIOAGOrad));
// With t = tan(ω/2), T + U cos ω + V sin ω = 0 becomes (T−U)t² + 2Vt + (T+U) = 0, whose
// discriminant reduces to U² + V² − T². A value of zero or less means the incidence cosine never
// changes sign within the day.
double discriminanteGIU=(UGIU*UGIU)+(VGIU*VGIU)-(TGIU*TGIU);
double discriminanteLUG=(ULUG*ULUG)+(VLUG*VLUG)-(TLUG*TLUG);
double discriminanteAGO=(UAGO*UAGO)+(VAGO*VAGO)-(TAGO*TAGO);
// The quadratic's leading coefficient; the roots below are 2·atan((−V ± √D)/(T−U)).
double DENOMINATORESOLUZIONIGIU=TGIU-UGIU;
double DENOMINATORESOLUZIONILUG=TLUG-ULUG;
double DENOMINATORESOLUZIONIAGO=TAGO-UAGO;
// With no sign change the surface is either lit for the whole ±ωs window, when T+U (the cosine at
// noon) is positive, or never lit, which gives RB 0.
if(discriminanteGIU<=0){
    if(T_U_GIU>0){double OmegaprimoGIU=-1*angoloorarioMEDIOGIUrad;
                  double OmegasecondoGIU=angoloorarioMEDIOGIUrad;
                  RBGIU=(TGIU*(OmegasecondoGIU-OmegaprimoGIU)+UGIU*(sin(OmegasecondoGIU)-sin(OmegaprimoGIU))-VGIU*(cos(OmegasecondoGIU)-cos(OmegaprimoGIU)))/DENOMINATORERBGIU;
    }
    else{RBGIU=0;}
        if(T_U_LUG>0){double OmegaprimoLUG=-1*angoloorarioMEDIOLUGrad;
                  double OmegasecondoLUG=angoloorarioMEDIOLUGrad;
                  RBLUG=(TLUG*(OmegasecondoLUG-OmegaprimoLUG)+ULUG*(sin(OmegasecondoLUG)-sin(OmegaprimoLUG))-VLUG*(cos(OmegasecondoLUG)-cos(OmegaprimoLUG)))/DENOMINATORERBLUG;}
    else{RBLUG=0;}
            if(T_U_AGO>0){double OmegaprimoAGO=-1*angoloorarioMEDIOAGOrad;
                  double OmegasecondoAGO=angoloorarioMEDIOAGOrad;
                  RBAGO=(TAGO*(OmegasecondoAGO-OmegaprimoAGO)+UAGO*(sin(OmegasecondoAGO)-sin(OmegaprimoAGO))-VAGO*(cos(OmegasecondoAGO)-cos(OmegaprimoAGO)))/DENOMINATORERBAGO;}
        else{RBAGO=0;}
}
else{double OmegaprimoGIUX=2*atan(((-1*VGIU+sqrt(discriminanteGIU))/(DENOMINATORESOLUZIONIGIU)));
                          double OmegasecondoGIUX=2*atan(((-1*VGIU-sqrt(discriminanteGIU))/(DENOMINATORESOLUZIONIGIU)));
                          // The sunlit interval is the root interval clipped to the day window:
                          // the start is raised to no less than −ωs and the end lowered to no more
                          // than +ωs.
                          double OmegaprimoGIU=max(OmegaprimoGIUX,-1*angoloorarioMEDIOGIUrad);
                          double OmegasecondoGIU=min(OmegasecondoGIUX,angoloorarioMEDIOGIUrad);
     double OmegaprimoLUGX=2*atan(((-1*VLUG+sqrt(discriminanteLUG))/(DENOMINATORESOLUZIONILUG)));
                           double OmegasecondoLUGX=2*atan(((-1*VLUG-sqrt(discriminanteLUG))/(DENOMINATORESOLUZIONILUG)));
                          double OmegaprimoLUG=max(OmegaprimoLUGX,-1*angoloorarioMEDIOLUGrad);
                          double OmegasecondoLUG=min(OmegasecondoLUGX,angoloorarioMEDIOLUGrad);
       double OmegaprimoAGOX=2*atan(((-1*VAGO+sqrt(discriminanteAGO))/(DENOMINATORESOLUZIONIAGO)));
                           double OmegasecondoAGOX=2*atan(((-1*VAGO-sqrt(discriminanteAGO))/(DENOMINATORESOLUZIONIAGO)));
                          double OmegaprimoAGO=max(OmegaprimoAGOX,-1*angoloorarioMEDIOAGOrad);
                          double OmegasecondoAGO=min(OmegasecondoAGOX,angoloorarioMEDIOAGOrad);
// The same definite integral of T + U cos ω + V sin ω as in the no-root branch, taken between the
// clipped limits.
double NUMERATORERBGIU=TGIU*(OmegasecondoGIU-OmegaprimoGIU)+UGIU*(sin(OmegasecondoGIU)-sin(OmegaprimoGIU))-VGIU*(cos(OmegasecondoGIU)-cos(OmegaprimoGIU));
RBGIU=NUMERATORERBGIU/DENOMINATORERBGIU;
double NUMERATORERBLUG=TLUG*(OmegasecondoLUG-OmegaprimoLUG)+ULUG*(sin(OmegasecondoLUG)-sin(OmegaprimoLUG))-VLUG*(cos(OmegasecondoLUG)-cos(OmegaprimoLUG));
RBLUG=NUMERATORERBLUG/DENOMINATORERBLUG;
double NUMERATORERBAGO=TAGO*(OmegasecondoAGO-OmegaprimoAGO)+UAGO*(sin(OmegasecondoAGO)-sin(OmegaprimoAGO))-VAGO*(cos(OmegasecondoAGO)-cos(OmegaprimoAGO));
RBAGO=NUMERATORERBAGO/DENOMINATORERBAGO;
}
// RapportoProspetto6 has one row per province, in combo order, with GIU, LUG and AGO columns.
String RapportoProspetto6GIUX=ArrayRapportoProspetto6[RIGAPROVINCIA][0];
String RapportoProspetto6LUGX=ArrayRapportoProspetto6[RIGAPROVINCIA][1];
String RapportoProspetto6AGOX=ArrayRapportoProspetto6[RIGAPROVINCIA][2];
double RapportoProspetto6GIU = Double.parseDouble(RapportoProspetto6GIUX);
double RapportoProspetto6LUG = Double.parseDouble(RapportoProspetto6LUGX);
double RapportoProspetto6AGO = Double.parseDouble(RapportoProspetto6AGOX);
// RM weights RB by (1 − ratio), the ratio by the sky view (1+cos β)/2, and ground reflectance by
// (1−cos β)/2. For a vertical surface, cos β = 0 gives RM = (1−r)·RB + r/2 + 0.1.
RMGIU=(1-RapportoProspetto6GIU)*RBGIU+RapportoProspetto6GIU*((1+cos(Inclinazionerad))/2)+riflettanza*((1-cos(Inclinazionerad))/2);
RMLUG=(1-RapportoProspetto6LUG)*RBLUG+RapportoProspetto6LUG*((1+cos(Inclinazionerad))/2)+riflettanza*((1-cos(Inclinazionerad))/2);
RMAGO=(1-RapportoProspetto6AGO)*RBAGO+RapportoProspetto6AGO*((1+cos(Inclinazionerad))/2)+riflettanza*((1-cos(Inclinazionerad))/2);
}
// Rows 2, 3 and 4 of TABFsh feed the GIU, LUG and AGO factors in the column chosen from the
// exposure.
String fshdanonusaredirettGIUX=Arrayfshdanonusaredirett [2][indexfshdanonusaredir];
String fshdanonusaredirettLUGX=Arrayfshdanonusaredirett [3][indexfshdanonusaredir];
String fshdanonusaredirettAGOX=Arrayfshdanonusaredirett [4][indexfshdanonusaredir];
 double fshdanonusaredirettGIU = Double.parseDouble(fshdanonusaredirettGIUX);
 double fshdanonusaredirettLUG = Double.parseDouble(fshdanonusaredirettLUGX);
 double fshdanonusaredirettAGO = Double.parseDouble(fshdanonusaredirettAGOX);
 
  // Glass names are matched as exact text; both double-glass types share one table. A name
  // matching none of the three leaves the FW strings empty, and the parse below would throw.
  if("Vetro singolo chiaro".equals(VetroCombo.getValue().toString())){
                FWGIUX=ArrayFWVetrosingolo[2][colonnaFW];
                FWLUGX=ArrayFWVetrosingolo[3][colonnaFW];
                FWAGOX=ArrayFWVetrosingolo[4][colonnaFW];} 
      else if("Vetro doppio chiaro".equals(VetroCombo.getValue().toString()) ||
              "Vetro doppio chiaro con rivestimento a bassa emissività".equals(VetroCombo.getValue().toString())){
                FWGIUX=ArrayFWTUTTIVETRIDOPPI[2][colonnaFW];
                FWLUGX=ArrayFWTUTTIVETRIDOPPI[3][colonnaFW];
                FWAGOX=ArrayFWTUTTIVETRIDOPPI[4][colonnaFW];}
      else if("Triplo vetro con rivestimento a bassa emissività".equals(VetroCombo.getValue().toString())){
                FWGIUX=ArrayFWVetroTRIPLO[2][colonnaFW];
                FWLUGX=ArrayFWVetroTRIPLO[3][colonnaFW];
                FWAGOX=ArrayFWVetroTRIPLO[4][colonnaFW];}
// Rows 2, 3 and 4 of the chosen FW table, in column colonnaFW, give the three monthly factors.
double FWGIU=Double.parseDouble(FWGIUX);
double FWLUG=Double.parseDouble(FWLUGX);
double FWAGO=Double.parseDouble(FWAGOX);


// Tilted or vertical surface: the province's horizontal radiation is scaled by the monthly RM. The
// horizontal exposure takes it unscaled.
if(!"0.00".equals(TEXT_INCLINAZIONE.getText().toString())){
    String RadsolGIUX= ArrayRadsolPORIZZ[RIGAPROVINCIA][0];
    String RadsolLUGX= ArrayRadsolPORIZZ[RIGAPROVINCIA][1];
    String RadsolAGOX= ArrayRadsolPORIZZ[RIGAPROVINCIA][2];
    RadsolGIU= (Double.parseDouble(RadsolGIUX))*RMGIU;
    RadsolLUG= (Double.parseDouble(RadsolLUGX))*RMLUG;
    RadsolAGO= (Double.parseDouble(RadsolAGOX))*RMAGO;    
    }
    else if("P-ORIZZONTALE".equals(ESPOCombo.getValue().toString())){
    String RadsolGIUX= ArrayRadsolPORIZZ[RIGAPROVINCIA][0];
    String RadsolLUGX= ArrayRadsolPORIZZ[RIGAPROVINCIA][1];
    String RadsolAGOX= ArrayRadsolPORIZZ[RIGAPROVINCIA][2];
    RadsolGIU= (Double.parseDouble(RadsolGIUX));
    RadsolLUG= (Double.parseDouble(RadsolLUGX));
    RadsolAGO= (Double.parseDouble(RadsolAGOX));   
                              }
    // MJ to kWh
    double RadsolGIUINKWH=RadsolGIU*0.277778;
    double RadsolLUGINKWH=RadsolLUG*0.277778;
    double RadsolAGOINKWH=RadsolAGO*0.277778;
    // Rescales the entered gtot from the reference glass to the chosen glass by the ratio of their
    // g values. For example, gtot 0.30 with reference g 0.60 and chosen g 0.80 gives
    // 0.30/0.60*0.80 = 0.40.
    double FGLO=Double.parseDouble(TEXT_GTOT.getText())/GSOLOVC;
   double NUOVOGTOT=FGLO*GSOLOV;
   // Rounding to hundredths: 0.4 becomes 0.4 and 0.2567 becomes 0.26.
   double NUOVOGTOTF= Math.round(NUOVOGTOT*100.00)/100.00; 
   // The user states whether the typed gtot refers to the reference glass; "No" keeps it as it was
   // entered.
   Alert alert = new Alert(AlertType.CONFIRMATION);
    alert.setTitle("ShadoWindow Powered");
    alert.setHeaderText(null);
    alert.setContentText("Hai inserito il fattore di trasmissione solare per il vetro di riferimento di tipo C? " +
    "Se rispondi SI il valore del fattore di trasmissione solare sarà ricalcolato per il tipo di vetro che hai inserito sul form." +
    " Se rispondi NO, è stato indicato sul form il fattore di trasmissione solare per il tipo di vetro inserito.");
    ButtonType button1 = new ButtonType("Si");
    ButtonType button2 = new ButtonType("No");
    alert.getButtonTypes().setAll(button1, button2);
    Optional<ButtonType> result=alert.showAndWait();
    // Writing TEXT_GTOT fires its listener, which clears the result and disables Save, so the
    // result must be written after this point.
    if(result.get()==button1)
    {TEXT_GTOT.setText(Double.toString(NUOVOGTOTF));                   
     // In the example above, 0.40 exceeds 0.35: the field turns pink, the connection closes and no
     // result is produced.
     if(NUOVOGTOT>0.35)
      { con.close();
        return;}                                     
      Alert alert2 = new Alert(AlertType.INFORMATION);
      alert2.setTitle("Ricalcolo");
      alert2.setHeaderText(null);
      alert2.setContentText("E' stato ricalcolato il fattore di trasmissione solare totale per il tipo di vetro in esame.");
      alert2.showAndWait();
    }
    // FSH blends the unshaded and shaded g values by the month's fraction. For example, fraction
    // 0.6, GSOLOV 0.8 and gtot 0.2 give (0.4*0.8 + 0.6*0.2)/0.8 = 0.55.
    double FSHGIU=((1-fshdanonusaredirettGIU)*GSOLOV+fshdanonusaredirettGIU*Double.parseDouble(TEXT_GTOT.getText().toString()))/GSOLOV;
    double FSHLUG=((1-fshdanonusaredirettLUG)*GSOLOV+fshdanonusaredirettLUG*Double.parseDouble(TEXT_GTOT.getText().toString()))/GSOLOV;
    double FSHAGO=((1-fshdanonusaredirettAGO)*GSOLOV+fshdanonusaredirettAGO*Double.parseDouble(TEXT_GTOT.getText().toString()))/GSOLOV;
    // Effective solar area: shaded g times 0.964 times the glass area in m².
    double ASOLGIU=((FSHGIU*GSOLOV)*0.964)*(Double.parseDouble(TEXT_SUPERFICIE.getText().toString()));
    double ASOLLUG=((FSHLUG*GSOLOV)*0.964)*(Double.parseDouble(TEXT_SUPERFICIE.getText().toString()));
    double ASOLAGO=((FSHAGO*GSOLOV)*0.964)*(Double.parseDouble(TEXT_SUPERFICIE.getText().toString()));
    // Shaded monthly gain in kWh: the FW factor times the effective area times the radiation times
    // the combined obstacle factor.
    double RadsolSHELDGIU= FWGIU*ASOLGIU*RadsolGIUINKWH*FOMBRtotGIU;
    double RadsolSHELDLUG= FWLUG*ASOLLUG*RadsolLUGINKWH*FOMBRtotLUG;
    double RadsolSHELDAGO= FWAGO*ASOLAGO*RadsolAGOINKWH*FOMBRtotAGO;
    // Dividing by FSH removes the screen's effect; for example, 55 kWh with FSH 0.55 gives 100 kWh
    // without the screen.
    double RadsolSENZASHELDGIU=RadsolSHELDGIU/ FSHGIU;
    double RadsolSENZASHELDLUG=RadsolSHELDLUG/ FSHLUG;
    double RadsolSENZASHELDAGO=RadsolSHELDAGO/ FSHAGO;
    // The avoided gain is the difference; in the example, 100 − 55 = 45 kWh for that month.
    double RisparmioAPPTERMKWHGIU=RadsolSENZASHELDGIU-RadsolSHELDGIU;
    double RisparmioAPPTERMKWHLUG=RadsolSENZASHELDLUG-RadsolSHELDLUG;
    double RisparmioAPPTERMKWHAGO=RadsolSENZASHELDAGO-RadsolSHELDAGO;
    double RisparmioAPPTERMKWHTOT=RisparmioAPPTERMKWHGIU+RisparmioAPPTERMKWHLUG+RisparmioAPPTERMKWHAGO;
    // Rounded to hundredths and kept as text for SALVA's report line.
    double FRisparmioAPPTERMKWHTOT= Math.round(RisparmioAPPTERMKWHTOT*100.00)/100.00;
    SRisparmioAPPTERMKWHTOT=Double.toString(FRisparmioAPPTERMKWHTOT);
    // Primary-energy saving is the thermal saving times fattconv divided by EER. For example, 45
    // kWh with EER 3 (fattconv 1.95) gives 45*1.95/3 = 29.25 kWh.
    double RisparmioENERPRIMKWHGIU=RisparmioAPPTERMKWHGIU*fattconv/Double.parseDouble(TEXT_EER.getText().toString()); 
    double RisparmioENERPRIMKWHLUG=RisparmioAPPTERMKWHLUG*fattconv/Double.parseDouble(TEXT_EER.getText().toString()); 
    double RisparmioENERPRIMKWHAGO=RisparmioAPPTERMKWHAGO*fattconv/Double.parseDouble(TEXT_EER.getText().toString());
    double Risparmiocomplessivo=RisparmioENERPRIMKWHGIU+RisparmioENERPRIMKWHLUG+RisparmioENERPRIMKWHAGO;
    double FRisparmiocomplessivo = Math.round(Risparmiocomplessivo*100.00)/100.00;
    String SRisparmiocomplessivo =Double.toString(FRisparmiocomplessivo);
    // Written after any gtot rewrite so the GTOT listener cannot clear it.
    TEXT_RISPARMIORISULTATO.setText(SRisparmiocomplessivo);
    // Enabling Save here, and disabling it on most input changes, keeps the report tied to the
    // latest calculation.
    Bottone_Salva.setDisable(false);
    con.close();
               }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }               
}
/**
 * Writes a fixed-layout text report of the inputs, the three sets of monthly factors, the obstacle
 * angles and both savings. Cancelling the dialog returns null and writes nothing.
 */
private void SALVA()
    {   
 // The timestamp uses the Rome time zone and the Italian locale for the date line at the end.
 Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALY);
 FileChooser fileChooser= new FileChooser ();
 FileChooser.ExtensionFilter extFilter= new FileChooser.ExtensionFilter("TXT files (*.txt)","*.txt");
 fileChooser.getExtensionFilters().add(extFilter);
 // thisStage owns the dialog, so it stays modal to the main window.
 File file=fileChooser.showSaveDialog(thisStage);
 if(file!=null){
 try {
        // Only FileNotFoundException is caught; PrintStream records later write errors internally
        // instead of throwing.
        FileOutputStream report= new FileOutputStream(file);
        PrintStream scrivi= new PrintStream(report);
        scrivi.println("LAB-REPORT-01");
        scrivi.println("Laboratorio Supporto Attivita' Programmatiche per l'efficienza energetica");
        scrivi.println("__________________________________________________________________________");
        scrivi.println("__________________________________________________________________________");
        scrivi.println(" ");
        scrivi.println("                          SCHERMATUA SOLARE N.");
        scrivi.println(" ");
        scrivi.println("__________________________________________________________________________");
        scrivi.println("__________________________________________________________________________");
        scrivi.println(" ");
        scrivi.println("**************************************************************************");
        scrivi.println("DATI INSERITI:");
        scrivi.println("**************************************************************************");
        scrivi.println(" ");
        scrivi.println("Provincia:");
        scrivi.println(ProvCombo.getValue().toString());
        scrivi.println("EER O GUE:");
        scrivi.println(TEXT_EER.getText().toString());
        scrivi.println("Superficie del solo vetro:");
        scrivi.println(TEXT_SUPERFICIE.getText().toString());
        scrivi.println("Tipo di vetro:");
        scrivi.println(VetroCombo.getValue().toString());
        scrivi.println("Esposizione superficie vetrata:      Inclinazione superficie vetrata:");
        scrivi.println(ESPOCombo.getValue().toString()+"                                        "+ TEXT_INCLINAZIONE.getText().toString());
        scrivi.println("Fattore di trasmissione solare totale, gtot:"); 
        scrivi.println(TEXT_GTOT.getText().toString());
        scrivi.println("Fattori di riduzione per ombreggiatura:");
        scrivi.println("Giugno   FobH "+FattridGIU_AggO.getText().toString()+"  FobV "+FattridGIU_AggV.getText().toString()+
                "  FobO "+FattridGIU_Ostr.getText().toString());
        scrivi.println("Luglio   FobH "+FattridLUG_AggO.getText().toString()+"  FobV "+FattridLUG_AggV.getText().toString()+
                "  FobO "+FattridLUG_Ostr.getText().toString());
        scrivi.println("Agosto   FobH "+FattridAGO_AggO.getText().toString()+"  FobV "+FattridAGO_AggV.getText().toString()+
                "  FobO "+FattridAGO_Ostr.getText().toString());
        scrivi.println("Angolo       "+ANGOLOCARATT_AggO.getText().toString()+"       "+ANGOLOCARATT_AggV.getText().toString()+
                "       "+ANGOLOCARATT_Ostr.getText().toString());
        scrivi.println("ESP                  "+ESPOS_AggV.getText().toString());
        scrivi.println("__________________________________________________________________________");
        scrivi.println("Riduzione apporto termico solare [kWh/anno]:");
        // This value exists only after CALCOLA has run, which the Save button's enabled state
        // ensures.
        scrivi.println(SRisparmioAPPTERMKWHTOT);
        scrivi.println("__________________________________________________________________________");
        scrivi.println("Risparmio di energia primaria non rinnovabile [kWh/anno]:");
        scrivi.println(TEXT_RISPARMIORISULTATO.getText().toString());
        scrivi.println("___________________________________________________________________________");
        scrivi.println(" ");
        scrivi.println("Data: "+calendar.getTime());
        scrivi.println(" ");
        scrivi.println("Il dichiarante(firma)");
        scrivi.flush();
        scrivi.close();
} catch (FileNotFoundException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.SEVERE, null, ex);
        }}}
/**
 * Read by child windows to get the glass type; before a selection this returns "Seleziona".
 */
public String prendivetro(){
      return VetroCombo.getValue().toString();
        }
/**
 * Read by child windows to get the glazing exposure; the text matches the exposure table strings.
 */
public String prendiesposizione(){
      return ESPOCombo.getValue().toString();
        }
/**
 * The three setTextFromSCH methods write a child's computed gtot into TEXT_GTOT, which fires its
 * listener: the colour check, a cleared result and a disabled Save.
 */
public void setTextFromSCHV(String text){
      TEXT_GTOT.setText(text);
        }
public void setTextFromSCHOBL(String text){
      TEXT_GTOT.setText(text);
        }
public void setTextFromSCHORIZ(String text){
      TEXT_GTOT.setText(text);
        }
/**
 * Same value as prendiesposizione, exposed under a separate name for the vertical-fin window.
 */
public String prendiespPARETEAGGVERT (){
    return ESPOCombo.getValue().toString();
}
/**
 * Writing the angle fires ANGOLOCARATT_AggO's listener, which performs the database lookup and
 * fills the three overhang factors.
 */
public void setTextFromaAGGORIZ(String text){
      ANGOLOCARATT_AggO.setText(text);
        }
/**
 * Triggers the fin factor lookup; it must follow setTextFromaAGGVERTESP, since the listener reads
 * ESPOS_AggV to choose the column.
 */
public void setTextFromaAGGVERT(String text){
      ANGOLOCARATT_AggV.setText(text);
        }
/**
 * Sets the fin exposure that selects the column; on its own it starts no lookup, because
 * ESPOS_AggV has no listener.
 */
public void setTextFromaAGGVERTESP(String text){
      ESPOS_AggV.setText(text);
        }
/**
 * Writing the angle fires the obstruction listener, which fills the three obstruction factors from
 * the tables.
 */
public void setTextFromaOSTR(String text){
      ANGOLOCARATT_Ostr.setText(text);
        }
}
