/*
 * Builds the German text table for the client's interface. Each put call pairs an English key,
 * either a full sentence or a short token such as "noresponse1", with the German text shown in its
 * place. Placeholders #1, #2 and #3 are carried over and may appear in a different order to suit
 * German word order. The table lives in the static strs inherited from InternationalStrings, so
 * every instance reads and reloads one shared set of entries. Entries given with only a key are
 * registered without German text here, and how they display is left to the base class.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Adds no fields, so every entry it supplies goes into the shared table held by the superclass.
 */
public class germanStrings extends InternationalStrings{
	/**
	 * Construction always runs a full reload. Creating a second instance therefore empties and
	 * refills the same static table instead of making a separate copy.
	 */
	public germanStrings(){
		reloadStrings();
	}
	/**
	 * Static, so a language switch can refill the table without a new object. Repeated calls give
	 * the same entries because the table is cleared first.
	 */
	public static void reloadStrings(){
		// Clearing must come before any put. Otherwise keys from a language loaded earlier would
		// stay in the shared table and could show through wherever German leaves a key out.
		strs.clear();
		// A setting stored next to the translations. It names a font family for display, not text
		// to translate.
		put("fontfamily","sansserif");
		put("Rules","Rules");
		put("hyphenate \u00fcbereinstimmen","\u00fcberein- stimmen");
		put("hyphenate Dreiecksfigur","Dreiecks- figur");
		// The placeholders stay in the same order as in the key, but German needs the verb split
		// around them ("lädt ... ein"). So the whole sentence is the unit of translation, not its
		// parts.
		put("#1 invites #2 to join room #3","#1 l\u00e4dt #2 in Raum #3 ein.");
		put("#1 has been muted, by a consensus of the players","#1 wurde durch die Mehrheit anderer Spieler zum Schweigen gebracht.");
		put("welcome","Willkommen in der Telsazo Lobby");
		// The key has no placeholder, but the value starts with #1. The caller must still supply
		// that argument or the marker appears unfilled.
		put("website","#1 www.tileplay.example");
		put("enterMessage","#1 ist in die Lobby eingetreten");
		put("in #1","in #1");
		// The doubled marker is copied as written, so the German text keeps exactly the same
		// sequence the lookup uses.
		put("Move ##1","Zug ##1");
		put("Joining as a spectator","#1 ist als Zuschauer eingetreten");
		// The key is a short phrase without a marker, while the value starts with #1 for the
		// player's name. Callers pass the name even though the key does not show it.
		put("enters the room","#1 ist in den Raum eingetreten");
		put("#1 is taking over for #2","#1 \u00fcbernimmt f\u00fcr #2");
		put("#1 is taking over playing #2 for #3","#1 \u00fcbernimmt und spielt #2 f\u00fcr #3");
		put("#1 deliberately quit", "#1 hat das Spiel absichtlich verlassen.");
		put("#1 has quit and become a spectator", "#1 hat das Spiel verlassen und ist nun ein Zuschauer.");
		put("#1 killed due to #2","#1 ist abgest\u00fcrzt wegen #2");
		put("#1 quit","#1 hat die Lobby verlassen");
		put("Welcome to Game client, version #1","Willkommen zu Telsazo, Version #1");
		// Key text must match exactly, including the space before the comma in the call. A
		// three-way tie uses this key, and a two-way tie uses the next one.
		put("Game Over! #1 #2 and #3 tie." , "Spielende! Unentschieden zwischen #1, #2 und #3.");
		// The German here adds a note that the rankings stay unchanged, which the English key
		// leaves out.
		put("Game Over! #1 and #2 tie.","Spielende! Unentschieden zwischen #1 und #2, die Rangliste bleibt unver\u00e4ndert.");
		put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.", "Spielende! #1 und #2 gewinnen mit #3 Punkten. Die Rangliste wird aktualisiert.");
		put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.", "Spielende! #1 und #2 gewinnen mit #3 Punkten. Die Rangliste wird aktualisiert.");
		put("Game Over! #1 wins by #2 points, and the rankings page will be updated.", "Spielende! #1 gewinnt mit #2 Punkten. Die Rangliste wird aktualisiert.");
		put("Game Over! #1 wins by #2 point, and the rankings page will be updated.", "Spielende! #1 gewinnt mit #2 Punkten. Die Rangliste wird aktualisiert.");
		put("launchChat","Unterhaltungraum wird geladen f\u00fcr #1");
		put("launchspectator","Zuschauerraum wird geladen f\u00fcr #1");
		put("launchGame","Spiel wird geladen f\u00fcr #1");
		put("Session #1: state unknown.","Spiel Nummer #1: Zustand unbekannt.");
		// Trailing spaces are part of the key: two here, one after "private." on the next line. A
		// lookup that trims or changes them will not find the entry.
		put("Session #1 is idle.  ","Spiel Nummer #1 ist unt\u00e4tig.  ");
		put("Session #1 is private. ","Spiel Nummer #1 ist privat. ");
		put("Session #1 is being launched.  ","Spiel #1 wird geladen. ");
		put("Session #1 is active.  ","Spiel Nummer #1 ist aktiv.  ");
		put("Session #1 is displaying the map of players real locations","Session Nummer #1 zeigt eine Karte realer Standorte der Spieler an.  ");
		put("Accept chat from #1","Akzeptiere Kommentare von #1");
		put("Ignore chat from #1","Ignoriere Kommentare von #1");
		// The key "Invite" has no markers, but the value takes #1 for the player and #2 for the
		// room. A caller must supply both arguments in that order.
		put("Invite","Lade #1 in Raum #2 ein.");
		put("play","#1 spielt #2");
		put("noserver","Die Lobby hat keine Verbindung mit dem Server ");
		put("stillwaiting","Wird geladen ... bitte warten.");
		put("noresponse1","Keine Antwort vom Server.");
		// "noresponse1" and "noresponse2" are shown together as two parts of one message. They
		// have separate keys so each part can be placed on its own.
		put("noresponse2","Er k\u00f6nnte zur Zeit nicht mit dem Netz verbunden sein, oder eine Firewall verhindert die Verbindung.");
		put("nolobby","Die Lobby hat eine Verbindung verweigert. Wahrscheinlich ist sie \u00fcberladen.");
		put("getname1","Gib einen Namen ein unter dem Du spielen m\u00f6chtest.");
		// The length and character rules in this text only describe a check done elsewhere.
		// Changing them here does not change what names are accepted.
		put("getname2","Der Name mu\u00df mindestens 4 Zeichen haben. Benutze a-z, A-Z, 0-9, und die Leertaste.");
		put("Submit","Senden");
		put("timeoutWarning","  Die Lobby wird in einer Minute wegen Unt\u00e4tigkeit geschlossen.");
		put("Lobby shutdown...","Lobby wird geschlossen...");
		put("News","News");
		put("Error","Fehler");
		put("Hint","Hinweis");
		put("Active in","Aktiv in");
		put("Waiting in","Wartet in");
		put("your name","Dein Name");
		put("announceOption","K\u00fcndige neue Spieler an");
		put("Join","Join");
		put("Launching...","Wird geladen...");
		put("Rejoin #1","Hinein #1");
		put("Rejoin","Hinein");
		put("Spectate","Zuschauen");
		put("Spectator","Zuschauer");
		put("Players","Spieler");
		put("player","Spieler");
		put("Spectators","Zuschauer");
		put("(unoccupied)","(unbesetzt)");
		put("Play #1","Spiel #1");
		put("Start","Start");
		// The value includes a space on each side, so it can be placed directly between two names
		// without the caller adding spaces.
		put("and"," und ");
		put("No players.","Keine Spieler.");
		put("Player is ","Spieler ist ");
		put("Players are: ","Spieler sind: ");
		put("No spectators.","Keine Zuschauer.");
		put("Spectator is: ","Zuschauer ist: ");
		put("Spectators are: ","Zuschauer sind: ");
		put("loaderr","Fehler beim Laden: ");
		put("Connection error","Verbindungsfehler");
		// The leading space lets this text be added straight after a preceding message, as with
		// the "Reconnecting" state following a connection error.
		put("Reconnecting"," ...verbinde erneut...");
		put("connecting","Verbinde mit ");
		put("reconok","...erfolgreich wiederverbunden");
		put("nolaunch","Keine Verbindung zum Server.");
		put("Time is ","Die Zeit ist ");
		put("savedmsg","Spiel gespeichert als #1");
		put("Message log:","Nachricht:");
		put("<<gap>>","<<L\u00fccke>>");
		put("badMsg","der Server verstand nicht ");
		put("guest","Gast");
		put("Type your message here.","Gib hier Deine Nachricht ein.");
		put("Send","Senden");
		put("User ","User ");
		put("Options","Optionen");
		put("Actions","Aktionen");
		put("Sound","Sound");
		put("PLAY","SPIEL");
		put("WAIT","WARTE");
		// The two keys differ only in where the "&" sits. Each value keeps its "&" on the same
		// side, so a label built by joining it with another word keeps the joining mark where the
		// key puts it.
		put("FORCED &","F\u00dcLLEN &");
		put("& FORCED","& F\u00dcLLEN");
		put("LIMBO","LIMBO");
		put("You have been disconnected","Die Verbindung wurde abgebrochen");
		put("Calling server...","Rufe Server...");
		put("Wait for opponents to arrive.","Warte auf Mitspieler.");
		put("Wait while the other players choose their initial tiles","Spielsteine werden zugewiesen");
		put("player ","Spieler ");
		put("mouse tracking disabled","Mauszeiger aus");
		put("(unknown)","(unbekannt)");
		put(" Unexpected message: "," Unerwartete Nachricht: ");
		put("the game has resumed","das Spiel wurde wieder aufgenommen");
		put("Take Over Playing","Spiel \u00fcbernehmen");
		put("Become a Spectator","Werde Zuschauer");
		put("Let The Robot Play","La\u00df Robot spielen");
		put("(vacancy)","(frei)");
		put("Game in progress...","Spiel l\u00e4uft...");
		put("Updating the rankings failed","Die Rangliste konnte nicht aktualisiert werden");
		put("No Tiles are left in the bag:","Es sind keine Steine mehr \u00fcbrig:");
		put("You may play anywhere as long as the colours match","Du kannst die Steine nun \u00fcberall spielen, solange die Farben passen");
		put("Can't place an isolated tile.","Gespielte Steine m\u00fcssen ber\u00fchrt werden.");
		put("Mismatched links.","Die Linien passen farblich nicht.");
		put("An invalid space is being created.","Du hast einen unerlaubten Raum gebildet.");
		put("A forced tile must be played in a forced space.","Ein erzwungener Stein mu\u00df in einen erzwungenen Raum gespielt werden.");
		put("Can't place a tile on a controlled side [grayed spaces].","Steine k\u00f6nnen nicht entlang der kontrollierten Seite [graue Felder] gespielt werden.");
		put("Click on the blue dot in the tile rack to commit to this tile placement","Klicke auf den blauen Punkt (wo der Stein herkam), falls Du den Stein hier spielen m\u00f6chtest. ");
		put("A forced space (indicated by a colored dot) must be filled if possible.","Ein erzwungener Raum (gekennzeichnet mit einem farbigem Punkt) mu\u00df gef\u00fcllt werden.");
		put("To make your move, drag a tile from the left tile track onto the board","Um einen Stein zu spielen, ziehe ihn aufs Spielfeld");
		put("Played tile must be in a valid position.","Der Stein mu\u00df in einer g\u00fcltigen Position gespielt werden.");
		put("Moves are coming in","Z\u00fcge werden geladen");
		put("Messages","Nachrichten");
		put("Track Mice","Track Maus");
		put("Table Mode","Tisch Modus");
		put("See Own Hints","Zeige eigene Hinweise an");
		put("See Opponent Hints","Zeige Hinweise des Gegners an");
		put("See Player Comments","Zeige Spielertext an");
		put("See Spectator Comments","Zeige Zuschauertext an");
		put("Joint Review","Gemeinsamer R\u00fcckblick");
		put("Joining in Joint review","Teilnahme am gemeinsamen R\u00fcckblick");
		put("Joint review mode is requested","Gemeinsamer R\u00fcckblick wird angefordert");
		// The generic key "Game" maps to the game's own title. Any label looked up by this key
		// shows the title rather than a translated common noun.
		put("Game","Telsazo");
		put("Lobby","Lobby");
		put("Timeout in 1 minute.","Timeout in einer Minute.");
		put("Game timed out.  Session has ended.","Game wegen Timeout beendet.");

		put("Members","Teilnehmer");

		put("Game Room","Spielraum");
		put("Anyone can play in this room","Jeder kann in diesem Raum spielen");
		put("Teams of two players can play","Zwei Teams bestehend aus zwei Spielern");
		put("Master ranked players can play","Meister k\u00f6nnen in diesem Raum spielen");
		put("Review Saved Games","Nachspielraum");
		put("Chat Room","Unterhaltungsraum");
		put("Map of Player Locations","Kartenraum");
		put("partner","Partner");
		put("Welcome to the Game Puzzles!","Willkommen zu den Telsazo Puzzlen!");
		put("Challenge Room","Herausforderungsraum");
		put("The Beat-the-Robot challenge","Die Schlag-den-Roboter Herausforderung");
		put("Robot plays first","Robot spielt zuerst");
		put("The robot challenge is not running","Die Robot-Herausforderung hat noch nicht begonnen");
		put("No Chat","Keine Unterhaltung");
		// The number is fixed inside both the key and the value. A different time limit needs a
		// new key, because no placeholder carries it.
		put("Please respect the 15 minute time limit","Bitte beachte das 15 Minuten Zeitlimit.");
		put("Idle.","Unt\u00e4tig.");
		put("State unknown.","Status unbekannt.");
		put("private room","Privater Raum");
		put("Review Room","Nachspielraum");
		put("Show Counts","Zeige Zahlen");
		put("Yellow","Gelb");
		put("Selecting game: #1", "Spiel #1 ausw\u00e4hlen");
		put("Red","Rot");
		put("launchReview","Lade Nachspiel");
		put("Blue","Blau");
		put("Master Room","Meisterraum");
		put("Green","Gr\u00fcn");
		put("Loading game file","Spieldatei wird geladen");
		put("Doubles Room","Doppelraum");
		put("This is now a private room","Dies ist nun ein privater Raum.");
		put("This is now a public room","Dies ist nun ein \u00f6ffentlicher Raum.");
		put("quitting","#1 hat den Raum verlassen.");
		put("automute","#1 wurde automatisch zum Schweigen gebracht.");
		put("Colorblind","Farbenblind " );
		put("No Challenges","Keine Einladungen");
		put("NoColor","NoColor");
		put("Unranked Room","Ranglistenfreier Raum");
		put("Games do not affect your Ranking","Spiele haben keinen Effekt auf die Rangliste.");
		put("Invite players to this room","Lade Spieler in diesen Raum ein.");
		put("Game Over! The score is tied.","Spielende! Das Spiel ist unentschieden.");
		put("Game Over! #1 wins by #2 points.","Spielende! #1 gewinnt mit #2 Punkten.");
		// Here the singular key gets singular German, "Punkt", unlike the ranked pairs above.
		put("Game Over! #1 wins by #2 point.","Spielende! #1 gewinnt mit #2 Punkt.");
		put("Join only if Invited","Nur auf Einladung");
		put("Tournament Game","Turnierspiel");
		put("No challenges from #1","Keine Einladungen von #1");
		put("Allow challenges from #1","Erlaube Einladungen von #1");
		put("Select Game","Spielauswahl");
		put("Show Text","Textanzeige");
		put("#1 final score is #2","Die Endpunktzahl von #1 ist #2.");
		put("Congratulations, you have finished the puzzle.","Herzlichen Gl\u00fcckwunsch, Sie haben das Puzzle gel\u00f6st.");
		put("Congratulations, you have finished this puzzle.","Herzlichen Gl\u00fcckwunsch, Sie haben das Puzzle gel\u00f6st.");
		put("Fetching statistics for this puzzle.","Die Statistik f\u00fcr dieses Puzzle wird geladen.");
		// The parenthesis moves in German but keeps its markers, so #1 is still the part solved
		// and #2 the total. For example, with 2 and 3 the result reads "Teil 2 des Puzzles (von
		// 3)".
		put("You have found a solution to part #1 (of #2) of the puzzle","Sie haben Teil #1 des Puzzles (von #2) gel\u00f6st.");
		put("#1 seconds","#1 Sekunden");
		// Exactly one minute has its own key with the count written out. The general form on the
		// next line takes the minutes as #1 and the seconds as #2.
		put("1 minute #1 seconds","1 Minute und  #1 Sekunden");
		put("#1 minute #2 seconds","#1 Minute und #2 Sekunden");
		put("Typical solution time for this puzzle is #1.","Die typische L\u00f6sungszeit f\u00fcr diese Puzzle betr\u00e4gt #1.");
		put("Your solution took #1","F\u00fcr diese L\u00f6sung ben\u00f6tigten Sie #1.");
		// German sets a space between the number and the percent sign. With #1 = 80 the value
		// reads "besser als 80 %".
		put("Your time is better than #1% of the times so far.","Ihre Zeit ist besser als #1 % der bisherigen L\u00f6sungszeiten.");
		put("The current record time for this puzzle is #1 among #2 total solutions","Die Rekordzeit f\u00fcr dieses Puzzle betr\u00e4gt #1 von insgesamt #2 L\u00f6sungen.");
		put("1 link doesn't match.","Eine Verbindungslinie stimmt farblich nicht \u00fcberein.");
		// Both key and value use #2 with no #1, so the count is passed as the second argument. The
		// single-link and many-link cases have their own keys on the lines around it.
		put("#2 links don't match.","#2 Verbindungslinien stimmen farblich nicht \u00fcberein.");
		put("Many links don't match.","Mehrere Verbindungslinien stimmen farblich nicht \u00fcberein.");
		put("You no longer have a solution to the puzzle.","Dies ist keine g\u00fcltige L\u00f6sung mehr.");

		put("Game Selector","Spielauswahl");
		put("Match words:","\u00dcbereinstimmende Worte:");
		put("reading directory...","Verzeichnis wird gelesen...");
		put("Error reading directory","Fehler beim Lesen des Verzeichnisses.");
		put("Error reading file","Fehler beim Lesen der Datei.");
		put("reading Zip directory...","Komprimiertes Verzeichnis wird gelesen...");
		put("Please Join Me","Bitte teilnehmen");
		put("Any Color","Jegliche Farbe");

		put("Table Mode Room","Tischmodusraum");
		put("Like playing with real tiles","Simuliert das Spielen mit echten Steinen.");
		put("Your turn is not complete","Ihr Zug ist noch nicht beendet.");
		put("Click on your clock to end your turn","Klicken Sie auf Ihre Uhr, um Ihren Zug zu beenden.");

		put("Select Robot","Roboter w\u00e4hlen");
		put("No Legal Moves! The game is a draw","Keine weiteren legalen Z\u00fcge! Das Spiel endet unentschieden.");

		// Date keys hold three markers packed together with no separators. The value rearranges
		// them into day, then hour:minute. If each #n is replaced by its argument, then #1 = 5, #2
		// = 14, #3 = 07 gives "5 Jan, 14:07 GMT". The following lines repeat this for each month
		// with German abbreviations.
		put("Jan #1#2#3","#1 Jan, #2:#3 GMT");
		put("Feb #1#2#3","#1 Feb, #2:#3 GMT");
		put("Mar #1#2#3","#1 M\u00e4r, #2:#3 GMT");
		put("Apr #1#2#3","#1 Apr, #2:#3 GMT");
		put("May #1#2#3","#1 Mai, #2:#3 GMT");
		put("Jun #1#2#3","#1 Jun, #2:#3 GMT");
		put("Jul #1#2#3","#1 Jul, #2:#3 GMT");
		put("Aug #1#2#3","#1 Aug, #2:#3 GMT");
		put("Sep #1#2#3","#1 Sep, #2:#3 GMT");
		put("Oct #1#2#3","#1 Okt, #2:#3 GMT");
		put("Nov #1#2#3","#1 Nov, #2:#3 GMT");
		put("Dec #1#2#3","#1 Dez, #2:#3 GMT");
		put("launchfailed","Ein anderer Spieler konnte nicht starten.");

		// The plain message label becomes "to everyone" in German, while "MessageTo:" on the next
		// line names a single recipient through #1.
		put("Message:","An ALLE:");
		put("MessageTo:","An #1:");
		put("From #1","Von #1");
		put("Cafe Room","Kaffeeraum");
		// This value describes the room by its doubling cube rather than repeating the English
		// wording. The cube's accept and resign steps follow below.
		put("Games with win/loss scoring and doubling","Spiele mit Dopplerw\u00fcrfel");
		put(" - handicap: #1"," - Handicap: #1");
		put("Spread: #1","Spread: #1");
		put("Accept","Annehmen");
		put("Resign","Ablehnen");
		put("DOUBLE","VERDOPPLUNG");
		put("You have doubled your opponent","Du hast verdoppelt.");
		put("You have been doubled.","Dein Gegner hat verdoppelt.");
		put("To accept the double, drag the cube back to your rack.","Um anzunehmen, ziehe den W\u00fcrfel in Deine Spielfl\u00e4che.");
		put("To resign the game, drag the cube to your opponent's rack.","Um abzulehnen, ziehe den W\u00fcrfel in die Spielfl\u00e4che Deines Gegeners.");
		put("You have resigned the game","Du hast abgelehnt. Das Spiel ist damit beendet.");
		put("Your opponent has resigned","Dein Gegener hat abgelehnt. Das Spiel ist damit beendet.");
		put("#1 Resigned","#1 hat abgelehnt");
		put("Better Graphics","Realistische Spielsteine");
		put("White Background","Weisser Hintergrund");
		put("Session #1 is closing. ","Session #1 is closing. ");
		put("Closing...","Closing...");
		put("resign the game","resign the game");
		put("Restart","Restart");
		put("...plus #1 more","...plus #1 more");
		put("Played on #1","Played on #1");
		put("Show info for #1","Show info for #1");
		// From here on, most calls pass only the key. No German text is given for these here, so
		// what the screen shows for them depends on how InternationalStrings handles a
		// single-argument put.
		put("Log in to #1");
		put("Your user name: ");
		put("Log in as a guest");
		put("Your password: ");
		put("Preferred Language");
		put("Login");
		put("Cancel");
		put("Register a new user");
		put("#1 Home Page");
		put("Send feedback");
		put("Client version #1");
		put("Preferred version is #1");
		put("Your real name, or whatever");
		put("Your email address");
		put("Home Country");
		put("... or \"Planet Earth\"");
		put("Register");
		put("Your Password (again)");
		put("Save Password");
		put("Play Offline");

		put("Memory is Low");

		// A short token key among the single-argument entries. It has a full value like the
		// earlier pairs.
		put("reviewwelcome","Telsazo offline game reviewer");
		// The angle brackets are part of the key string. The lookup must use them exactly, just
		// like "<<gap>>" earlier.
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
