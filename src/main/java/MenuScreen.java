/*
 * Runs the game's front-end screens: loading splash, intro, main menu, scrolling text pages, top
 * scores, online hall of fame, exit prompt, new-high-score name entry and score submission. All
 * state is shared through static fields, and pageId picks the page. setPage loads a page's images,
 * fonts and text. update turns the key bits in GameCanvas.keysPressed into page changes and edits.
 * paint draws whatever pageId names. Text pages pass through wrapText and setTextLines, then
 * scrollText and paintTextLines show a scrolled window. Page 2 fills the glyph arrays that font
 * slot 2 is later built from, so it has to run before pages 10 and 11 or any menu choice. The hall
 * of fame advances as ScoreLoaderThread runs and parseScores sets scoresLoaded.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen{
    /**
     * Background score transfer. Mode 0 fetches the hall of fame and mode 1 submits a score. It is
     * cancelled and cleared when the hall of fame page is left with BACK.
     */
    private static ScoreLoaderThread loaderThread;

    /**
     * Owning canvas; used to create the ZombieGame when play starts and to call quit from the exit
     * page.
     */
    GameCanvas game;

    /**
     * Current page number, read by both paint and update. Pages are 0-7 and 9-11, plus 42 handled
     * in update. Menu choices in update assign it directly and then call setPage with the same
     * value.
     */
    static int pageId;

    /**
     * Best score loaded from the records on the intro page. It is handed to a newly created
     * ZombieGame and written back to the records on exit when the game's best score is higher.
     */
    static int highScore;
    /**
     * Table position returned by records.findRank, where -1 means the score did not qualify. It is
     * reused as the insert position when a name is confirmed.
     */
    static int scoreRank;
    /**
     * Each of these images is created only while null. setPage sets introImage and loadingImage
     * back to null once their page is left.
     */
    static Image introImage;
    static Image loadingImage ;
    static Image pressJoyImage ;
    
    static Image arrowDownImage;
    static Image arrowUpImage;
    
    static Image topBarImage;
    static Image bottomBarImage;
    /**
     * Hall of fame rows. Names and scores share an index across the ten slots, and parseScores
     * resets both to these placeholders before filling them.
     */
    static String[] playerNames = new String[]{"empty", "empty", "empty", "empty", "empty","empty","empty","empty","empty","empty"};
    static String[] playerScores = new String[]{"--", "--", "--", "--", "--", "--","--", "--", "--", "--"};
    /**
     * The index order must match the selectedItem switch in update (0 start, 1 controls, 2 top
     * score, 3 hall of fame, 4 credits, 5 exit). paintMenu overwrites entry 0 once a game has
     * started.
     */
    public static String[] menuItems = new String[]{ "START" , "CONTROLS" ,"TOP SCORE", "HALL OF FAME", "CREDITS", "EXIT"};
    /**
     * Lines currently shown by paintTextLines; replaced as a whole by setTextLines.
     */
    static Vector textLines=new Vector();

    /**
     * Parallel to soundTypes: entry i of one goes with entry i of the other.
     */
    String[] soundFiles = new String[]{"/intro.wav", "/shoot.wav", "/fragger.wav", "/gun.wav"};
    String[] soundTypes = new String[]{"audio/x-wav", "audio/x-wav", "audio/x-wav", "audio/x-wav"};

    /**
     * Highlighted main-menu row, kept between 0 and menuItems.length - 1 by wrap-around in update.
     */
    static int selectedItem;
    static Vector pageText;
    /**
     * Visible text height in pixels, set per page by setTextLines and used as the clip height.
     */
    static int pageHeight;
    /**
     * Total text height at 15 px per line.
     */
    static int contentHeight;
    /**
     * Vertical text shift. It is 0 at the top and negative when scrolled down, never below
     * -maxScroll.
     */
    static int scrollOffset;
    /**
     * How far the text can scroll. It is negative when the text is shorter than the page.
     */
    static int maxScroll;
    /**
     * Frame counter. It runs 0..17 on the loading page, where it also sets the bar width, and
     * cycles 0..10 on the intro page, where it drives the blink.
     */
    static int frameCounter;

    /**
     * Hall of fame state. scoresFetched is set by OK, loaderStarted once the thread is launched,
     * and scoresLoaded by parseScores. BACK clears all three.
     */
    static boolean scoresFetched;
    static boolean loaderStarted;
    static boolean scoresLoaded;
    /**
     * Frames the "getting score" message has been shown before the loader is started; reset to 0
     * on BACK.
     */
    int waitFrames;

    /**
     * Score waiting to be inserted into the records once a name is entered.
     */
    static int pendingScore;

    static String enteredName;
    /**
     * Multi-tap timeout. It is reset to 20 on every key press and counted down in paint while the
     * name is under 8 characters. Until it reaches 0, pressing the same key again changes the last
     * character instead of adding a new one.
     */
    static int cursorBlink=20;
    /**
     * Number key (0-9) that produced the last appended character.
     */
    static int lastKeyGroup;
    /**
     * Position in the last key's character array. It is shared by all keys and reset to 0 whenever
     * a character is appended.
     */
    static int charIndex=0;
    /**
     * Name being typed, at most 8 characters. It is created by startNameEntry, so page 10 must be
     * entered through that method.
     */
    StringBuffer nameBuffer;
    /**
     * Used only to measure string widths in wrapText; drawing goes through GameCanvas.fonts.
     */
    public static final Font smallFont= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        /**
         * Character codes handed to loadFont for fonts 1 and 2. Entry i lines up with entry i of
         * every glyph metric array passed alongside it.
         */
        static byte[] charCodes;

        /**
         * Text encoded by fonts[2].encode and its line breaks from breakLines at width 220.
         * drawText renders the two together on pages 7 and 11.
         */
        static byte[] wrappedText;
        static int[] textLineOffsets;
           
        /**
         * Rows read from /font.cpl. The copy loops in setPage take column 0 as u, 1 as v, 2 as
         * advance and 3 as height.
         */
        short[][] fontTable;
        static byte[] glyphAdvance;
        static byte[] glyphHeight;
        static int[] glyphU;
        static int[] glyphV;

    /**
     * Highlight drawn behind the selected main-menu row.
     */
    static Image panelImage;

    /**
     * Volume bar value on page 42. It moves 10 per step along with the volume and drops to 0 when
     * the volume bottoms out.
     */
    static byte progressBar= 100;

    // multi-tap characters for the number keys 0-9
    public static final char[] key0Chars = new char[]{'0'};
    
    /**
     * Each press of the same key within the timeout steps to the next entry and wraps after the
     * last. For example, key 2 gives a, b, c, 2, then a again. key0Chars has a single entry, so
     * repeated presses keep rewriting '0'.
     */
    public static final char[] key1Chars = new char[]{'1','.','-'};
    
    public static final char[] key2Chars = new char[]{'a','b','c','2'};
    
    public static final char[] key3Chars = new char[]{'d','e','f','3'};
    
    public static final char[] key4Chars = new char[]{'g','h','i','4'};
    
    public static final char[] key5Chars = new char[]{'j','k','l','5'};
    
    public static final char[] key6Chars = new char[]{'m','n','o','6'};
    
    public static final char[] key7Chars = new char[]{'p','q','r','s','7'};
    
    public static final char[] key8Chars = new char[]{'t','u','v','8'}; 
    
    public static final char[] key9Chars = new char[]{'w','x','y','z','9'};
     
     static{
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // The order here fixes the glyph index of each character in every font built from these
        // codes.
        charCodes=new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
        97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,
        48,49,50,51,52,53,54,55,56,57,33,64,36,37,38,42,40,41,43,61,45,58,34,59,39,44,46,63,47};
     
     }

    /**
     * Starts on the loading page. setPage(0) is the only setup the constructor performs.
     */
    public MenuScreen(GameCanvas g) {
        game = g;

        setPage(0);
        
    }

    /**
     * Switches to page id and prepares what that page draws. Image failures are caught and
     * printed, so a page can come up with null images. Ids 8 and any unlisted value do nothing,
     * and pageId keeps its old value.
     */
    public final void setPage(int id) {
        switch (id) {

            case 0: // loading
                pageId = 0;
                try{
                    // The loading page only needs this one image. The intro page sets it back to
                    // null to free it.
                    loadingImage = Image.createImage("/loading.png");
                }catch(Exception e){
                    System.out.println("Exception during creating loading img "+e);
                }
                break;
            
            case 1: // intro
                pageId = 1;
                // The intro restarts its blink cycle from 0.
                frameCounter = 0;
                loadingImage = null;
                try{
                    if(introImage==null){
                        introImage = Image.createImage("/menu/intro.png");
                    }
                    if(pressJoyImage==null){
                        pressJoyImage = Image.createImage("/pressjoystick_60.png");
                    }
                    if(panelImage==null){
                        panelImage = Image.createImage("/panalzombie.png");
                    }
                }catch(Exception e){
                    System.out.println("Exception during creating imgs for INTRO_PAGE"+e);
                }

                // Records are loaded here, before highScore is copied from them, so the intro is
                // the point where persisted data first becomes available.
                GameCanvas.records.load();
                GameCanvas.sound.enabled=true;

                highScore = GameCanvas.records.highScore;
                break;
            case 2: // main menu
                pageId = 2;
                // The intro image is only needed before the menu, so it is released here and
                // recreated if the intro is shown again.
                introImage = null;
                try{
                    if(topBarImage==null){
                        topBarImage = Image.createImage("/menu/topbar.png");
                    }
                    if(bottomBarImage==null){
                        bottomBarImage = Image.createImage("/menu/bottombar.png");
                    }
                    if(arrowUpImage==null){
                        arrowUpImage = Image.createImage("/au.png");
                    }
                    if(arrowDownImage==null){
                        arrowDownImage = Image.createImage("/ad.png");
                    }
                    // Inline metric tables for the menu font. Entry i of each of the four tables
                    // describes the character at charCodes[i].
                    byte[] menuAdvance =new byte[] {10,9,7,9,8,7,8,9,4,6,8,7,11,9,8,8,8,9,7,7,9,9,12,8,8,6,
                    13,13,13,13,13,3,13,13,13,3,13,13,13,13,13,13,13,13,13,13,13,13,13,13,13,13,
                    13,13,13,13,13,13,13,13,13,13,13,13,13,13,13,13,13,13,3,3,13,3,13,13,13,13,3,13,13,13,13};
                    byte[] menuHeight=new byte[]{11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,11,
                    11,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,
                    12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12};
                    int[] menuU =new int[] {0,10,19,26,35,43,50,58,67,71,77,85,92,103,112,120,128,136,145,152,159,
                    168,177,189,197,205,351,364,15,20,25,28,33,38,40,43,48,50,56,61,66,71,76,80,85,89,94,99,105,110,
                    115,0,5,7,12,17,22,27,32,37,42,47,49,54,60,69,78,83,86,89,93,97,100,102,107,109,112,114,118,118};
                    int[] menuV =new int[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,12,12,12,12,
                    12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,12,24,24,24,24,
                    24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,24,12,24};
                    // Builds font slot 1, used for menu labels and page titles, from the menu
                    // glyph sheet and the tables above.
                    GameCanvas.loadFont(1,"/menu/menutypo.png" ,(byte)12 ,(byte)5 ,charCodes ,
                    menuAdvance ,menuHeight , menuU, menuV, (byte)62, (byte)0, 176, 208);
                    // Each row of the returned table holds one glyph's metrics. The loops below
                    // split it into four parallel arrays.
                    fontTable = FontLoader.load("/font.cpl");
                   
                    // These arrays outlive this call. Font slot 2 is later built from them on
                    // pages 10 and 11 and by the menu choices, which read glyphHeight[0], so this
                    // page must have been set up first.
                    glyphAdvance=new byte[fontTable.length];
                    for(int i=0; i<fontTable.length; i++){
                        glyphAdvance[i]=(byte)fontTable[i][2];
                    }
                    
                    glyphHeight=new byte[fontTable.length];
                    for(int i=0; i<fontTable.length; i++){
                        glyphHeight[i]=(byte)fontTable[i][3];
                    }
                    glyphU=new int[fontTable.length];
                    for(int i=0; i<fontTable.length; i++){
                        glyphU[i]=fontTable[i][0];
                    }
                    glyphV=new int[fontTable.length];
                    for(int i=0; i<fontTable.length; i++){
                        glyphV[i]=fontTable[i][1];
                    }

                }catch(Exception e){
                    System.out.println("Exception during creating imgs for MENU_PAGE "+e);
                }
                break;
                
            case 3: // controls
                pageId = 3;

                if(pageText==null){
                    pageText=new Vector();
                }
                // Each '^' in the text forces a line break in wrapText, and "^^" leaves an empty
                // line.
                pageText=wrapText("Kill as many zombies as you can before they take you down! ^Press 4/LEFT to turn anti-clockwise. ^Press 6/RIGHT to turn clockwise. ^Press 5/FIRE to shoot. ^Press 7 to use a Fragger bomb. ^Shoot bonus elements to get them." , 150);
                // Shows 100 px of wrapped text per screen; scrollText moves the rest into view.
                setTextLines(pageText, 100);

                break;
            case 4: // top scores
                // No setup is needed. update has already rebuilt font slot 2 before choosing this
                // page, and paintScores reads the records directly.
                pageId = 4;

                break;
            case 5: // hall of fame
                pageId = 5;
                if (pageText == null) {
                    pageText = new Vector();
                }
                pageText = wrapText("List of top 10 players and their score. "
                        + "Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.", 140);
                // Same 100 px window as the controls page, with lines wrapped to a 140 px width.
                setTextLines(pageText, 100);
                break;
            case 6: // credits
                pageId = 6;
                if(pageText==null){
                    pageText=new Vector();
                }
                pageText=wrapText("Final Fury =" +
                        "=================== Support & Information : games@studio.example www.studio.example " +
                        "© Example Studio Ltd. ============================== " +
                        "CREDITS ^^Creative Director ^Alex Morgan ^^Concept ^Sam Rivera ^^Art Director ^Jordan Lee " +
                        "^^Graphics ^Chris Parker ^^Team Leader ^Taylor Reed ^^Programming ^Taylor Reed ^^Testing " +
                        "^Casey Brooks", 100);
                // Credits wrap to 100 px but get a 110 px window, 10 px more than the other text
                // pages.
                setTextLines(pageText, 110);
                break;
            case 7: // exit confirmation
                pageId = 7;
                if(pageText==null){
                    pageText=new Vector();
                }
                // Only the Vector is built here. The exit page draws wrappedText, which update
                // encodes before it calls setPage(7).
                pageText=wrapText("ARE YOU SCARED ?", 100);

                break;
            
            // Never stored in pageId: it sets up page 2 and hands the screen to the game. Calling
            // setPage(2) first means the menu is ready when play returns to it.
            case 9: // start the game
                setPage(2);
                // The game object is created once and reused by later starts, so bestScore is
                // seeded only at that creation.
                if(game.zombieGame == null){

                    try {
                        game.zombieGame =new ZombieGame(game);
                        game.zombieGame.bestScore = highScore;
                    } catch (Exception ex) {
                        System.out.println("error in creation game object menu class"+ex);
                    }
                    
                }
                // Switches the canvas to the game screen; from here menu paint and update are not
                // what the canvas shows.
                GameCanvas.screen = 1;
                
                break;
                
            case 10: // new high score name entry
                pageId = 10;
                
                // A full timeout, so the first key press cannot count as a repeat of an older
                // press.
                cursorBlink =20;
                break;
            case 11: // submit score
                pageId= 11;
                if(pageText==null){
                    pageText=new Vector();
                }
                pageText=wrapText("Wanna compete with other" +
                        " ^gamers? Submit your " +
                        "^score now ... ^^(Note: This function " +
                        "^is available  only with " +
                        "^compatible handsets & " +
                        "^operator networks.)" , 100);
                // Font slot 2 is built only when missing, using the glyph arrays that page 2
                // filled.
                if(GameCanvas.fonts[2]==null){
                    GameCanvas.loadFont(2,"/textypo.png" ,glyphHeight[0] ,(byte)5 ,charCodes ,
                    glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                }
                wrappedText = GameCanvas.fonts[2].encode("Wanna compete with other" +
                        " ^gamers? Submit your " +
                        "^score now ... ^^(Note: This function " +
                        "^is available  only with " +
                        "^compatible handsets & " +
                        "^operator networks.)");
                // Breaks the encoded text at a 220 px width; paint case 11 draws these lines at a
                // 12 px step.
                textLineOffsets=GameCanvas.fonts[2].breakLines(wrappedText, 220);

                break;

            default:
                break;
        }
    }

    /**
     * Draws the page selected by pageId onto the 176x208 screen. Most pages clear to black and
     * frame the content with the top and bottom bars. Pages 0 and 1 draw full-screen images
     * instead, and page 9 draws nothing.
     */
    public final void paint(Graphics g) {

        switch (pageId) {
            case 0:
                g.drawImage(loadingImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(255,255,0);
                // The bar is 10 px per frame and 2 px high. At frameCounter 8 it is 80 px wide,
                // and at the last loading frame (17) it is 170 px.
                g.fillRect(8, 195, (10*(frameCounter)), 2);

                break;
            case 1:
                g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // frameCounter cycles 0..10 on this page, so the prompt is hidden on frames 0 and
                // 7 and shown on the other nine, which makes it blink.
                if(frameCounter%7!=0)
                g.drawImage(pressJoyImage, 88, 192, Graphics.TOP | Graphics.HCENTER);
                
                break;
            case 2:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                paintMenu(g,menuItems);
                break;
            
            case 3:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                GameCanvas.fonts[1].drawString(g, "CONTROLS", 88, 25, Graphics.TOP | Graphics.HCENTER, true);
                paintRightSoftKey(g, "BACK");
                paintTextLines(g, 60);
                break;
            case 4:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                GameCanvas.fonts[1].drawString(g, "TOP SCORES", 88, 25, Graphics.TOP | Graphics.HCENTER, true);
                paintRightSoftKey(g, "BACK");
                paintScores(g);

                break;
            case 5:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                GameCanvas.fonts[1].drawString(g, "HALL OF FAME", 88, 25, Graphics.TOP | Graphics.HCENTER, true);

                // Three states. Before OK the page shows the explanation. After OK it shows a
                // waiting message and starts the loader. Once parseScores has set scoresLoaded it
                // shows the table.
                if (scoresFetched == false && scoresLoaded == false) {

                    paintTextLines(g, 60);
                    paintLeftSoftKey(g, "OK");
                    paintRightSoftKey(g, "BACK");

                } else if (scoresFetched == true && scoresLoaded == false) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, 208);
                    g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                    GameCanvas.fonts[2].drawString(g, "getting score ...", 88, 104, Graphics.VCENTER | Graphics.HCENTER, true);
                    // wait a few frames so the message is shown before the loader starts
                    if (waitFrames < 5) {
                        waitFrames++;
                    } else if (loaderStarted == false) {
                        loaderStarted = true;
                        try {
                            loaderThread = new ScoreLoaderThread(0);
                            loaderThread.start();
                        } catch (Exception js) {
                            // A failure to start is only printed. loaderStarted stays true, so the
                            // page keeps waiting until BACK resets it.
                            System.out.println("Exception in in");
                        }
                    }
                } else if (scoresFetched == true && scoresLoaded == true) {
                    // paintHallOfFame clears the whole screen, so the bars are not drawn here and
                    // BACK is placed at the bottom-right corner.
                    paintHallOfFame(g);
                    GameCanvas.fonts[2].drawString(g, "BACK", 176, 207, Graphics.BOTTOM | Graphics.RIGHT, true);

                }

                break;
            case 6:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                GameCanvas.fonts[1].drawString(g, "ABOUT", 88, 25, Graphics.TOP | Graphics.HCENTER, true);
                paintRightSoftKey(g, "BACK");
                paintTextLines(g, 60);

                break;
            case 7:

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
                GameCanvas.fonts[2].drawText(g, wrappedText,textLineOffsets, 88, 94, 0, 10, Graphics.TOP | Graphics.HCENTER, true);
                paintLeftSoftKey(g, "YES");
                paintRightSoftKey(g, "NO");
                break;
            case 9:
                
                break;
        
        case 10:
            // Font slot 2 is built here if no earlier page created it.
            if(GameCanvas.fonts[2]==null){
                    GameCanvas.loadFont(2,"/textypo.png" ,glyphHeight[0] ,(byte)5 ,charCodes ,
                    glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                }
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);
            g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
            // The timeout counts down in painted frames and only while another character fits.
            // With 8 characters it stays where the last key press left it.
            if (nameBuffer.length() < 8 && cursorBlink > 0) {
                cursorBlink--;
            }
            g.setColor(0, 0, 0);
            GameCanvas.fonts[2].drawString(g, "You have a new high score ...", 88, 30, Graphics.TOP | Graphics.HCENTER, true);
            GameCanvas.fonts[2].drawString(g, "Enter your name", 88, 60, Graphics.TOP | Graphics.HCENTER, true);
                  GameCanvas.fonts[2].drawString(g, nameBuffer.toString(), 47, 83,Graphics.TOP | Graphics.LEFT, true);
                        // Resets the clip to the full screen before the input box outline is
                        // drawn.
                        g.setClip(0, 0, 176, 208);
            g.setColor(0x61cbf8);
            g.drawRect(45, 80, 80, 20);
            // The * hint matches the 0x40000 bit that update uses to delete the last character.
            GameCanvas.fonts[2].drawString(g, "Press * to Clear", 88, 110, Graphics.TOP | Graphics.HCENTER, true);

            paintLeftSoftKey(g, "OK");
            paintRightSoftKey(g, "CANCEL");

            break;
        case 11:
        
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);
            g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bottomBarImage, 0, 208, Graphics.BOTTOM | Graphics.LEFT);
            paintLeftSoftKey(g, "OK");
            paintRightSoftKey(g, "CANCEL");
            // Lines are drawn 12 px apart from y 25, horizontally centred at x 88.
            GameCanvas.fonts[2].drawText(g, wrappedText,textLineOffsets, 88, 25, 0, 12, Graphics.TOP | Graphics.HCENTER, true);
         
        break;

        default:
            break;

    }
}

