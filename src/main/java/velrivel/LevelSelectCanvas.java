/*
 * Presents a full-screen chooser that draws either a paged four-column grid of levels
 * (midlet.state 10) or a vertical list of named rows (states 11 and 12), and turns key and pointer
 * input into selection changes and command callbacks. selectedIndex holds the choice, and paint
 * reads both it and the window firstVisible..lastVisible, which clampScroll keeps for the lists
 * and updatePaging keeps for the grid. Commands are held in two private slots and fired through
 * the stored CommandListener; in list states the left command fires only after drawSelectionAnim
 * has slid the highlight off screen. showNotify loads the images and wakes a thread that repaints
 * about every 30 ms and starts or stops sound 2, and hideNotify parks that thread.
 */
package velrivel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runnable is used only for this canvas's own repaint thread. addCommand, removeCommand,
 * setCommandListener and setTitle are redefined without calling the superclass, so commands and
 * the title never reach the platform and must be drawn and dispatched here.
 */
public final class LevelSelectCanvas extends Canvas implements Runnable
{
 /**
  * Size argument passed to BitmapFont.drawText and stringWidth for row labels, grid labels and
  * softkey text; the grid heading uses a literal 12 instead.
  */
 int textSize;
 /**
  * X position where the last drag step was applied. pointerPressed resets it to the press point,
  * so each 5-pixel drag step is measured from the previous step, not from the original touch.
  */
 private int pointerDraggedX;
 private int pointerPressedX;
 private int pointerPressedY;
 private Image lockIcon;
 /**
  * Digits appended by showNotify for each image load that failed. paint shows them only in its
  * exception fallback text.
  */
 private String loadErrors;
 /**
  * Identity of the repaint thread; run keeps looping only while the current thread is this one.
  */
 private Thread runner;
 /**
  * Gates repainting in run: true repaints every 30 ms, false makes the thread wait until
  * showNotify notifies it.
  */
 private boolean running;
 private FreeMe midlet;
 /**
  * Set on every showNotify and cleared after run has played sound 2 once, so the sound starts once
  * per showing, not on every frame.
  */
 private boolean needSound;
 private int screenWidth;
 private int screenHeight;
 /**
  * Frame counter for drawSelectionAnim. While animating it is forced to 1 on every call, and after
  * the slide ends the idle path draws one clipped frame and sets it back to 0.
  */
 private int animFrame;
 /**
  * True while the selected row slides right; drawSelectionAnim fires leftCommand when the slide
  * reaches the screen edge and then clears this flag.
  */
 private boolean animating;
 private boolean pointerDown;
 /**
  * Set by pointerReleased when a horizontal grid swipe of more than 30 pixels changed the page, so
  * the same release is not also taken as a tap on a tile.
  */
 private boolean swipeFired;
 /**
  * True between a press on a list row and its matching release; paint uses it to pick the text
  * style of the selected row on pointer devices.
  */
 private boolean pressed;
 /**
  * Cleared when a list row is chosen and set again only when drawSelectionAnim fires the command;
  * while false, UP in state 11 and DOWN in states 11 and 12 are ignored.
  */
 private boolean canSelect;
 /**
  * Horizontal pixel shift added to every grid tile while dragging, moved in steps of 10 and held
  * within -50..50; pointerReleased resets it to 0.
  */
 private int dragOffset;
 /**
  * Number of names appended by addRoom; the list bound in states 10 and 11.
  */
 int roomCount;
 /**
  * Row count used in state 12 instead of roomCount; it starts at 5 and only removeRoom lowers it.
  */
 private int roomTotal;
 /**
  * Index into midlet.saveData.values that picks which unlock count the grid compares level numbers
  * against. getSelectedIndex copies the list selection into it in state 12, and back in state 10
  * restores selectedIndex from it.
  */
 int savedIndex;
 private int nameCapacity;
 /**
  * Names shared by the list rows and the grid tile labels; the grid reads them by level index, so
  * entries up to lastVisible must have been filled through addRoom before a grid paint.
  */
 private String[] roomNames;
 /**
  * First shown index. In the lists it starts an inclusive range of at most visibleRows rows; in
  * the grid it is the first level of the current page.
  */
 private int firstVisible;
 /**
  * Last shown index. It is inclusive for the lists but exclusive for the grid, where updatePaging
  * sets it to firstVisible + pageSize and drawLevelGrid loops while i < lastVisible.
  */
 private int lastVisible;
 private int visibleRows;
 private int itemCount;
 /**
  * Row under the pointer at release; a choice is made only when it equals pressedSlot, the row
  * under the press.
  */
 private int pressedIndex;
 private int pressedSlot;
 /**
  * Current choice. Pointer handlers store 100 when the pointer leaves the rows, and the state 10
  * select switch on screen 10 ignores that value.
  */
 int selectedIndex;
 private Image backgroundImage;
 private Image titleImage;
 private Image menuImage;
 private Image selectImage;
 private Image tileImage;
 private Image unselectButtonImage;
 private Image lockImage;
 /**
  * Y of the first list row; each row n starts at listTop + n * rowHeight, so with 85 and 27 row 2
  * starts at 139.
  */
 private int listTop;
 /**
  * Left edge of the list buttons, recomputed in showNotify to center the button image; the 99 here
  * applies only until then.
  */
 private int listLeft;
 private int labelWidth;
 private int buttonX;
 /**
  * The softkey button images are drawn this many pixels above the bottom edge.
  */
 int bottomOffset;
 int buttonRightX;
 private int titleX;
 private int rightPad;
 /**
  * Height of the bottom-right touch zone that acts as the back key; hitMarginX is its width.
  */
 private int hitMarginY;
 private int rowHeight;
 private int textOffsetY;
 private int spacingUnused;
 private int hitMarginX;
 /**
  * X of the idle clipped highlight frame in drawSelectionAnim; animWidth and animHeight give the
  * clip rectangle.
  */
 private int animStartX;
 private int animWidth;
 private int animHeight;
 private int exitY;
 /**
  * Current X of the sliding highlight. It grows by 10 per animated paint from animResetX, and
  * reaching the screen width ends the slide.
  */
 private int animX;
 private int animResetX;
 private int animYOffset;
 private int lockX;
 private int lockYOffset;
 /**
  * Grid origin and cell pitch: the tile for page slot s sits at gridLeft + (s % columns) *
  * cellWidth, gridTop + (s / columns) * cellHeight.
  */
 private int gridTop;
 private int columns;
 private int gridLeft;
 private int cellWidth;
 private int cellHeight;
 /**
  * Levels per grid page for paging and hit tests; with 12 and 4 columns a page has 3 rows.
  */
 private int pageSize;
 private int buttonWidth;
 private int labelOffsetY;
 private int labelOffsetX;
 /**
  * Same value as pageSize, used only for counting pages and locating the current page for the
  * dots.
  */
 private int levelsPerPage;
 /**
  * Fixed width used to center the page dots, independent of the real screen width.
  */
 private int canvasWidth;
 private Font font;
 private int lockOffsetX;
 private int dotsOffset;
 /**
  * Number of grid pages, rounded up; drawLevelGrid sets it on every paint and drawPageDots reads
  * it.
  */
 private int pageCount;
 private int currentPage;
 /**
  * Height of the strip at the bottom that centers the page dots; set in showNotify from the tile
  * image height plus 35.
  */
 private int barHeight;
 Image selectButtonImage;
 private CommandListener commandListener;
 /**
  * Scratch values for grid hit tests, filled by pointerPressed and pointerReleased: the grid box
  * origin 8 pixels above and left of the tiles, the offset into it, and the resulting cell.
  */
 private int gridY;
 private int gridX;
 private int deltaY;
 private int deltaX;
 private int cellRow;
 private int cellColumn;
 private int cellIndex;
 /**
  * Left slot holds any command that is not BACK, CANCEL or EXIT and is fired by select; the right
  * slot holds those three types and is fired by back.
  */
 private Command leftCommand;
 private Command rightCommand;

