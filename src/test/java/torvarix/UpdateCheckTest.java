/*
 * Checks the start-up update check in one test. With no server listening, opening the main window
 * shows no alert. Then stubs/UpdateServer.java runs as a child JVM, polled on port 443 until it
 * accepts connections. A second main window must then announce the newer published version. stop
 * ends the server and deletes the .accdb file left in the working directory.
 */
package torvarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.application.Platform;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The start-up update check, against stubs/UpdateServer.java (surefire's argLine points downloads.example at it).
 * UCanAccess keeps a database it has read in memory, so this class runs in a JVM of its own.
 */
class UpdateCheckTest extends WindowTest {

    private Process server;

    @AfterEach
    void stop() throws Exception {
        if (server != null) {
            server.destroy();
            // Waiting for the exit ensures the process is gone before the next test runs.
            server.waitFor();
        }
        Files.deleteIfExists(Path.of("ultimaversioneSWJAVA.accdb"));
    }

    @Test
    void unreachableServerOnlyLogsAndANewerPublishedVersionIsAnnounced() throws Exception {
        Fx.openMain();
        assertFalse(Fx.alertOpen());
        Fx.closeAll();

        server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/UpdateServer.java").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 300 times at 100 ms, about 30 seconds. If the server never listens, the test
        // goes on and fails when no alert appears.
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
        // Posted because the alert shows before the main window, so the window can only be awaited
        // after the alert is answered.
        Platform.runLater(() -> new FXMLDocumentController().showStage());
        assertEquals("La tua versione e' 1.22. E' disponibile la versione 1.23 dal 01/12/2026."
                + " Disinstalla la vecchia versione ed installa la nuova.", Fx.answer());
        Fx.window("ShadoWindow 1.22");
    }

    private static boolean listening() {
        // Only tests that a connection is accepted; the socket is closed at once by
        // try-with-resources.
        try (Socket s = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
