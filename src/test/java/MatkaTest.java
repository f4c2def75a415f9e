/*
 * Runs the Matka MIDlet inside MicroEmulator's headless host and checks it through simulated key
 * presses and its own fields. startHost launches the host once and stores the MIDlet in the static
 * m that every test shares. The helpers send key codes through the display access and poll fields
 * with waitFor, which fails after 20 seconds instead of hanging. Only the hex test at the end
 * touches no host state.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the real MIDlet in MicroEmulator's headless host, one job a test, in the order a player
 * goes through them: each test starts where the one before left the game.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MatkaTest {
    /**
     * Set once in startHost and never replaced, so every test reads and drives the same running
     * MIDlet.
     */
    static Matka m;

    @BeforeAll
    static void startHost() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "Matka"});
        // The bridge may not yet report a Matka instance when Headless.main returns, so this polls
        // first and the cast below cannot fail.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Matka);
        m = (Matka) MIDletBridge.getCurrentMIDlet();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Failing here ends the test with "timed out" once the 20 000 ms deadline passes.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(5);
        }
    }

    static Object current() {
        // The tests compare this Displayable by identity with m.intro, m.gameCanvas and m.gameover
        // to tell which screen is showing.
        return MIDletBridge.getMIDletAccess(m).getDisplayAccess().getCurrent();
    }

    static void press(int gameAction) throws InterruptedException {
        // The intro canvas maps a Canvas game action to this device's key code, so the tests do
        // not depend on the emulator's key layout.
        pressCode(m.intro.getKeyCode(gameAction));
    }

    static void pressCode(int code) throws InterruptedException {
        MIDletBridge.getMIDletAccess(m).getDisplayAccess().keyPressed(code);
        // The 150 ms pause lets the MIDlet handle the key before the caller reads fields; some
        // tests assert straight after a press.
        Thread.sleep(150);
    }

    /** Presses fire on a menu row and waits for the screen it leads to. */
    static void choose(int row, int state) throws InterruptedException {
        // Six presses at most, one per menu row; if the cursor is already on the row, no key is
        // sent.
        for (int i = 0; i < 6 && m.menuNo != row; i++)
            press(Canvas.DOWN);
        press(Canvas.FIRE);
        waitFor(() -> m.state == state);
    }

    /** Left, Fire and Right guess cups 1, 2 and 3. */
    static void pressCup(int cup) throws InterruptedException {
        // Cup 1, 2 or 3 picks index 0, 1 or 2 of the action array.
        press(new int[] {Canvas.LEFT, Canvas.FIRE, Canvas.RIGHT}[cup - 1]);
    }

    /** A guess is taken once cnt is 100 and click is 1. */
    static void waitForGuessStage() throws InterruptedException {
        waitFor(() -> m.cnt == 100 && m.click == 1);
    }

    /** Waits for the guess stage, presses the key of the right cup or of a wrong one, and waits for Up. */
    static void guess(boolean right) throws InterruptedException {
        waitForGuessStage();
        // For bpos in 1..3, bpos % 3 + 1 gives 2, 3 and 1, which is never the right cup.
        pressCup(right ? m.bpos : m.bpos % 3 + 1);
        waitFor(() -> m.cnt == 125);
    }

    static void nextRound() throws InterruptedException {
        press(Canvas.UP);
        // A new round shows cnt below 100 and result cleared to 0.
        waitFor(() -> m.cnt < 100 && m.result == 0);
    }

    @Test @Order(1)
    void loadingMovesToTitleAndFireOpensMenu() throws Exception {
        Timer first = m.timer;
        MIDletBridge.getMIDletAccess(m).pauseApp();
        MIDletBridge.getMIDletAccess(m).startApp();
        // A resume leaves one timer running: the first one is cancelled and takes no more tasks.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        waitFor(() -> m.state == 1);
        press(Canvas.FIRE);
        waitFor(() -> m.state == 2);
    }

    @Test @Order(2)
    void menuCursorMovesAndWraps() throws Exception {
        // selecty moves 15 a row from 65: row 2 is 80 and row 6 is 65 + 5 × 15 = 140.
        assertEquals(65, m.selecty);
        press(Canvas.DOWN);
        assertEquals(2, m.menuNo);
        assertEquals(80, m.selecty);
        press(Canvas.UP);
        assertEquals(1, m.menuNo);
        press(Canvas.UP);
        assertEquals(6, m.menuNo);
        assertEquals(140, m.selecty);
        press(Canvas.DOWN);
        assertEquals(1, m.menuNo);
        assertEquals(65, m.selecty);
    }

    @Test @Order(3)
    void infoPagesOpenAndGoBack() throws Exception {
        choose(2, 3);
        press(Canvas.FIRE);
        waitFor(() -> m.state == 2);
        choose(3, 4);
        press(Canvas.FIRE);
        waitFor(() -> m.state == 2);
    }

    @Test @Order(4)
    void soundRowTogglesMute() throws Exception {
        // Row 4 leaves the state at 2, so the cursor stays on that row and the next Fire flips
        // muted back.
        choose(4, 2);
        waitFor(() -> m.muted == 1);
        press(Canvas.FIRE);
        waitFor(() -> m.muted == 0);
    }

    @Test @Order(5)
    void topScoreKeepsTheBestAndShowsIt() throws Exception {
        m.HighScore(30);
        // A lower score after 30 must not replace the stored best.
        m.HighScore(10);
        assertEquals(30, m.HighScoreDisplayDB());
        choose(5, 5);
        press(Canvas.FIRE);
        waitFor(() -> m.state == 2);
    }

    @Test @Order(6)
    void roundWinsAndLosesCoins() throws Exception {
        choose(1, 10);
        waitFor(() -> current() == m.gameCanvas);
        press(Canvas.FIRE);
        // Fire and Left sent before the guess stage leave result at 0, so they are not taken as a
        // guess.
        press(Canvas.LEFT);
        assertEquals(0, m.result);
        guess(true);
        assertEquals(1, m.result);
        assertEquals(1, m.coin);
        nextRound();
        guess(false);
        assertEquals(2, m.result);
        assertEquals(0, m.coin);
    }

    @Test @Order(7)
    void fifthCoinSpeedsUpAndLossSlowsDown() throws Exception {
        nextRound();
        // Setting coin to 4 lets one right guess reach the fifth coin; the period drops to 40 on a
        // new Timer, and a loss sets it to 50.
        m.coin = 4;
        Timer before = m.timer;
        guess(true);
        assertEquals(40, m.period);
        assertNotSame(before, m.timer);
        nextRound();
        guess(false);
        assertEquals(50, m.period);
    }

    @Test @Order(8)
    void softKeyPausesAndFireContinuesTheRound() throws Exception {
        nextRound();
        waitForGuessStage();
        int bpos = m.bpos;
        // Code -6 is the left soft key; it returns to the menu with gameStarted at 1, and row 1
        // then resumes at cnt 100 with the same cup.
        pressCode(-6);
        waitFor(() -> m.state == 2);
        assertSame(m.intro, current());
        assertEquals(1, m.gameStarted);
        choose(1, 10);
        waitFor(() -> current() == m.gameCanvas);
        assertEquals(100, m.cnt);
        assertEquals(bpos, m.bpos);
        guess(true);
        assertEquals(1, m.coin);
    }

    @Test @Order(9)
    void seventyCoinsEndTheGame() throws Exception {
        nextRound();
        // 69 coins plus one right guess makes 70, which ends the game and beats the stored best of
        // 30.
        m.coin = 69;
        waitForGuessStage();
        pressCup(m.bpos);
        waitFor(() -> current() == m.gameover);
        assertEquals(70, m.score);
        waitFor(() -> !m.highscorecheck);
        assertEquals(70, m.HighScoreDisplayDB());
        press(Canvas.FIRE);
        waitFor(() -> m.state == 2);
        assertSame(m.intro, current());
        assertEquals(1, m.gameEnded);
        assertEquals(0, m.gameStarted);
    }

    @Test @Order(10)
    void exitRowEndsTheMidlet() throws Exception {
        choose(6, 6);
        // Choosing exit ends this MIDlet, so the bridge stops reporting it as current.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
    }

    @Test
    void hexToBytesTurnsEachPairIntoAByte() {
        // Each pair "02", "4A", "FF" becomes one byte; 0xFF needs the cast because it lies outside
        // the signed byte range. With no @Order, this test runs after the ordered ones.
        assertArrayEquals(new byte[] {0x02, 0x4A, (byte) 0xFF}, Matka.hexToBytes("024AFF"));
    }
}
