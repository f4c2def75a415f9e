/*
 * Runs a three-pot shell game on a MIDP phone. A ball is shown under one pot, the pots swap a
 * random number of times, and the player guesses which pot holds it. A right guess adds a coin, a
 * wrong one clears the coins, and the best count is kept in a record store. A java.util.Timer
 * fires FieldMover every period milliseconds; it calls scroll on the intro canvas, or on the game
 * canvas once state is 10, and each scroll repaints so that paint advances that screen's state
 * machine. The canvases share all game state through the MIDlet's int fields, and key presses
 * mostly set flags and counters that the next timed paint acts on.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the display, the three canvases, the timer, every image and all the counters the screens
 * share. Intro, GameCanvas and Gameover are static nested classes that keep an explicit reference
 * back to this instance. Each of them reads and writes these fields directly rather than passing
 * values between methods.
 */
public class Matka extends MIDlet implements SoundListener {
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
    Gameover gameover;
    /**
     * mover and timer are always replaced together when the frame period changes. A cancelled
     * java.util.Timer cannot take new tasks, and a TimerTask can be scheduled only once, so a new
     * instance of each is needed for every new period.
     */
    FieldMover mover;
	Timer timer;
	public Image but;
    public Image imgmenu;
	public Image imgjoy;
    public Image imggameover;
	public Image imgintro;
    public Image imgbg;
	public Image coins;
    public Image matka1;
	public Image matka2;
	public Image ball;
	public Image backc1;
	public Image backc2;
	public Image baai;
    public Image hands1;
    public Image hands2;
    public Image handi;
    /**
     * menuNo is the highlighted menu item, 1 to 6. gameEnded is set to 1 when the coin count
     * reaches 70, and the game canvas clears it. gameStarted is set to 1 by every game paint and
     * cleared by Gameover. score is the coin count that is frozen for the game-over screen.
     */
    int menuNo, gameEnded, gameStarted, score, width, height, coin, levels;
    /**
     * m1x..m3y are the pots' resting positions, 50 px apart in x. cnt is the frame counter
     * GameCanvas.paint switches on. bpos is 1 to 3 for the pot holding the ball, or 0 before the
     * first reveal. click is 1 while a guess is accepted. result is 0 before a guess, 1 for right
     * and 2 for wrong. ug is 1, 2 or 3 as set by LEFT, FIRE or RIGHT. swapCount counts swaps
     * toward swapLimit.
     */
    int m1x, m2x, m3x, m1y, m2y, m3y, cx, cy, bx, by, cnt, choice, click, bpos, swapCount, result, swapLimit, period, idx, ug, curtain, curtainCount, curtainDelay, handFrame;
    /**
     * A fresh Random is created before each draw, and every draw reduces nextInt() with % and
     * negation into a small non-negative range.
     */
    private Random mRandom;
    /**
     * state picks the Intro screen: 0 is loading, 1 is "press fire", 2 is the menu, 3 to 5 are
     * info pages, 6 exits and 10 hands over to the game. fire is a one-shot flag that keyPressed
     * sets and scroll consumes.
     */
    int state, count, introcnt, step, selectx, selecty, selectno, up, down, fire;
    /**
     * 0 plays sounds and 1 silences them. Menu item 4 toggles it, and every play site checks it
     * first.
     */
    int muted = 0;
    /**
     * Name of the record store that HighScore writes and HighScoreDisplayDB reads; it holds a
     * single one-byte record.
     */
    static final String DBNAME = "Matka";
    /**
     * When true, the next Gameover paint writes the final score to the store and then clears it,
     * so the write happens once per game over. highscoretext receives whatever HighScore returns.
     */
    public boolean highscorecheck = true;
	public boolean highscoretext = false;
	/**
	 * The canvases are created here, before startApp loads any image; they only touch images when
	 * painted. The Sound fields below are initialized before this body runs.
	 */
	public Matka(){
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
        display = Display.getDisplay(this);
    }

    /**
     * Each tone is built once at construction from a hex string through hexToBytes and wrapped in
     * a Sound of tone format. sound3 plays on the first loading frame, sound2 on a right guess and
     * sound1 on a wrong one.
     */
    byte[] sound1Data = hexToBytes(
"024A3A55B1BDBDCD94" +
"04001728B24D5156A8" +
"94144A09389000");
    Sound sound1 = new Sound(sound1Data, Sound.FORMAT_TONE);

    byte[] sound2Data = hexToBytes(
"024A3A4DDDA5B80400" +
"1F2892AC49462493124D8928C49B824CA400");
    /**
     * Played once per right guess, at cnt 102.
     */
    Sound sound2 = new Sound(sound2Data, Sound.FORMAT_TONE);

    byte[] sound3Data = hexToBytes(
"024A3A69A5B9D1C9BD" +
"7DB585D1AC04003326937049B8289C1459AA2705118289C14460937049B8289C14588000");
    /**
     * Played once when the loading screen first paints, unless muted.
     */
    Sound sound3 = new Sound(sound3Data, Sound.FORMAT_TONE);


	/**
	 * Runs on the Timer's own thread and only calls scroll. scroll ends in repaint, which just
	 * requests a paint, so the drawing itself happens later in the canvas's paint.
	 */
	static class FieldMover extends TimerTask {
        private final Matka outer;
        FieldMover(Matka outer) {
            this.outer = outer;
        }

        public void run() {
            // state 10 means the game is on screen. Every other value, including the menu that
            // Gameover and the -6 key return to, sends the tick to the intro.
            if (outer.state == 10) {
                outer.gameCanvas.scroll();
            } else {
                outer.intro.scroll();
            }
        }
    }


    /**
     * Draws whichever intro screen state selects: the loading bar, the blinking "press fire"
     * screen, the six-item menu, or one of three text pages. scroll turns a pending fire press
     * into a state change, and keyPressed moves the menu highlight.
     */
    public static class Intro extends FullCanvas {
    	private final Matka outer;
        public Intro(Matka outer) {
        	this.outer = outer;
        }

