/*
 * Fills a shared lookup table with Czech text for the client's user interface, keyed by English
 * phrases or short identifiers. The constructor and the static reloadStrings follow one path:
 * clear the static strs table, then register each pair through the inherited put method in source
 * order. Values keep the #1, #2 and #3 markers of their keys, so a caller's arguments can be
 * placed into the Czech sentence, though the Czech order or count of markers may differ from the
 * English. Near the end, put is called with a key alone and no Czech text.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Internationalized Strings
 */

public class czechStrings extends InternationalStrings {


    /**
     * Building an instance only runs the static reload, so each new object empties and refills the
     * same static table rather than holding strings of its own; two instances therefore share one
     * set of entries.
     */
    public czechStrings()
    {   reloadStrings();
    }

    /**
     * Static, so the table can be rebuilt without an instance. The clear must come first: without
     * it, keys loaded earlier and not listed below would stay in strs next to the Czech ones.
     */
    public static void reloadStrings()
    {   strs.clear();
        //====================================================================
        //  Global Strings to be Internationalized
        //
        put("fontfamily",       "sansserif");
        // Rules keeps the English word as its Czech value, so looking it up returns the key text
        // unchanged.
        put("Rules",            "Rules");

        //------------------------------------------------------
        //  LobbyClient
        //
        put("#1 invites #2 to join room #3", "#1 zve #2 do místnosti #3.");
        // A value may reword a sentence freely as long as its markers stay: here the single marker
        // #1 moves from the start of the English key to the end of the Czech value.
        put("#1 has been muted, by a consensus of the players", "Hráči se dohodli na umlčení hráče #1");
        // welcome is an identifier rather than English text, so a caller must use exactly this
        // lowercase word; the value has no marker.
        put("welcome",      "Vítá vás server Telsazo");

        //------------------------------------------------------
        //  Server
        //
        put("website",
                           "#1 www.boardgames.example");
        // Like website above it, this value starts with #1 although the key has no marker, so
        // whatever fills #1 opens the Czech sentence.
        put("enterMessage","#1 je v lobby.");
        put("in #1",       "v #1");
        // The doubled sign in ##1 is copied unchanged into the value, so the Czech text keeps the
        // same marker form as the key.
        put("Move ##1",    "Tah ##1");
        put("Joining as a spectator",
                           "#1 je zde jako divák.");
        put("enters the room",
                           "#1 je v místnosti.");
        put("#1 is taking over for #2",
                           "#1 přebírá za hráče #2.");
        // The value uses only #1 and #3; whatever is given for #2 does not appear in the Czech
        // text.
        put("#1 is taking over playing #2 for #3",
                           "#1 přebírá a hraje za hráče #3.");
        put("#1 deliberately quit","#1 opouští úmyslně hru.");
        put("#1 has quit and become a spectator",
                           "#1 opouští hru a stává se divákem.");
        put("#1 killed due to #2",
                           "#1 se odpojuje z důvodu #2.");
        put("quitting",    "#1 odchází z místnosti.");
        put("#1 quit",     "#1 odchází z lobby.");
        // The version marker #1 stays at the end of the sentence in both languages.
        put("Welcome to Game client, version #1",
                           "Vítá vás herní klient, verze #1");
        // Tie messages for three and for two players are separate keys, so the caller chooses the
        // key by how many names it has; the two-player value adds a note that rankings do not
        // change.
        put("Game Over! #1 #2 and #3 tie.",
                           "Konec hry! Hra končí pro hráče #1, #2 a #3 nerozhodně.");
        put("Game Over! #1 and #2 tie.",
                           "Konec hry! Hra končí pro hráče #1 a #2 nerozhodně. Počty bodů hráčů se nemění.");
        put("Game Over! #1 and #2 tie.",
                           "Konec hry! Hra končí pro hráče #1 a #2 nerozhodně. Počty bodů hráčů se nemění.");
        // Singular and plural keys (point versus points) are distinct entries, yet both map to the
        // same Czech text using the abbreviation b., so the caller's choice between them makes no
        // difference in Czech.
        put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.",
                           "Konec hry! #1 a #2 vítězí o #3 b. Počty bodů hráčů budou aktualizovány.");
        put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.",
                           "Konec hry! #1 a #2 vítězí o #3 b. Počty bodů hráčů budou aktualizovány.");
        // The one-winner endings follow the same pattern with #1 as the winner and #2 as the
        // margin, so a margin of 3 reads Konec hry! X vítězí o 3 b.
        put("Game Over! #1 wins by #2 points, and the rankings page will be updated.",
                           "Konec hry! #1 vítězí o #2 b. Počty bodů hráčů budou aktualizovány.");
        put("Game Over! #1 wins by #2 point, and the rankings page will be updated.",
                           "Konec hry! #1 vítězí o #2 b. Počty bodů hráčů budou aktualizovány.");
        // The four launch keys each place the room marker #1 into a sentence saying what the room
        // opens for: chat, watching, play or review.
        put("launchChat",  "Místnost #1 se otevírá pro chat.");
        put("launchspectator",
                           "Místnost #1 se otevírá pro sledování hry.");
        put("launchGame",  "Místnost #1 se otevírá pro hru.");
        put("launchReview","Místnost #1 se otevírá pro prohlížení odehraných her.");

        //------------------------------------------------------
        //   LobbyFrame
        //
        put("Session #1: state unknown.",
                            "Hra č. #1: stav neznámý.");
        // Session keys end in trailing spaces, two for most states and one for the private state,
        // and their values repeat the same spacing so text added after them keeps its gap.
        put("Session #1 is idle.  ",
                            "Hra č. #1 je nečinná.  ");
        put("Session #1 is being launched.  ",
                            "Hra č. #1 se spouští.  ");
        put("Session #1 is active.  ",
                            "Hra č. #1 je aktivní.  ");
        put("Session #1 is private. ",
                            "Hra č. #1 je neveřejná. ");
        // The Czech value drops the word Session and lets #1 stand alone at the start.
        put("Session #1 is displaying the map of players real locations",
                            "#1 zobrazuje skutečné umístění jednotlivých hráčů na mapě.");
        // Markers may appear in a different order from a sentence's natural reading: this value
        // places #2 before #1, so with #1 as X and #2 as Y it reads hrát barvou Y za hráče X.
        put("play",         "hrát barvou #2 za hráče #1");
        // The key has no markers but the value needs two, so a caller must supply both #1 and #2
        // for the text to be complete.
        put("Invite",       "Hráč #1 je zván do místnosti #2");
        put("Accept chat from #1",
                            "Akceptovat chat od hráče #1");
        put("Ignore chat from #1",
                            "Ignorovat chat od hráče #1");
        put("Selecting game: #1",
                            "Výběr hry: #1");
        // Play #1 and Rejoin #1 both put a colon before the marker in Czech, so X gives Hrát s: X.
        put("Play #1",      "Hrát s: #1");
        put("Rejoin #1",    "Dohrát s: #1");
        put("Rejoin",       "Dohrát");
        put("noserver",     "Ztráta spojení se serverem");
        put("stillwaiting", "místnost se otevírá… čekejte prosím");
        put("noresponse1",  "Nebylo navázáno spojení se serverem.");
        // The second value is built from two string literals joined with +, which Java folds into
        // one constant string at compile time.
        put("noresponse2",  "Je možné, že došlo k přerušení připojení k síti "
                           +"nebo spojení brání firewall.");
        put("nolobby",      "Bohužel není možné vstoupit do lobby. Asi je plno.");
        put("getname1",     "Pro vstup do lobby napište jméno, které chcete "
                           +"jako hráč používat.");
        // The rule about four characters and allowed letters is only message text here; nothing in
        // this class checks a name against it.
        put("getname2",     "Jméno musí obsahovat nejméně 4 znaky. "
                           +"Používejte pouze a-z, A-Z, 0-9 a mezeru.");
        put("Submit",       "Potvrdit");
        // The value keeps two leading spaces, so it stays separated from any text placed directly
        // before it.
        put("timeoutWarning","  Lobby bude za minutu uzavřena z důvodu nečinnosti.");
        put("Lobby shutdown...", "Lobby se uzavírá…");
        put("News",         "Novinky");
        put("Lobby",        "Lobby");
        put("Error",        "Chyba");
        put("Hint",         "Info");
        put("Active in",    "Aktivní v");
        put("Waiting in",   "Čeká v");
        put("your name",    "vaše jméno");
        put("(unknown)",    "(neznámý)");
        put("announceOption",
                            "Hlásit nové hráče");
        put("Join",         "Vstoupit");
        put("State unknown.",
                            "Stav neznámý.");
        // Ellipses in these values use the single … character, while some later values use three
        // separate dots.
        put("Launching...", "Spouští se…");
        put("Spectate",     "Sledovat");
        put("Spectator",    "Divák");
        put("Idle.",        "Nečinná.");
        put("Players",      "Hráči");
        put("player",       "hráč");
        put("Spectators",   "Diváci");
        // Both (unoccupied) here and (vacancy) further down map to the same Czech word, (volno).
        put("(unoccupied)", "(volno)");
        put("Start",        "Start");

        //------------------------------------------------------
        //      SessionFrame
        //
        put("and",          " a ");
        put("No players.",  "Žádní hráči");
        // Keys ending in a space or colon-space act as prefixes; their values also end in a space,
        // so a following name stays separated.
        put("Player is ",   "Hráč ");
        put("Players are: ","Hráči: ");
        put("No spectators.",
                            "Žádní diváci");
        put("Spectator is: ",
                            "Divák: ");
        put("Spectators are: ",
                            "Diváci: ");
        // loaderr ends with a colon and a space so an error text can follow it directly.
        put("loaderr",      "Při načítání došlo k chybě: ");

        //------------------------------------------------------
        // LoaderFrame
        put("Connection error",
                            "Chyba spojení");
        // The value opens with a space and three dots, matching a message that continues an
        // earlier line of text.
        put("Reconnecting", " ...pokus o nové připojení…");
        put("connecting",   "Připojování k");
        put("reconok",      "… pokus o nové připojení byl úspěšný.");
        put("nolaunch",     "Server není připojen a hlásí");

        //------------------------------------------------------
        // Game
        put("Time is ",     "Čas: ");

        //------------------------------------------------------
        // MessageFrame
        put("savedmsg",     "Hra uložena jako #1");
        put("Message log:", "Zpráva:");
        // <<gap>> maps to itself, so the marker text is identical in both languages.
        put("<<gap>>",      "<<gap>>");
        put("badMsg",       "server nerozumí");
        put("guest",        "návštěvník");
        put("Type your message here.",
                            "Sem vepište text zprávy.");
        put("Send",         "Odeslat");

        //------------------------------------------------------
        //   Frame
        put("User ",        "Uživatel");
        put("Options",      "Možnosti");
        put("Actions",      "Akce");
        put("Sound",        "Zvuk");

        //------------------------------------------------------
        // BoardPanel
        //
        put("PLAY",         "HRAJE");
        // PLAY and WAIT are upper-case status words shown on the board.
        put("WAIT",         "ČEKÁ");
        // The ampersand stays on the same side in both FORCED variants, so either can be joined to
        // another status word.
        put("FORCED &",     "POVINNÝ TAH &");
        put("& FORCED",     "& POVINNÝ TAH");
        put("LIMBO",        "V LIMBU");
        put("You have been disconnected",
                            "Došlo ke ztrátě spojení.");
        put("Calling server...",
                            "Kontaktuje se server...");

        //------------------------------
        put("Wait for opponents to arrive.",
                            "Počkejte na příchod protihráčů.");
        put("Wait while the other players choose their initial tiles",
                            "Počkejte na vylosování hracích kamenů pro ostatní hráče.");
        put("player ",      "hráč");
        put("mouse tracking disabled",
                            "Sledování pohybu myši bylo vypnuto.");

        //------------------------------
        // BoardListener
        put(" Unexpected message: ",
                            " Nečekávaná zpráva: ");
        // The Czech value adds opět, meaning the game continues again after a pause.
        put("the game has resumed",
                            "Hra opět pokračuje.");
        put("Take Over Playing", "Převzít hru");
        put("Become a Spectator","Stát se divákem");
        put("Let The Robot Play","Nechat robota dohrát hru");

        //------------------------------
        // BoardPanel, GameFrameHandler
        put("(vacancy)",    "(volno)");
        put("Game in progress...",
                            "Hra běží…");
        put("Updating the rankings failed",
                            "Nepodařilo se aktualizovat počty bodů hráčů.");

        //------------------------------
        // Placement rule messages
         put("No Tiles are left in the bag:",
                            "Došly hrací kameny.");
         // Placement rule messages are keyed by their full English sentence, so any change to that
         // wording where it is looked up needs the same change to the key here.
         put("You may play anywhere as long as the colours match",
                            "Kameny lze pokládat všude, pokud linie barevně navazují.");
         put("Can't place an isolated tile.",
                            "Nelze položit osamocený hrací kámen.");
         put("Mismatched links.",
                            "Linie barevně nesouhlasí.");
         // The Czech text calls the space a forced (povinné) space, matching the wording of the
         // forced-tile rules around it.
         put("An invalid space is being created.",
                            "Vzniklo nepovolené povinné místo.");
         put("A forced tile must be played in a forced space.",
                            "Hrací kámen určený pro povinné místo je nutné položit na povinné místo. Nelze ho použít jinde.");
         put("Can't place a tile on a controlled side [grayed spaces].",
                            "Kameny nelze pokládat podél kontrolované strany (šedá místa).");
         put("Click on the blue dot in the tile rack to commit to this tile placement",
                            "Tah se potvrzuje kliknutím na modrý puntík v místě, odkud byl kámen odebrán.");
         put("A forced space (indicated by a colored dot) must be filled if possible.",
                            "Povinné místo (označené barevným puntíkem) je nutné zaplnit.");
         put("To make your move, drag a tile from the left tile track onto the board",
                            "Tah se provede přesunutím hracího kamene z levé strany na hrací plochu.");
         put("Played tile must be in a valid position.",
                            "Kámen lze položit pouze tak, aby to neodporovalo pravidlům.");

         put("Moves are coming in",
                            "Hrají se další tahy.");
         put("Messages",    "Zprávy");
         // Menu labels are short English phrases mapped to short Czech phrases.
         put("Track Mice",  "Zobrazovat pohyb myši");
         put("Table Mode",  "Stolní varianta");
         put("See Own Hints",
                            "Zobrazovat vlastní info");
         put("See Opponent Hints",
                            "Zobrazovat info pro soupeře");
         put("See Player Comments",
                            "Zobrazovat komentáře hráčů");
         put("See Spectator Comments",
                            "Zobrazovat komentáře diváků");

         put("Joint Review", "Společné prohlížení");
         put("Joint review mode is requested",
                            "Je vyžádán režim společného prohlížení.");
         put("Joining in Joint review",
                            "Probíhá připojení ke společnému prohlížení");

        //------------------------------------------------------
        //  GoalNewGame
        //
        put("Game",         "Telsazo");
        // The timeout messages have no markers, so they read the same in every session.
        put("Timeout in 1 minute.",
                            "Za minutu dojde k odpojení.");
        put("Game timed out.  Session has ended.",
                            "Časová prodleva při hře.  Proběhlo odpojení.");

        //------------------------------------------------------
        //  GoalBlackChat
        //
        put("Chat Room",    "Chatovací místnost");
        put("Members",      "Diskutující");
        put("private room", "Neveřejná místnost");

        //------------------------------------------------------
        //  GoalReview
        //
        put("Review Room",  "Přehrávání");
        put("Loading game file",
                            "Načítá se soubor hry");
        put("Show Counts",  "Zobrazovat počty kamenů");

        //------------------------------------------------------
        //  GoalMapBoard
        //
        put("Yellow",       "Žlutá");
        // Colour names are given in the feminine form, agreeing with the Czech word barva.
        put("Green",        "Zelená");
        put("Blue",         "Modrá");
        put("Red",          "Červená");

        //------------------------------------------------------
        //  GoalDoublesTable, GoalMasterBoard
        //
        put("Doubles Room", "Čtyřhra");
        put("Master Room",  "Mistrovská hra");
        put("Master ranked players can play",
                            "V této místnosti mohou hrát mistři.");
        // The room descriptions in this group are whole sentences with no markers.
        put("Teams of two players can play",
                            "Hrají týmy o dvou hráčích.");
        put("Anyone can play in this room",
                            "V této místnosti může hrát kdokoli.");
        put("partner",      "partner");

        //------------------------------------------------------
        //  Stock Challenge Room titles
        //
        put("Game Room",    "Hra");
        // Review Saved Games gets the same value as Review Room above, and Map of Player Locations
        // gets a single word.
        put("Review Saved Games",
                            "Přehrávání");
        put("Map of Player Locations",
                            "Mapa");
        put("Welcome to the Game Puzzles!",
                            "Vítají vás hlavolamy Telsazo!");
        put("Challenge Room", "Hon na robota");
        put("The Beat-the-Robot challenge",
                            "Hra o nejlepší výsledek proti robotovi");
        put("Robot plays first",
                            "Robot začíná");
        put("The robot challenge is not running",
                            "Hon na robota neběží.");

        //------------------------------------------------------
        //  Stock filters in challenges
        //
        put("No Chat",      "Žádné chatování");
        // The number 15 is part of the text itself; the Czech value speaks of master games alone.
        put("Please respect the 15 minute time limit",
                            "Mistrovské hry jsou omezeny 15 minutami.");
        put("This is now a private room",
                            "Tato místnost je nyní neveřejná.");
        put("This is now a public room",
                            "Tato místnost je nyní veřejná.");
        put("Colorblind",   "Barvoslepá varianta");
        put("No Challenges","Žádné zvaní do hry");
        // automute uses #1 for the name of the player who is muted.
        put("automute",     "Automatické umlčení hráče #1");
        put("NoColor",      "Není vybrána barva.");

        //------------------------------------------------------
        // Games with text chat and Invitations
        //
        put("Unranked Room",
                            "Nebodovaná hra");
        put("Games do not affect your Ranking",
                            "Hry nemají vliv na váš počet bodů.");
        put("Invite players to this room",
                            "Pozvat hráče do této místnosti");

        //------------------------------------------------------
        // Game
        put("Game Over! The score is tied.",
                            "Konec hry! Hra končí nerozhodně.");
        // The plural key keeps the abbreviation b. as in the ranked endings, so a margin of 4
        // reads Konec hry! X vítězí o 4 b.
        put("Game Over! #1 wins by #2 points.",
                            "Konec hry! #1 vítězí o #2 b.");
        // Unlike the ranked endings earlier, this singular key maps to bod rather than b., so a
        // margin of 1 reads Konec hry! X vítězí o 1 bod.
        put("Game Over! #1 wins by #2 point.",
                            "Konec hry! #1 vítězí o #2 bod.");
        put("Join only if Invited",
                            "Hra pouze pro pozvané");
        put("Tournament Game", "Turnajová hra");
        // Both challenge toggles put the player name #1 in parentheses at the end.
        put("No challenges from #1", "Zakázat pozvání od tohoto hráče (#1)");
        put("Allow challenges from #1", "Povolit pozvání od tohoto hráče (#1)");
        put("Select Game",  "Výběr hry");
        put("Show Text",    "Zobrazovat text");
        // #1 and #2 keep their order, so colour X with score 12 reads Konečné skóre pro barvu X:
        // 12.
        put("#1 final score is #2", "Konečné skóre pro barvu #1: #2.");

        //------------------------------------------------------
        //  Telsazo Puzzle
        //
        put("Congratulations, you have finished the puzzle.","Blahopřejeme, vyřešili jste hádanku.");
        // Both wordings of the congratulation, with the and with this, map to the same Czech
        // sentence.
        put("Congratulations, you have finished this puzzle.",
                            "Blahopřejeme, vyřešili jste hádanku.");
        put("Fetching statistics for this puzzle.",
                            "Načítání statistik pro tuto hádanku.");
        put("You have found a solution to part #1 (of #2) of the puzzle",
                            "Vyřešili jste část #1 (ze #2) hádanky.");
        // The caller chooses among three duration keys: seconds alone, the fixed one-minute form
        // with #1 as seconds, and the general form with minutes in #1 and seconds in #2; 2 minutes
        // 5 seconds gives 2 min 5 s.
        put("#1 seconds", "#1 s");
        put("1 minute #1 seconds", "1 min #1 s");
        put("#1 minute #2 seconds", "#1 min #2 s");

        put("Typical solution time for this puzzle is #1.",
                            "Řešení této hádanky obvykle trvá #1.");
        put("Your solution took #1",
                            "Vaše řešení trvalo #1.");
        // The Czech value puts a space before the percent sign, so 40 gives lepší než 40 %.
        put("Your time is better than #1% of the times so far.",
                            "Váš čas je lepší než #1 % dosavadních pokusů.");
        put("The current record time for this puzzle is #1 among #2 total solutions",
                           "Aktuální rekord pro tuto hádanku je #1. Celkový počet úspěšných řešení: #2.");
        put("1 link doesn't match.",
                            "1 linie nenavazuje");
        // The plural key numbers its count #2 rather than #1, and the value follows it, so
        // whatever fills #2 becomes the number after the colon.
        put("#2 links don't match.",
                            "Počet nenavazujících linií: #2.");
        put("Many links don't match.",
                            "Mnoho linií nenavazuje.");
        put("You no longer have a solution to the puzzle.",
                            "Tuto hádanku již nemáte vyřešenou.");

        //------------------------------------------------------
        //  Play local game files
        //
        put("Game Selector", "Výběr odehraných her ");
        put("Match words:",  "Hledaná slova:");
        put("reading directory...",
                            "načítání adresáře...");
        put("Error reading directory",
                            "Chyba při načítání adresáře");
        put("Error reading file",
                            "Chyba při načítání hry");
        put("reading Zip directory...",
                            "načítání zazipovaného adresáře...");

        //------------------------------------------------------
        //  Invitations and color choice
        //
        put("Please Join Me", "Vstupte prosím");
        // Any Color starts with a lowercase letter in Czech, so it fits after other text.
        put("Any Color",    "libovolná barva");

        //------------------------------------------------------
        //  Table Mode Room
        //
        put("Table Mode Room", "Místnost pro stolní variantu");
        put("Like playing with real tiles",
                            "Hraní jako se skutečnými hracími kameny ");

        put("Your turn is not complete",
                            "Váš tah není ještě kompletní");
        put("Click on your clock to end your turn",
                            "Pro ukončení tahu klikněte na hodiny ");

        //------------------------------------------------------
        // Robot selection
        put("Select Robot",
                            "Vybrat robota");

        //------------------------------------------------------
        // Message when a game ends because of no moves.
        put("No Legal Moves! The game is a draw",
                            "Nelze položit hrací kámen dle pravidel! Hra končí nerozhodně");

    //------------------------------------------------------
    //  Date strings
    put("Jan #1#2#3", "#1. ledna, #2:#3 GMT");
    // Date keys run three markers together with no separator, while each value spreads them out;
    // with #1 as 5, #2 as 14 and #3 as 07 the February entry reads 5. února, 14:07 GMT.
    put("Feb #1#2#3", "#1. února, #2:#3 GMT");
    put("Mar #1#2#3", "#1. března, #2:#3 GMT");
    put("Apr #1#2#3", "#1. dubna, #2:#3 GMT");
    put("May #1#2#3", "#1. května, #2:#3 GMT");
    put("Jun #1#2#3", "#1. června, #2:#3 GMT");
    put("Jul #1#2#3", "#1. července, #2:#3 GMT");
    put("Aug #1#2#3", "#1. srpna, #2:#3 GMT");
    put("Sep #1#2#3", "#1. září, #2:#3 GMT");
    put("Oct #1#2#3", "#1. října, #2:#3 GMT");
    put("Nov #1#2#3", "#1. listopadu, #2:#3 GMT");
    put("Dec #1#2#3", "#1. prosince, #2:#3 GMT");

    put("launchfailed", "některý hráč se nepřipojil k hře");

    put("Message:", "Všem:");
    // MessageTo: has no marker in its key but #1 in its value, while Message: above has none in
    // either.
    put("MessageTo:", "Pro #1:");
    put("From #1", "od #1");

    put("Cafe Room", "Kavárna");
    put("Games with win/loss scoring and doubling",
"Hra s bodováním výhra/prohra a zdvojováním");
    // The handicap key and value are identical, leading space and dash included.
    put(" - handicap: #1", " - handicap: #1");
    put("Spread: #1", "Rozdělit: #1");
    put("Accept", "Akceptovat");
    put("Resign", "Odevzdat");
    put("DOUBLE", "ZDVOJENÍ");
    put("You have doubled your opponent", "Zdvojil jste soupeře");
    put("You have been doubled.", "Byl jste zdvojen");
    put("To accept the double, drag the cube back to your rack.",
"Akceptovat zdvojení přesunutím kostky k sobě");
    put("To resign the game, drag the cube to your opponent's rack.",
"Vzdát hru přesunutím kosky k soupeři");
    put("You have resigned the game", "Vzdáváte hru");
    put("Your opponent has resigned", "Váš soupeř vzdává hru ");
    put("#1 Resigned", "#1 vzdává");

    put("Better Graphics", "lepší grafika");
    put("White Background", "bílé pozadí");

    // This session state keeps the trailing space in its key, like the session states earlier.
    put("Session #1 is closing. ", "Hra #1 končí");
    put("Closing...", "Zavírá se...");

    put("Restart","Spustit znovu");

    put("resign the game","vzdát hru");

    put("...plus #1 more", "...o #1 více");

    // Played on #1 and Show info for #1 map to their own English text, so these lookups return
    // English.
    put("Played on #1","Played on #1");
    put("Show info for #1","Show info for #1");
    // From here on put gets only a key, with no Czech text given; what that form stores is decided
    // by the inherited method.
    put("Log in to #1");
    put("Your user name: ");
    put("Log in as a guest");
    put("Your password: ");
    put("Preferred Language");
    put("Login");
    put("Cancel");
    put("Register a new user");
    put("#1 Home Page");
    //------------------------------------------------------
    //  New User registration
    //
    put("Send feedback");
    put("Client version #1");
    put("Preferred version is #1");
    put("Your real name, or whatever");
    put("Your email address");
    put("Home Country");
    // The key contains escaped double quotes, so the quotation marks are part of the key's text.
    put("... or \"Planet Earth\"");
    put("Register");
    put("Your Password (again)");
    put("Save Password");

    put("Play Offline");
    put("Memory is Low");
    // reviewwelcome is the only two-argument entry in this run, and its value is English.
    put("reviewwelcome", "Telsazo offline game reviewer");
    // Angle brackets in <no one> are plain characters of the key.
    put("<no one>");
    put("Add a name");
    put("Remove a name");
    put("Review Games");
    put("Load Game");
    put("Save Game");
    put("Make Directory");
    put("Delete");
    put("Current Directory:");
    put("Record of game #1");
    put("Show Game Record");
    // Last entry of the reload; once it runs, strs holds every pair put since the clear.
    put("Email Game Record");

    }
}