 /**
  * Fills the layout constants, which are pixel values laid out for a 240-wide screen, then copies
  * the screen size from the midlet. setScreen(this) runs before full-screen mode is requested.
  */
 public LevelSelectCanvas(final String title, final FreeMe freeMe) {
  new ResourceLoader();
  itemCount = 60;
  nameCapacity = 202;
  pressedIndex = -1;
  roomCount = 0;
  pressedSlot = -1;
  selectedIndex = 0;
  animFrame = 0;
  canSelect = true;
  dragOffset = 0;
  roomTotal = 5;
  savedIndex = 0;
  // Fixed capacity of 202 names; addRoom does no bounds check, so adding past this throws
  // ArrayIndexOutOfBoundsException.
  roomNames = new String[this.nameCapacity];
  firstVisible = 0;
  // Starts one below 0 so the first addRoom grows the window to the single row 0.
  lastVisible = -1;
  font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  visibleRows = 5;
  backgroundImage = null;
  titleImage = null;
  menuImage = null;
  selectImage = null;
  tileImage = null;
  unselectButtonImage = null;
  listTop = 85;
  listLeft = 99;
  labelWidth = 20;
  buttonX = 35;
  bottomOffset = 19;
  buttonRightX = 283;
  titleX = 1;
  rightPad = 15;
  hitMarginY = 22;
  rowHeight = 27;
  textOffsetY = 17;
  spacingUnused = 90;
  hitMarginX = 90;
  textSize = 24;
  animStartX = 50;
  animWidth = 43;
  animHeight = 21;
  exitY = 222;
  animX = 60;
  animResetX = 60;
  animYOffset = 2;
  lockX = 235;
  lockYOffset = 5;
  gridTop = 15;
  columns = 4;
  gridLeft = 35;
  cellWidth = 70;
  cellHeight = 65;
  pageSize = 12;
  buttonWidth = 50;
  labelOffsetY = 10;
  labelOffsetX = -3;
  levelsPerPage = 12;
  canvasWidth = 240;
  lockOffsetX = 45;
  dotsOffset = -10;
  cellColumn = 0;
  loadErrors = null;
  midlet = freeMe;
  // Copied once here, these sizes only drive the solid fallback fill in paint; all other layout
  // reads midlet.screenWidth and screenHeight directly.
  screenWidth = midlet.screenWidth;
  screenHeight = midlet.screenHeight;
  midlet.setScreen(this);
  setFullScreenMode(true);
 }

 /**
  * Slides the inclusive list window so it still holds selectedIndex, then clips it to the row
  * count. Example: window 0..4, five visible rows, selection moves to 5, so the window becomes
  * 1..5; a wrap from 0 to 6 with 7 rows gives 2..6.
  */
 private void clampScroll() {
  if (selectedIndex < firstVisible) {
   firstVisible = selectedIndex;
   lastVisible = firstVisible + visibleRows - 1;
  }
  else if (selectedIndex > lastVisible) {
   lastVisible = selectedIndex;
   firstVisible = lastVisible - visibleRows + 1;
  }
  else if (lastVisible - firstVisible < visibleRows - 1) {
   --firstVisible;
  }
  // State 12 clips against roomTotal and the other states against roomCount; firstVisible is
  // floored at 0 afterwards, so an empty list leaves lastVisible at -1.
  if (midlet.state == 12) {
   if (lastVisible >= roomTotal) {
    lastVisible = roomTotal - 1;
   }
   if (firstVisible < 0) {
    firstVisible = 0;
    return;
   }
  }
  else {
   if (lastVisible >= roomCount) {
    lastVisible = roomCount - 1;
   }
   if (firstVisible < 0) {
    firstVisible = 0;
   }
  }
 }