/**
 * Handles one step of input and timing for the current page. Bit tests on GameCanvas.keysPressed
 * are edge presses; scrollText reads GameCanvas.keysHeld for continuous scrolling. Page changes go
 * through setPage so that each page's resources are prepared.
 */
public final void update() {

    switch (pageId) {
        case 0:
            // After 17 calls the first sound is played and the intro page takes over. The counter
            // is not reset here; setPage(1) sets it to 0.
            frameCounter++;
            if (frameCounter > 16) {
                GameCanvas.sound.play(0, 1);

                setPage(1);
            }
            
            break;
        case 1:
            // 0x4020 confirms here and on the main menu.
            if ((GameCanvas.keysPressed & 0x4020) != 0) {
                setPage(2);
            }
            frameCounter++;
            // Wraps at 10, giving paint an 11-frame blink cycle.
            if (frameCounter > 10) {
                frameCounter = 0;
            }
            
            break;
        case 2:
            if ((GameCanvas.keysPressed & 0x404) != 0) {
                selectedItem--;
                // Wrap-around: moving up from row 0 selects row 5 (EXIT), and moving down from row
                // 5 selects row 0.
                if (selectedItem < 0) {
                    selectedItem = menuItems.length - 1;
                }
            } else if ((GameCanvas.keysPressed & 0x900) != 0) {
                selectedItem++;
                if (selectedItem > menuItems.length - 1) {
                    selectedItem = 0;
                }
            }

            if ((GameCanvas.keysPressed & 0x4020) != 0) {
                
                // Each choice rebuilds font slot 2 and, for text pages, encodes its text before
                // pageId changes. The setPage(pageId) that follows then runs the page's own setup.
                // Choice 0 sets pageId to 9, so setPage(9) starts the game.
                switch (selectedItem) {
                    case 0:
                        pageId = 9;
                        break;
                    case 1:
                        GameCanvas.loadFont(2,"/textypo.png" ,glyphHeight[0] ,(byte)6 ,charCodes ,
                        glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                        wrappedText = GameCanvas.fonts[2].encode("Kill as many zombies as you can before they take you down! ^Press 4/LEFT to turn anti-clockwise. "
                                + "^Press 6/RIGHT to turn clockwise. ^Press 5/FIRE to shoot. ^Press 7 to use a Fragger bomb. ^Shoot bonus elements to get them.");
                        textLineOffsets=GameCanvas.fonts[2].breakLines(wrappedText, 220);

                        pageId = 3;
                        break;
                    case 3:
                        GameCanvas.loadFont(2,"/textypo.png" ,(byte)12 ,(byte)5 ,charCodes ,
                        glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                        wrappedText = GameCanvas.fonts[2].encode("List of top 10 players and their score. "
                                + "Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.");
                        textLineOffsets=GameCanvas.fonts[2].breakLines(wrappedText, 220);
                        pageId = 5;
                        break;
                    case 2:
                        GameCanvas.loadFont(2,"/textypo.png" ,(byte)12 ,(byte)5 ,charCodes ,
                        glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                        pageId = 4;
                        break;
                    case 4:
                        GameCanvas.loadFont(2,"/textypo.png" ,(byte)12 ,(byte)5 ,charCodes ,
                        glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                        wrappedText = GameCanvas.fonts[2].encode("Final Fury =" +
                        "=================== Support & Information : games@studio.example www.studio.example " +
                        "© Example Studio Ltd. ============================== " +
                        "CREDITS ^^Creative Director ^Alex Morgan ^^Concept ^Sam Rivera ^^Art Director ^Jordan Lee " +
                        "^^Graphics ^Chris Parker ^^Team Leader ^Taylor Reed ^^Programming ^Taylor Reed ^^Testing " +
                        "^Casey Brooks");
                        textLineOffsets=GameCanvas.fonts[2].breakLines(wrappedText, 220);
                        pageId = 6;
                        break;
                    case 5:
                        GameCanvas.loadFont(2,"/textypo.png" ,(byte)12 ,(byte)5 ,charCodes ,
                        glyphAdvance, glyphHeight, glyphU, glyphV, (byte)62, (byte)1, 176, 208);
                        wrappedText = GameCanvas.fonts[2].encode("ARE YOU SCARED ?");
                        textLineOffsets=GameCanvas.fonts[2].breakLines(wrappedText, 220);

                        pageId = 7;
                        break;
                    default:
                        break;
                        
                }
                // Runs for every confirm press, including a selectedItem with no case, which just
                // re-runs setPage for the current page.
                setPage(pageId);
            }
            
            break;
            
        case 3:
            // 0x10000 goes back to the main menu here and on most other pages. scrollText still
            // runs in the same call.
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
            }
            scrollText();
            break;
        case 4:
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
            }
            break;
        case 5:
            // OK only moves the page into its waiting state; paint then starts the loader after
            // its delay.
            if ((GameCanvas.keysPressed & 0x8000) != 0 && scoresFetched == false) {
                scoresFetched = true;
            }
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                // BACK stops any transfer and clears every hall of fame flag, so the next visit
                // starts again at the explanation text.
                ScoreLoaderThread.cancel();
                loaderThread = null;
                waitFrames = 0;
                scoresLoaded = false;
                loaderStarted = false;
                scoresFetched = false;
                setPage(2);

            }
            scrollText();
            break;
        case 6:
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
            }
            scrollText();

            break;
        case 7:
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
            }
            // OK quits. A best score from the current game is stored only if it beats highScore,
            // and the sound setting is copied into the records before game.quit.
            if ((GameCanvas.keysPressed & 0x8000) != 0) {
                if(game.zombieGame!=null){
                    if(game.zombieGame.bestScore>highScore){

                    GameCanvas.records.highScore =highScore= game.zombieGame.bestScore;
                    
                }
                }
                GameCanvas.records.soundEnabled = GameCanvas.sound.enabled;
                game.quit();
            }
            break;
        case 10:
            // OK with an empty name does nothing. Otherwise the name is inserted at the rank found
            // by startNameEntry and the submit page opens.
            if ((GameCanvas.keysPressed & 0x8000) != 0) {
                if (nameBuffer.length() > 0) {
                    enteredName = nameBuffer.toString();
                    nameBuffer.setLength(0);
                    GameCanvas.records.insert(scoreRank, pendingScore, enteredName);
                    setPage(11);
                }
            }
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
            }
            // Deletes one character per press; an empty buffer is left as it is.
            if ((GameCanvas.keysPressed & 0x40000) != 0) {
                if (nameBuffer.length() > 0) {
                    nameBuffer.setLength(nameBuffer.length() - 1);
                }
            }
            // bits 0x1..0x200 are the number keys 0-9; pressing the same key again
            // before cursorBlink runs out cycles the last character
            if ((GameCanvas.keysPressed & 1) != 0) {

                // Three outcomes: append the key's first character, ignore the press, or cycle the
                // last character. Key 0 has only '0', so a cycle rewrites it with '0' again.
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 0 || (lastKeyGroup == 0 && cursorBlink == 0))) {
                    lastKeyGroup = 0;
                    charIndex = 0;
                    nameBuffer.append(key0Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key0Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key0Chars[charIndex]);
                }
                // Every press restarts the timeout, even one that changed nothing.
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 2) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 1 || (lastKeyGroup == 1 && cursorBlink == 0))) {
                    lastKeyGroup = 1;
                    charIndex = 0;
                    nameBuffer.append(key1Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key1Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key1Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 4) != 0) {
                try {
                    // Worked example under 8 characters. With an empty buffer, key 2 appends 'a'
                    // and sets lastKeyGroup to 2. A second press before cursorBlink reaches 0
                    // fails the first test, since it is the same key and the timeout is still
                    // running, and the second test, since the buffer is under 8. charIndex then
                    // becomes 1 and 'a' becomes 'b'. Two more quick presses give '2', then 'a'
                    // again.
                    if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 2 || (lastKeyGroup == 2 && cursorBlink == 0))) {
                        
                        lastKeyGroup = 2;
                        charIndex = 0;
                        nameBuffer.append(key2Chars[charIndex]);
                    } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                    } else {
                        
                        if (charIndex < (key2Chars.length - 1)) {
                            charIndex++;
                        } else {
                            charIndex = 0;
                        }
                        nameBuffer.setCharAt(nameBuffer.length() - 1, key2Chars[charIndex]);
                        
                    }
                    cursorBlink = 20;
                } catch (Exception e) {
                    System.out.println("Exception " + e);
                }
            }
            if ((GameCanvas.keysPressed & 8) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 3 || (lastKeyGroup == 3 && cursorBlink == 0))) {
                    lastKeyGroup = 3;
                    charIndex = 0;
                    nameBuffer.append(key3Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key3Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key3Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 0x10) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 4 || (lastKeyGroup == 4 && cursorBlink == 0))) {
                    lastKeyGroup = 4;
                    charIndex = 0;
                    nameBuffer.append(key4Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key4Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key4Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 0x20) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 5 || (lastKeyGroup == 5 && cursorBlink == 0))) {
                    lastKeyGroup = 5;
                    charIndex = 0;
                    nameBuffer.append(key5Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key5Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key5Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 0x40) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 6 || (lastKeyGroup == 6 && cursorBlink == 0))) {
                    lastKeyGroup = 6;
                    charIndex = 0;
                    nameBuffer.append(key6Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key6Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key6Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 0x80) != 0) {
                // Keys 7 and 9 hold five characters, so one more press is needed before the cycle
                // wraps.
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 7 || (lastKeyGroup == 7 && cursorBlink == 0))) {
                    lastKeyGroup = 7;
                    charIndex = 0;

                    nameBuffer.append(key7Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key7Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key7Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 0x100) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 8 || (lastKeyGroup == 8 && cursorBlink == 0))) {
                    lastKeyGroup = 8;
                    charIndex = 0;
                    nameBuffer.append(key8Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key8Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key8Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            if ((GameCanvas.keysPressed & 0x200) != 0) {
                if (nameBuffer.length() < 8 && (nameBuffer.length() == 0 || lastKeyGroup != 9 || (lastKeyGroup == 9 && cursorBlink == 0))) {
                    lastKeyGroup = 9;
                    charIndex = 0;
                    nameBuffer.append(key9Chars[charIndex]);
                } else if (nameBuffer.length() >= 8 && (nameBuffer.length() != 8 || cursorBlink <= 0)) {
                } else {
                    if (charIndex < (key9Chars.length - 1)) {
                        charIndex++;
                    } else {
                        charIndex = 0;
                    }
                    nameBuffer.setCharAt(nameBuffer.length() - 1, key9Chars[charIndex]);
                }
                cursorBlink = 20;
            }
            
            break;
        case 11:
            if ((GameCanvas.keysPressed & 0x8000) != 0) {
                try {
                    // OK starts a mode 1 transfer in the background. The finally block returns to
                    // the menu whether or not the thread started.
                    loaderThread = new ScoreLoaderThread(1);
                    loaderThread.start();

                } catch (Exception e) {
                    System.out.println("error in connection " + e);
                } finally {
                    setPage(2);
                }
            }

            // CANCEL skips submission; the score was already stored by page 10.
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
            }
            scrollText();
            break;

        // Sound options. optionRow 0 is the volume row and 1 is the on/off row; the 0x400 and
        // 0x800 bits move between them. Volume steps by 10, up to at most 100.
        case 42:
            if ((GameCanvas.keysPressed & 0x2000) != 0) {
                if (GameCanvas.optionRow == 0) {
                    if (GameCanvas.sound.volume < 100) {
                        GameCanvas.sound.volume += 10;
                        progressBar+=10;
                    }

                    GameCanvas.sound.applySettings();
                }
                // Runs on any press of this key, whichever row is selected: once the volume is at
                // least 3, sound is reset and turned on.
                if (GameCanvas.sound.volume >= 3) {
                    GameCanvas.sound.reset();
                    GameCanvas.sound.enabled = true;
                }
            }
            if ((GameCanvas.keysPressed & 0x1000) != 0 && GameCanvas.optionRow == 0) {
                if (GameCanvas.sound.volume > 1) {
                    GameCanvas.sound.volume -= 10;
                    progressBar-=10;
                    // A step down that lands at 3 or less pins the volume to 1 and the bar to 0.
                    // For example, at volume 10 one step gives 0, which becomes 1 with the bar at
                    // 0, and sound is then turned off.
                    if (GameCanvas.sound.volume <= 3) {
                        GameCanvas.sound.volume = 1;
                        progressBar=0;
                    }
                }
                if (GameCanvas.sound.volume <= 3) {
                    GameCanvas.sound.reset();
                    GameCanvas.sound.enabled = false;
                }
                GameCanvas.sound.applySettings();
            }
            if ((GameCanvas.keysPressed & 0x400) != 0 && GameCanvas.optionRow == 1) {
                GameCanvas.optionRow = 0;
            }
            if ((GameCanvas.keysPressed & 0x800) != 0 && GameCanvas.optionRow == 0) {
                GameCanvas.optionRow = 1;
            }
            // Confirm toggles sound only on row 1, but on either row it re-applies the current
            // settings, resetting the player first when sound is off.
            if ((GameCanvas.keysPressed & 0x4020) != 0) {
                if (GameCanvas.optionRow == 1) {
                    GameCanvas.sound.enabled = !GameCanvas.sound.enabled;
                }
                if (GameCanvas.sound.enabled) {
                    GameCanvas.sound.applySettings();

                } else {
                    GameCanvas.sound.reset();
                    GameCanvas.sound.applySettings();
                }
            }
            if ((GameCanvas.keysPressed & 0x10000) != 0) {
                setPage(2);
                
            }
            break;
            
        default:
            break;
    }

}


   /**
    * Greedy word wrap. A word is moved to the current line when its trailing space is read, if the
    * combined width in smallFont is under lineWidth - 10. Otherwise the line is emitted and the
    * word starts a new one. A '^' emits the current line while a partly read word carries over.
    * For example, "A ^B" gives the lines "A " and "B". Lines keep the space after each word.
    */
   public final static Vector wrapText(String parsedText, int lineWidth) {
        Vector lines = new Vector(0);

        int len = parsedText.length();
        int i = 0;
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        char ch;
        while (i < len) {
            ch = parsedText.charAt(i++);
            if (ch == '^') {
                lines.addElement(line.toString());
                line.delete(0, line.length());
                continue;

            }
            if (ch == ' ') {
                word.append(ch);
                if (smallFont.stringWidth(line.toString()+word.toString()) < (lineWidth- 10)) {
                    line.append((Object) word);
                    word.delete(0, word.length());
                } else {
                    lines.addElement(line.toString());
                    line.delete(0, line.length());
                    line.append((Object) word);
                    word.delete(0, word.length());
                }
            } else {
                word.append(ch);
            }
        }
        // The last word has no trailing space, so it is placed here. It joins the last line if it
        // fits, or else becomes a line of its own.
        if (smallFont.stringWidth(line.toString()+word.toString()) < (lineWidth - 10)) {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            line.append((Object) word);
            lines.addElement(line.toString());
        } else {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            lines.addElement(line.toString());
            lines.addElement(word.toString());
        }
        return lines;
    }

    /**
     * Sets the scroll range for a list of lines at 15 px each. For 12 lines and a 100 px page,
     * contentHeight is 180 and maxScroll is 80, so scrollOffset may range from -80 to 0. The view
     * always restarts at the top.
     */
    protected final static void setTextLines(Vector textLinesVector, int pgHeight) {
        pageHeight = pgHeight;
        contentHeight = textLinesVector.size() * 15;
        maxScroll = contentHeight - pageHeight;
        scrollOffset = 0;
        textLines = textLinesVector;
    }

     protected final static void paintTextLines( Graphics g, int startY) {

        GameCanvas.fonts[2].setClip( 0,startY ,176 ,pageHeight );
        for (int i = 0; i < textLines.size(); i++) {
            int currentY = 0;
            if ((currentY = (i * 15) + scrollOffset + startY) < (startY-15)) {
                continue;
            } else if (currentY > (startY + pageHeight+100)) {
                break;
            } else if (currentY > (startY - 12) && currentY < (startY + pageHeight)) {
               GameCanvas.fonts[2].drawString(g,(String) textLines.elementAt(i), 88, currentY,Graphics.TOP | Graphics.HCENTER,false);
            }
        }
        // The font clip is reset here so the arrows, which lie outside the text window, can be
        // drawn.
        g.setClip(0, 0, 176, 208);

        // Up arrow whenever the view is scrolled down; down arrow at y 178 while more text lies
        // below. Text shorter than the page gets neither.
        if (scrollOffset != 0) {
            g.drawImage(arrowUpImage, 88, (startY - 15), Graphics.TOP | Graphics.HCENTER);
        }
        if (scrollOffset > (-maxScroll)) {
            g.drawImage(arrowDownImage, 88, 178, Graphics.TOP | Graphics.HCENTER);
        }
    }


     /**
      * Scrolls from held keys. Both tests in each pair match the same mask, so a held key moves
      * the text 6 px per call; the offset is then clamped to the range set by setTextLines.
      */
     protected final static void scrollText() {

        if ((GameCanvas.keysHeld & 0x900) != 0) {
            scrollOffset -= 2;
        }
        if ((GameCanvas.keysHeld & 0x900) != 0) {
            scrollOffset -= 4;
        }
        if ((GameCanvas.keysHeld & 0x404) != 0) {
            scrollOffset += 2;
        }
        if ((GameCanvas.keysHeld & 0x404) != 0) {
            scrollOffset += 4;
        }
        // The upper clamp runs last, so text shorter than the page (maxScroll negative) stays at 0.
        if (scrollOffset < (-maxScroll)) {
            scrollOffset = (-maxScroll);
        }
        if (scrollOffset > 0) {
            scrollOffset = 0;
        }
    }

