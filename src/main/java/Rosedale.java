/*
 * Acts as the central controller of a submission session: it holds the imported club, the
 * submission being edited and the parsed issue data, opens each editing window and records their
 * results in the submission and the status window. At startup the issue file is downloaded, then a
 * team-sheet import through teksten builds the club, and importSub reads the issue file and opens
 * the status window; klubben, inns and st stay null until then, so most other methods need that
 * order. Match plans are checked against suspensions, home counts and apprentice qualification
 * before being marked done or invalid. Talent matches and foreign qualifications are kept in
 * registries here as well as in plans and players, and are disabled as overwritten rather than
 * removed.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.Popup;
import javax.swing.PopupFactory;

public class Rosedale {

    /*
     * Rosedale - this is the main controller class of the webpage submitter. It will provide GUI access to the user,
     * utilities etc.
     */
    public static final int rosedaleVersion = 6;
    public static final String rosedaleVersionText = "v0.6";
    /**
     * Compared with the code given to validateDownload; only an exact match marks the issue data
     * as downloaded.
     */
    private static final int downloadValidation = 8018;
    /**
     * Club built by teksten from the team sheet; its name is used to pick this club's fixtures,
     * opponents and home games from the issue data.
     */
    private Club klubben;
    /**
     * Submission being edited; importSub replaces it with a new one and importThisSubmission with
     * a loaded one, so any window still holding the old object no longer changes what is saved.
     */
    private Submission inns;
    /**
     * Status window with numbered sections: 1 discoveries, 2 coaching, match ID plus 2 for each
     * game, 6 to 10 for buying, selling and trading; value 3 is set when a part is finished and 1
     * when it is invalid.
     */
    private StatusWindow st;
    public ImageIcon imgg;
    /**
     * Registry of foreign qualifications given to addFremdQual; copyMatchplan also hands each new
     * one to its plan and player, so disabling an entry here reaches the same object held there.
     */
    private Vector<FremdQual> fremdqualis;
    /**
     * Registry of talent matches scanned by allOkay and detectInvalidTalentOrder to count a
     * player's active appearances in earlier games.
     */
    private Vector<TalentMatch> talentmatches;
    public PopupFactory popups;
    /**
     * Display options loaded in the constructor and written by saveOptions in the order
     * coachShowCost, showAge, showCoached, showDP, showExtraMatches, showGoals,
     * showImportWindowHelp.
     */
    private boolean showCoached = false;
    private boolean showGoals = false;
    private boolean showDP = false;
    private boolean showAge = false;
    private boolean showExtraMatches = false;
    private boolean showImportWindowHelp = true;
    private boolean coachShowCost = true;
    /**
     * Cleared by importSub when the downloaded issue data reports a later released version than
     * rosedaleVersion.
     */
    private boolean isVersionCurrent = true;
    private SubmissionStorage subs; // Locates and reads/stores submissions
    /**
     * Both limits are fixed at 3 here and are only read through their getters.
     */
    private int maxTalents = 3;
    private int maxGames = 3;
    private JFileChooser filVelger;
    /**
     * Stays false unless validateDownload receives the expected code; many methods below fall back
     * to offline behaviour while it is false.
     */
    private boolean downloadSuccessful = false;
    private IssueDataHolder issueData;
    /**
     * Set by parseIssueData; importSub asks about derbies game by game only when this is true.
     */
    private boolean hasDerbies = false;
    /**
     * Starts true so the cup game is offered without issue data; importSub overwrites it from the
     * issue data.
     */
    private boolean hasCup = true;
    /**
     * Set by setDefaultOrders and cleared by clearForLoad before a submission is loaded.
     */
    private boolean newDefaultOrders = false;
    /**
     * Set by parseIssueData when at least one fixture is found for the club; matchSetup refuses to
     * open without it unless the download failed.
     */
    private boolean foundMatches = false;

    // Values of the latest submission loaded
    private int lastLoadedSubmissionFormat = 0;
    /**
     * Issue and season are compared with the downloaded issue data in importThisSubmission to
     * decide whether bids, sales and comments are kept.
     */
    private int lastLoadedSubmissionIssue = 0;
    private int lastLoadedSubmissionSeason = 0;

    /**
     * Reads saved display options, sets up the .rsu file chooser with its icons, and creates the
     * registries, popup factory and storage; the club and submission stay null until a team sheet
     * is imported.
     */
    public Rosedale() {
        issueData = new IssueDataHolder(this);
        final File fila = new File("options.rod");
        // Each option is one digit at a fixed position in the first line of options.rod, in the
        // order saveOptions writes them.
        if (fila.exists()) {
            FilLeser leseren = new FilLeser("options.rod");
            final String lest = leseren.lesString();
            leseren.close();
            // Cost display defaults on, so only a 0 turns it off; the five following options
            // default off and only a 1 turns them on.
            if (Integer.parseInt(lest.substring(0, 1)) == 0) {
                coachShowCost = false;
            }
            if (Integer.parseInt(lest.substring(1, 2)) == 1) {
                showAge = true;
            }
            if (Integer.parseInt(lest.substring(2, 3)) == 1) {
                showCoached = true;
            }
            if (Integer.parseInt(lest.substring(3, 4)) == 1) {
                showDP = true;
            }
            if (Integer.parseInt(lest.substring(4, 5)) == 1) {
                showExtraMatches = true;
            }
            if (Integer.parseInt(lest.substring(5, 6)) == 1) {
                showGoals = true;
            }
            // A line of only six characters has no seventh digit, and the import help then stays
            // on.
            try {
                if (Integer.parseInt(lest.substring(6, 7)) == 0) {
                    showImportWindowHelp = false;
                }
            } catch (final StringIndexOutOfBoundsException sie) {
                showImportWindowHelp = true;
            }
        }
        // The chooser lists only .rsu files, because the accept-all filter is removed, and shows
        // custom icons for .rsu files and folders.
        filVelger = new JFileChooser();
        final ROFileFilter filteret = new ROFileFilter("Rosedale Submission (.rsu)");
        filteret.addExtension("rsu");
        filVelger.addChoosableFileFilter(filteret);
        filVelger.setAcceptAllFileFilterUsed(false);
        final ROFileView view = new ROFileView(this);
        view.addTypeDescription("rsu", "Rosedale Submission");
        final ImageIcon rsuIcon = getImageIcon("rsu.gif");
        final ImageIcon dirIcon = getImageIcon("dir.gif");
        view.setFolderIcon(dirIcon);
        view.addTypeIcon("rsu", rsuIcon);
        filVelger.setFileView(view);
        imgg = getImageIcon("g.GIF");
        fremdqualis = new Vector<FremdQual>();
        talentmatches = new Vector<TalentMatch>();
        popups = PopupFactory.getSharedInstance();
        subs = new SubmissionStorage(this);
    }

    public void addBroadcast(final String s) {
        inns.setBroadcast(s);
    }

    public void addFremdQual(final FremdQual fq) {
        fremdqualis.add(fq);
    }

    public void addGMBid(final int lotnr, final String name, final int bid) {
        inns.addGMBid(new PlayerBid(lotnr, name, bid));
    }

    public void addGMBid(final PlayerBid pb) {
        inns.addGMBid(pb);
    }

    public void addPurchaseConditions(final String s) {
        inns.setPurchaseConditions(s);
    }

    /**
     * Choice 2 is passed on with the flag set to true and every other choice with false; the
     * choice itself is forwarded unchanged.
     */
    public void addSale(final Player p, final int valg) {
        if (valg == 2) {
            inns.addSale(p, true, valg);
        } else {
            inns.addSale(p, false, valg);
        }
    }

    public void addTalentMatch(final TalentMatch tm) {
        talentmatches.add(tm);
    }

    /**
     * Registers the talent match both here and on its player so player-side and global scans see
     * the same object; addTalentMatch alone updates only the registry.
     */
    public void addTalentMatchEverywhere(final TalentMatch tm) {
        talentmatches.add(tm);
        final Player pl = tm.getPlayer();
        pl.addTalentMatch(tm);
    }

    public void addTransferBid(final int lotnr, final String name, final int bid) {
        inns.addTransferBid(new PlayerBid(lotnr, name, bid));
    }

    public void addTransferBid(final PlayerBid pb) {
        inns.addTransferBid(pb);
    }

    /**
     * Runs before submitting: for each active crucial talent match it counts the player's earlier
     * appearances as getPlayedIn plus that player's active talent matches in lower-numbered games,
     * and fewer than 4 counts as unqualified. Example: played in 2, active in games 1 and 2,
     * crucial in game 3 gives 2 + 2 = 4 and passes; with game 1 only it gives 3 and fails with a
     * popup naming the game.
     */
    public boolean allOkay() {
        // No talent matches means there is nothing to check.
        if (talentmatches.isEmpty()) {
            return true;
        }
        final Enumeration<TalentMatch> tml = talentmatches.elements();
        while (tml.hasMoreElements()) {
            final TalentMatch tm = tml.nextElement();
            if (tm.isCrucial() && tm.isActive()) {
                final Player p = tm.getPlayer();
                int playedBefore = p.getPlayedIn();
                final Enumeration<TalentMatch> tml2 = talentmatches.elements();
                while (tml2.hasMoreElements()) {
                    final TalentMatch tm2 = tml2.nextElement();
                    if (p == tm2.getPlayer() && tm2.isActive()) {
                        // The match itself is skipped, and only strictly lower match IDs add to
                        // the count.
                        if (tm != tm2) {
                            if (tm2.getMatchID() < tm.getMatchID()) {
                                playedBefore++;
                            }
                        }
                    }
                }
                if (playedBefore < 4) {
                    Popup pap = null;
                    if (tm.getMatchID() == 2) {
                        pap = makePopup(st, "An unqualified apprentice has been entered for a new position in your second league game. Please examine your orders for that game.");
                        pap.show();
                    }
                    if (tm.getMatchID() == 3) {
                        pap = makePopup(st, "An unqualified apprentice has been entered for a new position in your cup game. Please examine your orders for that game.");
                        pap.show();
                    }
                    if (tm.getMatchID() != 3 && tm.getMatchID() != 2) {
                        pap = makePopup(st,
                                "The program believes an unqualified apprentice has been entered for a new position in one of your games, but this might be a program error. Please re-examine your match orders and report this if the problem persists.");
                        pap.show();
                    }
                    // Only the first failing match is reported; submitOrders then writes nothing.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Home is decided only for games 1 and 2 with downloaded data, by comparing the fixture's home
     * club name with this club's; the cup game 3 and the offline case both give false.
     */
    public boolean amIHome(final int gameid) {
        boolean home = false;
        if (gameid < 3 && wasDownloadSuccessful()) {
            final Fixture f = issueData.getMyMatch(gameid);
            if (f != null && f.getHome().equals(klubben.getName())) {
                home = true;
            }
        }
        return home;
    }

    public void broadcast() {
        final BroadcastWindow bw = new BroadcastWindow(this);
        bw.initialise();
    }

    public void buyPlayers() {
        final BuyPlayersWindow bpw = new BuyPlayersWindow(this, issueData.getGMsAuction(), issueData.getTransferlist());
        bpw.initialise();
    }

    public boolean canTransferList() {
        return issueData.canTransferList();
    }

    /**
     * Returns the selected file, or null when the dialog is cancelled or closed.
     */
    public File chooseFilename() {
        final int returnVal = filVelger.showOpenDialog(st);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return filVelger.getSelectedFile();
        } else {
            return null;
        }
    }

    /**
     * Copies plan fromid to game toid, both in 1 to 3, refusing a missing source or a cup target
     * when the issue data shows no cup game. The twin gets new talent matches and foreign
     * qualifications for the target game, loses suspended players, is checked for apprentice
     * qualification and home counts, and sets section toid plus 2 to 3 or 1. Returns whether the
     * copy is valid.
     */
    public boolean copyMatchplan(final int fromid, final int toid) {
        boolean successfulCopy = false;
        final Matchplan mpfrom = inns.getMatchplan(fromid);
        boolean noCupGame = false;
        // Offline a cup target is allowed, since hasCup then keeps its default.
        if (toid == 3 && wasDownloadSuccessful()) {
            if (!hasCup) {
                noCupGame = true;
            }
        }
        final boolean newIsHome = amIHome(toid);
        if (toid > 0 && toid < 4 && fromid > 0 && fromid < 4 && mpfrom != null && !noCupGame) {
            successfulCopy = true;
            final Matchplan mpto = mpfrom.makeTwin();
            // The twin is relabelled for the target game and its home flag recomputed, with the
            // cup game always set to not home.
            mpto.setMatchID(toid);
            mpto.setHome(newIsHome);
            if (toid == 3) {
                mpto.setHome(false);
            }
            // An away target has its three home counts zeroed, but only with downloaded data,
            // because offline amIHome gives false for every game.
            if (!newIsHome) {
                if (wasDownloadSuccessful()) {
                    mpto.setHome(0, 3);
                    mpto.setHome(0, 4);
                    mpto.setHome(0, 5);
                }
            }
            // Talent matches are recreated for the target game instead of shared, keeping their
            // crucial flag, and registered globally and on the player so later qualification
            // counts include them.
            final Enumeration<TalentMatch> tmlista = mpfrom.getTalentMatches();
            while (tmlista.hasMoreElements()) {
                final TalentMatch tmatch = tmlista.nextElement();
                final Player pl = tmatch.getPlayer();
                final TalentMatch nytmatch = new TalentMatch(pl, toid);
                if (tmatch.isCrucial()) {
                    nytmatch.setCrucial();
                }
                addTalentMatchEverywhere(nytmatch);
                mpto.addTalentMatch(nytmatch);
            }
            // Foreign qualifications likewise get new objects for the target game with the same
            // position, held by the plan, the registry and the player.
            final Enumeration<FremdQual> fremdlista = mpfrom.getFremdQualis();
            while (fremdlista.hasMoreElements()) {
                final FremdQual fq = fremdlista.nextElement();
                final Player pl = fq.getPlayer();
                final FremdQual nyfq = new FremdQual(pl, toid, fq.getPosition());
                mpto.addFremdQual(nyfq);
                addFremdQual(nyfq);
                pl.addFremdQual(nyfq);
            }
            // Suspended players are removed from the copy and it is marked invalid, but it can
            // still be stored below.
            if (doesSuspendedPlayerPlay(mpto)) {
                mpto.setInvalid(true);
            }
            // Apprentice qualification is judged by the copy's own talent matches against the
            // whole registry, as in detectInvalidTalentOrder.
            if (detectInvalidTalentOrder(mpto)) {
                successfulCopy = false;
                // The copy is not stored, so its talent matches and foreign qualifications go too.
                mpto.overwritten();
            }
            // The plan is stored before the home checks below, so a copy that fails them is still
            // kept in the submission, only marked invalid.
            if (successfulCopy) {
                inns.addMatchplan(mpto);
            }
            // An away plan must have all three home counts at zero.
            if (!mpto.isHome() && (mpto.getHome(3) > 0 || mpto.getHome(4) > 0 || mpto.getHome(5) > 0)) {
                successfulCopy = false;
            }
            // A home plan needs its three counts to total 6 to 9; for example 3, 3 and 2 give 8
            // and pass, while 2, 2 and 1 give 5 and fail.
            if (mpto.isHome()) {
                int totaltHome = 0;
                totaltHome += mpto.getHome(3);
                totaltHome += mpto.getHome(4);
                totaltHome += mpto.getHome(5);
                if (totaltHome > 9 || totaltHome < 6) {
                    successfulCopy = false;
                }
            }
            // Section is match ID plus 2, so game 1 maps to section 3 and the cup game to section
            // 5.
            if (successfulCopy && !mpto.isInvalid()) {
                st.changeStatus(mpto.getMatchID() + 2, 3);
            }
            if (!successfulCopy) {
                mpto.setInvalid(true);
                st.changeStatus(mpto.getMatchID() + 2, 1);
            }
            return successfulCopy;
        }
        return successfulCopy;
    }

    public void defaultCoaching() {
        final DefaultCoachingWindow dcw = new DefaultCoachingWindow(this);
        dcw.initialise();
    }

    /**
     * Uses the same count as allOkay, but only for this plan's talent matches, compared with the
     * whole registry; it scans all of them, shows no popup, and marks the plan invalid if any
     * fails.
     */
    public boolean detectInvalidTalentOrder(final Matchplan mp) {
        boolean feilfunnet = false;
        final Enumeration<TalentMatch> tml = mp.getTalentMatches();
        while (tml.hasMoreElements()) {
            final TalentMatch tm = tml.nextElement();
            if (tm.isCrucial() && tm.isActive()) {
                final Player p = tm.getPlayer();
                int playedBefore = p.getPlayedIn();
                final Enumeration<TalentMatch> tml2 = talentmatches.elements();
                while (tml2.hasMoreElements()) {
                    final TalentMatch tm2 = tml2.nextElement();
                    if (p == tm2.getPlayer() && tm2.isActive()) {
                        if (tm != tm2) {
                            if (tm2.getMatchID() < tm.getMatchID()) {
                                playedBefore++;
                            }
                        }
                    }
                }
                if (playedBefore < 4) {
                    feilfunnet = true;
                }
            }
        }
        if (feilfunnet) {
            mp.setInvalid(true);
        }
        return feilfunnet;
    }

    /**
     * Marks every registered foreign qualification and talent match as overwritten; the objects
     * stay in the registries.
     */
    public void disableAllFQTM() {
        final Enumeration<FremdQual> fqs = fremdqualis.elements();
        while (fqs.hasMoreElements()) {
            final FremdQual fq = fqs.nextElement();
            fq.overwritten();
        }
        final Enumeration<TalentMatch> tms = talentmatches.elements();
        while (tms.hasMoreElements()) {
            final TalentMatch tm = tms.nextElement();
            tm.overwritten();
        }
    }

    /**
     * Like disableAllFQTM but limited to one game's entries; used before a game's plan is replaced
     * or dropped.
     */
    public void disableFremdQualis(final int gameid) {
        final Enumeration<FremdQual> fqs = fremdqualis.elements();
        while (fqs.hasMoreElements()) {
            final FremdQual fq = fqs.nextElement();
            if (fq.getMatchID() == gameid) {
                fq.overwritten();
            }
        }
        final Enumeration<TalentMatch> tms = talentmatches.elements();
        while (tms.hasMoreElements()) {
            final TalentMatch tm = tms.nextElement();
            if (tm.getMatchID() == gameid) {
                tm.overwritten();
            }
        }
    }

    public void discover() {
        final DiscoverWindow dw = new DiscoverWindow(this);
        dw.initialise();
    }

    /**
     * Removes each entry whose player's suspension is greater than match ID minus 1, so a
     * suspension of 2 removes the player from games 1 and 2 but not from game 3. Returns whether
     * anything was removed and leaves marking the plan invalid to the caller.
     */
    public boolean doesSuspendedPlayerPlay(final Matchplan mp) {
        boolean doesPlay = false;
        final int matchid = mp.getMatchID();
        final Enumeration<MatchplanEntry> players = mp.getPlayers();
        while (players.hasMoreElements()) {
            final MatchplanEntry mpe = players.nextElement();
            final Player pl = mpe.getPlayer();
            if (pl.getSuspension() > matchid - 1) {
                mp.removeEntry(mpe);
                doesPlay = true;
            }
        }
        return doesPlay;
    }

    /**
     * Buying spans two status sections, as selling does.
     */
    public void doneBuying() {
        st.changeStatus(6, 3);
        st.changeStatus(7, 3);
    }

    /**
     * Brings the submission's coach list in line with each player's coaching flag, adding coached
     * players and removing the rest, then marks section 2 done.
     */
    public void doneCoaching() {
        final Enumeration<Player> spelare = klubben.getPlayers();
        while (spelare.hasMoreElements()) {
            final Player p = spelare.nextElement();
            if (p.isBeingCoached()) {
                inns.addCoach(p);
            }
            if (!p.isBeingCoached()) {
                inns.removeCoach(p);
            }
        }
        st.changeStatus(2, 3);
    }

    public void doneDiscoveries() {
        final Enumeration<Player> spelare = klubben.getFreshTalent();
        // Discoveries are cleared first so the submission holds exactly the club's current fresh
        // talents.
        inns.removeAllDiscoveries();
        while (spelare.hasMoreElements()) {
            inns.addDiscovery(spelare.nextElement());
        }
        st.changeStatus(1, 3);
    }

    public void doneSelling() {
        st.changeStatus(8, 3);
        st.changeStatus(9, 3);
    }

    public void doneTrading() {
        st.changeStatus(10, 3);
    }

    /**
     * Copies the issue file, from the address in the rosedale.issueurl system property or its
     * default, into roiss.dat in 100-byte chunks. Any failure is swallowed, and this method never
     * sets downloadSuccessful; that flag changes only through validateDownload.
     */
    public void downloadIssueData() {
        OutputStream outStream = null;
        URLConnection uCon = null;
        InputStream is = null;
        try {
            final byte[] buf = new byte[100];
            int bytesRead = 0;
            final URL url = new URL(System.getProperty("rosedale.issueurl", "https://rosedale.example/roiss.dat"));
            outStream = new BufferedOutputStream(new FileOutputStream("roiss.dat"));
            uCon = url.openConnection();
            is = uCon.getInputStream();
            while ((bytesRead = is.read(buf)) != -1) {
                outStream.write(buf, 0, bytesRead);
            }
        }
        catch (final Exception e) {
        } finally {
            // Errors while closing the streams are ignored as well.
            try {
                if (is != null) {
                    is.close();
                }
                outStream.close();
            }
            catch (final Exception e) {

            }
        }
    }

    /**
     * Ends the whole JVM, not just a window.
     */
    public void finished() {
        System.exit(0);
    }

    public void flushSales() {
        inns.flushSales();

    }

    public String getBroadcast() {
        return inns.getBroadcast();
    }

    public Club getClub() {
        return klubben;
    }

    public String[] getDefaultOrders() {
        return inns.getDefaultOrders();
    }

    public Fixture getFixture(final int gameid) {
        final Fixture f = issueData.getFixture(gameid);
        return f;
    }

    public Enumeration<PlayerBid> getGMBids() {
        return inns.getGMBids();
    }

    public int getHomeAdvantage() {
        int homead = 0;
        // Offline the home advantage is 0.
        if (wasDownloadSuccessful()) {
            homead = issueData.getHomeAdvantage();
        }
        return homead;
    }

    public ImageIcon getImageIcon(final String location) {
        // The image is first looked up as a classpath resource relative to this class, so icons
        // packed with the program are found.
        final java.net.URL imgURL = getClass().getResource(location);
        ImageIcon imagei;
        if (imgURL != null) {
            imagei = new ImageIcon(imgURL);
        } else {
            imagei = new ImageIcon(location); // Falls back to loading the image as a file path
        }
        return imagei;
    }

    public int getMatchID(final int gameid) {
        return issueData.getGlobalMatchID(gameid);
    }

    public int getMaxGames() {
        return maxGames;
    }

    public int getMaxTalents() {
        return maxTalents;
    }

    public String getOpponent(final int gameid) {
        return issueData.getOpponent(klubben.getName(), gameid);
    }

    public String getPrivateTrade() {
        return inns.getPrivateTrade();
    }

    public String getPurchaseConditions() {
        return inns.getPurchaseConditions();
    }

    public String getSaleConditions() {
        return inns.getSaleConditions();
    }

    public Enumeration<PlayerSale> getSales() {
        return inns.getSales();
    }

    public int getSeason() {
        return issueData.getSeason();
    }

    public int getIssue() {
        return issueData.getIssue();
    }

    public int getLastLoadedSubmissionFormat() {
        return lastLoadedSubmissionFormat;
    }

    public int getLastLoadedSubmissionIssue() {
        return lastLoadedSubmissionIssue;
    }

    public int getLastLoadedSubmissionSeason() {
        return lastLoadedSubmissionSeason;
    }

    public SubmissionStorage getSubmissionStorage() {
        return subs;
    }

    public Vector<TalentMatch> getTalentMatches() {
        return talentmatches;
    }

    public Enumeration<PlayerBid> getTransferBids() {
        return inns.getTransferBids();
    }

    public String getVersionText() { // Says the version of Rosedale
        return rosedaleVersionText;
    }

    public String getVersionWarning() {
        return issueData.getVersionWarning();
    }

    /**
     * Shows the message in a popup owned by the status window.
     */
    public void globalErrorMessage(final String global) {
        final Popup popp = makePopup(st, global);
        popp.show();
    }

    public boolean hasCup() {
        return hasCup;
    }

    public boolean hasNewDefaultOrders() {
        return newDefaultOrders;
    }

    /**
     * A plan counts only if it exists and is neither invalid nor overwritten.
     */
    public boolean hasValidMatchplan(final int mid) {
        boolean hasIt = false;
        final Matchplan mp = inns.getMatchplan(mid);
        if (mp != null) {
            if (!mp.isInvalid() && !mp.isOverwritten()) {
                hasIt = true;
            }
        }
        return hasIt;
    }

    public void importIssue(final int mode) {
        // Only mode 1 opens the import window; any other mode does nothing.
        if (mode == 1) {
            final ImportSubWindow s = new ImportSubWindow(this);
            s.initialise();
        }
    }

    /**
     * Starts a new submission. Mode 1 follows a team-sheet import: it reads the issue file for
     * this club, opens the status window, flags an outdated program, marks derby games and cup
     * availability, and marks buying done when nothing is for sale. Mode 2 opens the window for
     * finding a saved submission instead.
     */
    public void importSub(final int mode) {
        inns = new Submission();
        if (mode == 1) {
            parseIssueData(getClub().getName());
            st = new StatusWindow(this, getClub().getName());

            // The version check needs downloaded data; offline isVersionCurrent stays true.
            if (wasDownloadSuccessful() && issueData.getLastReleasedVersion() > rosedaleVersion) {
                setVersionNotCurrent();
            }
            hasCup = issueData.hasCupMatch(getClub().getName());
            if (hasDerbies) {
                // Games 1 to 3 are each checked for a derby.
                for (int i = 1; i < 4; i++) {
                    if (issueData.isDerby(getClub().getName(), i)) {
                        st.setDerby(i);
                    }
                }
            }
            // Cup availability is shown on the status window only when issue data was downloaded.
            if (!hasCup && wasDownloadSuccessful()) {
                st.setCup(false);
            }
            if (hasCup && wasDownloadSuccessful()) {
                st.setCup(true);
            }
            st.initialise(inns);
            // The notice is made once the status window is up, so it is not left behind it.
            if (!wasDownloadSuccessful()) {
                final Popup ropy = makePopup(st, "Error downloading issue data from webpage.");
                ropy.show();
            }
            if (!issueData.anythingForSale() && wasDownloadSuccessful()) {
                doneBuying();
            }
        }
        if (mode == 2) {
            final FindSubWindow s = new FindSubWindow(this);
            s.initialise(inns);
        }

    }

    /**
     * Nothing happens when the chooser is cancelled.
     */
    public void importSubmission() {
        final File fil = submissionFileChooser();
        if (fil != null) {
            importThisSubmission(fil);
        }
    }

    /**
     * Coaching choices, fresh talents and every foreign qualification and talent match are cleared
     * first, so nothing from the previous submission survives the load. SubmissionStorage calls
     * this only once the file has shown itself to be a submission.
     */
    public void clearForLoad() {
        final Enumeration<Player> spillera = klubben.getPlayers();
        while (spillera.hasMoreElements()) {
            final Player pl = spillera.nextElement();
            pl.dontCoach();
        }
        klubben.flushFreshTalents();
        disableAllFQTM();
        newDefaultOrders = false;
    }

    /**
     * Loads a saved submission and, with downloaded issue data, fits it to this issue: plans get
     * fixtures, home flags and opponents, plans without a fixture or for an absent cup game are
     * dropped, and bids and sales survive only when the file's season and issue match. Offline the
     * loaded submission is used as it is.
     */
    public void importThisSubmission(File f) {
        // Plans, bids and sales are walked in copies below, since some are removed on the way.
        final Submission lest = subs.loadSubmission(f);
        // A file that is not a submission gives no submission, and the session goes on with its
        // own.
        if (lest == null) {
            return;
        }
        inns = lest;
        if (wasDownloadSuccessful()) {
            final Enumeration<Matchplan> mpl = Collections.enumeration(Collections.list(inns.getMatchplans()));
            while (mpl.hasMoreElements()) {
                final Matchplan mp = mpl.nextElement();
                // Plans with an ID above 2 are dropped, together with their foreign qualifications
                // and talent matches, when there is no cup game.
                if (mp.getMatchID() > 2 && !hasCup()) {
                    disableFremdQualis(mp.getMatchID());
                    inns.removeMatchplan(mp.getMatchID());
                } else {
                    final Fixture fix = issueData.getMyMatch(mp.getMatchID());
                    if (fix != null) {
                        mp.setFixture(fix);
                        if (fix.amIhome(klubben.getName())) {
                            // The cup game is always neutral, whichever club the fixture lists
                            // first.
                            mp.setHome(mp.getMatchID() < 3);
                            mp.setOpponent(fix.getAway());
                        } else {
                            // An away plan takes the fixture's home club as opponent and has its
                            // three home counts zeroed, as in copyMatchplan.
                            mp.setHome(false);
                            mp.setOpponent(fix.getHome());
                            mp.setHome(0, 3);
                            mp.setHome(0, 4);
                            mp.setHome(0, 5);
                        }
                        // Derby games keep their plan but lose their foreign qualifications and
                        // talent matches.
                        if (fix.isDerby()) {
                            disableFremdQualis(mp.getMatchID());
                        }
                    } else {
                        // A plan with no fixture in the issue data is removed with its
                        // qualifications.
                        disableFremdQualis(mp.getMatchID());
                        inns.removeMatchplan(mp.getMatchID());
                    }
                }
            }
            // Both season and issue must match the downloaded data.
            boolean isForThisIssue = true;
            if (lastLoadedSubmissionSeason != issueData.getSeason()) {
                isForThisIssue = false;
            }
            if (lastLoadedSubmissionIssue != issueData.getIssue()) {
                isForThisIssue = false;
            }
            if (isForThisIssue) {
                final Enumeration<PlayerBid> budene = Collections.enumeration(Collections.list(inns.getTransferBids()));
                while (budene.hasMoreElements()) {
                    final PlayerBid budet = budene.nextElement();
                    // Bid names are refreshed by original lot number; an empty name means the lot
                    // is not on this issue's transfer list, and the bid is dropped.
                    final String riktigNavn = issueData.getNameFromTransferList(budet.getOriginalLotNr());
                    if (riktigNavn.equals("")) {
                        inns.removeTransferBid(budet);
                    } else {
                        budet.setName(riktigNavn);
                    }
                }
                // When transfer listing is not possible, only sales for which isToNL is true are
                // kept.
                if (!issueData.canTransferList()) {
                    final Enumeration<PlayerSale> salgene = Collections.enumeration(Collections.list(inns.getSales()));
                    while (salgene.hasMoreElements()) {
                        final PlayerSale ps = salgene.nextElement();
                        if (!ps.isToNL()) {
                            inns.removeSale(ps);
                        }
                    }
                }
            } else {
                // A submission from another issue keeps its plans but loses bids, sales and
                // comments.
                inns.flushGMBids();
                inns.flushSales();
                inns.flushTransferBids();
                inns.flushComments();
            }
            // Venues are 1 for home and 2 for away from the fixture, and game 3 is then set to 3
            // regardless, so the cup value wins.
            final Enumeration<Venue> ven = inns.getVenues();
            while (ven.hasMoreElements()) {
                final Venue v = ven.nextElement();
                final Fixture fix = issueData.getMyMatch(v.getGameID());
                if (fix != null) {
                    if (fix.amIhome(klubben.getName())) {
                        v.setVenue(1);
                    } else {
                        v.setVenue(2);
                    }
                }
                if (v.getGameID() == 3) {
                    v.setVenue(3);
                }
            }
        }

    }

    public void invalidCoaching() {
        st.changeStatus(2, 1);
    }

    public boolean isVersionCurrent() {
        return isVersionCurrent;
    }

    /**
     * Removes the player from every stored plan; each plan that loses an entry becomes invalid,
     * and both section 0 and that game's section are set to 1 before the indicators refresh.
     */
    public void kickMeOut(final Player p) {
        final Enumeration<Matchplan> mpl = inns.getMatchplans();
        while (mpl.hasMoreElements()) {
            final Matchplan mp = mpl.nextElement();
            final Enumeration<MatchplanEntry> mpel = mp.getPlayers();
            while (mpel.hasMoreElements()) {
                final MatchplanEntry mpe = mpel.nextElement();
                if (mpe.getPlayer() == p) {
                    mp.removeEntry(mpe);
                    mp.setInvalid(true);
                    st.changeStatus(0, 1);
                    st.changeStatus(mp.getMatchID() + 2, 1);
                    st.updateStatusIndicators();
                }
            }
        }
    }

    /**
     * Builds a popup holding the text at screen position 200, 200; the content is given its Popup
     * so it keeps a reference to it. Nothing is shown until the caller calls show.
     */
    public Popup makePopup(final JFrame owner, final String tekst) {
        final ROPopup ropo = new ROPopup(tekst);
        final Popup popup = popups.getPopup(owner, ropo, 200, 200);
        ropo.setPartner(popup);
        return popup;
    }

    /**
     * Three-line variant of the popup above, whose content also keeps its owner frame.
     */
    public Popup makePopup(final ROFrame owner, final String tekst, final String tekst2, final String tekst3) {
        final ROPopup ropo = new ROPopup(tekst, tekst2, tekst3);
        final Popup popup = popups.getPopup(owner, ropo, 200, 200);
        ropo.setPartner(popup);
        ropo.setOwner(owner);
        return popup;
    }

    /**
     * Four-line variant of the overload above.
     */
    public Popup makePopup(final ROFrame owner, final String tekst, final String tekst2, final String tekst3,
            final String tekst4) {
        final ROPopup ropo = new ROPopup(tekst, tekst2, tekst3, tekst4);
        final Popup popup = popups.getPopup(owner, ropo, 200, 200);
        ropo.setPartner(popup);
        ropo.setOwner(owner);
        return popup;
    }

    public void matchOrderInvalid(final int matchid) {
        st.changeStatus(matchid + 2, 1);
    }

    /**
     * Opens the setup window for game mid, loading the submission's existing plan for that game if
     * there is one. It is refused with a popup only when data was downloaded and no fixture was
     * found for the club, so offline setup is always allowed.
     */
    public void matchSetup(final int mid) {
        if (foundMatches || !wasDownloadSuccessful()) {
            boolean loadingOld = false;
            Matchplan oldplan = null;
            final MatchSetupWindow msw = new MatchSetupWindow(this, mid);
            msw.setSubmission(inns);
            final Enumeration<Matchplan> mpl = inns.getMatchplans();
            // If several plans share the ID, the last one found is loaded.
            while (mpl.hasMoreElements()) {
                final Matchplan mp = mpl.nextElement();
                if (mp.getMatchID() == mid) {
                    loadingOld = true;
                    oldplan = mp;
                }
            }
            if (loadingOld) {
                msw.loadOld(oldplan);
            }
            if (!loadingOld) {
                msw.initialise();
            }
        } else {
            final String errorText = "No matches found for your club in the issue file.";
            final Popup popupet = makePopup(st, errorText);
            popupet.show();
        }
    }

    /**
     * Disables the game's foreign qualifications and talent matches, removes its stored plan and
     * marks section matchid plus 2 as 3.
     */
    public void matchSetupFinished(final int matchid) {
        disableFremdQualis(matchid);
        inns.removeMatchplan(matchid);
        st.changeStatus(matchid + 2, 3);
    }

    /**
     * Later games up to 3 that are marked done are rechecked for unqualified apprentices, since
     * their counts depend on earlier games; a failing game goes to status 1. Nothing runs for game
     * 3, which has no later game.
     */
    public void recheckLaterGames(final int matchid) {
        if (matchid < 3) {
            bloddet: for (int i = matchid + 1; i < 4; i++) {
                if (st.showStatus(i + 2) == 3) {
                    try {
                        final boolean nyfel = detectInvalidTalentOrder(inns.getMatchplan(i));
                        if (nyfel) {
                            st.changeStatus(i + 2, 1);
                        }
                    } catch (final NullPointerException e) {
                        continue bloddet;
                    }
                }
            }
        }
    }

    public void openCopyOrdersWindow() {
        final CopyOrdersWindow cow = new CopyOrdersWindow(this);
        cow.initialise();
    }

    public void openOptionsWindow() {
        final OptionsWindow ow = new OptionsWindow(this);
        ow.initialise();
    }

    public void openSubmission() {
        st = new StatusWindow(this);
        st.initialise(inns);
    }

    /**
     * Reads roiss.dat line by line until the first null or empty line, passing each line split on
     * '#' to the issue data, then looks up this club's fixtures and derbies. A missing file skips
     * the reading, but the lookups still run.
     */
    public void parseIssueData(final String clubName) {
        final File fila = new File("roiss.dat");
        if (fila.exists()) {
            FilLeser leseren = new FilLeser("roiss.dat");
            boolean holderPaa = true;
            while (holderPaa) {
                final String lest = leseren.lesString();
                if (lest != null && !lest.equalsIgnoreCase("")) {
                    final StringTokenizer oppsettet = new StringTokenizer(lest, "#");
                    issueData.parseInfo(oppsettet);
                } else {
                    holderPaa = false;
                }
            }
            leseren.close();
        }
        issueData.findMyMatches(clubName);
        if (issueData.numberOfMatches() > 0) {
            foundMatches = true;
        }
        hasDerbies = issueData.hasDerbies(clubName);
    }

    public void privateTrade() {
        final PrivateTradeWindow ptw = new PrivateTradeWindow(this);
        ptw.initialise();
    }

    /**
     * Clears both kinds of bids; sales and conditions stay.
     */
    public void resetBidding() {
        inns.flushGMBids();
        inns.flushTransferBids();
    }

    /*
     * Changes quotes, angle brackets, '#' and '&' to apostrophes and cuts the text to at most 29 characters
     */
    public static String sanitizeString(String s) {
        s = s.replace('"', '\'');
        s = s.replace('<', '\'');
        s = s.replace('>', '\'');
        s = s.replace('#', '\'');
        s = s.replace('&', '\'');
        // Longer text keeps its first 29 characters, so a 35-character name loses its last 6.
        if (s.length() > 29) {
            s = s.substring(0, 29);
        }
        return s;
    }

    /**
     * Writes the options in the same order as the character positions the constructor reads back.
     */
    public void saveOptions() throws IOException {
        final FilSkriver skriveren = new FilSkriver("options.rod");
        skriveren.skrivBoolean(coachShowCost);
        skriveren.skrivBoolean(showAge);
        skriveren.skrivBoolean(showCoached);
        skriveren.skrivBoolean(showDP);
        skriveren.skrivBoolean(showExtraMatches);
        skriveren.skrivBoolean(showGoals);
        skriveren.skrivBoolean(showImportWindowHelp);
        skriveren.close();
    }

    /**
     * A chosen file that cannot be written is reported in a popup; cancelling does nothing.
     */
    public void saveSubmission() {
        File fil = submissionFileChooser();
        if (fil != null) {
            try {
                saveSubmissionToFile(fil);
            } catch (final IOException e) {
                globalErrorMessage("No access to selected file.");
            }
        }
    }

    public void saveSubmissionToFile(File f) throws IOException {
        subs.saveSubmission(inns, f);
    }

    /**
     * Also records that default orders were set, until clearForLoad resets the flag.
     */
    public void setDefaultOrders(final String[] inp) {
        inns.setDefaultOrders(inp);
        newDefaultOrders = true;
    }

    public void setLastLoadedSubmissionFormat(final int i) {
        lastLoadedSubmissionFormat = i;
    }

    public void setLastLoadedSubmissionIssue(final int i) {
        lastLoadedSubmissionIssue = i;
    }

    public void setLastLoadedSubmissionSeason(final int i) {
        lastLoadedSubmissionSeason = i;
    }

    public void sellPlayers() {
        final SellPlayersWindow spw = new SellPlayersWindow(this);
        spw.initialise();
    }

    public void setPrivateTrade(final String s) {
        inns.setPrivateTrade(s);
    }

    public void setSaleConditions(final String s) {
        inns.setSaleConditions(s);
    }

    public void setVersionNotCurrent() {
        isVersionCurrent = false;
    }

    public boolean showAge() {
        return showAge;
    }

    public boolean showCoached() {
        return showCoached;
    }

    public boolean showCoachShowCost() {
        return coachShowCost;
    }

    public boolean showDP() {
        return showDP;
    }

    public boolean showExtraMatches() {
        return showExtraMatches;
    }

    public boolean showGoals() {
        return showGoals;
    }

    public boolean showImportWindowHelp() {
        return showImportWindowHelp;
    }

    public int showStatus(final int section) {
        return st.showStatus(section);

    }

    /**
     * Opens the team-sheet import window titled with the version text, giving "Rosedale Submitter
     * v0.6: Import team sheet".
     */
    public void startIt() {
        String title = "Rosedale Submitter ";
        title = title.concat(getVersionText());
        title = title.concat(": Import team sheet");
        final MakeGame m = new MakeGame(this, title);
        m.initialise();
    }

    /**
     * Each call makes a new status window for the current submission rather than reusing the
     * earlier one.
     */
    public void subImported() {
        st = new StatusWindow(this);
        st.initialise(inns);
    }

    /*
     * submissionFileChooser runs a filechooser set to just show ".rsu" files, and gives the chosen file the ".rsu"
     * extension if it doesn't have it
     */
    public File submissionFileChooser() {
        File fila = chooseFilename();
        if (fila != null) {
            String filnavnet = fila.getAbsolutePath();
            String ext = "";
            final int dot = filnavnet.lastIndexOf('.');
            // The dot counts only if it lies inside the file name, not in a folder name, and is
            // not the last character; for orders.txt the extension is txt, while a name with no
            // dot stays without one even inside a dotted folder.
            if (dot > filnavnet.length() - fila.getName().length() && dot < filnavnet.length() - 1) {
                ext = filnavnet.substring(dot + 1).toLowerCase();
            }
            if (ext == "") { // Legger til filendelse
                filnavnet = filnavnet + ".rsu";
            } else if (!ext.equals("rsu")) { // Fjerner ugyldig slutt
                // The old extension is replaced, so orders.txt becomes orders.rsu.
                filnavnet = filnavnet.substring(0, dot + 1);
                filnavnet = filnavnet.concat("rsu");
            }
            fila = new File(filnavnet);
        }
        return fila;
    }

    /**
     * The submission is written out as text and shown only when allOkay passes; otherwise allOkay
     * has already shown a popup.
     */
    public void submitOrders() {
        if (allOkay()) {
            final WriteOutSubmission wos = new WriteOutSubmission(inns, this);
            final String tekstWOS = wos.getWholeText();
            final SubmitWindow sw = new SubmitWindow(tekstWOS);
            sw.initialise();
        }
    }

    /**
     * Parses a pasted team sheet with the given pattern. The first match supplies the club: groups
     * 2 and 3 for the club, then money, VP, talents and the announced player count in groups 4 to
     * 7. Each match with group 12 adds a player numbered from 1, setting optional fields only when
     * their groups are present. Returns false on no match or a wrong player count, and on success
     * runs importSub(1).
     */
    public boolean teksten(final String regex, final String text, final JFrame jf) {
        final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
        final Matcher matcher = pattern.matcher(text);
        // A placeholder club is set first, so a sheet with no match leaves an empty club rather
        // than the previous one.
        klubben = new Club();
        int found = 0;
        int spillerne = 0;
        int pidcount = 1;
        while (matcher.find()) {
            if (found == 0) {
                klubben = new Club(this, matcher.group(2), matcher.group(3));
                final int pengene = Integer.parseInt(matcher.group(4));
                klubben.setMoney(pengene);
                klubben.setVP(matcher.group(5));
                final int talentene = Integer.parseInt(matcher.group(6));
                klubben.setTalents(talentene);
                spillerne = Integer.parseInt(matcher.group(7));
            }
            found++;
            if (matcher.group(12) != null) {
                final Player p = new Player(matcher.group(12));
                p.setID(pidcount);
                pidcount++;
                p.setPositions(matcher.group(13));
                p.setAge(matcher.group(14));
                final int nivaa = Integer.parseInt(matcher.group(15));
                p.setSkill(nivaa);
                final int potensiale = Integer.parseInt(matcher.group(16));
                p.setPotential(potensiale);
                final int dpene = Integer.parseInt(matcher.group(17));
                p.setDP(dpene);
                final int maalene = Integer.parseInt(matcher.group(18));
                p.setGoals(maalene);
                if (matcher.group(21) != null) {
                    p.setCoachingCosts(matcher.group(21));
                }
                if (matcher.group(22) != null) {
                    p.setExtraMatches(matcher.group(22));
                }
                if (matcher.group(24) != null) {
                    final int utestengt = Integer.parseInt(matcher.group(24));
                    p.setSuspension(utestengt);
                }
                if (matcher.group(26) != null) {
                    final int apkamper = Integer.parseInt(matcher.group(26));
                    p.setPlayedIn(apkamper);
                }
                if (matcher.group(28) != null) {
                    final int handelsusp = Integer.parseInt(matcher.group(28));
                    p.setTradeSuspension(handelsusp);
                }
                if (matcher.group(29) != null) {
                    final int nlverdi = Integer.parseInt(matcher.group(29));
                    p.setNLValue(nlverdi);
                }
                if (matcher.group(30) != null) {
                    final int handelsverdi = Integer.parseInt(matcher.group(30));
                    p.setTradeValue(handelsverdi);
                }
                klubben.addPlayer(p);
                // Counts down from the announced number, which must end at 0; 20 announced and 19
                // parsed leaves 1 and fails.
                spillerne--;
            }
        }
        // Zero matches returns false without any message.
        if (found != 0) {
            if (spillerne != 0) {

                final Popup popp = makePopup(jf, "Error: Wrong number of players!");
                popp.show();
                return false;
            } else {
                importSub(1);
                return true;
            }
        } else {
            return false;
        }
    }

    public void toggleShowAge(final boolean b) {
        showAge = b;
    }

    public void toggleShowCoached(final boolean b) {
        showCoached = b;
    }

    public void toggleCoachShowCost(final boolean b) {
        coachShowCost = b;
    }

    public void toggleShowDP(final boolean b) {
        showDP = b;
    }

    public void toggleShowGoals(final boolean b) {
        showGoals = b;
    }

    public void toggleShowExtraMatches(final boolean b) {
        showExtraMatches = b;
    }

    public void toggleShowImportWindowHelp(final boolean b) {
        showImportWindowHelp = b;
    }

    public void train() {
        final CoachingWindow cw = new CoachingWindow(this);
        cw.initialise();
    }

    public void validateDownload(final int code) {
        // Only the exact code sets the flag; any other value leaves it unchanged, so it never
        // returns to false here.
        if (code == downloadValidation) {
            downloadSuccessful = true;
        }
    }

    public boolean wasDownloadSuccessful() {
        return downloadSuccessful;
    }

    public static void main(final String[] args) {
        final Rosedale rosed = new Rosedale();
        // The issue file is fetched before the import window opens, so roiss.dat is in place when
        // parseIssueData reads it after the team sheet.
        rosed.downloadIssueData();
        rosed.startIt();

    }

}