 /**
  * Handles arrow keys first (grid moves in state 10, list moves otherwise), then the select keys,
  * then the back keys, in that order within one call. pointerPressed and pointerReleased also
  * reach it with midlet.selectKey and backKey, and keyRepeated forwards here. Any exception is
  * printed and swallowed, so a failure leaves the selection as it was at that point.
  */
 public final void keyPressed(final int keyCode) {
  try {
   switch (this.getGameAction(keyCode)) {
    case UP: {
     if (midlet.state == 10) {
      // Multi-page grid: UP stays inside the current page and wraps from the top row to the bottom
      // row of the same page.
      if (pageSize != itemCount) {
       // selectedIndex / pageSize is the page number; each of pages 0 to 11 is handled alike and
       // later pages ignore UP.
       switch (selectedIndex / pageSize) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11: {
         // The selection is in the top row of its page, since moving up one row would drop below
         // the page start selectedIndex / pageSize * pageSize.
         if (selectedIndex - columns < selectedIndex / pageSize * pageSize) {
          // Jump down by a full page of rows (12 with 4 columns) when that stays within itemCount
          // + columns; the next check pulls it back one row if it left the page. Example: 13
          // becomes 25, which is past 23, the end of page 1, so it becomes 21, the bottom row of
          // page 1 in the same column.
          if (pageSize / columns * columns + selectedIndex < itemCount + columns) {
           selectedIndex += pageSize / columns * columns;
           if (selectedIndex > pageSize + (selectedIndex / pageSize - 1) * pageSize - 1) {
            selectedIndex -= columns;
           }
          }
          else {
           // Otherwise the jump is the number of levels on the last page, rounded down to whole
           // rows, and it steps back one row if that passes the last level. With 60 levels and 12
           // per page the last page holds 12, so the jump is 12.
           selectedIndex += (itemCount - (itemCount / pageSize - ((itemCount % pageSize == 0) ? 1 : 0)) * pageSize) / columns * columns;
           if (selectedIndex > itemCount - 1) {
            selectedIndex -= columns;
           }
          }
         }
         else {
          selectedIndex -= columns;
         }
         break;
        }
        default:
         break;
       }
      }
      else if (selectedIndex - columns < 0) {
       selectedIndex = itemCount / columns * columns + selectedIndex;
       if (selectedIndex > itemCount - 1) {
        selectedIndex -= columns;
       }
      }
      else {
       selectedIndex -= columns;
      }
      // Recomputes the page window; UP never leaves the page, but the call also puts the window in
      // order after any wrap.
      this.updatePaging();
     }
     else {
      // State 11 moves only while no row is being confirmed; an empty list leaves the key with no
      // effect.
      if (canSelect && midlet.state == 11) {
       if (roomCount > 0) {
        --selectedIndex;
        // Java % keeps the sign, so the negative result is shifted into range. Example: 7 rows,
        // selection 0, the decrement gives -1, -1 % 7 is -1, and 7 + (-1) gives 6, the last row.
        selectedIndex = (selectedIndex %= roomCount) < 0 ? (roomCount + selectedIndex) : selectedIndex;
        System.out.println("press " + selectedIndex + " count " + roomCount);
        this.clampScroll();
        this.repaint();
       }
       break;
      }
      // State 12 wraps the same way over roomTotal rows and does not check canSelect; it also
      // stores roomTotal into midlet.roomId on every UP.
      if (midlet.state == 12 && roomTotal > 0) {
       --selectedIndex;
       selectedIndex = (selectedIndex %= roomTotal) < 0 ? (roomTotal + selectedIndex) : selectedIndex;
       midlet.roomId = roomTotal;
       this.clampScroll();
       this.repaint();
       break;
      }
      break;
     }
     break;
    }
    case DOWN: {
     if (midlet.state == 10) {
      // Multi-page grid: DOWN stays inside the page and wraps from the bottom row to the top row.
      if (pageSize != itemCount) {
       switch (selectedIndex / pageSize) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11: {
         // Bottom row: after adding columns the selection is on the next page, so it is rebuilt as
         // the previous page start plus its column. Example: 21 becomes 25, and (25 / 12 - 1) * 12
         // + 25 % 4 gives 12 + 1 = 13, the top row of page 1, same column.
         if (selectedIndex + columns > pageSize + selectedIndex / pageSize * pageSize - 1) {
          selectedIndex += columns;
          selectedIndex = (selectedIndex / pageSize - 1) * pageSize + selectedIndex % columns;
         }
         else {
          // Not the bottom row: move down one row; past the last level the selection returns to
          // the top row of the page that index falls on.
          selectedIndex += columns;
          if (selectedIndex > itemCount - 1) {
           selectedIndex = selectedIndex / pageSize * pageSize + selectedIndex % columns;
          }
         }
         break;
        }
        default:
         break;
       }
      }
      else {
       // Single-page grid: moving past the last row wraps to the same column in row 0.
       selectedIndex += columns;
       if (selectedIndex > itemCount - 1) {
        selectedIndex %= columns;
       }
      }
      this.updatePaging();
     }
     else {
      // List states move down with wraparound through %, so the last row goes to 0; both checks
      // skip the move while a confirmation is pending.
      if (canSelect && midlet.state == 11) {
       if (roomCount > 0) {
        ++selectedIndex;
        selectedIndex %= roomCount;
        this.clampScroll();
        this.repaint();
       }
       break;
      }
      if (canSelect && midlet.state == 12 && roomTotal > 0) {
       ++selectedIndex;
       selectedIndex %= roomTotal;
       this.clampScroll();
       this.repaint();
      }
      break;
     }
     break;
    }
    case LEFT: {
     if (midlet.state == 10) {
      // LEFT and RIGHT step one level at a time across the whole grid with wraparound at both
      // ends, so updatePaging can change page when the step crosses a page edge.
      if (selectedIndex == 0) {
       selectedIndex = itemCount - 1;
      }
      else {
       --selectedIndex;
      }
      this.updatePaging();
      break;
     }
     break;
    }
    case RIGHT: {
     if (midlet.state == 10) {
      if (selectedIndex == itemCount - 1) {
       selectedIndex = 0;
      }
      else {
       ++selectedIndex;
      }
      this.updatePaging();
      break;
     }
     break;
    }
   }
   // fire key: act on the selected level or room
   selectHandling: {
    // Select is the midlet's select key, the FIRE game action or the raw code -6; any other key
    // leaves this block at once.
    if (keyCode != midlet.selectKey && this.getGameAction(keyCode) != FIRE && keyCode != -6) {
     break selectHandling;
    }
    if (midlet.state == 10) {
     if (midlet.screen == 10) {
      // On screen 10 a level fires the left command at once only if it is below the unlock count
      // in saveData.values[savedIndex]; locked levels do nothing.
      if (selectedIndex < midlet.saveData.values[savedIndex] && leftCommand != null && commandListener != null) {
       commandListener.commandAction(leftCommand, this);
       break selectHandling;
      }
      break selectHandling;
     }
     else {
      if (leftCommand != null && commandListener != null) {
       commandListener.commandAction(leftCommand, this);
       break selectHandling;
      }
      break selectHandling;
     }
    }
    else {
     // List states do not fire the command here; they start the slide animation and
     // drawSelectionAnim fires it when the slide ends. canSelect is cleared even when no command
     // or listener is set.
     if (midlet.screen == 10) {
      // On screen 10 row 0 is always open, while rows 1 to 4 need saveData.flags at the same
      // index, matching the lock icons paint draws on those rows. Any other index, including the
      // 100 set by pointer handlers, is ignored.
      switch (selectedIndex) {
       case 0: {
        if (leftCommand != null && commandListener != null) {
         animating = true;
        }
        canSelect = false;
        break selectHandling;
       }
       case 1: {
        if (!midlet.saveData.flags[1]) {
         break selectHandling;
        }
        if (leftCommand != null && commandListener != null) {
         animating = true;
        }
        canSelect = false;
        break selectHandling;
       }
       case 2: {
        if (!midlet.saveData.flags[2]) {
         break selectHandling;
        }
        if (leftCommand != null && commandListener != null) {
         animating = true;
        }
        canSelect = false;
        break selectHandling;
       }
       case 3: {
        if (!midlet.saveData.flags[3]) {
         break selectHandling;
        }
        if (leftCommand != null && commandListener != null) {
         animating = true;
        }
        canSelect = false;
        break selectHandling;
       }
       case 4: {
        if (!midlet.saveData.flags[4]) {
         break selectHandling;
        }
        if (leftCommand != null && commandListener != null) {
         animating = true;
        }
        canSelect = false;
        break selectHandling;
       }
       default:
        break selectHandling;
      }
     }
     else {
      if (leftCommand != null && commandListener != null) {
       animating = true;
      }
      canSelect = false;
      break selectHandling;
     }
    }
   }
   // Back is the midlet's back key or the raw code -7 and needs both a right command and a
   // listener; it fires immediately, with no animation.
   if ((keyCode == midlet.backKey || keyCode == -7) && rightCommand != null && commandListener != null) {
    // Leaving the grid sets midlet.screen to 100 and backFlag, and restores the selection to
    // savedIndex before the listener runs, so the list it returns to sees its earlier row.
    if (midlet.state == 10) {
     midlet.screen = 100;
     midlet.backFlag = true;
     selectedIndex = savedIndex;
     System.out.println(" back ho gya  room id if" + midlet.roomId);
    }
    commandListener.commandAction(rightCommand, this);
   }
  }
  catch (Exception ex) {
   ex.printStackTrace();
  }
 }

 /**
  * Pointer features are used only when both press and motion events are supported; paint uses this
  * to hide the left softkey and to pick text styles.
  */
 public final boolean supportsPointer() {
  return this.hasPointerEvents() && this.hasPointerMotionEvents();
 }

 /**
  * Records the press position and resets drag and swipe tracking, then selects the tile or list
  * row under the pointer. A press in the bottom-right back zone sends the back key at once, in
  * every state.
  */
 public final void pointerPressed(final int pointerPressedX, final int pointerPressedY) {
  this.pointerPressedX = pointerPressedX;
  this.pointerPressedY = pointerPressedY;
  this.pointerDraggedX = pointerPressedX;
  this.pointerDown = true;
  this.swipeFired = false;
  if (midlet.state == 10) {
   this.gridY = this.gridTop - 8;
   this.gridX = this.gridLeft - 8;
   // The grid box spans 3 rows of 65 and 4 columns of 70 from (27, 7). Example: a press at (100,
   // 80) gives offsets (73, 73), so column 1 and row 1, cell 5; with firstVisible 12 the selection
   // becomes 17.
   if (pointerPressedY > this.gridY && pointerPressedY < this.gridY + (pageSize / columns + ((pageSize % columns == 0) ? 0 : 1)) * cellHeight && pointerPressedX > this.gridX && pointerPressedX < this.gridX + columns * cellWidth) {
    this.deltaY = pointerPressedY - this.gridY;
    this.deltaX = pointerPressedX - this.gridX;
    this.cellRow = this.deltaY / cellHeight;
    if (this.deltaX / cellWidth < columns) {
     this.cellColumn = this.deltaX / cellWidth;
    }
    this.cellIndex = this.cellRow * columns + this.cellColumn;
    // A cell is taken only if it falls on the page and maps to an existing level; otherwise the
    // selection keeps its value.
    if (this.cellIndex >= 0 && this.cellIndex < pageSize && this.cellIndex + firstVisible < itemCount) {
     selectedIndex = this.cellIndex + firstVisible;
    }
   }
  }
  else if (this.pointerDown && pointerPressedX >= listLeft && pointerPressedX <= listLeft + unselectButtonImage.getWidth() && pointerPressedY > listTop && pointerPressedY < listTop + rowHeight) {
   this.pressedSlot = 0;
   this.selectedIndex = 0;
   this.pressed = true;
  }
  else if (this.pointerDown && pointerPressedX >= listLeft && pointerPressedX <= listLeft + unselectButtonImage.getWidth() && pointerPressedY > listTop && pointerPressedY < listTop + rowHeight * 2) {
   this.pressedSlot = 1;
   this.selectedIndex = 1;
   this.pressed = true;
  }
  else if (this.pointerDown && pointerPressedX >= listLeft && pointerPressedX <= listLeft + unselectButtonImage.getWidth() && pointerPressedY > listTop && pointerPressedY < listTop + rowHeight * 3) {
   this.pressedSlot = 2;
   this.selectedIndex = 2;
   this.pressed = true;
  }
  else if (this.pointerDown && pointerPressedX >= listLeft && pointerPressedX <= listLeft + unselectButtonImage.getWidth() && pointerPressedY > listTop && pointerPressedY < listTop + rowHeight * 4) {
   this.pressedSlot = 3;
   this.selectedIndex = 3;
   this.pressed = true;
  }
  else if (this.pointerDown && pointerPressedX >= listLeft && pointerPressedX <= listLeft + unselectButtonImage.getWidth() && pointerPressedY > listTop && pointerPressedY < listTop + rowHeight * 5) {
   this.pressedSlot = 4;
   this.selectedIndex = 4;
   this.pressed = true;
  }
  // Bottom-right zone: x at least screen width minus 90 and y at least screen height minus 22.
  if (this.pointerPressedX >= midlet.screenWidth - this.hitMarginX && this.pointerPressedY >= midlet.screenHeight - this.hitMarginY) {
   this.keyPressed(midlet.backKey);
  }
 }

 /**
  * Held keys repeat the full key handling, so holding an arrow keeps moving the selection.
  */
 public final void keyRepeated(final int keyCode) {
  this.keyPressed(keyCode);
 }

 /**
  * In the grid, horizontal movement only shifts the tiles visually; the page changes on release.
  * In the lists, dragging inside the button column moves the highlight to the row under the
  * finger.
  */
 public final void pointerDragged(final int x, final int y) {
  if (midlet.state == 10) {
   // Each step of more than 5 pixels from the last applied point moves the offset by 10 toward the
   // drag, stopping at -50 to the left and 50 to the right; the baseline moves only when a step is
   // applied.
   if (x < this.pointerDraggedX) {
    if (Math.abs(x - this.pointerDraggedX) > 5) {
     if (this.dragOffset > -50) {
      System.out.println(" drag point if id  " + this.selectedIndex);
      this.dragOffset -= 10;
     }
     else if (Math.abs(this.dragOffset) > 20) {
      System.out.println(" drag point else id  " + this.selectedIndex);
     }
     this.pointerDraggedX = x;
    }
   }
   else if (x > this.pointerDraggedX && Math.abs(x - this.pointerDraggedX) > 5) {
    if (this.dragOffset < 50) {
     this.dragOffset += 10;
    }
    else {
     Math.abs(this.dragOffset);
    }
    this.pointerDraggedX = x;
   }
  }
  else if (x > listLeft && x <= listLeft + unselectButtonImage.getWidth() && y > listTop && y <= listTop + 5 * rowHeight) {
   // Row from y: y = 150 gives (150 - 85) / 27 = 2. The band reaches listTop + 5 * rowHeight, so
   // only rows 0 to 4 can be chosen.
   this.selectedIndex = (y - listTop) / rowHeight;
  }
  else {
   // Outside the column the highlight is cleared with 100, which no select branch accepts.
   this.selectedIndex = 100;
  }
 }

 /**
  * Ends a gesture. In the grid a horizontal swipe of more than 30 pixels from the press turns the
  * page and otherwise a tap on a tile selects and confirms it. In the lists a release confirms the
  * row only when it is the row that was pressed.
  */
 public final void pointerReleased(final int x, final int y) {
  // Tiles snap back to their resting place on every release, swipe or not.
  this.dragOffset = 0;
  if (midlet.state == 10) {
   this.gridY = this.gridTop - 8;
   this.gridX = this.gridLeft - 8;
   if (x < this.pointerPressedX) {
    if (Math.abs(x - this.pointerPressedX) > 30) {
     this.swipeFired = true;
     // Swipe left shows the next page by selecting lastVisible, the first level after the current
     // page, which updatePaging then turns into the next page; on the last page lastVisible equals
     // itemCount and the selection wraps to 0.
     if (lastVisible == itemCount) {
      this.selectedIndex = 0;
     }
     else {
      this.selectedIndex = lastVisible;
     }
     this.updatePaging();
    }
   }
   else if (x > this.pointerPressedX && Math.abs(x - this.pointerPressedX) > 30) {
    this.swipeFired = true;
    // Swipe right selects the level just before the page, which updatePaging matches as one page
    // back; on the first page it wraps to the last level, which updatePaging maps to the last
    // page.
    if (firstVisible == 0) {
     this.selectedIndex = itemCount - 1;
    }
    else {
     this.selectedIndex = firstVisible - 1;
    }
    this.updatePaging();
   }
   // A tap is tested at the release point, not the press point; deltaX >= 0 and cellColumn <
   // columns keep taps left or right of the grid from mapping to a cell.
   if (!this.swipeFired) {
    if (y > this.gridY && y < this.gridY + (pageSize / columns + ((pageSize % columns == 0) ? 0 : 1)) * cellHeight) {
     this.deltaY = y - this.gridY;
     this.deltaX = x - this.gridX;
     this.cellRow = this.deltaY / cellHeight;
     this.cellColumn = this.deltaX / cellWidth;
     this.cellIndex = this.cellRow * columns + this.cellColumn;
     // A valid cell selects the level and sends the select key, so the lock check in keyPressed
     // still decides whether the command fires.
     if (this.deltaX >= 0 && this.cellColumn < columns && this.cellIndex >= 0 && this.cellIndex < pageSize && this.cellIndex + firstVisible < itemCount) {
      this.selectedIndex = this.cellIndex + firstVisible;
      this.keyPressed(midlet.selectKey);
      return;
     }
    }
   }
   else if (y >= midlet.screenHeight - 45 && y <= midlet.screenHeight) {
    if ((x >= midlet.screenWidth - 40 && x <= midlet.screenWidth) || this.pointerPressedX < midlet.screenWidth - this.hitMarginX || this.pointerPressedY < midlet.screenHeight - this.hitMarginY) {
     return;
    }
    this.keyPressed(midlet.backKey);
   }
   else if (y >= midlet.screenHeight - 45 && y <= midlet.screenHeight) {
    if (x >= midlet.screenWidth - 40 && x <= midlet.screenWidth) {
     this.keyPressed(midlet.selectKey);
     return;
    }
    if (this.pointerPressedX >= midlet.screenWidth - this.hitMarginX && this.pointerPressedY >= midlet.screenHeight - this.hitMarginY) {
     this.keyPressed(midlet.backKey);
    }
   }
  }
  else {
   // The release row is found with the same growing bands as in pointerPressed; a match with the
   // pressed row confirms it through the select key, and a mismatch clears the highlight with 100.
   if (this.pointerDown && x >= listLeft && x <= listLeft + unselectButtonImage.getWidth() && y > listTop && y < listTop + rowHeight) {
    this.pressedIndex = 0;
    if (this.pressedSlot == this.pressedIndex) {
     this.keyPressed(midlet.selectKey);
     this.pressed = false;
     return;
    }
    this.selectedIndex = 100;
    return;
   }
   if (this.pointerDown && x >= listLeft && x <= listLeft + unselectButtonImage.getWidth() && y > listTop && y < listTop + rowHeight * 2) {
    this.pressedIndex = 1;
    if (this.pressedSlot == this.pressedIndex) {
     this.keyPressed(midlet.selectKey);
     this.pressed = false;
     return;
    }
    this.selectedIndex = 100;
    return;
   }
   else if (this.pointerDown && x >= listLeft && x <= listLeft + unselectButtonImage.getWidth() && y > listTop && y < listTop + rowHeight * 3) {
    this.pressedIndex = 2;
    if (this.pressedSlot == this.pressedIndex) {
     this.keyPressed(midlet.selectKey);
     this.pressed = false;
     return;
    }
    this.selectedIndex = 100;
    return;
   }
   else if (this.pointerDown && x >= listLeft && x <= listLeft + unselectButtonImage.getWidth() && y > listTop && y < listTop + rowHeight * 4) {
    this.pressedIndex = 3;
    if (this.pressedSlot == this.pressedIndex) {
     this.keyPressed(midlet.selectKey);
     this.pressed = false;
     return;
    }
    this.selectedIndex = 100;
    return;
   }
   else if (this.pointerDown && x >= listLeft && x <= listLeft + unselectButtonImage.getWidth() && y > listTop && y < listTop + rowHeight * 5) {
    this.pressedIndex = 4;
    System.out.println(" realease " + this.pressedSlot);
    System.out.println(" press " + this.pressedIndex);
    if (this.pressedSlot == this.pressedIndex) {
     this.keyPressed(midlet.selectKey);
     this.pressed = false;
     return;
    }
    this.selectedIndex = 100;
   }
  }
 }

 /**
  * Repaint loop. It sleeps through wait on this object's monitor so that showNotify's notify can
  * wake it, and it ends once runner no longer names this thread.
  */
 public final void run() {
  final Thread currentThread = Thread.currentThread();
  while (currentThread == this.runner) {
   if (this.running) {
    // Sound 2 plays on screens 1 and 10 while midletsound is on, once per showing because
    // needSound is cleared after playing, and is stopped on all other screens or when sound is
    // off.
    if (midlet.screen == 1 || midlet.screen == 10) {
     if (midlet.midletsound) {
      if (this.needSound) {
       midlet.playSound(2);
       this.needSound = false;
      }
     }
     else {
      midlet.stopSound(2);
     }
    }
    else {
     midlet.stopSound(2);
    }
    // repaint only queues a paint, so the 30 ms wait sets the pace of both the slide animation and
    // the grid redraws.
    this.repaint();
    try {
     synchronized (this) {
      this.wait(30L);
    }
    }
    catch (Exception ex) {}
   }
   else {
    // While hidden the thread waits with no timeout; only the notify in showNotify brings it back,
    // and it then rechecks running.
    try {
     synchronized (this) {
      this.wait();
    }
    }
    catch (Exception ex) {}
   }
  }
 }

 /**
  * Runs each time the canvas becomes visible. It drops references other screens left in the
  * midlet, loads every image in its own try block so one missing file does not stop the rest,
  * centers the list, and then starts or wakes the repaint thread.
  */
 public final void showNotify() {
  // Clearing these midlet fields before the gc call frees their memory ahead of loading this
  // screen's images.
  midlet.settings.cache = null;
  midlet.settings.lastScreen = null;
  midlet.session.resources = null;
  midlet.session.levelMap = null;
  midlet.session.banner = null;
  System.gc();
  midlet.stopSound(1);
  // Marks sound 2 to be played once by the repaint thread after sound 1 has been stopped.
  this.needSound = true;
  try {
   // A failure here sets loadErrors to "1". Each later failure appends its digit, so if this first
   // load succeeded the field is still null and the text starts with "null".
   this.backgroundImage = Image.createImage("/menuback.jpg");
   Image.createImage("/room.png");
  }
  catch (Exception ex) {
   this.loadErrors = "1";
  }
  try {
   this.titleImage = Image.createImage("/name.jpg");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "2";
  }
  try {
   this.selectButtonImage = Image.createImage("/selectbtn.png");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "3";
  }
  try {
   this.unselectButtonImage = Image.createImage("/unselectbtn.png");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "4";
  }
  try {
   this.lockIcon = Image.createImage("/lock.png");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "5";
  }
  try {
   this.menuImage = Image.createImage("/carmenu.png");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "6";
  }
  try {
   this.tileImage = Image.createImage("/lockback.png");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "7";
  }
  try {
   this.selectImage = Image.createImage("/select.png");
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "8";
  }
  try {
   // Centers the list buttons: with a 240-wide screen and a 120-wide button image listLeft becomes
   // 60. If the image failed to load this throws and "9" is recorded.
   this.listLeft = (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2;
  }
  catch (Exception ex) {
   this.loadErrors = this.loadErrors + "9";
  }
  try {
   // The room lock image is loaded only once, since releaseImages does not clear it; barHeight
   // takes the tile height plus 35 for the page dot strip.
   if (this.lockImage == null) {
    this.lockImage = Image.createImage("/roomlock.png");
   }
   this.barHeight = this.tileImage.getHeight() + 35;
   this.tileImage.getWidth();
  }
  catch (Exception ex) {
   System.out.println(" roomlock not load ");
  }
  try {
   // The thread is created only on the first showing; later showings reuse it through notify.
   if (this.runner == null) {
    (this.runner = new Thread(this)).start();
   }
  }
  catch (Exception ex) {
  }
  // running is set before notify so the woken thread sees true and resumes repainting; notify must
  // be called while holding the monitor, hence the synchronized block.
  this.running = true;
  try {
   synchronized (this) {
    this.notify();
  }
  }
  catch (Exception ex) {}
 }

 /**
  * Stops sounds 5 and 2 and clears running; the repaint thread notices at its next 30 ms wake-up
  * and then waits indefinitely.
  */
 public final void hideNotify() {
  midlet.stopSound(5);
  midlet.stopSound(2);
  System.gc();
  this.running = false;
 }

 /**
  * Drops the larger images; showNotify reloads them. lockIcon, lockImage, selectImage and
  * selectButtonImage are kept.
  */
 public final void releaseImages() {
  this.backgroundImage = null;
  this.titleImage = null;
  this.menuImage = null;
  this.tileImage = null;
  this.unselectButtonImage = null;
  System.gc();
 }

 /**
  * Draws the background, then the state 12 room rows, the state 10 grid with its page dots, or the
  * state 11 list, and finally the softkey buttons. Any exception, such as an image that failed to
  * load, is caught and replaced by an error line that includes loadErrors.
  */
 public final void paint(final Graphics graphics) {
  FreeMe.backLightOn();
  graphics.setFont(this.font);
  try {
   int row = 0;
   // Without the background image the screen gets a solid fill instead, and the title is skipped.
   if (this.backgroundImage != null) {
    graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    graphics.setColor(0);
    if (midlet.state == 11 || midlet.state == 12) {
     graphics.drawImage(this.titleImage, (midlet.screenWidth - this.titleImage.getWidth()) / 2, 0, 0);
    }
   }
   else {
    graphics.setColor(198, 0, 231);
    graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
   }
   graphics.setColor(255, 255, 255);
   // State 12 draws every one of the roomTotal rows from 0, each prefixed with "ROOM ", so the
   // scroll window does not apply here.
   if (midlet.state == 12) {
    if (roomTotal > 0) {
     this.firstVisible = 0;
     for (int i = this.firstVisible; i < roomTotal; ++i) {
      // The selected row gets the animated highlight underneath. On pointer devices its text uses
      // style 2 while pressed and style 3 otherwise; without pointer events it uses style 2, drawn
      // before and again after the button so it lands on top.
      if (this.selectedIndex == i) {
       graphics.setColor(255, 242, 0);
       this.drawSelectionAnim(graphics, row);
       if (this.supportsPointer()) {
        if (this.pressed) {
         graphics.drawImage(this.unselectButtonImage, (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2, this.listTop + row * this.rowHeight, 0);
         BitmapFont.drawText(graphics, "ROOM " + this.roomNames[i], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 2);
        }
        else {
         graphics.drawImage(this.unselectButtonImage, (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2, this.listTop + row * this.rowHeight, 0);
         BitmapFont.drawText(graphics, "ROOM " + this.roomNames[i], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 3);
        }
       }
       else {
        BitmapFont.drawText(graphics, "ROOM " + this.roomNames[i], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 2);
        graphics.drawImage(this.unselectButtonImage, (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2, this.listTop + row * this.rowHeight, 0);
        BitmapFont.drawText(graphics, "ROOM " + this.roomNames[i], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 2);
       }
      }
      else {
       graphics.setColor(255, 255, 255);
       graphics.drawImage(this.unselectButtonImage, this.listLeft, this.listTop + row * this.rowHeight, 0);
       BitmapFont.drawText(graphics, "ROOM " + this.roomNames[i], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 3);
      }
      ++row;
     }
     // Rows 1 to 4 show the lock image when saveData.flags at that index is false, the same flags
     // keyPressed checks before allowing a choice; row 0 never shows a lock.
     for (int j = this.firstVisible; j <= this.lastVisible; ++j) {
      if (!midlet.saveData.flags[1]) {
       graphics.drawImage(this.lockImage, midlet.screenWidth / 2 + this.lockOffsetX, this.listTop + 1 * this.rowHeight + 2, 0);
      }
      if (!midlet.saveData.flags[2]) {
       graphics.drawImage(this.lockImage, midlet.screenWidth / 2 + this.lockOffsetX, this.listTop + 2 * this.rowHeight + 2, 0);
      }
      if (!midlet.saveData.flags[3]) {
       graphics.drawImage(this.lockImage, midlet.screenWidth / 2 + this.lockOffsetX, this.listTop + 3 * this.rowHeight + 2, 0);
      }
      if (!midlet.saveData.flags[4]) {
       graphics.drawImage(this.lockImage, midlet.screenWidth / 2 + this.lockOffsetX, this.listTop + 4 * this.rowHeight + 2, 0);
      }
     }
    }
   }
   // updatePaging runs between the grid and the dots, so the dots always reflect the current
   // window.
   if (midlet.state == 10 && midlet.state != 12) {
    this.drawLevelGrid(graphics);
    this.updatePaging();
    this.drawPageDots(graphics);
   }
   else if (midlet.state == 11 && this.roomCount > 0) {
    // The list starts at row 0 on every paint, so rows 0 to lastVisible are drawn at consecutive
    // positions.
    this.firstVisible = 0;
    for (int k = this.firstVisible; k <= this.lastVisible; ++k) {
     if (this.selectedIndex == k) {
      graphics.setColor(255, 242, 0);
      this.drawSelectionAnim(graphics, row);
      if (this.supportsPointer()) {
       if (this.pressed) {
        graphics.drawImage(this.unselectButtonImage, (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2, this.listTop + row * this.rowHeight, 0);
        BitmapFont.drawText(graphics, this.roomNames[k], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 2);
       }
       else {
        graphics.drawImage(this.unselectButtonImage, (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2, this.listTop + row * this.rowHeight, 0);
        BitmapFont.drawText(graphics, this.roomNames[k], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 3);
       }
      }
      else {
       graphics.drawImage(this.unselectButtonImage, (midlet.screenWidth - this.unselectButtonImage.getWidth()) / 2, this.listTop + row * this.rowHeight, 0);
       BitmapFont.drawText(graphics, this.roomNames[k], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 2);
      }
     }
     else {
      graphics.setColor(255, 255, 255);
      graphics.drawImage(this.unselectButtonImage, this.listLeft, this.listTop + row * this.rowHeight, 0);
      BitmapFont.drawText(graphics, this.roomNames[k], midlet.screenWidth / 2, this.listTop + row * this.rowHeight + this.textOffsetY, Graphics.HCENTER | Graphics.VCENTER, this.textSize, 3);
     }
     // On screen 10 a row shows the lock icon when its index is at least any of saveData.values[0]
     // to [4], which amounts to at least the smallest of the five.
     if (k >= midlet.saveData.values[0] && midlet.screen == 10) {
      graphics.drawImage(this.lockIcon, this.lockX, this.listTop + row * this.rowHeight + this.textOffsetY - this.lockYOffset, Graphics.TOP | Graphics.HCENTER);
     }
     else if (k >= midlet.saveData.values[1] && midlet.screen == 10) {
      graphics.drawImage(this.lockIcon, this.lockX, this.listTop + row * this.rowHeight + this.textOffsetY - this.lockYOffset, Graphics.TOP | Graphics.HCENTER);
     }
     else if (k >= midlet.saveData.values[2] && midlet.screen == 10) {
      graphics.drawImage(this.lockIcon, this.lockX, this.listTop + row * this.rowHeight + this.textOffsetY - this.lockYOffset, Graphics.TOP | Graphics.HCENTER);
     }
     else if (k >= midlet.saveData.values[3] && midlet.screen == 10) {
      graphics.drawImage(this.lockIcon, this.lockX, this.listTop + row * this.rowHeight + this.textOffsetY - this.lockYOffset, Graphics.TOP | Graphics.HCENTER);
     }
     else if (k >= midlet.saveData.values[4] && midlet.screen == 10) {
      graphics.drawImage(this.lockIcon, this.lockX, this.listTop + row * this.rowHeight + this.textOffsetY - this.lockYOffset, Graphics.TOP | Graphics.HCENTER);
     }
     ++row;
    }
   }
   graphics.setColor(255, 255, 255);
   // The left softkey is drawn only on devices without pointer events, where it can be reached by
   // key.
   if (this.leftCommand != null && !this.supportsPointer()) {
    graphics.drawImage(this.selectButtonImage, this.buttonX, midlet.screenHeight - this.bottomOffset, Graphics.TOP | Graphics.HCENTER);
    BitmapFont.drawText(graphics, this.leftCommand.getLabel(), this.titleX, this.exitY, 0, this.textSize, 3);
   }
   if (this.rightCommand != null && (midlet.state == 10 || midlet.state == 12 || midlet.state == 11)) {
    graphics.drawImage(this.selectButtonImage, this.buttonRightX, midlet.screenHeight - this.bottomOffset, Graphics.TOP | Graphics.HCENTER);
    // Without pointer events state 11 shows the fixed text "EXIT" but still places it by the width
    // of the right command's own label.
    if (!this.supportsPointer() && midlet.state == 11) {
     BitmapFont.drawText(graphics, "EXIT", midlet.screenWidth - BitmapFont.stringWidth(this.rightCommand.getLabel(), this.textSize) - this.rightPad, this.exitY, 0, this.textSize, 3);
    }
    else {
     BitmapFont.drawText(graphics, this.rightCommand.getLabel(), midlet.screenWidth - BitmapFont.stringWidth(this.rightCommand.getLabel(), this.textSize) - this.rightPad, this.exitY, 0, this.textSize, 3);
    }
   }
  }
  catch (Exception ex) {
   graphics.drawString("error catch" + this.loadErrors, 20, 270, 0);
   System.out.println(" exception h paint me ");
   ex.printStackTrace();
  }
 }

 /**
  * Commands are matched by identity; a command in neither slot is ignored.
  */
 public final void removeCommand(final Command command) {
  if (command == this.leftCommand) {
   this.leftCommand = null;
  }
  else if (command == this.rightCommand) {
   this.rightCommand = null;
  }
 }

 /**
  * Stores the command in a slot by type and replaces any earlier command there; nothing is added
  * to the platform command bar.
  */
 public final void addCommand(final Command command) {
  final int commandType = command.getCommandType();
  System.out.println(" command type " + commandType);
  if (commandType == Command.BACK || commandType == Command.CANCEL || commandType == Command.EXIT) {
   this.rightCommand = command;
   return;
  }
  this.leftCommand = command;
 }

 /**
  * Stored only for keyPressed and drawSelectionAnim to call directly; the platform listener is not
  * set.
  */
 public final void setCommandListener(final CommandListener commandListener) {
  this.commandListener = commandListener;
 }

 /**
  * Appends a name at roomCount and grows the visible window by one while it holds fewer than
  * visibleRows rows. The growth limit is roomCount in state 12 and roomTotal in the other states.
  */
 public final void addRoom(final String s) {
  this.roomNames[this.roomCount] = s;
  ++this.roomCount;
  if (midlet.state == 12) {
   if (this.lastVisible - this.firstVisible < this.visibleRows - 1 && this.lastVisible < this.roomCount - 1) {
    ++this.lastVisible;
   }
  }
  else if (this.lastVisible - this.firstVisible < this.visibleRows - 1 && this.lastVisible < this.roomTotal - 1) {
   ++this.lastVisible;
  }
 }

 /**
  * Titles are not shown; the canvas is full screen and draws its own header images.
  */
 public final void setTitle(final String s) {
 }

 /**
  * In state 12 the current row is copied into savedIndex, which later chooses the unlock count for
  * the grid and is what back from the grid restores.
  */
 public final int getSelectedIndex() {
  if (midlet.state == 12) {
   System.out.println(" rooms ");
   this.savedIndex = this.selectedIndex;
   this.selectedIndex = this.savedIndex;
  }
  return this.selectedIndex;
 }

 /**
  * Sets the selection as given, with no range check, no window update and no repaint; the next
  * paint or key press works from the new value.
  */
 public final void setSelectedIndex(final int selectedIndex) {
  System.out.println(" value of i " + selectedIndex);
  this.selectedIndex = selectedIndex;
 }

 /**
  * Shifts every name down one slot, dropping entry 0 whatever the argument, then shrinks the count
  * that belongs to the current state. It reads one slot past the count, so the count must stay
  * below 202.
  */
 public final void removeRoom(final int index) {
  if (midlet.state == 12) {
   if (this.roomTotal <= 0) {
    return;
   }
   for (int i = 0; i < this.roomTotal; ++i) {
    this.roomNames[i] = this.roomNames[i + 1];
   }
   this.roomNames[this.roomTotal] = null;
   --this.roomTotal;
  }
  else {
   if (this.roomCount <= 0) {
    return;
   }
   for (int j = 0; j < this.roomCount; ++j) {
    this.roomNames[j] = this.roomNames[j + 1];
   }
   this.roomNames[this.roomCount] = null;
   --this.roomCount;
   // In the grid, a selection that was both the last shown item and now past the end steps back by
   // one.
   if (midlet.state == 10 && this.selectedIndex >= this.roomCount && this.selectedIndex != 0 && this.lastVisible == this.selectedIndex) {
    --this.selectedIndex;
   }
  }
  // The window is re-clipped to the smaller count and the screen redrawn.
  this.clampScroll();
  this.repaint();
 }

 /**
  * Paints the highlight behind the selected row. Idle, it draws the full highlight image centered
  * on the row; animating, it slides a 43 by 21 slice right by 10 pixels per paint. From animResetX
  * 60 on a 240-wide screen the slice reaches 240 after 18 paints, and the next paint fires the
  * left command.
  */
 private void drawSelectionAnim(final Graphics graphics, final int row) {
  // The command is sent without a null check; animating is set only when both leftCommand and the
  // listener exist, and selection is allowed again only after the command has been sent.
  if (this.animX >= midlet.screenWidth) {
   this.animX = this.animResetX;
   this.animating = false;
   this.commandListener.commandAction(this.leftCommand, this);
   this.canSelect = true;
  }
  if (!this.animating) {
   switch (this.animFrame) {
    // Frame 0 is the resting state and does not advance; frames 1 and 2 follow an animation and
    // show one clipped frame before returning to 0.
    case 0: {
     graphics.drawImage(this.menuImage, (midlet.screenWidth - this.menuImage.getWidth()) / 2, this.listTop + row * this.rowHeight + this.animYOffset, Graphics.TOP | Graphics.LEFT);
     break;
    }
    case 1: {
     drawClippedImage(graphics, this.animStartX + 1, this.listTop + row * this.rowHeight + this.animYOffset, this.menuImage, 0, 0, this.animWidth, this.animHeight);
     ++this.animFrame;
     break;
    }
    case 2: {
     drawClippedImage(graphics, this.animStartX, this.listTop + row * this.rowHeight + this.animYOffset, this.menuImage, 0, 0, this.animWidth, this.animHeight);
     if (this.animFrame == 2) {
      this.animFrame = 0;
      break;
     }
     ++this.animFrame;
     break;
    }
   }
   // While idle the slide start is held at animResetX, so each new slide begins from the same
   // place.
   this.animX = this.animResetX;
  }
  if (this.animating) {
   this.animFrame = 1;
   // animFrame is forced to 1 here, so only the frame 1 branch draws, and it leaves the counter at
   // 2 for the idle path once the slide ends.
   this.animX += 10;
   switch (this.animFrame) {
    case 0: {
     return;
    }
    case 1: {
     System.out.println(" hello 1 ");
     drawClippedImage(graphics, this.animX, this.listTop + row * this.rowHeight + this.animYOffset, this.menuImage, 0, 0, this.animWidth, this.animHeight);
     break;
    }
    case 2: {
     System.out.println(" hello 2 ");
     drawClippedImage(graphics, this.animX, this.listTop + row * this.rowHeight + this.animYOffset, this.menuImage, 0, 0, this.animWidth, this.animHeight);
     return;
    }
    case 3: {
     System.out.println(" hello 3 ");
     drawClippedImage(graphics, this.animX, this.listTop + row * this.rowHeight + this.animYOffset, this.menuImage, 0, 0, this.animWidth, this.animHeight);
     if (this.animFrame == 3) {
      this.animFrame = 0;
      return;
     }
     break;
    }
    default:
     return;
   }
   ++this.animFrame;
  }
 }

 /**
  * Draws image with its top-left at (x, y) under a clip of width by height, so only that corner of
  * the image shows. The clip is then reset to a fixed 240 by 320, and false is returned if drawing
  * threw.
  */
 private static boolean drawClippedImage(final Graphics graphics, final int x, final int y, final Image image, final int srcX, final int srcY, final int width, final int height) {
  boolean success = true;
  try {
   graphics.setClip(x, y, width, height);
   graphics.drawImage(image, x, y, 0);
   graphics.setClip(0, 0, 240, 320);
  }
  catch (Exception ex) {
   success = false;
  }
  return success;
 }

 /**
  * Draws the "Levels" heading and one tile for each level in the window firstVisible..lastVisible,
  * exclusive. Each tile shows the level name, or the lock icon when the level is past the unlock
  * count; the selected tile also gets the select overlay.
  */
 private void drawLevelGrid(final Graphics graphics) {
  // Page count rounded up: 60 levels at 12 per page gives 5, and 61 would give 6.
  this.pageCount = itemCount / this.levelsPerPage + ((itemCount % this.levelsPerPage == 0) ? 0 : 1);
  BitmapFont.drawText(graphics, "Levels", midlet.screenWidth / 2 - 5, 3, 0, 12, 1);
  for (int i = this.firstVisible; i < this.lastVisible; ++i) {
   System.out.println(" curr start " + i);
   int locked;
   // Level numbers start at 1, so index i is locked when i + 1 exceeds
   // saveData.values[savedIndex]; with an unlock count of 3, indices 0 to 2 are open and 3 onward
   // are locked.
   if (i + 1 > midlet.saveData.values[this.savedIndex] && midlet.screen == 10) {
    locked = 1;
   }
   else {
    locked = 0;
   }
   // Branches on the row within the page, (i - firstVisible) / columns. For the offsets each case
   // receives, taking them modulo k * columns gives the same column as modulo columns, so offset 9
   // is in row 2 and both 9 % 8 and 9 % 4 give column 1.
   switch ((i - this.firstVisible) / columns) {
    case 0: {
     // Row 0 offsets are below columns, so the plain product gives the column. Example: offset 2
     // puts the tile at x = dragOffset + 35 + 140, y = 15.
     graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
     if (locked == 1) {
      if (this.selectedIndex == i) {
       graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
       graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
       graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       break;
      }
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      break;
     }
     else if (this.selectedIndex == i) {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      // The label is centered on the tile's first buttonWidth pixels, measured at size labelWidth,
      // shifted by labelOffsetX, and placed 15 pixels below the tile top.
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
     else {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
    }
    // Row 1 tiles sit one cellHeight lower: offset 5 gives column 1 at x = dragOffset + 105, y =
    // 80.
    case 1: {
     graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
     if (locked == 1) {
      if (this.selectedIndex == i) {
       graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
       graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       break;
      }
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      break;
     }
     else if (this.selectedIndex == i) {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
     else {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
    }
    case 2: {
     // Row 2 and the later rows repeat the same layout one more cellHeight down each time; with 12
     // levels per page only rows 0 to 2 occur.
     graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
     if (locked == 1) {
      if (this.selectedIndex == i) {
       graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       break;
      }
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      break;
     }
     else if (this.selectedIndex == i) {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
     else {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (2 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
    }
    case 3: {
     graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
     if (locked == 1) {
      if (this.selectedIndex == i) {
       graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       break;
      }
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      break;
     }
     else if (this.selectedIndex == i) {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % columns * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
     else {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (3 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
    }
    case 4: {
     graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
     if (locked == 1) {
      if (this.selectedIndex == i) {
       graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
       break;
      }
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      graphics.drawImage(this.lockIcon, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      break;
     }
     else if (this.selectedIndex == i) {
      graphics.drawImage(this.selectImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth + this.buttonWidth / 2 - this.buttonWidth / 2, this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.buttonWidth / 2, 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
     else {
      graphics.drawImage(this.tileImage, this.dragOffset + this.gridLeft + (i - this.firstVisible) % (4 * columns) * cellWidth, this.gridTop + cellHeight * ((i - this.firstVisible) / columns), 0);
      BitmapFont.drawText(graphics, this.roomNames[i], this.dragOffset + this.labelOffsetX + (this.gridLeft + (i - this.firstVisible) % columns * cellWidth + this.buttonWidth / 2 - BitmapFont.stringWidth(this.roomNames[i], this.labelWidth) / 2), this.gridTop + cellHeight * ((i - this.firstVisible) / columns) + this.buttonWidth / 2 - this.labelOffsetY, Graphics.TOP | Graphics.LEFT, this.textSize, 1);
      break;
     }
    }
   }
  }
 }

 /**
  * Draws one square per page, centered on a 240-wide strip placed half of barHeight above the
  * bottom edge. The current page gets an outline with a dark fill, and the other pages get a white
  * fill.
  */
 private void drawPageDots(final Graphics graphics) {
  final int y = this.getHeight() - this.barHeight / 2;
  // The page number is 1-based: selection 17 gives (17 + 12) / 12 = 2, and selection 0 gives 1.
  this.currentPage = (this.selectedIndex + this.levelsPerPage) / this.levelsPerPage;
  for (int i = 1; i <= this.pageCount; ++i) {
   if (i == this.currentPage) {
    graphics.setColor(247, 170, 1);
    // Squares sit 15 pixels apart. With 5 pages, (240 - 75) / 2 = 82, and subtracting dotsOffset
    // -10 puts page 1's outline at x = 15 + 2 + 82 + 10 = 109.
    graphics.drawRect(i * 15 + 2 + (this.canvasWidth - this.pageCount * 15) / 2 - this.dotsOffset, y - 1, 12, 12);
    graphics.setColor(0);
    graphics.fillRect(i * 15 + 2 + (this.canvasWidth - this.pageCount * 15) / 2 - this.dotsOffset - 1, y, 10, 10);
   }
   else {
    graphics.setColor(255, 255, 255);
    graphics.fillRect(i * 15 + 2 + (this.canvasWidth - this.pageCount * 15) / 2 - this.dotsOffset - 1, y, 10, 10);
   }
  }
 }

 /**
  * Keeps the grid window on a whole page around selectedIndex, with firstVisible inclusive and
  * lastVisible exclusive. paint calls it on every frame and the key and swipe handlers call it
  * after each move, so each branch expects the selection to be at most one step outside the
  * window.
  */
 private void updatePaging() {
  if (pageSize != itemCount) {
   // The selection stepped onto lastVisible, the first level past the page, so the page moves
   // forward: selection 12 gives the window 12..24. At the end lastVisible is held at itemCount,
   // so selection 48 gives 48..60.
   if (this.selectedIndex == this.lastVisible) {
    System.out.println("call ho rha h");
    this.lastVisible = this.selectedIndex + pageSize;
    this.firstVisible = this.lastVisible - pageSize;
    if (this.lastVisible > itemCount - 1) {
     this.lastVisible = itemCount;
    }
    return;
   }
   else if (this.selectedIndex == this.firstVisible - 1) {
    this.firstVisible -= pageSize;
    this.lastVisible = this.firstVisible + pageSize;
    return;
   }
   else if (this.selectedIndex != 0) {
    if (this.selectedIndex == itemCount - 1) {
     this.firstVisible = itemCount / pageSize * pageSize;
     if (this.firstVisible >= itemCount) {
      this.firstVisible -= pageSize;
     }
     this.lastVisible = itemCount;
    }
    return;
   }
  }
  // first page: either everything fits on one page or the selection is back at the start
  this.firstVisible = 0;
  this.lastVisible = pageSize;
 }
}
