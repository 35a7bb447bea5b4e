/*
 * Fills a shared lookup table with Russian display text for the client's lobby, rooms, game
 * messages, puzzles and file browser. Each entry pairs a key with the Russian text shown in its
 * place. A key is either an English phrase or a short token. Markers such as #1 and #2 appear in
 * both key and text, and the text may reorder them to suit Russian word order. The table is
 * static, so building an instance or calling reloadStrings directly empties it and refills it with
 * this set, replacing whatever language was loaded before.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * Declares no fields of its own; the strs table and the put calls it fills that table with are
 * reached through InternationalStrings.
 */
public class russianStrings extends InternationalStrings
{

    /**
     * Constructing the object is what loads the Russian table, so a new instance takes effect at
     * once. The work is done by the static reloadStrings, which leaves the instance nothing else
     * to set up.
     */
    public russianStrings()
    {
        reloadStrings();
    }

    /**
     * Static, so the table can be rebuilt without an instance, for example to switch back to
     * Russian after another language has filled the same shared table. Each call rebuilds the
     * whole set rather than adding to what is there.
     */
    public static void reloadStrings()
    {
        // Clearing first drops every entry left by the language loaded before. Without it, keys
        // this list does not define would keep their text from that other language.
        strs.clear();

         // The fontfamily entry is a setting rather than a phrase: its value names the generic
         // sans-serif font family, not text to display.
         put("fontfamily" , "sansserif");
         put("Rules" , "Rules");
         // A marker keeps the same number in key and text, so the value given for #1 lands
         // wherever #1 sits in the Russian sentence. Here all three markers keep their English
         // order.
         put("#1 invites #2 to join room #3" , "#1 приглашает #2 в комнату #3.");
         put("#1 has been muted, by a consensus of the players" , "#1 обеззвучен по согласованному решению игроков.");
         put("welcome" , "добро пожаловать на сервер Тантрикса");
         put("website" , "#1 www.boardgame.example");
         // Some keys show no marker while their text does, as with enterMessage and the entries
         // below for joining as a spectator, entering a room and quitting. The Russian text still
         // contains #1, so it expects a #1 value even though the key names none.
         put("enterMessage" , "#1 вошел в Игровой холл.");
         put("in #1" , "в #1");
         // Both key and text contain ##1, two hash signs before the digit, and the text keeps that
         // exact form.
         put("Move ##1" , "Ход ##1");
         put("Joining as a spectator" , "#1 присоединился как зритель.");
         put("enters the room" , "#1 зашел в комнату.");
         put("#1 is taking over for #2" , "#1 продолжил игру вместо #2.");
         put("#1 is taking over playing #2 for #3" , "#1 продолжил игру #2 вместо #3.");
         put("#1 deliberately quit" , "#1 намеренно вышел.");
         put("#1 has quit and become a spectator" , "#1 вышел из игры и стал зрителем.");
         put("#1 killed due to #2" , "#1 ликвидирован из-за #2.");
         put("quitting" , "#1 покинул комнату.");
         put("#1 quit" , "#1 вышел (ненамеренно).");
         put("Welcome to Game client, version #1" , "Добро пожаловать на сервер Тантрикса, версия #1");
         // Win messages come in pairs whose keys differ only by point versus points. The key
         // looked up decides the Russian form: the singular очко, or the combined очка(ов) that
         // covers the other counts.
         put("Game Over! #1 #2 and #3 tie." , "Игра закончена! У #1 #2 и #3 счет равный.");
         put("Game Over! #1 and #2 tie." , "Игра закончена! У #1 и #2 счет равный. Рейтинги не изменились.");
         put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated." , "Игра закончена! #1 и #2 победили с разницей в #3 очка(ов). Рейтинги будут обновлены.");
         put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated." , "Игра закончена! #1 и #2 победили с разницей в #3 очко. Рейтинги будут обновлены.");
         put("Game Over! #1 wins by #2 points, and the rankings page will be updated." , "Игра закончена! #1 победил с разницей в #2 очка(ов). Рейтинги будут обновлены.");
         put("Game Over! #1 wins by #2 point, and the rankings page will be updated." , "Игра закончена! #1 победил с разницей в #2 очко. Рейтинги будут обновлены.");
         // launchChat, launchspectator, launchGame and launchReview are tokens rather than English
         // sentences; each text takes the session number as #1.
         put("launchChat" , "Открытие комнаты для обсуждений в Сессии #1.");
         put("launchspectator" , "Подключение зрителя к Сессии #1.");
         put("launchGame" , "Начало игры в Сессии #1.");
         put("launchReview" , "Открытие комнаты повторного просмотра в Сессии #1");
         put("Session #1: state unknown." , "Сессия #1: состояние неизвестно.");
         // These keys end in spaces, two each for idle, launching and active and one for private,
         // and each text keeps the same trailing spaces. Lookups need the key character for
         // character, so trimming the key would stop it matching.
         put("Session #1 is idle.  " , "Сессия #1 в режиме простоя.  ");
         put("Session #1 is being launched.  " , "Сессия #1 в процессе запуска.  ");
         put("Session #1 is active.  " , "Сессия #1 активна.  ");
         put("Session #1 is private. " , "Сессия #1 скрыта от посторонних. ");
         put("Session #1 is displaying the map of players real locations" , "Сессия #1 покаывает карту местонахождения игроков.");
         // The play token reverses the markers. With #1 = A and #2 = B the text reads играет B за
         // A, so #2 comes first in the Russian sentence.
         put("play" , "играет #2 за #1");
         // The Invite token has no markers in its key, yet its text takes two: #1 for who is
         // invited and #2 for the room.
         put("Invite" , "Пригласить #1 в комнату #2");
         put("Accept chat from #1" , "Согласиться на беседу с #1");
         put("Ignore chat from #1" , "Уклониться от беседы с #1");
         put("Selecting game: #1" , "Выбор игры: #1");
         put("Play #1" , "Соперник: #1");
         put("Rejoin #1" , "Возобновить #1");
         put("Rejoin" , "Возобновить");
         // The noserver text starts with a space, and timeoutWarning below starts with two; these
         // leading spaces are part of the value and come back with it.
         put("noserver" , " Игровой холл потерял связь с сервером.");
         // noresponse1 and noresponse2 are two separate lines of one notice, each looked up by its
         // own token.
         put("stillwaiting" , "загрузка продолжается... пожалуйста подождите.");
         put("noresponse1" , "Сервер не отвечает.");
         put("noresponse2" , "Возможен сбой в работе, или блокировка соединения файерволом.");
         put("nolobby" , "Извините, отказано во входе в Игровой холл. Возможно, он переполнен.");
         put("getname1" , "Для входа в Игровой холл, введите имя, под которым Вы будете играть.");
         put("getname2" , "Имя должно быть не короче 4 знаков и состоять только из символов a-z, A-Z, 0-9 и пробела.");
         put("Submit" , "Подтвердить");
         put("timeoutWarning" , "  Игровой холл закроется через 1 минуту (нет активности).");
         put("Lobby shutdown..." , "Закрытие Игрового холла...");
         put("News" , "Новости");
         put("Lobby" , "Игровой холл");
         put("Error" , "Ошибка");
         put("Hint" , "Подсказка");
         put("Active in" , "Активен в");
         put("Waiting in" , "Ожидает в");
         put("your name" , "Ваше имя");
         put("(unknown)" , "(неизвестно)");
         put("announceOption" , "Объявить новых игроков");
         put("Join" , "Готов");
         put("State unknown." , "Состояние неизвестно.");
         put("Launching..." , "Запускается...");
         put("Spectate" , "Наблюдать");
         put("Spectator" , "Зритель");
         put("Idle." , "Нет активности.");
         put("Players" , "Игроки");
         put("player" , "игрок");
         put("Spectators" , "Зрители");
         put("(unoccupied)" , "(свободный)");
         put("Start" , "Начать игру");
         // The and entry is padded with a space on each side in its text only, so any text built
         // around it gets its spacing from this value.
         put("and" , " и ");
         put("No players." , "Нет игроков.");
         // The keys from here to the spectator lines end with a space or with a colon and a space.
         // The texts keep a trailing space after each colon so whatever follows stays separated.
         put("Player is " , "Игрок: ");
         put("Players are: " , "Игроки: ");
         put("No spectators." , "Нет зрителей.");
         put("Spectator is: " , "Зритель: ");
         put("Spectators are: " , "Зрители: ");
         put("loaderr" , "Ошибка при попытке загрузки: ");
         put("Connection error" , "Ошибка соединения");
         // The text keeps the leading space and the dots before and after, matching the reconok
         // text further down, which starts with dots.
         put("Reconnecting" , " ...Восстановление соединения...");
         put("connecting" , "Соединение с ");
         put("reconok" , "...Соединение восстановлено.");
         put("nolaunch" , "Запрос на запуск отклонен сервером с сообщением: ");
         put("Time is " , "Время: ");
         put("savedmsg" , "Игра сохранена как #1");
         put("Message log:" , "Журнал сообщений:");
         // The double angle brackets around the gap word are kept in the text, so the marker still
         // stands out from the message text around it.
         put("<<gap>>" , "<<перерыв>>");
         put("badMsg" , "Сервер не распознал ");
         put("guest" , "гость");
         put("Type your message here." , "Введите Ваше сообщение здесь.");
         put("Send" , "Отправить");
         put("User " , "Пользователь ");
         put("Options" , "Настройки");
         put("Actions" , "Действия");
         put("Sound" , "Звук");
         // PLAY and WAIT are all capitals, and their texts keep that style; the LIMBO text is the
         // same Latin word as its key.
         put("PLAY" , "ХОДИТ");
         put("WAIT" , "ОЖИДАЕТ");
         // The two FORCED keys differ only by which side the ampersand is on, and each text keeps
         // the ampersand on that same side.
         put("FORCED &" , "ВЫНУЖДЕННОЕ ПОЛЕ &");
         put("& FORCED" , "& ВЫНУЖДЕННОЕ ПОЛЕ");
         put("LIMBO" , "LIMBO");
         put("You have been disconnected" , "Вы были отсоединены.");
         put("Calling server..." , "Вызов сервера...");
         put("Wait for opponents to arrive." , "Подождите появления соперников.");
         put("Wait while the other players choose their initial tiles" , "Подождите, пока другие игроки возьмут начальные фишки");
         put("player " , "игрок ");
         put("mouse tracking disabled" , "Слежение за мышью отключено.");
         put(" Unexpected message: " , " Неожиданное сообщение: ");
         put("the game has resumed" , "Игра возобновлена.");
         put("Take Over Playing" , "Сменить играющего");
         put("Become a Spectator" , "Стать зрителем");
         put("Let The Robot Play" , "Позволить играть роботу");
         put("(vacancy)" , "(свободно)");
         put("Game in progress..." , "Игра в развитии...");
         put("Updating the rankings failed" , "Не удалось обновить рейтинги.");
         put("No Tiles are left in the bag:" , "Фишки в 'Банке' закончились:");
         put("You may play anywhere as long as the colours match" , "Вы можете ходить произвольно, соблюдая соответствие стыкующихся цветов.");
         put("Can't place an isolated tile." , "Нельзя выставлять изолированную фишку.");
         put("Mismatched links." , "Несоответствие стыкующихся цветов.");
         put("An invalid space is being created." , "Попытка создания запрещенного поля.");
         put("A forced tile must be played in a forced space." , "Фишка, подходящая для вынужденного поля, должна быть туда выставлена.");
         put("Can't place a tile on a controlled side [grayed spaces]." , "Нельзя выставлять фишку в контролируемый ряд [поля серого цвета].");
         put("Click on the blue dot in the tile rack to commit to this tile placement" , "Щелкните мышью по синей точке на стойке для фишек, чтобы подтвердить ход.");
         put("A forced space (indicated by a colored dot) must be filled if possible." , "Вынужденное поле (обозначено цветной точкй) по возможности должно быть заполнено.");
         put("To make your move, drag a tile from the left tile track onto the board" , "Чтобы сделать ход, перетащите фишку с левой стойки для фишек на игровое поле.");
         put("Played tile must be in a valid position." , "Фишка должна занять разрешенную позицию.");
         put("Moves are coming in" , "Делаются новые ходы.");
         put("Messages" , "Сообщения");
         put("Track Mice" , "Показывать положение мышей");
         put("Table Mode" , "Настольный режим");
         put("See Own Hints" , "Видеть свои подсказки");
         put("See Opponent Hints" , "Видеть подсказки сопернику");
         put("See Player Comments" , "Видеть комментарии игрока");
         put("See Spectator Comments" , "Видеть комментарии зрителя");
         put("Joint Review" , "Совместный просмотр");
         put("Joint review mode is requested" , "Запрошен режим совместного просмотра.");
         put("Joining in Joint review" , "Участие в совместном просмотре");
         put("Game" , "Тантрикс");
         put("Timeout in 1 minute." , "Время истекает через 1 минуту.");
         put("Game timed out.  Session has ended." , "Время игры истекло. Сессия закончена.");
         put("Chat Room" , "Комната для общения");
         put("Members" , "Собеседники");
         put("private room" , "Комната, закрытая для посторонних");
         put("Review Room" , "Комната для повторных просмотров");
         put("Loading game file" , "Загрузка игрового файла");
         put("Show Counts" , "Показать счет");
         // The colour names are in the Russian instrumental case, the form used after a verb such
         // as play with. They read correctly after another phrase rather than as bare colour
         // names.
         put("Yellow" , "Желтыми");
         put("Green" , "Зелеными");
         put("Blue" , "Синими");
         put("Red" , "Красными");
         put("Doubles Room" , "Комната для парной игры");
         put("Master Room" , "Комната для мастеров");
         put("Master ranked players can play" , "Здесь играют мастера");
         put("Teams of two players can play" , "Здесь играют двое на двое");
         put("Anyone can play in this room" , "Здесь может играть каждый");
         put("partner" , "партнер");
         put("Game Room" , "Игровая комната");
         put("Review Saved Games" , "Просмотр сохраненных игр");
         put("Map of Player Locations" , "Карта местонахождения игроков");
         put("Welcome to the Game Puzzles!" , "Головоломки Тантрикса. Добро пожаловать!");
         put("Challenge Room" , "Комната единоборства с роботом");
         put("The Beat-the-Robot challenge" , "Победи Робота!");
         put("Robot plays first" , "Робот ходит первым");
         put("The robot challenge is not running" , "Единоборство с роботом не запущено");
         put("No Chat" , "Нет общения");
         // The Russian text states the 15-minute limit as a rule of master games, and the number
         // is written into the text rather than passed as a marker.
         put("Please respect the 15 minute time limit" , "В играх мастеров установлен 15-минутный лимит времени!");
         put("This is now a private room" , "Теперь эта комната закрыта от посторонних.");
         put("This is now a public room" , "Теперь это открытая комната.");
         put("Colorblind" , "Для дальтоников");
         put("No Challenges" , "Нет вызовов на поединок");
         put("automute" , "#1 был автоматически обеззвучен.");
         put("NoColor" , "Цвет не выбран");
         put("Unranked Room" , "Безрейтинговая Комната");
         put("Games do not affect your Ranking" , "Результат игр не влияет на рейтинг");
         put("Invite players to this room" , "Пригласить игроков в эту комнату");
         // These three end-of-game keys have no rankings clause, unlike the ones above. The
         // Russian texts for the two win keys still add a sentence saying ratings stay unchanged,
         // in line with the unranked room described just before.
         put("Game Over! The score is tied." , "Игра закончена! Счет равный.");
         put("Game Over! #1 wins by #2 points." , "Игра закончена! #1 победил с разницей в #2 очка(ов). Рейтинги остались неизменными.");
         put("Game Over! #1 wins by #2 point." , "Игра закончена! #1 победил с разницей в #2 очко. Рейтинги остались неизменными.");
         put("Join only if Invited" , "Присоединяйтесь только при наличии приглашения");
         put("Tournament Game" , "Турнирная игра");
         put("No challenges from #1" , "Нет вызовов на поединок от #1");
         put("Allow challenges from #1" , "Разрешить вызовы на поединок от #1");
         put("Select Game" , "Выберите игру");
         put("Show Text" , "Показать текст");
         put("#1 final score is #2" , "Окончательный счет игравшего #1 - #2");
         put("Congratulations, you have finished the puzzle." , "Поздравляем, Вы полностью справились с задачей.");
         put("Congratulations, you have finished this puzzle." , "Поздравляем, Вы решили данную головоломку.");
         put("Fetching statistics for this puzzle." , "Извлечение статистики для этой головоломки.");
         put("You have found a solution to part #1 (of #2) of the puzzle" , "Вы нашли решение задания #1 (из #2) для данной головоломки");
         // Durations use three keys: seconds alone, one minute plus seconds, and several minutes
         // plus seconds. With #1 = 2 and #2 = 30 the last gives 2 мин 30 сек.
         put("#1 seconds" , "#1 сек");
         put("1 minute #1 seconds" , "1 мин #1 сек");
         put("#1 minute #2 seconds" , "#1 мин #2 сек");
         put("Typical solution time for this puzzle is #1." , "В среднем для решения этой головоломки требуется #1.");
         put("Your solution took #1" , "Вы затратили на решение #1.");
         // The percent sign follows the #1 marker directly in both key and text, so only the
         // number is passed in.
         put("Your time is better than #1% of the times so far." , "Вы справились быстрее чем #1% от всех ранее решивших эту задачу.");
         put("The current record time for this puzzle is #1 among #2 total solutions" , "Рекордное время решения этой головоломки - #1 (среди #2 решивших).");
         // The link-count entries are chosen by amount: one key for a single link, one that takes
         // a count, and one for many. The count key uses #2 rather than #1, and its text does the
         // same so the marker still matches.
         put("1 link doesn't match." , "В одном из соединений есть несовпадение цвета.");
         put("#2 links don't match." , "В #2 соединениях есть несовпадения цвета.");
         put("Many links don't match." , "Многие соединения имеют несовпадения цвета");
         put("You no longer have a solution to the puzzle." , "Сейчас данная головомка не решена.");
         put("Game Selector" , "выбор игры");
         put("Match words:" , "Подобрать слова:");
         put("reading directory..." , "Чтение директории...");
         put("Error reading directory" , "Ошибка чтения директории");
         put("Error reading file" , "Ошибка чтения файла");
         put("reading Zip directory..." , "Чтение zip-файла...");
         put("Please Join Me" , "Присоединяйтесь, пожалуйста");
         put("Any Color" , "Любой цвет");
         put("Table Mode Room" , "Комната в настольном режиме");
         put("Like playing with real tiles" , "Иммитация игры с реальными фишками.");
         put("Your turn is not complete" , "Ваш ход не завершен.");
         put("Click on your clock to end your turn" , "Кликните на часы для завершения своего хода.");
         put("Select Robot" , "Выберите робота");
         put("No Legal Moves! The game is a draw" , "Нет разрешенных ходов! Ничья");
         // Each month key holds three markers with nothing between them. The text spreads them out
         // as #1, the month abbreviation, then #2:#3 and GMT, so the colon and separators come
         // only from the Russian value.
         put("Jan #1#2#3" , "#1 Янв, #2:#3 GMT");
         put("Feb #1#2#3" , "#1 Фев, #2:#3 GMT");
         put("Mar #1#2#3" , "#1 Март, #2:#3 GMT");
         put("Apr #1#2#3" , "#1 Апр, #2:#3 GMT");
         put("May #1#2#3" , "#1 Май, #2:#3 GMT");
         put("Jun #1#2#3" , "#1 Июнь, #2:#3 GMT");
         put("Jul #1#2#3" , "#1 Июль, #2:#3 GMT");
         put("Aug #1#2#3" , "#1 Авг, #2:#3 GMT");
         put("Sep #1#2#3" , "#1 Сен, #2:#3 GMT");
         put("Oct #1#2#3" , "#1 Окт, #2:#3 GMT");
         put("Nov #1#2#3" , "#1 Нояб, #2:#3 GMT");
         put("Dec #1#2#3" , "#1 Дек, #2:#3 GMT");
         put("launchfailed" , "у одного из соперников произошел сбой при запуске");
         // Message: becomes a word meaning to everyone, while MessageTo: shows no marker in its
         // key but its text takes the recipient as #1.
         put("Message:" , "ВСЕМ:");
         put("MessageTo:" , "Для #1:");
         put("From #1" , "От #1");
         put("Cafe Room" , "Игровое кафе");
         put("Games with win/loss scoring and doubling" , "Учитывается только число выигрышей/проигрышей с возможностью удвоения");
         // The leading space and dash before handicap are part of both key and text.
         put(" - handicap: #1" , " - фора: #1");
         put("Spread: #1" , "Распространить: #1");
         put("Accept" , "Принять");
         put("Resign" , "Уступить");
         put("DOUBLE" , "УДВОИТЬ");
         put("You have doubled your opponent" , "Вы удвоили");
         put("You have been doubled." , "Ваш соперник удвоил.");
         put("To accept the double, drag the cube back to your rack." , "Чтобы принять удвоение, перетащите кубик обратно на свою стойку.");
         put("To resign the game, drag the cube to your opponent's rack." , "Чтобы уступить, перетащите кубик на стойку своего соперника.");
         put("You have resigned the game" , "Вы уступили игру");
         put("Your opponent has resigned" , "Ваш соперник уступил");
         put("#1 Resigned" , "#1 Уступил");
         put("Better Graphics" , "Реалистичное изображение фишек");
         put("White Background" , "Белый фон");
         put("Session #1 is closing. " , "Сессия #1 закрывается. ");
         put("Closing..." , "Закрытие...");
         put("Restart" , "Повторный старт");
         put("resign the game" , "уступить игру");
         put("...plus #1 more" , "...плюс еще #1");
         put("Played on #1" , "Played on #1");
         put("Show info for #1" , "Show info for #1");
         // From here most calls pass only a key and no Russian text. The inherited one-argument
         // put decides what each of these keys is given.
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
         // reviewwelcome is the only entry in this last run that passes text explicitly, and it
         // sits among the one-argument calls.
         put("reviewwelcome" , "Telsazo offline game reviewer");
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
         // This is the last entry. After the clear at the top, the table holds only the keys put
         // in this method.
         put("Email Game Record");

    }

}
