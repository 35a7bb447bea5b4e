/*
 * Fills the string table inherited from InternationalStrings with Norwegian texts. Most entries
 * are keyed by the English phrase they replace, and some by a short symbolic name such as welcome
 * or noserver. The constructor only calls the static reloadStrings, which empties the table and
 * then adds each entry in one pass, so building an instance and calling reloadStrings directly
 * fill the table the same way. Many keys and values carry numbered markers like #1 and #2. A value
 * may move those markers to suit Norwegian word order, or, for symbolic keys, hold markers that
 * the key itself does not show.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Declares no fields of its own; every entry goes into the inherited strs table, which the static
 * reloadStrings reaches without an instance, so that table is class-level state shared by all
 * instances.
 */
public class norwegianStrings extends InternationalStrings
{
	/**
	 * Each construction reloads the whole table, so any entry changed since the last load is put
	 * back to the text below.
	 */
	public norwegianStrings()
	{
		reloadStrings();
	}
	
    /**
     * Public and static so the table can be refilled without creating an object; the entries are
     * added in source order after the clear.
     */
    public static void reloadStrings()
    {
    	// Clearing first means entries from an earlier load do not linger under keys that this
    	// method does not set again.
    	strs.clear();
    	put("Rules", "Rules");
		// A font setting rather than display text, kept in the same table and read by key like any
		// other entry.
		put("fontfamily", "sansserif");
		
		// The value keeps all three markers in the same order as the key, so the same three
		// arguments fill it.
		put("#1 invites #2 to join room #3","#1 inviterer #2 til rom #3.");
		
		// The Norwegian value is worded differently from the key, but it still uses the single
		// marker #1.
		put("#1 has been muted, by a consensus of the players","Spillerne i lobbyene er blitt enig om å ta fra #1 retten til å prate.");
		put("welcome","Velkommen til Telsazo tjerneren");
		put("website","#1 www.game-site.example");
		

		// The symbolic key has no marker, yet the value starts with #1, so whoever uses this entry
		// has one argument to supply.
		put("enterMessage", "#1 kom inn i lobbyen.");
		put("in #1", "i #1");
    	// Both key and value write the marker with a doubled hash; it is copied through unchanged.
    	put("Move ##1", "Trekk ##1");
    	// As with enterMessage, the key shows no marker while the value begins with #1.
    	put("Joining as a spectator", "#1 deltar som tilskuer.");
		put("enters the room", "#1 kom inn i rommet.");
		put("#1 is taking over for #2", "#1 spiller for #2."); 
		put("#1 is taking over playing #2 for #3","#1 spiller #2 for #3.");

        put("#1 deliberately quit","#1 avsluttet med vilje."); 
        put("#1 has quit and become a spectator", "#1 avsluttet og ble tilskuer.");
        put("#1 killed due to #2","#1 ble stoppet på grunn av #2.");
        
        put("quitting","#1 forlot rommet."); // used in lobby log
        
		put("#1 quit", "#1 ble borte."); // announcement card on lobby
		
		put("Welcome to Game client, version #1","Velkommen til Telsazo spill klient, versjon #1"); // used in chat room
		put("Game Over! #1 #2 and #3 tie.", "Spillet er slutt! #1 #2 og #3 spilte uavgjort.");
		// Unlike the three-player tie above, this value adds a second sentence saying the ranking
		// stays unchanged, which the key does not state.
		put("Game Over! #1 and #2 tie.","Spillet er slutt! #1 og #2 spilte uavgjrot. Rangeringen forblir uendret.");
		// The singular and plural point keys, here and in the next three lines, map to the same
		// value, because the Norwegian uses poeng for both counts; a win by 1 point and a win by 5
		// points differ only in the number filled in.
		put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.","Spillet er slutt! #1 og #2 vant med #3 poeng. Rangeringen vil bli oppdatert.");
		put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.","Spillet er slutt! #1 og #2 vant med #3 poeng. Rangeringen vil bli oppdatert.");
		put("Game Over! #1 wins by #2 points, and the rankings page will be updated.","Spillet er slutt! #1 vant med #2 poeng. Rangeringen vil bli oppdatert.");
		put("Game Over! #1 wins by #2 point, and the rankings page will be updated.","Spillet er slutt! #1 vant med #2 poeng. Rangeringen vil bli oppdatert.");
		put("launchChat","Starter praterom i Rom #1."); // used in lobby
		put("launchspectator","Starter tilskuer i rom #1."); // used in lobby
		put("launchGame","Starter spill i rom #1."); // used in lobby
		put("launchReview","Starter gjennomgangsrom i rom #1"); // used in lobby
    	
		// The keys in this group end in spaces: two after idle, launched and active, and one after
		// private. A key with that spacing is a different string from one without it, and each
		// value keeps the same trailing space so that text joined after it stays separated.
		put("Session #1: state unknown.","Rom #1: tilstand ukjent.");
		put("Session #1 is idle.  ","Rom #1 er ledig.  ");
		put("Session #1 is being launched.  ","Rom #1 blir startet.  ");
		put("Session #1 is active.  ","Rom #1 er i bruk.  ");
		put("Session #1 is private. ","Rom #1 er privat. ");

		put("Session #1 is displaying the map of players real locations", "Rom #1 viser et kart over hvor spillerne er.");
		
        // The value names #2 before #1, so the argument order differs from the word order.
        put("play","spill #2 for #1"); // popup menu
 
		
// in lobby, online, selftoggle        
        put("Invite","Inviter #1 til rom #2");
        put("Accept chat from #1","Aksepter prat fra #1");
        put("Ignore chat from #1","Ignorer prat fra #1");
        put("Selecting game: #1","Velg spill: #1");
        put("Play #1","Spill #1");
        put("Rejoin #1","Gjennoppta #1");
        put("Rejoin","Gjennoppta");

// in logOnToLobby
        
        put("noserver", "Lobbyen er ikke tilkoblet til tjeneren.");
        put("stillwaiting","starter fortsatt... Vennligst vent.");

        // noresponse1 and noresponse2 form one notice, the second sentence continuing the first,
        // so they are meant to be shown together.
        put("noresponse1", "Tjeneren svarer ikke.");
        put("noresponse2", "Den kan være nede eller en brannmur kan forhindre tilkoblingen.");

        put("nolobby", "Beklager, lobbyen har nektet tilgang. Den kan være full.");

// in getNameAndGo

        put("getname1","For å logge inn, skriv inn det navnet du vil bruke når du spiller.");
        // The name rule appears only as text here (at least four characters, letters, digits and
        // spaces); nothing in this class checks a name against it.
        put("getname2","Navnet må være på mist fire tegn og kan bare inneholde a-z, A-Z, 0-9 og mellomrom.");
        put("Submit","Send"); // button text

// in ChatPanel 

		put("timeoutWarning","  Lobbyen vil stenge om 1 minutt (venter).");
        put("Lobby shutdown...","Lobby stenger...");
        put("News","Nyhet");  // Tabs
        put("Lobby","Lobby");
        
//  in announcementcard

		put("Error","Feil"); // default text of card on sublist
		put("Hint","Hint"); // default text of card on sublist
        put("Active in","Aktiv i");
        put("Waiting in","Venter i");
        put("your name","ditt navn"); // default text of card on sublist
		put("(unknown)","(ukjent)"); // default text of card on sublist

		put("announceOption","Annonser nye spillere"); // Preference if displayed when user joins server
        put("Join","Start");
        put("State unknown.","Status ukjent.");
        put("Launching...","Starter...");
        put("Spectate","Se på");
        put("Spectator","Tilskuer");
        put("Idle.","Ledig.");
   		put("Players","Spillere");
   		put("player","spiller");
   		put("Spectators","Tillskuere");
   		put("(unoccupied)","(ledig)");
   		put("Start","Start");
 		// The value has a space on each side, so names can be joined with it directly, as in "A og
 		// B", without adding spaces.
 		put("and"," og "); 
   		        // These keys and values end in a colon-space or a space, so a name or list can be
   		        // appended right after the looked-up text.
   		        put("No players.","Ingen spillere.");
        put("Player is ","Spiller er ");
        put("Players are: ","Spillere er: ");
        put("No spectators.","Ingen tilskuere.");
        put("Spectator is: ","Tilskuer er: ");
        put("Spectators are: ","Tilskuere er: ");
   		
// in main
		put("loaderr","Feil under lastingen: ");
        put("Connection error","Tilkoblingsfeil"); // in title tab if cant connect to server
        put("Reconnecting"," ...Kobler til igjen...");
  		put("connecting","Kobler til ");
        put("reconok","..gjenntilkoblingen virket.");
        put("nolaunch", "Tjeneren nektet en oppstarts forespørsel, meldingen er ");
        put("Time is ","Klokken er ");
        put("savedmsg", "Spillet er lagret som #1");
        put("Message log:","Meldings log:");
        // The angle brackets are kept in the value around the Norwegian word.
        put("<<gap>>","<<mellomrom>>");
        put("badMsg","tjeneren forstod ikke ");

// in message and render panel                
        put("guest","gjest");  // for first chat section
        put("Type your message here.", "Skriv melding her."); // unselected chat text
        put("Send","Send"); // (button)
        put("User ", "Bruker "); // for log of login/logout
 
        
// tooltips        
		put("Options","Alternativer");
        put("Actions","Handlinger");

// in render panel
        put("Sound", "Lyd"); // for checkbutton
        put("PLAY", "SPILL"); // mode of render two sides of rack
        put("WAIT", "VENT"); // mode of render two sides of rack
        // Each of these two values keeps the ampersand on the same side as in its key.
        put("FORCED &", "TVUNGENT &"); // mode of render two sides of rack
        put("& FORCED", "& TVUNGENT"); // mode of render two sides of rack
        put("LIMBO", "LIMBO"); // mode of render two sides of rack
        
   // in game     
		put("You have been disconnected","Du er blitt frakoblet.");
		put("Calling server...","Venter på tjener...");
		put("Wait for opponents to arrive.","Vent på motstanderne.");
		put("Wait while the other players choose their initial tiles","Vent mens motsandernde velger sine første brikker");

	 	// This key differs from "player" above only by its trailing space, and the value keeps
	 	// that space too.
	 	put("player ","spiller "); // default player name in folks box
        put("mouse tracking disabled","Musfølger deaktivert.");
       	put(" Unexpected message: "," Uventet melding: ");
      	put("the game has resumed","Spillet har startet igjen.");
       	
       	put("Take Over Playing","Ta over spillet");
       	put("Become a Spectator","Bli tilskuer");
       	put("Let The Robot Play","La Robot spille");
        // Both "(vacancy)" and "(unoccupied)" map to the same value, "(ledig)".
        put("(vacancy)","(ledig)");
 		put("Game in progress...","Pågående spill...");
                
 		put("Updating the rankings failed","Oppdateringen av rangeringen feilet.");
 		put("No Tiles are left in the bag:","Det er ingen flere brikker i posen:");
 		
        put("You may play anywhere as long as the colours match","Du kan spille hvor du vil så lenge fargene passer");
        put("Can't place an isolated tile.", "Kan ikke spille en isolert brikke.");
        put("Mismatched links.", "Fargene passer ikke.");
        put("An invalid space is being created.", "En ulovlig luke blir laget.");
        put("A forced tile must be played in a forced space.", "En tvunget brikke må spilles i en tvangsluke.");
        put("Can't place a tile on a controlled side [grayed spaces].", "Kan ikke plassere en brikke på en sperret side [grå felt].");
        put("Click on the blue dot in the tile rack to commit to this tile placement", "Trykk på den blå prikken i brikkeholderen for å bekrefte trekket.");
        put("A forced space (indicated by a colored dot) must be filled if possible.", "En tvangsluke (vist med en farget prikk) må fylles hvis mulig.");
        put("To make your move, drag a tile from the left tile track onto the board", "For å gjøre et trekk, flytt en brikke fra holderen til venste ut på brettet.");
        put("Played tile must be in a valid position.", "Brikken må legges i et lovlig felt.");
        put("Moves are coming in","Det kommer nye trekk.");
        put("Messages","Meldinger");
        put("Track Mice","Følg mus");
        put("Table Mode","Bordmodus");

        put("See Own Hints","Se egne hint");
        put("See Opponent Hints","Se motstanderen(e)s hint");
        put("See Player Comments","Se meldinger fra spillere");
        put("See Spectator Comments","Se meldinger fra tilskuere");
        put("Joint Review","Felles gjennomgang");
        put("Joint review mode is requested","Det er bedt om felles gjennomgangs-modus.");
        put("Joining in Joint review","Blir med i felles gjennomgang");
   		// The value is the game's own name rather than a translation of the word game.
   		put("Game","Telsazo");
   		put("Timeout in 1 minute.","Tidsavbrudd om 1 minutt.");
        put("Game timed out.  Session has ended.","Tiden gikk ut.  Rommet har avsluttet.");

        put("Chat Room","Praterom");
        put("Members","Deltakere");
        put("private room","Privatrom");
        put("Review Room","Gjennomgangsrom");
        put("Loading game file","Laster spill fil");
        put("Show Counts","Vis antall gjenværende brikker");
        put("Yellow","Gul");
        put("Green","Grønn");
        put("Blue","Blå");
        put("Red","Rød");

        put("Doubles Room","Dobbelrom");
        put("Master Room","Mesterrom");
        put("Master ranked players can play","Mestere kan spille i dette rommet.");
        put("Teams of two players can play","Lag med to spillere kan spille i dette rommet.");
        put("Anyone can play in this room","Alle kan spille i dette rommet.");
        put("partner","partner");
        put("Game Room","Spillrom");
        put("Review Saved Games","Gjennomgansrom");
        put("Map of Player Locations","Kartrom");
        put("Welcome to the Game Puzzles!","Velkommen til Telsazo nøttene!");
        put("Challenge Room","Utfordringsrom");
        put("The Beat-the-Robot challenge","Slå Roboten utfordringen");
        put("Robot plays first","Robot spiller først");
        put("The robot challenge is not running","Robot utfordringen er ikke tilgjengelig.");
        put("No Chat","Ingen prat");
        // The value states the rule differently from the key: it says master games have a
        // 15-minute limit.
        put("Please respect the 15 minute time limit","Mesterspill har 15 minutter tidsgrense!");
        put("This is now a private room","Dette er nå et privatrom.");
        put("This is now a public room","Dette er nå et offentlig rom.");
        put("Colorblind","Fargeblind");
        put("No Challenges","Ingen invitasjoner til å spille");
        put("automute","#1 er blitt dempet automatisk.");
        put("NoColor","Ingenfarge");
        put("Unranked Room","Urangertrom");
        put("Games do not affect your Ranking","Spill påvirker ikke din rangering.");
        put("Invite players to this room","Inviter spillere til dette rommet");
        put("Game Over! The score is tied.","Spillet er slutt! Resultatet er uavgjort.");
        put("Game Over! #1 wins by #2 points.","Spillet er over! #1 vinner med #2 poeng.");
        put("Game Over! #1 wins by #2 point.","Spillet er over! #1 vinner med #2 poeng.");	 
        put("Join only if Invited","Bli med bare hvis invitert");	
        put("Tournament Game","Turneringskamp");	 
        put("No challenges from #1","Ingen invitasjoner fra #1");	 
        put("Allow challenges from #1","Tillat invitasjoner fra #1");	 
        put("Select Game","Velg spill");	 
        put("Show Text","Vis tekst");
        put("#1 final score is #2","#1s sluttresultat er #2.");

        put("Congratulations, you have finished the puzzle.","Gratulerer, du har løst nøtten.");
        put("Congratulations, you have finished this puzzle.","Gratulerer, du har løst denne nøtten.");
        put("Fetching statistics for this puzzle.","Henter statistikk for denne nøtten.");
        put("You have found a solution to part #1 (of #2) of the puzzle","Du har funnet en løsning til del #1 (av #2) i denne nøtten."); 
        // The three time keys split by minutes. In the second one, the 1 is literal text and #1 is
        // the seconds; in the third, #1 is the minutes and #2 the seconds, and the value uses the
        // plural minutter. So 1 minute 30 seconds reads "1 minutt 30 sekunder", and 2 minutes 5
        // seconds reads "2 minutter 5 sekunder".
        put("#1 seconds","#1 sekunder");
        put("1 minute #1 seconds","1 minutt #1 sekunder");
        put("#1 minute #2 seconds","#1 minutter #2 sekunder");
        put("Typical solution time for this puzzle is #1.","Gjennomsnittlig løsningstid for denne nøtten er #1.");
        put("Your solution took #1","Din løsning tok #1.");
        put("Your time is better than #1% of the times so far.","Din løsning er bedre #1% av tidene så langt.");
        put("The current record time for this puzzle is #1 among #2 total solutions","Den gjeldene rekorden for denne nøtten er #1 blant #2 løsninger totalt.");
		 
		put("1 link doesn't match.","1 kobling passer ikke.");
		// The key numbers its only marker #2 rather than #1, and the value does the same, so the
		// count comes from the second argument.
		put("#2 links don't match.","#2 koblinger passer ikke.");
		put("Many links don't match.","Mange koblinger passer ikke.");
		put("You no longer have a solution to the puzzle.","Du har ikke lenger noen løsning for nøtten.");	
		
        put("Game Selector","Spill velger");	 
        put("Match words:","Søk:");	 
        put("reading directory...","Leser katalog...");
        put("Error reading directory","Feil under lesing av katalog");
        put("Error reading file","Feil under lesing av fil");
        put("reading Zip directory...","Leser zip katalog...");
		put("Please Join Me","Bli med meg");
		put("Any Color","Alle farger");
		put("Table Mode Room","Bordmodusrom");
		put("Like playing with real tiles","Som å spille med ordentlige brikker.");
		put("Your turn is not complete","Din tur er ikke fullført.");
		put("Click on your clock to end your turn","Klikk på klokken for å fullføre turen din.");
		put("Select Robot","Velg Robot");
		put("No Legal Moves! The game is a draw","Ingen lovlige trekk! Spillet er uavgjort");

		// Each month key has three markers written together. The value lays them out as "#1 Jan,
		// #2:#3 GMT", and only the month word changes from entry to entry. May, Oct and Dec become
		// Mai, Okt and Des.
		put("Jan #1#2#3","#1 Jan, #2:#3 GMT");
		put("Feb #1#2#3","#1 Feb, #2:#3 GMT");
		put("Mar #1#2#3","#1 Mar, #2:#3 GMT");
		put("Apr #1#2#3","#1 Apr, #2:#3 GMT");
		put("May #1#2#3","#1 Mai, #2:#3 GMT");
		put("Jun #1#2#3","#1 Jun, #2:#3 GMT");
		put("Jul #1#2#3","#1 Jul, #2:#3 GMT");
		put("Aug #1#2#3","#1 Aug, #2:#3 GMT");
		put("Sep #1#2#3","#1 Sep, #2:#3 GMT");
		put("Oct #1#2#3","#1 Okt, #2:#3 GMT");
		put("Nov #1#2#3","#1 Nov, #2:#3 GMT");
		put("Dec #1#2#3","#1 Des, #2:#3 GMT");

		put("launchfailed","en annen spiller hadde en feil i oppstarten");
				
        // The value addresses everyone, in contrast to MessageTo on the next line, whose value
        // names a single recipient through #1.
        put("Message:","Til ALLE:");
        put("MessageTo:","Til #1:");
        put("From #1","Fra #1");	 
        
        put("Cafe Room","Kaferom");	 
        put("Games with win/loss scoring and doubling","Spill med vinn/tap beregning og dobbling");	 
        // The value is the same text as the key, leading space included.
        put(" - handicap: #1"," - handicap: #1");	 
        put("Spread: #1","Avstand: #1");	 
        put("Accept","Aksepter");	 
        put("Resign","Gi opp");	 
        put("DOUBLE","DOBBLE");	 
		put("You have doubled your opponent","Du har dobblet din motstander");
		put("You have been doubled.","Du har blitt dobblet.");
		put("To accept the double, drag the cube back to your rack.","For å akseptere dobblingen, trekk terningen til din brikkeholder.");
		put("To resign the game, drag the cube to your opponent's rack.","For å gi opp, trekk terningen til motstanderens brikkeholder.");
		put("You have resigned the game","Du har gitt opp spillet");
		put("Your opponent has resigned","Motstanderen din har gitt opp");
		put("#1 Resigned","#1 ga opp");
		
		// The value names real tiles rather than graphics; the existing comment marks it as an
		// Options menu label.
		put("Better Graphics","Ekte brikker"); //Used in Options menu
		put("White Background","Hvit bakgrunn"); //Used in Options menu
		
		put("resign the game","resign the game"); //Used in Actions menu
		put("...plus #1 more","...plus #1 more"); //Used in lobby
		put("Closing...","Closing...");
		put("Session #1 is closing. ","Session #1 is closing. ");
		put("Restart","Restart");
		put("...plus #1 more","...plus #1 more");
		put("Played on #1","Played on #1");
		put("Show info for #1","Show info for #1");
		
		// Userinfo.java
		put("Log in to #1"); // Department in top line
		put("Your user name: "); // prompt
		put("Log in as a guest"); // button
		put("Your password: "); // prompt
		put("Preferred Language"); // prompt
		put("Login");
		put("Cancel");
		put("Register a new user"); // button
		put("#1 Home Page"); // URL
		put("Send feedback"); // button
		put("Client version #1");	 // Info
		put("Preferred version is #1");	 // Info
		put("Your real name, or whatever");	 // Hint
		put("Your email address");	 // Hint  
		put("Home Country");	 // Hint
		put("... or \"Planet Earth\"");	 // Item on List
		 
		put("Register"); // button
		put("Your Password (again)"); // Hint
		put("Save Password");	 // Hint
		put("Play Offline");
		put("Memory is Low");
		
		// A two-argument entry placed among the one-argument ones, so this key gets the explicit
		// text given here.
		put("reviewwelcome","Telsazo offline game reviewer");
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
		put("Email Game Record");
   }
}
