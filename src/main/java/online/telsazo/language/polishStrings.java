/*
 * Builds the Polish text table for the client. Each entry maps a lookup key, usually the English
 * wording or a short identifier, to the Polish text shown in its place. The constructor calls the
 * static reloadStrings, which empties the shared strs table inherited from InternationalStrings
 * and refills it with put calls, so every load starts from an empty table and ends holding only
 * the entries listed here. Values use numbered markers such as #1 and #2 where per-message values
 * go, and the Polish wording may place them differently from the English key. Keys match only as
 * exact strings, including case, punctuation and trailing spaces.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Holds no state of its own. All entries live in the inherited strs table and are added through
 * the inherited static put, which is why reloadStrings can itself be static.
 */
public class polishStrings extends InternationalStrings {

    /**
     * Creating an instance loads the Polish entries at once and replaces whatever the shared table
     * held before, so constructing this class is enough to switch the table to these strings.
     */
    public polishStrings() {
        reloadStrings();
    }

    /**
     * Static so the table can be refilled without a new instance. Calling it again gives the same
     * contents, because it clears the table before adding anything.
     */
    public static void reloadStrings() {
        // Without this clear, any key left in the shared table by an earlier load but absent from
        // the list below would remain and still return text from that load.
        strs.clear();

        // This entry is not display text. It stores a font family name through the same table, so
        // a lookup on fontfamily yields sansserif while these strings are loaded.
        put("fontfamily", "sansserif");

        // Key and value are the same English word, so a lookup of Rules still finds an entry and
        // returns it unchanged.
        put("Rules", "Rules"); // explanation of game rules

        // ChatClient:
        // self-explanatory messages:
        put("#1 invites #2 to join room #3", "#1 zaprasza #2 do pokoju #3");
        put("#1 has been muted, by a consensus of the players", "#1 zosta\u0142 uciszony przez pozosta\u0142ych graczy");
        put("welcome", "Witamy na serwerze gry Telsazo");
        put("website", "#1 www.boardgame.example");
        put("enterMessage", "wchodzi #1");
        put("in #1", "w #1");
        put("Move ##1", "Ruch ##1");
        // The key has no marker, but the value starts with #1, so the Polish text needs the
        // entering player's name as its first argument; the same holds for the two entries that
        // follow and for quitting below.
        put("Joining as a spectator", "#1 wchodzi jako widz");
        put("enters the room", "#1 wchodzi do pokoju");
        put("#1 is taking over for #2", "#1 przejmuje gr\u0119 na konto gracza #2");
        put("#1 is taking over playing #2 for #3", "#1 przejmuje gr\u0119 jako #2 na konto gracza #3");
        put("#1 deliberately quit", "#1 wyszed\u0142");
        put("#1 has quit and become a spectator", "#1 opu\u015bci\u0142 pok\u00f3j i wr\u00f3ci\u0142 jako widz");
        put("#1 killed due to #2", "#1 od\u0142\u0105czony z powodu #2");
        put("quitting", "#1 opu\u015bci\u0142 pok\u00f3j");
        put("#1 quit", "#1 roz\u0142\u0105czy\u0142 si\u0119");

        // The client version number fills #1.
        put("Welcome to Game client, version #1", "Wita Ci\u0119 program klient gry Telsazo w wersji #1");

        // The three-player and two-player tie messages are separate keys, and the caller picks one
        // by how many players tied. The two-player Polish text also says the rankings stay
        // unchanged, which the English key does not.
        put("Game Over! #1 #2 and #3 tie.", "Koniec gry! #1 #2 i #3 remisuj\u0105.");
        put("Game Over! #1 and #2 tie.", "Koniec gry! #1 i #2 remisuj\u0105, rankingi pozostaj\u0105 niezmienione.");
        // Each ranked win message comes in a points and a point key, differing only in that word,
        // and the Polish endings differ to match. So a margin of 3 goes through the key ending in
        // points, and a margin of 1 through the key ending in point.
        put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.", "Koniec gry! #1 i #2 zwyci\u0119\u017cyli #3 punktami, strona z rankingami zostanie zaktualizowana.");
        put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.", "Koniec gry! #1 i #2 zwyci\u0119\u017cyli #3 punktem, strona z rankingami zostanie zaktualizowana.");
        put("Game Over! #1 wins by #2 points, and the rankings page will be updated.", "Koniec gry! #1 zwyci\u0119\u017cy\u0142 #2 punktami, strona z rankingami zostanie zaktualizowana.");
        put("Game Over! #1 wins by #2 point, and the rankings page will be updated.", "Koniec gry! #1 zwyci\u0119\u017cy\u0142 #2 punktem, strona z rankingami zostanie zaktualizowana.");

        // Lobby:
        // these four are always labels with room names attached:
        put("launchChat", "Uruchamiam pok\u00f3j rozm\u00f3w #1");
        // As the comment above says for all four launch labels, the room name fills #1.
        put("launchspectator", "Uruchamiam tryb widza w pokoju #1");
        put("launchGame", "Uruchamiam gr\u0119 w pokoju #1");
        put("launchReview", "Uruchamiam przegl\u0105danie archiw\u00f3w w pokoju #1");

        put("Session #1: state unknown.", "Pok\u00f3j #1: stan nieznany.");
        // Trailing spaces in these keys and values are part of the text. A lookup must pass them
        // exactly, and the value keeps them so that a sentence added after it stays separated.
        put("Session #1 is idle.  ", "Pok\u00f3j #1: bezczynny.  ");
        put("Session #1 is being launched.  ", "Pok\u00f3j #1: uruchamiany. ");
        put("Session #1 is active.  ", "Pok\u00f3j #1: aktywny.  ");
        put("Session #1 is private. ", "Pok\u00f3j #1 jest prywatny. ");
        put("Session #1 is displaying the map of players real locations", "Pok\u00f3j #1 pokazuje map\u0119 z lokalizacjami graczy");

        // The key has no markers, while the value uses #2 before #1, so the second argument comes
        // first in the Polish sentence.
        put("play", "zagraj jako #2 w zast\u0119pstwie #1");

        put("Invite", "Zapro\u015b #1 do pokoju #2");
        put("Accept chat from #1", "Przyjmij rozmow\u0119 z #1");
        put("Ignore chat from #1", "Ignoruj rozmow\u0119 z #1");
        put("Selecting game: #1", "Wybrano gr\u0119: #1");

        put("Play #1", "Graj #1");
        put("Rejoin #1", "Powr\u00f3t do #1");
        // Rejoin with a name and Rejoin without one are separate keys, and only the first carries
        // a marker.
        put("Rejoin", "Pod\u0142\u0105cz ponownie");

        // Server & reconnection:
        put("noserver", "Brak po\u0142\u0105czenia...");
        put("stillwaiting", "Trwa uruchamianie... Prosz\u0119 czeka\u0107.");
        // these are just guesses:
        // 1) Network up?
        // 2) Firewall blocking connection?
        put("noresponse1", "Serwer nie odpowiada.");
        // noresponse1 and noresponse2 are two separate entries that together make one message, so
        // both must be looked up to get the full text.
        put("noresponse2", "Mo\u017ce by\u0107 wy\u0142\u0105czony lub firewall blokuje po\u0142\u0105czenie.");
        put("nolobby", "Serwer odrzuci\u0142 po\u0142\u0105czenie, by\u0107 mo\u017ce nie ma wolnych miejsc...");
        // getname1 and getname2 also form one prompt in two parts. The second states the naming
        // rule: at least 4 characters drawn from letters, digits and spaces.
        put("getname1", "Aby wej\u015b\u0107, napisz nick, pod kt\u00f3ym b\u0119dziesz widoczny graj\u0105c w Telsazo.");
        put("getname2", "Nick musi zawiera(\u0107 \u0701) przynajmniej 4 znaki z po\u015br\u00f3d a-z, A-Z, 0-9, oraz spacji.");
        put("Submit", "Wy\u015blij");
        // The one-minute figure is written into the text itself, with no marker to fill.
        put("timeoutWarning", "Program zostanie wy\u0142aczony w ci\u0105gu 1 minuty (pozostaje bezczynny).");
        put("Lobby shutdown...", "Program zostanie zamkni\u0119ty...");
        // Lobby
        put("News", "Wiadomo\u015bci");
        put("Lobby", "Serwer");
        put("Error", "B\u0142\u0105d");
        put("Hint", "Wskaz\u00f3wka");
        put("Active in", "Aktywni");
        put("Waiting in", "Czekaj\u0105");
        put("your name", "tw\u00f3j nick");
        put("(unknown)", "(nieznany)");
        put("announceOption", "Pokazuj nowych graczy");
        put("Join", "Tu");
        put("State unknown.", "Stan nieznany.");
        put("Launching...", "Uruchamianie...");
        put("Spectate", "Ogl\u0105daj");
        put("Spectator", "Widz");
        put("Idle.", "Bezczynny.");
        put("Players", "Gracze");
        put("player", "gracz");
        put("Spectators", "Widzowie");
        put("(unoccupied)", "(wolna)");
        put("Start", "Start");
        // Chat:
        put("and", " i ");
        put("No players.", "Brak graczy.");
        // Singular and plural lead-ins are separate keys, each ending in a space that must match
        // exactly. The list of names is added after the value.
        put("Player is ", "Gracz: ");// player, hence only one name
        put("Players are: ", "Gracze: ");// list of names to follow
        put("No spectators.", "Brak widz\u00f3w.");
        put("Spectator is: ", "Widz: ");
        put("Spectators are: ", "Widzowie: ");
        put("loaderr", "B\u0142\u0105d przy pr\u00f3bie za\u0142adowania: ");
        put("Connection error", "Problem z po\u0142\u0105czeniem");
        // The value begins with a space and dots so that it stays apart from any text placed
        // before it.
        put("Reconnecting", " ...\u0141\u0105cz\u0119 ponownie...");

        // ctClient:
        put("connecting", "\u0141\u0105cz\u0119 ");// to server
        put("reconok", "..ponowne po\u0142\u0105czenie powiod\u0142o si\u0119");
        put("nolaunch", "Serwer odrzuci\u0142 po\u0142\u0105czenie, poda\u0142 pow\u00f3d: ");
        put("Time is ", "Czas ");
        put("savedmsg", "Gr\u0119 zapisano jako: #1");

        put("Message log:", "Log wiadomo\u015bci:");
        put("<<gap>>", "<<odst\u0119p>>");
        put("badMsg", "serwer nie zrozuma\u0142");

        put("guest", "Go\u015b\u0107");
        put("Type your message here.", "Tu wpisz swoj\u0105 wiadomo\u015b\u0107...");
        put("Send", "Wy\u015blij");
        put("User ", "U\u017cytkownik ");

        // Main tabnames
        put("Options", "Opcje");
        put("Actions", "Akcje");
        put("Sound", "D\u017awi\u0119k");
        put("PLAY", "Graj");
        put("WAIT", "Czekaj");
        // These two keys differ only in which side the ampersand sits on, and each Polish value
        // keeps a plus sign on that same side.
        put("FORCED &", "Przymus +");
        put("& FORCED", "+ Przymus");
        put("LIMBO", "STOP");

        put("You have been disconnected", "Zosta\u0142e\u015b roz\u0142\u0105czony");

        put("Calling server...", "\u0141\u0105cz\u0119 z serwerem...");// the checkserver message
        put("Wait for opponents to arrive.", "Czekaj na przeciwnika.");
        put("Wait while the other players choose their initial tiles", "Zaczekaj, a\u017c pozostali wylosuj\u0105 p\u0142ytki");
        // Game
        put("player ", "gracz ");
        put("mouse tracking disabled", "wy\u0142\u0105czono \u015bledzenie myszki");
        put(" Unexpected message: ", " Nieprzewidziany b\u0142\u0105d: ");
        put("the game has resumed", "Gra wznowiona");


        put("Take Over Playing", "Zmie\u0144 kolor");
        put("Become a Spectator", "Zosta\u0144 widzem");
        put("Let The Robot Play", "Pozw\u00f3l zagra\u0107 Robotowi");
        put("(vacancy)", "(zaraz wracam)");
        put("Game in progress...", "Gra trwa...");
        put("Updating the rankings failed", "Aktualizacja ranking\u00f3w nie powiod\u0142a si\u0119");

        // GridIsland
        put("No Tiles are left in the bag:", "Nie ma wi\u0119cej p\u0142ytek w woreczku:");
        put("You may play anywhere as long as the colours match", "Mo\u017cesz k\u0142a\u015b\u0107 p\u0142ytki wsz\u0119dzie, gdzie kolory pasuj\u0105");
        put("Can't place an isolated tile.", "Nie mo\u017cesz po\u0142o\u017cy\u0107 samotnej p\u0142ytki");
        put("Mismatched links.", "Kolory nie zgadzaj\u0105 si\u0119...");
        put("An invalid space is being created.", "Utworzono nieprawid\u0142owe miejsce");
        put("A forced tile must be played in a forced space.", "Musisz po\u0142o\u017cy\u0107 p\u0142ytk\u0119 w miejscu przymusu");
        put("Can't place a tile on a controlled side [grayed spaces].", "Nie wolno k\u0142a\u015b\u0107 p\u0142ytek na kraw\u0119dzi kontrolowanej [szare pola].");
        put("Click on the blue dot in the tile rack to commit to this tile placement", "Kliknij na niebiesk\u0105 kropk\u0119 na stojaku aby zatwierdzi\u0107 ruch");
        put("A forced space (indicated by a colored dot) must be filled if possible.", "Miejsce przymusu (wskazywane przez kolorow\u0105 kropk\u0119) musi by\u0107 wype\u0142nione o ile to mo\u017cliwe");
        put("To make your move, drag a tile from the left tile track onto the board", "Aby wykona\u0107 ruch, przeci\u0105gnij p\u0142ytk\u0119 ze stojaka po lewej na plansz\u0119 po\u015brodku");
        put("Played tile must be in a valid position.", "P\u0142ytka musi zosta\u0107 ustawiona we w\u0142a\u015bciwej pozycji");
        //HUDmenu:
        put("Moves are coming in", "Kolejne ruchy");
        put("Messages", "Wiadomo\u015bci");
        put("Track Mice", "\u015aledzenie myszy");
        put("See Own Hints", "Wy\u015bwietlaj podpowiedzi");
        put("See Opponent Hints", "Wy\u015bwietlaj podpowiedzi przeciwnika");
        put("See Player Comments", "Wy\u015bwietlaj komentarze graczy");
        put("See Spectator Comments", "Wy\u015bwietlaj komentarze widz\u00f3w");
        put("Joint Review", "Wsp\u00f3lne przegl\u0105danie");
        //MenuItems:
        put("Joint review mode is requested", "Zg\u0142oszono tryb wsp\u00f3lnego przegl\u0105dania");
        put("Joining in Joint review", "Przy\u0142\u0105czanie do wsp\u00f3lnego przegl\u0105dania");
        // TilesApplet
        put("Game", "Telsazo");
        // GridTiles
        put("Timeout in 1 minute.", "Pozosta\u0142a jedna minuta.");
        put("Game timed out.  Session has ended.", "Koniec czasu, sesja zako\u0144czona.");

        // ChatLobby:
        put("Chat Room", "Pok\u00f3j rozm\u00f3w");
        put("Members", "Cz\u0142onkowie");
        put("private room", "pok\u00f3j prywatny");
        // ChatApplet
        put("Review Room", "Gry archiwalne");
        put("Loading game file", "\u0141aduje plik gry");
        put("Show Counts", "Pokazuj liczniki");
        // LobbyList
        put("Yellow", "\u017b\u00f3\u0142ty");
        put("Green", "Zielony");
        put("Blue", "Niebieski");
        put("Red", "Czerwony");

        // Lobby:
        put("Doubles Room", "Pok\u00f3j par");
        put("Master Room", "Pok\u00f3j mistrz\u00f3w");
        put("Master ranked players can play", "Mog\u0105 gra\u0107 gracze ze statusem mistrza");
        put("Teams of two players can play", "Graj\u0105 zespo\u0142y dwuosobowe");
        put("Anyone can play in this room", "Tutaj mo\u017ce gra\u0107 ka\u017cdy");
        put("partner", "partner");


        put("Game Room", "Pok\u00f3j gry");
        put("Review Saved Games", "Pok\u00f3j przegl\u0105dania gier");
        put("Map of Player Locations", "Pok\u00f3j z map\u0105");
        put("Welcome to the Game Puzzles!", "Witaj w Telsazo Puzzles!");

        put("Challenge Room", "Pok\u00f3j \u0107wicze\u0144 z Robotem");// the RobotRoom's name
        put("The Beat-the-Robot challenge", "Pokonaj Robota!");// the object here is to beat the computer
        put("Robot plays first", "Robot gra pierwszy");
        put("The robot challenge is not running", "Ta gra obecnie nie dzia\u0142a");

        put("No Chat", "Nie ma rozm\u00f3w");
        // The English key and the Polish value both state the 15-minute limit as fixed text.
        // Neither has a marker, so the number is not filled in from outside.
        put("Please respect the 15 minute time limit", "Gry Mistrz\u00f3w posiadaj\u0105 15-sto minutowy limit czasu");
        put("This is now a private room", "Obecje jest to pok\u00f3j prywatny");
        put("This is now a public room", "Obecnie jest to pok\u00f3j publiczny");
        put("Colorblind", "Wyra\u017ane kolory");

        put("No Challenges", "Brak \u0107wicze\u0144 z Robotem");

        put("automute", "#1 zosta\u0142 automatycznie wyciszony");

        put("NoColor", "Nie ustalono koloru");

        put("Unranked Room", "Gra poza rankingiem");
        put("Games do not affect your Ranking", "Tutaj prowadzone gry nie wp\u0142ywaj\u0105 na Tw\u00f3j ranking");
        put("Invite players to this room", "Zapro\u015b graczy do pokoju");

        // GridIsland:
        put("Game Over! The score is tied.", "Koniec gry! Wynik remisowy.");
        put("Game Over! #1 wins by #2 points.", "Koniec gry! #1 zwyci\u0119\u017ca #2 punktami.");
        put("Game Over! #1 wins by #2 point.", "Koniec gry! #1 zwyci\u0119\u017ca #2 punktem.");

        // ScoreBox:

        put("Join only if Invited", "Wejd\u017a tylko zaproszony");

        put("Tournament Game", "Turniej");
        put("No challenges from #1", "Nie zosta\u0142e\u015b zaproszony przez #1");// replaced by single players names
        put("Allow challenges from #1", "Przyjmuj zaproszenia od #1");
        // The value repeats the English key, with #1 followed by #2 in the same order.
        put("#1 final score is #2", "#1 final score is #2");
        put("Congratulations, you have finished the puzzle.", "Gratulacje, u\u0142o\u017cy\u0142e\u015b puzzle.");
        // Two keys that differ only in the word before puzzle lead to the same Polish sentence, so
        // both wordings give identical output.
        put("Congratulations, you have finished this puzzle.", "Gratulacje, u\u0142o\u017cy\u0142e\u015b puzzle.");
        put("Fetching statistics for this puzzle.", "Statystyki s\u0105 pobierane...");// please wait
        put("You have found a solution to part #1 (of #2) of the puzzle", "Znalaz\u0142e\u015b rozwi\u0105zanie do cz\u0119\u015bci #1 (z #2)");
        // Three duration keys cover seconds only, exactly one minute plus seconds, and other
        // minute counts. For 1 minute 15 seconds, the second key fits with #1 = 15, giving 1 minut
        // 15 sekund. For 3 minutes 5 seconds, the third fits with #1 = 3 and #2 = 5.
        put("#1 seconds", "#1 sekund");
        put("1 minute #1 seconds", "1 minut #1 sekund");
        put("#1 minute #2 seconds", "#1 minut #2 sekund");
        put("Typical solution time for this puzzle is #1.", "Te puzzle rozwi\u0105zuje si\u0119 \u015brednio w czasie #1.");
        put("Your solution took #1", "Twoje rozwi\u0105zanie zabra\u0142o #1");
        // The percent sign follows #1 directly in both key and value, so a value of 40 reads as
        // 40%.
        put("Your time is better than #1% of the times so far.", "Tw\u00f3j czas jest lepszy ni\u017c #1% czas\u00f3w innych graczy.");
        put("The current record time for this puzzle is #1 among #2 total solutions", "Aktualny rekordowy czas jest #1 po\u015br\u00f3d #2 wszystkich rozwi\u0105za\u0144");
        // There are three mismatch keys: one link, a counted number of links, and many. In the
        // counted form the number is marked #2, not #1, in both key and value.
        put("1 link doesn't match.", "1 po\u0142\u0105czenie nie pasuje.");
        put("#2 links don't match.", "#2 po\u0142\u0105czenia nie pasuj\u0105.");
        put("Many links don't match.", "Many links don't match.");
        put("You no longer have a solution to the puzzle.", "Nie masz ju\u017c mo\u017cliwo\u015bci u\u0142o\u017cy\u0107 tych puzzli.");

        put("Game Selector", "Wybierz gr\u0119");
        put("Match words:", "szukaj s\u0142\u00f3w:");
        put("reading directory...", "czytam katalog...");
        put("Error reading directory", "B\u0142\u0105d przy czytaniu katalogu");
        put("Error reading file", "B\u0142\u0105d przy czytaniu pliku");
        put("reading Zip directory...", "Trwa odczyt archiwum ZIP...");

        put("Please Join Me", "Zapraszam do siebie");
        put("Any Color", "Dowolny kolor");
        put("Table Mode Room", "Pok\u00f3j gry tradycyjnej");
        put("Like playing with real tiles", "Grasz jak prawdziwymi plytkami");

        // CLOCK applet measures the players time
        put("Your turn is not complete", "Nie zakonczyles rundy");
        put("Click on your clock to end your turn", "Kliknij na zegar aby zakonczycrunde");

        put("Select Robot", "Wybierz Robota");
        put("No Legal Moves! The game is a draw", "Nie ma wiecej ruchow! Gra jest zablokowana");

//	player's times are stored with GMT time
        put("Jan #1#2#3", "#1 Stycze?, #2:#3 GMT");// eg Jan \n 12:33 GMT
        put("Feb #1#2#3", "#1 Luty, #2:#3 GMT");
        put("Mar #1#2#3", "#1 Marzec, #2:#3 GMT");
        put("Apr #1#2#3", "#1 Kwiecie?, #2:#3 GMT");
        put("May #1#2#3", "#1 Maj, #2:#3 GMT");
        put("Jun #1#2#3", "#1 Czerwiec, #2:#3 GMT");
        put("Jul #1#2#3", "#1 Lipiec, #2:#3 GMT");
        put("Aug #1#2#3", "#1 Sierpie?, #2:#3 GMT");
        put("Sep #1#2#3", "#1 Wrzesie?, #2:#3 GMT");
        put("Oct #1#2#3", "#1 Pa?dziernik, #2:#3 GMT");
        put("Nov #1#2#3", "#1 Listopad, #2:#3 GMT");
        put("Dec #1#2#3", "#1 Grudzie?, #2:#3 GMT");
        put("launchfailed", "some other player didn't start properly");

        // The key has no marker, but the value has #1, so a name must be supplied when this entry
        // is used.
        put("MessageTo:", "To #1:");
        put("From #1", "From #1");
        // FCafeLobby
        put("Cafe Room", "Kawiarenka");
        // HRobot
        put("Games with win/loss scoring and doubling", "Gry o zwyci\u0119stwo/przegran\u0105 z dublowaniem");// Cafe: 5
        put(" - handicap: #1", " - utrudnienie: #1");// handicap: 5
        put("Spread: #1", "Przyspieszenie: #1");// Spread: 5
        // Communicator
        put("Accept", "Zaakceptuj");
        put("Resign", "Poddaj si\u0119");
        put("DOUBLE", "DUBLOWANIE");
        // GridIsland
        put("You have doubled your opponent", "Zdublowa\u0142e\u015b przeciwnika");
        put("You have been doubled.", "Zosta\u0142e\u015b zdublowany.");
        put("To accept the double, drag the cube back to your rack.", "\u017beby zaakceptowa\u0107 dublowanie, przenie\u015b kostk\u0119 do na sw\u00f3j stojak");
        put("To resign the game, drag the cube to your opponent's rack.", "Aby si\u0119 podda\u0107, przenie\u015b kostk\u0119 na stojak przeciwnika.");
        put("You have resigned the game", "Podda\u0142e\u015b si\u0119");
        put("Your opponent has resigned", "Tw\u00f3j przeciwnik podda\u0142 si\u0119");
        put("#1 Resigned", "#1 Podda\u0142 si\u0119");

        // FCafeLobby:
        put("Show Text", "Poka\u017c zapis partii");
        put("Message:", "Do wszystkich:");
        // FOptionsApplet:
        put("Table Mode", "Bez podpowiedzi");
        put("White Background", "Bia\u0142e t\u0142o");
        put("Better Graphics", "Dok\u0142adniejsza grafika");

        // HRobot
        put("Select Game", "Select Game");
        // Lobby
        put("Session #1 is closing. ", "Session #1 is closing. ");
        put("Closing...", "Closing...");

        // egMoveMessage2:
        put("resign the game", "resign the game");
        // EOnSendMessage:
        put("Restart", "Restart");

        // Lobby:
        put("...plus #1 more", "...plus #1 more");
        put("Played on #1", "Played on #1");
        put("Show info for #1", "Show info for #1");
        // From here on, put is called with a key only. The one-argument form is defined in
        // InternationalStrings, which decides what a lookup of these keys returns.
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

        // TelsazoReviewApplet:
        put("reviewwelcome", "Telsazo offline game reviewer");
        // Key-only entries resume, as in the login block above, and run to the end of the method.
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
