/*
 * Fills the inherited string table with Indonesian display text. The keys are English phrases or
 * short tokens such as 'welcome' and 'noserver'. reloadStrings empties the table and then adds one
 * entry per put call, in source order, and the constructor calls it. Values carry #1, #2 and #3
 * markers, which may sit in a different order from the key's. Some calls pass only a key and leave
 * the value to the inherited one-argument put.
 */
package online.telsazo.language;

import lib.InternationalStrings;

/**
 * There are no fields of its own; strs is reached from a static method, so it is a static field
 * shared by every instance of this class and its superclass.
 */
public class bahasaStrings extends InternationalStrings {

    /**
     * Construction clears and refills the shared table, so making a new instance reloads it for
     * every holder of the class.
     */
    public bahasaStrings() {
        reloadStrings();
    }

    public static void reloadStrings() {
        // Clearing first makes a reload replace the table rather than merge into it; without this,
        // a key dropped from the list below would keep the value from an earlier load.
        strs.clear();

        // This entry comes before the translatable block because its key names a setting and its
        // value is a font family, not a message.
        put("fontfamily", "sansserif");

        // BEGIN TRANSLATABLE MESSAGES

        put("Rules", "Rules");
        // A key must match character for character, including punctuation and trailing spaces; a
        // key that differs by one space is a separate entry.
        put("#1 invites #2 to join room #3", "#1 mengundang #2 masuk ke ruang #3");
        put("#1 has been muted, by a consensus of the players", "#1 telah dicekal berdasarkan keputusan bersama para pemain");
        // Short token keys such as 'welcome' and 'enterMessage' stand for whole messages, and
        // their values may hold markers the key lacks, as '#1 telah memasuki lobi' does.
        put("welcome", "Selamat datang ke situs Telsazo");
        put("website", "#1 Situs www.Telsazo.com");
        put("enterMessage", "#1 telah memasuki lobi");
        put("in #1", "di #1");
        // The value keeps the doubled # exactly as the key writes it.
        put("Move ##1", "Giliran ##1");
        put("Joining as a spectator", "#1 masuk sebagai pengamat");
        put("enters the room", "#1 masuk ruangan");
        put("#1 is taking over for #2", "#1 mengambil alih #2");
        put("#1 is taking over playing #2 for #3", "#1 mengambil alih #2 untuk #3");
        put("#1 deliberately quit", "#1 berhenti dengan sengaja.");
        put("#1 has quit and become a spectator", "#1 berhenti bermain dan kini menjadi pengamat.");
        put("#1 killed due to #2", "#1 terputus disebabkan oleh #2");
        put("quitting", "#1 telah meninggalkan ruangan");
        put("#1 quit", "#1 berhenti bermain");
        put("Welcome to Game client, version #1", "Selamat datang ke Telsazo, versi #1");
        // The three-name and two-name tie messages are separate keys, and each value uses the same
        // markers as its own key.
        put("Game Over! #1 #2 and #3 tie.", "Permainan berkhir! #1 dan #2 dan #3 seri.");
        put("Game Over! #1 and #2 tie.", "Permainan berkhir! #1 dan #2 seri, dan peringkat tetap tidak berubah.");
        // The 'points' and 'point' keys are separate entries with identical values, so a change in
        // wording has to be made to both.
        put("Game Over! #1 and #2 win by #3 points, and the rankings page will be updated.",
            "Permainan berkhir! #1 dan #2 menang dengan #3 angka, dan peringkatnya akan diperbaharui.");
        put("Game Over! #1 and #2 win by #3 point, and the rankings page will be updated.",
            "Permainan berkhir! #1 dan #2 menang dengan #3 angka, dan peringkatnya akan diperbaharui.");
        put("Game Over! #1 wins by #2 points, and the rankings page will be updated.",
            "Permainan berkhir! #1 menang dengan #2 angka, dan peringkatnya akan diperbaharui.");
        put("Game Over! #1 wins by #2 point, and the rankings page will be updated.",
            "Permainan berkhir! #1 menang dengan #2 angka, dan peringkatnya akan diperbaharui.");
        put("launchChat", "Menjadi berbincang di Ruang #1");
        put("launchspectator", "Menjadi pengamat pada Ruang #1");
        put("launchGame", "Permainan di ruang #1 di mulai");
        put("launchReview", "Ruang ulasan #1 dibuka");
        put("Session #1: state unknown.", "Pemainan #1: Status tidak diketahui.");
        // The Session keys end in spaces (two after 'idle.', one after 'private.'), and each value
        // keeps the same trailing spaces.
        put("Session #1 is idle.  ", "Ruang #1 kosong.  ");
        put("Session #1 is being launched.  ", "Pemainan #1 dimulai.  ");
        put("Session #1 is active.  ", "Ruang #1 aktif.  ");
        put("Session #1 is private. ", "Ruang #1 rahsia. ");
        put("Session #1 is displaying the map of players real locations", "Ruang #1 memperlihatkan peta lokasi pemain yang sesunggehunya");
        // The value 'bermain #2 untuk #1' puts #2 before #1, so markers do not have to keep the
        // key's order.
        put("play", "bermain #2 untuk #1");
        put("Invite", "Mengundang #1 ke ruang #2");
        put("Accept chat from #1", "Mempersilahkan obrolan dari #1");
        put("Ignore chat from #1", "Mengacuhkan obrolan dari #1");
        put("Selecting game: #1", "Memilih permainan: #1");
        put("Play #1", "Bermain #1");
        put("Rejoin #1", "Kembali #1");
        put("Rejoin", "Kembali");
        put("noserver", "Lobi tidak terhubing dengan server.");
        put("stillwaiting", "Permain dimulai... Mohon tunggu.");
        put("noresponse1", "Server tidak memberi respon.");
        put("noresponse2", "Lobi mungkin sedang offline (mati) atau ada firewall yang menghalangi koneksitas internet anda.");
        put("nolobby", "Maaf, anda tidak dapat memasuki lobi. Lobi mungkin penuh.");
        put("getname1", "Untuk memasuki lobi, ketik nama yang anda gunakan untuk bermain Telsazo.");
        put("getname2", "Nama harus terdiri dari 4 huruf atau lebih dan hanya boleh menggunakan huruf a-z, A-Z, 0-9 dan spasi.");
        put("Submit", "Memecat");
        put("timeoutWarning", "  Lobi akan dututup dalam waktu satu menit karena tidak dipergunakan.");
        put("Lobby shutdown...", "Lobi akan ditutup...");
        put("News", "Berita");
        put("Lobby", "Lobi");
        put("Error", "Ralat");
        put("Hint", "Membayangkan");
        put("Active in", "Aktif di");
        put("Waiting in", "Menunggu di");
        put("your name", "nama kamu");
        put("(unknown)", "(nama tak tahu)");
        put("announceOption", "Mengisytharkan para pemain baru");
        put("Join", "Masuk");
        put("State unknown.", "Status tidak diketahui.");
        put("Launching...", "Mulai...");
        put("Spectate", "Memerhati");
        put("Spectator", "pengamat");
        put("Idle.", "Tanpa.");
        put("Players", "Para pemain");
        put("player", "pemain");
        put("Spectators", "pengamat-pengamat");
        put("(unoccupied)", "(tanpa)");
        put("Start", "Mula");
        // Unlike its key, the value ' dan ' has a space on each side, and those spaces are part of
        // the stored text.
        put("and", " dan ");
        put("No players.", "Tidak ada pemain.");
        put("Player is ", "Nama pemain ");
        put("Players are: ", "Para pemain: ");
        put("No spectators.", "Tak ada pengamat.");
        put("Spectator is: ", "pengamat: ");
        put("Spectators are: ", "pengamat-pengamat: ");
        put("loaderr", "Rasuk Memuatkan: ");
        put("Connection error", "Ralat penyambung");
        // The leading space in this value and the trailing spaces in the 'connecting', 'nolaunch'
        // and 'Time is ' values are kept as part of the text.
        put("Reconnecting", " ...Menghubungi kembali...");
        put("connecting", "Penyambung ke ");
        put("reconok", "..Penyambungan kembali berhasil");
        put("nolaunch", "Server menolak permohonan untuk bermain. Pesannya adalah ");
        put("Time is ", "Jam ");
        put("savedmsg", "Pemainan disimpan dalam #1");
        put("Message log:", "Log pesan:");
        put("<<gap>>", "<<tak ada informasi>>");
        put("badMsg", "Pesan yang tak baik ");
        put("guest", "tetamu");
        put("Type your message here.", "Ketik pesan anda di sini");
        put("Send", "Mengirim");
        put("User ", "Pengguna ");
        put("Options", "Pilihan");
        put("Actions", "Tindakan");
        put("Sound", "Membunyikan");
        put("PLAY", "BERMAIN");
        put("WAIT", "TUNGGU");
        // The two FORCED keys differ only in which side the ampersand is on, and each value keeps
        // it on that same side.
        put("FORCED &", "TERPAKSA &");
        put("& FORCED", "& TERPAKSA");
        put("LIMBO", "PERNANGGUHAN");
        put("You have been disconnected", "Sambungan anda telah terputus");
        put("Calling server...", "Menghubungi server...");
        put("Wait for opponents to arrive.", "Tunggu untuk lawan tiba.");
        put("Wait while the other players choose their initial tiles", "Mohon tunggu sampai pemain lain selesai memilih buah permulaan.");
        put("player ", "pemain ");
        put("mouse tracking disabled", "Tidak dapat melacak mouse");
        put(" Unexpected message: ", " Pesan tak terduga: ");
        put("the game has resumed", "Permainan dilanjutkan kembali");
        put("Take Over Playing", "Mengambil alih permainan");
        put("Become a Spectator", "Menjadi pengamat");
        put("Let The Robot Play", "Biarkan Robot memainkan");
        put("(vacancy)", "(kosong)");
        put("Game in progress...", "Permainan sedang berlangsung...");
        put("Updating the rankings failed", "Pembaharuan peringkat gagal dilakukan");
        put("No Tiles are left in the bag:", "Tidak ada buah yang tersisa dalam kantong:");
        put("You may play anywhere as long as the colours match", "Anda bisa menaruh buah dimana saja asalkan warnanya cocok.");
        put("Can't place an isolated tile.", "Buah tidak dapat ditaruh ditempat yang terpisah.");
        put("Mismatched links.", "Hubungan yang tidak cocok.");
        put("An invalid space is being created.", "Posisi yang salah.");
        put("A forced tile must be played in a forced space.", "Buah terpaksa harus liletakkan di ruang terpaksa.");
        put("Can't place a tile on a controlled side [grayed spaces].", "Buah tidak dapat diletakkan di sisi terhalang.");
        put("Click on the blue dot in the tile rack to commit to this tile placement", "Klik titik biru pada rak anda untuk mengesahkan peletakan ini.");
        put("A forced space (indicated by a colored dot) must be filled if possible.", "Ruang terpaksa (ditandai dengan titik berwarna) harus diisi jika memungkinkan");
        put("To make your move, drag a tile from the left tile track onto the board", "Untuk jalan, pindahkan buah dari rak sebelah kiri ke dalam papan permainan.");
        put("Played tile must be in a valid position.", "Buah harus diletakkan dalam posisi yang benar.");
        put("Moves are coming in", "Langkah langkah tiba");
        put("Messages", "Pesan");
        put("Track Mice", "Melacak mouse mouse");
        put("Table Mode", "Game versi manual");
        put("See Own Hints", "Melihat bayanganmu");
        put("See Opponent Hints", "Melihat bayangan Lawan");
        put("See Player Comments", "Melihat komen Pemain");
        put("See Spectator Comments", "Melihat komen Pengamat");
        put("Joint Review", "Ikut dalam pembahasan");
        put("Joint review mode is requested", "Mohon ikut dalam pembahasan.");
        put("Joining in Joint review", "Memasuki pembahasan");
        put("Game", "Telsazo");
        put("Timeout in 1 minute.", "Waktu akan habis dalam waktu satu menit.");
        put("Game timed out.  Session has ended.", "Waktu telah habis. Permainan berakhir.");
        put("Chat Room", "Ruang Berleter");
        put("Members", "Pemain");
        put("private room", "Ruang Rahsia");
        put("Review Room", "Ruang Pembahasan");
        put("Loading game file", "Membuka file permainan");
        put("Show Counts", "Perlihatkan perhitungan");
        put("Yellow", "Kuning");
        put("Green", "Hijau");
        put("Blue", "Biru");
        put("Red", "Merah");
        put("Doubles Room", "Ruang Ganda");
        put("Master Room", "Ruang Pakar");
        put("Master ranked players can play", "Hanya master yang boleh bermain di ruang ini");
        put("Teams of two players can play", "Permainan satu tim dua pemain");
        put("Anyone can play in this room", "Siapa saja bisa bermain di ruang ini");
        put("partner", "pasangan");
        put("Game Room", "Ruang Bermain");
        put("Review Saved Games", "Ruang Pembahasan");
        put("Map of Player Locations", "Ruang Peta");
        put("Welcome to the Game Puzzles!", "Selamat datang ke Masalah Telsazo!");
        put("Challenge Room", "Ruang Tantangan");
        put("The Beat-the-Robot challenge", "Tantangan mengalahkan robot.");
        put("Robot plays first", "Robot permain pertama");
        put("The robot challenge is not running", "Tantangan mengalahkan robot sedang tidak berfungsi.");
        put("No Chat", "Tidak ada Berleter");
        put("Please respect the 15 minute time limit", "Permainan master berbatas waktu 15 minit");
        put("This is now a private room", "Ini ruang yang rahsia");
        put("This is now a public room", "Ruang ini baru menjadikan ruang umum");
        put("Colorblind", "Buta warna");
        put("No Challenges", "Tidak ada pertandingan");
        put("automute", "#1 has been automatically muted");
        put("NoColor", "Tidak ada warna");
        put("Unranked Room", "ruang bermain tanpa mempengaruhi peringkat");
        put("Games do not affect your Ranking", "permainan tidak mempengaruhi peringkat anda");
        put("Invite players to this room", "mengundang para pemain ke ruangan ini");
        put("Game Over! The score is tied.", "permainan selesai! skor berakhir seri.");
        put("Game Over! #1 wins by #2 points.", "permainan berakhir. #1 menang dengan #2 angka.");
        // These two calls pass only a key, so their values come from the inherited one-argument
        // put and not from this list.
        put("Game Over! #1 and #2 win by #3 points.");
        put("Game Over! #1 and #2 win by #3 point.");
        put("Game Over! #1 wins by #2 point", "permainan berakhir. #1 menang dengan #2 angka.");
        put("Join only if Invited", "bermain hanya bila diundang");
        put("Tournament Game", "turnamen");
        put("No challenges from #1", "tidak menerima undangan  dari #1");
        put("Allow challenges from #1", " dapat menerima undangan dari #1");
        put("Select Game", "pilih permainan");
        put("Show Text", "perlihatkan teks");
        put("#1 final score is #2", "skor terakhir #1 adalah #2");
        put("Congratulations, you have finished the puzzle.", "selamat, anda telah menyelesaikan puzzle ini.");
        put("Congratulations, you have finished this puzzle.", "Congratulations,selamat, anda telah menyelesaikan puzzle ini .");
        put("Fetching statistics for this puzzle.", "mengambil data statistik untuk puzzle ini");
        put("You have found a solution to part #1 (of #2) of the puzzle", "anda telah menemukan solusi untuk bagian #1 (dari #2 bagian ) dari puzzle ini");
        // The three duration keys cover seconds alone, exactly one minute, and several minutes.
        // The one-minute key writes the 1 as literal text and keeps a single marker for the
        // seconds, so with #1 as 5 its value reads '1 menit 5 detik'.
        put("#1 seconds", "#1 detik");
        put("1 minute #1 seconds", "1 menit #1 detik");
        put("#1 minute #2 seconds", "#1 menit #2 detik");
        put("Typical solution time for this puzzle is #1.", "waktu rata rata yang digunakan untuk memperoleh solusi puzzle ini ! adalah #1.");
        put("Your solution took #1", "solusi yang anda buat memakan waktu #1");
        // The '%' follows the marker directly in both key and value, so with #1 as 40 the value
        // reads 'lebih baik 40% dari'.
        put("Your time is better than #1% of the times so far.", "sejauh ini, waktu anda lebih baik #1% dari dari yang lain.");
        put("The current record time for this puzzle is #1 among #2 total solutions", "rekor waktu saat ini untuk puzzle ini adalah #1 dari total #2 solusi ");
        put("1 link doesn't match.", "hubungan #1 tidak cocok .");
        put("#2 links don't match.", "hubungan #2 tidak cocok.");
        put("Many links don't match.", "banyak hubungan yang tidak cocok.");
        put("You no longer have a solution to the puzzle.", "anda tidak lagi memiliki solusi untuk puzzle ini.");
        put("Game Selector", "Pemilih permainan");
        put("Match words:", "kata kata yang cocok:");
        put("reading directory...", "membaca direktori...");
        put("Error reading directory", "salah membaca direktori");
        put("Error reading file", "salah memb! aca direktori");
        put("reading Zip directory...", "membaca direktori zip...");
        put("Please Join Me", "mari bergabung dengan saya");
        put("Any Color", "warna yang mana saja");
        put("Table Mode Room", "Table Mode Room");
        put("Like playing with real tiles", "Like playing with real tiles");
        put("Your turn is not complete", "Your turn is not complete");
        put("Click on your clock to end your turn", "Click on your clock to end your turn");
        put("Select Robot", "pilih robot");
        put("No Legal Moves! The game is a draw", "tak ada langkah yang benar, permainan berakhir seri");
        // Each month key packs three markers with nothing between them, and the value lays them
        // out as '#1 month, #2:#3 GMT'. With #1 as 7, #2 as 14 and #3 as 05, the January value
        // reads '7 Januari, 14:05 GMT'. All twelve month entries use this layout.
        put("Jan #1#2#3", "#1 Januari, #2:#3 GMT");
        put("Feb #1#2#3", "#1 Pebruari, #2:#3 GMT");
        put("Mar #1#2#3", "#1 Maret, #2:#3 GMT");
        put("Apr #1#2#3", "#1 April, #2:#3 GMT");
        put("May #1#2#3", "#1 Mei, #2:#3 GMT");
        put("Jun #1#2#3", "#1 Juni, #2:#3 GMT");
        put("Jul #1#2#3", "#1 Juli, #2:#3 GMT");
        put("Aug #1#2#3", "#1 Agustus, #2:#3 GMT");
        put("Sep #1#2#3", "#1 September, #2:#3 GMT");
        put("Oct #1#2#3", "#1 Oktober, #2:#3 GMT");
        put("Nov #1#2#3", "#1 Nopember, #2:#3 GMT");
        put("Dec #1#2#3", "#1 Desember, #2:#3 GMT");
        put("launchfailed", "Kesilapan dengan pemain-pemain yang lainnya.");
        // The keys 'Message:' and 'MessageTo:' end in a colon, but their values do not; the
        // 'MessageTo:' value takes #1 although its key has no marker.
        put("Message:", "Ke semua orang");
        put("MessageTo:", "Ke #1");
        put("From #1", "Daripada #1");
        // Each value from here on is the same English text as its key.
        put("Your opponent has resigned","Your opponent has resigned");  // translation needed
        put("You have doubled your opponent","You have doubled your opponent");  // translation needed
        put(" - handicap: #1"," - handicap: #1");  // translation needed
        put("#1 Resigned","#1 Resigned");  // translation needed
        put("You have been doubled.","You have been doubled.");  // translation needed
        put("White Background","White Background");  // translation needed
        put("Resign","Resign");  // translation needed
        put("To accept the double, drag the cube back to your rack.","To accept the double, drag the cube back to your rack.");  // translation needed
        put("Better Graphics","Better Graphics");  // translation needed
        put("Accept","Accept");  // translation needed
        put("Games with win/loss scoring and doubling","Games with win/loss scoring and doubling");  // translation needed
        put("You have resigned the game","You have resigned the game");  // translation needed
        put("Cafe Room","Cafe Room");  // translation needed
        put("To resign the game, drag the cube to your opponent's rack.","To resign the game, drag the cube to your opponent's rack.");  // translation needed
        put("DOUBLE","DOUBLE");  // translation needed
        put("Spread: #1","Spread: #1");  // translation needed
        put("Session #1 is closing. ", "Session #1 is closing. "); // translation needed
        put("Closing...", "Closing..."); // translation needed
        put("resign the game", "resign the game"); // translation needed
        put("Restart", "Restart"); // translation needed
        put("...plus #1 more", "...plus #1 more"); // translation needed
        put("Played on #1", "Played on #1");  // translation needed
        put("Show info for #1", "Show info for #1"); // translation needed
        // From here, most calls pass only a key. To add a translation, give the call a second
        // argument, as the entries above do.
        put("Log in to #1"); // translation needed
        put("Your user name: "); // translation needed
        put("Log in as a guest"); // translation needed
        put("Your password: "); // translation needed
        put("Preferred Language");  // translation needed
        put("Login"); // translation needed
        put("Cancel"); // translation needed
        put("Register a new user"); // translation needed
        put("#1 Home Page"); // translation needed
        put("Send feedback"); // translation needed
        put("Client version #1"); // translation needed
        put("Preferred version is #1"); // translation needed
        put("Your real name, or whatever"); // translation needed
        put("Your email address"); // translation needed
        put("Home Country"); // translation needed
        // The escaped quotes are part of the key, so it matches text that holds the quote
        // characters themselves and no backslashes.
        put("... or \"Planet Earth\""); // translation needed
        put("Register"); // translation needed
        put("Your Password (again)"); // translation needed
        put("Save Password");  // translation needed
        put("Play Offline");  // translation needed
        put("Memory is Low");  // translation needed
        // This is the only call in this final run that gives a value, and the only one keyed by a
        // short token.
        put("reviewwelcome", "Telsazo offline game reviewer");  // translation needed
        put("<no one>");  // translation needed
        put("Add a name");  // translation needed
        put("Remove a name");  // translation needed
        put("Review Games");  // translation needed
        put("Load Game");  // translation needed
        put("Save Game");  // translation needed
        put("Make Directory"); // translation needed
        put("Delete"); // translation needed
        put("Current Directory:"); // translation needed
        put("Record of game #1"); // translation needed
        put("Show Game Record"); // translation needed
        // This is the last entry; a new key goes above the END marker below so that it stays
        // inside the translatable block.
        put("Email Game Record"); // translation needed

        // END TRANSLATABLE MESSAGES

    }
}
