/*
 * Fills the static string table inherited from InternationalStrings with Danish text for the game
 * client. Each key is either the English message itself or a short identifier such as "welcome" or
 * "noserver". Creating an instance runs the base constructor and then reloadStrings, which empties
 * the table strs and refills it through a long run of put calls. Values reuse the #n markers from
 * their keys, sometimes in another order. Because strs is used from a static method it is static,
 * so every reader of it sees what the last reload left until something else changes it.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Declares no fields of its own. All its state is the inherited static table, so an instance
 * matters only because creating it triggers a reload.
 */
public class danishStrings extends InternationalStrings {
    /**
     * super() runs first, as Java requires, and then the table is refilled. Constructing a second
     * instance clears and refills it again with the same entries, so nothing piles up.
     */
    public danishStrings()
    {
        super();
        reloadStrings();
    }
    
    /**
     * Static, so the Danish table can be rebuilt without constructing an object. It takes nothing
     * and returns nothing, and works only through strs and the inherited put.
     */
    public static void reloadStrings()
    {
    	// Clearing before any put means nothing loaded earlier survives the reload. A key that is
    	// not listed below is therefore absent afterwards rather than keeping an older text.
    	strs.clear();
        // This entry is not a message. It stores a font family name in the same table, so it is
        // found by key like any text.
        put("fontfamily", "sansserif");
        // Here the key is the English text itself. Other entries, such as "welcome" below, use an
        // identifier, and the value is what the table holds for Danish.
        put( "Rules", "Rules");
        // The markers #1, #2 and #3 stand for arguments. The Danish value keeps all three, so none
        // is lost when the sentence is reworded.
        put( "#1 invites #2 to join room #3", "#1 inviterer #2 til rum #3");
        put( "#1 has been muted, by a consensus of the players", "#1 er blevet stoppet, i enighed blandt spillene");
        put( "welcome", "Velkommen til Telsazo lobbyen");
        put( "website", "#1 www.gamesite.example");
        put( "enterMessage", "#1 er kommet ind i lobbyen");
        put( "in #1", "i #1");
        // The double hash belongs to the key text and is copied unchanged, so key and value carry
        // the same ##1 sequence.
        put( "Move ##1", "Træk ##1");
        put( "Joining as a spectator", "#1 deltager som tilskuer");
        put( "enters the room", "#1 kommer ind i rummet");
        put( "#1 is taking over for #2", "#1 overtager for #2");
        put( "#1 is taking over playing #2 for #3", "#1 overtager spillet som #2 for #3");
        put( "#1 deliberately quit", "#1 har valgt af afslutte");
        put( "#1 has quit and become a spectator", "#1 har afsluttet og er blevet tilskuer");
        put( "#1 killed due to #2", "#1 er nedkoblet på grund af #2");
        put( "#1 quit", "#1 blev afbrudt");
        put( "Welcome to Game client, version #1", "Velkommen til Telsazo klientversion #1");
        put( "Game Over! #1 #2 and #3 tie.", "Spillet er slut! #1 #2 og #3 uafgjort.");
        // This value adds a clause about the ranking staying unchanged, which the English key
        // lacks. Compare the three-player tie above, which has no such clause.
        put( "Game Over! #1 and #2 tie.", "Spillet er slut! #1 og #2 uafgjort, og rangen forbliver uændret.");
        // Singular and plural are separate keys that share one Danish value, because Danish uses
        // "point" for both counts. Both forms therefore give the same text.
        put( "Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.", "Spillet er slut! #1 og #2 vinder med #3 point, og ranglisten vil blive opdateret.");
        put( "Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.", "Spillet er slut! #1 og #2 vinder med #3 point, og ranglisten vil blive opdateret.");
        put( "Game Over! #1 wins by #2 points, and the rankings page will be updated.", "Spillet er slut! #1 vinder med #2 point, og ranglisten vil blive opdateret.");
        put( "Game Over! #1 wins by #2 point, and the rankings page will be updated.", "Spillet er slut! #1 vinder med #2 point, og ranglisten vil blive opdateret.");
        // The three launch identifiers each take one marker, #1, and differ only in the verb
        // phrase in front of it.
        put( "launchChat", "Starter chatrummet i #1");
        put( "launchspectator", "Starter som tilskuer i #1");
        put( "launchGame", "Starter spillet i #1");
        put( "Session #1: state unknown.", "Session #1: ukendt tilstand.");
        // These session keys end in one or two spaces, and the values copy them exactly. A key
        // without the spaces would be a different string.
        put( "Session #1 is idle.  ", "Session #1 er ledig.  ");
        put( "Session #1 is being launched.  ", "Session #1 startes.  ");
        put( "Session #1 is active.  ", "Session #1 er aktiv.  ");
        put( "Session #1 is private. ", "Session #1 er privat. ");
        put( "Session #1 is displaying the map of players real locations", "Session #1 viser et kort over spillernes fysiske placering");
        // The value places #2 before #1, so the reading order differs from the order in which the
        // markers are numbered.
        put( "play", "spil med #2 - #1");
        put( "Invite", "Inviter #1 til rum #2");
        put( "Accept chat from #1", "Accepter chat fra #1");
        put( "Ignore chat from #1", "Ignorer chat fra #1");
        put( "This is now a private room", "Dette er nu et privat forum");
        put( "This is now a public room", "Dette er nu et offentligt forum");
        put( "noserver", "Lobbyen er ikke startet på serveren.");
        put( "stillwaiting", "starter stadig ... vent.");
        // The two numbered identifiers hold two separate sentences of one notice, stored as two
        // entries rather than one.
        put( "noresponse1", "Serveren svarer ikke.");
        put( "noresponse2", "Den kan være nede, eller der kan være en firewall der forhindrer forbindelsen.");
        put( "nolobby", "Desværre, adgang til lobbyen nægtet. Den er antagelig optaget.");
        // As with noresponse1 and noresponse2, the numeric suffix splits one prompt into two
        // stored sentences.
        put( "getname1", "For at forbinde dig til lobbyen, må du indtaste det navn du vil bruge når du spiller Telsazo.");
        put( "getname2", "Navnet skal være på mindst 4 karakterer. Brug kun a-z, A-Z, 0-9, samt mellemrum.");
        put( "Submit", "Udfør");
        // The value starts with two spaces, like the English key, so the text keeps that leading
        // gap.
        put( "timeoutWarning", "  Lobbyen lukker ned om 1 minut (ledig).");
        put( "Lobby shutdown...", "Lobbyen lukker ned ...");
        put( "News", "Nyt");
        put( "Lobby", "Lobbyen");
        put( "Error", "Fejl");
        put( "Hint", "Tip");
        put( "Active in", "Aktiv i");
        put( "Waiting in", "Venter i");
        put( "your name", "dit navn");
        put( "(unknown)", "(ukendt)");
        put( "announceOption", "Annoncering af nye deltagere");
        put( "Join", "Spil");
        put( "State unknown.", "Tilstand stadig ukendt");
        put( "Launching...", "Starter...");
        put( "Rejoin #1", "Genoptag #1");
        put( "Spectate", "Kik på");
        put( "Spectator", "Tilskuer");
        put( "Idle.", "Ledig.");
        put( "Players", "Spillere");
        put( "player", "spiller");
        put( "Spectators", "Tilskuere");
        put( "(unoccupied)", "(ledig)");
        put( "Play #1", "Spil mod #1");
        put( "Start", "Start");
        put( "Rejoin", "Genoptag");
        // Unlike its key, the value has a space on each side, so the stored word already carries
        // its own spacing.
        put( "and", " og ");
        put( "No players.", "Ingen deltagere.");
        put( "Player is ", "Deltageren er ");
        put( "Players are: ", "Deltagerne er: ");
        put( "No spectators.", "Ingen tilskuere.");
        put( "Spectator is: ", "Tilskueren er: ");
        put( "Spectators are: ", "Tilskuerne er: ");
        put( "loaderr", "Fejl under forsøg på opstart: ");
        put( "Connection error", "Fejl ved forbindelsen");
        put( "Reconnecting", " ...Genopkobler...");
        put( "connecting", "Kobler op til ");
        put( "reconok", "..genopkoblingen lykkedes");
        put( "nolaunch", "Serveren afviste et opstartsforsøg, fejlmeddelelsen er ");
        put( "Time is ", "Tiden er ");
        put( "savedmsg", "Spillet er gemt som #1");
        put( "Message log:", "Message log:");
        put( "<<gap>>", "<<gap>>");
        put( "badMsg", "the server didn't understand ");
        put( "guest", "guest");
        put( "Type your message here.", "Tast din meddelelse her.");
        put( "Send", "Send");
        put( "User ", "Bruger "); // followed by a user name
        put( "Options", "Indstillinger");
        put( "Actions", "Aktioner");
        put( "Sound", "Lyd");
 		// These are upper-case status words. The two FORCED keys differ only by which side the
 		// ampersand is on, and each value keeps it on the same side.
 		put( "PLAY", "SPIL");
  		put( "WAIT", "VENT");
        put( "FORCED &", "TVUNGENT &");
        put( "& FORCED", "& TVUNGENT");
        put( "LIMBO", "DVALE");
        put( "You have been disconnected", "Du er blevet afbrudt ");
        put( "Calling server...", "Kalder serveren...");
        put( "Wait for opponents to arrive.", "Afvent modspilleres ankomst.");
        put( "Wait while the other players choose their initial tiles", "Afvent at modspillere vælger deres start brikker");
        // "player" and "player " with a trailing space are two distinct keys. Each has its own
        // value and its spacing.
        put( "player ", "spiller ");
        put( "mouse tracking disabled", "Sporing af musen er slået fra");
        put( " Unexpected message: ", " Uforudset meddelelse: ");
        put( "the game has resumed", "spillet er genoptaget");
        put( "Take Over Playing", "Overtag spillet");
        put( "Become a Spectator", "Bliv tilskuer");
        put( "Let The Robot Play", "Lad robotten spille");
        put( "(vacancy)", "(ledig)");
        put( "Game in progress...", "Spil igang...");
        put( "Updating the rankings failed", "Opdatering af ranglisten fejlede");
        put( "No Tiles are left in the bag:", "Der er ikke flere brikker tilbage i posen:");
        put( "You may play anywhere as long as the colours match", "Du må spille dine brikker hvor som helst, så længe farverne passer");
        put( "Can't place an isolated tile.", "Der kan ikke placere brikker isoleret.");
        put( "Mismatched links.", "Farverne passer ikke.");
        put( "An invalid space is being created.", "Ikke mulig; det ville skabe et ulovligt tomt felt.");
        put( "A forced tile must be played in a forced space.", "En tvungen brik skal spilles i et tvunget felt.");
        put( "Can't place a tile on a controlled side [grayed spaces].", "Der kan ikke placeres brikker på en kontrolleret side [grå felter].");
        put( "Click on the blue dot in the tile rack to commit to this tile placement", "Klik på den blå plet i dit panel med brikker, for at acceptere dette træk");
        put( "A forced space (indicated by a colored dot) must be filled if possible.", "Et tvungent felt (markeret med et farvet plet) skal udfyldes, hvis det er muligt.");
        put( "To make your move, drag a tile from the left tile track onto the board", "For at udføre dit træk, skal du trække en brik fra det venstre panel med brikker ud på spille pladen");
        put( "Played tile must be in a valid position.", "Brikken der spilles, skal placeres på en lovlig position.");
        put( "Moves are coming in", "Den modtages træk fra anden spiller");
        put( "Messages", "Meddelelser");
        put( "Track Mice", "Spor mussenes bevægelser");
        put( "Table Mode", "Realistisk");
        put( "See Own Hints", "Se egne tips");
        put( "See Opponent Hints", "Se modspiller tips ");
        put( "See Player Comments", "Se spiller kommentarer");
        put( "See Spectator Comments", "Se tilskuer kommentarer");
        put( "Joint Review", "Fælles review");
        put( "Joint review mode is requested", "Der anmodes om fælles review");
        put( "Joining in Joint review", "Deltagelse i fælles review");
        // The generic key "Game" maps to the game's name. The welcome line for puzzles further
        // down likewise replaces "Game" in its key with that name.
        put( "Game", "Telsazo");
        // The value gains a leading space that the key does not have.
        put( "Timeout in 1 minute.", " Tidsudløb om 1 minut.");
        put( "Game timed out.  Session has ended.", "Game tidsudløb.  Sessionen er slut.");
        put( "Chat Room", "Chat Rum");
        put( "Members", "Deltagere");
        put( "Master ranked players can play", "Master spillere kan spille her");
        put( "Teams of two players can play", "Hold på to, kan spille her");
        put( "Anyone can play in this room", "Alle kan spille her");
        put( "partner", "partner");
        put( "Game Room", "Spille rum");
        put( "Challenge Room", "Udfordringsrum");
        put( "Review Saved Games", "Gennemse gemte spil");
        put( "Map of Player Locations", "Kort over spillere");
        put( "Please respect the 15 minute time limit", "Vær venlig at respektere tidsgrænsen på 15 minutter");
        put( "Welcome to the Game Puzzles!", "Velkommen til Telsazo puslespil!");
        put( "The Beat-the-Robot challenge", "Udfording: Slå robotten");
        put( "Robot plays first", "Robotten starter");
        put( "The robot challenge is not running", "Robotspillet kører ikke");
		put( "No Chat", "Ingen Chat");
        // From here several entries map a key to the identical English text, so the table holds
        // English wording for those keys.
        put( "private room", "private room");
		put( "Review Room", "Review Room");
		put( "Show Counts", "Show Counts");
        put( "Yellow", "Yellow");
        put( "Selecting game: #1", "Selecting game: #1");
        put( "Red", "Red");
        put( "launchReview", "launchReview");
        put( "Blue", "Blue");
        put( "Master Room", "Master Room");
        put( "Green", "Green");
        put( "Loading game file", "Loading game file");
        put( "Doubles Room", "Doubles Room");
        put( "automute", "Der er automatisk blevet lukket for  #1");
		put( "Colorblind",  "Farveblind");
		put( "No Challenges",  "Ingen udfordringer");
		put( "NoColor",  "NoColor");
        put( "quitting", "#1 has left the room");
		put( "Unranked Room", "Ikke pointgivende rum");
		put( "Games do not affect your Ranking", "Spillene har ikke indflydelse pa ranglisten");
     	put( "Invite players to this room", "Inviter spillere til dette rum");
     	put( "Game Over! The score is tied.", "Slut! Resultatet er uafgjort.");
     	put( "Game Over! #1 wins by #2 points.", "Slut!! #1 vinder med #2 point.");
     	put( "Game Over! #1 wins by #2 point.", "Slut!! #1 vinder med #2 point.");
     	put( "Join only if Invited", "Kun indbudte deltagere");
		put( "Tournament Game", "Turneringsspil");
        put( "No challenges from #1", "Ingen invitation fra #1 ");
        put( "Allow challenges from #1", "Tillad invitation fra #1");
        put( "Select Game", "Select Game");  // puzzles
        put( "Show Text", "Show Text"); // puzzles
        put( "#1 final score is #2", "#1 final score is #2");
        put( "Congratulations, you have finished the puzzle.", "Congratulations, you have finished the puzzle.");
        put( "Congratulations, you have finished this puzzle.", "Congratulations, you have finished this puzzle.");
        put( "Fetching statistics for this puzzle.", "Fetching statistics for this puzzle.");
        put( "You have found a solution to part #1 (of #2) of the puzzle", "You have found a solution to part #1 (of #2) of the puzzle");
        put( "#1 seconds", "#1 seconds");
        // These three keys cover seconds only, exactly one minute, and several minutes. The
        // one-minute form fixes the 1 in the text and leaves only the seconds as a marker.
        put( "1 minute #1 seconds", "1 minute #1 seconds");
        put( "#1 minute #2 seconds", "#1 minute #2 seconds");
        put( "Typical solution time for this puzzle is #1.", "Typical solution time for this puzzle is #1.");
        put( "Your solution took #1", "Your solution took #1");
        // The percent sign directly follows #1, so if the marker were filled with 40 the text
        // would read 40%.
        put( "Your time is better than #1% of the times so far.", "Your time is better than #1% of the times so far.");
        put( "The current record time for this puzzle is #1 among #2 total solutions", "The current record time for this puzzle is #1 among #2 total solutions");
        put( "1 link doesn't match.", "1 link doesn't match.");
        put( "#2 links don't match.", "#2 links don't match.");
        put( "Many links don't match.", "Many links don't match.");
        put( "You no longer have a solution to the puzzle.", "You no longer have a solution to the puzzle.");
        put( "Game Selector", "Game Selector"); // common to games and puzzles
        put( "Match words:", "Match words:"); // common to games and puzzles
   		put( "reading directory...", "reading directory...");
        put( "Error reading directory", "Error reading directory");
        put( "Error reading file", "Error reading file");
        put( "reading Zip directory...", "reading Zip directory...");
        put( "Please Join Me", "Kom indenfor");
        put( "Any Color", "Valgfri farve");
        put( "Table Mode Room", "Realistisk rum");
        put( "Like playing with real tiles", "Som at spille med rigtige brikker");
        put( "Your turn is not complete", "Din tur er ikke færdig");
        put( "Click on your clock to end your turn", "Klik på uret for at afslutte din tur");
        put( "Select Robot", "Vælg Robot");
        put( "No Legal Moves! The game is a draw", "Ingen tilladte træk! Spillet endte uafgjort");

 		// There are twelve month keys, one per month, with the English abbreviation fixed in the
 		// key. Each value moves #1 in front of the month and joins #2 and #3 with a colon before
 		// GMT. Filled with 5, 14 and 30, the January entry would read "5 Jan, 14:30 GMT". May and
 		// Oct are spelled Maj and Okt in the values.
 		put( "Jan #1#2#3", "#1 Jan, #2:#3 GMT");
 		put( "Feb #1#2#3", "#1 Feb, #2:#3 GMT");
 		put( "Mar #1#2#3", "#1 Mar, #2:#3 GMT");
 		put( "Apr #1#2#3", "#1 Apr, #2:#3 GMT");
 		put( "May #1#2#3", "#1 Maj, #2:#3 GMT");
 		put( "Jun #1#2#3", "#1 Jun, #2:#3 GMT");
 		put( "Jul #1#2#3", "#1 Jul, #2:#3 GMT");
 		put( "Aug #1#2#3", "#1 Aug, #2:#3 GMT");
 		put( "Sep #1#2#3", "#1 Sep, #2:#3 GMT");
 		put( "Oct #1#2#3", "#1 Okt, #2:#3 GMT");
 		put( "Nov #1#2#3", "#1 Nov, #2:#3 GMT");
 		put( "Dec #1#2#3", "#1 Dec, #2:#3 GMT");
        put( "launchfailed", "en anden spiller startede ikke korrekt");  // didn't start because of problem
        put( "Message:", "Til ALLE:");
        put( "MessageTo:", "Til #1:");
        put( "From #1", "Fra #1");
        put( "Cafe Room", "Cafe");
        put( "Games with win/loss scoring and doubling", "Spil med Vind/Tab-skoringer fordobles");
        // The leading space and dash are part of both key and value, so they stay when the text is
        // used.
        put( " - handicap: #1", " - handikap: #1");
        put( "Spread: #1", "Margin: #1");
        put( "Accept", "Accepter");
        put( "Resign", "Gi' op");
        put( "DOUBLE", "DOBBEL");
        put( "You have doubled your opponent", "Du har Doblet din modstander");
        put( "You have been doubled.", "Du er blevet Doblet af modstanderen.");
        put( "To accept the double, drag the cube back to your rack.", "For at acceptere Doblingen skal du trække terningen tilbage.");
        put( "To resign the game, drag the cube to your opponent's rack.", "For at opgive spille skal du skubbe terningen over til modstanderen.");
        put( "You have resigned the game", "Du har opgivet spillet");
        put( "Your opponent has resigned", "Dim modstander har givet op");
        put( "#1 Resigned", "#1 Gav op");
        put( "White Background", "White Background");
        put( "Better Graphics", "Better Graphics");
        put( "Session #1 is closing. ", "Session #1 is closing. " );
        put( "Closing...", "Closing...");
        put( "resign the game", "resign the game");
        put( "Restart", "Restart");
        put( "...plus #1 more", "...plus #1 more");
        put( "Played on #1", "Played on #1");
        put( "Show info for #1", "Show info for #1");

        // Login dialog
        put( "Log in to #1");
        // From here most entries pass only a key to the one-argument put of InternationalStrings.
        // The value stored for them is whatever that method makes from the key alone.
        put( "Your user name: ");
        put( "Log in as a guest");
        put( "Your password: ");
        put( "Preferred Language");
        put( "Login");
        put( "Cancel");

        // Registration Dialog
        put( "Register a new user"); 
        put( "#1 Home Page");
        put( "Send feedback");
        put( "Client version #1");
        put( "Preferred version is #1");
        put( "Your real name, or whatever");
        put( "Your email address");
        put( "Home Country");
        // The backslashes escape the quotes, so the key holds the words Planet Earth with literal
        // quote marks around them.
        put( "... or \"Planet Earth\"");
        put( "Register");
        put( "Your Password (again)");
        put( "Save Password");
        put( "Play Offline"); // Web Page

        put( "Memory is Low"); // in selector

        // This two-argument entry sits inside the one-argument run and gives the identifier
        // reviewwelcome an explicit Danish value.
        put( "reviewwelcome", "Telsazo offline game reviewer");
      	// The angle brackets are part of the key text.
      	put( "<no one>");
		put( "Add a name" ); // context menu in review dialog
		put( "Remove a name" ); // context menu in in review dialog
		put( "Review Games" ); // in review dialog
		put( "Load Game" ); // in review dialog
		put( "Save Game" ); // in review dialog
		put( "Make Directory" ); // in review dialog
		put( "Delete" ); // in review dialog
		put( "Current Directory:" ); // in review dialog
		put( "Record of game #1");
		put( "Show Game Record");
		// This is the last put. The table holds the full set only after it returns; while
		// reloadStrings runs, the table is only partly filled.
		put( "Email Game Record");
    }

}