        public void paint(Graphics g) {
            // count is only meaningful in state 0, where it measures loading progress; it is reset
            // when state moves to 1.
            outer.count++;
            if (outer.state == 0) {
                // Fires only on the first loading paint. Stopping all three sounds before playing
                // keeps two tones from overlapping.
                if (outer.muted == 0 && outer.count == 1){
                    outer.sound1.stop();
                    outer.sound2.stop();
                    outer.sound3.stop();
                    outer.sound3.play(1);
                }
                g.drawImage(outer.imgintro, 0, 0, Graphics.TOP | Graphics.LEFT);
                outer.step++;
                g.setColor(0xff,0,0);
                // The red 105 px track is drawn first and the black fill grows by 5 px per paint.
                // At count 10 the fill is 50 px, and at count 21 it is 105 px, covering the track
                // exactly.
                g.fillRect(39,162,105,8);
                g.setColor(0,0,0);
                g.fillRect(39,162,(outer.count*5),8);
                outer.step=0;
                // At the 21st paint the bar is full and the screen moves on. With the 50 ms period
                // set by startApp, that is about 21 × 50 = 1050 ms of loading screen.
                if(outer.count > 20){
                    outer.state = 1;
                    outer.count = 0;
                    outer.step = 0;
                }
            }else if (outer.state == 1){
                g.drawImage(outer.imgintro, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0,0,0);
                g.fillRect(39,162,105,8);
                 g.setColor(0xff,0xff,0xff);
                // introcnt runs 1 to 11 and then resets to 0. The joystick image is skipped when
                // introcnt is 5 or 10, which gives the blink.
                outer.introcnt++;
                if(outer.introcnt % 5 != 0)
                    g.drawImage(outer.imgjoy, 40, 162, Graphics.TOP | Graphics.LEFT);
                if(outer.introcnt 	> 10)
                    outer.introcnt = 0;
                // step 5 marks that the "press fire" screen has been shown; scroll checks it
                // before the menu branches.
                outer.step = 5 ;
            }
                else if (outer.state == 2){
                 g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                 // The bullet is drawn at selecty, 5 px above its label: item 1's text sits at y
                 // 70 and selecty starts at 65.
                 g.drawImage(outer.but, 20, outer.selecty, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xfa,0xec,0x0b);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_MEDIUM));