/**
 * Draws the menu labels in font 1 with the highlight panel behind the selected row. After a game
 * has started, entry 0 of the passed array is rewritten, and that array is the shared menuItems,
 * so the new label persists.
 */
public static final void paintMenu(Graphics g,String[] options){
    if(GameCanvas.gameStarted){

        if(ZombieGame.playing){

            options[0] = "PLAY AGAIN";

        }else{
            options[0] = "RESUME";

        }

    }
    // Rows are 22 px apart starting at y 43. For example, row 2 has its label at y 87 and, if
    // selected, the panel at y 84.
    for (int i = 0; i < options.length; i++) {

        if (i == selectedItem) {

            // The highlight panel steps 22 px per row like the labels, 3 px above its label.
            g.drawImage(panelImage, 8, 40 + i * 22, Graphics.TOP | Graphics.LEFT);
            GameCanvas.fonts[1].drawString(g, options[i], 88, 43 + i * 22, Graphics.TOP | Graphics.HCENTER, true);
        } else {
            
            GameCanvas.fonts[1].drawString(g, options[i], 88, 43 + i * 22, Graphics.TOP | Graphics.HCENTER, true);

        }
    }
}

/**
 * Left soft-key label, anchored bottom-left at (2, 186) in font 2.
 */
public static final void paintLeftSoftKey(Graphics g, String s) {
        GameCanvas.fonts[2].drawString(g, s, 2, 186, Graphics.BOTTOM | Graphics.LEFT, true);
    }

    /**
     * Right soft-key label, anchored bottom-right at (174, 186) in font 2.
     */
    public static final void paintRightSoftKey(Graphics g, String s) {
        GameCanvas.fonts[2].drawString(g, s, 174, 186, Graphics.BOTTOM | Graphics.RIGHT, true);
    }

    /**
     * Lists the locally stored records in font 2, in rows 20 px apart from y 65. The names array
     * sets the row count and the scores array is read at the same index.
     */
    private static final void paintScores(Graphics g) {
        GameCanvas.fonts[2].drawString(g, "Name",64, 45,Graphics.TOP | Graphics.HCENTER,true);
        GameCanvas.fonts[2].drawString(g, "Score", 108, 45,Graphics.TOP | Graphics.HCENTER,true);
         int j = GameCanvas.records.names.length;
            for (int i = 0; i < j; i++) {
                GameCanvas.fonts[2].drawString(g, GameCanvas.records.names[i], 64, 65 + (i * 20),Graphics.TOP | Graphics.HCENTER,true);
                GameCanvas.fonts[2].drawString(g, new StringBuffer().append("").append(GameCanvas.records.scores[i]).toString(), 108, 65 + (i * 20),Graphics.TOP | Graphics.HCENTER,true);
               
            }
       
    }

