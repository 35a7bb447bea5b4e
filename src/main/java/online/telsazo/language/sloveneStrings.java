/*
 * Supplies Slovene display text for the client's lobby, rooms, tile play, puzzles, doubling and
 * login screens by filling the string table inherited from InternationalStrings. The constructor
 * only calls the static reloadStrings, which empties the shared strs table and then adds the
 * entries with put, so a reload replaces what was loaded before rather than merging with it. Keys
 * are either short message ids or the English text itself. In the values, #n markers mark slots
 * for values, and a value may reorder them or use markers its key lacks. Near the end, most calls
 * pass only a key with no Slovene text.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Declares no fields of its own; its only state is the inherited strs table that reloadStrings
 * clears and refills.
 */
public class sloveneStrings extends InternationalStrings {

	/**
	 * Building an instance reloads the table as a side effect, so creating a second sloveneStrings
	 * discards the table's contents and adds all of these entries again.
	 */
	public sloveneStrings() {
		reloadStrings();
	}

	/**
	 * Static, so the table can be refilled without an instance. The order is clear first, then the
	 * put calls; a put placed ahead of the clear would be wiped.
	 */
	public static void reloadStrings() {

		// Emptying first means no key from an earlier load survives. A key left out of the list
		// below is absent afterwards rather than kept in its previous language.
		strs.clear();
		// The key maps to identical English text, so this label is not translated.
		put("Rules","Rules");
		// Not display text: a font family name kept in the same table, here the generic sans-serif
		// family.
		put("fontfamily","sansserif");
		put("#1 invites #2 to join room #3","#1 vabi #2 da se pridružiš v sobi #3.");
		put("#1 has been muted, by a consensus of the players","#1 je bil onemogočen s soglasjem igralcev.");

		// Message-id keys such as welcome and website carry no English text of their own. The
		// website value puts a #1 slot ahead of its fixed text.
		put("welcome","Dobrodošel na Telsazo strežniku");
		put("website","#1 www.Telsazo.com");
		put("enterMessage","#1 je vstopil v lobi.");
		put("in #1","v #1");

		// The doubled # before 1 is copied unchanged into the value.
		put("Move ##1","Premakni ##1");
		// These keys have no markers, yet their values start with #1, so the value, not the key,
		// shows where a name goes.
		put("Joining as a spectator","#1 se je pridružil kot opazovalec.");
		put("enters the room","#1 je vstopil v sobo.");
		put("#1 is taking over for #2","#1 prevzema za #2.");
		put("#1 is taking over playing #2 for #3","#1 prevzema igranje #2 za #3.");
		put("#1 deliberately quit","#1 namerno končal.");
		put("#1 has quit and become a spectator","#1 se je vdal in postal opazovalec.");
		put("#1 killed due to #2","#1 zaustavljeno zaradi #2.");
		// Another id-style key whose value begins with a #1 slot for the name.
		put("quitting","#1 je zapustil sobo.");

		put("#1 quit","#1 končal.");

		put("Welcome to Game client, version #1","Dobdodošel v Telsazo igralnici, verzija #1");
		put("Game Over! #1 #2 and #3 tie.","Igra končana! #1 #2 in #3 so izenačeni.");
		put("Game Over! #1 and #2 tie.","Igra končana! #1 in #2 sta izenačena. Uvrstitev ostaja nespremenjena.");

		// Singular and plural keys are kept apart so each gets its own Slovene noun form. With #3
		// points the value says točke and with #3 point it says točko, while the one-winner plural
		// below uses točk.
		put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.",
			"Igra končana! #1 in #2 zmagata za #3 točke. Uvrstitev se bo spremenila.");
		put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.",
			"Igra končana! #1 in #2 zmagata za #3 točko. Uvrstitev se bo spremenila.");
		put("Game Over! #1 wins by #2 points, and the rankings page will be updated.",
			"Igra končana! #1 zmaga za #2 točk. Uvrstitev se bo spremenila.");
		put("Game Over! #1 wins by #2 point, and the rankings page will be updated.",
			"Igra končana! #1 zmaga za #2 točko. Uvrstitev se bo spremenila.");

		put("launchChat","Začeta klepetalnica v sekciji #1.");
		put("launchspectator","Prihod opazovalca v sekciji #1.");
		put("launchGame","Začeta igra v sekciji #1.");
		put("launchReview","Začeta analiza v sekciji #1");
		put("Session #1: state unknown.","Sekcija #1: neznano stanje.");
		// Keys are exact strings, so the trailing spaces are part of each key here, and every
		// value keeps the same spacing at its end.
		put("Session #1 is idle.  ","Sekcija #1 je statična.  ");
		put("Session #1 is being launched.  ","Sekcija #1 je v zagonu.  ");
		put("Session #1 is active.  ","Sekcija #1 je aktivna.  ");
		put("Session #1 is private. ","Sekcija #1 je privatna. ");
		put("Session #1 is displaying the map of players real locations","Sekcija #1 prikazuje zemljevid lokacij igralcev.");
		// The key names no slots but the value uses #1 and #2, placing #2 before #1, for example
		// "igraj Chess za Ana" when #1 is Ana and #2 is Chess.
		put("play","igraj #2 za #1");
		// Same pattern: a bare id key whose value expects #1 and then #2.
		put("Invite","Povabi #1 v sobo #2");
		put("Accept chat from #1","Sprejmi klepet od #1");
		put("Ignore chat from #1","Prezri klepet od #1");
		put("Selecting game: #1","Izbiranje igre: #1");
		put("Play #1","Igraj #1");
		put("Rejoin #1","Ponovno se pridruži #1");
		put("Rejoin","Ponovno se pridruži");

		// Connection and login status messages use id keys; each value is a complete sentence with
		// no slots.
		put("noserver","Lobi ni povezan s strežnikom.");
		put("stillwaiting","v zaganjanju... prosimo počakaj.");
		put("noresponse1","Strežnik ne odgovarja.");
		put("noresponse2","Ne deluje, ali požarni zid preprečuje povezavo.");
		put("nolobby","Oprosti, lobi zavrača vhod. Mogoče je poln.");
		put("getname1","Da vstopiš v lobi, vtipkaj ime pod katerim boš igral.");
		put("getname2","Ime mora biti vsaj dolžine 4 znakov in uporabi le a-z, A-Z, 0-9 in presledek.");
		put("Submit","Pošlji");
		put("timeoutWarning","Lobi se bo zaprl v 1 minuti.");
		put("Lobby shutdown...","Lobi se zapira...");
		put("News","Novice");

		put("Lobby","Lobi");
		put("Error","Napaka");
		put("Hint","Nasvet");

		put("Active in","Aktiven v");
		put("Waiting in","Čakajoč v");
		put("your name","tvoje ime");
		put("(unknown)","(nepoznan)");
		put("announceOption","Napoved novih igralcev");
		put("Join","Pridruži se");
		put("State unknown.","Nepoznano stanje.");
		put("Launching...","Zagon...");
		put("Spectate","Opazuj");
		put("Spectator","Opazovalec");
		put("Idle.","Statično.");
		put("Players","Igralci");
		put("player","igralec");
		put("Spectators","Opazovalci");
		put("(unoccupied)","(nezasedeno)");
		put("Start","Začni");
		// The value is padded with a space on both sides, unlike the key, so it can sit between
		// two names as written.
		put("and"," in ");
		put("No players.","Brez igralcev.");
		put("Player is ","Igralec je ");
		put("Players are: ","Igralci so: ");
		put("No spectators.","Brez opazovalcev.");
		put("Spectator is: ","Opazovalec je: ");
		put("Spectators are: ","Opazovalci so: ");

		put("loaderr","Napaka med nalaganjem: ");
		put("Connection error","Napaka v povezavi");

		// The value opens with a space and an ellipsis that the key lacks.
		put("Reconnecting"," ...ponovno vzpostavljam povezavo...");

		// The value ends in a space, so text placed after it stays separated.
		put("connecting","Povezovanje na ");
		put("reconok","..povezava uspela.");
		put("nolaunch","Strežnik zavrača zagon, sporočilo je ");
		put("Time is ","Čas je ");

		put("savedmsg","Igra shranjena kot #1");
		put("Message log:","Log sporočilo:");
		// Maps to itself; the marker text is left untranslated.
		put("<<gap>>","<<gap>>");
		put("badMsg","strežnik ni razumel ");
		put("guest","gost");

		put("Type your message here.","Tukaj natipkaj tvoje sporočilo.");
		put("Message:","Sporočilo:");
		put("Send","Pošlji");
		put("User ","Uporanik ");
		put("Options","Možnosti");
		put("Actions","Akcije");
		put("Sound","Zvok");
		put("PLAY","IGRAJ");
		put("WAIT","POČAKAJ");

		// The paired keys put the ampersand on opposite sides, and each value keeps it on the same
		// side as its key.
		put("FORCED &","PRISILJENO &");
		put("& FORCED","& PRISILJENO");

		// LIMBO keeps its English form.
		put("LIMBO","LIMBO");
		put("You have been disconnected","Povezava prekinjena.");
		put("Calling server...","Klicanje strežnika...");
		put("Wait for opponents to arrive.","Počakaj, da pride nasprotnik.");
		put("Wait while the other players choose their initial tiles","Počakaj, da si drugi igralci izberejo začetne ploščice.");
		// The trailing space makes this a separate key from the plain player entry earlier in the
		// list.
		put("player ","igralec ");  // note the trailing space
		put("mouse tracking disabled","Sledenje z miško onemogočeno.");
		put(" Unexpected message: "," Nepričakovano sporočilo: "); // note the leading and trailing spaces

		put("the game has resumed","Igra se nadaljuje.");

		put("Take Over Playing","Prevzem igranja");
		put("Become a Spectator","Postani opazovalec");
		put("Let The Robot Play","Naj igra Robot");

		put("(vacancy)","(prosto)");
		put("Game in progress...","Igra v teku...");
		put("Updating the rankings failed","Obnovitev uvrstitve ni uspela.");
		put("No Tiles are left in the bag:","V vrečki ni več ploščic:");
		put("You may play anywhere as long as the colours match","Lahko igraš kjerkoli, če se le barve ujemajo");
		put("Can't place an isolated tile.","Ploščico moraš postaviti ob druge.");
		put("Mismatched links.","Povezave se ne ujemajo.");
		put("An invalid space is being created.","Ustvarjen je nedovoljen položaj.");
		put("A forced tile must be played in a forced space.","Ploščico moraš postaviti na obvezno mesto.");
		put("Can't place a tile on a controlled side [grayed spaces].","Ploščice ne moreš položiti na nadzorovana [posivela] mesta.");
		put("Click on the blue dot in the tile rack to commit to this tile placement","Klikni na modro piko na mestu, kjer je bila ploščica, da potrdiš potezo.");
		put("A forced space (indicated by a colored dot) must be filled if possible.","Če je mogoče, mora biti zapolnjeno obvezno mesto (označeno z barvno piko).");
		put("To make your move, drag a tile from the left tile track onto the board","Potezo narediš tako, da preneseš ploščico iz leve na igralno desko.");
		put("Played tile must be in a valid position.","Ploščica mora biti na veljavnem mestu.");
		put("Moves are coming in","Poteze prihajajo.");
		put("Messages","Sporočila");
		put("Track Mice","Sledenje miškam");

		put("Table Mode","Tabelni način");
		put("See Own Hints","Poglej lastne nasvete");
		put("See Opponent Hints","Poglej nasprotnikove nasvete");
		put("See Player Comments","Poglej komentarje igralca");
		put("See Spectator Comments","Poglej komentarje opazovalca");
		put("Joint Review","Skupni pregled");
		put("Joint review mode is requested","Zaprošen način za skupni pregled.");
		put("Joining in Joint review","Pridruževanje skupnemu pregledu");

		// The generic Game key maps to the game's own name rather than to a Slovene word for game.
		put("Game","Telsazo");
		put("Timeout in 1 minute.","Pavza čez 1 minuto.");
		put("Game timed out.  Session has ended.","Čas za igro je potekel.  Sekcija se je končala.");

		put("Chat Room","Soba za klepet");
		put("Members","Člani");
		put("private room","Privatna soba");

		put("Review Room","Soba za pregled");
		put("Loading game file","Nalaganje dokumenta igre");

		put("Show Counts","Pokaži štetje");
		put("Yellow","Rumena");
		put("Green","Zelena");
		put("Blue","Modra");
		put("Red","Rdeča");

		put("Doubles Room","Soba za dvojice");
		put("Master Room","Soba za mojstre");
		put("Master ranked players can play","Mojstri lahko igrajo v tej sobi.");
		put("Teams of two players can play","Ekipe z dvema igralcema lahko igrajo.");
		put("Anyone can play in this room","Kdorkoli lahko igra v tej sobi.");
		put("partner","partner");
		put("Game Room","Soba za igro");
		put("Review Saved Games","Soba s pregledi");
		put("Map of Player Locations","Soba z zemljevidom");
		put("Welcome to the Game Puzzles!","Dobrodošel na Telsazo sestavljankah!");
		put("Challenge Room","Soba izzivov");
		put("The Beat-the-Robot challenge","Premagaj-Robota izziv");
		put("Robot plays first","Robot igra prvi");
		put("The robot challenge is not running","Izziv robota ne poteka.");
		put("No Chat","Brez klepeta");
		put("Please respect the 15 minute time limit","Igre za mojstre so omejene na 15 minut!");
		put("This is now a private room","To je sedaj privatna soba.");
		put("This is now a public room","To je sedaj javna soba.");
		put("Colorblind","Barvno slep");
		put("No Challenges","Ni povabil k igri");
		put("automute","#1 avtomatično onemogočen.");
		put("NoColor","Brez barve");
		put("Unranked Room","Soba brez uvrstitev");
		put("Games do not affect your Ranking","Igre ne vplivajo na tvojo uvrstitev.");
		put("Invite players to this room","Povabi igralce v to sobo");
		put("Game Over! The score is tied.","Igra končana. Rezultat izenačen.");
		put("Game Over! #1 wins by #2 points.","Igra končana! #1 zmaga za #2 točke.");
		put("Game Over! #1 wins by #2 point.","Igra končana! #1 zmaga za #2 točko.");

		put("Join only if Invited","Pridruži se le na povabilo.");
		put("Tournament Game","Igra v turnirju");
		put("No challenges from #1","Brez povabil od #1");
		put("Allow challenges from #1","Dovoli povabila od #1");
		put("Select Game","Izberi igro");
		put("Show Text","Pokaži besedilo");
		put("#1 final score is #2","#1 končni rezultat je #2.");
		put("Congratulations, you have finished the puzzle.","Čestitke, končal si sestavljanke.");
		put("Congratulations, you have finished this puzzle.","Čestitke, končal si to sestavljanko.");
		put("Fetching statistics for this puzzle.","Zbiranje podatkov za to sestavljanko.");
		put("You have found a solution to part #1 (of #2) of the puzzle","Našel si rešitev dela #1 (od #2) sestavljanke.");
		// Seconds only, exactly one minute, and #1 minutes with #2 seconds are three distinct
		// keys, so each duration shape needs its own entry.
		put("#1 seconds","#1 sekund");
		put("1 minute #1 seconds","1 minuta #1 sekund");
		put("#1 minute #2 seconds","#1 minuta #2 sekund");
		put("Typical solution time for this puzzle is #1.","Tipični čas reševanja te sestavljanke je #1.");
		put("Your solution took #1","Tvoja rešitev je trajala #1.");
		put("Your time is better than #1% of the times so far.","Tvoj čas je boljši od #1% dosedanjih reševalcev.");
		put("The current record time for this puzzle is #1 among #2 total solutions","Najboljši čas reševanja te sestavljanke je #1 izmed vseh #2 rešitev.");
		// The single-mismatch key has no marker, while the plural key starts its numbering at #2
		// and the value keeps #2.
		put("1 link doesn't match.","1 povezava se ne ujema.");
		put("#2 links don't match.","#2 povezav se ne ujema.");
		put("Many links don't match.","Mnogo povezav se ne ujema.");
		put("You no longer have a solution to the puzzle.","Nimaš več rešitve sestavljanke.");
		put("Game Selector","izbira igre");
		put("Match words:","Podobne besede:");
		put("reading directory...","Berem mapo...");
		put("Error reading directory","Napaka v branju mape");
		put("Error reading file","Napaka v branju dokumenta");
		put("reading Zip directory...","Berem zip mapo...");
		put("Please Join Me","Prosim pridruži se mi");
		put("Any Color","Katerokoli barvo");
		put("Table Mode Room","Soba za tabelni način");
		put("Like playing with real tiles","Kot igranje s pravimi ploščicami.");
		put("Your turn is not complete","Nisi še dokončal svojih potez.");
		put("Click on your clock to end your turn","Klikni na uro, da dokončaš svoje poteze.");
		put("Select Robot","Izberi robota");
		put("No Legal Moves! The game is a draw","Ni dovoljenih potez! Igra je izenačena");

		// Each month key carries three adjacent markers. The value reorders them into day, month,
		// then #2:#3 with a GMT tag. For example #1=5, #2=14, #3=07 gives "5 Jan, 14:07 GMT". Maj,
		// Avg and Okt are the Slovene abbreviations; the other months match the English ones.
		put("Jan #1#2#3","#1 Jan, #2:#3 GMT");
		put("Feb #1#2#3","#1 Feb, #2:#3 GMT");
		put("Mar #1#2#3","#1 Mar, #2:#3 GMT");
		put("Apr #1#2#3","#1 Apr, #2:#3 GMT");
		put("May #1#2#3","#1 Maj, #2:#3 GMT");
		put("Jun #1#2#3","#1 Jun, #2:#3 GMT");
		put("Jul #1#2#3","#1 Jul, #2:#3 GMT");
		put("Aug #1#2#3","#1 Avg, #2:#3 GMT");
		put("Sep #1#2#3","#1 Sep, #2:#3 GMT");
		put("Oct #1#2#3","#1 Okt, #2:#3 GMT");
		put("Nov #1#2#3","#1 Nov, #2:#3 GMT");
		put("Dec #1#2#3","#1 Dec, #2:#3 GMT");

		put("launchfailed","nekdo je nepravilno začel");
		put("Cafe Room","Kavarna");
		put("Games with win/loss scoring and doubling","Igre z zmagaj/izgubi rezultatom in podvojitvami");
		// The leading space and dash are part of both key and value, so the text can follow other
		// text directly.
		put(" - handicap: #1"," - oškodovanost: #1");
		put("Spread: #1","razširiti: #1");
		put("Accept","Sprejeti");
		put("Resign","Vdaja");
		put("DOUBLE","DVOJNO");
		put("You have doubled your opponent","Podvajaš nasprotnika");
		put("You have been doubled.","Nasprotnik te podvaja.");
		put("To accept the double, drag the cube back to your rack.","Sprejmi podvojitev tako, da odvlečeš kocko na svojo stran.");
		put("To resign the game, drag the cube to your opponent's rack.","Vdaš se tako, da odvlečeš kocko na nasprotnikovo stran.");
		put("You have resigned the game","Vdal si se");
		put("Your opponent has resigned","Nasprotnik se je vdal");
		put("#1 Resigned","#1 se je vdal");
		put("Better Graphics","Prave ploščice");
		put("White Background","Belo ozadje");
		put("Session #1 is closing. ","Sekcija #1 se zapira. ");
		put("Closing...","Zapiranje...");
		put("Restart","Ponovni zagon");
		put("resign the game","vdaja");

		put("...plus #1 more","...še #1 več");
		put("MessageTo:","SporočiloZa:");
		put("From #1","Od #1");
		put("...plus #1 more","...plus #1 more");
		put("Played on #1","Played on #1");
		put("Show info for #1","Show info for #1");
		// From here on, most calls pass only the key. This class supplies no Slovene value for
		// those entries, so what they show is left to the one-argument put.
		put("Log in to #1");
		put("Your user name: ");         // note: includes trailing space
		put("Log in as a guest");
		put("Your password: ");         // note: includes trailing space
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
		// The escaped quotes are part of the key string itself.
		put("... or \"Planet Earth\"");
		put("Register");

		put("Your Password (again)");
		put("Save Password");
		put("Play Offline");
		put("Memory is Low");
		// The only two-argument call among the single-key entries, giving the reviewwelcome id its
		// value.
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

		// The last two entries are again key-only; an entry added after them still runs after the
		// clear.
		put("Show Game Record");
		put("Email Game Record");
	}

}