                // The first label depends on two flags. A started, unfinished game shows
                // Continue2play. After game over, Gameover has cleared gameStarted while gameEnded
                // is 1, so Play Again shows. A fresh launch shows Start2play. The else only sets
                // the color, and the drawString after it runs in either case.
                if(outer.gameEnded == 1){
                    if(outer.gameStarted == 1){
                        if(outer.menuNo == 1){
                            g.setColor(0x44f0fc);
                        }else
                            g.setColor(0xffcc00);
                            g.drawString("Continue2play", 50, 70, Graphics.TOP | Graphics.LEFT);
                    }else{
                        if(outer.menuNo == 1){
                            g.setColor(0x44f0fc);
                        }else
                            g.setColor(0xffcc00);
                            g.drawString("Play Again", 50, 70, Graphics.TOP | Graphics.LEFT);
                    }
                }
                if(outer.gameEnded != 1){
                    if(outer.gameStarted == 1){
                        if(outer.menuNo == 1){
                            g.setColor(0x44f0fc);
                        }else
                            g.setColor(0xffcc00);
                            g.drawString("Continue2play", 50, 70, Graphics.TOP | Graphics.LEFT);
                    }else{
                        if(outer.menuNo == 1){
                            g.setColor(0x44f0fc);
                        }else
                            g.setColor(0xffcc00);
                            g.drawString("Start2play", 50, 70, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Items 2 to 6 sit 15 px apart, at y 85 through 145, matching the 15 px step
                // keyPressed applies to selecty.
                if(outer.menuNo == 2){
                      g.setColor(0x44f0fc);
                      g.drawString("Game2play", 50, 85, Graphics.TOP | Graphics.LEFT);
                }else{
                     g.setColor(0xffcc00);
					 g.drawString("Game2play", 50, 85, Graphics.TOP | Graphics.LEFT);
                }
                if(outer.menuNo == 3){
                      g.setColor(0x44f0fc);
                      g.drawString("How2play", 50, 100, Graphics.TOP | Graphics.LEFT);
                }else{
                     g.setColor(0xffcc00);
					 g.drawString("How2play", 50, 100, Graphics.TOP | Graphics.LEFT);
                }
                // The label reads muted on every repaint, so a toggle made in scroll appears on
                // the next tick.
                if(outer.menuNo == 4){
                      g.setColor(0x44f0fc);
                      if(outer.muted == 0)
                        g.drawString("Sound(on)", 50, 115, Graphics.TOP | Graphics.LEFT);
                      else
                        g.drawString("Sound(off)", 50, 115, Graphics.TOP | Graphics.LEFT);
                }else{
                     g.setColor(0xffcc00);
                     if(outer.muted == 0)
                        g.drawString("Sound(on)", 50, 115, Graphics.TOP | Graphics.LEFT);
                     else
                        g.drawString("Sound(off)", 50, 115, Graphics.TOP | Graphics.LEFT);
                }
                if(outer.menuNo == 5){
                      g.setColor(0x44f0fc);
                      g.drawString("Top Score", 50, 130, Graphics.TOP | Graphics.LEFT);
                }else{
                     g.setColor(0xffcc00);
					 g.drawString("Top Score", 50, 130, Graphics.TOP | Graphics.LEFT);
                }
                if(outer.menuNo == 6){
                      g.setColor(0x44f0fc);
                      g.drawString("Exit", 50, 145, Graphics.TOP | Graphics.LEFT);
                }else{
                     g.setColor(0xffcc00);
					 g.drawString("Exit", 50, 145, Graphics.TOP | Graphics.LEFT);
                }
            }else if (outer.state == 3){
                // Text pages 3 and 4 are fixed drawings. Leaving them needs fire with the same
                // menuNo still set, which scroll checks.
                g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffcc00);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_MEDIUM));
                g.drawString("Game2play ", getWidth() / 2, 65, Graphics.HCENTER | Graphics.TOP);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN ,Font.SIZE_SMALL));
                g.drawString("Guess which Matka holds the", 5, 80, Graphics.TOP | Graphics.LEFT);
                g.drawString("ball. The 3 matkas will move", 5, 92, Graphics.TOP | Graphics.LEFT);
                g.drawString("around & you have to keep", 5, 104, Graphics.TOP | Graphics.LEFT);
                g.drawString("an eye on the matka with the", 5, 116, Graphics.TOP | Graphics.LEFT);
                g.drawString("ball. Concentrate and don't", 5, 130, Graphics.TOP | Graphics.LEFT);
                g.drawString("get misled by the distractions!", 5, 142, Graphics.TOP | Graphics.LEFT);
                g.drawString("You get 1 coin for correct", 5, 154, Graphics.TOP | Graphics.LEFT);
                g.drawString("answers & lose all in wrong", 5, 166, Graphics.TOP | Graphics.LEFT);
                g.drawString("answers.", 5, 178, Graphics.TOP | Graphics.LEFT);
            }else if (outer.state == 4){
                g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffcc00);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_MEDIUM));
                g.drawString("How2play ", getWidth() / 2, 65, Graphics.HCENTER | Graphics.TOP);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN ,Font.SIZE_SMALL));
                g.drawString("Start playing: Up or 2.", 5, 80, Graphics.TOP | Graphics.LEFT);
                g.drawString("Choose :", 5, 92, Graphics.TOP | Graphics.LEFT);
                g.drawString("Left matka: LEFT or 4.", 5, 104, Graphics.TOP | Graphics.LEFT);
                g.drawString("Middle matka: Fire or 5.", 5, 116, Graphics.TOP | Graphics.LEFT);
                g.drawString("Right matka: Right or 6.", 5, 130, Graphics.TOP | Graphics.LEFT);
            } else if (outer.state == 5){
                g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xffcc00);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));
                g.drawString("The highest score", getWidth() / 2, 80, Graphics.HCENTER | Graphics.TOP);
                // The store is opened and read on every repaint of this page, so the shown value
                // always matches the store.
                g.drawString("is " + outer.HighScoreDisplayDB() + ".", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);
            } else if (outer.state == 6){
                	// Exit is handled in paint: scroll sets state 6 and the next repaint ends the
                	// MIDlet.
                	outer.destroyApp(false);
					outer.notifyDestroyed();
            } else if (outer.state == 10){
                    // Entering the game clears gameEnded so the menu labels go back to Start2play
                    // or Continue2play. Once the game canvas is current, FieldMover sends ticks to
                    // its scroll, because state is 10.
                    if(outer.gameEnded == 1)
                        outer.gameEnded = 0;
                            outer.display.setCurrent(outer.gameCanvas);
            }
        }
        /**
         * Called once per tick. Only the first matching branch runs, and each branch except exit
         * clears fire, so one press makes exactly one transition. Without the clear, a page such
         * as state 3 would flip back to 2 on the very next 50 ms tick.
         */
        public void scroll() {
            // step is 5 only while the press-fire screen is painting. This branch therefore
            // catches fire there regardless of the other conditions, and resetting step keeps it
            // from matching again.
            if(outer.fire == 1 && outer.step == 5){
                        outer.state = 2;
                        outer.step = 0;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 1){
                        outer.state = 10;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 2){
                        outer.state = 3;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 3 && outer.menuNo == 2){
                        outer.state = 2;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 3){
                        outer.state = 4;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 4 && outer.menuNo == 3){
                        outer.state = 2;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 4 && outer.muted == 0){
                        outer.muted = 1;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 4 && outer.muted == 1){
                        outer.muted = 0;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 5){
                        outer.state = 5;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 5 && outer.menuNo == 5){
                        outer.state = 2;
                        outer.fire = 0;
                    }else if(outer.fire == 1 && outer.state == 2 && outer.menuNo == 6){
                        outer.state = 6;
                    }
            // Repaints on every tick even when nothing changed, which keeps the loading bar and
            // the blink animating.
            repaint();
        }
     	/**
     	 * Runs on key events, outside the timer. UP and DOWN act only on the menu. FIRE and raw
     	 * key code -6 both only raise fire, which the next scroll consumes.
     	 */
     	public void keyPressed(int keyCode) {
            switch (this.getGameAction(keyCode)) {
                case Canvas.UP:
                    // Example of the wrap: at item 1 with selecty 65, UP leaves selectno at 1,
                    // drops menuNo to 0, and the wrap block then sets item 6 and selecty 140,
                    // which is 65 + 5 × 15.
                    if(outer.state == 2){
                        if(outer.selectno > 1){
                            outer.selectno--;
                            outer.selecty -= 15;
                        }
                        if(outer.selectno <= 1){
                            outer.selectno = 1;
                        }
                        outer.menuNo--;
                        if(outer.menuNo < 1){
                                    outer.fire = 0;
                                    outer.selecty = 140;
                                    outer.selectno = 6;
                                    outer.menuNo = 6;
                        }
                    }
                    break;
              case Canvas.DOWN:
                    if(outer.state == 2){
                        // selectno stops growing at 6. Pressing DOWN at item 6 pushes menuNo to 7,
                        // and the wrap below puts the highlight back at item 1 with selecty 65.
                        if(outer.selectno <= 5){
                            outer.selectno++;
                            outer.selecty += 15;
                        }
                        outer.menuNo++;
                        if(outer.menuNo > 6){
                                    outer.fire = 0;
                                    outer.selecty = 65;
                                    outer.selectno = 1;
                                    outer.menuNo = 1;
                        }
                    }
                    break;

                case Canvas.FIRE:
                    if(outer.fire == 0){
                        outer.fire = 1;
                    }
                       break;
                default:
                    switch (keyCode) {
                        case -6:
                          if(outer.fire == 0){
                            outer.fire = 1;
                        }
                          break;
                    }
                    break;
            }
        }
}

    /**
     * Shown when the coin count reaches 70. Building it resets the round and the timer, and
     * painting it records the final score once.
     */
    public static class Gameover extends FullCanvas {
    	private final Matka outer;
        public Gameover(Matka outer) {
        	this.outer = outer;
            // score must be copied before PlayAgain, because PlayAgain sets coin back to 0.
            outer.score = outer.coin;
            outer.gameStarted = 0;
			outer.PlayAgain();
			// The round may have raised the tick rate to a 20 ms period, so the timer is rebuilt
			// at 50 ms for the menu and the next game.
			outer.timer.cancel();
			outer.mover = null;
			outer.timer = null;
			outer.period = 50;
			outer.mover = new FieldMover(outer);
			outer.timer = new Timer();
			outer.timer.schedule(outer.mover, 0, outer.period);
        }

         public void paint(Graphics g) {
			// highscorecheck was just set true by PlayAgain in the constructor, so only the first
			// paint of this screen writes the store.
			if (outer.highscorecheck) {
				outer.highscoretext = outer.HighScore(outer.score);
				outer.highscorecheck = false;
			}
        	g.drawImage(outer.imggameover, 0, 0, Graphics.TOP | Graphics.LEFT);
        	g.setColor(0xff,0xff,0xff);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN ,Font.SIZE_SMALL));
			g.drawString("Wah Bhai Wah!", outer.width / 2, 175, Graphics.HCENTER | Graphics.TOP );
		    g.drawString("Your score is " + outer.score, outer.width / 2, 190, Graphics.HCENTER | Graphics.TOP );
		}

        /**
         * FIRE or -6 sends the player to the menu. Since state is no longer 10, the running timer
         * drives the intro from here on.
         */
        public void keyPressed(int keyCode) {
             switch (this.getGameAction(keyCode)) {
                 case Canvas.FIRE:
                    outer.state = 2;
                    outer.display.setCurrent(outer.intro);
           		    break;
                    default:
                        switch (keyCode) {
                            case -6:
                                outer.state = 2;
                                outer.display.setCurrent(outer.intro);
                                break;
                         }
                       break;
                   }
		 }
    }

    /**
     * Plays one round per cycle of cnt: show the ball, shuffle, wait for a guess, reveal, then
     * wait for UP. Coins persist across rounds until a wrong guess.
     */
    public static class GameCanvas extends FullCanvas  {
    	private final Matka outer;
        public GameCanvas(Matka outer) {
            this.outer = outer;
            // Runs inside Matka's constructor, so width and height are the full-screen canvas size
            // before startApp runs; they are used to center text and size the score strip.
            outer.highscorecheck = true;
			outer.highscoretext = false;
            outer.width = this.getWidth();
            outer.height = this.getHeight();
        }

        /**
         * cnt phases: up to 20 the pots rest with the ball shown; 21 to 35 run the opening cover
         * animation; 36 to 45 run one swap, which loops back through 35 until swapLimit is
         * reached; 100 waits for a guess; 101 to 110 open the guessed pot; 110 to 125 reveal the
         * ball's pot; 125 waits for UP.
         */
        public void paint(Graphics g){
			outer.gameStarted = 1;
        	DirectGraphics dg = DirectUtils.getDirectGraphics(g);

            // The background changes only while the pots move or rest. At cnt 100, curtainCount
            // stops, and only backc2 is drawn.
            if(outer.cnt != 100){
                outer.curtainCount++;
                if(outer.curtainCount == outer.curtainDelay){
                    // nextInt() % 3 gives -2 to 2, and the sign flip makes 0 to 2. The delay works
                    // the same way: -29 to 29 becomes 0 to 29, then 30 to 59 frames. For example,
                    // nextInt() = -47 gives % 30 = -17, so 17, so 47.
                    outer.mRandom = new Random();
                    outer.curtain = outer.mRandom.nextInt() % 3;
                    if ( outer.curtain < 0)
                    outer.curtain = -outer.curtain;

                    outer.mRandom = new Random();
                    outer.curtainDelay = outer.mRandom.nextInt() % 30;
                    if(outer.curtainDelay < 0)
                        outer.curtainDelay = -outer.curtainDelay;
                    outer.curtainDelay = 30 + outer.curtainDelay;
                    outer.curtainCount = 0;
                }
                // curtain starts at 0, the int default, so backc1 shows until curtainCount first
                // reaches the initial curtainDelay of 15.
                if(outer.curtain == 0){
                   g.drawImage(outer.backc1, 20, 20, Graphics.TOP | Graphics.LEFT);
                }else if(outer.curtain == 1){
                   g.drawImage(outer.backc2, 20, 20, Graphics.TOP | Graphics.LEFT);
                }else if(outer.curtain == 2){
                   g.drawImage(outer.backc2, 20, 20, Graphics.TOP | Graphics.LEFT);
                   g.drawImage(outer.baai, 113, 42, Graphics.TOP | Graphics.LEFT);
                    outer.handFrame++;
                    if(outer.handFrame >= 1 && outer.handFrame <= 3){
                        g.drawImage(outer.handi, 98, 72, Graphics.TOP | Graphics.LEFT );
                    }else if(outer.handFrame >= 4 && outer.handFrame <= 6){
                        g.drawImage(outer.handi, 100, 72, Graphics.TOP | Graphics.LEFT );
                        if(outer.handFrame == 6)
                            outer.handFrame = 0;
                    }

                }
            }else if(outer.cnt == 100){
                g.drawImage(outer.backc2, 20, 20, Graphics.TOP | Graphics.LEFT);
            }
            // The game background starts at y 20, below the 20 px score strip drawn at the end of
            // paint.
            g.drawImage(outer.imgbg, 0, 20, Graphics.TOP | Graphics.LEFT);


            // This is the only automatic advance for cnt below 100. Phases from 100 up either hold
            // cnt still or step it themselves, so 100 stays put until a guess key moves it.
            if(outer.cnt < 100)
                outer.cnt++;
            if(outer.cnt <= 20){
                g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(outer.ball, outer.bx, outer.by, Graphics.TOP | Graphics.LEFT);
                // At cnt 20, choice is drawn and swapLimit becomes 0 to 6 plus a base set by the
                // coin bracket: 6 below 5 coins, 9 for 5 to 9, 12 for 10 to 14, and 15 from 15.
                // For example, 7 coins with a draw of -4 gives 4 + 9 = 13 swaps.
                if(outer.cnt == 20){
                    outer.mRandom = new Random();
                    outer.choice = outer.mRandom.nextInt() % 3;
                    if ( outer.choice < 0)
                    outer.choice = -outer.choice;

                    outer.mRandom = new Random();
                    outer.swapLimit = outer.mRandom.nextInt() % 7;
                    if ( outer.swapLimit < 0)
                    outer.swapLimit = -outer.swapLimit;

                    if(outer.coin < 5)
                        outer.swapLimit += 6;
                    else if(outer.coin >= 5 && outer.coin < 10)
                        outer.swapLimit += 9;
                    else if(outer.coin >= 10 && outer.coin < 15)
                        outer.swapLimit += 12;
                    else if(outer.coin >= 15)
                        outer.swapLimit += 15;
                }
            }else if(outer.cnt > 20 && outer.cnt <= 23 || outer.cnt > 29 && outer.cnt <= 32){
                // Frames 21 to 23 and 30 to 32 draw the pot picked by choice off its resting
                // place. bpos is set to choice + 1 here, and that becomes the pot the swaps track.
                // The ball image is drawn only in the first of the two windows.
                if(outer.choice == 0){
                    outer.bpos = 1;
                    g.drawImage(outer.matka1, 35, 126, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                }else if(outer.choice == 1){
                    outer.bpos = 2;
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, 120, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                }else if(outer.choice == 2){
                    outer.bpos = 3;
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, 112, 125, Graphics.TOP | Graphics.LEFT);
                }
                if(outer.cnt > 20 && outer.cnt <= 23)
                    g.drawImage(outer.ball, outer.bx, outer.by, Graphics.TOP | Graphics.LEFT);
            }else if(outer.cnt > 23 && outer.cnt <= 26){
                // Frames 24 to 26 draw matka2 in place of the chosen pot, with the ball visible.
                // Choices 0 and 1 share one position, drawn mirrored through DirectGraphics.
                if(outer.choice == 0){
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                    dg.drawImage(outer.matka2, 51, 123 ,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    g.drawImage(outer.ball, outer.bx, outer.by, Graphics.TOP | Graphics.LEFT);
                }else if(outer.choice == 1){
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                    dg.drawImage(outer.matka2, 51, 123 ,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    g.drawImage(outer.ball, outer.bx, outer.by, Graphics.TOP | Graphics.LEFT);
                }else if(outer.choice == 2){
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka2, 90, 122, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.ball, outer.bx, outer.by, Graphics.TOP | Graphics.LEFT);
                }
            }else if(outer.cnt > 26 && outer.cnt <= 29){
                // Frames 27 to 29 draw the chosen pot at the same spot (73,132) whatever choice
                // is.
                if(outer.choice == 0){
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, 73, 132, Graphics.TOP | Graphics.LEFT);
                }else if(outer.choice == 1){
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, 73, 132, Graphics.TOP | Graphics.LEFT);
                }else if(outer.choice == 2){
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, 73, 132, Graphics.TOP | Graphics.LEFT);
                }
            }else if(outer.cnt > 32 && outer.cnt <= 35){
                // At frame 35 choice is redrawn, and from here it names the pair to swap: 0 swaps
                // pots 1 and 2, 1 swaps pots 2 and 3, and 2 swaps pots 1 and 3.
                g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                if(outer.cnt == 35){
                    outer.mRandom = new Random();
                    outer.choice = outer.mRandom.nextInt() % 3;
                    if ( outer.choice < 0)
                    outer.choice = -outer.choice;
                }
            }else  // 36 onwards
                if(outer.cnt > 35 && outer.cnt < 60){
                 if(outer.choice == 0){
                    // For choice 0, frames 36 to 40 move the lower pot right (x 23 to 66) and the
                    // upper pot left (x 73 to 28), while pot 3 stays at rest.
                    if(outer.cnt == 36){
                        g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, 73, 90, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 37){
                            g.drawImage(outer.matka1, 23, 130, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 73, 90, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 38){
                            g.drawImage(outer.matka1, 38, 130, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 58, 90, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 39){
                            g.drawImage(outer.matka1, 51, 130, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 43, 90, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 40){
                            g.drawImage(outer.matka1, 66, 130, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 28, 90, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt > 40 && outer.cnt <= 44){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                            if(outer.cnt == 44){
                                // Only a ball under pot 1 or 2 moves in this swap. A bpos of 3 is
                                // left as is.
                                if(outer.bpos == 1)
                                    outer.bpos = 2;
                                else if (outer.bpos == 2)
                                    outer.bpos = 1;
                                outer.mRandom = new Random();
                                outer.choice = outer.mRandom.nextInt() % 3;
                                if ( outer.choice < 0)
                                outer.choice = -outer.choice;

                                // For example, with swapLimit 6, the sixth finished swap makes
                                // swapCount 6 and sets cnt to 100, which stops the automatic
                                // advance and opens the guess phase.
                                outer.swapCount++;
								if(outer.swapCount >= outer.swapLimit)
								outer.cnt = 100;
								else
								outer.cnt = 35;
							}
                        }
                    }else if(outer.choice == 1){
                        // For choice 1, pot 3 travels left along y 130 from x 123 to 78 while the
                        // other pot crosses along y 90, and pot 1 stays at rest.
                        if(outer.cnt == 36){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 73, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 37){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 73, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 123, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 38){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 88, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 108, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 39){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 103, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 93, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 40){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 118, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 78, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt > 40 && outer.cnt <= 44){
                            g.drawImage(outer.matka1, outer.m1x, outer.m1y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                            if(outer.cnt == 44){
                                // Only a ball under pot 2 or 3 changes slot here.
                                if(outer.bpos == 3)
                                    outer.bpos = 2;
                                else if (outer.bpos == 2)
                                    outer.bpos = 3;
                                outer.mRandom = new Random();
                                outer.choice = outer.mRandom.nextInt() % 3;
                                if ( outer.choice < 0)
                                outer.choice = -outer.choice;

                                outer.swapCount++;
								if(outer.swapCount >= outer.swapLimit)
								outer.cnt = 100;
								else
								outer.cnt = 35;
							}
                        }
                    }else if(outer.choice == 2){
                        // For choice 2, the outer pots cross the whole row (x 30 to 115 on top,
                        // 123 to 38 below), so the swap uses one extra frame, 41, and ends at 45.
                        if(outer.cnt == 36){
                            g.drawImage(outer.matka1, outer.m1x, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m3x, outer.m3y,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 37){
                            g.drawImage(outer.matka1, 30, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 123, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 38){
                            g.drawImage(outer.matka1, 50, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 100, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 39){
                            g.drawImage(outer.matka1, 70, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 80, 130,  Graphics.TOP | Graphics.LEFT);
                        }else if(outer.cnt == 40){
                            g.drawImage(outer.matka1, 95, 90,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, outer.m2x, outer.m2y,  Graphics.TOP | Graphics.LEFT);
                            g.drawImage(outer.matka1, 60, 130, Graphics.TOP | Graphics.LEFT);
                            }else if(outer.cnt == 41){
                                g.drawImage(outer.matka1, 115, 90, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(outer.matka1, outer.m2x, outer.m2y,  Graphics.TOP | Graphics.LEFT);
                                g.drawImage(outer.matka1, 38, 130,  Graphics.TOP | Graphics.LEFT);
                            }else if(outer.cnt > 41 && outer.cnt <= 45){
                                g.drawImage(outer.matka1, outer.m1x, outer.m1y,  Graphics.TOP | Graphics.LEFT);
                                g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                                g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                                if(outer.cnt == 45){
                                    // A ball under the middle pot stays at bpos 2 when the outer
                                    // pots trade places.
                                    if(outer.bpos == 3)
                                        outer.bpos = 1;
                                    else if (outer.bpos == 1)
                                        outer.bpos = 3;
                                    outer.mRandom = new Random();
                                    outer.choice = outer.mRandom.nextInt() % 3;
                                    if ( outer.choice < 0)
                                    outer.choice = -outer.choice;

                                    outer.swapCount++;
									if(outer.swapCount >= outer.swapLimit)
									outer.cnt = 100;
									else
									outer.cnt = 35;
								}
                            }
                        }
                    }else if(outer.cnt == 100){
                // While cnt is 100, a hand animation is drawn beside the current curtain, cycling
                // two images every three frames through handFrame, and the prompt is repainted
                // every tick until a key moves cnt.
                if(outer.curtain == 0){
                    outer.handFrame++;
                    if(outer.handFrame >= 1 && outer.handFrame <= 3){
                        g.drawImage(outer.hands1, 44, 74, Graphics.TOP | Graphics.LEFT );
                    }else if(outer.handFrame >= 4 && outer.handFrame <= 6){
                        g.drawImage(outer.hands2, 44, 74, Graphics.TOP | Graphics.LEFT );
                        if(outer.handFrame == 6)
                            outer.handFrame = 0;
                    }
                }else if(outer.curtain == 1){
                    outer.handFrame++;
                    if(outer.handFrame >= 1 && outer.handFrame <= 3){
                        g.drawImage(outer.hands1, 85, 74, Graphics.TOP | Graphics.LEFT );
                    }else if(outer.handFrame >= 4 && outer.handFrame <= 6){
                        g.drawImage(outer.hands2, 85, 74, Graphics.TOP | Graphics.LEFT );
                        if(outer.handFrame == 6)
                            outer.handFrame = 0;
                    }
                }else if(outer.curtain == 2){
                    outer.handFrame++;
                    if(outer.handFrame >= 1 && outer.handFrame <= 3){
                        dg.drawImage(outer.hands1, 100, 74 ,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    }else if(outer.handFrame >= 4 && outer.handFrame <= 6){
                        dg.drawImage(outer.hands2, 100, 74 ,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        if(outer.handFrame == 6)
                            outer.handFrame = 0;
                    }
                }
                    // click = 1 is the only thing that enables the guess keys. swapCount is
                    // cleared for the next round.
                    outer.click = 1;
                    // swapCount is cleared on every paint at 100, so the next round's count starts
                    // at 0.
                    outer.swapCount=0;
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);

                    g.setColor(0xffffff);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN ,Font.SIZE_SMALL));

                    g.drawString("Press 4, 5 or 6 to", outer.width / 2, 175, Graphics.HCENTER | Graphics.TOP );
                    g.drawString("guess the correct Matka", outer.width / 2, 190, Graphics.HCENTER | Graphics.TOP );
                }else if(outer.cnt >= 101 && outer.cnt < 110){
                    // cnt steps itself here. The key set it to 101, so the first paint in this
                    // phase sees 102, and the cnt == 102 blocks run exactly once per guess.
                    outer.cnt++;
                    if(outer.result == 1){
                        // The coin is added and the store updated only on the first reveal frame,
                        // so one right guess adds one coin.
                        if(outer.cnt == 102){
                            if(outer.muted == 0){
							outer.sound1.stop();
                            outer.sound2.stop();
                            outer.sound3.stop();
                            outer.sound2.play(1);
                            }
                            outer.coin++;
							outer.highscoretext = outer.HighScore(outer.coin);
                        }
                    	g.setColor(0xffffff);
                    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_SMALL));
                    	g.drawString("Matka is Yours!", outer.width / 2, 50, Graphics.HCENTER | Graphics.TOP );
                    }else{
                        // A wrong guess sets coin to 0 and passes 0 to HighScore on each frame of
                        // this phase. HighScore keeps the larger of the stored and new values, so
                        // the stored best does not drop.
                        outer.coin=0;
						outer.highscoretext = outer.HighScore(outer.coin);
						g.setColor(0xffffff);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_SMALL));
                        g.drawString("Matka ka Fatka!", outer.width / 2, 50, Graphics.HCENTER | Graphics.TOP );
                        if(outer.cnt == 102 ){
                            if(outer.muted == 0){
                            outer.sound1.stop();
                            outer.sound2.stop();
                            outer.sound3.stop();
                            outer.sound1.play(1);
                            }
                        }
                    }
                    // ug draws the guessed pot lifted. The ball is drawn under it only when that
                    // slot matches bpos, so a wrong pick shows an empty pot.
                    if(outer.ug == 1){
                        g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka2, 22, 103, Graphics.TOP | Graphics.LEFT);
                    }else if(outer.ug == 2){
                        g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka2, 72, 103, Graphics.TOP | Graphics.LEFT);
                    }else if(outer.ug == 3){
                        g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka2, 122, 103, Graphics.TOP | Graphics.LEFT);
                    }
                    if(outer.bpos == 1 && outer.ug == 1)
                        g.drawImage(outer.ball, 21, 130, Graphics.TOP | Graphics.LEFT);
                    else if (outer.bpos == 2 && outer.ug == 2)
                        g.drawImage(outer.ball, 69, 130, Graphics.TOP | Graphics.LEFT);
                    else if (outer.bpos == 3 && outer.ug == 3)
                        g.drawImage(outer.ball, 119, 130, Graphics.TOP | Graphics.LEFT);
                }else if(outer.cnt >= 110 && outer.cnt < 125){
                    // This phase covers cnt 111 to 125 after the step. ug is cleared so the lifted
                    // pot now follows bpos, which shows where the ball really was whatever the
                    // guess.
                    outer.cnt++;
                    outer.ug = 0;
                    if(outer.result == 1){
                        // On the first frame here, a right guess that brought coin to exactly 5,
                        // 10 or 15 reschedules the timer at 40, 30 or 20 ms. That is 25, about 33
                        // and 50 paints per second, against 20 at 50 ms.
                        if(outer.cnt == 111){
							if(outer.coin == 5){
                        	outer.timer.cancel();
							outer.timer = null;
							outer.mover = null;
							outer.period = 40;
							outer.mover = new FieldMover(outer);
							outer.timer = new Timer();
							outer.timer.schedule(outer.mover, 0, outer.period);
							}else if(outer.coin == 10){
							outer.timer.cancel();
							outer.timer = null;
							outer.mover = null;
							outer.period = 30;
							outer.mover = new FieldMover(outer);
							outer.timer = new Timer();
							outer.timer.schedule(outer.mover, 0, outer.period);
							}else if(outer.coin == 15){
							outer.timer.cancel();
							outer.timer = null;
							outer.mover = null;
							outer.period = 20;
							outer.mover = new FieldMover(outer);
							outer.timer = new Timer();
							outer.timer.schedule(outer.mover, 0, outer.period);
							}
						}
                        g.setColor(0xffffff);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_SMALL));
                        g.drawString("Matka is Yours!", outer.width / 2, 50, Graphics.HCENTER | Graphics.TOP );
                    }else{
                        outer.coin=0;
						outer.highscoretext = outer.HighScore(outer.coin);
						g.setColor(0xffffff);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_SMALL));
                        g.drawString("Matka ka Fatka!", outer.width / 2, 50, Graphics.HCENTER | Graphics.TOP );
                        // A wrong guess drops the rate back to the starting 50 ms period, matching
                        // the coin count, which is back at 0.
                        if(outer.cnt == 111){
                        outer.timer.cancel();
						outer.timer = null;
						outer.mover = null;
						outer.period = 50;
						outer.mover = new FieldMover(outer);
						outer.timer = new Timer();
						outer.timer.schedule(outer.mover, 0, outer.period);
                        }
                    }
                    if(outer.bpos == 1){
                        g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka2, 22, 103, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.ball, 21, 130, Graphics.TOP | Graphics.LEFT);
                    }else if (outer.bpos == 2){
                        g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka2, 72, 103, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.ball, 69, 130, Graphics.TOP | Graphics.LEFT);
                    }else if (outer.bpos == 3){
                        g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.matka2, 122, 103, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(outer.ball, 119, 130, Graphics.TOP | Graphics.LEFT);
                    }
                }else if(outer.cnt == 125){
                    // At 125 everything rests, the ball returns to its starting spot (bx, by), and
                    // the round waits for UP. cnt no longer moves here.
                    g.drawImage(outer.matka1, outer.m1x, outer.m1y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m2x, outer.m2y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.matka1, outer.m3x, outer.m3y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(outer.ball, outer.bx, outer.by, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xffffff);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD ,Font.SIZE_SMALL));
                    if(outer.result == 1)
                        g.drawString("Matka is Yours!", outer.width / 2, 50, Graphics.HCENTER | Graphics.TOP );
                    else
                        g.drawString("Matka ka Fatka!", outer.width / 2, 50, Graphics.HCENTER | Graphics.TOP );

                    	g.setColor(0xffffff);
                    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN ,Font.SIZE_SMALL));
					   	g.drawString("Press Up or 2 ", outer.width / 2, 175, Graphics.HCENTER | Graphics.TOP );
						g.drawString("to play again.", outer.width / 2, 190, Graphics.HCENTER | Graphics.TOP );

                }

                                // Display Scoreboard.
                g.setColor(0, 0, 0);
                // A black strip over the top 20 px holds the score, and it is drawn last in every
                // phase so nothing covers it.
                g.fillRect(0, 0, outer.width, 20);
                g.setColor(0xffffff);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN ,Font.SIZE_SMALL));
                g.drawString("Score : " + outer.coin, outer.width / 2, 5, Graphics.HCENTER | Graphics.TOP);
                outer.cy = 179;
                // Coins stack upward 2 px apart from (cx, 179). For example, 3 coins draw at y
                // 179, 177 and 175, and 70 coins reach y 179 - 2 × 69 = 41.
                for (outer.idx = 1; outer.idx <= outer.coin; outer.idx++) {
                    g.drawImage(outer.coins, outer.cx, outer.cy, Graphics.TOP | Graphics.LEFT );
                    outer.cy = outer.cy - 2;
                }

                // Reaching 70 coins ends the game. End builds Gameover, which resets the round and
                // shows it, and gameEnded is set afterward so the menu offers Play Again.
                if (outer.coin == 70) {
                    outer.End();
                    outer.gameEnded = 1;
                }
          	}

          /**
           * Called by FieldMover on each tick while state is 10. All timing lives in paint, which
           * advances cnt once per repaint.
           */
          public void scroll() {
            repaint();
        }

        /**
         * LEFT, FIRE and RIGHT guess pot 1, 2 or 3, UP starts the next round, and key code -6
         * leaves to the menu. A guess only sets result, ug and cnt; paint does the scoring.
         */
        public void keyPressed(int keyCode) {
         switch (this.getGameAction(keyCode)) {
 			case Canvas.LEFT:
                // result 0 allows one guess per round. click is 1 only from the first paint at cnt
                // 100 until UP clears it, so a guess counts only after the swaps are done.
                if(outer.result == 0){
                    if(outer.click == 1 && outer.bpos == 1){
                        outer.result = 1;
                        outer.cnt = 101;
                        outer.ug = 1;
                    }else if(outer.click == 1 && outer.bpos != 1){
                        outer.result = 2;
                        outer.cnt = 101;
                        outer.ug = 1;
	                }
                }
            break;

			case Canvas.FIRE:
                if(outer.result == 0){
                    // FIRE also requires cnt to be exactly 100, so pressing it during the reveal
                    // frames does nothing.
                    if(outer.click == 1 && outer.bpos == 2 && outer.cnt == 100){
                        outer.result = 1;
                        outer.cnt = 101;
                        outer.ug = 2;
                    }else if(outer.click == 1 && outer.bpos != 2 && outer.cnt == 100){
                        outer.result = 2;
                        outer.cnt = 101;
                        outer.ug = 2;
                    }
                }
            break;

           	case Canvas.RIGHT:
                if(outer.result == 0){
                    if(outer.click == 1 && outer.bpos == 3){
                        outer.result = 1;
                        outer.cnt = 101;
                        outer.ug = 3;
                    }else if(outer.click == 1 && outer.bpos != 3){
                        outer.result = 2;
                        outer.cnt = 101;
                        outer.ug = 3;
	                }
                }
            break;

            case Canvas.UP:
                // UP is taken only on the final frame. cnt 10 means the next round opens with
                // frames 11 to 20, half the first round's resting phase, and coin is kept.
                if(outer.click == 1 && outer.cnt == 125){
                    outer.result = 0;
                    outer.cnt = 10;
                    outer.click = 0;
                    outer.bpos = 0;
                    outer.swapCount = 0;
                }
            break;

            default:
                switch (keyCode) {
                    // Pausing to the menu leaves cnt, coin and bpos untouched. Because gameStarted
                    // is 1, the menu offers Continue2play, which sets state 10 and resumes the
                    // same frame.
                    case -6:
                        outer.state = 2;
                        outer.display.setCurrent(outer.intro);
                  	break;
                }
            break;
        }
     }
 }


    public void End(){
        // A new Gameover is built for each game over, and its constructor resets the round and
        // timer before the screen is shown.
        gameover = new Gameover(this);
        display.setCurrent(gameover);
    }

    /**
     * Keeps the larger of the stored best and s as a single byte, which holds 70, the highest coin
     * count reached. The method returns true on every path, including when a RecordStoreException
     * is caught.
     */
    public boolean HighScore(int s) {
			// If record 1 does not exist, this one-byte array supplies the 0 compared against s.
			byte[] hl = new byte[1];

			try {
				RecordStore store = RecordStore.openRecordStore(DBNAME, true);
					try {
						hl = store.getRecord(1);
					} catch (InvalidRecordIDException e) {
						hl[0] = 0;
					}

				store.closeRecordStore();
				store = null;
				// The store is deleted and created again so the new record gets ID 1 in a fresh
				// store. Adding to the old store would give the new value a later ID, and
				// getRecord(1) would keep reading the first one.
				RecordStore.deleteRecordStore(DBNAME);
				store = RecordStore.openRecordStore(DBNAME,true);

					// For example, a stored 12 with s 5 writes 12 back, and a stored 12 with s 15
					// writes 15.
					byte[] newScore = new byte[1];
					// keep the larger of the stored and the new score
					newScore[0] = (byte) ((hl != null && hl.length > 0 && hl[0] > s) ? hl[0] : s);
					store.addRecord(newScore, 0, newScore.length);

				store.closeRecordStore();

			}catch (RecordStoreException e) { }
				return true;
			}

    /**
     * Returns the stored best byte. It returns 0 when record 1 is absent or the store cannot be
     * opened, and it closes the store before returning on both read paths.
     */
    public byte HighScoreDisplayDB() {
			byte[] hl = new byte[1];

			try {
				RecordStore store = RecordStore.openRecordStore(DBNAME, true);
					try {
						hl = store.getRecord(1);
					} catch (InvalidRecordIDException e) {
						hl[0] = 0;
                        store.closeRecordStore();
                        store = null;
                        return 0;
					}

				store.closeRecordStore();
				store = null;

				return hl[0];
			}catch (RecordStoreException e) { return 0;}
			}

    /**
     * Resets the round and coin fields to the same values startApp uses and re-arms the one-time
     * high-score write. It does not touch the timer, so callers that need the 50 ms rate
     * reschedule it themselves, as Gameover does.
     */
    public void PlayAgain() {
        highscorecheck = true;
        highscoretext = false;
        m1y = 110;
        m2y = 110;
        m3y = 110;
        m1x = 23;
        m2x = 73;
        m3x = 123;
        cx = 2;
        cy = 179;
        bx = 86;
        by = 149;
        period = 50;
        coin=0;
        cnt = 0;
        click = 0;
        bpos=0;
        swapCount=0;
        result=0;
        ug=0;
        curtainCount=0;
        curtainDelay=15;
	} // End of PlayAgain()

	/**
	 * Turns each pair of characters into one byte, high digit first. Only 0-9 and uppercase A-F
	 * map to 0 to 15, and an odd final character is ignored because the count is length / 2. For
	 * example, "7E" gives 7 × 16 + 14 = 126, and "C3" gives 195, stored as the byte -61.
	 */
	public static byte[] hexToBytes(String hString) {
        byte[] data = new byte[hString.length()/2];
        int j = 0;
        // i only counts the bytes still to produce, while j walks the string two characters at a
        // time and j / 2 indexes the output.
        for (int i = hString.length()/2; i>0; i--) {
            int a;
            if (hString.charAt(j) >= '0' && hString.charAt(j) <= '9') {
                a = hString.charAt(j)-'0';
            } else {
                a = hString.charAt(j)-'A'+10;
            }
            int b;
            if (hString.charAt(j+1) >= '0' && hString.charAt(j+1) <= '9') {
                b = hString.charAt(j+1)-'0';
            } else {
                b = hString.charAt(j+1)-'A'+10;
            }
            data[j/2] = (byte) (a*16+b);
            j+=2;
        }
        return data;
    }

	    /**
	     * Called at start and on each resume. It loads every image from the root of the
	     * application's resources, resets the intro, menu and round fields, and restarts the 50 ms
	     * timer on the loading screen.
	     */
	    public void startApp() {
        try{
        imgintro = Image.createImage("/intro.gif");
        imggameover = Image.createImage("/gameover.gif");
		imgbg = Image.createImage("/gamebg.gif");
        imgmenu = Image.createImage("/bgmenu.gif");
		coins = Image.createImage("/coin.gif");
        ball = Image.createImage("/ball.gif");
        backc1 = Image.createImage("/clo1.gif");
		backc2 = Image.createImage("/clo2.gif");
        baai = Image.createImage("/baai.gif");
        handi = Image.createImage("/handi.gif");
        hands1 = Image.createImage("/hands1.gif");
        hands2 = Image.createImage("/hands2.gif");
        imgjoy = Image.createImage("/joystick.png");
		matka1 = Image.createImage("/matka1.png");
		matka2 = Image.createImage("/matka2.png");
        but = Image.createImage("/bullet.gif");
		}catch (Exception e) {
        }
		// The loading screen starts from count 0, and the menu highlight starts on item 1 at
		// selecty 65, matching the first label at y 70.
		state = 0;
		count = 0;
        up=0;
        down=0;
        fire=0;
        muted=0;
        selectx=15;
        selecty=65;
        selectno=1;
        menuNo=1;
		// These are the same starting values PlayAgain sets, so a launch and a game over begin the
		// round identically.
		m1y = 110;
        m2y = 110;
        m3y = 110;
        m1x = 23;
        m2x = 73;
        m3x = 123;
        cx = 2;
        cy = 179;
        bx = 86;
        by = 149;
        period = 50;
		coin=0;
        cnt = 0;
        click = 0;
        bpos=0;
        swapCount=0;
        result=0;
        ug=0;
        curtainCount=0;
        curtainDelay=15;

        // Gain is set once per start on the three Sound objects created during field
        // initialization.
        sound1.setGain(255);
        sound2.setGain(255);
        sound3.setGain(255);

        // The first timer runs at 50 ms and drives the intro. The game later replaces it whenever
        // the speed changes. A resume runs startApp again, so the timer still running is cancelled.
        mover = new FieldMover(this);
        if (timer != null)
            timer.cancel();
        timer = new Timer();
		timer.schedule(mover, 0, period);
        // The intro becomes current last, after the timer already ticks, so its first paint finds
        // state 0 and count 0.
        display.setCurrent(intro);
	}

    public void pauseApp() {
    }

    /**
     * Called from the exit path in Intro.paint just before notifyDestroyed; it has no cleanup to
     * do.
     */
    public void destroyApp(boolean unconditional) {
    }

	/**
	 * Required by SoundListener; sound events cause no action.
	 */
	public void soundStateChanged(Sound sound, int event) {
    }
}