/**
 * Called with a finished game's score. If findRank gives a position, a fresh name buffer is made
 * and the name entry page opens. Otherwise the menu opens with the first row selected.
 */
protected final void startNameEntry(int score) {
        pendingScore = score;
        enteredName = "";
        scoreRank = -1;
        scoreRank = GameCanvas.records.findRank(score);
        if (scoreRank != -1) {
            
            // Prints the first five records to the console, so the records must hold at least five
            // entries.
            for(int i = 0;i<5;i++){
                System.out.println(""+GameCanvas.records.names[i]+"   "+GameCanvas.records.scores[i]);

            }

            nameBuffer = new StringBuffer();
            setPage(10);

        } else {
            selectedItem = 0;
            setPage(2);

        }
    }

/**
 * Draws the downloaded top-ten table over a cleared screen in columns at x 15, 50 and 120, with
 * rows 15 px apart from y 25. Slots whose name or score is null are skipped.
 */
public static final void paintHallOfFame(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 176, 208);
        GameCanvas.fonts[2].drawString(g, "No.", 15, 10,Graphics.TOP | Graphics.LEFT,true);
        GameCanvas.fonts[2].drawString(g, "Name", 50, 10,Graphics.TOP | Graphics.LEFT,true);
        GameCanvas.fonts[2].drawString(g, "Score", 120, 10,Graphics.TOP | Graphics.LEFT,true);
        for (int i = 0; i < playerNames.length; i++) {
            if (playerNames[i] != null && playerScores[i] != null) {
                GameCanvas.fonts[2].drawString(g, "" + (i + 1) + ".", 15, (25 + (i * 15)),Graphics.TOP | Graphics.LEFT,true);
                GameCanvas.fonts[2].drawString(g, playerNames[i], 50, (25 + (i * 15)),Graphics.TOP | Graphics.LEFT,true);
                GameCanvas.fonts[2].drawString(g, playerScores[i], 120, (25 + (i * 15)),Graphics.TOP | Graphics.LEFT,true);
            }
        }

    }

