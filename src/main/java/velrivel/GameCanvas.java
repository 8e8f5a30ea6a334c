/*
 * Runs a 6×6 sliding-vehicle puzzle screen. resetBoard decodes one 36-character string from
 * levelData into board, and key, pointer and command events select a piece and call movePiece,
 * which shifts the piece's cells one step when the cells ahead are 0. A background thread started
 * by startLevel loops in run, advancing the elapsed-time clock and repainting, while paint
 * delegates to drawBoard and, after a solve, to drawStage. The shared static state decides what
 * each of these does: changeState is the usual way to switch it, and resetBoard forces it back to
 * STATE_GAME. Slide animations are split across the two paths, since movePiece records the move
 * and sets slideOffset and a pending flag, and drawBoard advances and clears them frame by frame.
 */
package velrivel;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable, CommandListener
{
	/**
	 * Frames the final congratulation overlay stays up in drawStage once stage equals levelCount;
	 * resetBoard puts it back to 100 for every level.
	 */
	private int congratulationTicks = 100;
	/**
	 * x of the last press inside the bottom-right back area; pointerReleased only sends the back
	 * key when the release x is exactly the same, so a press that slides sideways before release
	 * does nothing.
	 */
	private int backPressX = -1;
	private int backReleaseX = -1;
	private Command backCommand;
	private int tickReset = 0;
	/**
	 * Small tile that drawStage repeats on a 10-pixel grid to cover the screen behind the
	 * completion box.
	 */
	private Image pixelImage;

	// timer
	private int hours = 0;
	/**
	 * hours, minutes and seconds form the elapsed clock that run advances and drawBoard prints;
	 * resetBoard sets all three to 0 for each level.
	 */
	private int minutes = 0;
	private int seconds = 0;
	private boolean initialized = true;
	/**
	 * Indexed board[column][row]. 0 is an empty cell and 1 to 12 are piece cells; the head (left
	 * or top) cells are 1, 3, 5, 8 and 10, and the cells after them are 2, 4, 6, 7, 9, 11 and 12.
	 */
	private int board[][];
	/**
	 * Filled with the same values as board in resetBoard; movePiece changes only board, so this
	 * keeps the level as it was loaded.
	 */
	private int initialBoard[][];

	/**
	 * 1-based global level number. resetBoard reads levelData[stage - 1], and each block of 60
	 * stages is one room, so stage 125 is level 5 of room 2.
	 */
	private int stage;
	/**
	 * Incremented each time run records a new highest stage, and wrapped back to 1 once it passes
	 * levelCount.
	 */
	private int roomCounter = 1;
	private int moveCount;
	/**
	 * True while the cursor holds a piece. movePiece refuses every move while this is false, and
	 * drawBoard moves the cursor instead.
	 */
	private boolean pieceSelected;
	/**
	 * targetCol and targetRow always point at the head cell of the selected piece; every move
	 * check and shift in movePiece is computed from this cell.
	 */
	private int targetCol;
	private int targetRow;
	/**
	 * Cursor cell, which may be any cell of the piece; movePiece moves it by the same step as the
	 * target so the cursor stays on the piece.
	 */
	private int selectedCol;
	private int selectedRow;
	/**
	 * Largest stage finished on this canvas; run saves and unlocks rooms only when a finished
	 * stage exceeds it.
	 */
	private int highestStage;
	private int previousState;
	private int levelCount;
	/**
	 * Position in the STATE_LEVEL list, kept between 0 and levelCount - 1 by keyPressed and
	 * changeState.
	 */
	private int scrollIndex;
	private Font smallFont, largeFont;
	/**
	 * Makes run's completion bookkeeping happen once per solved level even though the
	 * STATE_COMPLETE branch loops continuously; resetBoard clears it.
	 */
	private boolean stageDone;
	/**
	 * Static, so every instance shares it; it is read by the run thread and by the paint and event
	 * callbacks.
	 */
	static private int state = GameCanvas.STATE_GAME;
	private FreeMe midlet;

	private LevelProgress progress;
	private long lastTickMillis;
	private long nowMillis;
	private long elapsedMillis;
	/**
	 * Frames the completion overlay is shown. run sets it to 75 on every game tick, so a solve
	 * starts the countdown from 75, and drawStage lowers it by one per frame.
	 */
	public int splashTicks;
	/**
	 * Frames a held key waits before drawBoard acts on it; keyPressed sets it to 3.
	 */
	private int repeatDelay;
	/**
	 * lastMoveRow and lastMoveCol hold the head cell before the latest move; drawBoard looks for
	 * the new head one cell away from it to draw the slide.
	 */
	private int lastMoveRow;
	private int lastMoveCol;
	/**
	 * Animation progress in pixels. movePiece sets 17; each drawBoard frame adds 17 while it is
	 * below 28 and resets it to 0 once it has reached 28.
	 */
	private int slideOffset;
	/**
	 * Set by movePiece for the direction just moved and cleared by drawBoard when that slide has
	 * finished drawing.
	 */
	private boolean pendingUpSlide;
	private boolean pendingDownSlide;
	private boolean pendingLeftSlide;
	private boolean pendingRightSlide;
	/**
	 * Tell drawBoard to draw the hand sliding with the piece in that direction; cleared on pointer
	 * release and whenever no piece is selected.
	 */
	private boolean upHighlight, downHighlight, leftHighlight, rightHighlight;
	/**
	 * Asks drawBoard to start the selection sound the next time it sees a selected piece; reset to
	 * true on each press and when the selection ends.
	 */
	private boolean needsSoundStart;
	private boolean soundPlaying;

	/**
	 * Written by drawBoard while a piece type slides: goal car 1 moving and 2 done, car 2 and 3,
	 * truck 3 and 4, vertical car 4 and 5, vertical truck 5 and 4. movePiece reads the moving
	 * values to decide whether to stop and re-arm the move sound.
	 */
	private int goalCarSlideState;
	private int carSlideState;
	private int truckSlideState;
	private int verticalCarSlideState;
	private int verticalTruckSlideState;

	/**
	 * Set by a key press in STATE_GAME; drawBoard keeps replaying gameAction every frame while it
	 * is true.
	 */
	private boolean keyHeld;
	/**
	 * Set when the goal car finishes a level; it blocks pointer drags and held-key moves until
	 * startLevel or resetBoard clears it.
	 */
	private boolean animating;
	private boolean keyUpFlag;
	/**
	 * Lets drawStage play the completion sound only on the first overlay frame; resetBoard sets it
	 * again.
	 */
	private boolean firstFrame;
	/**
	 * Last game action decoded by keyPressed, replayed by drawBoard while keyHeld is true.
	 */
	private int gameAction;
	/**
	 * The clock only counts seconds while this is true; showNotify sets it, and hideNotify and the
	 * back key clear it.
	 */
	private boolean active;
	/**
	 * drawBoard plays the slide sound once per move and then clears this; movePiece sets it again
	 * for the next move.
	 */
	private boolean playMoveSound;

	private int textBaseline;

	/**
	 * Fixed pixel positions of the level, move and clock text on the board image.
	 */
	private int hoursX;
	private int minutesX;
	private int secondsX;
	private int levelX;
	private int textY;
	private int moveX;
	/**
	 * backX and backY place the BACK label; backMinX and backMinY bound the bottom-right touch
	 * area; selectMaxX is the width of the bottom-left touch area.
	 */
	private int backX;
	private int backY;
	private int backMinX;
	private int selectMaxX;
	private int backMinY;

	/**
	 * Reset to 160 on each clock tick in run, and lowered by 5 per loop only while both seconds
	 * and minutes are negative.
	 */
	private int gaugeValue;
	private int dragOffsetX;
	private int dragOffsetY;
	private int selectedOffsetX;
	private int selectedOffsetY;
	private int idleOffsetX;
	private int idleOffsetY;
	/**
	 * 1 for horizontal pieces, 2 for vertical ones and 0 for an empty cell; set by pointerPressed
	 * from the tile under the finger.
	 */
	private int dragAxis;
	private boolean dragMoved;
	/**
	 * Pixel size of the region drawn from the completion images and the box image in drawStage.
	 */
	private int completeWidth;
	private int completeHeight;
	private int boxWidth;
	private int boxHeight;

	/**
	 * The state values are spaced apart but are only ever compared for equality.
	 */
	private final static int STATE_TITLE        = 1;
	private final static int STATE_GAME         = 4;
	private final static int STATE_COMPLETE     = 7;
	private final static int STATE_LEVEL        = 10;
	private final static int STATE_LEVEL_SELECT = 13;

	private int dragStartX;
	private int dragStartY;
	private int releaseX;
	private int lastPressX;
	private int releaseY;
	private int lastPressY;
	/**
	 * Created and started once by the first startLevel call and kept for the life of the canvas.
	 */
	private Thread gameThread;
	/**
	 * Indexed by leftLabelIndex and rightLabelIndex through setLabels; several entries are empty
	 * strings, so those indexes draw no visible text.
	 */
	private String[] STR_LABEL = { " ",  // 0
			"Select",   // 1
			"Ok",       // 2
			"Cancel",
			"Play",
			"",         // 5
			"Prev",
			"",
			"Back",
			"",
			"Switch" };
	private int leftLabelIndex;
	private int rightLabelIndex;
	private Image levelCompletedImage;
	private Image congratulationImage;
	/**
	 * The image fields marked static are shared by all instances; showNotify loads them only when
	 * null and hideNotify sets them back to null.
	 */
	private static Image boardImage = null;
	private static Image handIdleImage = null;
	private static Image handSelectedImage = null;
	private static Image carsImage = null;
	private static Image boxImage = null;
	private Image roomCompletedImage;
	/**
	 * tileX, tileY and tileType are per-cell values reused inside drawBoard's grid loop.
	 */
	private int tileX;
	private int tileY;
	private int tileType;

	// one string per level: 6x6 cells, row by row
	private String levelData[] =
		{
"00000000j000abk00000l00000000h0efg0i",
"efg00000jefgabk00000l00j00000k0efg0l",
"0hcdhh0i0hiiab0i0hcd0h0i000i00000000",
"cd0hj0000ik0habhl0i00icdhhcd00iiefg0",
"00hefgcdihhj0abiik0efghl0cdhi0000icd",
"cdcdhhcd0jiiab0k00h00lcdiefgh0cdcdi0",
"hcdh0hicdi0iabhh00h0ii00icdcd0000000",
"hcd0hji0h0ikabi0hlcdcdi0efg000000000",
"hh0000iicdcdabhh00cdiihhcdcdii0cd000",
"0hefg00ihhcdabii0hhhefgiiih0cdcdi000",
"h0jhcdi0ki0jabl00kefg00l0hefg00icdcd",
"00jefg00k00hablhhiefgiih0hcd0i0icdcd",
"cdcdjh00jhkiabkil00hl0000icd00000000",
"00jhcd00kicdabl00h0000hiefg0ihcdcd0i",
"cdhcdjj0icdkkabh0lljhicd0kiefg0lcd00",
"cdhcdj00i00kabhh0l00iicd0hefg00icdcd",
"efgj0h00hk0iabil0hjcdcdik00efgl0cd00",
"00jefg00kh00ablihjjjcdikkkefglllefg0",
"0hjefg0ik00habl00ij00hhhkcdiiilcd000",
"0cdj00000kcd0abl000efg0hcdhcdi00iefg",
"efg0j000h0k0abi0l00jh0cd0ki00h0lefgi",
"00hcd000i0h00habi00i00cdefg0h00000i0",
"0hefg00ihefgabihjhjcdikik0h0lhl0icdi",
"cdcdhhcdhhiiabii00cdhcd000ihcd0cdicd",
"efg0jjjjcdkkkkabllllhhcdcdii000cdcd0",
"h0cd00iefghhab0jiicd0khh0h0lii0iefg0",
"cdcdj0jefgkhkab0lil0h0cdcdi00hefg00i",
"00jcd000k00jabl00khcdcdli00hh0cd0ii0",
"jcdhcdkcdihjl0abikcdcdhl00h0i000i000",
"cd00hjhefgiki0hablcdi000hhcd00iicdcd",
"j00h00k00ihhlabhiiefgi0h0hcd0i0icd00",
"0cdcdhcdcdjijhabk0ki0hl0l0hicdcdi000",
"cdhcdj0ji00k0khabljlihcdk00i00lcdcd0",
"hcdcd0i0jefgabk0h0cdl0ij0cd0hkefg0il",
"0jh0000ki0hj0labikcdh00l00ihcd0cdi00",
"j0hefgk0ihhhlabiii0jcd0h0kefgi0lcd00",
"00hefgh0ih0jiabi0khcdcdli0h00000icd0",
"hh0efgiicdcdab000jhefg0ki0h00l00iefg",
"cdcdhh00j0iiabk00h00lh0ihcdi00icdcd0",
"h0hefgi0ih0jhabi0kijefgl0k00000lcdcd",
"hhhcd0iiicd0abhh0000iih0efg0i0efg000",
"00h0cd00i00habh00i00i0hhefg0iiefg000",
"efgh00cdhi00abih00jcdi00k00000lefg00",
"hefgh0i0jhi0abki00cdlh00h00icdicdcd0",
"00jhcd00ki0jabl0hk0efgilhcdh00icdi00",
"0hjefg0ik00habl00i000hhhhcdiiiicdcd0",
"hefg00i0jefgabkh00hjlihjikcdik0lefgl",
"efg00j00j00kabk00lh0l0cdi000h0efg0i0",
"cdj0cd00kcdj00labk0cdcdl0cdhcd0cdicd",
"0h0000hi0hjjiabikkefghll00hi0000icd0",
"0hcdhhhi0hiiiabi000cd0000hhefg0iiefg",
"hcdcdhi000jiab00khefg0li0hcdcd0icdcd",
"h0h000i0i0cdabh0hj0ji0ik0kefgl0lefg0",
"hefghhi0j0iiabk00000lefg0cdhcdefgi00",
"hhcdhhiijhiiabkih000l0i0h00h00icdi00",
"0cdhcdefgi0hj0habik0i00hlcd00i000000",
"hhcd00iijcdhabk00ih0lhhhicdiii000000",
"h0jefgi0k0cdabl00jhcdcdkicdh0l000i00",
"0j00jj0kcdkk0labllj00h00k00icdlcdcd0",
"hefgh0i0h0ij00iabkefgh0l000icd0cdcd0",
"hhcdcdii0jcdab0khhefglii0000hhcdcdii",
"000hcdcd0i00hjabh0ik00ij0l00hkcdcdil",
"0hcdhh0ijjiiabkk0000llcd0cd0hhcdcdii",
"jh000hki0j0ilabk0hcdhl0i00iefg0cdcd0",
"0hefgh0ih0hiabi0ihh0hh0ii0iicd000000",
"0cd000efg0j0hab0k0ihcdl00ihcd0cdi000",
"cd0hjhcd0ikihhabl0iih000h0icd0i00cd0",
"00h00jcdi00k0hab0l0i0hcdcd0icd0cdcd0",
"00jefgcdk0hhabl0iihhcdcdiiefghefg00i",
"000hcdefgihjab00ikjcdcdlk0h000l0iefg",
"cdcdhh00h0iiabijhhefgkii000lcd000000",
"hcd0h0i0hhi0abiihj0j00ik0kefgl0l00cd",
"00hefgh0i0h0iabji0hcdkcdicdl0hcd000i",
"00hhcd00iihhabh0iijji0cdkkefghllcd0i",
"cdh0cdcdi0hjjjabikkkefglllcd00cdcd00",
"hcdcdhi00j0iab0k000cdlcdcdcdh00000i0",
"cd0h00hh0icdiiabh0cd0hi0h00icdiefg00",
"h0cdcdi0j00jabk00kcdlcdlefgh00efgi00",
"jhcdhhki0hiilabi000hhcd00iih00efgi00",
"hh0efgii0h0hab0iji0efgk0h0h0lhi0icdi",
"efg00jcdh00kabi00l0hcdcd0iefg0cdcd00",
"cdcdjjhh00kkiiabllcdh00000i0cd0cdcd0",
"hefg00i0jhcdabki00h0lcdji00hhkefgiil",
"jcdcdjk00h0klabihlcdhhi000iicdcd0000",
"efgh00hhjicdiikabhh0lcdii00hcd000icd",
"0cdcdj0000jkab00kljhcdl0ki0hcdlcdicd",
"hcdcd0iefgj0ab00k0cdcdl00h0hcd0i0i00",
"cdcdjj000hkkab0illj0efg0k00hcdl00icd",
"cdhj0000ik00jabl00k0efg0l00000efg000",
"h0jhcdi0kicdabl00jhefg0ki0000lcd0000",
"00hefgcdihcdhabi0jij000khkcd0lilcdcd",
"00h00j00icdk0abh0l00hicd00ihcd0cdi00",
"00jj0000kkhhablliihh000hiicd0i0cd000",
"cdhcd0j0iefgk0abhhl00jii000kcdefgl00",
"00hhcd0hiij00iabkhcdcdliefgh00000icd",
"cd0h0jhh0i0kiiab0lcd0h00000icd000000",
"hcdhjhi00ikiabhhlh0jii0i0kh0000licd0",
"cdhcd000ihcdabhi0jh0i00kiefg0l000000",
"cd0hhj0h0iik0iab0lefgh00000icd0efg00",
"0cdh000jhicd0kiabh0lh0ji00i0khefg0li",
"cdhcd00hicdj0iab0k0cdh0l000icd000efg",
"j0hh00k0iih0labhi0000icd00hcdhcdi00i",
"cd0j00j00k00kabl00l0hefg00i00h0efg0i",
"0cdcd00cdhcdabji00h0kcdji0lhhkefgiil",
"hcdcd0i0j0h0abk0ijcdlcdkhefg0liefg00",
"hefg00iefgj00jabk00kcdl00l0hcdefgi00",
"0hjcdh0ikcdiabl0h0hefgi0ih0h000i0icd",
"00000hcdj00i00kabhcdlh0ihcdicdicd000",
"00hhcdcdiihjabh0ik00icdl000hcdefgi00",
"hcdcd0icdhh0abhii00hi0000iefg0cd0000",
"0cdhcd000ij000abk0cdcdl000hh0000iicd",
"h00efgi00hcdabhi0h0hicdi0iefgh00000i",
"hcdcd0i0cdh0abjhi00hkicdhilcdhicdcdi",
"h0jh00i0kicdablhh0000iij0cd0hk0efgil",
"0hcdjj0icdkkabjjll00kkcd00ll00000000",
"0hhcdh0iihhiabhii0j0ihcdkcdi00lefg00",
"00efg00000j00abhkhefgili00hefg00iefg",
"hhcdhjiih0ik00iablefgj00hcdk00i00lcd",
"cdcdhjhefgikiabh0lhh0icdii0efgcd0000",
"cd00jhefg0kiabh0lh0jicdi0k00000lcdcd",
"h0cd00i00jcdab0k00hh0lcdiicdh0cdcdi0",
"0hhcd00iihcdabhi0hcdihhihcdii0iefg00",
"hcdcd0iefg00abh000h0icd0iefgh0cdcdi0",
"hcd0cdi0jefg00kabhcdl0hihhcdihiiefgi",
"efgj000cdkcdabhl0000i00h0hhcdi0iiefg",
"hhcdcdiicdhhabhjiih0ik00icdl00000000",
"000hcd000ijh00abkiefg0l00hefg00icdcd",
"jhefghkicd0ilabh00cdhi0000iefgcdcd00",
"cdhjcdcdikhhjabliikefg0hl0000icd0000",
"hcd0cdi0cdh0abjhi00jkicd0klcdh0lefgi",
"hcdhcdicdi0hhjabhiikcdih0lh00i00iefg",
"00000000hjj0abikk0cdhll00hi0000icd00",
"cd00hhhh00iiiiab0hefgj0ih0hkcdi0il00",
"efgh0000jicdabk00jh0lcdkihefgl0icdcd",
"hcdcd0i00efgab0h0jefgihkcdcdil000000",
"00hh0000ii0habhhjicdiik0hhcdl0ii0000",
"h0cdj0i0cdk0abhhl0cdiicd00000hefg00i",
"j0hcdhk0ihjilabikh000hli000icdcdcd00",
"0hcdhh0ihhiiabii00cdhcd000iefg000000",
"hhcdcdiicdcdabjhh000kiihcdlcdicdcd00",
"0hefg00ijefgabk00jj0lhhkkcdiill00000",
"cdcdh00efgi0abhj00j0ikcdkcdl0hl0cd0i",
"hcdcd0i0hefgabi0jj0000kk0hcdll0icdcd",
"00cdcdcdh0cdabi00j0hefgkhi0h0licdicd",
"cd00jhefg0kihab0l0i0h000h0iefgicdcd0",
"cdcdhjhefgikiabh0l000icd000hcd000icd",
"cdcd0j0000hkabh0iljhicd0ki0hcdlcdicd",
"0j0hcd0khi000liabh0cdcdi00hhcdcdii00",
"hhjcd0iikcd0abl0h0h0cdiji00hhkefgiil",
"0hcdcd0ijh00abkih0j0l0ijk000hklefgil",
"0cd00j00hcdkabihhljcdii0kh0efglicdcd",
"hhefghiij0hiabkhi000licd0cd0h0cdcdi0",
"0hefgh0ij00iabk00hcdlcdi0cd0h0efg0i0",
"000j0000hkhjabilik00hcdlhhi0h0iicdi0",
"0hjcdj0ik00kabl00lh0cdcdicdhh0efgii0",
"00jhcd00ki0hablh0ihcdicdi000h0cd00i0",
"h0efg0icdh0jabhi0k00i00l00hcd000iefg",
"0cd00j0cdhjk0abikl0hcdl00ihefg00iefg",
"0hcdhj0ihhikabiihlefghi0000i000efg00",
"000000000jjhab0kkicd0ll00hcd000icd00",
"00hh0000iicdabh0hh0hi0ii0iefgh00000i",
"0h000h0iefgiabhhjh00iikih0cdl0icdcd0",
"h0j00ji0kcdkablh0lhj0icdikefg00lefg0",
"00000hcdcd0iabhh0000iicd00hefg00icd0",
"00j0cd00k00jabl00k0hefgl0icdh00000i0",
"h00cd0icdjcdabhk00hhilhhiicdiicdcd00",
"cdcdh0cd0hi0ab0ih0jefgi0k0cd00lefg00",
"00hcd0h0icdhiabh0ihcdicdihefgh0iefgi",
"cdcd0000j000abk000hhlcdjiicdhkefg0il",
"h0cd0jiefg0kabhh0lhjiicdikefg00l00cd",
"0hhcd0hiijh0iabki0hcdlcdicd00hcdcd0i",
"hcd0j0i0cdk0abh0l000icd0efgh000cdi00",
"efg0hjcdcdikabhh0l0jiicd0k00000lcdcd",
"cdhh000hiicd0iabh0cd0hi0000icd0efg00",
"hh0cd0iicdcdabh00hhhi0hiiicdihcd000i",
"hefg00i00hcdab0ihj0efgikcdh00l00iefg",
"hcd000icdcd0abhh0000iih0efghi0cd0i00",
"00j0cd00k0cdabl0hhhhcdiiiiefgh00000i",
"hcdcdhi0cdhiabh0i0cdicd0efgh00000i00",
"00efg000hh00abii00cdhcdjhhicdkii0cdl",
"cdcdhjcd00ikhab00lij0efghk0h00il0icd",
"h00000i0cdcdabh0hjcdi0ikhhefglii0000",
"hcdcd0i0cdcdabh0hj0hi0ik0iefgl000efg",
"00jefgcdkcdhablj0ihcdkh0icdli0cd0000",
"hefg0jicdcdkhabh0li00icdcdcd00cdcd00",
"cdhcdjh0icdkiabh0l0jhicd0kiefg0lcd00",
"j00000kh00j0liabk0efg0l000hcd0cdicd0",
"0hcdjh0ihjkiabiklhefgl0ih0efg0i0cd00",
"hhcdhhiihhiiabiih0cd0hi0h00i00i00000",
"0j00j00k00kh0labli00hcdh00ih0iefgi00",
"hcd0cdiefgh0abjhi0cdkicdcdl00h0efg0i",
"00hefgh0ihcdiabihhhcdhiii00ih0cd00i0",
"0efg0h00cdji0ab0kh0efgli00hhcd00ii00",
"efgh0j000ihkab00iljefg00k00h00l00icd",
"hcdcd0i00h00abhi0000iefgefg0hhcdcdii",
"0cdhhj0h0iik0iabhlcdh0i000iefgefg000",
"cdhcdjh0i0hkiab0ilhhcdcdii0hcdcd0i00",
"cdh000j0iefgkab0jjlcdjkk00hkll00ilcd",
"cdh00jcdi0hkhhabilii0h00hh0icdii0000",
"0hcdcdji0000kabh00lcdicdcdcdhhcdcdii",
"0cdh000cdij00jabk00kcdlj0lh00kcdicdl",
"00cdcdcdcdhhab0hiiefgi0hh0efgii00000",
"efghhh00hiiiabi00hh0000ii0cdcdefg000",
"efgj00h00k0hiabl0i00hefg00i0hhcdcdii",
"hefg0ji0j00kabk00lh0l0cdiefgh00cd0i0",
"0efghjcdcdikab0h0lh00icdicdcd0cdcd00",
"h0hhcdi0ii0habh00icdi00h0hefgi0i0000",
"jhcd0hki0h0ilabi00cdjh0000kicd00lefg",
"0hefgh0ihcdiabihj0efgik0h0cdl0icdcd0",
"h00000i0hhhjabiiikcdcd0l0hcdcd0i00cd",
"000hcd000ij000abk0efg0l00hcdcd0icdcd",
"h0hh00i0iicdabh00j00i00kefg00l000000",
"hefg00i0jcd0abkh00h0licdiefg0h0cd00i",
"efghhjefgiikabh00lcdi0h0h0cdi0i0efg0",
"cdcdhj0jh0ik0kiabljl0hcdk00i00lcdcd0",
"cdcdhj0cd0ikabh00lh0iefgicdhcd000i00",
"cdhj00cdik000abl00j0efg0k000cdl0efg0",
"cdh0cdj0iefgkab00jlcdcdkefgh0l000icd",
"hcdcd0i0h000abijj0000kk0efgll0000000",
"hcdhcdij0ih0hkabi0ilh0cd00icdhefg00i",
"hcdcdji0h00kabih0l000icd0hefg00icdcd",
"00efgh0cd0ji0ab0khcdcdli00hefg00iefg",
"jefgcdkh0cdjli0abkefgh0l00hicdcdi000",
"cdcd00hefg0ji0habkcdicdl000hcdefgi00",
"00000hcdcd0iabhh00cdiicd00hefg00i000",
"hhcdcdiicdh0abhji000ik00hcdl00iefg00",
"00jcd0cdk000abl00jhcdcdkiefghlcd00i0",
"0cdhcd000i0h0ab0hicdcdih00hcdi00iefg",
"h00000icdcd0abhh00cdiihj0hcdik0iefgl",
"00hjcdcdikh0habli0ihcdcd0ih00h00icdi",
"h0cdj0iefgk0ab00l0h00jcdi00kcdefgl00",
"hj0000ikcd0j0lab0kcd0h0lh00icdicdcd0",
"h0jefgi0k00hablh0ihcdi0hihefgi0iefg0",
"hefg0hi0j00iabkh00h0licdiefgh00000i0",
"0hcdcd0ij0h0abkhi0cdlicd0cdcdh00000i",
"cdcd0jhcdcdkijhablhkih00ilhicd00iefg",
"efg0jhcdcdkijab0lhk0000il0hcd0cdi000",
"cdh00jcdi00khhab0lii0h00hcdicdi00efg",
"cdcdhhhefgiiiabh00hh0icdiiefg0cd0000",
"000000cdcdj0hhabkhiicdli000hcdcd0i00",
"cdcdj0hcd0khiab0li00hcd000ihcd0cdicd",
"cdcd00cd0hcdjabih0kefgihl0hcdicdicd0",
"0j00jjhk00kkilabll00000000hefgcdicd0",
"0h00hj0icdik0abh0l0cdi000hhefg0ii000",
"hefghhi0j0iiabk000h0lefgicdh0h000i0i",
"j0efg0kcd0jjlab0kkefg0ll00hefg00iefg",
"00jefg00k0cdabl00jcdcd0kefgh0lefgi00",
"efgj00jcdkcdkabl0jl0hcdk00i0hlefg0i0",
"hcdcd0i0jhcdabki0j0hl00k0iefgl000000",
"efg0jjj000kkk0ablll0hj0000ikcdefgl00",
"00hefg00ijhh0abkiiefglh0h000i0i00cd0",
"hj0000ik00jhhlabkiicd0l000hefgcdicd0",
"00hhcd00iijh0ab0kicdcdlh0hefgi0i0cd0",
"j0hcdhk0ih0ilabi0000hefgcdi00hefg00i",
"efg00jcdhcdkj0iablkcdh00lh0icd0i0efg",
"0000jjcdcdkkab0hll0j0icd0k00000lcdcd",
"cdcdhjj00hikkabi0ll0hefgcdi0h00cd0i0",
"hhh0cdiii00jabh00k00icdlefgh00cd0icd",
"0efg00000jj00abkkhefglli00h00000iefg",
"0hcd000ijh00abki00j0lefgk000h0lcd0i0",
"0000000efg0habhj0i00ikcdefgl0h00000i",
"cdcdhhh00jiiiabk00hcdlcdi0efghcd000i",
"0efg00cd0hjhab0ikicdcdl0hcdcd0icdcd0",
"efg0j0j000kjk0ablkl0hcdl00ih00efgi00",
"j00cd0k000j0lab0k0efg0l000hcd0cdicd0",
"h00h00i00i00ab0h0jefgi0k0hcd0l0icd00",
"cd0hcd0cdi0j00abhkcdcdilcdhh0000iicd",
"0hcdh00ijhi0abki0000lefgefg00h0cd00i",
"hhcdh0iijhi0abki00cdlh00h00i00icdcd0",
"efgj00cd0kcd0ablhhcdh0iih0i00hiefg0i",
"00000h00hcdiabih0hefgi0i0h0efg0i0efg",
"000000h00hjhiabikicdcdl00hhefg0iicd0",
"hhcdcdii000jab00hkcdcdilh00hcdi00i00",
"00hcdjcdi0hkhjabilik00000lcdcd000000",
"0hcdcd0iefghabh00i0hi0cd0icdh00000i0",
"hh0000iicdj0ab0hkhefgili00hcd000i000",
"0cd0cd00hefgabih0000hi0hhhicdiiicdcd",
"jhhefgkii000labh000h0icd0icdh0efg0i0",
"00jjcd00kkh0ablli00h00h00icdi0000000",
"h00efgicdjcdabhk0hcdil0iefg0h00efgi0",
"cdhcdjh0icdkiabh0lcdhi000hiefg0i0000",
"hhcdh0iihhi0abii00cdh00000iefgcdcd00",
"jcdcd0k00jcdlabk000h0lcd0icdhh0000ii",
"0j0cd00k00j00labk0cd0hl0000icd0efg00",
"cdcdj0efg0k0hab0l0icd000hhcdcdiicdcd",
"hefg0hi0j00iabk00000lcd0efghh0efgii0",
"000jjhefgkkiabhllh00i00ih0h000i0i0cd",
"hhcd0hiihh0iabii0000hefg00i0h0cdcdi0",
"000h0000hih0abihijcd0ihk0hcdil0icd00",
"0hefg00iefghabh0hicdi0ih0hefgi0i0000",
"00hcd000ihcdabhi0jj0i0hkkefgill00000",
"00000hcdcd0iab0j0hefgk0ih00l00i00efg",
"0000j0efg0khabh0lih0i0cdiefg0h00000i",
"j00000k00hj0labik0efghl000hi00cdicd0",
"00cdjj0efgkk0abjll00hkcd00ilcdefg000",
"0jhefghki000ilabh0000hij000ihkcdcdil",
"efg0jj0000kkabh0lljhicd0kicdcdl00cd0",
"00hefgcdi0hjhab0ikicdcdl000hh0efgii0",
"cdh00hh0icdiiabhhhcd0iiicd00h0cdcdi0",
"efg0j0cdcdk0abh0l00hicd00icd00efg000",
		};
	/**
	 * Most recent Player made by playSound; releasePlayer closes it and clears the field.
	 */
	private Player player;

	/**
	 * Sets fixed layout values, allocates a fresh board and initialBoard, adds a Back command on
	 * touch devices and turns on full-screen mode. No level is loaded until startLevel runs.
	 */
	public GameCanvas(FreeMe m)
	{
		int[] glyphWidths = { 14, 6, 10, 10, 9, 10, 9, 10, 10, 10, 4 };
		int[] glyphOffsets = { 0, 14, 20, 30, 40, 49, 59, 68, 78, 88, 98, 102 };
		previousState = 0;

		// Small font for the soft-key labels in paint, large font set before the board text in
		// drawBoard.
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_LARGE);

		splashTicks = 60;
		repeatDelay = 1;
		needsSoundStart = true;
		soundPlaying = false;
		firstFrame = true;
		playMoveSound = true;

		// All positions here are fixed pixel values that match drawBoard's 28-pixel grid starting
		// at (73, 58).
		textBaseline = 12;
		hoursX = 213;
		minutesX = 227;
		secondsX = 245;
		levelX = 55;
		textY = 21;
		moveX = 133;

		/*right corner box*/
		backX = 252;
		backY = 222;
		backMinX = 252;
		selectMaxX = 40;
		backMinY = 222;

		gaugeValue = 160;

		dragOffsetX = 8;
		dragOffsetY = 8;
		selectedOffsetX = 8;
		selectedOffsetY = 8;
		idleOffsetX = 8;
		idleOffsetY = 8;
		completeWidth = 195;
		completeHeight = 57;
		boxWidth = 195;
		boxHeight = 57;

		leftLabelIndex = 0;
		rightLabelIndex = 0;

		levelCompletedImage = null;
		congratulationImage = null;
		int[][] levelTransitions = {
				{ 2, 100, 0 },
				{ 2, 170, 0 },
				{ 2, 240, 0 },
				{ 60, 270, 1 },
				{ 160, 270, 1 },
				{ 200, 100, 2 },
				{ 200, 182, 2 },
				{ 200, 240, 2 },
				{ 60, 75, 3 },
				{ 160, 75, 3 }
		};
		this.midlet = m;

		// Highest stage number. resetBoard reads levelData[stage - 1], so levelData must hold at
		// least this many strings.
		levelCount = 300;
		if (this.board != null){
			this.board = null;
			System.out.println("board");
		}
		// board is indexed by column first, matching the board[j][i] writes in resetBoard.
		this.board = new int[6][6];
		if (this.initialBoard != null){
			this.initialBoard = null;
			System.out.println("initialboard");
		}
		this.initialBoard = new int[6][6];

		if ((!this.initialized) && (this.progress != null))
		{
			this.progress = null;
			System.out.println("initialboard");
		}
		this.progress = new LevelProgress();
		// Only devices that report both press and motion pointer events get the Back command; the
		// same test picks the touch paths in drawBoard and movePiece.
		if(hasTouch()){
			// back key for touch screens
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		// Full-screen mode is why the BACK button and soft-key labels are drawn by this canvas
		// itself.
		setFullScreenMode(true);
	}

	/**
	 * Requires both pointer press and pointer motion support; a device with only press events
	 * counts as having no touch.
	 */
	private boolean hasTouch()
	{
		if ( this.hasPointerEvents() && this.hasPointerMotionEvents() )
		{
			return true;
		}

		return false;
	}

	/**
	 * Maps a press to a board cell, selects the piece there and records the start point for
	 * dragging; a press in the bottom-right corner is also noted for the back button.
	 */
	public final void pointerPressed(int xPos, int yPos)
	{
		System.out.println(" pointer 1 realease x" + xPos + "y"+ yPos );

		if(!this.animating)
		{
			this.needsSoundStart = true;
			this.lastPressX = xPos;
			this.lastPressY = yPos;
			this.pieceSelected = false;

			// Hit area is 66..248 by 51..233, slightly larger than the 168-pixel board at (73,
			// 58).
			if ((yPos >= 51) && (yPos <= 233) && (xPos >= 66) && (xPos <= 248))
			{
				// Integer division truncates toward zero, so x from 66 to 72 gives (-7..-1)/28 = 0
				// and lands on column 0; x = 130 gives 57/28 = 2.
				int col = (xPos - 73) / 28;
				int row = (yPos - 58) / 28;

				// x up to 248 can give (248 - 73)/28 = 6, so both indexes are clamped to 5 to stay
				// inside the 6×6 array.
				if (col > 5)
				{
					col = 5;
				}

				if (row > 5)
				{
					row = 5;
				}

				int tile = this.board[col][row];

				if (this.pieceSelected)
				{
					this.pieceSelected = false;
				}
				else
				{
					this.pieceSelected = true;

					// Codes 1 to 7 are horizontal pieces and 8 to 12 vertical ones; this decides
					// which drag axis pointerDragged follows.
					if ((tile == 1) || (tile == 2) || (tile == 5) || (tile == 6)
							|| (tile == 7) || (tile == 3) || (tile == 4))
					{
						this.dragAxis = 1;
					}
					else if ((tile == 10) || (tile == 11) || (tile == 12)
							|| (tile == 8) || (tile == 9))
					{
						this.dragAxis = 2;
					}

					// move the selection to the head cell of the piece
					if ((tile == 1) || (tile == 3) || (tile == 5) || (tile == 8) || (tile == 10))
					{
						this.selectedCol = col;
						this.selectedRow = row;
						this.targetCol = this.selectedCol;
						this.targetRow = this.selectedRow;
					}
					else if ((tile == 2) || (tile == 4) || (tile == 6))
					{
						// Codes 2, 4 and 6 are the second cell of a horizontal piece, so the head
						// is one column to the left.
						this.selectedCol = col;
						this.selectedRow = row;
						this.targetCol = this.selectedCol - 1;
						this.targetRow = this.selectedRow;
					}
					else if (tile == 7)
					{
						// Code 7 is the third cell of the 3-cell horizontal piece, two columns
						// right of its head.
						this.selectedCol = col;
						this.selectedRow = row;
						this.targetCol = this.selectedCol - 2;
						this.targetRow = this.selectedRow;
					}
					else if ((tile == 9) || (tile == 11))
					{
						// Codes 9 and 11 are the second cell of a vertical piece, one row below
						// its head; code 12 is two rows below.
						this.selectedCol = col;
						this.selectedRow = row;
						this.targetCol = this.selectedCol;
						this.targetRow = this.selectedRow - 1;
					}
					else if (tile == 12)
					{
						this.selectedCol = col;
						this.selectedRow = row;
						this.targetCol = this.selectedCol;
						this.targetRow = this.selectedRow - 2;
					}
					else
					{
						// Empty cell: nothing is selected and drags are ignored.
						this.pieceSelected = false;
						this.dragAxis = 0;
					}
				}
			}
			// The drag origin is recorded even for presses outside the board.
			this.dragStartX = xPos;
			this.dragStartY = yPos;
		}

		// Bottom-right corner press, strictly right of backMinX and below backMinY.
		if(( xPos > backMinX )&& (yPos> backMinY))
		{
			backPressX = xPos;
			System.out.println(" pointer 2 realease x" + xPos + "y"+ yPos );
		}
	}

	/**
	 * Turns finger motion along the selected piece's axis into single-cell moves: every time the
	 * finger has travelled more than 14 pixels (half a cell) from dragStartX or dragStartY, one
	 * movePiece call is made.
	 */
	public final void pointerDragged(int x, int y)
	{
		if(this.pieceSelected && (!this.animating))
		{
			if (this.dragAxis == 1)
			{
				if (x < this.dragStartX)
				{
					if (Math.abs(x - this.dragStartX) > 14)
					{
						if (!this.animating)
						{
							movePiece(LEFT);
						}

						this.dragMoved = true;
						// Moving the origin to the current point means another 14 pixels of travel
						// are needed for the next cell; for example, a drag from x = 100 to 130
						// moves once at 115 or later, then needs to reach past 144.
						this.dragStartX = x;
						return;
					}
				}
				else if (Math.abs(x - this.dragStartX) > 14)
				{
					if (!this.animating)
					{
						movePiece(RIGHT);
					}

					this.dragMoved = true;
					this.dragStartX = x;
					return;
				}
			}
			else if (this.dragAxis == 2)
			{
				if (y < this.dragStartY)
				{
					if (Math.abs(y - this.dragStartY) > 14)
					{
						if (!this.animating)
						{
							movePiece(UP);
						}
						this.dragMoved = true;
						this.dragStartY = y;
						return;
					}
				}
				else if (Math.abs(y - this.dragStartY) > 14)
				{
					if (!this.animating)
					{
						movePiece(DOWN);
					}

					this.dragMoved = true;
					this.dragStartY = y;
					return;
				}
			}
		}
	}

	/**
	 * Clears the slide highlights, then handles the bottom corners: a release in the right corner
	 * at the same x as the press sends the back key, and a release in the left corner sends the
	 * select key.
	 */
	public final void pointerReleased(int x, int y)
	{
		System.out.println("pipecanvas");
		this.downHighlight = false;
		this.upHighlight = false;
		this.leftHighlight = false;
		this.rightHighlight = false;

		// releaseX and releaseY are copied from the press position, not from x and y.
		this.releaseX = this.lastPressX;
		this.releaseY = this.lastPressY;

		// This branch only applies to releases above the bottom 30 pixels after a drag has moved a
		// piece.
		if ((y < (midlet.screenHeight - 30)) && this.dragMoved)
		{
			if (this.dragAxis == 1)
			{
				if (this.releaseX < this.lastPressX)
				{
					if (!this.animating)
					{
						this.leftHighlight = false;
						this.keyHeld = false;
					}

					this.dragMoved = true;
					Math.abs(this.releaseX - this.lastPressX);
					return;
				}
				if (this.releaseX > this.lastPressX)
				{
					if (!this.animating)
					{
						this.rightHighlight = false;
						this.keyHeld = false;
					}

					this.dragMoved = true;
					Math.abs(this.releaseX - this.lastPressX);
					return;
				}
			}
			else if (this.dragAxis == 2)
			{
				if (this.releaseY < this.lastPressY)
				{
					if(!this.animating)
					{
						this.pendingDownSlide = false;
						this.pendingUpSlide = false;
						this.upHighlight = false;
						this.keyHeld = false;
					}
					this.dragMoved = true;
					Math.abs(this.releaseY - this.lastPressY);
					return;
				}
				if (this.releaseY > this.lastPressY)
				{
					if (!this.animating)
					{
						this.pendingDownSlide = false;
						this.pendingUpSlide = false;
						this.downHighlight = false;
						this.keyHeld = false;
					}

					this.dragMoved = true;
					Math.abs(this.releaseY - this.lastPressY);
					return;
				}
			}
		}

		// Compared with backPressX below; the back key fires only on an exact x match.
		this.backReleaseX = x;

		if((x > backMinX)&& (y > backMinY))
		{
			System.out.println(" pointer realease x" + x + "y"+ y );

			if(backPressX==backReleaseX)
			{
				keyPressed(midlet.backKey);
			}
		}

		// A release in the bottom-left strip narrower than selectMaxX sends the select key, with
		// no matching-press check.
		if((x > 0)&& (x < selectMaxX) && (y > backMinY))
		{
			keyPressed(midlet.selectKey);
		}
	}

	/**
	 * Converts a level number within the chosen room into a global stage and loads it: stage =
	 * selectedLevel + 60 × room, so room 2 with level 5 gives stage 125. Any room index outside 0
	 * to 4 leaves stage as it was. lastTickMillis is reset so time spent elsewhere is not added to
	 * the clock.
	 */
	public final void startLevel(int selectedLevel)
	{
		this.lastTickMillis = System.currentTimeMillis();
		if (this.gameThread == null)
		{
			this.gameThread = new Thread(this);
			this.gameThread.start();
		}

		this.animating = false;
		System.out.println(" value of main current elect level"+ selectedLevel);
		midlet.currentRoom = midlet.levelSelect.savedIndex;
		switch(midlet.levelSelect.savedIndex)
		{
		case 0:
			this.stage = selectedLevel;
			break;
		case 1:
			this.stage = (selectedLevel + 60);
			break;
		case 2:
			this.stage = (selectedLevel + 120);
			break;
		case 3:
			this.stage = (selectedLevel + 180);
			break;
		case 4:
			this.stage = (selectedLevel + 240);
			break;
		default:
			break;
		}

		this.resetBoard();
	}

	/**
	 * Decodes the key into gameAction, handles the back key, then acts by state; in STATE_GAME
	 * moves are not made here but by drawBoard, which replays gameAction while keyHeld is true.
	 */
	protected final void keyPressed(int key)
	{
		keyUpFlag = false;
		// Gives a held key three frames of delay in drawBoard before it acts.
		repeatDelay = 3;

		switch (key)
		{
		// Each digit key is handled the same as the negative key code on the line after it, so
		// both keypad and direction keys reach the same game action.
		case KEY_NUM5:
		case -5:
		{
			gameAction = FIRE;
			break;
		}
		case KEY_NUM2:
		case -1:
		{
			gameAction = UP;
			break;
		}
		case KEY_NUM8:
		case -2:
		{
			gameAction = DOWN;
			break;
		}
		case KEY_NUM6:
		case -4:
		{
			gameAction = RIGHT;
			break;
		}
		case KEY_NUM4:
		case -3:
		{
			gameAction = LEFT;
			break;
		}
		default:
		{
			// Other keys use the platform mapping, so softkeys and unmapped keys usually give 0
			// and fall into the non-direction branch below.
			gameAction = getGameAction(key);
			break;
		}
		}
		try
		{
			// The back key reloads the current stage and hands control to the midlet; the state
			// switch below still runs afterwards, now in STATE_GAME.
			if(key== midlet.backKey)
			{
				active = false;
				System.out.println(" current room back"+ midlet.currentRoom);
				System.out.println(" error nhi bhai isme ");
				resetBoard();
				changeState(STATE_GAME);
				midlet.resumeMidlet();
			}
			switch (state)
			{
			case STATE_GAME:
			{
				keyHeld = true;
				if (gameAction == FIRE)
				{
					// FIRE toggles the selection, using the same head-cell rules as pointerPressed
					// to set targetCol and targetRow from the cursor cell.
					int tile = board[selectedCol][selectedRow];

					if (!pieceSelected)
					{
						pieceSelected = true;
						if (tile == 1 || tile == 3 || tile == 5 || tile == 8 || tile == 10)
						{
							targetCol = selectedCol;
							targetRow = selectedRow;
						}
						else if (tile == 2 || tile == 4 || tile == 6)
						{
							targetCol = selectedCol - 1;
							targetRow = selectedRow;
						}
						else if (tile == 7)
						{
							targetCol = selectedCol - 2;
							targetRow = selectedRow;
						}
						else if (tile == 9 || tile == 11)
						{
							targetCol = selectedCol;
							targetRow = selectedRow - 1;
						}
						else if (tile == 12)
						{
							targetCol = selectedCol;
							targetRow = selectedRow - 2;
						}
						else
						{
							pieceSelected = false;
						}
					}
					else
					{
						pieceSelected = false;
					}
				}
				else if (gameAction != UP && gameAction != DOWN && gameAction != LEFT && gameAction != RIGHT)
				{
					// Key 1 adds a minute to the clock; the star key skips to the next stage. The
					// stage < levelCount check keeps levelData[stage - 1] in range after the
					// increment.
					if (key == KEY_NUM1)
					{
						minutes++;
					}
					else if (key == KEY_STAR && stage < levelCount)
					{
						// Entering STATE_COMPLETE and leaving it again straight away only changes
						// the labels and previousState; the completion overlay is never drawn.
						changeState(STATE_COMPLETE);
						stage++;
						resetBoard();
						changeState(STATE_GAME);
					}
				}

				break;
			}
			case STATE_LEVEL:
			{
				if (gameAction == FIRE)
				{
					// FIRE only leaves the level list when it was entered from STATE_COMPLETE.
					if (previousState == STATE_COMPLETE)
					{
						changeState(STATE_TITLE);
					}
				}
				else if (gameAction == UP)
				{
					if (scrollIndex != 0)
					{
						scrollIndex--;
					}
				}
				else if (gameAction == DOWN)
				{
					if (scrollIndex != levelCount - 1)
					{
						scrollIndex++;
					}
				}
				else
				{
					if (gameAction == LEFT)
					{
						// Left and right jump by 5 and are clamped, for example 3 - 5 = -2 becomes
						// 0, and 298 + 5 becomes 299 with levelCount 300.
						scrollIndex = scrollIndex - 5;
						if (scrollIndex < 0)
							scrollIndex = 0;
					}
					else if (gameAction == RIGHT)
					{
						scrollIndex = scrollIndex + 5;
						if (scrollIndex >= levelCount)
							scrollIndex = levelCount - 1;
					}
				}

				break;
			}
			default:
			{
				break;
			}
			}
		}
		catch (Exception e)
		{
			System.out.println("error in keypress : " + e);
			e.printStackTrace();
		}

		// Repaint so drawBoard can act on the new keyHeld and gameAction on its next frame.
		repaint();
	}

	/**
	 * Platform key repeats are ignored; holding a key repeats through keyHeld and repeatDelay in
	 * drawBoard instead.
	 */
	protected final void keyRepeated(int key)
	{
	}

	/**
	 * If the delay has already run out the hold stops here; otherwise keyUpFlag lets drawBoard act
	 * once more before it clears keyHeld, so a quick tap still moves once.
	 */
	protected final void keyReleased(int key)
	{
		this.keyUpFlag = true;

		if (this.repeatDelay == 0)
		{
			this.keyHeld = false;
		}
	}

	/**
	 * In STATE_GAME only the board is drawn; in STATE_COMPLETE the completion overlay goes on top.
	 * Soft-key labels are drawn in every state except STATE_GAME.
	 */
	public final void paint(Graphics graphics)
	{
		System.out.println(" nstage "+ stage);
		try
		{
			if (state == STATE_GAME)
			{
				drawBoard(graphics);
			}
			else if (state == STATE_COMPLETE)
			{
				drawBoard(graphics);
				drawStage(graphics);
			}

			if (state != STATE_GAME)
			{
				graphics.setColor(0x64, 0x63, 0x9F);
				graphics.setFont(this.smallFont);

				// Index 2 ("Ok") is drawn 7 pixels further right than other left labels; index 0
				// draws nothing.
				if ((this.leftLabelIndex != 0) && (this.leftLabelIndex != 2))
				{
					graphics.drawString(this.STR_LABEL[this.leftLabelIndex], 10, 227, Graphics.BOTTOM | Graphics.LEFT);
				}
				else if ((this.leftLabelIndex != 0) && (this.leftLabelIndex == 2))
				{
					graphics.drawString(this.STR_LABEL[this.leftLabelIndex], 17, 227, Graphics.BOTTOM | Graphics.LEFT);
				}

				if ((this.rightLabelIndex != 0) && (this.rightLabelIndex != 7))
				{
					graphics.drawString(this.STR_LABEL[this.rightLabelIndex], 311, 227, Graphics.BOTTOM | Graphics.RIGHT);
				}
				else if ((this.rightLabelIndex != 0) && (this.rightLabelIndex == 7))
				{
					graphics.drawString(this.STR_LABEL[this.rightLabelIndex], 311, 227, Graphics.BOTTOM | Graphics.RIGHT);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("err in paint");
			e.printStackTrace();
		}

		graphics.setColor(255,0,154);
	}

	/**
	 * Waits on this canvas's monitor for up to milliSec milliseconds; interruption and any other
	 * exception are swallowed, so the wait may end early.
	 */
	private void pause(int milliSec)
	{
		try
		{
			synchronized (this)
			{
				this.wait(milliSec);
			}
		}
		catch (Exception localException)
		{}
	}

	/**
	 * Game loop on the background thread. In STATE_GAME it ticks the clock and repaints; in
	 * STATE_COMPLETE it records progress once per level; in the title and level-list states it
	 * only repaints at slower rates. Any exception ends the loop for good.
	 */
	public final void run()
	{
		try
		{
			// Forces STATE_GAME at thread start without updating labels or previousState.
			state = STATE_GAME;
			while (true)
			{
				if (state == STATE_GAME)
				{
					if ((this.seconds < 0) && (this.minutes < 0))
					{
						if (this.gaugeValue > 0)
						{
							this.gaugeValue -= 5;
						}
					}
					else
					{
						this.gaugeValue = 160;
						this.splashTicks = 75;

						// The 50 ms wait plus one synchronous repaint limits this branch to at
						// most about 20 loops a second.
						pause(50);

						this.nowMillis = System.currentTimeMillis();
						this.elapsedMillis = (this.nowMillis - this.lastTickMillis);
						// One second of the clock per pass once at least 1000 ms have gone by, and
						// at most one second per pass, whatever the gap.
						if (this.elapsedMillis >= 1000L)
						{
							// At 59 seconds, seconds is set to -1 so the increment below gives 0
							// in the same tick, and minutes goes up by one; 60 minutes roll into
							// an hour.
							if ((this.minutes >= 0) && (this.seconds == 59))
							{
								this.seconds = -1;
								this.minutes += 1;
								if (this.minutes >= 60)
								{
									this.minutes = 0;
									this.hours += 1;
								}
							}

							// Seconds only advance while the canvas is shown.
							if (this.active)
							{
								if (this.seconds < 10)
								{
									this.tickReset = 0;
								}
								this.seconds += 1;
							}
							// Advancing by the whole elapsed time drops any overshoot; for
							// example, 1030 ms elapsed moves lastTickMillis forward 1030 ms and
							// counts one second.
							this.lastTickMillis += this.elapsedMillis;
						}
					}

					repaint();
					// Blocks until paint has finished, so drawBoard's input handling and animation
					// run once per loop.
					serviceRepaints();
				}
				else if (state == STATE_COMPLETE)
				{
					repaint();
					// Nothing is recorded unless at least one move was made in the level.
					if((stageDone== false)&& moveCount>0)
					{
						if (this.stage > this.highestStage)
						{
							this.highestStage = stage;
							this.roomCounter += 1;
							midlet.currentStage=stage;
							// unlock the next world
							switch(stage)
							{
							case 60:
								midlet.saveData.flags[1] =true;
								break;
							case 120:
								midlet.saveData.flags[2] =true;
								break;
							case 180:
								midlet.saveData.flags[3] =true;
								break;
							case 240:
								midlet.saveData.flags[4] =true;
								break;
							default:
								break;
							}

							midlet.saveData.saveAll();
							if(!animating)
							{
								// Converts the global stage back to a level within the current
								// room, for example stage 75 in room 1 gives 75 - 60 = 15.
								startLevel(midlet.currentStage - midlet.currentRoom * 60);
							}
						}

						// roomCounter wraps to 1 once it passes levelCount.
						if (this.roomCounter > levelCount)
						{
							this.roomCounter = 1;
						}

						stageDone = true;
					}
				}
				else if (state == STATE_TITLE)
				{
					repaint();
					pause(200);
				}
				else if (state == STATE_LEVEL)
				{
					repaint();
					pause(100);
				}
				else
				{
					pause(30);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("error in run : " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Sets the soft-key labels for the new state, then records the old state in previousState and
	 * repaints. Entering the title resets stage to 1, and entering the level list pulls
	 * scrollIndex back into range.
	 */
	private void changeState(int newState)
	{
		if (newState == STATE_TITLE)
		{
			this.stage = 1;
			setLabels(0, 0);
		}

		if (newState == STATE_LEVEL)
		{
			if ((scrollIndex < 0) || (scrollIndex >= levelCount))
			{
				scrollIndex = 0;
			}

			setLabels(0, 6);
		}
		else if (newState == STATE_GAME)
		{
			setLabels(5, 0);
		}
		else if (newState == STATE_LEVEL_SELECT)
		{
			setLabels(5, 9);
		}
		else if (newState == STATE_COMPLETE)
		{
			// The last stage gets its own right label (index 8, "Back"); other stages get two
			// empty labels.
			if (this.stage == levelCount)
			{
				setLabels(0, 8);
			}
			else
			{
				setLabels(5, 7);
			}
		}

		this.previousState = state;
		state = newState;
		repaint();
	}

	/**
	 * Decodes levelData[stage - 1] into board and initialBoard, clears the selection, move count
	 * and clock, and forces STATE_GAME. Characters 'a' to 'l' become codes 1 to 12 and any other
	 * character becomes 0.
	 */
	private void resetBoard()
	{
		try
		{
			this.pieceSelected = false;
			this.stageDone = false;
			this.selectedCol = 0;
			this.selectedRow = 0;
			this.moveCount = 0;

			firstFrame = true;
			congratulationTicks = 100;

			// state is set directly, so the labels and previousState keep whatever changeState
			// last set.
			state=STATE_GAME;
			int currentStage = this.stage;
			for (int i = 0; i < 6; ++i)
			{
				for ( int j = 0; j < 6; ++j)
				{
					// Character j + 6i becomes cell board[j][i], so each group of six characters
					// is one row; index 13 is column 1 of row 2. A stage outside 1 to
					// levelData.length throws here; the empty catch then leaves the board partly
					// loaded and skips the clock reset and the clearing of animating.
					char ch = levelData[(currentStage - 1)].charAt(j + i * 6);
					switch (ch)
					{
					case 'a':
					{
						this.board[j][i] = 1;
						this.initialBoard[j][i] = 1;
						break;
					}

					case 'b':
					{
						this.board[j][i] = 2;
						this.initialBoard[j][i] = 2;
						break;
					}

					case 'c':
					{
						this.board[j][i] = 3;
						this.initialBoard[j][i] = 3;
						break;
					}

					case 'd':
					{
						this.board[j][i] = 4;
						this.initialBoard[j][i] = 4;
						break;
					}

					case 'e':
					{
						this.board[j][i] = 5;
						this.initialBoard[j][i] = 5;
						break;
					}

					case 'f':
					{
						this.board[j][i] = 6;
						this.initialBoard[j][i] = 6;
						break;
					}

					case 'g':
					{
						this.board[j][i] = 7;
						this.initialBoard[j][i] = 7;
						break;
					}

					case 'h':
					{
						this.board[j][i] = 8;
						this.initialBoard[j][i] = 8;
						break;
					}

					case 'i':
					{
						this.board[j][i] = 9;
						this.initialBoard[j][i] = 9;
						break;
					}

					case 'j':
					{
						this.board[j][i] = 10;
						this.initialBoard[j][i] = 10;
						break;
					}

					case 'k':
					{
						this.board[j][i] = 11;
						this.initialBoard[j][i] = 11;
						break;
					}

					case 'l':
					{
						this.board[j][i] = 12;
						this.initialBoard[j][i] = 12;
						break;
					}

					default:
					{
						this.board[j][i] = 0;
						this.initialBoard[j][i] = 0;
						break;
					}
					}
				}
			}

			if (this.stage <= 5)
			{
				this.tickReset = 0;
				this.minutes = 0;
				this.seconds = 0;
				this.hours = 0;
			}
			else
			{
				this.tickReset = 0;
				this.hours = 0;
				this.minutes = 0;
				this.seconds = 0;
			}

			this.animating = false;
		}
		catch(Exception e) {}
	}

	/**
	 * Moves the selected piece one cell in direction dir and returns true, or returns false with
	 * nothing changed. It checks the cell the head or tail enters, shifts the piece's codes along
	 * board, moves the cursor and target with it, starts the slide animation state and counts the
	 * move; a finished level switches to STATE_COMPLETE.
	 */
	private boolean movePiece(int dir)
	{
		if (!this.pieceSelected)
		{
			return false;
		}

		// The head code decides the piece's length and axis for every direction.
		int tile = this.board[this.targetCol][this.targetRow];

		switch (dir)
		{
		case UP:
		{
			// UP applies only to vertical heads (8 and 10) not already on row 0, and only when the
			// cell above is 0.
			if ((this.targetRow != 0) && ((tile == 8) || (tile == 10)))
			{
				if (this.board[this.targetCol][(this.targetRow - 1)] != 0)
				{
					return false;
				}

				// Cells are copied from the top down so each one takes the value below before that
				// one is cleared. A car at rows 2 and 3 ends with row 1 = 8, row 2 = 9 and row 3 =
				// 0.
				if (tile == 8)
				{
					this.board[this.targetCol][(this.targetRow - 1)] = this.board[this.targetCol][this.targetRow];
					this.board[this.targetCol][this.targetRow] = this.board[this.targetCol][(this.targetRow + 1)];
					this.board[this.targetCol][(this.targetRow + 1)] = 0;
				}
				else if (tile == 10)
				{
					this.board[this.targetCol][(this.targetRow - 1)] = this.board[this.targetCol][this.targetRow];
					this.board[this.targetCol][this.targetRow] = this.board[this.targetCol][(this.targetRow + 1)];
					this.board[this.targetCol][(this.targetRow + 1)] = this.board[this.targetCol][(this.targetRow + 2)];
					this.board[this.targetCol][(this.targetRow + 2)] = 0;
				}

				this.lastMoveRow = this.targetRow;
				this.lastMoveCol = this.targetCol;
				this.pendingUpSlide = true;
				this.upHighlight = true;
				this.slideOffset = 17;

				this.targetRow -= 1;
				this.selectedRow -= 1;
				// The move sound is stopped and re-armed only when no vertical piece is in the
				// middle of a slide (see the slide-state fields).
				if((this.verticalTruckSlideState != 5)&&(this.verticalCarSlideState != 4))
				{
					stopSound(1);
					this.playMoveSound = true;
				}

				break;
			}
			return false;
		}

		case LEFT:
		{
			// LEFT applies to any non-vertical head off column 0 whose left neighbour is 0; a head
			// code other than 1, 3 or 5 passes the check but shifts nothing.
			if ((this.targetCol != 0) && (tile != 8) && (tile != 10))
			{
				if (this.board[(this.targetCol - 1)][this.targetRow] != 0)
				{
					return false;
				}

				// Codes 1 and 3 are 2-cell pieces and code 5 the 3-cell piece, so the tail cell to
				// clear is one or two columns right of the head.
				if ((tile != 1) && (tile != 3))
				{
					if (tile == 5)
					{
						this.board[(this.targetCol - 1)][this.targetRow] = this.board[this.targetCol][this.targetRow];
						this.board[this.targetCol][this.targetRow] = this.board[(this.targetCol + 1)][this.targetRow];
						this.board[(this.targetCol + 1)][this.targetRow] = this.board[(this.targetCol + 2)][this.targetRow];
						this.board[(this.targetCol + 2)][this.targetRow] = 0;
					}
				}
				else
				{
					this.board[(this.targetCol - 1)][this.targetRow] = this.board[this.targetCol][this.targetRow];
					this.board[this.targetCol][this.targetRow] = this.board[(this.targetCol + 1)][this.targetRow];
					this.board[(this.targetCol + 1)][this.targetRow] = 0;
				}

				this.lastMoveRow = this.targetRow;
				this.lastMoveCol = this.targetCol;
				this.pendingLeftSlide = true;
				this.leftHighlight = true;
				this.slideOffset = 17;

				this.selectedCol -= 1;
				this.targetCol -= 1;

				if((this.truckSlideState != 3)&&(this.goalCarSlideState != 1)&& (this.carSlideState !=2))
				{
					stopSound(1);
					this.playMoveSound = true;
				}

				break;
			}
			return false;
		}

		case RIGHT:
		{
			if ((tile != 8) && (tile != 10))
			{
				// The goal car at column 4 is checked for nothing ahead; only from other columns
				// must the cell two to the right be 0.
				if ((tile == 1) && (this.targetCol != 4) && (this.board[(this.targetCol + 2)][this.targetRow] != 0))
				{
					return false;
				}
				// A car at column 4 already touches the right edge; otherwise the cell two columns
				// right must be 0.
				if ((tile == 3) && ((this.targetCol == 4) || ((this.targetCol != 4) && (this.board[(this.targetCol + 2)][this.targetRow] != 0))))
				{
					return false;
				}
				// The 3-cell piece touches the right edge at column 3; otherwise the cell three
				// columns right must be 0.
				if ((tile == 5) && ((this.targetCol == 3) || ((this.targetCol != 3) && (this.board[(this.targetCol + 3)][this.targetRow] != 0))))
				{
					return false;
				}

				if ((tile == 1) && (this.targetCol == 4))
				{
					// the goal car leaves the board
					this.board[(this.targetCol + 1)][this.targetRow] = this.board[this.targetCol][this.targetRow];
					// For a horizontal piece selectedRow equals targetRow, so this clears the
					// head's old cell.
					this.board[this.targetCol][this.selectedRow] = 0;
				}
				else if (((tile == 1) && (this.targetCol != 4)) || (tile == 3))
				{
					// Copying from the far end first keeps every value intact: a head at column 2
					// gives column 4 = 2, column 3 = 1, column 2 = 0.
					this.board[(this.targetCol + 2)][this.targetRow] = this.board[(this.targetCol + 1)][this.targetRow];
					this.board[(this.targetCol + 1)][this.targetRow] = this.board[this.targetCol][this.targetRow];
					this.board[this.targetCol][this.selectedRow] = 0;
				}
				else if (tile == 5)
				{
					this.board[(this.targetCol + 3)][this.targetRow] = this.board[(this.targetCol + 2)][this.targetRow];
					this.board[(this.targetCol + 2)][this.targetRow] = this.board[(this.targetCol + 1)][this.targetRow];
					this.board[(this.targetCol + 1)][this.targetRow] = this.board[this.targetCol][this.targetRow];
					this.board[this.targetCol][this.targetRow] = 0;
				}

				this.lastMoveRow = this.targetRow;
				this.lastMoveCol = this.targetCol;
				this.pendingRightSlide = true;
				this.rightHighlight = true;
				this.slideOffset = 17;

				this.targetCol += 1;
				this.selectedCol += 1;
				if((this.truckSlideState != 3)&&(this.goalCarSlideState != 1)&& (this.carSlideState !=2))
				{
					stopSound(1);
					this.playMoveSound = true;
				}

				break;
			}
			return false;
		}

		case DOWN:
		{
			// DOWN applies only to vertical heads 8 and 10.
			if ((tile != 8) && (tile != 10))
			{
				return false;
			}

			// A 2-cell piece at row 4, or a 3-cell piece at row 3, already touches the bottom;
			// otherwise the first cell below its tail must be 0.
			if ((tile == 8) && ((this.targetRow == 4) || ((this.targetRow != 4) && (this.board[this.targetCol][(this.targetRow + 2)] != 0))))
			{
				return false;
			}

			if ((tile == 10) && ((this.targetRow == 3) || ((this.targetRow != 3) && (this.board[this.targetCol][(this.targetRow + 3)] != 0))))
			{
				return false;
			}

			if (tile == 8)
			{
				this.board[this.targetCol][(this.targetRow + 2)] = this.board[this.targetCol][(this.targetRow + 1)];
				this.board[this.targetCol][(this.targetRow + 1)] = this.board[this.targetCol][this.targetRow];
				this.board[this.targetCol][this.targetRow] = 0;
			}
			else if (tile == 10)
			{
				this.board[this.targetCol][(this.targetRow + 3)] = this.board[this.targetCol][(this.targetRow + 2)];
				this.board[this.targetCol][(this.targetRow + 2)] = this.board[this.targetCol][(this.targetRow + 1)];
				this.board[this.targetCol][(this.targetRow + 1)] = this.board[this.targetCol][this.targetRow];
				this.board[this.targetCol][this.targetRow] = 0;
			}

			this.lastMoveRow = this.targetRow;
			this.lastMoveCol = this.targetCol;
			this.pendingDownSlide = true;
			this.downHighlight = true;
			this.slideOffset = 17;

			this.targetRow += 1;
			this.selectedRow += 1;
			if((this.verticalTruckSlideState != 5)&&(this.verticalCarSlideState != 4))
			{
				stopSound(1);
				this.playMoveSound = true;
			}

			break;
		}

		default:
		{
			return false;
		}
		}
		// Reached only after a shift was made, so failed moves are never counted.
		this.moveCount += 1;

		// the level is solved once the goal car reaches the exit
		if(hasTouch())
		{
			// tile holds the head code from before the move and targetCol the head column after
			// it; the touch path ends the level when the goal car's head lands on column 4, the
			// key path when it lands on column 5.
			if ((tile == 1) && (this.targetCol == 4))
			{
				// animating blocks further input, and the repaint plus 200 ms wait lets the last
				// board frame show before the overlay takes over.
				this.animating = true;
				repaint();
				pause(200);
				changeState(STATE_COMPLETE);
			}
		}
		else if ((tile == 1) && (this.targetCol == 5))
		{
			this.animating = true;
			repaint();
			pause(200);
			changeState(STATE_COMPLETE);
		}
		return true;
	}

	/**
	 * Runs the garbage collector before each load, and returns null when the resource cannot be
	 * read as an image.
	 */
	private static Image loadImage(String name)
	{
		try
		{
			System.gc();
			return Image.createImage(name);
		}
		catch (IOException ex)
		{
			return null;
		}
	}

	/**
	 * Draws the whole image at (x, y), clipped to one 28-pixel cell; srcX, srcY, w and h are not
	 * used. The clip is then reset to the full screen.
	 */
	private void drawTile(Graphics g, int x, int y, Image img, int srcX, int srcY, int w, int h)
	{
		setClipRect(g, x, y, 28, 28);
		g.drawImage(img, x, y, 0);
		setClipRect(g, 0, 0, midlet.screenWidth, midlet.screenHeight);
	}

	/**
	 * Paints the board each frame and also runs held-key input. A held key first moves the
	 * selected piece or, with nothing selected, moves the cursor; then the board image, text, BACK
	 * button, pieces with any slide offset and the hand cursor are drawn.
	 */
	private void drawBoard(Graphics g)
	{
		try
		{
			// With repeatDelay 3 from keyPressed, the key acts on the third frame and then on
			// every frame after it until released.
			if ((this.repeatDelay > 0) && (this.keyHeld))
			{
				this.repeatDelay -= 1;
			}

			if ((this.keyHeld) && (this.repeatDelay == 0) && (!this.animating))
			{
				// After a release, one action still runs and then the hold ends.
				if (this.keyUpFlag)
				{
					this.keyHeld = false;
				}

				if((this.pieceSelected) && (!this.animating))
				{
					movePiece(this.gameAction);
				}

				// The cursor is kept within columns and rows 0 to 5.
				if ((!this.pieceSelected) && (!this.animating))
				{
					switch (this.gameAction)
					{
					case UP:
					{
						if (this.selectedRow > 0)
						{
							this.selectedRow -= 1;
						}
						break;
					}

					case LEFT:
					{
						if (this.selectedCol > 0)
						{
							this.selectedCol -= 1;
						}
						break;
					}

					case RIGHT:
					{
						if (this.selectedCol < 5)
						{
							this.selectedCol += 1;
						}
						break;
					}

					case DOWN:
					{
						if (this.selectedRow < 5)
						{
							this.selectedRow += 1;
						}
						break;
					}

					default:
						break;
					}
				}
			}

			if (boardImage != null)
			{
				g.drawImage(boardImage, 0, 0, 0);
			}
			else
			{
				System.out.println("image wrong h");
			}

			g.setColor(0x17,0x17,0x17);
			g.setFont(largeFont);
			// Shows the level within its room, stage minus 60 times the room, so stage 125 prints
			// as "Level: 5". Stages above 300 print no level text.
			if(this.stage <= 60)
			{
				PixelText.drawPixelString(g,"Level: "+ String.valueOf(stage),levelX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else if((this.stage > 60)&&(this.stage <= 120))
			{
				PixelText.drawPixelString(g,"Level: "+ String.valueOf(stage-60),levelX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else if((this.stage > 120)&&(this.stage <= 180))
			{
				PixelText.drawPixelString(g,"Level: "+ String.valueOf(stage-120),levelX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else if((this.stage > 180)&&(this.stage <= 240))
			{
				PixelText.drawPixelString(g,"Level: "+ String.valueOf(stage-180),levelX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else if((this.stage > 240)&&(this.stage <= 300))
			{
				PixelText.drawPixelString(g,"Level: "+ String.valueOf(stage-240),levelX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}

			PixelText.drawPixelString(g,"Move: "+ String.valueOf(moveCount),moveX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);

			// Values below 10 are zero-padded, so 7 seconds prints as ":07".
			if(seconds <10)
			{
				PixelText.drawPixelString(g,":"+String.valueOf(0)+""+String.valueOf(seconds),secondsX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else
			{
				PixelText.drawPixelString(g,":"+String.valueOf(seconds),secondsX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			if(minutes <10)
			{
				PixelText.drawPixelString(g,":"+String.valueOf(0)+""+String.valueOf(minutes),minutesX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else
			{
				PixelText.drawPixelString(g,":"+String.valueOf(minutes),minutesX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			if (hours < 10)
			{
				PixelText.drawPixelString(g,String.valueOf(0)+""+String.valueOf(hours),hoursX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}
			else
			{
				PixelText.drawPixelString(g,String.valueOf(hours),hoursX,textY,Graphics.TOP | Graphics.LEFT,textBaseline,4);
			}

			// bottom back key
			g.drawImage(midlet.levelSelect.selectButtonImage, midlet.levelSelect.buttonRightX, (midlet.screenHeight-midlet.levelSelect.bottomOffset), Graphics.TOP | Graphics.HCENTER);
			PixelText.drawPixelString(g, "BACK ",backX, backY, Graphics.TOP | Graphics.LEFT,midlet.levelSelect.textSize, 3);

			// i is the row and j the column; each cell's top-left corner is (73 + 28j, 58 + 28i).
			for (int i = 0; i < 6; ++i)
			{
				for (int j = 0; j < 6; ++j)
				{
					try
					{
						this.tileType = this.board[j][i];
						this.tileX = (73 + j * 28);
						this.tileY = (58 + i * 28);

						// Only head codes draw anything, because one region of carsImage covers
						// the whole piece; the codes for the other cells fall to the default.
						switch (this.tileType)
						{
						case 1:
						{
							// The moving piece is found at its new head, one column left of
							// lastMoveCol. With slideOffset 17 it is drawn 11 pixels right of its
							// new cell (28 - 17); on the next frame, at 34, it is drawn 6 pixels
							// left of it and the slide ends.
							if ((j == this.lastMoveCol - 1) && (i == this.lastMoveRow) && (this.pendingLeftSlide))
							{
								// carsImage regions: goal car (0,0) 56×28, car (0,28) 56×28,
								// 3-cell piece (0,56) 84×28, vertical car (56,0) 28×56, vertical
								// 3-cell piece (84,0) 28×84.
								drawImageRegion(g, this.tileX - slideOffset + 28, this.tileY, carsImage, 0, 0, 56, 28);

								if (slideOffset < 28)
								{
									this.goalCarSlideState = 1;
									slideOffset += 17;

									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}
								}
								else
								{
									this.goalCarSlideState = 2;
									slideOffset = 0;
									this.pendingLeftSlide = false;
								}
							}
							else if ((j == this.lastMoveCol+1)&&(i == this.lastMoveRow)&& (this.pendingRightSlide))
							{
								drawImageRegion(g, this.tileX + slideOffset - 28, this.tileY, carsImage, 0, 0, 56, 28);
								if (slideOffset < 28)
								{
									this.goalCarSlideState = 1;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.goalCarSlideState = 2;
									slideOffset = 0;
									this.pendingRightSlide = false;
								}
							}
							else
							{
								drawImageRegion(g, this.tileX, this.tileY, carsImage, 0, 0, 56, 28);
							}

							break;
						}

						case 3:
						{
							if ((j == this.lastMoveCol -1)&&(i== this.lastMoveRow)&& (this.pendingLeftSlide))
							{
								drawImageRegion(g, this.tileX - slideOffset + 28, this.tileY, carsImage, 0, 28, 56, 28);
								if (slideOffset < 28)
								{
									this.carSlideState = 2;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.carSlideState = 3;
									slideOffset = 0;
									this.pendingLeftSlide = false;
								}
							}
							else if ((j == this.lastMoveCol+1)&&(i == this.lastMoveRow)&& (this.pendingRightSlide))
							{
								drawImageRegion(g, this.tileX + slideOffset - 28, this.tileY, carsImage, 0, 28, 56, 28);
								if (slideOffset < 28)
								{
									this.carSlideState = 2;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.carSlideState = 3;
									slideOffset = 0;
									this.pendingRightSlide = false;
								}
							}
							else
							{
								drawImageRegion(g, this.tileX, this.tileY, carsImage, 0, 28, 56, 28);
							}

							break;
						}

						case 5:
						{
							if (j == this.lastMoveCol-1 && (i == this.lastMoveRow) && (this.pendingLeftSlide))
							{
								drawImageRegion(g, this.tileX - slideOffset + 28, this.tileY, carsImage, 0, 56, 84, 28);
								if (slideOffset < 28)
								{
									this.truckSlideState = 3;

									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}
									slideOffset += 17;
								}
								else
								{
									this.truckSlideState = 4;
									slideOffset = 0;
									this.pendingLeftSlide = false;
								}
							}
							else if ((j == this.lastMoveCol+1)&&(i == this.lastMoveRow) && (this.pendingRightSlide))
							{
								drawImageRegion(g, this.tileX + slideOffset - 28, this.tileY, carsImage, 0, 56, 84, 28);
								if (slideOffset < 28)
								{
									this.truckSlideState = 3;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.truckSlideState = 4;
									slideOffset = 0;
									this.pendingRightSlide = false;
								}
							}
							else
							{
								drawImageRegion(g, this.tileX, this.tileY, carsImage, 0, 56, 84, 28);
							}
							break;
						}

						case 8:
						{
							// Vertical slides use the same two-frame offset on y, with the new
							// head one row below lastMoveRow for DOWN and one row above it for UP.
							if ((j == this.lastMoveCol) && (i == this.lastMoveRow + 1) && (this.pendingDownSlide))
							{
								drawImageRegion(g, this.tileX, this.tileY + slideOffset - 28, carsImage, 56, 0, 28, 56);

								if (slideOffset < 28)
								{
									this.verticalCarSlideState = 4;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.verticalCarSlideState = 5;
									slideOffset = 0;
									this.pendingDownSlide = false;
								}
							}
							else if ((j == this.lastMoveCol) && (i == this.lastMoveRow - 1) && (this.pendingUpSlide))
							{
								drawImageRegion(g, this.tileX, this.tileY - slideOffset + 28, carsImage, 56, 0, 28, 56);

								if (slideOffset < 28)
								{
									this.verticalCarSlideState = 4;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.verticalCarSlideState = 5;
									slideOffset = 0;
									this.pendingUpSlide = false;
								}
							}
							else
							{
								drawImageRegion(g, this.tileX, this.tileY, carsImage, 56, 0, 28, 56);
							}

							break;
						}

						case 10:
						{
							if ((j == this.lastMoveCol) && (i == this.lastMoveRow + 1) && (this.pendingDownSlide))
							{
								drawImageRegion(g, this.tileX, this.tileY + slideOffset - 28, carsImage, 84, 0, 28, 84);
								if (slideOffset < 28)
								{
									this.verticalTruckSlideState = 5;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}

									slideOffset += 17;
								}
								else
								{
									this.verticalTruckSlideState = 4;
									slideOffset = 0;
									this.pendingDownSlide = false;
								}
							}
							else if ((j == this.lastMoveCol) && (i == this.lastMoveRow-1) && (this.pendingUpSlide))
							{
								drawImageRegion(g, this.tileX, this.tileY - slideOffset + 28, carsImage, 84, 0, 28, 84);
								if (slideOffset < 28)
								{
									this.verticalTruckSlideState = 5;
									if(this.playMoveSound)
									{
										this.playSound(1);
										this.playMoveSound = false;
									}
									slideOffset += 17;
								}
								else
								{
									this.verticalTruckSlideState = 4;
									slideOffset = 0;
									this.pendingUpSlide = false;
								}
							}
							else
							{
								drawImageRegion(g, this.tileX, this.tileY, carsImage, 84, 0, 28, 84);
							}

							break;
						}

						default:
							break;
						}
					}
					catch(Exception e) {e.printStackTrace();}
				}
			}

			// The hand starts at the cursor cell's top-left corner.
			int handY = 0, handX = 0;
			int baseX = 73 + this.selectedCol * 28;
			int baseY = 58 + this.selectedRow * 28;
			if(this.hasTouch())
			{
				// on touch screens the hand points at the middle of the piece
				handX = baseX;
				handY = baseY;
				// On touch devices the hand is shifted by the code under the cursor; for example,
				// the second cell of a 2-cell horizontal piece (code 2) moves it 14 pixels left,
				// toward the middle of the piece.
				switch (this.board[this.selectedCol][this.selectedRow])
				{
				case 1:
					handX = baseX + 14;
					handY = baseY;
					break;

				case 2:
					handX = baseX - 14;
					handY = baseY;
					break;

				case 3:
					handX = baseX + 8 + 14;
					handY = baseY;
					break;

				case 4:
					handX = baseX - 14;
					handY = baseY;
					break;

				case 5:
					handX = baseX + 28;
					handY = baseY;
					break;

				case 6:
					handX = baseX;
					handY = baseY;
					break;

				case 7:
					handX = baseX - 28;
					handY = baseY;
					break;

				case 8:
					handX = baseX;
					handY = baseY + 14;
					break;

				case 9:
					handX = baseX;
					handY = baseY - 14;
					break;

				case 10:
					handY = baseY + 28;
					handX = baseX;
					break;

				case 11:
					handX = baseX;
					handY = baseY;
					break;

				case 12:
					handX = baseX;
					handY = baseY - 28;
					break;

				default:
					break;
				}
			}

			// The selected hand follows the slide at half its speed, slideOffset / 2, starting one
			// cell back; the return skips the idle drawing and flag clearing below.
			if (this.pieceSelected)
			{
				// The selection sound starts once per selection and is stopped again below when
				// the selection ends.
				if (this.needsSoundStart)
				{
					midlet.playSound(5);
					this.soundPlaying = true;
					this.needsSoundStart = false;
				}

				if (this.pendingDownSlide && this.downHighlight)
				{
					if (this.hasTouch())
					{
						drawTile(g, (handX + this.dragOffsetX), (handY + this.dragOffsetY + this.slideOffset/2 - 28), handSelectedImage, 0, 0, 28, 28);
					}
					else
					{
						drawTile(g, (baseX + this.dragOffsetX), (baseY + this.dragOffsetY + this.slideOffset/2 - 28), handSelectedImage, 0, 0, 28, 28);
					}
				}
				else if ((this.pendingUpSlide) && (this.upHighlight))
				{
					if (this.hasTouch())
					{
						drawTile(g, (handX + this.dragOffsetX), (handY + this.dragOffsetY - this.slideOffset/2 + 28), handSelectedImage, 0, 0, 28, 28);
					}
					else
					{
						drawTile(g, (baseX + this.dragOffsetX), (baseY + this.dragOffsetY - this.slideOffset/2 + 28), handSelectedImage, 0, 0, 28, 28);
					}
				}
				else if ((this.pendingLeftSlide) && (this.leftHighlight))
				{
					if (this.hasTouch())
					{
						drawTile(g, (handX + this.dragOffsetX - this.slideOffset/2 + 28), (handY + this.dragOffsetY), handSelectedImage, 0, 0, 28, 28);
					}
					else
					{
						drawTile(g, (baseX + this.dragOffsetX - this.slideOffset/2 + 28), (baseY + this.dragOffsetY), handSelectedImage, 0, 0, 28, 28);
					}
				}
				else if ((this.pendingRightSlide) && (this.rightHighlight))
				{
					if (this.hasTouch())
					{
						drawTile(g, (handX + this.dragOffsetX + this.slideOffset/2 - 28), (handY + this.dragOffsetY), handSelectedImage, 0, 0, 28, 28);
					}
					else
					{
						drawTile(g, (baseX + this.dragOffsetX + this.slideOffset/2 - 28), (baseY + this.dragOffsetY), handSelectedImage, 0, 0, 28, 28);
					}
				}
				else if(hasTouch())
				{
					drawTile(g, (handX + this.selectedOffsetX), (handY + this.selectedOffsetY), handSelectedImage, 0, 0, 28, 28);
				}
				else
				{
					drawTile(g, baseX + this.selectedOffsetX, baseY + this.selectedOffsetY, handSelectedImage, 0, 0, 28, 28);
				}
				return;
			}

			// With no selection the slide highlights are cleared and the idle hand is drawn.
			this.needsSoundStart = true;
			if (this.soundPlaying)
			{
				midlet.stopSound(5);
				this.soundPlaying = false;
			}

			this.downHighlight = false;
			this.upHighlight = false;
			this.leftHighlight = false;
			this.rightHighlight = false;

			if(hasTouch())
			{
				drawTile(g,(handX + this.idleOffsetX),( handY + this.idleOffsetY), handIdleImage, 0, 0, 28, 28);
			}
			else
			{
				drawTile(g,(baseX + this.idleOffsetX),( baseY + this.idleOffsetY), handIdleImage, 0, 0, 28, 28);
			}
		}
		catch(Exception e)
		{
			System.out.println("error in draw tile");
			e.printStackTrace();
		}
	}

	/**
	 * Draws the completion overlay and, after splashTicks frames, moves on to the next stage. The
	 * last stage instead shows the congratulation image for congratulationTicks frames and then
	 * hands the display back to the midlet.
	 */
	private void drawStage(Graphics g)
	{
		g.setClip(0,0,midlet.screenWidth,midlet.screenHeight);
		if (this.stage == levelCount)
		{
			if(this.congratulationTicks > 0)
			{
				// Covers a 330×250 area with pixelImage in 10-pixel steps before the box is drawn.
				for (int a=0; a<330;a+=10)
				{
					for(int s=0; s<250;s+=10)
					{
						g.drawImage(pixelImage,a,s,0);
					}
				}
				drawImageRegion(g, (midlet.screenWidth - boxImage.getWidth()) / 2, (midlet.screenHeight - boxHeight) /2, boxImage, 0, 0, boxWidth, boxHeight);
				drawImageRegion(g, (midlet.screenWidth - congratulationImage.getWidth())/2,(midlet.screenHeight - congratulationImage.getHeight()) / 2, congratulationImage, 0, 0, completeWidth, completeHeight);
				this.congratulationTicks -=1;
				return;
			}

			// After the congratulation frames run out, the midlet is told to show its other
			// screen, and this runs on each paint until that happens.
			midlet.pendingRoom = 100;
			midlet.gameVisible = true;
			midlet.ShowWindow(10);
			System.out.println(" back ho gya  room id if"+ midlet.currentRoom);
			return;
		}

		for (int a=0; a<330;a+=10)
		{
			for(int s=0; s<250;s+=10)
			{
				g.drawImage(pixelImage,a,s,0);
			}
		}
		drawImageRegion(g, (midlet.screenWidth - boxImage.getWidth()) / 2, (midlet.screenHeight - boxHeight) /2, boxImage, 0, 0, boxWidth, boxHeight);
		System.out.println(" value of stage"+stage +" %"+stage % 60);

		// On a room's last level (stage divisible by 60) the overlay switches to the room image
		// once splashTicks drops to 40 or below.
		if(stage % 60 == 0)
		{
			System.out.println(" room====="+stage +" %"+stage % 60);
			if(splashTicks > 40)
			{
				drawImageRegion(g, (midlet.screenWidth - boxImage.getWidth()) / 2, (midlet.screenHeight - completeHeight) /2, levelCompletedImage, 0, 0, completeWidth, completeHeight);
			}
			else
			{
				System.out.println(" room===1=="+stage +" %"+stage % 60);
				drawImageRegion(g, (midlet.screenWidth - boxImage.getWidth()) / 2, (midlet.screenHeight - completeHeight) /2, this.roomCompletedImage, 0, 0, completeWidth, completeHeight);
			}
		}
		else
		{
			drawImageRegion(g, (midlet.screenWidth - boxImage.getWidth()) / 2, (midlet.screenHeight - completeHeight) /2, levelCompletedImage, 0, 0, completeWidth, completeHeight);
		}

		// The slide sound is stopped and the completion sound started only on the first overlay
		// frame.
		if (firstFrame)
		{
			stopSound(1);
			midlet.playSound(3);
			firstFrame = false;
		}

		try
		{
			// Each paint uses up one frame; the code after the return runs only when splashTicks
			// has reached 0.
			if (this.splashTicks > 0)
			{
				this.splashTicks -= 1;
				return;
			}

			midlet.stopSound(3);
			if (this.stage == levelCount)
			{
				changeState(STATE_TITLE);
				return;
			}

			// Moves to the next stage and records it: the saved value for the room is the level
			// number within the room, (currentStage - 1) % 60 + 1, raised but never lowered, so
			// stage 15 stores 15.
			this.stage += 1;
			midlet.currentStage = stage;

			if(stage == 60)
			{
				midlet.saveData.flags[1] =true;
			}
			System.out.println(" room focus id "+midlet.levelSelect.savedIndex);
			if(midlet.saveData.values[midlet.levelSelect.savedIndex] < ((midlet.currentStage - 1) % 60 + 1))
			{
				midlet.saveData.values[midlet.levelSelect.savedIndex] = ((midlet.currentStage - 1) % 60 + 1);
			}

			midlet.saveData.saveAll();
			// startLevel already reloads the board; the resetBoard and changeState after it also
			// set the labels for STATE_GAME.
			startLevel(midlet.currentStage - midlet.currentRoom * 60);

			resetBoard();

			changeState(STATE_GAME);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Thin wrapper so every clip change goes through one helper.
	 */
	private static void setClipRect(Graphics g, int x, int y, int w, int h)
	{
		g.setClip(x, y, w, h);
	}

	/**
	 * Stores indexes into STR_LABEL; paint draws them only outside STATE_GAME.
	 */
	private void setLabels(int leftLabel, int rightLabel)
	{
		this.leftLabelIndex = leftLabel;
		this.rightLabelIndex = rightLabel;
	}

	/**
	 * Frees the level-select images first, marks the canvas active, then loads any image that is
	 * still null. Each load has its own try, so one failure only prints a message and the rest
	 * still load.
	 */
	protected final void showNotify()
	{
		midlet.levelSelect.releaseImages();

		active = true;

		try
		{
			try
			{
				if(roomCompletedImage == null)
					roomCompletedImage = loadImage("/room_completed.png");
			}
			catch(Exception ex)
			{System.out.println("imsg room_completed error");}

			try
			{
				if(pixelImage == null)
					pixelImage = loadImage("/pixel.png");
			}
			catch(Exception ex)
			{System.out.println("imsg pixel error");}

			try
			{
				if(boardImage == null)
					boardImage = loadImage("/board.jpg");
			}
			catch(Exception ex)
			{
				System.out.println("imsg board error");
			}

			try
			{
				if(carsImage == null)
					carsImage = loadImage("/car.png");
			}
			catch(Exception ex)
			{
				System.out.println("imblock error");
			}

			try
			{
				if(handIdleImage == null)
					handIdleImage = loadImage("/hand0.png");
			}
			catch(Exception ex)
			{
				System.out.println("im hand0 error");
			}

			try
			{
				if(handSelectedImage == null)
					handSelectedImage = loadImage("/hand1.png");
			}
			catch(Exception ex)
			{
				System.out.println("ims hand1 error");
			}

			try
			{
				if(boxImage == null)
					boxImage = loadImage("/box.png");
			}
			catch(Exception ex)
			{
				System.out.println("imsgbg error");
			}

			try
			{
				if (this.levelCompletedImage == null)
					this.levelCompletedImage = loadImage("/levelcompleted.png");
			}
			catch (Exception ex)
			{
				System.out.println("level error");
			}

			try
			{
				if(this.congratulationImage == null)
					this.congratulationImage = loadImage("/congratultion.png");
			}
			catch(Exception ex)
			{
				System.out.println("cong error");
			}
		}
		catch(Exception e)
		{e.printStackTrace();}
	}

	/**
	 * Drops most images so showNotify loads them again; pixelImage and roomCompletedImage are
	 * kept. Clearing active stops the clock.
	 */
	protected final void hideNotify()
	{
		levelCompletedImage = null;
		congratulationImage = null;
		boardImage = null;
		handIdleImage = null;
		handSelectedImage = null;
		carsImage = null;
		boxImage = null;

		active = false;
	}

	/**
	 * Shows one region of a sprite sheet: the clip is set to the destination rectangle and the
	 * whole image is drawn shifted by (-srcX, -srcY), so only the source region at (srcX, srcY) of
	 * size w×h appears at (x, y). The clip is reset to 320×240, and false is returned if drawing
	 * throws.
	 */
	private static boolean drawImageRegion(Graphics g, int x, int y, Image img, int srcX, int srcY, int w, int h)
	{
		boolean drawOK = true;

		try
		{
			setClipRect(g, x, y, w, h);
			g.drawImage(img, x - srcX, y - srcY, 0);
			setClipRect(g, 0, 0, 320, 240);
		}
		catch (Exception e)
		{
			drawOK = false;
		}
		return drawOK;
	}

	/**
	 * Closes the previous player and creates a new one for the same MP3 resource whatever index is
	 * given. It is started only if the midlet's sound setting is on; any failure releases the
	 * player.
	 */
	private void playSound(int index)
	{
		this.releasePlayer();
		int soundId = 1;

		try
		{
			switch (soundId)
			{
			case 1:
				this.player = Manager.createPlayer(getClass().getResourceAsStream("/sound/3.mp3"), "audio/mpeg");
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
		}
		if (midlet.midletsound)
		{
			try
			{
				this.player.stop();
				if( player.getState()!= Player.STARTED )
				{
					this.player.start();
				}
			}
			catch (Exception e)
			{
				releasePlayer();
			}
		}
	}

	/**
	 * Stops the current player if it is running; with no player the exception is swallowed and
	 * nothing happens.
	 */
	private void stopSound(int index)
	{
		try
		{
			if( this.player.getState()== Player.STARTED )
			{
				this.player.stop();
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Closes and clears the player; with no player the exception is swallowed and the field stays
	 * null.
	 */
	private void releasePlayer()
	{
		try
		{
			this.player.close();
			this.player = null;
		}
		catch (Exception localException)
		{}
	}

	/**
	 * The Back command marks the game screen hidden in the midlet and then follows the same path
	 * as the back key.
	 */
	public final void commandAction(Command c, Displayable d)
	{
		System.out.println(" game action ");
		if(c== backCommand)
		{
			midlet.gameVisible = false;
			keyPressed(midlet.backKey);
		}
	}
}
