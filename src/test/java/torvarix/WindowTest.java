package torvarix;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** Base of the tests: starts JavaFX once and closes every window a test left open. */
abstract class WindowTest {

    @BeforeAll
    static void toolkit() throws Exception {
        Fx.start();
    }

    @AfterEach
    void closeWindows() {
        // Implicit exit is off, so closing every window here keeps the toolkit for the next test.
        Fx.closeAll();
    }
}