// parses "name~~score~~name~~score..." into the hall of fame tables
static final void parseScores(String scoreString) {
        // Every slot is reset first, so a reply with fewer than ten entries leaves the remaining
        // rows as "empty" and "--".
        for (int i = 0; i < 10; i++) {
            playerNames[i] = "empty";
            playerScores[i] = "--";
        }
        String tempScore = null;
        String currentScore = null;
        // This reply means there are no entries; the page still switches to showing the
        // placeholder table.
        if ((currentScore = scoreString.trim()).equals("null~~null")) {
            scoresLoaded = true;
            return;
        }
        int k = 0;
        // Each pass takes one name and one score, and every field, the last score included, must
        // be followed by "~~". For "ab~~50~~cd~~40~~", the first pass stores "ab" and "50" and
        // leaves "cd~~40~~". The second stores "cd" and "40" and leaves "", which ends the loop.
        while (currentScore.length() > 2) {
            tempScore = currentScore.substring(0, currentScore.indexOf('~'));
            playerNames[k] = tempScore;
            tempScore = currentScore.substring(tempScore.length() + 2, currentScore.length());
            currentScore = tempScore.substring(0, tempScore.indexOf('~'));
            playerScores[k] = currentScore;
            currentScore = tempScore.substring(currentScore.length() + 2, tempScore.length());
            k++;
        }
        // Setting this flag is what moves the hall of fame page from its waiting message to the
        // table.
        scoresLoaded = true;

    }


}
